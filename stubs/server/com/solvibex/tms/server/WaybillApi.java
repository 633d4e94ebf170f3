/*
 * Stand-in for the app's backend (the services in com.module.common.net), which can't be had: a
 * small HTTP server on 127.0.0.1 under /tms/, its state in memory loaded from seed.json, every reply
 * computed from that state and the request.
 */
package com.solvibex.tms.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in server paths of the waybill tab (WaybillService): the driver's waybills by list (in
 * progress, finished, cancelled) with search and filters, the data filled in on departure and
 * arrival, reports and their types, appeals, receipts, copilots and venting. A waybill in the state
 * ("waybills") has the fields of HomePageOrderResponseDto.ResponseBodyDto plus: driverId, state
 * (RECEIVED, FINISHED or PAUSED: the list it is in), report (the data filled in), receipt, copilot*,
 * unloadingReason/unloadingRemark (venting), late (minutes late, turned into the deduction note of a
 * receipt). Reports, appeals and receipts are kept under "waybillReports" and "waybillAppeals";
 * report and venting types, receipt rules and postal routes are seed data ("waybillReportTypes",
 * "waybillVentTypes", "waybillReceiptRules", "waybillPostalRoutes"). The status step
 * (api/orderTransfer/transfer) and the cancel (driverPauseOrder) are the same for the home task
 * list, which shows these waybills too: one shape, one handler each, here.
 */
final class WaybillApi {

    private static final int PAGE_SIZE = 10;

    private WaybillApi() {
    }

    static void register(StandInServer s) {
        s.on("api/orderTransfer/queryReceivedOrderList", r -> list(s, r, "RECEIVED"));
        s.on("api/orderTransfer/queryFinishedOrderList", r -> list(s, r, "FINISHED"));
        s.on("api/orderTransfer/queryPauseOrderList", r -> list(s, r, "PAUSED"));

        s.on("api/orderTransfer/transfer", r -> transfer(s, r));
        s.on("api/orderTransfer/driverPauseOrder", r -> {
            JsonObject w = own(s, r, r.form("orderId"));
            if (w == null || !"RECEIVED".equals(str(w, "state"))) {
                return Reply.fail("运单不存在或已结束");
            }
            if (step(str(w, "next")) > step("DEPART")) {
                return Reply.fail("运单已发车，不能取消");
            }
            w.addProperty("state", "PAUSED");
            return Reply.ok();
        });

        s.on("api/orderReport/queryOrderTransferReport", r -> {
            JsonObject w = own(s, r, r.form("param"));
            if (w == null) {
                return Reply.fail("运单不存在");
            }
            JsonObject o = Reply.ok();
            JsonObject report = w.has("report") ? w.getAsJsonObject("report") : new JsonObject();
            for (String k : report.keySet()) {
                JsonElement v = report.get(k);
                o.add(k, v.isJsonArray() ? pictures(s, v.getAsJsonArray()) : v);
            }
            o.addProperty("transportOrderId", str(w, "transportOrderId"));
            o.addProperty("driverisSign", str(w, "driverisSign"));
            o.addProperty("reachesDriverChargingMethod", str(w, "reachesDriverChargingMethod"));
            return o;
        });
        s.on("order/querySendOrderByThirdOrderNo", r -> postal(s, "thirdOrderNo", r.form("thirdOrderNo"), true));
        s.on("order/queryCustomerPostalName", r -> postal(s, "postalRouteName", r.form("param"), false));

        s.on("api/orderReport/queryReportType", r -> {
            JsonObject types = null;
            for (JsonElement e : s.list("waybillReportTypes")) {
                String agentId = str(e.getAsJsonObject(), "agentId");
                if (agentId == null && types == null || agentId != null && agentId.equals(r.form("agentId"))) {
                    types = e.getAsJsonObject();
                }
            }
            JsonObject o = Reply.ok();
            o.add("info", types == null ? null : types.get("info"));
            o.add("list", types == null ? new JsonArray() : types.get("list"));
            return o;
        });
        s.on("api/orderReport/insert", r -> {
            JsonObject w = own(s, r, r.form("transportOrderId"));
            if (w == null) {
                return Reply.fail("运单不存在");
            }
            if (empty(r.form("remark"))) {
                return Reply.fail("请输入报备详情");
            }
            JsonObject report = new JsonObject();
            report.addProperty("id", s.newId());
            report.addProperty("transportOrderId", str(w, "transportOrderId"));
            report.addProperty("logType", r.form("logType"));
            report.addProperty("logName", reportTypeName(s, r.form("logType")));
            report.addProperty("content", r.form("remark"));
            report.addProperty("time", r.form("time"));
            report.add("fileIds", ids(r.body().get("fileIds")));
            JsonObject track = object(r.body(), "positionTrack");
            report.addProperty("address", track == null ? null : str(track, "address"));
            s.list("waybillReports").add(report);
            return Reply.ok();
        });
        s.on("api/orderReport/queryOrderLogListByOrderId", r -> {
            JsonObject w = own(s, r, r.form("param"));
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("waybillReports")) {
                JsonObject report = e.getAsJsonObject();
                if (w != null && str(w, "transportOrderId").equals(str(report, "transportOrderId"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("logName", str(report, "logName"));
                    o.addProperty("content", str(report, "content"));
                    o.add("pics", pictures(s, report.getAsJsonArray("fileIds")));
                    list.add(o);
                }
            }
            return Reply.with("list", list);
        });

        s.on("order/transportAppreal/insertAppreal", r -> {
            JsonObject w = own(s, r, r.form("transportOrderId"));
            if (w == null) {
                return Reply.fail("运单不存在");
            }
            if (empty(r.form("apprealType"))) {
                return Reply.fail("请选择申诉类型");
            }
            JsonObject appeal = new JsonObject();
            appeal.addProperty("transportApprealId", s.newId());
            for (String k : new String[]{"transportOrderId", "apprealDate", "apprealAddress", "apprealType", "apprealDetail"}) {
                appeal.addProperty(k, r.form(k));
            }
            appeal.addProperty("auditFlag", "APPROVING");
            appeal.addProperty("updateTime", r.form("apprealDate"));
            appeal.add("fileIdList", ids(r.body().get("fileIdList")));
            s.list("waybillAppeals").add(appeal);
            w.addProperty("apprealFlag", "APPROVING");
            return Reply.ok();
        });
        s.on("order/transportAppreal/getDetailForDriver", r -> {
            JsonObject w = own(s, r, r.form("transportOrderId"));
            JsonArray data = new JsonArray();
            for (JsonElement e : s.list("waybillAppeals")) {
                JsonObject appeal = e.getAsJsonObject();
                if (w != null && str(w, "transportOrderId").equals(str(appeal, "transportOrderId"))) {
                    JsonObject o = appeal.deepCopy();
                    JsonArray files = new JsonArray();
                    for (JsonElement p : pictures(s, appeal.getAsJsonArray("fileIdList"))) {
                        JsonObject f = new JsonObject();
                        f.add("fileResourceIdUrl", p.getAsJsonObject().get("url"));
                        files.add(f);
                    }
                    o.add("fileEntityList", files);
                    data.add(o);
                }
            }
            return Reply.ok(data);
        });

        s.on("receipt/getReceiptByAgentCustId", r -> {
            JsonObject w = own(s, r, r.form("transportOrderId"));
            JsonObject rule = null;
            for (JsonElement e : s.list("waybillReceiptRules")) {
                if (w != null && str(w, "agentCustId") != null && str(w, "agentCustId").equals(str(e.getAsJsonObject(), "agentCustId"))) {
                    rule = e.getAsJsonObject();
                }
            }
            return Reply.with("agentCustEntitys", rule);
        });
        s.on("receipt/getReceiptByOrderId", r -> {
            JsonObject w = own(s, r, r.form("transportOrderId"));
            JsonObject receipt = w == null || !w.has("receipt") ? null : w.getAsJsonObject("receipt").deepCopy();
            if (receipt != null) {
                JsonArray urls = new JsonArray();
                for (JsonElement p : pictures(s, ids(receipt.get("receiptPic")))) {
                    urls.add(p.getAsJsonObject().get("url"));
                }
                receipt.add("picUrl", urls);
            }
            return Reply.with("result", receipt);
        });
        s.on("receipt/createReceipt", r -> {
            JsonObject w = own(s, r, r.form("transportOrderId"));
            if (w == null) {
                return Reply.fail("运单不存在");
            }
            if (!"UPLOAD_RECEIPT".equals(str(w, "next"))) {
                return Reply.fail("运单尚未卸车");
            }
            if (empty(r.form("receiptPic"))) {
                return Reply.fail("请上传回单照片");
            }
            JsonObject receipt = new JsonObject();
            receipt.addProperty("expressCompany", r.form("expressCompany"));
            receipt.addProperty("courierNumber", r.form("courierNumber"));
            receipt.addProperty("receiptPic", r.form("receiptPic"));
            w.add("receipt", receipt);
            w.addProperty("circulationState", "UPLOAD_RECEIPT");
            w.add("next", null);
            w.addProperty("state", "FINISHED");
            int late = w.has("late") ? w.get("late").getAsInt() : 0;
            return Reply.with("deductionMap", late > 0 ? deduction(late) : null);
        });

        s.on("driver/cpuserdriverreal/findDriverForLike", r -> {
            String val = r.form("val");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("drivers")) {
                JsonObject d = e.getAsJsonObject();
                if (!empty(val) && d != r.user() && (contains(d, "name", val) || contains(d, "phone", val))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("driverId", str(d, "id"));
                    o.addProperty("fullName", str(d, "name"));
                    o.addProperty("phone", str(d, "phone"));
                    list.add(o);
                }
            }
            return Reply.with("list", list);
        });
        s.on("order/savecopilotDriver", r -> {
            JsonObject w = own(s, r, r.form("transportOrderId"));
            String copilotId = r.form("copilotDriverId");
            JsonObject copilot = null;
            for (JsonElement e : s.list("drivers")) {
                if (copilotId != null && copilotId.equals(str(e.getAsJsonObject(), "id"))) {
                    copilot = e.getAsJsonObject();
                }
            }
            if (w == null || !"RECEIVED".equals(str(w, "state"))) {
                return Reply.fail("运单不存在或已结束");
            }
            if (copilot == null || copilot == r.user()) {
                return Reply.fail("请选择其他司机作为副驾");
            }
            w.addProperty("copilotDriverId", copilotId);
            w.addProperty("copilotDriverName", str(copilot, "name"));
            w.addProperty("copilotDriverMobile", str(copilot, "phone"));
            return Reply.ok();
        });

        s.on("order/sysParameterConfigItemInst/querList", r -> {
            JsonArray page = new JsonArray();
            for (JsonElement e : s.list("waybillVentTypes")) {
                JsonObject t = e.getAsJsonObject();
                String agentId = str(t, "relObjId");
                if (str(t, "configItemGroup").equals(r.form("configItemGroupName"))
                        && (agentId == null || agentId.equals(r.form("relObjId")))) {
                    page.add(t);
                }
            }
            return Reply.with("page", page);
        });
        s.on("order/orderEmptyByOrderId", r -> {
            JsonObject w = own(s, r, r.form("transportOrderId"));
            if (w == null || !"RECEIVED".equals(str(w, "state"))) {
                return Reply.fail("运单不存在或已结束");
            }
            if (empty(r.form("unloadingReason"))) {
                return Reply.fail("请选择放空类型");
            }
            w.addProperty("unloadingReason", r.form("unloadingReason"));
            w.addProperty("unloadingRemark", r.form("unloadingRemark"));
            return Reply.ok();
        });
    }

    /**
     * Moves a waybill in progress to its next step (the request names the step it saw, curSts).
     * The steps: ACCEPT, ARRIVE_LOADING, DOCK, LOAD, DEPART, then ARRIVE_STOPOVER and
     * DEPART_STOPOVER for each stop between the first and the last place of infos, then
     * ARRIVE_DESTINATION, UNLOAD, UPLOAD_RECEIPT (done by receipt/createReceipt). A driver without a
     * signed contract is refused with isSigned "N" (and signatureAudit when the signing is under
     * review). Data filled in on the way (report) is kept on the waybill. Arriving late (late,
     * minutes) gives returnCode "E" and the deduction note.
     */
    private static Object transfer(StandInServer s, Request r) {
        JsonObject w = own(s, r, r.form("orderId"));
        if (w == null || !"RECEIVED".equals(str(w, "state"))) {
            return Reply.fail("运单不存在或已结束");
        }
        if (!String.valueOf(str(w, "circulationState")).equals(String.valueOf(r.form("curSts")))) {
            return Reply.fail("运单状态已变化，请刷新");
        }
        JsonObject refuse = unsigned(r);
        if (refuse != null) {
            return refuse;
        }
        String done = str(w, "next");
        if (step(done) < step("ACCEPT") || step(done) >= step("UPLOAD_RECEIPT")) {
            return Reply.fail("请按运单步骤操作");
        }
        int stops = w.getAsJsonArray("infos") == null ? 0 : Math.max(0, w.getAsJsonArray("infos").size() - 2);
        int passed = w.has("stopsPassed") ? w.get("stopsPassed").getAsInt() : 0;
        String next;
        if ("DEPART".equals(done) || "DEPART_STOPOVER".equals(done)) {
            next = passed < stops ? "ARRIVE_STOPOVER" : "ARRIVE_DESTINATION";
        } else if ("ARRIVE_STOPOVER".equals(done)) {
            w.addProperty("stopsPassed", passed + 1);
            next = "DEPART_STOPOVER";
        } else {
            next = STEPS[step(done) + 1];
        }
        w.addProperty("circulationState", done);
        String seq = str(w, "circulationStateSequenceCode");
        w.addProperty("circulationStateSequenceCode", String.valueOf((seq == null ? 0 : Integer.parseInt(seq)) + 1));
        w.addProperty("next", next);
        if ("ARRIVE_LOADING".equals(done)) {
            w.addProperty("isArrival", "Y");
        }
        JsonObject track = object(r.body(), "positionTrack");
        if (track != null) {
            w.add("lastPosition", track);
        }
        JsonObject report = object(r.body(), "report");
        if (report != null) {
            JsonObject kept = w.has("report") ? w.getAsJsonObject("report") : new JsonObject();
            for (String k : report.keySet()) {
                if (!report.get(k).isJsonNull()) {
                    kept.add(k, report.get(k));
                }
            }
            w.add("report", kept);
        }
        JsonObject o = Reply.ok();
        int late = w.has("late") ? w.get("late").getAsInt() : 0;
        if ("ARRIVE_DESTINATION".equals(done) && late > 0) {
            o.addProperty("returnCode", "E");
            o.add("deductionMap", deduction(late));
        }
        return o;
    }

    /** The refusal of a driver without a signed contract (isSigned "N"), or null (also for a fixed task's start). */
    static JsonObject unsigned(Request r) {
        JsonObject driver = r.user();
        if (driver.has("contractSigned") && driver.get("contractSigned").getAsBoolean()) {
            return null;
        }
        JsonObject o = Reply.fail("运单未签约");
        o.addProperty("isSigned", "N");
        o.add("signatureAudit", driver.get("signatureAudit"));
        return o;
    }

    /** The steps in order, as the app's waybillStatus array names them. */
    private static final String[] STEPS = {"CREATED", "ACCEPT", "ARRIVE_LOADING", "DOCK", "LOAD", "DEPART",
            "ARRIVE_STOPOVER", "DEPART_STOPOVER", "ARRIVE_DESTINATION", "UNLOAD", "UPLOAD_RECEIPT"};

    private static int step(String code) {
        for (int i = 0; i < STEPS.length; i++) {
            if (STEPS[i].equals(code)) {
                return i;
            }
        }
        return -1;
    }

    private static JsonObject deduction(int late) {
        JsonObject d = new JsonObject();
        d.addProperty("waybillLateHour", String.valueOf(late / 60));
        d.addProperty("waybillLateMinute", String.valueOf(late % 60));
        return d;
    }

    /**
     * One page (10) of the driver's waybills in a list, newest first, narrowed by the owner name
     * (createName), an oil card number, the order dates (startDate..endDate, days) and a text that
     * searches receiver, addresses and the goods (queryParam).
     */
    private static Object list(StandInServer s, Request r, String state) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.list("waybills")) {
            JsonObject w = e.getAsJsonObject();
            if (!str(r.user(), "id").equals(str(w, "driverId")) || !state.equals(str(w, "state"))) {
                continue;
            }
            String day = str(w, "createDate") == null ? "" : str(w, "createDate").substring(0, 10);
            if (!empty(r.form("createName")) && !contains(w, "agentCustName", r.form("createName"))
                    || !empty(r.form("oilCard")) && !hasCard(w, r.form("oilCard"))
                    || !empty(r.form("startDate")) && day.compareTo(r.form("startDate")) < 0
                    || !empty(r.form("endDate")) && day.compareTo(r.form("endDate")) > 0
                    || !empty(r.form("queryParam")) && !matches(w, r.form("queryParam"))) {
                continue;
            }
            found.add(w);
        }
        found.sort((a, b) -> String.valueOf(str(b, "createDate")).compareTo(String.valueOf(str(a, "createDate"))));
        int page = empty(r.form("currentPage")) ? 1 : Integer.parseInt(r.form("currentPage"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            list.add(found.get(i));
        }
        JsonObject o = Reply.with("list", list);
        o.addProperty("count", String.valueOf(found.size()));
        return o;
    }

    private static boolean matches(JsonObject w, String text) {
        if (contains(w, "deliverAddress", text) || contains(w, "goodsName", text) || contains(w, "receiverName", text)) {
            return true;
        }
        JsonArray infos = w.getAsJsonArray("infos");
        for (int i = 0; infos != null && i < infos.size(); i++) {
            if (contains(infos.get(i).getAsJsonObject(), "positionAddress", text)
                    || contains(infos.get(i).getAsJsonObject(), "cityName", text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasCard(JsonObject w, String card) {
        JsonArray cards = w.getAsJsonArray("oilCardList");
        for (int i = 0; cards != null && i < cards.size(); i++) {
            if (contains(cards.get(i).getAsJsonObject(), "cardCode", card)) {
                return true;
            }
        }
        return false;
    }

    /** The logged-in driver's waybill with this id, or null. */
    static JsonObject own(StandInServer s, Request r, String transportOrderId) {
        for (JsonElement e : s.list("waybills")) {
            JsonObject w = e.getAsJsonObject();
            if (transportOrderId != null && transportOrderId.equals(str(w, "transportOrderId"))
                    && str(r.user(), "id").equals(str(w, "driverId"))) {
                return w;
            }
        }
        return null;
    }

    private static Object postal(StandInServer s, String field, String text, boolean exact) {
        JsonArray data = new JsonArray();
        for (JsonElement e : s.list("waybillPostalRoutes")) {
            JsonObject p = e.getAsJsonObject();
            if (!empty(text) && (exact ? text.equals(str(p, field)) : contains(p, field, text))) {
                data.add(p);
            }
        }
        return Reply.ok(data);
    }

    private static String reportTypeName(StandInServer s, String code) {
        for (JsonElement e : s.list("waybillReportTypes")) {
            for (JsonElement t : e.getAsJsonObject().getAsJsonArray("list")) {
                if (code != null && code.equals(str(t.getAsJsonObject(), "dictDetailCode"))) {
                    return str(t.getAsJsonObject(), "dictDetailName");
                }
            }
        }
        return code;
    }

    /** Ids sent as a list or as one comma-joined text. */
    static JsonArray ids(JsonElement e) {
        JsonArray out = new JsonArray();
        if (e == null || e.isJsonNull()) {
            return out;
        }
        for (JsonElement v : e.isJsonArray() ? e.getAsJsonArray() : new JsonArray()) {
            out.add(v.getAsString());
        }
        if (e.isJsonPrimitive()) {
            for (String id : e.getAsString().split(",")) {
                if (!id.isEmpty()) {
                    out.add(id);
                }
            }
        }
        return out;
    }

    /** Kept files as {fileResourceId, url}; ids of files the server doesn't hold are left out. */
    static JsonArray pictures(StandInServer s, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (int i = 0; ids != null && i < ids.size(); i++) {
            String id = ids.get(i).getAsString();
            if (s.file(id) != null) {
                JsonObject p = new JsonObject();
                p.addProperty("fileResourceId", id);
                p.addProperty("url", s.baseUrl() + "files/" + id);
                out.add(p);
            }
        }
        return out;
    }

    /** A field holding an object, or null (also when it is sent as null). */
    private static JsonObject object(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static boolean contains(JsonObject o, String field, String text) {
        String v = str(o, field);
        return v != null && v.contains(text);
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    private static String str(JsonObject o, String name) {
        return StandInServer.str(o, name);
    }
}
