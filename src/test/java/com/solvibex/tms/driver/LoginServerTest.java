package com.solvibex.tms.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvibex.tms.server.StandInServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The login rules of the stand-in server, over HTTP. */
public class LoginServerTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject post(String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        try (OutputStream os = c.getOutputStream()) {
            os.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void passwordLoginGivesTokenForUserInfo() throws Exception {
        assertEquals("500", post("ucenter/app/loginDriver", "{\"phone\":\"13800000001\",\"password\":\"wrong1\",\"type\":\"password\"}", null).get("code").getAsString());
        JsonObject login = post("ucenter/app/loginDriver", "{\"phone\":\"13800000001\",\"password\":\"driver123\",\"type\":\"password\"}", null);
        String token = login.getAsJsonObject("userInfo").get("token").getAsString();
        assertEquals("A3", login.getAsJsonObject("userInfo").get("agentId").getAsString());
        assertEquals("王建国", post("ucenter/sysuser/getUserInfo", "", token).getAsJsonObject("userInfo").get("name").getAsString());
    }

    @Test
    public void codeLoginAndCompanyChoice() throws Exception {
        assertEquals("200", post("ucenter/login/sendSmsCode", "{\"phone\":\"13900000002\"}", null).get("code").getAsString());
        String code = server.lastSmsCode("13900000002");
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("验证码错误", post("ucenter/app/loginDriver", "{\"phone\":\"13900000002\",\"password\":\"" + wrong + "\",\"type\":\"captcha\"}", null).get("msg").getAsString());
        JsonObject user = post("ucenter/app/loginDriver", "{\"phone\":\"13900000002\",\"password\":\"" + code + "\",\"type\":\"captcha\"}", null).getAsJsonObject("userInfo");
        assertEquals(2, user.getAsJsonArray("treeAgents").size());
        user = post("ucenter/selectLoginAgent", "{\"agentId\":\"A12\"}", user.get("token").getAsString()).getAsJsonObject("userInfo");
        assertEquals("A1", user.get("topAgentId").getAsString());
        assertNotNull(user.get("token"));
    }

    @Test
    public void noTokenIsExpired() throws Exception {
        assertEquals("401", post("ucenter/sysuser/getUserInfo", "", null).get("code").getAsString());
        assertEquals("401", post("ucenter/sysuser/getUserInfo", "", "unknown").get("code").getAsString());
    }
}
