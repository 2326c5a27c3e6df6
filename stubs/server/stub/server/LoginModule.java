/*
 * Stand-in for the back end's sign-in (part of StubServer), a plain stand-in: the accounts of
 * seed.json "accounts" (account, password, user id, member, area, usedCert) log in at /mobile/login
 * with their password and get their user, member (with a new access token) and area; anything else
 * gets 500 with a message.
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LoginModule implements StubServer.Module {

    /** Accounts by account name (the phone number). */
    public static final Map<String, JSONObject> ACCOUNTS = new ConcurrentHashMap<>();

    @Override
    public void register(StubServer s) {
        if (s.seed.getJSONArray("accounts") != null)
            for (Object o : s.seed.getJSONArray("accounts")) {
                JSONObject a = (JSONObject) o;
                ACCOUNTS.put(a.getString("account"), a);
            }
        s.handle("/mobile/login", r -> {
            String account = r.get("account"), password = r.get("password");
            JSONObject a = account == null ? null : ACCOUNTS.get(account);
            if (a == null || password == null || !password.equals(a.getString("password")))
                return StubServer.fail("账号或密码错误");
            a.getJSONObject("member").put("accessToken", UUID.randomUUID().toString().replace("-", ""));
            JSONObject data = new JSONObject(true);
            data.put("user", a.get("user"));
            data.put("member", a.get("member"));
            data.put("area", a.get("area"));
            data.put("usedCert", a.getBooleanValue("usedCert"));
            StubServer.log("login of " + account);
            return StubServer.ok(data);
        });
    }
}
