// Part of the stand-in server: the school-safety endpoints (reports of hazards with pictures, handled by staff),
// computed from the stored data (stubs/server/data/safety.json) and the signed-in account.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class SafetyRoutes {
    static final String HOST = "http://www.classroom.example/";

    /** A report as a row of the report list: its author's name and avatar, its pictures as addresses. */
    static JSONObject row(StubServer s, JSONObject r) {
        JSONObject author = s.store.find("users", "id", r.getString("userId"));
        JSONArray pictures = new JSONArray();
        for (Object p : r.getJSONArray("pictures")) {
            pictures.add(((String) p).startsWith("http") ? p : HOST + p);
        }
        JSONObject m = new JSONObject(true);
        m.put("id", r.getString("id"));
        m.put("userImage", CoreRoutes.profile(s.store, author).getString("imgUrl"));
        m.put("userName", author.getString("name"));
        m.put("publishTime", r.getString("publishTime"));
        m.put("publishContent", r.getString("publishContent"));
        m.put("isHandle", r.getIntValue("isHandle"));
        m.put("fileNameAry", pictures);
        return m;
    }

    public static void register(StubServer s) {
        // the reports of the user's school, newest first; handleState 2 all, 1 handled, 0 not yet, 3 the user's own
        s.on("/schoolSecurity/selSchoolSecurityInfo.do", q -> {
            JSONObject me = q.user();
            int state = q.getInt("handleState", 2);
            List<JSONObject> found = OfficeRoutes.rows(s, "safetyReports", r -> me != null
                    && me.getString("schoolID").equals(s.store.find("users", "id", r.getString("userId")).getString("schoolID"))
                    && (state == 2 || state == 3 && me.getString("id").equals(r.getString("userId")) || state == r.getIntValue("isHandle")));
            JSONArray rows = new JSONArray();
            for (JSONObject r : OfficeRoutes.page(found, q.getInt("page", 1), q.getInt("pageSize", 10))) {
                rows.add(row(s, r));
            }
            JSONObject pj = new JSONObject(true);
            pj.put("total", found.size());
            pj.put("page", q.getInt("page", 1));
            pj.put("pageSize", q.getInt("pageSize", 10));
            pj.put("rows", rows);
            return pj;
        });
        // a picture is kept at once; its path goes back, for the report to name it
        s.on("/schoolSecurity/addSchoolSecurityPic.do", q -> {
            byte[] data = q.files.get("file");
            if (q.user() == null || data == null) {
                return CampusRoutes.refuse(q, "没有图片");
            }
            JSONObject r = new JSONObject();
            r.put("path", new JSONArray().fluentAdd(s.store.keep(CampusRoutes.upload(s, q, "file", "safety"), data)));
            return r;
        });
        // the report with the paths of its pictures ("a,b," or "")
        s.on("/schoolSecurity/publishSchoolSecurity.do", q -> {
            JSONObject r = new JSONObject(true);
            if (q.user() == null || q.get("publishContent", "").trim().isEmpty()) {
                r.put("resultCode", 1);
                return r;
            }
            JSONArray pictures = new JSONArray();
            for (String p : q.get("fileNameAry", "").split(",")) {
                if (!p.isEmpty()) {
                    pictures.add(p);
                }
            }
            JSONObject report = new JSONObject(true);
            report.put("id", s.store.newId());
            report.put("userId", OfficeRoutes.uid(q));
            report.put("publishTime", OfficeRoutes.now());
            report.put("publishContent", q.get("publishContent"));
            report.put("isHandle", 0);
            report.put("pictures", pictures);
            s.store.list("safetyReports").add(0, report);
            r.put("resultCode", 0);
            return r;
        });
        // staff (not students or parents) mark a report handled
        s.on("/schoolSecurity/handleSchoolSecurity.do", q -> {
            JSONObject r = s.store.find("safetyReports", "id", q.get("id"));
            if (r == null || q.user() == null || (q.user().getIntValue("role") & (1 | 4)) != 0) {
                return CampusRoutes.refuse(q, "不能处理");
            }
            r.put("isHandle", 1);
            r.put("handlerId", OfficeRoutes.uid(q));
            return "";
        });
        // one's own report only
        s.on("/schoolSecurity/deleteSchoolSecurity.do", q -> {
            JSONObject r = s.store.find("safetyReports", "id", q.get("id"));
            if (r == null || !r.getString("userId").equals(OfficeRoutes.uid(q))) {
                return CampusRoutes.refuse(q, "不能删除");
            }
            s.store.list("safetyReports").remove(r);
            return "";
        });
    }
}
