/*
 * Stand-in back end (part of StubServer): the insurance query service's api/getInsurance (the
 * search screen and its two record lists), answered from the person records of
 * InsuranceData.PERSONS: the person's fields, "insured" (the Q016 fields), "payments" (the Q017
 * rows: aae003 year, aae022 amount, aae341 kind, aaa115 type, aae078 arrived, aae079 arrival
 * month) and "treatments" (the Q018 rows: aae003 month, aae019 amount, aaa079 way, aad018 date).
 * Persons of seed.json "insuranceSearch"."persons" are added to the store when it lacks them.
 * pageNow pages the records, ten a page, newest first.
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds one getInsurance reply from a stored person. The payment and treatment rows are sorted
 * newest first, then summed per account kind with simple interest, totalled for the current year,
 * grouped by year and split into pension parts. Both record lists are then paged. An unknown card
 * gets only a 0001 result.
 */
public class InsuranceSearchModule implements StubServer.Module {

    static final int PAGE_SIZE = 10;
    /** Kinds of the account, by the words their payment rows' aae341 holds. */
    static final String[][] KINDS = {{"个人缴费", "个人"}, {"政府补贴", "补贴"}, {"集体补助", "集体"}};
    /** Yearly interest on the arrived contributions (seed.json "personInfo" or "insuranceSearch"). */
    static BigDecimal interestRate = BigDecimal.ZERO;

    @Override
    public void register(StubServer s) {
        JSONObject own = s.seed.getJSONObject("insuranceSearch");
        JSONObject info = s.seed.getJSONObject("personInfo");
        if (info != null && info.getBigDecimal("interestRate") != null) interestRate = info.getBigDecimal("interestRate");
        else if (own != null && own.getBigDecimal("interestRate") != null) interestRate = own.getBigDecimal("interestRate");
        if (own != null && own.getJSONArray("persons") != null)
            for (Object o : own.getJSONArray("persons")) {
                JSONObject p = (JSONObject) o;
                InsuranceData.PERSONS.putIfAbsent(p.getString("aac002"), p);
            }
        s.handle("/api/getInsurance", r -> {
            JSONObject p = InsuranceData.person(r.get("identityCard"));
            JSONObject data = new JSONObject(true);
            if (p == null) {
                data.put("result", result("0001", "未查询到该人员的参保信息"));
                return StubServer.ok(data);
            }
            // pageNow counts from 1, and an absent value or one below 1 gives the first page, so
            // pageNow 2 gives records 11 to 20.
            int pageNow = r.get("pageNow") == null ? 1 : Math.max(1, Integer.parseInt(r.get("pageNow")));
            List<JSONObject> payments = rows(p, "payments");
            List<JSONObject> treatments = rows(p, "treatments");
            List<JSONObject> accounts = accounts(payments);
            data.put("result", result("0000", "成功"));
            data.put("userInfo", userInfo(p, payments, treatments));
            data.put("cashYear", cashYear(payments, treatments, accounts));
            data.put("accountList", accounts);
            data.put("jfRecord", page(jfRecords(payments), pageNow));
            data.put("ffRecord", page(ffRecords(treatments, accounts), pageNow));
            return StubServer.ok(data);
        });
    }

    static JSONObject result(String busiCode, String info) {
        JSONObject r = new JSONObject(true);
        r.put("busiCode", busiCode);
        r.put("tradeCode", "00");
        r.put("info", info);
        return r;
    }

    /** The person's rows under a key, newest (aae003) first. */
    static List<JSONObject> rows(JSONObject p, String key) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray a = p.getJSONArray(key);
        if (a != null)
            for (Object o : a) rows.add((JSONObject) o);
        rows.sort((x, y) -> String.valueOf(y.getString("aae003")).compareTo(String.valueOf(x.getString("aae003"))));
        return rows;
    }

    static <T> List<T> page(List<T> all, int pageNow) {
        int from = Math.min(all.size(), (pageNow - 1) * PAGE_SIZE), to = Math.min(all.size(), pageNow * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, to));
    }

    static BigDecimal amount(JSONObject row, String key) {
        String v = row.getString(key);
        return v == null || v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static boolean arrived(JSONObject row) {
        return "是".equals(row.getString("aae078"));
    }

    static int thisYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    static String year(JSONObject row) {
        String y = row.getString("aae003");
        return y == null || y.length() < 4 ? "" : y.substring(0, 4);
    }

    static JSONObject userInfo(JSONObject p, List<JSONObject> payments, List<JSONObject> treatments) {
        JSONObject insured = p.getJSONObject("insured");
        if (insured == null) insured = new JSONObject();
        List<String> years = new ArrayList<>();
        for (JSONObject row : payments)
            if (arrived(row) && String.valueOf(row.getString("aae341")).contains("个人") && !years.contains(year(row)))
                years.add(year(row));
        JSONObject u = new JSONObject(true);
        u.put("rylb", treatments.isEmpty() ? "1" : "2");
        u.put("xm", p.getString("aac003"));
        u.put("xb", p.getString("aac004Str"));
        u.put("sfzh", p.getString("aac002"));
        u.put("zz", p.getString("aae006"));
        u.put("cbrq", insured.getString("aac049"));
        u.put("ffqsyf", treatments.isEmpty() ? "" : treatments.get(treatments.size() - 1).getString("aae003"));
        u.put("ljjfnx", String.valueOf(years.size()));
        u.put("cbzt", insured.getString("aac008") == null ? "未参保" : insured.getString("aac008"));
        u.put("ffzt", treatments.isEmpty() ? "未发放" : "正常发放");
        u.put("dqjfdc", insured.getString("aaz289Str"));
        return u;
    }

    /** The account by kind: bj the arrived contributions, jx their interest (full years since arrival), hj both. */
    static List<JSONObject> accounts(List<JSONObject> payments) {
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH);
        List<JSONObject> out = new ArrayList<>();
        for (String[] kind : KINDS) {
            BigDecimal bj = BigDecimal.ZERO, jx = BigDecimal.ZERO;
            for (JSONObject row : payments) {
                if (!arrived(row) || !String.valueOf(row.getString("aae341")).contains(kind[1])) continue;
                BigDecimal a = amount(row, "aae022");
                bj = bj.add(a);
                String at = row.getString("aae079");
                if (at != null && at.length() >= 6) {
                    // Counts whole years since the arrival month, with Calendar months starting at
                    // 0: a row that arrived 202001, with now March 2023, gives (2023*12+2 -
                    // (2020*12+0))/12 = 38/12 = 3.
                    int years = (month - (Integer.parseInt(at.substring(0, 4)) * 12 + Integer.parseInt(at.substring(4, 6)) - 1)) / 12;
                    if (years > 0) jx = jx.add(a.multiply(interestRate).multiply(BigDecimal.valueOf(years)));
                }
            }
            JSONObject a = new JSONObject(true);
            a.put("grzhcce", kind[0]);
            a.put("bj", money(bj));
            a.put("jx", money(jx));
            a.put("hj", money(bj.add(jx)));
            out.add(a);
        }
        return out;
    }

    static BigDecimal total(List<JSONObject> accounts) {
        BigDecimal t = BigDecimal.ZERO;
        for (JSONObject a : accounts) t = t.add(new BigDecimal(a.getString("hj")));
        return t;
    }

    static JSONObject cashYear(List<JSONObject> payments, List<JSONObject> treatments, List<JSONObject> accounts) {
        String y = String.valueOf(thisYear());
        BigDecimal ff = BigDecimal.ZERO;
        for (JSONObject row : treatments)
            if (y.equals(year(row))) ff = ff.add(amount(row, "aae019"));
        BigDecimal[] paid = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        for (JSONObject row : payments)
            if (y.equals(year(row)))
                for (int k = 0; k < KINDS.length; k++)
                    if (String.valueOf(row.getString("aae341")).contains(KINDS[k][1])) paid[k] = paid[k].add(amount(row, "aae022"));
        JSONObject c = new JSONObject(true);
        c.put("bndff", money(ff));
        c.put("mqgrzhzye", money(total(accounts)));
        c.put("bndgrjf", money(paid[0]));
        c.put("bndczbt", money(paid[1]));
        c.put("bndjtbz", money(paid[2]));
        return c;
    }

    /** One record a year: the personal, subsidy and government-paid (代缴) amounts of that year. */
    static List<JSONObject> jfRecords(List<JSONObject> payments) {
        Map<String, JSONObject> byYear = new LinkedHashMap<>();
        for (JSONObject row : payments) {
            String y = row.getString("aae003");
            JSONObject r = byYear.get(y);
            if (r == null) {
                r = new JSONObject(true);
                r.put("jflx", row.getString("aaa115"));
                r.put("jfnf", y);
                r.put("dzsj", "");
                r.put("grjfje", "0.00");
                r.put("zfbtje", "0.00");
                r.put("czdjje", "0.00");
                byYear.put(y, r);
            }
            String kind = String.valueOf(row.getString("aae341"));
            // A kind containing 代缴 goes to czdjje even when it also says 个人, and a kind matching
            // none of the three adds to no amount.
            String field = kind.contains("代缴") ? "czdjje" : kind.contains("个人") ? "grjfje" : kind.contains("补贴") ? "zfbtje" : null;
            if (field != null) r.put(field, money(new BigDecimal(r.getString(field)).add(amount(row, "aae022"))));
            if (arrived(row) && row.getString("aae079") != null && row.getString("aae079").compareTo(r.getString("dzsj")) > 0)
                r.put("dzsj", row.getString("aae079"));
        }
        return new ArrayList<>(byYear.values());
    }

    /** One record a treatment payment: the personal-account part is the account total / 139, the rest is the basic pension. */
    static List<JSONObject> ffRecords(List<JSONObject> treatments, List<JSONObject> accounts) {
        // An account total of 13900.00 gives 100.00 as the personal part of each payment, capped
        // at that payment's amount; the rest of the payment is jcylj.
        BigDecimal personal = total(accounts).divide(BigDecimal.valueOf(139), 2, RoundingMode.HALF_UP);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : treatments) {
            BigDecimal all = amount(row, "aae019");
            BigDecimal part = personal.min(all);
            JSONObject r = new JSONObject(true);
            r.put("ffrq", row.getString("aad018"));
            r.put("jcylj", money(all.subtract(part)));
            r.put("grzhylj", money(part));
            r.put("dyyf", row.getString("aae003"));
            r.put("zflx", row.getString("aaa079"));
            out.add(r);
        }
        return out;
    }
}
