/*
 * Stand-in for the app's backend (the services in com.module.common.net), which can't be had: a
 * small HTTP server on 127.0.0.1 under /tms/, its state in memory loaded from seed.json, every reply
 * computed from that state and the request.
 */
package com.solvibex.tms.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/**
 * Stand-in server paths: profile, certification, vehicles, contract, evaluations.
 * State: drivers' "certification" (DriverInfo fields), "account" (bank account), "signatureAudit";
 * "vehicles" (cars, each with the drivers it is bound to under "drivers"); "evaluations" (one per
 * finished order of a driver: the shipper's evaluation received and the driver's published one);
 * "evaluationItems" (the tags offered per score).
 */
final class MineApi {

    private static final String[] OCR_PATHS = {"oss-ocr/idcard", "oss-ocr/drivingLicense-ocr",
            "oss-ocr/bankCard-ocr", "oss-ocr/vehicleLicense-ocr", "oss-ocr/vehicleLicense-back-ocr"};
    /** DriverInfo fields a driver's submission keeps (besides name and ID card number). */
    private static final String[] CERTIFICATION = {"idCardFrontPic", "idCardFrontUrl", "idCardBackPic",
            "idCardBackUrl", "driverLicenceFirstPic", "driverLicenceFirstPicUrl", "driverLicenceSecondPic",
            "driverLicenceSecondPicUrl", "driverLicenseNumber", "allowDrive", "issuingOrganizations",
            "driverLicenseStartTime", "driverLicenseEndTime", "qualificationFront", "qualificationFrontUrl",
            "qualificationNumber"};
    /** Bank account field and the DriverInfo field it is saved from. */
    private static final String[][] ACCOUNT = {{"bankCardPic", "bankCardPic"}, {"bankCardPicUrl", "bankCardUrl"},
            {"cardNo", "bankCardNumber"}, {"depositBank", "bankName"}, {"branchBank", "bankBranchName"},
            {"cardOwerName", "payeeName"}, {"idCardNo", "payeeCard"}, {"cardMobile", "payeeMobile"}};
    /** VehicleInfo fields that belong to a driver's binding, not to the car. */
    private static final String[] BINDING = {"driverId", "driverCarId", "isDefault", "agentName", "type",
            "agentCarId", "drivers"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private MineApi() {
    }

    static void register(StandInServer s) {
        // contract: 0 signed, 1 rejected, 2 under review, 3 not signed
        s.on("driver/cpuserdriverreal/queryDriverSignature", r -> {
            JsonObject sig = new JsonObject();
            sig.addProperty("signatureAudit", signatureAudit(r.user()));
            sig.addProperty("url", StandInServer.str(r.user(), "signatureImgUrl"));
            return Reply.with("signatureData", sig);
        });
        s.on("driver/cpuserdriverreal/driverSignature", r -> {
            if (!own(r, r.form("driverId"))) {
                return Reply.fail("司机信息不符");
            }
            if (empty(r.form("signatureImgUrl"))) {
                return Reply.fail("请上传签名");
            }
            r.user().addProperty("signatureImgUrl", r.form("signatureImgUrl"));
            r.user().addProperty("signatureAudit", 0);
            r.user().addProperty("contractSigned", true);
            return Reply.ok();
        });

        // driver certification and bank account
        s.on("driver/cpuserdriverreal/findDriverInfo", r -> {
            JsonObject d = r.user();
            if (!StandInServer.str(d, "phone").equals(r.form("phone"))) {
                return Reply.fail("司机信息不符");
            }
            JsonObject info = withUrls(s, d.has("certification") ? d.getAsJsonObject("certification").deepCopy() : new JsonObject());
            info.addProperty("driverId", StandInServer.str(d, "id"));
            info.addProperty("phone", StandInServer.str(d, "phone"));
            info.addProperty("photoUrl", StandInServer.str(d, "photo"));
            info.addProperty("fullName", StandInServer.str(d, "name"));
            info.addProperty("idCardNo", StandInServer.str(d, "idCardNo"));
            for (String k : new String[]{"auditStatus", "auditSuggest", "checkContent"}) {
                if (d.has(k)) {
                    info.add(k, d.get(k));
                }
            }
            return Reply.with("DriverInfo", info);
        });
        s.on("driver/cpuserdriverreal/app/appSaveDriver", r -> {
            JsonObject b = r.body();
            if (!own(r, r.form("driverId"))) {
                return Reply.fail("司机信息不符");
            }
            if (empty(r.form("fullName")) || empty(r.form("idCardNo")) || empty(r.form("idCardFrontPic"))) {
                return Reply.fail("请完善身份证信息");
            }
            JsonObject cert = new JsonObject();
            for (String k : CERTIFICATION) {
                if (b.has(k)) {
                    cert.add(k, b.get(k));
                }
            }
            JsonObject account = new JsonObject();
            account.addProperty("accountId", "AC" + StandInServer.str(r.user(), "id"));
            for (String[] k : ACCOUNT) {
                if (b.has(k[1])) {
                    account.add(k[0], b.get(k[1]));
                }
            }
            JsonObject d = r.user();
            d.addProperty("name", r.form("fullName"));
            d.addProperty("idCardNo", r.form("idCardNo"));
            d.add("certification", cert);
            d.add("account", account);
            d.addProperty("auditStatus", 2);
            d.remove("auditSuggest");
            d.remove("checkContent");
            return Reply.ok();
        });
        s.on("ucenter/account/getOwnAccount", r -> Reply.ok(r.user().has("account")
                ? withUrls(s, r.user().getAsJsonObject("account").deepCopy()) : null));

        // documents of the seed, kept before this run: a plain picture each
        byte[] seedPicture = plainPicture();
        for (String key : new String[]{"drivers", "vehicles"}) {
            for (String link : links(s.list(key), new java.util.TreeSet<>())) {
                s.open(link, r -> seedPicture);
            }
        }

        // OCR: the fields of the QR code in the picture, and the picture kept like a posted file
        for (String path : OCR_PATHS) {
            s.on(path, r -> {
                byte[] picture = r.part("file");
                String text = QrCode.read(picture);
                JsonElement fields = null;
                try {
                    fields = text == null ? null : JsonParser.parseString(text);
                } catch (RuntimeException e) {
                    fields = null;
                }
                if (fields == null || !fields.isJsonObject()) {
                    return Reply.fail("识别失败");
                }
                JsonObject data = fields.getAsJsonObject();
                s.keep(picture).entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
                return Reply.ok(data);
            });
        }

        // vehicles
        s.on("driver/drivercar/driverCarAllAgentList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement c : s.list("vehicles")) {
                JsonObject binding = binding(c.getAsJsonObject(), r.form("userId"));
                if (binding != null) {
                    list.add(view(s, c.getAsJsonObject(), binding));
                }
            }
            return Reply.with("list", list);
        });
        s.on("driver/drivercar/setDriverDefaultCar", r -> {
            if (!own(r, r.form("driverId"))) {
                return Reply.fail("司机信息不符");
            }
            JsonObject car = car(s, "carId", r.form("carId"));
            if (car == null || binding(car, r.form("driverId")) == null) {
                return Reply.fail("车辆不存在");
            }
            for (JsonElement c : s.list("vehicles")) {
                JsonObject b = binding(c.getAsJsonObject(), r.form("driverId"));
                if (b != null) {
                    b.addProperty("isDefault", c == car ? "0" : "1");
                }
            }
            showOnProfile(r.user(), car);
            return Reply.ok();
        });
        s.on("driver/cpuserdriverreal/searchCarInfo", r -> {
            JsonObject car = car(s, "carNumber", r.form("carNumber"));
            return car == null ? Reply.ok() : Reply.with("carInfo", view(s, car, binding(car, StandInServer.str(r.user(), "id"))));
        });
        s.on("driver/cpuserdriverreal/app/appSaveCpCarAgentCar", r -> {
            JsonObject b = r.body();
            String number = r.form("carNumber");
            if (empty(number)) {
                return Reply.fail("请输入车牌号");
            }
            JsonObject car = car(s, "carNumber", number);
            if (car == null) {
                car = new JsonObject();
                car.addProperty("carId", "C" + s.newId());
                car.add("drivers", new JsonArray());
                s.list("vehicles").add(car);
            }
            for (Map.Entry<String, JsonElement> e : b.entrySet()) {
                if (!e.getValue().isJsonNull() && !has(BINDING, e.getKey()) && !e.getKey().equals("carId") && !e.getKey().startsWith("audit")
                        && !e.getKey().equals("checkContent")) {
                    car.add(e.getKey(), e.getValue());
                }
            }
            for (String k : new String[]{"carRegistrationDate", "issueDate", "validityDate"}) {
                car.addProperty(k, dateTime(StandInServer.str(car, k)));
            }
            car.addProperty("auditStatus", 2);
            car.remove("auditSuggest");
            car.remove("checkContent");
            String driverId = StandInServer.str(r.user(), "id");
            if (binding(car, driverId) == null) {
                boolean first = true;
                for (JsonElement c : s.list("vehicles")) {
                    first &= binding(c.getAsJsonObject(), driverId) == null;
                }
                JsonObject binding = new JsonObject();
                binding.addProperty("driverId", driverId);
                binding.addProperty("driverCarId", "DC" + s.newId());
                binding.addProperty("agentId", StandInServer.str(r.user(), "agentId"));
                binding.addProperty("isDefault", first ? "0" : "1");
                car.getAsJsonArray("drivers").add(binding);
            }
            if ("0".equals(StandInServer.str(binding(car, driverId), "isDefault"))) {
                showOnProfile(r.user(), car);
            }
            return Reply.ok();
        });
        s.on("driver/drivercar/bingDriverCar", r -> {
            if (!"1".equals(r.form("sts"))) {
                return Reply.fail("不支持的操作");
            }
            String driverId = StandInServer.str(r.user(), "id");
            for (JsonElement c : s.list("vehicles")) {
                JsonObject b = binding(c.getAsJsonObject(), driverId);
                if (b != null && b.get("driverCarId").getAsString().equals(r.form("driverCarId"))) {
                    c.getAsJsonObject().getAsJsonArray("drivers").remove(b);
                    if ("0".equals(StandInServer.str(b, "isDefault"))) {
                        showOnProfile(r.user(), null);
                    }
                    return Reply.ok();
                }
            }
            return Reply.fail("车辆不存在");
        });

        // evaluations: type "wait" lists orders the driver has not evaluated yet, no type the ones
        // with an evaluation either way; score filters by the score received
        s.on("drivertruck/serviceEvaluation/list", r -> {
            int page = Math.max(1, toInt(r.form("currentPage"), 1));
            int size = Math.max(1, toInt(r.form("pageSize"), 20));
            boolean waiting = "wait".equals(r.form("type"));
            JsonArray all = new JsonArray();
            for (JsonObject e : evaluations(s, r.user())) {
                boolean published = e.has("publishScore") && !e.get("publishScore").isJsonNull();
                boolean received = e.has("score") && !e.get("score").isJsonNull();
                if (waiting ? published : !(published || received)) {
                    continue;
                }
                if (r.form("score") != null && !(received && r.form("score").equals(e.get("score").getAsString()))) {
                    continue;
                }
                all.add(e);
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                list.add(all.get(i));
            }
            JsonObject pageInfo = new JsonObject();
            pageInfo.addProperty("total", all.size());
            pageInfo.add("list", list);
            return Reply.with("pageInfo", pageInfo);
        });
        s.on("drivertruck/serviceEvaluation/userInfo", r -> {
            int[] counts = new int[11];
            int total = 0;
            for (JsonObject e : evaluations(s, r.user())) {
                if (e.has("score") && !e.get("score").isJsonNull()) {
                    counts[e.get("score").getAsInt()]++;
                    total++;
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("fullName", StandInServer.str(r.user(), "name"));
            info.addProperty("photoUrl", StandInServer.str(r.user(), "photo"));
            info.addProperty("total", total);
            info.addProperty("highEvaluateTotal", counts[8]);
            info.addProperty("midEvaluateTotal", counts[5]);
            info.addProperty("negativeEvaluateTotal", counts[2]);
            info.addProperty("highEvaluateRate", total == 0 ? 0 : (double) counts[8] / total);
            return Reply.with("userInfo", info);
        });
        s.on("drivertruck/serviceEvaluation/getSubItemList", r -> {
            JsonObject items = s.state().getAsJsonObject("evaluationItems");
            String score = r.form("score");
            return Reply.with("list", score != null && items.has(score) ? items.get(score) : new JsonArray());
        });
        s.on("drivertruck/serviceEvaluation/getWaitUserInfo", r -> {
            JsonObject e = evaluation(s, r.user(), r.form("transportOrderId"));
            if (e == null) {
                return Reply.fail("运单不存在");
            }
            JsonObject shipper = new JsonObject();
            shipper.addProperty("fullName", StandInServer.str(e, "appraiserName"));
            shipper.addProperty("phone", StandInServer.str(e, "appraiserPhone"));
            shipper.addProperty("photoUrl", StandInServer.str(e, "appraiserPhotoUrl"));
            return Reply.ok(shipper);
        });
        s.on("drivertruck/serviceEvaluation/save", r -> {
            JsonObject e = evaluation(s, r.user(), r.form("transportOrderId"));
            if (e == null) {
                return Reply.fail("运单不存在");
            }
            if (e.has("publishScore") && !e.get("publishScore").isJsonNull()) {
                return Reply.fail("已评价过该运单");
            }
            int score = toInt(r.form("score"), 0);
            if (score != 2 && score != 5 && score != 8) {
                return Reply.fail("请选择评分");
            }
            JsonArray items = new JsonArray();
            JsonElement sent = r.body().get("publishItemList");
            if (sent != null && sent.isJsonArray()) {
                for (JsonElement i : sent.getAsJsonArray()) {
                    if (i.isJsonObject() && i.getAsJsonObject().has("selected") && i.getAsJsonObject().get("selected").getAsBoolean()) {
                        items.add(i);
                    }
                }
            }
            String time = LocalDateTime.now().format(TIME);
            e.addProperty("publishScore", score);
            e.addProperty("publishContent", r.form("content"));
            e.add("publishItemList", items);
            e.addProperty("publishTime", time);
            return Reply.with("publishTime", time);
        });
    }

    private static boolean own(Request r, String driverId) {
        return driverId != null && driverId.equals(StandInServer.str(r.user(), "id"));
    }

    private static int signatureAudit(JsonObject d) {
        if (d.has("signatureAudit")) {
            return d.get("signatureAudit").getAsInt();
        }
        return d.has("contractSigned") && d.get("contractSigned").getAsBoolean() ? 0 : 3;
    }

    private static JsonObject car(StandInServer s, String field, String value) {
        for (JsonElement c : s.list("vehicles")) {
            if (value != null && value.equals(StandInServer.str(c.getAsJsonObject(), field))) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject binding(JsonObject car, String driverId) {
        if (car != null && car.has("drivers")) {
            for (JsonElement b : car.getAsJsonArray("drivers")) {
                if (driverId != null && driverId.equals(StandInServer.str(b.getAsJsonObject(), "driverId"))) {
                    return b.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A car as the VehicleInfo bean of one driver (binding may be null: a car not bound to them). */
    private static JsonObject view(StandInServer s, JsonObject car, JsonObject binding) {
        JsonObject v = withUrls(s, car.deepCopy());
        v.remove("drivers");
        if (binding != null) {
            for (String k : new String[]{"driverId", "driverCarId", "isDefault"}) {
                v.add(k, binding.get(k));
            }
            JsonObject agent = AccountApi.agent(s, StandInServer.str(binding, "agentId"));
            if (agent != null) {
                v.add("agentName", agent.get("agentName"));
            }
        }
        return v;
    }

    /** The default vehicle is the one the driver's profile shows. */
    private static void showOnProfile(JsonObject driver, JsonObject car) {
        for (String k : new String[]{"carNumber", "carLengthName", "carContainerName"}) {
            if (car == null || !car.has(k)) {
                driver.remove(k);
            } else {
                driver.add(k, car.get(k));
            }
        }
    }

    private static java.util.List<JsonObject> evaluations(StandInServer s, JsonObject driver) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : s.list("evaluations")) {
            if (StandInServer.str(driver, "id").equals(StandInServer.str(e.getAsJsonObject(), "driverId"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject evaluation(StandInServer s, JsonObject driver, String transportOrderId) {
        for (JsonObject e : evaluations(s, driver)) {
            if (transportOrderId != null && transportOrderId.equals(StandInServer.str(e, "transportOrderId"))) {
                return e;
            }
        }
        return null;
    }

    /** Picture links kept in the seed relative to the server ("files/..."), made absolute. */
    private static JsonObject withUrls(StandInServer s, JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().startsWith("files/")) {
                e.setValue(new com.google.gson.JsonPrimitive(s.baseUrl() + e.getValue().getAsString()));
            }
        }
        return o;
    }

    /** The "files/..." links anywhere in a JSON tree. */
    private static java.util.Set<String> links(JsonElement e, java.util.Set<String> into) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> links(x, into));
        } else if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(x -> links(x.getValue(), into));
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("files/")) {
            into.add(e.getAsString());
        }
        return into;
    }

    private static byte[] plainPicture() {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(320, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 200; y++) {
                img.setRGB(x, y, 0xC8D3E0);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A date as the server keeps it: "yyyy-MM-dd HH:mm:ss" ("yyyy-MM" is the month's first day). */
    private static String dateTime(String date) {
        if (empty(date)) {
            return null;
        }
        if (date.length() == 7) {
            date = date + "-01";
        }
        return date.length() == 10 ? date + " 00:00:00" : date;
    }

    private static boolean has(String[] a, String v) {
        for (String x : a) {
            if (x.equals(v)) {
                return true;
            }
        }
        return false;
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    private static int toInt(String v, int otherwise) {
        try {
            return Integer.parseInt(v);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
