/*
 * Keeps all of the stub server's state in plain maps and lists, so it is lost when the object goes
 * away. Ids for users, campaigns, videos, channels, products and transactions all come from the
 * one counter nextId, so an id is never shared between two of these objects. Sign-in maps a new
 * random token to a user id, and authenticate turns a "Bearer" header back into that user, giving
 * a fresh set of daily limits the first time it is called on a new UTC day. fetchCampaign records
 * when it served a campaign to a user, under the key "<user id>:<campaign id>", and submitAction
 * checks a signed action against that record, so an action only counts as verified after a
 * matching fetch. Rejected requests throw Failure with an HTTP code, which StubServer turns into
 * the error answer.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Everything the stub server knows, kept in memory: users and their tokens, billing profiles and
 * daily limits, campaigns, actions, reports, transactions, products, the application config, the
 * cross-promotions and a small YouTube catalogue. StubServer turns requests into calls on it; the
 * public methods at the top are the seeding and reading API for tests. Every method runs under
 * this object's lock.
 */
public final class StubState {

    public static final class User {
        public final int id;
        public final String email;
        public String username;
        public String name;
        public String firstName;
        public String lastName;
        public String picture = "";
        public String pushToken;
        public Integer referredBy;
        public int coins;
        public int views;
        public int subscribes;
        public int likes;
        public int comments;
        public boolean vip;
        public boolean lifetimeVip;
        public String subscriptionSku;
        public String admobToken;
        public int subscribeLimit;
        public int likeLimit;
        public int commentLimit;
        public int viewLimit;
        public int campaignLimit;
        public int autoPlayLimit;
        LocalDate limitsDay;
        LocalDate bonusDay;

        User(int id, String email) {
            this.id = id;
            this.email = email;
        }
    }

    public static final class Video {
        public final int id;
        public final String uid;
        public String title;
        public String channelUid;
        public String thumbnailUrl;
        public long lengthSeconds;

        Video(int id, String uid, String title, String channelUid, String thumbnailUrl, long lengthSeconds) {
            this.id = id;
            this.uid = uid;
            this.title = title;
            this.channelUid = channelUid;
            this.thumbnailUrl = thumbnailUrl;
            this.lengthSeconds = lengthSeconds;
        }
    }

    public static final class Channel {
        public final int id;
        public final String uid;
        public String title;
        public String description;
        public String thumbnailUrl;

        Channel(int id, String uid, String title, String description, String thumbnailUrl) {
            this.id = id;
            this.uid = uid;
            this.title = title;
            this.description = description;
            this.thumbnailUrl = thumbnailUrl;
        }
    }

    public static final class Campaign {
        public final int id;
        public final int ownerId;
        public final String type;
        public int subscribes;
        public int views;
        public int likes;
        public int comments;
        public int remSubscribes;
        public int remViews;
        public int remLikes;
        public int remComments;
        public int viewDuration;
        public int cost;
        public int currency = 1;
        public int reward;
        public Video video;
        public Channel channel;
        public String state = "active";
        public String suggestedComment;
        public Instant created;
        public Instant modified;

        Campaign(int id, int ownerId, String type) {
            this.id = id;
            this.ownerId = ownerId;
            this.type = type;
        }

        /** How many actions of the campaign's own type are still wanted. */
        public int remaining() {
            switch (type) {
                case "subscribe": return remSubscribes;
                case "like": return remLikes;
                case "comment": return remComments;
                default: return remViews;
            }
        }

        public int ordered() {
            switch (type) {
                case "subscribe": return subscribes;
                case "like": return likes;
                case "comment": return comments;
                default: return views;
            }
        }

        void takeOne() {
            switch (type) {
                case "subscribe": remSubscribes--; break;
                case "like": remLikes--; break;
                case "comment": remComments--; break;
                default: remViews--; break;
            }
        }
    }

    public static final class Action {
        public final int userId;
        public final int campaignId;
        public final String type;
        public final String state;
        public final boolean autoPlay;
        public final Instant created;

        Action(int userId, int campaignId, String type, String state, boolean autoPlay, Instant created) {
            this.userId = userId;
            this.campaignId = campaignId;
            this.type = type;
            this.state = state;
            this.autoPlay = autoPlay;
            this.created = created;
        }
    }

    public static final class Report {
        public final int userId;
        public final int campaignId;
        public final String category;
        public final String reason;
        public final Instant created;

        Report(int userId, int campaignId, String category, String reason, Instant created) {
            this.userId = userId;
            this.campaignId = campaignId;
            this.category = category;
            this.reason = reason;
            this.created = created;
        }
    }

    public static final class Transaction {
        public final String id;
        public final int userId;
        public final String category;
        public final String type;
        public final int amount;
        public final Integer joinedUserId;
        public boolean claimed;
        public final Instant created;
        public Instant modified;

        Transaction(String id, int userId, String category, String type, int amount, Integer joinedUserId,
                    boolean claimed, Instant created) {
            this.id = id;
            this.userId = userId;
            this.category = category;
            this.type = type;
            this.amount = amount;
            this.joinedUserId = joinedUserId;
            this.claimed = claimed;
            this.created = created;
            this.modified = created;
        }
    }

    /** A product of the store; type "inapp" or "subs". Currency: 0 lifetime VIP, 1 coins, 2 views, 3 subscribes, 4 likes, 5 comments. */
    public static final class Product {
        public final int id;
        public final String productId;
        public final String type;
        public String title;
        public String description;
        public double price;
        public int currency;
        public int quantity;
        public int multiplier = 1;
        public boolean offer;
        public boolean recharge;
        public boolean campaign;
        public boolean showInBanner;
        public int viewDuration;
        public int duration;
        public int state = 1;

        Product(int id, String productId, String type, String title, double price, int currency, int quantity) {
            this.id = id;
            this.productId = productId;
            this.type = type;
            this.title = title;
            this.description = title;
            this.price = price;
            this.currency = currency;
            this.quantity = quantity;
        }
    }

    public static final class Promotion {
        public String title;
        public String description;
        public String image;
        public String downloads;
        public double rating;
        public String url;
        public long duration;

        Promotion(String title, String description, String image, String downloads, double rating, String url, long duration) {
            this.title = title;
            this.description = description;
            this.image = image;
            this.downloads = downloads;
            this.rating = rating;
            this.url = url;
            this.duration = duration;
        }
    }

    /** An answer other than 2xx: the HTTP code and the message sent as {"message": ...}. */
    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Served {
        final long at;
        final boolean autoPlay;

        Served(long at, boolean autoPlay) {
            this.at = at;
            this.autoPlay = autoPlay;
        }
    }

    static final String TOKEN_TYPE = "Bearer";
    private static final String LIMIT_EXCEEDED = "Campaign limit exceeded.";
    private static final String[] TYPES = {"view", "like", "subscribe", "comment"};

    public final Map<String, String> constants = new LinkedHashMap<>();
    public final List<Product> products = new ArrayList<>();
    public final List<Promotion> promotions = new ArrayList<>();
    public final Map<String, Video> videos = new LinkedHashMap<>();
    public final Map<String, Channel> channels = new LinkedHashMap<>();

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, Campaign> campaigns = new LinkedHashMap<>();
    private final List<Action> actions = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();
    private final List<Transaction> transactions = new ArrayList<>();
    private final Set<String> usedPurchaseTokens = new HashSet<>();
    private final Map<String, Served> served = new HashMap<>();
    private final SecureRandom secureRandom = new SecureRandom();
    private final Random random = new Random();
    private int nextId = 1;

    StubState() {
        seedCatalogue();
        seedProducts();
        seedConstants();
        promotions.add(new Promotion("Puzzle Garden", "Calm tile puzzles, a new garden every day.",
                "https://example.com/promo/puzzle-garden.png", "1M+", 4.6, "https://example.com/apps/puzzle-garden", 24));
        promotions.add(new Promotion("Daily Notes", "A quick notebook for lists and ideas.",
                "https://example.com/promo/daily-notes.png", "500K+", 4.4, "https://example.com/apps/daily-notes", 24));
    }

    // ---------------------------------------------------------------- seeding and reading (tests)

    /** Creates the user as a Google sign-in would (welcome bonus, fresh limits), or returns the existing one. */
    public synchronized User addUser(String email, String name) {
        User user = userByEmail(email);
        return user != null ? user : newUser(email, name);
    }

    public synchronized User user(String email) {
        return userByEmail(email);
    }

    /** A new token for the user, as sign-in issues it; send it as "Bearer <token>". */
    public synchronized String issueToken(String email) {
        return issueToken(require(email));
    }

    public synchronized void setCoins(String email, int coins) {
        require(email).coins = coins;
    }

    public synchronized int coins(String email) {
        return require(email).coins;
    }

    /**
     * Adds an active campaign of the owner for a catalogue video (or a new one with that id),
     * asking for `quantity` actions of `type` with the given view duration (seconds) and reward.
     * Nothing is charged to the owner.
     */
    public synchronized Campaign addCampaign(String ownerEmail, String type, String videoUid, int quantity,
                                             int viewDuration, int reward) {
        User owner = require(ownerEmail);
        Campaign campaign = new Campaign(nextId++, owner.id, checkType(type));
        setOrdered(campaign, type, quantity);
        campaign.viewDuration = viewDuration;
        campaign.reward = reward;
        campaign.cost = quantity * reward;
        campaign.video = video(videoUid, "Video " + videoUid, null, "");
        if (campaign.video.channelUid == null) {
            campaign.video.channelUid = channel("UC" + videoUid, "Channel " + videoUid, "", "").uid;
        }
        campaign.channel = channels.get(campaign.video.channelUid);
        campaign.created = Instant.now();
        campaign.modified = campaign.created;
        campaigns.put(campaign.id, campaign);
        return campaign;
    }

    public synchronized List<Campaign> campaigns(String email) {
        int id = require(email).id;
        return campaigns.values().stream().filter(c -> c.ownerId == id).collect(Collectors.toList());
    }

    /** The actions the user sent, oldest first. */
    public synchronized List<Action> actions(String email) {
        int id = require(email).id;
        return actions.stream().filter(a -> a.userId == id).collect(Collectors.toList());
    }

    /** The user's transactions, oldest first. */
    public synchronized List<Transaction> transactions(String email) {
        int id = require(email).id;
        return transactions.stream().filter(t -> t.userId == id).collect(Collectors.toList());
    }

    public synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }

    // ---------------------------------------------------------------- accounts and config

    /** accounts/v1/google/: the id token has the form stub-id-token:<email>:<display name>. */
    synchronized JsonObject signIn(Map<String, String> body) {
        String[] parts = text(body.get("auth_code")).split(":", 3);
        if (parts.length != 3 || !parts[0].equals("stub-id-token") || !parts[1].contains("@")) {
            throw new Failure(401, "Invalid Google token.");
        }
        User user = userByEmail(parts[1]);
        if (user == null) {
            user = newUser(parts[1], parts[2]);
            User inviter = userByEmail(text(body.get("referer")));
            if (inviter != null && inviter != user) {
                user.referredBy = inviter.id;
                addTransaction(inviter, "refer", "credit", intConstant("REFER_BONUS_COINS"), user.id, false);
            }
        }
        if (body.get("firebase_push_token") != null) {
            user.pushToken = body.get("firebase_push_token");
        }
        String token = issueToken(user);
        JsonObject json = new JsonObject();
        json.addProperty("access_token", token);
        json.addProperty("refresh_token", randomHex(20));
        json.addProperty("expires_at", date(Instant.now().plus(30, ChronoUnit.DAYS)));
        json.addProperty("token", token);
        json.addProperty("token_type", TOKEN_TYPE);
        json.addProperty("user_cred", user.email);
        json.addProperty("connect_user", user.referredBy != null ? user.referredBy : 0);
        return json;
    }

    /** The user a request's Authorization header ("Bearer <token>") belongs to; 401 otherwise. */
    synchronized User authenticate(String authorization) {
        String[] parts = text(authorization).trim().split(" ");
        Integer id = parts.length == 2 && parts[0].equalsIgnoreCase(TOKEN_TYPE) ? tokens.get(parts[1]) : null;
        if (id == null) {
            throw new Failure(401, "Invalid token.");
        }
        User user = users.get(id);
        if (!LocalDate.now(ZoneOffset.UTC).equals(user.limitsDay)) {
            resetLimits(user);
        }
        return user;
    }

    synchronized JsonObject appConfig() {
        JsonObject json = new JsonObject();
        JsonArray list = new JsonArray();
        constants.forEach((key, value) -> {
            JsonObject item = new JsonObject();
            item.addProperty("key", key);
            item.addProperty("value", value);
            list.add(item);
        });
        json.add("constants", list);
        // the gift icon's instant offer; INSTANT_OFFER_SKU_ID names the special (VIP) offer
        Product offer = product("com.tubeforces.get_sub.instant_offer");
        if (offer != null) {
            JsonObject talraDor = new JsonObject();
            talraDor.addProperty("title", offer.title);
            talraDor.addProperty("description", offer.description);
            talraDor.addProperty("product_id", offer.productId);
            talraDor.addProperty("quantity", offer.quantity);
            talraDor.addProperty("price", offer.price);
            talraDor.addProperty("created_date", date(Instant.EPOCH));
            talraDor.addProperty("modified_date", date(Instant.EPOCH));
            talraDor.addProperty("multiplier", offer.multiplier);
            json.add("instant_offer", talraDor);
        }
        return json;
    }

    synchronized JsonObject userJson(User user) {
        JsonObject json = publicUserJson(user);
        json.addProperty("email", user.email);
        JsonObject profile = new JsonObject();
        profile.addProperty("subscribes", user.subscribes);
        profile.addProperty("views", user.views);
        profile.addProperty("likes", user.likes);
        profile.addProperty("comments", user.comments);
        profile.addProperty("coins", user.coins);
        profile.addProperty("is_vip", user.vip);
        profile.addProperty("is_lifetime_vip", user.lifetimeVip);
        profile.addProperty("daily_bonus", dailyBonusAvailable(user));
        profile.addProperty("daily_rsq", user.subscribeLimit);
        profile.addProperty("daily_rmq", user.commentLimit);
        profile.addProperty("daily_rvq", user.viewLimit);
        profile.addProperty("daily_rlq", user.likeLimit);
        profile.addProperty("daily_rcq", user.campaignLimit);
        profile.addProperty("daily_apq", user.autoPlayLimit);
        if (user.subscriptionSku != null) {
            JsonObject info = new JsonObject();
            info.addProperty("sku", user.subscriptionSku);
            info.addProperty("is_free_trial", false);
            info.addProperty("is_grace_period", false);
            info.addProperty("is_account_hold", false);
            profile.add("subscription_info", info);
        }
        profile.addProperty("admob_token", user.admobToken);
        json.add("billing_profile", profile);
        return json;
    }

    // ---------------------------------------------------------------- own campaigns

    synchronized JsonArray ownCampaigns(User user) {
        JsonArray list = new JsonArray();
        campaigns.values().stream().filter(c -> c.ownerId == user.id)
                .sorted(Comparator.comparingInt((Campaign c) -> c.id).reversed())
                .forEach(c -> list.add(campaignJson(c, user, System.currentTimeMillis())));
        return list;
    }

    /** campaign/v3/campaigns/ POST: the form the create screens send; cost is paid in coins or in the given currency (2..5). */
    synchronized JsonObject createCampaign(User user, Map<String, String> form) {
        String type = checkType(form.get("type"));
        if (user.campaignLimit <= 0) {
            throw new Failure(403, "Campaign create limit exceeded.");
        }
        String videoUid = text(form.get("video.uid"));
        if (videoUid.isEmpty()) {
            throw new Failure(400, "Video is required.");
        }
        Campaign campaign = new Campaign(nextId++, user.id, type);
        campaign.subscribes = number(form, "subscribes");
        campaign.views = number(form, "views");
        campaign.likes = number(form, "likes");
        campaign.comments = number(form, "comments");
        campaign.viewDuration = number(form, "view_duration");
        campaign.cost = number(form, "cost");
        campaign.reward = number(form, "reward");
        campaign.currency = form.get("currency") != null ? number(form, "currency") : 1;
        if (campaign.ordered() <= 0 || campaign.cost < 0 || campaign.reward < 0 || campaign.viewDuration < 0) {
            throw new Failure(400, "Invalid campaign.");
        }
        if (balance(user, campaign.currency) < campaign.cost) {
            throw new Failure(400, campaign.currency == 1 ? "Not enough coins." : "Not enough balance.");
        }
        addBalance(user, campaign.currency, -campaign.cost);
        if (campaign.currency == 1) {
            addTransaction(user, "campaign", "debit", campaign.cost, null, true);
        }
        user.campaignLimit--;
        campaign.remSubscribes = campaign.subscribes;
        campaign.remViews = campaign.views;
        campaign.remLikes = campaign.likes;
        campaign.remComments = campaign.comments;
        String channelUid = text(form.get("channel.uid"));
        campaign.channel = channel(channelUid, text(form.get("channel.title")),
                text(form.get("channel.description")), text(form.get("channel.thumbnail_url")));
        campaign.video = video(videoUid, text(form.get("video.title")), channelUid, text(form.get("video.thumbnail_url")));
        campaign.created = Instant.now();
        campaign.modified = campaign.created;
        campaigns.put(campaign.id, campaign);
        return campaignJson(campaign, user, System.currentTimeMillis());
    }

    /** campaign/v3/campaigns/change/: campaign=<id>, type=pause|resume|refund. */
    synchronized JsonObject changeCampaign(User user, Map<String, String> form) {
        Campaign campaign = ownCampaign(user, form.get("campaign"));
        String change = text(form.get("type"));
        switch (change) {
            case "pause":
                requireState(campaign, "active");
                campaign.state = "paused";
                break;
            case "resume":
                requireState(campaign, "paused");
                campaign.state = "active";
                break;
            case "refund":
                if (!campaign.state.equals("active") && !campaign.state.equals("paused")) {
                    throw new Failure(400, "This campaign can't be refunded.");
                }
                int refund = campaign.ordered() == 0 ? 0
                        : (int) ((long) campaign.cost * campaign.remaining() / campaign.ordered());
                addBalance(user, campaign.currency, refund);
                if (campaign.currency == 1) {
                    addTransaction(user, "refund", "credit", refund, null, true);
                }
                campaign.state = "stopped";
                break;
            default:
                throw new Failure(400, "Unknown change: " + change);
        }
        campaign.modified = Instant.now();
        return campaignJson(campaign, user, System.currentTimeMillis());
    }

    synchronized void deleteCampaign(User user, String id) {
        campaigns.remove(ownCampaign(user, id).id);
    }

    /** campaign/v3/campaigns/action/ GET: who acted on one of the user's campaigns, in the given state. */
    synchronized JsonArray campaignUsers(User user, String campaignId, String state) {
        Campaign campaign = ownCampaign(user, campaignId);
        JsonArray list = new JsonArray();
        actions.stream().filter(a -> a.campaignId == campaign.id && (state == null || a.state.equals(state)))
                .forEach(a -> {
                    JsonObject item = new JsonObject();
                    item.add("user", publicUserJson(users.get(a.userId)));
                    item.addProperty("type", a.type);
                    item.addProperty("state", a.state);
                    item.addProperty("created_date", date(a.created));
                    list.add(item);
                });
        return list;
    }

    // ---------------------------------------------------------------- earning

    /**
     * The next campaign of another user for the given type, or with random=true any type the user
     * still has a daily limit for. auto_play=true also needs the auto play limit.
     */
    synchronized JsonObject fetchCampaign(User user, String type, boolean autoPlay, boolean random) {
        if (!random) {
            checkType(type);
        }
        if (autoPlay && user.autoPlayLimit <= 0 || !random && limit(user, type) <= 0) {
            throw new Failure(403, LIMIT_EXCEEDED);
        }
        List<Campaign> open = campaigns.values().stream()
                .filter(c -> (random ? limit(user, c.type) > 0 : c.type.equals(type)) && available(c, user))
                .collect(Collectors.toList());
        if (open.isEmpty()) {
            if (random && Arrays.stream(TYPES).allMatch(t -> limit(user, t) <= 0)) {
                throw new Failure(403, LIMIT_EXCEEDED);
            }
            throw new Failure(404, "No campaign found.");
        }
        Campaign campaign = random ? open.get(this.random.nextInt(open.size())) : open.get(0);
        long now = System.currentTimeMillis();
        served.put(user.id + ":" + campaign.id, new Served(now, autoPlay));
        return campaignJson(campaign, user, now);
    }

    /**
     * campaign/v3/campaigns/action/ POST (form or JSON): campaign, type, token. The token must be
     * Encrypt's seal of "<campaign id>:<time>", where time is the served current_timestamp plus
     * the time the app spent on the campaign; at least the view duration must have passed.
     */
    synchronized JsonObject submitAction(User user, Map<String, String> form) {
        Campaign campaign = campaigns.get(parseId(form.get("campaign")));
        if (campaign == null) {
            throw new Failure(404, "Campaign not found.");
        }
        String plain = Signature.open(form.get("token"));
        int colon = plain == null ? -1 : plain.lastIndexOf(':');
        if (colon < 0 || !plain.substring(0, colon).equals(String.valueOf(campaign.id))) {
            throw new Failure(400, "Invalid token.");
        }
        long signedTime;
        try {
            signedTime = Long.parseLong(plain.substring(colon + 1));
        } catch (NumberFormatException e) {
            throw new Failure(400, "Invalid token.");
        }
        if (!campaign.type.equals(form.get("type"))) {
            throw new Failure(400, "Wrong action type for this campaign.");
        }
        Served servedAt = served.get(user.id + ":" + campaign.id);
        boolean verified = servedAt != null
                && signedTime - servedAt.at >= Math.max(0, campaign.viewDuration * 1000L - 1000)
                && available(campaign, user)
                && limit(user, campaign.type) > 0
                && (!servedAt.autoPlay || user.autoPlayLimit > 0);
        Action action = new Action(user.id, campaign.id, campaign.type, verified ? "verified" : "unverified",
                servedAt != null && servedAt.autoPlay, Instant.now());
        actions.add(action);
        if (verified) {
            served.remove(user.id + ":" + campaign.id);
            campaign.takeOne();
            if (campaign.remaining() <= 0) {
                campaign.state = "completed";
            }
            campaign.modified = action.created;
            useLimit(user, campaign.type);
            if (action.autoPlay) {
                user.autoPlayLimit--;
            }
            user.coins += campaign.reward;
            addTransaction(user, "reward", "credit", campaign.reward, null, true);
        }
        JsonObject json = new JsonObject();
        json.add("user_details", userJson(user));
        json.addProperty("action_state", action.state);
        return json;
    }

    /** campaign/v3/campaigns/report/ (form or JSON): campaign, category, reason. */
    synchronized JsonObject report(User user, Map<String, String> form) {
        Campaign campaign = campaigns.get(parseId(form.get("campaign")));
        if (campaign == null) {
            throw new Failure(404, "Campaign not found.");
        }
        Report report = new Report(user.id, campaign.id, text(form.get("category")), text(form.get("reason")), Instant.now());
        reports.add(report);
        JsonObject json = new JsonObject();
        json.addProperty("campaign", String.valueOf(campaign.id));
        json.addProperty("category", report.category);
        json.addProperty("reason", report.reason);
        json.addProperty("created_date", date(report.created));
        return json;
    }

    // ---------------------------------------------------------------- billing

    synchronized JsonArray transactionsJson(User user, String claimed) {
        JsonArray list = new JsonArray();
        for (int i = transactions.size() - 1; i >= 0; i--) {
            Transaction transaction = transactions.get(i);
            if (transaction.userId != user.id || claimed != null && transaction.claimed != Boolean.parseBoolean(claimed)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", transaction.id);
            item.addProperty("category", transaction.category);
            item.addProperty("type", transaction.type);
            item.addProperty("amount", transaction.amount);
            if (transaction.joinedUserId != null) {
                JsonObject extra = new JsonObject();
                extra.add("joined_user", publicUserJson(users.get(transaction.joinedUserId)));
                item.add("extra", extra);
            }
            item.addProperty("claimed", transaction.claimed);
            item.addProperty("created_date", date(transaction.created));
            item.addProperty("modified_date", date(transaction.modified));
            list.add(item);
        }
        return list;
    }

    /**
     * billing/v3/claim-bonus/: category daily; ad with token = Encrypt's seal of the user's
     * admob_token (which then changes); refer with transaction (or trx_id) = an unclaimed referral.
     */
    synchronized JsonObject claimBonus(User user, Map<String, String> form) {
        String category = text(form.get("category"));
        switch (category) {
            case "daily": {
                if (!dailyBonusAvailable(user)) {
                    throw new Failure(400, "Daily bonus already claimed today.");
                }
                int amount = intConstant(user.vip ? "VIP_DAILY_BONUS_COINS" : "REGULAR_DAILY_BONUS_COINS");
                user.bonusDay = LocalDate.now(ZoneOffset.UTC);
                user.coins += amount;
                addTransaction(user, "daily", "credit", amount, null, true);
                break;
            }
            case "ad": {
                String admobToken = Signature.open(form.get("token"));
                if (admobToken == null || !admobToken.equals(user.admobToken)) {
                    throw new Failure(400, "Invalid token.");
                }
                int amount = intConstant("ADMOB_VIDEO_AD_REWARD_COINS");
                user.admobToken = randomHex(16);
                user.coins += amount;
                addTransaction(user, "ad", "credit", amount, null, true);
                break;
            }
            case "refer": {
                String id = form.get("transaction") != null ? form.get("transaction") : form.get("trx_id");
                Transaction referral = transactions.stream()
                        .filter(t -> t.userId == user.id && t.id.equals(id) && t.category.equals("refer") && !t.claimed)
                        .findFirst().orElseThrow(() -> new Failure(404, "Transaction not found."));
                referral.claimed = true;
                referral.modified = Instant.now();
                user.coins += referral.amount;
                break;
            }
            default:
                throw new Failure(400, "Unknown bonus category: " + category);
        }
        return userJson(user);
    }

    /** billing/v3/purchase/: a one-time product bought with purchase token stub-token:<productId>:<n>. */
    synchronized JsonObject purchase(User user, Map<String, String> body) {
        Product product = verifiedProduct(body.get("product_id"), body.get("purchase_token"), "inapp");
        if (usedPurchaseTokens.add(body.get("purchase_token"))) {
            if (product.currency == 0) {
                user.lifetimeVip = true;
                setVip(user, true);
            } else {
                int amount = product.quantity * Math.max(1, product.multiplier);
                addBalance(user, product.currency, amount);
                if (product.currency == 1) {
                    addTransaction(user, "purchase", "credit", amount, null, true);
                }
            }
        }
        return userJson(user);
    }

    /** billing/v3/subscribe/: has_subscription=true starts the subscription (VIP plus its coins), false ends it. */
    synchronized JsonObject subscribe(User user, Map<String, String> body) {
        String sku = body.get("subscription_id");
        Product product = verifiedProduct(sku, body.get("purchase_token"), "subs");
        if (!Boolean.parseBoolean(body.get("has_subscription"))) {
            if (product.productId.equals(user.subscriptionSku)) {
                user.subscriptionSku = null;
                setVip(user, user.lifetimeVip);
            }
        } else if (usedPurchaseTokens.add(body.get("purchase_token"))) {
            user.subscriptionSku = product.productId;
            setVip(user, true);
            user.coins += product.quantity;
            addTransaction(user, "subscription", "credit", product.quantity, null, true);
        }
        return userJson(user);
    }

    synchronized JsonObject productJson(String productId) {
        Product product = product(productId);
        if (product == null || product.state != 1) {
            throw new Failure(404, "Product not found.");
        }
        return productJson(product);
    }

    /** billing/v3/products/: filtered by type (default inapp), currency (repeatable), is_recharge, is_campaign. */
    synchronized JsonArray productsJson(String type, List<String> currencies, String recharge, String campaign) {
        JsonArray list = new JsonArray();
        for (Product product : products) {
            if (product.state == 1
                    && product.type.equals(type != null ? type : "inapp")
                    && (currencies.isEmpty() || currencies.contains(String.valueOf(product.currency)))
                    && (recharge == null || product.recharge == Boolean.parseBoolean(recharge))
                    && (campaign == null || product.campaign == Boolean.parseBoolean(campaign))) {
                list.add(productJson(product));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- promotions and YouTube

    synchronized JsonArray promotionsJson() {
        JsonArray list = new JsonArray();
        for (Promotion promotion : promotions) {
            JsonObject item = new JsonObject();
            item.addProperty("title", promotion.title);
            item.addProperty("description", promotion.description);
            item.addProperty("image", promotion.image);
            item.addProperty("downloads", promotion.downloads);
            item.addProperty("rating", promotion.rating);
            item.addProperty("url", promotion.url);
            item.addProperty("duration", promotion.duration);
            item.addProperty("created_date", date(Instant.EPOCH));
            item.addProperty("modified_date", date(Instant.EPOCH));
            list.add(item);
        }
        return list;
    }

    synchronized JsonObject videoJson(String uid) {
        Video video = videos.get(text(uid));
        if (video == null) {
            throw new Failure(404, "Video not found.");
        }
        Channel channel = channels.get(video.channelUid);
        JsonObject medium = new JsonObject();
        medium.addProperty("url", video.thumbnailUrl);
        JsonObject thumbnails = new JsonObject();
        thumbnails.add("medium", medium);
        JsonObject snippet = new JsonObject();
        snippet.addProperty("channelId", video.channelUid);
        snippet.addProperty("title", video.title);
        snippet.add("thumbnails", thumbnails);
        snippet.addProperty("channelTitle", channel != null ? channel.title : "");
        JsonObject json = new JsonObject();
        json.addProperty("id", video.uid);
        json.add("snippet", snippet);
        return json;
    }

    synchronized JsonObject channelJson(String uid) {
        Channel channel = channels.get(text(uid));
        if (channel == null) {
            throw new Failure(404, "Channel not found.");
        }
        JsonObject thumbnail = new JsonObject();
        thumbnail.addProperty("url", channel.thumbnailUrl);
        JsonObject thumbnails = new JsonObject();
        thumbnails.add("default", thumbnail);
        JsonObject snippet = new JsonObject();
        snippet.addProperty("title", channel.title);
        snippet.addProperty("description", channel.description);
        snippet.add("thumbnails", thumbnails);
        JsonObject json = new JsonObject();
        json.addProperty("id", channel.uid);
        json.add("snippet", snippet);
        return json;
    }

    // ---------------------------------------------------------------- helpers

    private User newUser(String email, String name) {
        User user = new User(nextId++, email);
        user.username = email.substring(0, Math.max(0, email.indexOf('@')));
        user.name = name;
        int space = name.indexOf(' ');
        user.firstName = space < 0 ? name : name.substring(0, space);
        user.lastName = space < 0 ? "" : name.substring(space + 1);
        user.admobToken = randomHex(16);
        resetLimits(user);
        users.put(user.id, user);
        int welcome = intConstant("WELCOME_BONUS_COINS");
        user.coins += welcome;
        addTransaction(user, "welcome", "credit", welcome, null, true);
        return user;
    }

    private User userByEmail(String email) {
        return users.values().stream().filter(u -> u.email.equalsIgnoreCase(text(email))).findFirst().orElse(null);
    }

    private User require(String email) {
        User user = userByEmail(email);
        if (user == null) {
            throw new IllegalArgumentException("No user " + email);
        }
        return user;
    }

    private String issueToken(User user) {
        String token = randomHex(20);
        tokens.put(token, user.id);
        return token;
    }

    /** Today's limits; VIP users get the larger ones (auto play and campaign limits come from the config). */
    private void resetLimits(User user) {
        user.subscribeLimit = user.vip ? 60 : 25;
        user.likeLimit = user.vip ? 100 : 40;
        user.commentLimit = user.vip ? 40 : 15;
        user.viewLimit = user.vip ? 150 : 60;
        user.campaignLimit = user.vip ? intConstant("VIP_CAMPAIGN_CREATE_LIMIT") : 5;
        user.autoPlayLimit = intConstant(user.vip ? "VIP_AUTO_PLAY_LIMIT" : "REGULAR_AUTO_PLAY_LIMIT");
        user.limitsDay = LocalDate.now(ZoneOffset.UTC);
    }

    private void setVip(User user, boolean vip) {
        if (user.vip != vip) {
            user.vip = vip;
            resetLimits(user);
        }
    }

    private boolean dailyBonusAvailable(User user) {
        return !LocalDate.now(ZoneOffset.UTC).equals(user.bonusDay);
    }

    private int limit(User user, String type) {
        switch (type) {
            case "subscribe": return user.subscribeLimit;
            case "like": return user.likeLimit;
            case "comment": return user.commentLimit;
            default: return user.viewLimit;
        }
    }

    private void useLimit(User user, String type) {
        switch (type) {
            case "subscribe": user.subscribeLimit--; break;
            case "like": user.likeLimit--; break;
            case "comment": user.commentLimit--; break;
            default: user.viewLimit--; break;
        }
    }

    /** Active, of another user, still wanting actions, and neither verified nor reported by this user. */
    private boolean available(Campaign campaign, User user) {
        return campaign.state.equals("active") && campaign.ownerId != user.id && campaign.remaining() > 0
                && actions.stream().noneMatch(a -> a.campaignId == campaign.id && a.userId == user.id && a.state.equals("verified"))
                && reports.stream().noneMatch(r -> r.campaignId == campaign.id && r.userId == user.id);
    }

    private Campaign ownCampaign(User user, String id) {
        Campaign campaign = campaigns.get(parseId(id));
        if (campaign == null || campaign.ownerId != user.id) {
            throw new Failure(404, "Campaign not found.");
        }
        return campaign;
    }

    private static void requireState(Campaign campaign, String state) {
        if (!campaign.state.equals(state)) {
            throw new Failure(400, "The campaign is " + campaign.state + ".");
        }
    }

    private static String checkType(String type) {
        for (String known : TYPES) {
            if (known.equals(type)) {
                return known;
            }
        }
        throw new Failure(400, "Unknown campaign type: " + type);
    }

    private static void setOrdered(Campaign campaign, String type, int quantity) {
        switch (type) {
            case "subscribe": campaign.subscribes = campaign.remSubscribes = quantity; break;
            case "like": campaign.likes = campaign.remLikes = quantity; break;
            case "comment": campaign.comments = campaign.remComments = quantity; break;
            default: campaign.views = campaign.remViews = quantity; break;
        }
    }

    private static int balance(User user, int currency) {
        switch (currency) {
            case 2: return user.views;
            case 3: return user.subscribes;
            case 4: return user.likes;
            case 5: return user.comments;
            default: return user.coins;
        }
    }

    private static void addBalance(User user, int currency, int amount) {
        switch (currency) {
            case 2: user.views += amount; break;
            case 3: user.subscribes += amount; break;
            case 4: user.likes += amount; break;
            case 5: user.comments += amount; break;
            default: user.coins += amount; break;
        }
    }

    private void addTransaction(User user, String category, String type, int amount, Integer joinedUserId, boolean claimed) {
        transactions.add(new Transaction(String.valueOf(nextId++), user.id, category, type, amount, joinedUserId,
                claimed, Instant.now()));
    }

    private Product verifiedProduct(String productId, String purchaseToken, String type) {
        Product product = product(productId);
        if (product == null || !product.type.equals(type)) {
            throw new Failure(400, "Unknown product: " + productId);
        }
        String[] parts = text(purchaseToken).split(":", -1);
        if (parts.length != 3 || !parts[0].equals("stub-token") || !parts[1].equals(productId)
                || !parts[2].matches("\\d+")) {
            throw new Failure(400, "Invalid purchase token.");
        }
        return product;
    }

    private Product product(String productId) {
        return products.stream().filter(p -> p.productId.equals(productId)).findFirst().orElse(null);
    }

    private Video video(String uid, String title, String channelUid, String thumbnailUrl) {
        return videos.computeIfAbsent(uid, key -> new Video(nextId++, key, title, channelUid, thumbnailUrl, 0));
    }

    private Channel channel(String uid, String title, String description, String thumbnailUrl) {
        return channels.computeIfAbsent(uid, key -> new Channel(nextId++, key, title, description, thumbnailUrl));
    }

    private JsonObject campaignJson(Campaign campaign, User viewer, long now) {
        JsonObject json = new JsonObject();
        json.addProperty("id", campaign.id);
        json.addProperty("type", campaign.type);
        json.addProperty("subscribes", campaign.subscribes);
        json.addProperty("views", campaign.views);
        json.addProperty("likes", campaign.likes);
        json.addProperty("comments", campaign.comments);
        json.addProperty("rem_views", campaign.remViews);
        json.addProperty("rem_subscribes", campaign.remSubscribes);
        json.addProperty("rem_likes", campaign.remLikes);
        json.addProperty("rem_comments", campaign.remComments);
        json.addProperty("view_duration", campaign.viewDuration);
        json.addProperty("cost", campaign.cost);
        json.addProperty("reward", campaign.reward);
        JsonObject video = new JsonObject();
        video.addProperty("id", campaign.video.id);
        video.addProperty("uid", campaign.video.uid);
        video.addProperty("title", campaign.video.title);
        video.addProperty("thumbnail_url", campaign.video.thumbnailUrl);
        json.add("video", video);
        JsonObject channel = new JsonObject();
        channel.addProperty("id", campaign.channel.id);
        channel.addProperty("uid", campaign.channel.uid);
        channel.addProperty("title", campaign.channel.title);
        channel.addProperty("description", campaign.channel.description);
        channel.addProperty("thumbnail_url", campaign.channel.thumbnailUrl);
        json.add("channel", channel);
        json.addProperty("state", campaign.state);
        json.addProperty("user_coins", viewer.coins);
        json.addProperty("video_length", campaign.video.lengthSeconds);
        json.addProperty("created_date", date(campaign.created));
        json.addProperty("modified_date", date(campaign.modified));
        json.addProperty("current_timestamp", now);
        if (campaign.suggestedComment != null) {
            json.addProperty("suggested_comment", campaign.suggestedComment);
        }
        return json;
    }

    private static JsonObject publicUserJson(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("username", user.username);
        json.addProperty("name", user.name);
        json.addProperty("first_name", user.firstName);
        json.addProperty("last_name", user.lastName);
        json.addProperty("picture", user.picture);
        return json;
    }

    private static JsonObject productJson(Product product) {
        JsonObject json = new JsonObject();
        json.addProperty("id", product.id);
        json.addProperty("title", product.title);
        json.addProperty("description", product.description);
        json.addProperty("product_id", product.productId);
        json.addProperty("price", product.price);
        json.addProperty("is_offer", product.offer);
        json.addProperty("quantity", product.quantity);
        json.addProperty("currency", product.currency);
        json.addProperty("state", product.state);
        json.addProperty("view_duration", product.viewDuration);
        json.addProperty("duration", product.duration);
        json.addProperty("show_in_banner", product.showInBanner);
        json.addProperty("created_date", date(Instant.EPOCH));
        json.addProperty("modified_date", date(Instant.EPOCH));
        json.addProperty("multiplier", product.multiplier);
        return json;
    }

    private int intConstant(String key) {
        return Integer.parseInt(constants.get(key));
    }

    private static int number(Map<String, String> form, String key) {
        try {
            return Integer.parseInt(text(form.get(key)).trim());
        } catch (NumberFormatException e) {
            throw new Failure(400, "Invalid " + key + ".");
        }
    }

    private static int parseId(String id) {
        try {
            return Integer.parseInt(text(id).trim());
        } catch (NumberFormatException e) {
            throw new Failure(404, "Campaign not found.");
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    static String date(Instant instant) {
        return DateTimeFormatter.ISO_INSTANT.format(instant.truncatedTo(ChronoUnit.SECONDS));
    }

    private String randomHex(int bytes) {
        byte[] buffer = new byte[bytes];
        secureRandom.nextBytes(buffer);
        StringBuilder hex = new StringBuilder();
        for (byte b : buffer) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    // ---------------------------------------------------------------- initial data

    private void seedCatalogue() {
        channel("UCa1b2c3d4e5f6g7h8i9j0k1", "Garden Workshop", "Growing vegetables on a small plot.",
                "https://example.com/thumbnails/garden-workshop.jpg");
        channel("UCl2m3n4o5p6q7r8s9t0u1v2", "Kitchen Lab", "Simple recipes, tested twice.",
                "https://example.com/thumbnails/kitchen-lab.jpg");
        channel("UCw3x4y5z6a7b8c9d0e1f2g3", "Trail Diaries", "Walks, hikes and what to pack.",
                "https://example.com/thumbnails/trail-diaries.jpg");
        catalogueVideo("vid00000001", "Planting tomatoes in spring", "UCa1b2c3d4e5f6g7h8i9j0k1", 240);
        catalogueVideo("vid00000002", "Building a raised bed", "UCa1b2c3d4e5f6g7h8i9j0k1", 420);
        catalogueVideo("vid00000003", "Sourdough from scratch", "UCl2m3n4o5p6q7r8s9t0u1v2", 600);
        catalogueVideo("vid00000004", "A five-minute omelette", "UCl2m3n4o5p6q7r8s9t0u1v2", 180);
        catalogueVideo("vid00000005", "Ridge walk at sunrise", "UCw3x4y5z6a7b8c9d0e1f2g3", 360);
        catalogueVideo("vid00000006", "Packing a light backpack", "UCw3x4y5z6a7b8c9d0e1f2g3", 300);
    }

    private void catalogueVideo(String uid, String title, String channelUid, long lengthSeconds) {
        video(uid, title, channelUid, "https://example.com/thumbnails/" + uid + ".jpg").lengthSeconds = lengthSeconds;
    }

    /**
     * Must agree with the Play Billing stand-in's catalogue
     * (stubs/android/com/android/billingclient/api/catalogue.json): same ids, types and prices.
     */
    private void seedProducts() {
        String id = "com.tubeforces.get_sub.";
        addProduct(id + "coins_pack_1", "inapp", "3,000 Coins", 0.99, 1, 3000);
        addProduct(id + "coins_pack_2", "inapp", "10,000 Coins", 2.99, 1, 10000);
        addProduct(id + "coins_pack_3", "inapp", "18,000 Coins", 4.99, 1, 18000);
        addProduct(id + "coins_pack_4", "inapp", "40,000 Coins", 9.99, 1, 40000);
        addProduct(id + "coins_pack_5", "inapp", "85,000 Coins", 19.99, 1, 85000).recharge = true;
        addProduct(id + "coins_pack_6", "inapp", "250,000 Coins", 49.99, 1, 250000).recharge = true;
        Product offer = addProduct(id + "instant_offer", "inapp", "Instant Offer", 1.99, 1, 5000);
        offer.description = "5,000 Coins, doubled";
        offer.offer = true;
        offer.campaign = true;
        offer.showInBanner = true;
        offer.multiplier = 2;
        offer.duration = 24;
        addProduct(id + "boost_views", "inapp", "Views Boost", 2.99, 2, 1000).duration = 48;
        addProduct(id + "boost_subs", "inapp", "Subscribers Boost", 4.99, 3, 50).duration = 48;
        addProduct(id + "boost_likes", "inapp", "Likes Boost", 3.99, 4, 100).duration = 48;
        addProduct(id + "boost_comments", "inapp", "Comments Boost", 4.99, 5, 50).duration = 48;
        for (Product product : products) {
            product.viewDuration = 30;
        }
        addProduct(id + "subscribe01", "inapp", "Lifetime VIP", 19.99, 0, 0);
        addProduct(id + "weekly_pack", "subs", "Weekly VIP", 1.99, 1, 1000);
        addProduct(id + "monthly_pack", "subs", "Monthly VIP", 5.99, 1, 5000);
        addProduct(id + "yearly_pack", "subs", "Yearly VIP", 39.99, 1, 60000);
    }

    private Product addProduct(String productId, String type, String title, double price, int currency, int quantity) {
        Product product = new Product(nextId++, productId, type, title, price, currency, quantity);
        products.add(product);
        return product;
    }

    private void seedConstants() {
        List<String> inApp = new ArrayList<>();
        List<String> subscriptions = new ArrayList<>();
        List<String> nonConsumable = new ArrayList<>();
        for (Product product : products) {
            (product.type.equals("subs") ? subscriptions : inApp).add(product.productId);
            if (product.currency == 0) {
                nonConsumable.add(product.productId);
            }
        }
        Product offer = product("com.tubeforces.get_sub.instant_offer");
        JsonObject banner = new JsonObject();
        banner.addProperty("title", offer.title);
        banner.addProperty("description", offer.description);
        banner.addProperty("duration", offer.duration);
        banner.addProperty("product_id", offer.productId);
        banner.addProperty("quantity", offer.quantity);
        banner.addProperty("price", offer.price);
        banner.addProperty("created_date", date(Instant.EPOCH));
        banner.addProperty("modified_date", date(Instant.EPOCH));
        banner.addProperty("multiplier", offer.multiplier);
        JsonArray banners = new JsonArray();
        banners.add(banner);

        constants.put("ADMOB_VIDEO_AD_REWARD_COINS", "50");
        constants.put("BANNER_OFFER_LIST", banners.toString());
        constants.put("CAMPAIGN_MAXIMUM_PICKER_AMOUNT", "300");
        constants.put("COMMENT_COST", "240");
        constants.put("COMMENT_SYSTEM_REVENUE", "40");
        constants.put("COMMENT_UNIT_PRICE", "1");
        constants.put("DURATION_MAXIMUM_PICKER_AMOUNT", "300");
        constants.put("DURATION_NUMBER_PICKER_ITEMS", "[\"30\",\"45\",\"60\",\"90\",\"120\",\"180\",\"240\",\"300\"]");
        constants.put("DURATION_PICKER_START_INDEX", "0");
        // the special offer after a recreate short of coins (LifetimeOfferDialog): the lifetime VIP
        constants.put("INSTANT_OFFER_SKU_ID", "com.tubeforces.get_sub.subscribe01");
        constants.put("IN_APP_PRODUCT_ITEMS", jsonList(inApp));
        constants.put("LATEST_VERSION", "89");
        constants.put("LIKE_COST", "150");
        constants.put("LIKE_NUMBER_PICKER_ITEMS", "[\"10\",\"20\",\"30\",\"50\",\"100\",\"200\",\"300\"]");
        constants.put("LIKE_PICKER_START_INDEX", "0");
        constants.put("LIKE_SYSTEM_REVENUE", "30");
        constants.put("LIKE_UNIT_PRICE", "1");
        constants.put("NON_CONSUMABLE_PRODUCT_ITEMS", jsonList(nonConsumable));
        constants.put("REFER_BONUS_COINS", "500");
        constants.put("REGULAR_AUTO_PLAY_LIMIT", "20");
        constants.put("REGULAR_DAILY_BONUS_COINS", "200");
        constants.put("REVIEW_TYPE", "IN_APP_REVIEW");
        constants.put("SHOW_TAG_IN_PURCHASE", "MORE");
        constants.put("SUBSCRIPTION_COST", "240");
        constants.put("SUBSCRIPTION_ITEMS", jsonList(subscriptions));
        constants.put("SUBS_NUMBER_PICKER_ITEMS", "[\"10\",\"20\",\"30\",\"50\",\"100\",\"200\",\"300\"]");
        constants.put("SUBS_PICKER_START_INDEX", "0");
        constants.put("SUBS_SYSTEM_REVENUE", "40");
        constants.put("SUBS_UNIT_PRICE", "1");
        constants.put("VIEWS_NUMBER_PICKER_ITEMS", "[\"10\",\"20\",\"50\",\"100\",\"200\",\"300\"]");
        constants.put("VIEWS_PICKER_START_INDEX", "0");
        constants.put("VIEW_SYSTEM_REVENUE", "20");
        constants.put("VIEW_UNIT_PRICE", "1");
        constants.put("VIP_AUTO_PLAY_LIMIT", "100");
        constants.put("VIP_CAMPAIGN_CREATE_LIMIT", "20");
        constants.put("VIP_DAILY_BONUS_COINS", "500");
        constants.put("VIP_DISCOUNT_PERCENTAGE", "15");
        constants.put("WELCOME_BONUS_COINS", "1000");
    }

    private static String jsonList(List<String> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array.toString();
    }
}
