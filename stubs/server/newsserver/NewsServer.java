/*
 * Stand-in for the news server (coastnews.example, news-portal.example), which can't be had: the
 * JDK's HTTP server answering the app's requests from the sample data in stubs/news.json. The app
 * reaches it through the JVM's HTTP proxy settings (http.proxyHost / http.proxyPort), so the URLs
 * in the code stay as they are.
 */
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsServer {

    /** Registration ids POSTed to admin/pages/register.php, in order. */
    public final List<String> registrations = Collections.synchronizedList(new ArrayList<String>());
    private final JSONObject data;
    private final byte[] image;
    private final HttpServer server;

    /** Serves on 127.0.0.1:port (0 picks a free port) until stop(). */
    public NewsServer(int port) throws IOException, JSONException {
        data = new JSONObject(Files.readString(Paths.get("stubs/news.json")));
        image = Files.readAllBytes(Paths.get("stubs/placeholder.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8), "text/plain");
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = params(exchange.getRequestURI().getRawQuery());
        if (path.startsWith("/images/")) {
            send(exchange, 200, image, "image/png");
            return;
        }
        JSONArray answer = new JSONArray();
        switch (path) {
        case "/mobile/news_all.php":
            int limit = Integer.parseInt(q.get("limit"));
            for (JSONObject news : select("news", "catid", q.get("catid"))) {
                if (answer.length() < limit) answer.put(news);
            }
            break;
        case "/mobile/menu.php":
            answer = data.getJSONArray("menu");
            break;
        case "/mobile/mobile_ads.php":
            for (JSONObject ad : select("ads", "id", q.get("id"))) {
                // the image asked for fits the screen type
                String url = ad.getString("url");
                answer.put(new JSONObject(ad.toString()).put("url", url.isEmpty() ? url : url + "?typ=" + q.get("typ")));
            }
            break;
        case "/mobile/nation.php":
            answer = new JSONArray(select("news", "id", q.get("news_id")));
            break;
        case "/mobile/search_all.php":
            // the app sends spaces as hyphens
            String words = q.get("news").replace('-', ' ').trim().toLowerCase();
            for (JSONObject news : select("news", null, null)) {
                if ((news.getString("title") + " " + news.getString("text")).toLowerCase().contains(words)) {
                    answer.put(news);
                }
            }
            break;
        case "/mobile/comments.php":
            answer = new JSONArray(select("comments", "news_id", q.get("news_id")));
            break;
        case "/admin/pages/register.php":
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String regId = params(body).get("regId");
            if (!"POST".equals(exchange.getRequestMethod()) || regId == null || regId.isEmpty()) {
                send(exchange, 400, new byte[0], "text/plain");
                return;
            }
            registrations.add(regId);
            send(exchange, 200, "1".getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        default:
            send(exchange, 404, new byte[0], "text/plain");
            return;
        }
        send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    /** The entries of the data's array whose key equals value (all of them when key is null). */
    private List<JSONObject> select(String array, String key, String value) throws JSONException {
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray all = data.getJSONArray(array);
        for (int i = 0; i < all.length(); i++) {
            JSONObject entry = all.getJSONObject(i);
            if (key == null || entry.getString(key).equals(value)) found.add(entry);
        }
        return found;
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<String, String>();
        if (query == null) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
