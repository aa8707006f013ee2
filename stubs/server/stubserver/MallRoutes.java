// Part of the stand-in server: the mall (goods, cart, orders, addresses, vouchers) and the community forum
// (sections, posts, comments, likes, competitions, favourites). Every path answers with and without /hsapi/.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import static stubserver.OfficeRoutes.uid;

public class MallRoutes {
    private static final String IMG = "http://www.classroom.example/upload/";

    /** Registers the path with and without /hsapi/. */
    private static void on(StubServer s, String path, StubServer.Route r) {
        s.on(path, r);
        s.on("/hsapi" + path, r);
    }

    private static JSONObject code(String code, Object message) {
        return CoreRoutes.reply(code, message);
    }

    private static List<JSONObject> rows(Store st, String list, String key, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : st.list(list)) {
            JSONObject r = (JSONObject) o;
            if (key == null || String.valueOf(value).equals(r.getString(key))) {
                out.add(r);
            }
        }
        return out;
    }

    private static <T> List<T> page(List<T> all, Req q, int defSize) {
        int size = q.getInt("pageSize", defSize), from = (q.getInt("page", 1) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(Math.max(0, from), Math.min(all.size(), from + size)));
    }

    private static JSONObject listCount(List<?> all, Req q, int defSize) {
        JSONObject r = new JSONObject(true);
        r.put("list", page(all, q, defSize));
        r.put("count", all.size());
        return r;
    }

    private static String yuan(long fen) {
        return String.format("%.2f", fen / 100.0);
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String p : (s == null ? "" : s).split(",")) {
            if (!p.trim().isEmpty()) {
                out.add(p.trim());
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- forum

    /** A post as the lists read it (PostEntity), counts computed from the stored replies and likes. */
    private static JSONObject postView(Store st, JSONObject p) {
        JSONObject v = p.clone();
        v.remove("zans");
        v.remove("content");
        v.put("praiseCount", p.getJSONArray("zans").size());
        v.put("zan", p.getJSONArray("zans").size());
        v.put("commentCount", rows(st, "mallReplies", "postId", p.getString("fpostId")).size());
        v.put("timeText", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(p.getLongValue("time"))));
        v.put("image", IMG + "avatar/" + p.getString("personId") + ".png");
        v.put("imageSrc", "upload/avatar/" + p.getString("personId") + ".png");
        return v;
    }

    private static List<JSONObject> posts(Store st, Req q, boolean activities) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : rows(st, "mallPosts", null, null)) {
            boolean act = p.getIntValue("inSet") != 0;
            String sec = q.get("postSection"), person = q.get("person");
            if ((activities != act && (person == null || person.isEmpty()))
                    || (sec != null && !sec.isEmpty() && !sec.equals(p.getString("postSectionId")))
                    || (person != null && !person.isEmpty() && !person.equals(p.getString("personId")))
                    || (q.getInt("cream", -1) == 1 && p.getIntValue("cream") != 1)) {
                continue;
            }
            out.add(postView(st, p));
        }
        Comparator<JSONObject> byTime = Comparator.comparingLong(p -> -p.getLongValue("time"));
        out.sort(q.getInt("sortType", 2) == 2 ? Comparator.<JSONObject>comparingInt(p -> -p.getIntValue("isTop")).thenComparing(byTime)
                : Comparator.<JSONObject>comparingInt(p -> -p.getIntValue("scanCount")));
        return out;
    }

    private static JSONObject replyView(JSONObject r, String me) {
        JSONObject v = r.clone();
        v.remove("zans");
        v.put("praiseCount", r.getJSONArray("zans").size());
        v.put("isZan", r.getJSONArray("zans").contains(me) ? 1 : 0);
        v.put("imageSrc", IMG + "avatar/" + r.getString("personId") + ".png");
        v.put("time", (int) Math.max(0, (System.currentTimeMillis() - r.getLongValue("time")) / 86400000L));
        return v;
    }

    private static JSONObject user(Store st, String id) {
        JSONObject u = st.find("users", "id", id);
        return u == null ? new JSONObject() : u;
    }

    private static void forum(StubServer s) {
        on(s, "/forum/fSectionData.do", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject sec : rows(s.store, "mallSections", null, null)) {
                JSONObject v = sec.clone();
                List<JSONObject> ps = rows(s.store, "mallPosts", "postSectionId", sec.getString("fSectionId"));
                int scans = 0, comments = 0;
                for (JSONObject p : ps) {
                    scans += p.getIntValue("scanCount");
                    comments += rows(s.store, "mallReplies", "postId", p.getString("fpostId")).size();
                }
                v.put("postCount", ps.size());
                v.put("themeCount", ps.size());
                v.put("totalScanCount", scans);
                v.put("totalCommentCount", comments);
                out.add(v);
            }
            return out;
        });
        on(s, "/forum/fSectionDetail.do", q -> {
            JSONObject sec = s.store.find("mallSections", "fSectionId", q.get("id"));
            JSONArray out = new JSONArray();
            if (sec != null) {
                JSONObject d = new JSONObject(true);
                int n = rows(s.store, "mallPosts", "postSectionId", sec.getString("fSectionId")).size();
                d.put("fSectionId", sec.getString("fSectionId"));
                d.put("sectionName", sec.getString("name"));
                d.put("image", sec.getString("image"));
                d.put("memoName", sec.getString("memoName"));
                d.put("count", n);
                d.put("theme", n);
                out.add(d);
            }
            return out;
        });
        StubServer.Route list = q -> listCount(posts(s.store, q, false), q, 10);
        on(s, "/forum/fPosts.do", list);
        on(s, "/forum/fPostsByCondition.do", list);
        on(s, "/forum/getAppPostList.do", q -> {
            // "my posts" shows as many rows as the count says: the count is the rows on this page
            JSONObject r = listCount(posts(s.store, q, false), q, 10);
            if (q.get("person") != null) {
                r.put("count", r.getJSONArray("list").size());
            }
            return r;
        });
        StubServer.Route acts = q -> {
            JSONObject r = new JSONObject(true);
            List<JSONObject> all = posts(s.store, q, true);
            r.put("list", q.get("pageSize") == null ? all : page(all, q, 4));
            r.put("subList", new JSONArray());
            return r;
        };
        on(s, "/forum/fPostsActivity.do", acts);
        on(s, "/forum/fPostActivityAll.do", acts);
        on(s, "/forum/fPostDetail.do", q -> {
            JSONObject p = s.store.find("mallPosts", "fpostId", q.get("postId"));
            JSONArray out = new JSONArray();
            if (p == null) {
                return out;
            }
            p.put("scanCount", p.getIntValue("scanCount") + 1);
            JSONObject author = user(s.store, p.getString("personId"));
            List<JSONObject> replies = rows(s.store, "mallReplies", "postId", p.getString("fpostId"));
            replies.sort(Comparator.comparingInt(r -> -r.getJSONArray("zans").size()));
            JSONArray stars = new JSONArray();
            int mine = 0;
            for (JSONObject r : replies) {
                if (stars.size() < 5 && r.getJSONArray("zans").size() > 0) {
                    JSONObject u = new JSONObject(true);
                    u.put("imageSrc", IMG + "avatar/" + r.getString("personId") + ".png");
                    u.put("replyNickName", r.getString("replyNickName"));
                    u.put("praiseCount", "" + r.getJSONArray("zans").size());
                    stars.add(u);
                }
                if (uid(q).equals(r.getString("personId"))) {
                    mine += r.getJSONArray("zans").size();
                }
            }
            JSONObject d = new JSONObject(true);
            d.put("content", p.getString("content"));
            d.put("postTitle", p.getString("postTitle"));
            d.put("personId", p.getString("personId"));
            d.put("personName", p.getString("personName"));
            d.put("avt", IMG + "avatar/" + p.getString("personId") + ".png");
            d.put("score", author.getIntValue("experienceValue"));
            d.put("tc", rows(s.store, "mallPosts", "personId", p.getString("personId")).size());
            d.put("replyCount", replies.size());
            d.put("scanCount", p.getIntValue("scanCount"));
            d.put("zan", p.getJSONArray("zans").size());
            d.put("InSet", p.getIntValue("inSet"));
            d.put("praiseCount", mine);
            d.put("fReplyDTOList", stars);
            out.add(d);
            return out;
        });
        on(s, "/forum/fReply.do", q -> {
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject r : rows(s.store, "mallReplies", "postId", q.get("post"))) {
                all.add(replyView(r, uid(q)));
            }
            all.sort(q.getInt("sortType", 1) == 11 ? Comparator.comparingInt(r -> -r.getIntValue("praiseCount"))
                    : Comparator.comparingInt(r -> r.getIntValue("floor")));
            return listCount(all, q, 10);
        });
        // A comment on a post (postFlagId 1), or a reply to a comment (0): the app sends the comment's id as
        // postId and the post's as postReplyId for those, so the comment is looked up under either.
        on(s, "/forum/addFReply.do", q -> {
            JSONObject me = q.user();
            if (me == null) {
                return code("500", "未登录");
            }
            if (q.getInt("postFlagId", 1) == 1) {
                JSONObject p = s.store.find("mallPosts", "fpostId", q.get("postId"));
                if (p == null || q.get("plainText", "").isEmpty()) {
                    return code("500", "帖子不存在");
                }
                JSONObject r = new JSONObject(true);
                r.put("fReplyId", s.store.newId());
                r.put("postId", p.getString("fpostId"));
                r.put("postSectionId", p.getString("postSectionId"));
                r.put("personId", me.getString("id"));
                r.put("replyNickName", q.get("nickName", me.getString("nickName")));
                r.put("plainText", q.get("plainText"));
                r.put("time", System.currentTimeMillis());
                r.put("floor", rows(s.store, "mallReplies", "postId", p.getString("fpostId")).size() + 1);
                r.put("remove", 0);
                r.put("zans", new JSONArray());
                r.put("imageList", new JSONArray(new ArrayList<>(split(q.get("imageStr")))));
                JSONArray videos = new JSONArray();
                for (String v : split(q.get("videoStr"))) {
                    String[] f = v.split("@");
                    JSONObject vm = new JSONObject();
                    vm.put("videoUrl", f.length > 1 ? f[1] : "");
                    vm.put("imageUrl", f.length > 2 ? f[2] : "");
                    videos.add(vm);
                }
                r.put("videoList", videos);
                r.put("repliesList", new JSONArray());
                s.store.list("mallReplies").add(r);
                return code("200", r.getString("fReplyId"));
            }
            JSONObject c = s.store.find("mallReplies", "fReplyId", q.get("postId"));
            if (c == null) {
                c = s.store.find("mallReplies", "fReplyId", q.get("postReplyId"));
            }
            if (c == null || q.get("content", "").isEmpty()) {
                return code("500", "评论不存在");
            }
            JSONObject sub = new JSONObject(true);
            sub.put("id", s.store.newId());
            sub.put("nickName", q.get("nickName", me.getString("nickName")));
            sub.put("content", q.get("content"));
            sub.put("time", System.currentTimeMillis());
            sub.put("personId", me.getString("id"));
            sub.put("userId", me.getString("id"));
            c.getJSONArray("repliesList").add(sub);
            return code("200", sub.getString("id"));
        });
        on(s, "/forum/addFPost.do", q -> {
            JSONObject me = q.user();
            if (me == null || s.store.find("mallSections", "fSectionId", q.get("postSectionId")) == null) {
                return code("500", "发布失败");
            }
            JSONObject p = new JSONObject(true);
            StringBuilder html = new StringBuilder("<p>" + q.get("plainText", "") + "</p>");
            List<String> images = split(q.get("imageStr"));
            for (String i : images) {
                html.append("<img src=\"").append(i).append("\"/>");
            }
            p.put("fpostId", s.store.newId());
            p.put("postSectionId", q.get("postSectionId"));
            p.put("personId", me.getString("id"));
            p.put("personName", me.getString("nickName"));
            p.put("postTitle", q.get("postTitle", ""));
            p.put("plainText", q.get("plainText", ""));
            p.put("content", html.toString());
            p.put("time", System.currentTimeMillis());
            p.put("scanCount", 0);
            p.put("inSet", 0);
            p.put("zans", new JSONArray());
            p.put("imageList", new JSONArray(new ArrayList<>(images)));
            p.put("videoList", new JSONArray());
            s.store.list("mallPosts").add(p);
            return code("200", p.getString("fpostId"));
        });
        on(s, "/forum/btnZan.do", q -> {
            JSONObject p = s.store.find("mallPosts", "fpostId", q.get("id"));
            return code("200", p != null && p.getJSONArray("zans").contains(q.get("userReplyId")));
        });
        on(s, "/forum/updateBtnZan.do", q -> {
            JSONObject p = s.store.find("mallPosts", "fpostId", q.get("post"));
            String me = uid(q);
            if (p == null || me.isEmpty()) {
                return code("500", "点赞失败");
            }
            p.getJSONArray("zans").remove(me);
            if (q.getInt("flag", 1) == 1) {
                p.getJSONArray("zans").add(me);
            }
            return code("200", p.getJSONArray("zans").size());
        });
        on(s, "/forum/updateReplyBtnZan.do", q -> {
            JSONObject r = s.store.find("mallReplies", "fReplyId", q.get("replyId"));
            String me = uid(q);
            if (r == null || me.isEmpty()) {
                return code("500", "点赞失败");
            }
            if (!r.getJSONArray("zans").contains(me)) {
                r.getJSONArray("zans").add(me);
            }
            return code("200", r.getJSONArray("zans").size());
        });
        on(s, "/forum/userCenter/getAppCollect.do", q -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : rows(s.store, "mallCollects", "userId", uid(q))) {
                JSONObject p = s.store.find("mallPosts", "fpostId", c.getString("fpostId"));
                if (p == null) {
                    continue;
                }
                JSONObject v = postView(s.store, p);
                JSONObject m = new JSONObject(true);
                for (String k : new String[]{"fpostId", "postTitle", "plainText", "commentCount", "praiseCount", "scanCount", "imageList", "videoList", "inSet", "postSectionId", "personId", "time"}) {
                    m.put(k, v.get(k));
                }
                m.put("collectedId", c.getString("collectedId"));
                m.put("nickName", p.getString("personName"));
                m.put("userImage", v.getString("image"));
                out.add(m);
            }
            JSONObject r = new JSONObject();
            r.put("list", out);
            return r;
        });
        on(s, "/forum/userCenter/removeCollection.do", q -> {
            boolean removed = s.store.list("mallCollects").removeIf(o -> ((JSONObject) o).getString("collectedId").equals(q.get("collectionId"))
                    && ((JSONObject) o).getString("userId").equals(uid(q)));
            return code(removed ? "200" : "500", removed ? "取消收藏成功" : "没有该收藏");
        });
        on(s, "/forum/uploadImage.do", q -> {
            String path = "upload/forum/" + s.store.newId() + ".png";
            JSONObject r = new JSONObject(true);
            r.put("result", !q.files.isEmpty());
            if (!q.files.isEmpty()) {
                s.store.keep(path, q.files.values().iterator().next());
            }
            r.put("path", Arrays.asList(path));
            return r;
        });
        on(s, "/forum/video/uploadVideo.do", q -> {
            String id = s.store.newId();
            JSONObject r = new JSONObject(true);
            r.put("flg", q.files.containsKey("Filedata"));
            r.put("vid", id);
            r.put("vurl", IMG + "forum/" + id + ".mp4");
            if (q.files.containsKey("Filedata")) {
                s.store.keep(r.getString("vurl"), q.files.get("Filedata"));
            }
            r.put("vimage", IMG + "forum/" + id + ".png");
            return r;
        });
    }

    // ---------------------------------------------------------------- mall

    private static JSONObject cartView(Store st, JSONObject c) {
        JSONObject g = st.find("mallGoods", "goodsId", c.getString("goodsId"));
        List<String> kinds = split(c.getString("kinds"));
        StringBuilder kind = new StringBuilder();
        for (Object k : g.getJSONArray("kindDTOList")) {
            for (Object sp : ((JSONObject) k).getJSONArray("specList")) {
                if (kinds.contains(((JSONObject) sp).getString("id"))) {
                    kind.append(kind.length() > 0 ? " " : "").append(((JSONObject) sp).getString("name"));
                }
            }
        }
        JSONObject v = new JSONObject(true);
        v.put("ebcId", c.getString("ebcId"));
        v.put("id", g.getString("goodsId"));
        v.put("image", g.getString("suggestImage"));
        v.put("name", g.getString("goodsName"));
        v.put("kind", kind.toString());
        v.put("objKinds", c.getString("kinds"));
        v.put("price", g.getIntValue("discountPrice"));
        v.put("priceStr1", yuan(g.getIntValue("discountPrice")));
        v.put("priceStr", yuan((long) g.getIntValue("discountPrice") * c.getIntValue("count")));
        v.put("count", c.getIntValue("count"));
        v.put("experienceOff", g.getIntValue("experienceOff"));
        v.put("voucherOff", g.getIntValue("voucherOff"));
        v.put("isChecked", false);
        return v;
    }

    private static List<JSONObject> cart(Store st, Req q, boolean selectedOnly) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : rows(st, "mallCarts", "userId", uid(q))) {
            if (!selectedOnly || c.getBooleanValue("selected")) {
                out.add(cartView(st, c));
            }
        }
        return out;
    }

    private static long sum(List<JSONObject> items, String key) {
        long n = 0;
        for (JSONObject i : items) {
            n += (long) i.getIntValue(key) * i.getIntValue("count");
        }
        return n;
    }

    private static List<JSONObject> vouchers(Store st, String user, String state) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : rows(st, "mallVouchers", "userId", user)) {
            if (state == null || state.equals(v.getString("vstate"))) {
                JSONObject o = v.clone();
                o.put("state", Arrays.asList("unused", "used", "expiration").indexOf(v.getString("vstate")));
                o.put("stateInfo", v.getString("vstate"));
                out.add(o);
            }
        }
        return out;
    }

    private static JSONObject goodsView(Store st, JSONObject g) {
        JSONObject v = g.clone();
        int[] stars = new int[6];
        for (JSONObject c : rows(st, "mallGoodsComments", "goodsId", g.getString("goodsId"))) {
            stars[Math.max(1, Math.min(5, c.getIntValue("score")))]++;
        }
        JSONArray summary = new JSONArray();
        for (int i = 1; i <= 5; i++) {
            JSONObject n = new JSONObject(true);
            n.put("name", "" + i);
            n.put("value", stars[i]);
            summary.add(n);
        }
        v.put("commentSummary", summary);
        JSONObject img = new JSONObject();
        img.put("id", g.getString("goodsId"));
        img.put("name", g.getString("suggestImage"));
        v.put("images", Arrays.asList(img));
        return v;
    }

    private static void mall(StubServer s) {
        on(s, "/mall/goodsCategories.do", q -> {
            JSONObject r = new JSONObject();
            r.put("goodsCategories", s.store.list("mallCategories"));
            return r;
        });
        StubServer.Route goods = q -> {
            List<JSONObject> all = new ArrayList<>();
            String cat = q.get("goodsCategory"), key = q.get("regular", "");
            for (JSONObject g : rows(s.store, "mallGoods", null, null)) {
                if ((cat == null || g.getJSONArray("goodsCategoryList").contains(cat)) && g.getString("goodsName").contains(key)
                        && (!q.path.endsWith("integrateGoods.do") || g.getIntValue("activity") == 1)
                        && (!q.path.endsWith("maxOut.do") || g.getIntValue("maxOut") == 1)) {
                    all.add(goodsView(s.store, g));
                }
            }
            return listCount(all, q, 10);
        };
        on(s, "/mall/goods.do", goods);
        on(s, "/mall/integrateGoods.do", goods);
        on(s, "/mall/maxOut.do", goods);
        // mall/goods/{id}.do and mall/goods/{id}/comments.do
        on(s, "/mall/goods/*", q -> {
            String[] parts = q.path.substring(q.path.indexOf("/mall/goods/") + 12).split("/");
            String id = parts[0].replace(".do", "");
            JSONObject g = s.store.find("mallGoods", "goodsId", id);
            if (g == null) {
                q.status = 404;
                return "";
            }
            if (parts.length > 1) {
                List<JSONObject> all = rows(s.store, "mallGoodsComments", "goodsId", id);
                all.sort(Comparator.comparing((JSONObject c) -> c.getString("date")).reversed());
                return listCount(all, q, 10);
            }
            JSONObject r = new JSONObject();
            r.put("dto", goodsView(s.store, g));
            return r;
        });
        on(s, "/mall/cars/add.do", q -> {
            JSONObject g = s.store.find("mallGoods", "goodsId", q.get("goodsId"));
            int count = q.getInt("count", 0);
            if (g == null || count <= 0 || uid(q).isEmpty()) {
                return new JSONArray();
            }
            JSONObject row = null;
            for (JSONObject c : rows(s.store, "mallCarts", "userId", uid(q))) {
                if (c.getString("goodsId").equals(g.getString("goodsId")) && new HashSet<>(split(c.getString("kinds"))).equals(new HashSet<>(split(q.get("kinds"))))) {
                    row = c;
                }
            }
            if (row == null) {
                row = new JSONObject(true);
                row.put("ebcId", s.store.newId());
                row.put("userId", uid(q));
                row.put("goodsId", g.getString("goodsId"));
                row.put("kinds", q.get("kinds", ""));
                row.put("count", 0);
                s.store.list("mallCarts").add(row);
            }
            row.put("count", row.getIntValue("count") + count);
            return cart(s.store, q, false);
        });
        on(s, "/mall/cars/list.do", q -> {
            List<JSONObject> items = cart(s.store, q, q.getInt("type", 0) == 1);
            JSONObject r = new JSONObject(true);
            long total = sum(items, "price");
            r.put("count", items.size());
            r.put("price", total);
            r.put("priceStr", String.valueOf(total / 100.0));
            r.put("list", items);
            return r;
        });
        on(s, "/mall/cars/update.do", q -> {
            JSONObject c = s.store.find("mallCarts", "ebcId", q.get("ebcId"));
            if (c == null || !c.getString("userId").equals(uid(q)) || c.getIntValue("count") + q.getInt("count", 0) < 1) {
                return code("500", "修改失败");
            }
            c.put("count", c.getIntValue("count") + q.getInt("count", 0));
            return code("200", c.getIntValue("count"));
        });
        StubServer.Route del = q -> {
            List<String> ids = split(q.get("ebcIds") != null ? q.get("ebcIds") : q.get("ebcId"));
            s.store.list("mallCarts").removeIf(o -> ids.contains(((JSONObject) o).getString("ebcId")) && ((JSONObject) o).getString("userId").equals(uid(q)));
            return cart(s.store, q, false);
        };
        on(s, "/mall/cars/del.do", del);
        on(s, "/mall/cars/delMultiple.do", del);
        on(s, "/mall/cars/select.do", q -> {
            List<String> ids = split(q.get("ebcIds"));
            int n = 0;
            for (JSONObject c : rows(s.store, "mallCarts", "userId", uid(q))) {
                c.put("selected", ids.contains(c.getString("ebcId")));
                n += ids.contains(c.getString("ebcId")) ? 1 : 0;
            }
            return n == 0 ? code("500", "请选择商品") : code("200", n);
        });
        on(s, "/mall/order/experiences.do", q -> {
            JSONObject r = new JSONObject();
            r.put("exp", q.user() == null ? 0 : q.user().getIntValue("experienceValue"));
            return r;
        });
        on(s, "/mall/vouchers.do", q -> {
            JSONObject r = new JSONObject();
            r.put("vouchers", vouchers(s.store, uid(q), q.get("state")));
            return r;
        });
        on(s, "/mall/vouchers/num/*", q -> {
            String no = q.path.substring(q.path.lastIndexOf('/') + 1).replace(".do", "");
            JSONObject v = s.store.find("mallVouchers", "number", no);
            JSONObject r = new JSONObject(true);
            if (v == null || uid(q).isEmpty() || v.getString("userId") != null) {
                r.put("code", "500");
                r.put("msg", v == null ? "券号不存在" : "该券已被充值");
                return r;
            }
            v.put("userId", uid(q));
            v.put("rechargeTimeInfo", Store.now("yyyy-MM-dd"));
            r.put("code", "200");
            r.put("msg", "充值成功，获得" + v.getIntValue("denomination") / 100 + "元代金券");
            return r;
        });
        // the freight of an order in yuan, by the province it goes to (free from 99 yuan)
        on(s, "/mall/order/expressAmount.do", q -> {
            JSONObject body = JSON.parseObject(q.body);
            long total = 0;
            for (Object o : body.getJSONArray("goodsList")) {
                JSONObject g = s.store.find("mallGoods", "goodsId", ((JSONObject) o).getString("goodsId"));
                total += g == null ? 0 : (long) g.getIntValue("discountPrice") * ((JSONObject) o).getIntValue("count");
            }
            return "" + express(total, body.getString("address")) / 100;
        });
        on(s, "/mall/order/mobile/create.do", q -> {
            JSONObject me = q.user();
            List<JSONObject> items = cart(s.store, q, true);
            JSONObject addr = s.store.find("mallAddresses", "id", q.get("addressId"));
            if (me == null || items.isEmpty() || addr == null || !addr.getString("userId").equals(me.getString("id"))) {
                return code("500", "请选择商品和收货地址");
            }
            int usedExp = q.getInt("usedExp", 0);
            long goodsTotal = sum(items, "price");
            if (usedExp < 0 || usedExp > me.getIntValue("experienceValue") || usedExp * 10L > sum(items, "experienceOff")) {
                return code("500", "成长翼不足");
            }
            JSONObject voucher = q.get("voucherId", "").isEmpty() ? null : s.store.find("mallVouchers", "id", q.get("voucherId"));
            if (voucher != null && !(me.getString("id").equals(voucher.getString("userId")) && "unused".equals(voucher.getString("vstate")))) {
                return code("500", "代金券不可用");
            }
            long voucherOff = voucher == null ? 0 : Math.min(voucher.getIntValue("denomination"), sum(items, "voucherOff"));
            long express = express(goodsTotal, addr.getString("province"));
            JSONObject o = new JSONObject(true);
            o.put("id", s.store.newId());
            o.put("orderNumber", Store.now("yyyyMMddHHmmss") + o.getString("id"));
            o.put("userId", me.getString("id"));
            o.put("userName", me.getString("nickName"));
            long total = Math.max(0, goodsTotal - usedExp * 10L - voucherOff) + express;
            o.put("state", total == 0 ? 2 : 1);
            for (JSONObject i : items) {
                i.put("state", o.getIntValue("state"));
            }
            o.put("goodsList", items);
            o.put("expressPrice", express);
            o.put("expOff", usedExp * 10);
            o.put("voucherOff", voucherOff);
            o.put("totalPrice", total);
            o.put("receiver", addr.getString("userName"));
            o.put("phoneNumber", addr.getString("telephone"));
            o.put("address", addr.getString("province") + addr.getString("city") + addr.getString("district") + addr.getString("address"));
            o.put("addressId", addr.getString("id"));
            o.put("message", q.get("message", ""));
            o.put("date", Store.now("yyyy-MM-dd HH:mm:ss"));
            s.store.list("mallOrders").add(o);
            s.store.list("mallCarts").removeIf(c -> ((JSONObject) c).getString("userId").equals(me.getString("id")) && ((JSONObject) c).getBooleanValue("selected"));
            me.put("experienceValue", me.getIntValue("experienceValue") - usedExp);
            if (voucher != null) {
                voucher.put("vstate", "used");
            }
            return code("200", o.getString("id"));
        });
        // the signed order text for the payment app: only for the user's own unpaid order
        on(s, "/mall/order/mobile/getOrderInfo.do", q -> {
            JSONObject o = s.store.find("mallOrders", "id", q.get("orderId"));
            if (o == null || !o.getString("userId").equals(uid(q)) || o.getIntValue("state") != 1) {
                return code("500", null);
            }
            JSONObject info = new JSONObject(true);
            info.put("partner", "2088000000000000");
            info.put("seller_id", "mall@homeschool.example");
            info.put("out_trade_no", o.getString("orderNumber"));
            info.put("subject", o.getJSONArray("goodsList").getJSONObject(0).getString("name"));
            info.put("total_fee", yuan(o.getLongValue("totalPrice")));
            info.put("notify_url", "http://www.flipclass.example/mall/order/notify.do");
            // The sign here is only the hex of Java's String.hashCode over the order number plus
            // the fee, so it is not an RSA signature, though sign_type says RSA; a payment app
            // that checks the signature against a key will not accept it.
            info.put("sign", "partner=\"2088000000000000\"&out_trade_no=\"" + o.getString("orderNumber") + "\"&total_fee=\"" + info.getString("total_fee")
                    + "\"&sign=\"" + Integer.toHexString((o.getString("orderNumber") + info.getString("total_fee")).hashCode()) + "\"&sign_type=\"RSA\"");
            return code("200", info);
        });
        on(s, "/mall/order/data.do", q -> {
            List<JSONObject> out = rows(s.store, "mallOrders", "userId", uid(q));
            out.sort(Comparator.comparing((JSONObject o) -> o.getString("date")).reversed());
            return out;
        });
        on(s, "/mall/order/remove.do", q -> {
            boolean removed = s.store.list("mallOrders").removeIf(o -> ((JSONObject) o).getString("id").equals(q.get("id")) && ((JSONObject) o).getString("userId").equals(uid(q)));
            return code(removed ? "200" : "500", removed ? "删除成功" : "订单不存在");
        });
        addresses(s);
    }

    /** Freight in fen: free from 99 yuan, more to the far west. */
    private static long express(long goodsTotal, String province) {
        return goodsTotal >= 9900 ? 0 : province != null && (province.contains("新疆") || province.contains("西藏")) ? 1200 : 600;
    }

    private static List<JSONObject> addressList(Store st, Req q, JSONObject first) {
        List<JSONObject> out = rows(st, "mallAddresses", "userId", uid(q));
        if (first != null) {
            out.remove(first);
            out.add(0, first);
        }
        return out;
    }

    private static void fill(JSONObject a, Req q) {
        a.put("userName", q.get("user", ""));
        a.put("address", q.get("address", ""));
        a.put("telephone", q.get("tel", ""));
        a.put("province", q.get("province", ""));
        a.put("city", q.get("city", ""));
        a.put("district", q.get("district", ""));
    }

    private static void addresses(StubServer s) {
        on(s, "/mall/order/address/list.do", q -> addressList(s.store, q, null));
        on(s, "/mall/order/address/add.do", q -> {
            if (uid(q).isEmpty() || q.get("user", "").isEmpty() || q.get("tel", "").isEmpty()) {
                return new JSONArray();
            }
            JSONObject a = new JSONObject(true);
            a.put("id", s.store.newId());
            a.put("userId", uid(q));
            fill(a, q);
            a.put("isDefault", rows(s.store, "mallAddresses", "userId", uid(q)).isEmpty() ? "1" : "0");
            s.store.list("mallAddresses").add(a);
            return addressList(s.store, q, a);
        });
        on(s, "/mall/order/address/update.do", q -> {
            JSONObject a = s.store.find("mallAddresses", "id", q.get("addressId"));
            JSONObject r = new JSONObject(true);
            if (a == null || !a.getString("userId").equals(uid(q))) {
                r.put("list", new JSONArray());
                return r;
            }
            fill(a, q);
            r.put("id", a.getString("id"));
            r.put("list", addressList(s.store, q, a));
            return r;
        });
        on(s, "/mall/order/address/delete.do", q -> {
            JSONObject a = s.store.find("mallAddresses", "id", q.get("id"));
            if (a == null || !a.getString("userId").equals(uid(q))) {
                q.status = 404;
                return code("500", "地址不存在");
            }
            s.store.list("mallAddresses").remove(a);
            List<JSONObject> left = rows(s.store, "mallAddresses", "userId", uid(q));
            if ("1".equals(a.getString("isDefault")) && !left.isEmpty()) {
                left.get(0).put("isDefault", "1");
            }
            return code("200", "删除成功");
        });
        on(s, "/mall/order/address/updateDefault.do", q -> {
            JSONObject a = s.store.find("mallAddresses", "id", q.get("addressId"));
            if (a == null || !a.getString("userId").equals(uid(q))) {
                q.status = 404;
                return code("500", "地址不存在");
            }
            for (JSONObject m : rows(s.store, "mallAddresses", "userId", uid(q))) {
                m.put("isDefault", m == a ? "1" : "0");
            }
            return code("200", "设置成功");
        });
    }

    public static void register(StubServer s) {
        forum(s);
        mall(s);
        // the promo dialog of the school app's home gives one voucher, to an account with a bound phone, before it opens
        // a goods page; resultCode 1: no phone bound (the app opens BindPhoneActivity)
        on(s, "/mall/users/giveVoucher.do", q -> {
            JSONObject r = new JSONObject();
            r.put("resultCode", q.user() == null || q.user().getString("mobile") == null ? 1 : 0);
            if (r.getIntValue("resultCode") != 0 || s.store.find("mallVouchers", "number", "G" + uid(q)) != null) {
                return r;
            }
            JSONObject v = new JSONObject(true);
            v.put("id", s.store.newId());
            v.put("number", "G" + uid(q));
            v.put("denomination", 1000);
            v.put("userId", uid(q));
            v.put("vstate", "unused");
            v.put("expTimeInfo", "2027-12-31");
            v.put("rechargeTimeInfo", Store.now("yyyy-MM-dd"));
            s.store.list("mallVouchers").add(v);
            return r;
        });
        // BindPhoneActivity: an SMS code for the phone, kept under a new cacheKeyId
        on(s, "/mall/users/getVerificationCode.do", q -> {
            if (!q.get("mobile", "").matches("1\\d{10}")) {
                return code("500", "手机号码格式不正确");
            }
            JSONObject sms = new JSONObject();
            sms.put("cacheKeyId", s.store.newId());
            sms.put("mobile", q.get("mobile"));
            // The six-digit code is only kept in smsCodes, and neither this route nor its reply
            // carries it, so no text message reaches the phone.
            sms.put("code", String.valueOf(100000 + new java.util.Random().nextInt(900000)));
            s.store.list("smsCodes").add(sms);
            JSONObject r = code("200", "");
            r.put("cacheKeyId", sms.getString("cacheKeyId"));
            return r;
        });
    }
}
