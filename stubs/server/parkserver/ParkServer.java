// Replacement for the app's server, for tests and runs: HTTP on 127.0.0.1, request parsing, sign and token checks, dispatch; pages of the app's other hosts by their path.
package parkserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.SSLContext;

public class ParkServer {

    /** Key and secret the app's VendingServiceApi signs with. */
    static final String APP_KEY = "YOUR_APP_KEY";
    static final String APP_SECRET = "YOUR_APP_SECRET";

    /** Result codes. TOKEN_INVALID and TOKEN_EXPIRED are the two the app treats as token expiry. */
    static final int SIGN_ERROR = 400, TOKEN_INVALID = 401, TOKEN_EXPIRED = 402, NO_METHOD = 404,
            BAD_PARAM = 405, NOT_FOUND = 406, CONFLICT = 409, SERVER_ERROR = 500;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A failed request: non-zero result with a message. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One uploaded file part. */
    static class Part {
        String name, fileName, contentType;
        byte[] data;
    }

    /** One parsed call, handed to a handler. */
    static class Req {
        String method, token;
        JsonObject p;
        Store.Session session;
        List<Part> files = new ArrayList<>();
        Store store;
        ParkServer server;

        /** The logged-in user of this token's device, or an error with a token code. */
        int loginUser() {
            if (session == null || session.userId() <= 0) {
                throw new ApiError(TOKEN_INVALID, "未登录，请登录");
            }
            return session.userId();
        }

        /** The user named in the request, or the logged-in one when the request names none. */
        JsonObject user(String key) {
            int id = Store.i(p, key);
            if (id <= 0) id = loginUser();
            JsonObject u = store.byId("users", id);
            if (u == null) throw new ApiError(NOT_FOUND, "用户不存在");
            return u;
        }
    }

    /** Returns a JsonObject reply, Store.Bytes for raw bytes, or null for a plain success. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A handler and whether it needs a logged-in device. */
    static class Route {
        final Handler handler;
        final boolean login;

        Route(Handler handler, boolean login) {
            this.handler = handler;
            this.login = login;
        }
    }

    private final HttpServer http;
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final WeChatSignIn weChat = new WeChatSignIn();

    private ParkServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        AccountApi.register(this);
        ContentApi.register(this);
        SportApi.register(this);
    }

    void route(String method, boolean login, Handler h) {
        routes.put(method, new Route(h, login));
    }

    Store store() {
        return store;
    }

    public static ParkServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ParkServer s = new ParkServer(http, Store.load());
            http.createContext("/", s::serve);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start ParkServer on port " + port, e);
        }
    }

    /** Serves the same pages over TLS as well, on a free port of 127.0.0.1 (WeChat's sign-in server is reached by https). */
    public int startTls(SSLContext tls) {
        try {
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", this::serve);
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();
            return https.getAddress().getPort();
        } catch (IOException e) {
            throw new IllegalStateException("cannot start ParkServer's TLS side", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code made for a phone, or null. */
    public String lastSmsCode(String phone) {
        return store.lastSmsCode(phone);
    }

    /** WeChat's sign-in server answers this code, once, with this account (its openid, nickname and picture URL). */
    public void registerWeChatCode(String code, String openId, String nickname, String headImgUrl) {
        weChat.register(code, Store.obj("openid", openId, "nickname", nickname, "headimgurl", headImgUrl));
    }

    /** The stored rows of a table, as JSON, to check what a call kept. */
    public String rows(String table) {
        synchronized (store) {
            return GSON.toJson(store.list(table));
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ParkServer s = start(port);
        System.out.println("ParkServer listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    // --- HTTP ---

    private void serve(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            if (rawPath.startsWith("/img/")) {
                serveImage(ex, rawPath.substring(5));
                return;
            }
            if (rawPath.startsWith("/qr/")) {
                serveQrCode(ex, rawPath.substring(4));
                return;
            }
            if (rawPath.startsWith("/home/report/")) {
                String page;
                synchronized (store) {
                    page = SportApi.reportPage(store, rawPath.substring(13), query(ex));
                }
                if (page == null) send(ex, 404, "text/plain", "no such report".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (rawPath.startsWith("/sns/")) {
                JsonObject reply = weChat.answer(rawPath.substring(5), query(ex));
                if (reply == null) send(ex, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> q = new LinkedHashMap<>();
            String last = rawPath.substring(rawPath.lastIndexOf('/') + 1);
            String decoded = percentDecode(last);
            if (decoded.startsWith("?")) decoded = decoded.substring(1);
            parseQuery(decoded, q);
            q.putAll(query(ex));
            List<Part> files = new ArrayList<>();
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                readBody(ex, q, files);
            }
            Object reply = call(q, files);
            if (reply instanceof Store.Bytes) {
                Store.Bytes b = (Store.Bytes) reply;
                send(ex, 200, b.contentType, b.data);
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (ImageMissing e) {
            send(ex, 404, "application/json; charset=utf-8", GSON.toJson(error(NOT_FOUND, e.getMessage())).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(error(SERVER_ERROR, "服务器错误")).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** image.dl failures are plain HTTP errors, so the app does not store an error text as a picture. */
    static class ImageMissing extends RuntimeException {
        ImageMissing(String m) {
            super(m);
        }
    }

    private Object call(Map<String, String> q, List<Part> files) {
        String method = q.getOrDefault("method", "");
        boolean image = method.equals("sport.eztracking.image.dl");
        try {
            if (!APP_KEY.equals(q.get("app_key"))) throw new ApiError(SIGN_ERROR, "app_key无效");
            if (!sign(q).equals(q.get("sign"))) throw new ApiError(SIGN_ERROR, "签名错误");
            Route route = routes.get(method);
            if (route == null) throw new ApiError(NO_METHOD, "不支持的方法: " + method);
            Req r = new Req();
            r.method = method;
            r.token = q.get("access_token");
            r.store = store;
            r.server = this;
            r.files = files;
            synchronized (store) {
                if (!method.equals("sport.eztracking.accesstoken.get")) {
                    r.session = store.session(r.token);
                    if (r.session == null) throw new ApiError(TOKEN_INVALID, "access_token无效");
                    if (r.session.expired()) throw new ApiError(TOKEN_EXPIRED, "access_token已过期");
                }
                String json = q.getOrDefault("param_json", "");
                try {
                    JsonElement e = json.isEmpty() ? new JsonObject() : new JsonParser().parse(json);
                    if (!e.isJsonObject()) throw new IllegalStateException();
                    r.p = e.getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new ApiError(BAD_PARAM, "param_json格式错误");
                }
                if (route.login) r.loginUser();
                Object out = route.handler.handle(r);
                return out == null ? ok() : out;
            }
        } catch (ApiError e) {
            if (image) throw new ImageMissing(e.getMessage());
            return error(e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            if (image) throw new ImageMissing("服务器错误");
            return error(SERVER_ERROR, "服务器错误");
        }
    }

    /** Upper-case hex MD5 over the fields as VendingServiceApi signs them. */
    static String sign(Map<String, String> q) {
        String s = APP_SECRET
                + "access_token" + q.get("access_token")
                + "app_key" + q.get("app_key")
                + "method" + q.get("method")
                + "param_json" + q.get("param_json")
                + "serialno" + q.get("serialno")
                + "timestamp" + q.get("timestamp")
                + "v" + q.get("v")
                + APP_SECRET;
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("result", 0);
        return o;
    }

    static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", code);
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        o.add("error", e);
        return o;
    }

    private void serveImage(HttpExchange ex, String id) throws IOException {
        Store.Bytes b;
        synchronized (store) {
            b = store.image(id);
        }
        if (b == null) send(ex, 404, "text/plain", "no image".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, b.contentType, b.data);
    }

    /** The picture of a user's QR code (user.qcode hands out its address), drawn with ZXing. */
    private void serveQrCode(HttpExchange ex, String userId) throws IOException {
        String code;
        synchronized (store) {
            JsonObject u = userId.matches("\\d+") ? store.byId("users", Integer.parseInt(userId)) : null;
            code = u == null ? "" : Store.s(u, "qcode");
        }
        if (code.isEmpty()) {
            send(ex, 404, "text/plain", "no code".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } catch (WriterException e) {
            send(ex, 500, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // --- parsing ---

    /** Decodes %XX escapes once; '+' stays as it is. */
    static String percentDecode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new LinkedHashMap<>();
        if (ex.getRequestURI().getRawQuery() != null) parseQuery(ex.getRequestURI().getRawQuery(), q);
        return q;
    }

    static void parseQuery(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                into.put(k, v);
            }
        }
    }

    private static void readBody(HttpExchange ex, Map<String, String> q, List<Part> files) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null) return;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), q);
        } else if (type.startsWith("multipart/")) {
            String boundary = null;
            for (String piece : type.split(";")) {
                piece = piece.trim();
                if (piece.startsWith("boundary=")) boundary = piece.substring(9).replace("\"", "");
            }
            if (boundary != null) parseMultipart(body, boundary, q, files);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> q, List<Part> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4, dataEnd = next - 2;
            Part part = new Part();
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = headerParam(line, "name");
                    part.fileName = headerParam(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            part.data = data;
            if (part.fileName != null) files.add(part);
            else if (part.name != null) q.put(part.name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String headerParam(String line, String key) {
        for (String piece : line.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) return piece.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
