/*
 * Stand-in back end (part of StubServer): new insurance registration. The code tables the wizard's
 * spinners read (BaseInfo getNation, getUserIdentity, getHouseholdType, getSpecialIdentity,
 * getSpecialUserInfo), the social-security-card bank (SBK/BANK), the eligibility check CB/C001, the
 * status CB/Q009, the last rejection BussinessFailedCase/W001 and the multipart submit CB/W001, which
 * stores the registration as an application (InsuranceData, business "CB") and as the person record
 * (Q015 fields on the person, the raw form under "registration"; the Q016 fields go under "insured"
 * once the back office accepts the application).
 * Seeded from seed.json "registration".
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RegistrationModule implements StubServer.Module {

    static JSONObject seed = new JSONObject();
    /** The sign-in accounts (seed.json "accounts"): the areas' names and the members' phones. */
    static JSONArray accounts = new JSONArray();
    /** The county each id card last asked CB/C001 for (the submit only carries the village). */
    static final Map<String, String> COUNTY = new ConcurrentHashMap<>();
    /** The Q016 record of each card's registration until the back office accepts it (InsuranceData's /stub/review). */
    static final Map<String, JSONObject> PENDING = new ConcurrentHashMap<>();

    @Override
    public void register(StubServer s) {
        if (s.seed.getJSONObject("registration") != null) seed = s.seed.getJSONObject("registration");
        if (s.seed.getJSONArray("accounts") != null) accounts = s.seed.getJSONArray("accounts");
        s.handle("/BaseInfo/getNation", r -> StubServer.ok(table("nations")));
        s.handle("/BaseInfo/getUserIdentity", r -> StubServer.ok(table("userIdentities")));
        s.handle("/BaseInfo/getHouseholdType", r -> StubServer.ok(table("householdTypes")));
        s.handle("/BaseInfo/getSpecialIdentity", r -> {
            JSONArray out = new JSONArray();
            for (Object o : table("specialIdentities")) {
                JSONObject row = (JSONObject) ((JSONObject) o).clone();
                row.put("area", r.get("area"));
                out.add(row);
            }
            return StubServer.ok(out);
        });
        s.handle("/BaseInfo/getSpecialUserInfo", r -> {
            JSONObject codes = seed.getJSONObject("codeTables");
            if (codes == null || r.get("aaa027") == null || !codes.containsKey(r.get("aaa027")))
                return StubServer.fail("未知的代码表");
            JSONObject data = new JSONObject();
            data.put("rowSet", codes.getJSONArray(r.get("aaa027")));
            return StubServer.ok(data);
        });
        s.handle("/BussinessProcess/SBK/BANK", r -> {
            JSONObject cards = seed.getJSONObject("sbkCards");
            JSONObject bank = cards == null ? null : cards.getJSONObject(r.get("usercard"));
            return bank == null ? StubServer.fail("未查询到社保卡银行相关信息") : StubServer.ok(bank);
        });
        s.handle("/BussinessProcess/CB/C001", r -> {
            String card = r.get("aac002");
            if (card == null || r.get("aac003") == null) return StubServer.fail("姓名和身份证号不能为空");
            if (r.get("aaa027") != null) COUNTY.put(card, r.get("aaa027"));
            JSONObject person = InsuranceData.person(card);
            if (!InsuranceData.applied("CB", card) && person != null && person.get("insured") != null
                    && InsuranceData.latest("CB", card) == null)
                return StubServer.fail("您已参加城乡居民基本养老保险，无需重复参保");
            JSONArray counties = seed.getJSONArray("sbkCounties");
            JSONObject data = new JSONObject();
            data.put("qysbk", counties != null && counties.contains(r.get("aaa027")) ? "1" : "0");
            return InsuranceData.check("CB", card, data);
        });
        s.handle("/BussinessProcess/CB/Q009", r -> InsuranceData.status("CB", r.get("aac002")));
        s.handle("/BussinessFailedCase/W001", r -> InsuranceData.failedCase("CB", r.get("usercard")));
        s.handle("/BussinessProcess/CB/W001", RegistrationModule::submit);
    }

    static JSONArray table(String name) {
        JSONArray t = seed.getJSONArray(name);
        return t == null ? new JSONArray() : t;
    }

    static String label(String table, String codeField, String code, String labelField) {
        JSONObject row = BaseInfoModule.find(table(table), codeField, code);
        return row == null ? null : row.getString(labelField);
    }

    /** The back office accepted the card's registration: the person is insured from now on. */
    static void accepted(String card) {
        JSONObject insured = PENDING.remove(card);
        if (insured != null) InsuranceData.person(card).put("insured", insured);
    }

    static Object submit(StubServer.Request r) {
        String card = r.get("usercard");
        for (String f : new String[]{"usercard", "username", "mzNo", "grsfNo", "hjxzNo", "jzdz", "jfdc", "jrjg"})
            if (r.get(f) == null || r.get(f).isEmpty()) return StubServer.fail("缺少参保登记信息：" + f);
        if (!r.files.containsKey("img05")) return StubServer.fail("请上传银行卡正面照");
        if ("1".equals(r.get("isTssf")) && (!r.files.containsKey("img03") || !r.files.containsKey("img04")))
            return StubServer.fail("请上传特殊身份证件照片");
        if (InsuranceData.applied("CB", card)) return StubServer.fail("已存在参保登记申请，请等待审核");
        String county = COUNTY.containsKey(card) ? COUNTY.get(card) : r.get("area");
        JSONObject level = BaseInfoModule.payLevel(county, r.get("jfdc"));
        if (level == null) return StubServer.fail("缴费档次不存在");
        JSONObject bank = BaseInfoModule.bank(county, r.get("jrjg"));
        JSONObject sbk = seed.getJSONObject("sbkCards") == null ? null : seed.getJSONObject("sbkCards").getJSONObject(card);
        if (bank == null && sbk != null && r.get("jrjg").equals(sbk.getString("bankCode"))) bank = sbk;
        if (bank == null) return StubServer.fail("金融机构不存在");

        JSONObject a = InsuranceData.apply("CB", card, r);
        JSONObject person = InsuranceData.PERSONS.computeIfAbsent(card, k -> new JSONObject(true));
        synchronized (person) {
            person.put("aac003", r.get("username"));
            person.put("aac002", card);
            person.put("aaa027", county);
            person.put("aac004", r.get("sex"));
            person.put("aac004Str", "1".equals(r.get("sex")) ? "男" : "2".equals(r.get("sex")) ? "女" : null);
            person.put("aac005", r.get("mzNo"));
            person.put("aac005Str", label("nations", "nationNo", r.get("mzNo"), "nationContent"));
            person.put("aac006", r.get("borth"));
            person.put("aac009", r.get("hjxzNo"));
            person.put("aac009Str", label("householdTypes", "householdNo", r.get("hjxzNo"), "householdContent"));
            person.put("aac012", r.get("grsfNo"));
            person.put("aac012Str", label("userIdentities", "userIdentityNo", r.get("grsfNo"), "userIdentityContent"));
            person.put("aaf030", r.get("area"));
            for (Object o : accounts) {
                JSONObject account = (JSONObject) o;
                JSONObject area = account.getJSONObject("area");
                String[] names = area == null || area.getString("areaName") == null ? new String[0] : area.getString("areaName").split(",");
                if (area != null && names.length > 3 && r.get("area").equals(area.getString("village"))) {
                    person.put("aaa027Str", names[1]);
                    person.put("aaf030Str", names[3]);
                }
                if (account.getJSONObject("user") != null && account.getJSONObject("member") != null
                        && String.valueOf(account.getJSONObject("user").get("id")).equals(r.get("userid")) && person.get("aae005") == null)
                    person.put("aae005", account.getJSONObject("member").getString("memberTel"));
            }
            person.put("aae006", r.get("jzdz"));
            if ("1".equals(r.get("isTssf"))) person.put("aac066", r.get("tssfCbsf"));
            person.put("registration", a);

            String month = new SimpleDateFormat("yyyyMM").format(new Date());
            JSONObject insured = new JSONObject(true);
            insured.put("aac003", r.get("username"));
            insured.put("aac002", card);
            insured.put("aaa027", county);
            insured.put("aac049", month);
            insured.put("aae030", month);
            insured.put("aae031", "");
            insured.put("aaz289", r.get("jfdc"));
            insured.put("aaz289Str", level.getString("payLevel"));
            insured.put("aae376", "1".equals(r.get("isZgjfdc")) && r.get("jfjz") != null ? r.get("jfjz") : level.getString("payMoney"));
            insured.put("issbk", "1".equals(r.get("isSbk")) ? "是" : "否");
            insured.put("aaf002", bank.getString("bankCode"));
            insured.put("aab069", bank.getString("bankName"));
            PENDING.put(card, insured);
        }
        return StubServer.ok(null);
    }
}
