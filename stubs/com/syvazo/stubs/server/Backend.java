package com.syvazo.stubs.server;

import com.fsk.secret.NativeHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (not available): a local HTTP server on 127.0.0.1 that keeps
 * accounts, sessions, devices, positions, events, protectors, pushes, surveys, uploads, firmware
 * and language packs in memory and answers from what it was sent. Verification and invitation
 * codes that it "sends" are printed to stdout.
 * <p>
 * API calls are JSON POSTs built by CommonParamBuilder: {params.., domain, token, gm, data} where
 * data is the NativeHelper encoding of a JSON object; the fields are the top-level params plus the
 * decoded data. Answers: {status, error_message, result} where result is the encoded JSON (or
 * string) the callers' response classes parse, or "" when there is none; status 1 is success.
 * Plain endpoints: Qiniu form upload (POST / or /upload), files/KEY, firmware/file/MODEL/VERSION,
 * languages/[CODE], push/poll?alias=|token=&after=.
 * <p>
 * Start: {@code Backend.start(port)} (0 picks a free port), {@code url()}, {@code stop()}; by hand:
 * {@code java -cp target/classes:GSON_JAR com.syvazo.stubs.server.Backend 8090}.
 */
public final class Backend {

    static final int OK = 1, BAD = -10, NO_USER = -11, TAKEN = -12, BAD_CODE = -13, TOKEN_INVALID = -16,
            WRONG_PASSWORD = -33, NO_DEVICE = -10101, BOUND = -10102, NOT_UNBOUND = -10103, PROTECTOR = -10105;
    static final long CODE_MS = 10 * 60_000L, INVITE_MS = 48 * 3600_000L, UNBIND_S = 300,
            TOKEN_S = 30 * 24 * 3600L, REFRESH_S = 90 * 24 * 3600L, UPLOAD_S = 3600;

    private final HttpServer server;
    private final Random random = new Random();
    private long seq;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String[]> sessions = new HashMap<>(); // token -> {user id, expiry s}
    private final Map<String, String[]> codes = new HashMap<>(); // scene:account -> {code, expiry ms}
    private final Map<String, String> lastCodes = new HashMap<>(); // account or user id -> code
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, JsonObject> invitations = new LinkedHashMap<>(); // code -> invitation
    private final Map<String, String> pushTokens = new HashMap<>(); // push token -> user id
    private final List<JsonObject> messages = new ArrayList<>();
    private final Map<String, Map<String, Long>> readers = new HashMap<>(); // event -> user -> s
    private final Map<String, JsonObject> surveys = new LinkedHashMap<>();
    private final Set<String> surveysDone = new HashSet<>(); // user id + "/" + survey id
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, Long> uploadTokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, List<JsonObject>> firmware = new HashMap<>();
    private final Map<String, Map<String, String>> languages = new LinkedHashMap<>();
    private JsonObject appVersion;

    static final class User {
        String user_id, unique_id, key, email = "", phone = "", area = "", name = "", avatar = "", password = "";
        int sos_volume = 2;
        boolean follow_me_on_sound = true, follow_me_off_sound = true;
        final Map<String, Boolean> awayRemind = new HashMap<>();
    }

    static final class Device {
        String device_id, name = "", avatar = "", uuid = "", version = "", device_model = "", user_id;
        long time, updated;
        int minor;
        boolean outOfDistance;
        double latitude, longitude, amapLatitude, amapLongitude;
        String eventId = "", unbindRequester;
        long unbindUntil;
        final Map<String, Long> protectors = new LinkedHashMap<>();
        final List<JsonObject> trace = new ArrayList<>(), records = new ArrayList<>();
    }

    /** A failed call: its status and the result (may be null) sent with it. */
    static final class Fail extends RuntimeException {
        final int status;
        final JsonElement result;

        Fail(int status, String message, JsonElement result) {
            super(message);
            this.status = status;
            this.result = result;
        }
    }

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        log("listening on " + backend.url() + " (run the app with -Dbackend.url=" + backend.url() + ")");
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    // ---------------------------------------------------------------- seeding (tests)

    /** Creates an account by e-mail (with '@') or phone ("+86 1380000") and returns its user id. */
    public synchronized String createAccount(String account, String password, String name) {
        User u = newUser(account.contains("@") ? 2 : 1, account);
        u.password = password;
        u.name = name;
        return u.user_id;
    }

    public synchronized void addDevice(String ownerId, String deviceId, String name, String model) {
        Device d = new Device();
        d.device_id = deviceId;
        d.user_id = ownerId;
        d.name = name;
        d.device_model = model;
        d.time = now();
        devices.put(deviceId, d);
    }

    public synchronized void addProtector(String deviceId, String userId) {
        devices.get(deviceId).protectors.put(userId, now());
    }

    /** An alert position as SET_MINOR_POSITION stores it (status 1 start, 2 going, 3 end). */
    public synchronized void addPosition(String deviceId, double latitude, double longitude, int minor,
                                         String eventId, int status, long timeSeconds) {
        JsonObject p = new JsonObject();
        p.addProperty("latitude", latitude);
        p.addProperty("longitude", longitude);
        p.addProperty("minor", minor);
        p.addProperty("event_id", eventId);
        p.addProperty("status", status);
        p.addProperty("time", timeSeconds);
        addRecord(devices.get(deviceId), p);
    }

    /** A live-trace position as SET_REAL_TIME_POSITION stores it. */
    public synchronized void addTracePosition(String deviceId, double latitude, double longitude,
                                              boolean outOfDistance, long timeSeconds) {
        JsonObject p = new JsonObject();
        p.addProperty("latitude", latitude);
        p.addProperty("longitude", longitude);
        p.addProperty("out_of_distance", outOfDistance);
        p.addProperty("time", timeSeconds);
        addTrace(devices.get(deviceId), p);
    }

    /** A firmware release; the highest required release of a model is its "min". */
    public synchronized void addFirmware(String model, String version, byte[] data, boolean required) {
        JsonObject f = new JsonObject();
        f.addProperty("version", version);
        f.addProperty("md5", hex("MD5", data));
        f.addProperty("required", required);
        files.put("firmware/" + model + "/" + version, data);
        firmware.computeIfAbsent(model, k -> new ArrayList<>()).add(f);
    }

    /** {survey_id, survey:[{type,key,options:[{icon,key}]}], app_link, comment_link, coupon}. */
    public synchronized void addSurvey(String json) {
        JsonObject s = JsonParser.parseString(json).getAsJsonObject();
        surveys.put(str(s, "survey_id"), s);
    }

    /** What users sent: feedback, survey answers and comments (with their image URLs), oldest first. */
    public synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    /** True once the user closed or answered the survey. */
    public synchronized boolean surveyDone(String userId, String surveyId) {
        return surveysDone.contains(userId + "/" + surveyId);
    }

    /** The device's record as kept: name, avatar, outOfDistance, ... */
    public synchronized JsonObject device(String deviceId) {
        return new Gson().toJsonTree(devices.get(deviceId)).getAsJsonObject();
    }

    public synchronized void putLanguage(String code, Map<String, String> texts) {
        languages.put(code, new LinkedHashMap<>(texts));
    }

    public synchronized void setAppVersion(String version, boolean force) {
        appVersion = new JsonObject();
        appVersion.addProperty("version", version);
        appVersion.addProperty("force", force);
    }

    /** The last code sent to an account (e-mail or phone) or, for invitations, to a user id. */
    public synchronized String lastCode(String accountOrUserId) {
        return lastCodes.get(accountOrUserId);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = readAll(ex.getRequestBody());
            String host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            synchronized (this) {
                if (path.isEmpty() || path.equals("upload")) {
                    upload(ex, body);
                } else if (path.startsWith("files/") || path.startsWith("firmware/file/")) {
                    byte[] data = files.get(path.startsWith("files/") ? path.substring(6) : "firmware/" + path.substring(14));
                    send(ex, data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data);
                } else if (path.equals("languages") || path.startsWith("languages/")) {
                    String code = path.replaceFirst("^languages/?", "");
                    Object pack = code.isEmpty() ? languages.keySet() : languages.get(code);
                    send(ex, pack == null ? 404 : 200, "application/json", json(pack == null ? new JsonObject() : pack));
                } else if (path.equals("push/poll")) {
                    send(ex, 200, "application/json", json(poll(query(ex))));
                } else {
                    send(ex, 200, "application/json", json(api(path, body, host)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject api(String path, byte[] body, String host) {
        JsonObject out = new JsonObject();
        try {
            JsonObject req = body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject p = new JsonObject();
            for (Map.Entry<String, JsonElement> e : req.entrySet()) {
                if (!Set.of("domain", "token", "gm", "data").contains(e.getKey())) {
                    p.add(e.getKey(), e.getValue());
                }
            }
            String data = NativeHelper.a(NativeHelper.a(), str(req, "data"));
            if (data.startsWith("{")) {
                JsonParser.parseString(data).getAsJsonObject().entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
            }
            log(path + " " + p);
            JsonElement result = call(path, p, str(req, "token"), host);
            out.addProperty("status", OK);
            out.addProperty("error_message", "");
            out.addProperty("result", encode(result));
        } catch (Fail f) {
            log(path + " -> " + f.status + " " + f.getMessage());
            out.addProperty("status", f.status);
            out.addProperty("error_message", f.getMessage());
            out.addProperty("result", encode(f.result));
        }
        return out;
    }

    private JsonElement call(String path, JsonObject p, String token, String host) {
        switch (path) {
            case "user/login": return login(p);
            case "user/send-code": return sendCode(p, "signup");
            case "user/verify-code": return verifyCode(p);
            case "user/sign-up": return signUp(p);
            case "user/forget/send-code": return sendCode(p, "forget");
            case "user/forget/reset": return resetPassword(p);
            case "push/logout": pushTokens.remove(str(p, "push_token")); return new JsonObject();
            case "app/version": return appVersion(p);
            case "user/feedback": return addFeedback(p, sessionUser(token));
            default: return authorized(path, p, me(token), token, host);
        }
    }

    private JsonElement authorized(String path, JsonObject p, User me, String token, String host) {
        switch (path) {
            case "user/password/set": return setPassword(p, me);
            case "user/password/change": return changePassword(p, me);
            case "user/modify": return modifyUser(p, me);
            case "user/state": return obj("allow_set_password", me.password.isEmpty());
            case "user/account/send-code": return sendModifyCode(p, me);
            case "user/account/verify": return verifyModifyCode(p, me);
            case "user/logout": sessions.remove(token); return new JsonObject();
            case "user/log-off": logOff(me); return new JsonObject();
            case "push/set-tag": return setTag(p, me);
            case "push/message": return pushMessage(p, me);
            case "message/list": return alarmMessages(me);
            case "message/handled": return markHandled(p, me);
            case "message/read": return reportRead(p, me);
            case "message/read-list": return readList(p);
            case "upload/token": return uploadToken(p, host);
            case "device/list": return deviceList(me);
            case "device/check-bind": return checkBind(p, me, false);
            case "device/check-bind-sms": return checkBind(p, me, true);
            case "device/bind": return bind(p, me);
            case "device/unbind": return unbind(p, me);
            case "device/modify": return modifyDevice(p, me);
            case "device/set-version": related(p, me).version = str(p, "version"); return new JsonObject();
            case "device/set-minor": return setMinor(p, me);
            case "device/set-out-of-distance": related(p, me).outOfDistance = bool(p, "out_of_distance"); return new JsonObject();
            case "firmware/releases": return releases(p, host);
            case "firmware/release": return release(p, host);
            case "position/latest": return latestPositions(me);
            case "position/set-minor": return addPositions(p, me, false);
            case "position/set-real-time": return addPositions(p, me, true);
            case "position/real-time": return realTimeHistory(p, me);
            case "event/list": return events(p, me);
            case "event/data": return eventData(p, me);
            case "volume/get": return volumes(me);
            case "volume/set-user": return setUserVolume(p, me);
            case "volume/set-away-remind":
                me.awayRemind.put(related(p, me).device_id, bool(p, "away_remind_sound"));
                return new JsonObject();
            case "protector/invite-email": return invite(p, me, "emails");
            case "protector/invite-phone": return invite(p, me, "phones");
            case "protector/push-invitation-email": return pushInvitation(p, me, "emails");
            case "protector/push-invitation-phone": return pushInvitation(p, me, "phones");
            case "protector/verify-code": return acceptInvitation(p, me);
            case "protector/device-protectors": return deviceProtectors(p, me);
            case "protector/list": return formerProtectors(p, me);
            case "protector/remove": return removeProtector(p, me);
            case "protector/check-contact-email":
            case "protector/check-contact-phone": return checkContact(p, me);
            case "protector/contact-users-email": return contactUsers(str(p, "emails"), me);
            case "protector/contact-users-phone": return contactUsers(str(p, "phones"), me);
            case "survey/get": return survey(me);
            case "survey/close": survey(p, me); surveysDone.add(me.user_id + "/" + str(p, "survey_id")); return new JsonObject();
            case "survey/submit": return submitSurvey(p, me);
            case "survey/comment": return surveyComment(p, me);
            default: throw new Fail(BAD, "unknown endpoint " + path, null);
        }
    }

    // ---------------------------------------------------------------- accounts

    private User newUser(int type, String account) {
        User u = new User();
        u.user_id = String.format("%024x", next()); // hex: tags are bound to the id's bytes
        u.unique_id = String.valueOf(100000 + seq);
        u.key = UUID.randomUUID().toString().replace("-", "");
        setAccount(u, type, account);
        users.put(u.user_id, u);
        return u;
    }

    /** Type 1 is a phone ("+AREA NUMBER"), 2 an e-mail; any other type is told by an '@'. */
    private static void setAccount(User u, int type, String account) {
        if (type == 2 || type != 1 && account.contains("@")) {
            u.email = account;
        } else {
            u.phone = account;
            u.area = account.startsWith("+") && account.contains(" ") ? account.substring(1, account.indexOf(' ')) : "";
        }
    }

    private User byAccount(String account) {
        for (User u : users.values()) {
            if (!account.isEmpty() && (account.equalsIgnoreCase(u.email) || account.equals(u.phone))) {
                return u;
            }
        }
        return null;
    }

    private User sessionUser(String token) {
        String[] s = sessions.get(token);
        return s == null || Long.parseLong(s[1]) < now() ? null : users.get(s[0]);
    }

    private User me(String token) {
        String[] s = sessions.get(token);
        if (s == null || Long.parseLong(s[1]) < now()) {
            throw new Fail(TOKEN_INVALID, "access token invalid", null);
        }
        User u = users.get(s[0]);
        if (u == null) {
            throw new Fail(NO_USER, "account no longer exists", null);
        }
        return u;
    }

    private JsonObject session(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new String[]{u.user_id, String.valueOf(now() + TOKEN_S)});
        JsonObject r = userJson(u);
        r.addProperty("area", u.area);
        r.addProperty("email", u.email);
        r.addProperty("key", u.key);
        r.addProperty("token", token);
        r.addProperty("tokenexpires", TOKEN_S);
        r.addProperty("refreshtoken", UUID.randomUUID().toString().replace("-", ""));
        r.addProperty("refreshexpires", REFRESH_S);
        r.addProperty("uid", u.user_id);
        r.addProperty("unique_id", u.unique_id);
        return r;
    }

    private JsonObject login(JsonObject p) {
        User u = byAccount(str(p, "account"));
        if (u == null) {
            throw new Fail(NO_USER, "no such account", null);
        }
        if (u.password.isEmpty() || !u.password.equals(str(p, "password"))) {
            throw new Fail(WRONG_PASSWORD, "wrong password", null);
        }
        return session(u);
    }

    /** Sign-up codes need a free account, the others a registered one. */
    private JsonObject sendCode(JsonObject p, String scene) {
        String account = need(p, "account");
        if ("signup".equals(scene) && byAccount(account) != null) {
            throw new Fail(TAKEN, "account already registered", null);
        }
        if ("forget".equals(scene) && byAccount(account) == null) {
            throw new Fail(NO_USER, "no such account", null);
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(scene + ":" + account, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_MS)});
        lastCodes.put(account, code);
        log("verification code for " + account + " (" + scene + "): " + code);
        return obj("account", account);
    }

    private void checkCode(String scene, String account, String code, boolean consume) {
        String[] c = codes.get(scene + ":" + account);
        if (c == null || !c[0].equals(code) || Long.parseLong(c[1]) < System.currentTimeMillis()) {
            throw new Fail(BAD_CODE, "wrong or expired code", null);
        }
        if (consume) {
            codes.remove(scene + ":" + account);
        }
    }

    /** scene 2 checks a forgotten-password code, any other a sign-up code. */
    private JsonElement verifyCode(JsonObject p) {
        String account = need(p, "account");
        checkCode(num(p, "scene") == 2 ? "forget" : "signup", account, str(p, "code"), false);
        return new JsonPrimitive(account);
    }

    private JsonObject signUp(JsonObject p) {
        String account = need(p, "account");
        if (byAccount(account) != null) {
            throw new Fail(TAKEN, "account already registered", null);
        }
        String password = need(p, "password");
        checkCode("signup", account, str(p, "code"), true);
        User u = newUser((int) num(p, "type"), account);
        u.password = password;
        return session(u);
    }

    private JsonElement resetPassword(JsonObject p) {
        String account = need(p, "account");
        String password = need(p, "password");
        checkCode("forget", account, str(p, "code"), true);
        User u = byAccount(account);
        if (u == null) {
            throw new Fail(NO_USER, "no such account", null);
        }
        u.password = password;
        return new JsonPrimitive(account);
    }

    private JsonObject setPassword(JsonObject p, User me) {
        if (!me.password.isEmpty()) {
            throw new Fail(BAD, "password already set", null);
        }
        me.password = need(p, "password");
        return new JsonObject();
    }

    private JsonObject changePassword(JsonObject p, User me) {
        if (!me.password.equals(str(p, "old_password"))) {
            throw new Fail(WRONG_PASSWORD, "wrong password", null);
        }
        me.password = need(p, "new_password");
        return new JsonObject();
    }

    private JsonObject modifyUser(JsonObject p, User me) {
        me.name = str(p, "name");
        if (!str(p, "avatar").isEmpty()) {
            me.avatar = str(p, "avatar");
        }
        return userJson(me);
    }

    private JsonObject sendModifyCode(JsonObject p, User me) {
        User other = byAccount(need(p, "account"));
        if (other != null && other != me) {
            throw new Fail(TAKEN, "account already registered", null);
        }
        return sendCode(p, "modify");
    }

    private JsonElement verifyModifyCode(JsonObject p, User me) {
        String account = need(p, "account");
        User other = byAccount(account);
        if (other != null && other != me) {
            throw new Fail(TAKEN, "account already registered", null);
        }
        checkCode("modify", account, str(p, "code"), true);
        setAccount(me, (int) num(p, "type"), account);
        return new JsonPrimitive(account);
    }

    /** Removes the account, its sessions and push bindings; its devices are released. */
    private void logOff(User me) {
        users.remove(me.user_id);
        sessions.values().removeIf(s -> s[0].equals(me.user_id));
        pushTokens.values().removeIf(me.user_id::equals);
        devices.values().removeIf(d -> me.user_id.equals(d.user_id));
        devices.values().forEach(d -> d.protectors.remove(me.user_id));
    }

    private JsonObject addFeedback(JsonObject p, User me) {
        JsonObject f = p.deepCopy();
        f.addProperty("user_id", me == null ? "" : me.user_id);
        feedback.add(f);
        log("feedback: " + f);
        return new JsonObject();
    }

    private JsonObject appVersion(JsonObject p) {
        if (appVersion == null) {
            return new JsonObject();
        }
        boolean newer = compareVersions(str(appVersion, "version"), str(p, "version")) > 0;
        JsonObject r = obj("version", str(appVersion, "version"));
        r.addProperty("has_new", newer);
        r.addProperty("force_update", newer && bool(appVersion, "force"));
        return r;
    }

    private static JsonObject userJson(User u) {
        JsonObject r = obj("user_id", u.user_id);
        r.addProperty("name", u.name);
        r.addProperty("avatar", u.avatar);
        r.addProperty("phone", u.phone);
        return r;
    }

    // ---------------------------------------------------------------- push

    private JsonObject setTag(JsonObject p, User me) {
        if (!me.user_id.equals(str(p, "user_id"))) {
            throw new Fail(BAD, "alias is not this user", null);
        }
        pushTokens.put(need(p, "push_token"), me.user_id);
        return new JsonObject();
    }

    /** Keeps a push for the user (the alias); extra gets msg_id. */
    private void push(String userId, String title, String description, String sound, JsonObject extra) {
        JsonObject m = new JsonObject();
        JsonObject x = extra == null ? new JsonObject() : extra.deepCopy();
        x.addProperty("msg_id", "m" + next());
        m.addProperty("id", seq);
        m.addProperty("user_id", userId);
        m.addProperty("title", title);
        m.addProperty("description", description);
        m.addProperty("push_sound", sound);
        m.add("extra", x);
        m.addProperty("handled", false);
        messages.add(m);
        log("push to " + userId + ": " + m);
    }

    private JsonArray poll(Map<String, String> q) {
        String alias = q.containsKey("token") ? pushTokens.get(q.get("token")) : q.get("alias");
        long after = q.containsKey("after") ? Long.parseLong(q.get("after")) : 0;
        JsonArray out = new JsonArray();
        for (JsonObject m : messages) {
            if (str(m, "user_id").equals(alias) && num(m, "id") > after) {
                out.add(m);
            }
        }
        return out;
    }

    /** To everyone holding the device except the sender. */
    private JsonObject pushMessage(JsonObject p, User me) {
        JsonObject message = p.has("message") && p.get("message").isJsonObject() ? p.getAsJsonObject("message") : new JsonObject();
        p.add("device_id", message.get("device_id"));
        Device d = related(p, me);
        int n = 0;
        for (String userId : holders(d)) {
            if (!userId.equals(me.user_id)) {
                push(userId, str(p, "title"), str(p, "description"), str(p, "push_sound"), message);
                n++;
            }
        }
        return obj("count", n);
    }

    /** The user's unhandled messages that wait for an answer: invitations, unbind requests, ended protection, started alarms. */
    private JsonObject alarmMessages(User me) {
        JsonArray list = new JsonArray();
        for (JsonObject m : messages) {
            JsonObject x = m.getAsJsonObject("extra");
            boolean awaits = "alert".equals(str(x, "type")) ? num(x, "cmd") % 2 == 0 : !str(x, "type").isEmpty() && !"message_read".equals(str(x, "type"));
            if (str(m, "user_id").equals(me.user_id) && !bool(m, "handled") && awaits) {
                list.add(m);
            }
        }
        JsonObject r = new JsonObject();
        r.add("messages", list);
        return r;
    }

    private JsonObject message(String msgId, User me) {
        for (JsonObject m : messages) {
            if (str(m, "user_id").equals(me.user_id) && str(m.getAsJsonObject("extra"), "msg_id").equals(msgId)) {
                return m;
            }
        }
        return null;
    }

    private JsonObject markHandled(JsonObject p, User me) {
        JsonObject m = message(str(p, "msg_id"), me);
        if (m != null) {
            m.addProperty("handled", true);
        }
        return new JsonObject();
    }

    /** Records the reader of the message's event and tells the device's other holders. */
    private JsonObject reportRead(JsonObject p, User me) {
        Device d = related(p, me);
        JsonObject m = message(str(p, "msg_id"), me);
        String eventId = m == null || str(m.getAsJsonObject("extra"), "event_id").isEmpty() ? d.eventId : str(m.getAsJsonObject("extra"), "event_id");
        readers.computeIfAbsent(eventId, k -> new LinkedHashMap<>()).putIfAbsent(me.user_id, now());
        JsonObject x = obj("type", "message_read");
        x.addProperty("device_id", d.device_id);
        x.addProperty("event_id", eventId);
        x.addProperty("user_id", me.user_id);
        for (String userId : holders(d)) {
            if (!userId.equals(me.user_id)) {
                push(userId, d.name, me.name + " has seen the alert of " + d.name, "", x);
            }
        }
        return new JsonObject();
    }

    private JsonObject readList(JsonObject p) {
        JsonArray list = new JsonArray();
        readers.getOrDefault(str(p, "event_id"), new HashMap<>()).forEach((userId, time) -> {
            User u = users.get(userId);
            if (u != null) {
                JsonObject r = userJson(u);
                r.addProperty("time", time);
                r.addProperty("type", 1);
                list.add(r);
            }
        });
        JsonObject r = new JsonObject();
        r.add("list", list);
        return r;
    }

    // ---------------------------------------------------------------- uploads (Qiniu form upload)

    private JsonObject uploadToken(JsonObject p, String host) {
        String bucket = str(p, "bucket").isEmpty() ? "carego-android" : str(p, "bucket");
        long deadline = now() + UPLOAD_S;
        // Qiniu's upload tokens take the form access key, signature and encoded policy, and Qiniu
        // checks them by that signature; here the middle part is random, and a token passes only
        // if this server issued it and its stored deadline has not passed.
        String policy = Base64.getUrlEncoder().encodeToString(("{\"scope\":\"" + bucket + "\",\"deadline\":" + deadline + "}").getBytes(StandardCharsets.UTF_8));
        String token = "local:" + Long.toHexString(random.nextLong()) + ":" + policy;
        uploadTokens.put(token, deadline);
        JsonObject r = obj("token", token);
        r.addProperty("domain", host + "files/");
        r.addProperty("bucket_zone", "local");
        return r;
    }

    /** multipart/form-data with token, optional key and file; answers {key, hash}. */
    private void upload(HttpExchange ex, byte[] body) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, byte[]> parts = type.contains("boundary=") ? multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "")) : new HashMap<>();
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        Long deadline = uploadTokens.get(token);
        ex.getResponseHeaders().add("X-Reqid", Long.toHexString(random.nextLong()));
        if (deadline == null || deadline < now() || !parts.containsKey("file")) {
            send(ex, 401, "application/json", "{\"error\":\"bad token or no file\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] file = parts.get("file");
        // The hash is the hex SHA-1 of the file, unlike Qiniu, whose hash is its etag in URL-safe
        // Base64 form; with no key part, that hash also serves as the stored key.
        String hash = hex("SHA-1", file);
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
        files.put(key, file);
        log("upload " + key + " (" + file.length + " bytes)");
        JsonObject r = obj("key", key);
        r.addProperty("hash", hash);
        send(ex, 200, "application/json", json(r));
    }

    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                int from = headerEnd + 4;
                byte[] value = new byte[Math.max(0, next - 2 - from)];
                System.arraycopy(body, from, value, 0, value.length);
                parts.put(name, value);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- devices

    private Device device(JsonObject p) {
        Device d = devices.get(str(p, "device_id"));
        if (d == null) {
            throw new Fail(NO_DEVICE, "no such device", null);
        }
        return d;
    }

    private Device owned(JsonObject p, User me) {
        Device d = device(p);
        if (!me.user_id.equals(d.user_id)) {
            throw new Fail(NO_DEVICE, "not the owner of the device", null);
        }
        return d;
    }

    /** A device the user owns or protects. */
    private Device related(JsonObject p, User me) {
        Device d = device(p);
        if (!me.user_id.equals(d.user_id) && !d.protectors.containsKey(me.user_id)) {
            throw new Fail(NO_DEVICE, "device not shared with the user", null);
        }
        return d;
    }

    private static List<String> holders(Device d) {
        List<String> ids = new ArrayList<>(d.protectors.keySet());
        ids.add(0, d.user_id);
        return ids;
    }

    /** Someone has read the device's current event. */
    private boolean read(Device d) {
        return !d.eventId.isEmpty() && !readers.getOrDefault(d.eventId, new HashMap<>()).isEmpty();
    }

    private JsonObject deviceList(User me) {
        JsonArray infos = new JsonArray();
        JsonArray owners = new JsonArray();
        Set<String> ownerIds = new HashSet<>();
        for (Device d : devices.values()) {
            if (me.user_id.equals(d.user_id) || d.protectors.containsKey(me.user_id)) {
                JsonObject i = obj("device_id", d.device_id);
                i.addProperty("name", d.name);
                i.addProperty("device_model", d.device_model);
                i.addProperty("version", d.version);
                i.addProperty("user_id", d.user_id);
                i.addProperty("uuid", d.uuid);
                i.addProperty("avatar", d.avatar);
                i.addProperty("time", d.time);
                i.addProperty("read", read(d));
                infos.add(i);
                if (ownerIds.add(d.user_id) && users.containsKey(d.user_id)) {
                    owners.add(userJson(users.get(d.user_id)));
                }
            }
        }
        JsonObject r = new JsonObject();
        r.add("device_info", infos);
        r.add("user_info", owners);
        return r;
    }

    /** The -10102 answer: who holds the device and how long an unbind request still runs. */
    private Fail boundElsewhere(Device d) {
        User owner = users.get(d.user_id);
        JsonObject r = obj("account", owner.email.isEmpty() ? owner.phone : owner.email);
        r.addProperty("type", owner.email.isEmpty() ? 1 : 2);
        r.addProperty("name", owner.name);
        r.addProperty("platform", -1);
        r.addProperty("expires_in", Math.max(0, d.unbindUntil - now()));
        return new Fail(BOUND, "device bound to another account", r);
    }

    /**
     * Free or own device: success. Held by another account: with should_notify the holder gets an
     * "unbind-auth" push (an SMS line as well for the SMS variant) and a window opens; without it
     * an open window of this requester gives -10103.
     */
    private JsonObject checkBind(JsonObject p, User me, boolean sms) {
        Device d = devices.get(str(p, "device_id"));
        if (d == null || me.user_id.equals(d.user_id)) {
            return new JsonObject();
        }
        if (bool(p, "should_notify")) {
            d.unbindRequester = me.user_id;
            d.unbindUntil = now() + UNBIND_S;
            JsonObject x = obj("type", "unbind-auth");
            x.addProperty("device_id", d.device_id);
            x.addProperty("user_id", me.user_id);
            x.addProperty("name", str(p, "name"));
            x.addProperty("avatar", str(p, "avatar"));
            push(d.user_id, str(p, "title"), str(p, "description"), "", x);
            if (sms) {
                log("SMS to " + users.get(d.user_id).phone + ": " + str(p, "description"));
            }
        } else if (me.user_id.equals(d.unbindRequester) && d.unbindUntil > now()) {
            throw new Fail(NOT_UNBOUND, "the holder has not unbound the device yet", null);
        }
        throw boundElsewhere(d);
    }

    private JsonObject bind(JsonObject p, User me) {
        Device d = devices.get(need(p, "device_id"));
        if (d != null && !me.user_id.equals(d.user_id)) {
            throw boundElsewhere(d);
        }
        if (d == null) {
            addDevice(me.user_id, str(p, "device_id"), "", "");
            d = devices.get(str(p, "device_id"));
        }
        d.name = str(p, "name");
        d.avatar = str(p, "avatar");
        d.uuid = str(p, "uuid");
        d.version = str(p, "version");
        d.device_model = str(p, "device_model");
        return obj("device_id", d.device_id);
    }

    /** The owner releases the device (protectors are told); a protector leaves (the owner is told). */
    private JsonObject unbind(JsonObject p, User me) {
        Device d = related(p, me);
        JsonObject x = obj("device_id", d.device_id);
        x.addProperty("user_id", me.user_id);
        x.addProperty("name", me.name);
        if (me.user_id.equals(d.user_id)) {
            devices.remove(d.device_id);
            x.addProperty("type", "disable-protection");
            for (String userId : d.protectors.keySet()) {
                push(userId, str(p, "title"), str(p, "description"), str(p, "push_sound"), x);
            }
        } else {
            d.protectors.remove(me.user_id);
            x.addProperty("type", "disable-protection-owner");
            push(d.user_id, str(p, "title"), str(p, "description"), str(p, "push_sound"), x);
        }
        return new JsonObject();
    }

    private JsonObject modifyDevice(JsonObject p, User me) {
        Device d = owned(p, me);
        d.name = str(p, "name");
        if (!str(p, "avatar").isEmpty()) {
            d.avatar = str(p, "avatar");
        }
        JsonObject r = obj("device_id", d.device_id);
        r.addProperty("name", d.name);
        r.addProperty("avatar", d.avatar);
        return r;
    }

    private JsonObject setMinor(JsonObject p, User me) {
        Device d = related(p, me);
        d.minor = (int) num(p, "minor");
        d.updated = now();
        return new JsonObject();
    }

    // ---------------------------------------------------------------- firmware

    private JsonObject versionJson(String model, JsonObject f, String host) {
        JsonObject v = obj("version", str(f, "version"));
        v.addProperty("md5", str(f, "md5"));
        v.addProperty("file", host + "firmware/file/" + model + "/" + str(f, "version"));
        return v;
    }

    /** The model's latest release and its highest required one (null when none). */
    private JsonObject[] latestAndMin(String model) {
        JsonObject latest = null, min = null;
        for (JsonObject f : firmware.getOrDefault(model, new ArrayList<>())) {
            if (latest == null || compareVersions(str(f, "version"), str(latest, "version")) > 0) {
                latest = f;
            }
            if (bool(f, "required") && (min == null || compareVersions(str(f, "version"), str(min, "version")) > 0)) {
                min = f;
            }
        }
        return new JsonObject[]{latest, min};
    }

    private JsonObject releases(JsonObject p, String host) {
        List<String> models = new ArrayList<>();
        if (p.has("models") && p.get("models").isJsonArray()) {
            p.getAsJsonArray("models").forEach(m -> models.add(m.getAsString()));
        }
        if (models.isEmpty()) {
            models.addAll(firmware.keySet());
        }
        JsonArray list = new JsonArray();
        for (String model : models) {
            JsonObject[] lm = latestAndMin(model);
            if (lm[0] != null) {
                JsonObject i = obj("model", model);
                i.add("latest", versionJson(model, lm[0], host));
                i.add("min", lm[1] == null ? null : versionJson(model, lm[1], host));
                list.add(i);
            }
        }
        JsonObject r = new JsonObject();
        r.add("list", list);
        return r;
    }

    private JsonObject release(JsonObject p, String host) {
        String model = str(p, "type");
        JsonObject[] lm = latestAndMin(model);
        if (lm[0] == null) {
            throw new Fail(BAD, "no release for model " + model, null);
        }
        JsonObject r = versionJson(model, lm[0], host);
        r.add("min", lm[1] == null ? null : versionJson(model, lm[1], host));
        r.addProperty("force_update", lm[1] != null && compareVersions(str(p, "version"), str(lm[1], "version")) < 0);
        return r;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(i < x.length ? lead(x[i]) : 0, i < y.length ? lead(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static long lead(String s) {
        String digits = s.replaceAll("^(\\d*).*", "$1");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    // ---------------------------------------------------------------- positions and events

    private void addRecord(Device d, JsonObject r) {
        d.records.add(r);
        place(d, r);
        d.minor = (int) num(r, "minor");
        d.eventId = str(r, "event_id");
    }

    private static void addTrace(Device d, JsonObject r) {
        d.trace.add(r);
        place(d, r);
        d.outOfDistance = bool(r, "out_of_distance");
    }

    private static void place(Device d, JsonObject r) {
        d.latitude = dbl(r, "latitude");
        d.longitude = dbl(r, "longitude");
        d.amapLatitude = dbl(r, "amap_latitude");
        d.amapLongitude = dbl(r, "amap_longitude");
        d.updated = Math.max(d.updated, sec(num(r, "time")));
    }

    private JsonObject addPositions(JsonObject p, User me, boolean realTime) {
        Device d = related(p, me);
        if (p.has("positions") && p.get("positions").isJsonArray()) {
            for (JsonElement e : p.getAsJsonArray("positions")) {
                JsonObject r = e.getAsJsonObject().deepCopy();
                r.addProperty("time", sec(num(r, "time")));
                if (realTime) {
                    addTrace(d, r);
                } else {
                    addRecord(d, r);
                }
            }
        }
        return new JsonObject();
    }

    private JsonObject latestPositions(User me) {
        JsonArray own = new JsonArray(), shared = new JsonArray();
        for (Device d : devices.values()) {
            boolean mine = me.user_id.equals(d.user_id);
            if (d.updated > 0 && (mine || d.protectors.containsKey(me.user_id))) {
                JsonObject i = obj("device_id", d.device_id);
                i.addProperty("event_id", d.eventId);
                i.addProperty("time", d.updated);
                i.addProperty("minor", d.minor);
                i.addProperty("out_of_distance", d.outOfDistance);
                i.addProperty("latitude", d.latitude);
                i.addProperty("longitude", d.longitude);
                i.addProperty("amap_latitude", d.amapLatitude);
                i.addProperty("amap_longitude", d.amapLongitude);
                i.addProperty("read", read(d));
                (mine ? own : shared).add(i);
            }
        }
        JsonObject r = new JsonObject();
        r.add("owner_devices", own);
        r.add("protector_devices", shared);
        return r;
    }

    /**
     * Newest first. order false: before the time cursor (0 or none: the newest); order true: the
     * entries just after it.
     */
    private static JsonArray page(List<JsonObject> items, JsonObject p) {
        long cursor = sec(num(p, "time"));
        boolean after = bool(p, "order");
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonObject i : items) {
            long t = num(i, "time");
            if (cursor <= 0 || (after ? t > cursor : t < cursor)) {
                sorted.add(i);
            }
        }
        Comparator<JsonObject> byTime = Comparator.comparingLong(i -> num(i, "time"));
        sorted.sort(after ? byTime : byTime.reversed());
        int from = (int) Math.min(sorted.size(), Math.max(0, num(p, "skip")));
        long limit = num(p, "limit") > 0 ? num(p, "limit") : sorted.size();
        List<JsonObject> window = new ArrayList<>(sorted.subList(from, (int) Math.min(sorted.size(), from + limit)));
        if (after) {
            window.sort(byTime.reversed());
        }
        JsonArray out = new JsonArray();
        window.forEach(out::add);
        return out;
    }

    private JsonObject realTimeHistory(JsonObject p, User me) {
        Device d = related(p, me);
        List<JsonObject> trace = new ArrayList<>();
        for (JsonObject t : d.trace) {
            JsonObject i = t.deepCopy();
            i.addProperty("deviceId", d.device_id);
            trace.add(i);
        }
        JsonObject r = new JsonObject();
        r.add("history", page(trace, p));
        return r;
    }

    /** One entry per event: its first position and time, with the status of its last record. */
    private JsonObject events(JsonObject p, User me) {
        Device d = related(p, me);
        Map<String, JsonObject> byEvent = new LinkedHashMap<>();
        for (JsonObject r : d.records) {
            if (!str(r, "event_id").isEmpty()) {
                byEvent.computeIfAbsent(str(r, "event_id"), k -> r.deepCopy()).addProperty("status", num(r, "status"));
            }
        }
        JsonObject r = new JsonObject();
        r.add("events", page(new ArrayList<>(byEvent.values()), p));
        return r;
    }

    private JsonObject eventData(JsonObject p, User me) {
        Device d = related(p, me);
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject r : d.records) {
            if (str(r, "event_id").equals(str(p, "event_id"))) {
                records.add(r);
            }
        }
        JsonObject r = new JsonObject();
        r.add("history", page(records, p));
        return r;
    }

    // ---------------------------------------------------------------- sounds

    private JsonObject volumes(User me) {
        JsonObject perDevice = new JsonObject();
        for (Device d : devices.values()) {
            if (me.user_id.equals(d.user_id) || d.protectors.containsKey(me.user_id)) {
                perDevice.add(d.device_id, obj("away_remind_sound", me.awayRemind.getOrDefault(d.device_id, true)));
            }
        }
        JsonObject user = obj("sos_volume", me.sos_volume);
        user.addProperty("follow_me_on_sound", me.follow_me_on_sound);
        user.addProperty("follow_me_off_sound", me.follow_me_off_sound);
        JsonObject r = new JsonObject();
        r.add("device_volume", perDevice);
        r.add("user_volume", user);
        return r;
    }

    private JsonObject setUserVolume(JsonObject p, User me) {
        me.sos_volume = (int) num(p, "sos_volume");
        me.follow_me_on_sound = bool(p, "follow_me_on_sound");
        me.follow_me_off_sound = bool(p, "follow_me_off_sound");
        return new JsonObject();
    }

    // ---------------------------------------------------------------- protectors

    private static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        for (String s : list.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    /**
     * One code per invitee (selected user ids and contacts); a contact that is no account gets
     * its code by e-mail or SMS (printed), accounts get theirs with the invitation push.
     */
    private JsonObject invite(JsonObject p, User me, String contactField) {
        Device d = owned(p, me);
        List<String[]> invitees = new ArrayList<>(); // {user id or "", contact or ""}
        for (String userId : split(str(p, "user_ids"))) {
            invitees.add(new String[]{userId, ""});
        }
        for (String contact : split(str(p, contactField))) {
            User u = byAccount(contact);
            invitees.add(new String[]{u == null ? "" : u.user_id, contact});
        }
        int n = 0;
        for (String[] who : invitees) {
            if (me.user_id.equals(who[0]) || d.protectors.containsKey(who[0])
                    || !who[0].isEmpty() && !users.containsKey(who[0])) {
                continue;
            }
            String code = String.format("%06d", random.nextInt(1_000_000));
            JsonObject inv = obj("device_id", d.device_id);
            inv.addProperty("user_id", who[0]);
            inv.addProperty("contact", who[1]);
            inv.addProperty("expires", System.currentTimeMillis() + INVITE_MS);
            invitations.put(code, inv);
            lastCodes.put(who[0].isEmpty() ? who[1] : who[0], code);
            if (!who[1].isEmpty()) {
                lastCodes.put(who[1], code);
                log(("emails".equals(contactField) ? "e-mail" : "SMS") + " to " + who[1] + ": " + str(p, "user_name")
                        + " invitation code " + code);
            }
            n++;
        }
        if (n == 0) {
            throw new Fail(BAD, "nobody to invite", null);
        }
        return obj("count", n);
    }

    /** The invitation push, with its code, to each invited account among user_ids and contacts. */
    private JsonObject pushInvitation(JsonObject p, User me, String contactField) {
        Device d = owned(p, me);
        List<String> userIds = split(str(p, "user_ids"));
        List<String> contacts = split(str(p, contactField));
        JsonObject message = p.has("message") && p.get("message").isJsonObject() ? p.getAsJsonObject("message") : new JsonObject();
        int n = 0;
        for (Map.Entry<String, JsonObject> e : invitations.entrySet()) {
            JsonObject inv = e.getValue();
            String userId = str(inv, "user_id");
            if (str(inv, "device_id").equals(d.device_id) && !userId.isEmpty()
                    && (userIds.contains(userId) || contacts.contains(str(inv, "contact")))) {
                JsonObject x = message.deepCopy();
                x.addProperty("code", e.getKey());
                push(userId, str(p, "title"), str(p, "description"), "", x);
                n++;
            }
        }
        return obj("count", n);
    }

    private JsonObject acceptInvitation(JsonObject p, User me) {
        JsonObject inv = invitations.get(str(p, "code"));
        if (inv == null || num(inv, "expires") < System.currentTimeMillis()) {
            throw new Fail(BAD_CODE, "invitation code expired", null);
        }
        Device d = devices.get(str(inv, "device_id"));
        if (d == null) {
            throw new Fail(NO_DEVICE, "no such device", null);
        }
        if (me.user_id.equals(d.user_id)) {
            throw new Fail(BAD, "the owner cannot protect the own device", null);
        }
        invitations.remove(str(p, "code"));
        d.protectors.putIfAbsent(me.user_id, now());
        return obj("device_id", d.device_id);
    }

    private JsonObject deviceProtectors(JsonObject p, User me) {
        Device d = related(p, me);
        List<JsonObject> list = new ArrayList<>();
        d.protectors.forEach((userId, time) -> {
            JsonObject i = obj("protector_id", userId);
            i.addProperty("time", time);
            list.add(i);
        });
        JsonArray protectors = page(list, withoutTime(p));
        JsonArray infos = new JsonArray();
        protectors.forEach(i -> {
            User u = users.get(str(i.getAsJsonObject(), "protector_id"));
            if (u != null) {
                infos.add(userJson(u));
            }
        });
        JsonObject r = new JsonObject();
        r.add("proterctors", protectors);
        r.add("user_info", infos);
        return r;
    }

    /** Protectors of the user's other devices who don't protect this one yet. */
    private JsonObject formerProtectors(JsonObject p, User me) {
        Device current = devices.get(str(p, "device_id"));
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (Device d : devices.values()) {
            if (me.user_id.equals(d.user_id) && d != current) {
                d.protectors.forEach((userId, time) -> {
                    User u = users.get(userId);
                    if (u != null && (current == null || !current.protectors.containsKey(userId))) {
                        JsonObject i = userJson(u);
                        i.addProperty("time", time);
                        found.putIfAbsent(userId, i);
                    }
                });
            }
        }
        JsonObject r = new JsonObject();
        r.add("proterctors", page(new ArrayList<>(found.values()), withoutTime(p)));
        return r;
    }

    private static JsonObject withoutTime(JsonObject p) {
        JsonObject q = p.deepCopy();
        q.remove("time");
        q.remove("order");
        return q;
    }

    /** The owner removes a protector; without protector_id a protector leaves and the owner is told. */
    private JsonObject removeProtector(JsonObject p, User me) {
        String protectorId = str(p, "protector_id");
        boolean leaving = protectorId.isEmpty();
        Device d = leaving ? related(p, me) : owned(p, me);
        if (d.protectors.remove(leaving ? me.user_id : protectorId) == null) {
            throw new Fail(BAD, "not a protector of the device", null);
        }
        JsonObject x = obj("type", leaving ? "disable-protection-owner" : "disable-protection");
        String to = leaving ? d.user_id : protectorId;
        x.addProperty("device_id", d.device_id);
        x.addProperty("name", str(p, "name"));
        x.addProperty("avatar", str(p, "avatar"));
        push(to, str(p, "title"), str(p, "description"), str(p, "push_sound"), x);
        return new JsonObject();
    }

    private JsonObject checkContact(JsonObject p, User me) {
        Device d = owned(p, me);
        User u = byAccount(need(p, "contact"));
        JsonObject r = obj("user_name", u == null ? "" : u.name);
        if (u != null && d.protectors.containsKey(u.user_id)) {
            throw new Fail(PROTECTOR, "already a protector", r);
        }
        if (u == me) {
            throw new Fail(BAD, "the owner's own account", null);
        }
        return r;
    }

    private JsonObject contactUsers(String contacts, User me) {
        JsonArray list = new JsonArray();
        for (String contact : split(contacts)) {
            User u = byAccount(contact);
            if (u != null && u != me) {
                JsonObject i = userJson(u);
                i.addProperty("email", u.email);
                list.add(i);
            }
        }
        JsonObject r = new JsonObject();
        r.add("users", list);
        return r;
    }

    // ---------------------------------------------------------------- surveys

    /** The first survey the user has neither closed nor answered; {} when none. */
    private JsonObject survey(User me) {
        for (JsonObject s : surveys.values()) {
            if (!surveysDone.contains(me.user_id + "/" + str(s, "survey_id"))) {
                JsonObject r = obj("survey_id", str(s, "survey_id"));
                r.add("survey", s.get("survey"));
                return r;
            }
        }
        return new JsonObject();
    }

    private JsonObject survey(JsonObject p, User me) {
        JsonObject s = surveys.get(str(p, "survey_id"));
        if (s == null) {
            throw new Fail(BAD, "no such survey", null);
        }
        return s;
    }

    /** Each choice must name a question of the survey and one of its options. */
    private JsonObject submitSurvey(JsonObject p, User me) {
        JsonObject s = survey(p, me);
        JsonObject choices = p.has("choices") && p.get("choices").isJsonObject() ? p.getAsJsonObject("choices") : new JsonObject();
        Map<String, Set<String>> options = new HashMap<>();
        for (JsonElement q : s.getAsJsonArray("survey")) {
            Set<String> keys = options.computeIfAbsent(str(q.getAsJsonObject(), "key"), k -> new HashSet<>());
            q.getAsJsonObject().getAsJsonArray("options").forEach(o -> keys.add(str(o.getAsJsonObject(), "key")));
        }
        for (Map.Entry<String, JsonElement> c : choices.entrySet()) {
            if (!options.getOrDefault(c.getKey(), new HashSet<>()).contains(str(choices, c.getKey()))) {
                throw new Fail(BAD, "unknown choice " + c.getKey(), null);
            }
        }
        surveysDone.add(me.user_id + "/" + str(s, "survey_id"));
        feedback.add(p.deepCopy());
        JsonObject r = obj("survey_id", str(s, "survey_id"));
        for (String k : new String[]{"app_link", "comment_link", "coupon"}) {
            r.addProperty(k, str(s, k));
        }
        return r;
    }

    private JsonObject surveyComment(JsonObject p, User me) {
        survey(p, me);
        return addFeedback(p, me);
    }

    // ---------------------------------------------------------------- helpers

    private long next() {
        return ++seq;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Milliseconds are taken for seconds. */
    private static long sec(long t) {
        return t > 100_000_000_000L ? t / 1000 : t;
    }

    private static String encode(JsonElement result) {
        if (result == null) {
            return "";
        }
        return NativeHelper.b(NativeHelper.a(), result.isJsonPrimitive() ? result.getAsString() : result.toString());
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, new Gson().toJsonTree(value));
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String need(JsonObject o, String key) {
        String value = str(o, key);
        if (value.isEmpty()) {
            throw new Fail(BAD, key + " missing", null);
        }
        return value;
    }

    private static double dbl(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long num(JsonObject o, String key) {
        return (long) dbl(o, key);
    }

    private static boolean bool(JsonObject o, String key) {
        return "true".equals(str(o, key)) || "1".equals(str(o, key));
    }

    private static String hex(String algorithm, byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] json(Object o) {
        return new Gson().toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void log(String line) {
        System.out.println("[backend] " + line);
    }
}
