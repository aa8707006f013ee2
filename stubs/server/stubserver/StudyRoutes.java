// Part of the stand-in server: the endpoints of the study packages (homework, videocourse, scoreAnalysis).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class StudyRoutes {
    static final String HOST = "http://www.flipclass.example/";
    static StubServer s;

    // ---- helpers over the stored data ----

    static List<JSONObject> rows(String list, Predicate<JSONObject> p) {
        List<JSONObject> r = new ArrayList<>();
        for (Object o : s.store.list(list)) {
            if (p.test((JSONObject) o)) {
                r.add((JSONObject) o);
            }
        }
        return r;
    }

    static String id(JSONObject user) {
        return user == null ? "" : user.getString("id");
    }

    static int role(JSONObject user) {
        return user == null ? 0 : user.getIntValue("role");
    }

    /** The student a student or parent account stands for. */
    static JSONObject me(JSONObject user) {
        for (JSONObject st : rows("studyStudents", x -> true)) {
            if (st.getString("id").equals(id(user)) || id(user).equals(st.getString("parentId"))) {
                return st;
            }
        }
        return null;
    }

    static List<JSONObject> students(String classId) {
        return rows("studyStudents", x -> x.getString("classId").equals(classId));
    }

    static String name(String list, String id, String key) {
        JSONObject o = s.store.find(list, "id", id);
        return o == null ? "" : o.getString(key);
    }

    static String userName(String userId) {
        JSONObject u = s.store.find("users", "id", userId);
        return u != null ? u.getString("name") : name("studyStudents", userId, "name");
    }

    static String avatar(String userId) {
        return HOST + "upload/avatar/" + userId + ".png";
    }

    static String abs(String path) {
        return path == null || path.startsWith("http") ? path : HOST + path;
    }

    static Object ok() {
        return CoreRoutes.reply("200", "success");
    }

    static <T> List<T> page(List<T> all, int skip, int limit) {
        return new ArrayList<>(all.subList(Math.min(skip, all.size()), Math.min(skip + Math.max(limit, 0), all.size())));
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** An uploaded file is kept as a record and its bytes under its path, what the app sends back later; no file: the upload fails. */
    static String upload(Req q, String dir) {
        String part = q.files.isEmpty() ? null : q.files.keySet().iterator().next();
        if (part == null) {
            q.status = 400;
            return "";
        }
        String file = q.fileNames.get(part);
        String path = "upload/" + dir + "/" + s.store.newId() + (file.contains(".") ? file.substring(file.lastIndexOf('.')) : "");
        s.store.list("studyUploads").add(obj("path", path, "name", file, "part", part, "size", q.files.get(part).length, "userId", id(q.user()),
                "data", q.files.get(part)));
        return s.store.keep(path, q.files.get(part));
    }

    // ---- homework ----

    static boolean unread(JSONObject user, String hwid) {
        return rows("hwReads", r -> r.getString("userId").equals(id(user)) && r.getString("hwid").equals(hwid)).isEmpty();
    }

    static List<JSONObject> homeworks(String classId, String subjectId) {
        List<JSONObject> r = rows("homeworks", h -> !h.getBooleanValue("draft") && h.getJSONArray("classIds").contains(classId)
                && (subjectId == null || subjectId.equals(h.getString("subjectId"))));
        r.sort(Comparator.comparing((JSONObject h) -> h.getString("time")).reversed());
        return r;
    }

    static JSONObject sectionRow(JSONObject user, JSONObject t) {
        List<JSONObject> hws = homeworks(t.getString("classId"), t.getString("subjectId"));
        int unread = 0;
        for (JSONObject h : hws) {
            unread += unread(user, h.getString("id")) ? 1 : 0;
        }
        return obj("classId", t.getString("classId"), "className", name("classes", t.getString("classId"), "className"),
                "subjectId", t.getString("subjectId"), "subjectName", name("studySubjects", t.getString("subjectId"), "name"),
                "classType", "1", "studentCount", students(t.getString("classId")).size(), "homeworkCount", hws.size(),
                "teacherAvatar", avatar(t.getString("teacherId")), "reminder", unread);
    }

    static JSONObject homeworkRow(JSONObject user, JSONObject h, String classId) {
        JSONObject r = h.clone();
        r.remove("classIds");
        JSONArray voices = new JSONArray();
        for (Object v : h.getJSONArray("voiceFile")) {
            voices.add(obj("value", abs(((JSONObject) v).getString("value"))));
        }
        r.put("voiceFile", voices);
        r.put("userName", userName(h.getString("teacherId")));
        r.put("userAvatar", avatar(h.getString("teacherId")));
        r.put("submitCount", "" + rows("hwSubmits", x -> x.getString("hwid").equals(h.getString("id")) && x.getString("classId").equals(classId)).size());
        r.put("reminder", unread(user, h.getString("id")) ? 1 : 0);
        return r;
    }

    static String hwid(Req q) {
        return q.get("hwid", q.get("hwId", q.get("id")));
    }

    /** "realname,name;realname,name;" as the app joins uploaded attachments. */
    static JSONArray attachments(String list) {
        JSONArray r = new JSONArray();
        for (String one : list == null ? new String[0] : list.split(";")) {
            String[] p = one.split(",", 2);
            if (!p[0].isEmpty()) {
                r.add(obj("value", p[0], "name", p.length > 1 ? p[1] : p[0], "idStr", s.store.newId()));
            }
        }
        return r;
    }

    static JSONArray voice(String path) {
        JSONArray r = new JSONArray();
        if (path != null && !path.isEmpty()) {
            r.add(obj("value", abs(path)));
        }
        return r;
    }

    static JSONObject submitsPage(Req q, List<JSONObject> subs) {
        String classId = q.get("classId");
        int size = q.getInt("pageSize", 10);
        subs.sort(Comparator.comparing((JSONObject x) -> x.getLongValue("time")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject x : page(subs, (q.getInt("page", 1) - 1) * size, size)) {
            JSONObject r = x.clone();
            r.put("userName", userName(x.getString("userId")));
            r.put("avatar", avatar(x.getString("userId")));
            out.add(r);
        }
        return obj("total", subs.size(), "rows", out,
                "submitStu", rows("hwSubmits", x -> x.getString("hwid").equals(hwid(q)) && x.getString("classId").equals(classId)).size(),
                "totalStu", students(classId).size());
    }

    static void homework() {
        s.on("/homework/teacher/section.do", q -> {
            JSONObject user = q.user();
            JSONArray list = new JSONArray();
            for (JSONObject t : rows("studyTeaching", t -> t.getString("teacherId").equals(id(user)) || (role(user) & 2) == 0)) {
                list.add(sectionRow(user, t));
            }
            return obj("classSubjectList", list);
        });
        s.on("/homework/student/section.do", q -> {
            JSONObject user = q.user();
            JSONObject st = me(user);
            JSONArray list = new JSONArray();
            for (JSONObject t : rows("studyTeaching", t -> st != null && t.getString("classId").equals(st.getString("classId")))) {
                JSONObject r = sectionRow(user, t);
                list.add(obj("id", r.get("classId"), "idStr", r.get("classId"), "name", r.get("subjectName"), "value", r.get("subjectId"),
                        "studentCount", r.get("studentCount"), "reminder", r.get("reminder"), "homeworkCount", r.get("homeworkCount"),
                        "teacherAvatar", r.get("teacherAvatar")));
            }
            return obj("classId", st == null ? "" : st.getString("classId"), "classSubjectList", list);
        });
        StubServer.Route hwList = q -> {
            List<JSONObject> all = homeworks(q.get("classId"), q.get("subjectId"));
            int size = q.getInt("pageSize", 10);
            JSONArray out = new JSONArray();
            for (JSONObject h : page(all, (q.getInt("page", 1) - 1) * size, size)) {
                out.add(homeworkRow(q.user(), h, q.get("classId")));
            }
            return obj("rows", out, "page", q.getInt("page", 1), "pageSize", size, "total", all.size());
        };
        s.on("/homework/teacher/list.do", hwList);
        s.on("/homework/student/list.do", hwList);
        // opening a homework marks it read for the user
        s.on("/homework/detail.do", q -> {
            if (unread(q.user(), hwid(q))) {
                s.store.list("hwReads").add(obj("userId", id(q.user()), "hwid", hwid(q)));
            }
            return ok();
        });
        // a new homework is reserved (a draft with its own lesson) before the teacher fills it in
        s.on("/homework/add.do", q -> {
            String hw = s.store.newId(), lesson = s.store.newId();
            s.store.list("homeworks").add(obj("id", hw, "title", "", "content", "", "time", Store.now("yyyy-MM-dd HH:mm"), "lastSubmitTime", "",
                    "teacherId", id(q.user()), "classIds", new JSONArray(), "subjectId", q.get("subjectId"), "lessonId", lesson, "exerciseId", "",
                    "pg", 0, "lessonIndex", 0, "voiceFile", new JSONArray(), "draft", true));
            s.store.list("lessons").add(obj("id", lesson, "name", "", "type", "HOMEWORK", "owner", id(q.user()), "dirId", "", "endtime", Store.now("yyyy-MM-dd"),
                    "imgUrl", "", "isFromCloud", false, "videoList", new JSONArray(), "coursewareList", new JSONArray()));
            return obj("code", "200", "message", hw, "lessonId", lesson);
        });
        s.on("/homework/edit.do", q -> {
            JSONObject h = s.store.find("homeworks", "id", q.get("homeworkId"));
            if (h == null) {
                q.status = 404;
                return "";
            }
            JSONArray classes = new JSONArray();
            for (String c : q.get("classIdList", "").split(";")) {
                String[] p = c.split(",");
                if (p.length > 1 && !classes.contains(p[1])) {
                    classes.add(p[1]);
                }
            }
            String subjects = q.get("subjectList", "");
            h.put("title", q.get("title"));
            h.put("content", q.get("content"));
            h.put("classIds", classes);
            h.put("pg", q.getInt("pg", 0));
            h.put("voiceFile", voice(q.get("voicefile")));
            h.put("subjectId", subjects.contains(",") ? subjects.substring(0, subjects.indexOf(',')) : h.getString("subjectId"));
            h.put("time", Store.now("yyyy-MM-dd HH:mm"));
            h.remove("draft");
            JSONObject lesson = s.store.find("lessons", "id", h.getString("lessonId"));
            if (lesson != null) {
                lesson.put("name", q.get("title"));
            }
            return ok();
        });
        s.on("/homework/uploadvoice.do", q -> "[\"" + upload(q, "voice") + "\"]");
        // a voice clip as it was uploaded (the seed's clips as seeded)
        s.on("/upload/voice/*", q -> {
            JSONObject f = s.store.find("studyUploads", "path", q.path.substring(1));
            if (f == null) {
                q.status = 404;
                return "";
            }
            return f.getBytes("data");
        });
        s.on("/homework/uploadattach.do", q -> obj("realname", upload(q, "hw")));
        s.on("/lesson/ware/add.do", q -> {
            JSONObject lesson = s.store.find("lessons", "id", q.get("lid"));
            if (lesson == null || q.files.isEmpty()) {
                q.status = 404;
                return "";
            }
            String path = upload(q, "ware");
            String file = q.fileNames.isEmpty() ? path : q.fileNames.values().iterator().next();
            String ext = file.contains(".") ? file.substring(file.lastIndexOf('.') + 1) : "";
            lesson.getJSONArray("coursewareList").add(obj("id", s.store.newId(), "name", file, "value", path, "type", ext, "filetype", ext,
                    "size", q.files.isEmpty() ? 0 : q.files.values().iterator().next().length, "lessonId", Integer.parseInt(lesson.getString("id")),
                    "uploaddate", Store.now("yyyy-MM-dd")));
            return ok();
        });
        s.on("/homework/submit.do", q -> {
            JSONObject user = q.user();
            String hw = hwid(q);
            s.store.list("hwSubmits").removeIf(x -> ((JSONObject) x).getString("hwid").equals(hw) && ((JSONObject) x).getString("userId").equals(id(user)));
            s.store.list("hwSubmits").add(obj("id", s.store.newId(), "hwid", hw, "classId", q.get("classId"), "userId", id(user), "content", q.get("content"),
                    "time", System.currentTimeMillis(), "voiceFile", voice(q.get("voicefile")), "docFile", attachments(q.get("filenamelist")), "hf", new JSONArray()));
            return ok();
        });
        s.on("/homework/reply.do", q -> {
            JSONObject sub = rows("hwSubmits", x -> x.getString("hwid").equals(hwid(q)) && x.getString("userId").equals(q.get("studentId")))
                    .stream().findFirst().orElse(null);
            if (sub == null) {
                q.status = 404;
                return "";
            }
            JSONObject user = q.user();
            sub.getJSONArray("hf").add(obj("userId", id(user), "userName", userName(id(user)), "avatar", avatar(id(user)), "content", q.get("content"),
                    "time", System.currentTimeMillis(), "voiceFile", voice(q.get("voicefile")), "docFile", attachments(q.get("filenamelist")), "hf", new JSONArray()));
            return ok();
        });
        s.on("/homework/submit/list.do", q -> submitsPage(q, rows("hwSubmits", x -> x.getString("hwid").equals(hwid(q))
                && x.getString("classId").equals(q.get("classId")))));
        s.on("/homework/submit/list/mobile.do", q -> {
            JSONObject st = me(q.user());
            return submitsPage(q, rows("hwSubmits", x -> x.getString("hwid").equals(hwid(q)) && st != null && x.getString("userId").equals(st.getString("id"))));
        });
        s.on("/homework/submit/mobile.do", q -> {
            JSONObject sub = rows("hwSubmits", x -> x.getString("hwid").equals(hwid(q)) && x.getString("userId").equals(q.get("studentId")))
                    .stream().findFirst().orElse(null);
            if (sub == null) {
                return obj("hf", new JSONArray());
            }
            JSONObject r = sub.clone();
            r.put("userName", userName(sub.getString("userId")));
            r.put("avatar", avatar(sub.getString("userId")));
            return r;
        });
        // who did (tag 1) or didn't (tag 0) hand in; isSend=1 sends the latter a reminder
        s.on("/homework/student/submits.do", q -> {
            JSONObject h = s.store.find("homeworks", "id", q.get("id"));
            if (h == null) {
                q.status = 404;
                return "";
            }
            JSONArray done = new JSONArray(), undone = new JSONArray();
            for (Object c : h.getJSONArray("classIds")) {
                for (JSONObject st : students((String) c)) {
                    JSONObject sub = rows("hwSubmits", x -> x.getString("hwid").equals(h.getString("id")) && x.getString("userId").equals(st.getString("id")))
                            .stream().findFirst().orElse(null);
                    JSONObject row = obj("id", st.getString("id"), "name", st.getString("name"), "avatar", avatar(st.getString("id")),
                            "className", name("classes", (String) c, "className"),
                            "time", sub == null ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(sub.getLongValue("time"))));
                    (sub == null ? undone : done).add(row);
                }
            }
            if ("1".equals(q.get("isSend"))) {
                s.store.list("hwReminders").add(obj("hwid", h.getString("id"), "from", id(q.user()), "to", undone, "time", System.currentTimeMillis()));
                return ok();
            }
            JSONArray all = q.getInt("tag", 1) == 1 ? done : undone;
            return obj("count", all.size(), "list", page(all, q.getInt("skip", 0), q.getInt("limit", 10)));
        });
        // per-question statistics of the exercises, counted over the class's students
        s.on("/exam/answer/stat/list/mobile.do", q -> {
            List<JSONObject> stu = students(q.get("classId"));
            JSONArray list = new JSONArray();
            for (JSONObject e : rows("hwExercises", x -> x.getString("exerciseId").equals(q.get("id")))) {
                List<JSONObject> ans = answers(e, q.get("classId"));
                int right = 0;
                for (JSONObject a : ans) {
                    right += a.getString("answer").equals(e.getString("answer")) ? 1 : 0;
                }
                int base = e.getIntValue("type") == 5 ? ans.size() : right;
                list.add(obj("id", e.getString("id"), "titleId", e.getString("titleId"), "documentId", e.getString("documentId"), "type", e.getIntValue("type"),
                        "score", e.getString("score"), "answerCount", ans.size(), "rate", String.format("%.2f%%", stu.isEmpty() ? 0.0 : 100.0 * base / stu.size())));
            }
            return obj("totalStu", stu.size(), "statList", list);
        });
        s.on("/exam/item/answer/stat.do", q -> {
            JSONObject e = s.store.find("hwExercises", "id", q.get("titleId"));
            if (e == null) {
                q.status = 404;
                return "";
            }
            List<JSONObject> ans = answers(e, q.get("classId"));
            JSONObject map = new JSONObject(true);
            JSONArray users = new JSONArray();
            int right = 0;
            for (JSONObject a : ans) {
                map.put(a.getString("answer"), map.getIntValue(a.getString("answer")) + 1);
                right += a.getString("answer").equals(e.getString("answer")) ? 1 : 0;
                users.add(obj("id", e.getString("id") + "_" + a.getString("userId"), "name", userName(a.getString("userId")), "avatar", avatar(a.getString("userId")),
                        "answer", a.getString("answer"), "time", a.getString("time"), "imageList", a.containsKey("imageList") ? a.getJSONArray("imageList") : new JSONArray()));
            }
            return obj("answer", e.getString("answer"), "answerCount", ans.size(), "rightCount", right,
                    "rate", String.format("%.2f%%", ans.isEmpty() ? 0.0 : 100.0 * right / ans.size()), "answerMap", map, "userAnswerList", users);
        });
        StubServer.Route edited = q -> {
            s.store.list("hwEditedImages").add(obj("path", upload(q, "doodle"), "imageId", q.get("imageId", q.get("picId")), "answerId", q.get("answerId")));
            return ok();
        };
        s.on("/homework/mobile/saveeditedimage.do", edited);
        s.on("/exam/item/image/upload2.do", edited);
    }

    static List<JSONObject> answers(JSONObject exercise, String classId) {
        List<JSONObject> r = new ArrayList<>();
        for (Object o : exercise.getJSONArray("answers")) {
            JSONObject a = (JSONObject) o;
            JSONObject st = s.store.find("studyStudents", "id", a.getString("userId"));
            if (st != null && st.getString("classId").equals(classId)) {
                r.add(a);
            }
        }
        return r;
    }

    // ---- video courses ----

    static boolean matches(JSONObject o, String key, String value) {
        return value == null || value.isEmpty() || value.equals(o.getString(key));
    }

    static JSONObject lessonRow(JSONObject l) {
        return obj("id", l.getString("id"), "name", l.getString("name"), "endtime", l.getString("endtime"), "videoCount", l.getJSONArray("videoList").size(),
                "exerciseCount", 0, "documentCount", l.getJSONArray("coursewareList").size(), "isFromCloud", l.getBooleanValue("isFromCloud"), "imgUrl", l.getString("imgUrl"));
    }

    /** BACK_UP lessons and dirs are the user's own; the shared spaces are everyone's. */
    static boolean visible(JSONObject o, String type, JSONObject user) {
        return type.equals(o.getString("type")) && (!"BACK_UP".equals(type) || id(user).equals(o.getString("owner")));
    }

    static JSONObject cloudVideo(JSONObject v) {
        return obj("id", v.getString("id"), "name", v.getString("name"), "path", v.getString("path"), "value1", v.getString("path"),
                "imageUrl", v.getString("imageUrl"), "size", 0, "type", "mp4", "bucketKey", v.getString("id"), "videoSourceType", 1);
    }

    static JSONObject newLesson(JSONObject user, String name, String dirId, boolean cloud) {
        JSONObject l = obj("id", s.store.newId(), "name", name, "type", "BACK_UP", "owner", id(user), "dirId", dirId, "endtime", Store.now("yyyy-MM-dd"),
                "imgUrl", "", "isFromCloud", cloud, "videoList", new JSONArray(), "coursewareList", new JSONArray());
        s.store.list("lessons").add(l);
        return l;
    }

    static void video() {
        s.on("/cloud/infos.do", q -> {
            JSONArray stages = s.store.list("cloudStages");
            String stage = q.get("schoolType", stages.getJSONObject(0).getString("type"));
            return obj("school", stages,
                    "grade", rows("cloudGrades", g -> g.getString("type").equals(stage)),
                    "subject", rows("cloudSubjects", g -> g.getString("type").equals(stage)),
                    "type", rows("cloudPoints", p -> p.getString("schoolType").equals(stage) && matches(p, "subjectType", q.get("subject"))));
        });
        s.on("/cloud/courseList/json.do", q -> {
            List<JSONObject> all = rows("cloudVideos", v -> matches(v, "schoolType", q.get("schoolType")) && matches(v, "grade", q.get("grade"))
                    && matches(v, "subject", q.get("subject")) && matches(v, "point", q.get("classTypeId")));
            int limit = q.getInt("limit", 20);
            JSONArray list = new JSONArray();
            for (JSONObject v : page(all, (q.getInt("page", 1) - 1) * limit, limit)) {
                list.add(cloudVideo(v));
            }
            return obj("returnData", obj("count", all.size(), "list", list));
        });
        StubServer.Route dirs = q -> {
            JSONArray r = new JSONArray();
            for (JSONObject d : rows("lessonDirs", d -> visible(d, q.get("type", ""), q.user()))) {
                r.add(obj("id", d.getString("id"), "name", d.getString("name"), "parentId", d.getString("parentId"), "sort", d.getIntValue("sort"),
                        "owner", id(q.user()).equals(d.getString("owner")) ? 1 : 0, "children", new JSONArray()));
            }
            return r;
        };
        s.on("/dir/find.do", dirs);
        s.on("/dir/student/find.do", dirs);
        StubServer.Route lessons = q -> {
            List<JSONObject> all = rows("lessons", l -> visible(l, q.get("type", ""), q.user()));
            all.sort(Comparator.comparing((JSONObject l) -> l.getString("endtime")).reversed());
            int size = q.getInt("pageSize", 25);
            int skip = q.get("currentPage") != null ? (q.getInt("currentPage", 1) - 1) * size : q.getInt("page", 0) * size;
            JSONArray out = new JSONArray();
            for (JSONObject l : page(all, skip, size)) {
                out.add(lessonRow(l));
            }
            return obj("lessons", out, "total", all.size());
        };
        s.on("/lesson/load/list/json.do", lessons);
        s.on("/lesson/student/load/list/json.do", lessons);
        s.on("/lesson/dir/list.do", q -> {
            JSONArray out = new JSONArray();
            for (JSONObject l : rows("lessons", l -> l.getString("dirId").equals(q.get("dirId")))) {
                out.add(lessonRow(l));
            }
            return out;
        });
        // a school or union lesson copied into a folder of the user's backup space
        s.on("/lesson/push.do", q -> {
            JSONObject from = s.store.find("lessons", "id", q.get("lessonId"));
            if (from == null) {
                q.status = 404;
                return "";
            }
            JSONObject l = newLesson(q.user(), from.getString("name"), q.get("dirIds"), from.getBooleanValue("isFromCloud"));
            l.put("videoList", from.getJSONArray("videoList").clone());
            l.put("coursewareList", from.getJSONArray("coursewareList").clone());
            return ok();
        });
        s.on("/cloud/push.do", q -> {
            JSONObject v = s.store.find("cloudVideos", "id", q.get("lessonId"));
            if (v == null) {
                q.status = 404;
                return "";
            }
            newLesson(q.user(), v.getString("name"), q.get("dirIds"), true).getJSONArray("videoList").add(cloudVideo(v));
            return ok();
        });
        s.on("/cloud/push/buckups.do", q -> {
            JSONObject v = s.store.find("cloudVideos", "id", q.get("lessonId"));
            JSONObject l = s.store.find("lessons", "id", q.get("ids"));
            if (v == null || l == null) {
                q.status = 404;
                return "";
            }
            l.getJSONArray("videoList").add(cloudVideo(v));
            return ok();
        });
        s.on("/lesson/detail.do", q -> {
            JSONObject l = s.store.find("lessons", "id", q.get("lessonId"));
            if (l == null) {
                return obj("videoList", new JSONArray(), "coursewareList", new JSONArray());
            }
            JSONObject r = lessonRow(l);
            r.put("videoList", l.getJSONArray("videoList"));
            r.put("coursewareList", l.getJSONArray("coursewareList"));
            return r;
        });
        s.on("/lesson/comment.do", q -> {
            s.store.list("lessonComments").add(obj("id", Integer.parseInt(s.store.newId()), "lessonId", q.get("lessonId"), "userId", id(q.user()),
                    "comment", q.get("comment"), "time", System.currentTimeMillis()));
            return ok();
        });
        s.on("/lesson/comment/list.do", q -> {
            List<JSONObject> all = rows("lessonComments", c -> c.getString("lessonId").equals(q.get("lessonId")));
            all.sort(Comparator.comparing((JSONObject c) -> c.getLongValue("time")).reversed());
            int limit = q.getInt("limit", 5);
            JSONArray out = new JSONArray();
            for (JSONObject c : page(all, q.getInt("skip", 0), limit)) {
                out.add(obj("id", c.getIntValue("id"), "lastModified", "", "comment", c.getString("comment"), "ui", c.getString("userId"),
                        "time", c.getLongValue("time"), "name", userName(c.getString("userId")), "avatar", avatar(c.getString("userId"))));
            }
            return obj("rows", out, "total", all.size(), "page", q.getInt("skip", 0) / Math.max(limit, 1) + 1, "pageSize", limit);
        });
        s.on("/lesson/remove.do", q -> {
            s.store.list("lessons").removeIf(l -> ((JSONObject) l).getString("id").equals(q.get("lessonId")) && id(q.user()).equals(((JSONObject) l).getString("owner")));
            return ok();
        });
        s.on("/video/viewrecord/add.do", q -> {
            s.store.list("videoViews").add(obj("videoId", q.get("videoId"), "userId", id(q.user()), "viewType", q.getInt("viewType", 0), "time", System.currentTimeMillis()));
            return ok();
        });
        s.on("/experience/studentScoreLog.do", q -> {
            s.store.list("studyScoreLogs").add(obj("userId", id(q.user()), "courseId", q.get("courseId"), "relateId", q.get("relateId"), "scoretype", q.get("scoretype")));
            return ok();
        });
        // who of the class (or of every class) clicked, finished or never opened each video of the lesson
        s.on("/lesson/videoview/list.do", q -> {
            JSONObject l = s.store.find("lessons", "id", q.get("lessonId"));
            long since = q.getInt("timeType", 1) == 2 ? System.currentTimeMillis() - 24 * 3600 * 1000L : 0;
            String classId = q.get("classId", "null");
            JSONArray out = new JSONArray();
            for (Object o : l == null ? new JSONArray() : l.getJSONArray("videoList")) {
                JSONObject v = (JSONObject) o;
                JSONArray recs = new JSONArray();
                int[] n = new int[3];
                for (JSONObject st : rows("studyStudents", x -> "null".equals(classId) || x.getString("classId").equals(classId))) {
                    List<JSONObject> views = rows("videoViews", x -> x.getString("videoId").equals(v.getString("id"))
                            && x.getString("userId").equals(st.getString("id")) && x.getLongValue("time") >= since);
                    int state = views.isEmpty() ? 2 : views.stream().anyMatch(x -> x.getIntValue("viewType") == 1) ? 1 : 0;
                    n[state]++;
                    recs.add(obj("viewCount", views.size(), "viewTime", views.isEmpty() ? 0 : views.get(views.size() - 1).getLongValue("time"), "viewState", state,
                            "userInfo", obj("value", st.getString("name"), "idStr", st.getString("id")),
                            "classInfo", obj("value", name("classes", st.getString("classId"), "className"), "idStr", st.getString("classId")),
                            "videoInfo", obj("value", v.getString("name"), "idStr", v.getString("id"))));
                }
                out.add(obj("videoName", v.getString("name"), "viewNumber", n[0] + n[1], "notViewNumber", n[2], "endviewNumber", n[1],
                        "startwatchtime", "", "endwatchtime", "", "studentrecord", recs));
            }
            return obj("rows", out);
        });
    }

    // ---- score analysis ----

    static JSONObject exam(Req q) {
        return s.store.find("exams", "id", q.get("examId"));
    }

    /** the scores in the subject of the exam, of the class's students (or of the grade's when classId is null) */
    static List<Double> scores(String examId, String subjectId, String classId, String gradeId) {
        List<Double> r = new ArrayList<>();
        for (JSONObject x : rows("examScores", x -> x.getString("examId").equals(examId))) {
            String c = s.store.find("studyStudents", "id", x.getString("studentId")).getString("classId");
            if ((classId == null || c.equals(classId)) && (gradeId == null || gradeId.equals(gradeOf(c)))) {
                r.add(x.getDoubleValue(subjectId));
            }
        }
        return r;
    }

    static double avg(List<Double> v) {
        double sum = 0;
        for (double d : v) {
            sum += d;
        }
        return v.isEmpty() ? 0 : Math.round(10 * sum / v.size()) / 10.0;
    }

    static int rank(List<Double> all, double mine) {
        int r = 1;
        for (double x : all) {
            r += x > mine ? 1 : 0;
        }
        return r;
    }

    /** how many in percent the score beats, the student left out */
    static int defeat(List<Double> all, double mine) {
        int n = 0;
        for (double x : all) {
            n += x < mine ? 1 : 0;
        }
        return 100 * n / Math.max(1, all.size() - 1);
    }

    static int pct(List<Double> v, double min) {
        int n = 0;
        for (double d : v) {
            n += d >= min ? 1 : 0;
        }
        return v.isEmpty() ? 0 : Math.round(100f * n / v.size());
    }

    static double myScore(JSONObject st, String examId, String subjectId) {
        JSONObject x = rows("examScores", r -> r.getString("examId").equals(examId) && r.getString("studentId").equals(st.getString("id"))).get(0);
        return x.getDoubleValue(subjectId);
    }

    static JSONArray subjectViews(JSONArray ids) {
        JSONArray r = new JSONArray();
        for (Object id : ids) {
            r.add(obj("id", id, "name", name("studySubjects", (String) id, "name")));
        }
        return r;
    }

    static JSONArray allSubjects() {
        JSONArray ids = new JSONArray();
        for (JSONObject sub : rows("studySubjects", x -> true)) {
            ids.add(sub.getString("id"));
        }
        return ids;
    }

    /** The school year and the term label ("2026-2027学年第一学期") of the exam: its "term" counts back from today's term (0: this term). */
    static String[] termOf(JSONObject exam) {
        java.time.LocalDate d = java.time.LocalDate.now();
        int y = d.getMonthValue() >= 9 ? d.getYear() : d.getYear() - 1;
        int t = d.getMonthValue() >= 2 && d.getMonthValue() < 9 ? 2 : 1;
        for (int i = exam.getIntValue("term"); i < 0; i++) {
            y -= t == 1 ? 1 : 0;
            t = 3 - t;
        }
        return new String[]{y + "-" + (y + 1), y + "-" + (y + 1) + "学年第" + (t == 1 ? "一" : "二") + "学期"};
    }

    /** {"code":200, "<className>": {"classId": .., "<examName>": {examId, schoolYear, subjectViewList}}} */
    static JSONObject examMenu(List<JSONObject> classes) {
        JSONObject r = obj("code", 200);
        for (JSONObject c : classes) {
            JSONObject m = obj("classId", c.getString("id"));
            for (JSONObject e : rows("exams", e -> e.getString("gradeId").equals(c.getString("gradeId")))) {
                m.put(e.getString("name"), obj("examId", e.getString("id"), "schoolYear", termOf(e)[0], "subjectViewList", subjectViews(e.getJSONArray("subjects"))));
            }
            r.put(c.getString("className"), m);
        }
        return r;
    }

    static JSONObject term(String studentId, String subjectId) {
        return rows("termScores", t -> t.getString("studentId").equals(studentId) && t.getString("subjectId").equals(subjectId)).stream().findFirst().orElse(null);
    }

    /** one term column (usual, mid, final) of a subject, over the class's students (or the grade's when classId is null) */
    static List<Double> termCol(String classId, String gradeId, String subjectId, String key) {
        List<Double> v = new ArrayList<>();
        for (JSONObject st : rows("studyStudents", x -> (classId == null || x.getString("classId").equals(classId))
                && (gradeId == null || gradeId.equals(gradeOf(x.getString("classId")))))) {
            JSONObject t = term(st.getString("id"), subjectId);
            if (t != null) {
                v.add(t.getDoubleValue(key));
            }
        }
        return v;
    }

    static JSONObject rates(String classId, String subjectId) {
        JSONObject r = obj("subjectName", name("studySubjects", subjectId, "name"));
        String[][] keys = {{"ave", "usual"}, {"mid", "mid"}, {"end", "final"}};
        for (String[] k : keys) {
            List<Double> v = termCol(classId, null, subjectId, k[1]);
            r.put(k[0] + "cer", pct(v, 90));
            r.put(k[0] + "cpr", pct(v, 60));
        }
        return r;
    }

    static String gradeOf(String classId) {
        return name("classes", classId, "gradeId");
    }

    static void score() {
        s.on("/score/stuGetExamSelection.do", q -> {
            JSONObject st = me(q.user());
            return st == null ? obj("code", 500) : examMenu(rows("classes", c -> c.getString("id").equals(st.getString("classId"))));
        });
        s.on("/score/getClassDefeatRate.do", q -> {
            double mine = myScore(me(q.user()), q.get("examId"), q.get("subjectId"));
            return obj("code", 200, "classDR", defeat(scores(q.get("examId"), q.get("subjectId"), q.get("classId"), null), mine),
                    "gradeDR", defeat(scores(q.get("examId"), q.get("subjectId"), null, gradeOf(q.get("classId"))), mine));
        });
        s.on("/score/getStuRanking.do", q -> {
            double mine = myScore(me(q.user()), q.get("examId"), q.get("subjectId"));
            return obj("code", 200, "classRanking", rank(scores(q.get("examId"), q.get("subjectId"), q.get("classId"), null), mine),
                    "gradeRanking", rank(scores(q.get("examId"), q.get("subjectId"), null, gradeOf(q.get("classId"))), mine));
        });
        s.on("/score/getStuScore.do", q -> obj("code", 200, "stuScore", myScore(me(q.user()), q.get("examId"), q.get("subjectId")),
                "classScore", avg(scores(q.get("examId"), q.get("subjectId"), q.get("classId"), null)),
                "gradeScore", avg(scores(q.get("examId"), q.get("subjectId"), null, gradeOf(q.get("classId"))))));
        s.on("/score/getSemesterStuScore.do", q -> {
            JSONObject st = me(q.user());
            JSONArray names = new JSONArray(), mine = new JSONArray(), grade = new JSONArray();
            for (JSONObject sub : rows("studySubjects", x -> true)) {
                JSONObject t = term(st.getString("id"), sub.getString("id"));
                names.add(sub.getString("name"));
                mine.add(t == null ? 0.0 : t.getDoubleValue("final"));
                grade.add(avg(termCol(null, gradeOf(q.get("classId")), sub.getString("id"), "final")));
            }
            return obj("code", 200, "subNameList", names, "stuScoreList", mine, "gradeScoreList", grade);
        });
        s.on("/score/getAMFScore.do", q -> {
            JSONObject st = me(q.user());
            JSONArray names = new JSONArray(), ave = new JSONArray(), mid = new JSONArray(), fin = new JSONArray();
            for (JSONObject sub : rows("studySubjects", x -> true)) {
                JSONObject t = term(st.getString("id"), sub.getString("id"));
                names.add(sub.getString("name"));
                ave.add(t == null ? 0.0 : t.getDoubleValue("usual"));
                mid.add(t == null ? 0.0 : t.getDoubleValue("mid"));
                fin.add(t == null ? null : t.getDouble("final"));
            }
            return obj("code", 200, "subNameList", names, "aveScoreList", ave, "midScoreList", mid, "finScoreList", fin);
        });
        // every subject's score of the exam, the total, and the rank of the total
        s.on("/score/getSubScoreList.do", q -> {
            JSONObject st = me(q.user());
            JSONObject e = exam(q);
            JSONArray names = new JSONArray(), list = new JSONArray();
            List<Double> cls = new ArrayList<>(), grade = new ArrayList<>();
            int total = 0;
            for (Object sub : e.getJSONArray("subjects")) {
                names.add(name("studySubjects", (String) sub, "name"));
                int v = (int) Math.round(myScore(st, e.getString("id"), (String) sub));
                list.add(v);
                total += v;
            }
            for (JSONObject x : rows("examScores", x -> x.getString("examId").equals(e.getString("id")))) {
                double sum = 0;
                for (Object sub : e.getJSONArray("subjects")) {
                    sum += Math.round(x.getDoubleValue((String) sub));
                }
                grade.add(sum);
                if (s.store.find("studyStudents", "id", x.getString("studentId")).getString("classId").equals(st.getString("classId"))) {
                    cls.add(sum);
                }
            }
            return obj("code", 200, "subNameList", names, "scoreList", list, "totalPoint", total, "classRanking", rank(cls, total), "gradeRanking", rank(grade, total));
        });
        s.on("/score/getSemesterSelection.do", q -> obj("code", 200, "subjectViewList", subjectViews(allSubjects())));
        s.on("/score/getHistorySubjectScore.do", q -> {
            JSONObject st = me(q.user());
            JSONArray names = new JSONArray(), mine = new JSONArray(), cls = new JSONArray(), rk = new JSONArray();
            for (JSONObject e : rows("exams", e -> termOf(e)[1].equals(q.get("schoolYear")) && e.getString("gradeId").equals(gradeOf(q.get("classId"))))) {
                double my = myScore(st, e.getString("id"), q.get("subjectId"));
                List<Double> c = scores(e.getString("id"), q.get("subjectId"), st.getString("classId"), null);
                names.add(e.getString("name"));
                mine.add(my);
                cls.add(avg(c));
                rk.add(rank(c, my));
            }
            return obj("code", 200, "examNameList", names, "stuScoreList", mine, "classScoreList", cls, "classRanking", rk);
        });
        s.on("/score/getSchoolList.do", q -> {
            JSONArray r = new JSONArray();
            for (JSONObject sc : rows("schools", x -> true)) {
                r.add(obj("schoolId", sc.getString("id"), "logo", sc.getString("logo")));
            }
            return obj("schoolDTOList", r);
        });
        s.on("/myschool/gradelist/edu.do", q -> {
            JSONArray r = new JSONArray();
            for (JSONObject c : rows("classes", x -> true)) {
                if (r.stream().noneMatch(g -> ((JSONObject) g).getString("id").equals(c.getString("gradeId")))) {
                    r.add(obj("id", c.getString("gradeId"), "name", c.getString("gradeName")));
                }
            }
            return obj("rows", r);
        });
        s.on("/score/getclasslist.do", q -> examMenu(rows("classes", c -> c.getString("gradeId").equals(q.get("gradeId")))));
        // the classes the teacher teaches, each with its subject and the exams of its grade in that subject
        s.on("/score/getExamSelection.do", q -> {
            JSONObject r = obj("code", 200);
            for (JSONObject t : rows("studyTeaching", t -> t.getString("teacherId").equals(q.get("userId")))) {
                JSONObject c = s.store.find("classes", "id", t.getString("classId"));
                JSONArray exams = new JSONArray();
                for (JSONObject e : rows("exams", e -> e.getString("gradeId").equals(c.getString("gradeId")) && e.getJSONArray("subjects").contains(t.getString("subjectId")))) {
                    exams.add(obj("examId", e.getString("id"), "examName", e.getString("name")));
                }
                r.put(c.getString("className"), obj("subjectName", name("studySubjects", t.getString("subjectId"), "name"), "classId", c.getString("id"),
                        "subjectId", t.getString("subjectId"), "examList", exams));
            }
            return r;
        });
        s.on("/score/getFullScore.do", q -> obj("code", 200, "fullScore", exam(q) == null ? 100 : exam(q).getIntValue("fullScore")));
        s.on("/score/getClassScoreList.do", q -> {
            JSONObject e = exam(q);
            List<Double> cls = scores(e.getString("id"), q.get("subjectId"), q.get("classId"), null);
            List<Double> grade = scores(e.getString("id"), q.get("subjectId"), null, gradeOf(q.get("classId")));
            JSONArray list = new JSONArray();
            for (JSONObject st : students(q.get("classId"))) {
                double v = myScore(st, e.getString("id"), q.get("subjectId"));
                JSONArray pairs = new JSONArray();
                for (Object sub : e.getJSONArray("subjects")) {
                    pairs.add(obj("name", name("studySubjects", (String) sub, "name"), "value", (int) Math.round(myScore(st, e.getString("id"), (String) sub))));
                }
                list.add(obj("studentName", st.getString("name"), "classRanking", rank(cls, v), "gradeRanking", rank(grade, v), "score", v, "scorePairList", pairs));
            }
            list.sort(Comparator.comparingInt(x -> ((JSONObject) x).getIntValue("classRanking")));
            return obj("code", 200, "stuScoreDTOList", list);
        });
        s.on("/score/getClassScoreCompare.do", q -> {
            JSONArray names = new JSONArray(), avgs = new JSONArray();
            for (JSONObject c : rows("classes", c -> c.getString("gradeId").equals(gradeOf(q.get("classId"))))) {
                names.add(c.getString("className"));
                avgs.add(avg(scores(q.get("examId"), q.get("subjectId"), c.getString("id"), null)));
            }
            return obj("code", 200, "classList", names, "classScore", avgs);
        });
        s.on("/score/getClassScoreDistribution.do", q -> {
            int[] n = new int[5];
            for (double v : scores(q.get("examId"), q.get("subjectId"), q.get("classId"), null)) {
                n[v < 60 ? 0 : Math.min(4, (int) v / 10 - 5)]++;
            }
            return obj("code", 200, "category", new String[]{"60分以下", "60-69", "70-79", "80-89", "90-100"}, "countList", n);
        });
        s.on("/score/getClassScoreAverage.do", q -> obj("code", 200, "classScore", avg(scores(q.get("examId"), q.get("subjectId"), q.get("classId"), null)),
                "gradeScore", avg(scores(q.get("examId"), q.get("subjectId"), null, gradeOf(q.get("classId"))))));
        s.on("/score/getClassScorePercent.do", q -> {
            List<Double> v = scores(q.get("examId"), q.get("subjectId"), q.get("classId"), null);
            return obj("code", 200, "cpr", pct(v, 60), "cer", pct(v, 90));
        });
        s.on("/score/getGradeScorePercent.do", q -> {
            List<Double> v = scores(q.get("examId"), q.get("subjectId"), null, gradeOf(q.get("classId")));
            return obj("code", 200, "gpr", pct(v, 60), "ger", pct(v, 90));
        });
        s.on("/score/getclasslist1.do", q -> {
            JSONArray r = new JSONArray();
            for (JSONObject c : rows("classes", c -> c.getString("gradeId").equals(q.get("gradeId")))) {
                r.add(obj("id", c.getString("id"), "className", c.getString("className")));
            }
            return obj("code", 200, "classList", r);
        });
        s.on("/score/getSubjectList.do", q -> obj("code", 200, "subjectViewList", subjectViews(allSubjects())));
        s.on("/score/getSemesterScoreCompare.do", q -> {
            JSONArray names = new JSONArray(), usual = new JSONArray(), mid = new JSONArray(), fin = new JSONArray();
            for (JSONObject c : rows("classes", c -> c.getString("gradeId").equals(gradeOf(q.get("classId"))))) {
                names.add(c.getString("className"));
                usual.add(avg(termCol(c.getString("id"), null, q.get("subjectId"), "usual")));
                mid.add(avg(termCol(c.getString("id"), null, q.get("subjectId"), "mid")));
                fin.add(avg(termCol(c.getString("id"), null, q.get("subjectId"), "final")));
            }
            return obj("code", 200, "classList", names, "normalScoreList", usual, "midtermScoreList", mid, "endtermScoreList", fin);
        });
        s.on("/score/getSubjectScoreList.do", q -> {
            JSONArray r = new JSONArray();
            for (JSONObject sub : rows("studySubjects", x -> true)) {
                String id = sub.getString("id");
                r.add(obj("subjectName", sub.getString("name"), "usualScore", avg(termCol(q.get("classId"), null, id, "usual")),
                        "midtermScore", avg(termCol(q.get("classId"), null, id, "mid")), "finalScore", avg(termCol(q.get("classId"), null, id, "final"))));
            }
            return obj("code", 200, "scoreDTOList", r);
        });
        s.on("/score/getSubjectRateList.do", q -> {
            JSONArray r = new JSONArray();
            for (JSONObject sub : rows("studySubjects", x -> true)) {
                r.add(rates(q.get("classId"), sub.getString("id")));
            }
            return obj("code", 200, "subjectRateDTOList", r);
        });
        s.on("/score/getSemesterScore.do", q -> {
            JSONObject r = rates(q.get("classId"), q.get("subjectId"));
            r.remove("subjectName");
            r.put("code", 200);
            JSONArray list = new JSONArray();
            for (JSONObject st : students(q.get("classId"))) {
                JSONObject t = term(st.getString("id"), q.get("subjectId"));
                if (t != null) {
                    list.add(obj("studentName", st.getString("name"), "usualScore", t.getDoubleValue("usual"), "midtermScore", t.getDoubleValue("mid"),
                            "finalScore", t.getDoubleValue("final")));
                }
            }
            r.put("scoreDTOList", list);
            return r;
        });
    }

    public static void register(StubServer server) {
        s = server;
        homework();
        video();
        score();
    }
}
