// Part of the stand-in server: the endpoints of the legacy home (experience value, banner) and the hot events.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class HomeRoutes {
    static final int PAGE = 12;

    /** The hot events the signed-in user may see (of the user's school; checkRole 0 is for every role), newest first. */
    static List<JSONObject> events(StubServer s, JSONObject user) {
        List<JSONObject> r = new ArrayList<>();
        for (Object o : s.store.list("hotEvents")) {
            JSONObject e = (JSONObject) o;
            if (user != null && e.getString("schoolId").equals(user.getString("schoolID"))
                    && (e.getIntValue("checkRole") == 0 || (e.getIntValue("checkRole") & user.getIntValue("role")) != 0)) {
                r.add(e);
            }
        }
        r.sort(Comparator.comparing((JSONObject e) -> e.getString("createTime")).reversed());
        return r;
    }

    /** One event as the list and the banner give it. */
    static JSONObject row(JSONObject e) {
        JSONObject r = new JSONObject(true);
        for (String key : new String[]{"id", "title", "phonePicFile"}) {
            r.put(key, e.get(key));
        }
        return r;
    }

    public static void register(StubServer s) {
        // the user's experience value and the picture of the stage it has reached
        s.on("/reverse/selExperienceVaule.action", q -> {
            JSONObject user = q.user();
            if (user == null) {
                return CoreRoutes.reply("500", "未登录");
            }
            int experience = user.getIntValue("experienceValue");
            String petimage = "";
            for (Object o : s.store.list("experienceStages")) {
                if (experience >= ((JSONObject) o).getIntValue("from")) {
                    petimage = ((JSONObject) o).getString("petimage");
                }
            }
            JSONObject r = new JSONObject(true);
            r.put("experience", experience);
            r.put("petimage", petimage);
            return r;
        });
        s.on("/reverse/pet/*", q -> {
            for (Object o : s.store.list("experienceStages")) {
                if (q.path.equals("/" + ((JSONObject) o).getString("petimage"))) {
                    return Store.PNG;
                }
            }
            q.status = 404;
            return "";
        });
        // the banner, the pictures of the events marked for it
        s.on("/business/getBusinessActivityImage.do", q -> {
            List<JSONObject> banner = new ArrayList<>();
            for (JSONObject e : events(s, q.user())) {
                if (e.getBooleanValue("banner")) {
                    banner.add(row(e));
                }
            }
            JSONObject r = new JSONObject();
            r.put("list", StudyRoutes.page(banner, q.getInt("skip", 0), q.getInt("limit", 4)));
            return r;
        });
        // a page of 12 events and how many there are
        s.on("/business/phonefieryactivitylist.do", q -> {
            List<JSONObject> all = events(s, q.user());
            JSONArray list = new JSONArray();
            for (JSONObject e : StudyRoutes.page(all, (q.getInt("page", 1) - 1) * PAGE, PAGE)) {
                list.add(row(e));
            }
            JSONObject dto = new JSONObject(true);
            dto.put("count", all.size());
            dto.put("list", list);
            JSONObject r = new JSONObject();
            r.put("dto", dto);
            return r;
        });
        // one event with its attachments (name and url) and how many there are
        s.on("/business/phonedetail.do", q -> {
            JSONObject dto = null;
            for (JSONObject e : events(s, q.user())) {
                if (e.getString("id").equals(q.get("id"))) {
                    dto = e.clone();
                    dto.remove("schoolId");
                    dto.remove("banner");
                    dto.put("attachCount", e.getJSONArray("docFile").size());
                }
            }
            JSONObject r = new JSONObject();
            r.put("dto", dto);
            return r;
        });
        // an event's attachment, as seeded (seedFiles in home.json); an event's picture
        s.on("/business/files/*", q -> CoreRoutes.file(s, q));
        s.on("/business/pic/*", q -> {
            for (Object o : s.store.list("hotEvents")) {
                if (((JSONObject) o).getString("phonePicFile").endsWith(q.path)) {
                    return Store.PNG;
                }
            }
            q.status = 404;
            return "";
        });
    }
}
