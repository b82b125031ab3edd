package com.quarono.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.quarono.stub.server.BackendServer.Auth.NONE;
import static com.quarono.stub.server.BackendServer.Auth.OPTIONAL;
import static com.quarono.stub.server.BackendServer.Auth.REQUIRED;
import static com.quarono.stub.server.BackendServer.fail;
import static com.quarono.stub.server.Store.d;
import static com.quarono.stub.server.Store.el;
import static com.quarono.stub.server.Store.l;
import static com.quarono.stub.server.Store.matches;
import static com.quarono.stub.server.Store.o;
import static com.quarono.stub.server.Store.s;

/** Home, areas, destinations, lines, tours, resources, products, searches, reviews. */
final class CatalogApi {

    private CatalogApi() {
    }

    private static final String[] CARD_KEYS = {"id", "name", "image", "price", "oldPrice", "saleCount", "feature",
            "unitStr", "tags", "ticketTag", "dayCount", "dayCountDesc", "roundType", "roundTypeDesc", "busTimes",
            "type", "typeDesc"};

    /** A tour as the list beans read it (BaseBusBean, BusRecommendSets, OrderBusListBean, TourismsBean). */
    static JsonObject tourCard(JsonObject t) {
        JsonObject c = new JsonObject();
        for (String k : CARD_KEYS) {
            if (t.has(k)) {
                c.add(k, t.get(k));
            }
        }
        c.add("destinations", t.get("stops"));
        c.addProperty("tourismListItemType", "NORMAL");
        c.addProperty("lowestPrice", s(t, "price"));
        c.add("typeName", t.get("typeDesc"));
        return c;
    }

    static JsonObject presellCard(JsonObject p) {
        return o("id", p.get("id"), "name", p.get("name"), "image", p.get("image"), "price", p.get("price"),
                "oldPrice", p.get("oldPrice"), "unitStr", p.get("unitStr"), "saleCount", p.get("soldCount"),
                "tags", p.get("tags"), "ticketTag", el(new ArrayList<>()), "feature", p.get("feature"),
                "tourismListItemType", "PRESELL", "presellStatus", p.get("status"),
                "presellStatusDes", p.get("statusDes"), "presellStatusDesc", p.get("statusDes"),
                "lowestPrice", s(p, "price"));
    }

    /** Off-sale and not-on-app products answer the codes the app routes to its error screen. */
    static void checkOnSale(JsonObject item) {
        if (item.has("isOnline") && item.get("isOnline").getAsInt() == 0) {
            throw new BackendServer.ApiError("APP.7001", "该产品已下架");
        }
        if (item.has("appSale") && !item.get("appSale").getAsBoolean()) {
            throw new BackendServer.ApiError("APP.1204", "该产品暂不支持在APP购买");
        }
    }

    /** Tours matching the search filters: freeType NORMAL/PACKAGE and the add-on product types. */
    static List<JsonObject> filterTours(List<JsonObject> tours, BackendServer.Req r) {
        String freeType = r.str("type", "");
        List<String> addOns = new ArrayList<>();
        JsonElement pt = r.json("packageType");
        if (pt != null && pt.isJsonArray()) {
            for (JsonElement e : pt.getAsJsonArray()) {
                addOns.add(e.getAsString());
            }
        } else if (pt != null) {
            for (String p : pt.getAsString().split(",")) {
                if (!p.trim().isEmpty()) {
                    addOns.add(p.trim());
                }
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : tours) {
            if (!freeType.isEmpty() && !freeType.equals(s(t, "type"))) {
                continue;
            }
            boolean ok = true;
            for (String a : addOns) {
                ok &= t.getAsJsonArray("packageTypes").contains(el(a));
            }
            if (ok) {
                out.add(t);
            }
        }
        return out;
    }

    static boolean inArea(JsonObject o, String areaId) {
        return areaId == null || areaId.isEmpty() || "-1".equals(areaId) || s(o, "areaId").equals(areaId);
    }

    static JsonObject lineCard(Store st, JsonObject line) {
        JsonObject area = st.find("areas", l(line, "areaId"));
        return o("id", line.get("id"), "name", line.get("name"), "aliaseName", line.get("aliaseName"),
                "areaName", area == null ? "" : s(area, "areaName"), "desc", line.get("desc"),
                "image", line.get("image"), "tags", line.get("tags"));
    }

    static JsonObject resourceCard(Store st, JsonObject res) {
        JsonObject c = o("id", res.get("id"), "name", res.get("name"), "picUrl", res.get("picUrl"),
                "image", res.get("picUrl"), "feature", res.get("feature"), "price", res.get("price"),
                "lowestPrice", s(res, "price"), "saleCount", res.get("saleCount"), "isFree", res.get("isFree"),
                "tagNames", res.get("tagNames"), "type", res.get("type"), "appResourceId", res.get("id"),
                "typeName", typeName(st, l(res, "type")));
        c.addProperty("score", score(st, "resource", l(res, "id"), s(res, "score")));
        c.addProperty("surveyCount", reviews(st, "resource", l(res, "id")).size());
        return c;
    }

    static String typeName(Store st, long type) {
        for (JsonObject t : st.list("resourceTypes")) {
            if (l(t, "type") == type) {
                return s(t, "name");
            }
        }
        return "";
    }

    static List<JsonObject> reviews(Store st, String type, long target) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : st.evaluations) {
            if (s(e, "type").equals(type) && l(e, "targetId") == target) {
                out.add(e);
            }
        }
        return out;
    }

    static String score(Store st, String type, long target, String def) {
        List<JsonObject> rs = reviews(st, type, target);
        if (rs.isEmpty()) {
            return def.isEmpty() ? "5.0" : def;
        }
        double sum = 0;
        for (JsonObject e : rs) {
            sum += d(e, "score");
        }
        return String.format(java.util.Locale.ROOT, "%.1f", sum / rs.size());
    }

    static JsonObject share(Store st, String title, String image, String path) {
        return o("title", title, "contentText", title, "image", image, "link", st.base() + "/app/v1/" + path, "share", true);
    }

    /** Full tour detail (BusTicketFullBean): itinerary, departure times, packages. */
    static JsonObject tourDetail(Store st, JsonObject t, Store.User u) {
        JsonObject d = t.deepCopy();
        d.remove("stops");
        d.add("dailyTrip", t.get("days"));
        d.remove("days");
        d.addProperty("collection", st.collected(u, "tourism", l(t, "id")));
        d.addProperty("tourismType", "PACKAGE".equals(s(t, "type")) ? 6 : 5);
        d.addProperty("score", score(st, "tourism", l(t, "id"), s(t, "score")));
        d.addProperty("surveyCount", reviews(st, "tourism", l(t, "id")).size());
        d.add("share", share(st, s(t, "name"), s(t, "image"), "tourism/" + l(t, "id")));
        d.add("customerServices", st.data.get("customerServices"));
        d.add("idTypes", el(Arrays.asList("ID", "PASSPORT")));
        d.addProperty("idTypesDesc", "身份证、护照");
        d.addProperty("dailyTripWeb", st.base() + "/app/v1/tourism/trip/" + l(t, "id"));
        JsonArray times = new JsonArray();
        String[] bus = s(t, "busTimes").split(",");
        for (int i = 0; i < bus.length; i++) {
            JsonArray stops = new JsonArray();
            JsonArray names = t.getAsJsonArray("stops");
            for (int k = 0; k < names.size(); k++) {
                stops.add(o("time", plusHours(bus[i], k), "address", names.get(k), "note", k == 0 ? "上车点" : "", "dayIndex", 1));
            }
            times.add(o("busTime", bus[i], "id", String.valueOf(l(t, "id") * 10 + i + 1), "isChecked", i == 0,
                    "dayTimes", el(Arrays.asList(o("dayIndex", "1", "timeDestinations", stops)))));
        }
        d.add("busTimeList", times);
        return d;
    }

    private static String plusHours(String hhmm, int hours) {
        String[] p = hhmm.trim().split(":");
        int h = (Integer.parseInt(p[0]) + hours) % 24;
        return String.format(java.util.Locale.ROOT, "%02d:%s", h, p.length > 1 ? p[1] : "00");
    }

    static JsonObject presellDetail(Store st, JsonObject p, Store.User u) {
        JsonObject tour = st.need("tourisms", p.getAsJsonArray("appTourismIds").get(0).getAsLong(), "线路");
        JsonObject d = tourDetail(st, tour, u);
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            d.add(e.getKey(), e.getValue());
        }
        d.addProperty("collection", st.collected(u, "presell", l(p, "id")));
        d.addProperty("statusDesc", s(p, "statusDes"));
        StringBuilder ids = new StringBuilder();
        for (JsonElement e : p.getAsJsonArray("appTourismIds")) {
            ids.append(ids.length() == 0 ? "" : ",").append(e.getAsLong());
        }
        d.addProperty("appTourismIds", ids.toString());
        String end = Store.day(p.get("saleEndsInDays").getAsInt());
        long left = Math.max(0, Store.millis(end) - System.currentTimeMillis());
        d.addProperty("toEndDays", (int) (left / 86400000L));
        d.addProperty("toEndSecond", (int) (left / 1000 % 86400));
        int sold = p.get("soldCount").getAsInt();
        int total = p.get("totalAmount").getAsInt();
        d.addProperty("soldCountStr", "已售" + sold + "份");
        d.addProperty("soldPercentage", total == 0 ? 0 : sold * 100 / total);
        d.add("images", el(Arrays.asList(s(p, "image"), s(tour, "image"))));
        d.addProperty("score", score(st, "presell", l(p, "id"), "5.0"));
        d.addProperty("surveyCount", reviews(st, "presell", l(p, "id")).size());
        return d;
    }

    static JsonObject productDetail(Store st, JsonObject p, Store.User u) {
        JsonObject d = p.deepCopy();
        d.addProperty("isCollected", st.collected(u, "product", l(p, "id")) ? 1 : 0);
        d.addProperty("score", score(st, "product", l(p, "id"), "5.0"));
        d.addProperty("surveyCount", reviews(st, "product", l(p, "id")).size());
        d.add("shareData", share(st, s(p, "name"), s(p, "picUrl"), "product/" + l(p, "id")));
        d.add("customerServices", st.data.get("customerServices"));
        d.addProperty("sellingPrice", s(p, "price"));
        d.addProperty("sourceId", l(p, "resourceId"));
        return d;
    }

    static void register(BackendServer srv, Store st) {
        // ---------------------------------------------------------- home
        srv.route("home/areas", NONE, r -> st.data.get("areas"));
        srv.route("home/initialAd", NONE, r -> {
            JsonArray ads = new JsonArray();
            int i = 0;
            for (JsonElement a : st.data.getAsJsonArray("launcherAds")) {
                ads.add(Store.with(a.getAsJsonObject(), "date", Store.day(i++)));
            }
            return o("areaName", r.str("areaName", ""), "ads", ads);
        });
        // The update check (UpdateAgent): the newest version, or nothing when the caller has it.
        srv.route("home/msgBox", NONE, r -> {
            JsonObject latest = st.data.getAsJsonObject("appVersion");
            return r.num("versionCode", 0) >= l(latest, "versionCode") ? null : latest;
        });
        srv.route("home/index", OPTIONAL, r -> {
            String areaId = r.str("areaId", "");
            JsonObject area = areaId.matches("\\d+") ? st.find("areas", Long.parseLong(areaId)) : null;
            if (area == null) {
                area = st.list("areas").get(0);
                areaId = s(area, "areaId");
            }
            final String aid = areaId;
            List<JsonObject> tours = new ArrayList<>();
            List<JsonObject> packs = new ArrayList<>();
            for (JsonObject t : st.where("tourisms", t -> inArea(t, aid))) {
                (s(t, "type").equals("PACKAGE") ? packs : tours).add(tourCard(t));
            }
            JsonObject banners = st.data.getAsJsonObject("banners");
            return o("areaId", aid, "areaName", area.get("areaName"), "topAds", banners.get("top"),
                    "middleAd", banners.get("middle"), "tourisms", el(tours), "packages", el(packs),
                    "serviceMobile", st.data.get("serviceMobile"), "templateTypes", st.data.get("homeTemplates"),
                    "footmarkId", r.user == null || r.user.orders.isEmpty() ? 0 : l(r.user.orders.get(0), "recordId"),
                    "activityPrompt", o("jumpUrl", st.base() + "/app/campaign", "prompted", false, "promptUrl", "",
                            "accessImage", st.base() + "/img/activity.png", "showAccess", true, "needLogin", false),
                    "customerServices", st.data.get("customerServices"));
        });
        srv.route("recommend/tourisms", NONE, r -> recommended(st, r, "NORMAL"));
        srv.route("recommend/packages", NONE, r -> recommended(st, r, "PACKAGE"));
        srv.route("recommend/adAtC", NONE, r -> o("ad", st.data.getAsJsonObject("banners").get("middle")));
        srv.route("profile/tourism/recommend", OPTIONAL, r -> {
            List<JsonObject> packs = new ArrayList<>();
            for (JsonObject t : st.where("tourisms", t -> inArea(t, r.str("areaId")))) {
                packs.add(o("id", t.get("id"), "image", t.get("image"), "productName", t.get("name"), "title", t.get("feature")));
            }
            return o("activities", st.data.getAsJsonObject("banners").get("top"), "packages", el(packs));
        });

        // ---------------------------------------------------------- destinations
        srv.route("destination/select", NONE, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : st.list("areas")) {
                Map<String, List<JsonObject>> letters = new java.util.TreeMap<>();
                List<JsonObject> hots = new ArrayList<>();
                for (JsonObject dst : st.where("destinations", x -> s(x, "areaId").equals(s(a, "areaId")))) {
                    JsonObject c = destination(dst);
                    letters.computeIfAbsent(s(dst, "letter"), k -> new ArrayList<>()).add(c);
                    if (dst.get("hot").getAsBoolean()) {
                        hots.add(c);
                    }
                }
                List<JsonObject> groups = new ArrayList<>();
                letters.forEach((k, v) -> groups.add(o("letter", k, "destinations", el(v))));
                out.add(o("areaId", a.get("areaId"), "areaName", a.get("areaName"), "hots", el(hots), "letters", el(groups)));
            }
            return el(out);
        });
        srv.route("destination/search", NONE, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject dst : st.where("destinations", x -> matches(x, r.str("keyword"), "name", "pinyin"))) {
                out.add(destination(dst));
            }
            return el(out);
        });

        // ---------------------------------------------------------- tours
        srv.route("tourism/index", NONE, r -> busRecommend(st, r, false));
        srv.route("stpass/searchTIndex", REQUIRED, r -> busRecommend(st, r, true));
        srv.route("tourism/search", NONE, r -> {
            long start = r.needNum("startId");
            long end = r.needNum("endId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : filterTours(st.where("tourisms", t -> l(t, "startId") == start && l(t, "endId") == end), r)) {
                out.add(tourCard(t));
            }
            if (!"NORMAL".equals(r.str("type")) && !r.has("packageType")) {
                for (JsonObject p : st.where("presells", p -> l(p, "startId") == start && l(p, "endId") == end)) {
                    out.add(presellCard(p));
                }
            }
            return el(out);
        });
        srv.route("stpass/searchT", REQUIRED, r -> {
            long start = r.needNum("startId");
            long end = r.needNum("endId");
            List<JsonObject> tours = st.where("tourisms", t -> l(t, "startId") == start && l(t, "endId") == end
                    && t.get("passExchange").getAsBoolean());
            JsonObject weight = null;
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject t : tours) {
                JsonObject line = st.need("lines", l(t, "lineId"), "线路");
                if (weight == null) {
                    weight = o("id", line.get("id"), "name", line.get("name"), "aliaseName", line.get("aliaseName"),
                            "image", line.get("image"), "minPrice", t.get("price"), "descript", line.get("desc"),
                            "destinations", String.join("-", strings(t.getAsJsonArray("stops"))), "unitStr", "¥");
                }
                groups.add(o("name", t.get("name"), "image", t.get("image"), "price", t.get("price"),
                        "busTimes", t.get("busTimes"), "unitStr", t.get("unitStr"),
                        "tourisms", el(Arrays.asList(tourCard(t)))));
            }
            return o("weightLine", weight, "lineSections", el(groups));
        });
        srv.route("tourism/detail", OPTIONAL, r -> {
            JsonObject t = st.need("tourisms", r.num("tourismId", r.num("id", 0)), "线路产品");
            checkOnSale(t);
            return tourDetail(st, t, r.user);
        });
        srv.route("stpass/TDetail", REQUIRED, r -> {
            JsonObject t = st.need("tourisms", r.needNum("tourismId"), "线路产品");
            checkOnSale(t);
            if (!t.get("passExchange").getAsBoolean()) {
                throw fail("该线路不支持通票兑换");
            }
            return tourDetail(st, t, r.user);
        });
        srv.route("presell/detail", OPTIONAL, r -> presellDetail(st, st.need("presells", r.needNum("id"), "预售产品"), r.user));
        srv.route("presell/list", NONE, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : st.list("presells")) {
                int sold = p.get("soldCount").getAsInt();
                out.add(Store.with(p, "soldPercentage", String.valueOf(sold * 100 / Math.max(1, p.get("totalAmount").getAsInt()))));
            }
            return el(out);
        });
        srv.route("home/searchMore", NONE, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : filterTours(st.where("tourisms", t -> matches(t, r.str("keyword"), "name", "feature", "stopsText")), r)) {
                out.add(tourCard(t));
            }
            return el(out);
        });

        // ---------------------------------------------------------- lines
        srv.route("appLine/list", NONE, r -> {
            List<JsonObject> groups = new ArrayList<>();
            List<JsonObject> areas = new ArrayList<>(st.list("areas"));
            areas.sort(Comparator.comparing(a -> s(a, "areaId").equals(r.str("areaId")) ? 0 : 1));
            for (JsonObject a : areas) {
                List<JsonObject> lines = new ArrayList<>();
                for (JsonObject line : st.where("lines", x -> s(x, "areaId").equals(s(a, "areaId")))) {
                    lines.add(lineCard(st, line));
                }
                if (!lines.isEmpty()) {
                    groups.add(o("name", a.get("areaName"), "lines", el(lines)));
                }
            }
            return el(groups);
        });
        srv.route("appLine/detail", OPTIONAL, r -> {
            JsonObject line = st.need("lines", r.needNum("lineId"), "线路");
            long id = l(line, "id");
            List<JsonObject> tours = new ArrayList<>();
            double min = Double.MAX_VALUE;
            for (JsonObject t : st.where("tourisms", t -> l(t, "lineId") == id)) {
                tours.add(tourCard(t));
                min = Math.min(min, d(t, "price"));
            }
            List<JsonObject> res = new ArrayList<>();
            double minRes = Double.MAX_VALUE;
            for (JsonObject x : st.where("resources", x -> l(x, "lineId") == id)) {
                res.add(resourceCard(st, x));
                minRes = Math.min(minRes, d(x, "price"));
            }
            JsonArray strategy = line.getAsJsonArray("strategy");
            return o("id", id, "name", line.get("name"), "destinations", line.get("stops"),
                    "lineImageUrls", line.get("photos"), "weChatText", line.get("weChatText"),
                    "weChatNumber", line.get("weChatNumber"),
                    "strategyList", o("name", "旅行攻略", "strategy", strategy, "totalCount", strategy.size()),
                    "tourismList", o("id", id, "name", "巴士班次", "typeName", "TOURISM", "image", line.get("image"),
                            "price", tours.isEmpty() ? "" : Store.money(min), "totalCount", tours.size(), "busList", el(tours)),
                    "productList", o("id", id, "name", "必玩体验", "typeName", "RESOURCE", "image", line.get("image"),
                            "price", res.isEmpty() ? "" : Store.money(minRes), "totalCount", res.size(),
                            "appLineResourceListType", areaResources(st, line), "lineListViews", el(res)));
        });
        srv.route("line/tourism", OPTIONAL, r -> {
            long id = r.needNum("lineId");
            Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
            for (JsonObject t : filterTours(st.where("tourisms", t -> l(t, "lineId") == id), r)) {
                groups.computeIfAbsent("PACKAGE".equals(s(t, "type")) ? "巴士套餐" : "纯巴士", k -> new ArrayList<>()).add(tourCard(t));
            }
            if (!r.has("type") && !r.has("packageType")) {
                for (JsonObject p : st.where("presells", p -> l(p, "lineId") == id)) {
                    groups.computeIfAbsent("预售", k -> new ArrayList<>()).add(presellCard(p));
                }
            }
            List<JsonObject> out = new ArrayList<>();
            groups.forEach((k, v) -> out.add(o("groupName", k, "busList", el(v))));
            return el(out);
        });
        srv.route("line/detail", NONE, r -> {
            JsonObject line = st.need("lines", r.needNum("lineId"), "线路");
            JsonArray destinations = new JsonArray();
            for (JsonElement e : line.getAsJsonArray("stops")) {
                JsonObject stop = e.getAsJsonObject();
                destinations.add(o("name", stop.get("name"), "description", stop.get("time"), "strategyUrl", stop.get("url")));
            }
            Map<String, List<JsonObject>> sections = new LinkedHashMap<>();
            for (JsonObject t : st.where("tourisms", t -> l(t, "lineId") == l(line, "id"))) {
                List<String> stops = strings(t.getAsJsonArray("stops"));
                sections.computeIfAbsent(stops.get(0) + "-" + stops.get(stops.size() - 1), k -> new ArrayList<>()).add(t);
            }
            List<JsonObject> lineSections = new ArrayList<>();
            sections.forEach((name, tours) -> {
                double min = Double.MAX_VALUE;
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject t : tours) {
                    min = Math.min(min, d(t, "price"));
                    items.add(o("id", t.get("id"), "name", t.get("name"), "type", t.get("type"), "dayCount", t.get("dayCount"),
                            "price", Store.money(d(t, "price")), "oldPrice", Store.money(d(t, "oldPrice")),
                            "unitStr", t.get("unitStr"), "tags", t.get("tags")));
                }
                lineSections.add(o("name", name, "image", tours.get(0).get("image"), "price", Store.money(min), "unitStr", "¥",
                        "busTimes", tours.get(0).get("busTimes"), "tourisms", el(items)));
            });
            return o("id", line.get("id"), "name", line.get("name"), "descript", line.get("desc"),
                    "destinations", destinations, "lineSections", el(lineSections), "images", line.get("photos"));
        });
        srv.route("line/travelTip", NONE, r -> st.need("lines", r.needNum("lineId"), "线路").get("tips"));
        srv.route("line/list", NONE, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject line : st.where("lines", x -> inArea(x, r.str("areaId")))) {
                out.add(busLine(st, line));
            }
            return Store.page(out, r.num("pageNo", 1), r.num("pageSize", 10));
        });
        srv.route("line/select", OPTIONAL, r -> {
            JsonObject china = o(), foreign = o();
            for (JsonObject side : new JsonObject[]{china, foreign}) {
                boolean abroad = side == foreign;
                List<JsonObject> have = new ArrayList<>(), hots = new ArrayList<>(), areaLines = new ArrayList<>();
                for (JsonObject a : st.where("areas", a -> a.get("abroad").getAsBoolean() == abroad)) {
                    List<JsonObject> lines = new ArrayList<>();
                    for (JsonObject line : st.where("lines", x -> s(x, "areaId").equals(s(a, "areaId")))) {
                        JsonObject c = lineCard(st, line);
                        lines.add(c);
                        if (line.get("hot").getAsBoolean()) {
                            hots.add(c);
                        }
                        if (r.user != null && hasOrderOnLine(r.user, l(line, "id"))) {
                            have.add(c);
                        }
                    }
                    areaLines.add(o("name", a.get("areaName"), "lines", el(lines)));
                }
                side.add("haveLines", el(have));
                side.add("hots", el(hots));
                side.add("areaLines", el(areaLines));
            }
            return o("china", china, "foreign", foreign);
        });
        srv.route("line/all", NONE, r -> {
            List<JsonObject> areas = new ArrayList<>();
            for (JsonObject a : st.list("areas")) {
                List<JsonObject> lines = new ArrayList<>();
                for (JsonObject line : st.where("lines", x -> s(x, "areaId").equals(s(a, "areaId")))) {
                    lines.add(o("id", line.get("id"), "name", line.get("name")));
                }
                areas.add(o("id", l(a, "areaId"), "name", a.get("areaName"), "lines", el(lines)));
            }
            return o("areas", el(areas));
        });
        srv.route("line/search", NONE, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject line : st.where("lines", x -> matches(x, r.str("keyword"), "name", "aliaseName", "desc", "stopsText"))) {
                out.add(lineCard(st, line));
            }
            return el(out);
        });
        srv.route("line/searchTR", NONE, r -> {
            long id = r.needNum("lineId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : st.where("tourisms", t -> l(t, "lineId") == id && matches(t, r.str("keyword"), "name", "feature"))) {
                out.add(o("id", t.get("id"), "name", t.get("name"), "lowestPrice", s(t, "price"), "type", "TOURISM"));
            }
            for (JsonObject x : st.where("resources", x -> l(x, "lineId") == id && matches(x, r.str("keyword"), "name", "feature"))) {
                out.add(o("id", x.get("id"), "name", x.get("name"), "lowestPrice", s(x, "price"), "type", "RESOURCE"));
            }
            return el(out);
        });

        // ---------------------------------------------------------- assistants
        srv.route("product/assistant/choose", OPTIONAL, r -> {
            JsonObject p = st.need("products", r.needNum("productId"), "商品");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : st.list("assistants")) {
                if (a.getAsJsonArray("lineIds").contains(el(l(st.need("resources", l(p, "resourceId"), "资源"), "lineId")))) {
                    out.add(Store.with(a, "select", false));
                }
            }
            return el(out);
        });
        srv.route("product/assistant/search", NONE, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : st.where("assistants", a -> matches(a, r.str("keyword"), "name", "mobile", "tourismSection"))) {
                out.add(Store.with(a, "select", false));
            }
            return el(out);
        });

        // ---------------------------------------------------------- resources and products
        srv.route("resource/home/index", OPTIONAL, r -> {
            List<JsonObject> bought = new ArrayList<>();
            if (r.user != null) {
                Map<Long, List<JsonObject>> byLine = new LinkedHashMap<>();
                for (JsonObject ord : r.user.orders) {
                    if (ord.has("lineId")) {
                        byLine.computeIfAbsent(l(ord, "lineId"), k -> new ArrayList<>());
                    }
                }
                for (Map.Entry<Long, List<JsonObject>> e : byLine.entrySet()) {
                    JsonObject line = st.find("lines", e.getKey());
                    List<JsonObject> res = new ArrayList<>();
                    for (JsonObject x : st.where("resources", x -> l(x, "lineId") == e.getKey())) {
                        res.add(resourceCard(st, x));
                    }
                    if (line != null && !res.isEmpty()) {
                        bought.add(o("lineId", e.getKey(), "lineName", line.get("name"), "nameDesc", "已购线路",
                                "types", st.data.get("resourceTypes"), "resources", el(res), "resourceCount", res.size()));
                    }
                }
            }
            JsonObject first = st.where("lines", x -> inArea(x, r.str("areaId"))).stream().findFirst()
                    .orElse(st.list("lines").get(0));
            return o("purchasedResources", el(bought), "topAds", st.data.getAsJsonObject("banners").get("top"),
                    "areaResources", areaResources(st, first));
        });
        srv.route("resource/line/search", OPTIONAL, r -> areaResources(st, st.need("lines", r.needNum("lineId"), "线路")));
        srv.route("resource/line/search/category", NONE, r -> {
            long line = r.needNum("lineId");
            long type = r.num("type", -1);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : st.where("resources", x -> l(x, "lineId") == line && (type < 0 || l(x, "type") == type))) {
                out.add(resourceCard(st, x));
            }
            return Store.page(out, r.num("pageNo", 1), r.num("pageSize", 10));
        });
        srv.route("resource/search", NONE, r -> {
            long type = r.num("type", -1);
            long area = r.num("areaId", -1);
            long line = r.num("lineId", -1);
            List<JsonObject> found = st.where("resources", x -> matches(x, r.str("name"), "name", "feature", "address")
                    && (type < 0 || l(x, "type") == type) && (area <= 0 || l(x, "areaId") == area)
                    && (line <= 0 || l(x, "lineId") == line));
            long order = r.num("order", 2);
            boolean asc = r.num("sort", 2) == 1;
            Comparator<JsonObject> cmp = order == 1 ? Comparator.comparingDouble(x -> d(x, "price"))
                    : Comparator.comparingLong(x -> l(x, "saleCount"));
            found.sort(asc ? cmp : cmp.reversed());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : found) {
                out.add(resourceCard(st, x));
            }
            return Store.page(out, r.num("pageNo", 1), r.num("pageSize", 10));
        });
        srv.route("resource/detail", OPTIONAL, r -> {
            JsonObject x = st.need("resources", r.needNum("id"), "资源");
            JsonObject d = x.deepCopy();
            List<JsonObject> products = new ArrayList<>();
            for (JsonObject p : st.where("products", p -> l(p, "resourceId") == l(x, "id"))) {
                products.add(productDetail(st, p, r.user));
            }
            List<JsonObject> rs = reviews(st, "resource", l(x, "id"));
            d.add("products", el(products));
            d.add("survey", rs.isEmpty() ? null : rs.get(rs.size() - 1));
            d.addProperty("surveyCount", rs.size());
            d.addProperty("isCollected", st.collected(r.user, "resource", l(x, "id")) ? 1 : 0);
            d.add("shareData", share(st, s(x, "name"), s(x, "picUrl"), "resource/" + l(x, "id")));
            return d;
        });
        srv.route("product/detail", OPTIONAL, r -> {
            JsonObject p = st.need("products", r.needNum("id"), "商品");
            checkOnSale(p);
            return productDetail(st, p, r.user);
        });
        srv.route("pay/resources", NONE, r -> {
            long area = r.num("areaId", -1);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : st.where("resources", x -> area <= 0 || l(x, "areaId") == area)) {
                out.add(resourceCard(st, x));
            }
            JsonObject ad = st.data.getAsJsonObject("banners").getAsJsonObject("middle");
            return o("experiencesProducts", Store.page(out, r.num("pageNo", 1), r.num("pageNum", 1000)),
                    "ad", o("valid", true, "jumpUrl", ad.get("url"), "image", ad.get("image")));
        });

        // ---------------------------------------------------------- search
        // Resource searches ask with their product type (TICKET, CATERING, ...): they get the resource words.
        srv.route("home/searchWords", NONE, r -> {
            JsonObject words = st.data.getAsJsonObject("hotWords");
            String type = r.str("type", "INDEX");
            return words.has(type) ? words.get(type) : words.get("RESOURCE");
        });
        srv.route("home/searchTR/index", NONE, r -> {
            String k = r.str("keyword");
            List<JsonObject> lines = st.where("lines", x -> matches(x, k, "name", "aliaseName", "stopsText"));
            return o("line", lines.isEmpty() ? null : lineCard(st, lines.get(0)),
                    "tourism", o("title", "巴士班次", "result", el(searchTours(st, k))),
                    "resource", o("title", "玩乐体验", "result", el(searchResources(st, k, -1))));
        });
        srv.route("home/searchTR/page", NONE, r -> {
            String k = r.str("keyword");
            List<JsonObject> rows = "resourceSearch".equals(r.str("type")) ? searchResources(st, k, -1) : searchTours(st, k);
            return Store.page(rows, r.num("index", 1), r.num("pageSize", 10));
        });
        srv.route("home/searchTR", NONE, r -> o("result", el("TOURISM".equals(r.str("type")) ? searchTours(st, r.str("keyword"))
                : searchResources(st, r.str("keyword"), resourceType(r.str("resourceType", ""))))));

        // ---------------------------------------------------------- reviews
        srv.route("survey/list/*", NONE, r -> {
            String type = r.path.substring("survey/list/".length());
            List<Long> targets = Store.ids(r.str("targetIds", r.str("targetId")));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : st.evaluations) {
                boolean hit = targets.contains(l(e, "targetId"));
                JsonObject presell = type.equals("presell") ? st.find("presells", l(e, "targetId")) : null;
                if (!hit && presell != null) {
                    // The presale detail asks for its reviews by the tours it exchanges for.
                    for (JsonElement t : presell.getAsJsonArray("appTourismIds")) {
                        hit |= targets.contains(t.getAsLong());
                    }
                }
                if (s(e, "type").equals(type) && hit) {
                    rows.add(0, e);
                }
            }
            JsonObject page = Store.page(rows, r.num("pageNo", 1), r.num("pageSize", 10));
            double sum = 0;
            for (JsonObject e : rows) {
                sum += d(e, "score");
            }
            page.addProperty("score", rows.isEmpty() ? "5.0" : String.format(java.util.Locale.ROOT, "%.1f", sum / rows.size()));
            page.addProperty("surveyCount", rows.size());
            return page;
        });
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.isJsonObject() ? s(e.getAsJsonObject(), "name") : e.getAsString());
        }
        return out;
    }

    private static boolean hasOrderOnLine(Store.User u, long lineId) {
        for (JsonObject ord : u.orders) {
            if (ord.has("lineId") && l(ord, "lineId") == lineId) {
                return true;
            }
        }
        return false;
    }

    static JsonObject destination(JsonObject dst) {
        return o("id", dst.get("id"), "name", dst.get("name"), "areaId", dst.get("areaId"));
    }

    static JsonObject busLine(Store st, JsonObject line) {
        double min = Double.MAX_VALUE;
        for (JsonObject t : st.where("tourisms", t -> l(t, "lineId") == l(line, "id"))) {
            min = Math.min(min, d(t, "price"));
        }
        return o("id", line.get("id"), "name", line.get("name"), "aliaseName", line.get("aliaseName"),
                "tag", line.getAsJsonArray("tags").size() > 0 ? line.getAsJsonArray("tags").get(0) : el(""),
                "image", line.get("image"), "minPrice", min == Double.MAX_VALUE ? "" : Store.money(min),
                "destinations", String.join("-", strings(line.getAsJsonArray("stops"))),
                "descript", line.get("desc"), "tagColor", "#FF6600", "unitStr", "¥");
    }

    private static JsonObject recommended(Store st, BackendServer.Req r, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : st.where("tourisms", t -> inArea(t, r.str("areaId")) && type.equals(s(t, "type")))) {
            out.add(tourCard(t));
        }
        return Store.page(out, r.num("pageNo", 1), r.num("pageSize", 10));
    }

    private static JsonObject busRecommend(Store st, BackendServer.Req r, boolean passOnly) {
        String areaId = r.str("areaId", "").matches("\\d+") ? r.str("areaId") : s(st.list("areas").get(0), "areaId");
        List<JsonObject> tours = st.where("tourisms", t -> inArea(t, areaId)
                && (!passOnly || t.get("passExchange").getAsBoolean()));
        List<JsonObject> packs = new ArrayList<>();
        for (JsonObject t : tours) {
            packs.add(tourCard(t));
        }
        JsonObject first = tours.isEmpty() ? st.list("tourisms").get(0) : tours.get(0);
        return o("areaId", Long.parseLong(areaId), "packages", el(packs),
                "defaultStart", destination(st.need("destinations", l(first, "startId"), "出发地")),
                "defaultDest", destination(st.need("destinations", l(first, "endId"), "目的地")));
    }

    private static JsonObject areaResources(Store st, JsonObject line) {
        Map<String, JsonArray> byType = new LinkedHashMap<>();
        List<JsonObject> types = new ArrayList<>();
        for (JsonElement te : st.data.getAsJsonArray("resourceTypes")) {
            JsonObject type = te.getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonObject x : st.where("resources", x -> l(x, "lineId") == l(line, "id") && l(x, "type") == l(type, "type"))) {
                items.add(resourceCard(st, x));
            }
            if (items.size() > 0) {
                byType.put(s(type, "type"), items);
                types.add(type);
            }
        }
        JsonObject map = new JsonObject();
        byType.forEach(map::add);
        return o("appLineName", line.get("name"), "appLineId", line.get("id"), "picUrls", line.get("photos"),
                "types", el(types), "keys", el(new ArrayList<>(byType.keySet())), "resources", map,
                "abroad", st.need("areas", l(line, "areaId"), "区域").get("abroad"));
    }

    private static List<JsonObject> searchTours(Store st, String k) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : st.where("tourisms", t -> matches(t, k, "name", "feature", "stopsText"))) {
            out.add(tourCard(t));
        }
        return out;
    }

    /** The resource type number for a product type sent as a number or as its name; -1 for all. */
    private static long resourceType(String type) {
        switch (type) {
            case "HOTEL":
                return 1;
            case "TICKET":
                return 2;
            case "CATERING":
                return 3;
            case "ACTIVITY":
                return 4;
            default:
                return type.matches("\\d+") ? Long.parseLong(type) : -1;
        }
    }

    private static List<JsonObject> searchResources(Store st, String k, long type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : st.where("resources", x -> matches(x, k, "name", "feature", "address")
                && (type < 0 || l(x, "type") == type))) {
            out.add(resourceCard(st, x));
        }
        return out;
    }
}
