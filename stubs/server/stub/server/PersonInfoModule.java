/*
 * Stand-in back end (part of StubServer): the person queries of the insurance back end, answered
 * from the person records of InsuranceData.PERSONS: Q015 (basic information), Q016 (insurance
 * record, the person's "insured"), Q017 (paged contributions, the person's "payments"), Q018 (paged
 * treatment payments, the person's "treatments") and Q020 (the account: the arrived contributions
 * summed, with interest at seed.json "personInfo"."interestRate" a full year). Accepted information
 * changes (PERSON W007/W008 applications) show in Q015 and Q016.
 * Also the information-change business PERSON: C006 (may the person apply: 300 while a change
 * stands), W007 (pay-level change) and W008 (address and phone change) store an application,
 * Q014 its status, BussinessFailedCase/W007 the remark of the last rejected one.
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class PersonInfoModule implements StubServer.Module {

    static BigDecimal interestRate = BigDecimal.ZERO;

    @Override
    public void register(StubServer s) {
        JSONObject own = s.seed.getJSONObject("personInfo");
        if (own != null && own.getBigDecimal("interestRate") != null) interestRate = own.getBigDecimal("interestRate");
        s.handle("/Query/Q015", r -> {
            JSONObject p = InsuranceData.person(r.get("aac002"));
            return p == null ? noRecord() : StubServer.ok(info(p));
        });
        s.handle("/Query/Q016", r -> {
            JSONObject p = InsuranceData.person(r.get("aac002"));
            if (p == null) return noRecord();
            JSONObject insured = insured(p);
            return insured == null ? StubServer.fail("您还未参保,请前往填写参保登记信息") : StubServer.ok(insured);
        });
        s.handle("/Query/Q017", r -> {
            JSONObject p = InsuranceData.person(r.get("aac002"));
            if (p == null) return noRecord();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : rows(p, "payments")) {
                String year = row.getString("aae003");
                if (year == null || year.length() < 4) continue;
                int y = Integer.parseInt(year.substring(0, 4));
                if (r.get("aae030") != null && y < Integer.parseInt(r.get("aae030"))) continue;
                if (r.get("aae031") != null && y > Integer.parseInt(r.get("aae031"))) continue;
                rows.add(row);
            }
            return StubServer.ok(page(rows, r));
        });
        s.handle("/Query/Q018", r -> {
            JSONObject p = InsuranceData.person(r.get("aac002"));
            return p == null ? noRecord() : StubServer.ok(page(rows(p, "treatments"), r));
        });
        s.handle("/Query/Q020", r -> {
            JSONObject p = InsuranceData.person(r.get("aac002"));
            if (p == null) return noRecord();
            if (insured(p) == null) return StubServer.fail("未查询到个人账户信息");
            return StubServer.ok(account(p));
        });
        s.handle("/BussinessProcess/PERSON/C006", r -> {
            JSONObject p = InsuranceData.person(r.get("aac002"));
            if (p == null) return noRecord();
            if (p.getJSONObject("insured") == null) return StubServer.fail("您还未参保,请前往填写参保登记信息");
            JSONObject d = new JSONObject(true);
            d.put("aac066", p.getString("aac066"));
            return InsuranceData.check("PERSON", r.get("aac002"), d);
        });
        s.handle("/BussinessProcess/PERSON/Q014", r -> InsuranceData.status("PERSON", r.get("aac002")));
        s.handle("/BussinessProcess/PERSON/W007", PersonInfoModule::change);
        s.handle("/BussinessProcess/PERSON/W008", PersonInfoModule::change);
        s.handle("/BussinessFailedCase/W007", r -> InsuranceData.failedCase("PERSON", r.get("usercard")));
    }

    /** W007/W008: stores the change application (status 0); a reason is required, one change at a time. */
    static JSONObject change(StubServer.Request r) {
        String card = r.get("usercard");
        if (InsuranceData.person(card) == null) return noRecord();
        if (r.get("bgyy") == null || r.get("bgyy").trim().isEmpty()) return StubServer.fail("变更原因不能为空");
        if (InsuranceData.applied("PERSON", card)) return StubServer.fail("您已有信息变更申请");
        InsuranceData.apply("PERSON", card, r);
        return StubServer.ok(null);
    }

    static JSONObject noRecord() {
        return StubServer.fail("未查询到该人员的信息");
    }

    /** Q015: the person's own fields, with the address and phone of an accepted W008 change. */
    static JSONObject info(JSONObject p) {
        JSONObject d = new JSONObject(true);
        for (Map.Entry<String, Object> e : p.entrySet())
            if (!(e.getValue() instanceof JSONObject) && !(e.getValue() instanceof JSONArray)) d.put(e.getKey(), e.getValue());
        for (JSONObject a : acceptedChanges(p.getString("aac002")))
            if (a.getString("xjtzz") != null) {
                d.put("aae006", a.getString("xjtzz"));
                d.put("aae005", a.getString("xlxdh"));
            }
        return d;
    }

    /** Q016: the person's "insured", with the pay level of an accepted W007 change; null when not insured. */
    static JSONObject insured(JSONObject p) {
        JSONObject i = p.getJSONObject("insured");
        if (i == null) return null;
        JSONObject d = new JSONObject(true);
        d.put("aac003", p.getString("aac003"));
        d.put("aac002", p.getString("aac002"));
        d.put("aaa027", p.getString("aaa027"));
        d.put("aaa027Str", p.getString("aaa027Str"));
        d.putAll(i);
        for (JSONObject a : acceptedChanges(p.getString("aac002")))
            if (a.getString("xjfdc") != null) {
                JSONObject level = BaseInfoModule.payLevel(p.getString("aaa027"), a.getString("xjfdc"));
                d.put("aaz289", a.getString("xjfdc"));
                if (level != null) d.put("aaz289Str", level.getString("payLevel"));
                String money = a.getString("xjfbz");
                d.put("aae376", money != null && !money.isEmpty() ? money : level == null ? null : level.getString("payMoney"));
            }
        return d;
    }

    /** The person's accepted information changes (business PERSON), oldest first. */
    static List<JSONObject> acceptedChanges(String card) {
        List<JSONObject> out = new ArrayList<>();
        List<JSONObject> all = InsuranceData.APPLICATIONS.get("PERSON:" + card);
        if (all != null)
            for (JSONObject a : all)
                if (a.getIntValue("status") == 1) out.add(a);
        return out;
    }

    /** The person's rows under a key, newest period (aae003) first. */
    static List<JSONObject> rows(JSONObject p, String key) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray a = p.getJSONArray(key);
        if (a != null)
            for (Object o : a) rows.add((JSONObject) o);
        rows.sort((x, y) -> String.valueOf(y.getString("aae003")).compareTo(String.valueOf(x.getString("aae003"))));
        return rows;
    }

    /** One page (pageNo from 1, pageSize rows) as {rowSet, lst}; lst is "Y" on the last page. */
    static JSONObject page(List<JSONObject> rows, StubServer.Request r) {
        int no = r.get("pageNo") == null ? 1 : Math.max(1, Integer.parseInt(r.get("pageNo")));
        int size = r.get("pageSize") == null ? 10 : Math.max(1, Integer.parseInt(r.get("pageSize")));
        int from = Math.min(rows.size(), (no - 1) * size), to = Math.min(rows.size(), no * size);
        JSONObject d = new JSONObject(true);
        d.put("rowSet", new ArrayList<>(rows.subList(from, to)));
        d.put("lst", to >= rows.size() ? "Y" : "N");
        return d;
    }

    /** Q020: principal = the arrived contributions, interest = rate x full years since arrival. */
    static JSONObject account(JSONObject p) {
        BigDecimal principal = BigDecimal.ZERO, interest = BigDecimal.ZERO;
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH);
        for (JSONObject row : rows(p, "payments")) {
            if (!"是".equals(row.getString("aae078")) || row.getString("aae022") == null) continue;
            BigDecimal amount = new BigDecimal(row.getString("aae022"));
            principal = principal.add(amount);
            String at = row.getString("aae079");
            if (at != null && at.length() >= 6) {
                int years = (month - (Integer.parseInt(at.substring(0, 4)) * 12 + Integer.parseInt(at.substring(4, 6)) - 1)) / 12;
                if (years > 0) interest = interest.add(amount.multiply(interestRate).multiply(BigDecimal.valueOf(years)));
            }
        }
        principal = principal.setScale(2, RoundingMode.HALF_UP);
        interest = interest.setScale(2, RoundingMode.HALF_UP);
        JSONObject d = new JSONObject(true);
        d.put("aac003", p.getString("aac003"));
        d.put("aac002", p.getString("aac002"));
        d.put("aaa027", p.getString("aaa027"));
        d.put("aae240", principal.add(interest).toPlainString());
        d.put("aae238", principal.toPlainString());
        d.put("aae239", interest.toPlainString());
        d.put("aae206", principal.add(interest).toPlainString());
        d.put("isFinish", "0");
        return d;
    }
}
