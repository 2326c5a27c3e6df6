/*
 * Stand-in back end (part of StubServer): the portal's news (seed.json "news"): mobile/getNews pages
 * the items of one newsType (pageNow is the row offset, as the portal's other lists take it; newest
 * first), mobile/getNewsDetail answers one item by id, and /upload/news/<id>.png is the item's
 * index image, a plain picture drawn from the item (one colour per news type).
 * Also the social-security-card pages (/mo/gather, /mo/sbGsIndex, /mo/status, /mo/ti): plain HTML
 * built from the posted, signed data ("data" = JSON with idCard, name, mobileNo, deviceType, time,
 * [area], sign), and the applications for a card that /mo/gather keeps.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class NewsModule implements StubServer.Module {

    /** News items by id. */
    static final Map<Long, JSONObject> NEWS = new ConcurrentHashMap<>();
    /** Card applications (/mo/gather) by id card. */
    static final Map<String, JSONObject> CARDS = new ConcurrentHashMap<>();
    /** The signing secret the app's CommonUtil.getParam uses. */
    static final String SECRET = "YOUR_SIGN_SECRET";

    @Override
    public void register(StubServer s) {
        if (s.seed.getJSONArray("news") != null)
            for (Object o : s.seed.getJSONArray("news")) {
                JSONObject n = (JSONObject) o;
                NEWS.put(n.getLong("id"), n);
            }
        s.handle("/mobile/getNews", r -> {
            String type = r.get("newsType");
            if (type == null) return StubServer.fail("新闻类型不能为空");
            int from = r.get("pageNow") == null ? 0 : Math.max(0, Integer.parseInt(r.get("pageNow")));
            int size = r.get("pageSize") == null ? 10 : Math.max(1, Integer.parseInt(r.get("pageSize")));
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject n : NEWS.values())
                if (type.equals(n.getString("newsType"))) all.add(brief(n));
            all.sort((a, b) -> Long.compare(b.getLongValue("id"), a.getLongValue("id")));
            return StubServer.ok(new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
        });
        s.handle("/mobile/getNewsDetail", r -> {
            JSONObject n = r.get("id") == null ? null : NEWS.get(Long.parseLong(r.get("id")));
            return n == null ? StubServer.fail("该新闻不存在或已删除") : StubServer.ok(n);
        });
        s.handle("/upload/news/", r -> {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".png", "");
            JSONObject n = NEWS.get(Long.parseLong(name));
            if (n == null) return new StubServer.Reply(404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
            return new StubServer.Reply(200, "image/png", picture(n.getIntValue("newsType")));
        });
        s.handle("/mo/gather", r -> page(r, "申请社保卡"));
        s.handle("/mo/sbGsIndex", r -> page(r, "社保卡挂失"));
        s.handle("/mo/status", r -> page(r, "制卡进度查询"));
        s.handle("/mo/ti", r -> page(r, "社保卡信息查询"));
    }

    /** A list row: the item without its content. */
    static JSONObject brief(JSONObject n) {
        JSONObject b = new JSONObject(true);
        b.putAll(n);
        b.remove("content");
        return b;
    }

    static byte[] picture(int type) throws Exception {
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((type % 16) / 16f, 0.6f, 0.9f));
        g.fillRect(0, 0, 64, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The card pages: the signed data checked, then the page for the person it names. */
    static StubServer.Reply page(StubServer.Request r, String title) throws Exception {
        JSONObject d = r.get("data") == null ? null : JSON.parseObject(r.get("data"));
        String body;
        if (d == null || !sign(d).equals(d.getString("sign"))) {
            body = "<p class=\"error\">签名校验失败</p>";
        } else {
            String card = d.getString("idCard");
            JSONObject c = CARDS.get(card);
            String who = "<p>姓名：" + esc(d.getString("name")) + "</p><p>身份证号：" + esc(card) + "</p><p>手机号：" + esc(d.getString("mobileNo")) + "</p>";
            switch (r.path) {
                case "/mo/gather":
                    if (c == null) {
                        c = new JSONObject(true);
                        c.put("idCard", card);
                        c.put("name", d.getString("name"));
                        c.put("area", d.getString("area"));
                        c.put("time", d.getString("time"));
                        c.put("status", "已受理");
                        CARDS.put(card, c);
                    }
                    body = who + "<p>申领地区：" + esc(c.getString("area")) + "</p><p>申请状态：" + esc(c.getString("status")) + "</p>";
                    break;
                case "/mo/sbGsIndex":
                    if (c != null) c.put("status", "已挂失");
                    body = who + (c == null ? "<p>未查询到社保卡</p>" : "<p>社保卡已挂失</p>");
                    break;
                case "/mo/status":
                    body = who + "<p>制卡进度：" + (c == null ? "未申领" : esc(c.getString("status"))) + "</p>";
                    break;
                default:
                    body = who + (c == null ? "<p>未查询到社保卡信息</p>" : "<p>申请时间：" + esc(c.getString("time")) + "</p><p>卡状态：" + esc(c.getString("status")) + "</p>");
            }
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        return new StubServer.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The app's signature: md5 hex of secret + the sorted "k=v&..." of every field but sign + secret. */
    static String sign(JSONObject d) throws Exception {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<>(d).entrySet()) {
            if (e.getKey().equals("sign")) continue;
            if (s.length() > 0) s.append('&');
            s.append(e.getKey()).append('=').append(e.getValue());
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest((SECRET + s + SECRET).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : md5) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
