// Part of the stand-in server: the office endpoints (document flow, salary, leave, repair), computed from the
// stored data (stubs/server/data/office.json) and the signed-in account.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

public class OfficeRoutes {

    private static final String[] LEAVE_REPLY = {"待审批", "同意", "驳回"};
    private static final String[] DOC_OPINION = {"同意", "驳回", "发布", "废弃", "转寄"};

    public static void register(StubServer s) {
        docflow(s);
        salary(s);
        leave(s);
        repair(s);
    }

    // ---------------------------------------------------------------- helpers

    static String uid(Req q) {
        JSONObject u = q.user();
        return u == null ? "" : u.getString("id");
    }

    static String name(StubServer s, String userId) {
        JSONObject u = s.store.find("users", "id", userId);
        return u == null ? "" : u.getString("name");
    }

    static boolean admin(JSONObject user) {
        int role = user == null ? 0 : user.getIntValue("role");
        return (role & (8 | 128)) != 0;
    }

    static boolean master(JSONObject user) {
        int role = user == null ? 0 : user.getIntValue("role");
        return (role & (8 | 128 | 256 | 512)) != 0;
    }

    static JSONObject code(String code, Object message) {
        return CoreRoutes.reply(code, message);
    }

    static List<JSONObject> rows(StubServer s, String list, Predicate<JSONObject> keep) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.store.list(list)) {
            if (keep.test((JSONObject) o)) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String now() {
        return Store.now("yyyy-MM-dd HH:mm");
    }

    // ---------------------------------------------------------------- docflow

    static JSONObject row(String id, String value) {
        JSONObject r = new JSONObject(true);
        r.put("idStr", id);
        r.put("value", value);
        return r;
    }

    static JSONArray groups(StubServer s, String list) {
        JSONArray out = new JSONArray();
        for (Object o : s.store.list(list)) {
            JSONObject g = (JSONObject) o;
            JSONObject c = new JSONObject(true);
            c.put("t", row(g.getString("id"), g.getString("name")));
            JSONArray members = new JSONArray();
            for (Object m : g.getJSONArray("members")) {
                members.add(row((String) m, name(s, (String) m)));
            }
            c.put("list", members);
            out.add(c);
        }
        return out;
    }

    static String groupName(StubServer s, String id) {
        JSONObject g = s.store.find("officeDepartments", "id", id);
        if (g == null) {
            g = s.store.find("officeSubjects", "id", id);
        }
        return g == null ? "" : g.getString("name");
    }

    /** The pending review step of a document (the one its current reviewer has still to do), or null. */
    static JSONObject pending(JSONObject doc) {
        for (Object o : doc.getJSONArray("checks")) {
            if (!((JSONObject) o).getBooleanValue("isChecked")) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static JSONObject check(StubServer s, String userId, String depId) {
        JSONObject c = new JSONObject(true);
        c.put("id", s.store.newId());
        c.put("userId", userId);
        c.put("userName", name(s, userId));
        c.put("isChecked", false);
        c.put("departmentId", depId);
        c.put("departmentName", groupName(s, depId));
        c.put("time", now());
        return c;
    }

    static void docflow(StubServer s) {
        s.on("/docflow/getallterm.do", q -> s.store.list("officeTerms"));
        s.on("/docflow/getcurrentterm.do", q -> s.store.list("officeTerms").getString(0));
        s.on("/docflow/getdepartmentlist.do", q -> {
            JSONArray out = new JSONArray();
            for (JSONObject d : rows(s, "officeDepartments", d -> d.getJSONArray("members").contains(uid(q)))) {
                JSONObject r = new JSONObject(true);
                r.put("id", d.getString("id"));
                r.put("name", d.getString("name"));
                out.add(r);
            }
            return out;
        });
        s.on("/docflow/getdepartmentandsubjectusers.do", q -> {
            JSONObject r = new JSONObject(true);
            r.put("department", groups(s, "officeDepartments"));
            r.put("subject", groups(s, "officeSubjects"));
            return r;
        });
        s.on("/docflow/adddoc.do", q -> {
            if (q.get("title", "").isEmpty() || q.get("checkManId", "").isEmpty()) {
                return code("500", "缺少标题或审阅人");
            }
            JSONObject d = new JSONObject(true);
            d.put("id", s.store.newId());
            d.put("term", q.get("term"));
            d.put("title", q.get("title"));
            d.put("userId", uid(q));
            d.put("departmentId", q.get("departmentId"));
            d.put("time", now());
            d.put("content", q.get("content"));
            d.put("ifCheck", Boolean.parseBoolean(q.get("ifCheck", "true")));
            JSONArray publish = new JSONArray();
            for (String id : q.get("publishIds", "").split(",")) {
                if (!id.isEmpty()) {
                    publish.add(id);
                }
            }
            d.put("publishList", publish);
            d.put("state", "审阅中");
            d.put("checks", new JSONArray());
            d.getJSONArray("checks").add(check(s, q.get("checkManId"), q.get("checkDepId")));
            d.put("docList", new JSONArray());
            s.store.list("officeDocs").add(0, d);
            return code("200", d.getString("id"));
        });
        // type 0: the published documents the user may read; 1: to review (isHandle 0) or reviewed (1); 2: the user's own
        s.on("/docflow/doclist.do", q -> {
            String me = uid(q);
            int type = q.getInt("type", 0);
            String handle = q.get("isHandle", "0");
            String term = q.get("term", "");
            String key = q.get("keyWords", "");
            boolean admin = admin(q.user());
            List<JSONObject> found = rows(s, "officeDocs", d -> {
                if (!term.isEmpty() && !term.equals(d.getString("term")) || !d.getString("title").contains(key)) {
                    return false;
                }
                JSONObject p = pending(d);
                switch (type) {
                    case 1:
                        if ("0".equals(handle)) {
                            return p != null && me.equals(p.getString("userId"));
                        }
                        for (Object o : d.getJSONArray("checks")) {
                            if (((JSONObject) o).getBooleanValue("isChecked") && me.equals(((JSONObject) o).getString("userId"))) {
                                return true;
                            }
                        }
                        return false;
                    case 2:
                        return me.equals(d.getString("userId"));
                    default:
                        return "已发布".equals(d.getString("state"))
                                && (admin || me.equals(d.getString("userId")) || d.getJSONArray("publishList").contains(me));
                }
            });
            found.sort((a, b) -> b.getString("time").compareTo(a.getString("time")));
            JSONArray rows = new JSONArray();
            for (JSONObject d : page(found, q.getInt("page", 1), q.getInt("pageSize", 10))) {
                JSONObject r = new JSONObject(true);
                JSONArray checks = d.getJSONArray("checks");
                JSONObject last = checks.getJSONObject(checks.size() - 1);
                r.put("id", d.getString("id"));
                r.put("title", d.getString("title"));
                r.put("time", d.getString("time"));
                r.put("checkTime", last.getString("time"));
                r.put("stateDesc", d.getString("state"));
                r.put("checkDepartment", groupName(s, d.getString("departmentId")));
                rows.add(r);
            }
            JSONObject r = new JSONObject(true);
            r.put("rowCount", found.size());
            r.put("rows", rows);
            return r;
        });
        s.on("/docflow/getdocdetail.do", q -> {
            JSONObject d = s.store.find("officeDocs", "id", q.get("docId"));
            if (d == null) {
                q.status = 404;
                return "";
            }
            JSONObject r = new JSONObject(true);
            for (String k : new String[]{"id", "term", "title", "userId", "departmentId", "time", "ifCheck", "content", "state", "docList"}) {
                r.put(k, d.get(k));
            }
            r.put("userName", name(s, d.getString("userId")));
            r.put("departmentName", groupName(s, d.getString("departmentId")));
            JSONArray names = new JSONArray();
            for (Object id : d.getJSONArray("publishList")) {
                names.add(name(s, (String) id));
            }
            r.put("publishList", d.getJSONArray("publishList"));
            r.put("publishNames", names);
            r.put("unreadList", new JSONArray());
            r.put("checkDTOList", d.getJSONArray("checks"));
            JSONObject p = pending(d);
            r.put("checkId", p == null ? "" : p.getString("id"));
            return r;
        });
        // handleType 0 agree and send on, 1 refuse back to an earlier reviewer, 2 publish, 3 abandon, 4 redirect
        s.on("/docflow/checkdoc.do", q -> {
            JSONObject d = s.store.find("officeDocs", "id", q.get("docId"));
            JSONObject p = d == null ? null : pending(d);
            int handle = q.getInt("handleType", -1);
            if (p == null || !uid(q).equals(p.getString("userId")) || handle < 0 || handle > 4
                    || (handle == 0 || handle == 1 || handle == 4) && q.get("receiveId", "").isEmpty()) {
                q.status = 400;
                return code("500", "无法审阅");
            }
            p.put("isChecked", true);
            p.put("opinion", handle);
            p.put("opinionDesc", DOC_OPINION[handle]);
            p.put("remark", q.get("remark"));
            p.put("time", now());
            if (handle == 2) {
                d.put("state", "已发布");
            } else if (handle == 3) {
                d.put("state", "已废弃");
            } else {
                d.put("state", handle == 1 ? "已驳回" : "审阅中");
                d.getJSONArray("checks").add(check(s, q.get("receiveId"), q.get("receiveDepartmentId")));
            }
            return code("200", "");
        });
        s.on("/docflow/revdoc.do", q -> {
            JSONObject d = s.store.find("officeDocs", "id", q.get("docId"));
            if (d == null || !admin(q.user())) {
                q.status = 403;
                return "";
            }
            d.put("state", "已撤销");
            return code("200", "");
        });
        s.on("/docflow/deldoc.do", q -> {
            if (!admin(q.user()) || !s.store.list("officeDocs").removeIf(o -> ((JSONObject) o).getString("id").equals(q.get("docId")))) {
                q.status = 403;
                return "";
            }
            return code("200", "");
        });
        // an attachment as it was sent (the seed's as seeded)
        s.on("/docflow/files/*", q -> CoreRoutes.file(s, q));
    }

    // ---------------------------------------------------------------- salary

    /** One pay slip as the lists give it: the send and debit items with their sums. */
    static JSONObject slip(StubServer s, JSONObject w) {
        JSONObject r = new JSONObject(true);
        JSONArray send = new JSONArray();
        JSONArray debit = new JSONArray();
        JSONArray money = new JSONArray();
        int ss = 0;
        int ms = 0;
        JSONObject items = w.getJSONObject("items");
        for (Object o : s.store.list("officeSalaryItems")) {
            JSONObject item = (JSONObject) o;
            if (!items.containsKey(item.getString("id"))) {
                continue;
            }
            int m = items.getIntValue(item.getString("id"));
            JSONObject mo = new JSONObject(true);
            mo.put("id", item.getString("id"));
            mo.put("itemName", item.getString("itemName"));
            mo.put("type", item.getString("type"));
            mo.put("m", m);
            mo.put("mStr", String.valueOf(m));
            mo.put("schoolId", "s1");
            money.add(mo);
            if ("扣款".equals(item.getString("type"))) {
                debit.add(mo);
                ms += m;
            } else {
                send.add(mo);
                ss += m;
            }
        }
        r.put("id", w.getString("id"));
        r.put("timesName", w.getString("year") + "年" + w.getString("month") + "月第" + w.getString("num") + "次");
        r.put("salaryDate", String.format("%d-%02d", w.getIntValue("year"), w.getIntValue("month")));
        r.put("schoolId", "s1");
        r.put("uid", w.getString("uid"));
        r.put("userName", name(s, w.getString("uid")));
        r.put("ss", ss);
        r.put("ssStr", String.valueOf(ss));
        r.put("ms", ms);
        r.put("msStr", String.valueOf(ms));
        r.put("as", ss - ms);
        r.put("asStr", String.valueOf(ss - ms));
        r.put("index", w.getIntValue("num"));
        r.put("money", money);
        r.put("year", w.getIntValue("year"));
        r.put("month", w.getIntValue("month"));
        r.put("number", w.getIntValue("num"));
        JSONObject si = new JSONObject(true);
        si.put("sendList", send);
        si.put("debitList", debit);
        si.put("send", ss);
        si.put("debit", ms);
        JSONArray sis = new JSONArray();
        sis.add(si);
        r.put("salaryItem", sis);
        return r;
    }

    static boolean itemOk(Req q) {
        String n = q.get("itemName", "").trim();
        return !n.isEmpty() && n.length() <= 10 && ("发款".equals(q.get("type")) || "扣款".equals(q.get("type")));
    }

    static void salary(StubServer s) {
        s.on("/appsalary/projectList.do", q -> s.store.list("officeSalaryItems"));
        s.on("/appsalary/addProject.do", q -> {
            if (!admin(q.user()) || !itemOk(q)) {
                return code("500", "添加失败");
            }
            JSONObject item = new JSONObject(true);
            item.put("id", s.store.newId());
            item.put("itemName", q.get("itemName").trim());
            item.put("type", q.get("type"));
            s.store.list("officeSalaryItems").add(item);
            return code("200", item.getString("id"));
        });
        s.on("/appsalary/updateProject.do", q -> {
            JSONObject item = s.store.find("officeSalaryItems", "id", q.get("id"));
            if (item == null || !admin(q.user()) || !itemOk(q)) {
                return code("500", "编辑失败");
            }
            item.put("itemName", q.get("itemName").trim());
            item.put("type", q.get("type"));
            return code("200", "");
        });
        s.on("/appsalary/deleteProject.do", q -> admin(q.user())
                && s.store.list("officeSalaryItems").removeIf(o -> ((JSONObject) o).getString("id").equals(q.get("id")))
                ? code("200", "") : code("500", "删除失败"));
        s.on("/appsalary/getYearList.do", q -> {
            JSONArray years = new JSONArray();
            for (Object o : s.store.list("officeSalaries")) {
                String y = ((JSONObject) o).getString("year");
                if (!years.contains(y)) {
                    years.add(y);
                }
            }
            years.sort((a, b) -> ((String) b).compareTo((String) a));
            JSONObject r = new JSONObject();
            r.put("message", years);
            return r;
        });
        s.on("/appsalary/getSalaryTimes.do", q -> {
            JSONArray times = new JSONArray();
            for (JSONObject w : rows(s, "officeSalaries", w -> w.getString("year").equals(q.get("year"))
                    && w.getIntValue("month") == q.getInt("month", -1))) {
                if (!times.contains(w.getIntValue("num"))) {
                    times.add(w.getIntValue("num"));
                }
            }
            JSONObject r = new JSONObject();
            r.put("message", times);
            return r;
        });
        s.on("/wages/list.do", q -> {
            List<JSONObject> found = rows(s, "officeSalaries", w -> w.getString("year").equals(q.get("year"))
                    && w.getIntValue("month") == q.getInt("month", -1) && w.getIntValue("num") == q.getInt("num", 0)
                    && name(s, w.getString("uid")).contains(q.get("name", "")));
            JSONArray list = new JSONArray();
            for (JSONObject w : page(found, q.getInt("page", 1), q.getInt("pageSize", 10))) {
                list.add(slip(s, w));
            }
            JSONObject r = new JSONObject(true);
            r.put("total", found.size());
            r.put("page", q.getInt("page", 1));
            r.put("pageSize", q.getInt("pageSize", 10));
            r.put("salarylist", list);
            return r;
        });
        // the user's own pay slips between begin and end (yyyyMM), newest first
        s.on("/appsalary/loadSalary.do", q -> {
            int begin = q.getInt("begin", 0);
            int end = q.getInt("end", 999999);
            List<JSONObject> found = rows(s, "officeSalaries", w -> {
                int ym = w.getIntValue("year") * 100 + w.getIntValue("month");
                return w.getString("uid").equals(uid(q)) && ym >= begin && ym <= end;
            });
            found.sort((a, b) -> (b.getIntValue("year") * 10000 + b.getIntValue("month") * 100 + b.getIntValue("num"))
                    - (a.getIntValue("year") * 10000 + a.getIntValue("month") * 100 + a.getIntValue("num")));
            JSONArray list = new JSONArray();
            for (JSONObject w : page(found, q.getInt("pageNo", 1), q.getInt("pageSize", 10))) {
                JSONObject slip = slip(s, w);
                JSONObject r = new JSONObject(true);
                for (String k : new String[]{"timesName", "salaryDate", "userName", "ss", "ms", "as", "index"}) {
                    r.put(k, slip.get(k));
                }
                r.put("money", slip.get("money"));
                list.add(r);
            }
            JSONObject r = code(found.isEmpty() ? "500" : "200", list);
            r.put("total", found.size());
            return r;
        });
        s.on("/wages/selMySalaryDetail.do", q -> {
            JSONArray list = new JSONArray();
            for (JSONObject w : rows(s, "officeSalaries", w -> w.getString("uid").equals(uid(q)) && w.getString("year").equals(q.get("year"))
                    && w.getIntValue("month") == q.getInt("month", -1) && w.getIntValue("num") == q.getInt("num", 0))) {
                list.add(slip(s, w));
            }
            return code(list.isEmpty() ? "500" : "200", list);
        });
    }

    // ---------------------------------------------------------------- leave

    static JSONObject leaveDto(StubServer s, JSONObject l) {
        JSONObject r = new JSONObject(true);
        for (String k : new String[]{"id", "title", "content", "dateFrom", "dateEnd", "reply", "imagepath"}) {
            r.put(k, l.get(k));
        }
        if (!l.containsKey("applyDate")) {
            // seed rows give their age in days, so the day filters hold whenever the data is loaded
            l.put("applyDate", System.currentTimeMillis() - l.getLongValue("applyDaysAgo") * 86400000L);
        }
        r.put("userName", name(s, l.getString("userId")));
        r.put("applyDate", l.getLongValue("applyDate"));
        r.put("applyDateStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(l.getLongValue("applyDate"))));
        r.put("replyMessage", LEAVE_REPLY[l.getIntValue("reply")]);
        r.put("replyPersonName", name(s, l.getString("replyPersonId")));
        return r;
    }

    static JSONObject leavePage(StubServer s, Req q, List<JSONObject> found) {
        List<JSONObject> dtos = new ArrayList<>();
        for (JSONObject l : found) {
            dtos.add(leaveDto(s, l));
        }
        dtos.sort((a, b) -> Long.compare(b.getLongValue("applyDate"), a.getLongValue("applyDate")));
        JSONObject r = new JSONObject(true);
        r.put("total", dtos.size());
        r.put("page", q.getInt("page", 1));
        r.put("pageSize", q.getInt("pageSize", 10));
        r.put("list", page(dtos, q.getInt("page", 1), q.getInt("pageSize", 10)));
        return r;
    }

    /** day: 0 today, 1 this week, 2 this month, 3 this term (since 1 Sep or 1 Mar), 4 all. */
    static boolean inDay(long applied, int day) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (day == 1) {
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        } else if (day == 2) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        } else if (day == 3) {
            int month = c.get(Calendar.MONTH);
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.MONTH, month >= Calendar.SEPTEMBER ? Calendar.SEPTEMBER : month >= Calendar.MARCH ? Calendar.MARCH : Calendar.SEPTEMBER);
            if (month < Calendar.MARCH) {
                c.add(Calendar.YEAR, -1);
            }
        } else if (day >= 4) {
            return true;
        }
        return applied >= c.getTimeInMillis();
    }

    /** The applicant's lessons between the two dates, one entry per lesson day, as the leave preview shows them. */
    static JSONObject lessons(StubServer s, String userId, String from, String end) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTime(f.parse(from.substring(0, 10)));
        Date last = f.parse(end.substring(0, 10));
        JSONArray course = new JSONArray();
        JSONArray weeks = new JSONArray();
        for (int n = 0; !c.getTime().after(last) && n < 366; n++, c.add(Calendar.DAY_OF_MONTH, 1)) {
            int weekday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
            int week = c.get(Calendar.WEEK_OF_YEAR);
            for (JSONObject l : rows(s, "officeLeaveCourses", l -> l.getString("userId").equals(userId) && l.getIntValue("x") == weekday)) {
                JSONObject w = new JSONObject(true);
                w.put("week", week);
                w.put("x", weekday);
                w.put("y", l.getIntValue("y"));
                w.put("courseId", l.getString("courseId"));
                w.put("courseName", l.getString("courseName"));
                course.add(w);
                if (!weeks.contains(week)) {
                    weeks.add(week);
                }
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("course", course);
        r.put("all", course.size());
        r.put("week", weeks);
        return r;
    }

    static Object decide(StubServer s, Req q, int reply) {
        JSONObject l = s.store.find("officeLeaves", "id", q.get("leaveId"));
        JSONObject r = new JSONObject();
        if (l == null || !master(q.user()) || l.getIntValue("reply") != 0) {
            r.put("result", "500");
            return r;
        }
        l.put("reply", reply);
        l.put("replyPersonId", uid(q));
        r.put("result", "200");
        return r;
    }

    static void leave(StubServer s) {
        s.on("/leave/calLeaveInfo.do", q -> lessons(s, uid(q), q.get("dateFrom"), q.get("dateEnd")));
        s.on("/leave/addLeave.do", q -> {
            if (q.user() == null || q.get("title", "").isEmpty() || q.get("dateFrom", "").isEmpty() || q.get("dateEnd", "").isEmpty()) {
                return code("500", null);
            }
            JSONObject l = new JSONObject(true);
            l.put("id", s.store.newId());
            l.put("userId", uid(q));
            l.put("title", q.get("title"));
            l.put("content", q.get("content"));
            l.put("dateFrom", q.get("dateFrom"));
            l.put("dateEnd", q.get("dateEnd"));
            l.put("applyDate", System.currentTimeMillis());
            l.put("reply", 0);
            l.put("replyPersonId", "");
            l.put("imagepath", "");
            s.store.list("officeLeaves").add(l);
            JSONObject r = code("200", null);
            r.put("leaveId", l.getString("id"));
            return r;
        });
        s.on("/leave/addLeaveImage.do", q -> {
            JSONObject l = s.store.find("officeLeaves", "id", q.get("leaveId"));
            if (l == null || q.files.isEmpty()) {
                return code("500", "上传失败");
            }
            l.put("imagepath", s.store.keep("upload/leave/" + l.getString("id") + ".png", q.files.values().iterator().next()));
            return code("200", l.getString("imagepath"));
        });
        s.on("/leave/getMyLeave.do", q -> leavePage(s, q, rows(s, "officeLeaves", l -> l.getString("userId").equals(uid(q)))));
        // a master sees the other teachers' requests of the school, by teacher, apply day and state
        s.on("/leave/getAllLeaves.do", q -> {
            String me = uid(q);
            boolean master = master(q.user());
            String teacher = q.get("teacherId", "");
            int day = q.getInt("day", 4);
            int type = q.getInt("type", -1);
            return leavePage(s, q, rows(s, "officeLeaves", l -> master && !l.getString("userId").equals(me)
                    && (teacher.isEmpty() || teacher.equals(l.getString("userId")))
                    && (type < 0 || type == l.getIntValue("reply"))
                    && inDay(leaveDto(s, l).getLongValue("applyDate"), day)));
        });
        s.on("/leave/getLeaveDetail.do", q -> {
            JSONObject l = s.store.find("officeLeaves", "id", q.get("leaveId"));
            if (l == null) {
                q.status = 404;
                return "";
            }
            return leaveDto(s, l);
        });
        s.on("/leave/getLeaveCourseDetail.do", q -> {
            JSONObject l = s.store.find("officeLeaves", "id", q.get("leaveId"));
            return l == null ? lessons(s, "", "2000-01-01", "1999-01-01") : lessons(s, l.getString("userId"), l.getString("dateFrom"), l.getString("dateEnd"));
        });
        s.on("/leave/removeMyLeave.do", q -> {
            JSONObject l = s.store.find("officeLeaves", "id", q.get("leaveId"));
            if (l == null || !l.getString("userId").equals(uid(q)) || l.getIntValue("reply") == 1) {
                return code("500", "不能撤回");
            }
            s.store.list("officeLeaves").remove(l);
            return code("200", "");
        });
        s.on("/leave/agreeLeave.do", q -> decide(s, q, 1));
        s.on("/leave/rejectLeave.do", q -> decide(s, q, 2));
        s.on("/myschool/teacherlist.do", q -> {
            JSONObject me = q.user();
            List<JSONObject> teachers = rows(s, "users", u -> me != null && (u.getIntValue("role") & 2) != 0
                    && u.getString("schoolID").equals(me.getString("schoolID")));
            JSONArray list = new JSONArray();
            for (JSONObject u : page(teachers, q.getInt("page", 1), q.getInt("pageSize", 10))) {
                list.add(CoreRoutes.profile(s.store, u));
            }
            JSONObject r = new JSONObject(true);
            r.put("total", teachers.size());
            r.put("rows", list);
            return r;
        });
    }

    // ---------------------------------------------------------------- repair

    static JSONObject repairPage(StubServer s, Req q, List<JSONObject> found) {
        found.sort((a, b) -> b.getString("repairDate").compareTo(a.getString("repairDate")));
        int pageNo = q.getInt("pageNo", 1);
        JSONObject pj = new JSONObject(true);
        pj.put("total", String.valueOf(found.size()));
        pj.put("pageNo", String.valueOf(pageNo));
        JSONObject r = new JSONObject(true);
        r.put("pageJson", pj);
        r.put("repairData", page(found, pageNo, q.getInt("pageSize", 15)));
        return r;
    }

    static boolean repairFilter(JSONObject r, Req q) {
        String term = q.get("termType", "null");
        String state = q.get("repairProcedure", "ALL");
        String dep = q.get("repairDepartmentId", "ALL");
        return ("null".equals(term) || term.equals(r.getString("repairTermType")))
                && ("ALL".equals(state) || state.equals(r.getString("repairProcedure")))
                && ("ALL".equals(dep) || dep.equals(r.getString("repairDepartmentId")));
    }

    static JSONObject ownRepair(StubServer s, Req q) {
        JSONObject r = s.store.find("officeRepairs", "id", q.get("id"));
        return r != null && r.getString("declareRepairPersonId").equals(uid(q)) ? r : null;
    }

    static void putRepair(StubServer s, JSONObject r, Req q) {
        JSONObject dep = s.store.find("officeRepairDepartments", "id", q.get("repairDepartmentId"));
        r.put("repairDepartmentId", q.get("repairDepartmentId"));
        r.put("repairDepartmentName", dep == null ? "" : dep.getString("name"));
        for (String k : new String[]{"repairPlace", "phone", "repairType", "repairContent"}) {
            r.put(k, q.get(k, ""));
        }
        r.put("imagePath", q.get("imgPath", ""));
    }

    static void repair(StubServer s) {
        s.on("/repair/getDepartmentList.do", q -> {
            JSONArray out = new JSONArray();
            for (Object o : s.store.list("officeRepairDepartments")) {
                JSONObject m = new JSONObject(true);
                m.put("id", ((JSONObject) o).getString("id"));
                m.put("name", ((JSONObject) o).getString("name"));
                out.add(m);
            }
            return out;
        });
        s.on("/repair/queryMemberByDepartmentId.do", q -> {
            JSONArray out = new JSONArray();
            JSONObject dep = s.store.find("officeRepairDepartments", "id", q.get("departmentId"));
            for (Object id : dep == null ? new JSONArray() : dep.getJSONArray("members")) {
                JSONObject m = new JSONObject(true);
                m.put("userId", id);
                m.put("userName", name(s, (String) id));
                out.add(m);
            }
            return out;
        });
        s.on("/repair/queryRepairsForView.do", q -> repairPage(s, q, rows(s, "officeRepairs",
                r -> r.getString("declareRepairPersonId").equals(uid(q)) && repairFilter(r, q))));
        // a master handles every repair of the school; anyone else those of the repair departments he works in
        s.on("/repair/queryRepairsForManage.do", q -> {
            boolean master = master(q.user());
            return repairPage(s, q, rows(s, "officeRepairs", r -> repairFilter(r, q) && (master || uid(q).equals(r.getString("solveRepairPersonId"))
                    || s.store.find("officeRepairDepartments", "id", r.getString("repairDepartmentId")).getJSONArray("members").contains(uid(q)))));
        });
        s.on("/repair/addRepair.do", q -> {
            if (q.user() == null || q.get("repairDepartmentId", "").isEmpty() || q.get("repairContent", "").isEmpty()) {
                return code("500", "报修失败");
            }
            JSONObject r = new JSONObject(true);
            r.put("id", s.store.newId());
            r.put("declareRepairPersonId", uid(q));
            r.put("declareRepairPersonName", name(s, uid(q)));
            putRepair(s, r, q);
            r.put("repairDate", now());
            r.put("repairTermType", s.store.list("officeTerms").getString(0));
            r.put("repairProcedure", "待处理");
            r.put("isReport", 0);
            r.put("isResolve", 0);
            r.put("repairResult", "");
            r.put("repariEvaluation", "");
            r.put("solveRepairPersonName", "");
            s.store.list("officeRepairs").add(r);
            return code("200", r.getString("id"));
        });
        s.on("/repair/updateRepair.do", q -> {
            JSONObject r = ownRepair(s, q);
            if (r == null || !"待处理".equals(r.getString("repairProcedure"))) {
                return code("500", "不能修改");
            }
            putRepair(s, r, q);
            return code("200", "");
        });
        s.on("/repair/deleteRepair.do", q -> {
            JSONObject r = ownRepair(s, q);
            if (r == null || !"待处理".equals(r.getString("repairProcedure"))) {
                return code("500", "不能删除");
            }
            s.store.list("officeRepairs").remove(r);
            return code("200", "");
        });
        s.on("/repair/updateEvaluation.do", q -> {
            JSONObject r = ownRepair(s, q);
            int star = q.getInt("starNum", 0);
            if (r == null || !"已完毕".equals(r.getString("repairProcedure")) || star < 1 || star > 5) {
                return code("500", "不能评价");
            }
            r.put("repariEvaluation", String.valueOf(star));
            return code("200", "");
        });
        s.on("/repair/deliverRepairMission.do", q -> {
            JSONObject r = s.store.find("officeRepairs", "id", q.get("repairId"));
            JSONObject worker = s.store.find("users", "id", q.get("workerId"));
            if (r == null || worker == null || !master(q.user()) || !"待处理".equals(r.getString("repairProcedure"))) {
                return code("500", "派发失败");
            }
            r.put("solveRepairPersonId", worker.getString("id"));
            r.put("solveRepairPersonName", worker.getString("name"));
            r.put("manager", name(s, uid(q)));
            r.put("repairProcedure", "维修中");
            return code("200", "");
        });
        s.on("/repair/commitRepairResult.do", q -> {
            JSONObject r = s.store.find("officeRepairs", "id", q.get("repairId"));
            if (r == null || q.get("resultContent", "").isEmpty() || "已完毕".equals(r.getString("repairProcedure"))) {
                return code("500", "登记失败");
            }
            r.put("repairResult", q.get("resultContent"));
            r.put("repairProcedure", "已完毕");
            r.put("isResolve", 1);
            return code("200", "");
        });
        s.on("/repair/updateRepairs.do", q -> {
            JSONObject r = s.store.find("officeRepairs", "id", q.get("id"));
            if (r == null || !master(q.user()) || q.get("reason", "").isEmpty()) {
                return code("500", "上报失败");
            }
            r.put("isReport", 1);
            r.put("reportReason", q.get("reason"));
            r.put("reportPhone", q.get("phone"));
            r.put("reportDepartmentName", q.get("repairDepartmentName"));
            return code("200", "");
        });
    }
}
