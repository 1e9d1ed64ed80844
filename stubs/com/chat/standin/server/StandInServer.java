/*
 * Stand-in for the app's server (the HTTP API on Api.httpDomain and Api.imDomain, and the chat
 * socket on Api.socketDomain), on 127.0.0.1, state kept in memory (StandInStore).
 *
 * start(port): HTTP on port (0 = any free port), the socket on port + 1 (or any free port when port
 * is 0); start(httpPort, socketPort) picks both. httpPort()/socketPort() and httpUrl()/socketUrl()
 * report what was bound. Both hosts of the app (http and im/"poseidon") are served by the one HTTP
 * port. Every request must carry the signature/auth headers HeaderUtils computes (keys: see
 * StandInSigning). Envelope: {"code":1 = success,"msg","status","data"}; refusals use code -1,
 * an unknown or expired token code -93 (the app's forced-logout code).
 * SMS codes are not sent anywhere: they are printed and readable with issuedCode(mobile).
 */
package com.chat.standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** Code of a successful answer. */
    public static final int CODE_OK = 1;
    /** Code of a refused request (wrong code, wrong password, bad input). */
    public static final int CODE_REFUSED = -1;
    /** Code of an unknown or expired token; the app logs out on it. */
    public static final int CODE_TOKEN_EXPIRED = -93;

    private static final String HOST = "127.0.0.1";

    private final StandInStore store = new StandInStore();
    private final StandInUploads uploads = new StandInUploads(store);
    private final StandInSigning signing;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Entry> routes = new HashMap<>();
    private HttpServer http;
    private StandInSocketServer socket;

    public StandInServer() {
        this(StandInSigning.fromSettings());
    }

    public StandInServer(StandInSigning signing) {
        this.signing = signing;
        registerRoutes();
    }

    // ------------------------------------------------------------------ lifecycle

    /** Starts HTTP on port (0 = any free port) and the socket on port + 1 (any free port when 0); returns the HTTP port. */
    public synchronized int start(int port) {
        return start(port, port == 0 ? 0 : port + 1);
    }

    /** Starts HTTP on httpPort and the socket on socketPort (0 = any free port); returns the HTTP port. */
    public synchronized int start(int httpPort, int socketPort) {
        if (http != null) {
            throw new IllegalStateException("already started");
        }
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), httpPort), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::handle);
        http.createContext("/" + FILES, this::handleFile);
        http.createContext("/" + SYRODEX, this::handleSyroDex);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        socket = new StandInSocketServer(new InetSocketAddress(HOST, socketPort), store);
        try {
            socket.startAndWait();
        } catch (RuntimeException e) {
            http.stop(0);
            http = null;
            socket = null;
            throw e;
        }
        return httpPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
            http = null;
        }
        if (socket != null) {
            try {
                socket.stop(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            socket = null;
        }
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int socketPort() {
        return socket.boundPort();
    }

    /** What Api.httpDomain / Api.imDomain should be: http://127.0.0.1:port/ */
    public String httpUrl() {
        return "http://" + HOST + ":" + httpPort() + "/";
    }

    /** What Api.socketDomain should be: ws://127.0.0.1:port/ */
    public String socketUrl() {
        return "ws://" + HOST + ":" + socketPort() + "/";
    }

    public StandInStore store() {
        return store;
    }

    /** The SMS code last issued for the number and still good (what the SMS would carry), or null. */
    public String issuedCode(String mobile) {
        return store.issuedCode(mobile);
    }

    /** java com.chat.standin.server.StandInServer [httpPort [socketPort]] */
    public static void main(String[] args) throws InterruptedException {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer server = new StandInServer();
        if (args.length > 1) {
            server.start(httpPort, Integer.parseInt(args[1]));
        } else {
            server.start(httpPort);
        }
        System.out.println("StandInServer http " + server.httpUrl() + " socket " + server.socketUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private interface Route {
        Object handle(Call call);
    }

    private static final class Entry {
        final boolean login;
        final Route route;

        Entry(boolean login, Route route) {
            this.login = login;
            this.route = route;
        }
    }

    /** A successful answer whose envelope carries more top-level fields beside data. */
    private static final class Answer {
        final Object data;
        final Map<String, Object> extra;

        Answer(Object data, Map<String, Object> extra) {
            this.data = data;
            this.extra = extra;
        }
    }

    /** A refusal answered with code and msg. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its parameters (query string and form/JSON body merged), token and user. */
    private static final class Call {
        final Map<String, String> params;
        final String token;
        StandInStore.User user;

        Call(Map<String, String> params, String token) {
            this.params = params;
            this.token = token;
        }

        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        /** The first non-empty of the named parameters. */
        String param(String... names) {
            for (String name : names) {
                String v = param(name);
                if (!v.isEmpty()) {
                    return v;
                }
            }
            return "";
        }

        String required(String name, String what) {
            String v = param(name);
            if (v.isEmpty()) {
                throw new Fail(CODE_REFUSED, what);
            }
            return v;
        }
    }

    private void route(String path, boolean login, Route route) {
        routes.put(path, new Entry(login, route));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            // Uploads to the bucket carry no app signature.
            if (uploads.put(exchange, path)) {
                return;
            }
            String refusal = signing.check(name -> exchange.getRequestHeaders().getFirst(name));
            if (refusal != null) {
                reply(exchange, 200, envelope(CODE_REFUSED, "request check failed: " + refusal, null));
                return;
            }
            Entry entry = routes.get(path);
            if (entry == null) {
                reply(exchange, 404, envelope(404, "not served by the stand-in server: " + path, null));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            parseBody(exchange, params);
            String token = exchange.getRequestHeaders().getFirst("token");
            if (token == null || token.isEmpty()) {
                token = params.get("token");
            }
            Call call = new Call(params, token == null ? "" : token);
            call.user = store.userByToken(call.token);
            if (entry.login && call.user == null) {
                throw new Fail(CODE_TOKEN_EXPIRED, "登录已过期，请重新登录");
            }
            Object data = entry.route.handle(call);
            if (data instanceof Answer) {
                Map<String, Object> body = envelope(CODE_OK, "success", ((Answer) data).data);
                body.putAll(((Answer) data).extra);
                reply(exchange, 200, body);
            } else {
                reply(exchange, 200, envelope(CODE_OK, "success", data));
            }
        } catch (Fail f) {
            reply(exchange, 200, envelope(f.code, f.getMessage(), f instanceof FailWithData ? ((FailWithData) f).data : null));
        } catch (RuntimeException e) {
            reply(exchange, 500, envelope(500, String.valueOf(e), null));
        } finally {
            exchange.close();
        }
    }

    private Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("status", code == CODE_OK);
        m.put("data", data);
        return m;
    }

    private void reply(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseBody(HttpExchange exchange, Map<String, String> into) throws IOException {
        byte[] bytes = readAll(exchange.getRequestBody());
        if (bytes.length == 0) {
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(bytes, StandardCharsets.UTF_8);
        if (type != null && type.contains("json")) {
            JsonElement element = JsonParser.parseString(body);
            if (element.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    into.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else if (type != null && type.contains("x-www-form-urlencoded")) {
            parseForm(body, into);
        } else if (type != null && type.contains("multipart/form-data")) {
            parseMultipart(type, body, into);
        }
    }

    /** The text fields of a multipart/form-data body (file parts are skipped). */
    private static void parseMultipart(String type, String body, Map<String, String> into) {
        int boundaryAt = type.indexOf("boundary=");
        if (boundaryAt < 0) {
            return;
        }
        String boundary = "--" + type.substring(boundaryAt + "boundary=".length()).replace("\"", "").trim();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headersEnd < 0 || nameAt < 0 || nameAt > headersEnd || part.substring(0, headersEnd).contains("filename=")) {
                continue;
            }
            String value = part.substring(headersEnd + 4);
            into.put(part.substring(nameAt + 6, part.indexOf('"', nameAt + 6)),
                    value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ answers

    /** A user as the app's UserInfoEntity reads it; token/chatToken only for the user's own login. */
    private Map<String, Object> userInfo(StandInStore.User u, String token, String chatToken) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", u.uid);
        m.put("id", u.uid);
        m.put("nickname", u.nickname);
        m.put("avatar", u.avatar);
        m.put("sex", u.sex);
        m.put("age", 18);
        m.put("intro", u.intro);
        m.put("reg_time", (int) u.regTime);
        m.put("level", 1);
        m.put("identity", 0);
        m.put("vip_uid", 0);
        m.put("noble_id", 0);
        m.put("noble_level", 0);
        m.put("medal", "");
        m.put("mounts_alias", "");
        m.put("zuowei", "");
        m.put("speak", "");
        m.put("pn_score", 0);
        m.put("fans_num", 0);
        m.put("follows_num", 0);
        m.put("login_status", 1);
        m.put("self_room_id", 0);
        m.put("data_completeness", u.sex.equals("0") ? 0 : 100);
        if (token != null) {
            m.put("mobile", u.mobile);
            m.put("token", token);
            m.put("chat_token", chatToken);
            m.put("is_new_user", u.newUser ? 1 : 0);
            m.put("need_real_name", 0);
            m.put("realname_status", 0);
            m.put("realname_switch", 0);
            m.put("is_pay", 0);
            m.put("diamond", "0");
            m.put("money", "0");
            m.put("is_first_facebook", "0");
            m.put("first_recharge", "0");
        }
        return m;
    }

    private Map<String, Object> login(StandInStore.User user) {
        String[] session = store.openSession(user);
        return userInfo(user, session[0], session[1]);
    }

    /** The site key app_type_config gives for the hCaptcha challenge. */
    private static final String HCAPTCHA_SITE_KEY = "standin-site-key";

    /** An SMS code is sent only with the token of a passed hCaptcha challenge. */
    private static void requireCaptcha(Call call) {
        // Only the parameter's presence is checked: any non-empty h-captcha-response passes, and
        // the token is never sent to hCaptcha to be verified.
        if (call.param("h-captcha-response").isEmpty()) {
            throw new Fail(CODE_REFUSED, "请先完成人机验证");
        }
    }

    private StandInStore.User target(Call call, String... names) {
        StandInStore.User target = store.user(call.param(names));
        if (target == null) {
            throw new Fail(CODE_REFUSED, "用户不存在");
        }
        return target;
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    private static final String[][] COUNTRIES = {
            {"us", "US", "United States", "1"},
            {"gb", "GB", "United Kingdom", "44"},
            {"cn", "CN", "中国", "86"},
            {"in", "IN", "India", "91"},
            {"id", "ID", "Indonesia", "62"},
            {"ph", "PH", "Philippines", "63"},
            {"sa", "SA", "Saudi Arabia", "966"},
            {"ae", "AE", "United Arab Emirates", "971"},
    };

    private void registerRoutes() {
        // ---- start
        route("pw/app/api/v2/app_type_config.json", false, call -> map(
                "agora_app_id", "",
                "api_url", httpUrl(),
                "app_start_backup_url", new ArrayList<>(),
                "backup_url_by_ip", "",
                "chat_url", socketUrl(),
                "fast_url", "",
                "growingio_project_id", "",
                "growingio_url_scheme", "",
                // The resource host (uploaded files, files/...): the app appends "/" + path to it.
                "resource_url", "http://" + HOST + ":" + httpPort(),
                "hcaptcha_id", HCAPTCHA_SITE_KEY,
                "hcaptcha_hdhdhd", "",
                "network_monitoring", new ArrayList<>(),
                "timestamp", (int) (System.currentTimeMillis() / 1000),
                "show_fb", 1,
                "activity_url", "",
                "source_limit_size", 0));
        route("pw/app/api/v2/app_start.json", false, call -> {
            if (!call.token.isEmpty() && call.user == null) {
                throw new Fail(CODE_TOKEN_EXPIRED, "登录已过期，请重新登录");
            }
            Map<String, Object> m = map(
                    "binsw", 0,
                    "app_slide", splashAds(),
                    "newer_push", new ArrayList<>(),
                    "need_real_name", "0",
                    "live_state", "0",
                    "is_first_facebook", 0,
                    "app_api_url", httpUrl(),
                    "app_websocket_url", socketUrl(),
                    "app_resource_url", httpUrl(),
                    "app_version", appVersion());
            if (call.user != null) {
                m.put("token", call.token);
                m.put("chat_token", store.chatTokenOf(call.token));
                m.put("user_info", userInfo(call.user, call.token, store.chatTokenOf(call.token)));
            }
            return m;
        });
        // A logged-in user opening an invite link is bound to its pid_code
        route("pw/app/api/v6/bd_invite/open_to_bind_bd.json", true, call -> {
            store.bindPidCode(call.user, call.required("pid_code", "邀请码无效"));
            return null;
        });
        // The push registration of the logged-in user (removeJpush drops it)
        route("pw/app/api/v1/bindJpush.json", true, call -> {
            call.user.pushRegistration = call.required("registration_id", "registration_id missing");
            return null;
        });

        // ---- account
        route("api/v1.sms/bind_code", false, call -> {
            String mobile = call.required("mobile", "请输入手机号");
            requireCaptcha(call);
            String code = store.issueCode(mobile);
            System.out.println("[StandInServer] SMS code for +" + call.param("area_num") + " " + mobile + ": " + code);
            return "";
        });
        route("api/v1.sms/find_psd_sms", false, call -> {
            String mobile = call.required("mobile", "请输入手机号");
            requireCaptcha(call);
            if (store.userByMobile(mobile) == null) {
                throw new Fail(CODE_REFUSED, "该手机号未注册");
            }
            String code = store.issueCode(mobile);
            System.out.println("[StandInServer] SMS code for +" + call.param("area_num") + " " + mobile + ": " + code);
            return "";
        });
        route("pw/app/api/v4/before/pwd.json", false, call -> {
            StandInStore.User u = store.userByMobile(call.param("phone", "mobile"));
            return map("hasPwd", u != null && u.hasPassword() ? 1 : 2, "void_status", 0, "risk_login", 0,
                    "is_exist", u != null ? 1 : 0);
        });
        route("pw/app/api/v4/before/riskLogin.json", false, call -> "");
        route("pw/app/api/v2/mobileLogin.json", false, call -> {
            String mobile = call.required("mobile", "请输入手机号");
            if (!store.checkCode(mobile, call.param("message_code"))) {
                throw new Fail(CODE_REFUSED, "验证码错误");
            }
            store.spendCode(mobile);
            StandInStore.User u = store.userByMobile(mobile);
            if (u == null) {
                u = store.createUser(call.param("area_num"), mobile, "");
            }
            store.bindPidCode(u, call.param("pid_code"));
            return login(u);
        });
        route("pw/app/api/v1/doLogin.json", false, call -> {
            StandInStore.User u = "7".equals(call.param("login_type"))
                    ? store.user(call.param("login_uid"))
                    : store.userByMobile(call.param("username"));
            String password = call.param("password");
            if (u == null || !u.hasPassword() || !u.password.equals(password)) {
                throw new Fail(CODE_REFUSED, "账号或密码错误");
            }
            store.bindPidCode(u, call.param("pid_code"));
            return login(u);
        });
        route("pw/app/api/v4/before/verify.json", false, call -> {
            if (!store.checkCode(call.param("phone", "mobile"), call.param("code", "message_code"))) {
                throw new Fail(CODE_REFUSED, "验证码错误");
            }
            return "";
        });
        route("pw/app/api/v1/find_psd.json", false, call -> {
            String mobile = call.required("mobile", "请输入手机号");
            StandInStore.User u = store.userByMobile(mobile);
            if (u == null) {
                throw new Fail(CODE_REFUSED, "该手机号未注册");
            }
            if (!store.checkCode(mobile, call.param("message_code", "code"))) {
                throw new Fail(CODE_REFUSED, "验证码错误");
            }
            u.password = call.required("password", "请输入密码");
            store.spendCode(mobile);
            return "";
        });
        Route noThirdParty = call -> {
            throw new Fail(CODE_REFUSED, "this sign-in method is not available on the stand-in server");
        };
        // The platform's token (Facebook, Google) or the account a TikTok auth code was
        // issued to (its part before the first dot, as TikTok's token exchange would answer)
        // stands for the identity; seen first it makes a new user, seen again it logs that user in
        route("pw/app/api/v1/thirdLogin.json", false, call -> {
            // No platform is asked about the value: any non-empty token or code with any non-empty
            // sns_platform logs in, or creates, the user the store ties to that pair.
            String identity = call.param("access_token", "code");
            if (call.param("sns_platform").equals("tiktok")) {
                identity = identity.split("\\.")[0];
            }
            if (call.param("sns_platform").isEmpty() || identity.isEmpty()) {
                throw new Fail(CODE_REFUSED, "授权失败");
            }
            StandInStore.User u = store.thirdPartyUser(call.param("sns_platform"), identity);
            store.bindPidCode(u, call.param("pid_code"));
            return login(u);
        });
        route("pw/app/api/v2/fastLoginVerify.json", false, noThirdParty);
        route("pw/app/api/v2/fastLogin.json", false, noThirdParty);
        // The code of the device waiting for a link login is bound to the confirming user
        route("pw/app/api/v6/codeBindUser.json", true, call -> {
            store.bindLinkCode(call.required("code", "授权码无效"), call.user.uid);
            return null;
        });
        route("pw/app/api/v2/editInfo.json", true, call -> {
            StandInStore.User u = call.user;
            synchronized (store) {
                String sex = call.param("sex");
                if (sex.equals("1") || sex.equals("2")) {
                    u.sex = sex;
                    u.newUser = false;
                }
                if (!call.param("nickname").isEmpty()) {
                    u.nickname = call.param("nickname");
                }
                if (!call.param("avatar").isEmpty()) {
                    u.avatar = call.param("avatar");
                }
                if (!call.param("country_code").isEmpty()) {
                    u.countryCode = call.param("country_code");
                }
                if (!call.param("invite_code").isEmpty()) {
                    u.inviteCode = call.param("invite_code");
                }
                if (!call.param("password").isEmpty()) {
                    u.password = call.param("password");
                }
                if (!call.param("intro").isEmpty()) {
                    u.intro = call.param("intro");
                }
            }
            return "";
        });
        route("pw/app/api/v3/set_intro.json", true, call -> {
            call.user.intro = call.param("intro");
            return "";
        });
        route("pw/app/api/v5/countryCodeList.json", false, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] c : COUNTRIES) {
                list.add(map("flag", c[0], "code", c[1], "code_name", c[2], "area_code", c[3]));
            }
            return list;
        });
        route("activity/user/referral/bind", true, call -> {
            call.user.inviteCode = call.param("invite_code");
            return "";
        });
        route("pw/app/api/v6/user/recommend_user.json", true, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (StandInStore.User u : store.users()) {
                if (u.uid != call.user.uid && !u.sex.equals("0") && list.size() < 6) {
                    list.add(userInfo(u, null, null));
                }
            }
            return list;
        });
        route("pw/app/api/v1/batch_follow.json", true, call -> {
            for (String uid : call.param("followuids").split(",")) {
                StandInStore.User u = store.user(uid);
                if (u != null && u.uid != call.user.uid) {
                    store.follow(call.user.uid, u.uid);
                }
            }
            return null;
        });
        route("pw/app/api/v1/removeJpush.json", true, call -> {
            call.user.pushRegistration = "";
            return "";
        });

        // ---- chat
        route("app/chat/getUserInfo", true, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String uid : call.param("to_uid").split(",")) {
                StandInStore.User u = store.user(uid);
                if (u != null) {
                    list.add(map("uid", String.valueOf(u.uid), "nickname", u.nickname, "avatar", u.avatar,
                            "level", "1", "noble_level", "0",
                            "is_follow", store.follows(call.user.uid, u.uid) ? 1 : 0, "is_say_hello", 1));
                }
            }
            return map("user_info", list);
        });
        route("app/chat/messageTimeline", true, call -> messageTimeline(call));
        route("app/chat/topList", true, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, String> e : store.pins(call.user.uid).entrySet()) {
                list.add(map("target_id", e.getKey(), "created_at", e.getValue()));
            }
            return map("list", list);
        });
        route("app/remark/list", true, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, String> e : store.remarks(call.user.uid).entrySet()) {
                list.add(map("target_id", e.getKey(), "remark", e.getValue()));
            }
            return map("list", list);
        });
        route("app/chat/onChatCheckUserStatus", true, call -> {
            StandInStore.User target = target(call, "target_id", "to_uid");
            if (store.blocks(target.uid, call.user.uid)) {
                throw new Fail(CODE_REFUSED, "对方已将你拉黑");
            }
            return map();
        });
        route("app/chat/oneChatUserInfo", true, call -> {
            StandInStore.User t = target(call, "target_id");
            boolean following = store.follows(call.user.uid, t.uid);
            return map("pw_uid", String.valueOf(t.uid), "uid", t.uid, "nickname", t.nickname, "avatar", t.avatar,
                    "avatar_frame", "", "sex", Integer.parseInt(t.sex), "age", "18", "intro", t.intro,
                    "is_follow", following, "follow_status", following ? "1" : "0", "is_say_hello", 1,
                    "login_status", StandInSocketServer.isOnline(socket, t.uid) ? "1" : "0", "vip_uid", "0");
        });
        route("app/chat/oneChatOtherInfo", true, call -> {
            target(call, "target_id");
            return map();
        });
        route("app/chat/oneChatOrderInfo", true, call -> {
            target(call, "target_id");
            return map();
        });
        route("user/user_info/photo", true, call -> {
            StandInStore.User t = target(call, "target_id");
            return map("image", t.avatar.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(t.avatar)));
        });
        route("pw/app/api/v1/follow.json", true, call -> {
            StandInStore.User t = target(call, "followuid", "to_uid", "target_id");
            store.follow(call.user.uid, t.uid);
            return 1;
        });
        route("pw/app/api/v1/cancel_follow.json", true, call -> {
            StandInStore.User t = target(call, "followuid", "to_uid", "target_id");
            store.unfollow(call.user.uid, t.uid);
            return "";
        });
        route("pw/app/api/v4/find_boss/first_msg_notice.json", true, call -> map());
        route("pw/app/api/v4/credit/findNewBossChat.json", true, call -> map());
        route("pw/app/api/v2/chat_top.json", true, call -> {
            String targetId = call.required("target_id", "target_id");
            boolean pin = !"2".equals(call.param("type"));
            store.pin(call.user.uid, targetId, pin);
            return map("target_id", targetId, "top_time", pin ? store.pins(call.user.uid).get(targetId) : "0");
        });
        route("pw/app/api/v4/remark_opt.json", true, call -> {
            store.remark(call.user.uid, call.required("target_id", "target_id"), call.param("remark"));
            return "";
        });
        route("pw/app/api/v2/addBlock.json", true, call -> {
            store.block(call.user.uid, target(call, "block_uid").uid);
            return "";
        });
        route("pw/app/api/v2/removeBlock.json", true, call -> {
            store.unblock(call.user.uid, target(call, "block_uid").uid);
            return "";
        });
        route("pw/app/api/v2/chat_top_user_info.json", true, call -> {
            StandInStore.User t = target(call, "target_id");
            return map("target_user_info", map("uid", t.uid, "nickname", t.nickname, "avatar", t.avatar,
                            "sex", Integer.parseInt(t.sex), "age", 18, "vip_uid", 0),
                    "remark", store.remarkOf(call.user.uid, String.valueOf(t.uid)),
                    "black", store.blocks(call.user.uid, t.uid) ? 1 : 0,
                    "chat_top", store.pinned(call.user.uid, String.valueOf(t.uid)) ? 1 : 0);
        });

        // ---- the chat header's profile (UpdateChatUser, when the peer is not stored yet)
        route("user/user_info/infoOfPwPage", true, call -> {
            StandInStore.User t = target(call, "pw_uid");
            return map("pw_info", map("uid", String.valueOf(t.uid), "nickname", t.nickname, "avatar", t.avatar,
                    "sex", t.sex, "age", 18, "intro", t.intro,
                    "login_status", StandInSocketServer.isOnline(socket, t.uid) ? 1 : 0,
                    "is_follow", store.follows(call.user.uid, t.uid)));
        });

        // ---- conversation list and version check: no rooms, no update
        // The official announcements' entry of the list, newest note
        route("pw/app/api/v2/message/official/unread.json", true, call -> {
            List<StandInStore.Official> all = store.officials();
            if (all.isEmpty()) {
                return map();
            }
            StandInStore.Official last = all.get(all.size() - 1);
            return map("notice", map("id", "notice", "unread_num", all.size(), "note", last.note,
                    "dateline", (int) (last.timeMillis / 1000), "nickname", "官方", "avatar", ""));
        });
        route("pw/app/api/v5/msgRoomRecommend.json", true, call -> new ArrayList<>());
        route("pw/app/api/v2/message/batchRead.json", true, call -> "");
        route("pw/app/api/v3/version.json", false, call -> noUpdate());

        // ---- gifts
        route("pw/app/api/v1/gift.json", true, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            if (call.param("type").isEmpty()) {
                for (StandInStore.Gift g : store.gifts()) {
                    list.add(giftBean(g, false));
                }
            }
            return new Answer(list, map("diamond", String.valueOf(call.user.diamond),
                    "gold_bean", String.valueOf(call.user.goldBean), "first_recharge", 0));
        });
        route("pw/app/api/v4/backpackGift.json", true, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (store) {
                for (Map.Entry<String, Integer> e : call.user.backpack.entrySet()) {
                    StandInStore.Gift g = store.gift(e.getKey());
                    if (g != null && e.getValue() > 0) {
                        list.add(giftBean(g, true));
                    }
                }
            }
            return list;
        });
        route("pw/app/api/v4/send_gift.json", true, this::sendGift);

        // ---- uploads: where AmazonS3Uploader puts the files, see StandInUploads
        route("pw/app/api/v4/getYunSavePath.json", true, call -> {
            int num;
            try {
                num = Integer.parseInt(call.param("num"));
            } catch (NumberFormatException e) {
                throw new Fail(CODE_REFUSED, "参数错误");
            }
            return uploads.savePaths(call.user.uid, call.param("uploadType"), num);
        });
        registerRoomRoutes();
        registerMessagingRoutes();
        registerChatGameRoutes();
    }

    /** The published splash ads as AppSlideBeans (one picture, with or without a page to open). */
    private List<Map<String, Object>> splashAds() {
        List<Map<String, Object>> slides = new ArrayList<>();
        for (StandInStore.SplashAd ad : store.splashAds()) {
            slides.add(map("id", ad.id, "title", ad.title, "url", ad.url, "href_path", ad.picture,
                    "nohref_path", ad.picture));
        }
        return slides;
    }

    /** An AppVersionBean offering the store's newest release, or no update while none is published. */
    private Map<String, Object> appVersion() {
        StandInStore.Release r = store.release();
        if (r == null) {
            return noUpdate();
        }
        return map("app_version", r.versionName, "is_forced", false, "min_version", 0, "new_version_code",
                String.valueOf(r.versionCode), "note", r.note, "prompt_type", 1, "url", r.url, "url_md5", "",
                "version_code", r.versionCode);
    }

    /** An AppVersionBean offering no update. */
    private static Map<String, Object> noUpdate() {
        return map("app_version", "6.1.5", "is_forced", false, "min_version", 0, "new_version_code", "",
                "note", "", "prompt_type", 0, "url", "", "url_md5", "", "version_code", 0);
    }

    private static Map<String, Object> giftBean(StandInStore.Gift g, boolean backpack) {
        return map("id", g.id, "name", g.name, "entitle", "", "sort", g.id, "explain", "", "status", "1",
                "icon", "", "icon_path", "", "price", g.price, "sign_in_gift", backpack, "gold_bean", g.goldBean,
                "g_type", g.gType);
    }

    /**
     * Sends a gift: from the backpack (is_rucksack 1), else paid in gold beans (g_type 6, refused
     * with -113 when short) or diamonds (refused with -9 when short), as ChatGiftVM handles.
     */
    private Object sendGift(Call call) {
        StandInStore.User to = target(call, "pw_uid");
        StandInStore.Gift gift = store.gift(call.param("gift_id"));
        if (gift == null) {
            throw new Fail(CODE_REFUSED, "礼物不存在");
        }
        int number;
        try {
            number = Integer.parseInt(call.param("number"));
        } catch (NumberFormatException e) {
            throw new Fail(CODE_REFUSED, "数量错误");
        }
        if (number < 1) {
            throw new Fail(CODE_REFUSED, "数量错误");
        }
        StandInStore.User from = call.user;
        synchronized (store) {
            if ("1".equals(call.param("is_rucksack"))) {
                int have = from.backpack.getOrDefault(gift.id, 0);
                if (have < number) {
                    throw new Fail(CODE_REFUSED, "背包礼物不足");
                }
                from.backpack.put(gift.id, have - number);
            } else if (gift.gType == 6) {
                int cost = gift.goldBean * number;
                if (from.goldBean < cost) {
                    throw new Fail(-113, "金豆不足");
                }
                from.goldBean -= cost;
            } else {
                int cost = gift.price * number;
                if (from.diamond < cost) {
                    throw new Fail(-9, "钻石不足");
                }
                from.diamond -= cost;
            }
            store.recordGift(from.uid, to.uid, gift.id, number);
        }
        return map();
    }

    /**
     * The user's messages above max_chat_id, 50 (limit) a page, each from the user's side: to_uid
     * is the user, send_uid the peer, location 1 received / 2 sent. next_token is the next page's
     * offset, "" on the last page.
     */
    private Object messageTimeline(Call call) {
        long after = 0;
        int offset = 0;
        int limit = 50;
        try {
            after = call.param("max_chat_id").isEmpty() ? 0 : Long.parseLong(call.param("max_chat_id"));
            offset = call.param("nextToken").isEmpty() ? 0 : Integer.parseInt(call.param("nextToken"));
            limit = call.param("limit").isEmpty() ? 50 : Integer.parseInt(call.param("limit"));
        } catch (NumberFormatException e) {
            throw new Fail(CODE_REFUSED, "参数错误");
        }
        int uid = call.user.uid;
        List<StandInStore.Message> all = store.messagesOf(uid, after);
        List<Map<String, Object>> list = new ArrayList<>();
        List<String> unread = new ArrayList<>();
        int end = Math.min(all.size(), offset + limit);
        for (int i = offset; i < end; i++) {
            StandInStore.Message m = all.get(i);
            boolean received = m.toUid == uid;
            synchronized (store) {
                if (received) {
                    m.delivered = true;
                    if (!m.read) {
                        unread.add(String.valueOf(m.sequenceId));
                    }
                }
            }
            list.add(map("msg_type", m.msgType, "message_id", m.messageId, "content", m.content,
                    "sequence_id", m.sequenceId, "location", received ? 1 : 2, "type", m.type,
                    "send_uid", String.valueOf(received ? m.fromUid : m.toUid), "to_uid", String.valueOf(uid),
                    "auto_id", "", "date_time", StandInStore.formatTime(m.timeMillis), "is_say_hello", 1));
        }
        return map("next_token", end < all.size() ? String.valueOf(end) : "",
                "unread_msg_id", unread, "black_list", store.blockedBy(uid), "msg_list", list);
    }

    // ------------------------------------------------------------------ rooms, games, resources,
    // purchases, new-comer bag and banner (rooms, web games, resources, live token, purchase,
    // register gift, home banner)

    /** Static files (resource zips, web game files, H5 pages), as a CDN serves them: no signature. */
    static final String FILES = "files/";
    /** The SyroDex game service (config and event reports), which the app's own signature doesn't reach. */
    private static final String SYRODEX = "syrodex/";

    /** What the SyroDex SDK's "serverUrl" preference should be. */
    public String syroDexUrl() {
        return httpUrl() + SYRODEX;
    }

    private void registerRoomRoutes() {
        route("pw/app/api/v2/getAgoraToken.json", true, call -> map("token", agoraToken(call, "room_id")));
        route("pw/app/api/v2/getConfusionAgoraToken.json", true, call -> map(
                "token", agoraToken(call, "room_id"), "oppToken", agoraToken(call, "opposite_room_id")));
        // The poseidon host answers the token as JSON text.
        route("room/room/getAgoraToken", true, call -> gson.toJson(map("token", agoraToken(call, "room_id"))));
        route("pw/app/api/v4/room/getMatchRoomId.json", true, call -> {
            for (StandInStore.Room room : store.rooms()) {
                if (call.param("type").isEmpty() || room.type.equals(call.param("type"))) {
                    return map("room_id", room.id, "type", room.type);
                }
            }
            throw new Fail(CODE_REFUSED, "暂无可匹配的房间");
        });
        // A live room's CDN play key, good for an hour.
        route("pw/app/api/v5/live/refresh_token.json", true, call -> {
            StandInStore.Room room = room(call, "room_id");
            return map("room_name", room.name, "live_type", 1, "is_banned", 0, "is_punish", 0, "show_state", 1,
                    "volcTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600),
                    "volcSecret", store.issueAgoraToken(room, call.user.uid), "cdnPlayUrl", null);
        });
        route("pw/app/api/v3/resource_list_v2.json", false, call -> {
            Map<String, Object> levels = map("level_1", new ArrayList<>(), "level_2", new ArrayList<>(),
                    "level_3", new ArrayList<>());
            for (StandInStore.ResourcePackage p : store.resourcePackages()) {
                @SuppressWarnings("unchecked")
                List<Object> level = (List<Object>) levels.get("level_" + p.level);
                level.add(map("alias", p.alias, "url", httpUrl() + FILES + p.path, "version", p.version,
                        "type", p.type, "resourceType", "zip", "priority", String.valueOf(p.level),
                        "file_num", p.fileNum, "has_video", 0, "video_url", "", "video_md5", ""));
            }
            levels.put("all_version", store.resourceVersion());
            levels.put("resource_new_list", new ArrayList<>());
            return levels;
        });
        route("pw/app/api/v2/googleConsume.json", true, call -> consumePurchase(call, false));
        route("pw/app/api/v2/googleGoldBeanConsume.json", true, call -> consumePurchase(call, true));
        route("user/new_comer_bag/receive", true, call -> {
            if (!store.receiveNewComerBag(call.user.uid)) {
                throw new Fail(CODE_REFUSED, "新人礼包已领取");
            }
            for (Map.Entry<String, Integer> e : store.newComerBag().entrySet()) {
                store.addToBackpack(call.user.uid, e.getKey(), e.getValue());
            }
            List<Map<String, Object>> rooms = new ArrayList<>();
            for (StandInStore.Room room : store.rooms()) {
                rooms.add(map("room_id", room.id, "id", room.id, "room_owner", String.valueOf(room.ownerUid),
                        "room_name", room.name, "room_type", room.type, "thumb_path", ""));
            }
            return rooms;
        });
        route("pw/app/api/v3/littleGame.json", true, call ->
                map("return_url", httpUrl() + FILES + "little_game/index.html?uid=" + call.user.uid));
    }

    private StandInStore.Room room(Call call, String name) {
        StandInStore.Room room = store.room(call.param(name));
        if (room == null) {
            throw new Fail(CODE_REFUSED, "房间不存在");
        }
        return room;
    }

    private String agoraToken(Call call, String roomParam) {
        return store.issueAgoraToken(room(call, roomParam), call.user.uid);
    }

    /**
     * Delivers a paid order: the purchase token must be one Google Play confirms as paying this
     * user's order (of diamonds or of gold beans; only gold beans on the bean route), and each
     * order is paid once.
     */
    private Object consumePurchase(Call call, boolean goldBeanOnly) {
        StandInStore.Order order = store.order(call.param("order_id"));
        if (order == null || order.uid != call.user.uid || (goldBeanOnly && !order.goldBean)) {
            throw new Fail(CODE_REFUSED, "订单不存在");
        }
        String token = call.param("purchase_token");
        // The purchase token is looked up in the store's own record of paid orders, not checked
        // with Google Play, so only tokens the store links to this exact order id are accepted.
        if (!order.id.equals(store.paidOrderOf(token))) {
            throw new Fail(CODE_REFUSED, "支付凭证无效");
        }
        synchronized (store) {
            if (order.paidWithToken != null) {
                throw new Fail(CODE_REFUSED, "订单已处理");
            }
            order.paidWithToken = token;
            if (order.goldBean) {
                call.user.goldBean += order.amount;
            } else {
                call.user.diamond += order.amount;
            }
        }
        return "";
    }

    private void handleFile(HttpExchange exchange) throws IOException {
        try {
            byte[] bytes = store.file(exchange.getRequestURI().getPath().substring(1 + FILES.length()));
            if (bytes == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The SyroDex game service: GET config?appId=.. answers the game lists signed with the app's
     * key (hex md5 of key + app id + "quantum", "ag-" before it for the active games); report records
     * nothing. An app not registered with the service is answered 404.
     */
    private void handleSyroDex(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1 + SYRODEX.length());
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String appId = params.getOrDefault("appId", "");
            String key = store.gameAppKey(appId);
            if (path.equals("report")) {
                reply(exchange, 200, map());
            } else if (!path.equals("config") || key == null) {
                reply(exchange, 404, map("error", "unknown app or path"));
            } else {
                List<Object> games = new ArrayList<>();
                List<Object> active = new ArrayList<>();
                for (StandInStore.WebGame g : store.webGames()) {
                    (g.active ? active : games).add(map("gameId", g.gameId, "name", g.name, "models", g.models,
                            "path", g.path, "version", "1", "files", g.files));
                }
                String sign = key + appId + "quantum";
                reply(exchange, 200, map("version", "1", "serverUrl", syroDexUrl(),
                        "gameUrl", httpUrl() + FILES + "syrodex/games/", "localUrl", httpUrl() + FILES + "syrodex/local/",
                        "appId", appId, "defaultAuth", map("sign", StandInSigning.md5Hex(sign).toLowerCase(), "games", games),
                        "gameAuth", map("sign", StandInSigning.md5Hex("ag-" + sign).toLowerCase(), "games", active)));
            }
        } finally {
            exchange.close();
        }
    }

    static JsonObject parseObject(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ messaging

    /** The accounts notices come from: each kind is one session on the receiver's side. */
    public static final int NOTIFIER_ADMIN = 10001;
    public static final int NOTIFIER_PRAISED = 10002;
    public static final int NOTIFIER_VISIT = 10003;
    public static final int NOTIFIER_UNION = 10004;
    /** Diamonds it costs to leave a family (union/quitMoney.json). */
    public static final int UNION_QUIT_MONEY = 100;

    private static final String[][] NOTIFIERS = {
            {"admin", "官方提醒"}, {"praised", "互动消息"}, {"visit", "浏览通知"}, {"union", "家族消息"}};

    /**
     * Stores a notice (type admin, praised, visit or union; content a NoticeMessageBean's fields)
     * for the user and pushes it when the user is online; the app fetches it with
     * messageTimeline otherwise.
     */
    private StandInStore.Message notice(int toUid, String type, Map<String, Object> content) {
        int kind = Arrays.asList("admin", "praised", "visit", "union").indexOf(type);
        long now = System.currentTimeMillis();
        content.put("type", type);
        content.put("dateline", now / 1000);
        content.put("date", StandInStore.formatTime(now));
        StandInStore.Message m = store.addNotice(NOTIFIER_ADMIN + kind, toUid, type, gson.toJson(content));
        if (socket != null) {
            socket.pushMessage(m, NOTIFIERS[kind][1], "");
        }
        return m;
    }

    /** A system notice from the back office; showType is what a tap on it does (NoticeMessageActivity). */
    public StandInStore.Message sendAdminNotice(int toUid, int showType, String title, String note) {
        return notice(toUid, "admin", map("show_type", showType, "title", title, "note", note, "relatedid", "0"));
    }

    /** A user likes a post (from the Flutter dynamic pages); its author gets a praise notice, once per user. */
    public boolean praisePost(int fromUid, int postId) {
        StandInStore.Post post = store.post(String.valueOf(postId));
        StandInStore.User from = store.user(fromUid);
        synchronized (store) {
            if (post == null || from == null || !post.praisedBy.add(fromUid)) {
                return false;
            }
        }
        notice(post.uid, "praised", map("show_type", 1, "relatedid", String.valueOf(post.id), "uid", String.valueOf(fromUid),
                "avatar", from.avatar, "title", from.nickname, "note", "赞了你的动态"));
        return true;
    }

    /** A family owner invites a user (from the Flutter family pages); the user gets the invitation notice. */
    public StandInStore.UnionInvite inviteToUnion(int ownerUid, int toUid) {
        StandInStore.Union union = store.unionOf(ownerUid);
        StandInStore.User owner = store.user(ownerUid);
        if (union == null || union.ownerUid != ownerUid || store.user(toUid) == null) {
            throw new IllegalArgumentException("not a family owner or no such user");
        }
        StandInStore.UnionInvite invite = store.inviteToUnion(union.id, toUid);
        notice(toUid, "union", map("show_type", 3, "status", invite.status, "invite_id", String.valueOf(invite.id),
                "union_id", String.valueOf(union.id), "union_name", union.name, "uid", String.valueOf(ownerUid),
                "title", union.name, "note", owner.nickname + " 邀请你加入家族 " + union.name));
        return invite;
    }

    private void unionNotice(int toUid, StandInStore.Union union, int showType, String note) {
        notice(toUid, "union", map("show_type", showType, "union_id", String.valueOf(union.id), "union_name", union.name,
                "title", union.name, "note", note));
    }

    private StandInStore.Union unionOf(Call call) {
        StandInStore.Union union = store.unionOf(call.user.uid);
        if (union == null) {
            throw new Fail(CODE_REFUSED, "你还没有加入家族");
        }
        return union;
    }

    /** A pending invitation addressed to the caller. */
    private StandInStore.UnionInvite pendingInvite(Call call) {
        StandInStore.UnionInvite invite = store.unionInvite(call.param("invite_id"));
        if (invite == null || invite.toUid != call.user.uid) {
            throw new Fail(CODE_REFUSED, "邀请不存在");
        }
        if (!invite.status.equals("0")) {
            throw new Fail(CODE_REFUSED, "该邀请已处理");
        }
        return invite;
    }

    private static int number(Call call, String name, int absent) {
        if (call.param(name).isEmpty()) {
            return absent;
        }
        try {
            // A Flutter page's numbers arrive as JSON numbers through Gson: 2 may come as "2.0".
            double d = Double.parseDouble(call.param(name));
            int n = (int) d;
            if (n < 1 || n != d) {
                throw new Fail(CODE_REFUSED, "参数错误");
            }
            return n;
        } catch (NumberFormatException e) {
            throw new Fail(CODE_REFUSED, "参数错误");
        }
    }

    /** The room the user opened last, or "0". */
    private String roomOf(int uid) {
        String id = "0";
        for (StandInStore.Room r : store.rooms()) {
            if (r.ownerUid == uid) {
                id = r.id;
            }
        }
        return id;
    }

    /** A page (page, size) of the users the caller follows or of the caller's fans, as AttenBaseBean. */
    private Object relationPage(Call call, boolean fans) {
        int page = number(call, "page", 1);
        int size = number(call, "size", 20);
        List<StandInStore.User> all = store.relations(call.user.uid, fans);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            StandInStore.User u = all.get(i);
            boolean mutual = store.follows(call.user.uid, u.uid) && store.follows(u.uid, call.user.uid);
            list.add(map("followuid", String.valueOf(u.uid), "nickname", u.nickname, "avatar", u.avatar, "avatar_frame", "",
                    "intro", u.intro, "status", mutual ? 1 : 0, "room_id", roomOf(u.uid), "room_info", map()));
        }
        return map("current_page", page, "last_page", Math.max(1, (all.size() + size - 1) / size), "total", all.size(),
                "data", list);
    }

    /**
     * Contacts (follow_list, fans_list, sendInviteFollowMsg), match tasks (taskresult),
     * notices (recommendRoom, checkVipExperience, officialMessageList, snsNewDetail,
     * getUserInfoByScen), family (invitations, notices, members, quitting),
     * order-grabbing settings (voiceChat/baseInfo, setBaseInfo), and the app's reports
     * (report/data_collect/submit).
     */
    private void registerMessagingRoutes() {
        route("report/data_collect/submit", false, call -> {
            store.addReport(call.params);
            return "";
        });

        // ---- contacts
        route("pw/app/api/v1/follow_list.json", true, call -> relationPage(call, false));
        route("pw/app/api/v1/fans_list.json", true, call -> relationPage(call, true));
        route("pw/app/api/v5/sendInviteFollowMsg.json", true, call -> {
            StandInStore.User me = call.user;
            StandInStore.User to = target(call, "to_uid");
            if (to.uid == me.uid) {
                throw new Fail(CODE_REFUSED, "不能邀请自己");
            }
            if (!store.follows(me.uid, to.uid)) {
                throw new Fail(CODE_REFUSED, "请先关注对方");
            }
            if (store.follows(to.uid, me.uid)) {
                throw new Fail(CODE_REFUSED, "你们已经互相关注了");
            }
            if (!store.inviteToFollow(me.uid, to.uid)) {
                throw new Fail(CODE_REFUSED, "已经邀请过了，请等待对方回关");
            }
            StandInStore.Message m = store.addMessage(me.uid, to.uid, "text", "我关注了你，一起互相关注吧", "f" + System.nanoTime());
            if (socket != null) {
                socket.pushMessage(m, me.nickname, me.avatar);
            }
            return "";
        });

        // ---- recommended-match tasks: levels 1-4 in order, doStatus 2 done / 3 failed
        route("pw/app/api/v1/taskresult.json", true, call -> {
            String match = call.required("matchRecordId", "参数错误");
            int level = number(call, "progressLevel", 0);
            int status = number(call, "doStatus", 0);
            if (level < 1 || level > 4 || (status != 2 && status != 3)) {
                throw new Fail(CODE_REFUSED, "参数错误");
            }
            synchronized (store) {
                int reached = store.taskLevel(call.user.uid, match);
                boolean next = reached >= 0 && level == reached + 1;
                if (next) {
                    store.setTaskLevel(call.user.uid, match, status == 2 ? level : -1);
                }
                boolean success = next && status == 2;
                return map("success", success, "currentLevel", success ? level : Math.max(reached, 0),
                        "createTime", System.currentTimeMillis() / 1000);
            }
        });

        // ---- system notices: the room a notice leads to, the VIP experience it offers
        route("pw/app/api/v3/recommendRoom.json", true, call -> {
            StandInStore.Room pick = null;
            for (StandInStore.Room r : store.rooms()) {
                if (r.ownerUid != call.user.uid
                        && (pick == null || store.follows(call.user.uid, r.ownerUid) || !store.follows(call.user.uid, pick.ownerUid))) {
                    pick = r;
                }
            }
            if (pick == null) {
                throw new Fail(CODE_REFUSED, "暂无推荐房间");
            }
            return map("room_id", String.valueOf(pick.id));
        });
        route("pw/app/api/v4/checkVipExperience.json", true, call -> {
            if (!store.claimVipExperience(call.user.uid)) {
                throw new Fail(CODE_REFUSED, "你已经领取过体验会员了");
            }
            return "";
        });

        // ---- official announcements, newest first
        route("app/chat/officialMessageList", true, call -> {
            int page = number(call, "page", 1);
            int size = number(call, "pageSize", 10);
            List<StandInStore.Official> all = store.officials();
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = all.size() - 1 - (page - 1) * size; i >= Math.max(0, all.size() - page * size); i--) {
                StandInStore.Official o = all.get(i);
                list.add(map("author", "官方", "authorid", 0, "date", StandInStore.formatTime(o.timeMillis),
                        "dateline", (int) (o.timeMillis / 1000), "message_type", "notice", "note", o.note, "notice_img", "",
                        "notice_url", o.url, "popup", 0, "relatedid", o.id, "show_type", 1, "title", o.title,
                        "type", "notice", "uid", 0));
            }
            return map("list", list, "page", page, "pageSize", size);
        });

        // ---- the post a praise notice is about
        route("pw/app/api/v4/snsNewDetail.json", true, call -> {
            StandInStore.Post post = store.post(call.param("id"));
            if (post == null) {
                throw new Fail(CODE_REFUSED, "动态不存在或已删除");
            }
            return map("id", post.id, "type", 1, "uid", post.uid, "content", post.content, "praise_num", post.praisedBy.size());
        });

        // ---- a user's info; looking at someone else's leaves them a visit notice
        route("user/user_info/getUserInfoByScen", true, call -> {
            StandInStore.User me = call.user;
            StandInStore.User u = call.param("uid", "to_uid").isEmpty() ? me : target(call, "uid", "to_uid");
            if (u.uid != me.uid) {
                notice(u.uid, "visit", map("show_type", "1", "relatedid", String.valueOf(me.uid), "avatar", me.avatar,
                        "title", me.nickname, "note", me.nickname + " 看了你的主页"));
            }
            return userInfo(u, null, null);
        });

        // ---- family invitations
        route("pw/app/api/v4/union/getInviteInfo.json", true, call -> {
            StandInStore.UnionInvite invite = store.unionInvite(call.param("invite_id"));
            if (invite == null || invite.toUid != call.user.uid) {
                throw new Fail(CODE_REFUSED, "邀请不存在");
            }
            return map("info", map("invite_id", String.valueOf(invite.id), "union_id", String.valueOf(invite.unionId),
                    "status", invite.status));
        });
        route("pw/app/api/v4/union/accept_invite.json", true, call -> {
            StandInStore.Union union;
            synchronized (store) {
                StandInStore.UnionInvite invite = pendingInvite(call);
                if (store.unionOf(call.user.uid) != null) {
                    throw new Fail(CODE_REFUSED, "你已经加入了家族");
                }
                union = store.union(invite.unionId);
                invite.status = "1";
                union.members.add(call.user.uid);
            }
            unionNotice(union.ownerUid, union, 1, call.user.nickname + " 加入了家族");
            return "";
        });
        route("pw/app/api/v4/union/refuse_invite.json", true, call -> {
            StandInStore.Union union;
            synchronized (store) {
                StandInStore.UnionInvite invite = pendingInvite(call);
                invite.status = "2";
                union = store.union(invite.unionId);
            }
            unionNotice(union.ownerUid, union, 2, call.user.nickname + " 拒绝了家族邀请");
            return "";
        });

        // ---- family notices (the owner publishes, every member reads), members, quitting
        route("union/union_notice/noticeList", true, call -> {
            StandInStore.Union union = unionOf(call);
            int page = number(call, "page", 1);
            int size = number(call, "size", 20);
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (store) {
                List<String[]> all = union.notices;
                for (int i = all.size() - 1 - (page - 1) * size; i >= Math.max(0, all.size() - page * size); i--) {
                    String[] n = all.get(i);
                    list.add(map("id", n[0], "title", n[1], "note", n[2], "dateline", n[3], "message_type", "notice"));
                }
                return map("data", list, "last_page", Math.max(1, (all.size() + size - 1) / size), "current_page", page,
                        "per_page", size, "notice_publish", union.ownerUid == call.user.uid ? 1 : 0, "total", all.size());
            }
        });
        route("union/union_notice/setNotice", true, call -> {
            StandInStore.Union union = unionOf(call);
            if (union.ownerUid != call.user.uid) {
                throw new Fail(CODE_REFUSED, "没有发布公告的权限");
            }
            String title = call.required("title", "请输入标题");
            String note = call.required("note", "请输入内容");
            List<Integer> members;
            synchronized (store) {
                union.notices.add(new String[]{String.valueOf(union.notices.size() + 1), title, note,
                        String.valueOf(System.currentTimeMillis() / 1000)});
                members = new ArrayList<>(union.members);
            }
            for (int uid : members) {
                if (uid != call.user.uid) {
                    unionNotice(uid, union, 4, title);
                }
            }
            return "";
        });
        route("pw/app/api/v4/union/memberList.json", true, call -> {
            StandInStore.Union union = unionOf(call);
            int page = number(call, "page", 1);
            int size = 20;
            List<Integer> all;
            synchronized (store) {
                all = new ArrayList<>(union.members);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                StandInStore.User u = store.user(all.get(i));
                boolean owner = u.uid == union.ownerUid;
                list.add(map("uid", String.valueOf(u.uid), "nickname", u.nickname, "avatar", u.avatar,
                        "sex", Integer.parseInt(u.sex), "online_str", StandInSocketServer.isOnline(socket, u.uid) ? "在线" : "离线",
                        "credit_level", 0, "credit_level_name", "", "contract_time", "", "user_status", 0,
                        "room_id", roomOf(u.uid), "room_info", map(), "permission", owner ? "1" : "0",
                        "attribute", new ArrayList<>(), "union_room_permission", owner ? 1 : 0));
            }
            int isOwner = union.ownerUid == call.user.uid ? 1 : 0;
            return map("data", list, "current_page", page, "per_page", size, "total", all.size(),
                    "union_permission", map("notice_publish", isOwner, "is_admin", isOwner, "kick_out", isOwner,
                            "invitation", isOwner, "people_num", all.size()));
        });
        route("pw/app/api/v4/union/quitMoney.json", true, call -> {
            StandInStore.Union union = unionOf(call);
            if (union.ownerUid == call.user.uid) {
                throw new Fail(CODE_REFUSED, "族长不能退出家族");
            }
            return map("is_must_in_family", 0, "money", UNION_QUIT_MONEY, "union_id", String.valueOf(union.id));
        });
        route("pw/app/api/v4/union/quitUnion.json", true, call -> {
            StandInStore.Union union = unionOf(call);
            synchronized (store) {
                if (union.ownerUid == call.user.uid) {
                    throw new Fail(CODE_REFUSED, "族长不能退出家族");
                }
                if (call.user.diamond < UNION_QUIT_MONEY) {
                    throw new Fail(-9, "钻石不足");
                }
                call.user.diamond -= UNION_QUIT_MONEY;
                union.members.remove(call.user.uid);
            }
            unionNotice(union.ownerUid, union, 1, call.user.nickname + " 退出了家族");
            return "1";
        });

        // ---- order-grabbing settings
        route("pw/app/api/v4/voiceChat/baseInfo.json", true, call -> {
            int[] s = store.grabSettings(call.user.uid);
            synchronized (store) {
                return map("cp_card_num", 0, "is_grab_order", s[0], "is_voice_chat", s[1]);
            }
        });
        route("pw/app/api/v4/voiceChat/setBaseInfo.json", true, call -> {
            String[] names = {"is_grab_order", "is_voice_chat"};
            int[] s = store.grabSettings(call.user.uid);
            int[] next;
            synchronized (store) {
                next = s.clone();
            }
            boolean any = false;
            for (int i = 0; i < 2; i++) {
                String v = call.param(names[i]);
                if (!v.isEmpty()) {
                    if (!v.equals("0") && !v.equals("1")) {
                        throw new Fail(CODE_REFUSED, "参数错误");
                    }
                    next[i] = Integer.parseInt(v);
                    any = true;
                }
            }
            if (!any) {
                throw new Fail(CODE_REFUSED, "参数错误");
            }
            synchronized (store) {
                System.arraycopy(next, 0, s, 0, 2);
            }
            return "";
        });
    }

    // ---- orders, dice, true words and CP inside the chat (also the half-screen chat)

    /** The "big risk" rules the dice game offers (DiceRiskRuleBean). */
    private static final String[][] DICE_RULES = {
            {"1", "点数小的一方回答对方一个问题", "1", "0"},
            {"2", "点数小的一方给对方唱一首歌", "1", "10"},
            {"3", "点数小的一方发一条语音夸对方", "1", "20"}};

    /** True-words questions: the question, then its answers (codes "1", "2", ...). */
    private static final String[][] TRUE_WORDS = {
            {"你更喜欢哪个季节？", "春天", "夏天", "秋天", "冬天"},
            {"周末你最常做什么？", "睡懒觉", "打游戏", "出去玩"}};

    private final java.util.Random dice = new java.util.Random();

    /** A refusal that also carries data (the app reads the state it reports). */
    static final class FailWithData extends Fail {
        final Object data;

        FailWithData(int code, String msg, Object data) {
            super(code, msg);
            this.data = data;
        }
    }

    /** Stores a chat message (type one) from one user to another and pushes it to the receiver. */
    private StandInStore.Message chat(StandInStore.User from, int toUid, String msgType, Map<String, Object> content) {
        StandInStore.Message m = store.addMessage(from.uid, toUid, msgType, gson.toJson(content), "s" + System.nanoTime());
        if (socket != null) {
            socket.pushMessage(m, from.nickname, from.avatar);
        }
        return m;
    }

    /** Tells both sides of an order that it changed (send_orders_message, as WebSocketManage handles it). */
    private void orderChanged(StandInStore.CompanionOrder order) {
        Map<String, Object> data = map("orders_info", map("order_id", String.valueOf(order.id), "status", order.status,
                "uid", String.valueOf(order.bossUid), "pw_uid", String.valueOf(order.pwUid)));
        if (socket != null) {
            socket.push(order.bossUid, "send_orders_message", data);
            socket.push(order.pwUid, "send_orders_message", data);
        }
    }

    /** A boss places an order with a companion (from the Flutter order pages); both are told. */
    public StandInStore.CompanionOrder placeOrder(int bossUid, int pwUid) {
        StandInStore.CompanionOrder order = store.placeOrder(bossUid, pwUid);
        orderChanged(order);
        return order;
    }

    /** The boss of an accepted order asks for a refund (from the Flutter order pages). */
    public void requestRefund(StandInStore.CompanionOrder order) {
        synchronized (store) {
            if (!order.status.equals("1")) {
                throw new IllegalStateException("only an accepted order can be refunded");
            }
            order.status = "2";
        }
        orderChanged(order);
    }

    /** A user invites another to be a CP (from the Flutter CP pages); the card goes to the other. */
    public StandInStore.CpInvite inviteCp(int fromUid, int toUid) {
        StandInStore.User from = store.user(fromUid);
        StandInStore.CpInvite invite = store.inviteCp(fromUid, toUid);
        StandInStore.Message card = chat(from, toUid, "cp_invitation", map("title", "CP邀请", "note",
                from.nickname + " 邀请你成为CP", "cp_relation_icon", "", "cp_invitation_id", String.valueOf(invite.id),
                "invitation_status", "0"));
        invite.sequenceId = card.sequenceId;
        return invite;
    }

    /** A user applies for the other's CP seat (from a Flutter room); the card goes to the other. */
    public StandInStore.CpInvite applyCpSeat(int fromUid, int toUid) {
        StandInStore.User from = store.user(fromUid);
        StandInStore.CpInvite apply = store.inviteCp(fromUid, toUid);
        StandInStore.Message card = chat(from, toUid, "json_text", map("id", String.valueOf(apply.id), "title", "CP位申请",
                "content", from.nickname + " 申请成为你的CP", "status", "0", "create_time", System.currentTimeMillis() / 1000,
                "gift_icon", "", "note", "7天内有效"));
        apply.sequenceId = card.sequenceId;
        return apply;
    }

    /** Both become a CP: cp_invitation_success to both (GlobalMessageObserver). */
    private void coupled(StandInStore.User a, StandInStore.User b) {
        store.couple(a.uid, b.uid);
        Map<String, Object> data = map("cp_config_name", "CP", "invitation_avatar", a.avatar, "cp_avatar", b.avatar,
                "gift_path", "", "g_alias", "", "video_path", "", "video_md5", "", "video_json", "");
        if (socket != null) {
            socket.push(a.uid, "cp_invitation_success", data);
            socket.push(b.uid, "cp_invitation_success", data);
        }
    }

    private StandInStore.CompanionOrder companionOrder(Call call, boolean asPw) {
        StandInStore.CompanionOrder order = store.companionOrder(call.param("order_id"));
        if (order == null || (asPw ? order.pwUid : order.bossUid) != call.user.uid) {
            throw new Fail(CODE_REFUSED, "订单不存在");
        }
        return order;
    }

    private static List<Map<String, Object>> diceRules() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] r : DICE_RULES) {
            list.add(map("id", r[0], "rule_str", r[1], "num_str", r[2], "intimacy", r[3]));
        }
        return list;
    }

    /** A dice game the caller is in. */
    private StandInStore.Dice diceOf(Call call) {
        StandInStore.Dice d = store.dice(call.param("relation_id"));
        if (d == null || (d.sendUid != call.user.uid && d.receiveUid != call.user.uid)) {
            throw new Fail(CODE_REFUSED, "游戏不存在");
        }
        return d;
    }

    /**
     * Order actions (the companion accepts, refuses, answers a refund; the boss appeals),
     * dice and true words, CP invitation and CP seat, as ChatActivity, ChattingRoomWindowDialog
     * and the chat's item providers call them.
     */
    private void registerChatGameRoutes() {
        // ---- orders. An order already taken is answered in the words the app's order callbacks
        // look for: the chat screen's ("Received order", "Cannot refuse": its string resources)
        // and the half-screen chat's ("已接单", "不能拒绝").
        route("pw/app/api/v1/pw_confirm_order.json", true, call -> {
            StandInStore.CompanionOrder order = companionOrder(call, true);
            synchronized (store) {
                if (order.status.equals("1")) {
                    throw new Fail(CODE_REFUSED, "Received order (已接单)");
                }
                if (!order.status.equals("0")) {
                    throw new Fail(CODE_REFUSED, "订单已失效");
                }
                order.status = "1";
            }
            orderChanged(order);
            return "";
        });
        route("pw/app/api/v3/pw_refuse_order.json", true, call -> {
            StandInStore.CompanionOrder order = companionOrder(call, true);
            synchronized (store) {
                if (!order.status.equals("0")) {
                    throw new Fail(CODE_REFUSED, order.status.equals("1") ? "Cannot refuse (已接单，不能拒绝)" : "订单已失效");
                }
                order.status = "-1";
            }
            orderChanged(order);
            return "";
        });
        route("pw/app/api/v3/pw_confirm_cancel.json", true, call -> {
            StandInStore.CompanionOrder order = companionOrder(call, true);
            String answer = call.param("status");
            if (!answer.equals("1") && !answer.equals("2")) {
                throw new Fail(CODE_REFUSED, "参数错误");
            }
            synchronized (store) {
                if (!order.status.equals("2")) {
                    throw new Fail(CODE_REFUSED, "没有待处理的退款");
                }
                order.status = answer.equals("1") ? "3" : "4";
            }
            orderChanged(order);
            return "";
        });
        route("pw/app/api/v3/user_appeal_order.json", true, call -> {
            StandInStore.CompanionOrder order = companionOrder(call, false);
            synchronized (store) {
                if (order.status.equals("5")) {
                    throw new Fail(CODE_REFUSED, "已经投诉过了，请等待处理");
                }
                if (!order.status.equals("4")) {
                    throw new Fail(CODE_REFUSED, "该订单不能投诉");
                }
                order.status = "5";
            }
            orderChanged(order);
            return "";
        });

        // ---- dice: the inviter's card goes to the other, who accepts; both see the throw and the end
        route("pw/app/api/v4/diceGetRule.json", true, call -> map("game_status", 0, "rule", diceRules(),
                "send_user_id", String.valueOf(call.user.uid)));
        route("pw/app/api/v4/diceInvite.json", true, call -> {
            StandInStore.User to = target(call, "target_id", "to_uid");
            if (to.uid == call.user.uid) {
                throw new Fail(CODE_REFUSED, "不能邀请自己");
            }
            StandInStore.Dice d;
            synchronized (store) {
                if (store.pendingDice(call.user.uid, to.uid) != null) {
                    throw new Fail(CODE_REFUSED, "你们还有一局没有结束");
                }
                d = store.inviteDice(call.user.uid, to.uid);
            }
            StandInStore.Message card = chat(call.user, to.uid, "chatbox_szdmx_invite", map("send_user_id",
                    String.valueOf(call.user.uid), "relation_id", String.valueOf(d.relationId), "game_status", "1",
                    "title", "大冒险"));
            d.inviteSequenceId = card.sequenceId;
            return map("msg", map("game_status", 1, "relation_id", String.valueOf(d.relationId), "rule", diceRules(),
                    "title", "大冒险"));
        });
        route("pw/app/api/v4/diceGetRuleById.json", true, call -> {
            StandInStore.Dice d = diceOf(call);
            return map("game_status", d.status, "rule", diceRules(), "send_user_id", String.valueOf(d.sendUid));
        });
        route("pw/app/api/v4/diceAccept.json", true, call -> {
            StandInStore.Dice d = diceOf(call);
            synchronized (store) {
                if (d.receiveUid != call.user.uid) {
                    throw new Fail(CODE_REFUSED, "等待对方接受");
                }
                if (d.status != 1) {
                    throw new Fail(-3, "游戏已结束");
                }
                do {
                    d.sendNum = 1 + dice.nextInt(6);
                    d.receiveNum = 1 + dice.nextInt(6);
                } while (d.sendNum == d.receiveNum);
                d.status = 3;
            }
            StandInStore.User loser = store.user(d.sendNum < d.receiveNum ? d.sendUid : d.receiveUid);
            String title = loser.nickname + " 点数小，接受大冒险";
            // sequence_id + relation_id names the invitation card (ChatMessage.setDiceStateOver).
            Map<String, Object> result = map("send_user_id", String.valueOf(d.sendUid), "relation_id", String.valueOf(d.relationId),
                    "sequence_id", d.inviteSequenceId - d.relationId, "send_user_num", d.sendNum, "receive_user_num", d.receiveNum,
                    "title", title);
            chat(call.user, d.sendUid, "chatbox_szdmx_throw", result);
            chat(call.user, d.sendUid, "chatbox_szdmx_over", result);
            return map("msg", map("receive_user_num", d.receiveNum, "relation_id", d.relationId, "send_user_num", d.sendNum,
                    "sequence_id", call.param("sequence_id"), "title", title));
        });

        // ---- true words: a question to the other, whose answer comes back
        route("pw/app/api/v4/truewords.json", true, call -> {
            StandInStore.User to = target(call, "target_id", "to_uid");
            if (to.uid == call.user.uid) {
                throw new Fail(CODE_REFUSED, "不能邀请自己");
            }
            if (store.blocks(to.uid, call.user.uid)) {
                throw new Fail(CODE_REFUSED, "对方已将你拉黑");
            }
            String[] question = TRUE_WORDS[dice.nextInt(TRUE_WORDS.length)];
            StandInStore.TrueWords t = store.ask(call.user.uid, to.uid, question);
            List<Map<String, Object>> tabs = new ArrayList<>();
            for (int i = 1; i < question.length; i++) {
                tabs.add(map("code", String.valueOf(i), "msg", question[i]));
            }
            Map<String, Object> card = map("content", question[0], "relation_id", String.valueOf(t.relationId), "tabs", tabs);
            chat(call.user, to.uid, "chatbox_trueWord_start", card);
            return map("msg", card);
        });
        route("pw/app/api/v4/truewordsAnswer.json", true, call -> {
            StandInStore.TrueWords t = store.trueWords(call.param("relation_id"));
            if (t == null || t.answerUid != call.user.uid) {
                throw new Fail(CODE_REFUSED, "问题不存在");
            }
            String code = call.param("answer_code");
            int index;
            try {
                index = Integer.parseInt(code);
            } catch (NumberFormatException e) {
                index = 0;
            }
            synchronized (store) {
                if (!t.answer.isEmpty()) {
                    throw new Fail(CODE_REFUSED, "已经回答过了");
                }
                if (index < 1 || index >= t.question.length) {
                    throw new Fail(CODE_REFUSED, "参数错误");
                }
                t.answer = code;
            }
            chat(call.user, t.askUid, "chatbox_trueWord_answer", map("answer_code", code, "title", t.question[index],
                    "relation_id", String.valueOf(t.relationId), "question", t.question[0]));
            return "";
        });

        // ---- CP: the invited user agrees or refuses; on agreement both get cp_invitation_success
        route("pw/app/api/v4/cp/operation_invitation.json", true, call -> {
            StandInStore.CpInvite invite = store.cpInvite(call.param("cp_invitation_id"));
            if (invite == null || invite.toUid != call.user.uid) {
                throw new Fail(CODE_REFUSED, "邀请不存在");
            }
            String answer = call.param("invitation_status");
            if (!answer.equals("1") && !answer.equals("2")) {
                throw new Fail(CODE_REFUSED, "参数错误");
            }
            synchronized (store) {
                if (!invite.status.equals("0")) {
                    return new Answer(map("invitation_status", invite.status), map("msg", "该邀请已处理"));
                }
                invite.status = answer;
            }
            StandInStore.User from = store.user(invite.fromUid);
            chat(call.user, from.uid, "cp_invitation_operation", map("invitation_status", answer,
                    "cp_invitation_id", String.valueOf(invite.id), "note", call.user.nickname + (answer.equals("1") ? " 同意了你的CP邀请" : " 拒绝了你的CP邀请")));
            if (answer.equals("1")) {
                coupled(from, call.user);
            }
            return new Answer(map("invitation_status", answer), map("msg", answer.equals("1") ? "已同意" : "已拒绝"));
        });
        route("pw/app/api/v6/cp_seat/handle.json", true, call -> {
            StandInStore.CpInvite apply = store.cpInvite(call.param("apply_id"));
            if (apply == null || apply.toUid != call.user.uid) {
                throw new Fail(CODE_REFUSED, "申请不存在");
            }
            String answer = call.param("status");
            if (!answer.equals("1") && !answer.equals("2")) {
                throw new Fail(CODE_REFUSED, "参数错误");
            }
            synchronized (store) {
                if (!apply.status.equals("0")) {
                    throw new FailWithData(CODE_REFUSED, "该申请已处理", map("status", apply.status));
                }
                apply.status = answer;
            }
            StandInStore.User from = store.user(apply.fromUid);
            if (answer.equals("1")) {
                coupled(from, call.user);
            }
            return map("status", answer);
        });
    }
}
