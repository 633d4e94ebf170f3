/*
 * Stand-in for the app's backend (the services in com.module.common.net), which can't be had: a
 * small HTTP server on 127.0.0.1 under /tms/, its state in memory loaded from seed.json, every reply
 * computed from that state and the request.
 */
package com.solvibex.tms.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server paths: oil stations, paying for fuel, trip planning.
 * State: "oilStations" (stations with their prices in cents), "routes" (the route strategies),
 * "oilCards" (the drivers' cards, shared with mine: a payment takes the money off the card that
 * holds the acctBalanceId), "oilQrCodes" (payment codes shown to the attendant), "oilOrders".
 * Distances: station list filter in km, route corridor in metres, route length in metres and
 * duration in seconds; money in cents, balances in yuan ("1500.00").
 */
final class OilApi {

    private OilApi() {
    }

    static void register(StandInServer s) {
        s.on("oil/oilStation/gasStationList", r -> stationList(s, r));
        s.on("oil/brandType/queryStationType", r -> {
            List<String> types = new ArrayList<>();
            for (JsonElement e : s.list("oilStations")) {
                for (JsonElement p : e.getAsJsonObject().getAsJsonArray("prices")) {
                    String sku = str(p, "skuName");
                    if (!types.contains(sku)) {
                        types.add(sku);
                    }
                }
            }
            return Reply.ok(types);
        });
        s.on("oil/brandType/queryStationBrand", r -> {
            Map<String, JsonObject> brands = new LinkedHashMap<>();
            for (JsonElement e : s.list("oilStations")) {
                String type = str(e, "brandType");
                if (!brands.containsKey(type)) {
                    JsonObject b = new JsonObject();
                    b.addProperty("id", brands.size() + 1);
                    b.addProperty("name", str(e, "brandName"));
                    b.addProperty("orderKey", brands.size() + 1);
                    b.addProperty("brandType", type);
                    brands.put(type, b);
                }
            }
            return Reply.ok(brands.values());
        });
        s.on("oil/oilStation/queryOilMoneyDetailById", r -> {
            JsonObject station = station(s, r.form("id"));
            if (station == null) {
                return Reply.fail("油站不存在");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : station.getAsJsonArray("prices")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject d = new JsonObject();
                d.addProperty("id", str(p, "id"));
                d.addProperty("gasTypeName", str(p, "skuName"));
                d.addProperty("skuCode", str(p, "skuName"));
                d.addProperty("gasMoneyReal", str(p, "nowPrice"));
                d.addProperty("gasMoneyGun", str(p, "retailPrice"));
                d.addProperty("gasMoneyGuide", str(p, "retailPrice"));
                d.addProperty("gunNos", str(p, "gunNos"));
                d.addProperty("isPublish", "1");
                d.addProperty("isDelete", "0");
                // the oil the driver looked at comes first (the screen preselects the first)
                if (str(p, "skuName").equals(r.form("oilName"))) {
                    JsonArray moved = new JsonArray();
                    moved.add(d);
                    moved.addAll(out);
                    out = moved;
                } else {
                    out.add(d);
                }
            }
            return Reply.ok(out);
        });
        s.on("oil/oilDriverCard/list", r -> cardList(s, r));
        s.on("oil/oilDriverCard/carList", r -> carList(s, r));
        // key-to-pay: the price item, the card and the amount; the money leaves the card at once
        for (String path : new String[]{"oil/selfExtension/keyToPay", "oil/findOil/keyToPay", "oil/massOil/keyToPay"}) {
            s.on(path, r -> {
                JsonObject order = newOrder(s, r, r.form("id"), r.form("acctBalanceId"), r.form("truckNo"));
                if (order.has("error")) {
                    return Reply.fail(str(order, "error"));
                }
                String error = pay(s, order);
                return error != null ? Reply.fail(error) : Reply.ok(order);
            });
        }
        // the tigerbalm channel: keyToPay places the order, tigerbalm/pay (with that data) pays it
        s.on("oil/api/tigerbalm/keyToPay", r -> {
            JsonObject order = newOrder(s, r, r.form("id"), r.form("acctBalanceId"), r.form("truckNo"));
            return order.has("error") ? Reply.fail(str(order, "error")) : Reply.ok(order);
        });
        s.on("oil/api/tigerbalm/pay", r -> {
            JsonObject order = find(s.list("oilOrders"), "id", r.form("id"));
            if (order == null || !str(order, "driverId").equals(str(r.user(), "id"))) {
                return Reply.fail("订单不存在");
            }
            if ("1".equals(str(order, "paid"))) {
                return Reply.fail("订单已支付");
            }
            String error = pay(s, order);
            return error != null ? Reply.fail(error) : Reply.ok(order);
        });
        // a payment code for the attendant to scan; the amount is the attendant's
        s.on("oil/order/queryOilQrCode", r -> {
            JsonObject qr = newQrCode(s, r);
            return qr.has("error") ? Reply.fail(str(qr, "error")) : Reply.ok(str(qr, "code"));
        });
        s.on("oil/api/tigerbalm/scanQRCode", r -> {
            JsonObject qr = newQrCode(s, r);
            if (qr.has("error")) {
                return Reply.fail(str(qr, "error"));
            }
            JsonObject d = new JsonObject();
            d.addProperty("unique_str", str(qr, "code"));
            d.addProperty("truck_no", str(qr, "truckNo"));
            // the till's picture of the code, served among the kept files
            d.addProperty("refuel_img_url", str(s.keep(QrCode.write(str(qr, "code"))), "url"));
            return Reply.ok(d);
        });
        // the app polls: not paid yet is a failure, paid gives the order
        s.on("oil/order/queryPayByOilQrCode", r -> {
            JsonObject qr = find(s.list("oilQrCodes"), "code", r.form("qrCode"));
            if (qr == null || !str(qr, "driverId").equals(str(r.user(), "id"))) {
                return Reply.fail("付款码无效");
            }
            if (!qr.has("orderId")) {
                return Reply.fail("等待加油员扫码");
            }
            return Reply.ok(find(s.list("oilOrders"), "id", str(qr, "orderId")));
        });
        // the station's till (not the app): scans a payment code and charges money (cents) for an oil
        s.open("oil/station/scanOilQrCode", r -> {
            JsonObject qr = find(s.list("oilQrCodes"), "code", r.form("qrCode"));
            if (qr == null || qr.has("orderId")) {
                return Reply.fail("付款码无效");
            }
            JsonObject station = station(s, str(qr, "gasStationId"));
            JsonObject price = null;
            for (JsonElement p : station.getAsJsonArray("prices")) {
                if (price == null || str(p, "skuName").equals(r.form("oilName"))) {
                    price = p.getAsJsonObject();
                }
            }
            JsonObject order = order(s, str(qr, "driverId"), station, price, str(qr, "acctBalanceId"),
                    str(qr, "truckNo"), Integer.parseInt(r.form("money")), r.form("gunNo"), null);
            String error = pay(s, order);
            if (error != null) {
                return Reply.fail(error);
            }
            qr.addProperty("orderId", str(order, "id"));
            return Reply.ok(order);
        });
        s.on("oil/oilStation/queryGasStationByStrategy", r -> {
            double km = km(d(r, "fromLatitude"), d(r, "fromLongitude"), d(r, "toLatitude"), d(r, "toLongitude"));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("routes")) {
                double metres = Math.round(km * e.getAsJsonObject().get("detour").getAsDouble() * 1000);
                JsonObject o = new JsonObject();
                o.addProperty("strategy", e.getAsJsonObject().get("strategy").getAsInt());
                o.addProperty("strategyName", str(e, "strategyName"));
                o.addProperty("distance", metres);
                o.addProperty("duration", (int) (metres / 1000 / e.getAsJsonObject().get("speed").getAsDouble() * 3600));
                o.addProperty("tolls", yuan(BigDecimal.valueOf(metres / 1000 * e.getAsJsonObject().get("tollPerKm").getAsDouble())));
                o.addProperty("trafficLights", String.valueOf(Math.round(metres / 100000 * e.getAsJsonObject().get("lightsPer100km").getAsDouble())));
                out.add(o);
            }
            return Reply.ok(out);
        });
        s.on("oil/oilStation/gasStationListByLine", r -> stationsAlongRoute(s, r));
    }

    /** Stations by filters (highTag, distance km from the driver (0: any), oilName, brandType, searchKey), sorted by rank, one page. */
    private static Object stationList(StandInServer s, Request r) {
        double lat = d(r, "latitude");
        double lng = d(r, "longitude");
        String key = r.form("searchKey");
        // the tab starts at 0, shown as "no limit": 0 or none is no limit
        double limit = r.form("distance") == null ? 0 : Double.parseDouble(r.form("distance"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.list("oilStations")) {
            JsonObject st = e.getAsJsonObject();
            double km = km(lat, lng, Double.parseDouble(str(st, "latitude")), Double.parseDouble(str(st, "longitude")));
            if (!matches(st, r) || (limit > 0 && km > limit)
                    || (key != null && !key.isEmpty() && !str(st, "name").contains(key) && !str(st, "addressFull").contains(key))) {
                continue;
            }
            found.add(oil(st, r.form("oilName"), km));
        }
        boolean byPrice = "1".equals(r.form("rank"));
        found.sort(Comparator.comparingDouble(o -> byPrice ? o.get("nowPrice").getAsDouble() : o.get("distances").getAsDouble()));
        int page = r.form("currentPage") == null ? 1 : Integer.parseInt(r.form("currentPage"));
        int size = r.form("pageSize") == null ? 10 : Integer.parseInt(r.form("pageSize"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            list.add(found.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", found.size());
        return Reply.ok(data);
    }

    /**
     * Stations within the corridor (distance in metres, 50 km when not given) of the straight line
     * from start to end, in the order they come along it; a strategy without highways skips highway
     * stations. "distances" is the km from the start.
     */
    private static Object stationsAlongRoute(StandInServer s, Request r) {
        JsonObject strategy = find(s.list("routes"), "strategy", r.form("strategy"));
        if (strategy == null) {
            return Reply.fail("路线不存在");
        }
        double lat0 = d(r, "fromLatitude");
        double lng0 = d(r, "fromLongitude");
        double lat1 = d(r, "toLatitude");
        double lng1 = d(r, "toLongitude");
        double corridor = r.form("distance") == null ? 50000 : Double.parseDouble(r.form("distance"));
        // plane coordinates in km around the start (fine at this scale)
        double kx = 111.32 * Math.cos(Math.toRadians(lat0));
        double bx = (lng1 - lng0) * kx;
        double by = (lat1 - lat0) * 110.57;
        double len2 = bx * bx + by * by;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.list("oilStations")) {
            JsonObject st = e.getAsJsonObject();
            if (!matches(st, r) || (!strategy.get("highway").getAsBoolean() && "1".equals(str(st, "highTag")))) {
                continue;
            }
            double px = (Double.parseDouble(str(st, "longitude")) - lng0) * kx;
            double py = (Double.parseDouble(str(st, "latitude")) - lat0) * 110.57;
            double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / len2));
            double off = Math.hypot(px - t * bx, py - t * by);
            if (off * 1000 <= corridor) {
                found.add(oil(st, r.form("oilName"), Math.sqrt(len2) * t));
            }
        }
        found.sort(Comparator.comparingDouble(o -> o.get("distances").getAsDouble()));
        return Reply.ok(found);
    }

    /** highTag (1 highway, 2 not), oilName and brandType filters; null or "" is any. */
    private static boolean matches(JsonObject st, Request r) {
        String high = r.form("highTag");
        if (high != null && !high.isEmpty() && !high.equals(str(st, "highTag"))) {
            return false;
        }
        String brand = r.form("brandType");
        if (brand != null && !brand.isEmpty() && !brand.equals(str(st, "brandType"))) {
            return false;
        }
        String oil = r.form("oilName");
        if (oil == null || oil.isEmpty()) {
            return true;
        }
        for (JsonElement p : st.getAsJsonArray("prices")) {
            if (oil.equals(str(p, "skuName"))) {
                return true;
            }
        }
        return false;
    }

    /** The station as the app's Oil: the price of the asked oil (or the first), distance in km. */
    private static JsonObject oil(JsonObject st, String oilName, double km) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"name", "channel", "refuelingMode", "cover", "openTime", "addressFull", "latitude",
                "longitude", "highSpeedLine", "massOilSqTag", "massOilSqContent"}) {
            o.add(f, st.get(f));
        }
        o.addProperty("id", st.get("id").getAsInt());
        o.addProperty("highTag", st.get("highTag").getAsInt());
        JsonObject price = null;
        JsonArray list = new JsonArray();
        for (JsonElement e : st.getAsJsonArray("prices")) {
            JsonObject p = e.getAsJsonObject();
            if (price == null || str(p, "skuName").equals(oilName)) {
                price = p;
            }
            JsonObject op = new JsonObject();
            op.addProperty("skuName", str(p, "skuName"));
            op.addProperty("nowPrice", p.get("nowPrice").getAsInt());
            list.add(op);
        }
        if (price != null) { // a station may have no prices posted
            o.addProperty("skuName", str(price, "skuName"));
            o.addProperty("nowPrice", price.get("nowPrice").getAsInt());
            o.addProperty("retailPrice", price.get("retailPrice").getAsInt());
            o.addProperty("declinePrice", price.get("retailPrice").getAsInt() - price.get("nowPrice").getAsInt());
        }
        o.addProperty("distances", BigDecimal.valueOf(km).setScale(1, RoundingMode.HALF_UP).toString());
        o.add("list", list);
        return o;
    }

    /** The driver's cards, grouped as the app reads them, with count and total balance. */
    private static Object cardList(StandInServer s, Request r) {
        JsonObject data = new JsonObject();
        JsonArray agentDefault = new JsonArray();
        JsonArray agent = new JsonArray();
        JsonArray truck = new JsonArray();
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject c : cards(s, str(r.user(), "id"))) {
            String kind = str(c, "kind");
            ("agentDefault".equals(kind) ? agentDefault : "truck".equals(kind) ? truck : agent).add(c);
            sum = sum.add(new BigDecimal(str(c, "balance")));
        }
        data.addProperty("cardCount", String.valueOf(agentDefault.size() + agent.size() + truck.size()));
        data.addProperty("sumBalance", yuan(sum));
        data.add("oilAgentDefaultRes", agentDefault);
        data.add("oilAgentRes", agent);
        data.add("oilTruckResList", truck);
        return Reply.ok(data);
    }

    /** The driver's vehicles: the car of each vehicle card (with its cards) and the driver's own car. */
    private static Object carList(StandInServer s, Request r) {
        JsonObject user = r.user();
        Map<String, JsonObject> cars = new LinkedHashMap<>();
        for (JsonObject c : cards(s, str(user, "id"))) {
            if (!"truck".equals(str(c, "kind"))) {
                continue;
            }
            JsonObject car = cars.get(str(c, "carId"));
            if (car == null) {
                car = new JsonObject();
                JsonObject domain = new JsonObject();
                domain.addProperty("agentCarId", str(c, "agentCarId"));
                domain.addProperty("carId", str(c, "carId"));
                domain.addProperty("carNumber", str(c, "carNumber"));
                domain.addProperty("agentName", str(c, "agentName"));
                domain.addProperty("type", str(c, "carType"));
                car.add("driverCarDomain", domain);
                car.add("list", new JsonArray());
                cars.put(str(c, "carId"), car);
            }
            car.getAsJsonArray("list").add(c);
        }
        boolean own = str(user, "carNumber") != null && !str(user, "carNumber").isEmpty();
        for (JsonObject car : cars.values()) {
            own &= !str(user, "carNumber").equals(str(car.getAsJsonObject("driverCarDomain"), "carNumber"));
        }
        if (own) {
            JsonObject car = new JsonObject();
            JsonObject domain = new JsonObject();
            domain.addProperty("agentCarId", "");
            domain.addProperty("carId", String.valueOf(Math.abs(str(user, "carNumber").hashCode())));
            domain.addProperty("carNumber", str(user, "carNumber"));
            domain.addProperty("agentName", "");
            domain.addProperty("type", str(user, "carContainerName"));
            car.add("driverCarDomain", domain);
            car.add("list", new JsonArray());
            cars.put("own", car);
        }
        return Reply.ok(cars.values());
    }

    private static JsonObject newQrCode(StandInServer s, Request r) {
        JsonObject qr = new JsonObject();
        JsonObject card = cardOf(s, str(r.user(), "id"), r.form("acctBalanceId"));
        if (card == null || station(s, r.form("gasStationId")) == null) {
            qr.addProperty("error", card == null ? "油卡不存在" : "油站不存在");
            return qr;
        }
        qr.addProperty("code", "QR" + s.newId() + Math.abs(s.newToken().hashCode() % 100000));
        qr.addProperty("driverId", str(r.user(), "id"));
        qr.addProperty("acctBalanceId", r.form("acctBalanceId"));
        qr.addProperty("gasStationId", r.form("gasStationId"));
        qr.addProperty("carId", r.form("carId"));
        qr.addProperty("truckNo", r.form("truckNo"));
        qr.addProperty("channel", r.form("channel"));
        s.list("oilQrCodes").add(qr);
        return qr;
    }

    /** An unpaid order of the price item priceId (money in cents from the request), or {"error":...}. */
    private static JsonObject newOrder(StandInServer s, Request r, String priceId, String acctBalanceId, String truckNo) {
        for (JsonElement e : s.list("oilStations")) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("prices")) {
                if (str(p, "id").equals(priceId)) {
                    return order(s, str(r.user(), "id"), e.getAsJsonObject(), p.getAsJsonObject(), acctBalanceId, truckNo,
                            Integer.parseInt(r.form("money")), r.form("gunNo"), r.form("gasVolume"));
                }
            }
        }
        JsonObject error = new JsonObject();
        error.addProperty("error", "油品不存在");
        return error;
    }

    private static JsonObject order(StandInServer s, String driverId, JsonObject station, JsonObject price,
                                    String acctBalanceId, String truckNo, int money, String gunNo, String litres) {
        JsonObject o = new JsonObject();
        String id = s.newId();
        BigDecimal nowPrice = new BigDecimal(str(price, "nowPrice"));
        BigDecimal volume = litres != null && !litres.isEmpty() && Double.parseDouble(litres) > 0 ? new BigDecimal(litres)
                : BigDecimal.valueOf(money).divide(nowPrice, 2, RoundingMode.HALF_UP);
        int discount = volume.multiply(new BigDecimal(str(price, "retailPrice")).subtract(nowPrice)).setScale(0, RoundingMode.HALF_UP).intValue();
        o.addProperty("id", id);
        o.addProperty("orderNo", "YK" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
        o.addProperty("driverId", driverId);
        o.addProperty("gasStationId", str(station, "id"));
        o.addProperty("gasStationName", str(station, "name"));
        o.addProperty("gasTypeName", str(price, "skuName"));
        o.addProperty("gunNo", gunNo);
        o.addProperty("gasVolume", volume.setScale(2, RoundingMode.HALF_UP).toString());
        o.addProperty("money", String.valueOf(money));
        o.addProperty("realMoney", String.valueOf(money));
        o.addProperty("discountMoney", String.valueOf(Math.max(discount, 0)));
        o.addProperty("truck_no", truckNo);
        o.addProperty("acctBalanceId", acctBalanceId);
        o.addProperty("paid", "0");
        s.list("oilOrders").add(o);
        return o;
    }

    /** Takes the order's money off the card holding its acctBalanceId; null when paid, else why not. */
    private static String pay(StandInServer s, JsonObject order) {
        JsonObject card = cardOf(s, str(order, "driverId"), str(order, "acctBalanceId"));
        if (card == null) {
            return "油卡不存在";
        }
        BigDecimal money = new BigDecimal(str(order, "money")).movePointLeft(2);
        BigDecimal balance = new BigDecimal(str(card, "balance"));
        if (money.signum() <= 0 || balance.compareTo(money) < 0) {
            return "油卡余额不足";
        }
        card.addProperty("balance", yuan(balance.subtract(money)));
        order.addProperty("paid", "1");
        order.addProperty("payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.addProperty("payCardNo", str(card.getAsJsonArray("list").get(0), "cardCode"));
        return null;
    }

    static List<JsonObject> cards(StandInServer s, String driverId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("oilCards")) {
            if (e.getAsJsonObject().has("driverId") && str(e, "driverId").equals(driverId)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The driver's card whose list holds this acctBalanceId. */
    static JsonObject cardOf(StandInServer s, String driverId, String acctBalanceId) {
        for (JsonObject c : cards(s, driverId)) {
            if (find(c.getAsJsonArray("list"), "acctBalanceId", acctBalanceId) != null) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject station(StandInServer s, String id) {
        return find(s.list("oilStations"), "id", id);
    }

    static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            if (value != null && value.equals(str(e, field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonElement o, String name) {
        return StandInServer.str(o.getAsJsonObject(), name);
    }

    private static double d(Request r, String name) {
        return r.form(name) == null ? 0 : Double.parseDouble(r.form(name));
    }

    static String yuan(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toString();
    }

    /** Great-circle distance in km. */
    private static double km(double lat0, double lng0, double lat1, double lng1) {
        double a = Math.pow(Math.sin(Math.toRadians(lat1 - lat0) / 2), 2)
                + Math.cos(Math.toRadians(lat0)) * Math.cos(Math.toRadians(lat1)) * Math.pow(Math.sin(Math.toRadians(lng1 - lng0) / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
