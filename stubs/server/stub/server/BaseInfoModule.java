/*
 * Stand-in back end (part of StubServer): the shared code tables of the insurance back end's BaseInfo
 * paths that several screens read: the pay levels of an area (getPayLevel), the pay levels of a
 * special identity (getSpecialPayLevel) and the banks of an area (getBank). Seeded from seed.json
 * "baseInfo": each table is keyed by county code (or special identity code), "default" for the rest.
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class BaseInfoModule implements StubServer.Module {

    static JSONObject tables = new JSONObject();

    @Override
    public void register(StubServer s) {
        if (s.seed.getJSONObject("baseInfo") != null) tables = s.seed.getJSONObject("baseInfo");
        s.handle("/BaseInfo/getPayLevel", r -> StubServer.ok(payLevels(r.get("area"))));
        s.handle("/BaseInfo/getSpecialPayLevel", r -> {
            JSONArray levels = lookup("specialPayLevels", r.get("specialIndentityNo"));
            return levels == null ? StubServer.fail("未查询到该特殊身份的缴费档次") : StubServer.ok(levels);
        });
        s.handle("/BaseInfo/getBank", r -> StubServer.ok(lookup("banks", r.get("area"))));
    }

    /** The pay levels (payNo, payLevel, level, payMoney) of a county. */
    public static JSONArray payLevels(String county) {
        return lookup("payLevels", county);
    }

    /** One pay level by its payNo, looked up in the county's and every special identity's table. */
    public static JSONObject payLevel(String county, String payNo) {
        JSONObject found = find(payLevels(county), "payNo", payNo);
        JSONObject special = tables.getJSONObject("specialPayLevels");
        if (found == null && special != null)
            for (String k : special.keySet())
                if ((found = find(special.getJSONArray(k), "payNo", payNo)) != null) break;
        return found;
    }

    /** One bank (bankCode, bankName) of a county by its code. */
    public static JSONObject bank(String county, String bankCode) {
        return find(lookup("banks", county), "bankCode", bankCode);
    }

    static JSONArray lookup(String table, String key) {
        JSONObject t = tables.getJSONObject(table);
        if (t == null) return new JSONArray();
        if (key != null && t.containsKey(key)) return t.getJSONArray(key);
        return "specialPayLevels".equals(table) ? null : t.getJSONArray("default");
    }

    static JSONObject find(JSONArray rows, String field, String value) {
        if (rows == null || value == null) return null;
        for (Object o : rows)
            if (value.equals(((JSONObject) o).getString(field))) return (JSONObject) o;
        return null;
    }
}
