package com.quarono.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

/** The server's state: the catalogue from the data file, users, sessions, codes, stock, orders. */
class Store {

    /** A registered user and everything that belongs to them. */
    static final class User {
        long id;
        String mobile;
        String passwd;
        final JsonObject profile = new JsonObject();
        final List<JsonObject> collections = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>();
        final List<JsonObject> customers = new ArrayList<>();
        final List<JsonObject> coupons = new ArrayList<>();
        final List<JsonObject> cards = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();
        final List<JsonObject> devices = new ArrayList<>();
        final List<String> feedback = new ArrayList<>();
        String captcha;
    }

    private String base = "http://127.0.0.1";
    JsonObject data;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    /** mobile|purpose -> code; purposes: 0 login, 1 register, 2 reset password. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Mobiles whose reset code was checked by user/checkPwdCode. */
    final Map<String, Boolean> resetAllowed = new HashMap<>();
    /** kind:id:yyyy-MM-dd -> units left. */
    final Map<String, Integer> stock = new HashMap<>();
    /** tourismId|date|seat -> order id holding it. */
    final Map<String, Long> seats = new HashMap<>();
    /** Reviews of every product, in the order written. */
    final List<JsonObject> evaluations = new ArrayList<>();
    final List<JsonObject> shares = new ArrayList<>();
    final Random random = new Random();
    private long seq = 5000;

    void setBaseUrl(String base) {
        this.base = base;
    }

    String base() {
        return base;
    }

    synchronized long nextId() {
        return ++seq;
    }

    // ------------------------------------------------------------------ loading

    void load() {
        String text;
        try (InputStream in = Store.class.getResourceAsStream("data.json")) {
            if (in == null) {
                throw new IllegalStateException("data.json is not on the class path");
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        data = new JsonParser().parse(text.replace("{base}", base)).getAsJsonObject();
        for (String kind : new String[]{"tourisms", "products"}) {
            for (JsonObject item : list(kind)) {
                int perDay = item.get("stockPerDay").getAsInt();
                for (int d = 0; d < 60; d++) {
                    String day = day(d);
                    boolean closed = item.has("closedWeekday") && weekday(day) == item.get("closedWeekday").getAsInt();
                    stock.put(kind + ":" + item.get("id").getAsLong() + ":" + day, closed ? 0 : perDay);
                }
            }
        }
        for (String kind : new String[]{"presells", "stpasses"}) {
            for (JsonObject item : list(kind)) {
                stock.put(kind + ":" + item.get("id").getAsLong() + ":all", item.get("stock").getAsInt());
            }
        }
        for (String kind : new String[]{"tourisms", "lines"}) {
            for (JsonObject item : list(kind)) {
                StringBuilder sb = new StringBuilder();
                for (JsonElement e : item.getAsJsonArray("stops")) {
                    sb.append(e.isJsonObject() ? s(e.getAsJsonObject(), "name") : e.getAsString()).append(' ');
                }
                item.addProperty("stopsText", sb.toString());
            }
        }
        for (JsonObject e : list("evaluations")) {
            evaluations.add(e.deepCopy());
        }
        for (JsonElement u : data.getAsJsonArray("users")) {
            seedUser(u.getAsJsonObject());
        }
    }

    private void seedUser(JsonObject seed) {
        User u = addUser(seed.get("mobile").getAsString(), md5(seed.get("password").getAsString()));
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("profile").entrySet()) {
            u.profile.add(e.getKey(), e.getValue());
        }
        for (JsonObject m : list("messages")) {
            JsonObject copy = m.deepCopy();
            copy.addProperty("dateTime", dateTime(-m.get("daysAgo").getAsInt()));
            u.messages.add(copy);
        }
        for (JsonElement c : seed.getAsJsonArray("customers")) {
            JsonObject copy = c.getAsJsonObject().deepCopy();
            copy.addProperty("id", String.valueOf(nextId()));
            u.customers.add(copy);
        }
        for (JsonElement c : seed.getAsJsonArray("coupons")) {
            u.coupons.add(coupon(c.getAsJsonObject()));
        }
        for (JsonElement c : seed.getAsJsonArray("cards")) {
            JsonObject card = c.getAsJsonObject().deepCopy();
            card.addProperty("bindingDate", day(-10));
            card.addProperty("deadline", day(180));
            u.cards.add(card);
        }
        for (JsonElement o : seed.getAsJsonArray("orders")) {
            TradeApi.seedOrder(this, u, o.getAsJsonObject());
        }
        if (seed.has("collections")) {
            for (JsonElement c : seed.getAsJsonArray("collections")) {
                String type = c.getAsJsonObject().get("type").getAsString();
                u.collections.add(o("appCollectionId", nextId(), "typeName", type, "type", UserApi.collectionType(type),
                        "targetId", c.getAsJsonObject().get("targetId")));
            }
        }
    }

    /** A coupon of the user from a template: dates relative to today, status from its use. */
    JsonObject coupon(JsonObject tpl) {
        JsonObject c = tpl.deepCopy();
        int from = tpl.has("startInDays") ? tpl.get("startInDays").getAsInt() : -5;
        int to = tpl.has("expireInDays") ? tpl.get("expireInDays").getAsInt() : 30;
        c.addProperty("id", nextId());
        c.addProperty("couponNo", "CP" + c.get("id").getAsLong());
        c.addProperty("startTime", day(from));
        c.addProperty("expireTime", day(to));
        c.addProperty("expireDays", Math.max(0, to));
        if (!c.has("used")) {
            c.addProperty("used", false);
        }
        return c;
    }

    User addUser(String mobile, String passwdMd5) {
        User u = new User();
        u.id = nextId();
        u.mobile = mobile;
        u.passwd = passwdMd5.toLowerCase(Locale.ROOT);
        u.profile.addProperty("id", u.id);
        u.profile.addProperty("mobile", mobile);
        u.profile.addProperty("nickName", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        u.profile.addProperty("gender", "M");
        u.profile.addProperty("avatar", base + "/img/avatar-" + u.id + ".png");
        users.put(mobile, u);
        return u;
    }

    User userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    String login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return token;
    }

    /** Issues a 6-digit code for the number and purpose, "sends" it by logging, keeps it. */
    String issueSmsCode(String mobile, String purpose) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "|" + purpose, code);
        System.out.println("[backend] SMS to " + mobile + " purpose " + purpose + " code " + code);
        return code;
    }

    boolean checkSmsCode(String mobile, String purpose, String code) {
        String kept = smsCodes.get(mobile + "|" + purpose);
        return kept != null && kept.equals(code == null ? null : code.trim());
    }

    // ------------------------------------------------------------------ catalogue

    List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = data.getAsJsonArray(name);
        if (a != null) {
            for (JsonElement e : a) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    JsonObject find(String name, long id) {
        for (JsonObject o : list(name)) {
            if (o.has("id") && o.get("id").getAsLong() == id) {
                return o;
            }
        }
        return null;
    }

    JsonObject need(String name, long id, String what) {
        JsonObject o = find(name, id);
        if (o == null) {
            throw BackendServer.fail(what + "不存在");
        }
        return o;
    }

    List<JsonObject> where(String name, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(name)) {
            if (p.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    int stockOf(String kind, long id, String day) {
        Integer n = stock.get(kind + ":" + id + ":" + day);
        return n == null ? 0 : n;
    }

    /** Takes count units for each day, or none when a day is short. */
    void takeStock(String kind, long id, List<String> days, int count) {
        for (String d : days) {
            if (stockOf(kind, id, d) < count) {
                throw BackendServer.fail((d.equals("all") ? "" : d) + "库存不足，仅剩" + stockOf(kind, id, d) + "份");
            }
        }
        for (String d : days) {
            stock.put(kind + ":" + id + ":" + d, stockOf(kind, id, d) - count);
        }
    }

    void giveBackStock(String kind, long id, List<String> days, int count) {
        for (String d : days) {
            if (stock.containsKey(kind + ":" + id + ":" + d)) {
                stock.put(kind + ":" + id + ":" + d, stockOf(kind, id, d) + count);
            }
        }
    }

    /** The unit price of an item on a day: weekend price on Saturday/Sunday when it has one. */
    static double priceOn(JsonObject item, String day) {
        int wd = weekday(day);
        if ((wd == Calendar.SATURDAY || wd == Calendar.SUNDAY) && item.has("weekendPrice")) {
            return item.get("weekendPrice").getAsDouble();
        }
        return item.get("price").getAsDouble();
    }

    /** True when the user holds a collection of the type and target. */
    boolean collected(User u, String type, long targetId) {
        if (u == null) {
            return false;
        }
        for (JsonObject c : u.collections) {
            if (c.get("typeName").getAsString().equals(type) && c.get("targetId").getAsLong() == targetId) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ helpers

    static final String DAY = "yyyy-MM-dd";

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(DAY, Locale.ROOT).format(c.getTime());
    }

    static String dateTime(int dayOffset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(c.getTime());
    }

    static Date parseDay(String day) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(DAY, Locale.ROOT);
            f.setLenient(false);
            return f.parse(day.length() > 10 ? day.substring(0, 10) : day);
        } catch (Exception e) {
            throw BackendServer.fail("日期无效: " + day);
        }
    }

    /** Accepts yyyy-MM-dd or epoch milliseconds. */
    static String normDay(String v) {
        if (v == null || v.isEmpty()) {
            return null;
        }
        if (v.matches("\\d{9,}")) {
            return new SimpleDateFormat(DAY, Locale.ROOT).format(new Date(Long.parseLong(v)));
        }
        return new SimpleDateFormat(DAY, Locale.ROOT).format(parseDay(v));
    }

    static long millis(String day) {
        return parseDay(day).getTime();
    }

    static int weekday(String day) {
        Calendar c = Calendar.getInstance();
        c.setTime(parseDay(day));
        return c.get(Calendar.DAY_OF_WEEK);
    }

    static String addDays(String day, int n) {
        Calendar c = Calendar.getInstance();
        c.setTime(parseDay(day));
        c.add(Calendar.DAY_OF_MONTH, n);
        return new SimpleDateFormat(DAY, Locale.ROOT).format(c.getTime());
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Money as the app shows it: no trailing ".0". */
    static String money(double v) {
        v = Math.round(v * 100) / 100.0;
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** Builds an object from key, value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return com.google.gson.JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Iterable) {
            JsonArray a = new JsonArray();
            for (Object x : (Iterable<?>) v) {
                a.add(el(x));
            }
            return a;
        }
        return BackendServer.GSON.toJsonTree(v);
    }

    static JsonArray arr(Iterable<?> items) {
        return (JsonArray) el(items);
    }

    /** A copy of the object with the extra pairs set. */
    static JsonObject with(JsonObject src, Object... kv) {
        JsonObject c = src.deepCopy();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            c.add((String) kv[i], el(kv[i + 1]));
        }
        return c;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long l(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static double d(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    /** A page of the list as the app's PagingX reads it. */
    static JsonObject page(List<?> all, long pageNo, long pageSize) {
        int size = (int) (pageSize <= 0 ? 10 : pageSize);
        int no = (int) Math.max(1, pageNo);
        int from = Math.min(all.size(), (no - 1) * size);
        int to = Math.min(all.size(), from + size);
        int count = (all.size() + size - 1) / size;
        return o("pageNo", no, "pageSize", size, "pageCount", count, "totalCount", all.size(),
                "result", el(all.subList(from, to)));
    }

    /** Ids from "1,2", "[1,2]" or a JSON array. */
    static List<Long> ids(String v) {
        List<Long> out = new ArrayList<>();
        if (v != null) {
            for (String p : v.split("[^0-9]+")) {
                if (!p.isEmpty()) {
                    out.add(Long.parseLong(p));
                }
            }
        }
        return out;
    }

    /** Case-insensitive substring match of the keyword in any of the given fields. */
    static boolean matches(JsonObject o, String keyword, String... fields) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        for (String f : fields) {
            if (s(o, f).toLowerCase(Locale.ROOT).contains(k)) {
                return true;
            }
        }
        return false;
    }
}
