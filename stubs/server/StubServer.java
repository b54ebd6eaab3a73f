/*
 * Stand-in for the app's API server: a small local HTTP server (JDK HttpServer + Gson) that answers
 * the app's calls (paths in android.ApiConstants) from the files in data/ (config.json,
 * cartoons.json, images/). Users, unlock codes and reports are kept in memory. It listens on
 * 127.0.0.1 only. Run: StubServer [port (8917)] [data dir (stubs/server/data)].
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class StubServer {

    /**
     * Code answered by unlock_code when the code is not the last one issued to the user.
     */
    public static final int CODE_INVALID = 4100;

    /**
     * String values starting with this are paths under the data dir; answers make them absolute.
     */
    private static final String IMAGES = "images/";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer http;
    private final JsonObject config;
    private final JsonArray cartoons;
    private final File imageDir;
    private final int unlockTotal;
    private final Map<String, User> users = new HashMap<String, User>();
    private final JsonArray reports = new JsonArray();
    private final Random random = new Random();
    private int nextUserId = 10001;

    /**
     * The state kept per device id.
     */
    private static class User {
        String userid;
        String code;
        int done;
    }

    private StubServer(int port, File dataDir) throws IOException {
        config = readJson(new File(dataDir, "config.json")).getAsJsonObject();
        cartoons = readJson(new File(dataDir, "cartoons.json")).getAsJsonArray();
        unlockTotal = config.get("unlock_total").getAsInt();
        imageDir = new File(dataDir, "images");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        // No executor is set, so every exchange runs on the server's one dispatcher thread.
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    dispatch(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
    }

    /**
     * Starts a server on 127.0.0.1; port 0 picks a free port.
     */
    public static StubServer start(int port, String dataDir) throws IOException {
        StubServer server = new StubServer(port, new File(dataDir));
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8917;
        String dataDir = args.length > 1 ? args[1] : "stubs/server/data";
        StubServer server = start(port, dataDir);
        System.out.println("Stub server listening on http://127.0.0.1:" + server.getPort() + "/");
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/" + IMAGES)) {
            sendImage(exchange, path.substring(IMAGES.length() + 1));
            return;
        }
        // API calls post a form; the reports send their fields in the query.
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        params.putAll(parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        JsonElement data;
        switch (path) {
            case "/api/config":
                data = config(user(params));
                break;
            case "/api/post_config":
                data = postConfig(user(params));
                break;
            case "/api/unlock_code":
                if (!useCode(user(params), params.get("code"))) {
                    String msg = config.getAsJsonObject("texts").get("vip_free_invalid").getAsString();
                    sendJson(exchange, envelope(CODE_INVALID, msg, JsonNull.INSTANCE));
                    return;
                }
                data = new JsonObject();
                break;
            case "/api/unlock":
                data = unlockStep(user(params));
                break;
            case "/api/recommends":
                data = recommends(params);
                break;
            case "/api/chapters":
                data = chapters(params.get("id"));
                break;
            case "/api/ad_event":
            case "/api/uv_report":
                data = report(path.substring(1), params);
                break;
            case "/api/reports":
                data = reports.deepCopy();
                break;
            default:
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + getPort();
        }
        sendJson(exchange, envelope(0, "", absolute(data, "http://" + host + "/")));
    }

    /**
     * The user of the request's device_id (missing: ""), made with the next user id on first use.
     */
    private User user(Map<String, String> params) {
        String deviceId = params.containsKey("device_id") ? params.get("device_id") : "";
        User user = users.get(deviceId);
        if (user == null) {
            user = new User();
            user.userid = String.valueOf(nextUserId++);
            users.put(deviceId, user);
        }
        return user;
    }

    private JsonObject config(User user) {
        JsonObject data = config.deepCopy();
        data.remove("unlock_total");
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("userid", user.userid);
        userInfo.addProperty("nickname", "游客" + user.userid);
        userInfo.addProperty("avatar", IMAGES + "avatar.png");
        // No billing here: the user is never VIP.
        userInfo.addProperty("is_book_vip", "0");
        data.add("user_info", userInfo);
        data.add("unlock", unlock(user));
        return data;
    }

    /**
     * The first ad_stream entry with a fresh single-use unlock code in is_click.
     */
    private JsonObject postConfig(User user) {
        JsonObject data = config.getAsJsonObject("ad_config").getAsJsonArray("ad_stream")
                .get(0).getAsJsonObject().deepCopy();
        user.code = Long.toHexString(random.nextLong());
        data.addProperty("is_click", user.code);
        return data;
    }

    /**
     * True when the code is the last one issued to the user; it is then used up.
     */
    private boolean useCode(User user, String code) {
        if (user.code == null || !user.code.equals(code)) {
            return false;
        }
        user.code = null;
        return true;
    }

    private JsonObject unlockStep(User user) {
        user.done = Math.min(user.done + 1, unlockTotal);
        return unlock(user);
    }

    private JsonObject unlock(User user) {
        JsonObject data = new JsonObject();
        data.addProperty("click_ad", String.valueOf(user.done));
        data.addProperty("up", user.done >= unlockTotal ? "1" : "0");
        data.addProperty("total", String.valueOf(unlockTotal));
        return data;
    }

    /**
     * The cartoons of the type (all of them without one), page (from 1) of size; past the end an
     * empty list.
     */
    private JsonArray recommends(Map<String, String> params) {
        int page = parseInt(params.get("page"), 1);
        int size = parseInt(params.get("size"), 12);
        JsonArray list = new JsonArray();
        int index = 0;
        for (JsonElement element : cartoons) {
            JsonObject cartoon = element.getAsJsonObject();
            String type = params.get("type");
            if (type != null && !type.isEmpty() && !cartoon.get("type").getAsString().equals(type)) {
                continue;
            }
            if (index >= (page - 1) * size && index < page * size) {
                JsonObject item = cartoon.deepCopy();
                item.remove("chapters");
                list.add(item);
            }
            index++;
        }
        return list;
    }

    private JsonArray chapters(String id) {
        for (JsonElement element : cartoons) {
            JsonObject cartoon = element.getAsJsonObject();
            if (cartoon.get("id").getAsString().equals(id) && cartoon.has("chapters")) {
                return cartoon.getAsJsonArray("chapters").deepCopy();
            }
        }
        return new JsonArray();
    }

    /**
     * Keeps an ad event or UV report: its path, the decoded data JSON and the other query fields.
     */
    private JsonObject report(String path, Map<String, String> params) {
        JsonObject report = new JsonObject();
        report.addProperty("path", path);
        String data = params.remove("data");
        report.add("data", data == null ? JsonNull.INSTANCE : JsonParser.parseString(data));
        report.add("params", GSON.toJsonTree(params));
        reports.add(report);
        System.out.println("report " + GSON.toJson(report));
        return new JsonObject();
    }

    private void sendImage(HttpExchange exchange, String name) throws IOException {
        File file = new File(imageDir, name);
        if (name.contains("/") || !file.isFile()) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".gif") ? "image/gif" : "image/png";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.add("data", data);
        return body;
    }

    /**
     * Turns every string value that is a relative image path into a URL on this server.
     */
    private static JsonElement absolute(JsonElement element, String base) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                entry.setValue(absolute(entry.getValue(), base));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, absolute(array.get(i), base));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()
                && element.getAsString().startsWith(IMAGES)) {
            return new JsonPrimitive(base + element.getAsString());
        }
        return element;
    }

    private static void sendJson(HttpExchange exchange, JsonObject body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * Decodes "a=1&b=2" (UTF-8, form encoding) into a map kept in order; null gives an empty map.
     */
    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static JsonElement readJson(File file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
