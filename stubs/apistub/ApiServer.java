// Stand-in for the app's backend (the server behind http://*.example/app/<action>.action), which
// can't be had: a small working server on this machine. Requests reach it through the standard
// http.proxyHost / http.proxyPort properties that the app's client follows. It speaks the app's
// protocol (encrypted parameters, token, two-layer answer with encrypted values) and keeps its own
// state in ApiState, seeded from seed.json beside it. Settings: stub.port (0 picks a free port),
// stub.seed (the data file).
package apistub;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ParamEncryptor;

public final class ApiServer {

    private static final List<String> PLAIN = Arrays.asList("method", "token", "version", "os");

    private static final ParamEncryptor CIPHER = new ParamEncryptor();

    public final ApiState state;

    private final HttpServer server;

    public ApiServer(int port, File seed) throws IOException {
        state = new ApiState(JSONObject.parseObject(new String(Files.readAllBytes(seed.toPath()),
                StandardCharsets.UTF_8)));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the server with the settings stub.port and stub.seed. */
    public static ApiServer start() throws IOException {
        ApiServer api = new ApiServer(Integer.getInteger("stub.port", 0),
                new File(System.getProperty("stub.seed", "stubs/apistub/seed.json")));
        api.server.start();
        return api;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static String encrypt(String value) {
        return CIPHER.encrypt(value);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json;charset=UTF-8";
        if (path.startsWith("/pic/")) {
            File picture = new File(state.pictureDir, path.substring(5));
            if (!picture.isFile()) {
                reply(exchange, 404, new byte[0], type);
                return;
            }
            body = Files.readAllBytes(picture.toPath());
            type = "image/png";
        } else if (path.startsWith("/app/") && path.endsWith(".action")) {
            body = answer(path.substring(5, path.length() - 7), exchange.getRequestURI().getRawQuery())
                    .toJSONString().getBytes(StandardCharsets.UTF_8);
        } else {
            reply(exchange, 404, new byte[0], type);
            return;
        }
        reply(exchange, 200, body, type);
    }

    private static void reply(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The outer layer of every answer around the inner one that ApiState gives. */
    JSONObject answer(String action, String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    String name = URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8);
                    // the client's URL re-encoding leaves '+' of the Base64 values as it is
                    String value = URLDecoder.decode(pair.substring(eq + 1).replace("+", "%2B"),
                            StandardCharsets.UTF_8);
                    params.put(name, PLAIN.contains(name) ? value : CIPHER.decryptValue(value));
                }
            }
        }
        JSONObject outer = new JSONObject();
        String method = params.get("method");
        if (method == null || !md5(method + ".TOKEN_SALT").equals(params.get("token"))) {
            outer.put("code", "401");
            outer.put("success", false);
            outer.put("msg", "非法请求");
            return outer;
        }
        JSONObject inner;
        synchronized (state) {
            inner = state.call(action + "." + method, params);
        }
        if (inner == null) {
            outer.put("code", "404");
            outer.put("success", false);
            outer.put("msg", "未知接口：" + action + "." + method);
            return outer;
        }
        outer.put("code", "200");
        outer.put("success", true);
        outer.put("msg", "ok");
        outer.put("data", inner);
        return outer;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
