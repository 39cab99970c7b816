// Stands in for the game SDK's account server: an in-memory HTTP server for tests and the example.
package com.bytedance.ttgame.sdk.module.server;

import com.bytedance.ttgame.base.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Accounts, tokens, succession codes, bindings and device sessions live in memory. Requests name
 * the account by the field or query param "token" (or the header "x-tt-token" on passport paths).
 */
public class AccountServer {

    public static class ConnectInfo {
        public int user_type;
        public long puid;
        public String nickname, avatar_url = "";
    }

    public static class Device {
        public String device_id, device_name;
    }

    public static class Account {
        public long userId, ttUserId;
        public int userType;
        public String token, nickname, avatarUrl = "", mobile = "", email = "";
        public final List<ConnectInfo> connectInfos = new ArrayList<>();
        public String successionId, successionCode;
        public final List<Device> devices = new ArrayList<>();
    }

    private static final Gson GSON = new Gson();
    private static final Set<String> PATHS = new HashSet<>(Arrays.asList(
            "gsdk/server_time", "sdk/account/token_login", "sdk/succession/create", "sdk/succession/query",
            "sdk/succession/change", "sdk/succession/login", "passport/account/switch", "passport/user/info",
            "sdk/bind/do_v3", "sdk/bind/unbind", "sdk/bind/do", "sdk/mobile/change", "sdk/account/logon_device",
            "sdk/account/logout_v2", "sdk/email/send_code", "sdk/email/bind", "sdk/account/log_off",
            "sdk/bind/visitor_bind"));

    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> lastRequests = new HashMap<>();
    private final Map<String, Integer> counts = new HashMap<>();
    private final AtomicLong logIds = new AtomicLong();
    private long nextUserId = 1001, nextDevice = 1, nextPuid = 1, clockOffset;
    private Long fixedTime; // set: a frozen server clock, in seconds
    private Integer pendingCode; // set: the next request answers this code and pendingMessage
    private String pendingMessage;
    private HttpServer server;
    private ExecutorService executor;
    private int port;

    /** Binds 127.0.0.1 on a free port. */
    public synchronized AccountServer start() {
        bind(0);
        return this;
    }

    public synchronized String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** Stops at once; the state stays. */
    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** Binds the same port again, keeping the state. */
    public synchronized void restart() {
        stop();
        bind(port);
    }

    public synchronized Account addAccount(int userType, String nickname) {
        Account a = new Account();
        a.userId = nextUserId++;
        a.ttUserId = a.userId + 500000;
        a.userType = userType;
        a.nickname = nickname;
        a.token = UUID.randomUUID().toString();
        accounts.put(a.userId, a);
        return a;
    }

    public synchronized Account account(long userId) {
        return accounts.get(userId);
    }

    /** Gives the account a new token; the old one is refused from now on. Returns the new token. */
    public synchronized String expireToken(long userId) {
        Account a = accounts.get(userId);
        if (a == null) {
            throw new IllegalArgumentException("no account " + userId);
        }
        a.token = UUID.randomUUID().toString();
        return a.token;
    }

    /** Freezes the server clock at these seconds. */
    public synchronized void setServerTime(long seconds) {
        fixedTime = seconds;
    }

    public synchronized void advanceTime(long seconds) {
        if (fixedTime != null) {
            fixedTime += seconds;
        } else {
            clockOffset += seconds;
        }
    }

    /** The next request answers this code and message, with no data. */
    public synchronized void failNext(int code, String message) {
        pendingCode = code;
        pendingMessage = message;
    }

    /** The next request asks for a verification: code 1105 "verification required". */
    public synchronized void requireVerification() {
        failNext(BaseResponse.SHARK_PROCESSING_CODE, "verification required");
    }

    /** Fields and query params of the last request to this path, or null if none came. */
    public synchronized Map<String, String> lastRequest(String path) {
        Map<String, String> p = lastRequests.get(strip(path));
        return p == null ? null : new LinkedHashMap<>(p);
    }

    public synchronized int requestCount(String path) {
        return counts.getOrDefault(strip(path), 0);
    }

    private void bind(int wantedPort) {
        try {
            // On Linux and macOS the JDK opens the listening channel with SO_REUSEADDR set, so a
            // restart takes the same port again at once.
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), wantedPort), 0);
            s.createContext("/", this::handle);
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "account-server");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(executor);
            s.start();
            server = s;
            port = s.getAddress().getPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (type == null || type.contains("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String path = strip(ex.getRequestURI().getPath());
            JsonObject reply = answer(path, params, ex.getRequestHeaders().getFirst("x-tt-token"));
            int status = 200;
            if (reply == null) {
                status = 404;
                reply = envelope(404, "not found", null);
            }
            byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.getResponseHeaders().set("x-tt-logid", String.valueOf(logIds.incrementAndGet()));
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    /** The reply for a request, or null for an unknown path. */
    private synchronized JsonObject answer(String path, Map<String, String> p, String headerToken) {
        if (!PATHS.contains(path)) {
            return null;
        }
        lastRequests.put(path, p);
        counts.merge(path, 1, Integer::sum);
        if (pendingCode != null) {
            JsonObject o = envelope(pendingCode, pendingMessage, null);
            pendingCode = null;
            pendingMessage = null;
            return o;
        }
        switch (path) {
            case "gsdk/server_time": {
                JsonObject d = new JsonObject();
                d.addProperty("timestamp", fixedTime != null ? fixedTime
                        : System.currentTimeMillis() / 1000 + clockOffset);
                return ok(d);
            }
            case "sdk/succession/login":
                for (Account a : accounts.values()) {
                    if (a.successionId != null && a.successionId.equals(p.get("succession_id"))
                            && a.successionCode != null && a.successionCode.equals(p.get("succession_code"))) {
                        return ok(login(a));
                    }
                }
                return envelope(1201, "wrong succession code", null);
            case "passport/account/switch":
                return switchAccount(p.get("tt_user_id"));
            case "sdk/bind/visitor_bind": {
                Account a = accounts.get(parseLong(p.get("visitor_id")));
                if (a == null || a.userType != 1) {
                    return envelope(1501, "not a visitor", null);
                }
                a.userType = (int) parseLong(p.get("user_type"));
                a.connectInfos.add(connectInfo(a.userType, nextPuid++, a.nickname));
                return ok(json(a));
            }
        }
        String token = p.get("token");
        if (token == null && path.startsWith("passport/")) {
            token = headerToken;
        }
        Account a = byToken(token);
        if (a == null) {
            return envelope(1001, "invalid token", null);
        }
        switch (path) {
            case "sdk/account/token_login":
                return ok(login(a));
            case "sdk/succession/create":
                a.successionId = "SC" + a.userId;
                a.successionCode = p.get("succession_code");
                return ok(succession(a));
            case "sdk/succession/query":
                return a.successionId == null ? envelope(1202, "no succession code", null) : ok(succession(a));
            case "sdk/succession/change":
                if (a.successionId == null) {
                    return envelope(1202, "no succession code", null);
                }
                a.successionCode = p.get("succession_code");
                return ok(succession(a));
            case "sdk/bind/do_v3":
            case "sdk/bind/unbind": {
                int type = (int) parseLong(p.get("user_type"));
                a.connectInfos.removeIf(c -> c.user_type == type);
                if (path.equals("sdk/bind/do_v3")) {
                    a.connectInfos.add(connectInfo(type, parseLong(p.get("puid")), p.get("nickname")));
                }
                return ok(json(a));
            }
            case "sdk/bind/do":
            case "sdk/mobile/change":
                a.mobile = p.get("mobile");
                return ok(json(a));
            case "sdk/account/logon_device": {
                JsonObject d = new JsonObject();
                d.add("devices", GSON.toJsonTree(a.devices));
                return ok(d);
            }
            case "sdk/account/logout_v2":
                return a.devices.removeIf(d -> d.device_id.equals(p.get("device_id")))
                        ? ok(new JsonObject()) : envelope(1401, "device not found", null);
            case "sdk/email/send_code":
                return ok(new JsonObject());
            case "sdk/email/bind":
                a.email = p.get("email");
                return ok(json(a));
            case "sdk/account/log_off":
                accounts.remove(a.userId);
                return ok(new JsonObject());
            default: // passport/user/info
                return ok(json(a));
        }
    }

    private JsonObject switchAccount(String ttUserId) {
        boolean found = accounts.values().stream().anyMatch(a -> String.valueOf(a.ttUserId).equals(ttUserId));
        JsonObject o = new JsonObject();
        JsonObject d = new JsonObject();
        o.addProperty("message", found ? "success" : "account not found");
        d.addProperty("error_code", found ? 0 : 1301);
        o.add("data", d);
        if (found) {
            return o;
        }
        JsonObject e = new JsonObject();
        e.addProperty("errorCode", 1301);
        e.addProperty("errorMsg", "account not found");
        e.addProperty("detailErrorCode", 0);
        e.addProperty("detailErrorMsg", "");
        o.add("detailErrorInfo", e);
        return o;
    }

    /** A login keeps the token and opens one device session. */
    private JsonObject login(Account a) {
        Device d = new Device();
        long n = nextDevice++;
        d.device_id = "device-" + n;
        d.device_name = "Device " + n;
        a.devices.add(d);
        return json(a);
    }

    private Account byToken(String token) {
        for (Account a : accounts.values()) {
            if (a.token.equals(token)) {
                return a;
            }
        }
        return null;
    }

    private static ConnectInfo connectInfo(int type, long puid, String nickname) {
        ConnectInfo c = new ConnectInfo();
        c.user_type = type;
        c.puid = puid;
        c.nickname = nickname;
        return c;
    }

    private static JsonObject succession(Account a) {
        JsonObject d = new JsonObject();
        d.addProperty("succession_id", a.successionId);
        d.addProperty("succession_code", a.successionCode);
        return d;
    }

    private static JsonObject json(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", a.userId);
        o.addProperty("ttUserId", a.ttUserId);
        o.addProperty("userType", a.userType);
        o.addProperty("token", a.token);
        o.addProperty("nickname", a.nickname);
        o.addProperty("avatarUrl", a.avatarUrl);
        o.addProperty("mobile", a.mobile);
        o.addProperty("email", a.email);
        o.add("connect_infos", GSON.toJsonTree(a.connectInfos));
        return o;
    }

    private static JsonObject ok(JsonObject data) {
        return envelope(0, "success", data);
    }

    private static JsonObject envelope(int code, String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static long parseLong(String s) {
        try {
            return s == null ? -1 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String strip(String path) {
        return path.replaceFirst("^/+", "");
    }
}
