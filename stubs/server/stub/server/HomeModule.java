/*
 * Stand-in back end (part of StubServer): the home screen's paths. /mobile/getVersion answers the
 * current app version from seed.json "version"; /mobile/getPushMessageList pages a user's push
 * records (seed.json "pushRecords", newest first). /download/cjb.apk is the stand-in's APK: a few
 * bytes of text for the update download, not an installable app.
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class HomeModule implements StubServer.Module {

    @Override
    public void register(StubServer s) {
        s.handle("/mobile/getVersion", r -> StubServer.ok(s.seed.getJSONObject("version")));
        s.handle("/download/cjb.apk", r -> new StubServer.Reply(200, "application/vnd.android.package-archive",
                "stand-in APK, not an installable app\n".getBytes(StandardCharsets.UTF_8)));
        s.handle("/mobile/getPushMessageList", r -> {
            JSONArray all = s.seed.getJSONArray("pushRecords");
            List<JSONObject> mine = new ArrayList<>();
            for (int i = 0; all != null && i < all.size(); i++)
                if (all.getJSONObject(i).getString("pushUserid").equals(r.get("pushUserid"))) mine.add(all.getJSONObject(i));
            mine.sort(Comparator.comparing((JSONObject o) -> o.getString("createTime")).reversed());
            int size = Integer.parseInt(r.get("pageSize")), from = Integer.parseInt(r.get("pageNow")) * size;
            return StubServer.ok(mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size())));
        });
    }
}
