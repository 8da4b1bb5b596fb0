/*
 * Stand-in for the app's backend server: a small working replacement, for running and testing the
 * app here. It answers every RestApi call under both /api/ and /demo/api/ from data held in memory
 * (loaded at start from backend/seed.json). Requests need HTTP basic auth and are form posts whose
 * fields are AES/ECB/PKCS5Padding encrypted and Base64 encoded, like the app's CryptoHelper does;
 * replies are JSON shaped as the app's LoganSquare models parse them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    static final int PAGE_SIZE = 6;
    static final int REVIEW_PAGE_SIZE = 10;
    static final String INVALID = "Invalid request";

    private final String key;
    private final String auth;
    private HttpServer server;
    /** The data, in memory; the host and tests may read and change it. */
    public JsonObject db;
    private Map<String, String> form;

    /** A request that is answered with status "false" and the given msg. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    public BackendServer(String key, String user, String password) {
        this.key = key;
        this.auth = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(UTF_8));
    }

    /** Loads the seed data and listens on 127.0.0.1; port 0 picks a free one. Returns the bound port. */
    public int start(int port) {
        try (Reader reader = new InputStreamReader(BackendServer.class.getResourceAsStream("seed.json"), UTF_8)) {
            db = JsonParser.parseReader(reader).getAsJsonObject();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = path.startsWith("/api/") ? path.substring(5)
                : path.startsWith("/demo/api/") ? path.substring(10) : "";
        int code = 200;
        JsonObject reply;
        if (!auth.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            code = 401;
            reply = fail("Unauthorized");
        } else {
            form = parseForm(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            try {
                reply = answer(method);
            } catch (Fail f) {
                reply = fail(f.getMessage());
            }
            if (reply == null) {
                code = 404;
                reply = fail("Unknown method");
            }
        }
        byte[] body = reply.toString().getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JsonObject answer(String method) {
        switch (method) {
            case "getinfo": {
                JsonObject app = need(find("apps", "package", e("package_name")), "This app is not registered");
                JsonObject detail = app.deepCopy();
                detail.remove("package");
                JsonObject data = new JsonObject();
                data.add("app_detail", detail);
                data.add("category", db.get("categories").deepCopy());
                return ok("App details", data);
            }
            case "setlogin": {
                String name = e("name"), email = e("email"), signup = e("signup"), image = e("image");
                e("app_id");
                e("state_id");
                if (signup.isEmpty()) throw new Fail(INVALID);
                JsonObject user = find("users", "signup", signup);
                if (user == null) {
                    user = new JsonObject();
                    user.addProperty("user_id", nextId("users", "user_id"));
                    user.addProperty("signup", signup);
                    db.getAsJsonArray("users").add(user);
                }
                user.addProperty("name", name);
                user.addProperty("email", email);
                user.addProperty("image", image);
                JsonObject item = new JsonObject();
                item.addProperty("user_id", s(user, "user_id"));
                return ok("Login successful", array(List.of(item)));
            }
            case "getnewslist": {
                String page = e("page"), state = e("state_id"), category = e("category_id");
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject news : table("news"))
                    if (s(news, "state_id").equals(state) && s(news, "category_id").equals(category))
                        items.add(newsItem(news));
                return paged(items, PAGE_SIZE, page, "No news found", null);
            }
            case "searchnewslist": {
                String state = e("state_id"), search = p("search").trim().toLowerCase(Locale.ROOT);
                if (search.isEmpty()) throw new Fail(INVALID);
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject news : table("news")) {
                    boolean match = false;
                    for (JsonObject version : versions(news))
                        match |= s(version, "headline").toLowerCase(Locale.ROOT).contains(search);
                    if (match && s(news, "state_id").equals(state)) items.add(newsItem(news));
                }
                if (items.isEmpty()) throw new Fail("No news found");
                JsonObject reply = ok("News found", array(items));
                reply.addProperty("page", 1);
                return reply;
            }
            case "getnewscompare": {
                JsonObject news = need(find("news", "news_id", e("news_id")), "News not found");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject version : versions(news)) {
                    JsonObject row = new JsonObject();
                    String[] rating = rating("news_reviews", "news_detail_id", Set.of(s(version, "news_detail_id")));
                    row.addProperty("news_detail_id", s(version, "news_detail_id"));
                    row.addProperty("media_name", s(find("media", "media_id", s(version, "media_id")), "name"));
                    row.addProperty("headline", s(version, "headline"));
                    row.addProperty("uploded_at", s(version, "uploded_at"));
                    row.addProperty("avg_rating", rating[0]);
                    row.addProperty("total_review", rating[1]);
                    row.addProperty("url", s(version, "url"));
                    rows.add(row);
                }
                return ok("News compare", array(rows));
            }
            case "addreviewnews": {
                String id = e("news_detail_id"), user = e("user_id"), rating = e("rating"), review = e("review");
                boolean exists = false;
                for (JsonObject news : table("news"))
                    exists |= find(versions(news), "news_detail_id", id) != null;
                if (!exists) throw new Fail("News not found");
                return addReview("news_reviews", "news_detail_id", id, user, rating, review);
            }
            case "getreviewlistnews":
                return reviewList("news_reviews", "news_detail_id", e("news_detail_id"));
            case "getmedia": {
                e("app_id");
                return mediaList(null, null, e("media_type"));
            }
            case "langlist": {
                String type = e("media_type"), state = e("state_id");
                Set<String> used = new HashSet<>();
                for (JsonObject media : table("media"))
                    if (s(media, "media_type").equals(type) && s(media, "state_id").equals(state))
                        used.add(s(media, "language_id"));
                List<JsonObject> languages = new ArrayList<>();
                for (JsonObject language : table("languages"))
                    if (used.contains(s(language, "language_id"))) languages.add(language);
                if (languages.isEmpty()) throw new Fail("No language found");
                JsonObject data = new JsonObject();
                data.add("language", array(languages));
                return ok("Language list", data);
            }
            case "getselctedmedia": {
                e("app_id");
                return mediaList(e("state_id"), e("language_id"), e("media_type"));
            }
            case "getmediadetails": {
                JsonObject media = need(find("media", "media_id", e("media_id")), "Media not found");
                e("user_id");
                JsonObject item = new JsonObject();
                item.addProperty("name", s(media, "name"));
                item.addProperty("description", s(media, "description"));
                item.addProperty("state", s(find("states", "state_id", s(media, "state_id")), "state_name"));
                item.addProperty("language", s(find("languages", "language_id", s(media, "language_id")), "language"));
                item.addProperty("avg_rating", rating("media_reviews", "media_id", Set.of(s(media, "media_id")))[0]);
                item.add("media_detail", media.get("media_detail").deepCopy());
                return ok("Media detail", array(List.of(item)));
            }
            case "addreview": {
                e("app_id");
                String id = e("media_id"), user = e("user_id"), rating = e("rating"), review = e("review");
                need(find("media", "media_id", id), "Media not found");
                return addReview("media_reviews", "media_id", id, user, rating, review);
            }
            case "getreviewlist":
                return reviewList("media_reviews", "media_id", e("media_id"));
            case "statelist": {
                JsonObject data = new JsonObject();
                data.add("state", db.get("states").deepCopy());
                data.add("language", db.get("languages").deepCopy());
                return ok("State and language list", data);
            }
            case "getJSON":
                return addMedia();
            default:
                return null;
        }
    }

    /** A news list row: first version's id, headline, url and time, ratings over all versions. */
    private JsonObject newsItem(JsonObject news) {
        List<JsonObject> versions = versions(news);
        JsonObject first = versions.get(0);
        Set<String> ids = new HashSet<>();
        for (JsonObject version : versions) ids.add(s(version, "news_detail_id"));
        String[] rating = rating("news_reviews", "news_detail_id", ids);
        JsonObject item = new JsonObject();
        item.addProperty("headline", s(first, "headline"));
        item.addProperty("total_review", rating[1]);
        item.addProperty("uploded_at", s(first, "uploded_at"));
        item.addProperty("avg_rating", rating[0]);
        item.addProperty("image", s(news, "image"));
        item.addProperty("news_id", s(news, "news_id"));
        item.addProperty("news_detail_id", s(first, "news_detail_id"));
        item.addProperty("url", s(first, "url"));
        return item;
    }

    /** Media of a type, optionally only those of a state and language, as {media_id, name, logo}. */
    private JsonObject mediaList(String state, String language, String type) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject media : table("media")) {
            if (!s(media, "media_type").equals(type)) continue;
            if (state != null && !(s(media, "state_id").equals(state) && s(media, "language_id").equals(language))) continue;
            JsonObject item = new JsonObject();
            item.addProperty("media_id", s(media, "media_id"));
            item.addProperty("name", s(media, "name"));
            item.addProperty("logo", s(media, "logo"));
            items.add(item);
        }
        if (items.isEmpty()) throw new Fail("No media found");
        return ok("Media list", array(items));
    }

    private JsonObject addReview(String table, String idField, String id, String userId, String rating, String review) {
        if (find("users", "user_id", userId) == null) throw new Fail("Please login first");
        if (!rating.matches("[1-5]")) throw new Fail("Please select a rating from 1 to 5");
        JsonObject stored = new JsonObject();
        stored.addProperty(idField, id);
        stored.addProperty("user_id", userId);
        stored.addProperty("rating", rating);
        stored.addProperty("review", review);
        stored.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        db.getAsJsonArray(table).add(stored);
        return ok("Thanks for your review", null);
    }

    /** The target's reviews, newest first, one page of REVIEW_PAGE_SIZE as data[0].review. */
    private JsonObject reviewList(String table, String idField, String id) {
        String page = e("page");
        e("app_id");
        e("user_id");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject review : table(table)) {
            if (!s(review, idField).equals(id)) continue;
            JsonObject user = find("users", "user_id", s(review, "user_id"));
            JsonObject item = new JsonObject();
            item.addProperty("review", s(review, "review"));
            item.addProperty("name", user == null ? "" : s(user, "name"));
            item.addProperty("created_at", s(review, "created_at"));
            item.addProperty("user_profile", user == null ? "" : s(user, "image"));
            item.addProperty("rating", s(review, "rating"));
            items.add(item);
        }
        Collections.reverse(items);
        return paged(items, REVIEW_PAGE_SIZE, page, "No review found", "review");
    }

    private JsonObject addMedia() {
        String appId = e("app_id"), userId = e("user_id"), type = e("media_type"), name = e("name").trim();
        String description = e("description").trim(), stateName = e("state"), languageName = e("language");
        String logo = p("logo"), links = p("media_detail");
        need(find("apps", "app_id", appId), "This app is not registered");
        need(find("users", "user_id", userId), "Please login first");
        JsonObject state = need(find("states", "state_name", stateName), "Please select a state");
        JsonObject language = need(find("languages", "language", languageName), "Please select a language");
        if (!type.matches("[123]") || name.isEmpty() || description.isEmpty()) throw new Fail(INVALID);
        JsonArray details = new JsonArray();
        try {
            for (JsonElement element : JsonParser.parseString(links).getAsJsonArray()) {
                JsonObject link = element.getAsJsonObject();
                if (s(link, "name").isEmpty() || s(link, "url").isEmpty()) throw new Fail(INVALID);
                JsonObject detail = new JsonObject();
                detail.addProperty("name", s(link, "name"));
                detail.addProperty("url", s(link, "url"));
                details.add(detail);
            }
        } catch (RuntimeException e) {
            throw new Fail(INVALID);
        }
        if (details.size() == 0) throw new Fail("Please add at least one link");
        JsonObject media = new JsonObject();
        media.addProperty("media_id", nextId("media", "media_id"));
        media.addProperty("name", name);
        media.addProperty("media_type", type);
        media.addProperty("state_id", s(state, "state_id"));
        media.addProperty("language_id", s(language, "language_id"));
        media.addProperty("logo", logo.isEmpty() ? "" : "data:image/jpeg;base64," + logo);
        media.addProperty("description", description);
        media.add("media_detail", details);
        db.getAsJsonArray("media").add(media);
        return ok("Media added successfully", null);
    }

    /** One page of items; pages are counted from 1 and "page" holds the page count. */
    private static JsonObject paged(List<JsonObject> items, int size, String pageText, String emptyMsg, String wrap) {
        int pages = (items.size() + size - 1) / size;
        int page;
        try {
            page = Integer.parseInt(pageText.trim());
        } catch (NumberFormatException e) {
            throw new Fail(INVALID);
        }
        if (page < 1 || page > pages) throw new Fail(emptyMsg);
        JsonArray slice = array(items.subList((page - 1) * size, Math.min(page * size, items.size())));
        JsonArray data = slice;
        if (wrap != null) {
            JsonObject holder = new JsonObject();
            holder.add(wrap, slice);
            data = array(List.of(holder));
        }
        JsonObject reply = ok("Success", data);
        reply.addProperty("page", pages);
        return reply;
    }

    /** {average with one decimal or "0", count} of the stored ratings whose idField is in ids. */
    private String[] rating(String table, String idField, Set<String> ids) {
        int count = 0, sum = 0;
        for (JsonObject review : table(table))
            if (ids.contains(s(review, idField))) {
                count++;
                sum += Integer.parseInt(s(review, "rating"));
            }
        String average = count == 0 ? "0" : String.format(Locale.US, "%.1f", (double) sum / count);
        return new String[]{average, String.valueOf(count)};
    }

    /** Decrypted value of a required encrypted form field. */
    private String e(String name) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(p(name))), UTF_8);
        } catch (Fail f) {
            throw f;
        } catch (Exception e) {
            throw new Fail(INVALID);
        }
    }

    /** Value of a required plain form field. */
    private String p(String name) {
        String value = form.get(name);
        if (value == null) throw new Fail(INVALID);
        return value;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                fields.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return fields;
    }

    private List<JsonObject> table(String name) {
        return list(db.getAsJsonArray(name));
    }

    private static List<JsonObject> versions(JsonObject news) {
        return list(news.getAsJsonArray("versions"));
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array) list.add(element.getAsJsonObject());
        return list;
    }

    private JsonObject find(String table, String field, String value) {
        return find(table(table), field, value);
    }

    private static JsonObject find(List<JsonObject> rows, String field, String value) {
        for (JsonObject row : rows)
            if (row.has(field) && s(row, field).equals(value)) return row;
        return null;
    }

    private String nextId(String table, String idField) {
        int max = 0;
        for (JsonObject row : table(table)) max = Math.max(max, Integer.parseInt(s(row, idField)));
        return String.valueOf(max + 1);
    }

    private static <T> T need(T value, String msg) {
        if (value == null) throw new Fail(msg);
        return value;
    }

    private static String s(JsonObject object, String field) {
        return object.get(field).getAsString();
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) array.add(item);
        return array;
    }

    private static JsonObject ok(String msg, JsonElement data) {
        JsonObject reply = fail(msg);
        reply.addProperty("status", "true");
        if (data != null) reply.add("data", data);
        return reply;
    }

    private static JsonObject fail(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "false");
        reply.addProperty("msg", msg);
        return reply;
    }
}
