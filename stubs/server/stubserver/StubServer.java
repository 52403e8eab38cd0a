/*
 * Replacement for the app's REST server, for tests and the start runner. It serves every path of
 * app/net/ApiService, api/BillingApi and api/CampaignRemoteDataSource under http://127.0.0.1:<port>/api/
 * from the in-memory StubState. Errors are {"message": ...} with the HTTP code, as
 * app/net/SafeApiRequest reads them; DELETE answers 204. Every path except sign-in and the
 * application config needs the header "Authorization: Bearer <token>" with a token issued at
 * sign-in, and answers 401 otherwise.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** The path every ApiService path is relative to. */
    public static final String PREFIX = "/api/";

    public final StubState state = new StubState();

    private final HttpServer http;
    private final ExecutorService executor;

    private StubServer(HttpServer http, ExecutorService executor) {
        this.http = http;
        this.executor = executor;
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        StubServer server = new StubServer(http, executor);
        http.createContext(PREFIX, server::handle);
        http.setExecutor(executor);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The app's base URL for this server, e.g. http://127.0.0.1:18765/api/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + PREFIX;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().substring(PREFIX.length());
            JsonElement answer = route(exchange.getRequestMethod(), path, exchange);
            if (answer == null) {
                exchange.sendResponseHeaders(204, -1);
            } else {
                send(exchange, 200, answer);
            }
        } catch (StubState.Failure failure) {
            JsonObject error = new JsonObject();
            error.addProperty("message", failure.getMessage());
            send(exchange, failure.code, error);
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("message", "Server error: " + e);
            send(exchange, 500, error);
        } finally {
            exchange.close();
        }
    }

    private JsonElement route(String method, String path, HttpExchange exchange) throws IOException {
        Map<String, List<String>> query = query(exchange.getRequestURI().getRawQuery());
        switch (method + " " + path) {
            case "POST accounts/v1/google/":
                return state.signIn(body(exchange));
            case "GET core/v1/application-config/":
                return state.appConfig();
            default:
                break;
        }
        if (!known(path)) {
            throw new StubState.Failure(404, "Not found.");
        }
        StubState.User user = state.authenticate(exchange.getRequestHeaders().getFirst("Authorization"));
        switch (method + " " + path) {
            case "GET accounts/v1/users/data/":
                return state.userJson(user);
            case "GET campaign/v3/campaigns/":
                return state.ownCampaigns(user);
            case "POST campaign/v3/campaigns/":
                return state.createCampaign(user, body(exchange));
            case "POST campaign/v3/campaigns/change/":
                return state.changeCampaign(user, body(exchange));
            case "DELETE campaign/v3/campaigns/item/":
                state.deleteCampaign(user, first(query, "id"));
                return null;
            case "POST campaign/v3/campaigns/report/":
                return state.report(user, body(exchange));
            case "GET campaign/v3/campaigns/action/":
                return state.campaignUsers(user, first(query, "campaign_id"), first(query, "state"));
            case "POST campaign/v3/campaigns/action/":
                return state.submitAction(user, body(exchange));
            case "GET campaign/v3/campaigns/fetch/":
                return state.fetchCampaign(user, first(query, "type"), Boolean.parseBoolean(first(query, "auto_play")), false);
            case "GET campaign/v3/campaigns/random/":
                return state.fetchCampaign(user, first(query, "type"), Boolean.parseBoolean(first(query, "auto_play")), true);
            case "GET billing/v3/transactions/":
                return state.transactionsJson(user, first(query, "claimed"));
            case "POST billing/v3/claim-bonus/":
                return state.claimBonus(user, body(exchange));
            case "POST billing/v3/purchase/":
                return state.purchase(user, body(exchange));
            case "POST billing/v3/subscribe/":
                return state.subscribe(user, body(exchange));
            case "GET billing/v3/products/":
                return state.productsJson(first(query, "type"), query.getOrDefault("currency", List.of()),
                        first(query, "is_recharge"), first(query, "is_campaign"));
            case "GET billing/v3/products/item/":
                return state.productJson(first(query, "product_id"));
            case "GET promo/v1/cross-promotions/":
                return state.promotionsJson();
            case "GET youtube/v1/videos/":
                return state.videoJson(first(query, "id"));
            case "GET youtube/v1/channels/":
                return state.channelJson(first(query, "id"));
            default:
                throw new StubState.Failure(405, "Method " + method + " not allowed.");
        }
    }

    private static boolean known(String path) {
        switch (path) {
            case "accounts/v1/users/data/":
            case "campaign/v3/campaigns/":
            case "campaign/v3/campaigns/change/":
            case "campaign/v3/campaigns/item/":
            case "campaign/v3/campaigns/report/":
            case "campaign/v3/campaigns/action/":
            case "campaign/v3/campaigns/fetch/":
            case "campaign/v3/campaigns/random/":
            case "billing/v3/transactions/":
            case "billing/v3/claim-bonus/":
            case "billing/v3/purchase/":
            case "billing/v3/subscribe/":
            case "billing/v3/products/":
            case "billing/v3/products/item/":
            case "promo/v1/cross-promotions/":
            case "youtube/v1/videos/":
            case "youtube/v1/channels/":
                return true;
            default:
                return false;
        }
    }

    private static void send(HttpExchange exchange, int code, JsonElement json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, List<String>> query(String rawQuery) {
        Map<String, List<String>> values = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int equals = pair.indexOf('=');
                String key = decode(equals < 0 ? pair : pair.substring(0, equals));
                String value = equals < 0 ? "" : decode(pair.substring(equals + 1));
                values.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }
        return values;
    }

    private static String first(Map<String, List<String>> query, String key) {
        List<String> values = query.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    /** The request's fields as text, from a JSON object, a multipart form or a url-encoded form. */
    private static Map<String, String> body(HttpExchange exchange) throws IOException {
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        contentType = contentType == null ? "" : contentType.toLowerCase();
        Map<String, String> fields = new LinkedHashMap<>();
        if (contentType.startsWith("multipart/")) {
            parseMultipart(bytes, exchange.getRequestHeaders().getFirst("Content-Type"), fields);
        } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
            query(new String(bytes, StandardCharsets.UTF_8)).forEach((key, values) -> fields.put(key, values.get(0)));
        } else if (bytes.length > 0) {
            try {
                JsonObject json = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
                json.entrySet().forEach(entry -> {
                    if (entry.getValue().isJsonPrimitive()) {
                        fields.put(entry.getKey(), entry.getValue().getAsString());
                    }
                });
            } catch (JsonSyntaxException | IllegalStateException e) {
                throw new StubState.Failure(400, "Malformed JSON.");
            }
        }
        return fields;
    }

    private static void parseMultipart(byte[] bytes, String contentType, Map<String, String> fields) {
        int at = contentType.toLowerCase().indexOf("boundary=");
        if (at < 0) {
            throw new StubState.Failure(400, "Multipart body without boundary.");
        }
        String boundary = contentType.substring(at + "boundary=".length()).split(";")[0].trim().replace("\"", "");
        // ISO-8859-1 keeps one char per byte, so the values can be turned back into UTF-8 bytes.
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String name = null;
            for (String header : part.substring(0, headerEnd).split("\r\n")) {
                if (header.toLowerCase().startsWith("content-disposition:")) {
                    int nameAt = header.indexOf("name=\"");
                    if (nameAt >= 0) {
                        name = header.substring(nameAt + 6, header.indexOf('"', nameAt + 6));
                    }
                }
            }
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            if (name != null) {
                fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
