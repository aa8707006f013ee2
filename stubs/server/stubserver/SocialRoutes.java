// Part of the stand-in server: the social endpoints (microblogs 微校/微家, activities and friends, group chats, notices).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.CampusRoutes.all;
import static stubserver.StudyRoutes.id;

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
        JSONObject r = w.clone();
        r.remove("likes");
        r.remove("kind");
        r.put("iszan", w.getJSONArray("likes").contains(me));
        r.put("zancount", w.getJSONArray("likes").size());
        r.put("mreply", countComments(s, w.getString("id")));
        return r;
    }

    private static JSONObject commentRow(JSONObject c, String me) {
        JSONObject r = c.clone();
        r.remove("likes");
        r.remove("toUserid");
        r.remove("read");
        r.put("iszan", c.getJSONArray("likes").contains(me) ? 1 : 0);
        r.put("zancount", c.getJSONArray("likes").size());
        return r;
    }

    private static void weibo(StubServer s) {
        // the school (blogtype 1) or home (2) feed, pinned posts first, newest first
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
        // like a post, or a comment when commentid comes along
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
        // delete a post (its author or a master), or a comment of it (with blogid)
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
        // bulk delete by a master: ids "3,7,"
        s.on("/homeschool/multi/delteMicroBlog.do", q -> {
            List<String> ids = split(q.get("ids"), ",");
            s.store.list("weibos").removeIf(o -> ids.contains(((JSONObject) o).getString("id")));
            JSONObject r = new JSONObject();
            r.put("result", true);
            return r;
        });
        // how many new comments the user's posts have (blogType 1 when there are any)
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
        // the comments of a post (type 2) or the replies to me (type 1, which marks them read)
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
        // comment on a post (replytype 1: id = post) or reply to a comment (3: id = post, replyid = comment)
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
        // picture and video uploads, kept under the path answered; without a file the upload fails
        s.on("/homeschool/addBlogPic.do", q -> {
            if (!q.files.containsKey("file")) {
                q.status = 400;
                return "";
            }
            JSONObject r = new JSONObject();
            r.put("path", new JSONArray().fluentAdd(s.store.keep(IMG + "blog/" + s.store.newId() + ".jpg", q.files.get("file"))));
            return r;
        });
        s.on("/homeschool/video/upload.do", q -> {
            if (!q.files.containsKey("Filedata")) {
                q.status = 400;
                return "";
            }
            String vid = s.store.newId();
            JSONObject r = new JSONObject(true);
            r.put("vid", vid);
            r.put("vurl", s.store.keep(IMG + "video/" + vid + ".mp4", q.files.get("Filedata")));
            r.put("vimage", IMG + "video/" + vid + ".png");
            return r;
        });
        // the themes, with how many posts name each
        s.on("/homeschool/getThemes.do", q -> {
            JSONArray rows = new JSONArray();
            for (Object o : s.store.list("weiboThemes")) {
                JSONObject t = ((JSONObject) o).clone();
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
        // a new post; pictures and videos come in the query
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

    private static boolean friends(StubServer s, String a, String b) {
        for (Object o : s.store.list("friPairs")) {
            JSONArray p = (JSONArray) o;
            if (p.contains(a) && p.contains(b) && !a.equals(b)) {
                return true;
            }
        }
        return false;
    }

    private static JSONArray myFriends(StubServer s, Req q) {
        JSONArray found = new JSONArray();
        for (Object o : s.store.list("users")) {
            if (friends(s, id(q.user()), ((JSONObject) o).getString("id"))) {
                found.add(person(s, (JSONObject) o, id(q.user())));
            }
        }
        return found;
    }

    /** A user as the friend lists show one (FriendEntity and its kin). */
    static JSONObject person(StubServer s, JSONObject u, String me) {
        JSONObject r = new JSONObject(true);
        JSONObject school = s.store.find("schools", "id", u.getString("schoolID"));
        String city = s.store.object("schoolCities").getString(u.getString("schoolID"));
        r.put("id", u.getString("id"));
        r.put("chatid", u.getString("chatid"));
        r.put("userName", u.getString("nickName"));
        r.put("nickName", u.getString("nickName"));
        r.put("name", u.getString("name"));
        r.put("imgUrl", avatar(u.getString("id")));
        r.put("role", u.getIntValue("role"));
        r.put("sex", u.getIntValue("sex"));
        r.put("schoolName", school == null ? "" : school.getString("name"));
        r.put("cityName", city == null ? "" : city);
        r.put("provinceName", s.store.object("schoolCities").getString("province"));
        r.put("mainClassName", u.getString("mainClassName"));
        r.put("isFriend", friends(s, u.getString("id"), me));
        return r;
    }

    private static int countDiscuss(StubServer s, String actId, boolean pictures) {
        int n = 0;
        for (Object o : s.store.list("actDiscuss")) {
            JSONObject d = (JSONObject) o;
            n += actId.equals(d.getString("activityId")) && d.getString("parentId") == null && (!pictures || d.getString("disImage") != null) ? 1 : 0;
        }
        return n;
    }

    /** An activity as its lists show it (ActBaseEntity). */
    static JSONObject act(StubServer s, JSONObject a) {
        JSONObject r = a.clone();
        JSONObject org = user(s, a.getString("organizer"));
        r.remove("members");
        r.put("organizerName", org.getString("nickName"));
        r.put("organizerRole", org.getIntValue("role"));
        r.put("organizerImageUrl", avatar(org.getString("id")));
        r.put("memberCount", a.getJSONArray("members").size());
        r.put("discuss", countDiscuss(s, a.getString("id"), false));
        r.put("image", countDiscuss(s, a.getString("id"), true));
        return r;
    }

    private static void track(StubServer s, String type, String userId, String actId, String relate) {
        JSONObject t = new JSONObject(true);
        t.put("type", type);
        t.put("userId", userId);
        t.put("activityId", actId);
        t.put("relateUserId", relate);
        t.put("createTime", Store.now("yyyy-MM-dd HH:mm"));
        t.put("fromDevice", "Android");
        s.store.list("actTracks").add(0, t);
    }

    private static void attend(StubServer s, JSONObject a, String userId) {
        if (a != null && !a.getJSONArray("members").contains(userId)) {
            a.getJSONArray("members").add(userId);
            track(s, "ATTEND", userId, a.getString("id"), null);
        }
    }

    private static void fri(StubServer s) {
        // what my friends did, newest first
        s.on("/activity/actTrackList.do", q -> {
            String me = id(q.user());
            JSONArray found = new JSONArray();
            for (Object o : s.store.list("actTracks")) {
                JSONObject t = (JSONObject) o;
                if (!friends(s, me, t.getString("userId"))) {
                    continue;
                }
                JSONObject u = user(s, t.getString("userId"));
                JSONObject a = s.store.find("acts", "id", t.getString("activityId"));
                JSONObject rel = t.getString("relateUserId") == null ? null : user(s, t.getString("relateUserId"));
                JSONObject r = new JSONObject(true);
                r.put("type", t.getString("type"));
                r.put("userName", u.getString("nickName"));
                r.put("userImgUrl", avatar(u.getString("id")));
                r.put("createTime", t.getString("createTime"));
                r.put("fromDevice", t.getString("fromDevice"));
                r.put("relateUserName", rel == null ? null : rel.getString("nickName"));
                r.put("activity", a == null ? null : act(s, a));
                r.put("honorCount", a == null ? 0 : a.getJSONArray("members").size());
                r.put("commentCount", a == null ? 0 : countDiscuss(s, a.getString("id"), false));
                found.add(r);
            }
            return rows(found.size(), page(found, q.getInt("page", 1), q.getInt("pageSize", 10)));
        });
        // the four activity lists (friends', recommended = open to all, mine, joined), newest first
        String[] lists = {"friendsActivity", "recommendActivity", "myOrganizedActivity", "myAttendActivity"};
        for (String name : lists) {
            s.on("/activity/" + name + ".do", q -> {
                String me = id(q.user());
                JSONArray found = new JSONArray();
                for (int i = s.store.list("acts").size() - 1; i >= 0; i--) {
                    JSONObject a = s.store.list("acts").getJSONObject(i);
                    String org = a.getString("organizer");
                    boolean in = name.equals(lists[0]) ? friends(s, me, org) && a.getIntValue("visible") > 0
                            : name.equals(lists[1]) ? !org.equals(me) && a.getIntValue("visible") == 2 && "ACTIVE".equals(a.getString("status"))
                            : name.equals(lists[2]) ? org.equals(me)
                            : !org.equals(me) && a.getJSONArray("members").contains(me);
                    if (in) {
                        found.add(act(s, a));
                    }
                }
                return rows(found.size(), page(found, q.getInt("page", 1), q.getInt("pageSize", 10)));
            });
        }
        // my invitation to an activity
        s.on("/activity/actInvitation.do", q -> {
            String me = id(q.user());
            JSONObject a = s.store.find("acts", "id", q.get("activityId"));
            JSONObject r = new JSONObject(true);
            for (Object o : s.store.list("actInvites")) {
                JSONObject inv = (JSONObject) o;
                if (me.equals(inv.getString("userId")) && inv.getString("activityId").equals(q.get("activityId"))) {
                    r.put("status", inv.getString("status"));
                    r.put("id", inv.getString("id"));
                    return r;
                }
            }
            r.put("status", a != null && a.getJSONArray("members").contains(me) ? "ATTENDED" : "NOINVITE");
            return r;
        });
        // answer an invitation
        for (String answer : new String[]{"accept", "hesitate", "reject"}) {
            s.on("/activity/" + answer + ".do", q -> {
                JSONObject inv = s.store.find("actInvites", "id", q.get("id"));
                if (inv != null) {
                    inv.put("status", answer.equals("accept") ? "ACCEPT" : answer.equals("reject") ? "REJECT" : "HESITATE");
                    if (answer.equals("accept")) {
                        attend(s, s.store.find("acts", "id", inv.getString("activityId")), inv.getString("userId"));
                    }
                }
                return "";
            });
        }
        // join without an invitation
        s.on("/activity/joinActivity.do", q -> {
            attend(s, s.store.find("acts", "id", q.get("activityId")), id(q.user()));
            return "";
        });
        // the organiser cancels
        s.on("/activity/cancel.do", q -> {
            JSONObject a = s.store.find("acts", "id", q.get("actId"));
            if (a == null || !id(q.user()).equals(a.getString("organizer")) || !"ACTIVE".equals(a.getString("status"))) {
                return code(500, "活动已经取消过了");
            }
            a.put("status", "CANCEL");
            return code(200, "活动取消成功");
        });
        // the discussion, newest first, each comment with its replies
        s.on("/activity/activityDiscuss.do", q -> {
            JSONArray found = new JSONArray();
            JSONArray all = s.store.list("actDiscuss");
            for (int i = all.size() - 1; i >= 0; i--) {
                JSONObject d = all.getJSONObject(i);
                if (d.getString("activityId").equals(q.get("activityId")) && d.getString("parentId") == null) {
                    JSONObject r = discussRow(s, d);
                    JSONArray subs = new JSONArray();
                    for (Object o : all) {
                        if (d.getString("id").equals(((JSONObject) o).getString("parentId"))) {
                            subs.add(discussRow(s, (JSONObject) o));
                        }
                    }
                    r.put("subDiscussList", subs);
                    found.add(r);
                }
            }
            return rows(found.size(), page(found, q.getInt("page", 1), q.getInt("pageSize", 10)));
        });
        // a reply to a discussion comment
        s.on("/activity/addSubdiscuss.do", q -> {
            addDiscuss(s, q, q.get("repId"), null);
            return "";
        });
        // a discussion comment, with a photo (multipart) or without
        s.on("/activity/adddiscuss.do", q -> {
            addDiscuss(s, q, null, q.files.containsKey("file") ? s.store.keep("upload/act/" + s.store.newId() + ".png", q.files.get("file")) : null);
            return "";
        });
        s.on("/activity/mobile/adddiscuss.do", q -> {
            addDiscuss(s, q, null, null);
            return "";
        });
        // the album: the photos of the discussion
        s.on("/activity/activityPicture.do", q -> {
            JSONArray found = new JSONArray();
            for (Object o : s.store.list("actDiscuss")) {
                JSONObject d = (JSONObject) o;
                if (d.getString("activityId").equals(q.get("activityId")) && d.getString("disImage") != null) {
                    JSONObject r = new JSONObject(true);
                    r.put("id", d.getString("id"));
                    r.put("image", d.getString("disImage"));
                    found.add(r);
                }
            }
            return rows(found.size(), page(found, q.getInt("page", 1), q.getInt("pageSize", 10)));
        });
        // who takes part
        s.on("/activity/usersInActivity.do", q -> {
            JSONObject a = s.store.find("acts", "id", q.get("activityId"));
            JSONArray found = new JSONArray();
            for (Object id : a == null ? new JSONArray() : a.getJSONArray("members")) {
                found.add(person(s, user(s, (String) id), id(q.user())));
            }
            return rows(found.size(), page(found, q.getInt("page", 1), q.getInt("pageSize", 10)));
        });
        // a cover picture; the raw body is its path
        s.on("/activity/uploadPic.do", q -> {
            if (!q.files.containsKey("file")) {
                q.status = 400;
                return "";
            }
            return s.store.keep("upload/act/" + s.store.newId() + ".png", q.files.get("file"));
        });
        // a new activity; the raw body is its id
        s.on("/activity/promoteActivity.do", q -> {
            JSONObject a = new JSONObject(true);
            a.put("id", s.store.newId());
            for (String k : new String[]{"name", "eventStartDate", "eventEndDate", "location", "description", "coverImage"}) {
                a.put(k, q.get(k));
            }
            a.put("status", "ACTIVE");
            a.put("organizer", id(q.user()));
            a.put("visible", q.getInt("visible", 0));
            a.put("members", new JSONArray().fluentAdd(id(q.user())));
            s.store.list("acts").add(a);
            track(s, "PROMOTE", id(q.user()), a.getString("id"), null);
            return a.getString("id");
        });
        // my friends (a bare array); after a request is accepted, the same as one page
        s.on("/friendcircle/listAll.do", q -> myFriends(s, q));
        s.on("/activity/myFriends.do", q -> {
            JSONArray found = myFriends(s, q);
            return rows(found.size(), found);
        });
        // invite a friend, once
        s.on("/activity/inviteOneFriend.do", q -> {
            for (Object o : s.store.list("actInvites")) {
                JSONObject inv = (JSONObject) o;
                if (inv.getString("userId").equals(q.get("friendId")) && inv.getString("activityId").equals(q.get("activityId"))) {
                    return code(500, "已经邀请过了");
                }
            }
            JSONObject inv = new JSONObject(true);
            inv.put("id", s.store.newId());
            inv.put("activityId", q.get("activityId"));
            inv.put("userId", q.get("friendId"));
            inv.put("status", "INVITE");
            s.store.list("actInvites").add(inv);
            return code(200, "邀请成功");
        });
        // people of my school who are not yet my friends
        s.on("/friendcircle/recommendedFriends.do", q -> {
            JSONObject me = q.user();
            JSONArray found = new JSONArray();
            for (Object o : s.store.list("users")) {
                JSONObject u = (JSONObject) o;
                if (me != null && !id(me).equals(u.getString("id")) && me.getString("schoolID").equals(u.getString("schoolID")) && !friends(s, id(me), u.getString("id"))) {
                    found.add(person(s, u, id(me)));
                }
            }
            return rows(found.size(), page(found, q.getInt("page", 1), q.getInt("pageSize", 10)));
        });
        // a friend request: the body is exactly true
        s.on("/friendcircle/addFriendApply.do", q -> {
            String me = id(q.user());
            if (me.isEmpty() || user(s, q.get("friendId")) == null || friends(s, me, q.get("friendId"))) {
                return "false";
            }
            JSONObject ap = new JSONObject(true);
            ap.put("id", s.store.newId());
            ap.put("userid", me);
            ap.put("friendId", q.get("friendId"));
            ap.put("message", q.get("message"));
            s.store.list("friApplies").add(ap);
            return "true";
        });
        // the requests to me
        s.on("/friendcircle/friendApply.do", q -> {
            JSONArray found = new JSONArray();
            for (Object o : s.store.list("friApplies")) {
                JSONObject ap = (JSONObject) o;
                if (ap.getString("friendId").equals(id(q.user()))) {
                    JSONObject p = person(s, user(s, ap.getString("userid")), id(q.user()));
                    JSONObject r = new JSONObject(true);
                    r.put("id", ap.getString("id"));
                    r.put("userid", ap.getString("userid"));
                    r.put("userName", p.getString("userName"));
                    r.put("image", p.getString("imgUrl"));
                    r.put("userRole", p.getIntValue("role"));
                    for (String k : new String[]{"schoolName", "cityName", "mainClassName"}) {
                        r.put(k, p.getString(k));
                    }
                    found.add(r);
                }
            }
            return rows(found.size(), page(found, q.getInt("page", 1), q.getInt("pageSize", 20)));
        });
        // accept (by the applicant's id) or reject (by the request's id)
        s.on("/friendcircle/accept.do", q -> {
            String me = id(q.user());
            JSONObject ap = null;
            for (Object o : s.store.list("friApplies")) {
                if (((JSONObject) o).getString("userid").equals(q.get("sponsorId")) && ((JSONObject) o).getString("friendId").equals(me)) {
                    ap = (JSONObject) o;
                }
            }
            if (ap == null) {
                return code(500, "没有这个申请");
            }
            s.store.list("friApplies").remove(ap);
            s.store.list("friPairs").add(new JSONArray().fluentAdd(me).fluentAdd(q.get("sponsorId")));
            track(s, "FRIEND", me, null, q.get("sponsorId"));
            return code(200, "已添加为好友");
        });
        s.on("/friendcircle/reject.do", q -> {
            JSONObject ap = s.store.find("friApplies", "id", q.get("applyId"));
            if (ap == null || !ap.getString("friendId").equals(id(q.user()))) {
                return code(500, "没有这个申请");
            }
            s.store.list("friApplies").remove(ap);
            return code(200, "已拒绝");
        });
        // a letter to a friend (by name), kept with the letters core's /letter/list.do reads
        s.on("/letter/add.do", q -> {
            JSONObject to = null;
            for (Object o : s.store.list("users")) {
                JSONObject u = (JSONObject) o;
                to = q.get("recipient", "-").equals(u.getString("userName")) || q.get("recipient", "-").equals(u.getString("nickName")) ? u : to;
            }
            if (to != null && q.user() != null) {
                JSONObject l = new JSONObject(true);
                l.put("letterId", s.store.newId());
                l.put("senderId", id(q.user()));
                l.put("receiverId", to.getString("id"));
                l.put("letterType", q.getInt("hottype", 1));
                l.put("content", q.get("message"));
                l.put("sendingTime", Store.now("yyyy-MM-dd HH:mm:ss"));
                s.store.list("letters").add(l);
            }
            return "";
        });
        // how many requests wait for me
        s.on("/friendcircle/friendApplyCount.do", q -> {
            int n = 0;
            for (Object o : s.store.list("friApplies")) {
                n += ((JSONObject) o).getString("friendId").equals(id(q.user())) ? 1 : 0;
            }
            JSONObject r = new JSONObject();
            r.put("total", n);
            return r;
        });
    }

    private static JSONObject discussRow(StubServer s, JSONObject d) {
        JSONObject r = d.clone();
        r.put("userName", user(s, d.getString("userId")).getString("nickName"));
        r.put("userImage", avatar(d.getString("userId")));
        r.put("image", d.getString("disImage"));
        return r;
    }

    private static void addDiscuss(StubServer s, Req q, String parentId, String image) {
        JSONObject d = new JSONObject(true);
        d.put("id", s.store.newId());
        d.put("activityId", q.get("actId"));
        d.put("parentId", parentId);
        d.put("userId", id(q.user()));
        d.put("content", q.get("content"));
        d.put("time", Store.now("yyyy-MM-dd HH:mm"));
        d.put("disImage", image);
        s.store.list("actDiscuss").add(d);
        if (parentId == null) {
            track(s, "REPLY", id(q.user()), q.get("actId"), null);
        }
    }

    // ------------------------------------------------------------------------------------ groupchat

    /** A chat group by its roomid: a stored one, or the group of one of the user's classes ("room" + class id). */
    static JSONObject group(StubServer s, String roomid) {
        JSONObject g = s.store.find("chatGroups", "roomid", roomid);
        if (g == null && roomid != null && roomid.startsWith("room")) {
            JSONObject c = s.store.find("classes", "id", roomid.substring(4));
            if (c != null) {
                g = new JSONObject(true);
                g.put("id", c.getString("id"));
                g.put("roomid", roomid);
                g.put("groupname", c.getString("className"));
                g.put("owner", null);
                g.put("members", c.getJSONArray("members"));
            }
        }
        return g;
    }

    private static JSONObject groupRow(JSONObject g) {
        JSONObject r = new JSONObject(true);
        r.put("id", g.containsKey("id") ? g.getString("id") : g.getString("roomid"));
        r.put("groupname", g.getString("groupname"));
        r.put("roomid", g.getString("roomid"));
        return r;
    }

    private static void groupchat(StubServer s) {
        // the user's class groups and the groups the user is in
        s.on("/groupchat/selGroup.do", q -> {
            String me = id(q.user());
            JSONArray groups = new JSONArray();
            for (Object o : s.store.list("classes")) {
                if (((JSONObject) o).getJSONArray("members").contains(me)) {
                    groups.add(groupRow(group(s, "room" + ((JSONObject) o).getString("id"))));
                }
            }
            for (Object o : s.store.list("chatGroups")) {
                if (((JSONObject) o).getJSONArray("members").contains(me)) {
                    groups.add(groupRow((JSONObject) o));
                }
            }
            return groups;
        });
        // a new group of the creator and the picked members
        s.on("/groupchat/addGroup.do", q -> {
            JSONObject r = new JSONObject();
            List<String> ids = all(q, "useridAry");
            if (q.user() == null || q.get("groupname", "").trim().isEmpty() || ids.isEmpty()) {
                r.put("resultCode", 1);
                return r;
            }
            JSONObject g = new JSONObject(true);
            g.put("roomid", "g" + s.store.newId());
            g.put("groupname", q.get("groupname"));
            g.put("owner", id(q.user()));
            JSONArray members = new JSONArray().fluentAdd(id(q.user()));
            for (String id : ids) {
                if (!members.contains(id)) {
                    members.add(id);
                }
            }
            g.put("members", members);
            s.store.list("chatGroups").add(g);
            r.put("resultCode", 0);
            return r;
        });
        // the members, the owner marked, and whether the caller owns the group
        s.on("/groupchat/isGroupMain.do", q -> {
            JSONObject g = group(s, q.get("roomid"));
            JSONArray members = new JSONArray();
            for (Object id : g == null ? new JSONArray() : g.getJSONArray("members")) {
                JSONObject u = user(s, (String) id);
                JSONObject m = new JSONObject(true);
                m.put("userid", id);
                m.put("userName", u.getString("nickName"));
                m.put("maxImageURL", avatar((String) id));
                m.put("isgroupmain", id.equals(g.getString("owner")));
                m.put("operction", 0);
                members.add(m);
            }
            JSONObject r = new JSONObject(true);
            r.put("isgroupmain", g != null && id(q.user()).equals(g.getString("owner")));
            r.put("count", members.size());
            r.put("groupmemberList", members);
            return r;
        });
        // the owner renames the group or sets its members (the owner always stays in)
        s.on("/groupchat/updateGroup.do", q -> {
            JSONObject g = s.store.find("chatGroups", "roomid", q.get("roomid"));
            JSONObject r = new JSONObject();
            if (g == null || !id(q.user()).equals(g.getString("owner")) || q.get("groupname", "").isEmpty()) {
                r.put("resultCode", 1);
                return r;
            }
            JSONArray members = new JSONArray().fluentAdd(g.getString("owner"));
            for (String id : all(q, "useridAry")) {
                if (!members.contains(id) && user(s, id) != null) {
                    members.add(id);
                }
            }
            g.put("groupname", q.get("groupname"));
            g.put("members", members);
            r.put("resultCode", 0);
            return r;
        });
        // the owner deletes the group (type 1), a member leaves it (type 2)
        s.on("/groupchat/deleteGroup.do", q -> {
            JSONObject g = s.store.find("chatGroups", "roomid", q.get("roomid"));
            String me = id(q.user());
            if (g != null && "1".equals(q.get("type")) && me.equals(g.getString("owner"))) {
                s.store.list("chatGroups").remove(g);
            } else if (g != null && "2".equals(q.get("type"))) {
                g.getJSONArray("members").remove(me);
            }
            return "";
        });
        // people by name, school range (1 all, 2 my school, 3 my grade) and role (-1 all), 10 a page
        s.on("/friendcircle/search.do", q -> {
            JSONObject me = q.user();
            String key = q.get("keyWord", "");
            int role = q.getInt("roleType", -1);
            int range = q.getInt("schoolType", 1);
            JSONArray found = new JSONArray();
            for (Object o : s.store.list("users")) {
                JSONObject u = (JSONObject) o;
                if (me == null || id(me).equals(u.getString("id")) || !u.getString("nickName").contains(key) || (role != -1 && (u.getIntValue("role") & role) == 0)
                        || (range == 2 && !me.getString("schoolID").equals(u.getString("schoolID"))) || (range == 3 && !sameGrade(s, me, u))) {
                    continue;
                }
                JSONObject p = person(s, u, id(me));
                p.put("rel", p.getBooleanValue("isFriend") ? 1 : 0);
                found.add(p);
            }
            JSONObject r = new JSONObject();
            r.put("res", page(found, q.getInt("page", 1), 10));
            return r;
        });
    }

    private static boolean sameGrade(StubServer s, JSONObject a, JSONObject b) {
        for (Object o : s.store.list("classes")) {
            for (Object p : s.store.list("classes")) {
                JSONObject c = (JSONObject) o, d = (JSONObject) p;
                if (c.getJSONArray("members").contains(id(a)) && d.getJSONArray("members").contains(id(b)) && c.getString("gradeId").equals(d.getString("gradeId"))) {
                    return true;
                }
            }
        }
        return false;
    }

    // --------------------------------------------------------------------------------------- notice

    private static JSONObject pick(String idStr, String value) {
        JSONObject e = new JSONObject(true);
        e.put("idStr", idStr);
        e.put("value", value);
        return e;
    }

    private static JSONObject dir(JSONObject t, JSONArray list) {
        JSONObject d = new JSONObject(true);
        d.put("t", t);
        d.put("list", list);
        return d;
    }

    /** The user's classes, each with its members of a role (0: the class itself). */
    private static JSONArray classDirs(StubServer s, JSONObject me, int role) {
        JSONArray dirs = new JSONArray();
        for (Object o : s.store.list("classes")) {
            JSONObject c = (JSONObject) o;
            if (me == null || !c.getJSONArray("members").contains(id(me))) {
                continue;
            }
            JSONArray list = new JSONArray();
            for (Object id : c.getJSONArray("members")) {
                JSONObject u = user(s, (String) id);
                if ((u.getIntValue("role") & role) != 0 && !id.equals(id(me))) {
                    list.add(pick(u.getString("id"), u.getString("nickName")));
                }
            }
            dirs.add(dir(pick(c.getString("id"), c.getString("className")), list));
        }
        return dirs;
    }

    /** Who a notice reaches: users, classes (their members), school picks (1 teachers, 2 students, 3 both), groups, schools. */
    private static JSONArray recipients(StubServer s, Req q, String me) {
        JSONArray to = new JSONArray();
        List<String> users = new ArrayList<>(split(q.get("users"), ","));
        for (String id : split(q.get("users"), ",")) {
            JSONObject c = s.store.find("classes", "id", id);
            if (c != null) {
                users.addAll(c.getJSONArray("members").toJavaList(String.class));
            }
        }
        for (String room : split(q.get("roomids"), ",")) {
            JSONObject g = group(s, room);
            if (g != null) {
                users.addAll(g.getJSONArray("members").toJavaList(String.class));
            }
        }
        List<String> all = split(q.get("all"), ",");
        List<String> schools = split(q.get("schoolIds"), ",");
        JSONObject sender = user(s, me);
        for (Object o : s.store.list("users")) {
            JSONObject u = (JSONObject) o;
            int role = u.getIntValue("role");
            boolean school = sender != null && sender.getString("schoolID").equals(u.getString("schoolID"));
            if (schools.contains(u.getString("schoolID")) || school && (all.contains("3") && (role & 3) != 0
                    || all.contains("1") && (role & 2) != 0 || all.contains("2") && (role & 1) != 0)) {
                users.add(u.getString("id"));
            }
        }
        for (String id : users) {
            if (!id.equals(me) && user(s, id) != null && !to.contains(id)) {
                to.add(id);
            }
        }
        return to;
    }

    private static void notice(StubServer s) {
        // how many of my notices I have not read
        s.on("/notice/unread/count.do", q -> {
            int n = 0;
            for (Object o : s.store.list("notices")) {
                JSONObject no = (JSONObject) o;
                n += no.getJSONArray("to").contains(id(q.user())) && !no.getJSONObject("reads").containsKey(id(q.user())) ? 1 : 0;
            }
            return CoreRoutes.reply("200", n);
        });
        // the notices I sent or received, newest first, by skip and limit
        s.on("/notice/list.do", q -> {
            String me = id(q.user());
            JSONArray found = new JSONArray();
            JSONArray all = s.store.list("notices");
            for (int i = all.size() - 1; i >= 0; i--) {
                JSONObject no = all.getJSONObject(i);
                if (me.equals(no.getString("teacherId")) || no.getJSONArray("to").contains(me)) {
                    JSONObject r = no.clone();
                    JSONObject sender = user(s, no.getString("teacherId"));
                    r.remove("to");
                    r.remove("reads");
                    r.put("teacherName", sender.getString("nickName"));
                    r.put("avator", avatar(sender.getString("id")));
                    r.put("already", me.equals(no.getString("teacherId")) || no.getJSONObject("reads").containsKey(me) ? 1 : 0);
                    found.add(r);
                }
            }
            JSONObject r = new JSONObject(true);
            int skip = q.getInt("skip", 0);
            r.put("count", found.size());
            r.put("list", new JSONArray(found.subList(Math.min(skip, found.size()), Math.min(found.size(), skip + q.getInt("limit", 20)))));
            return r;
        });
        // the sender deletes a notice
        s.on("/notice/delete.do", q -> {
            JSONObject no = s.store.find("notices", "id", q.get("id"));
            if (no != null && id(q.user()).equals(no.getString("teacherId"))) {
                s.store.list("notices").remove(no);
            }
            return "";
        });
        // a new notice (from a school, or from the education office to whole schools)
        for (String path : new String[]{"/notice/add.do", "/notice/edu/add.do"}) {
            s.on(path, q -> {
                String me = id(q.user());
                JSONObject no = new JSONObject(true);
                no.put("id", s.store.newId());
                no.put("title", q.get("title"));
                no.put("content", q.get("content"));
                no.put("teacherId", me);
                no.put("time", Store.now("yyyy-MM-dd HH:mm"));
                no.put("createtime", Store.now("yyyy-MM-dd HH:mm:ss"));
                JSONArray docs = new JSONArray();
                List<String> names = split(q.get("docNames"), "\\|");
                List<String> keys = split(q.get("docFile"), ",");
                for (int i = 0; i < keys.size(); i++) {
                    JSONObject d = new JSONObject(true);
                    d.put("name", i < names.size() ? names.get(i) : keys.get(i));
                    d.put("value", IMG + "doc/" + keys.get(i));
                    docs.add(d);
                }
                no.put("docFile", docs);
                JSONArray voice = new JSONArray();
                if (q.get("voiceFile") != null) {
                    JSONObject v = new JSONObject(true);
                    v.put("name", "voice.mp3");
                    v.put("value", q.get("voiceFile"));
                    voice.add(v);
                }
                no.put("voiceFile", voice);
                no.put("isSyn", q.getInt("isSyn", -1));
                no.put("beginTime", q.get("beginTime"));
                no.put("endTime", q.get("endTime"));
                no.put("to", recipients(s, q, me));
                no.put("reads", new JSONObject());
                s.store.list("notices").add(no);
                return "";
            });
        }
        // an attachment, picture or voice
        s.on("/commonupload/doc/upload.do", q -> {
            JSONArray list = new JSONArray();
            for (String part : q.files.keySet()) {
                String name = q.fileNames.get(part);
                String key = s.store.newId() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
                JSONObject f = new JSONObject(true);
                f.put("fileKey", key);
                f.put("path", s.store.keep(IMG + "doc/" + key, q.files.get(part)));
                f.put("fileName", name);
                list.add(f);
            }
            JSONObject r = new JSONObject();
            r.put("list", list);
            return r;
        });
        // my classes by grade
        s.on("/notice/classes.do", q -> {
            JSONArray dirs = new JSONArray();
            for (Object o : classDirs(s, q.user(), 0)) {
                JSONObject c = s.store.find("classes", "id", ((JSONObject) o).getJSONObject("t").getString("idStr"));
                JSONObject grade = null;
                for (Object d : dirs) {
                    grade = ((JSONObject) d).getJSONObject("t").getString("idStr").equals(c.getString("gradeId")) ? (JSONObject) d : grade;
                }
                if (grade == null) {
                    grade = dir(pick(c.getString("gradeId"), c.getString("gradeName")), new JSONArray());
                    dirs.add(grade);
                }
                grade.getJSONArray("list").add(pick(c.getString("id"), c.getString("className")));
            }
            return dirs;
        });
        // the teachers by subject
        s.on("/notice/subject/users.do", q -> {
            JSONArray dirs = new JSONArray();
            for (Object o : s.store.list("noticeSubjects")) {
                JSONObject sub = (JSONObject) o;
                JSONArray list = new JSONArray();
                for (Object id : sub.getJSONArray("teachers")) {
                    list.add(pick((String) id, user(s, (String) id).getString("nickName")));
                }
                dirs.add(dir(pick(sub.getString("id"), sub.getString("name")), list));
            }
            return dirs;
        });
        // the teachers (1), students (2) or parents (3) of my classes
        s.on("/notice/classes/users.do", q -> classDirs(s, q.user(), new int[]{0, 2 | 16, 1, 4}[Math.max(0, Math.min(3, q.getInt("type", 1)))]));
        // the schools an education office sends to
        s.on("/education/user/schools.do", q -> {
            JSONArray list = new JSONArray();
            for (Object o : s.store.list("schools")) {
                JSONObject e = new JSONObject(true);
                e.put("schoolId", ((JSONObject) o).getString("id"));
                e.put("schoolName", ((JSONObject) o).getString("name"));
                list.add(e);
            }
            JSONObject r = new JSONObject();
            r.put("message", list);
            return r;
        });
        // who has read a notice (tag 1) or not yet (tag 0), by skip and limit
        s.on("/notice/receive/infos.do", q -> {
            JSONObject no = s.store.find("notices", "id", q.get("id"));
            JSONArray found = new JSONArray();
            for (Object id : no == null ? new JSONArray() : no.getJSONArray("to")) {
                String read = no.getJSONObject("reads").getString((String) id);
                if ((read != null) == "1".equals(q.get("tag"))) {
                    JSONObject e = new JSONObject(true);
                    e.put("id", no.getString("id") + "-" + id);
                    e.put("userId", id);
                    e.put("userName", user(s, (String) id).getString("nickName"));
                    e.put("imgUrl", avatar((String) id));
                    e.put("readTime", read);
                    found.add(e);
                }
            }
            int skip = q.getInt("skip", 0);
            JSONObject r = new JSONObject(true);
            r.put("count", found.size());
            r.put("list", new JSONArray(found.subList(Math.min(skip, found.size()), Math.min(found.size(), skip + q.getInt("limit", 10)))));
            return r;
        });
    }
}
