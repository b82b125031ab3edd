/*
 * Registers the booking and after-sale routes of an in-memory backend on a BackendServer; every
 * route reads and changes one Store, which holds the per-day stock, the seat map, the evaluations
 * and each user's orders, coupons and cards. calendar builds 60 days from today, each with its
 * stock, price and coupon flag, and the tourism and presale calendars reshape that result.
 * pay/booking and buyWhole take stock and build an order through newOrder and price. That order
 * starts as WAITING_FOR_PAYMENT, and the routes return the pay fields from payResult. pay/notify
 * then moves the order on through paid. Refunds give back stock and seats, while reviews, seat
 * choice, presale exchange and pass-card binding and exchange work on the user's orders and cards.
 */
package com.quarono.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static com.quarono.stub.server.BackendServer.Auth.NONE;
import static com.quarono.stub.server.BackendServer.Auth.OPTIONAL;
import static com.quarono.stub.server.BackendServer.Auth.REQUIRED;
import static com.quarono.stub.server.BackendServer.fail;
import static com.quarono.stub.server.Store.d;
import static com.quarono.stub.server.Store.el;
import static com.quarono.stub.server.Store.l;
import static com.quarono.stub.server.Store.money;
import static com.quarono.stub.server.Store.o;
import static com.quarono.stub.server.Store.s;

/** Calendars, stock, orders and payment, refunds, reviews, trips, seats, presale and pass cards. */
final class TradeApi {

    private TradeApi() {
    }

    static final String[][] STATUS = {
            {"WAITING_FOR_PAYMENT", "待支付"}, {"CONFIRMING", "待确认"}, {"WAITING_FOR_USE", "待出行"},
            {"WAITING_FOR_SURVEY", "待评价"}, {"FINISHED", "已完成"}, {"TO_BIND_STPASS", "待绑定"},
            {"REFUNDED", "已退款"}, {"CANCELED", "已取消"}, {"EXCHANGED", "已兑换"}};

    static void setStatus(JsonObject order, String status) {
        for (String[] s : STATUS) {
            if (s[0].equals(status)) {
                order.addProperty("status", status);
                order.addProperty("statusDesc", s[1]);
                order.addProperty("showRefundButton", status.equals("WAITING_FOR_USE") || status.equals("CONFIRMING"));
                return;
            }
        }
        throw new IllegalArgumentException(status);
    }

    /** The tour a departure-time id (tour id * 10 + n) or a tour id names. */
    static JsonObject tourOfCore(Store st, long id, String coreId) {
        JsonObject t = st.find("tourisms", id);
        if (t == null && coreId != null && coreId.matches("\\d+")) {
            t = st.find("tourisms", (Long.parseLong(coreId) - 1) / 10);
        }
        if (t == null) {
            throw fail("线路产品不存在");
        }
        return t;
    }

    static List<String> nights(String from, String to) {
        List<String> days = new ArrayList<>();
        if (to == null || to.compareTo(from) <= 0) {
            days.add(from);
            return days;
        }
        for (String d = from; d.compareTo(to) < 0; d = Store.addDays(d, 1)) {
            days.add(d);
        }
        return days;
    }

    /** One day of a price calendar (PriceCalendarDay): day in epoch seconds, price, stock. */
    static JsonObject calendarDay(Store st, Store.User u, String kind, JsonObject item, String day, long productType) {
        int left = st.stockOf(kind, l(item, "id"), day);
        boolean coupon = false;
        if (u != null) {
            for (JsonObject c : u.coupons) {
                coupon |= "unUsed".equals(UserApi.couponState(c)) && UserApi.couponFits(c, productType, day);
            }
        }
        double price = Store.priceOn(item, day);
        return o("day", Store.millis(day) / 1000, "endDay", Store.millis(day) / 1000, "quantity", String.valueOf(left),
                "price", money(price), "retail", money(d(item, "oldPrice")), "isAvaliableCoupon", coupon,
                "needAssistant", item.has("needAssistant") ? item.get("needAssistant") : el(0),
                "isNeedSingleHourse", false, "coupons", el(new ArrayList<>()),
                "elements", el(Arrays.asList(o("quantity", left, "price", money(price), "singlePrice", money(price)))));
    }

    static JsonObject calendar(Store st, Store.User u, String kind, JsonObject item, long productType, String id, String coreId, int type) {
        JsonArray days = new JsonArray();
        String first = null;
        for (int i = 0; i < 60; i++) {
            String day = Store.day(i);
            JsonObject cd = calendarDay(st, u, kind, item, day, productType);
            days.add(cd);
            if (first == null && st.stockOf(kind, l(item, "id"), day) > 0) {
                first = day;
            }
        }
        JsonObject firstDay = first == null ? null : calendarDay(st, u, kind, item, first, productType);
        return o("id", id, "coreId", coreId, "type", String.valueOf(type), "productName", item.get("name"),
                "companyId", s(item, "companyId"), "count", 1, "contact", u == null ? "" : s(u.profile, "nickName"),
                "contactMobile", u == null ? "" : u.mobile, "abroad", item.has("abroad") && item.get("abroad").getAsBoolean(),
                "startDate", Store.day(0), "endDate", Store.day(59), "enough", first == null ? 0 : 1,
                "prompt", s(item, "bookingDescription"), "stocks", days, "defaultSelectDate", first == null ? "" : first,
                "selectPrice", firstDay == null ? "" : firstDay.get("price"), "selectQuantity", firstDay == null ? "0" : firstDay.get("quantity"),
                "noStockPrompt", first == null ? "所选日期库存不足" : "", "workSingularPrice", false, "showSingularPrompt", false,
                "singularPrompt", "", "purchaseType", "NORMAL", "needAssistant", item.has("needAssistant") ? item.get("needAssistant") : el(0));
    }

    static long productTypeOf(JsonObject item, String kind) {
        if (kind.equals("tourisms")) {
            return "PACKAGE".equals(s(item, "type")) ? 6 : 5;
        }
        return kind.equals("products") ? l(item, "type") : kind.equals("presells") ? 12 : 10;
    }

    /** Price after the coupon: A and C take the quota off, B pays quota percent, D takes it off above the threshold. */
    static double discount(JsonObject c, double total) {
        double quota = Double.parseDouble(s(c, "quota"));
        switch (s(c, "type")) {
            case "B": return total - total * quota / 100.0;
            case "D": return total >= Double.parseDouble(s(c, "threshold")) ? quota : 0;
            default: return Math.min(total, quota);
        }
    }

    /** A new order of the user with the common fields set. */
    static JsonObject newOrder(Store st, Store.User u, String kind, JsonObject item, int count, double unit, String day) {
        long id = st.nextId();
        long type = productTypeOf(item, kind);
        JsonObject ord = o("orderId", id, "showOrderId", String.format(Locale.ROOT, "QN%010d", id), "kind", kind,
                "itemId", item.get("id"), "productName", item.get("name"), "productId", item.get("id"), "targetId", item.get("id"),
                "iconUrl", item.has("image") ? item.get("image") : item.get("picUrl"), "unitStr", s(item, "unitStr").isEmpty() ? "份" : s(item, "unitStr"),
                "createTime", Store.dateTime(0), "type", type, "productType", type,
                // The app sends an order's typeDesc as the {type} of survey/add/{type}.
                "typeDesc", kind.equals("tourisms") ? "tourism" : kind.equals("presells") ? "presell" : s(item, "typeDesc"),
                "sellType", "APP", "orderType", kind.equals("tourisms") ? "TOURISM" : kind.equals("presells") ? "PRESELL" : kind.equals("stpasses") ? "QUARONO_PASS" : "PRODUCT", "source", "APP", "sourceDesc", "APP",
                // A presale order's date is its exchange window, shown as the app shows presell/toBooking's.
                "count", count, "travelDate", kind.equals("presells") ? Store.day(item.get("exchangeFromDays").getAsInt()) + "-"
                        + Store.day(item.get("exchangeToDays").getAsInt()) : day == null ? "" : day, "startTime", day == null ? "" : day,
                "roundType", s(item, "roundType"), "roundTypeDesc", s(item, "roundTypeDesc"),
                // A product order covers the one day of its days (a hotel: one night); pay/booking counts the nights it books.
                "dayCount", kind.equals("products") ? "1" : s(item, "dayCount"), "onLine", 1, "countDown", 0, "confirmCountDown", 0,
                "denomination", l(item, "denomination"),
                "needAssistant", item.has("needAssistant") ? item.get("needAssistant") : el(0),
                "createdByType", "USER", "coreOrderId", String.valueOf(id), "recordId", id,
                "cancelRescheduleRule", s(item, "cancelRescheduleRule").isEmpty() ? "出行前1天可免费退订" : s(item, "cancelRescheduleRule"),
                "refundReasons", st.data.get("refundReasons"), "customerServices", st.data.get("customerServices"),
                "distinguishAdult", false, "purchaseType", "NORMAL", "userNote", "", "topMsg", "",
                "verifyCode", String.format(Locale.ROOT, "%08d", id % 100000000), "unitPrice", unit,
                "customers", el(new ArrayList<>()), "packages", item.has("packages") ? item.get("packages") : el(new ArrayList<>()),
                "cardDatas", el(new ArrayList<>()), "days", el(Collections.singletonList(day == null ? Store.day(0) : day)));
        if (item.has("lineId")) {
            ord.add("lineId", item.get("lineId"));
        }
        if (kind.equals("products")) {
            ord.add("lineId", st.need("resources", l(item, "resourceId"), "资源").get("lineId"));
        }
        price(ord, unit * count, 0);
        setStatus(ord, "WAITING_FOR_PAYMENT");
        return ord;
    }

    static void price(JsonObject ord, double total, double off) {
        int count = ord.get("count").getAsInt();
        double unit = d(ord, "unitPrice");
        ord.addProperty("amount", money(total - off));
        ord.addProperty("refundPrice", money(total - off));
        ord.add("payInfo", o("count", count, "adultCount", count, "childCount", 0, "adultPrice", money(unit),
                "childPrice", "0", "price", money(unit), "totalPrice", money(total),
                "saveMoney", money(off), "payPrice", money(total - off), "payType", "在线支付"));
    }

    static void contact(JsonObject ord, Store.User u, JsonElement contactor, JsonElement customers) {
        JsonObject c = contactor != null && contactor.isJsonObject() ? contactor.getAsJsonObject() : new JsonObject();
        ord.add("info", o("contact", s(c, "name").isEmpty() ? s(u.profile, "nickName") : s(c, "name"),
                "contactMobile", s(c, "mobile").isEmpty() ? u.mobile : s(c, "mobile"), "idType", s(c, "idType"),
                "idTypeDesc", s(c, "idTypeDesc"), "idNo", s(c, "idNo"), "firstNameEn", s(c, "firstNameEn"),
                "lastNameEn", s(c, "lastNameEn"), "createdTime", s(ord, "createTime"), "noteName", "", "noteValue", ""));
        JsonArray list = new JsonArray();
        if (customers != null && customers.isJsonArray()) {
            for (JsonElement e : customers.getAsJsonArray()) {
                JsonObject cu = e.getAsJsonObject().deepCopy();
                cu.addProperty("certId", Math.abs((long) s(cu, "idNo").hashCode()) + list.size());
                list.add(cu);
            }
        }
        ord.add("customers", list);
    }

    /** Payment details the app hands to the pay SDK; the SDK side reports back to pay/notify. */
    static JsonObject payResult(Store st, JsonObject ord, String payType) {
        String notify = st.base() + "/pay/notify";
        String channel;
        if ("2".equals(payType)) {
            channel = o("partnerid", "stub", "prepayid", "prepay" + l(ord, "orderId"), "noncestr", Store.md5(s(ord, "orderId")).substring(0, 16),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", Store.md5("wx" + l(ord, "orderId")),
                    "orderId", String.valueOf(l(ord, "orderId")), "notify_url", notify).toString();
        } else {
            channel = "out_trade_no=" + l(ord, "orderId") + "&subject=" + s(ord, "productName") + "&total_fee=" + s(ord, "amount")
                    + "&notify_url=" + notify;
        }
        ord.addProperty("payType", payType);
        return o("orderId", String.valueOf(l(ord, "orderId")), "payType", payType, "channelData", channel,
                "recordId", l(ord, "recordId"), "sign", Store.md5("wx" + l(ord, "orderId")));
    }

    /** Marks a paid order: confirmation, use, or card binding next, by product. */
    static void paid(Store st, Store.User u, JsonObject ord) {
        String kind = s(ord, "kind");
        if (kind.equals("stpasses")) {
            JsonObject pass = st.need("stpasses", l(ord, "itemId"), "通票");
            JsonArray cards = new JsonArray();
            for (int i = 0; i < ord.get("count").getAsInt(); i++) {
                long cid = st.nextId();
                JsonObject card = o("cardId", cid, "cardName", pass.get("name"), "cardNo", "QP" + cid,
                        "cdkey", code(st, CDKEY_CHARS, 8), "clientOrderId", l(ord, "orderId"),
                        "balance", pass.get("denomination"), "denomination", pass.get("denomination"), "price", pass.get("price"),
                        "areas", pass.get("useAreas"), "status", "UNBIND", "bound", false);
                u.cards.add(card);
                cards.add(o("id", cid, "cardNo", "QP" + cid, "cdkey", card.get("cdkey"), "status", "saled", "statusDesc", "待绑定",
                        "usableRange", pass.get("useAreas"), "denomination", s(pass, "denomination")));
            }
            ord.add("cardDatas", cards);
            setStatus(ord, "TO_BIND_STPASS");
        } else if (kind.equals("presells")) {
            setStatus(ord, "FINISHED");
        } else if (kind.equals("products") && l(ord, "type") == 1) {
            setStatus(ord, "CONFIRMING");
        } else {
            setStatus(ord, "WAITING_FOR_USE");
        }
    }

    static Store.User owner(Store st, long orderId) {
        for (Store.User u : st.users.values()) {
            if (order(u, orderId) != null) {
                return u;
            }
        }
        return null;
    }

    static JsonObject order(Store.User u, long orderId) {
        for (JsonObject o : u.orders) {
            if (l(o, "orderId") == orderId) {
                return o;
            }
        }
        return null;
    }

    static JsonObject needOrder(BackendServer.Req r, String key) {
        JsonObject o = order(r.user(), r.needNum(key));
        if (o == null) {
            throw fail("订单不存在");
        }
        return o;
    }

    /** Seed orders of the data file: item, count, days from today, status. */
    static void seedOrder(Store st, Store.User u, JsonObject seed) {
        String kind = s(seed, "kind");
        JsonObject item = st.need(kind, l(seed, "itemId"), "订单商品");
        int count = seed.get("count").getAsInt();
        String day = seed.has("inDays") ? Store.day(seed.get("inDays").getAsInt()) : null;
        JsonObject ord = newOrder(st, u, kind, item, count, day == null ? d(item, "price") : Store.priceOn(item, day), day);
        ord.addProperty("createTime", Store.dateTime(-3));
        List<JsonObject> cs = new ArrayList<>(u.customers.subList(0, Math.min(count, u.customers.size())));
        contact(ord, u, o("name", s(u.profile, "nickName"), "mobile", u.mobile), el(cs));
        if (day != null && !kind.equals("stpasses") && !kind.equals("presells")) {
            st.stock.computeIfPresent(kind + ":" + l(item, "id") + ":" + day, (k, v) -> Math.max(0, v - count));
        }
        String status = s(seed, "status");
        if (!status.equals("WAITING_FOR_PAYMENT")) {
            paid(st, u, ord);
            setStatus(ord, status);
        }
        if (status.equals("WAITING_FOR_PAYMENT")) {
            ord.addProperty("countDown", 1800);
        }
        u.orders.add(0, ord);
    }

    static String travelStatus(JsonObject ord) {
        String day = s(ord, "travelDate");
        String today = Store.day(0);
        if (s(ord, "status").equals("WAITING_FOR_SURVEY") || s(ord, "status").equals("FINISHED")) {
            return "4";
        }
        return day.compareTo(today) > 0 ? (day.compareTo(Store.day(3)) > 0 ? "1" : "2") : "3";
    }

    static boolean isTrip(JsonObject ord) {
        String st = s(ord, "status");
        return s(ord, "kind").equals("tourisms") && (st.equals("WAITING_FOR_USE") || st.equals("WAITING_FOR_SURVEY") || st.equals("FINISHED"));
    }

    static JsonObject travel(Store st, JsonObject ord) {
        JsonObject t = st.need("tourisms", l(ord, "itemId"), "线路产品");
        String status = travelStatus(ord);
        String[] desc = {"", "未出行", "即将出行", "行程中", "已完结"};
        return o("recordId", l(ord, "recordId"), "orderId", l(ord, "orderId"), "orderItemId", l(ord, "orderId"),
                "tourismId", t.get("id"), "appTourismId", t.get("id"), "appLineId", t.get("lineId"), "sourceId", t.get("id"),
                "customerId", 0, "name", t.get("name"), "travelDate", s(ord, "travelDate"),
                "travelEndDate", Store.addDays(s(ord, "travelDate"), Math.max(0, t.get("dayCount").getAsInt() - 1)),
                "status", Integer.parseInt(status), "statusDesc", desc[Integer.parseInt(status)],
                "canSurvey", s(ord, "status").equals("WAITING_FOR_SURVEY"), "dayNum", t.get("dayCount"),
                "qrcode", Base64.getEncoder().encodeToString(BackendServer.png("qr" + l(ord, "orderId"))));
    }

    /**
     * The H5 footprint page of the user's trip with the record id: its stops, and a share link
     * whose tap hands {"action":"share","param":...} to the app's "quarono" JavaScript object.
     */
    static String footmarkPage(Store st, Store.User u, long recordId, String pageUrl) {
        JsonObject ord = null;
        for (JsonObject x : u == null ? Collections.<JsonObject>emptyList() : u.orders) {
            if (l(x, "recordId") == recordId && isTrip(x)) {
                ord = x;
            }
        }
        if (ord == null) {
            return "<html><body><p>" + (u == null ? "请先登录" : "暂无足迹") + "</p></body></html>";
        }
        JsonObject t = st.need("tourisms", l(ord, "itemId"), "线路产品");
        StringBuilder stops = new StringBuilder();
        StringBuilder items = new StringBuilder();
        for (JsonElement stop : t.getAsJsonArray("stops")) {
            String name = stop.isJsonObject() ? s(stop.getAsJsonObject(), "name") : stop.getAsString();
            stops.append(stops.length() == 0 ? "" : " - ").append(name);
            items.append("<li>").append(name).append("</li>");
        }
        JsonObject param = o("isShare", "true", "title", "我的旅行足迹：" + s(t, "name"), "content", stops.toString(),
                "pic", s(t, "image"), "link", pageUrl);
        String share = BackendServer.GSON.toJson(o("action", "share", "param", BackendServer.GSON.toJson(param)));
        String attr = share.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&#39;");
        return "<html><body><h3>" + s(t, "name") + "</h3><p>" + s(ord, "travelDate") + " 出发</p><ol>" + items
                + "</ol><a id=\"share\" href=\"javascript:void(0)\" data-share=\"" + attr
                + "\" onclick=\"quarono.open(this.getAttribute('data-share'))\">分享足迹</a></body></html>";
    }

    // ------------------------------------------------------------------ seats

    static final int ROWS = 10;
    static final String[] COLS = {"A", "B", "0", "C", "D"};

    static JsonObject seatInfo(Store st, JsonObject ord, String date) {
        long tour = l(ord, "itemId");
        JsonArray seats = new JsonArray();
        JsonArray mine = new JsonArray();
        for (int r = 1; r <= ROWS; r++) {
            for (String c : COLS) {
                if (c.equals("0")) {
                    seats.add(o("seat", "0", "type", 1, "certId", 0));
                    continue;
                }
                String label = r + c;
                Long holder = st.seats.get(tour + "|" + date + "|" + label);
                long cert = 0;
                if (holder != null && holder == l(ord, "orderId")) {
                    cert = certOf(ord, label, date);
                }
                seats.add(o("seat", label, "type", holder == null ? 0 : holder == l(ord, "orderId") ? 2 : 1, "certId", cert));
            }
        }
        for (JsonElement e : ord.getAsJsonArray("customers")) {
            JsonObject c = e.getAsJsonObject();
            String seat = seatOf(ord, l(c, "certId"), date);
            mine.add(o("seat", seat == null ? "" : seat, "isUsed", seat != null, "certId", l(c, "certId"), "name", s(c, "name")));
        }
        boolean chosen = mine.size() > 0 && mine.get(0).getAsJsonObject().get("isUsed").getAsBoolean();
        return o("status", chosen ? 3 : 1, "statusDesc", chosen ? "查看座位" : "去选座", "chooseType", "first",
                "totalSection", 1, "date", date, "fullDate", date,
                "layoutType", el(Collections.singletonList(o("row", ROWS, "col", COLS.length, "busId", tour,
                        "busNoId", 1, "sectionName", "第一程", "seats", seats))),
                "personalSeats", el(Collections.singletonList(mine)));
    }

    private static long certOf(JsonObject ord, String seat, String date) {
        JsonObject map = ord.has("seatMap") ? ord.getAsJsonObject("seatMap") : new JsonObject();
        for (java.util.Map.Entry<String, JsonElement> e : map.entrySet()) {
            if (e.getKey().startsWith(date + "|") && e.getValue().getAsString().equals(seat)) {
                return Long.parseLong(e.getKey().substring(date.length() + 1));
            }
        }
        return 0;
    }

    private static String seatOf(JsonObject ord, long cert, String date) {
        JsonObject map = ord.has("seatMap") ? ord.getAsJsonObject("seatMap") : null;
        JsonElement e = map == null ? null : map.get(date + "|" + cert);
        return e == null ? null : e.getAsString();
    }

    static List<String> tripDays(Store st, JsonObject ord) {
        JsonObject t = st.need("tourisms", l(ord, "itemId"), "线路产品");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < t.get("dayCount").getAsInt(); i++) {
            out.add(Store.addDays(s(ord, "travelDate"), i));
        }
        return out;
    }

    static JsonObject seatOrder(BackendServer.Req r, Store st) {
        JsonObject ord = needOrder(r, "orderId");
        if (!s(ord, "kind").equals("tourisms") || !s(ord, "status").equals("WAITING_FOR_USE")) {
            throw fail("该订单不能选座");
        }
        return ord;
    }

    static void register(BackendServer srv, Store st) {
        // ---------------------------------------------------------- calendars and stock
        srv.route("price/calendar", OPTIONAL, r -> {
            if ("0".equals(r.str("type", "1"))) {
                JsonObject t = tourOfCore(st, r.num("id", 0), r.str("coreId"));
                CatalogApi.checkOnSale(t);
                return calendar(st, r.user, "tourisms", t, productTypeOf(t, "tourisms"), r.str("id"), r.str("coreId"), 0);
            }
            JsonObject p = st.need("products", r.num("id", r.num("coreId", 0)), "商品");
            CatalogApi.checkOnSale(p);
            return calendar(st, r.user, "products", p, l(p, "type"), r.str("id"), r.str("coreId"), 1);
        });
        srv.route("price/tourismCalendar", OPTIONAL, r -> {
            JsonObject t = tourOfCore(st, r.num("id", 0), r.str("coreId"));
            CatalogApi.checkOnSale(t);
            JsonObject c = calendar(st, r.user, "tourisms", t, productTypeOf(t, "tourisms"), r.str("id"), r.str("coreId"), 0);
            JsonArray months = new JsonArray();
            String last = "";
            for (JsonElement e : c.getAsJsonArray("stocks")) {
                String day = new java.text.SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new java.util.Date(e.getAsJsonObject().get("day").getAsLong() * 1000));
                if (!day.equals(last)) {
                    months.add(o("month", day, "stocks", new JsonArray()));
                    last = day;
                }
                months.get(months.size() - 1).getAsJsonObject().getAsJsonArray("stocks").add(e);
            }
            c.add("timesStockTypes", months);
            return c;
        });
        srv.route("price/checkStocks", OPTIONAL, r -> {
            String day = Store.normDay(r.need("selectDate"));
            int count = (int) r.needNum("count");
            boolean tour = "0".equals(r.str("type", "0"));
            JsonObject item = tour ? tourOfCore(st, r.num("id", 0), r.str("coreId")) : st.need("products", r.num("id", 0), "商品");
            CatalogApi.checkOnSale(item);
            for (String d : nights(day, Store.normDay(r.str("endDate")))) {
                int left = st.stockOf(tour ? "tourisms" : "products", l(item, "id"), d);
                if (left < count) {
                    throw fail(d + "库存不足，仅剩" + left + "份");
                }
            }
            return null;
        });
        srv.route("price/presellCalendar", REQUIRED, r -> {
            JsonObject ord = needOrder(r, "orderId");
            JsonObject p = st.need("presells", l(ord, "itemId"), "预售产品");
            JsonObject t = tourOfCore(st, r.num("id", 0), r.str("coreId"));
            JsonObject c = calendar(st, r.user, "tourisms", t, 12, r.str("id"), r.str("coreId"), 0);
            String from = Store.day(p.get("exchangeFromDays").getAsInt());
            String to = Store.day(p.get("exchangeToDays").getAsInt());
            JsonArray keep = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("stocks")) {
                String day = Store.normDay(String.valueOf(e.getAsJsonObject().get("day").getAsLong() * 1000));
                if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                    keep.add(Store.with(e.getAsJsonObject(), "price", "0"));
                }
            }
            c.add("stocks", keep);
            c.addProperty("startDate", from);
            c.addProperty("endDate", to);
            return c;
        });
        srv.route("price/stPassCalendar", OPTIONAL, r -> {
            JsonObject t = tourOfCore(st, r.num("id", 0), r.str("coreId"));
            if (!t.get("passExchange").getAsBoolean()) {
                throw fail("该线路不支持通票兑换");
            }
            return calendar(st, r.user, "tourisms", t, 10, r.str("id"), r.str("coreId"), 0);
        });

        // ---------------------------------------------------------- booking and payment
        srv.route("pay/booking", REQUIRED, r -> {
            Store.User u = r.user();
            boolean tour = "tourism".equals(r.str("type", "tourism"));
            String kind = tour ? "tourisms" : "products";
            JsonObject item = tour ? tourOfCore(st, r.num("id", 0), r.str("coreId")) : st.need("products", r.needNum("id"), "商品");
            CatalogApi.checkOnSale(item);
            int count = (int) r.needNum("count");
            if (count <= 0) {
                throw fail("购买数量无效");
            }
            String day = Store.normDay(r.str("selectDate"));
            if (day == null) {
                day = Store.day(1);
                if (tour || l(item, "type") != 8) {
                    throw fail("请选择出行日期");
                }
            }
            if (day.compareTo(Store.day(0)) < 0) {
                throw fail("出行日期已过");
            }
            List<String> days = nights(day, Store.normDay(r.str("endDate")));
            JsonElement customers = r.json("customers");
            if (tour && (customers == null || !customers.isJsonArray() || customers.getAsJsonArray().size() != count)) {
                throw fail("请选择" + count + "位出行人");
            }
            if (!tour && l(item, "needAssistant") == 1 && r.num("assistantId", 0) <= 0) {
                throw fail("请选择行程助理");
            }
            double total = 0;
            for (String d : days) {
                total += Store.priceOn(item, d) * count;
            }
            JsonObject coupon = null;
            double off = 0;
            if (r.has("couponKey")) {
                for (JsonObject c : u.coupons) {
                    if (s(c, "couponNo").equals(r.str("couponKey"))) {
                        coupon = c;
                    }
                }
                if (coupon == null || !"unUsed".equals(UserApi.couponState(coupon))
                        || !UserApi.couponFits(coupon, productTypeOf(item, kind), day)) {
                    throw fail("优惠券不可用");
                }
                off = discount(coupon, total);
                if (off <= 0) {
                    throw fail("未达到优惠券使用门槛");
                }
            }
            st.takeStock(kind, l(item, "id"), days, count);
            JsonObject ord = newOrder(st, u, kind, item, count, total / count, day);
            ord.add("days", el(days));
            ord.addProperty("dayCount", tour ? s(item, "dayCount") : String.valueOf(days.size()));
            price(ord, total, off);
            contact(ord, u, r.json("contactor"), customers);
            if (r.has("noteName")) {
                ord.getAsJsonObject("info").addProperty("noteName", r.str("noteName"));
                ord.getAsJsonObject("info").addProperty("noteValue", r.str("noteValue"));
            }
            ord.addProperty("userNote", r.str("note", ""));
            ord.addProperty("assistantName", r.str("assistantName", ""));
            ord.addProperty("assistantId", r.num("assistantId", 0));
            ord.addProperty("countDown", 1800);
            if (coupon != null) {
                coupon.addProperty("used", true);
                ord.addProperty("couponNo", s(coupon, "couponNo"));
            }
            u.orders.add(0, ord);
            return payResult(st, ord, r.str("payType", "1"));
        });
        srv.route("pay/stpass", REQUIRED, r -> buyWhole(st, r, "stpasses"));
        srv.route("pay/presell", REQUIRED, r -> buyWhole(st, r, "presells"));
        srv.route("pay/re", REQUIRED, r -> {
            JsonObject ord = needOrder(r, "id");
            if (!s(ord, "status").equals("WAITING_FOR_PAYMENT")) {
                throw fail("订单状态不可支付");
            }
            return payResult(st, ord, r.str("payType", "1"));
        });
        // Not called by the app: the pay SDK stand-in reports a finished payment here.
        srv.route("pay/notify", NONE, r -> {
            long id = r.num("orderId", r.num("out_trade_no", 0));
            Store.User u = owner(st, id);
            if (u == null) {
                throw fail("订单不存在");
            }
            JsonObject ord = order(u, id);
            if (s(ord, "status").equals("WAITING_FOR_PAYMENT")) {
                paid(st, u, ord);
                ord.addProperty("countDown", 0);
            }
            return o("orderId", id, "status", s(ord, "status"));
        });

        // ---------------------------------------------------------- orders
        srv.route("ord/list", REQUIRED, r -> {
            long flag = r.num("flag", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject ord : r.user().orders) {
                if (flag == 0 || l(ord, "type") == flag || l(ord, "productType") == flag
                        || (flag == 5 && l(ord, "type") == 6)) {
                    rows.add(ord);
                }
            }
            return Store.page(rows, r.num("pageNo", 1), r.num("pageSize", 10));
        });
        srv.route("ord/detail", REQUIRED, r -> needOrder(r, "orderId"));
        srv.route("ord/refund/info", REQUIRED, r -> {
            JsonObject ord = needOrder(r, "orderId");
            refundable(ord);
            return o("refundPrice", ord.get("amount"), "topMsg", "退款将原路返回，预计1-3个工作日到账",
                    "refundReasons", st.data.get("refundReasons"), "saleCancelRuleStr", ord.get("cancelRescheduleRule"));
        });
        srv.route("ord/refund/apply", REQUIRED, r -> {
            JsonObject ord = needOrder(r, "orderId");
            refundable(ord);
            String reason = r.need("refundReason");
            List<String> days = new ArrayList<>();
            for (JsonElement e : ord.getAsJsonArray("days")) {
                days.add(e.getAsString());
            }
            st.giveBackStock(s(ord, "kind"), l(ord, "itemId"), days, ord.get("count").getAsInt());
            st.seats.values().removeIf(v -> v == l(ord, "orderId"));
            ord.addProperty("refundReason", reason);
            setStatus(ord, "REFUNDED");
            return null;
        });
        srv.route("survey/add/*", REQUIRED, r -> {
            String type = r.path.substring("survey/add/".length());
            JsonObject ord = needOrder(r, "orderId");
            if (!s(ord, "status").equals("WAITING_FOR_SURVEY")) {
                throw fail("该订单当前不能评价");
            }
            long score = r.needNum("score");
            if (score < 1 || score > 5) {
                throw fail("评分无效");
            }
            JsonElement images = r.json("images");
            JsonObject e = o("type", type, "targetId", r.num("targetId", l(ord, "itemId")), "orderId", l(ord, "orderId"),
                    "content", r.need("content"), "score", String.valueOf(score), "createTime", Store.dateTime(0),
                    "nickName", s(r.user().profile, "nickName"), "userAvatar", s(r.user().profile, "avatar"),
                    "images", images != null && images.isJsonArray() ? images : el(new ArrayList<>()), "reply", "",
                    "assistant", r.json("assistant"));
            st.evaluations.add(e);
            setStatus(ord, "FINISHED");
            return e;
        });

        // ---------------------------------------------------------- trips
        srv.route("profile/tourism/exist", REQUIRED, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject ord : r.user().orders) {
                if (isTrip(ord) && !"4".equals(travelStatus(ord))) {
                    out.add(travel(st, ord));
                }
            }
            return el(out);
        });
        srv.route("profile/tourism/list", REQUIRED, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject ord : r.user().orders) {
                if (isTrip(ord)) {
                    out.add(travel(st, ord));
                }
            }
            return Store.page(out, r.num("pageNo", 1), r.num("pageSize", 10));
        });
        srv.route("profile/tourism/detail", REQUIRED, r -> {
            long rec = r.needNum("recordId");
            for (JsonObject ord : r.user().orders) {
                if (l(ord, "recordId") == rec && isTrip(ord)) {
                    JsonObject t = st.need("tourisms", l(ord, "itemId"), "线路产品");
                    StringBuilder html = new StringBuilder("<html><body><h3>").append(s(t, "name")).append("</h3><p>出行日期 ")
                            .append(s(ord, "travelDate")).append("</p><ol>");
                    for (JsonElement stop : t.getAsJsonArray("stops")) {
                        html.append("<li>").append(stop.isJsonObject() ? s(stop.getAsJsonObject(), "name") : stop.getAsString()).append("</li>");
                    }
                    String product = "PACKAGE".equals(s(t, "type")) ? "tourismPackage" : "tourismNormal";
                    return html.append("</ol><p><a href=\"quarono://app/").append(product).append("?id=").append(l(t, "id"))
                            .append("\">查看线路</a></p><p><a href=\"quarono://app/footmark?id=").append(rec)
                            .append("\">我的足迹</a></p></body></html>").toString();
                }
            }
            throw fail("行程不存在");
        });
        srv.route("profile/tourism/assistant", REQUIRED, r -> {
            JsonObject ord = needOrder(r, "orderId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : st.list("assistants")) {
                if (a.getAsJsonArray("lineIds").contains(ord.get("lineId"))) {
                    out.add(a);
                }
            }
            return el(out);
        });
        srv.route("profile/tourism/assistant/survey/list", REQUIRED, r -> {
            long rec = r.needNum("recordId");
            JsonObject ord = null;
            for (JsonObject x : r.user().orders) {
                if (l(x, "recordId") == rec) {
                    ord = x;
                }
            }
            if (ord == null) {
                throw fail("行程不存在");
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : st.list("assistants")) {
                if (a.getAsJsonArray("lineIds").contains(ord.get("lineId"))) {
                    out.add(o("assistantId", a.get("assistantId"), "name", a.get("name"), "avatar", a.get("avatar"), "score", 5));
                }
            }
            return el(out);
        });
        srv.route("profile/tourism/resource", REQUIRED, r -> {
            JsonObject res = st.need("resources", r.needNum("appResourceId"), "资源");
            List<JsonObject> nodes = new ArrayList<>();
            for (JsonObject p : st.where("products", p -> l(p, "resourceId") == l(res, "id"))) {
                nodes.add(o("appResourceId", res.get("id"), "id", p.get("id"), "name", p.get("name"), "picUrl", p.get("picUrl"),
                        "price", p.get("price"), "saleCount", p.get("saleCount")));
            }
            JsonObject page = Store.page(nodes, r.num("pageNo", 1), r.num("pageSize", 10));
            page.add("resourceDescription", res.get("resourceDesc"));
            return page;
        });

        // ---------------------------------------------------------- seats
        srv.route("profile/tourism/seat/index", REQUIRED, r -> {
            JsonObject ord = seatOrder(r, st);
            List<JsonObject> out = new ArrayList<>();
            int i = 1;
            for (String day : tripDays(st, ord)) {
                JsonObject info = seatInfo(st, ord, day);
                out.add(o("orderId", l(ord, "orderId"), "day", i++, "date", day.substring(5), "fullDate", day,
                        "status", info.get("status"), "statusDesc", info.get("statusDesc"),
                        "remark", "请在发车前选择座位", "customerServices", st.data.get("customerServices")));
            }
            return el(out);
        });
        srv.route("profile/tourism/seat/seats/*", REQUIRED, r -> {
            JsonObject ord = seatOrder(r, st);
            String day = Store.normDay(r.need("date"));
            if (!tripDays(st, ord).contains(day)) {
                throw fail("该日期没有行程");
            }
            return seatInfo(st, ord, day);
        });
        srv.route("profile/tourism/seat/select/*", REQUIRED, r -> {
            JsonObject ord = seatOrder(r, st);
            String day = Store.normDay(r.need("date"));
            if (!tripDays(st, ord).contains(day)) {
                throw fail("该日期没有行程");
            }
            JsonElement data = r.json("data");
            if (data == null || !data.isJsonObject()) {
                throw fail("请选择座位");
            }
            long tour = l(ord, "itemId");
            long id = l(ord, "orderId");
            JsonObject wanted = new JsonObject();
            for (JsonElement pe : data.getAsJsonObject().getAsJsonArray("picked")) {
                for (JsonElement se : pe.getAsJsonObject().getAsJsonArray("selected")) {
                    JsonObject sel = se.getAsJsonObject();
                    String seat = s(sel, "selected");
                    if (!seat.matches("([1-9]|10)[ABCD]")) {
                        throw new BackendServer.ApiError("APP.0011", "座位" + seat + "不存在");
                    }
                    boolean known = false;
                    for (JsonElement c : ord.getAsJsonArray("customers")) {
                        known |= s(c.getAsJsonObject(), "certId").equals(s(sel, "scheduleId"));
                    }
                    if (!known) {
                        throw fail("乘客不在该订单中");
                    }
                    Long holder = st.seats.get(tour + "|" + day + "|" + seat);
                    if (holder != null && holder != id) {
                        throw new BackendServer.ApiError("APP.0011", "座位" + seat + "已被占用，请重新选择");
                    }
                    wanted.addProperty(day + "|" + s(sel, "scheduleId"), seat);
                }
            }
            if (wanted.size() == 0) {
                throw fail("请选择座位");
            }
            st.seats.entrySet().removeIf(e -> e.getValue() == id && e.getKey().startsWith(tour + "|" + day + "|"));
            JsonObject map = ord.has("seatMap") ? ord.getAsJsonObject("seatMap") : new JsonObject();
            for (String k : new ArrayList<>(map.keySet())) {
                if (k.startsWith(day + "|")) {
                    map.remove(k);
                }
            }
            for (java.util.Map.Entry<String, JsonElement> e : wanted.entrySet()) {
                map.add(e.getKey(), e.getValue());
                st.seats.put(tour + "|" + day + "|" + e.getValue().getAsString(), id);
            }
            ord.add("seatMap", map);
            return null;
        });
        srv.route("profile/tourism/seat/day/seats", REQUIRED, r -> {
            JsonObject ord = needOrder(r, "orderId");
            String day = Store.normDay(r.need("date"));
            List<String> mine = new ArrayList<>();
            for (JsonElement e : ord.getAsJsonArray("customers")) {
                String seat = seatOf(ord, l(e.getAsJsonObject(), "certId"), day);
                if (seat != null) {
                    mine.add(seat);
                }
            }
            return o("chooseType", "first", "seatList", el(Collections.singletonList(o("sectionName", "第一程", "seats", el(mine)))));
        });

        // ---------------------------------------------------------- presale
        srv.route("presell/toBooking", REQUIRED, r -> {
            JsonObject p = st.need("presells", r.needNum("id"), "预售产品");
            if (!"SELLING".equals(s(p, "status"))) {
                throw new BackendServer.ApiError("APP.7001", "该预售尚未开售或已结束");
            }
            return o("id", p.get("id"), "appTourismId", p.getAsJsonArray("appTourismIds").get(0), "name", p.get("name"),
                    "price", p.get("price"), "exchangableStartTravelTime", Store.day(p.get("exchangeFromDays").getAsInt()),
                    "exchangableEndTravelTime", Store.day(p.get("exchangeToDays").getAsInt()), "totalLimit", p.get("totalLimit"),
                    "currentStockAmount", st.stockOf("presells", l(p, "id"), "all"), "showSingularPrompt", false,
                    "singularPrompt", "", "prompt", "预售票可在兑换期内兑换任意一天的班次");
        });
        srv.route("presell/busTime", REQUIRED, r -> {
            JsonObject ord = needOrder(r, "orderId");
            JsonObject p = st.need("presells", l(ord, "itemId"), "预售产品");
            JsonArray times = new JsonArray();
            for (JsonElement id : p.getAsJsonArray("appTourismIds")) {
                JsonObject t = st.need("tourisms", id.getAsLong(), "线路产品");
                String[] bus = s(t, "busTimes").split(",");
                for (int i = 0; i < bus.length; i++) {
                    times.add(o("isChoose", times.size() == 0, "productType", productTypeOf(t, "tourisms"), "tousimId", t.get("id"),
                            "agreementId", l(t, "id") * 10 + i + 1, "busTime", bus[i]));
                }
            }
            return o("orderId", l(ord, "orderId"), "busTimeList", times);
        });
        srv.route("presell/exchange", REQUIRED, r -> {
            Store.User u = r.user();
            JsonObject src = needOrder(r, "sourceId");
            if (!s(src, "kind").equals("presells") || !s(src, "status").equals("FINISHED")) {
                throw fail("该预售订单不能兑换");
            }
            JsonObject p = st.need("presells", l(src, "itemId"), "预售产品");
            int count = (int) r.needNum("count");
            int left = src.get("count").getAsInt() - (src.has("exchanged") ? src.get("exchanged").getAsInt() : 0);
            if (count <= 0 || count > left) {
                throw fail("可兑换数量不足，剩余" + left + "张");
            }
            JsonObject t = tourOfCore(st, r.num("id", 0), r.str("coreId"));
            if (!p.getAsJsonArray("appTourismIds").contains(t.get("id"))) {
                throw fail("该班次不在预售兑换范围内");
            }
            String day = Store.normDay(r.need("selectDate"));
            if (day.compareTo(Store.day(p.get("exchangeFromDays").getAsInt())) < 0
                    || day.compareTo(Store.day(p.get("exchangeToDays").getAsInt())) > 0) {
                throw fail("所选日期不在兑换期内");
            }
            st.takeStock("tourisms", l(t, "id"), Collections.singletonList(day), count);
            JsonObject ord = newOrder(st, u, "tourisms", t, count, 0, day);
            contact(ord, u, r.json("contactor"), r.json("customers"));
            ord.addProperty("userNote", r.str("note", ""));
            ord.addProperty("sourceId", l(src, "orderId"));
            setStatus(ord, "WAITING_FOR_USE");
            src.addProperty("exchanged", count + (src.has("exchanged") ? src.get("exchanged").getAsInt() : 0));
            if (count == left) {
                setStatus(src, "EXCHANGED");
            }
            u.orders.add(0, ord);
            return null;
        });

        // ---------------------------------------------------------- pass cards
        srv.route("stpass/index", NONE, r -> st.data.get("stpasses"));
        srv.route("stpass/detail", NONE, r -> {
            JsonObject p = st.need("stpasses", r.needNum("id"), "通票");
            return Store.with(p, "canBooking", st.stockOf("stpasses", l(p, "id"), "all") > 0, "images",
                    el(Arrays.asList(s(p, "image"), s(p, "image").replace(".png", "-2.png"))));
        });
        srv.route("stpass/toBooking", REQUIRED, r -> {
            JsonObject p = st.need("stpasses", r.needNum("id"), "通票");
            CatalogApi.checkOnSale(p);
            return Store.with(p, "stockNum", st.stockOf("stpasses", l(p, "id"), "all"), "endTime", Store.day(p.get("validity").getAsInt()));
        });
        srv.route("card/list", REQUIRED, r -> {
            List<JsonObject> bound = new ArrayList<>();
            long pending = 0;
            for (JsonObject c : r.user().cards) {
                if (c.get("bound").getAsBoolean()) {
                    bound.add(card(c));
                } else if (pending == 0) {
                    pending = l(c, "clientOrderId");
                }
            }
            return o("clientOrderId", pending, "bindCards", el(bound));
        });
        srv.route("card/detail", REQUIRED, r -> {
            JsonObject c = needCard(r, r.needNum("cardId"));
            return Store.with(card(c), "price", c.get("price"), "denomination", c.get("denomination"),
                    "exchangeDatas", c.has("exchangeDatas") ? c.get("exchangeDatas") : el(new ArrayList<>()));
        });
        srv.route("card/instructions", NONE, r -> {
            long id = r.needNum("cardId");
            for (Store.User u : st.users.values()) {
                for (JsonObject c : u.cards) {
                    if (l(c, "cardId") == id) {
                        return "<p>" + s(c, "cardName") + "：可兑换" + s(c, "areas") + "内支持通票的班次，每次兑换扣减对应次数，有效期至"
                                + s(c, "deadline") + "。</p>";
                    }
                }
            }
            throw fail("通票不存在");
        });
        srv.route("card/bind/index", REQUIRED, r -> {
            if (!r.has("cardId")) {
                return o("name", "", "cardNo", "", "cdkey", "", "captcha", "", "clientOrderId", 0, "noteName", "", "noteValue", "",
                        "date", System.currentTimeMillis(), "ageRules", st.data.get("ageRules"));
            }
            JsonObject c = needCard(r, r.needNum("cardId"));
            return o("name", c.get("cardName"), "cardNo", c.get("cardNo"), "cdkey", c.get("cdkey"), "captcha", "",
                    "clientOrderId", c.get("clientOrderId"), "noteName", "", "noteValue", "", "date", System.currentTimeMillis(),
                    "ageRules", st.data.get("ageRules"));
        });
        srv.route("card/captcha", REQUIRED, r -> {
            String code = code(st, CAPTCHA_CHARS, 4);
            r.user().captcha = code;
            System.out.println("[backend] captcha for " + r.user().mobile + " code " + code);
            return Base64.getEncoder().encodeToString(BackendServer.png("captcha" + code));
        });
        srv.route("card/bind", REQUIRED, r -> {
            Store.User u = r.user();
            String key = r.need("cdkey").toUpperCase(Locale.ROOT);
            for (JsonElement f : st.data.getAsJsonArray("forbiddenCdkeys")) {
                if (f.getAsString().equals(key)) {
                    throw new BackendServer.ApiError("APP.4006", "该卡已被禁止绑定，请联系客服");
                }
            }
            if (u.captcha == null || !u.captcha.equalsIgnoreCase(r.need("captcha"))) {
                u.captcha = null;
                throw fail("图形验证码错误");
            }
            u.captcha = null;
            String name = r.need("bindName");
            String mobile = r.need("bindMobile");
            String idNo = r.need("bindIdNo");
            for (JsonObject c : u.cards) {
                if (s(c, "cdkey").equals(key)) {
                    if (c.get("bound").getAsBoolean()) {
                        throw new BackendServer.ApiError("APP.4006", "该卡已绑定");
                    }
                    c.addProperty("bound", true);
                    c.addProperty("status", "NORMAL");
                    c.addProperty("bindingName", name);
                    c.addProperty("bindingMobile", mobile);
                    c.addProperty("bindingIdNo", idNo);
                    c.addProperty("bindingIdType", r.str("bindIdType", "ID"));
                    c.addProperty("bindingDate", Store.day(0));
                    c.addProperty("deadline", Store.day(365));
                    JsonObject ord = order(u, l(c, "clientOrderId"));
                    if (ord != null) {
                        boolean all = true;
                        for (JsonObject x : u.cards) {
                            all &= l(x, "clientOrderId") != l(ord, "orderId") || x.get("bound").getAsBoolean();
                        }
                        for (JsonElement cd : ord.getAsJsonArray("cardDatas")) {
                            JsonObject d = cd.getAsJsonObject();
                            if (s(d, "cdkey").equals(key)) {
                                d.addProperty("status", "bound");
                                d.addProperty("statusDesc", "已绑定");
                                d.addProperty("bindingName", name);
                                d.addProperty("bindingMobile", mobile);
                                d.addProperty("bindingIdNo", idNo);
                                d.addProperty("bindingDate", Store.day(0));
                            }
                        }
                        if (all) {
                            setStatus(ord, "WAITING_FOR_USE");
                        }
                    }
                    return null;
                }
            }
            throw fail("卡密无效");
        });
        srv.route("card/exchange/choose", REQUIRED, r -> exchangeInfo(st, r, null));
        srv.route("card/exchange/check", REQUIRED, r -> {
            List<Long> ids = Store.ids(r.need("cardIds"));
            if (ids.isEmpty()) {
                throw fail("请选择通票");
            }
            return exchangeInfo(st, r, ids);
        });
        srv.route("card/exchange/exchange", REQUIRED, r -> {
            Store.User u = r.user();
            JsonObject t = tourOfCore(st, r.num("tourismId", 0), r.need("coreId"));
            String day = Store.normDay(r.need("selectDate"));
            List<Long> ids = Store.ids(r.need("cards"));
            List<JsonObject> cards = new ArrayList<>();
            int deduct = t.get("passDeduct").getAsInt();
            for (Long id : ids) {
                JsonObject c = needCard(r, id);
                if (!c.get("bound").getAsBoolean() || c.get("balance").getAsInt() < deduct) {
                    throw fail(s(c, "cardNo") + "余额不足");
                }
                cards.add(c);
            }
            if (cards.isEmpty()) {
                throw fail("请选择通票");
            }
            st.takeStock("tourisms", l(t, "id"), Collections.singletonList(day), cards.size());
            JsonObject ord = newOrder(st, u, "tourisms", t, cards.size(), 0, day);
            JsonArray travellers = new JsonArray();
            for (JsonObject c : cards) {
                c.addProperty("balance", c.get("balance").getAsInt() - deduct);
                JsonArray hist = c.has("exchangeDatas") ? c.getAsJsonArray("exchangeDatas") : new JsonArray();
                hist.add(o("clientOrderId", l(ord, "orderId"), "tourismName", t.get("name"), "startDate", day,
                        "deduct", String.valueOf(deduct), "status", "NOT_TO_TRAVEL", "statusDesc", "待出行"));
                c.add("exchangeDatas", hist);
                travellers.add(o("name", c.get("bindingName"), "mobile", c.get("bindingMobile"), "idNo", c.get("bindingIdNo"), "idType", "ID"));
            }
            contact(ord, u, r.json("contactor"), travellers);
            ord.addProperty("sourceDesc", "通票兑换");
            setStatus(ord, "WAITING_FOR_USE");
            u.orders.add(0, ord);
            return l(ord, "orderId");
        });
    }

    private static void refundable(JsonObject ord) {
        String status = s(ord, "status");
        if (!status.equals("WAITING_FOR_USE") && !status.equals("CONFIRMING")) {
            throw fail("该订单当前不能退款");
        }
    }

    private static Object buyWhole(Store st, BackendServer.Req r, String kind) {
        Store.User u = r.user();
        JsonObject item = st.need(kind, r.needNum("id"), kind.equals("presells") ? "预售产品" : "通票");
        CatalogApi.checkOnSale(item);
        if (kind.equals("presells") && !"SELLING".equals(s(item, "status"))) {
            throw new BackendServer.ApiError("APP.7001", "该预售尚未开售或已结束");
        }
        int count = (int) r.needNum("count");
        int limit = item.has("totalLimit") ? item.get("totalLimit").getAsInt() : item.get("userLimit").getAsInt();
        if (count <= 0 || count > limit) {
            throw fail("每人限购" + limit + "份");
        }
        st.takeStock(kind, l(item, "id"), Collections.singletonList("all"), count);
        if (kind.equals("presells")) {
            item.addProperty("soldCount", item.get("soldCount").getAsInt() + count);
        }
        JsonObject ord = newOrder(st, u, kind, item, count, d(item, "price"), null);
        contact(ord, u, r.json("contactor"), null);
        ord.addProperty("countDown", 1800);
        u.orders.add(0, ord);
        return payResult(st, ord, r.str("payType", "1"));
    }

    /** Characters of card bind codes and of card captchas: no 0, O, I (and no l, o for captchas), as the app checks. */
    private static final String CDKEY_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ123456789";
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKMNPQRSTUVWXYZ123456789";

    private static String code(Store st, String chars, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(st.random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static JsonObject needCard(BackendServer.Req r, long id) {
        for (JsonObject c : r.user().cards) {
            if (l(c, "cardId") == id) {
                return c;
            }
        }
        throw fail("通票不存在");
    }

    private static JsonObject card(JsonObject c) {
        return o("cardId", c.get("cardId"), "cardName", c.get("cardName"), "cardNo", c.get("cardNo"),
                "bindingName", s(c, "bindingName"), "bindingIdNo", s(c, "bindingIdNo"), "bindingMobile", s(c, "bindingMobile"),
                "bindingDate", s(c, "bindingDate"), "deadline", s(c, "deadline"), "areas", c.get("areas"), "balance", c.get("balance"),
                "status", c.get("status"), "instructionStr", "可兑换" + s(c, "areas") + "内支持通票的班次");
    }

    private static JsonObject exchangeInfo(Store st, BackendServer.Req r, List<Long> only) {
        // The calendar sends the departure's core id as tourismId.
        JsonObject t = tourOfCore(st, r.needNum("tourismId"), r.need("tourismId"));
        if (!t.get("passExchange").getAsBoolean()) {
            throw fail("该线路不支持通票兑换");
        }
        String day = Store.normDay(r.need("date"));
        int deduct = t.get("passDeduct").getAsInt();
        JsonArray people = new JsonArray();
        StringBuilder ids = new StringBuilder();
        for (JsonObject c : r.user().cards) {
            if (!c.get("bound").getAsBoolean() || (only != null && !only.contains(l(c, "cardId")))) {
                continue;
            }
            int bal = c.get("balance").getAsInt();
            if (only != null && bal < deduct) {
                throw fail(s(c, "cardNo") + "余额不足");
            }
            ids.append(ids.length() == 0 ? "" : ",").append(l(c, "cardId"));
            people.add(o("cardId", c.get("cardId"), "name", s(c, "bindingName"), "idNo", s(c, "bindingIdNo"),
                    "mobile", s(c, "bindingMobile"), "balance", String.valueOf(bal), "status", bal >= deduct ? "enough" : "not_enough",
                    "cardElements", el(Collections.singletonList(o("cardName", c.get("cardName"), "cardNo", c.get("cardNo"),
                            "deadline", s(c, "deadline"), "balance", bal, "deduct", deduct, "afterDeduct", bal - deduct)))));
        }
        return o("tourismId", t.get("id"), "date", day, "tip", "每位乘客扣减" + deduct + "次", "doCheckInfo", only != null,
                "cardTourism", o("day", t.get("dayCount")), "ageRules", st.data.get("ageRules"),
                "passangerList", o("cards", ids.toString(), "passangers", people));
    }
}
