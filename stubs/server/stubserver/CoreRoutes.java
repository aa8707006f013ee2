// Part of the stand-in server: the endpoints of the start (login, profile, home grid) and the core packages.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class CoreRoutes {

    /** The profile fields of /user/info.do: the account's own, with its school's name and logo. */
    static JSONObject profile(Store store, JSONObject user) {
        JSONObject p = new JSONObject(true);
        for (String key : new String[]{"id", "userName", "nickName", "name", "role", "sex", "chatid", "schoolID", "experienceValue", "k6kt", "mainClassName"}) {
            p.put(key, user.get(key));
        }
        p.put("imgUrl", "http://www.classroom.example/upload/avatar/" + user.getString("id") + ".png");
        JSONObject school = store.find("schools", "id", user.getString("schoolID"));
        if (school != null) {
            p.put("schoolName", school.getString("name"));
            p.put("schoolLogo", school.getString("logo"));
        }
        return p;
    }

    static JSONObject reply(String code, Object message) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("message", message);
        return r;
    }

    public static void register(StubServer s) {
        // E1/E3: the name may carry a test/demo prefix the app strips; the password must match.
        s.on("/user/login.do", q -> {
            JSONObject user = s.store.find("users", "userName", q.get("name"));
            if (user == null) {
                return reply("500", "accountError");
            }
            if (!user.getString("pwd").equals(q.get("pwd"))) {
                return reply("500", "密码错误");
            }
            q.login(user);
            JSONObject message = new JSONObject();
            message.put("k6kt", user.getIntValue("k6kt"));
            return reply("200", message);
        });
        // E2: a signed-out request gets code 500, which the app answers by signing in again.
        s.on("/user/info.do", q -> {
            JSONObject user = q.user();
            return user == null ? reply("500", "未登录") : profile(s.store, user);
        });
        s.on("/user/logout.do", q -> "");
        // E23: the home grid from the stored module list; cntlist holds the modules with something new for the user.
        s.on("/appManage/citie.do", q -> {
            JSONObject user = q.user();
            JSONArray groups = new JSONArray();
            JSONArray all = new JSONArray();
            JSONArray common = new JSONArray();
            for (Object o : s.store.list("modules")) {
                JSONObject m = (JSONObject) o;
                JSONObject dto = new JSONObject(true);
                dto.put("navId", m.getString("navId"));
                dto.put("name", m.getString("name"));
                dto.put("image", "http://mobapp.flipclass.example/upload/icon/" + m.getString("navId") + ".png");
                dto.put("link", m.getString("link"));
                dto.put("isShow", 1);
                all.add(dto);
                if (m.getBooleanValue("common")) {
                    common.add(dto);
                }
            }
            groups.add(group("常用应用", common));
            groups.add(group("全部应用", all));
            JSONArray cnt = new JSONArray();
            for (Object o : s.store.list("moduleNews")) {
                JSONObject n = (JSONObject) o;
                if (user != null && user.getString("id").equals(n.getString("userId"))) {
                    cnt.add(n.getString("navId"));
                }
            }
            JSONObject rows = new JSONObject();
            rows.put("message", groups);
            JSONObject r = new JSONObject(true);
            r.put("rows", JSON.toJSONString(rows));
            r.put("cntlist", cnt);
            return r;
        });
        // E24: a tap on a tile clears its "new" mark
        s.on("/appManage/totalAppLog.do", q -> {
            JSONObject user = q.user();
            s.store.list("moduleNews").removeIf(o -> user != null && user.getString("id").equals(((JSONObject) o).getString("userId"))
                    && ((JSONObject) o).getString("navId").equals(q.get("navId")));
            return "";
        });
        // E25: how many microblog posts there are at home and at school
        s.on("/homeschool/getMicoblog.do", q -> {
            JSONObject r = new JSONObject();
            r.put("homecount", count(s.store.list("weibos"), "home"));
            r.put("schoolcount", count(s.store.list("weibos"), "school"));
            return r;
        });
        // E26: the student's chosen pet
        s.on("/pet/selectedStudentPet.do", q -> {
            JSONObject r = new JSONObject();
            r.put("petInfo", s.store.find("pets", "studentId", q.get("studentId")));
            return r;
        });
        // E27: the classes of the signed-in user
        s.on("/myclass/allclass.do", q -> {
            JSONObject user = q.user();
            JSONArray common = new JSONArray();
            for (Object o : s.store.list("classes")) {
                JSONObject c = (JSONObject) o;
                if (user != null && c.getJSONArray("members").contains(user.getString("id"))) {
                    JSONObject row = (JSONObject) c.clone();
                    row.remove("members");
                    common.add(row);
                }
            }
            JSONObject r = new JSONObject();
            r.put("commonClass", common);
            r.put("interestClass", new JSONArray());
            return r;
        });
        // images: avatars, icons, logos and uploads are plain pictures
        s.on("/upload/*", q -> Store.PNG);
    }

    private static JSONObject group(String name, JSONArray dtos) {
        JSONObject g = new JSONObject(true);
        g.put("name", name);
        g.put("navigationDTOs", dtos);
        return g;
    }

    private static int count(JSONArray list, String kind) {
        int n = 0;
        for (Object o : list) {
            if (kind.equals(((JSONObject) o).getString("kind"))) {
                n++;
            }
        }
        return n;
    }
}
