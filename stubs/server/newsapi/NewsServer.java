/*
 * Stand-in for the news server at http://news-api.example/, which can't be had here. It serves
 * every endpoint that Utility and MainActivity name from its data file news.json, the images that
 * the data names from images/, and keeps the tokens and feedback that are posted to it.
 * Runs and tests point news-api.example at this machine with -Djdk.net.hosts.file=stubs/server/hosts;
 * it listens on port 80 (-Dnews.port to change) and serves the files of -Dnews.dir (stubs/server).
 */
package newsapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves JSON lists, HTML pages and PNG images from the one JSON file read at construction, and
 * records posted form fields. start builds a single instance per class loader, registers every
 * path on a JDK HttpServer and keeps the instance in running, so later calls return the same
 * object without binding the port again. List paths return one array of the data, filtered by an
 * optional cat_id query value; page paths match the last path segment against an id field; image
 * paths read a file of that name from images/. Form paths parse a multipart body and answer status
 * 1, adding to tokens or feedback, only when every named field is non-blank. Those two public
 * lists are synchronized, so callers can read what was posted.
 */
public class NewsServer {

    private static NewsServer running;

    public final List<String> tokens = Collections.synchronizedList(new ArrayList<String>());
    public final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final File dir;
    private final JSONObject data;

    private NewsServer(File dir) throws IOException, JSONException {
        this.dir = dir;
        this.data = new JSONObject(new String(Files.readAllBytes(new File(dir, "news.json").toPath()), StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("News server stand-in listening on port " + Integer.getInteger("news.port", 80));
    }

    /** Starts the server once in this class loader and returns it. */
    public static synchronized NewsServer start() throws IOException, JSONException {
        if (running == null) {
            NewsServer news = new NewsServer(new File(System.getProperty("news.dir", "stubs/server")));
            HttpServer server = HttpServer.create(new InetSocketAddress(Integer.getInteger("news.port", 80)), 0);
            news.list(server, "/api_slides", "slides");
            news.list(server, "/api_news_list", "news");
            news.list(server, "/api_programs", "programs");
            news.list(server, "/api_shedule", "categories");
            news.list(server, "/api_districts", "districts");
            news.list(server, "/api_schedulefilter", "news");
            news.list(server, "/api_scheduleVideofilter", "programs");
            server.createContext("/api_token", news.form("token"));
            server.createContext("/api_feedback", news.form("subject", "message"));
            server.createContext("/images/", news.image());
            server.createContext("/news/", news.page("news", "ns_unique_no", "ns_title", "ns_content"));
            server.createContext("/districts/", news.page("districts", "disid", "dis_name", "dis_about"));
            server.start();
            running = news;
        }
        return running;
    }

    /** Answers a GET with one array of the data; a cat_id in the query keeps that category's items. */
    private void list(HttpServer server, String path, final String key) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String catId = query(exchange).get("cat_id");
                JSONArray all = data.optJSONArray(key), chosen = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    JSONObject item = all.optJSONObject(i);
                    if (catId == null || catId.equals(item.optString("cat_id"))) {
                        chosen.put(item);
                    }
                }
                send(exchange, 200, "application/json; charset=utf-8", chosen.toString());
            }
        });
    }

    /** Stores a posted multipart form whose fields are all filled; answers status 1 or 0. */
    private HttpHandler form(final String... fields) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> got = multipart(exchange);
                JSONObject answer = new JSONObject();
                try {
                    for (String field : fields) {
                        if (got.get(field) == null || got.get(field).trim().isEmpty()) {
                            answer.put("status", "0").put("status_message", field + " is missing");
                            send(exchange, 200, "application/json; charset=utf-8", answer.toString());
                            return;
                        }
                    }
                    if (fields[0].equals("token")) {
                        tokens.add(got.get("token"));
                        answer.put("status", "1").put("status_message", "Token saved, thank you");
                    } else {
                        feedback.add(got);
                        answer.put("status", "1").put("status_message", "Thank you for your feedback on \"" + got.get("subject") + "\"");
                    }
                } catch (JSONException e) {
                    throw new IOException(e);
                }
                send(exchange, 200, "application/json; charset=utf-8", answer.toString());
            }
        };
    }

    private HttpHandler image() {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(new File(dir, "images"), new File(exchange.getRequestURI().getPath()).getName());
                if (!file.isFile()) {
                    send(exchange, 404, "text/plain", "no such image");
                    return;
                }
                byte[] bytes = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        };
    }

    /** A plain web page of the item of data[key] whose idField is the last part of the path. */
    private HttpHandler page(final String key, final String idField, final String titleField, final String textField) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String id = new File(exchange.getRequestURI().getPath()).getName();
                JSONArray all = data.optJSONArray(key);
                for (int i = 0; i < all.length(); i++) {
                    JSONObject item = all.optJSONObject(i);
                    if (id.equals(item.optString(idField))) {
                        send(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>" + item.optString(titleField)
                                + "</h1><p>" + item.optString(textField) + "</p></body></html>");
                        return;
                    }
                }
                send(exchange, 404, "text/plain", "no such page");
            }
        };
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> values = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return values;
    }

    /** The text fields of a multipart/form-data body, by name. */
    private static Map<String, String> multipart(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return fields;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        String raw = new String(body.toByteArray(), StandardCharsets.ISO_8859_1);
        for (String part : raw.split(boundary)) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) {
                continue;
            }
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            fields.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                    new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
