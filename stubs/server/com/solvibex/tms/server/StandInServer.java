/*
 * Stand-in for the app's backend (the services in com.module.common.net), which can't be had: a
 * small HTTP server on 127.0.0.1 under /tms/, its state in memory loaded from seed.json, every reply
 * computed from that state and the request.
 */
package com.solvibex.tms.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A path registered with on() needs the token issued at login (header "token"); without a known one
 * it answers {"code":"401","msg":"登录已过期"}, which the app treats as an expired login. Areas
 * register their paths in their XApi.register(StandInServer).
 */
public final class StandInServer {

    public static final String BASE = "/tms/";

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final JsonObject state;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> needsToken = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lastId = 1000;
    private HttpServer http;
    private ExecutorService executor;
    private boolean verbose;

    private StandInServer() {
        try (InputStream in = StandInServer.class.getResourceAsStream("/seed.json")) {
            state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
        open("files-anon", this::keepFile);
        AccountApi.register(this);
        GoodsApi.register(this);
        WaybillApi.register(this);
        MineApi.register(this);
        MineOilApi.register(this);
        OilApi.register(this);
    }

    /** Starts a server on 127.0.0.1 at the given port (0: a free one). */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext(BASE, s::serve);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.verbose = true;
        System.out.println("Stand-in server listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + BASE;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The whole state, as loaded from seed.json and changed since. */
    public JsonObject state() {
        return state;
    }

    /** The array under a top-level key of the state (created empty when missing). */
    public synchronized JsonArray list(String key) {
        if (!state.has(key) || !state.get(key).isJsonArray()) {
            state.add(key, new JsonArray());
        }
        return state.getAsJsonArray(key);
    }

    /** A new id, unique in this server. */
    public synchronized String newId() {
        return String.valueOf(++lastId);
    }

    /** A path that needs the issued token. */
    public void on(String path, Handler handler) {
        routes.put(path, handler);
        needsToken.put(path, true);
    }

    /** A path open without a token (login, SMS code, register...). */
    public void open(String path, Handler handler) {
        routes.put(path, handler);
        needsToken.put(path, false);
    }

    /** Issues a new 6-digit SMS code for a phone and "sends" it: prints "SMS <phone> <code>". */
    public synchronized String issueSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS " + phone + " " + code);
        return code;
    }

    /** The code last issued for a phone and not used yet (what the driver reads on the phone). */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True if the code is the one issued for the phone; a right code is used up. */
    public synchronized boolean useSmsCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    /** The driver of the state with this phone, or null. */
    public synchronized JsonObject driverByPhone(String phone) {
        for (JsonElement d : list("drivers")) {
            if (phone != null && phone.equals(str(d.getAsJsonObject(), "phone"))) {
                return d.getAsJsonObject();
            }
        }
        return null;
    }

    /** The driver of the state holding this token, or null. */
    public synchronized JsonObject driverByToken(String token) {
        for (JsonElement d : list("drivers")) {
            if (token != null && token.equals(str(d.getAsJsonObject(), "token"))) {
                return d.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new random token. */
    public synchronized String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** A field of a JSON object as text, or null. */
    public static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    /** The bytes of a file posted to files-anon, by id, or null. */
    public synchronized byte[] file(String id) {
        return files.get(id);
    }

    private Object keepFile(Request r) {
        byte[] data = r.part("file");
        if (data == null || data.length == 0) {
            return Reply.fail("没有文件");
        }
        return Reply.ok(keep(data));
    }

    /** Keeps a file (served at files/<id>) and gives its {id, url}. */
    synchronized JsonObject keep(byte[] data) {
        String id = newId();
        files.put(id, data);
        fileTypes.put(id, data.length > 3 && data[0] == (byte) 0x89 && data[1] == 'P' ? "image/png" : "image/jpeg");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("url", baseUrl() + "files/" + id);
        return o;
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath().substring(BASE.length());
            byte[] raw = ex.getRequestBody().readAllBytes();
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            String token = ex.getRequestHeaders().getFirst("token");
            Object reply;
            synchronized (this) {
                Handler h = routes.get(path);
                JsonObject user = driverByToken(token);
                if (path.startsWith("files/") && files.containsKey(path.substring(6))) {
                    type = fileTypes.get(path.substring(6));
                    reply = files.get(path.substring(6));
                } else if (h == null) {
                    System.err.println("stand-in server: no handler for " + path);
                    reply = Reply.code("404", "没有这个接口: " + path);
                } else if (needsToken.get(path) && user == null) {
                    reply = Reply.code("401", "登录已过期");
                } else {
                    JsonElement json = null;
                    JsonObject body = new JsonObject();
                    Map<String, byte[]> parts = new HashMap<>();
                    if (contentType != null && contentType.startsWith("multipart/")) {
                        parseMultipart(raw, contentType, body, parts);
                    } else if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                        parseForm(new String(raw, StandardCharsets.UTF_8), body);
                    } else if (raw.length > 0) {
                        json = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                        if (json.isJsonObject()) {
                            body = json.getAsJsonObject();
                        }
                    }
                    reply = h.handle(new Request(json, body, parts, user));
                }
            }
            out = reply instanceof byte[] ? (byte[]) reply
                    : GSON.toJson(reply instanceof JsonElement ? (JsonElement) reply : GSON.toJsonTree(reply))
                    .getBytes(StandardCharsets.UTF_8);
            if (verbose) {
                System.out.println(path + " -> " + (reply instanceof byte[] ? "file" : new String(out, StandardCharsets.UTF_8)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = GSON.toJson(Reply.fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String s, JsonObject into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            add(into, k, v);
        }
    }

    private static void add(JsonObject into, String k, String v) {
        JsonElement old = into.get(k);
        if (old == null) {
            into.addProperty(k, v);
        } else {
            JsonArray a = old.isJsonArray() ? old.getAsJsonArray() : new JsonArray();
            if (!old.isJsonArray()) {
                a.add(old);
            }
            a.add(v);
            into.add(k, a);
        }
    }

    /** Splits a multipart body: file parts go to parts, text parts to the body (a JSON-quoted one unquoted). */
    private static void parseMultipart(byte[] raw, String contentType, JsonObject body, Map<String, byte[]> parts) {
        String boundary = contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(raw, sep, 0);
        while (at >= 0) {
            int start = at + sep.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, sep, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(raw, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = head.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            parts.put(name, data);
            if (!head.contains("filename=")) {
                String text = new String(data, StandardCharsets.UTF_8);
                if (text.length() > 1 && text.startsWith("\"") && text.endsWith("\"")) {
                    text = JsonParser.parseString(text).getAsString();
                }
                add(body, name, text);
            }
            at = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
