/*
 * Stand-in for the app's backend (the services in com.module.common.net), which can't be had: a
 * small HTTP server on 127.0.0.1 under /tms/, its state in memory loaded from seed.json, every reply
 * computed from that state and the request.
 */
package com.solvibex.tms.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in server paths of the account (UserService, ucenter/...): SMS codes, login by password or
 * code, company choice, user info, registration, passwords, payment password, invite code and
 * dictionaries. A driver in the state: id, phone, password, name, idCardNo, agents (agent ids),
 * token (after login), agentId (the company chosen), payPassword, openNoPayPassword, ...
 */
final class AccountApi {

    private AccountApi() {
    }

    static void register(StandInServer s) {
        s.open("ucenter/login/sendSmsCode", r -> {
            String phone = r.form("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return Reply.fail("请输入正确的手机号");
            }
            s.issueSmsCode(phone);
            return Reply.ok();
        });
        s.open("ucenter/app/loginDriver", r -> {
            JsonObject d = s.driverByPhone(r.form("phone"));
            String secret = r.form("password");
            if ("captcha".equals(r.form("type"))) {
                if (!s.useSmsCode(r.form("phone"), secret)) {
                    return Reply.fail("验证码错误");
                }
                if (d == null) {
                    return Reply.fail("该手机号未注册");
                }
            } else if (d == null || secret == null || !secret.equals(StandInServer.str(d, "password"))) {
                return Reply.fail("手机号或密码错误");
            }
            return login(s, d);
        });
        s.open("ucenter/app/registerDriver", r -> {
            String phone = r.form("phone");
            String password = r.form("password");
            if (s.driverByPhone(phone) != null) {
                return Reply.fail("该手机号已注册");
            }
            if (password == null || password.length() < 6) {
                return Reply.fail("密码至少6位");
            }
            if (!s.useSmsCode(phone, r.form("captcha"))) {
                return Reply.fail("验证码错误");
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", "D" + s.newId());
            d.addProperty("phone", phone);
            d.addProperty("password", password);
            d.addProperty("name", r.form("name"));
            d.addProperty("idCardNo", r.form("idCardNo"));
            d.add("agents", new JsonArray());
            d.addProperty("contractSigned", false);
            d.addProperty("auditStatus", 1);
            d.addProperty("inviteCode", "");
            d.addProperty("payPassword", "");
            d.addProperty("openNoPayPassword", 0);
            s.list("drivers").add(d);
            return login(s, d);
        });
        s.on("ucenter/sysuser/getUserInfo", r -> Reply.with("userInfo", userInfo(s, r.user())));
        s.on("ucenter/selectLoginAgent", r -> {
            String agentId = r.form("agentId");
            if (!has(r.user().getAsJsonArray("agents"), agentId)) {
                return Reply.fail("无权登录该公司");
            }
            r.user().addProperty("agentId", agentId);
            return Reply.with("userInfo", userInfo(s, r.user()));
        });
        s.on("ucenter/logout", r -> {
            r.user().remove("token");
            r.user().remove("agentId");
            return Reply.ok();
        });
        s.open("ucenter/sysuser/changePassword", r -> {
            JsonObject d = s.driverByPhone(r.form("phone"));
            String password = r.form("newPassWord");
            if (d == null) {
                return Reply.fail("该手机号未注册");
            }
            if (password == null || password.length() < 6) {
                return Reply.fail("密码至少6位");
            }
            if (!s.useSmsCode(r.form("phone"), r.form("code"))) {
                return Reply.fail("验证码错误");
            }
            d.addProperty("password", password);
            d.remove("token");
            return Reply.ok();
        });
        s.on("ucenter/sysuser/judgeSmsCode", r -> {
            if (!s.useSmsCode(r.form("phone"), r.form("code"))) {
                return Reply.fail("验证码错误");
            }
            // the check stands for the next findPayPassword of this phone
            r.user().addProperty("checkedPhone", r.form("phone"));
            return Reply.ok();
        });
        s.on("ucenter/sysuser/setPassword", r -> {
            if (!text(r.user(), "payPassword").isEmpty()) {
                return Reply.fail("支付密码已设置");
            }
            return setPayPassword(r.user(), r.form("password"));
        });
        s.on("ucenter/sysuser/findPayPassword", r -> {
            String phone = r.form("phone");
            if (phone == null || !phone.equals(StandInServer.str(r.user(), "checkedPhone"))
                    || !phone.equals(StandInServer.str(r.user(), "phone"))) {
                return Reply.fail("请先校验手机验证码");
            }
            r.user().remove("checkedPhone");
            return setPayPassword(r.user(), r.form("password"));
        });
        s.on("ucenter/sysuser/changePayPassword", r -> {
            if (!payPasswordIs(r.user(), r.form("oldPassWord"))) {
                return Reply.fail("原支付密码错误");
            }
            return setPayPassword(r.user(), r.form("newPassWord"));
        });
        s.on("ucenter/sysuser/payPassword", r ->
                payPasswordIs(r.user(), r.form("password")) ? Reply.ok() : Reply.fail("支付密码错误"));
        s.on("ucenter/sysuser/changePayState", r -> {
            if (!payPasswordIs(r.user(), r.form("payPassword"))) {
                return Reply.fail("支付密码错误");
            }
            if (r.form("type") == null) {
                return Reply.fail("缺少参数type");
            }
            r.user().addProperty("openNoPayPassword", Integer.valueOf(r.form("type")));
            return Reply.ok();
        });
        s.on("ucenter/inviteUser/saveInviteCode", r -> {
            String code = r.form("inviteCode");
            if (!text(r.user(), "inviteCode").isEmpty()) {
                return Reply.fail("已填写过邀请码");
            }
            for (JsonElement d : s.list("drivers")) {
                if (d != r.user() && code != null && code.equals(StandInServer.str(d.getAsJsonObject(), "phone"))) {
                    r.user().addProperty("inviteCode", code);
                    return Reply.ok();
                }
            }
            return Reply.fail("邀请码不存在");
        });
        s.on("ucenter/sysdictdetail/querySysDictByAgentId", r -> {
            JsonObject dicts = s.state().getAsJsonObject("dicts");
            JsonObject list = new JsonObject();
            for (String code : String.valueOf(r.form("dictCodes")).split(",")) {
                list.add(code.trim(), dicts.has(code.trim()) ? dicts.get(code.trim()) : new JsonArray());
            }
            return Reply.with("list", list);
        });
    }

    /** Issues a new token (an earlier one of the driver expires) and answers with the user info. */
    private static JsonObject login(StandInServer s, JsonObject d) {
        d.addProperty("token", s.newToken());
        JsonArray agents = d.getAsJsonArray("agents");
        if (agents.size() == 1) {
            d.addProperty("agentId", agents.get(0).getAsString());
        } else {
            d.remove("agentId");
        }
        return Reply.with("userInfo", userInfo(s, d));
    }

    /**
     * The UserInfo bean of a driver: its fields, the chosen company, its companies as a flat list
     * (agents) and as a tree under their top company (treeAgents), its waybill count and its oil
     * cards' count and balance (records of "waybills" / "oilCards" with its driverId).
     */
    static JsonObject userInfo(StandInServer s, JsonObject d) {
        JsonObject u = new JsonObject();
        for (String k : new String[]{"name", "phone", "photo", "token", "inviteCode", "creditScore",
                "carNumber", "carLengthName", "carContainerName", "auditStatus", "openNoPayPassword"}) {
            if (d.has(k)) {
                u.add(k, d.get(k));
            }
        }
        u.addProperty("userId", StandInServer.str(d, "id"));
        u.addProperty("driverId", StandInServer.str(d, "id"));
        u.addProperty("hasSetPayPassWord", text(d, "payPassword").isEmpty() ? 0 : 1);
        JsonObject current = agent(s, StandInServer.str(d, "agentId"));
        if (current != null) {
            u.addProperty("agentId", StandInServer.str(current, "agentId"));
            u.addProperty("agentName", StandInServer.str(current, "agentName"));
            u.addProperty("topAgentId", StandInServer.str(current, "topAgentId"));
        }
        JsonArray agents = new JsonArray();
        Map<String, JsonObject> tree = new LinkedHashMap<>();
        for (JsonElement id : d.getAsJsonArray("agents")) {
            JsonObject a = agent(s, id.getAsString());
            JsonObject company = new JsonObject();
            company.addProperty("agentId", StandInServer.str(a, "agentId"));
            company.addProperty("agentName", StandInServer.str(a, "agentName"));
            company.addProperty("select", a == current);
            agents.add(company);
            String topId = StandInServer.str(a, "topAgentId");
            JsonObject top = tree.computeIfAbsent(topId, k -> treeNode(agent(s, k), false));
            if (topId.equals(id.getAsString())) {
                top.addProperty("couldLogin", true);
            } else {
                top.getAsJsonArray("children").add(treeNode(a, true));
            }
        }
        u.add("agents", agents);
        JsonArray treeAgents = new JsonArray();
        tree.values().forEach(treeAgents::add);
        u.add("treeAgents", treeAgents);
        u.addProperty("orderNum", String.valueOf(mine(s, "waybills", d).size()));
        JsonArray cards = mine(s, "oilCards", d);
        double balance = 0;
        for (JsonElement c : cards) {
            JsonElement b = c.getAsJsonObject().get("balance");
            balance += b != null && b.isJsonPrimitive() ? b.getAsDouble() : 0;
        }
        u.addProperty("oilNum", String.valueOf(cards.size()));
        u.addProperty("oilAmount", String.valueOf(balance));
        return u;
    }

    private static JsonObject treeNode(JsonObject a, boolean couldLogin) {
        JsonObject n = new JsonObject();
        n.addProperty("agentId", StandInServer.str(a, "agentId"));
        n.addProperty("agentName", StandInServer.str(a, "agentName"));
        n.addProperty("couldLogin", couldLogin);
        n.add("children", new JsonArray());
        return n;
    }

    static JsonObject agent(StandInServer s, String id) {
        for (JsonElement a : s.list("agents")) {
            if (id != null && id.equals(StandInServer.str(a.getAsJsonObject(), "agentId"))) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray mine(StandInServer s, String key, JsonObject d) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list(key)) {
            if (e.isJsonObject() && StandInServer.str(d, "id").equals(StandInServer.str(e.getAsJsonObject(), "driverId"))) {
                out.add(e);
            }
        }
        return out;
    }

    private static boolean has(JsonArray a, String value) {
        for (JsonElement e : a) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean payPasswordIs(JsonObject d, String password) {
        String pay = text(d, "payPassword");
        return !pay.isEmpty() && pay.equals(password);
    }

    private static String text(JsonObject o, String name) {
        String v = StandInServer.str(o, name);
        return v == null ? "" : v;
    }

    private static JsonObject setPayPassword(JsonObject d, String password) {
        if (password == null || password.isEmpty()) {
            return Reply.fail("请输入支付密码");
        }
        d.addProperty("payPassword", password);
        return Reply.ok();
    }
}
