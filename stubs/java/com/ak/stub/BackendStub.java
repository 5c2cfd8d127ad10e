/*
 * Stand-in for the app's backend server, which can't be had: a small HTTP server on loopback
 * written from the app's callers (com.ak.app.http.AkApiService and its request/response classes).
 * Users, codes and tokens live in memory; the pages, the withdraw records and the latest app
 * version come from stubs/backend-data.json, the APK from the file that it names (next to it), the
 * images under {base}img/ from the folder stubs/img.
 *
 * Run (from the project folder; GSON = the Gson jar):
 *   javac -cp GSON -d /tmp/stubout stubs/java/com/ak/stub/BackendStub.java
 *   java -cp GSON:/tmp/stubout com.ak.stub.BackendStub [stubs/backend-data.json]
 * It listens on 127.0.0.1:18080, the manifest's AK_BASE_URL. Codes are printed on stdout.
 *
 * Every POST /api/... takes the form field "data": Base64 of the UTF-8 JSON
 * {"token":..,"uid":..,"data":{request}}; the answer is always HTTP 200 with JSON {code, msg, data},
 * code 200 meaning success. "{base}" in the data file becomes http://<Host header>/.
 * setPasswd: the first setting of a password type checks verifiCode against the code last sent to
 * the user's phone (also the one just used for a code login); a change (that password type is
 * already set for the user) takes the old password in verifiCode, as PasswdCheckFragment sends it.
 */
package com.ak.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class BackendStub {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final int port;
    private final Path dataFile;
    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    /** The last code sent to each phone, kept until a new one is requested or setPasswd uses it. */
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> printedCodes = new HashMap<>();
    private int nextUid = 10001;

    static class User {
        String uid;
        String phone;
        String loginPassword;
        String drawPassword;
    }

    static class Code {
        final String value;
        boolean usedForLogin;

        Code(String value) {
            this.value = value;
        }
    }

    /** A refusal: code and msg of a non-200 answer. */
    static class Refusal extends Exception {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public BackendStub(int port, Path dataFile) {
        this.port = port;
        this.dataFile = dataFile;
        try {
            this.data = new JsonParser().parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        Path file = Paths.get(args.length > 0 ? args[0] : "stubs/backend-data.json");
        new BackendStub(18080, file).start();
        System.out.println("Backend stub listening on http://127.0.0.1:18080/");
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The code last printed for phone, or null. */
    public synchronized String lastCode(String phone) {
        return printedCodes.get(phone);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String base = "http://" + host(ex) + "/";
            if (path.startsWith("/api/")) {
                String json;
                synchronized (this) {
                    json = api(ex, path);
                }
                send(ex, 200, "application/json; charset=utf-8",
                        json.replace("{base}", base).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/agreement.html")) {
                sendPage(ex, "agreement", base);
            } else if (path.startsWith("/page/")) {
                sendPage(ex, path.substring("/page/".length()), base);
            } else if (path.startsWith("/download/") && path.substring("/download/".length()).equals(apkName())) {
                send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(apkFile()));
            } else if (path.startsWith("/img/") && Files.isRegularFile(imageFile(path))) {
                send(ex, 200, "image/png", Files.readAllBytes(imageFile(path)));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private String api(HttpExchange ex, String path) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                throw new Refusal(405, "Method not allowed");
            }
            JsonObject request = decode(readBody(ex.getRequestBody()));
            JsonObject body = request.has("data") && request.get("data").isJsonObject()
                    ? request.getAsJsonObject("data") : new JsonObject();
            JsonElement result;
            switch (path) {
                case "/api/user/phoneCode":
                    result = phoneCode(body);
                    break;
                case "/api/user/login":
                    result = login(body);
                    break;
                case "/api/user/setPasswd":
                    result = setPasswd(user(request), body);
                    break;
                case "/api/page/home":
                    user(request);
                    result = home();
                    break;
                case "/api/page/mine":
                    result = mine(user(request));
                    break;
                case "/api/page/income":
                    user(request);
                    result = data.get("income");
                    break;
                case "/api/page/withdrawRecords":
                    user(request);
                    result = data.get("withdrawRecords");
                    break;
                case "/api/app/upgrade":
                    result = upgrade(body);
                    break;
                default:
                    throw new Refusal(404, "接口不存在");
            }
            answer.addProperty("code", 200);
            answer.addProperty("msg", "success");
            if (result != null) {
                answer.add("data", result);
            }
        } catch (Refusal r) {
            answer.addProperty("code", r.code);
            answer.addProperty("msg", r.getMessage());
        }
        return GSON.toJson(answer);
    }

    private JsonObject decode(String form) throws Refusal {
        try {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && "data".equals(URLDecoder.decode(pair.substring(0, eq), "UTF-8"))) {
                    byte[] json = Base64.getMimeDecoder().decode(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    return new JsonParser().parse(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
                }
            }
        } catch (RuntimeException | IOException e) {
            // falls through to the refusal below
        }
        throw new Refusal(400, "请求数据格式错误");
    }

    /** The user that token and uid of the request belong to; 401 when they belong to none. */
    private User user(JsonObject request) throws Refusal {
        User user = usersByToken.get(string(request, "token"));
        if (user == null || !user.uid.equals(string(request, "uid"))) {
            throw new Refusal(401, "登录已失效，请重新登录");
        }
        return user;
    }

    private JsonElement phoneCode(JsonObject body) throws Refusal {
        String phone = checkedPhone(string(body, "phoneNumber"));
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new Code(code));
        printedCodes.put(phone, code);
        System.out.println("Verification code for " + phone + ": " + code);
        return null;
    }

    private JsonElement login(JsonObject body) throws Refusal {
        String phone = checkedPhone(string(body, "mobile"));
        User user = usersByPhone.get(phone);
        int type = body.has("loginType") ? body.get("loginType").getAsInt() : 0;
        if (type == 1) {
            Code code = codes.get(phone);
            if (code == null || code.usedForLogin || !code.value.equals(string(body, "verCode"))) {
                throw new Refusal(400, "验证码错误或已失效");
            }
            code.usedForLogin = true;
            if (user == null) {
                user = new User();
                user.uid = String.valueOf(nextUid++);
                user.phone = phone;
                usersByPhone.put(phone, user);
            }
        } else if (type == 2) {
            String password = string(body, "password");
            if (user == null || user.loginPassword == null || !user.loginPassword.equals(password)) {
                throw new Refusal(400, "账号或密码错误");
            }
        } else {
            throw new Refusal(400, "不支持的登录方式");
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String token = hex(bytes);
        usersByToken.put(token, user);
        JsonObject result = new JsonObject();
        result.addProperty("uid", user.uid);
        result.addProperty("token", token);
        result.addProperty("passwordState", user.loginPassword != null ? 2 : 1);
        return result;
    }

    private JsonElement setPasswd(User user, JsonObject body) throws Refusal {
        String phone = string(body, "phoneNumber");
        if (!phone.isEmpty() && !phone.equals(user.phone)) {
            throw new Refusal(400, "手机号与登录账号不一致");
        }
        int type = body.has("passwordType") ? body.get("passwordType").getAsInt() : 0;
        if (type != 1 && type != 2) {
            throw new Refusal(400, "密码类型错误");
        }
        String password = string(body, "txPassword");
        if (password.length() < 6 || password.length() > 16) {
            throw new Refusal(400, "密码须为6-16位");
        }
        String old = type == 1 ? user.loginPassword : user.drawPassword;
        String check = string(body, "verifiCode");
        if (old == null) {
            Code code = codes.get(user.phone);
            if (code == null || !code.value.equals(check)) {
                boolean change = body.has("passwordState") && body.get("passwordState").getAsInt() == 2;
                throw new Refusal(400, change ? "尚未设置该密码" : "验证码错误或已失效");
            }
            codes.remove(user.phone);
        } else if (!old.equals(check)) {
            throw new Refusal(400, "原密码错误");
        }
        if (type == 1) {
            user.loginPassword = password;
        } else {
            user.drawPassword = password;
        }
        return null;
    }

    private JsonElement home() {
        JsonObject home = data.getAsJsonObject("home").deepCopy();
        home.add("moneyInfo", data.get("moneyInfo"));
        return home;
    }

    private JsonElement mine(User user) {
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("img", data.get("avatar").getAsString());
        userInfo.addProperty("mobile", user.phone);
        JsonObject mine = new JsonObject();
        mine.add("userInfo", userInfo);
        mine.add("moneyInfo", data.get("moneyInfo"));
        mine.add("labelData", data.get("labels"));
        return mine;
    }

    private JsonElement upgrade(JsonObject body) throws IOException {
        JsonObject latest = data.getAsJsonObject("latestVersion");
        int latestCode = latest.get("versionCode").getAsInt();
        boolean newer = body.has("versionCode") && body.get("versionCode").getAsInt() < latestCode;
        JsonObject result = new JsonObject();
        result.addProperty("versionCode", String.valueOf(latestCode));
        result.addProperty("versionName", latest.get("versionName").getAsString());
        result.addProperty("modifyContent", latest.get("modifyContent").getAsString());
        result.addProperty("uploadTime", latest.get("uploadTime").getAsString());
        result.addProperty("downloadType", latest.get("downloadType").getAsInt());
        result.addProperty("updateStatus", newer ? latest.get("updateStatus").getAsInt() : 0);
        if (newer) {
            byte[] apk = Files.readAllBytes(apkFile());
            result.addProperty("downloadUrl", "{base}download/" + apkName());
            result.addProperty("apkSize", apk.length);
            try {
                result.addProperty("apkMd5", hex(MessageDigest.getInstance("MD5").digest(apk)));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        return result;
    }

    private void sendPage(HttpExchange ex, String name, String base) throws IOException {
        JsonObject pages = data.getAsJsonObject("pages");
        if (!pages.has(name)) {
            send(ex, 404, "text/html; charset=utf-8", "<html><body>页面不存在</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject page = pages.getAsJsonObject(name);
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.get("title").getAsString()
                + "</title></head><body><h3>" + page.get("title").getAsString() + "</h3>"
                + page.get("body").getAsString() + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.replace("{base}", base).getBytes(StandardCharsets.UTF_8));
    }

    private String apkName() {
        return data.getAsJsonObject("latestVersion").get("apkFile").getAsString();
    }

    private Path apkFile() {
        Path dir = dataFile.toAbsolutePath().getParent();
        return dir.resolve(apkName());
    }

    /** The img folder's file that the path /img/NAME names; a NAME with a slash names none. */
    private Path imageFile(String path) {
        String name = path.substring("/img/".length());
        return dataFile.toAbsolutePath().getParent().resolve(name.contains("/") ? "" : "img/" + name);
    }

    /** The request's Host header, else the address that the connection came in on. */
    private static String host(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            InetSocketAddress local = ex.getLocalAddress();
            host = local.getAddress().getHostAddress() + ":" + local.getPort();
        }
        return host;
    }

    private static String checkedPhone(String phone) throws Refusal {
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal(400, "手机号格式不正确");
        }
        return phone;
    }

    private static String string(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
