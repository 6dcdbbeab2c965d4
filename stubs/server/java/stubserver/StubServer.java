// Backend replacement for the app's own server (api/...), which can't be had: answers computed from in-memory state.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.djxdemo.utils.AesUtil;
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
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Replies are {"code":2000,"msg":...,"data":"<json text>"} over HTTP 200; a user endpoint without a
 * known h-token answers code 401. Users come from api/login/wechat; the device is the h-device header.
 */
public class StubServer {
    public static final String HEAD_TOKEN = "h-token";
    public static final String HEAD_DEVICE = "h-device";

    private static StubServer shared;

    private final HttpServer http;
    private final JSONObject config;
    final Map<String, User> byToken = new HashMap<>();
    private final Map<String, User> byAccount = new HashMap<>();
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, List<JSONObject>> logs = new HashMap<>();
    private String initData;

    static class User {
        String account, token, nickname, avatar;
        int point;
        LocalDate regDate;
        Set<LocalDate> signDays = new HashSet<>();
        Set<LocalDate> giftDays = new HashSet<>();
        Set<String> goldSeen = new HashSet<>();
        int vip;
        long vipTime;
    }

    static class Device {
        LocalDate day;
        int plays, tvPoint;
        Set<String> accounts = new HashSet<>();

        Device today() {
            LocalDate now = LocalDate.now();
            if (!now.equals(day)) {
                day = now;
                plays = 0;
                tvPoint = 0;
            }
            return this;
        }
    }

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/server-config.json")) {
            if (in == null) throw new IOException("server-config.json not on the class path");
            config = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    /** One server per JVM for tests; sets the head.api property the app reads. */
    public static synchronized StubServer shared() {
        if (shared == null) {
            try {
                shared = start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("head.api", shared.baseUrl());
        return shared;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Forgets users, devices, logs and the init override. */
    public synchronized void reset() {
        byToken.clear();
        byAccount.clear();
        devices.clear();
        logs.clear();
        initData = null;
    }

    /** For tests: api/init/config answers this text as its data (null: the computed config). */
    public synchronized void initData(String data) {
        initData = data;
    }

    /** What api/login/wechat does, for tests: returns the new token. */
    public synchronized String login(String openid, String nickname) {
        JSONObject req = new JSONObject();
        req.put("openid", openid);
        req.put("nickname", nickname);
        return JSON.parseObject(login(req, "").getString("data")).getString("token");
    }

    /** Bodies received at a log endpoint, e.g. "api/user/errlog", "api/ad/videolog", "api/reward/tvpoint". */
    public synchronized List<JSONObject> logs(String path) {
        return new ArrayList<>(logs.getOrDefault(path, new ArrayList<>()));
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server at " + s.baseUrl() + " (run the app with -Dhead.api=" + s.baseUrl() + ")");
    }

    // ---- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.startsWith(config.getString("h5_path"))) {
                String page = path.substring(config.getString("h5_path").length());
                send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                        + page + "</title></head><body><h1>" + page + "</h1></body></html>");
                return;
            }
            JSONObject reply = path.startsWith("api/") ? api(ex, path) : null;
            if (reply == null) {
                send(ex, 404, "application/json", result(404, "not found", null).toJSONString());
            } else {
                send(ex, 200, "application/json; charset=utf-8", reply.toJSONString());
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json", result(500, String.valueOf(e), null).toJSONString());
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject result(int code, String msg, Object data) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("msg", msg);
        r.put("data", data == null ? "" : data instanceof String ? data : JSON.toJSONString(data));
        return r;
    }

    private static JSONObject ok(Object data) {
        return result(2000, "success", data);
    }

    private JSONObject api(HttpExchange ex, String path) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(buf);
        String text = buf.toString(StandardCharsets.UTF_8).trim();
        JSONObject req;
        try {
            req = text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
        } catch (RuntimeException e) {
            return result(4001, "请求数据格式错误", null);
        }
        if (req == null) req = new JSONObject();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = host != null ? "http://" + host + "/" : baseUrl();
        String deviceId = ex.getRequestHeaders().getFirst(HEAD_DEVICE);
        if (deviceId == null || deviceId.isEmpty()) deviceId = req.getString("vol_id");
        Device device = devices.computeIfAbsent(deviceId == null ? "" : deviceId, k -> new Device()).today();
        User user = byToken.get(ex.getRequestHeaders().getFirst(HEAD_TOKEN));
        boolean post = "POST".equalsIgnoreCase(ex.getRequestMethod());

        switch (path.substring(4)) {
            case "init/config": return initData != null ? ok(initData) : initConfig(base);
            case "login/wechat": return login(req, deviceId);
            case "version/info": return version(base);
            case "device/check": {
                JSONObject d = new JSONObject(true);
                d.put("device_res", device.plays < config.getIntValue("ad_daily_limit"));
                d.put("plays", device.plays);
                d.put("limit", config.getIntValue("ad_daily_limit"));
                return ok(d);
            }
            case "ad/push": return ok(adLevel(device));
            case "ad/videolog":
                log(path, req);
                if (req.getIntValue("status") == 1) device.plays++;
                return ok(new JSONObject().fluentPut("plays", device.plays));
            case "ad/log":
            case "user/errlog":
                log(path, req);
                return ok(new JSONObject().fluentPut("count", logs.get(path).size()));
            case "reward/config/tv": return ok(tvLevel(1, device));
            case "reward/config/next-tv": {
                int num = 0;
                try {
                    num = Integer.parseInt(query.getOrDefault("num", "0").trim());
                } catch (NumberFormatException ignored) {
                }
                return ok(tvLevel(num + 1, device));
            }
            default: break;
        }
        // user endpoints
        switch (path.substring(4)) {
            case "user/info":
            case "reward/signin":
            case "reward/new":
            case "reward/newsignin":
            case "reward/tvpoint":
            case "reward/readtime":
                if (user == null) return result(401, "登录已失效，请重新登录", null);
                break;
            default:
                return null;
        }
        switch (path.substring(4)) {
            case "user/info": return ok(userInfo(user));
            case "reward/signin": return post ? sign(user) : ok(signCycle(user));
            case "reward/new": return ok(newUserGift(user));
            case "reward/newsignin": return claimGift(user);
            case "reward/tvpoint": return tvPoint(path, req, user, device);
            default: return readTime(path, req, user);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private void log(String path, JSONObject req) {
        JSONObject entry = new JSONObject(req);
        entry.put("received", System.currentTimeMillis());
        logs.computeIfAbsent(path, k -> new ArrayList<>()).add(entry);
    }

    // ---- answers

    private JSONObject initConfig(String base) {
        JSONObject common = new JSONObject(true);
        common.put("h5_url", base + config.getString("h5_path"));
        common.put("app_user_url", base + config.getString("user_agreement_path"));
        common.put("app_privice_url", base + config.getString("privacy_path"));
        JSONObject d = new JSONObject(true);
        d.put("common", common);
        d.put("key", AesUtil.aesEncoder(config.getJSONObject("keys").toJSONString()));
        return ok(d);
    }

    private JSONObject login(JSONObject req, String deviceId) {
        String unionid = req.getString("unionid"), openid = req.getString("openid");
        String account = unionid != null && !unionid.isEmpty() && !"null".equals(unionid) ? unionid : openid;
        if (account == null || account.isEmpty() || "null".equals(account)) return result(4001, "登录信息不完整", null);
        String vol = req.getString("vol_id");
        if (vol == null || vol.isEmpty()) vol = deviceId == null ? "" : deviceId;
        Device device = devices.computeIfAbsent(vol, k -> new Device()).today();
        if (!vol.isEmpty()) {
            if (!device.accounts.contains(account)
                    && device.accounts.size() >= config.getIntValue("max_accounts_per_device")) {
                return result(4050, "该设备登录账号过多", null);
            }
            device.accounts.add(account);
        }
        User u = byAccount.get(account);
        if (u == null) {
            u = new User();
            u.account = account;
            u.regDate = LocalDate.now();
            byAccount.put(account, u);
        }
        if (req.getString("nickname") != null) u.nickname = req.getString("nickname");
        if (req.getString("avatar") != null) u.avatar = req.getString("avatar");
        if (u.token != null) byToken.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(u.token, u);
        return ok(new JSONObject().fluentPut("token", u.token));
    }

    private JSONObject version(String base) {
        JSONObject newest = null;
        for (Object o : config.getJSONArray("versions")) {
            JSONObject v = (JSONObject) o;
            if (newest == null || v.getIntValue("version_code") > newest.getIntValue("version_code")) newest = v;
        }
        JSONObject d = new JSONObject(true);
        d.put("version_code", newest.getIntValue("version_code"));
        d.put("version_name", newest.getString("version_name"));
        d.put("title", newest.getString("title"));
        d.put("content", newest.getString("content"));
        d.put("download_url", base + newest.getString("download_path"));
        return ok(d);
    }

    private JSONObject adLevel(Device device) {
        JSONObject pick = null;
        for (Object o : config.getJSONArray("ad_levels")) {
            JSONObject l = (JSONObject) o;
            if (device.plays >= l.getIntValue("min_plays")) pick = l;
        }
        JSONObject d = new JSONObject(true);
        d.put("level", pick.getIntValue("level"));
        d.put("filtration_list", pick.getJSONArray("filtration_list"));
        return d;
    }

    /** Level num (1-based, the last level repeats). */
    private JSONObject tvLevel(int num, Device device) {
        JSONArray levels = config.getJSONArray("tv_levels");
        num = Math.max(1, Math.min(num, levels.size()));
        JSONObject l = levels.getJSONObject(num - 1);
        int max = config.getIntValue("tv_max_point");
        JSONObject d = new JSONObject(true);
        d.put("show", device.tvPoint < max);
        d.put("devicePoint", device.tvPoint);
        d.put("maxPoint", max);
        d.put("second", l.getIntValue("second"));
        d.put("point", l.getIntValue("point"));
        d.put("num", num);
        return d;
    }

    private JSONObject userInfo(User u) {
        boolean vip = u.vip > 0 && u.vipTime > System.currentTimeMillis() / 1000;
        JSONObject d = new JSONObject(true);
        d.put("avatar", u.avatar);
        d.put("nickname", u.nickname);
        d.put("point", u.point);
        d.put("amount", String.format(Locale.US, "%.2f", u.point / (double) config.getIntValue("point_rate")));
        d.put("vip", vip ? u.vip : 0);
        d.put("vip_name", vip ? config.getJSONObject("vip_names").getString(String.valueOf(u.vip)) : "");
        d.put("vip_time", vip ? u.vipTime : 0);
        return d;
    }

    /**
     * The 30-day sign cycle holding today: days of the current streak, today, the rest.
     */
    private JSONArray signCycle(User u) {
        LocalDate today = LocalDate.now();
        boolean signedToday = u.signDays.contains(today);
        int streak = 0;
        LocalDate d = signedToday ? today : today.minusDays(1);
        while (u.signDays.contains(d.minusDays(streak))) streak++;
        int index = signedToday ? (streak - 1) % 30 : streak % 30;
        LocalDate start = today.minusDays(index);
        JSONArray points = config.getJSONArray("sign_points");
        JSONArray list = new JSONArray();
        for (int i = 0; i < 30; i++) {
            LocalDate day = start.plusDays(i);
            JSONObject item = new JSONObject(true);
            item.put("day", day.toString());
            item.put("state", day.isBefore(today) || (day.equals(today) && signedToday) ? 2 : day.equals(today) ? 1 : 0);
            item.put("point", points.getIntValue(i));
            item.put("num", signedToday ? index + 1 : index);
            list.add(item);
        }
        return list;
    }

    private JSONObject sign(User u) {
        LocalDate today = LocalDate.now();
        if (u.signDays.contains(today)) return result(4002, "今日已签到", null);
        JSONArray cycle = signCycle(u);
        int point = 0;
        for (Object o : cycle) {
            JSONObject item = (JSONObject) o;
            if (today.toString().equals(item.getString("day"))) point = item.getIntValue("point");
        }
        u.signDays.add(today);
        u.point += point;
        return ok(new JSONObject(true).fluentPut("point", point).fluentPut("total", u.point));
    }

    private JSONObject newUserGift(User u) {
        LocalDate today = LocalDate.now();
        JSONArray points = config.getJSONArray("new_user_points");
        JSONArray list = new JSONArray();
        for (int i = 0; i < points.size(); i++) {
            LocalDate day = u.regDate.plusDays(i);
            JSONObject item = new JSONObject(true);
            item.put("day", day.toString());
            item.put("state", u.giftDays.contains(day) ? 2 : day.equals(today) ? 1 : 0);
            item.put("point", points.getIntValue(i));
            list.add(item);
        }
        JSONObject gift = new JSONObject(true);
        gift.put("new", today.isBefore(u.regDate.plusDays(points.size())));
        gift.put("list", list);
        return new JSONObject().fluentPut("newUserSignIn", gift);
    }

    private JSONObject claimGift(User u) {
        LocalDate today = LocalDate.now();
        JSONArray points = config.getJSONArray("new_user_points");
        int index = (int) (today.toEpochDay() - u.regDate.toEpochDay());
        if (index < 0 || index >= points.size()) return result(4003, "新人礼包已结束", null);
        if (u.giftDays.contains(today)) return result(4004, "今日已领取", null);
        u.giftDays.add(today);
        int point = points.getIntValue(index);
        u.point += point;
        return ok(new JSONObject(true).fluentPut("point", point).fluentPut("total", u.point));
    }

    private static JSONObject decryptLog(JSONObject req) {
        try {
            return JSON.parseObject(AesUtil.aesDecrypt(req.getString("log")));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** {"log": AES({"list":[DramaGoldRecord...],"req_timestamp":s})}: each record once, at its level's coins, under the device's daily cap. */
    private JSONObject tvPoint(String path, JSONObject req, User u, Device device) {
        JSONObject log = decryptLog(req);
        if (log == null) return result(4005, "上报数据无效", null);
        log(path, log);
        JSONArray levels = config.getJSONArray("tv_levels");
        int max = config.getIntValue("tv_max_point"), added = 0;
        JSONArray list = log.getJSONArray("list");
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject r = list.getJSONObject(i);
            int id = r.getIntValue("id"), gold = r.getIntValue("goldChange");
            if (id < 1 || id > levels.size() || gold != levels.getJSONObject(id - 1).getIntValue("point")) continue;
            if (device.tvPoint + gold > max || !u.goldSeen.add(id + "@" + r.getLongValue("timestamp"))) continue;
            device.tvPoint += gold;
            added += gold;
        }
        u.point += added;
        return ok(new JSONObject(true).fluentPut("point", added).fluentPut("total", u.point));
    }

    /** {"log": AES({"second":s,"req_timestamp":s})}: one coin per read_seconds_per_point seconds. */
    private JSONObject readTime(String path, JSONObject req, User u) {
        JSONObject log = decryptLog(req);
        if (log == null) return result(4005, "上报数据无效", null);
        log(path, log);
        int point = (int) (Math.max(0, log.getLongValue("second")) / config.getIntValue("read_seconds_per_point"));
        u.point += point;
        return ok(new JSONObject(true).fluentPut("point", point).fluentPut("total", u.point));
    }
}
