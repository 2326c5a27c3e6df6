/*
 * Stand-in for the back end's user-centre paths (part of StubServer): the identity check of a
 * logged-in member (/mobile/identityAuth: name and ID card must match a person of InsuranceData;
 * the account's area then becomes authenticated, isAuth "1"), the member's family
 * (/mobile/getFamilyList) and social-security card (/mobile/getECard). The member is found by the
 * access token the login gave (LoginModule.ACCOUNTS). Seeded from seed.json "usercenter":
 * "families" (rows by the member's ID card) and "ecards" (kept as "ecard" in the person's JSONObject).
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserCenterModule implements StubServer.Module {

    /** Family rows by the member's ID card. */
    static final Map<String, JSONArray> FAMILIES = new ConcurrentHashMap<>();

    @Override
    public void register(StubServer s) {
        JSONObject seed = s.seed.getJSONObject("usercenter");
        if (seed != null) {
            JSONObject families = seed.getJSONObject("families");
            if (families != null)
                for (String card : families.keySet()) FAMILIES.put(card, families.getJSONArray(card));
            JSONObject ecards = seed.getJSONObject("ecards");
            if (ecards != null)
                for (String card : ecards.keySet()) {
                    JSONObject person = InsuranceData.person(card);
                    if (person != null) person.put("ecard", ecards.getJSONObject(card));
                }
        }
        s.handle("/mobile/identityAuth", r -> {
            JSONObject account = account(r.get("memberAccessToken"));
            if (account == null) return StubServer.fail("登录已失效，请重新登录");
            String name = r.get("name"), card = r.get("card");
            JSONObject person = InsuranceData.person(card);
            if (person == null || name == null || !name.equals(person.getString("aac003")))
                return StubServer.fail("姓名与身份证号不一致，认证未通过");
            synchronized (account) {
                JSONObject member = account.getJSONObject("member");
                member.put("memberName", name);
                member.put("memberCard", card);
                account.getJSONObject("area").put("isAuth", "1");
            }
            StubServer.log("identity of " + account.getString("account") + " checked: " + card);
            JSONObject data = new JSONObject(true);
            data.put("member", account.get("member"));
            data.put("area", account.get("area"));
            return StubServer.ok(data);
        });
        s.handle("/mobile/getFamilyList", r -> {
            JSONObject account = account(r.get("memberAccessToken"));
            if (account == null) return StubServer.fail("登录已失效，请重新登录");
            JSONArray rows = new JSONArray();
            JSONArray family = FAMILIES.get(account.getJSONObject("member").getString("memberCard"));
            if (family != null)
                for (Object o : family) {
                    JSONObject row = new JSONObject(true);
                    row.putAll((JSONObject) o);
                    row.put("memberAccessToken", r.get("memberAccessToken"));
                    rows.add(row);
                }
            return StubServer.ok(rows);
        });
        s.handle("/mobile/getECard", r -> {
            JSONObject account = account(r.get("memberAccessToken"));
            if (account == null) return StubServer.fail("登录已失效，请重新登录");
            JSONObject person = InsuranceData.person(account.getJSONObject("member").getString("memberCard"));
            JSONObject ecard = person == null ? null : person.getJSONObject("ecard");
            if (ecard == null) return StubServer.fail("暂无社保卡信息");
            JSONObject data = new JSONObject(true);
            data.put("name", person.getString("aac003"));
            data.put("idCard", person.getString("aac002"));
            data.putAll(ecard);
            return StubServer.ok(data);
        });
    }

    /** The account whose member holds this access token (given at login), or null. */
    static JSONObject account(String token) {
        if (token == null) return null;
        for (JSONObject a : LoginModule.ACCOUNTS.values())
            if (token.equals(a.getJSONObject("member").getString("accessToken"))) return a;
        return null;
    }
}
