// Replacement for the app's server, for tests and runs: news and events, comments and likes, weather, areas, parks, friend circle, live matches.
package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import parkserver.ParkServer.ApiError;
import parkserver.ParkServer.Req;

import static parkserver.AccountApi.M;
import static parkserver.AccountApi.bad;
import static parkserver.AccountApi.need;
import static parkserver.ParkServer.BAD_PARAM;
import static parkserver.ParkServer.CONFLICT;
import static parkserver.ParkServer.NOT_FOUND;
import static parkserver.ParkServer.ok;
import static parkserver.Store.d;
import static parkserver.Store.i;
import static parkserver.Store.obj;
import static parkserver.Store.s;

class ContentApi {

    static final int NEWS = 2, EVENT = 3;

    static void register(ParkServer s) {
        s.route(M + "abstract", false, ContentApi::abstracts);
        s.route(M + "details", false, ContentApi::details);
        s.route(M + "comment.get", false, ContentApi::comments);
        s.route(M + "comment.post", true, ContentApi::commentPost);
        s.route(M + "point.post", true, ContentApi::point);
        s.route(M + "weather.get", false, ContentApi::weather);
        s.route(M + "area.get", false, ContentApi::areas);
        s.route(M + "park.get", false, ContentApi::nearestPark);
        s.route(M + "activity.details", false, ContentApi::eventDetails);
        s.route(M + "activity.apply", false, ContentApi::eventApply);
        s.route(M + "friendscircle.get", true, ContentApi::circles);
        s.route(M + "friendscircle.post", true, ContentApi::circlePost);
        s.route(M + "live.get", false, ContentApi::lives);
        s.route(M + "live.score.get", false, ContentApi::liveScore);
    }

    // --- news and events ---

    static boolean cityMatches(String itemCity, String city) {
        if (city.isEmpty() || itemCity.isEmpty()) return true;
        String a = itemCity.replace("市", ""), b = city.replace("市", "");
        return a.contains(b) || b.contains(a);
    }

    static int eventApplicants(Store st, int eventId) {
        int n = 0;
        for (JsonObject a : st.list("applies")) if (i(a, "event_id") == eventId) n++;
        return n;
    }

    static int commentCount(Store st, int type, int detailId) {
        int n = 0;
        for (JsonObject c : st.list("comments")) if (i(c, "type") == type && i(c, "detail_id") == detailId) n++;
        return n;
    }

    static boolean enrollOpen(JsonObject e) {
        long now = System.currentTimeMillis();
        return Store.millis(s(e, "enroll_start_time")) <= now && now <= Store.millis(s(e, "enroll_end_time"));
    }

    /** The Abstract shape the lists read. */
    static JsonObject abstractInfo(Store st, JsonObject a) {
        boolean event = i(a, "status") == EVENT;
        JsonObject o = obj("id", String.valueOf(i(a, "id")), "title", s(a, "title"), "abstract", s(a, "abstract"),
                "create_time", s(a, "create_time"),
                "count", event ? eventApplicants(st, i(a, "id")) : commentCount(st, 1, i(a, "id")),
                "type", event ? i(a, "event_type") : i(a, "type_id"));
        if (i(a, "image") > 0) o.add("image", Store.imageInfo(i(a, "image")));
        if (event) {
            o.addProperty("apply", enrollOpen(a) ? 1 : 0);
            o.addProperty("city", s(a, "city"));
            o.addProperty("province", s(a, "province"));
            o.addProperty("event_start_time", s(a, "event_start_time"));
        }
        return o;
    }

    /**
     * type 0/1: every category of the status; 2: the carousel items; 3: search; any other value: that
     * category id. keywords and city filter in every mode; the page applies to the newest-first list.
     */
    static Object abstracts(Req r) {
        Store st = r.store;
        int status = i(r.p, "status"), type = i(r.p, "type");
        if (status != NEWS && status != EVENT) throw bad("status不正确");
        String keywords = s(r.p, "keywords").trim(), city = s(r.p, "city").trim();
        if (type == 3 && keywords.isEmpty()) throw bad("请输入搜索关键字");
        if (type > 3 && st.byId("abstract_types", type) == null) throw new ApiError(NOT_FOUND, "分类不存在");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject a : st.list("abstracts")) {
            if (i(a, "status") != status) continue;
            if (type == 2 && i(a, "banner") != 1) continue;
            if (type > 3 && i(a, "type_id") != type) continue;
            if (!keywords.isEmpty() && !(s(a, "title") + s(a, "abstract") + s(a, "content")).contains(keywords)) continue;
            if (!cityMatches(s(a, "city"), city)) continue;
            hits.add(a);
        }
        hits.sort((x, y) -> Long.compare(Store.millis(s(y, "create_time")), Store.millis(s(x, "create_time"))));
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (JsonObject a : hits) counts.merge(i(a, "type_id"), 1, Integer::sum);
        List<JsonObject> shown = Store.page(hits, r.p);
        JsonArray groups = new JsonArray();
        for (JsonObject t : st.list("abstract_types")) {
            if (i(t, "status") != status || !counts.containsKey(i(t, "id"))) continue;
            JsonArray items = new JsonArray();
            for (JsonObject a : shown) if (i(a, "type_id") == i(t, "id")) items.add(abstractInfo(st, a));
            if (items.size() == 0) continue;
            groups.add(obj("id", i(t, "id"), "title", s(t, "title"), "count", counts.get(i(t, "id")), "abstracts", items));
        }
        return obj("result", 0, "abstract_info", groups);
    }

    /** type 1/2: a news item; 3: a device category's instructions. */
    static Object details(Req r) {
        int id = i(r.p, "details_id"), type = i(r.p, "type");
        if (type == 3) {
            JsonObject c = r.store.byId("device_cats", id);
            if (c == null) throw new ApiError(NOT_FOUND, "器材类型不存在");
            JsonArray images = new JsonArray();
            for (int img : Store.ints(c, "images")) images.add(Store.imageInfo(img));
            return obj("result", 0, "title", s(c, "name"), "content", s(c, "content"), "images", images, "video_url", s(c, "video_url"));
        }
        if (type != 1 && type != 2) throw bad("type不正确");
        JsonObject a = r.store.byId("abstracts", id);
        if (a == null || i(a, "status") != NEWS) throw new ApiError(NOT_FOUND, "资讯不存在");
        return obj("result", 0, "title", s(a, "title"), "content", s(a, "content"), "count", commentCount(r.store, type, id),
                "url", "news/" + id + ".html", "path", i(a, "image") > 0 ? "img/" + i(a, "image") : "");
    }

    // --- comments and likes ---

    static boolean liked(Store st, String kind, int target, int user) {
        for (JsonObject l : st.list("likes")) {
            if (s(l, "kind").equals(kind) && i(l, "target") == target && i(l, "user_id") == user) return true;
        }
        return false;
    }

    static int likes(Store st, String kind, int target) {
        int n = 0;
        for (JsonObject l : st.list("likes")) if (s(l, "kind").equals(kind) && i(l, "target") == target) n++;
        return n;
    }

    /** A comment with its replies (type 3 comments on it), as CommentInfo. */
    static JsonObject commentInfo(Req r, JsonObject c, int viewer, int depth) {
        JsonObject u = r.store.byId("users", i(c, "user_id"));
        JsonArray replies = new JsonArray();
        if (depth < 3) {
            for (JsonObject x : r.store.list("comments")) {
                if (i(x, "type") == 3 && i(x, "detail_id") == i(c, "id")) replies.add(commentInfo(r, x, viewer, depth + 1));
            }
        }
        return obj("id", i(c, "id"), "user_id", i(c, "user_id"), "user_name", s(u, "nickname"),
                "image", u == null ? "" : r.store.portrait(u), "content", s(c, "content"),
                "create_time", s(c, "create_time"), "point", likes(r.store, "comment", i(c, "id")),
                "point_type", viewer > 0 && liked(r.store, "comment", i(c, "id"), viewer) ? 1 : 2,
                "combo", replies.size() > 0 ? 1 : 0, "comment", replies);
    }

    static int viewer(Req r) {
        return r.session != null && r.session.userId() > 0 ? r.session.userId() : i(r.p, "user_id");
    }

    static Object comments(Req r) {
        int type = i(r.p, "type"), detail = i(r.p, "detail_id");
        if (type < 1 || type > 4) throw bad("type不正确");
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject c : r.store.list("comments")) if (i(c, "type") == type && i(c, "detail_id") == detail) top.add(c);
        top.sort((x, y) -> Long.compare(Store.millis(s(y, "create_time")), Store.millis(s(x, "create_time"))));
        JsonArray list = new JsonArray();
        int viewer = viewer(r);
        for (JsonObject c : Store.page(top, r.p)) list.add(commentInfo(r, c, viewer, 0));
        return obj("result", 0, "comment", list);
    }

    /** type 1/2: on a news item; 3: a reply to a comment; 4: on a friend-circle post. */
    static Object commentPost(Req r) {
        JsonObject u = r.user("user_id");
        String content = need(r.p, "content", "请输入评论内容");
        if (content.length() > 300) throw bad("评论不能超过300字");
        int type = i(r.p, "type"), detail = i(r.p, "detail_id");
        int owner = 0;
        if (type == 1 || type == 2) {
            JsonObject a = r.store.byId("abstracts", detail);
            if (a == null || i(a, "status") != NEWS) throw new ApiError(NOT_FOUND, "资讯不存在");
        } else if (type == 3) {
            JsonObject c = r.store.byId("comments", detail);
            if (c == null) throw new ApiError(NOT_FOUND, "评论不存在");
            owner = i(c, "user_id");
        } else if (type == 4) {
            JsonObject c = r.store.byId("circles", detail);
            if (c == null) throw new ApiError(NOT_FOUND, "动态不存在");
            owner = i(c, "user_id");
        } else {
            throw bad("type不正确");
        }
        r.store.insert("comments", obj("type", type, "detail_id", detail, "user_id", i(u, "id"), "content", content, "create_time", Store.now()));
        if (owner > 0 && owner != i(u, "id")) r.store.notice(owner, s(u, "nickname") + (type == 3 ? "回复了您的评论：" : "评论了您的动态：") + content);
        return ok();
    }

    /** type 1: like a comment; 2: report a comment; 3: like a friend-circle post. */
    static Object point(Req r) {
        int user = i(r.p, "user_id") > 0 ? i(r.p, "user_id") : r.loginUser();
        if (r.store.byId("users", user) == null) throw new ApiError(NOT_FOUND, "用户不存在");
        int type = i(r.p, "type"), target = i(r.p, "comment_id");
        String kind = type == 3 ? "circle" : "comment";
        if ((type == 3 ? r.store.byId("circles", target) : r.store.byId("comments", target)) == null) {
            throw new ApiError(NOT_FOUND, type == 3 ? "动态不存在" : "评论不存在");
        }
        if (type == 1 || type == 3) {
            if (liked(r.store, kind, target, user)) throw new ApiError(CONFLICT, "您已经点过赞了");
            r.store.insert("likes", obj("kind", kind, "target", target, "user_id", user));
            return ok();
        }
        if (type == 2) {
            for (JsonObject x : r.store.list("reports")) {
                if (i(x, "comment_id") == target && i(x, "user_id") == user) throw new ApiError(CONFLICT, "您已经举报过了");
            }
            JsonObject rep = r.store.insert("reports", obj("comment_id", target, "user_id", user, "create_time", Store.now()));
            return obj("result", 0, "accusation_id", i(rep, "id"));
        }
        throw bad("type不正确");
    }

    // --- weather, areas, parks ---

    /** Weather made up from the city and the date: the same city gives the same answer all day. */
    static Object weather(Req r) {
        String city = need(r.p, "city", "缺少城市");
        double lat = 35;
        for (JsonObject a : r.store.list("areas")) {
            if (Store.has(a, "lat") && cityMatches(s(a, "name"), city)) lat = d(a, "lat");
        }
        Calendar c = Calendar.getInstance();
        int seed = Math.floorMod((city + Store.fmt(new Date(), "yyyyMMdd")).hashCode(), 1 << 20);
        double season = 12 - 14 * Math.cos(2 * Math.PI * (c.get(Calendar.MONTH) + 0.5) / 12);
        int temp = (int) Math.round(season + (35 - lat) * 0.8 + (seed % 7) - 3);
        List<JsonObject> kinds = r.store.list("weather");
        JsonObject k = kinds.get(seed % kinds.size());
        String cond = s(k, "name");
        if (temp < 0 && cond.contains("雨")) cond = "小雪";
        return obj("result", 0, "temperature", String.valueOf(temp), "describe", cond + " " + (temp - 4) + "~" + (temp + 4) + "℃",
                "weather", r.server.baseUrl() + "img/" + i(k, "image"));
    }

    /** type "": all areas; "1" provinces, "2" cities, "3" districts. */
    static Object areas(Req r) {
        String type = s(r.p, "type").trim();
        JsonArray data = new JsonArray();
        for (JsonObject a : r.store.list("areas")) {
            int level = 1;
            for (String pid = s(a, "pid"); !pid.equals("0") && level < 5; level++) {
                JsonObject up = r.store.find("areas", "corp_id", pid);
                pid = up == null ? "0" : s(up, "pid");
            }
            if (!type.isEmpty() && !type.equals(String.valueOf(level))) continue;
            data.add(obj("corp_id", s(a, "corp_id"), "pid", s(a, "pid"), "name", s(a, "name")));
        }
        return obj("result", 0, "data", data);
    }

    static Object nearestPark(Req r) {
        double lon = d(r.p, "longitude"), lat = d(r.p, "latitude");
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonObject p : r.store.list("parks")) {
            if (i(p, "venue_type") != 15) continue;
            double dist = Store.distance(lat, lon, d(p, "latitude"), d(p, "longitude"));
            if (dist < bestD) {
                bestD = dist;
                best = p;
            }
        }
        if (best == null) throw new ApiError(NOT_FOUND, "附近没有公园");
        return obj("result", 0, "park_id", i(best, "id"));
    }

    // --- events ---

    static JsonObject event(Req r, int id) {
        JsonObject e = r.store.byId("abstracts", id);
        if (e == null || i(e, "status") != EVENT) throw new ApiError(NOT_FOUND, "赛事不存在");
        return e;
    }

    static Object eventDetails(Req r) {
        JsonObject e = event(r, i(r.p, "details_id"));
        JsonArray news = new JsonArray();
        for (int n : Store.ints(e, "news_ids")) {
            JsonObject a = r.store.byId("abstracts", n);
            if (a != null) news.add(abstractInfo(r.store, a));
        }
        JsonArray apply = new JsonArray();
        for (JsonObject a : r.store.list("applies")) {
            if (i(a, "event_id") == i(e, "id")) apply.add(obj("name", s(a, "name"), "mobile", s(a, "mobile"), "create_time", s(a, "create_time")));
        }
        return obj("result", 0, "title", s(e, "title"), "sponsor", s(e, "sponsor"), "enroll_start_time", s(e, "enroll_start_time"),
                "enroll_end_time", s(e, "enroll_end_time"), "event_start_time", s(e, "event_start_time"), "venue", s(e, "venue"),
                "cost", i(e, "cost"), "content", s(e, "content"), "abstracts", news, "apply", apply);
    }

    static Object eventApply(Req r) {
        JsonObject e = event(r, i(r.p, "id"));
        String name = need(r.p, "name", "请填写您的姓名");
        String mobile = need(r.p, "mobile", "请输入您的手机号码");
        if (!AccountApi.isMobile(mobile)) throw bad("手机号码格式不正确");
        long now = System.currentTimeMillis();
        if (now < Store.millis(s(e, "enroll_start_time"))) throw new ApiError(BAD_PARAM, "报名尚未开始");
        if (now > Store.millis(s(e, "enroll_end_time"))) throw new ApiError(BAD_PARAM, "报名已结束");
        for (JsonObject a : r.store.list("applies")) {
            if (i(a, "event_id") == i(e, "id") && s(a, "mobile").equals(mobile)) throw new ApiError(CONFLICT, "该手机号已报名");
        }
        if (i(e, "limit") > 0 && eventApplicants(r.store, i(e, "id")) >= i(e, "limit")) throw new ApiError(CONFLICT, "报名人数已满");
        r.store.insert("applies", obj("event_id", i(e, "id"), "name", name, "mobile", mobile, "create_time", Store.now()));
        if (r.session != null && r.session.userId() > 0) r.store.notice(r.session.userId(), "您已成功报名" + s(e, "title"));
        return ok();
    }

    // --- friend circle ---

    /** type 1: posts of the user and the user's friends; 2: the user's own posts with pictures (album). */
    static Object circles(Req r) {
        JsonObject u = r.user("user_id");
        int id = i(u, "id"), type = i(r.p, "type");
        if (type != 1 && type != 2) throw bad("type不正确");
        List<Integer> who = new ArrayList<>();
        who.add(id);
        if (type == 1) who.addAll(r.store.friendsOf(id));
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject c : r.store.list("circles")) {
            if (!who.contains(i(c, "user_id"))) continue;
            if (type == 2 && s(c, "images").isEmpty()) continue;
            posts.add(c);
        }
        posts.sort((x, y) -> Long.compare(Store.millis(s(y, "create_time")), Store.millis(s(x, "create_time"))));
        int viewer = viewer(r);
        JsonArray list = new JsonArray();
        for (JsonObject c : Store.page(posts, r.p)) {
            JsonObject poster = r.store.byId("users", i(c, "user_id"));
            JsonArray images = new JsonArray();
            for (int img : Store.idList(s(c, "images"))) images.add(Store.imageInfo(img));
            JsonArray comments = new JsonArray();
            for (JsonObject x : r.store.list("comments")) {
                if (i(x, "type") == 4 && i(x, "detail_id") == i(c, "id")) comments.add(commentInfo(r, x, viewer, 0));
            }
            list.add(obj("id", i(c, "id"), "user_id", i(c, "user_id"), "name", s(poster, "nickname"),
                    "portrait_url", poster == null ? "" : r.store.portrait(poster), "content", s(c, "content"),
                    "create_time", s(c, "create_time"), "images2", images, "count", likes(r.store, "circle", i(c, "id")),
                    "point_type", viewer > 0 && liked(r.store, "circle", i(c, "id"), viewer) ? 1 : 2, "comment", comments));
        }
        return obj("result", 0, "circle", list);
    }

    static Object circlePost(Req r) {
        JsonObject u = r.user("user_id");
        String content = s(r.p, "content").trim(), images = s(r.p, "images").trim();
        if (content.isEmpty() && images.isEmpty()) throw bad("请输入内容或选择图片");
        if (content.length() > 500) throw bad("内容不能超过500字");
        List<Integer> ids = Store.idList(images);
        if (ids.size() > 9) throw bad("最多9张图片");
        for (int img : ids) if (!r.store.hasImage(img)) throw new ApiError(NOT_FOUND, "图片不存在");
        r.store.insert("circles", obj("user_id", i(u, "id"), "content", content, "images", images, "create_time", Store.now()));
        return ok();
    }

    // --- live matches ---

    /** 2 not started, 1 live, 3 finished. */
    static int liveType(JsonObject l) {
        long start = Store.millis(s(l, "start_time")), now = System.currentTimeMillis();
        if (now < start) return 2;
        return now < start + i(l, "minutes") * 60000L ? 1 : 3;
    }

    /** Scores grow with the match time up to the final score. */
    static int[] score(JsonObject l) {
        int type = liveType(l);
        if (type == 2) return new int[]{0, 0};
        double f = type == 3 ? 1 : (System.currentTimeMillis() - Store.millis(s(l, "start_time"))) / (i(l, "minutes") * 60000.0);
        return new int[]{(int) Math.floor(i(l, "final_a") * f), (int) Math.floor(i(l, "final_b") * f)};
    }

    static Object lives(Req r) {
        Date from = Store.parse(s(r.p, "start_time")), to = Store.parse(s(r.p, "end_time"));
        if (from == null || to == null) throw bad("时间格式不正确");
        long a = from.getTime(), b = Store.addDays(Store.startOfDay(to), 1).getTime();
        int park = i(r.p, "park_id");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject l : r.store.list("lives")) {
            long t = Store.millis(s(l, "start_time"));
            if (t >= a && t < b && (park == 0 || i(l, "park_id") == park)) hits.add(l);
        }
        hits.sort((x, y) -> Long.compare(Store.millis(s(x, "start_time")), Store.millis(s(y, "start_time"))));
        // page.use_has_next false asks for no paging: the whole window comes back (the app moves
        // the window by dates and counts its loads in page.no).
        JsonObject page = r.p.has("page") && r.p.get("page").isJsonObject() ? r.p.getAsJsonObject("page") : null;
        boolean paged = page == null || !page.has("use_has_next") || s(page, "use_has_next").equals("true");
        JsonArray list = new JsonArray();
        for (JsonObject l : paged ? Store.page(hits, r.p) : hits) {
            int[] sc = score(l);
            list.add(obj("id", String.valueOf(i(l, "id")), "type", liveType(l), "teama", s(l, "teama"), "teamb", s(l, "teamb"),
                    "scorea", sc[0], "scoreb", sc[1], "start_time", s(l, "start_time"), "video", s(l, "video"), "video2", s(l, "video2")));
        }
        return obj("result", 0, "lives", list);
    }

    static Object liveScore(Req r) {
        JsonObject l = r.store.byId("lives", i(r.p, "live_id"));
        if (l == null) throw new ApiError(NOT_FOUND, "直播不存在");
        int[] sc = score(l);
        return obj("result", 0, "scorea", sc[0], "scoreb", sc[1]);
    }
}
