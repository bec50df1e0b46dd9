// Stand-in for the app's REST backend (the server behind biz.MeetingApi2): a small HTTP server on this
// machine that keeps users, sessions, follows, rooms, wallets and binds in memory. Payment checks answer unpaid.
package backend;

import com.google.gson.Gson;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MeetingBackend {
    private static final int PAGE = 20;
    /** Coins ("bananas") for the recharge products, VIP types and meeting time levels the app lists. */
    private static final String[][] PRODUCTS = {{"1", "6", "60"}, {"2", "30", "300"}, {"3", "98", "980"}};
    private static final String[][] MEMBER = {{"1", "一个月会员", "300", "30"}, {"2", "三个月会员", "800", "90"}};
    private static final String[][] TIME_LEVELS = {{"1", "100", "30"}, {"2", "180", "60"}};
    private static final String[][] GIFTS = {{"1", "鲜花", "10", "gift_flower"}, {"2", "跑车", "100", "gift_car"}};

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Map<String, String>> preUsers = new HashMap<>();
    private final Map<String, String> thirdParty = new HashMap<>();
    private final Set<String> follows = new LinkedHashSet<>();
    private final Map<String, Set<String>> shields = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> sysMessages = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> wallet = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> draws = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> scores = new HashMap<>();
    private final Map<String, Map<String, Object>> rooms = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> orders = new HashMap<>();
    private final Set<String> subscriptions = new HashSet2();
    private final Set<String> certified = new HashSet2();
    private HttpServer server;
    private int nextId = 10000;

    private static class HashSet2 extends LinkedHashSet<String> {
    }

    /** Raised by an endpoint to answer with a failure envelope and a non-2xx status. */
    private static class Failure extends RuntimeException {
        final int code;
        final Map<String, Object> data;

        Failure(int code, String msg, Map<String, Object> data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    private interface Endpoint {
        Object handle(Map<String, String> p, String uid);
    }

    private final Map<String, Endpoint> routes = new HashMap<>();

    public MeetingBackend() {
        // --- auth / account
        routes.put("/meet/v1/user/login/smscode", (p, uid) -> {
            String code = String.valueOf(1000 + random.nextInt(9000));
            smsCodes.put(need(p, "phone"), code);
            return map("sms_code", code);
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
        routes.put("/meet/v1/user/login/stolenLogin", (p, uid) -> map());
        routes.put("/meet/logout", (p, uid) -> {
            sessions.values().remove(user(uid).get("id"));
            return map();
        });
        routes.put("/meet/v1/user/index", (p, uid) -> map("user", user(uid), "OFFIC_URL", base() + "offic", "UPDATE_URL", base() + "update"));
        routes.put("/meet/v3/user/heartbeat", (p, uid) -> {
            Map<String, Object> u = user(uid);
            u.put("city", p.get("city"));
            return map("user", u, "last_active_time", new ArrayList<>(), "filter_price", new ArrayList<>(), "vc_label_list", new ArrayList<>());
        });
        routes.put("/meet/v4/update_prompt", (p, uid) -> map());
        routes.put("/meet/v3/phone/bind", (p, uid) -> {
            Map<String, Object> u = user(uid);
            checkCode(p.get("phone"), p.get("auth_code"));
            String owner = thirdParty.get("phone:" + p.get("phone"));
            if (owner != null && !owner.equals(u.get("id"))) {
                throw new Failure(-792, "该手机号已绑定其他账号", map("bind_nick_name", users.get(owner).get("nick_name")));
            }
            thirdParty.put("phone:" + p.get("phone"), (String) u.get("id"));
            u.put("phone", p.get("phone"));
            u.put("is_bind_phone", "1");
            return map("user", u);
        });
        routes.put("/meet/v4/verify_captcha", (p, uid) -> {
            user(uid);
            checkCode(p.get("phone"), p.get("captcha"));
            return map();
        });
        routes.put("/meet/v4/change_phone", (p, uid) -> {
            Map<String, Object> u = user(uid);
            checkCode(p.get("new_phone"), p.get("new_phone_captcha"));
            String owner = thirdParty.get("phone:" + p.get("new_phone"));
            if (owner != null) {
                throw new Failure(-803, "新手机号已存在", map("new_phone_nickname", users.get(owner).get("nick_name")));
            }
            thirdParty.remove("phone:" + u.get("phone"));
            thirdParty.put("phone:" + p.get("new_phone"), (String) u.get("id"));
            u.put("phone", p.get("new_phone"));
            return map("new_phone_nickname", u.get("nick_name"));
        });
        bindRoutes("wx", "/meet/v3/wx/", "code");
        bindRoutes("qq", "/meet/v3/qq/", "openid");
        bindRoutes("wb", "/meet/v3/wb/", "uid");
        routes.put("/meet/v1/user/settingMatchGender", (p, uid) -> {
            user(uid).put("match_gender", need(p, "match_gender"));
            return map("user", user(uid));
        });
        // --- profile / social
        routes.put("/meet/v3/user/detail", (p, uid) -> {
            user(uid);
            Map<String, Object> other = other(p.get("uid"));
            Map<String, Object> d = map("user", other, "is_focus", follows.contains(uid + ">" + other.get("id")) ? "1" : "0",
                    "is_member", other.get("is_membership"), "is_official", "0", "dist", "", "active_time", "");
            for (String k : new String[]{"avator", "nick_name", "gender", "age", "fans_num"}) {
                d.put(k, other.get(k));
            }
            d.put("user_extra", new ArrayList<>());
            return d;
        });
        routes.put("/meet/v3/user/info/edit", (p, uid) -> {
            Map<String, Object> u = user(uid);
            String[][] keys = {{"nick_name", "nick_name"}, {"signature", "signature"}, {"born", "born"}, {"affective", "affective_state"},
                    {"hometown", "home_town"}, {"work", "profession"}, {"work2", "job_position"}, {"school", "school"}, {"base", "avator"}};
            for (String[] k : keys) {
                if (p.get(k[0]) != null && !p.get(k[0]).isEmpty()) {
                    u.put(k[1], p.get(k[0]));
                }
            }
            return map("user", u);
        });
        routes.put("/meet/v1/out/school", (p, uid) -> {
            List<Object> list = new ArrayList<>();
            for (String s : new String[]{"北京大学", "清华大学", "复旦大学", "浙江大学", "南京大学"}) {
                if (s.contains(p.getOrDefault("text", ""))) {
                    list.add(map("name", s));
                }
            }
            return map("school_list", list);
        });
        routes.put("/meet/v3/user/reward", (p, uid) -> {
            spend(uid, 10, "打赏");
            earn(other(p.get("user_id")), 10);
            return map("user", user(uid));
        });
        routes.put("/meet/v1/focus", (p, uid) -> {
            Map<String, Object> other = other(p.get("focus_user"));
            if (!follows.add(user(uid).get("id") + ">" + other.get("id"))) {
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
            shieldsOf(uid).add(other(p.get("user_id")).get("id").toString());
            return map();
        });
        routes.put("GET /meet/v1/user/shield", (p, uid) -> {
            List<Object> list = new ArrayList<>();
            for (String id : shieldsOf(uid)) {
                list.add(card(users.get(id)));
            }
            return page(list, p.get("page_index"), true, "shield_list", "page_index");
        });
        routes.put("/meet/v1/user/shield/remove", (p, uid) -> {
            shieldsOf(uid).remove(need(p, "user_id"));
            return map();
        });
        routes.put("/meet/v1/user/complaints", (p, uid) -> {
            other(p.get("user_id"));
            need(p, "info");
            message(user(uid).get("id").toString(), "举报已收到，我们会尽快处理");
            return map();
        });
        routes.put("/meet/v1/user/feedback", (p, uid) -> {
            need(p, "text");
            message(user(uid).get("id").toString(), "感谢您的反馈");
            return map();
        });
        routes.put("/meet/v3/msglist", (p, uid) ->
                map("msg_list", sysMessages.getOrDefault(user(uid).get("id").toString(), new ArrayList<>())));
        // --- wallet / VIP / income
        routes.put("/meet/v1/pay/products", (p, uid) -> {
            List<Object> list = new ArrayList<>();
            for (String[] pr : PRODUCTS) {
                list.add(map("id", pr[0], "money", pr[1], "banana_nums", pr[2]));
            }
            return map("user", user(uid), "ali_product", list, "wx_product", list, "diamond_product", list);
        });
        routes.put("/meet/v1/pay/buyDiamond", (p, uid) -> {
            String[] pr = find(PRODUCTS, need(p, "product_id"));
            String order = "order" + (nextId++);
            orders.put(order, map2("uid", user(uid).get("id").toString(), "product", pr[0]));
            return map("pay_info", map("payUrl", "product_id=" + pr[0] + "&out_trade_no=" + order, "payOrderid", order,
                    "appid", "", "prepayid", order, "partnerid", "", "package", "Sign=WXPay", "noncestr", order,
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "", "money", String.valueOf(Integer.parseInt(pr[1]) * 100)));
        });
        // The stand-in takes no payments: every order stays unpaid.
        routes.put("/meet/v4/alipay/paycheck", (p, uid) -> {
            throw new Failure(-1, "订单未支付", null);
        });
        routes.put("/meet/v4/wxpay/paycheck", (p, uid) -> {
            throw new Failure(-1, "订单未支付", null);
        });
        routes.put("/meet/v4/wallet/detail", (p, uid) ->
                page(list(wallet, user(uid)), p.get("page_index"), false, "detail_list", "page_index"));
        routes.put("/meet/v4/profit/detail", (p, uid) -> {
            List<Object> in = new ArrayList<>();
            for (Map<String, Object> r : list(wallet, user(uid))) {
                if ("income".equals(r.get("pay_type"))) {
                    in.add(r);
                }
            }
            return page(in, p.get("page_index"), false, "detail_list", "page_index");
        });
        routes.put("/meet/v4/member/home", (p, uid) -> {
            List<Object> list = new ArrayList<>();
            for (String[] m : MEMBER) {
                list.add(map("type", m[0], "text", m[1], "banana_nums", m[2], "days", m[3]));
            }
            return map("member_product", list, "privilege_list", new ArrayList<>(), "user", user(uid));
        });
        routes.put("/meet/v4/member/buy", (p, uid) -> {
            String[] m = find(MEMBER, need(p, "type"));
            Map<String, Object> u = user(uid);
            spend(uid, Integer.parseInt(m[2]), m[1]);
            long from = Math.max(System.currentTimeMillis(), Long.parseLong(u.get("membership_date").toString()));
            u.put("membership_date", String.valueOf(from + Long.parseLong(m[3]) * 86400000L));
            u.put("is_membership", "1");
            return map("user", u);
        });
        routes.put("/meet/v4/my_income", (p, uid) -> {
            Map<String, Object> u = user(uid);
            int wood = Integer.parseInt(u.get("all_income_gold").toString());
            return map("my_income", map("total_rmb", String.valueOf(wood / 10.0), "voice_rmb", "0", "voice_wood", "0",
                    "ordinary_rmb", String.valueOf(wood / 10.0), "ordinary_wood", String.valueOf(wood),
                    "alipay_account", u.get("alipay_account"), "fee_rate", "0.1", "alipay_account_status", u.get("alipay_account").toString().isEmpty() ? "0" : "1"));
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
            list(draws, u).add(0, map("created", String.valueOf(System.currentTimeMillis() / 1000), "all_income_yuan", p.get("money"),
                    "id", String.valueOf(nextId++), "user_id", u.get("id"), "user_income_gold", String.valueOf(wood), "is_check", "0"));
            return map("user", u);
        });
        routes.put("/meet/v3/aliyun/grant", (p, uid) -> map("grant_url", "apiname=com.alipay.account.auth&target_id=" + user(uid).get("id")));
        routes.put("/meet/v3/alipay/bind", (p, uid) -> {
            Map<String, Object> u = user(uid);
            u.put("alipay_account", "alipay_" + need(p, "auth_code"));
            return map("ali_pay_phone", u.get("phone"), "ali_pay_real_name", u.get("nick_name"));
        });
        routes.put("/meet/v3/user/draw/record", (p, uid) -> {
            Map<String, Object> d = page(list(draws, user(uid)), p.get("page_index"), true, "draw_rec", "page_index");
            d.put("draw_total", String.valueOf(list(draws, user(uid)).size()));
            return d;
        });
        routes.put("/meet/v4/score_moves", (p, uid) -> page(list(scores, user(uid)), p.get("pageIndex"), true, "moves", "page_index"));
        routes.put("/meet/v4/share/succeed", (p, uid) -> {
            Map<String, Object> u = user(uid);
            u.put("score", String.valueOf(Integer.parseInt(u.get("score").toString()) + 5));
            list(scores, u).add(0, map("title", "分享成功", "num", "5", "created", String.valueOf(System.currentTimeMillis() / 1000)));
            return map("user", u);
        });
        // --- media / ads
        routes.put("/meet/v4/oss/sts", (p, uid) -> {
            String token = user(uid).get("id") + "-" + System.currentTimeMillis();
            return map("sts", map("credentials", map("accessKeyId", "local", "accessKeySecret", "local", "securityToken", token)));
        });
        routes.put("/meet/v4/firstscreen", (p, uid) -> map("screen", new ArrayList<>()));
        routes.put("/meet/v4/firstscreen/click", (p, uid) -> map());
        // --- meetings
        routes.put("/job/v1/index/", (p, uid) -> {
            user(uid);
            List<Object> anchors = new ArrayList<>();
            for (Map<String, Object> r : rooms.values()) {
                if (!"1".equals(r.get("private"))) {
                    anchors.add(map("roomid", r.get("roomid"), "anchorid", r.get("userid"), "live", String.valueOf(r.get("live")),
                            "channel_id", r.get("channel_id"), "playback_url", r.get("playback_url"), "cover", r.get("cover"),
                            "name", r.get("name"), "nick_name", users.get(r.get("userid")).get("nick_name"), "numbers", r.get("numbers")));
                }
            }
            Collections.reverse(anchors);
            return map("anchor", anchors, "banner", new ArrayList<>());
        });
        routes.put("/job/v1/live/banner/click", (p, uid) -> map());
        routes.put("/job/v1/live/theme", (p, uid) -> map("theme_list", Arrays.asList(
                map("party_theme_title", "商务会议", "cover_path", "", "party_theme_id", "1", "watch_num", "0"),
                map("party_theme_title", "朋友聚会", "cover_path", "", "party_theme_id", "2", "watch_num", "0"))));
        routes.put("/job/v1/live/dynamic", (p, uid) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> r : rooms.values()) {
                if (follows.contains(user(uid).get("id") + ">" + r.get("userid"))) {
                    list.add(map("user_id", r.get("userid"), "nick_name", users.get(r.get("userid")).get("nick_name"),
                            "avator", users.get(r.get("userid")).get("avator"), "live", String.valueOf(r.get("live")), "roomid", r.get("roomid")));
                }
            }
            return map("dynamic_list", list, "userinfo", card(user(uid)));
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
            need(p, "name");
            if (!need(p, "id_card_code").matches("\\d{17}[\\dXx]")) {
                throw new Failure(-1001, "身份证号码格式不正确", null);
            }
            return map("return_url", base() + "zhima/v1/certify?uid=" + user(uid).get("id"));
        });
        routes.put("/zhima/v1/certify", (p, uid) -> {
            certified.add(other(p.get("uid")).get("id").toString());
            return map("pass", "1");
        });
        routes.put("/job/v1/live/channel/getcover", (p, uid) -> map("cover", user(uid).getOrDefault("party_cover", "")));
        routes.put("/job/v1/live/channel/setcover", (p, uid) -> {
            user(uid).put("party_cover", need(p, "cover"));
            return map("cover", p.get("cover"));
        });
        routes.put("/job/v1/live/channel/create", (p, uid) -> createRoom(uid, p));
        routes.put("/job/v1/live/channel/setchannelid", (p, uid) -> {
            room(p.get("roomid")).put("channel_id", need(p, "channel_id"));
            return map();
        });
        routes.put("/job/v1/live/channel/preentry", (p, uid) -> {
            roomByKey(need(p, "key"));
            return map();
        });
        routes.put("/job/v1/live/channel/entry", (p, uid) -> enterRoom(uid, p));
        routes.put("/job/v1/live/channel/exit", (p, uid) -> {
            Map<String, Object> r = room(p.get("roomid"));
            online(r).remove(user(uid).get("id").toString());
            if (r.get("userid").equals(user(uid).get("id"))) {
                r.put("live", false);
            }
            return map();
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
                list.add(card(users.get(id)));
            }
            Map<String, Object> d = page(list, p.get("index"), false, "onlinelist", "index");
            d.put("index", Integer.parseInt(d.get("index").toString()));
            return d;
        });
        routes.put("/job/v1/live/channel/userinfo", (p, uid) -> {
            Map<String, Object> c = card(other(p.get("user_id")));
            c.put("is_focus", follows.contains(user(uid).get("id") + ">" + c.get("user_id")) ? "1" : "0");
            return map("userinfo", c);
        });
        routes.put("/job/v1/live/channel/kickoff", (p, uid) -> {
            Map<String, Object> r = room(p.get("cid"));
            if (!r.get("userid").equals(user(uid).get("id"))) {
                throw new Failure(-1, "只有主持人可以移出成员", null);
            }
            online(r).remove(need(p, "user_id"));
            kicked(r).add(p.get("user_id"));
            return map();
        });
        routes.put("/job/v1/live/channel/join", (p, uid) -> {
            Map<String, Object> r = room(p.get("cid"));
            @SuppressWarnings("unchecked") Map<String, String> mic = (Map<String, String>) r.get("mic");
            if ("1".equals(p.get("join"))) {
                mic.put(need(p, "user_id"), p.get("join_id"));
            } else {
                mic.remove(p.get("user_id"));
            }
            return map();
        });
        routes.put("/job/v1/live/channel/replay", (p, uid) -> {
            Map<String, Object> r = room(p.get("channel_id"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> o : rooms.values()) {
                if (o.get("userid").equals(r.get("userid")) && o != r) {
                    list.add(map("pullUrl", o.get("playback_url"), "cover", o.get("cover"), "channel_id", o.get("roomid"), "name", o.get("name")));
                }
            }
            Map<String, Object> d = page(list, String.valueOf(p.get("index")), false, "other_replay", "index");
            d.put("user_info", card(users.get(r.get("userid"))));
            return d;
        });
        routes.put("/job/v1/live/gift/list", (p, uid) -> {
            List<Object> list = new ArrayList<>();
            for (String[] g : GIFTS) {
                list.add(map("gift_id", g[0], "gift_name", g[1], "banana_num", g[2], "source_name", g[3], "img_url", "", "frame_num", "1", "source_time", "1000"));
            }
            return map("gift_list", list);
        });
        routes.put("/job/v1/live/gift/reward", (p, uid) -> {
            Map<String, Object> r = room(p.get("room_id"));
            String[] g = find(GIFTS, need(p, "gift_id"));
            spend(uid, Integer.parseInt(g[2]), g[1]);
            earn(other(p.getOrDefault("to_user", r.get("userid").toString())), Integer.parseInt(g[2]));
            return map("user", user(uid));
        });
        routes.put("/job/v1/live/syn_time", (p, uid) -> map("remain_time", String.valueOf(remaining(room(p.get("room_id"))))));
        routes.put("/job/v1/live/add_time", (p, uid) -> {
            Map<String, Object> r = room(p.get("room_id"));
            String[] level = find(TIME_LEVELS, need(p, "level_id"));
            spend(uid, Integer.parseInt(level[1]), "会议加时");
            r.put("end", (long) r.get("end") + Long.parseLong(level[2]) * 60000L);
            return map("charge_gold", level[1], "remain_time", String.valueOf(remaining(r)));
        });
        // --- legacy 1:1 call and match
        routes.put("/meet/v3/minusduration", (p, uid) -> map("user", user(uid)));
        routes.put("/meet/v4/talk/heartbeat", (p, uid) -> map());
        routes.put("/meet/v1/user/randomMatch/heartbeat", (p, uid) -> map());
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

    /** The code the last SMS request for this phone answered with. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        String path = ex.getRequestURI().getPath();
        Endpoint e = routes.get(ex.getRequestMethod() + " " + path);
        if (e == null) {
            e = routes.get(path);
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        String token = cookie == null ? null : cookie.replaceAll(".*session=([^;]*).*", "$1");
        int status = 200;
        Map<String, Object> body;
        try {
            if (e == null) {
                status = 404;
                body = envelope("-404", "not found", null);
            } else {
                String uid = token == null ? null : sessions.get(token);
                if (uid != null && !devices.getOrDefault(uid, "").equals(devices.get("session:" + token))) {
                    throw new Failure(-783, "您的账号已在其他设备登录", null);
                }
                Object data = e.handle(p, uid);
                body = envelope(data instanceof Map && ((Map<?, ?>) data).containsKey("-696") ? "-696" : "1", "ok", data);
                if (data instanceof Map && ((Map<?, ?>) data).get("session") != null) {
                    ex.getResponseHeaders().add("Set-Cookie", "session=" + ((Map<?, ?>) data).remove("session") + "; Path=/");
                }
            }
        } catch (Failure f) {
            status = 400;
            body = envelope(String.valueOf(f.code), f.getMessage(), f.data);
        }
        byte[] out = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, Object> envelope(String code, String msg, Object data) {
        if (data instanceof Map) {
            ((Map<?, ?>) data).remove("-696");
        }
        return map("code", code, "msg", msg, "err_msg", "1".equals(code) ? "" : msg, "data", data);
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

    // ------------------------------------------------------------------ state

    private Object login(String key, String device, Map<String, Object> profile) {
        String id = thirdParty.get(key);
        if (id == null) {
            String pre = "pre" + (nextId++);
            Map<String, String> info = map2("key", key, "phone", (String) profile.get("phone"));
            preUsers.put(pre, info);
            Map<String, Object> d = map("-696", true, "preUID", pre);
            d.putAll(profile);
            return d;
        }
        return session(id, device);
    }

    private Map<String, Object> session(String id, String device) {
        String token = Long.toHexString(random.nextLong());
        sessions.put(token, id);
        devices.put(id, device == null ? "" : device);
        devices.put("session:" + token, device == null ? "" : device);
        return map("user", users.get(id), "session", token);
    }

    private Object register(Map<String, String> p) {
        Map<String, String> pre = preUsers.remove(need(p, "preUID"));
        if (pre == null) {
            throw new Failure(-695, "注册信息已失效，请重新登录", null);
        }
        if (need(p, "nick_name").length() > 16) {
            throw new Failure(-695, "昵称过长", null);
        }
        String id = String.valueOf(nextId++);
        Map<String, Object> u = map("id", id, "user_id", id, "phone", pre.get("phone") == null ? "" : pre.get("phone"),
                "nick_name", p.get("nick_name"), "avator", p.getOrDefault("avator", ""), "gender", need(p, "gender"),
                "gold", "0", "hot_degree", "0", "fans_num", "0", "focus_num", "0", "friends_num", "0", "status", "1",
                "wy_user", "u" + id, "wy_password", Long.toHexString(random.nextLong()), "role", "0", "signature", "",
                "is_membership", "0", "membership_date", "0", "match_gender", "0", "born", p.getOrDefault("born_unix", ""),
                "profession", p.getOrDefault("profession", ""), "job_position", p.getOrDefault("job_position", ""),
                "is_bind_wx", "0", "is_bind_wb", "0", "is_bind_qq", "0", "is_bind_phone", pre.get("phone") == null ? "0" : "1",
                "all_income_gold", "0", "alipay_account", "", "score", "0", "age", "", "home_town", "", "school", "",
                "affective_state", "", "device_list", new ArrayList<>());
        String kind = pre.get("key").substring(0, 2);
        if (!"ph".equals(kind)) {
            u.put("is_bind_" + kind, "1");
        }
        users.put(id, u);
        thirdParty.put(pre.get("key"), id);
        message(id, "欢迎加入");
        Map<String, Object> d = session(id, p.get("device"));
        d.put("exchange_title", "");
        d.put("exchange_text", "");
        return d;
    }

    private void bindRoutes(String kind, String prefix, String idParam) {
        routes.put(prefix + "bind", (p, uid) -> {
            Map<String, Object> u = user(uid);
            String key = kind + ":" + need(p, idParam);
            String owner = thirdParty.get(key);
            if (owner != null && !owner.equals(u.get("id"))) {
                throw new Failure(-550, "该账号已绑定其他用户", map("bind_nick_name", users.get(owner).get("nick_name")));
            }
            thirdParty.put(key, (String) u.get("id"));
            u.put("is_bind_" + kind, "1");
            return map("user", u);
        });
        routes.put(prefix + "no_bind", (p, uid) -> {
            Map<String, Object> u = user(uid);
            int ways = 0;
            for (String k : new String[]{"wx", "qq", "wb", "phone"}) {
                ways += "1".equals(u.get("is_bind_" + k)) ? 1 : 0;
            }
            if (ways <= 1) {
                throw new Failure(-798, "请先绑定手机号", null);
            }
            thirdParty.values().removeIf(v -> false);
            thirdParty.entrySet().removeIf(en -> en.getKey().startsWith(kind + ":") && en.getValue().equals(u.get("id")));
            u.put("is_bind_" + kind, "0");
            return map("user", u);
        });
    }

    private Map<String, Object> createRoom(String uid, Map<String, String> p) {
        Map<String, Object> u = user(uid);
        if (!certified.contains(u.get("id").toString())) {
            throw new Failure(-1001, "请先完成实名认证", null);
        }
        String roomid = String.valueOf(nextId++);
        String prikey = Long.toHexString(random.nextLong());
        Map<String, Object> r = map("roomid", roomid, "userid", u.get("id"), "name", need(p, "name"), "private", p.getOrDefault("private", "0"),
                "desc", p.getOrDefault("description", ""), "cover", u.getOrDefault("party_cover", ""), "prikey", prikey, "live", true,
                "channel_id", "", "playback_url", base() + "replay/" + roomid, "end", System.currentTimeMillis() + 30 * 60000L,
                "online", new LinkedHashSet<String>(), "kicked", new LinkedHashSet<String>(), "mic", new LinkedHashMap<String, String>(),
                "chatroom", "chat" + roomid, "numbers", "0");
        rooms.put(roomid, r);
        online(r).add(u.get("id").toString());
        if ("1".equals(p.get("notify"))) {
            for (String f : follows) {
                if (f.endsWith(">" + u.get("id"))) {
                    message(f.substring(0, f.indexOf('>')), u.get("nick_name") + "开始了会议：" + r.get("name"));
                }
            }
        }
        return map("roominfo", roomInfo(r), "chatroom", map("roomid", r.get("chatroom")), "channel", channel(r));
    }

    private Map<String, Object> enterRoom(String uid, Map<String, String> p) {
        Map<String, Object> u = user(uid);
        String key = p.get("key");
        Map<String, Object> r = key != null && !key.isEmpty() ? roomByKey(key) : room(p.get("room_id"));
        if (kicked(r).contains(u.get("id").toString())) {
            throw new Failure(-10004, "您已被移出会议", null);
        }
        if (!Boolean.TRUE.equals(r.get("live")) && "1".equals(r.get("private"))) {
            throw new Failure(-10005, "会议已结束", null);
        }
        online(r).add(u.get("id").toString());
        r.put("numbers", String.valueOf(online(r).size()));
        return map("roomanchor", card(users.get(r.get("userid"))), "chatroom", map("roomid", r.get("chatroom")),
                "channel", channel(r), "roominfo", roomInfo(r));
    }

    private Map<String, Object> roomInfo(Map<String, Object> r) {
        Map<String, Object> anchor = users.get(r.get("userid"));
        return map("userid", r.get("userid"), "roomid", r.get("roomid"), "left_time", String.valueOf(remaining(r)),
                "onsit", new ArrayList<>(online(r)), "numbers", String.valueOf(online(r).size()), "name", r.get("name"),
                "cover", r.get("cover"), "prikey", r.get("prikey"), "nick_mame", anchor.get("nick_name"), "index", "0",
                "focus", "0", "desc", r.get("desc"));
    }

    private Map<String, Object> channel(Map<String, Object> r) {
        return map("name", "channel" + r.get("roomid"), "pushUrl", "rtmp://127.0.0.1/live/" + r.get("roomid"),
                "rtmpPullUrl", "rtmp://127.0.0.1/live/" + r.get("roomid"), "cid", r.get("roomid"));
    }

    private long remaining(Map<String, Object> r) {
        return Math.max(0, (long) r.get("end") - System.currentTimeMillis());
    }

    @SuppressWarnings("unchecked")
    private static Set<String> online(Map<String, Object> r) {
        return (Set<String>) r.get("online");
    }

    @SuppressWarnings("unchecked")
    private static Set<String> kicked(Map<String, Object> r) {
        return (Set<String>) r.get("kicked");
    }

    private Map<String, Object> room(String id) {
        Map<String, Object> r = rooms.get(id);
        if (r == null) {
            throw new Failure(-10005, "会议不存在或已结束", null);
        }
        return r;
    }

    private Map<String, Object> roomByKey(String key) {
        for (Map<String, Object> r : rooms.values()) {
            if (key.equals(r.get("prikey")) || key.equals(r.get("roomid"))) {
                if (!Boolean.TRUE.equals(r.get("live"))) {
                    throw new Failure(-10005, "会议已结束", null);
                }
                return r;
            }
        }
        throw new Failure(-10005, "会议不存在或已结束", null);
    }

    private Map<String, Object> user(String uid) {
        Map<String, Object> u = uid == null ? null : users.get(uid);
        if (u == null) {
            throw new Failure(-1, "请先登录", null);
        }
        return u;
    }

    private Map<String, Object> other(String id) {
        Map<String, Object> u = id == null ? null : users.get(id);
        if (u == null) {
            throw new Failure(-1, "用户不存在", null);
        }
        return u;
    }

    private Map<String, Object> card(Map<String, Object> u) {
        return map("user_id", u.get("id"), "id", u.get("id"), "nick_name", u.get("nick_name"), "avator", u.get("avator"),
                "gender", u.get("gender"), "age", u.get("age"), "fans_num", u.get("fans_num"), "focus_num", u.get("focus_num"),
                "is_membership", u.get("is_membership"), "signature", u.get("signature"), "wy_user", u.get("wy_user"),
                "live_status", liveRoomOf(u.get("id").toString()) == null ? "0" : "1");
    }

    private String liveRoomOf(String id) {
        for (Map<String, Object> r : rooms.values()) {
            if (id.equals(r.get("userid")) && Boolean.TRUE.equals(r.get("live"))) {
                return r.get("roomid").toString();
            }
        }
        return null;
    }

    private void checkCode(String phone, String code) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Failure(-764, "手机号格式不正确", null);
        }
        String expected = smsCodes.get(phone);
        if (expected == null) {
            throw new Failure(-699, "验证码已过期，请重新获取", null);
        }
        if (!expected.equals(code)) {
            throw new Failure(-700, "验证码错误", null);
        }
        smsCodes.remove(phone);
    }

    private void spend(String uid, int coins, String title) {
        Map<String, Object> u = user(uid);
        int gold = Integer.parseInt(u.get("gold").toString());
        if (gold < coins) {
            throw new Failure(-650, "香蕉不足，请充值", null);
        }
        u.put("gold", String.valueOf(gold - coins));
        list(wallet, u).add(0, map("date", String.valueOf(System.currentTimeMillis() / 1000), "banana", "-" + coins,
                "consume_title", title, "pay_type", "consume", "content", title));
    }

    private void earn(Map<String, Object> u, int coins) {
        u.put("all_income_gold", String.valueOf(Integer.parseInt(u.get("all_income_gold").toString()) + coins));
        list(wallet, u).add(0, map("date", String.valueOf(System.currentTimeMillis() / 1000), "banana", "+" + coins,
                "consume_title", "收益", "pay_type", "income", "content", "收益"));
    }

    private void countFollows() {
        for (Map<String, Object> u : users.values()) {
            int fans = 0, focus = 0, friends = 0;
            for (String f : follows) {
                String[] ab = f.split(">");
                if (ab[1].equals(u.get("id"))) {
                    fans++;
                }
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
        String me = user(uid).get("id").toString();
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> u : users.values()) {
            String id = u.get("id").toString();
            boolean iFollow = follows.contains(me + ">" + id), followsMe = follows.contains(id + ">" + me);
            boolean in = "focus_list".equals(which) ? iFollow : "fans_list".equals(which) ? followsMe : iFollow && followsMe;
            if (in) {
                list.add(card(u));
            }
        }
        return page(list, p.get("page_index"), false, which, "page_index");
    }

    /** One page of 20; oneBased pages count from 1, the others from 0. The answer names the next page. */
    private Map<String, Object> page(List<?> all, String index, boolean oneBased, String listKey, String indexKey) {
        int p = index == null || index.isEmpty() ? (oneBased ? 1 : 0) : Integer.parseInt(index);
        int from = Math.max(0, oneBased ? p - 1 : p) * PAGE;
        List<?> part = from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE));
        return map(listKey, new ArrayList<>(part), indexKey, String.valueOf(p + 1));
    }

    private Set<String> shieldsOf(String uid) {
        return shields.computeIfAbsent(user(uid).get("id").toString(), k -> new LinkedHashSet<>());
    }

    private List<Map<String, Object>> list(Map<String, List<Map<String, Object>>> lists, Map<String, Object> u) {
        return lists.computeIfAbsent(u.get("id").toString(), k -> new ArrayList<>());
    }

    private void message(String uid, String text) {
        sysMessages.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, map("id", String.valueOf(nextId++), "content", text,
                "created", String.valueOf(System.currentTimeMillis() / 1000), "msg_type", "0"));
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
