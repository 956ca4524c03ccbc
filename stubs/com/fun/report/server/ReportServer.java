package com.fun.report.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the report server (ReportSdk.SERVER_URL), run in-process by tests on 127.0.0.1; the system
 * property report.server.url points the SDK at getUrl(). It keeps the events of /adtrack batches, gives each
 * install its attribution on /einit, answers /ibu for the tokens marked as ibu users, /status with the status
 * it holds, and /upgrade with the published release when it is newer than the caller's version, whose apk it serves.
 */
public class ReportServer {
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();
    public final Set<String> ibuTokens = ConcurrentHashMap.newKeySet();
    public final Map<String, JSONObject> installs = new ConcurrentHashMap<>();
    public volatile boolean down;
    public volatile int statusType;
    public volatile String statusContent;
    private volatile JSONObject release;
    private volatile byte[] apk;
    private final HttpServer server;

    public ReportServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void publish(int versionCode, String versionName, String content, int force, byte[] apkBytes) throws JSONException {
        apk = apkBytes;
        release = new JSONObject().put("appvc", versionCode).put("appvn", versionName).put("content", content)
                .put("force", force).put("url", getUrl() + "/apk/" + versionName + ".apk");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (down) {
            send(exchange, 503, new byte[0]);
        } else if (path.startsWith("/apk/")) {
            send(exchange, 200, apk);
        } else {
            try {
                JSONObject response = new JSONObject().put("ret", 200);
                JSONObject data = answer(path, query, body);
                if (data != null) {
                    response.put("data", data);
                }
                send(exchange, 200, response.toString().getBytes(StandardCharsets.UTF_8));
            } catch (JSONException | RuntimeException e) {
                send(exchange, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private JSONObject answer(String path, Map<String, String> query, String body) throws JSONException {
        switch (path) {
            case "/adtrack":
                JSONArray batch = new JSONArray(body);
                for (int i = 0; i < batch.length(); i++) {
                    events.add(batch.getJSONObject(i));
                }
                return new JSONObject().put("count", batch.length());
            case "/einit":
                return installs.computeIfAbsent(query.get("a_code"), code -> attribution(query));
            case "/ibu":
                return new JSONObject().put("result", ibuTokens.contains(query.get("tk")) ? 1 : 0);
            case "/status":
                return new JSONObject().put("type", statusType).put("content", statusContent);
            case "/upgrade":
                JSONObject newer = release;
                return newer != null && newer.getInt("appvc") > Integer.parseInt(query.get("appv")) ? newer : null;
            default:
                throw new IllegalArgumentException("unknown path " + path);
        }
    }

    // 新安装按上报的渠道归因
    private JSONObject attribution(Map<String, String> query) {
        try {
            return new JSONObject().put("ma", "ma" + (installs.size() + 1)).put("channel", query.get("channel"))
                    .put("cpid", "").put("aid", "").put("cid", "").put("content", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
