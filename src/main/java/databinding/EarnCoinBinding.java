/*
 * Wraps the views of an already inflated earn tab layout so that code reaches them through typed
 * fields instead of repeated lookups. The only way to get one is the static bind, which looks up
 * sixteen views by ID under the given root and sorts them into three holder objects, one for each
 * part of the screen. Every field is final and set once, so a binding stays tied to the one view
 * tree it was made from. Binding the same tree twice gives two objects over the same views.
 * Nothing here inflates or changes a view.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.tubeforces.sub4sub.R;

/**
 * The earn tab's layout fragment_earn_coin: the shimmer shown while loading, the campaign
 * (content_main) and the no-campaign state (content_no_campaign). The no-campaign part goes by two
 * names, contentNoCampaign and contentEmpty, and its button by btnRefresh and emptyAction.
 */
public final class EarnCoinBinding {

    /**
     * The view passed to bind; it is cast to FrameLayout only after every lookup has succeeded.
     */
    public final FrameLayout root;
    public final ContentShimmer contentShimmer;
    public final ContentMain contentMain;
    public final ContentNoCampaign contentNoCampaign;
    /**
     * The same instance as contentNoCampaign, so both names reach exactly the same views.
     */
    public final ContentNoCampaign contentEmpty;

    /**
     * Private, so bind is the only way to build a binding, and it does so only when every view was
     * found.
     */
    private EarnCoinBinding(FrameLayout root, ContentShimmer contentShimmer, ContentMain contentMain,
                            ContentNoCampaign contentNoCampaign) {
        this.root = root;
        this.contentShimmer = contentShimmer;
        this.contentMain = contentMain;
        this.contentNoCampaign = contentNoCampaign;
        // The alias is set from the same argument, so contentEmpty and contentNoCampaign can never
        // differ.
        this.contentEmpty = contentNoCampaign;
    }

    /** Binds the layout's views, throwing for the first one that is missing. */
    public static EarnCoinBinding bind(View rootView) {
        // id always holds the ID being looked up, so when a lookup fails it still names the
        // missing view for the message at the end.
        int id = R.id.shimmer_layout;
        // findChildViewById searches below rootView but not rootView itself; a root that is not a
        // ViewGroup finds nothing, and bind then fails naming shimmer_layout.
        ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
        if (shimmerLayout != null) {
            id = R.id.main_layout;
            LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout != null) {
                // Each lookup searches the whole tree under rootView, so nothing checks that a
                // view sits inside its group's layout; if an ID occurs twice, the first match in
                // traversal order wins.
                id = R.id.btn_subscribe;
                MaterialButton btnSubscribe = ViewBindings.findChildViewById(rootView, id);
                if (btnSubscribe != null) {
                    // The checks run in this fixed order and stop at the first miss; with both
                    // btn_next and tv_title absent, the exception names btn_next.
                    id = R.id.btn_next;
                    MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
                    if (btnNext != null) {
                        id = R.id.auto_play_id;
                        ImageView autoPlayId = ViewBindings.findChildViewById(rootView, id);
                        if (autoPlayId != null) {
                            id = R.id.text_autoplay;
                            TextView textAutoplay = ViewBindings.findChildViewById(rootView, id);
                            if (textAutoplay != null) {
                                id = R.id.text_duration;
                                TextView textDuration = ViewBindings.findChildViewById(rootView, id);
                                if (textDuration != null) {
                                    id = R.id.text_reward;
                                    TextView textReward = ViewBindings.findChildViewById(rootView, id);
                                    if (textReward != null) {
                                        id = R.id.text_channel_name;
                                        TextView textChannelName = ViewBindings.findChildViewById(rootView, id);
                                        if (textChannelName != null) {
                                            id = R.id.text_channel_description;
                                            TextView textChannelDescription = ViewBindings.findChildViewById(rootView, id);
                                            if (textChannelDescription != null) {
                                                id = R.id.image_channel_thumbnail;
                                                ImageView imageChannelThumbnail = ViewBindings.findChildViewById(rootView, id);
                                                if (imageChannelThumbnail != null) {
                                                    // The no-campaign part is required as well, so bind
                                                    // fails on a layout that has only the campaign part.
                                                    id = R.id.content_no_campaign;
                                                    LinearLayout noCampaignLayout = ViewBindings.findChildViewById(rootView, id);
                                                    if (noCampaignLayout != null) {
                                                        id = R.id.btn_refresh;
                                                        MaterialButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
                                                        if (btnRefresh != null) {
                                                            id = R.id.tv_title;
                                                            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                                            if (tvTitle != null) {
                                                                id = R.id.campaign_message;
                                                                TextView campaignMessage = ViewBindings.findChildViewById(rootView, id);
                                                                if (campaignMessage != null) {
                                                                    id = R.id.image_no_campaign;
                                                                    ImageView imageNoCampaign = ViewBindings.findChildViewById(rootView, id);
                                                                    if (imageNoCampaign != null) {
                                                                        // The groups are built only here, after all sixteen
                                                                        // views are non-null, so no holder field is ever
                                                                        // null.
                                                                        return new EarnCoinBinding((FrameLayout) rootView,
                                                                                new ContentShimmer(shimmerLayout),
                                                                                new ContentMain(mainLayout, btnSubscribe, btnNext,
                                                                                        autoPlayId, textAutoplay, textDuration, textReward,
                                                                                        textChannelName, textChannelDescription,
                                                                                        imageChannelThumbnail),
                                                                                new ContentNoCampaign(noCampaignLayout, btnRefresh,
                                                                                        tvTitle, campaignMessage, imageNoCampaign));
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, so the message ends in, for
        // example, id/btn_next rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers of bind need no throws clause, and the
        // inflated view is left as it was.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The placeholder shown until the first campaign arrives. */
    public static final class ContentShimmer {
        public final ShimmerFrameLayout shimmerLayout;

        /**
         * The constructor is package-private, so only code in this package, here bind, creates the
         * holder.
         */
        ContentShimmer(ShimmerFrameLayout shimmerLayout) {
            this.shimmerLayout = shimmerLayout;
        }
    }

    /** The campaign: its type button, duration, reward, title and picture, next and auto play. */
    public static final class ContentMain {
        public final LinearLayout mainLayout;
        public final MaterialButton btnSubscribe;
        public final MaterialButton btnNext;
        public final ImageView autoPlayId;
        public final TextView textAutoplay;
        public final TextView textDuration;
        public final TextView textReward;
        public final TextView textChannelName;
        public final TextView textChannelDescription;
        public final ImageView imageChannelThumbnail;

        /**
         * The parameters are positional and several share a type; swapping two TextViews here
         * would compile and bind the wrong views.
         */
        ContentMain(LinearLayout mainLayout, MaterialButton btnSubscribe, MaterialButton btnNext,
                    ImageView autoPlayId, TextView textAutoplay, TextView textDuration,
                    TextView textReward, TextView textChannelName, TextView textChannelDescription,
                    ImageView imageChannelThumbnail) {
            this.mainLayout = mainLayout;
            this.btnSubscribe = btnSubscribe;
            this.btnNext = btnNext;
            this.autoPlayId = autoPlayId;
            this.textAutoplay = textAutoplay;
            this.textDuration = textDuration;
            this.textReward = textReward;
            this.textChannelName = textChannelName;
            this.textChannelDescription = textChannelDescription;
            // Each field keeps the view that bind passed in, and none of them is ever reassigned.
            this.imageChannelThumbnail = imageChannelThumbnail;
        }
    }

    /** No campaign to show (or an error): a title, a message, a picture and a refresh button. */
    public static final class ContentNoCampaign {
        public final LinearLayout rootLayout;
        public final MaterialButton btnRefresh;
        /**
         * The same view as btnRefresh, so a click listener set through one name replaces any set
         * through the other.
         */
        public final MaterialButton emptyAction;
        public final TextView tvTitle;
        public final TextView campaignMessage;
        public final ImageView imageNoCampaign;

        /**
         * Takes one button and stores it under both button names.
         */
        ContentNoCampaign(LinearLayout rootLayout, MaterialButton btnRefresh, TextView tvTitle,
                          TextView campaignMessage, ImageView imageNoCampaign) {
            this.rootLayout = rootLayout;
            this.btnRefresh = btnRefresh;
            // Set from the same argument as btnRefresh, which keeps the two names on one view.
            this.emptyAction = btnRefresh;
            this.tvTitle = tvTitle;
            this.campaignMessage = campaignMessage;
            this.imageNoCampaign = imageNoCampaign;
        }
    }
}
