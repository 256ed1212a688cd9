// Stand-in for WeChat's sign-in server (a sign-in service, not rebuilt), for tests and runs: trades a code that a run registered for an account's token, and the token for the account's profile.
package parkserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static parkserver.Store.obj;
import static parkserver.Store.s;

/** Answers /sns/oauth2/access_token and /sns/userinfo, whatever the host; any other code or token is refused. */
class WeChatSignIn {

    private final Map<String, JsonObject> codes = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();

    synchronized void register(String code, JsonObject account) {
        codes.put(code, account);
    }

    /** The reply to a page under /sns/, or null for a page it does not have. */
    synchronized JsonObject answer(String page, Map<String, String> q) {
        if (page.equals("oauth2/access_token")) {
            JsonObject account = codes.remove(q.getOrDefault("code", ""));
            if (account == null) return obj("errcode", 40029, "errmsg", "invalid code");
            String token = UUID.randomUUID().toString();
            tokens.put(token, account);
            return obj("access_token", token, "expires_in", 7200, "openid", s(account, "openid"));
        }
        if (page.equals("userinfo")) {
            JsonObject account = tokens.get(q.getOrDefault("access_token", ""));
            if (account == null || !s(account, "openid").equals(q.get("openid"))) return obj("errcode", 40001, "errmsg", "invalid access_token");
            return account;
        }
        return null;
    }
}
