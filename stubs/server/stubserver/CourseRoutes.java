// Part of the stand-in server: competitions (综合评比), timetables and subject selection (coureselection) and
// extension classes (extendclass), computed from stubs/server/data/course.json and the signed-in account.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import static stubserver.CampusRoutes.has;
import static stubserver.OfficeRoutes.name;
import static stubserver.OfficeRoutes.rows;
import static stubserver.OfficeRoutes.uid;
import static stubserver.StudyRoutes.obj;

public class CourseRoutes {

    public static void register(StubServer s) {
        competition(s);
        timetable(s);
        selection(s);
        extendClass(s);
    }

    // ---------------------------------------------------------------- helpers

    /** A parent stands for the child: the student of the parent's class whose name the parent's starts with. */
    static String student(StubServer s, String userId) {
        JSONObject u = s.store.find("users", "id", userId);
        if (!has(u, 4) || has(u, 1)) {
            return userId;
        }
        JSONObject c = classOf(s, userId);
        for (Object m : c == null ? new JSONArray() : c.getJSONArray("members")) {
            JSONObject kid = s.store.find("users", "id", m);
            if (has(kid, 1) && u.getString("name").startsWith(kid.getString("name"))) {
                return kid.getString("id");
            }
        }
        return userId;
    }

    static JSONObject classOf(StubServer s, String userId) {
        List<JSONObject> cs = rows(s, "classes", c -> c.getJSONArray("members").contains(userId));
        return cs.isEmpty() ? null : cs.get(0);
    }

    static List<JSONObject> studentsOf(StubServer s, JSONObject c) {
        List<JSONObject> out = new ArrayList<>();
        for (Object m : c.getJSONArray("members")) {
            JSONObject u = s.store.find("users", "id", m);
            if (has(u, 1)) {
                out.add(u);
            }
        }
        return out;
    }

    static String gradeName(StubServer s, String gradeId) {
        JSONObject g = s.store.find("courseGrades", "id", gradeId);
        return g == null ? "" : g.getString("name");
    }

    // ---------------------------------------------------------------- competition

    static void competition(StubServer s) {
        s.on("/competition/termTypes.do", q -> s.store.list("competTerms"));
        s.on("/competition/queryCompetitions.do", q -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : rows(s, "competitions", c -> c.getString("termType").equals(q.get("termType")))) {
                JSONObject row = c.clone();
                row.remove("termType");
                list.add(row);
            }
            return obj("competitions", list);
        });
        s.on("/competition/getGradeInfos.do", q -> {
            List<String> ids = Arrays.asList(q.get("gradeIdsStr", "").split(","));
            JSONArray grades = new JSONArray();
            for (JSONObject g : rows(s, "courseGrades", g -> ids.contains(g.getString("id")))) {
                grades.add(obj("id", g.getString("id"), "name", g.getString("name")));
            }
            return obj("grades", grades);
        });
        // The batches asked for are the range from the first to the last id named (in the competition's order).
        s.on("/competition/queryReportCompetitionList.do", q -> {
            JSONObject comp = s.store.find("competitions", "competitionId", q.get("competitionId"));
            JSONArray batches = new JSONArray(), items = new JSONArray(), datas = new JSONArray();
            if (comp != null) {
                JSONArray all = comp.getJSONArray("competitionBatches");
                List<String> asked = Arrays.asList(q.get("batchIds", "").split(","));
                int from = all.size(), to = -1;
                for (int i = 0; i < all.size(); i++) {
                    if (asked.contains(all.getJSONObject(i).getString("id"))) {
                        from = Math.min(from, i);
                        to = Math.max(to, i);
                    }
                }
                for (int i = from; i <= to; i++) {
                    batches.add(obj("batchId", all.getJSONObject(i).getString("id"), "batchName", all.getJSONObject(i).getString("batchName")));
                }
                JSONArray compItems = comp.getJSONArray("competitionItems");
                for (Object o : compItems) {
                    JSONObject it = (JSONObject) o;
                    items.add(obj("itemId", it.getString("id"), "itemName", it.getString("itemName"), "itemFullScore", it.getString("itemFullScore")));
                }
                List<String> range = Arrays.asList(comp.getString("competitionRange").split(","));
                String grade = q.get("gradeId", "ALL");
                List<JSONObject> rowsOut = new ArrayList<>();
                for (JSONObject c : rows(s, "classes", c -> range.contains(c.getString("gradeId")) && ("ALL".equals(grade) || grade.equals(c.getString("gradeId"))))) {
                    JSONArray perBatch = new JSONArray();
                    double sum = 0;
                    for (Object b : batches) {
                        JSONObject score = null;
                        for (JSONObject sc : rows(s, "competScores", x -> x.getString("competitionId").equals(comp.getString("competitionId"))
                                && x.getString("batchId").equals(((JSONObject) b).getString("batchId")) && x.getString("classId").equals(c.getString("id")))) {
                            score = sc;
                        }
                        JSONArray texts = new JSONArray(), details = new JSONArray();
                        double total = 0;
                        for (Object o : compItems) {
                            String itemId = ((JSONObject) o).getString("id");
                            String v = score == null ? null : score.getJSONObject("scores").getString(itemId);
                            texts.add(v == null ? "0" : v);
                            total += v == null ? 0 : Double.parseDouble(v);
                            JSONArray d = score == null ? null : score.getJSONObject("details").getJSONArray(itemId);
                            details.add(d == null ? new JSONArray() : d);
                        }
                        sum += total;
                        perBatch.add(obj("allScore", String.valueOf(total), "items", texts, "itemDetails", details));
                    }
                    rowsOut.add(obj("averageScore", batches.isEmpty() ? 0 : Math.round(sum * 100 / batches.size()) / 100.0, "className", c.getString("className"),
                            "gradeName", c.getString("gradeName"), "gradeId", c.getString("gradeId"), "batches", perBatch));
                }
                rowsOut.sort((a, b) -> Double.compare(b.getDoubleValue("averageScore"), a.getDoubleValue("averageScore")));
                for (int i = 0; i < rowsOut.size(); i++) {
                    rowsOut.get(i).put("ranking", String.valueOf(i + 1));
                    datas.add(rowsOut.get(i));
                }
            }
            return obj("batches", batches, "items", items, "datas", datas, "pagejson", obj("pageNo", 1, "total", datas.size()));
        });
    }

    // ---------------------------------------------------------------- timetables

    static JSONObject term(StubServer s) {
        return s.store.object("courseTerm");
    }

    /** The lessons of a class in a week (a lesson with "weeks" takes place in those weeks only). */
    static List<JSONObject> lessons(StubServer s, Predicate<JSONObject> keep, int week) {
        return rows(s, "courseLessons", l -> keep.test(l) && (l.getJSONArray("weeks") == null || l.getJSONArray("weeks").contains(week)));
    }

    static JSONObject course(JSONObject l, String className, String teacherId, String room, int type, StubServer s) {
        return obj("xIndex", l.getIntValue("x"), "yIndex", l.getIntValue("y"), "courseId", l.getString("id"), "className", className,
                "teacherName", name(s, teacherId), "classRoom", room, "type", type);
    }

    /** The course table of a grade: the school's week plan, its events and the given cells. */
    static JSONObject table(StubServer s, String gradeId, JSONArray courses, boolean events, String teacherId) {
        JSONObject plan = s.store.object("courseConf");
        JSONArray classEvents = new JSONArray(), eventList = new JSONArray();
        for (Object o : plan.getJSONArray("events")) {
            JSONObject e = (JSONObject) o;
            if (teacherId == null) {
                classEvents.add(obj("x", e.get("x"), "y", e.get("y"), "id", e.get("id"), "name", e.get("name")));
            } else if (teacherId.equals(e.getString("teacherId"))) {
                eventList.add(obj("id", e.get("id"), "name", e.get("name"), "type", e.get("type"), "typeName", e.get("typeName"),
                        "pointList", Arrays.asList(obj("x", e.get("x"), "y", e.get("y")))));
            }
        }
        JSONObject conf = obj("id", plan.getString("id"), "schoolId", "s1", "term", term(s).getString("name"), "gradeId", gradeId,
                "days", plan.get("days"), "classCount", plan.getJSONArray("classTime").size(), "classTime", plan.get("classTime"),
                "classEventList", events ? classEvents : new JSONArray());
        return obj("conf", conf, "course", courses, "eventList", eventList);
    }

    static JSONObject studentTable(StubServer s, String studentId, int week) {
        String id = student(s, studentId);
        JSONObject c = classOf(s, id);
        JSONArray courses = new JSONArray();
        if (c == null) {
            return table(s, "", courses, false, null);
        }
        for (JSONObject l : lessons(s, l -> l.getString("classId").equals(c.getString("id")), week)) {
            if (l.getIntValue("type") == 1) {
                for (Object z : l.getJSONArray("zouban")) {
                    JSONObject zb = (JSONObject) z;
                    if (zb.getJSONArray("students").contains(id)) {
                        courses.add(course(l, zb.getString("className"), zb.getString("teacherId"), zb.getString("classRoom"), 1, s));
                    }
                }
            } else {
                courses.add(course(l, l.getString("subject"), l.getString("teacherId"), l.getString("room"), 2, s));
            }
        }
        return table(s, c.getString("gradeId"), courses, true, null);
    }

    static JSONObject teacherTable(StubServer s, String teacherId, int week) {
        JSONArray courses = new JSONArray();
        for (JSONObject l : lessons(s, l -> true, week)) {
            JSONObject c = s.store.find("classes", "id", l.getString("classId"));
            if (teacherId.equals(l.getString("teacherId"))) {
                courses.add(course(l, c.getString("className") + "/" + l.getString("subject"), teacherId, l.getString("room"), 2, s));
            }
            for (Object z : l.getJSONArray("zouban") == null ? new JSONArray() : l.getJSONArray("zouban")) {
                JSONObject zb = (JSONObject) z;
                boolean seen = false;
                for (Object o : courses) {
                    seen |= ((JSONObject) o).getString("className").equals(zb.getString("className"));
                }
                if (teacherId.equals(zb.getString("teacherId")) && !seen) {
                    courses.add(course(l, zb.getString("className"), teacherId, zb.getString("classRoom"), 7, s));
                }
            }
        }
        return table(s, "All", courses, false, teacherId);
    }

    static void timetable(StubServer s) {
        s.on("/zouban/kebiao/getCurrTerm.do", q -> obj("message", term(s).getString("name"), "integers", term(s).getIntValue("weeks"),
                "currWeek", term(s).getIntValue("currWeek")));
        s.on("/zouban/kebiao/getStudentCurrTimeTable.do", q -> studentTable(s, q.get("studentId", uid(q)), q.getInt("week", 0)));
        s.on("/zouban/kebiao/getStudentTimeTable.do", q -> studentTable(s, q.get("studentId", ""), q.getInt("week", 0)));
        // an empty teacherId is the signed-in teacher
        s.on("/zouban/kebiao/getTeacherTimeTable.do", q -> teacherTable(s, q.get("teacherId", uid(q)), q.getInt("week", 0)));
        s.on("/zouban/kebiao/getClassTimeTable.do", q -> {
            JSONObject c = s.store.find("classes", "id", q.get("classId"));
            JSONArray courses = new JSONArray();
            for (JSONObject l : lessons(s, l -> c != null && l.getString("classId").equals(c.getString("id")), q.getInt("week", 0))) {
                courses.add(l.getIntValue("type") == 1 ? course(l, l.getString("subject") + "走班", "", "", 1, s)
                        : course(l, l.getString("subject"), l.getString("teacherId"), l.getString("room"), 2, s));
            }
            return table(s, c == null ? "" : c.getString("gradeId"), courses, c != null, null);
        });
        // the grades a teacher has lessons in (all of them for the head of school)
        s.on("/timetable/getTeacherGradeList.do", q -> {
            String me = uid(q);
            JSONArray out = new JSONArray();
            for (JSONObject g : rows(s, "courseGrades", g -> true)) {
                boolean teaches = has(q.user(), 8 | 128) || !rows(s, "courseLessons", l -> me.equals(l.getString("teacherId"))
                        && g.getString("id").equals(s.store.find("classes", "id", l.getString("classId")).getString("gradeId"))).isEmpty();
                if (teaches) {
                    out.add(obj("id", g.getString("id"), "name", g.getString("name")));
                }
            }
            return out;
        });
        s.on("/zouban/common/getGradeList.do", q -> obj("gradeList", s.store.list("courseGrades")));
        s.on("/myschool/classlist.do", q -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : rows(s, "classes", c -> c.getString("gradeId").equals(q.get("gradeid")))) {
                out.add(obj("id", c.getString("id"), "className", c.getString("className")));
            }
            return obj("rows", out);
        });
        s.on("/zouban/kebiao/getSubgjectTeacher.do", q -> {
            JSONArray out = new JSONArray();
            for (JSONObject l : rows(s, "courseLessons", l -> !l.getString("teacherId").isEmpty()
                    && s.store.find("classes", "id", l.getString("classId")).getString("gradeId").equals(q.get("gradeId")))) {
                JSONObject subject = null;
                for (Object o : out) {
                    subject = ((JSONObject) o).getString("subjectName").equals(l.getString("subject")) ? (JSONObject) o : subject;
                }
                if (subject == null) {
                    subject = obj("subjectId", "sub" + out.size(), "subjectName", l.getString("subject"), "teacherList", new JSONArray());
                    out.add(subject);
                }
                JSONObject t = obj("id", l.getString("teacherId"), "name", name(s, l.getString("teacherId")));
                if (!subject.getJSONArray("teacherList").contains(t)) {
                    subject.getJSONArray("teacherList").add(t);
                }
            }
            return out;
        });
        s.on("/myclass/statstus.do", q -> {
            JSONObject c = s.store.find("classes", "id", q.get("classId"));
            JSONArray out = new JSONArray();
            for (JSONObject u : c == null ? new ArrayList<JSONObject>() : studentsOf(s, c)) {
                out.add(obj("studentId", u.getString("id"), "userName", u.getString("name")));
            }
            return obj("totalList", out);
        });
        s.on("/zouban/kebiao/getDetailHead.do", q -> {
            JSONArray days = new JSONArray();
            for (Object d : s.store.object("courseConf").getJSONArray("days")) {
                days.add(String.valueOf(d));
            }
            return obj("classCount", s.store.object("courseConf").getJSONArray("classTime").size(), "classDays", days);
        });
        // the moving classes that meet in one cell of an administrative class's week
        s.on("/zouban/kebiao/getDetailList.do", q -> {
            JSONObject c = s.store.find("classes", "id", q.get("classId"));
            JSONArray out = new JSONArray();
            for (JSONObject l : lessons(s, l -> c != null && l.getString("classId").equals(c.getString("id")) && l.getIntValue("type") == 1
                    && l.getIntValue("x") == q.getInt("xIndex", 0) && l.getIntValue("y") == q.getInt("yIndex", 0), q.getInt("week", 0))) {
                for (Object z : l.getJSONArray("zouban")) {
                    JSONObject zb = (JSONObject) z;
                    int mine = 0;
                    for (JSONObject u : studentsOf(s, c)) {
                        mine += zb.getJSONArray("students").contains(u.getString("id")) ? 1 : 0;
                    }
                    out.add(obj("className", zb.getString("className"), "classRoom", zb.getString("classRoom"), "teacherName", name(s, zb.getString("teacherId")),
                            "myClassAmount", mine, "people", zb.getJSONArray("students").size()));
                }
            }
            return out;
        });
    }

    // ---------------------------------------------------------------- subject selection

    static JSONObject choice(StubServer s, String xkId, String studentId) {
        for (JSONObject c : rows(s, "courseChoices", c -> c.getString("xkId").equals(xkId) && c.getString("studentId").equals(studentId))) {
            return c;
        }
        return null;
    }

    static void selection(StubServer s) {
        s.on("/zouban/student/groupList.do", q -> {
            JSONObject xk = null;
            for (JSONObject x : rows(s, "courseXk", x -> x.getString("gradeId").equals(q.get("gradeId")) && x.getString("year").equals(q.get("term")))) {
                xk = x;
            }
            if (xk == null) {
                return obj("isChoose", false, "groupList", obj("id", "", "schoolId", "s1", "year", q.get("term", ""), "gradeId", q.get("gradeId", ""),
                        "subjectGroupDTOs", new JSONArray()));
            }
            JSONObject mine = choice(s, xk.getString("id"), student(s, uid(q)));
            return obj("isChoose", xk.getBooleanValue("open"), "groupList", obj("id", xk.getString("groupsId"), "schoolId", "s1", "year", xk.getString("year"),
                    "gradeId", xk.getString("gradeId"), "subjectGroupDTOs", xk.getJSONArray("groups")),
                    "subjectGroupId", mine == null ? null : mine.getString("groupId"), "xkId", xk.getString("id"));
        });
        s.on("/zouban/student/chooseCourse.do", q -> {
            JSONObject xk = s.store.find("courseXk", "id", q.get("xkId"));
            String me = student(s, uid(q));
            if (xk == null || !xk.getBooleanValue("open") || s.store.find("courseXk", "id", q.get("xkId")).getJSONArray("groups").stream()
                    .noneMatch(g -> ((JSONObject) g).getString("id").equals(q.get("subGroupId")))) {
                return obj("code", "500", "message", "选课未开放");
            }
            JSONObject mine = choice(s, xk.getString("id"), me);
            if (mine == null) {
                mine = obj("xkId", xk.getString("id"), "studentId", me);
                s.store.list("courseChoices").add(mine);
            }
            mine.put("groupId", q.get("subGroupId"));
            return obj("code", "200", "message", "选课成功");
        });
    }

    // ---------------------------------------------------------------- extension classes

    static String currentTerm(StubServer s) {
        int max = 0;
        for (Object t : s.store.list("extendTerms")) {
            max = Math.max(max, ((JSONObject) t).getIntValue("value"));
        }
        return String.valueOf(max);
    }

    static JSONObject ext(StubServer s, String id) {
        return s.store.find("extendClasses", "id", id);
    }

    static List<Object> lessonIndexes(StubServer s, String classId) {
        List<Object> out = new ArrayList<>();
        for (JSONObject l : rows(s, "extendLessons", l -> l.getString("classId").equals(classId))) {
            out.add(l.getString("field"));
        }
        return out;
    }

    static double average(StubServer s, String classId) {
        int n = 0, sum = 0;
        for (JSONObject c : rows(s, "extendComments", c -> c.getString("oid").equals(classId))) {
            for (Object o : c.getJSONArray("scores")) {
                sum += ((JSONObject) o).getIntValue("count");
                n++;
            }
        }
        return n == 0 ? 0 : (double) sum / n;
    }

    /** One class as the student lists show it to the signed-in student. */
    static JSONObject lesson(StubServer s, JSONObject c, String me) {
        JSONObject row = c.clone();
        JSONArray all = new JSONArray(), first = new JSONArray(), second = new JSONArray();
        int chosen = -1;
        for (Object o : c.getJSONArray("students")) {
            JSONObject st = (JSONObject) o;
            JSONObject entry = obj("userId", st.getString("userId"), "userName", name(s, st.getString("userId")));
            (st.getIntValue("courseType") == 2 ? second : st.getIntValue("courseType") == 1 ? first : all).add(entry);
            chosen = st.getString("userId").equals(me) ? st.getIntValue("courseType") : chosen;
        }
        boolean conflict = false;
        if (chosen < 0) {
            for (JSONObject other : rows(s, "extendClasses", o -> o != c && o.getIntValue("termType") == c.getIntValue("termType")
                    && o.getJSONArray("students").stream().anyMatch(st -> ((JSONObject) st).getString("userId").equals(me)))) {
                for (Object t : other.getJSONArray("classTime")) {
                    conflict |= c.getJSONArray("classTime").contains(t);
                }
            }
        }
        row.remove("students");
        JSONObject cat = s.store.find("extendCategories", "id", c.getString("typeId"));
        row.putAll(obj("teacherName", name(s, c.getString("teacherId")), "teacherAvatar", "http://www.classroom.example/upload/avatar/" + c.getString("teacherId") + ".png",
                "typeName", cat == null ? "" : cat.getString("name"), "isChoose", chosen >= 0, "chooseType", Math.max(chosen, 0), "timeConflict", conflict,
                "state", c.getIntValue("openState") == 2 ? 1 : 0, "studentList", all, "fstulist", first, "sstulist", second,
                "studentCount", c.getJSONArray("students").size(), "lessonCount", lessonIndexes(s, c.getString("id")).size(), "schoolId", "s1"));
        return row;
    }

    static JSONObject lessonScore(StubServer s, JSONObject sc, String userId) {
        JSONObject row = sc.clone();
        JSONObject l = null;
        for (JSONObject x : rows(s, "extendLessons", x -> x.getString("classId").equals(sc.getString("classid")) && x.getString("field").equals(sc.getString("lessonindex")))) {
            l = x;
        }
        row.putAll(obj("studentName", name(s, userId), "studentAvatar", "http://www.classroom.example/upload/avatar/" + userId + ".png",
                "lessonName", l == null ? "" : l.getString("value")));
        return row;
    }

    /** The scores of one lesson: one row per student of the class (a fresh row for who has none yet). */
    static JSONArray lessonRows(StubServer s, String classId, String index) {
        JSONArray out = new JSONArray();
        JSONObject c = ext(s, classId);
        for (Object o : c == null ? new JSONArray() : c.getJSONArray("students")) {
            String userId = ((JSONObject) o).getString("userId");
            JSONObject sc = null;
            for (JSONObject x : rows(s, "extendLessonScores", x -> x.getString("classid").equals(classId) && x.getString("userid").equals(userId)
                    && x.getString("lessonindex").equals(index))) {
                sc = x;
            }
            if (sc == null) {
                sc = obj("id", "", "classid", classId, "userid", userId, "lessonindex", Integer.parseInt(index), "stuscore", 0, "attendance", 1,
                        "teacherComment", "", "pictureUrl", "", "coursetype", ((JSONObject) o).getIntValue("courseType"));
            }
            out.add(lessonScore(s, sc, userId));
        }
        return out;
    }

    static String attendance(StubServer s, String classId, String userId) {
        int lessons = lessonIndexes(s, classId).size();
        int present = rows(s, "extendLessonScores", x -> x.getString("classid").equals(classId) && x.getString("userid").equals(userId)
                && x.getIntValue("attendance") == 1).size();
        return present + "/" + lessons;
    }

    static JSONObject transcript(StubServer s, String classId, String userId) {
        JSONObject tr = null;
        for (JSONObject x : rows(s, "extendTranscripts", x -> x.getString("classid").equals(classId) && x.getString("userid").equals(userId))) {
            tr = x;
        }
        JSONObject row = tr == null ? obj("id", "", "classid", classId, "userid", userId, "semesterscore", 0, "finalresult", 0,
                "teachercomments", "", "resultspicsrc", "", "coursetype", 0) : tr.clone();
        row.putAll(obj("userName", name(s, userId), "userAvatar", "http://www.classroom.example/upload/avatar/" + userId + ".png",
                "attendance", attendance(s, classId, userId)));
        return row;
    }

    /** Stores the rows the app sends back (matched by class, student and, for lessons, the lesson index). */
    static void save(StubServer s, String list, JSONArray sent, String[] keys, String[] fields) {
        for (Object o : sent) {
            JSONObject in = (JSONObject) o;
            JSONObject row = null;
            for (JSONObject x : rows(s, list, x -> Arrays.stream(keys).allMatch(k -> String.valueOf(x.get(k)).equals(String.valueOf(in.get(k)))))) {
                row = x;
            }
            if (row == null) {
                row = obj("id", s.store.newId());
                for (String k : keys) {
                    row.put(k, in.get(k));
                }
                row.put("coursetype", in.getIntValue("coursetype"));
                s.store.list(list).add(row);
            }
            for (String f : fields) {
                row.put(f, in.get(f));
            }
        }
    }

    static void extendClass(StubServer s) {
        s.on("/interestClassTerms/terms.do", q -> obj("schoolId", "s1", "terms", s.store.list("extendTerms")));
        s.on("/myclass/getGradeAndCategory.do", q -> {
            JSONArray grades = new JSONArray();
            for (Object g : s.store.list("courseGrades")) {
                grades.add(obj("id", ((JSONObject) g).getString("id"), "name", ((JSONObject) g).getString("name")));
            }
            return obj("role", has(q.user(), 8 | 128 | 256), "gradeList", grades, "categoryList", s.store.list("extendCategories"));
        });
        // the school's classes of a term ("" = the current one), grade ("" = all) and category ("allCategory" = all, "" = none)
        s.on("/myclass/interestclass.do", q -> {
            String termType = q.get("termType", currentTerm(s)), grade = q.get("gradeId", ""), cat = q.get("categoryId", "allCategory");
            JSONArray out = new JSONArray();
            for (JSONObject c : rows(s, "extendClasses", c -> c.getString("termType").equals(termType)
                    && (grade.isEmpty() || c.getJSONArray("gradeList").contains(grade))
                    && ("allCategory".equals(cat) || cat.equals(c.getString("typeId"))))) {
                JSONObject row = lesson(s, c, "");
                out.add(obj("id", c.getString("id"), "className", c.getString("className"), "studentCount", row.get("studentCount"),
                        "lessonCount", row.get("lessonCount"), "typeName", row.get("typeName"), "teacherName", row.get("teacherName"),
                        "teacherAvatar", row.get("teacherAvatar"), "teacherId", c.getString("teacherId"), "averageScore", (int) Math.round(average(s, c.getString("id")))));
            }
            return obj("rows", out);
        });
        s.on("/myclass/interestclassofschool.do", q -> {
            String me = student(s, uid(q)), cat = q.get("categoryId", "allCategory");
            JSONObject mine = classOf(s, me);
            JSONArray out = new JSONArray();
            for (JSONObject c : rows(s, "extendClasses", c -> c.getString("termType").equals(currentTerm(s))
                    && (mine == null || c.getJSONArray("gradeList").contains(mine.getString("gradeId")))
                    && ("allCategory".equals(cat) || cat.equals(c.getString("typeId"))))) {
                out.add(lesson(s, c, me));
            }
            return obj("interestClassInfoList", out);
        });
        s.on("/myclass/stuinterestclass.do", q -> {
            String me = student(s, uid(q)), termType = q.get("termType", currentTerm(s));
            JSONArray out = new JSONArray();
            for (JSONObject c : rows(s, "extendClasses", c -> c.getString("termType").equals(termType)
                    && c.getJSONArray("students").stream().anyMatch(st -> ((JSONObject) st).getString("userId").equals(me)))) {
                out.add(lesson(s, c, me));
            }
            return obj("interestClassInfoList", out);
        });
        s.on("/myclass/addStuToInterestClass.do", q -> {
            JSONObject c = ext(s, q.get("classId"));
            String me = q.get("userId", uid(q));
            int type = q.getInt("courseType", 0);
            if (c == null || c.getIntValue("openState") != 2) {
                return obj("code", 500, "msg", "该课程未开放报名");
            }
            JSONObject row = lesson(s, c, me);
            if (row.getBooleanValue("isChoose")) {
                return obj("code", 500, "msg", "您已报名该课程");
            }
            if (row.getBooleanValue("timeConflict")) {
                return obj("code", 500, "msg", "上课时间冲突");
            }
            if (row.getJSONArray(type == 1 ? "fstulist" : type == 2 ? "sstulist" : "studentList").size() >= c.getIntValue("totalStudentCount")) {
                return obj("code", 500, "msg", "人数已满");
            }
            c.getJSONArray("students").add(obj("userId", me, "courseType", type));
            return obj("code", 200);
        });
        s.on("/myclass/removeStuFromInterestClass.do", q -> {
            JSONObject c = ext(s, q.get("classId"));
            String me = q.get("userId", uid(q));
            if (c == null || c.getIntValue("openState") != 2 || !c.getJSONArray("students").removeIf(st -> ((JSONObject) st).getString("userId").equals(me))) {
                return obj("code", 500, "mesg", "退课失败");
            }
            return obj("code", 200);
        });
        // a new lesson after the last one, in the week after the last one's
        s.on("/myclass/appAddLesson.do", q -> {
            JSONObject c = ext(s, q.get("classId"));
            if (c == null || !uid(q).equals(c.getString("teacherId"))) {
                return obj("code", "500", "message", null);
            }
            int field = 0, week = 0;
            for (JSONObject l : rows(s, "extendLessons", l -> l.getString("classId").equals(c.getString("id")))) {
                field = Math.max(field, l.getIntValue("field"));
                week = Math.max(week, l.getIntValue("weekIndex"));
            }
            JSONObject l = obj("classId", c.getString("id"), "field", String.valueOf(field + 1), "weekIndex", String.valueOf(Math.min(week + 1, 24)), "value", "第" + (field + 1) + "课时");
            s.store.list("extendLessons").add(l);
            return obj("code", "200", "message", obj("field", l.get("field"), "weekIndex", l.get("weekIndex"), "value", l.get("value")));
        });
        s.on("/myclass/editLessonName.do", q -> {
            for (JSONObject l : rows(s, "extendLessons", l -> l.getString("classId").equals(q.get("classId")) && l.getString("field").equals(q.get("index")))) {
                l.put("value", q.get("lessonName"));
                l.put("weekIndex", q.get("weekIndex", l.getString("weekIndex")));
            }
            return "";
        });
        s.on("/myclass/lead2lsForApp.do", q -> {
            JSONArray out = new JSONArray();
            for (JSONObject l : rows(s, "extendLessons", l -> l.getString("classId").equals(q.get("classId")))) {
                out.add(obj("field", l.get("field"), "weekIndex", l.get("weekIndex"), "value", l.get("value")));
            }
            return out;
        });
        s.on("/myclass/removeLesson.do", q -> {
            s.store.list("extendLessons").removeIf(l -> ((JSONObject) l).getString("classId").equals(q.get("classId")) && ((JSONObject) l).getString("field").equals(q.get("index")));
            s.store.list("extendLessonScores").removeIf(l -> ((JSONObject) l).getString("classid").equals(q.get("classId")) && ((JSONObject) l).getString("lessonindex").equals(q.get("index")));
            return "";
        });
        s.on("/myclass/intereststat.do", q -> {
            JSONObject c = ext(s, q.get("classId"));
            JSONArray out = new JSONArray();
            for (Object o : c == null ? new JSONArray() : c.getJSONArray("students")) {
                String userId = ((JSONObject) o).getString("userId");
                JSONObject u = s.store.find("users", "id", userId), cl = classOf(s, userId);
                out.add(obj("studentId", userId, "userName", u.getString("name"), "imageURL", "http://www.classroom.example/upload/avatar/" + userId + ".png",
                        "gradeName", cl == null ? "" : cl.getString("gradeName"), "className", cl == null ? "" : cl.getString("className"), "sex", u.getIntValue("sex"),
                        "attendance", attendance(s, c.getString("id"), userId), "endViewNum", 0, "endQuestionNum", 0));
            }
            return obj("totalList", out);
        });
        s.on("/myclass/stuLessonsForApp.do", q -> {
            JSONArray out = new JSONArray();
            for (JSONObject sc : rows(s, "extendLessonScores", x -> x.getString("classid").equals(q.get("classId")) && x.getString("userid").equals(q.get("stuId")))) {
                out.add(lessonScore(s, sc, q.get("stuId")));
            }
            return out;
        });
        s.on("/myclass/addlessonForApp.do", q -> lessonRows(s, q.get("classId"), q.get("index", "0")));
        s.on("/myclass/saveLessonScore.do", q -> {
            save(s, "extendLessonScores", JSON.parseArray(q.body), new String[]{"classid", "userid", "lessonindex"},
                    new String[]{"stuscore", "attendance", "teacherComment", "pictureUrl"});
            return "success";
        });
        s.on("/myclass/finalcommentForApp.do", q -> {
            JSONObject c = ext(s, q.get("classId"));
            JSONArray out = new JSONArray();
            for (Object o : c == null ? new JSONArray() : c.getJSONArray("students")) {
                out.add(transcript(s, c.getString("id"), ((JSONObject) o).getString("userId")));
            }
            return obj("transcriptList", out);
        });
        s.on("/myclass/saveMultiTranscripts.do", q -> {
            save(s, "extendTranscripts", JSON.parseArray(q.body), new String[]{"classid", "userid"},
                    new String[]{"semesterscore", "finalresult", "teachercomments", "resultspicsrc"});
            return "success";
        });
        // the picture is kept under the relative path the raw body answers; without a file the upload fails
        StubServer.Route pic = q -> {
            if (!q.files.containsKey("Filedata")) {
                q.status = 400;
                return "";
            }
            return s.store.keep("upload/extend/" + s.store.newId() + ".png", q.files.get("Filedata"));
        };
        s.on("/myclass/upload/lessonResultPic.do", pic);
        s.on("/myclass/upload/lessonResultPicture.do", pic);
        s.on("/myclass/getClassTranscript.do", q -> transcript(s, q.get("classId"), student(s, q.get("userId", uid(q)))));
        s.on("/myclass/getLessonScore.do", q -> {
            String me = student(s, q.get("userId", uid(q)));
            JSONArray out = new JSONArray();
            for (JSONObject sc : rows(s, "extendLessonScores", x -> x.getString("classid").equals(q.get("classId")) && x.getString("userid").equals(me))) {
                out.add(lessonScore(s, sc, me));
            }
            return out;
        });
        s.on("/ccomment/checkIsCommended.do", q -> obj("code", rows(s, "extendComments", c -> c.getString("oid").equals(q.get("oid"))
                && c.getString("userId").equals(uid(q))).isEmpty() ? "200" : "500"));
        s.on("/ccomment/kpi.do", q -> {
            JSONObject c = ext(s, q.get("oid"));
            JSONArray kpis = new JSONArray();
            for (Object k : s.store.list("extendKpis")) {
                kpis.add(obj("value", ((JSONObject) k).getString("value"), "idStr", ((JSONObject) k).getString("idStr"), "count", 0));
            }
            return c == null ? obj("code", "500") : obj("code", "200", "message", obj("oid", c.getString("id"), "claaName", c.getString("className"),
                    "teacher", name(s, c.getString("teacherId")), "time", Store.now("yyyy-MM-dd"), "kpiList", kpis));
        });
        s.on("/ccomment/mobile/add.do", q -> {
            JSONArray scores = new JSONArray();
            for (String pair : q.get("scores", "").split("\\|")) {
                if (pair.contains(",")) {
                    scores.add(obj("idStr", pair.split(",")[0], "count", Integer.parseInt(pair.split(",")[1])));
                }
            }
            if (ext(s, q.get("oid")) == null || q.get("comment", "").isEmpty() || !rows(s, "extendComments", c -> c.getString("oid").equals(q.get("oid"))
                    && c.getString("userId").equals(uid(q))).isEmpty()) {
                return obj("code", "500");
            }
            s.store.list("extendComments").add(obj("oid", q.get("oid"), "userId", uid(q), "comment", q.get("comment"),
                    "time", Store.now("yyyy-MM-dd HH:mm"), "scores", scores));
            return obj("code", "200");
        });
        // the teachers' comments one by one, the students' scores as the average per item
        s.on("/ccomment/view/result.do", q -> {
            JSONArray teachers = new JSONArray(), students = new JSONArray();
            List<JSONObject> comments = rows(s, "extendComments", c -> c.getString("oid").equals(q.get("oid")));
            JSONArray kpis = s.store.list("extendKpis");
            for (JSONObject c : comments) {
                if (has(s.store.find("users", "id", c.getString("userId")), 1)) {
                    continue;
                }
                JSONArray scoreList = new JSONArray();
                for (Object o : c.getJSONArray("scores")) {
                    JSONObject k = s.store.find("extendKpis", "idStr", ((JSONObject) o).getString("idStr"));
                    scoreList.add(obj("id", k.getString("idStr"), "idStr", k.getString("idStr"), "name", k.getString("value"), "value", ((JSONObject) o).getIntValue("count")));
                }
                teachers.add(obj("userName", name(s, c.getString("userId")), "avator", "http://www.classroom.example/upload/avatar/" + c.getString("userId") + ".png",
                        "comment", c.getString("comment"), "file", "", "time", c.getString("time"), "scoreList", scoreList));
            }
            for (int i = 0; i < kpis.size(); i++) {
                String idStr = kpis.getJSONObject(i).getString("idStr");
                int n = 0, sum = 0;
                for (JSONObject c : comments) {
                    if (has(s.store.find("users", "id", c.getString("userId")), 1)) {
                        for (Object o : c.getJSONArray("scores")) {
                            if (((JSONObject) o).getString("idStr").equals(idStr)) {
                                sum += ((JSONObject) o).getIntValue("count");
                                n++;
                            }
                        }
                    }
                }
                students.add(obj("name", kpis.getJSONObject(i).getString("value"), "value", n == 0 ? 0 : Math.round((float) sum / n), "sort", i + 1, "idStr", idStr));
            }
            return obj("code", "200", "message", obj("teacherCs", teachers, "students", students));
        });
    }
}
