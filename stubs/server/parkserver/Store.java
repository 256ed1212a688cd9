// Replacement for the app's server, for tests and runs: in-memory data seeded from seed.json, sessions, SMS codes, images and shared helpers.
package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

class Store {

    static final long TOKEN_TTL_MS = 2 * 60 * 60 * 1000L;
    static final long SMS_TTL_MS = 5 * 60 * 1000L;
    static final long SMS_GAP_MS = 60 * 1000L;
    static final long VERIFIED_TTL_MS = 10 * 60 * 1000L;

    /** Raw bytes to hand back instead of JSON. */
    static class Bytes {
        final String contentType;
        final byte[] data;

        Bytes(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** An access token and the device (request code, "" when the app sends none) it was made for. */
    class Session {
        final String token, device;
        final long created = System.currentTimeMillis();

        Session(String token, String device) {
            this.token = token;
            this.device = device;
        }

        boolean expired() {
            return System.currentTimeMillis() - created > TOKEN_TTL_MS;
        }

        /** User logged in on this token's device, 0 if none. */
        int userId() {
            Integer u = deviceUser.get(device);
            return u == null ? 0 : u;
        }
    }

    private static class Sms {
        String code;
        long sent;
        boolean used;
    }

    final JsonObject seed;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Integer> deviceUser = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, Long> verified = new HashMap<>();
    private final Map<Integer, Bytes> images = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private Store(JsonObject seed) {
        this.seed = seed;
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                if (row.isJsonObject()) rows.add(row.getAsJsonObject());
            }
            tables.put(e.getKey(), rows);
        }
        for (JsonObject img : list("images")) {
            images.put(i(img, "id"), new Bytes("image/png", paint(s(img, "color"))));
        }
    }

    static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("parkserver/seed.json is not on the class path");
            JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return new Store(resolveDates(seed).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // --- tables ---

    List<JsonObject> list(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    JsonObject byId(String table, int id) {
        for (JsonObject o : list(table)) if (i(o, "id") == id) return o;
        return null;
    }

    JsonObject find(String table, String key, String value) {
        for (JsonObject o : list(table)) if (value != null && value.equals(s(o, key))) return o;
        return null;
    }

    /** Adds a row with the next free id and returns it. */
    JsonObject insert(String table, JsonObject row) {
        int max = 0;
        for (JsonObject o : list(table)) max = Math.max(max, i(o, "id"));
        row.addProperty("id", max + 1);
        list(table).add(row);
        return row;
    }

    // --- sessions ---

    Session newSession(String device) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Session s = new Session(token, device == null ? "" : device);
        sessions.put(token, s);
        return s;
    }

    Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    void login(Session s, int userId) {
        deviceUser.put(s.device, userId);
    }

    // --- SMS ---

    /** Makes a code for a phone; null when the last one was sent less than a minute ago. */
    String newSmsCode(String phone) {
        Sms old = sms.get(phone);
        long now = System.currentTimeMillis();
        if (old != null && now - old.sent < SMS_GAP_MS) return null;
        Sms c = new Sms();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.sent = now;
        sms.put(phone, c);
        return c.code;
    }

    String lastSmsCode(String phone) {
        synchronized (this) {
            Sms c = sms.get(phone);
            return c == null ? null : c.code;
        }
    }

    /** 0 when the code is right (the phone is then verified for a while), else an error text. */
    String verifySms(String phone, String code) {
        Sms c = sms.get(phone);
        if (c == null || c.used || !c.code.equals(code)) return "验证码错误";
        if (System.currentTimeMillis() - c.sent > SMS_TTL_MS) return "验证码已过期，请重新获取";
        c.used = true;
        verified.put(phone, System.currentTimeMillis());
        return null;
    }

    /** True when the phone passed an SMS check recently; the check is used up. */
    boolean takeVerified(String phone) {
        Long t = verified.remove(phone);
        return t != null && System.currentTimeMillis() - t <= VERIFIED_TTL_MS;
    }

    // --- images ---

    int putImage(String contentType, byte[] data, String title) {
        JsonObject row = new JsonObject();
        row.addProperty("title", title);
        row.addProperty("content_type", contentType);
        row = insert("images", row);
        images.put(i(row, "id"), new Bytes(contentType, data));
        return i(row, "id");
    }

    Bytes image(String id) {
        try {
            return images.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    boolean hasImage(int id) {
        return images.containsKey(id);
    }

    /** The ImageInfo shape the app reads: id, image_id, url, thumb_url. */
    static JsonObject imageInfo(int id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("image_id", String.valueOf(id));
        o.addProperty("url", "img/" + id);
        o.addProperty("thumb_url", "img/" + id);
        return o;
    }

    private static byte[] paint(String color) {
        System.setProperty("java.awt.headless", "true");
        try {
            BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            Color c = color.isEmpty() ? Color.GRAY : Color.decode(color);
            g.setColor(c);
            g.fillRect(0, 0, 320, 200);
            g.setColor(c.brighter());
            g.fillOval(110, 50, 100, 100);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    // --- JSON access ---

    static int i(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || !e.isJsonPrimitive()) return 0;
        try {
            return e.getAsJsonPrimitive().isNumber() ? e.getAsInt() : (int) Double.parseDouble(e.getAsString().trim());
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    static double d(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || !e.isJsonPrimitive()) return 0;
        try {
            return e.getAsJsonPrimitive().isNumber() ? e.getAsDouble() : Double.parseDouble(e.getAsString().trim());
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean has(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull();
    }

    static JsonArray arr(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    static List<Integer> ints(JsonObject o, String k) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : arr(o, k)) out.add(e.getAsInt());
        return out;
    }

    /** Comma-separated ids as written by the app ("3,4"). */
    static List<Integer> idList(String s) {
        List<Integer> out = new ArrayList<>();
        for (String p : s.split(",")) {
            try {
                if (!p.trim().isEmpty()) out.add(Integer.parseInt(p.trim()));
            } catch (NumberFormatException e) {
                out.add(-1);
            }
        }
        return out;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n + 1 < kv.length; n += 2) {
            Object v = kv[n + 1];
            String k = (String) kv[n];
            if (v == null) continue;
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    /** One page of a list; page no starts at 1, size 0 means all. */
    static <T> List<T> page(List<T> all, JsonObject req) {
        JsonObject p = req.has("page") && req.get("page").isJsonObject() ? req.getAsJsonObject("page") : null;
        int no = Math.max(1, i(p, "no")), size = i(p, "size");
        if (size <= 0) return all;
        int from = (no - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // --- dates ---

    static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    static String now() {
        return new SimpleDateFormat(DATE_TIME).format(new Date());
    }

    static String fmt(Date d, String pattern) {
        return new SimpleDateFormat(pattern).format(d);
    }

    /** Parses the date forms the app sends; null when none fits. */
    static Date parse(String s) {
        if (s == null) return null;
        s = s.trim();
        String[] forms = {DATE_TIME, "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd", "yyyyMMdd", "yyyy-MM", "yyyy"};
        for (String f : forms) {
            SimpleDateFormat df = new SimpleDateFormat(f);
            df.setLenient(false);
            java.text.ParsePosition pos = new java.text.ParsePosition(0);
            Date d = df.parse(s, pos);
            if (d != null && pos.getIndex() == s.length()) return d;
        }
        return null;
    }

    static Date startOfDay(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    static Date addDays(Date d, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    static boolean sameDay(String dateTime, Date day) {
        Date d = parse(dateTime);
        return d != null && startOfDay(d).equals(startOfDay(day));
    }

    /** Seed strings "@N HH:mm" mean N days from today at that time. */
    private static JsonElement resolveDates(JsonElement e) {
        Pattern rel = Pattern.compile("^@(-?\\d+)(?: (\\d{1,2}):(\\d{2}))?$");
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) o.add(m.getKey(), resolveDates(m.getValue()));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(resolveDates(x));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = rel.matcher(e.getAsString());
            if (m.matches()) {
                Calendar c = Calendar.getInstance();
                c.setTime(startOfDay(new Date()));
                c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1)));
                if (m.group(2) != null) {
                    c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(2)));
                    c.set(Calendar.MINUTE, Integer.parseInt(m.group(3)));
                }
                return new JsonPrimitive(new SimpleDateFormat(DATE_TIME).format(c.getTime()));
            }
        }
        return e;
    }

    // --- places ---

    /** Metres between two points. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** True when an area id equals corp or lies under it. */
    boolean inCorp(String areaId, String corp) {
        String id = areaId;
        for (int guard = 0; guard < 10 && id != null && !id.isEmpty() && !id.equals("0"); guard++) {
            if (id.equals(corp)) return true;
            JsonObject a = find("areas", "corp_id", id);
            id = a == null ? null : s(a, "pid");
        }
        return false;
    }

    // --- users ---

    /** Ids of the user's friends. */
    List<Integer> friendsOf(int userId) {
        List<Integer> out = new ArrayList<>();
        for (JsonObject f : list("friendships")) {
            if (i(f, "status") != 1) continue;
            if (i(f, "user_id") == userId) out.add(i(f, "friend_id"));
            else if (i(f, "friend_id") == userId) out.add(i(f, "user_id"));
        }
        return out;
    }

    void notice(int userId, String content) {
        insert("notices", obj("user_id", userId, "content", content, "create_time", now()));
    }

    /** Avatar in the app's form, img/<id> on its image host like every other picture; a sign-in service's URL as it came. */
    String portrait(JsonObject user) {
        int img = i(user, "portrait_image");
        if (img > 0) return "img/" + img;
        return s(user, "portrait_url");
    }

    static long millis(String dateTime) {
        Date d = parse(dateTime);
        return d == null ? 0 : d.getTime();
    }

    static String dateOnly(String dateTime) {
        Date d = parse(dateTime);
        return d == null ? "" : fmt(d, "yyyy-MM-dd");
    }
}
