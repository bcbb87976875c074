package com.valdevik.joblib.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's backend (https://www.server.example/), which cannot be had. It runs on this
 * machine only (it listens on 127.0.0.1) and the app reaches it with -Djoblib.baseUrl=http://127.0.0.1:PORT/ .
 *
 * Start: java -cp CLASSES:gson-2.10.1.jar com.valdevik.joblib.stub.StubServer [port]   (default 8080)
 * In tests: StubServer s = StubServer.start(0); ... s.port() ...
 * Data files: the directory in -Djoblib.stubData, else stubs/server/data (from the project root), else ./data.
 *
 * Every request is a form-encoded POST; a form field "data" holding a JSON object is read as more fields.
 * Answers are {"code":0,"msg":"成功","data":...}; errors {"code":n,"msg":"text shown to the user"}; a request
 * that carries a token which this server did not issue to that account gets code 9. A list that comes out
 * empty (as any page past the last one does) is answered with code 1 "未获取到数据！", since the app's lists
 * stop paging only on an error.
 *
 * State lives in memory: accounts (seeded from accounts.json: demo / 123456, phone 13800000000), login
 * tokens, SMS codes (printed on stdout, never sent), feedback and bookmarks. Exams are graded against the
 * answers stored with their questions. All other content comes from content.json (tables of items, fields
 * named as the app's beans read them), answered through routes.json (one small rule per endpoint).
 */
public class StubServer {
    private static final String NO_DATA = "未获取到数据！";
    private static final Pattern RULE = Pattern.compile("(\\w+)([=^!~])(\\w*)(?:\\|(.*))?");
    private static final List<String> INFO = Arrays.asList("birthday", "collegename", "constellation", "department",
            "email", "homeaddress", "major", "province", "qq", "sex", "startYear", "username", "weChat");

    private final HttpServer http;
    private final JsonObject template, tables, routes;
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Set<String>> collects = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, List<JsonObject>> received = new java.util.concurrent.ConcurrentHashMap<>();
    private final Random random = new SecureRandom();

    private record Code(String code, long until) {
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer listening on http://127.0.0.1:" + s.port() + "/");
    }

    /** Starts a server on the port (0 = any free port) with the data files of dataDir(). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port, dataDir());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static Path dataDir() {
        Path p = Paths.get(System.getProperty("joblib.stubData", "stubs/server/data"));
        return Files.isDirectory(p) ? p : Paths.get("data");
    }

    private StubServer(int port, Path dir) throws IOException {
        JsonObject seed = read(dir.resolve("accounts.json"));
        template = seed.getAsJsonObject("template");
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject a = template.deepCopy();
            e.getAsJsonObject().entrySet().forEach(x -> a.add(x.getKey(), x.getValue()));
            accounts.put(s(a, "account"), a);
        }
        tables = read(dir.resolve("content.json"));
        routes = read(dir.resolve("routes.json"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The fields of every request received on path (no leading slash), oldest first. */
    public List<JsonObject> received(String path) {
        return received.getOrDefault(path, List.of());
    }

    /** The SMS code last sent to phone and not used yet, or null. */
    public String code(String phone) {
        Code c = codes.get(phone);
        return c == null ? null : c.code();
    }

    /** The feedback stored so far, oldest first. */
    public List<JsonObject> feedback() {
        return feedback;
    }

    /** The bookmarks held for account ("题目 examID/questionCode", "试卷 examID"). */
    public Set<String> collects(String account) {
        return collects.getOrDefault(account, Set.of());
    }

    private static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file, UTF_8)).getAsJsonObject();
    }

    // Requests are handled one at a time on the server's own thread, so the state needs no locks.
    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        JsonObject p = new JsonObject();
        for (String pair : ((query == null ? "" : query + "&") + body).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.addProperty(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
        }
        try {
            JsonElement d = JsonParser.parseString(s(p, "data"));
            if (d.isJsonObject()) d.getAsJsonObject().entrySet().forEach(e -> {
                if (!p.has(e.getKey())) p.add(e.getKey(), e.getValue());
            });
        } catch (RuntimeException notJson) {
            // data is plain text here
        }
        received.computeIfAbsent(path, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(p);
        String shown = p.toString();
        System.out.println("-> " + path + " " + (shown.length() > 300 ? shown.substring(0, 300) + "…" : shown));
        JsonObject res = new JsonObject();
        int status = 200;
        try {
            String owner = tokens.get(s(p, "token")), account = p.has("account") ? s(p, "account") : s(p, "UserId");
            if (p.has("token") && (owner == null || !account.isEmpty() && !account.equals(owner)))
                throw new Fail(9, "登录已失效，请重新登录");
            JsonElement data = dispatch(path, p);
            if (data == null) {
                status = 404;
                throw new Fail(404, "未知接口：" + path);
            }
            res.addProperty("code", 0);
            res.addProperty("msg", "成功");
            res.add("data", data);
        } catch (Fail f) {
            res.addProperty("code", f.code);
            res.addProperty("msg", f.getMessage());
        } catch (RuntimeException e) {
            res.addProperty("code", 1);
            res.addProperty("msg", "请求参数有误：" + e.getMessage());
        }
        System.out.println("<- " + res.get("code") + " " + res.get("msg").getAsString());
        byte[] out = res.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonElement dispatch(String path, JsonObject p) {
        switch (path) {
            case "user/login.action": return login(p);
            case "user/regist.action": return register(p);
            case "user/identifyingCode.action": return sendCode(p);
            case "user/forgetPassword.action": return resetPassword(p);
            case "user/updatepwd.action": return changePassword(p);
            case "user/updateUserPhone.action": return changePhone(p);
            case "user/selectUserInfo": return info(me(p));
            case "user/updateUserInfo.action": return updateInfo(p);
            case "errorReport/addFeedback.action": return addFeedback(p);
            case "questioncollect/addQCollect.action":
                return collect(p, "题目 " + s(p, "ExamID") + "/" + s(p, "QuestionCode"), true, "该题已收藏");
            case "examcollect/addECollect.action": return collect(p, "试卷 " + s(p, "ExamID"), true, "该试卷已收藏");
            case "examcollect/deleteECollect.action": return collect(p, "试卷 " + s(p, "ExamID"), false, "该试卷未收藏");
            case "exam/TiJiaoTest":
            case "exam/JYTiJiaoTestByExam":
            case "exam/CYTiJiaoTestByExam":
            case "exam/CyTiJiaoTest": return grade(p);
            default:
        }
        JsonElement r = routes.get(path + "#" + s(p, "types"));
        if (r == null) r = routes.get(path);
        return r == null || !r.isJsonObject() ? null : answer(r.getAsJsonObject(), p, true);
    }

    // ---- accounts -------------------------------------------------------------------------------

    private JsonElement login(JsonObject p) {
        JsonObject a = accounts.get(s(p, "account"));
        if (a == null) throw new Fail(1, "账号不存在");
        if (!s(a, "password").equals(s(p, "password"))) throw new Fail(1, "密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s(a, "account"));
        JsonObject u = user(a);
        u.addProperty("token", token);
        u.addProperty("lastlogintime", System.currentTimeMillis());
        return u;
    }

    private JsonElement register(JsonObject p) {
        String account = s(p, "account"), phone = s(p, "phone");
        if (account.isEmpty() || s(p, "password").isEmpty()) throw new Fail(1, "账号和密码不能为空");
        if (accounts.containsKey(account)) throw new Fail(1, "该账号已被注册");
        if (byPhone(phone) != null) throw new Fail(1, "该手机号已被注册");
        checkCode(phone, s(p, "code"));
        JsonObject a = template.deepCopy();
        a.addProperty("account", account);
        a.addProperty("password", s(p, "password"));
        a.addProperty("phone", phone);
        a.addProperty("regdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        accounts.put(account, a);
        JsonObject u = user(a);
        u.addProperty("token", "");
        u.addProperty("lastlogintime", 0);
        return u;
    }

    private JsonElement sendCode(JsonObject p) {
        String phone = s(p, "phone");
        if (!phone.matches("1\\d{10}")) throw new Fail(1, "请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, new Code(code, System.currentTimeMillis() + 10 * 60_000));
        System.out.println("[短信] " + phone + " 的验证码：" + code + "（10分钟内有效，未发送短信）");
        return new JsonPrimitive("验证码已发送");
    }

    private void checkCode(String phone, String code) {
        Code c = codes.get(phone);
        if (c == null || !c.code().equals(code)) throw new Fail(1, "验证码错误");
        if (System.currentTimeMillis() > c.until()) throw new Fail(1, "验证码已过期，请重新获取");
        codes.remove(phone);
    }

    private JsonElement resetPassword(JsonObject p) {
        JsonObject a = accounts.get(s(p, "account"));
        if (a == null) throw new Fail(1, "账号不存在");
        if (!s(a, "phone").equals(s(p, "phone"))) throw new Fail(1, "手机号与账号不匹配");
        checkCode(s(p, "phone"), s(p, "code"));
        a.addProperty("password", s(p, "password"));
        return new JsonPrimitive("密码已重置");
    }

    private JsonElement changePassword(JsonObject p) {
        JsonObject a = me(p);
        if (!s(a, "password").equals(s(p, "password"))) throw new Fail(1, "原密码错误");
        a.addProperty("password", s(p, "newpassword"));
        return new JsonPrimitive("密码修改成功");
    }

    // The app asks for the code with the current phone; a code sent to the new phone is taken too.
    private JsonElement changePhone(JsonObject p) {
        JsonObject a = me(p);
        String phone = s(p, "phone"), newPhone = s(p, "newPhone");
        if (!s(a, "phone").equals(phone)) throw new Fail(1, "原手机号不正确");
        if (!newPhone.matches("1\\d{10}")) throw new Fail(1, "请输入正确的新手机号");
        if (byPhone(newPhone) != null) throw new Fail(1, "该手机号已被使用");
        checkCode(codes.containsKey(newPhone) ? newPhone : phone, s(p, "code"));
        a.addProperty("phone", newPhone);
        return new JsonPrimitive("手机号修改成功");
    }

    private JsonObject info(JsonObject a) {
        JsonObject o = new JsonObject();
        for (String f : INFO) o.addProperty(f, s(a, f));
        return o;
    }

    // The profile JSON names some fields differently (QQ, WeChat, Birthday...), so names match ignoring case.
    private JsonElement updateInfo(JsonObject p) {
        JsonObject a = me(p);
        for (Map.Entry<String, JsonElement> e : p.entrySet())
            for (String f : INFO)
                if (f.equalsIgnoreCase(e.getKey())) a.addProperty(f, s(p, e.getKey()));
        return new JsonPrimitive("修改成功");
    }

    private JsonElement addFeedback(JsonObject p) {
        if (s(p, "ErrContent").isBlank()) throw new Fail(1, "请输入反馈内容");
        JsonObject f = new JsonObject();
        f.addProperty("account", s(me(p), "account"));
        for (String k : new String[]{"ErrType", "suggestions", "ErrContent"}) f.addProperty(k, s(p, k));
        f.addProperty("time", System.currentTimeMillis());
        feedback.add(f);
        System.out.println("[反馈 " + feedback.size() + "] " + f);
        return new JsonPrimitive("提交成功");
    }

    private JsonElement collect(JsonObject p, String key, boolean add, String refusal) {
        Set<String> set = collects.computeIfAbsent(s(me(p), "account"), k -> new HashSet<>());
        if (add ? !set.add(key) : !set.remove(key)) throw new Fail(1, refusal);
        return new JsonPrimitive(add ? "收藏成功" : "已取消收藏");
    }

    private JsonObject me(JsonObject p) {
        JsonObject a = accounts.get(tokens.get(s(p, "token")));
        if (a == null) throw new Fail(9, "登录已失效，请重新登录");
        return a;
    }

    private JsonObject byPhone(String phone) {
        for (JsonObject a : accounts.values()) if (s(a, "phone").equals(phone)) return a;
        return null;
    }

    private static JsonObject user(JsonObject a) {
        JsonObject u = a.deepCopy();
        u.remove("password");
        return u;
    }

    // ---- exams ----------------------------------------------------------------------------------

    /**
     * Scores a submission (TestQuestion: a JSON array of {questionCode, refAnswer = the chosen letters
     * or typed text}) against the paper found by examID, or by examName for the entrepreneurship tests.
     * A question with "points" scores the points of each chosen option; any other scores its grade
     * when the answer equals the stored one. The paper's "results" bands name the outcome.
     */
    private JsonElement grade(JsonObject p) {
        boolean byId = !s(p, "examID").isEmpty();
        JsonObject exam = null;
        for (JsonElement e : tables.getAsJsonArray("exams"))
            if (s(e.getAsJsonObject(), byId ? "examID" : "examName").equals(s(p, byId ? "examID" : "examName")))
                exam = e.getAsJsonObject();
        if (exam == null) throw new Fail(1, "试卷不存在");
        Map<String, String> given = new HashMap<>();
        for (JsonElement e : JsonParser.parseString(s(p, "TestQuestion")).getAsJsonArray())
            given.put(s(e.getAsJsonObject(), "questionCode"), s(e.getAsJsonObject(), "refAnswer"));
        JsonArray questions = exam.getAsJsonArray(exam.has("children") ? "children" : "questions");
        int score = 0, right = 0, answered = 0;
        for (JsonElement e : questions) {
            JsonObject q = e.getAsJsonObject();
            String ans = norm(given.getOrDefault(s(q, q.has("questionCode") ? "questionCode" : "id"), ""));
            if (!ans.isEmpty()) answered++;
            if (q.has("points")) {
                JsonArray points = q.getAsJsonArray("points");
                for (char c : ans.toCharArray())
                    if (c >= 'A' && c - 'A' < points.size()) score += points.get(c - 'A').getAsInt();
            } else if (!ans.isEmpty() && ans.equals(norm(s(q, q.has("refAnswer") ? "refAnswer" : "answer")))) {
                right++;
                score += Integer.parseInt(s(q, q.has("grade") ? "grade" : "score"));
            }
        }
        String name = "", result = "共" + questions.size() + "题，答对" + right + "题，得分" + score;
        if (exam.has("results"))
            for (JsonElement b : exam.getAsJsonArray("results"))
                if (score >= b.getAsJsonObject().get("min").getAsInt()) {
                    name = s(b.getAsJsonObject(), "name");
                    result = s(b.getAsJsonObject(), "result");
                }
        System.out.println("[交卷] " + s(p, "account") + " " + s(exam, "examName") + " 得分 " + score);
        JsonObject c = new JsonObject();
        c.addProperty("code", 0);
        c.addProperty("grade", String.valueOf(score));
        c.addProperty("gradedCount", String.valueOf(answered));
        c.addProperty("name", name);
        c.addProperty("result", result);
        c.addProperty("msg", "交卷成功");
        return c;
    }

    /** Choice letters in order (so "CA" equals "AC"); typed answers trimmed. */
    private static String norm(String answer) {
        String t = answer.trim().toUpperCase();
        if (!t.matches("[A-Z]+")) return t;
        char[] c = t.toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    // ---- content --------------------------------------------------------------------------------

    /** Answers a request by its route (see routes.json for the keys); top-level lists may not be empty. */
    private JsonElement answer(JsonObject r, JsonObject p, boolean top) {
        if (r.has("parts")) {
            JsonObject o = status();
            r.getAsJsonObject("parts").entrySet().forEach(e -> o.add(e.getKey(), answer(e.getValue().getAsJsonObject(), p, false)));
            return o;
        }
        JsonArray a = new JsonArray();
        for (String t : s(r, "t").split(","))
            for (JsonElement e : tables.getAsJsonArray(t))
                if (matches(s(r, "f"), e.getAsJsonObject(), p)) a.add(copies(s(r, "as"), e.getAsJsonObject()));
        JsonElement out;
        if (r.has("one")) {
            if (a.isEmpty()) throw new Fail(1, NO_DATA);
            out = r.has("pick") ? a.get(0).getAsJsonObject().get(s(r, "pick")) : a.get(0);
        } else {
            if (r.has("pluck")) a = pluck(a, s(r, "pluck"), s(r, "group"));
            if (p.has("page")) {
                int limit = s(p, "limit").isEmpty() ? 20 : Integer.parseInt(s(p, "limit"));
                int from = (Integer.parseInt(s(p, "page")) - 1) * limit;
                JsonArray page = new JsonArray();
                for (int i = Math.max(from, 0); i < Math.min(from + limit, a.size()); i++) page.add(a.get(i));
                a = page;
            }
            if (top && a.isEmpty()) throw new Fail(1, NO_DATA);
            out = a;
        }
        if (!r.has("wrap")) return out;
        JsonObject o = status();
        o.add(s(r, "wrap"), out);
        return o;
    }

    /** Filters "itemField op requestField|default, ..."; an empty request value (and no default) lets all pass. */
    private static boolean matches(String rules, JsonObject item, JsonObject p) {
        for (String rule : rules.split(",")) {
            Matcher m = RULE.matcher(rule.trim());
            if (!m.matches()) continue;
            String want = s(p, m.group(3));
            if (want.isEmpty() && m.group(4) != null) want = m.group(4);
            if (want.isEmpty()) continue;
            String have = s(item, m.group(1));
            boolean ok = switch (m.group(2)) {
                case "^" -> have.startsWith(want);
                case "!" -> !have.equals(want);
                case "~" -> have.contains(want);
                default -> have.equals(want);
            };
            if (!ok) return false;
        }
        return true;
    }

    /** Copies fields under the names other beans read ("examId=examID"). */
    private static JsonObject copies(String spec, JsonObject item) {
        if (spec.isEmpty()) return item;
        JsonObject c = item.deepCopy();
        for (String pair : spec.split(",")) {
            String[] kv = pair.split("=");
            if (item.has(kv[1])) c.add(kv[0], item.get(kv[1]));
        }
        return c;
    }

    /** The distinct values of a field, or with a group field [{group: value, list: [values]}]. */
    private static JsonArray pluck(JsonArray items, String field, String group) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement e : items) {
            JsonArray list = groups.computeIfAbsent(s(e.getAsJsonObject(), group), k -> new JsonArray());
            JsonPrimitive v = new JsonPrimitive(s(e.getAsJsonObject(), field));
            if (!list.contains(v)) list.add(v);
        }
        if (group.isEmpty()) return groups.isEmpty() ? new JsonArray() : groups.values().iterator().next();
        JsonArray out = new JsonArray();
        groups.forEach((k, list) -> {
            JsonObject o = new JsonObject();
            o.addProperty(group, k);
            o.add("list", list);
            out.add(o);
        });
        return out;
    }

    private static JsonObject status() {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("msg", "成功");
        return o;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = key.isEmpty() ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, UTF_8);
    }
}
