// Replacement for the app's own HTTP API server, asset host and MQTT server (stand-in, stubs/server):
// a small working server on loopback that answers the paths the app calls from the data it holds.
package com.pelvonor.stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * The contract the app's clients keep with this server:
 * <ul>
 * <li>API host and asset host are both {@code http://127.0.0.1:PORT/}; user/info answers it as
 * {@code domain} and {@code file_domain}, and the MQTT address as {@code chat_server}
 * ({@code tcp://127.0.0.1:M}). A path is appended to the host, e.g. {@code user/info}; double slashes
 * are taken as one, and characters a URI may not hold (such as the "|" of infos) may be sent unencoded.</li>
 * <li>Every path takes GET (query) and POST (form, JSON object body, or multipart for upload/file);
 * query and body parameters are merged, a later value of a key replacing an earlier one. Volley URLs are
 * {@code <apiHost><path>?token=<token>&uid=<uid><query>}, where the caller's query starts with "&amp;"
 * (getApiUserInfo(infos) adds {@code &infos=<infos>}); empty pieces between "&amp;"s are ignored.</li>
 * <li>Sign-in: the {@code token} header or parameter, or {@code Authorization: Bearer <access_token>};
 * user/login answers {@code token} and {@code access_token} (user/login-phone-token, the one-key sign-in,
 * refuses: the operator service behind it can't be had here). The {@code uid}
 * header is not needed; a {@code uid} parameter names another user where a path reads one.
 * {@code lat} and {@code lng} parameters, when both are sent, update the caller's location.</li>
 * <li>Answers are JSON objects with HTTP 200: {@code "status":"ok"} and the fields at the top level
 * (user/info and the sign-in answers) or under {@code data}; a refusal is
 * {@code {"status":"error","err_code":CODE,"err_msg":TEXT}}, e.g. no_login (no or unknown token),
 * no_coin (too few coins; err_msg_detail may name the other user), param_error, no_user, no_auth.
 * Unknown paths answer HTTP 404 with err_code no_api. An answer with {@code redirect} is sent as HTTP 302
 * to that address: pay/channel/CODE of the channels the app opens straight in a web page (aibei, qfwx,
 * shengwx) goes to the order's pay page. Lists page with {@code page} (from 1) and {@code pageSize}.</li>
 * <li>MQTT: each signed-in user subscribes to {@code user/<uid>}; the server publishes that user's events
 * there as JSON text with a {@code type}: chat_to, chat_cancel, chat_refuse, chat_in, chat_start, chat_end,
 * chat_text, gift, coin_chat_rush, chat_accost_pop. A room's events (live_end, mic_list, room_road, and
 * pk_end when its PK is over) go to {@code room/<roomid>}, which room/in names as room_topic.</li>
 * <li>Assets: {@code /assets/...}: files stored by upload/file, and generated stand-ins for the pictures
 * (.png, .jpg, .webp, .gif) and packs (.zip) the data names, e.g. {@code /assets/logo/512.png}.</li>
 * </ul>
 * Start: {@code --port N --mqtt-port M} (0 = a free port; defaults 18080 and 11883); prints
 * {@code STUB-SERVER http=<port> mqtt=<port>} when ready and runs until killed.
 */
public final class StubServer {
    private final HttpServer http;
    private final Front front;
    private final Broker broker;
    private final Store store;
    private final Map<String, Api> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();

    private StubServer(int httpPort, int mqttPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 50);
        front = new Front(httpPort, http.getAddress().getPort());
        broker = new Broker(mqttPort == 0 ? freePort() : mqttPort);
        try (InputStream seed = seed()) {
            store = Store.load(seed, "http://127.0.0.1:" + front.port() + "/", broker);
        }
        AccountApi.register(routes, open);
        ContentApi.register(routes, open);
        ChatApi.register(routes);
        CallApi.register(routes);
        RoomApi.register(routes);
        RoomApi.startPks(store);
        Squads.register(routes);
        Dynamics.register(routes);
        Groups.register(routes);
        MainApi.register(routes, open);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.start();
    }

    public static StubServer start(int httpPort, int mqttPort) throws IOException {
        return new StubServer(httpPort, mqttPort);
    }

    /** The port the app talks to (the HttpServer itself listens on another loopback port behind it). */
    public int httpPort() {
        return front.port();
    }

    public int mqttPort() {
        return broker.port;
    }

    public void stop() {
        try {
            front.stop();
        } catch (IOException ignored) {
            // already closed
        }
        http.stop(0);
        broker.stop();
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    /** seed.json beside this class on the class path, else stubs/server/data/seed.json under the working directory. */
    private static InputStream seed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("seed.json");
        return in != null ? in : new FileInputStream(new File("stubs/server/data/seed.json"));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
            if (Assets.isAsset(path)) {
                Object[] asset;
                synchronized (store) {
                    asset = Assets.get(store, path);
                }
                if (asset == null) send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(exchange, 200, (String) asset[0], (byte[]) asset[1]);
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            Map<String, String> fileNames = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            readBody(exchange, params, files, fileNames);
            JSONObject answer;
            int status = 200;
            synchronized (store) {
                try {
                    answer = dispatch(exchange, path, params, files, fileNames);
                } catch (Fail fail) {
                    answer = new JSONObject(true).fluentPut("status", "error").fluentPut("err_code", fail.code)
                            .fluentPut("err_msg", fail.getMessage());
                    if (fail.extra != null) answer.putAll(fail.extra);
                    if (fail.code.equals("no_api")) status = 404;
                }
            }
            String redirect = answer.getString("redirect");
            if (redirect != null) exchange.getResponseHeaders().set("Location", redirect);
            send(exchange, redirect != null ? 302 : status, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=utf-8", new JSONObject(true).fluentPut("status", "error")
                    .fluentPut("err_code", "server_error").fluentPut("err_msg", String.valueOf(e)).toJSONString()
                    .getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject dispatch(HttpExchange exchange, String path, Map<String, String> params,
                                Map<String, byte[]> files, Map<String, String> fileNames) {
        Api api = routes.get(path);
        List<String> parts = Arrays.asList(path.split("/"));
        if (api == null && parts.size() > 2) {
            api = routes.get(parts.get(0) + "/" + parts.get(1));
            path = parts.get(0) + "/" + parts.get(1);
            params.put("_tail", String.join("/", parts.subList(2, parts.size())));
        }
        if (api == null) throw new Fail("no_api", "no such path");
        String token = header(exchange, "token", params.getOrDefault("token", ""));
        String bearer = header(exchange, "Authorization", "");
        String accessToken = bearer.startsWith("Bearer ") ? bearer.substring(7).trim() : params.getOrDefault("access_token", "");
        JSONObject me = store.signedIn(token, accessToken);
        if (me == null && !open.contains(path)) throw new Fail("no_login", store.config.getString("no_login_text"));
        if (me != null) {
            me.put("is_online", 1);
            me.put("last_active_time", System.currentTimeMillis() / 1000);
            try {
                double lat = Double.parseDouble(params.getOrDefault("lat", ""));
                double lng = Double.parseDouble(params.getOrDefault("lng", ""));
                me.put("lat", lat);
                me.put("lng", lng);
            } catch (NumberFormatException ignored) {
                // no location sent
            }
        }
        return api.handle(new Req(path, params, files, fileNames, store, me));
    }

    private static String header(HttpExchange exchange, String name, String fallback) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    /** key=value pairs joined by "&"; a value that is not well %-encoded is taken as it stands. */
    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!key.isEmpty()) into.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    private static void readBody(HttpExchange exchange, Map<String, String> params, Map<String, byte[]> files,
                                 Map<String, String> fileNames) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (body.length == 0) return;
        String type = header(exchange, "Content-Type", "").toLowerCase();
        if (type.startsWith("multipart/form-data")) {
            String boundary = header(exchange, "Content-Type", "").replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
            Multipart.parse(body, boundary, params, files, fileNames);
        } else if (type.contains("json") || (body[0] == '{' && !type.contains("urlencoded"))) {
            JSONObject json = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            for (Map.Entry<String, Object> e : json.entrySet()) {
                Object value = e.getValue();
                if (value != null) params.put(e.getKey(), value instanceof String ? (String) value : JSON.toJSONString(value));
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // one request per connection (see Front): clients must not keep the connection for another
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = 18080;
        int mqttPort = 11883;
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[++i]);
            else if (args[i].equals("--mqtt-port")) mqttPort = Integer.parseInt(args[++i]);
        }
        StubServer server;
        try {
            server = start(port, mqttPort);
        } catch (Exception e) {
            // the broker's threads would keep a failed start running: it ends, so its caller sees why
            e.printStackTrace();
            System.exit(1);
            return;
        }
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("STUB-SERVER http=" + server.httpPort() + " mqtt=" + server.mqttPort());
        System.out.flush();
        Thread.currentThread().join();
    }
}
