// Part of the stand-in server: the social endpoints (microblogs 微校/微家, activities and friends, group chats, notices).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class SocialRoutes {
    private static final String IMG = "http://www.classroom.example/upload/";
    private static final String[] ROLE_NAMES = {"学生", "老师", "家长", "校长", "班主任", "年级组长", "学科组长", "管理员", "教育局", "助手"};

    static String roleName(int role) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ROLE_NAMES.length; i++) {
            if ((role & (1 << i)) != 0) {
                sb.append(sb.length() > 0 ? " " : "").append(ROLE_NAMES[i]);
            }
        }
        return sb.toString();
    }

    static String avatar(String userId) {
        return IMG + "avatar/" + userId + ".png";
    }

    static String id(JSONObject user) {
        return user == null ? "" : user.getString("id");
    }

    /** One page (1-based) of a list. */
    static JSONArray page(List<?> all, int page, int size) {
        JSONArray a = new JSONArray();
        for (int i = Math.max(0, (page - 1) * size); i < all.size() && i < page * size; i++) {
            a.add(all.get(i));
        }
        return a;
    }

    static JSONObject rows(int total, JSONArray rows) {
        JSONObject r = new JSONObject(true);
        r.put("total", total);
        r.put("rows", rows);
        return r;
    }

    /** Every value of a name in the query string, in order (the app repeats names such as useridAry). */
    static List<String> all(Req q, String name) throws Exception {
        List<String> values = new ArrayList<>();
        for (String pair : q.query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals(name) && !kv[1].isEmpty()) {
                values.add(URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        return values;
    }

    static List<String> split(String s, String sep) {
        List<String> values = new ArrayList<>();
        for (String v : (s == null ? "" : s).split(sep)) {
            if (!v.trim().isEmpty()) {
                values.add(v.trim());
            }
        }
        return values;
    }

    static JSONObject code(int code, String message) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("message", message);
        return r;
    }

    public static void register(StubServer s) {
        weibo(s);
        fri(s);
        groupchat(s);
        notice(s);
    }

    // ---------------------------------------------------------------------------------------- weibo

    private static JSONObject user(StubServer s, String id) {
        return s.store.find("users", "id", id);
    }

    private static int countComments(StubServer s, String blogId) {
        int n = 0;
        for (Object o : s.store.list("weiboComments")) {
            n += blogId.equals(((JSONObject) o).getString("blogid")) ? 1 : 0;
        }
        return n;
    }

    private static JSONObject blogRow(StubServer s, JSONObject w, String me) {
        JSONObject r = (JSONObject) w.clone();
        r.remove("likes");
        r.remove("kind");
        r.put("iszan", w.getJSONArray("likes").contains(me));
        r.put("zancount", w.getJSONArray("likes").size());
        r.put("mreply", countComments(s, w.getString("id")));
        return r;
    }

    private static JSONObject commentRow(JSONObject c, String me) {
        JSONObject r = (JSONObject) c.clone();
        r.remove("likes");
        r.remove("toUserid");
        r.remove("read");
        r.put("iszan", c.getJSONArray("likes").contains(me) ? 1 : 0);
        r.put("zancount", c.getJSONArray("likes").size());
        return r;
    }

    private static void weibo(StubServer s) {
        // EW1: the school (blogtype 1) or home (2) feed, pinned posts first, newest first
        s.on("/homeschool/selFriendBlogInfo.do", q -> {
            int type = q.getInt("blogtype", 1);
            List<JSONObject> found = new ArrayList<>();
            for (Object o : s.store.list("weibos")) {
                JSONObject w = (JSONObject) o;
                if (w.getIntValue("blogtype") == type) {
                    found.add(blogRow(s, w, id(q.user())));
                }
            }
            found.sort((a, b) -> a.getIntValue("top") != b.getIntValue("top") ? b.getIntValue("top") - a.getIntValue("top")
                    : b.getString("publishtime").compareTo(a.getString("publishtime")));
            return rows(found.size(), page(found, q.getInt("page", 1), q.getInt("pageSize", 25)));
        });
        // EW2: like a post, or a comment when commentid comes along
        s.on("/homeschool/isBlogZan.do", q -> {
            JSONObject target = q.get("commentid") != null ? s.store.find("weiboComments", "id", q.get("commentid"))
                    : s.store.find("weibos", "id", q.get("blogid"));
            if (target != null && !target.getJSONArray("likes").contains(id(q.user()))) {
                target.getJSONArray("likes").add(id(q.user()));
            }
            JSONObject r = new JSONObject();
            r.put("result", target != null);
            return r;
        });
        // EW3: delete a post (its author or a master), or a comment of it (with blogid)
        s.on("/homeschool/delteMicroBlog.do", q -> {
            JSONObject me = q.user();
            JSONObject r = new JSONObject(true);
            if (q.get("blogid") != null) {
                JSONObject c = s.store.find("weiboComments", "id", q.get("id"));
                boolean ok = c != null && id(me).equals(c.getString("userid"));
                if (ok) {
                    s.store.list("weiboComments").remove(c);
                }
                r.put("result", ok);
                r.put("mreply", countComments(s, q.get("blogid")));
                return r;
            }
            JSONObject w = s.store.find("weibos", "id", q.get("id"));
            boolean ok = w != null && me != null && (id(me).equals(w.getString("userid")) || (me.getIntValue("role") & (8 | 128 | 256 | 512)) != 0);
            if (ok) {
                s.store.list("weibos").remove(w);
            }
            r.put("result", ok);
            return r;
        });
        // EW4: bulk delete by a master: ids "3,7,"
        s.on("/homeschool/multi/delteMicroBlog.do", q -> {
            List<String> ids = split(q.get("ids"), ",");
            s.store.list("weibos").removeIf(o -> ids.contains(((JSONObject) o).getString("id")));
            JSONObject r = new JSONObject();
            r.put("result", true);
            return r;
        });
        // EW5: how many new comments the user's posts have (blogType 1 when there are any)
        s.on("/homeschool/getNoticeCount.do", q -> {
            int n = 0;
            for (Object o : s.store.list("weiboComments")) {
                JSONObject c = (JSONObject) o;
                n += id(q.user()).equals(c.getString("toUserid")) && !c.getBooleanValue("read") ? 1 : 0;
            }
            JSONObject r = new JSONObject(true);
            r.put("blogType", n > 0 ? 1 : 0);
            r.put("blogCount", n);
            return r;
        });
        // EW6: the comments of a post (type 2) or the replies to me (type 1, which marks them read)
        s.on("/homeschool/friendReplyInfo.do", q -> {
            String me = id(q.user());
            List<JSONObject> found = new ArrayList<>();
            for (Object o : s.store.list("weiboComments")) {
                JSONObject c = (JSONObject) o;
                if ("1".equals(q.get("type")) ? me.equals(c.getString("toUserid")) : c.getString("blogid").equals(q.get("blogid"))) {
                    JSONObject row = commentRow(c, me);
                    if ("1".equals(q.get("type"))) {
                        JSONObject post = s.store.find("weibos", "id", c.getString("blogid"));
                        JSONObject parent = s.store.find("weiboComments", "id", c.getString("parentid"));
                        row.put("createtime", c.getString("publishtime"));
                        row.put("bcommentcontent", parent != null ? parent.getString("blogcontent") : post != null ? post.getString("blogcontent") : null);
                        c.put("read", true);
                    }
                    found.add(row);
                }
            }
            return rows(found.size(), page(found, q.getInt("page", 1), q.getInt("pageSize", 8)));
        });
        // EW7: comment on a post (replytype 1: id = post) or reply to a comment (3: id = post, replyid = comment)
        s.on("/homeschool/replyComment.do", q -> {
            JSONObject me = q.user();
            JSONObject to = user(s, q.get("userid"));
            JSONObject c = new JSONObject(true);
            c.put("id", s.store.newId());
            c.put("blogid", q.get("id"));
            c.put("replyid", q.get("id"));
            c.put("parentid", q.get("replyid"));
            c.put("userid", id(me));
            c.put("username", me == null ? "" : me.getString("nickName"));
            c.put("userimage", avatar(id(me)));
            c.put("busername", "3".equals(q.get("replytype")) && to != null ? to.getString("nickName") : null);
            c.put("blogcontent", q.get("blogcontent"));
            c.put("publishtime", Store.now("yyyy-MM-dd HH:mm:ss"));
            c.put("toUserid", q.get("userid"));
            c.put("likes", new JSONArray());
            s.store.list("weiboComments").add(c);
            return "";
        });
        // EW8/EW9: picture and video uploads
        s.on("/homeschool/addBlogPic.do", q -> {
            JSONObject r = new JSONObject();
            r.put("path", new JSONArray().fluentAdd(IMG + "blog/" + s.store.newId() + ".jpg"));
            return r;
        });
        s.on("/homeschool/video/upload.do", q -> {
            String vid = s.store.newId();
            JSONObject r = new JSONObject(true);
            r.put("vid", vid);
            r.put("vurl", IMG + "video/" + vid + ".mp4");
            r.put("vimage", IMG + "video/" + vid + ".png");
            return r;
        });
        // EW10: the themes, with how many posts name each
        s.on("/homeschool/getThemes.do", q -> {
            JSONArray rows = new JSONArray();
            for (Object o : s.store.list("weiboThemes")) {
                JSONObject t = (JSONObject) ((JSONObject) o).clone();
                int n = 0;
                for (Object w : s.store.list("weibos")) {
                    n += ((JSONObject) w).getString("blogcontent").contains(t.getString("themedsc")) ? 1 : 0;
                }
                t.put("count", n);
                rows.add(t);
            }
            JSONObject r = new JSONObject();
            r.put("rows", rows);
            return r;
        });
        // EW11: a new post; pictures and videos come in the query
        s.on("/homeschool/publicBlog.do", q -> {
            JSONObject me = q.user();
            if (me == null) {
                q.status = 401;
                return "";
            }
            int type = q.getInt("blogtype", 1);
            JSONObject w = new JSONObject(true);
            w.put("id", s.store.newId());
            w.put("kind", type == 2 ? "home" : "school");
            w.put("blogtype", type);
            w.put("userid", id(me));
            w.put("username", me.getString("nickName"));
            w.put("userimage", avatar(id(me)));
            w.put("role", me.getIntValue("role"));
            w.put("roleDescription", roleName(me.getIntValue("role")));
            w.put("top", q.getInt("top", 0));
            w.put("blogcontent", q.get("blogcontent", ""));
            w.put("publishtime", Store.now("yyyy-MM-dd HH:mm:ss"));
            w.put("clienttype", "Android");
            w.put("filenameAry", new JSONArray(new ArrayList<>(all(q, "filenameAry"))));
            JSONArray videos = new JSONArray();
            for (String v : split(q.get("videoAry"), ",")) {
                String[] p = v.split("@");
                JSONObject dto = new JSONObject(true);
                dto.put("videoId", p[0]);
                dto.put("videoUrl", p.length > 1 ? p[1] : "");
                dto.put("imageUrl", p.length > 2 ? p[2] : "");
                videos.add(dto);
            }
            w.put("videoFileDTOs", videos);
            w.put("likes", new JSONArray());
            s.store.list("weibos").add(w);
            return "";
        });
    }

    // ------------------------------------------------------------------------------------------ fri

    private static void fri(StubServer s) {
    }

    // ------------------------------------------------------------------------------------ groupchat

    private static void groupchat(StubServer s) {
    }

    // --------------------------------------------------------------------------------------- notice

    private static void notice(StubServer s) {
    }
}
