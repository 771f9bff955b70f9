/*
 * Stand-in for the Jamendo API v3.0 (a server that can't be had here): a small HTTP server on
 * 127.0.0.1 that answers tracks/, albums/, artists/, playlists/ and playlists/tracks/ from its own
 * data file, jamendo.json. It filters tracks (id, search, album_id, artist_id, tags) and
 * playlists (id), orders, pages (limit, "all", offset, headers.next pointing back at itself) and
 * joins like Jamendo, answers in Jamendo's shape, and refuses a request without client_id. Tests
 * and the start run it in-process and point AppData.api at base().
 */
package jamendo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class JamendoServer {
    private final HttpServer server;
    private final JSONObject data;
    /** Every request path and query received, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public static JamendoServer start() throws IOException, JSONException {
        return new JamendoServer();
    }

    private JamendoServer() throws IOException, JSONException {
        try (InputStream in = JamendoServer.class.getResourceAsStream("/jamendo.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v3.0/", this::handle);
        server.start();
    }

    /** The API base that AppData.api takes. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v3.0/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/v3.0/".length());
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(path + "?" + query);
        byte[] body;
        int status = 200;
        try {
            body = answer(path, query == null ? "" : query).toString(2).getBytes(StandardCharsets.UTF_8);
        } catch (JSONException | RuntimeException e) {
            status = 404;
            body = ("{\"error\":\"" + e.getMessage() + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String path, String query) throws JSONException {
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        JSONObject headers = new JSONObject();
        JSONObject reply = new JSONObject().put("headers", headers);
        if (params.getOrDefault("client_id", "").isEmpty()) {
            headers.put("status", "failed").put("code", 5).put("error_message", "Your credential is not authorized.");
            return reply.put("results", new JSONArray());
        }
        List<JSONObject> found;
        switch (path.replaceAll("/$", "")) {
            case "tracks": found = tracks(params); break;
            case "albums": found = albums(); break;
            case "artists": found = artists(); break;
            case "playlists": found = playlists(params, false); break;
            case "playlists/tracks": found = playlists(params, true); break;
            default: throw new IllegalArgumentException("no such method: " + path);
        }
        String order = params.get("order");
        if (order != null) {
            sort(found, order);
        }
        int offset = params.containsKey("offset") ? Integer.parseInt(params.get("offset")) : 0;
        String limitParam = params.getOrDefault("limit", "10");
        int limit = limitParam.equals("all") ? found.size() : Integer.parseInt(limitParam);
        List<JSONObject> page = found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()));
        params.put("offset", String.valueOf(offset + limit));
        StringBuilder next = new StringBuilder(base()).append(path).append('?');
        for (Map.Entry<String, String> p : params.entrySet()) {
            next.append(p.getKey()).append('=').append(java.net.URLEncoder.encode(p.getValue(), StandardCharsets.UTF_8)).append('&');
        }
        headers.put("status", "success").put("code", 0).put("error_message", "").put("warnings", "")
                .put("results_count", page.size()).put("next", next.substring(0, next.length() - 1));
        JSONArray results = new JSONArray();
        for (JSONObject o : page) {
            // the counters only order the results; Jamendo shows them only on request
            o.remove("order_key");
            results.put(o);
        }
        return reply.put("results", results);
    }

    private List<JSONObject> tracks(Map<String, String> params) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = data.getJSONArray("tracks");
        for (int i = 0; i < all.length(); i++) {
            JSONObject t = all.getJSONObject(i);
            JSONObject album = find("albums", t.getString("album_id"));
            JSONObject artist = find("artists", t.getString("artist_id"));
            List<String> tags = new ArrayList<>();
            for (String group : new String[]{"genres", "instruments", "vartags"}) {
                JSONArray g = t.getJSONArray(group);
                for (int k = 0; k < g.length(); k++) {
                    tags.add(g.getString(k));
                }
            }
            String text = (t.getString("name") + " " + album.getString("name") + " " + artist.getString("name") + " " + tags)
                    .toLowerCase(Locale.ROOT);
            if (!matches(params.get("id"), t.getString("id"))
                    || !matches(params.get("album_id"), t.getString("album_id"))
                    || !matches(params.get("artist_id"), t.getString("artist_id"))
                    || !contains(text, params.get("search"))
                    || !hasTags(tags, params.get("tags"))) {
                continue;
            }
            JSONObject out = track(t, album, artist);
            if ("musicinfo".equals(params.get("include"))) {
                JSONObject tagInfo = new JSONObject().put("genres", t.getJSONArray("genres"))
                        .put("instruments", t.getJSONArray("instruments")).put("vartags", t.getJSONArray("vartags"));
                out.put("musicinfo", new JSONObject().put("tags", tagInfo));
            }
            found.add(out.put("order_key", t));
        }
        return found;
    }

    /**
     * The image and audio links point back at this server, which has no media: a request without
     * client_id gets a JSON failure with status 200, not the picture or MP3 that Jamendo serves.
     */
    private JSONObject track(JSONObject t, JSONObject album, JSONObject artist) throws JSONException {
        return new JSONObject().put("id", t.getString("id")).put("name", t.getString("name"))
                .put("duration", t.getInt("duration")).put("artist_id", artist.getString("id"))
                .put("artist_name", artist.getString("name")).put("album_id", album.getString("id"))
                .put("album_name", album.getString("name")).put("releasedate", t.getString("releasedate"))
                .put("license_ccurl", t.getString("license_ccurl"))
                .put("image", base() + "images/albums/" + album.getString("id") + ".jpg")
                .put("audio", base() + "audio/" + t.getString("id") + ".mp3");
    }

    /**
     * Every album is returned whatever the query, and artists() does the same, unlike Jamendo's
     * albums/ and artists/ methods, which filter by id, name and more.
     */
    private List<JSONObject> albums() throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = data.getJSONArray("albums");
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = all.getJSONObject(i);
            JSONObject artist = find("artists", a.getString("artist_id"));
            found.add(new JSONObject().put("id", a.getString("id")).put("name", a.getString("name"))
                    .put("releasedate", a.getString("releasedate")).put("artist_id", artist.getString("id"))
                    .put("artist_name", artist.getString("name"))
                    .put("image", base() + "images/albums/" + a.getString("id") + ".jpg").put("order_key", a));
        }
        return found;
    }

    private List<JSONObject> artists() throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = data.getJSONArray("artists");
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = all.getJSONObject(i);
            found.add(new JSONObject().put("id", a.getString("id")).put("name", a.getString("name"))
                    .put("joindate", a.getString("joindate"))
                    .put("image", base() + "images/artists/" + a.getString("id") + ".jpg").put("order_key", a));
        }
        return found;
    }

    /** playlists/, or with withTracks playlists/tracks/, whose results carry each playlist's tracks. */
    private List<JSONObject> playlists(Map<String, String> params, boolean withTracks) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = data.getJSONArray("playlists");
        for (int i = 0; i < all.length(); i++) {
            JSONObject p = all.getJSONObject(i);
            if (!matches(params.get("id"), p.getString("id"))) {
                continue;
            }
            JSONObject out = new JSONObject().put("id", p.getString("id")).put("name", p.getString("name"))
                    .put("creationdate", p.getString("creationdate")).put("user_name", p.getString("user_name"));
            if (withTracks) {
                JSONArray tracks = new JSONArray();
                JSONArray ids = p.getJSONArray("tracks");
                for (int k = 0; k < ids.length(); k++) {
                    JSONObject t = find("tracks", ids.getString(k));
                    tracks.put(track(t, find("albums", t.getString("album_id")), find("artists", t.getString("artist_id")))
                            .put("position", String.valueOf(k + 1)));
                }
                out.put("tracks", tracks);
            }
            found.add(out.put("order_key", p));
        }
        return found;
    }

    private JSONObject find(String table, String id) throws JSONException {
        JSONArray all = data.getJSONArray(table);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("id").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        throw new JSONException("no " + table + " " + id);
    }

    /** An id filter takes one value or several joined by "+" (a space once decoded). */
    private static boolean matches(String filter, String value) {
        if (filter == null) {
            return true;
        }
        for (String f : filter.trim().split("[ +]+")) {
            if (f.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** A search matches when every word of it stands in the text. */
    private static boolean contains(String text, String search) {
        if (search == null) {
            return true;
        }
        for (String word : search.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** A tags filter matches tracks that have every tag it names, in any case. */
    private static boolean hasTags(List<String> tags, String filter) {
        if (filter == null) {
            return true;
        }
        for (String f : filter.trim().split("[ +]+")) {
            boolean has = false;
            for (String tag : tags) {
                has |= tag.equalsIgnoreCase(f);
            }
            if (!has) {
                return false;
            }
        }
        return true;
    }

    /**
     * Orders by a field of the data: popularity, downloads and listens counters run from the
     * highest, other fields from the lowest; a "_desc" or "_asc" ending says which way.
     */
    private static void sort(List<JSONObject> found, String order) {
        boolean desc = order.endsWith("_desc") || !order.endsWith("_asc") && order.matches("(popularity|downloads|listens).*");
        String field = order.replaceAll("_(desc|asc)$", "");
        found.sort((a, b) -> {
            Object x = a.optJSONObject("order_key").opt(field);
            Object y = b.optJSONObject("order_key").opt(field);
            if (x == null || y == null) {
                throw new IllegalArgumentException("unknown order: " + order);
            }
            int c = x instanceof Number ? Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue())
                    : x.toString().compareTo(y.toString());
            return desc ? -c : c;
        });
    }
}
