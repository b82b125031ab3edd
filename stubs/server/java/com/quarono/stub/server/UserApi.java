/*
 * Registers named routes on the BackendServer whose handlers read and change the shared Store for
 * accounts, profiles, favourites, messages, travellers and coupons; a handler returns a value to
 * send back or throws `fail` with a message. Sign-in flows go through SMS codes: `user/smsCode`
 * issues a code for a mobile and purpose, then `user/login` (type 1), `user/register` or
 * `user/checkPwdCode` check that code and remove it. `user/checkPwdCode` sets a one-time
 * `resetAllowed` flag, which `user/resetPwd` needs and removes. Favourite, coupon and traveller
 * rows are built by the static helpers below, which `collection/list` and `coupon/list` call for
 * each stored row.
 */
package com.quarono.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.quarono.stub.server.BackendServer.Auth.NONE;
import static com.quarono.stub.server.BackendServer.Auth.REQUIRED;
import static com.quarono.stub.server.BackendServer.fail;
import static com.quarono.stub.server.Store.el;
import static com.quarono.stub.server.Store.l;
import static com.quarono.stub.server.Store.o;
import static com.quarono.stub.server.Store.s;

/** Accounts, profile, favourites, messages, travellers, coupons. */
final class UserApi {

    private UserApi() {
    }

    /** Collection type names the app sends, and the numbers its favourites list switches on. */
    static int collectionType(String name) {
        switch (name) {
            case "resource": return 3;
            case "stpass": return 4;
            case "presell": return 5;
            case "package": return 6;
            case "product": return 7;
            default: return 1;
        }
    }

    static void register(BackendServer srv, Store st) {
        srv.route("user/smsCode", NONE, r -> {
            String mobile = mobile(r.need("mobile"));
            String purpose = r.str("type", "0");
            boolean known = st.users.containsKey(mobile);
            if ("1".equals(purpose) && known) {
                throw fail("该手机号已注册");
            }
            if ("2".equals(purpose) && !known) {
                throw fail("该手机号未注册");
            }
            st.issueSmsCode(mobile, purpose);
            return null;
        });
        srv.route("user/login", NONE, r -> {
            String mobile = mobile(r.need("mobile"));
            String pass = r.need("passwd");
            Store.User u = st.users.get(mobile);
            if ("1".equals(r.str("type", "0"))) {
                if (!st.checkSmsCode(mobile, "0", pass)) {
                    throw fail("验证码错误");
                }
                st.smsCodes.remove(mobile + "|0");
                if (u == null) {
                    u = st.addUser(mobile, Store.md5(java.util.UUID.randomUUID().toString()));
                }
            } else if (u == null || !u.passwd.equalsIgnoreCase(pass)) {
                throw fail("手机号或密码错误");
            }
            String token = st.login(u);
            JsonObject user = Store.with(u.profile, "token", token);
            return o("token", token, "user", user, "userId", u.id, "mobile", u.mobile);
        });
        srv.route("user/register", NONE, r -> {
            String mobile = mobile(r.need("mobile"));
            if (st.users.containsKey(mobile)) {
                throw fail("该手机号已注册");
            }
            if (!st.checkSmsCode(mobile, "1", r.need("code"))) {
                throw fail("验证码错误");
            }
            String pass = r.need("passwd");
            if (!pass.equalsIgnoreCase(r.need("okPasswd"))) {
                throw fail("两次输入的密码不一致");
            }
            st.smsCodes.remove(mobile + "|1");
            st.addUser(mobile, pass);
            return null;
        });
        srv.route("user/checkPwdCode", NONE, r -> {
            String mobile = mobile(r.need("mobile"));
            if (!st.checkSmsCode(mobile, "2", r.need("code"))) {
                throw fail("验证码错误");
            }
            st.smsCodes.remove(mobile + "|2");
            st.resetAllowed.put(mobile, true);
            return null;
        });
        srv.route("user/resetPwd", NONE, r -> {
            String mobile = mobile(r.need("mobile"));
            Store.User u = st.users.get(mobile);
            if (u == null || st.resetAllowed.remove(mobile) == null) {
                throw fail("请先验证手机号");
            }
            String pass = r.need("passwd");
            if (!pass.equalsIgnoreCase(r.need("okPasswd"))) {
                throw fail("两次输入的密码不一致");
            }
            u.passwd = pass.toLowerCase(Locale.ROOT);
            return null;
        });
        srv.route("user/changePwd", REQUIRED, r -> {
            Store.User u = r.user();
            if (!u.passwd.equalsIgnoreCase(r.need("oldPasswd"))) {
                throw fail("原密码错误");
            }
            String pass = r.need("newPasswd");
            if (!pass.equalsIgnoreCase(r.need("okPasswd"))) {
                throw fail("两次输入的密码不一致");
            }
            u.passwd = pass.toLowerCase(Locale.ROOT);
            return null;
        });
        srv.route("user/loginOut", REQUIRED, r -> {
            st.tokens.remove(r.token);
            return null;
        });
        srv.route("user/upDevice", REQUIRED, r -> {
            r.user().devices.add(r.body.deepCopy());
            return null;
        });
        srv.route("user/feedback", REQUIRED, r -> {
            String content = r.need("content");
            r.user().feedback.add(content);
            System.out.println("[backend] feedback from " + r.user().mobile + ": " + content);
            return null;
        });
        srv.route("user/info", REQUIRED, r -> Store.with(r.user().profile, "token", r.token));
        srv.route("user/updateInfo", REQUIRED, r -> {
            JsonObject p = r.user().profile;
            String[] keys = {"nickName", "email", "birthDay", "gender", "address", "avatar"};
            boolean changed = false;
            for (String k : keys) {
                if (r.body.has(k)) {
                    p.addProperty(k, r.str(k));
                    changed = true;
                }
            }
            // Also accept the name/value form of QuaronoApp.updateProfile(name, value).
            String name = r.str("name", r.str("key"));
            if (name != null && java.util.Arrays.asList(keys).contains(name) && r.body.has("value")) {
                p.addProperty(name, r.str("value"));
                changed = true;
            }
            if (!changed) {
                throw fail("没有可修改的资料");
            }
            // An uploaded avatar comes as its UpYun save key; the profile holds its address.
            String avatar = s(p, "avatar");
            if (avatar.startsWith("/")) {
                p.addProperty("avatar", st.base() + "/upyun" + avatar);
            }
            if ("gender".equals(name) || r.body.has("gender")) {
                String g = s(p, "gender");
                if (!"M".equals(g) && !"F".equals(g)) {
                    throw fail("性别无效");
                }
            }
            return Store.with(p, "token", r.token);
        });
        srv.route("share/callback", NONE, r -> {
            st.shares.add(r.body.deepCopy());
            return null;
        });

        // ---------------------------------------------------------- favourites
        srv.route("collection/add", REQUIRED, r -> {
            String type = r.need("type");
            long target = r.needNum("targetId");
            favourite(st, type, target, 0); // checks the target exists
            if (st.collected(r.user(), type, target)) {
                throw fail("已经收藏过了");
            }
            r.user().collections.add(0, o("appCollectionId", st.nextId(), "typeName", type,
                    "type", collectionType(type), "targetId", target));
            return null;
        });
        srv.route("collection/cancel", REQUIRED, r -> {
            String type = r.need("type");
            long target = r.needNum("targetId");
            if (!r.user().collections.removeIf(c -> s(c, "typeName").equals(type) && l(c, "targetId") == target)) {
                throw fail("尚未收藏");
            }
            return null;
        });
        srv.route("collection/cancelList", REQUIRED, r -> {
            List<Long> ids = Store.ids(r.need("appCollectionIds"));
            r.user().collections.removeIf(c -> ids.contains(l(c, "appCollectionId")));
            return null;
        });
        srv.route("collection/list", REQUIRED, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : r.user().collections) {
                JsonObject fav = favourite(st, s(c, "typeName"), l(c, "targetId"), l(c, "appCollectionId"));
                rows.add(o("type", c.get("type"), "collection", fav));
            }
            return Store.page(rows, r.num("pageNo", 1), r.num("pageSize", 15));
        });

        // ---------------------------------------------------------- messages
        srv.route("msg/list", REQUIRED, r -> Store.page(r.user().messages, r.num("pageNo", 1), r.num("pageSize", 10)));
        srv.route("msg/unReadNum", REQUIRED, r -> {
            int n = 0;
            for (JsonObject m : r.user().messages) {
                n += m.get("read").getAsBoolean() ? 0 : 1;
            }
            return n;
        });
        srv.route("msg/read", REQUIRED, r -> {
            String id = r.need("readId");
            for (JsonObject m : r.user().messages) {
                if (s(m, "readId").equals(id)) {
                    m.addProperty("read", true);
                    return null;
                }
            }
            throw fail("消息不存在");
        });
        srv.route("msg/remove", REQUIRED, r -> {
            List<String> ids = new ArrayList<>();
            for (String p : r.need("ids").split("[\\[\\],\"\\s]+")) {
                if (!p.isEmpty()) {
                    ids.add(p);
                }
            }
            int before = r.user().messages.size();
            r.user().messages.removeIf(m -> ids.contains(s(m, "readId")));
            int removed = before - r.user().messages.size();
            if (removed == 0) {
                throw fail("消息不存在");
            }
            return o("status", "SUCCEED", "count", removed);
        });

        // ---------------------------------------------------------- travellers
        srv.route("customer/idTypes", NONE, r -> st.data.get("idTypes"));
        srv.route("customer/list", REQUIRED, r -> o(
                "customers", Store.page(r.user().customers, r.num("pageNo", 1), r.num("pageSize", 20)),
                "ageRules", st.data.get("ageRules")));
        srv.route("customer/add", REQUIRED, r -> {
            JsonObject c = customer(st, r, null);
            c.addProperty("id", String.valueOf(st.nextId()));
            r.user().customers.add(0, c);
            return null;
        });
        srv.route("customer/edit", REQUIRED, r -> {
            String id = r.need("id");
            for (int i = 0; i < r.user().customers.size(); i++) {
                if (s(r.user().customers.get(i), "id").equals(id)) {
                    JsonObject c = customer(st, r, id);
                    c.addProperty("id", id);
                    r.user().customers.set(i, c);
                    return null;
                }
            }
            throw fail("出行人不存在");
        });
        srv.route("customer/rm", REQUIRED, r -> {
            List<Long> ids = Store.ids(r.need("ids"));
            if (!r.user().customers.removeIf(c -> ids.contains(Long.parseLong(s(c, "id"))))) {
                throw fail("出行人不存在");
            }
            return null;
        });

        // ---------------------------------------------------------- coupons
        srv.route("coupon/list", REQUIRED, r -> {
            String status = r.str("type", "unUsed");
            String useDate = Store.normDay(r.str("useDate"));
            long productType = r.num("productType", -100);
            if ((status.equals("available") || status.equals("others")) && r.num("id", 0) > 0
                    && (productType == 0 || productType == 1)) {
                // The app sends the price type (0 tour, 1 product) and the item's id: the coupon
                // fits by the type of that item.
                JsonObject item = productType == 0 ? TradeApi.tourOfCore(st, r.num("id", 0), null)
                        : st.need("products", r.num("id", 0), "商品");
                productType = TradeApi.productTypeOf(item, productType == 0 ? "tourisms" : "products");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : r.user().coupons) {
                String state = couponState(c);
                boolean fits = "unUsed".equals(state) && couponFits(c, productType, useDate);
                boolean take;
                switch (status) {
                    case "available": take = fits; break;
                    case "others": take = "unUsed".equals(state) && !fits; break;
                    default: take = status.equals(state);
                }
                if (take) {
                    rows.add(Store.with(c, "status", status, "available", fits,
                            "statusDesc", statusDesc(status)));
                }
            }
            return o("result", el(rows), "count", rows.size());
        });
    }

    static String couponState(JsonObject c) {
        if (c.get("used").getAsBoolean()) {
            return "used";
        }
        return s(c, "expireTime").compareTo(Store.day(0)) < 0 ? "overdue" : "unUsed";
    }

    /** True when the coupon can pay for the product type on the day (day may be null). */
    static boolean couponFits(JsonObject c, long productType, String day) {
        if (day != null && (day.compareTo(s(c, "startTime")) < 0 || day.compareTo(s(c, "expireTime")) > 0)) {
            return false;
        }
        if (productType == -100 || !c.has("productTypes")) {
            return true;
        }
        for (JsonElement t : c.getAsJsonArray("productTypes")) {
            if (t.getAsLong() == productType) {
                return true;
            }
        }
        return false;
    }

    private static String statusDesc(String status) {
        switch (status) {
            case "used": return "已使用";
            case "overdue": return "已过期";
            case "others": return "不可用";
            default: return "未使用";
        }
    }

    private static String mobile(String m) {
        if (!m.matches("1\\d{10}")) {
            throw fail("请输入正确的手机号");
        }
        return m;
    }

    private static JsonObject customer(Store st, BackendServer.Req r, String selfId) {
        String name = r.need("name");
        String code = r.need("code");
        String idNo = r.need("idNo");
        String mobile = r.str("mobile", "");
        JsonObject type = null;
        for (JsonElement t : st.data.getAsJsonArray("idTypes")) {
            if (s(t.getAsJsonObject(), "code").equals(code)) {
                type = t.getAsJsonObject();
            }
        }
        if (type == null) {
            throw fail("证件类型无效");
        }
        if ("ID".equals(code) && !idNo.matches("\\d{15}|\\d{17}[\\dXx]")) {
            throw fail("身份证号码格式不正确");
        }
        if (!mobile.isEmpty() && !mobile.matches("1\\d{10}")) {
            throw fail("请输入正确的手机号");
        }
        for (JsonObject c : r.user().customers) {
            if (s(c, "idNo").equalsIgnoreCase(idNo) && !s(c, "id").equals(selfId)) {
                throw fail("该证件号的出行人已存在");
            }
        }
        return o("name", name, "idType", code, "idTypeDesc", s(type, "remark"), "idNo", idNo, "mobile", mobile,
                "firstNameEn", r.str("firstNameEn", ""), "lastNameEn", r.str("lastNameEn", ""));
    }

    /** The favourites row for a collected item. */
    static JsonObject favourite(Store st, String type, long target, long collectionId) {
        String kind;
        switch (type) {
            case "resource": kind = "resources"; break;
            case "product": kind = "products"; break;
            case "presell": kind = "presells"; break;
            default: kind = "tourisms";
        }
        JsonObject item = st.need(kind, target, "收藏对象");
        JsonObject f = o("appCollectionId", collectionId, "id", target, "type", collectionType(type),
                "name", item.get("name"), "price", item.get("price"), "oldPrice", item.get("oldPrice"),
                "picUrl", item.has("image") ? item.get("image") : item.get("picUrl"),
                "saleCount", item.has("saleCount") ? item.get("saleCount") : el(0),
                "onLine", item.has("isOnline") ? item.get("isOnline") : el(1));
        if (kind.equals("tourisms")) {
            f.add("dayCount", item.get("dayCount"));
            f.add("busTimes", item.get("busTimes"));
            f.add("tagName", item.getAsJsonArray("ticketTag").size() > 0 ? item.getAsJsonArray("ticketTag").get(0) : el(""));
            f.add("roundType", item.get("roundType"));
            f.add("roundTypeDesc", item.get("roundTypeDesc"));
            f.add("lineSections", item.get("stops"));
        }
        if (kind.equals("resources")) {
            f.addProperty("appResourceId", target);
        }
        return f;
    }
}
