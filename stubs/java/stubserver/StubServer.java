// Stand-in for the app's server (state in memory, seeded from a JSON data file), answering only the calls the app makes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
    public final JsonObject data;
    private HttpServer server;

    public StubServer(Reader seed) {
        data = JsonParser.parseReader(seed).getAsJsonObject();
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub;
        try (Reader in = new InputStreamReader(new FileInputStream(args[0]), StandardCharsets.UTF_8)) {
            stub = new StubServer(in);
        }
        int port = stub.start(args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("listening on http://127.0.0.1:" + port);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            }
            JsonObject answer;
            try {
                answer = route(ex.getRequestURI().getPath(), p);
            } catch (IllegalArgumentException | DateTimeException e) {
                answer = error("参数错误");
            }
            if (answer == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } finally {
            ex.close();
        }
    }

    /** Answers the call, or null for an unknown path. */
    private JsonObject route(String path, Map<String, String> p) {
        switch (path) {
            case "/news/body": {
                JsonObject news = find(data.getAsJsonArray("news"), "newsId", p.get("newsId"));
                return news == null ? error("该资讯不存在") : ok("body", news);
            }
            case "/news/likeNum": {
                JsonObject news = find(data.getAsJsonArray("news"), "newsId", p.get("newsId"));
                if (news == null) return error("该资讯不存在");
                news.addProperty("likeNum", news.get("likeNum").getAsInt() + 1);
                return ok("likeNum", news.get("likeNum"));
            }
            case "/user/updatePwdByMobile": {
                JsonObject user = find(data.getAsJsonArray("users"), "mobile", p.get("mobile"));
                if (user == null || !user.get("code").getAsString().equals(p.get("code"))) return error("验证码错误");
                user.addProperty("pwd", p.get("pwd"));
                return ok("data", user.get("userId"));
            }
            case "/user/login": {
                JsonObject user = find(data.getAsJsonArray("users"), "mobile", p.get("mobile"));
                if (user == null || !user.get("pwd").getAsString().equals(p.get("pwd"))) return error("手机号或密码错误");
                JsonObject copy = user.deepCopy();
                copy.remove("pwd");
                copy.remove("code");
                return ok("data", copy);
            }
            case "/template/custom":
                return customTemplate(p);
            case "/visit/exedaily": {
                LocalDate date = LocalDate.parse(String.valueOf(p.get("date")));
                int month = Integer.parseInt(p.get("month"));
                if (month < 0) throw new IllegalArgumentException("month");
                LocalDate from = date.minusMonths(month);
                JsonArray result = new JsonArray();
                JsonElement days = data.getAsJsonObject("readings").get(String.valueOf(p.get("sickId")));
                if (days != null) {
                    for (JsonElement day : days.getAsJsonArray()) {
                        LocalDate d = LocalDate.parse(day.getAsJsonObject().get("d").getAsString());
                        if (!d.isBefore(from) && !d.isAfter(date)) result.add(day);
                    }
                }
                return ok("result", result);
            }
            default:
                return null;
        }
    }

    private JsonObject customTemplate(Map<String, String> p) {
        String name = p.get("templName");
        if (name == null || name.trim().isEmpty()) return error("模板名称不能为空");
        JsonArray templates = data.getAsJsonArray("templates");
        String id = p.get("templId");
        int slot = templates.size();
        int templId = 1;
        if (id == null || id.equals("0")) {
            for (JsonElement t : templates) templId = Math.max(templId, t.getAsJsonObject().get("templId").getAsInt() + 1);
        } else {
            JsonObject old = find(templates, "templId", id);
            if (old == null) return error("模板不存在");
            slot = templates.asList().indexOf(old);
            templId = old.get("templId").getAsInt();
        }
        String std = p.get("stdTemplId");
        JsonObject templ = new JsonObject();
        templ.addProperty("templId", templId);
        templ.addProperty("templName", name);
        templ.addProperty("stdTemplId", std == null || std.isEmpty() ? 0 : Integer.parseInt(std));
        templ.addProperty("content", p.get("content"));
        templ.addProperty("disease", p.get("disease"));
        if (slot == templates.size()) templates.add(templ); else templates.set(slot, templ);
        JsonObject answer = new JsonObject();
        answer.addProperty("templId", templId);
        return ok("data", answer);
    }

    /** The first object of the array whose member {@code key} reads as {@code value}, or null. */
    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "ok");
        o.add(key, value);
        return o;
    }

    private static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", msg);
        return o;
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }
}
