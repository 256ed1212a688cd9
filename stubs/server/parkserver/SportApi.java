// Replacement for the app's server, for tests and runs: devices and device sport, fitness tests, walks and runs, charts, footpaths, parks and venues.
package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import parkserver.ParkServer.ApiError;
import parkserver.ParkServer.Req;

import static parkserver.AccountApi.M;
import static parkserver.AccountApi.bad;
import static parkserver.ParkServer.NOT_FOUND;
import static parkserver.ParkServer.ok;
import static parkserver.Store.d;
import static parkserver.Store.i;
import static parkserver.Store.obj;
import static parkserver.Store.s;

class SportApi {

    static void register(ParkServer s) {
        s.route(M + "sport.scanning.cata.get", false, SportApi::scanCata);
        s.route(M + "sport.scanning.post", true, SportApi::scanPost);
        s.route(M + "activitydata.report", true, SportApi::bleReport);
        s.route(M + "install.info", false, SportApi::installInfo);
        s.route(M + "strengthtest.get", true, SportApi::strengthTest);
        s.route(M + "user.strength.norm.check", true, SportApi::strengthCheck);
        s.route(M + "user.strength.norm.post", true, SportApi::strengthPost);
        s.route(M + "park.find", false, r -> findParks(r, "corp"));
        s.route(M + "smartpark.find", false, r -> findParks(r, "cat"));
        s.route(M + "statistical.forms", false, SportApi::statistics);
        s.route(M + "user.walkrun.post", true, SportApi::walkrunPost);
        s.route(M + "user.walkrun.get", true, SportApi::walkrunGet);
        s.route(M + "step.get", true, SportApi::steps);
        s.route(M + "dailysport.get", true, SportApi::dailySport);
        s.route(M + "dailygoals.get", true, SportApi::goalGet);
        s.route(M + "dailygoals.set", true, SportApi::goalSet);
        s.route(M + "footpath.abstract", false, SportApi::footpaths);
        s.route(M + "footpath.detail", false, SportApi::footpath);
        s.route(M + "park.abstract.venues", false, SportApi::venueList);
        s.route(M + "park.venues", false, SportApi::parkVenues);
    }

    // --- devices ---

    /** A device by its QR code; strength stations are also scanned as "<device id>-<norm id>". */
    static JsonObject deviceByCode(Store st, String code) {
        JsonObject d = st.find("devices", "code", code);
        if (d == null && code.contains("-")) {
            String head = code.substring(0, code.indexOf('-'));
            d = st.find("devices", "code", head);
            if (d == null) {
                try {
                    d = st.byId("devices", Integer.parseInt(head));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return d;
    }

    static Object scanCata(Req r) {
        String code = s(r.p, "device_id").trim();
        if (code.isEmpty()) throw bad("缺少器材编码");
        JsonObject dev = deviceByCode(r.store, code);
        if (dev == null) throw new ApiError(NOT_FOUND, "未找到该器材");
        JsonObject park = r.store.byId("parks", i(dev, "park_id"));
        return obj("result", 0, "cat_id", i(dev, "cat_id"), "device_id", i(dev, "id"), "device_status2", i(dev, "status2"),
                "device_name", s(dev, "name"), "address", s(park, "address"), "park_name", s(park, "name"),
                "bluetoothname", s(dev, "ble_name"), "bluetoothid", i(dev, "ble_id"));
    }

    /** Distance (m), calories and heart rate for a duration on a device of this category. */
    static void measure(JsonObject cat, JsonObject session, int seconds) {
        session.addProperty("duration", seconds);
        session.addProperty("kilo", Math.round(d(cat, "speed_kmh") * seconds / 3.6));
        session.addProperty("calorie", Math.round(d(cat, "kcal_per_min") * seconds / 6.0) / 10.0);
        session.addProperty("rate", seconds == 0 ? 0 : i(cat, "rate") + Math.min(25, seconds / 60));
    }

    /** type 1 start, 2 pause, 3 continue, 5 running, 4 end. */
    static Object scanPost(Req r) {
        JsonObject u = r.user("user_id");
        String code = s(r.p, "device_id").trim();
        JsonObject dev = deviceByCode(r.store, code);
        if (dev == null) throw new ApiError(NOT_FOUND, "未找到该器材");
        JsonObject cat = r.store.byId("device_cats", i(dev, "cat_id"));
        int type = i(r.p, "type"), sportId = i(r.p, "sport_id"), duration = Math.max(0, i(r.p, "duration"));
        if (type < 1 || type > 5) throw bad("type不正确");
        JsonObject session = null;
        if (type != 1) {
            session = sportId > 0 ? r.store.byId("sports", sportId) : null;
            if (session == null) {
                for (JsonObject x : r.store.list("sports")) {
                    if (i(x, "user_id") == i(u, "id") && i(x, "device_id") == i(dev, "id") && i(x, "status") != 4) session = x;
                }
            }
            if (session != null && (i(session, "user_id") != i(u, "id") || i(session, "status") == 4)) {
                throw new ApiError(NOT_FOUND, "运动记录不存在或已结束");
            }
        }
        if (session == null) {
            String start = s(r.p, "start_time").isEmpty() ? Store.now() : s(r.p, "start_time");
            session = r.store.insert("sports", obj("user_id", i(u, "id"), "device_id", i(dev, "id"), "cat_id", i(dev, "cat_id"),
                    "start_time", start, "status", 1));
            measure(cat, session, 0);
        }
        if (duration > i(session, "duration")) measure(cat, session, duration);
        session.addProperty("status", type);
        if (type == 4) session.addProperty("end_time", s(r.p, "end").isEmpty() ? Store.now() : s(r.p, "end"));
        double hours = i(session, "duration") / 3600.0;
        return obj("result", 0, "sport_id", i(session, "id"), "rate", d(session, "rate"), "calorie", d(session, "calorie"),
                "speed", hours == 0 ? 0.0 : Math.round(d(session, "kilo") / 1000 / hours * 100) / 100.0, "kilo", d(session, "kilo"));
    }

    /** Readings from a Bluetooth device; type 2 tells the app the device stopped counting. */
    static Object bleReport(Req r) {
        JsonObject u = r.user("user_id");
        int terminal = i(r.p, "terminal");
        JsonObject dev = null;
        for (JsonObject x : r.store.list("devices")) if (terminal > 0 && i(x, "ble_id") == terminal) dev = x;
        if (dev == null) throw new ApiError(NOT_FOUND, "未找到该蓝牙器材");
        JsonArray data = Store.arr(r.p, "activitydata");
        if (data.size() == 0) throw bad("没有运动数据");
        String runTime = s(r.p, "run_time").isEmpty() ? Store.dateOnly(Store.now()) : s(r.p, "run_time");
        JsonObject session = null;
        for (JsonObject x : r.store.list("sports")) {
            if (i(x, "user_id") == i(u, "id") && i(x, "device_id") == i(dev, "id") && s(x, "run_time").equals(runTime) && i(x, "status") != 4) session = x;
        }
        if (session == null) {
            session = r.store.insert("sports", obj("user_id", i(u, "id"), "device_id", i(dev, "id"), "cat_id", i(dev, "cat_id"),
                    "start_time", Store.now(), "run_time", runTime, "status", 1, "duration", 0, "kilo", 0, "calorie", 0.0, "rate", 0));
        }
        int before = i(session, "duration");
        JsonObject lastSample = data.get(data.size() - 1).getAsJsonObject();
        int duration = before;
        double kilo = d(session, "kilo"), calorie = d(session, "calorie");
        for (JsonElement e : data) {
            JsonObject x = e.getAsJsonObject();
            duration = Math.max(duration, i(x, "duration"));
            kilo = Math.max(kilo, Math.round(d(x, "distance") * 1000));
            calorie = Math.max(calorie, d(x, "calorie"));
        }
        session.addProperty("duration", duration);
        session.addProperty("kilo", kilo);
        session.addProperty("calorie", Math.round(calorie * 10) / 10.0);
        session.addProperty("rate", i(lastSample, "heart_rate"));
        session.addProperty("count", Math.max(i(session, "count"), i(lastSample, "count")));
        boolean stalled = before > 0 && duration <= before;
        if (stalled) {
            session.addProperty("status", 4);
            session.addProperty("end_time", Store.now());
        }
        return obj("result", 0, "type", stalled ? 2 : 1);
    }

    /** data2: device groups (type 1 sport catalogue, 2 smart-site filter); data3: device categories. */
    static Object installInfo(Req r) {
        int type = i(r.p, "type");
        String corp = s(r.p, "corp_id").trim();
        JsonArray groups = new JsonArray(), cats = new JsonArray();
        Set<Integer> groupIds = new HashSet<>();
        for (JsonObject g : r.store.list("device_groups")) {
            if (type > 0 && i(g, "type") != type) continue;
            groupIds.add(i(g, "id"));
            groups.add(obj("id", i(g, "id"), "name", s(g, "name"), "type", i(g, "type")));
        }
        for (JsonObject c : r.store.list("device_cats")) {
            if (!groupIds.contains(i(c, "pid"))) continue;
            if (!corp.isEmpty() && !catInCorp(r.store, i(c, "id"), corp)) continue;
            JsonObject o = obj("id", i(c, "id"), "pid", i(c, "pid"), "name", s(c, "name"), "image_id", String.valueOf(i(c, "image")));
            if (i(c, "image") > 0) o.add("image", Store.imageInfo(i(c, "image")));
            cats.add(o);
        }
        return obj("result", 0, "data", obj("data2", groups, "data3", cats));
    }

    static boolean catInCorp(Store st, int cat, String corp) {
        for (JsonObject dev : st.list("devices")) {
            JsonObject park = st.byId("parks", i(dev, "park_id"));
            if (i(dev, "cat_id") == cat && park != null && st.inCorp(s(park, "corp_id"), corp)) return true;
        }
        return false;
    }

    // --- fitness tests ---

    static JsonObject normType(Store st, int type) {
        for (JsonObject t : st.list("norm_types")) if (i(t, "type") == type) return t;
        return null;
    }

    /** Level 1..5 from the type's thresholds (or its ideal range). */
    static int level(JsonObject t, double v) {
        if (t.has("ideal")) {
            List<Double> ideal = new ArrayList<>();
            for (JsonElement e : t.getAsJsonArray("ideal")) ideal.add(e.getAsDouble());
            if (v >= ideal.get(0) && v <= ideal.get(1)) return 5;
            return v >= ideal.get(0) - 2 && v <= ideal.get(1) + 2 ? 3 : 1;
        }
        int n = 1;
        boolean lower = t.has("lower") && t.get("lower").getAsBoolean();
        for (JsonElement e : Store.arr(t, "levels")) if (lower ? v <= e.getAsDouble() : v >= e.getAsDouble()) n++;
        return Math.min(5, n);
    }

    static final String[] COMMENTS = {"差", "较差", "一般", "良好", "优秀"};

    /** The user's latest reading of each norm type, of one day ("yyyy-MM-dd") or, with null, of any. */
    static Map<Integer, JsonObject> latest(Store st, int user, String day) {
        Map<Integer, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject m : st.list("strength")) {
            if (i(m, "user_id") != user || day != null && !day.equals(Store.dateOnly(s(m, "create_time")))) continue;
            JsonObject old = out.get(i(m, "norm_type"));
            if (old == null || Store.millis(s(m, "create_time")) >= Store.millis(s(old, "create_time"))) out.put(i(m, "norm_type"), m);
        }
        return out;
    }

    static Object strengthTest(Req r) {
        int user = i(r.user("user_id"), "id");
        Map<Integer, JsonObject> last = latest(r.store, user, null);
        JsonArray norms = new JsonArray();
        for (JsonElement g : r.store.seed.getAsJsonArray("norm_groups")) {
            JsonArray params = new JsonArray();
            for (JsonObject t : r.store.list("norm_types")) {
                JsonObject m = last.get(i(t, "type"));
                if (!s(t, "group").equals(g.getAsString()) || m == null) continue;
                int lv = level(t, d(m, "value"));
                params.add(obj("id", i(t, "type"), "name", s(t, "name"), "value", s(m, "value"), "unit", s(t, "unit"),
                        "score", String.valueOf(lv * 20), "comment", COMMENTS[lv - 1], "date", Store.dateOnly(s(m, "create_time"))));
            }
            norms.add(obj("name", g.getAsString(), "total", params.size(), "parameter", params));
        }
        return obj("result", 0, "norm", norms);
    }

    /** type 1: every required test done today (the report can be shown); 2: norm_name lists what is missing. */
    static Object strengthCheck(Req r) {
        int user = i(r.user("user_id"), "id");
        Set<Integer> today = new HashSet<>();
        for (JsonObject m : r.store.list("strength")) {
            if (i(m, "user_id") == user && Store.sameDay(s(m, "create_time"), new Date())) today.add(i(m, "norm_type"));
        }
        List<String> missing = new ArrayList<>();
        for (int t : Store.ints(r.store.seed, "strength_required")) {
            if (!today.contains(t)) missing.add(s(normType(r.store, t), "name"));
        }
        return obj("result", 0, "type", missing.isEmpty() ? 1 : 2, "norm_name", String.join(",", missing));
    }

    static Object strengthPost(Req r) {
        int user = i(r.user("user_id"), "id");
        JsonObject dev = r.store.byId("devices", i(r.p, "device_id"));
        if (dev == null || i(dev, "status2") != 3) throw new ApiError(NOT_FOUND, "体测设备不存在");
        JsonArray norms = Store.arr(r.p, "norms");
        if (norms.size() == 0) throw bad("没有体测数据");
        for (JsonElement e : norms) {
            JsonObject n = e.getAsJsonObject();
            JsonObject t = normType(r.store, i(n, "norm_type"));
            if (t == null) throw bad("未知的体测项目: " + i(n, "norm_type"));
            if (d(n, "norm_value") < 0) throw bad("体测数值不正确");
        }
        for (JsonElement e : norms) {
            JsonObject n = e.getAsJsonObject();
            String value = fmtNum(d(n, "norm_value"));
            boolean seen = false;
            for (JsonObject m : r.store.list("strength")) {
                seen |= i(m, "user_id") == user && i(m, "norm_type") == i(n, "norm_type") && s(m, "value").equals(value)
                        && Store.sameDay(s(m, "create_time"), new Date());
            }
            if (!seen) {
                r.store.insert("strength", obj("user_id", user, "device_id", i(dev, "id"), "norm_id", i(r.p, "norm_id"),
                        "norm_type", i(n, "norm_type"), "value", value, "create_time", Store.now()));
            }
        }
        return ok();
    }

    /**
     * The report pages StrengthCommendActivity opens: "index" is one report, the user's results of
     * one day (report_id counts those days from the first, 0 is the latest), "report_list" links
     * each report. A user with no results gets a page that says so; an unknown page or report is null.
     */
    static String reportPage(Store st, String page, Map<String, String> q) {
        JsonObject p = ParkServer.GSON.toJsonTree(q).getAsJsonObject();
        int user = i(p, "user_id");
        TreeSet<String> dates = new TreeSet<>();
        for (JsonObject m : st.list("strength")) {
            if (i(m, "user_id") == user) dates.add(Store.dateOnly(s(m, "create_time")));
        }
        List<String> days = new ArrayList<>(dates);
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>");
        if (page.equals("report_list")) {
            html.append("历史评定报告</title></head><body>");
            for (int n = days.size(); n >= 1; n--) {
                html.append("<p><a href=\"/home/report/index?user_id=").append(user).append("&report_id=").append(n).append("\">")
                        .append(days.get(n - 1)).append(" 国民体质综合评定报告</a></p>");
            }
        } else if (page.equals("index")) {
            int n = i(p, "report_id");
            if (n == 0) n = days.size();
            if (!days.isEmpty() && (n < 1 || n > days.size())) return null;
            html.append("国民体质综合评定报告</title></head><body>");
            if (!days.isEmpty()) {
                html.append("<h3>").append(days.get(n - 1)).append("</h3><table><tr><th>项目</th><th>成绩</th><th>得分</th><th>等级</th></tr>");
                Map<Integer, JsonObject> day = latest(st, user, days.get(n - 1));
                for (JsonObject t : st.list("norm_types")) {
                    JsonObject m = day.get(i(t, "type"));
                    if (m == null) continue;
                    int lv = level(t, d(m, "value"));
                    html.append("<tr><td>").append(s(t, "name")).append("</td><td>").append(s(m, "value")).append(s(t, "unit"))
                            .append("</td><td>").append(lv * 20).append("分</td><td>").append(COMMENTS[lv - 1]).append("</td></tr>");
                }
                html.append("</table>");
            }
        } else {
            return null;
        }
        if (days.isEmpty()) html.append("<p>暂无体测成绩，完成体测后即可查看评定报告。</p>");
        return html.append("</body></html>").toString();
    }

    static String fmtNum(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 1000) / 1000.0);
    }

    // --- parks ---

    /** The ParkInfo shape; radius is the distance from the caller in metres. */
    static JsonObject parkInfo(JsonObject p, double dist) {
        List<Integer> imgs = Store.ints(p, "images");
        JsonObject o = obj("id", String.valueOf(i(p, "id")), "name", s(p, "name"), "address", s(p, "address"),
                "longitude", s(p, "longitude"), "latitude", s(p, "latitude"), "radius", dist < 0 ? "" : String.valueOf(Math.round(dist)),
                "image_id", imgs.isEmpty() ? "" : String.valueOf(imgs.get(0)));
        if (!imgs.isEmpty()) o.add("image", Store.imageInfo(imgs.get(0)));
        return o;
    }

    static boolean parkHasDevice(Store st, JsonObject park, int status2, int cat) {
        for (JsonObject dev : st.list("devices")) {
            if (i(dev, "park_id") != i(park, "id")) continue;
            if (status2 > 0 && i(dev, "status2") != status2) continue;
            if (cat > 0 && i(dev, "cat_id") != cat) continue;
            return true;
        }
        return false;
    }

    /**
     * park.find (mode "corp"): type 3 parks with fitness-test stations, 1 with smart sport devices, else any devices; corp_id
     * narrows to an area. smartpark.find (mode "cat"): type 1 parks with smart sport devices, 2 with any devices; cat_type
     * narrows to a device category. Both: radius in metres from longitude/latitude, nearest first, paged.
     */
    static Object findParks(Req r, String mode) {
        double lon = d(r.p, "longitude"), lat = d(r.p, "latitude"), radius = d(r.p, "radius");
        int type = i(r.p, "type");
        String corp = s(r.p, "corp_id").trim();
        int cat = i(r.p, "cat_type");
        int status2 = mode.equals("corp") ? (type == 3 ? 3 : type == 1 ? 2 : 0) : (type == 1 ? 2 : 0);
        List<JsonObject> hits = new ArrayList<>();
        Map<JsonObject, Double> dist = new LinkedHashMap<>();
        for (JsonObject p : r.store.list("parks")) {
            if (!parkHasDevice(r.store, p, status2, mode.equals("cat") ? cat : 0)) continue;
            if (mode.equals("corp") && !corp.isEmpty() && !r.store.inCorp(s(p, "corp_id"), corp)) continue;
            double dd = Store.distance(lat, lon, d(p, "latitude"), d(p, "longitude"));
            if (radius > 0 && dd > radius) continue;
            dist.put(p, dd);
            hits.add(p);
        }
        hits.sort((a, b) -> Double.compare(dist.get(a), dist.get(b)));
        JsonArray list = new JsonArray();
        for (JsonObject p : Store.page(hits, r.p)) list.add(parkInfo(p, dist.get(p)));
        return obj("result", 0, "park", list);
    }

    /** Parks and stadiums in an area (city = area id), with a venue type (type = cpnt_m_type), within a radius. */
    static Object venueList(Req r) {
        String corp = s(r.p, "city").trim(), mtype = s(r.p, "type").trim();
        double lon = d(r.p, "longitude"), lat = d(r.p, "latitude"), radius = d(r.p, "radius");
        boolean located = Store.has(r.p, "longitude") && Store.has(r.p, "latitude");
        List<JsonObject> hits = new ArrayList<>();
        Map<JsonObject, Double> dist = new LinkedHashMap<>();
        for (JsonObject p : r.store.list("parks")) {
            if (!corp.isEmpty() && !r.store.inCorp(s(p, "corp_id"), corp)) continue;
            if (!mtype.isEmpty()) {
                boolean has = false;
                for (JsonElement v : Store.arr(p, "venues")) has |= s(v.getAsJsonObject(), "cpnt_m_type").equals(mtype);
                if (!has) continue;
            }
            double dd = located ? Store.distance(lat, lon, d(p, "latitude"), d(p, "longitude")) : -1;
            if (located && radius > 0 && dd > radius) continue;
            dist.put(p, dd);
            hits.add(p);
        }
        hits.sort((a, b) -> Double.compare(dist.get(a), dist.get(b)));
        JsonArray list = new JsonArray();
        for (JsonObject p : Store.page(hits, r.p)) list.add(parkInfo(p, dist.get(p)));
        return obj("result", 0, "parks", list);
    }

    static Object parkVenues(Req r) {
        JsonObject p = r.store.byId("parks", i(r.p, "park_id"));
        if (p == null) throw new ApiError(NOT_FOUND, "场馆不存在");
        JsonArray venues = new JsonArray();
        for (JsonElement e : Store.arr(p, "venues")) {
            JsonObject v = e.getAsJsonObject();
            venues.add(obj("id", i(v, "id"), "cpnt_type", i(v, "cpnt_type"), "cpnt_m_type", i(v, "cpnt_m_type"),
                    "attr", Store.arr(v, "attr"), "count", i(v, "count")));
        }
        StringBuilder images = new StringBuilder();
        for (int img : Store.ints(p, "images")) images.append(images.length() > 0 ? "," : "").append(img);
        return obj("result", 0, "park_venues", obj("venue_type", i(p, "venue_type"), "address", s(p, "address"),
                "image", images.toString(), "venues", venues));
    }

    // --- footpaths ---

    static JsonObject walkruns(JsonObject f) {
        JsonObject o = obj("id", i(f, "id"), "name", s(f, "name"), "address", s(f, "address"), "image_id", String.valueOf(i(f, "image")));
        if (i(f, "image") > 0) o.add("image", Store.imageInfo(i(f, "image")));
        return o;
    }

    static JsonObject footpathInfo(JsonObject f) {
        JsonArray images = new JsonArray();
        for (int img : Store.ints(f, "images")) images.add(Store.imageInfo(img));
        return obj("name", s(f, "name"), "address", s(f, "address"), "length", s(f, "length"), "drop", s(f, "drop"),
                "material", s(f, "material"), "content", s(f, "content"), "entrances", Store.arr(f, "entrances"), "image", images);
    }

    static Object footpaths(Req r) {
        int park = i(r.p, "park_id");
        if (park > 0 && r.store.byId("parks", park) == null) throw new ApiError(NOT_FOUND, "公园不存在");
        JsonArray list = new JsonArray();
        for (JsonObject f : r.store.list("footpaths")) if (park == 0 || i(f, "park_id") == park) list.add(walkruns(f));
        return obj("result", 0, "walkrun", list);
    }

    static Object footpath(Req r) {
        JsonObject f = r.store.byId("footpaths", i(r.p, "walkrun_id"));
        if (f == null) throw new ApiError(NOT_FOUND, "步道不存在");
        return obj("result", 0, "footpath", footpathInfo(f));
    }

    // --- walks and runs ---

    /** kcal of a walk (by steps) or a run (by distance and weight). */
    static double walkKcal(Store st, JsonObject w) {
        JsonObject u = st.byId("users", i(w, "user_id"));
        double weight = d(u, "weight") > 0 ? d(u, "weight") : 60;
        double kcal = i(w, "type2") == 2 ? weight * d(w, "kilo") / 1000 * 1.036 : i(w, "step") * 0.04;
        return Math.round(kcal * 10) / 10.0;
    }

    /** sportStatus 4 with an end time completes a record (type 1); anything else is kept open and answered with type 2. */
    static Object walkrunPost(Req r) {
        JsonObject u = r.user("user_id");
        String start = s(r.p, "start").trim();
        if (Store.parse(start) == null) throw bad("开始时间不正确");
        if (i(r.p, "duration") < 0 || i(r.p, "step") < 0 || d(r.p, "kilo") < 0) throw bad("运动数据不正确");
        int cover = i(r.p, "cover");
        if (cover <= 0 && r.p.has("image") && r.p.get("image").isJsonObject()) cover = i(r.p.getAsJsonObject("image"), "id");
        if (cover > 0 && !r.store.hasImage(cover)) throw new ApiError(NOT_FOUND, "封面图片不存在");
        JsonObject w = null;
        for (JsonObject x : r.store.list("walkruns")) if (i(x, "user_id") == i(u, "id") && s(x, "start").equals(start)) w = x;
        if (w == null) w = r.store.insert("walkruns", obj("user_id", i(u, "id"), "start", start));
        if (i(w, "status") == 4) return obj("result", 0, "sport_id", i(w, "id"), "type", 1);
        w.addProperty("type2", i(r.p, "type2") == 2 ? 2 : i(r.p, "type2") == 1 ? 1 : Math.max(1, i(w, "type2")));
        w.addProperty("duration", i(r.p, "duration"));
        w.addProperty("step", i(r.p, "step"));
        w.addProperty("kilo", d(r.p, "kilo"));
        if (cover > 0) w.addProperty("cover", cover);
        JsonArray walk = Store.arr(w, "walk");
        for (JsonElement e : Store.arr(r.p, "walk")) walk.add(e);
        w.add("walk", walk);
        boolean done = i(r.p, "sportStatus") == 4 && Store.parse(s(r.p, "end")) != null;
        w.addProperty("status", done ? 4 : i(r.p, "sportStatus"));
        if (done) w.addProperty("end", s(r.p, "end"));
        return obj("result", 0, "sport_id", i(w, "id"), "type", done ? 1 : 2);
    }

    /** [from, to) for a request: type 0 or no dates means today; start/end are whole days. */
    static long[] range(JsonObject p) {
        Date start = Store.parse(s(p, "start")), end = Store.parse(s(p, "end"));
        if (i(p, "type") == 0 || start == null) start = new Date();
        if (end == null || i(p, "type") == 0) end = start;
        return new long[]{Store.startOfDay(start).getTime(), Store.addDays(Store.startOfDay(end), 1).getTime()};
    }

    static List<JsonObject> walks(Store st, int user, int type2, long[] range) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : st.list("walkruns")) {
            if (i(w, "user_id") != user || i(w, "status") != 4) continue;
            if (type2 > 0 && i(w, "type2") != type2) continue;
            long t = Store.millis(s(w, "start"));
            if (range != null && (t < range[0] || t >= range[1])) continue;
            out.add(w);
        }
        out.sort((a, b) -> Long.compare(Store.millis(s(b, "start")), Store.millis(s(a, "start"))));
        return out;
    }

    static Object walkrunGet(Req r) {
        JsonObject u = r.user("user_id");
        boolean dated = Store.parse(s(r.p, "start")) != null;
        List<JsonObject> list = walks(r.store, i(u, "id"), i(r.p, "type2"), dated ? range(r.p) : null);
        JsonArray records = new JsonArray();
        double kilo = 0;
        long time = 0;
        for (JsonObject w : list) {
            kilo += d(w, "kilo");
            time += i(w, "duration");
            JsonObject rec = obj("id", i(w, "id"), "date", s(w, "start"), "kilo", d(w, "kilo"), "time", i(w, "duration"));
            rec.add("image", i(w, "cover") > 0 ? Store.imageInfo(i(w, "cover")) : obj("id", 0, "url", "", "thumb_url", ""));
            records.add(rec);
        }
        JsonArray paths = new JsonArray();
        for (JsonObject f : r.store.list("footpaths")) {
            boolean near = false;
            for (JsonObject w : list) {
                for (JsonElement pt : Store.arr(w, "walk")) {
                    for (JsonElement en : Store.arr(f, "entrances")) {
                        near |= Store.distance(d(pt.getAsJsonObject(), "latitude"), d(pt.getAsJsonObject(), "longitude"),
                                d(en.getAsJsonObject(), "latitude"), d(en.getAsJsonObject(), "longitude")) < 1000;
                    }
                }
            }
            if (near) paths.add(footpathInfo(f));
        }
        return obj("result", 0, "footpath", paths, "record", records, "kilo", kilo, "distance", String.format(java.util.Locale.ROOT, "%.2f", kilo / 1000),
                "time", time, "count", list.size());
    }

    /** Chart buckets for a period type: 1 hours of a day, 2/3 days, 4 months. */
    static Map<String, Double> buckets(int type, long[] range) {
        Map<String, Double> b = new LinkedHashMap<>();
        if (type == 1) {
            for (int h = 0; h < 24; h++) b.put(String.valueOf(h), 0.0);
        } else if (type == 2 || type == 3) {
            for (Date d = new Date(range[0]); d.getTime() < range[1]; d = Store.addDays(d, 1)) b.put(Store.fmt(d, "yyyy-MM-dd"), 0.0);
        } else if (type == 4) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(range[0]);
            for (int guard = 0; c.getTimeInMillis() < range[1] && guard < 24; guard++) {
                b.put((c.get(Calendar.MONTH) + 1) + "月", 0.0);
                c.add(Calendar.MONTH, 1);
            }
        }
        return b;
    }

    static String bucketOf(int type, String dateTime) {
        Date d = Store.parse(dateTime);
        if (d == null) return "";
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        if (type == 1) return String.valueOf(c.get(Calendar.HOUR_OF_DAY));
        if (type == 4) return (c.get(Calendar.MONTH) + 1) + "月";
        return Store.fmt(d, "yyyy-MM-dd");
    }

    static JsonArray chart(Map<String, Double> b) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Double> e : b.entrySet()) a.add(obj("abscissa", e.getKey(), "ordinate", fmtNum(e.getValue())));
        return a;
    }

    static Object steps(Req r) {
        JsonObject u = r.user("user_id");
        long[] range = range(r.p);
        int type = i(r.p, "type");
        Map<String, Double> b = buckets(type, range);
        int step = 0;
        long time = 0;
        double dist = 0, heat = 0;
        for (JsonObject w : walks(r.store, i(u, "id"), i(r.p, "type2"), range)) {
            step += i(w, "step");
            time += i(w, "duration");
            dist += d(w, "kilo");
            heat += walkKcal(r.store, w);
            String k = bucketOf(type, s(w, "start"));
            if (b.containsKey(k)) b.put(k, b.get(k) + i(w, "step"));
        }
        return obj("result", 0, "step", step, "time", time, "distance", dist, "heat", Math.round(heat * 10) / 10.0, "chart", chart(b));
    }

    static Object dailySport(Req r) {
        JsonObject u = r.user("user_id");
        long[] range = range(r.p);
        int type = i(r.p, "type");
        Map<String, Double> b = buckets(type, range);
        Map<Integer, JsonObject> perCat = new LinkedHashMap<>();
        long time = 0;
        double kcal = 0;
        for (JsonObject x : r.store.list("sports")) {
            long t = Store.millis(s(x, "start_time"));
            if (i(x, "user_id") != i(u, "id") || t < range[0] || t >= range[1]) continue;
            time += i(x, "duration");
            kcal += d(x, "calorie");
            String k = bucketOf(type, s(x, "start_time"));
            if (b.containsKey(k)) b.put(k, b.get(k) + d(x, "calorie"));
            JsonObject row = perCat.computeIfAbsent(i(x, "cat_id"), c -> obj("use", 0, "time", 0, "kilo", 0.0, "calorie", 0.0));
            row.addProperty("use", i(row, "use") + 1);
            row.addProperty("time", i(row, "time") + i(x, "duration"));
            row.addProperty("kilo", d(row, "kilo") + d(x, "kilo"));
            row.addProperty("calorie", d(row, "calorie") + d(x, "calorie"));
        }
        JsonArray devices = new JsonArray();
        for (Map.Entry<Integer, JsonObject> e : perCat.entrySet()) {
            JsonObject cat = r.store.byId("device_cats", e.getKey());
            JsonObject row = e.getValue();
            JsonObject o = obj("name", s(cat, "name"), "use", String.valueOf(i(row, "use")), "time", String.valueOf(i(row, "time")),
                    "kilo", String.valueOf(Math.round(d(row, "kilo"))), "calorie", fmtNum(Math.round(d(row, "calorie") * 10) / 10.0),
                    "cover", i(cat, "image") > 0 ? "img/" + i(cat, "image") : "");
            if (i(cat, "image") > 0) o.add("image", Store.imageInfo(i(cat, "image")));
            devices.add(o);
        }
        return obj("result", 0, "time", String.valueOf(time), "consume", fmtNum(Math.round(kcal * 10) / 10.0),
                "chart", chart(b), "devices", devices);
    }

    static int todaySteps(Store st, int user) {
        int n = 0;
        for (JsonObject w : walks(st, user, 0, range(new JsonObject()))) n += i(w, "step");
        return n;
    }

    static Object goalGet(Req r) {
        int user = i(r.user("user_id"), "id");
        JsonObject g = null;
        for (JsonObject x : r.store.list("goals")) if (i(x, "user_id") == user) g = x;
        return obj("result", 0, "goal", g == null ? 10000 : i(g, "goal"), "sport_time", todaySteps(r.store, user));
    }

    static Object goalSet(Req r) {
        int user = i(r.user("user_id"), "id");
        int goal = i(r.p, "goal");
        if (goal <= 0 || goal > 100000) throw bad("目标步数须在1到100000之间");
        JsonObject g = null;
        for (JsonObject x : r.store.list("goals")) if (i(x, "user_id") == user) g = x;
        if (g == null) r.store.insert("goals", obj("user_id", user, "goal", goal));
        else g.addProperty("goal", goal);
        return ok();
    }

    // --- user totals ---

    /** days (with any sport), length (seconds), heat (kcal), step_rank and heat_rank among the user and friends. */
    static JsonObject userStats(Store st, int user) {
        Set<String> days = new HashSet<>();
        long length = 0;
        double heat = 0;
        for (JsonObject w : walks(st, user, 0, null)) {
            days.add(Store.dateOnly(s(w, "start")));
            length += i(w, "duration");
            heat += walkKcal(st, w);
        }
        for (JsonObject x : st.list("sports")) {
            if (i(x, "user_id") != user) continue;
            days.add(Store.dateOnly(s(x, "start_time")));
            length += i(x, "duration");
            heat += d(x, "calorie");
        }
        int stepRank = 1, heatRank = 1, mySteps = todaySteps(st, user);
        for (int f : st.friendsOf(user)) {
            if (todaySteps(st, f) > mySteps) stepRank++;
            if (totalHeat(st, f) > heat) heatRank++;
        }
        return obj("days", days.size(), "length", length, "heat", Math.round(heat * 10) / 10.0, "step_rank", stepRank, "heat_rank", heatRank);
    }

    static double totalHeat(Store st, int user) {
        double heat = 0;
        for (JsonObject w : walks(st, user, 0, null)) heat += walkKcal(st, w);
        for (JsonObject x : st.list("sports")) if (i(x, "user_id") == user) heat += d(x, "calorie");
        return heat;
    }

    // --- statistics ---

    static Object statistics(Req r) {
        String corp = s(r.p, "corp_id").trim();
        List<JsonObject> devices = new ArrayList<>();
        for (JsonObject dev : r.store.list("devices")) {
            JsonObject park = r.store.byId("parks", i(dev, "park_id"));
            if (corp.isEmpty() || (park != null && r.store.inCorp(s(park, "corp_id"), corp))) devices.add(dev);
        }
        JsonArray perCat = new JsonArray(), scrap = new JsonArray();
        for (JsonObject c : r.store.list("device_cats")) {
            int n = 0;
            int[] s3 = new int[3];
            for (JsonObject dev : devices) {
                if (i(dev, "cat_id") != i(c, "id")) continue;
                n++;
                if (i(dev, "scrap") >= 1 && i(dev, "scrap") <= 3) s3[i(dev, "scrap") - 1]++;
            }
            if (n == 0) continue;
            perCat.add(obj("name", s(c, "name"), "count", n));
            JsonArray three = new JsonArray();
            String[] names = {"到期报废", "损坏报废", "三无产品"};
            for (int k = 0; k < 3; k++) three.add(obj("name", names[k], "count", s3[k]));
            scrap.add(obj("name", s(c, "name"), "count", s3[0] + s3[1] + s3[2], "data", three));
        }
        String[] states = {"已申请维修", "维修中", "已修复"};
        JsonArray repairs = new JsonArray();
        for (int k = 0; k < 3; k++) {
            int n = 0;
            for (JsonObject rep : r.store.list("repairs")) {
                boolean mine = false;
                for (JsonObject dev : devices) mine |= i(dev, "id") == i(rep, "device_id");
                if (mine && i(rep, "process_status") == k + 1) n++;
            }
            repairs.add(obj("name", states[k], "count", n));
        }
        JsonArray data = new JsonArray();
        data.add(obj("name", "器材数量统计", "data", perCat));
        data.add(obj("name", "器材报修统计", "data", repairs));
        data.add(obj("name", "器材报废统计", "data", scrap));
        return obj("result", 0, "data", data);
    }
}
