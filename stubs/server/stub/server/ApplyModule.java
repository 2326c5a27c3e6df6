/*
 * Stand-in back end (part of StubServer): the pause (ZT), resume (HF) and pension-treatment (DY)
 * applications: eligibility (ZT/C003, HF/C004, DY/C005), status (ZT/Q011, HF/Q011, DY/Q012), the last
 * rejection (BussinessFailedCase/W003, W004, W005) and the multipart submits (ZT/W003, HF/W004,
 * DY/W005), stored through InsuranceData. Eligibility is read from the person record: insured
 * ("insured" present, and a registration made through CB/W001 accepted), paused (the latest ZT
 * application accepted and no accepted HF after it), and for treatment at least 60 years of age.
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class ApplyModule implements StubServer.Module {

    @Override
    public void register(StubServer s) {
        s.handle("/BussinessProcess/ZT/C003", r -> eligible("ZT", r.get("aac002")));
        s.handle("/BussinessProcess/HF/C004", r -> eligible("HF", r.get("aac002")));
        s.handle("/BussinessProcess/DY/C005", r -> eligible("DY", r.get("aac002")));
        s.handle("/BussinessProcess/ZT/Q011", r -> InsuranceData.status("ZT", r.get("aac002")));
        s.handle("/BussinessProcess/HF/Q011", r -> InsuranceData.status("HF", r.get("aac002")));
        s.handle("/BussinessProcess/DY/Q012", r -> InsuranceData.status("DY", r.get("aac002")));
        s.handle("/BussinessFailedCase/W003", r -> InsuranceData.failedCase("ZT", r.get("usercard")));
        s.handle("/BussinessFailedCase/W004", r -> InsuranceData.failedCase("HF", r.get("usercard")));
        s.handle("/BussinessFailedCase/W005", r -> InsuranceData.failedCase("DY", r.get("usercard")));
        s.handle("/BussinessProcess/ZT/W003", r -> submit("ZT", r));
        s.handle("/BussinessProcess/HF/W004", r -> submit("HF", r));
        s.handle("/BussinessProcess/DY/W005", r -> submit("DY", r));
    }

    /** The C paths: 300 while an application stands, 500 with the reason when not eligible, else 200. */
    static JSONObject eligible(String business, String card) {
        if (card == null) return StubServer.fail("身份证号不能为空");
        if (InsuranceData.applied(business, card)) return InsuranceData.check(business, card, null);
        String reason = reason(business, card);
        return reason != null ? StubServer.fail(reason) : StubServer.ok(null);
    }

    /** Why the person may not apply for the business now, or null. */
    static String reason(String business, String card) {
        JSONObject person = InsuranceData.person(card);
        if (person == null || person.get("insured") == null) return "您尚未参加城乡居民基本养老保险";
        JSONObject registration = InsuranceData.latest("CB", card);
        if (registration != null && registration.getIntValue("status") != 1) return "您的参保登记尚未审核通过";
        if ("ZT".equals(business) && paused(card)) return "您的缴费已暂停，无需重复申请";
        if ("HF".equals(business) && !paused(card)) return "您的缴费状态正常，无需申请恢复";
        if ("DY".equals(business) && age(card) < 60) return "您未达到领取养老金年龄（60周岁）";
        return null;
    }

    /** Paused: the latest pause accepted and no resume accepted after it. */
    static boolean paused(String card) {
        JSONObject zt = InsuranceData.latest("ZT", card), hf = InsuranceData.latest("HF", card);
        if (zt == null || zt.getIntValue("status") != 1) return false;
        return hf == null || hf.getIntValue("status") != 1 || hf.getString("createTime").compareTo(zt.getString("createTime")) < 0;
    }

    static int age(String card) {
        if (card.length() < 14) return 0;
        try {
            LocalDate birth = LocalDate.parse(card.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return java.time.Period.between(birth, LocalDate.now()).getYears();
        } catch (Exception e) {
            return 0;
        }
    }

    static JSONObject submit(String business, StubServer.Request r) {
        String card = r.get("usercard");
        for (String f : new String[]{"userid", "username", "usercard", "area"})
            if (r.get(f) == null || r.get(f).isEmpty()) return StubServer.fail("缺少申请信息：" + f);
        if ("DY".equals(business) && !r.files.containsKey("img01")) return StubServer.fail("请上传银行卡正面照");
        if (InsuranceData.applied(business, card)) return StubServer.fail("已存在申请，请等待审核");
        String reason = reason(business, card);
        if (reason != null) return StubServer.fail(reason);
        InsuranceData.apply(business, card, r);
        return StubServer.ok(null);
    }
}
