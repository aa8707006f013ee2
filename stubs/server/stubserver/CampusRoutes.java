// Part of the stand-in server: the campus endpoints of badges (badgeMge), votes (elect) and questionnaires.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public class CampusRoutes {
    static final String HOST = "http://www.flipclass.example/";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public static void register(StubServer s) {
        badges(s);
        votes(s);
        questionnaires(s);
    }

    // ---------------------------------------------------------------- shared helpers

    static boolean has(JSONObject user, int bit) {
        return user != null && (user.getIntValue("role") & bit) != 0;
    }

    static String nick(StubServer s, String userId) {
        JSONObject u = s.store.find("users", "id", userId);
        return u == null ? "" : u.getString("nickName");
    }

    static String avatar(String userId) {
        return "http://www.classroom.example/upload/avatar/" + userId + ".png";
    }

    static String absolute(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : HOST + path;
    }

    /** The ids of the classes the user belongs to. */
    static List<String> classesOf(StubServer s, String userId) {
        List<String> ids = new ArrayList<>();
        for (Object o : s.store.list("classes")) {
            if (((JSONObject) o).getJSONArray("members").contains(userId)) {
                ids.add(((JSONObject) o).getString("id"));
            }
        }
        return ids;
    }

    /** Every value a name has in the query string (classIds=a&classIds=b). */
    static List<String> all(Req q, String name) throws Exception {
        List<String> values = new ArrayList<>();
        for (String pair : q.query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && URLDecoder.decode(kv[0], "UTF-8").equals(name) && !kv[1].isEmpty()) {
                values.add(URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        return values;
    }

    static Object refuse(Req q, String why) {
        q.status = 400;
        return why;
    }

    static String upload(StubServer s, Req q, String part, String dir) {
        String name = q.fileNames.getOrDefault(part, "file.png");
        return s.store.keep("upload/" + dir + "/" + s.store.newId() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ""), q.files.get(part));
    }

    // ---------------------------------------------------------------- badges

    /** The student whose badges the user sees: the student, or a parent's child. */
    static String badgeStudent(StubServer s, JSONObject user) {
        if (user == null) {
            return null;
        }
        JSONObject link = s.store.find("badgeParents", "parentId", user.getString("id"));
        return link != null ? link.getString("studentId") : user.getString("id");
    }

    /** The award records, seed rows dated "daysAgo" days before today. */
    static JSONArray records(StubServer s) {
        JSONArray list = s.store.list("badgeRecords");
        for (Object o : list) {
            JSONObject r = (JSONObject) o;
            if (r.getString("time") == null) {
                r.put("time", LocalDate.now().minusDays(r.getIntValue("daysAgo")).atTime(9, 30).format(TIME));
            }
        }
        return list;
    }

    static LocalDate day(JSONObject record) {
        return LocalDateTime.parse(record.getString("time"), TIME).toLocalDate();
    }

    static JSONObject badge(StubServer s, String id) {
        JSONObject b = s.store.find("badges", "id", id).clone();
        b.put("logo", HOST + "upload/badge/" + id + ".png");
        b.put("typeName", s.store.find("badgeTypes", "id", b.getString("typeId")).getString("name"));
        return b;
    }

    /** The student's badges of the days from..to, one entry per badge with its count (relationId: the latest award). */
    static JSONArray got(StubServer s, String studentId, LocalDate from, LocalDate to) {
        JSONArray infos = new JSONArray();
        for (Object o : records(s)) {
            JSONObject r = (JSONObject) o;
            if (!r.getString("studentId").equals(studentId) || day(r).isBefore(from) || day(r).isAfter(to)) {
                continue;
            }
            JSONObject info = null;
            for (Object i : infos) {
                if (((JSONObject) i).getString("moduleId").equals(r.getString("badgeId"))) {
                    info = (JSONObject) i;
                }
            }
            if (info == null) {
                JSONObject b = badge(s, r.getString("badgeId"));
                info = new JSONObject(true);
                info.put("moduleId", b.getString("id"));
                info.put("moduleName", b.getString("name"));
                info.put("moduleLogo", b.getString("logo"));
                info.put("typeId", b.getString("typeId"));
                info.put("typeName", b.getString("typeName"));
                info.put("moduleCount", 0);
                infos.add(info);
            }
            info.put("moduleCount", info.getIntValue("moduleCount") + 1);
            info.put("relationId", r.getString("id"));
            info.put("reviewId", r.getString("id"));
        }
        return infos;
    }

    static int count(JSONArray infos) {
        int n = 0;
        for (Object i : infos) {
            n += ((JSONObject) i).getIntValue("moduleCount");
        }
        return n;
    }

    static void badges(StubServer s) {
        s.on("/badgeMge/getBadgeTypeList.do", q -> {
            JSONArray types = new JSONArray();
            for (Object o : s.store.list("badgeTypes")) {
                if (q.user() != null && ((JSONObject) o).getString("schoolId").equals(q.user().getString("schoolID"))) {
                    types.add(o);
                }
            }
            return CoreRoutes.reply("200", types);
        });
        s.on("/badgeMge/getBadgesByTypeId.do", q -> {
            JSONArray list = new JSONArray();
            for (Object o : s.store.list("badges")) {
                JSONObject b = (JSONObject) o;
                if (q.user() != null && b.getString("schoolId").equals(q.user().getString("schoolID"))
                        && ("*".equals(q.get("typeId")) || b.getString("typeId").equals(q.get("typeId")))) {
                    list.add(badge(s, b.getString("id")));
                }
            }
            return CoreRoutes.reply("200", list);
        });
        s.on("/badgeMge/getGradeList.do", q -> {
            JSONArray grades = new JSONArray();
            for (Object o : s.store.list("classes")) {
                JSONObject c = (JSONObject) o;
                if (grades.stream().noneMatch(g -> ((JSONObject) g).getString("id").equals(c.getString("gradeId")))) {
                    JSONObject g = new JSONObject(true);
                    g.put("id", c.getString("gradeId"));
                    g.put("name", c.getString("gradeName"));
                    g.put("gradeType", 1);
                    grades.add(g);
                }
            }
            return CoreRoutes.reply("200", grades);
        });
        s.on("/badgeMge/getGradeClassList.do", q -> {
            JSONArray classes = new JSONArray();
            for (Object o : s.store.list("classes")) {
                JSONObject c = ((JSONObject) o).clone();
                if (q.get("gradeId", "").isEmpty() || c.getString("gradeId").equals(q.get("gradeId"))) {
                    c.put("studentCount", c.getJSONArray("members").stream().filter(m -> has(s.store.find("users", "id", m), 1)).count());
                    c.remove("members");
                    classes.add(c);
                }
            }
            return CoreRoutes.reply("200", classes);
        });
        // searchType 2: the students of the teacher's own classes; 1: by name, class or grade (an empty filter is unset)
        s.on("/badgeMge/getStudentList.do", q -> {
            JSONObject user = q.user();
            List<String> mine = user == null ? new ArrayList<>() : classesOf(s, user.getString("id"));
            JSONArray students = new JSONArray();
            for (Object o : s.store.list("classes")) {
                JSONObject c = (JSONObject) o;
                boolean in = "2".equals(q.get("searchType")) ? mine.contains(c.getString("id"))
                        : q.get("classId", c.getString("id")).equals(c.getString("id")) && q.get("gradeId", c.getString("gradeId")).equals(c.getString("gradeId"));
                for (Object m : in ? c.getJSONArray("members") : new JSONArray()) {
                    JSONObject u = s.store.find("users", "id", m);
                    if (has(u, 1) && ("2".equals(q.get("searchType")) || u.getString("nickName").contains(q.get("name", "")))) {
                        JSONObject st = new JSONObject(true);
                        st.put("id", u.getString("id"));
                        st.put("userName", u.getString("nickName"));
                        st.put("nickName", u.getString("nickName"));
                        st.put("sex", u.getIntValue("sex"));
                        st.put("role", u.getIntValue("role"));
                        st.put("imgUrl", avatar(u.getString("id")));
                        st.put("schoolID", u.getString("schoolID"));
                        st.put("classId", c.getString("id"));
                        st.put("gradeId", c.getString("gradeId"));
                        students.add(st);
                    }
                }
            }
            return CoreRoutes.reply("200", students);
        });
        // one award per student and badge; a deduction badge needs a comment
        s.on("/badgeMge/addStuReviewScore.do", q -> {
            JSONObject user = q.user();
            if (!has(user, 2) && !has(user, 8)) {
                return CoreRoutes.reply("500", "只有老师可以颁发徽章");
            }
            JSONObject body = JSON.parseObject(q.body);
            JSONArray students = body.getJSONArray("studentIds");
            JSONArray modules = body.getJSONArray("typeModules");
            if (students == null || students.isEmpty() || modules == null || modules.isEmpty()) {
                return CoreRoutes.reply("500", "请选择学生和徽章");
            }
            for (Object m : modules) {
                JSONObject b = s.store.find("badges", "id", ((JSONObject) m).getString("moduleId"));
                if (b == null) {
                    return CoreRoutes.reply("500", "徽章不存在");
                }
                if (b.getIntValue("scoreType") < 0 && body.getString("desc").trim().isEmpty()) {
                    return CoreRoutes.reply("500", "扣分徽章必须填写评语");
                }
            }
            for (Object st : students) {
                for (Object m : modules) {
                    JSONObject r = new JSONObject(true);
                    r.put("id", s.store.newId());
                    r.put("badgeId", ((JSONObject) m).getString("moduleId"));
                    r.put("studentId", ((JSONObject) st).getString("studentId"));
                    r.put("teacherId", user.getString("id"));
                    r.put("desc", body.getString("desc"));
                    r.put("imageUrl", body.getString("imageUrl"));
                    r.put("time", LocalDateTime.now().format(TIME));
                    records(s).add(r);
                }
            }
            return CoreRoutes.reply("200", "颁发成功");
        });
        // today's badges, with this week's and this month's totals
        s.on("/badgeMge/getMyCurrentModuleInfo.do", q -> {
            String id = badgeStudent(s, q.user());
            if (id == null) {
                return CoreRoutes.reply("500", "未登录");
            }
            LocalDate today = LocalDate.now();
            LocalDate monday = today.with(DayOfWeek.MONDAY);
            JSONObject m = new JSONObject(true);
            JSONArray week = got(s, id, monday, monday.plusDays(6));
            m.put("weekCount", week.size());
            m.put("weekModuleCount", count(week));
            m.put("monthModuleCount", count(got(s, id, today.withDayOfMonth(1), today.withDayOfMonth(today.lengthOfMonth()))));
            m.put("userName", nick(s, id));
            m.put("userImage", avatar(id));
            m.put("todayModuleInfo", got(s, id, today, today));
            return CoreRoutes.reply("200", m);
        });
        // the seven days of a week; type -1/1 steps a week back/on from currentTime (0: this week)
        s.on("/badgeMge/getCurrentInfosForApp.do", q -> {
            String id = badgeStudent(s, q.user());
            long at = Long.parseLong(q.get("currentTime", "0"));
            LocalDate base = at == 0 ? LocalDate.now() : Instant.ofEpochMilli(at).atZone(ZoneId.systemDefault()).toLocalDate();
            LocalDate monday = base.plusWeeks(at == 0 ? 0 : q.getInt("type", 0)).with(DayOfWeek.MONDAY);
            JSONArray days = new JSONArray();
            for (int i = 0; i < 7; i++) {
                LocalDate d = monday.plusDays(i);
                JSONObject day = new JSONObject(true);
                day.put("appTime", WEEK[i]);
                day.put("time", d.format(DateTimeFormatter.ofPattern("MM月dd日")));
                day.put("colorTime", d.equals(LocalDate.now()) ? 1 : 0);
                day.put("typeAndModuleInfos", got(s, id, d, d));
                days.add(day);
            }
            JSONObject m = new JSONObject(true);
            m.put("currentTime", monday.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            m.put("list", days);
            return CoreRoutes.reply("200", m);
        });
        // one award, with how often the student got that badge in its week
        s.on("/badgeMge/getDescDetail.do", q -> {
            records(s);
            JSONObject r = s.store.find("badgeRecords", "id", q.get("relationId"));
            if (r == null) {
                return CoreRoutes.reply("500", "记录不存在");
            }
            LocalDate monday = day(r).with(DayOfWeek.MONDAY);
            int times = 0;
            for (Object i : got(s, r.getString("studentId"), monday, monday.plusDays(6))) {
                if (((JSONObject) i).getString("moduleId").equals(r.getString("badgeId"))) {
                    times = ((JSONObject) i).getIntValue("moduleCount");
                }
            }
            JSONObject m = new JSONObject(true);
            m.put("currentRecord", times);
            m.put("description", r.getString("desc"));
            m.put("imageUrl", absolute(r.getString("imageUrl")));
            m.put("userName", nick(s, r.getString("teacherId")));
            m.put("userImage", avatar(r.getString("teacherId")));
            m.put("time", r.getString("time"));
            return CoreRoutes.reply("200", m);
        });
    }

    // ---------------------------------------------------------------- votes

    static String ymd(String yyyyMMdd) {
        return yyyyMMdd.substring(0, 4) + "-" + yyyyMMdd.substring(4, 6) + "-" + yyyyMMdd.substring(6);
    }

    static boolean running(JSONObject v) {
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        return v.getString("startDate").compareTo(today) <= 0 && v.getString("endDate").compareTo(today) >= 0;
    }

    static boolean allowed(JSONObject v, JSONObject user, String what) {
        return has(user, 1) && v.getBooleanValue("student" + what) || has(user, 2) && v.getBooleanValue("teacher" + what)
                || has(user, 4) && v.getBooleanValue("parent" + what);
    }

    static JSONObject candidate(JSONObject v, String userId) {
        for (Object c : v.getJSONArray("candidates")) {
            if (((JSONObject) c).getString("id").equals(userId)) {
                return (JSONObject) c;
            }
        }
        return null;
    }

    /** A vote as the app reads it: dates as yyyy-MM-dd, its state, and each candidate's user, pictures, voice and video. */
    static JSONObject elect(StubServer s, JSONObject v) {
        JSONObject e = v.clone();
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        e.put("onTime", v.getString("startDate").compareTo(today) <= 0);
        e.put("voting", v.getString("endDate").compareTo(today) >= 0);
        e.put("startDate", ymd(v.getString("startDate")));
        e.put("endDate", ymd(v.getString("endDate")));
        JSONObject pub = new JSONObject(true);
        JSONObject p = s.store.find("users", "id", v.getString("publisher"));
        pub.put("id", p.getString("id"));
        pub.put("nickName", p.getString("nickName"));
        pub.put("imgUrl", avatar(p.getString("id")));
        pub.put("schoolId", p.getString("schoolID"));
        pub.put("role", p.getIntValue("role"));
        e.put("publishUser", pub);
        JSONArray cands = new JSONArray();
        for (Object o : v.getJSONArray("candidates")) {
            JSONObject c = ((JSONObject) o).clone();
            c.put("name", nick(s, c.getString("id")));
            JSONObject u = new JSONObject(true);
            u.put("nickName", nick(s, c.getString("id")));
            u.put("imgUrl", avatar(c.getString("id")));
            c.put("user", u);
            List<String> pics = new ArrayList<>();
            for (Object pic : c.getJSONArray("picUrls")) {
                pics.add(absolute((String) pic));
            }
            c.put("picUrls", pics);
            c.put("voiceUrl", absolute(c.getString("voiceUrl")));
            if (c.getString("videoId") != null) {
                c.put("video", s.store.find("voteVideos", "id", c.getString("videoId")));
            }
            cands.add(c);
        }
        e.put("candidates", cands);
        e.remove("classIds");
        return e;
    }

    static void votes(StubServer s) {
        // the votes of the user's classes (all for a headmaster or manager), newest first
        s.on("/elect/elects.do", q -> {
            JSONObject user = q.user();
            List<String> mine = user == null ? new ArrayList<>() : classesOf(s, user.getString("id"));
            List<JSONObject> seen = new ArrayList<>();
            for (Object o : s.store.list("votes")) {
                JSONObject v = (JSONObject) o;
                if (user != null && (has(user, 8) || has(user, 128) || v.getString("publisher").equals(user.getString("id"))
                        || v.getJSONArray("classIds").stream().anyMatch(mine::contains))) {
                    seen.add(0, v);
                }
            }
            int size = q.getInt("size", 4);
            int from = Math.min(seen.size(), q.getInt("page", 0) * size);
            JSONArray content = new JSONArray();
            for (JSONObject v : seen.subList(from, Math.min(seen.size(), from + size))) {
                content.add(elect(s, v));
            }
            JSONObject r = new JSONObject(true);
            r.put("totalElements", seen.size());
            r.put("content", content);
            return r;
        });
        s.on("/elect/viewElect.do", q -> {
            JSONObject v = s.store.find("votes", "id", q.get("electId"));
            return v == null ? refuse(q, "no vote") : elect(s, v);
        });
        // the form's title, roles, ballots and dates come in the query, the rules in the body
        s.on("/elect/addElect.do", q -> {
            JSONObject user = q.user();
            if (user == null || has(user, 1) || has(user, 4)) {
                return refuse(q, "no right");
            }
            JSONObject v = new JSONObject(true);
            v.put("id", s.store.newId());
            v.put("name", q.get("name"));
            v.put("publisher", user.getString("id"));
            v.put("publish", q.getInt("publish", 0));
            v.put("description", q.get("description"));
            v.put("startDate", q.get("startDate"));
            v.put("endDate", q.get("endDate"));
            v.put("ballotCount", q.getInt("ballotCount", 1));
            v.put("classIds", all(q, "classIds"));
            for (String role : new String[]{"parent", "student", "teacher"}) {
                v.put(role + "Eligible", Boolean.parseBoolean(q.get(role + "Eligible")));
                v.put(role + "Votable", Boolean.parseBoolean(q.get(role + "Votable")));
            }
            JSONArray cands = new JSONArray();
            for (String id : all(q, "candidateArr")) {
                JSONObject c = new JSONObject(true);
                c.put("id", id);
                c.put("signTime", LocalDateTime.now().format(TIME));
                c.put("ballots", new JSONArray());
                c.put("picUrls", new JSONArray());
                cands.add(c);
            }
            v.put("candidates", cands);
            s.store.list("votes").add(v);
            return "success";
        });
        // one ballot for a candidate, while the vote runs and the voter has ballots left
        s.on("/elect/vote.do", q -> {
            JSONObject user = q.user();
            JSONObject v = s.store.find("votes", "id", q.get("electId"));
            if (user == null || v == null || !running(v) || !allowed(v, user, "Votable")) {
                return refuse(q, "no right");
            }
            String me = user.getString("id");
            long used = v.getJSONArray("candidates").stream().filter(c -> ((JSONObject) c).getJSONArray("ballots").contains(me)).count();
            JSONObject c = candidate(v, q.get("candidateId"));
            if (c == null || used >= v.getIntValue("ballotCount") || c.getJSONArray("ballots").contains(me)) {
                return refuse(q, "no ballot");
            }
            c.getJSONArray("ballots").add(me);
            return "success";
        });
        // the user stands as a candidate with a manifesto and the uploaded pictures, voice and video
        s.on("/elect/runForElect.do", q -> {
            JSONObject user = q.user();
            JSONObject v = s.store.find("votes", "id", q.get("electId"));
            if (user == null || v == null || !allowed(v, user, "Eligible") || candidate(v, user.getString("id")) != null
                    || LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE).compareTo(v.getString("endDate")) > 0) {
                return refuse(q, "no right");
            }
            JSONObject c = new JSONObject(true);
            c.put("id", user.getString("id"));
            c.put("signTime", LocalDateTime.now().format(TIME));
            c.put("manifesto", q.get("manifesto"));
            c.put("ballots", new JSONArray());
            c.put("picUrls", all(q, "picUrls"));
            c.put("voiceUrl", q.get("voiceUrl"));
            c.put("videoId", q.get("videoId"));
            v.getJSONArray("candidates").add(c);
            return "success";
        });
        // the user withdraws; the ballots given to him go back
        s.on("/elect/abstain.do", q -> {
            JSONObject user = q.user();
            JSONObject v = s.store.find("votes", "id", q.get("electId"));
            JSONObject c = user == null || v == null ? null : candidate(v, user.getString("id"));
            if (c == null) {
                return refuse(q, "not a candidate");
            }
            v.getJSONArray("candidates").remove(c);
            return "success";
        });
        // a picture or voice file; the reply is the stored path in brackets and quotes
        s.on("/elect/upload.do", q -> {
            String part = q.files.containsKey("voicefile") ? "voicefile" : "picfile";
            return q.files.containsKey(part) ? "[\"" + upload(s, q, part, "elect") + "\"]" : refuse(q, "no file");
        });
        // a video file with its type (".mp4")
        s.on("/commonupload/video.do", q -> {
            if (!q.files.containsKey("Filedata")) {
                return refuse(q, "no file");
            }
            JSONObject video = new JSONObject(true);
            video.put("id", s.store.newId());
            video.put("url", s.store.keep(HOST + "upload/video/" + video.getString("id") + q.get("type", ".mp4"), q.files.get("Filedata")));
            video.put("imageUrl", HOST + "upload/video/" + video.getString("id") + ".png");
            s.store.list("voteVideos").add(video);
            JSONObject r = new JSONObject(true);
            r.put("result", true);
            r.put("uploadType", "video");
            r.put("videoInfo", video);
            return r;
        });
    }

    // ---------------------------------------------------------------- questionnaires

    static void questionnaires(StubServer s) {
        // state per user: 1 published by me, 2 answered, 3 ended, 4 open to answer; no respondents before the first answer
        s.on("/questionnaire/list.do", q -> {
            JSONObject user = q.user();
            String me = user == null ? "" : user.getString("id");
            JSONArray all = new JSONArray();
            for (Object o : s.store.list("questionnaires")) {
                JSONObject qn = ((JSONObject) o).clone();
                qn.put("publishName", nick(s, qn.getString("publisher")));
                boolean ended = qn.getString("stringEndDate").compareTo(LocalDate.now().toString()) < 0;
                qn.put("state", me.equals(qn.getString("publisher")) ? 1 : qn.getJSONObject("respondents").containsKey(me) ? 2 : ended ? 3 : 4);
                if (qn.getJSONObject("respondents").isEmpty()) {
                    qn.remove("respondents");
                }
                all.add(0, qn);
            }
            int size = q.getInt("size", 15);
            int from = Math.min(all.size(), q.getInt("page", 0) * size);
            JSONObject r = new JSONObject(true);
            r.put("totalElements", all.size());
            r.put("content", new JSONArray(all.subList(from, Math.min(all.size(), from + size))));
            return r;
        });
        // {id, answers}: the user's answers, scores and multiple choices kept as numbers
        s.on("/questionnaire/answer.do", q -> {
            JSONObject user = q.user();
            JSONObject body = JSON.parseObject(q.body);
            JSONObject qn = s.store.find("questionnaires", "id", body.getString("id"));
            JSONArray answers = body.getJSONArray("answers");
            if (user == null || qn == null || answers == null || answers.size() != qn.getJSONArray("answerSheet").size()
                    || qn.getString("stringEndDate").compareTo(LocalDate.now().toString()) < 0) {
                return refuse(q, "{\"success\":false}");
            }
            for (int i = 0; i < answers.size(); i++) {
                int type = qn.getJSONArray("answerSheet").getIntValue(i);
                Object a = answers.get(i);
                if (type >= 100000000 && a instanceof String && !((String) a).isEmpty()) {
                    answers.set(i, Integer.parseInt((String) a));
                } else if (type < 0 && a instanceof JSONArray) {
                    JSONArray picked = new JSONArray();
                    for (Object p : (JSONArray) a) {
                        picked.add(Integer.parseInt(p.toString()));
                    }
                    answers.set(i, picked);
                }
            }
            qn.getJSONObject("respondents").put(user.getString("id"), answers);
            return "{\"success\":true}";
        });
    }
}
