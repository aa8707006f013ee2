// Part of the stand-in server: the calendar (events with repeat rules), the teachers' timetables and the QR
// attendance server (reached as 192.168.1.29:8080 through the proxy setting).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

/**
 * Serves the calendar, timetable and attendance routes from lists in the server's store: events in
 * calEvents, terms in schedTerms, lessons in schedLessons, scans in attRecords. Calendar reads
 * walk dates through days or data1.do, and eventsOn asks on about each event for each date; on
 * checks the start, the skipped dates, the repeat rule through ruleOn and then the end rule. Begin
 * and end may be epoch milliseconds from the app or text from the seed, so reads of them go
 * through ms. The two timetable routes share timetable, which filters lessons by term, week and
 * class or teacher.
 */
public class CalendarRoutes {

    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    public static void register(StubServer s) {
        // the days of the month (date=Y-M-01) that hold an event of the user, as "3,15,22"
        s.on("/calendar/month/data1.do", q -> {
            LocalDate first = day(q.get("date", ""));
            StringBuilder days = new StringBuilder();
            // Runs from the given day until the month changes, so a date after the 1st covers only
            // the rest of its month; date=2024-2-01 checks Feb 1 to Feb 29 and stops at Mar 1.
            for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
                if (!eventsOn(s, q.user(), d).isEmpty()) {
                    days.append(days.length() == 0 ? "" : ",").append(d.getDayOfMonth());
                }
            }
            return days.toString();
        });
        // the month of date=Y-M-1, day by day; or the days from bt to et
        s.on("/calendar/month/data.do", q -> {
            LocalDate first = day(q.get("date", ""));
            // The 1st plus a month minus a day is the month's last day, e.g. 2024-02-01 gives
            // 2024-02-29.
            return days(s, q.user(), first, first.plusMonths(1).minusDays(1));
        });
        // An absent bt or et becomes the 1st of the current month through day, and an et before bt
        // yields an empty array.
        s.on("/calendar/list/data.do", q -> days(s, q.user(), day(q.get("bt", "")), day(q.get("et", ""))));
        // one event with its repeat rule
        s.on("/calendar/detail.do", q -> {
            JSONObject e = own(s, q);
            // own gives null when nobody is signed in, the id is unknown or the event is someone
            // else's, so all three get the same 500.
            if (e == null) {
                return CoreRoutes.reply("500", null);
            }
            // The true flag makes fastjson keep insertion order, so keys go out in the order they
            // are put.
            JSONObject m = new JSONObject(true);
            m.put("ty", e.getIntValue("type"));
            m.put("tit", e.getString("title"));
            m.put("con", e.getString("content"));
            m.put("bt", ms(e, "begin"));
            m.put("et", ms(e, "end"));
            m.put("isl", e.getIntValue("lp") == -1 ? 0 : 1);
            JSONObject rt = new JSONObject(true);
            for (String k : new String[]{"lp", "dv", "edt", "edv"}) {
                rt.put(k, e.getLongValue(k));
            }
            m.put("rt", rt);
            return CoreRoutes.reply("200", m);
        });
        // creates an event (operId "") or changes the user's event operId
        s.on("/calendar/add.do", q -> {
            JSONObject user = q.user();
            if (user == null) {
                return CoreRoutes.reply("500", "请先登录");
            }
            // Absent times count as 0; text that is not a number throws NumberFormatException out
            // of the handler.
            long begin = Long.parseLong(q.get("beginTime", "0")), end = Long.parseLong(q.get("endTime", "0"));
            if (end < begin) {
                return CoreRoutes.reply("500", "结束时间不能早于开始时间");
            }
            // A non-empty operId means an edit: it must name one of the user's own events,
            // otherwise the request fails rather than creating one.
            JSONObject e = q.get("operId", "").isEmpty() ? null : own(s, q);
            if (e == null) {
                if (!q.get("operId", "").isEmpty()) {
                    return CoreRoutes.reply("500", "事件不存在");
                }
                e = new JSONObject(true);
                e.put("id", s.store.newId());
                e.put("userId", user.getString("id"));
                e.put("skip", new JSONArray());
                // The new event joins calEvents before its fields are set; the puts below fill the
                // same object in place.
                s.store.list("calEvents").add(e);
            }
            // Every field is rewritten on each call, so an edit that leaves out a parameter resets
            // it to its default (type 2, lp -1, dv 0, edt 0, edv 0); the skip list is kept.
            e.put("type", q.getInt("type", 2));
            e.put("title", q.get("title"));
            e.put("content", q.get("content"));
            e.put("begin", begin);
            e.put("end", end);
            e.put("lp", q.getInt("lp", -1));
            e.put("dv", q.getInt("dv", 0));
            e.put("edt", q.getInt("edt", 0));
            // A long, because with edt 2 it holds a time in ms.
            e.put("edv", Long.parseLong(q.get("edv", "0").trim()));
            return CoreRoutes.reply("200", e.getString("id"));
        });
        // type 0 deletes the occurrence on bt (Y-M-D) of a repeating event (a one-off goes whole), type 1 all of it
        s.on("/calendar/del1.do", q -> {
            JSONObject e = own(s, q);
            if (e == null) {
                return CoreRoutes.reply("500", "事件不存在");
            }
            // day rewrites bt as yyyy-MM-dd, e.g. "2024-3-5" becomes "2024-03-05", the form on
            // compares with; an absent bt skips the 1st of the current month.
            if (q.getInt("type", 0) == 0 && e.getIntValue("lp") != -1) {
                e.getJSONArray("skip").add(day(q.get("bt", "")).format(DAY));
            } else {
                s.store.list("calEvents").remove(e);
            }
            return CoreRoutes.reply("200", null);
        });

        // terms, their weeks, the school's grades and classes, a class's and the teacher's own timetable
        s.on("/schedule/getTermList.do", q -> {
            JSONObject r = new JSONObject(true);
            JSONArray terms = new JSONArray();
            // Terms keep store order; if several are flagged current the last wins, and if none
            // is, currentTerm is left out.
            for (Object o : s.store.list("schedTerms")) {
                JSONObject t = (JSONObject) o;
                terms.add(t.getString("term"));
                if (t.getBooleanValue("current")) {
                    r.put("currentTerm", t.getString("term"));
                }
            }
            r.put("termList", terms);
            return r;
        });
        s.on("/schedule/findWeeekList.do", q -> {
            JSONObject t = s.store.find("schedTerms", "term", q.get("term"));
            JSONObject r = new JSONObject();
            // An unknown term reports 0 weeks; like the term list, this reply is not wrapped by
            // CoreRoutes.reply.
            r.put("all", t == null ? 0 : t.getIntValue("weeks"));
            return r;
        });
        s.on("/schedule/getGradeClass.do", q -> {
            JSONArray grades = new JSONArray();
            // Groups classes by gradeId in first-seen order: classes g1/A, g2/B, g1/C give g1 with
            // A and C, then g2 with B.
            for (Object o : s.store.list("classes")) {
                JSONObject c = (JSONObject) o, g = null;
                for (Object x : grades) {
                    g = c.getString("gradeId").equals(((JSONObject) x).getString("gradeId")) ? (JSONObject) x : g;
                }
                if (g == null) {
                    g = new JSONObject(true);
                    g.put("gradeId", c.getString("gradeId"));
                    g.put("gradeName", c.getString("gradeName"));
                    g.put("classDTOs", new JSONArray());
                    grades.add(g);
                }
                JSONObject dto = new JSONObject(true);
                dto.put("classId", c.getString("id"));
                dto.put("className", c.getString("className"));
                g.getJSONArray("classDTOs").add(dto);
            }
            return grades;
        });
        s.on("/schedule/getClassSchedule.do", q -> {
            // The week defaults to 1; a class with no lesson that week gets status 404 and a null
            // body.
            JSONObject table = timetable(s, q.get("term"), q.getInt("week", 1), "classId", q.get("classId"));
            if (table == null) {
                q.status = 404;
            }
            return table;
        });
        s.on("/schedule/getMySchedule.do", q -> {
            JSONObject user = q.user(), t = s.store.find("schedTerms", "term", q.get("term"));
            if (user == null || t == null) {
                return CoreRoutes.reply("500", null);
            }
            int week = q.getInt("week", -1);
            if (week < 1) {
                // the week of the term today falls in
                week = (int) ChronoUnit.WEEKS.between(day(t.getString("start")), LocalDate.now()) + 1;
                // Whole weeks since the start plus one, clamped to 1..weeks: a start of 2024-09-02
                // and today 2024-09-20 is 18 days, 2 whole weeks, so week 3; a date before the
                // start ends up as week 1.
                week = Math.max(1, Math.min(week, t.getIntValue("weeks")));
            }
            JSONObject table = timetable(s, t.getString("term"), week, "teacherId", user.getString("id"));
            return table == null ? CoreRoutes.reply("500", "未找到课表") : CoreRoutes.reply("200", table);
        });

        // attendance by QR code, and the attendance list of AttendanceListFragment (host 192.168.1.29:8080)
        s.on("/teacher/attendance/addTeaAttendance.do", q -> {
            JSONObject room = s.store.find("attRooms", "id", q.get("classRoomId"));
            JSONObject teacher = s.store.find("users", "id", q.get("teacherId"));
            // The room must belong to the school sent in schoolId; an unknown room or teacher gets
            // the same 404.
            if (room == null || teacher == null || !room.getString("schoolId").equals(q.get("schoolId"))) {
                return CoreRoutes.reply("404", "教室或教师不存在");
            }
            JSONObject r = new JSONObject(true);
            for (String k : new String[]{"teacherId", "classRoomId", "type", "scanTime", "createTime"}) {
                r.put(k, q.get(k));
            }
            s.store.list("attRecords").add(r);
            return CoreRoutes.reply("200", null);
        });
        s.on("/teacher/attendance/getTeaAttendanceList.do", q -> {
            JSONArray rows = new JSONArray();
            JSONObject teacher = s.store.find("users", "id", q.get("teacherId"));
            for (Object o : s.store.list("attRecords")) {
                JSONObject a = (JSONObject) o;
                if (teacher != null && teacher.getString("id").equals(a.getString("teacherId"))) {
                    JSONObject row = new JSONObject(true);
                    JSONObject room = s.store.find("attRooms", "id", a.getString("classRoomId"));
                    row.put("userName", teacher.getString("name"));
                    row.put("claRoomName", room == null ? "" : room.getString("name"));
                    row.put("scanTime", a.getString("scanTime"));
                    // Inserting at index 0 reverses store order, so the latest added scan comes
                    // first.
                    rows.add(0, row);
                }
            }
            return rows;
        });
    }

    /** "Y-M-D" (no padding needed) as a date; the first of this month when absent */
    private static LocalDate day(String text) {
        // Splitting on a dash or a space also accepts "2024-3-5 08:00", keeping the date; fewer
        // than three parts fall back, while a non-number or an impossible date like 2024-2-30
        // throws.
        String[] p = text.trim().split("[- ]");
        if (p.length < 3) {
            return LocalDate.now().withDayOfMonth(1);
        }
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    /** a time of an event: ms as the app sends it, or "yyyy-MM-dd HH:mm" in the seed */
    private static long ms(JSONObject e, String key) {
        Object v = e.get(key);
        // Seed text is read in the system time zone, the zone at and eventsOn use to turn ms back
        // into dates and clock times.
        if (v instanceof String) {
            return LocalDateTime.parse((String) v, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")).atZone(ZONE).toInstant().toEpochMilli();
        }
        return ((Number) v).longValue();
    }

    private static LocalDateTime at(JSONObject e, String key) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms(e, key)), ZONE);
    }

    /** the signed-in user's event named by id or operId */
    private static JSONObject own(StubServer s, Req q) {
        // An id parameter wins over operId when both are sent.
        JSONObject user = q.user(), e = s.store.find("calEvents", "id", q.get("id", q.get("operId", "")));
        return user == null || e == null || !user.getString("id").equals(e.getString("userId")) ? null : e;
    }

    /** whether the rule (lp: -1 once, 1 every dv days or every workday if dv is 0, 2 week, 3 month, 4 year) falls on d */
    private static boolean ruleOn(JSONObject e, LocalDate start, LocalDate d) {
        // every is at least 1, so a dv of 0 or below never divides by zero; with lp 1 a dv of 0
        // still takes the workday branch.
        int lp = e.getIntValue("lp"), every = Math.max(1, e.getIntValue("dv"));
        switch (lp) {
            case 1:
                return e.getIntValue("dv") == 0 ? d.getDayOfWeek().getValue() <= DayOfWeek.FRIDAY.getValue()
                        : ChronoUnit.DAYS.between(start, d) % every == 0;
            case 2:
                // Same weekday and a whole number of weeks divisible by dv: from Mon Mar 4 with dv
                // 2, Mar 18 matches and Mar 11 does not.
                return d.getDayOfWeek() == start.getDayOfWeek() && ChronoUnit.WEEKS.between(start, d) % every == 0;
            case 3:
                // Same day of month, so a start on the 31st matches only months that have a 31st.
                return d.getDayOfMonth() == start.getDayOfMonth() && ChronoUnit.MONTHS.between(start, d) % every == 0;
            case 4:
                return d.getDayOfYear() == start.getDayOfYear() && ChronoUnit.YEARS.between(start, d) % every == 0;
            default:
                // A one-off holds on every day from the start date, checked in on, through the end
                // date, so an event from Mar 1 10:00 to Mar 3 shows on Mar 1, 2 and 3.
                return !d.isAfter(at(e, "end").toLocalDate());
        }
    }

    /** whether the event takes place on d, its end rule (edt: 0 forever, 1 edv times, 2 until edv ms) and deletions kept */
    private static boolean on(JSONObject e, LocalDate d) {
        LocalDate start = at(e, "begin").toLocalDate();
        if (d.isBefore(start) || e.getJSONArray("skip").contains(d.format(DAY)) || !ruleOn(e, start, d)) {
            return false;
        }
        if (e.getIntValue("lp") != -1 && e.getIntValue("edt") == 2) {
            // An edt-2 rule ends on the local date of edv, that day included.
            return !d.isAfter(LocalDateTime.ofInstant(Instant.ofEpochMilli(e.getLongValue("edv")), ZONE).toLocalDate());
        }
        if (e.getIntValue("lp") != -1 && e.getIntValue("edt") == 1) {
            int n = 0;
            // Counts the rule's hits from the start through d one day at a time, so the cost grows
            // with the distance from the start.
            for (LocalDate x = start; !x.isAfter(d); x = x.plusDays(1)) {
                n += ruleOn(e, start, x) ? 1 : 0;
            }
            // Deleted occurrences still use up the count, since ruleOn ignores skip; weekly with
            // edv 3 shows three weeks and the fourth gives n = 4 and is dropped; edv 0 hides even
            // the start.
            return n <= e.getLongValue("edv");
        }
        return true;
    }

    private static JSONArray eventsOn(StubServer s, JSONObject user, LocalDate d) {
        JSONArray list = new JSONArray();
        // A fresh formatter each call, since SimpleDateFormat is not thread-safe; it formats in
        // the default time zone.
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        for (Object o : s.store.list("calEvents")) {
            JSONObject e = (JSONObject) o;
            if (user != null && user.getString("id").equals(e.getString("userId")) && on(e, d)) {
                JSONObject row = new JSONObject(true);
                row.put("orgId", e.getString("id"));
                row.put("title", e.getString("title"));
                // Only the clock time is sent, so an event spanning days shows the same begin and
                // end times on each of them.
                row.put("beginTime", hm.format(ms(e, "begin")));
                row.put("endTime", hm.format(ms(e, "end")));
                row.put("type", e.getIntValue("type"));
                list.add(row);
            }
        }
        // Zero-padded 24-hour "HH:mm" strings sort in time order; equal times keep store order
        // because List.sort is stable.
        list.sort((a, b) -> ((JSONObject) a).getString("beginTime").compareTo(((JSONObject) b).getString("beginTime")));
        return list;
    }

    /** [{"time":"yyyy-MM-dd","list":[...]}] for the days from first to last that hold events */
    private static JSONArray days(StubServer s, JSONObject user, LocalDate first, LocalDate last) {
        JSONArray days = new JSONArray();
        // Both ends inclusive; only days with at least one event are added, and each day rescans
        // every event.
        for (LocalDate d = first; !d.isAfter(last); d = d.plusDays(1)) {
            JSONArray list = eventsOn(s, user, d);
            if (!list.isEmpty()) {
                JSONObject day = new JSONObject(true);
                day.put("time", d.format(DAY));
                day.put("list", list);
                days.add(day);
            }
        }
        return days;
    }

    /** the lessons of the term and week whose key (classId or teacherId) has the value, as the timetable view reads them */
    private static JSONObject timetable(StubServer s, String term, int week, String key, String value) {
        JSONArray course = new JSONArray();
        for (Object o : s.store.list("schedLessons")) {
            JSONObject l = (JSONObject) o;
            // A lesson must match the term and the key, with week inside fromWeek..toWeek; one
            // without toWeek runs on to the term's end.
            if (l.getString("term").equals(term) && l.getString(key).equals(value)
                    && week >= l.getIntValue("fromWeek") && (!l.containsKey("toWeek") || week <= l.getIntValue("toWeek"))) {
                JSONObject c = new JSONObject(true);
                JSONObject cls = s.store.find("classes", "id", l.getString("classId"));
                JSONObject teacher = s.store.find("users", "id", l.getString("teacherId"));
                c.put("xIndex", l.getIntValue("day"));
                c.put("yIndex", l.getIntValue("period"));
                c.put("type", 2);
                c.put("courseId", l.getString("id"));
                // A class timetable shows the subject alone; the teacher's puts the class name
                // before it, and only that case reads cls.
                c.put("className", key.equals("classId") ? l.getString("subject") : cls.getString("className") + " " + l.getString("subject"));
                c.put("teacherName", teacher.getString("name"));
                c.put("classRoom", l.getString("room"));
                course.add(c);
            }
        }
        // null means nothing to show; the class route turns it into a 404 and the teacher route
        // into a 500.
        if (course.isEmpty()) {
            return null;
        }
        JSONArray count = new JSONArray();
        // One label per period: 8 entries in schedTimes give "1" to "8".
        for (int i = 1; i <= s.store.list("schedTimes").size(); i++) {
            count.add(String.valueOf(i));
        }
        JSONObject t = new JSONObject(true);
        t.put("course", course);
        t.put("classCount", count);
        t.put("classTime", s.store.list("schedTimes"));
        t.put("classDays", s.store.list("schedDays"));
        return t;
    }
}
