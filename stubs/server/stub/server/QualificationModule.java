/*
 * Stand-in back end (part of StubServer): the yearly qualification check of treatment recipients
 * (/CxbZhy/login, userCanBeCertified, certified, certifiedRecord) and its sync /BussinessProcess/RZ/W006.
 * A recipient is a person with an accepted DY (treatment) application, or a seeded person marked
 * "recipient": true. login opens a check session; certified stores a record with its time and
 * whether a JPEG image came; the records answer userCanBeCertified (once passed this year, no more)
 * and certifiedRecord; RZ/W006 marks the person verified for the year.
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class QualificationModule implements StubServer.Module {

    /** Check sessions: SESSIONID -> id card. */
    static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    /** AAC100 (the recipient's number) by id card. */
    static final Map<String, String> NUMBERS = new ConcurrentHashMap<>();
    /** Check records by id card, oldest first. */
    static final Map<String, List<JSONObject>> RECORDS = new ConcurrentHashMap<>();

    @Override
    public void register(StubServer s) {
        s.handle("/CxbZhy/login", r -> {
            String card = r.get("cardID");
            JSONObject person = InsuranceData.person(card);
            JSONObject dy = InsuranceData.latest("DY", card);
            boolean recipient = person != null && (person.getBooleanValue("recipient")
                    || dy != null && dy.getIntValue("status") == 1);
            if (!recipient) return zhy(1, "非待遇领取人员", null);
            String session = UUID.randomUUID().toString().replace("-", "");
            SESSIONS.put(session, card);
            JSONObject user = new JSONObject(true);
            user.put("SESSIONID", session);
            user.put("AAC100", NUMBERS.computeIfAbsent(card, c -> String.format("%012d", NUMBERS.size() + 1)));
            return zhy(0, "登录成功", user);
        });
        s.handle("/CxbZhy/userCanBeCertified", r -> {
            String card = card(r);
            if (card == null) return StubServer.fail("认证会话已失效，请重新进入");
            return passedThisYear(card) ? zhy(1, "您本年度已通过资格认证，无需再次认证", null)
                    : zhy(0, "您本年度尚未进行资格认证，请进行人脸认证", null);
        });
        s.handle("/CxbZhy/certified", r -> {
            String card = card(r);
            if (card == null) return StubServer.fail("认证会话已失效，请重新进入");
            boolean image = isJpeg(r.get("encodeBase64String"));
            JSONObject record = new JSONObject(true);
            List<JSONObject> list = RECORDS.computeIfAbsent(card, c -> new ArrayList<>());
            synchronized (list) {
                record.put("AZE011", String.valueOf(list.size() + 1));
                record.put("AAE036", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                record.put("AZE012", image ? "1" : "0");
                record.put("AZE013", image ? "人脸认证通过" : "未收到人脸照片");
                record.put("AZE016", r.get("mobileType"));
                list.add(record);
            }
            JSONObject result = new JSONObject(true);
            result.put("AZE012", record.get("AZE012"));
            result.put("MESSAGE", record.get("AZE013"));
            return zhy(0, "认证完成", result);
        });
        s.handle("/CxbZhy/certifiedRecord", r -> {
            String card = card(r);
            if (card == null) return StubServer.fail("认证会话已失效，请重新进入");
            List<JSONObject> list = RECORDS.get(card);
            if (list == null || list.isEmpty()) return zhy(1, "暂无认证记录", null);
            JSONObject value = new JSONObject();
            synchronized (list) {
                value.put("LIST", new JSONArray(new ArrayList<Object>(list)));
            }
            return zhy(0, "查询成功", value);
        });
        s.handle("/BussinessProcess/RZ/W006", r -> {
            String card = r.get("aac002");
            JSONObject person = InsuranceData.person(card);
            if (person == null) return StubServer.fail("查无此人");
            if (!passedThisYear(card)) return StubServer.fail("本年度尚未通过资格认证");
            person.put("rzYear", year());
            return StubServer.ok(null);
        });
    }

    /** The id card of the request's session, when SESSIONID and AAC100 belong together. */
    private static String card(StubServer.Request r) {
        String session = r.get("SESSIONID");
        String card = session == null ? null : SESSIONS.get(session);
        return card != null && NUMBERS.get(card).equals(r.get("AAC100")) ? card : null;
    }

    private static boolean passedThisYear(String card) {
        List<JSONObject> list = RECORDS.get(card);
        if (list == null) return false;
        synchronized (list) {
            for (JSONObject rec : list)
                if ("1".equals(rec.getString("AZE012")) && rec.getString("AAE036").startsWith(year())) return true;
        }
        return false;
    }

    private static String year() {
        return new SimpleDateFormat("yyyy").format(new Date());
    }

    private static boolean isJpeg(String b64) {
        try {
            byte[] b = b64 == null ? new byte[0] : Base64.getMimeDecoder().decode(b64);
            return b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** The check service's reply: {code:200, data:{RETURNID, RETURNDESC, RETURNVALUE}}. */
    private static JSONObject zhy(int id, String desc, Object value) {
        JSONObject d = new JSONObject(true);
        d.put("RETURNID", id);
        d.put("RETURNDESC", desc);
        d.put("RETURNVALUE", value);
        return StubServer.ok(d);
    }
}
