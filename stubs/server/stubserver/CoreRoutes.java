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
        p.put("imgUrl", user.getString("avatar") != null ? user.getString("avatar")
                : "http://www.classroom.example/upload/avatar/" + user.getString("id") + ".png");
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
        // the name may carry a test/demo prefix the app strips; the password must match.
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
        // a signed-out request gets code 500, which the app answers by signing in again.
        s.on("/user/info.do", q -> {
            JSONObject user = q.user();
            return user == null ? reply("500", "未登录") : profile(s.store, user);
        });
        s.on("/user/logout.do", q -> {
            s.sessions.values().remove(q.user() == null ? null : q.user().getString("id"));
            return "";
        });
        // the home grid from the stored module list; cntlist holds the modules with something new for the user.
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
        // a tap on a tile clears its "new" mark
        s.on("/appManage/totalAppLog.do", q -> {
            JSONObject user = q.user();
            s.store.list("moduleNews").removeIf(o -> user != null && user.getString("id").equals(((JSONObject) o).getString("userId"))
                    && ((JSONObject) o).getString("navId").equals(q.get("navId")));
            return "";
        });
        // how many microblog posts there are at home and at school
        s.on("/homeschool/getMicoblog.do", q -> {
            JSONObject r = new JSONObject();
            r.put("homecount", count(s.store.list("weibos"), "home"));
            r.put("schoolcount", count(s.store.list("weibos"), "school"));
            return r;
        });
        // the student's chosen pet
        s.on("/pet/selectedStudentPet.do", q -> {
            JSONObject r = new JSONObject();
            r.put("petInfo", s.store.find("pets", "studentId", q.get("studentId")));
            return r;
        });
        // the classes of the signed-in user
        s.on("/myclass/allclass.do", q -> {
            JSONObject user = q.user();
            JSONArray common = new JSONArray();
            for (Object o : s.store.list("classes")) {
                JSONObject c = (JSONObject) o;
                if (user != null && c.getJSONArray("members").contains(user.getString("id"))) {
                    JSONObject row = c.clone();
                    row.remove("members");
                    common.add(row);
                }
            }
            JSONObject r = new JSONObject();
            r.put("commonClass", common);
            r.put("interestClass", new JSONArray());
            return r;
        });
        // uploads: the bytes that came; avatars, icons and logos nobody uploaded are the placeholder picture
        s.on("/upload/*", q -> file(s, q));
        s.on("/commonupload/upload.do", q -> commonUpload(s, q));
        account(s);
        me(s);
        letters(s);
    }

    /** The bytes uploaded under the request's path, or the placeholder picture when none came. */
    static byte[] file(StubServer s, Req q) {
        byte[] data = s.store.uploaded(q.path);
        return data != null ? data : Store.PNG;
    }

    /** A stored captcha's or SMS code's row, or null. */
    private static JSONObject code(Store store, String list, String key, String value) {
        return value == null ? null : store.find(list, key, value);
    }

    /** Whether the image code typed matches the captcha whose token the app's verifycode cookie carries. */
    private static boolean captchaOk(Store store, Req q, String typed) {
        JSONObject c = code(store, "captchas", "token", q.cookie("verifycode"));
        return c != null && c.getString("code").equalsIgnoreCase(typed == null ? "" : typed.trim());
    }

    private static JSONObject fail(String message) {
        return reply("500", message);
    }

    private static boolean isRole(JSONObject user, int bits) {
        return (user.getIntValue("role") & bits) != 0;
    }

    /** An endpoint the app reaches on its own hosts and on the mall's (END_POINT, below /hsapi). */
    private static void both(StubServer s, String path, StubServer.Route r) {
        s.on(path, r);
        s.on("/hsapi" + path, r);
    }

    /** Sign-up, password recovery, face ID, update check. */
    private static void account(StubServer s) {
        // a new four-digit code per picture; its token rides in the verifycode cookie
        both(s, "/verify/verifyCode.do", q -> {
            JSONObject c = new JSONObject();
            c.put("token", s.store.newId());
            c.put("code", String.valueOf(1000 + new java.util.Random().nextInt(9000)));
            s.store.list("captchas").add(c);
            q.setCookie("verifycode", c.getString("token"));
            return Store.PNG;
        });
        // the image code must match; the SMS code is kept under a new cacheKeyId
        both(s, "/mall/users/messages.do", q -> {
            String mobile = q.get("mobile", "");
            if (!captchaOk(s.store, q, q.get("verifyCode"))) {
                return fail("图片验证码错误");
            }
            if (!mobile.matches("1\\d{10}")) {
                return fail("手机号码格式不正确");
            }
            JSONObject sms = new JSONObject();
            sms.put("cacheKeyId", s.store.newId());
            sms.put("mobile", mobile);
            sms.put("code", String.valueOf(100000 + new java.util.Random().nextInt(900000)));
            s.store.list("smsCodes").add(sms);
            JSONObject r = reply("200", "");
            r.put("cacheKeyId", sms.getString("cacheKeyId"));
            return r;
        });
        // a mall account, once the SMS code matches and the name and phone are free
        both(s, "/mall/users.do", q -> {
            JSONObject sms = code(s.store, "smsCodes", "cacheKeyId", q.get("cacheKeyId"));
            if (sms == null || !sms.getString("code").equals(q.get("code")) || !sms.getString("mobile").equals(q.get("phoneNumber"))) {
                return fail("短信验证码错误");
            }
            if (s.store.find("users", "userName", q.get("userName")) != null || s.store.find("users", "mobile", q.get("phoneNumber")) != null) {
                return fail("");
            }
            JSONObject u = new JSONObject(true);
            u.put("id", "u" + s.store.newId());
            u.put("userName", q.get("userName"));
            u.put("pwd", q.get("passWord"));
            u.put("nickName", q.get("userName"));
            u.put("name", q.get("userName"));
            u.put("role", 1);
            u.put("chatid", "chat" + u.getString("id"));
            u.put("schoolID", "");
            u.put("experienceValue", 0);
            u.put("k6kt", 0);
            u.put("mobile", q.get("phoneNumber"));
            u.put("email", q.get("email", ""));
            s.store.list("users").add(u);
            return reply("200", "");
        });
        // the image code, then which check the account's role asks for
        s.on("/user/check/first.do", q -> {
            JSONObject user = s.store.find("users", "userName", q.get("username"));
            if (!captchaOk(s.store, q, q.get("vCode"))) {
                return fail("验证码错误");
            }
            if (user == null) {
                return fail("用户名不存在");
            }
            return reply("200", isRole(user, 1) ? "0" : isRole(user, 4) ? "1" : isRole(user, 2 | 16 | 32 | 64) ? "2" : "3");
        });
        // a classmate's (or, for a parent, the child's) and a teacher's name from one of the account's classes
        s.on("/class/checkName.do", q -> {
            JSONObject user = s.store.find("users", "userName", q.get("userName"));
            boolean student = false, teacher = false;
            for (Object o : s.store.list("classes")) {
                JSONArray members = ((JSONObject) o).getJSONArray("members");
                if (user == null || !members.contains(user.getString("id"))) {
                    continue;
                }
                for (Object m : members) {
                    JSONObject other = s.store.find("users", "id", m);
                    if (other != null && other != user) {
                        student |= isRole(other, 1) && other.getString("name").equals(q.get("studentName"));
                        teacher |= isRole(other, 2 | 16) && other.getString("name").equals(q.get("teacherName"));
                    }
                }
            }
            if (student && teacher) {
                s.store.list("pwdChecks").add(user.getString("userName"));
                return reply("200", "");
            }
            return fail("姓名不正确");
        });
        // a colleague's name from the same school
        s.on("/myschool/checkName.do", q -> {
            JSONObject user = s.store.find("users", "userName", q.get("userName"));
            for (Object o : s.store.list("users")) {
                JSONObject other = (JSONObject) o;
                if (user != null && other != user && user.getString("schoolID").equals(other.getString("schoolID"))
                        && !isRole(other, 1 | 4) && other.getString("name").equals(q.get("checkName"))) {
                    s.store.list("pwdChecks").add(user.getString("userName"));
                    return reply("200", "");
                }
            }
            return fail("姓名不正确");
        });
        // after the name check, the SMS code sent to the account's own phone opens the reset
        s.on("/user/update/basic2.do", q -> {
            JSONObject user = s.store.find("users", "userName", q.get("userName"));
            JSONObject sms = code(s.store, "smsCodes", "cacheKeyId", q.get("cacheKeyId"));
            if (user == null || !s.store.list("pwdChecks").contains(user.getString("userName"))) {
                return fail("请先验证身份");
            }
            if (sms == null || !sms.getString("code").equals(q.get("valiCode")) || !sms.getString("mobile").equals(q.get("mobile"))) {
                return fail("短信验证码错误");
            }
            if (!q.get("mobile", "").equals(user.getString("mobile"))) {
                return fail("手机号码与账号不符");
            }
            s.store.list("pwdResets").add(user.getString("userName"));
            return reply("200", "");
        });
        // the SMS code sent to the phone binds it to the signed-in account
        s.on("/user/update/basic3.do", q -> {
            JSONObject sms = code(s.store, "smsCodes", "cacheKeyId", q.get("cacheKeyId"));
            if (q.user() == null || sms == null || !sms.getString("code").equals(q.get("valiCode")) || !sms.getString("mobile").equals(q.get("mobile"))) {
                return fail("短信验证码错误");
            }
            q.user().put("mobile", sms.getString("mobile"));
            return reply("200", "");
        });
        // only an opened reset changes the password
        s.on("/user/resetPwd.do", q -> {
            JSONObject user = s.store.find("users", "userName", q.get("username"));
            if (user == null || !s.store.list("pwdResets").remove(user.getString("userName")) || !q.get("pwd", "").equals(q.get("pwdAgain"))) {
                return fail("重置失败");
            }
            user.put("pwd", q.get("pwd"));
            s.store.list("pwdChecks").remove(user.getString("userName"));
            return reply("200", "");
        });
        // the face server: Type 1 enrols the picture for UserId, Type 2 looks for the enrolled face it matches
        s.on("/upload", q -> {
            JSONObject r = new JSONObject(true);
            int[] print = faceprint(q.files.get("ImageFile"));
            if (print == null) {
                r.put("code", "400");
                return r;
            }
            if ("1".equals(q.get("Type"))) {
                s.store.list("faces").removeIf(o -> ((JSONObject) o).getString("userId").equals(q.get("UserId")));
                JSONObject face = new JSONObject();
                face.put("userId", q.get("UserId"));
                face.put("print", print);
                s.store.list("faces").add(face);
                r.put("code", "200");
                return r;
            }
            for (Object o : s.store.list("faces")) {
                JSONObject face = (JSONObject) o;
                JSONArray known = face.getJSONArray("print");
                boolean same = true;
                for (int i = 0; i < 3; i++) {
                    same &= Math.abs(known.getIntValue(i) - print[i]) <= 12;
                }
                if (same) {
                    r.put("code", "200");
                    r.put("uid", face.getString("userId"));
                    return r;
                }
            }
            r.put("code", "404");
            return r;
        });
        // the face server's user id to the account's name and password
        s.on("/user/getUserById.do", q -> {
            JSONObject user = s.store.find("users", "id", q.get("userId"));
            if (user == null) {
                return fail("用户不存在");
            }
            JSONObject m = new JSONObject(true);
            m.put("name", user.getString("userName"));
            m.put("pwd", user.getString("pwd"));
            return reply("200", m);
        });
        // the version file the update check reads
        s.on("/upload/resources/flipclass_version.json", q -> s.store.object("appVersion"));
    }

    /** The average colour of a picture: what the stand-in face server tells faces apart by. */
    private static int[] faceprint(byte[] image) throws Exception {
        java.awt.image.BufferedImage img = image == null ? null : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(image));
        if (img == null) {
            return null;
        }
        long[] sum = new long[3];
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                int rgb = img.getRGB(x, y);
                sum[0] += rgb >> 16 & 255;
                sum[1] += rgb >> 8 & 255;
                sum[2] += rgb & 255;
            }
        }
        int n = img.getWidth() * img.getHeight();
        return new int[]{(int) (sum[0] / n), (int) (sum[1] / n), (int) (sum[2] / n)};
    }

    /** The signed-in user's own settings: password and avatar. */
    private static void me(StubServer s) {
        // the image code must match; the new password replaces the old one
        s.on("/personal/modifypassword.do", q -> {
            JSONObject user = q.user();
            JSONObject r = new JSONObject();
            if (user == null || !captchaOk(s.store, q, q.get("verycode")) || q.get("password", "").isEmpty()) {
                r.put("result", "error");
                return r;
            }
            user.put("pwd", q.get("password"));
            r.put("result", "success");
            return r;
        });
        // the picture is kept; the reply is its address as plain text
        s.on("/personal/avatarupload.do", q -> {
            if (q.user() == null || q.files.get("Filedata") == null) {
                q.status = 403;
                return "";
            }
            String path = "upload/avatar/" + q.user().getString("id") + "_" + s.store.newId() + ".jpg";
            JSONObject file = new JSONObject();
            file.put("path", "/" + path);
            file.put("size", q.files.get("Filedata").length);
            s.store.list("uploads").add(file);
            return "http://www.classroom.example/" + s.store.keep(path, q.files.get("Filedata"));
        });
        // the uploaded picture (by its last path segment) becomes the avatar
        s.on("/personal/updateavatar.do", q -> {
            JSONObject user = q.user();
            for (Object o : s.store.list("uploads")) {
                String path = ((JSONObject) o).getString("path");
                if (user != null && path.endsWith(q.get("imgpath1", "?"))) {
                    user.put("avatar", "http://www.classroom.example" + path);
                    return "{}";
                }
            }
            q.status = 404;
            return "";
        });
    }

    /** A file a web module's page uploads: kept, and described back. */
    static Object commonUpload(StubServer s, Req q) {
        byte[] data = q.files.get("file");
        if (data == null) {
            return fail("没有文件");
        }
        JSONObject f = new JSONObject(true);
        f.put("id", s.store.newId());
        f.put("fileKey", "f" + f.getString("id"));
        f.put("fileName", q.fileNames.get("file"));
        f.put("path", s.store.keep("http://app.flipclass.example/upload/common/" + f.getString("fileKey") + "_" + q.fileNames.get("file"), data));
        f.put("size", data.length);
        s.store.list("commonUploads").add(f);
        JSONArray message = new JSONArray();
        message.add(f);
        return reply("200", message);
    }

    /** Letters and the address book (the class groups are SocialRoutes' /groupchat/selGroup.do). */
    private static void letters(StubServer s) {
        // the letters sent to the user, newest first, 10 a page
        s.on("/letter/list.do", q -> {
            JSONArray mine = new JSONArray();
            for (Object o : s.store.list("letters")) {
                JSONObject l = (JSONObject) o;
                JSONObject sender = s.store.find("users", "id", l.getString("senderId"));
                if (q.user() != null && q.user().getString("id").equals(l.getString("receiverId")) && sender != null) {
                    JSONObject row = new JSONObject(true);
                    row.put("letterId", l.getString("letterId"));
                    row.put("senderId", sender.getString("id"));
                    row.put("senderchatid", sender.getString("chatid"));
                    row.put("senderName", sender.getString("nickName"));
                    row.put("userImage", profile(s.store, sender).getString("imgUrl"));
                    row.put("letterType", l.getIntValue("letterType"));
                    row.put("content", l.getString("content"));
                    row.put("sendingTime", l.getString("sendingTime"));
                    mine.add(0, row);
                }
            }
            int page = q.getInt("page", 1);
            JSONObject r = new JSONObject(true);
            r.put("total", mine.size());
            r.put("page", page);
            r.put("pageSize", 10);
            r.put("rows", new JSONArray(mine.subList(Math.min(mine.size(), (page - 1) * 10), Math.min(mine.size(), page * 10))));
            return r;
        });
        // the people of the user's classes by role, the school's headmasters, and the user's friends
        s.on("/user/getAddressBookPc.do", q -> {
            JSONObject me = q.user();
            java.util.Set<String> near = new java.util.LinkedHashSet<>();
            for (Object o : s.store.list("classes")) {
                JSONArray members = ((JSONObject) o).getJSONArray("members");
                if (me != null && members.contains(me.getString("id"))) {
                    near.addAll(members.toJavaList(String.class));
                }
            }
            String[] lists = {"studentsList", "teachersList", "presidentList", "friendList", "parentsList"};
            JSONObject r = new JSONObject(true);
            for (String l : lists) {
                r.put(l, new JSONArray());
            }
            for (Object o : s.store.list("users")) {
                JSONObject u = (JSONObject) o;
                if (me == null || u.getString("id").equals(me.getString("id")) || !u.getString("schoolID").equals(me.getString("schoolID"))) {
                    continue;
                }
                String list = isRole(u, 8) ? "presidentList" : !near.contains(u.getString("id")) ? null
                        : isRole(u, 1) ? "studentsList" : isRole(u, 4) ? "parentsList" : isRole(u, 2 | 16) ? "teachersList" : null;
                if (list != null) {
                    r.getJSONArray(list).add(contact(s.store, u));
                }
            }
            for (Object o : s.store.list("friPairs")) {
                JSONArray pair = (JSONArray) o;
                if (me != null && pair.contains(me.getString("id"))) {
                    r.getJSONArray("friendList").add(contact(s.store, s.store.find("users", "id", pair.getString(1 - pair.indexOf(me.getString("id"))))));
                }
            }
            return r;
        });
    }

    /** A person of the address book. */
    private static JSONObject contact(Store store, JSONObject u) {
        JSONObject row = new JSONObject(true);
        row.put("id", u.getString("id"));
        row.put("chatid", u.getString("chatid"));
        row.put("userName", u.getString("nickName"));
        row.put("imgUrl", profile(store, u).getString("imgUrl"));
        row.put("role", u.getIntValue("role"));
        return row;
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
