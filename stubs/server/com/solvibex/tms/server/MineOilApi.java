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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in server paths: oil cards, transfer, consumption, payment in my account.
 * The card list (oil/oilDriverCard/list) is OilApi's; the payment password and logout are
 * AccountApi's. State:
 * - "oilCards" (OilApi's shape): a card of a driver, "kind" agentDefault / agent / truck, "balance"
 *   in yuan, "list" of its two accounts (acctBalanceId; the second is the pay-back account).
 *   Setting the default turns a company card into agentDefault (and the driver's others into agent).
 * - "oilTransferCodes": {code, driverId, acctBalanceId (the receiving account), received, expired}.
 *   A driver's code receives on its default company card (else its first company card).
 * - "consumptions": records of an account (acctBalanceId). New ones: operateDate, symbol, amount
 *   (yuan), operateType ("0" filling, "1" fuel, "2" refund, "3" recovery, "4" transfer),
 *   operateTypeName, orderRecord, desc, mobile, and for fuel an "order" (id, gasTypeName, gasVolume,
 *   gasStationName, state, orderNo, payTime, gasMoneyGun, gasMoneySale, realMoney in cents). Old
 *   ones ("old": true): id, createTime, typeSub, realMoney (cents), gasTypeName, gasVolume, orderNo,
 *   oilCardName, gasStationName, driverName, driverPhone, gasMoneyGun, gasMoneySale.
 *   Paid "oilOrders" of OilApi count as fuel records of their account too.
 * Money in requests is in cents.
 */
final class MineOilApi {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private MineOilApi() {
    }

    static void register(StandInServer s) {
        s.on("oil/card/setTheDefault", r -> {
            List<String> ids = r.forms("balanceIds");
            JsonObject card = ids.isEmpty() ? null : OilApi.cardOf(s, StandInServer.str(r.user(), "id"), ids.get(0));
            if (card == null || "truck".equals(str(card, "kind"))) {
                return Reply.fail("油卡不存在");
            }
            if ("0".equals(r.form("cancel"))) {
                for (JsonObject c : OilApi.cards(s, StandInServer.str(r.user(), "id"))) {
                    if ("agentDefault".equals(str(c, "kind"))) {
                        c.addProperty("kind", "agent");
                    }
                }
                card.addProperty("kind", "agentDefault");
            } else {
                card.addProperty("kind", "agent");
            }
            return Reply.ok();
        });
        s.on("oil/transfer/queryTransferCode", r -> {
            String driverId = StandInServer.str(r.user(), "id");
            JsonObject receiving = null;
            for (JsonObject c : OilApi.cards(s, driverId)) {
                if ("agentDefault".equals(str(c, "kind")) && (receiving == null || !"agentDefault".equals(str(receiving, "kind")))
                        || "agent".equals(str(c, "kind")) && receiving == null) {
                    receiving = c;
                }
            }
            if (receiving == null) {
                return Reply.fail("暂无可转入的油卡");
            }
            for (JsonElement e : s.list("oilTransferCodes")) {
                if (driverId.equals(str(e.getAsJsonObject(), "driverId"))) {
                    e.getAsJsonObject().addProperty("expired", true);
                }
            }
            JsonObject code = new JsonObject();
            code.addProperty("code", "OT" + s.newId() + Math.abs(s.newToken().hashCode() % 100000));
            code.addProperty("driverId", driverId);
            code.addProperty("acctBalanceId", account(receiving, 0));
            code.addProperty("received", false);
            code.addProperty("expired", false);
            s.list("oilTransferCodes").add(code);
            return Reply.ok(str(code, "code"));
        });
        s.on("oil/transfer/queryByTransferCode", r -> {
            JsonObject code = OilApi.find(s.list("oilTransferCodes"), "code", r.form("qrCode"));
            if (code == null || !StandInServer.str(r.user(), "id").equals(str(code, "driverId"))) {
                return Reply.fail("转油码不存在");
            }
            return code.get("received").getAsBoolean() ? Reply.ok() : Reply.fail("等待转入");
        });
        s.on("oil/transfer/transferOil", r -> transfer(s, r));
        s.on("oil/orderDetail/queryConsumption", r -> {
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject c : records(s, r.form("acctBalanceId"), false)) {
                if (within(str(c, "operateDate"), r.form("dateType"))) {
                    records.add(c);
                }
            }
            records.sort(Comparator.comparing((JsonObject c) -> String.valueOf(str(c, "operateDate"))).reversed());
            JsonObject page = new JsonObject();
            page.addProperty("totalCount", records.size());
            page.add("list", page(records, r));
            return Reply.with("page", page);
        });
        s.on("oil/orderDetail/queryOldConsumption", r -> {
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject c : records(s, r.form("acctBalanceId"), true)) {
                if (within(str(c, "createTime"), r.form("dateType"))) {
                    records.add(c);
                }
            }
            records.sort(Comparator.comparing((JsonObject c) -> String.valueOf(str(c, "createTime"))).reversed());
            JsonObject page = new JsonObject();
            page.addProperty("total", records.size());
            page.add("list", page(records, r));
            return Reply.with("page", page);
        });
        s.on("oil/order/queryOrderDetail", r -> {
            String id = r.form("orderId");
            for (JsonElement e : s.list("consumptions")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject order = c.has("old") ? c : c.getAsJsonObject("order");
                if (order != null && id != null && id.equals(str(order, "id")) && mine(s, r.user(), str(c, "acctBalanceId"))) {
                    return Reply.ok(detail(s, order, str(c, "acctBalanceId"), c.has("old")));
                }
            }
            for (JsonElement e : s.list("oilOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (id != null && id.equals(str(o, "id")) && mine(s, r.user(), str(o, "acctBalanceId"))) {
                    return Reply.ok(detail(s, fuelOrder(o), str(o, "acctBalanceId"), false));
                }
            }
            return Reply.fail("订单不存在");
        });
    }

    /** Moves money (cents) from the user's card to the card of the transfer code. */
    private static Object transfer(StandInServer s, Request r) {
        JsonObject code = OilApi.find(s.list("oilTransferCodes"), "code", r.form("qrcode"));
        if (code == null || code.get("expired").getAsBoolean() || code.get("received").getAsBoolean()) {
            return Reply.fail("转油码已失效");
        }
        JsonObject from = OilApi.cardOf(s, StandInServer.str(r.user(), "id"), r.form("acctBalanceId"));
        String payBack = r.form("acctBalanceIdPayBack");
        if (from == null || payBack != null && !payBack.equals(account(from, 1))) {
            return Reply.fail("油卡不存在");
        }
        JsonObject to = null;
        JsonObject receiver = null;
        for (JsonElement d : s.list("drivers")) {
            JsonObject driver = d.getAsJsonObject();
            if (StandInServer.str(driver, "id").equals(str(code, "driverId"))) {
                receiver = driver;
                to = OilApi.cardOf(s, StandInServer.str(driver, "id"), str(code, "acctBalanceId"));
            }
        }
        if (to == null || to == from) {
            return Reply.fail("不能转入该油卡");
        }
        int cents;
        try {
            cents = Integer.parseInt(String.valueOf(r.form("money")));
        } catch (NumberFormatException e) {
            cents = 0;
        }
        BigDecimal money = BigDecimal.valueOf(cents).movePointLeft(2);
        BigDecimal balance = new BigDecimal(str(from, "balance"));
        if (money.signum() <= 0) {
            return Reply.fail("请输入正确的转油金额");
        }
        if (balance.compareTo(money) < 0) {
            return Reply.fail("油卡余额不足");
        }
        from.addProperty("balance", OilApi.yuan(balance.subtract(money)));
        to.addProperty("balance", OilApi.yuan(new BigDecimal(str(to, "balance")).add(money)));
        code.addProperty("received", true);
        s.list("consumptions").add(transferRecord(account(from, 0), "-", money, "转油转出", "转出至" + str(receiver, "name"), str(receiver, "phone")));
        s.list("consumptions").add(transferRecord(account(to, 0), "+", money, "转油转入", "转入自" + str(r.user(), "name"), str(r.user(), "phone")));
        return Reply.ok();
    }

    private static JsonObject transferRecord(String acctBalanceId, String symbol, BigDecimal money, String name, String desc, String mobile) {
        JsonObject c = new JsonObject();
        c.addProperty("acctBalanceId", acctBalanceId);
        c.addProperty("operateDate", new SimpleDateFormat(TIME).format(new Date()));
        c.addProperty("symbol", symbol);
        c.addProperty("amount", OilApi.yuan(money));
        c.addProperty("operateType", "4");
        c.addProperty("operateTypeName", name);
        c.addProperty("desc", desc);
        c.addProperty("mobile", mobile);
        return c;
    }

    /** The new (or old) records of an account, as the list beans read them. */
    private static List<JsonObject> records(StandInServer s, String acctBalanceId, boolean old) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("consumptions")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("old") == old && acctBalanceId != null && acctBalanceId.equals(str(c, "acctBalanceId"))) {
                JsonObject record = c.deepCopy();
                if (record.has("order")) {
                    record.add("gasOrderDetailsDetailRes", record.remove("order"));
                }
                out.add(record);
            }
        }
        if (!old) {
            for (JsonElement e : s.list("oilOrders")) {
                JsonObject o = e.getAsJsonObject();
                if ("1".equals(str(o, "paid")) && acctBalanceId != null && acctBalanceId.equals(str(o, "acctBalanceId"))) {
                    JsonObject c = new JsonObject();
                    c.addProperty("operateDate", str(o, "payTime"));
                    c.addProperty("symbol", "-");
                    c.addProperty("amount", OilApi.yuan(new BigDecimal(str(o, "realMoney")).movePointLeft(2)));
                    c.addProperty("operateType", "1");
                    c.addProperty("operateTypeName", "加油消费");
                    c.add("gasOrderDetailsDetailRes", fuelOrder(o));
                    out.add(c);
                }
            }
        }
        return out;
    }

    /** An OilApi order as a record's order: prices per litre from its money and volume. */
    private static JsonObject fuelOrder(JsonObject o) {
        JsonObject order = new JsonObject();
        BigDecimal volume = new BigDecimal(str(o, "gasVolume"));
        BigDecimal real = new BigDecimal(str(o, "realMoney"));
        String discount = str(o, "discountMoney");
        BigDecimal gun = new BigDecimal(str(o, "money")).add(new BigDecimal(discount == null ? "0" : discount));
        for (String k : new String[]{"id", "gasTypeName", "gasVolume", "gasStationName", "orderNo", "payTime", "realMoney"}) {
            order.add(k, o.get(k));
        }
        order.addProperty("state", "1");
        order.addProperty("cardNum", str(o, "payCardNo"));
        if (volume.signum() > 0) {
            order.addProperty("gasMoneyGun", gun.divide(volume, 0, RoundingMode.HALF_UP).intValue());
            order.addProperty("gasMoneySale", real.divide(volume, 0, RoundingMode.HALF_UP).intValue());
        }
        return order;
    }

    /** The ConsumptionDetailsResponseDto data of an order (money in cents; absent numbers are 0). */
    private static JsonObject detail(StandInServer s, JsonObject order, String acctBalanceId, boolean old) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "gasTypeName", "gasVolume", "orderNo", "cardNum", "state", "payTime"}) {
            if (order.has(k)) {
                d.add(k, order.get(k));
            }
        }
        for (String k : new String[]{"gasMoneyGun", "gasMoneySale", "realMoney", "totalMoney"}) {
            d.addProperty(k, order.has(k) ? order.get(k).getAsInt() : 0);
        }
        if (!order.has("totalMoney")) {
            d.addProperty("totalMoney", d.get("realMoney").getAsInt());
        }
        if (old) {
            d.addProperty("payTime", str(order, "createTime"));
            d.addProperty("state", "1");
        }
        if (!d.has("cardNum")) {
            JsonObject card = null;
            for (JsonElement e : s.list("oilCards")) {
                if (account(e.getAsJsonObject(), 0).equals(acctBalanceId)) {
                    card = e.getAsJsonObject();
                }
            }
            d.addProperty("cardNum", card == null ? "" : str(card.getAsJsonArray("list").get(0).getAsJsonObject(), "cardCode"));
        }
        return d;
    }

    /** The page of the request (currentPage from 1, pageSize). */
    private static JsonArray page(List<JsonObject> records, Request r) {
        int page = Math.max(1, Integer.parseInt(r.form("currentPage") == null ? "1" : r.form("currentPage")));
        int size = Math.max(1, Integer.parseInt(r.form("pageSize") == null ? "20" : r.form("pageSize")));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(records.size(), page * size); i++) {
            out.add(records.get(i));
        }
        return out;
    }

    /** dateType 1 today, 2 the last 7 days, 3 the last 30 days, 0 or none all. */
    private static boolean within(String time, String dateType) {
        if (dateType == null || "0".equals(dateType)) {
            return true;
        }
        if (time == null) {
            return false;
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        if ("1".equals(dateType)) {
            return time.startsWith(day.format(new Date()));
        }
        try {
            long days = "2".equals(dateType) ? 7 : 30;
            return day.parse(time.substring(0, 10)).getTime() > System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days);
        } catch (ParseException | IndexOutOfBoundsException e) {
            return false;
        }
    }

    private static boolean mine(StandInServer s, JsonObject user, String acctBalanceId) {
        return OilApi.cardOf(s, StandInServer.str(user, "id"), acctBalanceId) != null;
    }

    /** The acctBalanceId of a card's account i (0 its own, 1 the pay-back one), or "". */
    private static String account(JsonObject card, int i) {
        JsonArray list = card.getAsJsonArray("list");
        return list == null || list.size() <= i ? "" : String.valueOf(str(list.get(i).getAsJsonObject(), "acctBalanceId"));
    }

    private static String str(JsonObject o, String name) {
        return StandInServer.str(o, name);
    }
}
