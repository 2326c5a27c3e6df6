/*
 * Stand-in back end (part of StubServer): the back-pay report (BussinessProcess SB). C002 says whether
 * the person may report (an insured person; 300 while a report stands) and hands out the check number
 * bac160 with the person's special identity aac066; QueryYear computes the owed years from the
 * person's stored payments: zdMap the interrupted years since the insurance began (as online payment
 * counts them), zcMap the policy years before it that a person needs to reach 15 paid years by 60;
 * W002 stores the report (InsuranceData application, business "SB") with the years it covers and its
 * amount; Q010 returns the latest report under "main".
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackPayModule implements StubServer.Module {

    /** The check number (bac160) handed out by C002, by id card. */
    static final Map<String, String> CHECKS = new ConcurrentHashMap<>();

    @Override
    public void register(StubServer s) {
        s.handle("/BussinessProcess/SB/C002", r -> {
            JSONObject p = InsuranceData.person(r.get("aac002"));
            if (p == null) return StubServer.fail("未查询到该人员的信息");
            if (p.getJSONObject("insured") == null) return StubServer.fail("您还未参保,请前往填写参保登记信息");
            String bac160 = "BJ" + OnlinePayModule.now("yyyyMMddHHmmss") + p.getString("aac002").substring(14);
            JSONObject d = new JSONObject(true);
            d.put("bac160", bac160);
            d.put("aac066", p.getString("aac066"));
            if (!InsuranceData.applied("SB", r.get("aac002"))) CHECKS.put(r.get("aac002"), bac160);
            return InsuranceData.check("SB", r.get("aac002"), d);
        });
        s.handle("/BussinessProcess/SB/QueryYear", r -> {
            JSONObject p = InsuranceData.person(r.get("aac002"));
            if (p == null) return StubServer.fail("未查询到该人员的信息");
            if (r.get("bac160") == null || !r.get("bac160").equals(CHECKS.get(r.get("aac002"))))
                return StubServer.fail("补缴资格校验已失效，请重新进入");
            return StubServer.ok(years(p));
        });
        s.handle("/BussinessProcess/SB/W002", BackPayModule::report);
        s.handle("/BussinessProcess/SB/Q010", r -> {
            JSONObject a = InsuranceData.latest("SB", r.get("aac002"));
            if (a == null) return StubServer.fail("没有补缴申报");
            JSONObject main = new JSONObject(true);
            for (String k : new String[]{"status", "sxtStatus", "remark", "jfdc", "grjfbz", "totalyear", "years", "amount", "createTime"})
                main.put(k, a.get(k));
            JSONObject d = new JSONObject(true);
            d.put("main", main);
            return StubServer.ok(d);
        });
    }

    /** The owed years: zdMap since the insurance began, zcMap the policy years before it. */
    static JSONObject years(JSONObject p) {
        List<Integer> zd = OnlinePayModule.owedYears(p);
        int paid = OnlinePayModule.paidYears(p).size();
        int start = OnlinePayModule.startYear(p.getJSONObject("insured"));
        String birth = p.getString("aac006") != null ? p.getString("aac006") : p.getString("aac002").substring(6, 14);
        int sixty = Integer.parseInt(birth.substring(0, 4)) + 60;
        int ahead = Math.max(0, sixty - OnlinePayModule.thisYear() + 1);
        List<Integer> zc = new ArrayList<>();
        for (int y = start - 1; zc.size() < 15 - paid - zd.size() - ahead; y--) zc.add(0, y);
        JSONObject d = new JSONObject(true);
        d.put("zcMap", yearMap(zc));
        d.put("zdMap", yearMap(zd));
        return d;
    }

    static JSONObject yearMap(List<Integer> years) {
        JSONObject m = new JSONObject(true);
        m.put("year", years.size());
        m.put("years", years);
        return m;
    }

    static Object report(StubServer.Request r) {
        String card = r.get("aac002");
        JSONObject p = InsuranceData.person(card);
        if (p == null) return StubServer.fail("未查询到该人员的信息");
        if (InsuranceData.applied("SB", card)) return StubServer.fail("已存在补缴申报，请等待审核");
        JSONObject reported;
        try {
            reported = JSON.parseObject(r.get("reportMap"));
        } catch (Exception e) {
            reported = null;
        }
        if (reported == null || reported.getJSONObject("zcMap") == null || reported.getJSONObject("zdMap") == null)
            return StubServer.fail("补缴年度信息不能为空");
        JSONObject owed = years(p);
        List<Integer> all = new ArrayList<>(owed.getJSONObject("zdMap").getJSONArray("years").toJavaList(Integer.class));
        all.addAll(owed.getJSONObject("zcMap").getJSONArray("years").toJavaList(Integer.class));
        int total = r.get("totalyear") == null || !r.get("totalyear").matches("\\d+") ? 0 : Integer.parseInt(r.get("totalyear"));
        if (total < 1 || total > all.size()) return StubServer.fail("补缴年数不正确");
        JSONObject level = BaseInfoModule.payLevel(p.getString("aaa027"), r.get("jfdc"));
        if (level == null) return StubServer.fail("缴费档次不存在");
        BigDecimal money = new BigDecimal(level.getString("payMoney"));
        if ("2".equals(level.getString("level")) || "3".equals(level.getString("level"))) {
            String m = r.get("grjfbz");
            if (m == null || !m.matches("\\d+") || new BigDecimal(m).compareTo(money) <= 0)
                return StubServer.fail("新个人缴费标准不能低于缴费档次所对应的金额");
            money = new BigDecimal(m);
        }
        JSONObject a = InsuranceData.apply("SB", card, r);
        a.put("years", new ArrayList<>(all.subList(0, total)));
        a.put("amount", money.multiply(BigDecimal.valueOf(total)).setScale(2).toPlainString());
        CHECKS.remove(card);
        return StubServer.ok(null);
    }
}
