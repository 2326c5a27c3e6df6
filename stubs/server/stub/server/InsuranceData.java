/*
 * Stand-in back end (part of StubServer): the shared state of the insurance back end that every
 * business module reads and writes: persons by id card (seeded from seed.json "persons") and the
 * applications of each business (CB register, ZT stop, HF recover, DY treatment, PERSON change,
 * SB back-pay ...), with the rules their C (eligibility), Q (status) and BussinessFailedCase paths share.
 * Also the review path /stub/review that accepts or rejects the latest application (a back-office
 * stand-in, for tests and tries).
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InsuranceData implements StubServer.Module {

    /** Persons by id card (aac002); each holds the Q015 fields and what the business modules add. */
    public static final Map<String, JSONObject> PERSONS = new ConcurrentHashMap<>();
    /** Applications by business + ":" + id card, oldest first. */
    public static final Map<String, List<JSONObject>> APPLICATIONS = new ConcurrentHashMap<>();

    @Override
    public void register(StubServer s) {
        if (s.seed.getJSONArray("persons") != null)
            for (Object p : s.seed.getJSONArray("persons")) {
                JSONObject person = (JSONObject) p;
                PERSONS.put(person.getString("aac002"), person);
            }
        s.handle("/stub/review", r -> {
            JSONObject a = latest(r.get("business"), r.get("card"));
            if (a == null) return StubServer.fail("没有申请");
            a.put("status", Integer.parseInt(r.get("status")));
            a.put("sxtStatus", r.get("sxtStatus") == null ? 1 : Integer.parseInt(r.get("sxtStatus")));
            a.put("remark", r.get("remark") == null ? "" : r.get("remark"));
            if ("CB".equals(r.get("business")) && a.getIntValue("status") == 1) RegistrationModule.accepted(r.get("card"));
            return StubServer.ok(a);
        });
    }

    public static JSONObject person(String card) {
        return card == null ? null : PERSONS.get(card);
    }

    /** Stores a new application (status 0 pending, sxtStatus 0) with every field and uploaded image sent. */
    public static synchronized JSONObject apply(String business, String card, StubServer.Request r) {
        JSONObject a = new JSONObject(true);
        a.putAll(r.params);
        for (Map.Entry<String, byte[]> f : r.files.entrySet())
            a.put(f.getKey(), Base64.getEncoder().encodeToString(f.getValue()));
        a.put("status", 0);
        a.put("sxtStatus", 0);
        a.put("remark", "");
        a.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        APPLICATIONS.computeIfAbsent(business + ":" + card, k -> new ArrayList<>()).add(a);
        StubServer.log("stored " + business + " application of " + card);
        return a;
    }

    public static JSONObject latest(String business, String card) {
        List<JSONObject> list = APPLICATIONS.get(business + ":" + card);
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** True while the latest application is pending (0) or accepted (1): a C path then answers 300. */
    public static boolean applied(String business, String card) {
        JSONObject a = latest(business, card);
        return a != null && a.getIntValue("status") != 2;
    }

    /** The C paths' rule: 300 while an application stands, else 200 with the data given. */
    public static JSONObject check(String business, String card, Object data) {
        return applied(business, card) ? StubServer.envelope(300, "已存在申请", null) : StubServer.ok(data);
    }

    /** The Q paths: the latest application's status, sxtStatus and remark (null data when none). */
    public static JSONObject status(String business, String card) {
        JSONObject a = latest(business, card);
        if (a == null) return StubServer.ok(null);
        JSONObject d = new JSONObject(true);
        d.put("status", a.get("status"));
        d.put("sxtStatus", a.get("sxtStatus"));
        d.put("remark", a.get("remark"));
        return StubServer.ok(d);
    }

    /** BussinessFailedCase: the remark of the last rejected application, or no data. */
    public static JSONObject failedCase(String business, String card) {
        List<JSONObject> list = APPLICATIONS.get(business + ":" + card);
        for (int i = list == null ? -1 : list.size() - 1; i >= 0; i--)
            if (list.get(i).getIntValue("status") == 2) {
                JSONObject d = new JSONObject();
                d.put("remark", list.get(i).getString("remark"));
                return StubServer.ok(d);
            }
        return StubServer.ok(null);
    }
}
