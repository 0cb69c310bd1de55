/*
 * Stand-in for the api server behind HttpClient.BASE_URL (api.php), which can't be had here: an
 * HTTP server on 127.0.0.1 that answers the four methods HomeServices posts from the records in
 * api-data.json, checks each request's sign with VerifyUtils.getSign(method, timestamp), answers in
 * the {code, message, data} envelope that BaseResponse reads, and serves the images under img/.
 * Point the app at it with the system property HttpClient.BASE_URL_PROPERTY set to start()'s URL.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mirevio.commonlib.utils.VerifyUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {
    private static String sBaseUrl;
    private final JsonObject mData;
    private final String mBaseUrl;

    private ApiServer(JsonObject data, String baseUrl) {
        mData = data;
        mBaseUrl = baseUrl;
    }

    /**
     * Starts the server once (on a free port) and returns its base URL, e.g. http://127.0.0.1:PORT/
     */
    public static synchronized String start() throws IOException {
        if (sBaseUrl == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            String baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            JsonObject data;
            try (InputStream in = ApiServer.class.getResourceAsStream("api-data.json")) {
                data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            }
            final ApiServer api = new ApiServer(data, baseUrl);
            server.createContext("/api.php", exchange -> api.answer(exchange));
            server.createContext("/img/", exchange -> api.image(exchange));
            server.start();
            sBaseUrl = baseUrl;
        }
        return sBaseUrl;
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        JsonObject response = handle(form);
        send(exchange, 200, "application/json; charset=utf-8", response.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject handle(Map<String, String> form) {
        String method = form.get("method");
        String timestamp = form.get("timestamp");
        if (method == null || timestamp == null || !timestamp.matches("\\d+")
                || !VerifyUtils.getSign(method, Long.parseLong(timestamp)).equals(form.get("sign"))) {
            return envelope(401, "签名错误", null);
        }
        switch (method) {
            case "showImg":
                return envelope(200, "ok", list(mData.getAsJsonArray("news")));
            case "showImg_top":
                return envelope(200, "ok", list(mData.getAsJsonArray("top")));
            case "get_picture_detail":
                for (JsonArray records : new JsonArray[]{mData.getAsJsonArray("top"), mData.getAsJsonArray("news")}) {
                    for (JsonElement record : records) {
                        if (record.getAsJsonObject().get("id").getAsString().equals(form.get("id"))) {
                            return envelope(200, "ok", withImageUrl(record.getAsJsonObject()));
                        }
                    }
                }
                return envelope(404, "新闻不存在", null);
            case "find_handing":
                for (JsonElement record : mData.getAsJsonArray("handings")) {
                    JsonObject handing = record.getAsJsonObject().deepCopy();
                    if (handing.get("index").getAsString().equals(form.get("index"))) {
                        if (!handing.remove("password").getAsString().equals(form.get("password"))) {
                            return envelope(403, "查询密码错误", null);
                        }
                        return envelope(200, "ok", handing);
                    }
                }
                return envelope(404, "索引号不存在", null);
            default:
                return envelope(400, "未知方法", null);
        }
    }

    /**
     * The list answer: total (as a string) and resData, image paths made into this server's URLs.
     */
    private JsonObject list(JsonArray records) {
        JsonArray resData = new JsonArray();
        for (JsonElement record : records) {
            resData.add(withImageUrl(record.getAsJsonObject()));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", String.valueOf(resData.size()));
        data.add("resData", resData);
        return data;
    }

    private JsonObject withImageUrl(JsonObject record) {
        JsonObject copy = record.deepCopy();
        copy.addProperty("url", mBaseUrl + record.get("url").getAsString());
        return copy;
    }

    private static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        envelope.add("data", data);
        return envelope;
    }

    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/img/".length());
        InputStream in = name.matches("[\\w.-]+") ? ApiServer.class.getResourceAsStream("img/" + name) : null;
        if (in == null) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        try (InputStream image = in) {
            send(exchange, 200, "image/png", readAll(image));
        }
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
