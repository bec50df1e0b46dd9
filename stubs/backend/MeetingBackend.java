// Stand-in for the app's REST backend (the server behind biz.MeetingApi2): a small HTTP server on this
// machine that keeps users, sessions, follows, rooms, wallets and binds in memory. Payment checks answer unpaid.
package backend;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import party.module.ServiceMsgAttachment;
import uikit.common.util.string.MD5;

public class MeetingBackend {
    private static final int PAGE = 20;
    /** The contact and black lists come in pages of 10, the size their screens take for a full page. */
    private static final int CONTACT_PAGE = 10;
    private static final long MINUTE = 60000L;
    /** Recharge products: id, price in cents, bananas. */
    private static final String[][] PRODUCTS = {{"1", "600", "60"}, {"2", "3000", "300"}, {"3", "9800", "980"}};
    /** VIP: type, length, bananas, days. */
    private static final String[][] MEMBER = {{"1", "一个月", "300", "30"}, {"2", "三个月", "800", "90"}};
    /** Meeting time: level, bananas, minutes. */
    private static final String[][] TIME_LEVELS = {{"1", "10", "10"}, {"2", "30", "30"}, {"3", "60", "60"}, {"4", "100", "120"}};
    private static final String[][] GIFTS = {{"1", "鲜花", "10", "gift_flower"}, {"2", "跑车", "100", "gift_car"}};
    private static final String[][] THEMES = {{"1", "商务会议"}, {"2", "朋友聚会"}};
    private static final String[] SCHOOLS = {"北京大学", "清华大学", "复旦大学", "浙江大学", "南京大学"};

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    /** The device each user last logged in from, and ("session:" + token) the device of each session. */
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> smsTimes = new HashMap<>();
    private final Map<String, Map<String, String>> preUsers = new HashMap<>();
    /** "phone:", "wx:", "qq:", "wb:" account keys to user ids. */
    private final Map<String, String> accounts = new HashMap<>();
    /** "a>b": a follows b. */
    private final Set<String> follows = new LinkedHashSet<>();
    private final Map<String, Map<String, Long>> shields = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> sysMessages = new HashMap<>(), wallet = new HashMap<>(),
            profits = new HashMap<>(), draws = new HashMap<>(), scores = new HashMap<>();
    private final List<Map<String, Object>> reports = new ArrayList<>(), ads = new ArrayList<>(), banners = new ArrayList<>();
    private final Map<String, Map<String, Object>> rooms = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> orders = new HashMap<>();
    private final Set<String> subscriptions = new HashSet<>(), certified = new HashSet<>();
    private final Map<String, Integer> cursors = new HashMap<>(), clicks = new HashMap<>();
    private final Map<String, Long> beats = new HashMap<>();
    private HttpServer server;
    private int nextId = 10000;
    /** The newest release; while forceUpdateUrl is set every call answers -1000 (the installed app must update). */
    private String latestVersion = "1.0", forceUpdateUrl;
    private final Set<String> frozen = new HashSet<>();
    /** Files the server hands out (ad images and videos), by path. */
    private final Map<String, byte[]> files = new HashMap<>();

    /** Raised by an endpoint to answer with a failure envelope and HTTP 400. */
    private static class Failure extends RuntimeException {
        final int code;
        final Map<String, Object> data;

        Failure(int code, String msg, Map<String, Object> data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** Gets the request parameters and the session's user id; "#session" in p holds the session token. */
    private interface Endpoint {
        Map<String, Object> handle(Map<String, String> p, String uid);
    }

    private final Map<String, Endpoint> routes = new HashMap<>();

    public MeetingBackend() {
        // --- auth / account
        routes.put("/meet/v1/user/login/smscode", (p, uid) -> {
            String phone = phone(p.get("phone"));
            smsCodes.put(phone, String.valueOf(1000 + random.nextInt(9000)));
            smsTimes.put(phone, System.currentTimeMillis());
            return map();
        });
        routes.put("/meet/v1/user/login/validate", (p, uid) -> {
            checkCode(p.get("phone"), p.get("code"));
            return login("phone:" + p.get("phone"), p.get("device_id"), map("phone", p.get("phone")));
        });
        routes.put("/meet/v1/user/login/wechat", (p, uid) ->
                login("wx:" + need(p, "code"), p.get("device_id"), map("avator", "", "nick_name", "微信用户", "gender", "1")));
        routes.put("/meet/v1/user/login/QQ", (p, uid) ->
                login("qq:" + need(p, "openid"), p.get("device_id"), map("avator", "", "nick_name", "QQ用户", "gender", "1")));
        routes.put("/meet/v1/user/login/weibo", (p, uid) ->
                login("wb:" + need(p, "uid"), p.get("device_id"), map("avator", "", "nick_name", "微博用户", "gender", "1")));
        routes.put("/meet/v4/user/register", (p, uid) -> register(p));
        // Taking the account back after a -783: this session's device becomes the user's device again.
        routes.put("/meet/v1/user/login/stolenLogin", (p, uid) -> {
            user(uid);
            devices.put(uid, devices.get("session:" + p.get("#session")));
            return map("user", user(uid));
        });
        routes.put("/meet/logout", (p, uid) -> {
            user(uid);
            sessions.remove(p.get("#session"));
            devices.remove("session:" + p.get("#session"));
            return map();
        });
        routes.put("/meet/v1/user/index", (p, uid) -> commonData(user(uid)));
        routes.put("/meet/v3/user/heartbeat", (p, uid) -> {
            Map<String, Object> u = user(uid);
            for (String k : new String[]{"city", "longitude", "latitude"}) {
                if (p.get(k) != null && !p.get(k).isEmpty()) {
                    u.put(k, p.get(k));
                }
            }
            Map<String, Object> d = commonData(u);
            d.putAll(map("last_active_time", new ArrayList<>(), "filter_price", new ArrayList<>(), "vc_label_list", new ArrayList<>()));
            return d;
        });
        routes.put("/meet/v4/update_prompt", (p, uid) -> {
            String v = p.getOrDefault("version", "");
            return v.isEmpty() || v.compareTo(latestVersion) >= 0 ? map() : map("#code", "58", "update_prompt", map("version", latestVersion,
                    "prompt_header", "发现新版本 " + latestVersion, "prompt_body", "当前版本 " + v + "，请更新", "prompt_button", "立即更新"));
        });
        routes.put("/meet/v3/phone/bind", (p, uid) -> {
            Map<String, Object> u = user(uid);
            checkCode(p.get("phone"), p.get("auth_code"));
            String owner = accounts.get("phone:" + p.get("phone"));
            if (owner != null && !owner.equals(uid)) {
                throw new Failure(-792, "该手机号已绑定其他账号", map("bind_nick_name", users.get(owner).get("nick_name")));
            }
            accounts.remove("phone:" + u.get("phone"));
            accounts.put("phone:" + p.get("phone"), uid);
            u.put("phone", p.get("phone"));
            u.put("is_bind_phone", "1");
            return map("user", u);
        });
        // Only checks the code: the change request sent beside it uses the same code.
        routes.put("/meet/v4/verify_captcha", (p, uid) -> {
            user(uid);
            checkCode(p.get("phone"), p.get("captcha"));
            return map();
        });
        routes.put("/meet/v4/change_phone", (p, uid) -> {
            Map<String, Object> u = user(uid);
            if (!String.valueOf(u.get("phone")).equals(p.get("old_phone"))) {
                throw new Failure(-764, "原手机号不正确", null);
            }
            checkCode(p.get("old_phone"), p.get("old_phone_captcha"));
            checkCode(p.get("new_phone"), p.get("new_phone_captcha"));
            String owner = accounts.get("phone:" + p.get("new_phone"));
            if (owner != null) {
                throw new Failure(-803, "新手机号已存在", map("new_phone_nickname", users.get(owner).get("nick_name")));
            }
            accounts.remove("phone:" + u.get("phone"));
            accounts.put("phone:" + p.get("new_phone"), uid);
            u.put("phone", p.get("new_phone"));
            return map("new_phone_nickname", u.get("nick_name"), "user", u);
        });
        bindRoutes("wx", "/meet/v3/wx/", "code", -550);
        bindRoutes("qq", "/meet/v3/qq/", "openid", -548);
        bindRoutes("wb", "/meet/v3/wb/", "uid", -547);
        routes.put("/meet/v1/user/settingMatchGender", (p, uid) -> {
            user(uid).put("match_gender", need(p, "match_gender"));
            return commonData(user(uid));
        });
        // --- profile / social
        routes.put("/meet/v3/user/detail", (p, uid) -> {
            Map<String, Object> me = user(uid), o = other(p.get("uid"));
            Map<String, Object> d = map("user", o, "is_focus", follows.contains(uid + ">" + o.get("id")) ? "1" : "0",
                    "is_member", o.get("is_membership"), "is_official", "0", "dist", dist(me, o), "active_time", ago(o.get("active")),
                    "xingxing_id", o.get("id"));
            for (String k : new String[]{"avator", "nick_name", "gender", "age", "fans_num", "focus_num", "signature", "register_time", "user_extra"}) {
                d.put(k, o.get(k));
            }
            return d;
        });
        routes.put("/meet/v3/user/info/edit", (p, uid) -> {
            Map<String, Object> u = user(uid);
            String nick = p.get("nick_name");
            if (nick != null && (nick.trim().isEmpty() || nick.length() > 16)) {
                throw new Failure(-695, "昵称需为1到16个字", null);
            }
            if (p.get("base") != null) {
                @SuppressWarnings("unchecked") List<Map<String, Object>> media = (List<Map<String, Object>>) gson.fromJson(p.get("base"), Map.class).get("base");
                if (media != null && !media.isEmpty()) {
                    u.put("avator", media.get(0).get("url"));
                    u.put("user_extra", new ArrayList<>(media.subList(1, media.size())));
                }
            }
            String[][] keys = {{"nick_name", "nick_name"}, {"signature", "signature"}, {"affective", "affective_state"},
                    {"hometown", "home_town"}, {"work", "profession"}, {"work2", "job_position"}, {"school", "school"}};
            for (String[] k : keys) {
                if (p.get(k[0]) != null) {
                    u.put(k[1], p.get(k[0]));
                }
            }
            if (p.get("born") != null && !p.get("born").isEmpty()) {
                u.put("born", born(p.get("born")));
            }
            return commonData(user(uid));
        });
        routes.put("/meet/v1/out/school", (p, uid) -> {
            List<Object> list = new ArrayList<>();
            for (String s : SCHOOLS) {
                if (s.contains(p.getOrDefault("text", ""))) {
                    list.add(map("name", s));
                }
            }
            return map("school_list", list);
        });
        routes.put("/meet/v3/user/reward", (p, uid) -> {
            Map<String, Object> o = other(p.get("user_id"));
            spend(uid, 1, "打赏" + o.get("nick_name"));
            earn(o, 1, "收到打赏");
            return map("user", user(uid));
        });
        routes.put("/meet/v1/focus", (p, uid) -> {
            Map<String, Object> o = other(user(uid).get("id").equals(p.get("focus_user")) ? null : p.get("focus_user"));
            if (!follows.add(uid + ">" + o.get("id"))) {
                throw new Failure(-788, "已关注", null);
            }
            countFollows();
            return map("user", user(uid));
        });
        routes.put("/meet/v1/cancelfocus", (p, uid) -> {
            follows.remove(user(uid).get("id") + ">" + other(p.get("focus_user")).get("id"));
            countFollows();
            return map("user", user(uid));
        });
        routes.put("/meet/v3/friends/page", (p, uid) -> contacts(uid, p, "friends_list"));
        routes.put("/meet/v3/userinfo/focus", (p, uid) -> contacts(uid, p, "focus_list"));
        routes.put("/meet/v3/userinfo/fans", (p, uid) -> contacts(uid, p, "fans_list"));
        routes.put("POST /meet/v1/user/shield", (p, uid) -> {
            shieldsOf(uid).put(other(p.get("user_id")).get("id").toString(), System.currentTimeMillis());
            return map();
        });
        routes.put("GET /meet/v1/user/shield", (p, uid) -> {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Long> e : shieldsOf(uid).entrySet()) {
                Map<String, Object> o = users.get(e.getKey());
                list.add(map("id", o.get("id"), "nick_name", o.get("nick_name"), "avator", o.get("avator"), "shield_time", String.valueOf(e.getValue())));
            }
            return map("shield_list", page(list, p.get("page_index"), true, CONTACT_PAGE));
        });
        routes.put("/meet/v1/user/shield/remove", (p, uid) -> {
            shieldsOf(uid).remove(need(p, "user_id"));
            return map();
        });
        routes.put("/meet/v1/user/complaints", (p, uid) -> {
            reports.add(map("from", user(uid).get("id"), "user_id", other(p.get("user_id")).get("id"), "info", need(p, "info")));
            message(uid, "举报已收到，我们会尽快处理");
            return map();
        });
        routes.put("/meet/v1/user/feedback", (p, uid) -> {
            reports.add(map("from", user(uid).get("id"), "text", need(p, "text"), "contact", p.get("contact")));
            message(uid, "感谢您的反馈");
            return map();
        });
        routes.put("/meet/v3/msglist", (p, uid) -> map("msg_list", list(sysMessages, user(uid))));
        // --- wallet / VIP / income
        routes.put("/meet/v1/pay/products", (p, uid) -> {
            List<Object> list = new ArrayList<>();
            for (String[] pr : PRODUCTS) {
                list.add(map("id", pr[0], "money", pr[1], "diamond", pr[2], "present_text", ""));
            }
            return map("user", user(uid), "ali_product", list, "wx_product", list);
        });
        routes.put("/meet/v1/pay/buyDiamond", (p, uid) -> {
            String[] pr = find(PRODUCTS, need(p, "product_id"));
            String order = "order" + (nextId++);
            orders.put(order, map2("uid", user(uid).get("id").toString(), "product", pr[0], "pay_type", p.get("pay_type")));
            return map("pay_info", map("payUrl", "product_id=" + pr[0] + "&out_trade_no=" + order, "payOrderid", order,
                    "appid", "", "prepayid", order, "partnerid", "", "package", "Sign=WXPay", "noncestr", order,
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "", "money", pr[1]));
        });
        routes.put("/meet/v4/alipay/paycheck", (p, uid) -> {
            String result = String.valueOf(gson.fromJson(need(p, "v_data"), Map.class).get("result"));
            int at = result.indexOf("out_trade_no=");
            return payCheck(at < 0 ? null : result.substring(at + 13).replace("\"", "").split("&")[0], uid);
        });
        routes.put("/meet/v4/wxpay/paycheck", (p, uid) -> payCheck(p.get("out_trade_no"), uid));
        routes.put("/meet/v4/wallet/detail", (p, uid) -> pageTo(list(wallet, user(uid)), p.get("page_index"), "detail_list"));
        routes.put("/meet/v4/profit/detail", (p, uid) -> pageTo(list(profits, user(uid)), p.get("page_index"), "detail_list"));
        routes.put("/meet/v4/member/home", (p, uid) -> {
            List<Object> list = new ArrayList<>();
            for (String[] m : MEMBER) {
                list.add(map("type", m[0], "text", m[1], "banana_nums", m[2]));
            }
            return map("member_product", list, "privilege_list", Collections.singletonList(map("title", "会员标识",
                    "content", "个人主页展示会员标识", "cover", "", "cover_is_member", "")), "user", user(uid));
        });
        routes.put("/meet/v4/member/buy", (p, uid) -> {
            String[] m = find(MEMBER, need(p, "type"));
            Map<String, Object> u = user(uid);
            spend(uid, Integer.parseInt(m[2]), m[1] + "会员");
            long from = Math.max(System.currentTimeMillis(), Long.parseLong(u.get("membership_date").toString()));
            u.put("membership_date", String.valueOf(from + Long.parseLong(m[3]) * 1440 * MINUTE));
            u.put("is_membership", "1");
            return commonData(u);
        });
        routes.put("/meet/v4/my_income", (p, uid) -> {
            Map<String, Object> u = user(uid);
            int wood = Integer.parseInt(u.get("all_income_gold").toString());
            String rmb = String.format(Locale.US, "%.2f", wood / 10.0), ali = u.get("alipay_account").toString();
            return map("my_income", map("total_rmb", rmb, "voice_rmb", "0", "voice_wood", "0", "ordinary_rmb", rmb,
                    "ordinary_wood", String.valueOf(wood), "alipay_account", ali, "fee_rate", "0.1", "alipay_account_status", ali.isEmpty() ? "0" : "1"));
        });
        routes.put("/meet/v4/withdraw", (p, uid) -> {
            Map<String, Object> u = user(uid);
            if (u.get("alipay_account").toString().isEmpty()) {
                throw new Failure(-1, "请先绑定支付宝", null);
            }
            if (!"1".equals(u.get("is_bind_phone"))) {
                throw new Failure(-798, "请先绑定手机号", null);
            }
            int wood = (int) Math.round(Double.parseDouble(need(p, "money")) * 10);
            int have = Integer.parseInt(u.get("all_income_gold").toString());
            if (wood <= 0 || wood > have) {
                throw new Failure(-1, "可提现金额不足", null);
            }
            u.put("all_income_gold", String.valueOf(have - wood));
            list(profits, u).add(0, detail("-" + wood, "提现"));
            list(draws, u).add(0, map("created", String.valueOf(System.currentTimeMillis()), "all_income_yuan", p.get("money"), "fee", p.get("fee"),
                    "id", String.valueOf(nextId++), "user_id", uid, "user_gold", u.get("gold"), "user_income_gold", String.valueOf(wood),
                    "user_vc_income_gold", "0", "user_vc_income_gold_yuan", "0", "scale", "10", "banana_scale", new ArrayList<>(), "is_check", "0"));
            return map("user", u);
        });
        routes.put("/meet/v3/aliyun/grant", (p, uid) -> map("grant_url", "apiname=com.alipay.account.auth&target_id=" + user(uid).get("id")));
        routes.put("/meet/v3/alipay/bind", (p, uid) -> {
            Map<String, Object> u = user(uid);
            need(p, "auth_code");
            u.put("alipay_account", u.get("nick_name"));
            return map("ali_pay_phone", u.get("phone"), "ali_pay_real_name", u.get("alipay_account"));
        });
        routes.put("/meet/v3/user/draw/record", (p, uid) -> {
            double total = 0;
            for (Map<String, Object> d : list(draws, user(uid))) {
                total += Double.parseDouble(d.get("all_income_yuan").toString());
            }
            return map("draw_rec", page(list(draws, user(uid)), p.get("page_index"), true, 10), "draw_total", String.format(Locale.US, "%.2f", total));
        });
        routes.put("/meet/v4/score_moves", (p, uid) ->
                map("moves", page(list(scores, user(uid)), p.get("pageIndex"), true, Integer.parseInt(p.getOrDefault("num", "" + PAGE)))));
        routes.put("/meet/v4/share/succeed", (p, uid) -> {
            Map<String, Object> u = user(uid);
            u.put("score", String.valueOf(Integer.parseInt(u.get("score").toString()) + 5));
            list(scores, u).add(0, map("created", String.valueOf(System.currentTimeMillis() / 1000), "date", day(System.currentTimeMillis()),
                    "move", gson.toJson(map("name", "normal", "title", "分享成功", "v", "5")), "total", "5"));
            return map("user", u);
        });
        // --- media / ads
        routes.put("/meet/v4/oss/sts", (p, uid) -> {
            // A new user uploads the avatar while registering, before there is a session.
            String token = (uid == null ? "new" : user(uid).get("id")) + "-" + Long.toHexString(random.nextLong());
            return map("sts", map("credentials", map("accessKeyId", "local-" + uid, "accessKeySecret", Long.toHexString(random.nextLong()), "securityToken", token)));
        });
        routes.put("/meet/v4/firstscreen", (p, uid) -> {
            List<Object> live = new ArrayList<>();
            for (Map<String, Object> a : ads) {
                if (Long.parseLong(a.get("end_time").toString()) * 1000 > System.currentTimeMillis()) {
                    live.add(a);
                }
            }
            return map("screen", live);
        });
        routes.put("/meet/v4/firstscreen/click", (p, uid) -> {
            clicks.merge("ad:" + need(p, "open_id"), 1, Integer::sum);
            return map();
        });
        // --- meetings
        routes.put("/job/v1/index/", (p, uid) -> {
            user(uid);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> r : rooms.values()) {
                if (!"1".equals(r.get("private"))) {
                    list.add(0, map("roomid", r.get("roomid"), "anchorid", r.get("userid"), "live", String.valueOf(r.get("live")),
                            "channel_id", r.get("channel_id"), "playback_url", r.get("playback_url"), "cover", r.get("cover"),
                            "city", r.get("city"), "desc", r.get("desc"), "number", String.valueOf(online(r).size())));
                }
            }
            return map("anchor", page(list, String.valueOf(cursor(uid, "index", p.get("action"))), false, PAGE), "banner", banners);
        });
        routes.put("/job/v1/live/banner/click", (p, uid) -> {
            clicks.merge("banner:" + need(p, "id"), 1, Integer::sum);
            return map();
        });
        routes.put("/job/v1/live/theme", (p, uid) -> {
            List<Object> list = new ArrayList<>();
            for (String[] t : THEMES) {
                int watching = 0;
                for (Map<String, Object> r : rooms.values()) {
                    watching += Boolean.TRUE.equals(r.get("live")) && t[0].equals(r.get("theme")) ? online(r).size() : 0;
                }
                list.add(map("party_theme_title", t[1], "cover_path", "", "party_theme_id", t[0], "watch_num", String.valueOf(watching)));
            }
            return map("theme_list", list);
        });
        routes.put("/job/v1/live/dynamic", (p, uid) -> {
            Map<String, Map<String, Object>> latest = new LinkedHashMap<>();
            user(uid);
            for (Map<String, Object> r : rooms.values()) {
                if (follows.contains(uid + ">" + r.get("userid"))) {
                    latest.remove(r.get("userid").toString());
                    latest.put(r.get("userid").toString(), r);
                }
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> r : latest.values()) {
                Map<String, Object> c = card(users.get(r.get("userid")), uid);
                c.putAll(map("live", String.valueOf(r.get("live")), "is_secret", String.valueOf("1".equals(r.get("private"))),
                        "room_id", r.get("roomid"), "desc", r.get("desc"), "live_desc", r.get("desc"), "lookNum", String.valueOf(online(r).size()),
                        "last_time", r.get("ended") == null ? "" : ago(r.get("ended"))));
                list.add(0, c);
            }
            return map("dynamic_list", page(list, String.valueOf(cursor(uid, "dynamic", p.get("action"))), false, PAGE));
        });
        routes.put("/job/v1/live/star/subscribe_status", (p, uid) -> map("is_subscribe", subscriptions.contains(user(uid).get("id") + ">" + need(p, "id")) ? "1" : "0"));
        routes.put("/job/v1/live/star/subscribe", (p, uid) -> {
            subscriptions.add(user(uid).get("id") + ">" + need(p, "id"));
            return map("is_subscribe", "1");
        });
        routes.put("/job/v1/live/star/cancel_subscribe", (p, uid) -> {
            subscriptions.remove(user(uid).get("id") + ">" + need(p, "id"));
            return map("is_subscribe", "0");
        });
        routes.put("/zhima/v1/query", (p, uid) -> map("pass", certified.contains(user(uid).get("id").toString()) ? "1" : "0"));
        routes.put("/zhima/v1/return_url", (p, uid) -> {
            user(uid);
            if (p.getOrDefault("name", "").trim().isEmpty() || !p.getOrDefault("id_card_code", "").matches("\\d{17}[\\dXx]")) {
                throw new Failure(-1001, "姓名或身份证号码不正确", null);
            }
            return map("return_url", base() + "zhima/v1/certify?uid=" + uid);
        });
        // Where the certification service returns to once the person is verified.
        routes.put("/zhima/v1/certify", (p, uid) -> {
            certified.add(other(p.get("uid")).get("id").toString());
            return map("pass", "1");
        });
        // "0" stands for no cover set yet; the app then shows the avatar.
        routes.put("/job/v1/live/channel/getcover", (p, uid) -> map("cover", "".equals(user(uid).get("party_cover")) ? "0" : user(uid).get("party_cover")));
        routes.put("/job/v1/live/channel/setcover", (p, uid) -> {
            user(uid).put("party_cover", need(p, "cover"));
            return map("cover", p.get("cover"));
        });
        routes.put("/job/v1/live/channel/create", (p, uid) -> createRoom(uid, p));
        routes.put("/job/v1/live/channel/setchannelid", (p, uid) -> {
            host(room(p.get("roomid")), uid).put("channel_id", need(p, "channel_id"));
            return map();
        });
        routes.put("/job/v1/live/channel/preentry", (p, uid) -> {
            user(uid);
            Map<String, Object> r = roomByKey(need(p, "key"));
            return map("roomid", r.get("roomid"));
        });
        routes.put("/job/v1/live/channel/entry", (p, uid) -> enterRoom(uid, p));
        routes.put("/job/v1/live/channel/exit", (p, uid) -> {
            Map<String, Object> r = room(p.get("roomid"));
            user(uid);
            online(r).remove(uid);
            set(r, "mic").remove(uid);
            if (r.get("userid").equals(uid) && Boolean.TRUE.equals(r.get("live"))) {
                r.put("live", false);
                r.put("ended", String.valueOf(System.currentTimeMillis()));
                online(r).clear();
            }
            long end = r.get("ended") == null ? System.currentTimeMillis() : Long.parseLong(r.get("ended").toString());
            Set<String> audience = new HashSet<>(set(r, "visitors"));
            audience.remove(r.get("userid").toString());
            return map("time", String.valueOf((end - (long) r.get("start")) / 1000), "audience", String.valueOf(audience.size()));
        });
        routes.put("/job/v1/live/channel/onlinelist", (p, uid) -> {
            Map<String, Object> r = room(p.get("roomid"));
            List<Object> list = new ArrayList<>();
            for (String id : online(r)) {
                list.add(map("user_id", id, "avator", users.get(id).get("avator"), "vip", "1".equals(users.get(id).get("is_membership")) ? 1 : 0));
            }
            return map("online_num", String.valueOf(list.size()), "online_member", list);
        });
        routes.put("/job/v1/live/channel/secretlist", (p, uid) -> {
            Map<String, Object> r = room(p.get("cid"));
            List<Object> list = new ArrayList<>();
            for (String id : online(r)) {
                Map<String, Object> c = card(users.get(id), user(uid).get("id").toString());
                c.put("is_membership", Integer.parseInt(c.get("is_membership").toString()));
                c.put("is_focus", Integer.parseInt(c.get("is_focus").toString()));
                list.add(c);
            }
            return offset(list, p.get("index"), "onlinelist");
        });
        routes.put("/job/v1/live/channel/userinfo", (p, uid) -> map("userinfo", card(other(p.get("user_id")), user(uid).get("id").toString())));
        routes.put("/job/v1/live/channel/kickoff", (p, uid) -> {
            Map<String, Object> r = host(room(p.get("cid")), uid);
            online(r).remove(need(p, "user_id"));
            set(r, "mic").remove(p.get("user_id"));
            set(r, "kicked").add(p.get("user_id"));
            return map();
        });
        // join "1": join_id's mic link is up; "2": it ended.
        routes.put("/job/v1/live/channel/join", (p, uid) -> {
            Map<String, Object> r = room(p.get("cid"));
            user(uid);
            if ("1".equals(p.get("join"))) {
                set(r, "mic").add(need(p, "join_id"));
            } else {
                set(r, "mic").remove(p.get("join_id"));
            }
            return map("roominfo", roomInfo(r, uid));
        });
        routes.put("/job/v1/live/channel/replay", (p, uid) -> {
            Map<String, Object> r = room(p.get("channel_id"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> o : rooms.values()) {
                if (o.get("userid").equals(r.get("userid")) && o != r && !Boolean.TRUE.equals(o.get("live"))) {
                    list.add(0, map("pullUrl", o.get("playback_url"), "cover", o.get("cover"), "city", o.get("city"), "desc", o.get("desc"),
                            "numbers", String.valueOf(set(o, "visitors").size())));
                }
            }
            Map<String, Object> anchor = users.get(r.get("userid"));
            Map<String, Object> d = offset(list, p.get("index"), "other_replay");
            d.put("user_info", map("user_id", r.get("userid"), "nick_name", anchor.get("nick_name"), "avator", anchor.get("avator"),
                    "gender", Integer.parseInt(anchor.get("gender").toString()), "age", anchor.get("age"), "signature", anchor.get("signature")));
            return d;
        });
        routes.put("/job/v1/live/gift/list", (p, uid) -> {
            List<Object> list = new ArrayList<>();
            for (String[] g : GIFTS) {
                list.add(map("gift_id", g[0], "gift_name", g[1], "banana_num", g[2], "source_name", g[3], "img_url", "", "frame_num", "1", "source_time", "1"));
            }
            return map("gift_list", list);
        });
        routes.put("/job/v1/live/gift/reward", (p, uid) -> {
            Map<String, Object> r = room(p.get("room_id"));
            String[] g = find(GIFTS, need(p, "gift_id"));
            Map<String, Object> to = other(p.getOrDefault("to_user", r.get("userid").toString()));
            spend(uid, Integer.parseInt(g[2]), "送出" + g[1]);
            earn(to, Integer.parseInt(g[2]), "收到" + g[1]);
            giftNotice(r, user(uid), to, g, Boolean.parseBoolean(p.get("is_comb")));
            return map("user", user(uid));
        });
        routes.put("/job/v1/live/syn_time", (p, uid) -> {
            Map<String, Object> r = room(p.get("room_id"));
            return map("remain_time", String.valueOf(remaining(r)), "online_num", String.valueOf(online(r).size()));
        });
        routes.put("/job/v1/live/add_time", (p, uid) -> {
            Map<String, Object> r = room(p.get("room_id"));
            String[] level = find(TIME_LEVELS, need(p, "level_id"));
            spend(uid, Integer.parseInt(level[1]), "会议加时");
            r.put("end", Math.max((long) r.get("end"), System.currentTimeMillis()) + Long.parseLong(level[2]) * MINUTE);
            return map("charge_gold", level[1], "remain_time", String.valueOf(remaining(r)), "add_time", String.valueOf(Long.parseLong(level[2]) * 60));
        });
        // --- 1:1 calls and match: one banana price per minute of call
        routes.put("/meet/v3/minusduration", (p, uid) -> {
            spend(uid, 10, "通话");
            return commonData(user(uid));
        });
        routes.put("/meet/v4/talk/heartbeat", (p, uid) -> {
            beats.put(user(uid).get("id") + ":talk:" + need(p, "talk_session_id"), System.currentTimeMillis());
            return map();
        });
        routes.put("/meet/v1/user/randomMatch/heartbeat", (p, uid) -> {
            beats.put(user(uid).get("id") + ":match:" + p.get("chat_type"), System.currentTimeMillis());
            return map();
        });
    }

    // ------------------------------------------------------------------ server

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return base();
    }

    public void stop() {
        server.stop(0);
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Publishes a launch-screen ad (type "1" image, "2" video) with its file, served from here; answers its id. */
    public synchronized String publishAd(String type, String ext, byte[] file, long endTimeSeconds, String skipTime, String link) {
        String id = String.valueOf(nextId++), path = "/files/ad" + id + ext;
        files.put(path, file);
        ads.add(map("id", id, "type", type, "screen_url", base() + path.substring(1), "end_time", String.valueOf(endTimeSeconds),
                "skip_time", skipTime, "advertising_link", link, "share_title", "", "share_url", link, "remark", ""));
        return id;
    }

    /** Puts a banner on the meeting list: h5/h6 show the page target, liveparty enters room target, loopback replays it; answers its id. */
    public synchronized String publishBanner(String type, String title, String target) {
        String id = String.valueOf(nextId++);
        Map<String, Object> b = map("id", id, "type", type, "url", "", "title", title, "remark", title, "party_id", id);
        if ("loopback".equals(type)) {
            Map<String, Object> r = room(target);
            b.putAll(map("party_id", r.get("roomid"), "channel_id", r.get("channel_id"), "loopback_url", r.get("playback_url"), "loopback_cover", r.get("cover")));
        } else {
            b.put("liveparty".equals(type) ? "info_ex" : "skip_url", target);
        }
        banners.add(b);
        return id;
    }

    public synchronized int bannerClicks(String id) {
        return clicks.getOrDefault("banner:" + id, 0);
    }

    public synchronized int adClicks(String id) {
        return clicks.getOrDefault("ad:" + id, 0);
    }

    /** Gives a user a cdkey for points: a score move named "cdkey" whose value is the code, shown with a copy action. */
    public synchronized void grantCdkey(String userId, String title, String code) {
        list(scores, users.get(userId)).add(0, map("created", String.valueOf(System.currentTimeMillis() / 1000), "date", day(System.currentTimeMillis()),
                "move", gson.toJson(map("name", "cdkey", "title", title, "v", code)), "total", "0"));
    }

    /** A new release: update_prompt offers it to older versions; with a download url it is forced (-1000 on every call). */
    public synchronized void release(String version, String forcedDownloadUrl) {
        latestVersion = version;
        forceUpdateUrl = forcedDownloadUrl;
    }

    /** Freezes (true) or thaws an account: a frozen user's calls answer -782. */
    public synchronized void freeze(String userId, boolean on) {
        if (on) {
            frozen.add(userId);
        } else {
            frozen.remove(userId);
        }
    }

    /** When the last call ("id:talk:session") or match ("id:match:type") heartbeat came in, or null. */
    public synchronized Long beat(String key) {
        return beats.get(key);
    }

    /** The code the last SMS request for this phone was answered with. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        String path = ex.getRequestURI().getPath();
        if (files.containsKey(path)) {
            ex.sendResponseHeaders(200, files.get(path).length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(files.get(path));
            }
            return;
        }
        Endpoint e = routes.get(ex.getRequestMethod() + " " + path);
        if (e == null) {
            e = routes.get(path);
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        String token = cookie == null || !cookie.contains("session=") ? null : cookie.replaceAll(".*session=([^;]*).*", "$1");
        p.put("#session", token);
        int status = 200;
        Map<String, Object> body;
        try {
            if (e == null) {
                status = 404;
                body = envelope("-404", "not found", "not found", null);
            } else {
                String uid = token == null ? null : sessions.get(token);
                if (forceUpdateUrl != null) {
                    throw new Failure(-1000, "发现新版本，请更新后使用", map("dowload_url", forceUpdateUrl));
                }
                if (frozen.contains(uid)) {
                    throw new Failure(-782, "您的账号已被冻结", null);
                }
                if (uid != null && !path.startsWith("/meet/v1/user/login/") && !path.equals("/meet/v4/user/register") && !path.equals("/meet/logout")
                        && !devices.getOrDefault(uid, "").equals(devices.get("session:" + token))) {
                    throw new Failure(-783, "您的账号已在其他设备登录", null);
                }
                Map<String, Object> data = e.handle(p, uid);
                Object session = data.remove("#session"), code = data.remove("#code");
                if (session != null) {
                    ex.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/");
                }
                body = envelope(code == null ? "1" : code.toString(), "ok", "", data);
            }
        } catch (Failure f) {
            status = 400;
            body = envelope(String.valueOf(f.code), f.getMessage(), f.getMessage(), f.data);
        } catch (RuntimeException bad) {
            status = 400;
            body = envelope("-1", "参数错误", String.valueOf(bad), null);
        }
        byte[] out = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** data is never null, so failure handlers can read data.bind_nick_name and the like. */
    private static Map<String, Object> envelope(String code, String msg, String errMsg, Map<String, Object> data) {
        return map("code", code, "msg", msg, "err_msg", errMsg, "data", data == null ? map() : data);
    }

    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                into.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ accounts

    /** An unknown account answers -696 with a preUID to register under; a known one gets a session. */
    private Map<String, Object> login(String key, String device, Map<String, Object> profile) {
        String id = accounts.get(key);
        if (id == null) {
            String pre = "pre" + (nextId++);
            preUsers.put(pre, map2("key", key, "phone", (String) profile.get("phone"), "device", device));
            Map<String, Object> d = map("#code", "-696", "preUID", pre);
            d.putAll(profile);
            return d;
        }
        return session(id, device);
    }

    /** The answer's device_list holds the devices used before this login. */
    private Map<String, Object> session(String id, String device) {
        String token = Long.toHexString(random.nextLong()), dev = device == null ? "" : device;
        sessions.put(token, id);
        devices.put(id, dev);
        devices.put("session:" + token, dev);
        Map<String, Object> u = user(id);
        @SuppressWarnings("unchecked") List<String> used = (List<String>) u.get("device_list");
        Map<String, Object> shown = new LinkedHashMap<>(u);
        shown.put("device_list", new ArrayList<>(used));
        if (!dev.isEmpty() && !used.contains(dev)) {
            used.add(dev);
        }
        return map("user", shown, "#session", token);
    }

    private Map<String, Object> register(Map<String, String> p) {
        Map<String, String> pre = preUsers.get(need(p, "preUID"));
        if (pre == null) {
            throw new Failure(-695, "注册信息已失效，请重新登录", null);
        }
        String nick = need(p, "nick_name");
        if (nick.trim().isEmpty() || nick.length() > 16) {
            throw new Failure(-695, "昵称需为1到16个字", null);
        }
        preUsers.remove(p.get("preUID"));
        String id = String.valueOf(nextId++), phone = pre.get("phone"), kind = pre.get("key").substring(0, 2);
        Map<String, Object> u = map("id", id, "phone", phone == null ? "" : phone, "nick_name", nick, "avator", p.getOrDefault("avator", ""),
                "gender", "2".equals(p.get("gender")) ? "2" : "1", "gold", "0", "hot_degree", "0", "fans_num", "0", "focus_num", "0",
                "friends_num", "0", "status", "1", "wy_user", id, "wy_password", Long.toHexString(random.nextLong()), "role", "0",
                "signature", "", "is_membership", "0", "membership_date", "0", "match_gender", "0", "user_extra", new ArrayList<>(),
                "born", born(p.getOrDefault("born_unix", "")), "cvapply_status", "0", "is_popular", "0", "is_gay", "0", "gay_overtime", "0",
                "gay_time", "0", "is_bind_wx", "0", "is_bind_wb", "0", "is_bind_qq", "0", "is_bind_phone", phone == null ? "0" : "1",
                "all_income_gold", "0", "affective_state", "", "home_town", "", "profession", p.getOrDefault("profession", ""),
                "job_position", p.getOrDefault("job_position", ""), "school", "", "age", "", "has_col", "0", "device_list", new ArrayList<>(),
                "constellation", "", "score", "0", "register_time", String.valueOf(System.currentTimeMillis()), "alipay_account", "", "party_cover", "");
        if (!"ph".equals(kind)) {
            u.put("is_bind_" + kind, "1");
        }
        users.put(id, u);
        accounts.put(pre.get("key"), id);
        message(id, "欢迎加入，点此了解会员特权", "20");
        Map<String, Object> d = session(id, pre.get("device"));
        d.put("exchange_title", "");
        d.put("exchange_text", "");
        return d;
    }

    private void bindRoutes(String kind, String prefix, String idParam, int takenCode) {
        routes.put(prefix + "bind", (p, uid) -> {
            Map<String, Object> u = user(uid);
            String key = kind + ":" + need(p, idParam), owner = accounts.get(key);
            if (owner != null && !owner.equals(uid)) {
                throw new Failure(takenCode, "该账号已绑定其他用户", map("bind_nick_name", users.get(owner).get("nick_name")));
            }
            accounts.entrySet().removeIf(en -> en.getKey().startsWith(kind + ":") && en.getValue().equals(uid));
            accounts.put(key, uid);
            u.put("is_bind_" + kind, "1");
            return map("user", u);
        });
        routes.put(prefix + "no_bind", (p, uid) -> {
            Map<String, Object> u = user(uid);
            if (!"1".equals(u.get("is_bind_phone"))) {
                throw new Failure(-798, "请先绑定手机号", null);
            }
            accounts.entrySet().removeIf(en -> en.getKey().startsWith(kind + ":") && en.getValue().equals(uid));
            u.put("is_bind_" + kind, "0");
            return map("user", u);
        });
    }

    /** What user/index answers and the screens that replace the app's whole common data get. */
    private Map<String, Object> commonData(Map<String, Object> u) {
        return map("user", u, "OFFIC_URL", base() + "offic", "UPDATE_URL", base() + "update",
                "share_text", u.get("nick_name") + "邀请你一起开会");
    }

    /** The session's user; also marks it active and lets an ended membership lapse. */
    private Map<String, Object> user(String uid) {
        Map<String, Object> u = uid == null ? null : users.get(uid);
        if (u == null) {
            throw new Failure(-1, "请先登录", null);
        }
        u.put("active", String.valueOf(System.currentTimeMillis()));
        return fresh(u);
    }

    private Map<String, Object> other(String id) {
        Map<String, Object> u = id == null ? null : users.get(id);
        if (u == null) {
            throw new Failure(-1, "用户不存在", null);
        }
        return fresh(u);
    }

    private static Map<String, Object> fresh(Map<String, Object> u) {
        long born = Long.parseLong(u.get("born").toString()), now = System.currentTimeMillis();
        u.put("age", born == 0 ? "" : String.valueOf((long) ((now - born) / (365.25 * 1440 * MINUTE))));
        if (Long.parseLong(u.get("membership_date").toString()) < now) {
            u.put("is_membership", "0");
        }
        return u;
    }

    /** One person as the contact, online and anchor lists show them, seen by me. */
    private Map<String, Object> card(Map<String, Object> u, String me) {
        Map<String, Object> c = map("user_id", u.get("id"), "live_status", liveRoomOf(u.get("id").toString()) == null ? "0" : "1",
                "is_focus", follows.contains(me + ">" + u.get("id")) ? "1" : "0", "is_official", "0",
                "distance", dist(users.get(me), u), "last_time", ago(u.get("active")));
        for (String k : new String[]{"nick_name", "avator", "gender", "age", "signature", "profession", "job_position", "constellation",
                "fans_num", "focus_num", "is_membership", "is_popular"}) {
            c.put(k, u.get(k));
        }
        return c;
    }

    private static String dist(Map<String, Object> a, Map<String, Object> b) {
        try {
            double la1 = Math.toRadians(Double.parseDouble((String) a.get("latitude"))), la2 = Math.toRadians(Double.parseDouble((String) b.get("latitude")));
            double dLo = Math.toRadians(Double.parseDouble((String) b.get("longitude")) - Double.parseDouble((String) a.get("longitude")));
            double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
            return String.valueOf((long) (2 * 6371000 * Math.asin(Math.sqrt(h))));
        } catch (RuntimeException unknown) {
            return "";
        }
    }

    private static String ago(Object time) {
        if (time == null) {
            return "";
        }
        long m = (System.currentTimeMillis() - Long.parseLong(time.toString())) / MINUTE;
        return m < 1 ? "刚刚" : m < 60 ? m + "分钟前" : m < 1440 ? m / 60 + "小时前" : m / 1440 + "天前";
    }

    /** Birthdays come in epoch seconds (profile edit) or milliseconds (register); kept in milliseconds. */
    private static String born(String v) {
        long b = v == null || v.isEmpty() ? 0 : Long.parseLong(v);
        return String.valueOf(Math.abs(b) < 100000000000L ? b * 1000 : b);
    }

    private static String phone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Failure(-764, "手机号格式不正确", null);
        }
        return phone;
    }

    /** A code stays good for five minutes after it was sent. */
    private void checkCode(String phone, String code) {
        Long sent = smsTimes.get(phone(phone));
        if (sent == null || System.currentTimeMillis() - sent > 5 * MINUTE) {
            throw new Failure(-699, "验证码已过期，请重新获取", null);
        }
        if (!smsCodes.get(phone).equals(code)) {
            throw new Failure(-700, "验证码错误", null);
        }
    }

    /** Credits an order's bananas once it is paid. The stand-in takes no payments: nothing here marks an order "paid". */
    private Map<String, Object> payCheck(String order, String uid) {
        Map<String, String> o = orders.get(order);
        Map<String, Object> u = user(uid);
        if (o == null || !o.get("uid").equals(u.get("id"))) {
            throw new Failure(-1, "订单不存在", null);
        }
        if (!"1".equals(o.get("paid"))) {
            throw new Failure(-1, "订单未支付", null);
        }
        if (o.put("credited", "1") == null) {
            String coins = find(PRODUCTS, o.get("product"))[2];
            u.put("gold", String.valueOf(Integer.parseInt(u.get("gold").toString()) + Integer.parseInt(coins)));
            list(wallet, u).add(0, detail("+" + coins, "充值"));
        }
        return map("user", u);
    }

    private void spend(String uid, int coins, String title) {
        Map<String, Object> u = user(uid);
        int gold = Integer.parseInt(u.get("gold").toString());
        if (gold < coins) {
            throw new Failure(-650, "香蕉不足，请充值", null);
        }
        u.put("gold", String.valueOf(gold - coins));
        list(wallet, u).add(0, detail("-" + coins, title));
    }

    private void earn(Map<String, Object> u, int wood, String title) {
        u.put("all_income_gold", String.valueOf(Integer.parseInt(u.get("all_income_gold").toString()) + wood));
        list(profits, u).add(0, detail("+" + wood, title));
    }

    /**
     * Tells the room of a gift (chatroom attachment 102, signed with the message id). A combo (is_comb) keeps the sender's
     * last hit id in this room and counts on; any other gift starts a new hit.
     */
    private void giftNotice(Map<String, Object> r, Map<String, Object> from, Map<String, Object> to, String[] g, boolean comb) {
        String[] hit = (String[]) r.get("hit:" + from.get("id"));
        hit = comb && hit != null ? new String[]{hit[0], String.valueOf(Integer.parseInt(hit[1]) + 1)} : new String[]{String.valueOf(nextId++), "1"};
        r.put("hit:" + from.get("id"), hit);
        Map<String, String> info = new TreeMap<>();
        info.putAll(map2("hit_id", hit[0], "combo_num", hit[1], "gift_id", g[0], "gift_name", g[1], "source_name", g[3], "img_url", "",
                "frame_num", "1", "from_user", from.get("id").toString(), "from_nick_name", from.get("nick_name").toString(),
                "from_avator", from.get("avator").toString(), "to_user", to.get("id").toString(), "to_nick_name", to.get("nick_name").toString()));
        ServiceMsgAttachment notice = new ServiceMsgAttachment(102, null, null, gson.toJson(info), null);
        ChatRoomMessage msg = ChatRoomMessageBuilder.createChatRoomCustomMessage(r.get("chatroom").toString(), notice);
        info.put("msg_id", msg.getUuid());
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : info.entrySet()) {
            signed.append(signed.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        notice.setSign(MD5.getStringMD5(signed.toString()));
        ChatRoomService.serverMessage(msg);
    }

    private static Map<String, Object> detail(String amount, String title) {
        return map("date", day(System.currentTimeMillis()), "banana", amount, "consume_title", title, "pay_type", amount.startsWith("+") ? "1" : "2", "content", title);
    }

    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(ms));
    }

    private void countFollows() {
        for (Map<String, Object> u : users.values()) {
            int fans = 0, focus = 0, friends = 0;
            for (String f : follows) {
                String[] ab = f.split(">");
                fans += ab[1].equals(u.get("id")) ? 1 : 0;
                if (ab[0].equals(u.get("id"))) {
                    focus++;
                    friends += follows.contains(ab[1] + ">" + ab[0]) ? 1 : 0;
                }
            }
            u.put("fans_num", String.valueOf(fans));
            u.put("focus_num", String.valueOf(focus));
            u.put("friends_num", String.valueOf(friends));
        }
    }

    private Map<String, Object> contacts(String uid, Map<String, String> p, String which) {
        user(uid);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> u : users.values()) {
            String id = u.get("id").toString();
            boolean iFollow = follows.contains(uid + ">" + id), followsMe = follows.contains(id + ">" + uid);
            if ("focus_list".equals(which) ? iFollow : "fans_list".equals(which) ? followsMe : iFollow && followsMe) {
                list.add(card(u, uid));
            }
        }
        int at = p.get("page_index") == null || p.get("page_index").isEmpty() ? 0 : Integer.parseInt(p.get("page_index"));
        return map(which, page(list, String.valueOf(at), false, CONTACT_PAGE), "page_index", String.valueOf(at + 1));
    }

    /** One page of a list whose pages count from 0; the answer names the next page. */
    private static Map<String, Object> pageTo(List<?> all, String index, String listKey) {
        int at = index == null || index.isEmpty() ? 0 : Integer.parseInt(index);
        return map(listKey, page(all, String.valueOf(at), false, PAGE), "page_index", String.valueOf(at + 1));
    }

    private static List<Object> page(List<?> all, String index, boolean oneBased, int size) {
        int p = index == null || index.isEmpty() ? (oneBased ? 1 : 0) : Integer.parseInt(index);
        int from = Math.max(0, oneBased ? p - 1 : p) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A page starting at item "index"; the answer's index is where the next one starts, -1 after the last. */
    private static Map<String, Object> offset(List<?> all, String index, String listKey) {
        int from = index == null || index.isEmpty() ? 0 : Math.max(0, Integer.parseInt(index)), to = Math.min(all.size(), from + PAGE);
        return map(listKey, from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, to)), "index", to >= all.size() ? -1 : to);
    }

    /** Lists read with action "refresh" (page 0) and "next" (the page after the last one this user got). */
    private int cursor(String uid, String list, String action) {
        int at = "next".equals(action) ? cursors.getOrDefault(uid + list, 0) + 1 : 0;
        cursors.put(uid + list, at);
        return at;
    }

    private Map<String, Long> shieldsOf(String uid) {
        return shields.computeIfAbsent(user(uid).get("id").toString(), k -> new LinkedHashMap<>());
    }

    private static List<Map<String, Object>> list(Map<String, List<Map<String, Object>>> lists, Map<String, Object> u) {
        return lists.computeIfAbsent(u.get("id").toString(), k -> new ArrayList<>());
    }

    private void message(String uid, String text) {
        message(uid, text, "0");
    }

    /** Sub type "20" rows lead to the VIP page. */
    private void message(String uid, String text, String subType) {
        list(sysMessages, users.get(uid)).add(map("content", text,
                "msg_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()), "sub_msg_type", subType));
    }

    // ------------------------------------------------------------------ meetings

    private Map<String, Object> createRoom(String uid, Map<String, String> p) {
        Map<String, Object> u = user(uid);
        if (!certified.contains(uid)) {
            throw new Failure(-1001, "请先完成实名认证", null);
        }
        String old = liveRoomOf(uid);
        if (old != null) {
            rooms.get(old).put("live", false);
            rooms.get(old).put("ended", String.valueOf(System.currentTimeMillis()));
        }
        String roomid = String.valueOf(nextId++), chatroom = "chat" + roomid;
        // The share code the app decodes: roomid & chatroom & secret & anchor id & anchor nick name.
        String prikey = Base64.getUrlEncoder().encodeToString(("http://meetinghost.example/?" + roomid + "&" + chatroom + "&"
                + Long.toHexString(random.nextLong()) + "&" + uid + "&" + u.get("nick_name")).getBytes(StandardCharsets.UTF_8));
        long now = System.currentTimeMillis();
        Map<String, Object> r = map("roomid", roomid, "userid", uid, "name", need(p, "name"), "private", p.getOrDefault("private", "0"),
                "desc", p.getOrDefault("description", ""), "theme", p.get("party_theme_id"), "city", p.getOrDefault("city", ""),
                "cover", u.get("party_cover"), "prikey", prikey, "live", true, "channel_id", "", "playback_url", base() + "replay/" + roomid,
                "start", now, "end", now + 10 * MINUTE, "online", new LinkedHashSet<String>(), "visitors", new LinkedHashSet<String>(),
                "kicked", new HashSet<String>(), "mic", new LinkedHashSet<String>(), "chatroom", chatroom);
        rooms.put(roomid, r);
        online(r).add(uid);
        set(r, "visitors").add(uid);
        if ("1".equals(p.get("notify"))) {
            for (String f : follows) {
                if (f.endsWith(">" + uid)) {
                    message(f.substring(0, f.indexOf('>')), u.get("nick_name") + "开始了会议：" + r.get("desc"));
                }
            }
        }
        return map("roominfo", roomInfo(r, uid), "chatroom", map("roomid", chatroom, "creator", uid), "channel", channel(r));
    }

    private Map<String, Object> enterRoom(String uid, Map<String, String> p) {
        user(uid);
        String key = p.get("key");
        Map<String, Object> r = key != null && !key.isEmpty() ? roomByKey(key) : room(p.get("room_id"));
        if (set(r, "kicked").contains(uid)) {
            throw new Failure(-10004, "您已被移出会议", null);
        }
        if (!Boolean.TRUE.equals(r.get("live"))) {
            throw new Failure(-10005, "会议已结束", null);
        }
        online(r).add(uid);
        set(r, "visitors").add(uid);
        return map("roomanchor", card(users.get(r.get("userid")), uid), "chatroom", map("roomid", r.get("chatroom"), "creator", r.get("userid")),
                "channel", channel(r), "roominfo", roomInfo(r, uid));
    }

    private Map<String, Object> roomInfo(Map<String, Object> r, String me) {
        return map("userid", r.get("userid"), "roomid", r.get("roomid"), "left_time", String.valueOf(remaining(r)),
                "onsit", new ArrayList<>(set(r, "mic")), "numbers", String.valueOf(online(r).size()), "name", r.get("name"),
                "cover", r.get("cover"), "prikey", r.get("prikey"), "nick_mame", users.get(r.get("userid")).get("nick_name"), "index", "0",
                "focus", follows.contains(me + ">" + r.get("userid")), "desc", r.get("desc"));
    }

    private static Map<String, Object> channel(Map<String, Object> r) {
        return map("pushUrl", "rtmp://127.0.0.1/live/" + r.get("roomid"), "rtmpPullUrl", "rtmp://127.0.0.1/live/" + r.get("roomid"));
    }

    /** Seconds of meeting time left. */
    private static long remaining(Map<String, Object> r) {
        return Math.max(0, ((long) r.get("end") - System.currentTimeMillis()) / 1000);
    }

    private String liveRoomOf(String id) {
        for (Map<String, Object> r : rooms.values()) {
            if (id.equals(r.get("userid")) && Boolean.TRUE.equals(r.get("live"))) {
                return r.get("roomid").toString();
            }
        }
        return null;
    }

    private static Set<String> online(Map<String, Object> r) {
        return set(r, "online");
    }

    @SuppressWarnings("unchecked")
    private static Set<String> set(Map<String, Object> r, String name) {
        return (Set<String>) r.get(name);
    }

    private Map<String, Object> host(Map<String, Object> r, String uid) {
        if (!r.get("userid").equals(user(uid).get("id"))) {
            throw new Failure(-1, "只有主持人可以这样做", null);
        }
        return r;
    }

    /** A room by its id, its AV channel id or its chatroom id. */
    private Map<String, Object> room(String id) {
        for (Map<String, Object> r : rooms.values()) {
            if (id != null && !id.isEmpty() && (id.equals(r.get("roomid")) || id.equals(r.get("channel_id")) || id.equals(r.get("chatroom")))) {
                return r;
            }
        }
        throw new Failure(-10005, "会议不存在或已结束", null);
    }

    private Map<String, Object> roomByKey(String key) {
        for (Map<String, Object> r : rooms.values()) {
            if (key.equals(r.get("prikey"))) {
                if (!Boolean.TRUE.equals(r.get("live"))) {
                    throw new Failure(-10005, "会议已结束", null);
                }
                return r;
            }
        }
        throw new Failure(-10005, "会议不存在或已结束", null);
    }

    private static String[] find(String[][] table, String id) {
        for (String[] row : table) {
            if (row[0].equals(id)) {
                return row;
            }
        }
        throw new Failure(-1, "参数错误", null);
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) {
            throw new Failure(-1, "缺少参数 " + key, null);
        }
        return v;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, String> map2(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }
}
