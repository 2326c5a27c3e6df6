/*
 * Stand-in back end (part of StubServer): the online payment of the pension contributions
 * (BussinessOnlinePay). validationPay says what the person may pay now (this year, and the owed years
 * since the insurance began) from the person's pay level ("insured": aaz289, aaz289Str, aae376) and
 * paid years ("payments", the Q017 rows); generateOrder stores an order (payStatus 0) with its total
 * computed from the chosen years and levels, or refuses it (orderStatus 2, errorMsg);
 * generateUnionPayOrder stores a payment number (the UnionPay tn) for it; queryOrderFlow and
 * queryOrderList answer from the stored orders.
 * The payment platform's notice that an order was paid (paid(orderNo)) is never sent here: the payment
 * stand-in answers unpaid. Only a test calls it. A paid order's years become rows of the person's
 * "payments" (aae003 year, aae022 amount, aae341, aaa115, aae078 "是", aae079 yyyyMM, orderNo).
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

public class OnlinePayModule implements StubServer.Module {

    /** The orders, oldest first. */
    static final List<JSONObject> ORDERS = new ArrayList<>();
    static final AtomicInteger SEQ = new AtomicInteger();
    static final Random RANDOM = new Random();

    @Override
    public void register(StubServer s) {
        s.handle("/BussinessOnlinePay/validationPay", OnlinePayModule::validationPay);
        s.handle("/BussinessOnlinePay/generateOrder", OnlinePayModule::generateOrder);
        s.handle("/BussinessOnlinePay/generateUnionPayOrder", OnlinePayModule::generateUnionPayOrder);
        s.handle("/BussinessOnlinePay/queryOrderFlow", r -> {
            JSONObject o = order(r.get("orderNo"));
            return o == null ? StubServer.fail("订单不存在") : StubServer.ok(view(o, true));
        });
        s.handle("/BussinessOnlinePay/queryOrderList", OnlinePayModule::queryOrderList);
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static int thisYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** The years the person has paid (a row in "payments"). */
    static TreeSet<Integer> paidYears(JSONObject person) {
        TreeSet<Integer> years = new TreeSet<>();
        JSONArray payments = person.getJSONArray("payments");
        if (payments != null)
            for (Object o : payments) {
                String y = ((JSONObject) o).getString("aae003");
                if (y != null && y.length() >= 4) years.add(Integer.parseInt(y.substring(0, 4)));
            }
        return years;
    }

    /** The year the insurance began (insured aae030 or aac049, yyyyMM); this year when unknown. */
    static int startYear(JSONObject insured) {
        String start = insured.getString("aae030") != null ? insured.getString("aae030") : insured.getString("aac049");
        return start != null && start.length() >= 4 ? Integer.parseInt(start.substring(0, 4)) : thisYear();
    }

    /** The owed years since the insurance began, up to last year, oldest first. */
    static List<Integer> owedYears(JSONObject person) {
        List<Integer> owed = new ArrayList<>();
        JSONObject insured = person.getJSONObject("insured");
        if (insured == null) return owed;
        TreeSet<Integer> paid = paidYears(person);
        for (int y = startYear(insured); y < thisYear(); y++)
            if (!paid.contains(y)) owed.add(y);
        return owed;
    }

    static String money(String m) {
        return m == null || m.isEmpty() ? "0" : String.valueOf(new BigDecimal(m).intValue());
    }

    static JSONObject validationPay(StubServer.Request r) {
        JSONObject person = InsuranceData.person(r.get("usercard"));
        if (person == null) return StubServer.fail("未查询到该人员的信息");
        JSONObject insured = person.getJSONObject("insured");
        if (insured == null) return StubServer.fail("您还未参保,请前往填写参保登记信息");
        String aac066 = person.getString("aac066");
        String special = aac066 == null ? "0" : "1";

        JSONObject now = new JSONObject(true);
        int year = thisYear();
        if (paidYears(person).contains(year)) {
            now.put("pay", false);
            now.put("msg", year + "年度已缴费");
        } else {
            now.put("pay", true);
            now.put("msg", "");
            now.put("data", actData(1, list(year), insured, aac066, special));
        }
        JSONObject history = new JSONObject(true);
        List<Integer> owed = owedYears(person);
        if (owed.isEmpty()) {
            history.put("pay", false);
            history.put("msg", "您无补缴年度");
        } else {
            history.put("pay", true);
            history.put("msg", "");
            history.put("data", actData(2, owed, insured, aac066, special));
        }
        JSONObject record = new JSONObject(true);
        JSONObject open = null;
        synchronized (ORDERS) {
            for (JSONObject o : ORDERS)
                if (o.getString("usercard").equals(person.getString("aac002")) && o.getIntValue("payStatus") == 0) open = o;
        }
        record.put("exists", open != null);
        record.put("msg", open == null ? "" : "您有待缴费的订单");
        if (open != null) record.put("order", view(open, false));

        JSONObject d = new JSONObject(true);
        d.put("record", record);
        d.put("nowActPay", now);
        d.put("historyActPay", history);
        return StubServer.ok(d);
    }

    static List<Integer> list(int year) {
        List<Integer> l = new ArrayList<>();
        l.add(year);
        return l;
    }

    static JSONObject actData(int payType, List<Integer> years, JSONObject insured, String aac066, String special) {
        JSONObject d = new JSONObject(true);
        d.put("payType", payType);
        d.put("actual", years.size());
        List<String> range = new ArrayList<>();
        for (Integer y : years) range.add(String.valueOf(y));
        d.put("rangeYear", range);
        d.put("payLevelCode", insured.getString("aaz289"));
        d.put("payLevelName", insured.getString("aaz289Str"));
        d.put("personStandardMoney", money(insured.getString("aae376")));
        d.put("ists", special);
        d.put("aac066", aac066);
        d.put("bjtssfyx", special);
        return d;
    }

    static JSONObject refuse(String msg) {
        JSONObject d = new JSONObject(true);
        d.put("orderStatus", 2);
        d.put("errorMsg", msg);
        return StubServer.ok(d);
    }

    static Object generateOrder(StubServer.Request r) {
        JSONObject body = r.json == null ? new JSONObject() : r.json;
        JSONObject user = body.getJSONObject("userInfo");
        JSONObject person = user == null ? null : InsuranceData.person(user.getString("usercard"));
        if (person == null) return StubServer.fail("未查询到该人员的信息");
        JSONObject insured = person.getJSONObject("insured");
        if (insured == null) return StubServer.fail("您还未参保,请前往填写参保登记信息");
        String county = person.getString("aaa027") != null ? person.getString("aaa027") : user.getString("area");
        TreeSet<Integer> paid = paidYears(person);
        List<Integer> owed = owedYears(person);

        JSONArray items = new JSONArray();
        for (String part : new String[]{"nowActPay", "historyActPay"}) {
            JSONObject act = body.getJSONObject(part);
            if (act == null || !act.getBooleanValue("pay") || act.getJSONObject("data") == null) continue;
            JSONObject data = act.getJSONObject("data");
            JSONObject level = BaseInfoModule.payLevel(county, data.getString("payLevelCode"));
            if (level == null) return refuse("缴费档次不存在");
            String m = data.getString("personStandardMoney");
            if (m == null || !m.matches("\\d+")) return refuse("缴费金额不正确");
            BigDecimal amount = new BigDecimal(m);
            BigDecimal least = new BigDecimal(level.getString("payMoney"));
            boolean free = "2".equals(level.getString("level")) || "3".equals(level.getString("level"));
            // a free level takes any amount from its payMoney up; a fixed one its payMoney (or the person's own standard)
            boolean fits = free ? amount.compareTo(least) >= 0
                    : amount.compareTo(least) == 0 || m.equals(money(insured.getString("aae376")));
            if (!fits) return refuse("缴费金额与缴费档次不符");
            JSONArray years = data.getJSONArray("rangeYear");
            if (years == null || years.isEmpty()) return refuse("缴费年度不能为空");
            for (Object y : years) {
                int year = Integer.parseInt(String.valueOf(y));
                if (paid.contains(year)) return refuse(year + "年度已缴费");
                if (part.equals("nowActPay") ? year != thisYear() : !owed.contains(year))
                    return refuse(year + "年度不能在线缴费");
                JSONObject open = openOrderOf(person.getString("aac002"), year);
                if (open != null) return refuse(year + "年度已有待缴费订单" + open.getString("orderNo") + "，请到缴费管理中缴费");
                JSONObject item = new JSONObject(true);
                item.put("year", String.valueOf(year));
                item.put("money", amount.setScale(2).toPlainString());
                item.put("payLevelCode", level.getString("payNo"));
                item.put("kind", part.equals("nowActPay") ? "正常缴费" : "补缴");
                items.add(item);
            }
        }
        if (items.isEmpty()) return StubServer.fail("缴费选项不能为空");

        BigDecimal total = BigDecimal.ZERO;
        StringBuilder text = new StringBuilder();
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            total = total.add(new BigDecimal(item.getString("money")));
            if (text.length() > 0) text.append("；");
            text.append(item.getString("year")).append("年度").append(item.getString("kind"))
                    .append(new BigDecimal(item.getString("money")).intValue()).append("元");
        }
        String areaName = person.getString("aaa027Str") != null ? person.getString("aaa027Str") : county;
        JSONObject o = new JSONObject(true);
        o.put("orderNo", "JF" + now("yyyyMMddHHmmss") + String.format("%04d", SEQ.incrementAndGet()));
        o.put("orderStatus", 1);
        o.put("errorMsg", "");
        o.put("payStatus", 0);
        o.put("userid", user.getString("userid"));
        o.put("username", person.getString("aac003"));
        o.put("usercard", person.getString("aac002"));
        o.put("area", county);
        o.put("areaName", areaName);
        o.put("accountName", areaName + "城乡居民养老保险中心");
        o.put("subject", "城乡居民养老保险缴费");
        o.put("body", text.toString());
        o.put("totalYear", items.size());
        o.put("totalAmount", total.setScale(2));
        o.put("orderCreateTime", now("yyyy-MM-dd HH:mm:ss"));
        o.put("items", items);
        synchronized (ORDERS) {
            ORDERS.add(o);
        }
        StubServer.log("stored order " + o.getString("orderNo") + " of " + o.getString("usercard"));
        return StubServer.ok(view(o, false));
    }

    static JSONObject openOrderOf(String card, int year) {
        synchronized (ORDERS) {
            for (JSONObject o : ORDERS)
                if (o.getString("usercard").equals(card) && o.getIntValue("payStatus") == 0)
                    for (Object i : o.getJSONArray("items"))
                        if (String.valueOf(year).equals(((JSONObject) i).getString("year"))) return o;
        }
        return null;
    }

    static JSONObject order(String orderNo) {
        synchronized (ORDERS) {
            for (JSONObject o : ORDERS)
                if (o.getString("orderNo").equals(orderNo)) return o;
        }
        return null;
    }

    static Object generateUnionPayOrder(StubServer.Request r) {
        JSONObject o = order(r.get("orderNo"));
        if (o == null) return StubServer.fail("订单不存在");
        synchronized (o) {
            if (o.getIntValue("payStatus") == 1) return StubServer.fail("订单已缴费");
            StringBuilder tn = new StringBuilder(now("yyyyMMddHHmmss"));
            for (int i = 0; i < 7; i++) tn.append(RANDOM.nextInt(10));
            o.put("payOrderNo", tn.toString());
            o.put("payTerminal", r.get("payTerminal"));
            o.put("payWay", r.get("payWay"));
            o.put("payStartTime", now("yyyy-MM-dd HH:mm:ss"));
        }
        JSONObject d = new JSONObject(true);
        d.put("orderNo", o.getString("orderNo"));
        d.put("payOrderNo", o.getString("payOrderNo"));
        return StubServer.ok(d);
    }

    static Object queryOrderList(StubServer.Request r) {
        String userid = r.get("userid");
        int status = r.get("payStatus") == null ? 99 : Integer.parseInt(r.get("payStatus"));
        int pageNow = r.get("pageNow") == null ? 1 : Math.max(1, Integer.parseInt(r.get("pageNow")));
        int pageSize = r.get("pageSize") == null ? 10 : Math.max(1, Integer.parseInt(r.get("pageSize")));
        List<JSONObject> mine = new ArrayList<>();
        synchronized (ORDERS) {
            for (int i = ORDERS.size() - 1; i >= 0; i--) {
                JSONObject o = ORDERS.get(i);
                if (String.valueOf(o.getString("userid")).equals(userid) && (status == 99 || o.getIntValue("payStatus") == status))
                    mine.add(view(o, false));
            }
        }
        int from = Math.min(mine.size(), (pageNow - 1) * pageSize);
        return StubServer.ok(new ArrayList<>(mine.subList(from, Math.min(mine.size(), from + pageSize))));
    }

    /** What the app reads of an order; with its flow (the steps reached) for queryOrderFlow. */
    static JSONObject view(JSONObject o, boolean flow) {
        JSONObject d = new JSONObject(true);
        for (String k : new String[]{"orderNo", "orderStatus", "errorMsg", "payStatus", "subject", "body", "totalAmount",
                "totalYear", "username", "usercard", "area", "areaName", "accountName", "payBackNo", "orderCreateTime"})
            d.put(k, o.get(k));
        if (flow) {
            JSONArray steps = new JSONArray();
            steps.add(step("订单已生成", o.getString("orderCreateTime")));
            steps.add(step("已发起支付", o.getString("payStartTime")));
            steps.add(step("缴费成功", o.getString("payTime")));
            d.put("orderFlow", steps);
        }
        return d;
    }

    static JSONObject step(String name, String date) {
        JSONObject s = new JSONObject(true);
        s.put("flowName", name);
        s.put("date", date);
        s.put("flowStatus", date == null ? 0 : 1);
        return s;
    }

    /**
     * The payment platform's notice that an order was paid: the order becomes paid and its years the
     * person's payments. The payment stand-in never sends it; only a test calls it.
     */
    public static synchronized JSONObject paid(String orderNo) {
        JSONObject o = order(orderNo);
        if (o == null || o.getIntValue("payStatus") == 1) return o;
        JSONObject person = InsuranceData.person(o.getString("usercard"));
        o.put("payStatus", 1);
        o.put("payTime", now("yyyy-MM-dd HH:mm:ss"));
        o.put("payBackNo", "YL" + (o.getString("payOrderNo") != null ? o.getString("payOrderNo") : orderNo));
        if (person != null)
            synchronized (person) {
                JSONArray payments = person.getJSONArray("payments");
                if (payments == null) person.put("payments", payments = new JSONArray());
                for (Object i : o.getJSONArray("items")) {
                    JSONObject item = (JSONObject) i;
                    JSONObject row = new JSONObject(true);
                    row.put("aae003", item.getString("year"));
                    row.put("aae022", item.getString("money"));
                    row.put("aae341", "个人缴费");
                    row.put("aaa115", item.getString("kind"));
                    row.put("aae078", "是");
                    row.put("aae079", now("yyyyMM"));
                    row.put("orderNo", orderNo);
                    payments.add(row);
                }
            }
        StubServer.log("order " + orderNo + " paid");
        return o;
    }
}
