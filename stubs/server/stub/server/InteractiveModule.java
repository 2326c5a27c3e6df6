/*
 * Stand-in back end (part of StubServer): the interactive hall and consultation replies
 * (/mobile/getConsultationMenuKinds, inConsultation, getConsultationList, getConsultation).
 * The kinds and some answered consultations are seeded from seed.json "interactive"; inConsultation
 * stores a post of a user (named from the seeded accounts) in the user's village, open in the hall
 * (isFAQ "1") and not yet answered. getConsultationList pages the posts of a kind, newest first,
 * taking pageNow as a row offset; an area code matches the posts of its villages (code prefix).
 * getConsultation returns one answered post.
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InteractiveModule implements StubServer.Module {

    static final List<JSONObject> KINDS = new ArrayList<>();
    /** The posts, oldest first; a post's id is its place in the list + 1. */
    static final List<JSONObject> POSTS = new ArrayList<>();

    @Override
    public void register(StubServer s) {
        JSONObject seed = s.seed.getJSONObject("interactive");
        if (seed != null) {
            for (Object k : seed.getJSONArray("kinds")) KINDS.add((JSONObject) k);
            for (Object p : seed.getJSONArray("consultations")) store((JSONObject) p);
        }
        JSONArray accounts = s.seed.getJSONArray("accounts");
        s.handle("/mobile/getConsultationMenuKinds", r -> StubServer.ok(KINDS));
        s.handle("/mobile/inConsultation", r -> {
            String title = r.get("title"), content = r.get("content");
            if (title == null || title.trim().isEmpty() || content == null || content.trim().isEmpty())
                return StubServer.fail("标题和内容不能为空");
            if (kind(r.json.getLong("interactiveKindsId")) == null) return StubServer.fail("没有该咨询类别");
            JSONObject post = new JSONObject(true);
            post.put("userid", r.json.getLong("userid"));
            post.put("interactiveKindsId", r.json.getLong("interactiveKindsId"));
            post.put("isFAQ", "1");
            post.put("area", r.get("area"));
            post.put("title", title);
            post.put("content", content);
            post.put("sendusername", userName(accounts, r.json.getLong("userid")));
            post.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return StubServer.ok(store(post));
        });
        s.handle("/mobile/getConsultationList", r -> {
            JSONObject q = r.json;
            List<JSONObject> found = new ArrayList<>();
            synchronized (POSTS) {
                for (int i = POSTS.size() - 1; i >= 0; i--) {
                    JSONObject p = POSTS.get(i);
                    if (same(q, p, "interactiveKindsId") && same(q, p, "interactiveKindsChildId") && same(q, p, "isFAQ")
                            && (q.getString("area") == null || String.valueOf(p.getString("area")).startsWith(q.getString("area"))))
                        found.add(p);
                }
            }
            int from = Math.max(0, q.getIntValue("pageNow"));
            int size = q.getInteger("pageSize") == null ? 10 : q.getIntValue("pageSize");
            return StubServer.ok(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
        });
        s.handle("/mobile/getConsultation", r -> {
            Long id = r.json.getLong("id");
            JSONObject post;
            synchronized (POSTS) {
                post = id == null || id < 1 || id > POSTS.size() ? null : POSTS.get((int) (id - 1));
            }
            if (post == null) return StubServer.fail("没有该咨询");
            if (post.getString("reply") == null) return StubServer.fail("该咨询尚未答复，请耐心等待");
            return StubServer.ok(post);
        });
    }

    private static JSONObject store(JSONObject post) {
        synchronized (POSTS) {
            post.put("id", (long) POSTS.size() + 1);
            POSTS.add(post);
        }
        return post;
    }

    private static JSONObject kind(Long id) {
        for (JSONObject k : KINDS)
            if (id != null && id.equals(k.getLong("id"))) return k;
        return null;
    }

    /** True when the query leaves the field out or the post has the same value. */
    private static boolean same(JSONObject q, JSONObject p, String field) {
        return q.get(field) == null || String.valueOf(q.get(field)).equals(String.valueOf(p.get(field)));
    }

    private static String userName(JSONArray accounts, Long userid) {
        for (int i = 0; accounts != null && i < accounts.size(); i++) {
            JSONObject a = accounts.getJSONObject(i);
            if (userid != null && a.getJSONObject("user") != null && userid.equals(a.getJSONObject("user").getLong("id")))
                return a.getJSONObject("member").getString("memberNickName");
        }
        return null;
    }
}
