/*
 * Stand-in for the app's backend (the services in com.module.common.net), which can't be had: a
 * small HTTP server on 127.0.0.1 under /tms/, its state in memory loaded from seed.json, every reply
 * computed from that state and the request.
 */
package com.solvibex.tms.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in server paths of the home tab: goods sources (GoodsService), regions, the driver's
 * preferred lines, the task list's waybills and fixed tasks, starting a fixed task, and position
 * reports. State keys: goods (a source with its list fields and, under "detail", the rest),
 * regions (province, city, area tree), lines, fixedTasks (with the waybill a start makes, under
 * "waybill"), positionTracks. Replies carry copies of the state (written out after the server's
 * lock is released). The waybills are WaybillApi's (same shape, "state" RECEIVED for the
 * ones in progress); WaybillApi also serves their status step and cancel, for both lists.
 */
final class GoodsApi {

    private static final int PAGE_SIZE = 20;

    private GoodsApi() {
    }

    static void register(StandInServer s) {
        // a seed loading time "+N HH:mm:ss" is N days from today, so the day filters have goods
        for (JsonElement e : s.list("goods")) {
            JsonObject g = e.getAsJsonObject();
            String t = str(g, "loadingTime");
            if (t.startsWith("+")) g.addProperty("loadingTime", date(Integer.parseInt(t.substring(1, t.indexOf(' ')))) + t.substring(t.indexOf(' ')));
        }
        s.on("driverGoods/sourceList", r -> goodsList(s, r.body()));
        s.on("api/goodsSource/goodsSourceDetail", r -> goodsDetail(s, str(r.body(), "param")));
        s.on("sys/region/queryRegionListAll", r -> {
            JsonObject o = Reply.ok();
            o.add("regionList", s.list("regions").deepCopy());
            return o;
        });
        s.on("form/oftenUseLine/QueryOftenUseLine", r -> lineList(s, r));
        s.on("form/oftenUseLine/addLine", r -> addLine(s, r));
        s.on("form/oftenUseLine/deleteLine", r -> {
            JsonObject line = line(s, r);
            if (line == null) return Reply.fail("线路不存在");
            s.list("lines").remove(line);
            return Reply.ok(null);
        });
        s.on("form/oftenUseLine/setDefaultLine", r -> {
            JsonObject line = line(s, r);
            if (line == null) return Reply.fail("线路不存在");
            for (JsonElement e : s.list("lines")) {
                JsonObject l = e.getAsJsonObject();
                if (str(l, "driverId").equals(str(line, "driverId"))) l.addProperty("isDefault", l == line ? "YES" : "NO");
            }
            return Reply.ok(null);
        });
        s.on("api/orderTransfer/queryHomePageOrderList", r -> homeOrders(s, r));
        s.on("api/lineDriverCarManage/queryLineListByDriverId", r -> fixedTasks(s, r));
        s.on("order/saveOwnCarOrder", r -> startFixedTask(s, r));
        s.on("positionTrack/insert", r -> {
            JsonArray tracks = s.list("positionTracks");
            JsonElement body = r.json();
            for (JsonElement e : body.isJsonArray() ? body.getAsJsonArray() : new JsonArray()) tracks.add(e);
            if (body.isJsonObject()) tracks.add(body);
            return Reply.ok(null);
        });
    }

    // ---------------------------------------------------------------- goods

    private static Object goodsList(StandInServer s, JsonObject q) {
        List<JsonObject> match = new ArrayList<>(), advise = new ArrayList<>();
        for (JsonElement e : s.list("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (!hasAny(names(g, "carTypes"), list(q, "carTypes"))
                    || !hasAny(names(g, "carLengths"), list(q, "carLengths"))
                    || !onLoadingDay(str(g, "loadingTime"), str(q, "loadingTime"))) continue;
            JsonArray route = g.getAsJsonArray("sourceRoute");
            boolean from = inAreas(str(route.get(0).getAsJsonObject(), "adCode"), list(q, "fromAdcodes"));
            boolean to = inAreas(str(route.get(route.size() - 1).getAsJsonObject(), "adCode"), list(q, "toAdcodes"));
            // goods of the chosen area come as matches; the rest are advised ("other lines")
            (from && to ? match : advise).add(g);
        }
        Comparator<JsonObject> order = sortOf(q);
        match.sort(order);
        advise.sort(order);
        int page = num(q, "currentPage", 1);
        JsonObject o = Reply.ok();
        boolean isAdvise = "Y".equals(str(q, "isAdvise"));
        o.add("data", listBody(isAdvise ? new ArrayList<>() : match, page));
        // advised goods are offered when the driver's own matches are used up (page 1 empty)
        o.add("adviseData", listBody(isAdvise || match.isEmpty() ? advise : new ArrayList<>(), page));
        return o;
    }

    /** queryType: "time" by loading time, "distance" by the loading place's distance from the
     *  driver, "matching" by recommendation, then loading time. */
    private static Comparator<JsonObject> sortOf(JsonObject q) {
        Comparator<JsonObject> byTime = Comparator.comparing(g -> str(g, "loadingTime"));
        String type = str(q, "queryType");
        if ("distance".equals(type) && !str(q, "driverLatitude").isEmpty()) {
            double lat = Double.parseDouble(str(q, "driverLatitude")), lng = Double.parseDouble(str(q, "driverLongitude"));
            return Comparator.comparingDouble(g -> {
                double dLat = Double.parseDouble(str(g, "fromPositionLatitude")) - lat;
                double dLng = (Double.parseDouble(str(g, "fromPositionLongitude")) - lng) * Math.cos(Math.toRadians(lat));
                return dLat * dLat + dLng * dLng;
            });
        }
        if ("matching".equals(type)) {
            return Comparator.<JsonObject, String>comparing(g -> str(g, "recommendation")).reversed().thenComparing(byTime);
        }
        return byTime;
    }

    private static JsonObject listBody(List<JsonObject> all, int page) {
        JsonObject body = new JsonObject();
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            JsonObject g = all.get(i).deepCopy();
            g.remove("detail");
            list.add(g);
        }
        body.add("list", list);
        body.addProperty("total", all.size());
        return body;
    }

    /** An adcode is in an area given as a province (..0000), a city (..00) or a district code. */
    static boolean inAreas(String adCode, List<String> areas) {
        if (areas.isEmpty()) return true;
        for (String a : areas) {
            int n = a.endsWith("0000") ? 2 : a.endsWith("00") ? 4 : 6;
            if (adCode.length() >= n && a.length() >= n && adCode.regionMatches(0, a, 0, n)) return true;
        }
        return false;
    }

    private static boolean hasAny(List<String> have, List<String> wanted) {
        if (wanted.isEmpty()) return true;
        for (String w : wanted) if (have.contains(w)) return true;
        return false;
    }

    /** The app sends the start of today, tomorrow or the day after ("明天以后"): the first two
     *  mean that day, the last one that day or later. */
    private static boolean onLoadingDay(String loadingTime, String day) {
        if (day.isEmpty()) return true;
        String d = day.substring(0, 10), l = loadingTime.length() >= 10 ? loadingTime.substring(0, 10) : "";
        return d.compareTo(date(2)) >= 0 ? l.compareTo(d) >= 0 : l.equals(d);
    }

    private static Object goodsDetail(StandInServer s, String id) {
        JsonObject g = find(s.list("goods"), "sourceOfGoodsId", id);
        if (g == null) return Reply.fail("货源不存在");
        JsonObject o = Reply.ok();
        JsonObject detail = g.has("detail") ? g.getAsJsonObject("detail") : new JsonObject();
        JsonObject source = detail.deepCopy();
        for (String k : new String[]{"sourceOfGoodsNumber", "contact", "contactPhone", "loadingTime"}) source.add(k, g.get(k));
        o.add("source", source);
        JsonArray goods = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("goodsInfos")) {
            JsonObject gi = e.getAsJsonObject().deepCopy();
            for (String k : new String[]{"goodsWeight", "goodsVolume"}) if (gi.has(k)) gi.addProperty(k, gi.get(k).getAsString());
            goods.add(gi);
        }
        o.add("goods", goods);
        o.add("routes", g.get("sourceRoute").deepCopy());
        JsonArray demand = new JsonArray();
        for (String k : new String[]{"carTypes", "carLengths"}) for (JsonElement e : g.getAsJsonArray(k)) demand.add(e.deepCopy());
        o.add("carDemad", demand);
        return o;
    }

    // ---------------------------------------------------------------- lines

    private static List<JsonObject> driverLines(StandInServer s, String driverId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("lines")) {
            if (str(e.getAsJsonObject(), "driverId").equals(driverId)) out.add(e.getAsJsonObject());
        }
        // the default line first, then by id
        out.sort(Comparator.comparing((JsonObject l) -> !"YES".equals(str(l, "isDefault"))).thenComparing(l -> l.get("oftenUseLineId").getAsLong()));
        return out;
    }

    private static Object lineList(StandInServer s, Request r) {
        JsonObject q = r.body();
        List<JsonObject> lines = driverLines(s, driverId(r));
        int page = num(q, "currentPage", 1), size = num(q, "pageSize", PAGE_SIZE);
        JsonArray pageList = new JsonArray(), all = new JsonArray();
        for (int i = 0; i < lines.size(); i++) {
            if (i >= (page - 1) * size && i < page * size) pageList.add(lines.get(i).deepCopy());
            all.add(lines.get(i).deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("list", pageList);
        data.addProperty("total", lines.size());
        JsonObject o = Reply.ok();
        o.add("data", data);
        o.add("useLineList", all);
        return o;
    }

    private static JsonObject line(StandInServer s, Request r) {
        JsonObject l = find(s.list("lines"), "oftenUseLineId", str(r.body(), "oftenUseLineId"));
        return l != null && str(l, "driverId").equals(driverId(r)) ? l : null;
    }

    /** One line per loading × unloading place; a driver keeps at most 100. */
    private static Object addLine(StandInServer s, Request r) {
        JsonObject q = r.body();
        JsonArray from = q.getAsJsonArray("fromList"), to = q.getAsJsonArray("toList");
        if (from == null || from.size() == 0 || to == null || to.size() == 0) return Reply.fail("请选择装货地和卸货地");
        String driverId = driverId(r);
        List<JsonObject> mine = driverLines(s, driverId);
        if (mine.size() + from.size() * to.size() > 100) return Reply.fail("常跑线路最多100条");
        JsonArray lines = s.list("lines");
        long id = 0;
        for (JsonElement e : lines) id = Math.max(id, e.getAsJsonObject().get("oftenUseLineId").getAsLong());
        // a driver's first line becomes the default one
        String isDefault = mine.isEmpty() ? "YES" : "NO";
        for (JsonElement f : from) {
            for (JsonElement t : to) {
                JsonObject fromPlace = f.getAsJsonObject(), toPlace = t.getAsJsonObject(), l = new JsonObject();
                l.addProperty("oftenUseLineId", ++id);
                l.addProperty("driverId", driverId);
                l.addProperty("isDefault", isDefault);
                isDefault = "NO";
                l.addProperty("fromAdcode", str(fromPlace, "adCode"));
                l.addProperty("fromAdname", str(fromPlace, "adName"));
                l.addProperty("toAdcode", str(toPlace, "adCode"));
                l.addProperty("toAdname", str(toPlace, "adName"));
                l.addProperty("lineName", str(fromPlace, "adName") + " - " + str(toPlace, "adName"));
                lines.add(l);
            }
        }
        return Reply.ok(null);
    }

    // ---------------------------------------------------------------- waybills

    private static List<JsonObject> received(StandInServer s, String driverId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("waybills")) {
            JsonObject w = e.getAsJsonObject();
            if (str(w, "driverId").equals(driverId) && "RECEIVED".equals(str(w, "state"))) out.add(w);
        }
        out.sort(Comparator.comparing((JsonObject w) -> str(w, "createDate")).reversed());
        return out;
    }

    /** A waybill with the place the driver is at or heading for (addressSeq, an index of infos),
     *  from its next step and the stops passed (WaybillApi's stopsPassed); none before acceptance. */
    private static JsonObject withStop(JsonObject w) {
        JsonObject o = w.deepCopy();
        JsonArray infos = w.getAsJsonArray("infos");
        int last = infos == null ? 0 : infos.size() - 1;
        int passed = str(w, "stopsPassed").isEmpty() ? 0 : w.get("stopsPassed").getAsInt();
        switch (str(w, "next")) {
            case "ACCEPT":
                o.remove("addressSeq");
                break;
            case "ARRIVE_STOPOVER":
                o.addProperty("addressSeq", passed + 1);
                break;
            case "DEPART_STOPOVER":
                o.addProperty("addressSeq", passed);
                break;
            case "ARRIVE_DESTINATION":
            case "UNLOAD":
            case "UPLOAD_RECEIPT":
                o.addProperty("addressSeq", last);
                break;
            default:
                o.addProperty("addressSeq", 0);
        }
        return o;
    }

    private static Object homeOrders(StandInServer s, Request r) {
        JsonObject q = r.body();
        List<JsonObject> all = received(s, driverId(r));
        int page = num(q, "page", 1), size = num(q, "pageSize", 100);
        JsonArray list = new JsonArray();
        for (int i = 0; i < all.size(); i++) {
            if (i >= (page - 1) * size && i < page * size) list.add(withStop(all.get(i)));
        }
        // the balance of the driver's oil cards
        double oil = 0;
        for (JsonObject card : OilApi.cards(s, driverId(r))) {
            if (!str(card, "balance").isEmpty()) oil += card.get("balance").getAsDouble();
        }
        JsonObject o = Reply.ok();
        o.addProperty("count", String.valueOf(all.size()));
        o.addProperty("oilAmout", String.format(Locale.ROOT, "%.2f", oil));
        o.add("list", list);
        return o;
    }

    private static Object fixedTasks(StandInServer s, Request r) {
        String driverId = driverId(r);
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list("fixedTasks")) {
            if (str(e.getAsJsonObject(), "driverId").equals(driverId)) list.add(e.deepCopy());
        }
        JsonObject o = Reply.ok();
        o.addProperty("driverIdcard", str(r.user(), "idCardNo"));
        o.add("list", list);
        return o;
    }

    /** Starting a fixed task makes an accepted waybill of its line; one running waybill a task. */
    private static Object startFixedTask(StandInServer s, Request r) {
        JsonObject q = r.body();
        JsonObject t = find(s.list("fixedTasks"), "transportLineDriverCarId", str(q, "transportLineDriverCarId"));
        String driverId = driverId(r);
        if (t == null || !str(t, "driverId").equals(driverId)) return Reply.fail("固定任务不存在");
        JsonObject refuse = WaybillApi.unsigned(r);
        if (refuse != null) return refuse;
        for (JsonObject w : received(s, driverId)) {
            if (str(t, "transportLineDriverCarId").equals(str(w, "transportLineDriverCarId"))) return Reply.fail("该固定任务已出车");
        }
        JsonArray waybills = s.list("waybills");
        String id = "FT" + (waybills.size() + 1) + "-" + str(t, "transportLineDriverCarId");
        JsonObject w = t.has("waybill") ? t.getAsJsonObject("waybill").deepCopy() : new JsonObject();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        w.addProperty("transportOrderId", id);
        w.addProperty("transportOrderNumber", "YD" + now.replaceAll("\\D", ""));
        w.addProperty("transportLineDriverCarId", str(t, "transportLineDriverCarId"));
        w.addProperty("driverId", driverId);
        w.addProperty("agentId", str(t, "agentId"));
        w.addProperty("agentCustId", str(q, "agentCustId"));
        w.addProperty("agentCustName", str(q, "agentCustName"));
        w.addProperty("carNumber", str(q, "carNumber"));
        w.addProperty("createDate", now);
        w.addProperty("belongTime", now);
        w.addProperty("state", "RECEIVED");
        w.addProperty("circulationState", "ACCEPT");
        w.addProperty("circulationStateSequenceCode", "1");
        w.addProperty("next", "ARRIVE_LOADING");
        w.addProperty("addressSeq", 0);
        waybills.add(w);
        JsonObject o = Reply.ok();
        o.addProperty("isSigned", "Y");
        return o;
    }

    // ---------------------------------------------------------------- helpers

    private static String driverId(Request r) {
        String id = str(r.body(), "driverId");
        return id.isEmpty() ? str(r.user(), "id") : id;
    }

    private static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) {
            if (e.isJsonObject() && str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject o, String key, int dflt) {
        String s = str(o, key);
        return s.isEmpty() ? dflt : (int) Double.parseDouble(s);
    }

    private static List<String> list(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) if (!e.isJsonNull()) out.add(e.getAsString());
        }
        return out;
    }

    private static List<String> names(JsonObject g, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray(key)) out.add(str(e.getAsJsonObject(), "objValue"));
        return out;
    }

    private static String date(int daysAhead) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysAhead);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime());
    }
}
