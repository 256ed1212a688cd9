// Replacement for the app's server, for tests and runs: token, login, SMS, user, friends, notices, feedback, repair, images.
package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import parkserver.ParkServer.ApiError;
import parkserver.ParkServer.Req;

import static parkserver.ParkServer.BAD_PARAM;
import static parkserver.ParkServer.CONFLICT;
import static parkserver.ParkServer.NOT_FOUND;
import static parkserver.ParkServer.ok;
import static parkserver.Store.i;
import static parkserver.Store.obj;
import static parkserver.Store.s;

class AccountApi {

    static final String M = "sport.eztracking.";

    static void register(ParkServer s) {
        s.route(M + "accesstoken.get", false, AccountApi::accessToken);
        s.route(M + "login.get", false, AccountApi::login);
        s.route(M + "user.binding", false, AccountApi::bind);
        s.route(M + "sms.code.send", false, AccountApi::smsSend);
        s.route(M + "sms.code.verify", false, AccountApi::smsVerify);
        s.route(M + "user.get", true, AccountApi::userGet);
        s.route(M + "user.edit", true, AccountApi::userEdit);
        s.route(M + "user.qcode", true, AccountApi::userQcode);
        s.route(M + "terms.get", false, AccountApi::terms);
        s.route(M + "cpnt.type.get", false, AccountApi::cpntTypes);
        s.route(M + "suggest.post", true, AccountApi::suggest);
        s.route(M + "image.up", false, AccountApi::imageUp);
        s.route(M + "image.dl", false, AccountApi::imageDl);
        s.route(M + "friends.get", true, AccountApi::friends);
        s.route(M + "friends.find", true, AccountApi::friendsFind);
        s.route(M + "friends.applylist", true, AccountApi::applyList);
        s.route(M + "friends.send", true, AccountApi::friendsSend);
        s.route(M + "notice.get", true, AccountApi::notices);
        s.route(M + "repair.post", true, AccountApi::repair);
    }

    static ApiError bad(String m) {
        return new ApiError(BAD_PARAM, m);
    }

    static String need(JsonObject p, String key, String message) {
        String v = s(p, key).trim();
        if (v.isEmpty()) throw bad(message);
        return v;
    }

    static boolean isMobile(String m) {
        return m.matches("1\\d{10}");
    }

    // --- token and login ---

    static Object accessToken(Req r) {
        Store.Session s = r.store.newSession(s(r.p, "code"));
        return obj("result", 0, "access_token", s.token, "type", s.userId() > 0 ? 1 : 2);
    }

    static JsonObject loginReply(Req r, JsonObject user) {
        r.store.login(r.session, i(user, "id"));
        return obj("result", 0, "user_id", i(user, "id"), "type", i(user, "type"));
    }

    static Object login(Req r) {
        int type = i(r.p, "type"), type2 = i(r.p, "type2");
        if (type == 1 && type2 == 1) {
            String mobile = need(r.p, "mobile", "请输入手机号");
            String pwd = need(r.p, "oldpwd", "请输入密码");
            JsonObject u = r.store.find("users", "mobile", mobile);
            if (u == null) throw new ApiError(NOT_FOUND, "该手机号未注册");
            if (!pwd.equals(s(u, "password"))) throw new ApiError(BAD_PARAM, "密码错误");
            return loginReply(r, u);
        }
        if (type == 1 && (type2 == 2 || type2 == 3)) {
            String openid = need(r.p, "openid", "缺少openid");
            String key = type2 == 2 ? "qq_openid" : "wx_openid";
            JsonObject u = r.store.find("users", key, openid);
            if (u == null) {
                u = r.store.insert("users", obj(key, openid, "nickname", s(r.p, "nick"), "portrait_url", s(r.p, "headimg"),
                        "type", type2 == 2 ? 2 : 4, "gender", 0, "age", 0, "height", "", "weight", "", "create_time", Store.now()));
            }
            return loginReply(r, u);
        }
        if (type == 3) {
            String mobile = need(r.p, "mobile", "请输入手机号");
            String pwd = need(r.p, "newpwd", "请输入新密码");
            if (pwd.length() < 6 || pwd.length() > 16 || pwd.contains(" ")) throw bad("密码须为6-16位且不含空格");
            JsonObject u = r.store.find("users", "mobile", mobile);
            if (u == null) throw new ApiError(NOT_FOUND, "该手机号未注册");
            if (!r.store.takeVerified(mobile)) throw bad("请先验证手机号");
            u.addProperty("password", pwd);
            return loginReply(r, u);
        }
        throw bad("不支持的登录类型");
    }

    static Object bind(Req r) {
        String mobile = need(r.p, "mobile", "请输入手机号");
        if (!isMobile(mobile)) throw bad("手机号码格式不正确");
        String pwd = need(r.p, "password", "请输入密码");
        int userId = i(r.p, "user_id");
        JsonObject owner = r.store.find("users", "mobile", mobile);
        JsonObject u;
        if (userId > 0) {
            u = r.store.byId("users", userId);
            if (u == null) throw new ApiError(NOT_FOUND, "用户不存在");
            if (owner != null && owner != u) throw new ApiError(CONFLICT, "该手机号已被其他账号绑定");
        } else {
            if (owner != null) throw new ApiError(CONFLICT, "该手机号已注册");
            u = null;
        }
        if (!r.store.takeVerified(mobile)) throw bad("请先验证手机号");
        if (u == null) {
            u = r.store.insert("users", obj("mobile", mobile, "password", pwd, "nickname", mobile, "type", 1,
                    "gender", 0, "age", 0, "height", "", "weight", "", "create_time", Store.now()));
            r.store.notice(i(u, "id"), "欢迎加入，您已注册成功");
        } else {
            u.addProperty("mobile", mobile);
            u.addProperty("password", pwd);
            r.store.notice(i(u, "id"), "手机号" + mobile + "绑定成功");
        }
        return loginReply(r, u);
    }

    static Object smsSend(Req r) {
        String mobile = need(r.p, "mobile", "请输入手机号");
        if (!isMobile(mobile)) throw new ApiError(447, "手机号码格式不正确");
        String code = r.store.newSmsCode(mobile);
        if (code == null) throw new ApiError(450, "验证码发送过于频繁，请稍后再试");
        System.out.println("[ParkServer] SMS code for " + mobile + ": " + code);
        return ok();
    }

    static Object smsVerify(Req r) {
        String mobile = need(r.p, "mobile", "请输入手机号");
        String code = need(r.p, "code", "请输入验证码");
        String err = r.store.verifySms(mobile, code);
        if (err != null) throw new ApiError(448, err);
        return ok();
    }

    // --- user ---

    static Object userGet(Req r) {
        JsonObject u = r.user("user_id");
        int id = i(u, "id");
        JsonObject stats = SportApi.userStats(r.store, id);
        JsonObject user = obj("nickname", s(u, "nickname"), "gender", i(u, "gender"), "age", i(u, "age"),
                "height", s(u, "height"), "weight", s(u, "weight"), "portrait_url", r.store.portrait(u));
        for (String k : stats.keySet()) user.add(k, stats.get(k));
        int unread = 0;
        for (JsonObject n : r.store.list("notices")) if (i(n, "user_id") == id && i(n, "read") == 0) unread++;
        user.addProperty("notice", unread);
        return obj("result", 0, "user", user);
    }

    static Object userEdit(Req r) {
        JsonObject u = r.user("user_id");
        JsonObject p = r.p;
        if (p.has("name")) {
            String name = s(p, "name").trim();
            if (name.isEmpty()) throw bad("请输入昵称");
            if (name.length() > 8) throw bad("昵称不能超过8个字符");
            u.addProperty("nickname", name);
        }
        if (p.has("gender") && i(p, "gender") != 0) {
            if (i(p, "gender") != 1 && i(p, "gender") != 2) throw bad("性别不正确");
            u.addProperty("gender", i(p, "gender"));
        }
        if (p.has("age") && i(p, "age") != 0) {
            if (i(p, "age") < 1 || i(p, "age") > 120) throw bad("年龄不正确");
            u.addProperty("age", i(p, "age"));
        }
        for (String k : new String[]{"height", "weight"}) {
            if (!p.has(k) || s(p, k).isEmpty()) continue;
            if (Store.d(p, k) <= 0) throw bad(k.equals("height") ? "身高不正确" : "体重不正确");
            u.addProperty(k, s(p, k));
        }
        if (p.has("image_id") && !s(p, "image_id").isEmpty()) {
            int img = i(p, "image_id");
            if (!r.store.hasImage(img)) throw new ApiError(NOT_FOUND, "头像图片不存在");
            u.addProperty("portrait_image", img);
        }
        if (p.has("photo_id")) u.addProperty("photo_id", s(p, "photo_id"));
        return ok();
    }

    static Object userQcode(Req r) {
        JsonObject u = r.user("user_id");
        if (s(u, "qcode").isEmpty()) {
            u.addProperty("qcode", "parkuser:" + i(u, "id") + ":" + java.util.UUID.randomUUID().toString().substring(0, 8));
        }
        // The app shows the code as a picture: its address on this server.
        return obj("result", 0, "qcode", r.server.baseUrl() + "qr/" + i(u, "id"));
    }

    // --- dictionary texts ---

    static Object terms(Req r) {
        int id = i(r.p, "id");
        List<JsonObject> all = r.store.list("terms");
        JsonObject t = id > 0 ? r.store.byId("terms", id) : (all.isEmpty() ? null : all.get(0));
        if (t == null) throw new ApiError(NOT_FOUND, "条款不存在");
        return obj("result", 0, "content", s(t, "content"));
    }

    static Object cpntTypes(Req r) {
        JsonArray types = new JsonArray();
        for (JsonObject t : r.store.list("cpnt_types")) types.add(t);
        return obj("result", 0, "element_types", types);
    }

    static Object suggest(Req r) {
        JsonObject u = r.user("user_id");
        String content = need(r.p, "content", "请输入反馈内容");
        if (content.length() > 500) throw bad("反馈内容不能超过500字");
        r.store.insert("suggests", obj("user_id", i(u, "id"), "content", content, "create_time", Store.now()));
        return ok();
    }

    // --- images ---

    static Object imageUp(Req r) {
        if (r.files.isEmpty()) throw bad("请选择图片");
        JsonArray list = new JsonArray();
        for (ParkServer.Part f : r.files) {
            if (f.data.length == 0) throw bad("图片内容为空");
            String type = f.contentType == null ? "image/jpeg" : f.contentType;
            int id = r.store.putImage(type, f.data, s(r.p, "title"));
            list.add(Store.imageInfo(id));
        }
        return obj("result", 0, "image_list", list);
    }

    static Object imageDl(Req r) {
        String id = need(r.p, "image_id", "缺少图片id");
        Store.Bytes b = r.store.image(id);
        if (b == null) throw new ApiError(NOT_FOUND, "图片不存在");
        return b;
    }

    // --- friends and notices ---

    static JsonObject friendInfo(Req r, JsonObject u) {
        return obj("id", i(u, "id"), "name", s(u, "nickname"), "portrait_url", r.store.portrait(u));
    }

    static List<JsonObject> pendingTo(Req r, int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : r.store.list("friendships")) {
            if (i(f, "status") == 0 && i(f, "friend_id") == userId) out.add(f);
        }
        return out;
    }

    static Object friends(Req r) {
        int id = i(r.user("user_id"), "id");
        JsonArray list = new JsonArray();
        for (int f : r.store.friendsOf(id)) {
            JsonObject u = r.store.byId("users", f);
            if (u != null) list.add(friendInfo(r, u));
        }
        return obj("result", 0, "num", pendingTo(r, id).size(), "friend", list);
    }

    static Object friendsFind(Req r) {
        String key = need(r.p, "key", "请输入手机号或昵称");
        JsonArray list = new JsonArray();
        for (JsonObject u : r.store.list("users")) {
            if (s(u, "mobile").equals(key) || (!s(u, "nickname").isEmpty() && s(u, "nickname").contains(key))) {
                list.add(friendInfo(r, u));
            }
        }
        return obj("result", 0, "friend", list);
    }

    static Object applyList(Req r) {
        int id = i(r.user("user_id"), "id");
        JsonArray list = new JsonArray();
        for (JsonObject f : pendingTo(r, id)) {
            JsonObject u = r.store.byId("users", i(f, "user_id"));
            if (u != null) list.add(friendInfo(r, u));
        }
        return obj("result", 0, "friend", list);
    }

    static JsonObject friendship(Req r, int a, int b) {
        for (JsonObject f : r.store.list("friendships")) {
            if ((i(f, "user_id") == a && i(f, "friend_id") == b) || (i(f, "user_id") == b && i(f, "friend_id") == a)) return f;
        }
        return null;
    }

    static Object friendsSend(Req r) {
        JsonObject me = r.user("user_id");
        int id = i(me, "id"), other = i(r.p, "friend_id");
        JsonObject u = r.store.byId("users", other);
        if (u == null) throw new ApiError(NOT_FOUND, "用户不存在");
        if (other == id) throw bad("不能添加自己为好友");
        JsonObject f = friendship(r, id, other);
        int type = i(r.p, "type");
        if (type == 1) {
            if (f != null && i(f, "status") == 1) throw new ApiError(CONFLICT, "你们已经是好友了");
            if (f != null && i(f, "user_id") == id) throw new ApiError(CONFLICT, "已发送过好友申请");
            if (f != null) {
                f.addProperty("status", 1);
                r.store.notice(other, s(me, "nickname") + "已通过您的好友申请");
            } else {
                r.store.insert("friendships", obj("user_id", id, "friend_id", other, "status", 0, "create_time", Store.now()));
                r.store.notice(other, s(me, "nickname") + "申请添加您为好友");
            }
            return ok();
        }
        if (type == 3) {
            if (f == null || i(f, "status") != 0 || i(f, "friend_id") != id) throw new ApiError(NOT_FOUND, "没有该好友申请");
            f.addProperty("status", 1);
            r.store.notice(other, s(me, "nickname") + "已通过您的好友申请");
            return ok();
        }
        throw bad("不支持的操作类型");
    }

    static Object notices(Req r) {
        int id = i(r.user("user_id"), "id");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject n : r.store.list("notices")) if (i(n, "user_id") == id) mine.add(n);
        mine.sort((a, b) -> Long.compare(Store.millis(s(b, "create_time")), Store.millis(s(a, "create_time"))));
        JsonArray list = new JsonArray();
        for (JsonObject n : mine) {
            list.add(obj("content", s(n, "content"), "create_time", s(n, "create_time")));
            n.addProperty("read", 1);
        }
        return obj("result", 0, "notice", list);
    }

    // --- repair ---

    static Object repair(Req r) {
        JsonObject info = r.p.has("repair_info") && r.p.get("repair_info").isJsonObject() ? r.p.getAsJsonObject("repair_info") : null;
        if (info == null) throw bad("缺少报修信息");
        JsonObject device = r.store.byId("devices", i(info, "device_id"));
        if (device == null) throw new ApiError(NOT_FOUND, "未选择器材");
        String tel = need(info, "reporter_tel", "请输入您的联系电话");
        String content = need(info, "content", "请输入器材损坏部位的详细描述");
        String image = s(info, "image");
        for (int img : Store.idList(image)) if (!r.store.hasImage(img)) throw new ApiError(NOT_FOUND, "报修图片不存在");
        int reporter = i(info, "reporter_id") > 0 ? i(info, "reporter_id") : r.loginUser();
        JsonObject park = r.store.byId("parks", i(device, "park_id"));
        r.store.insert("repairs", obj("device_id", i(device, "id"), "park_id", i(device, "park_id"), "corp_id", s(park, "corp_id"),
                "reporter_id", reporter, "reporter_name", s(info, "reporter_name"), "reporter_tel", tel, "content", content,
                "image", image, "type", s(info, "type"), "origin", s(info, "origin"), "process_status", "1", "create_time", Store.now()));
        r.store.notice(reporter, "您对" + s(device, "name") + "的报修已提交，我们会尽快处理并联系" + tel);
        return ok();
    }
}
