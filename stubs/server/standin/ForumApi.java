// Stand-in backend: the medical forum (posts, comments and replies, likes, favourites, forum
// follows, publishing with pictures) and the home page that shows banners, forums and the post feed.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class ForumApi extends Api {

    ForumApi(StandInServer srv) {
        super(srv);
    }

    @Override
    void register(Map<String, StandInServer.Handler> r) {
        r.put("home/homePage", this::home);
        r.put("forum/tjLst", this::recommended);
        r.put("forum/forumLst", this::followed);
        r.put("forum/qryForumList", this::exchange);
        r.put("forum/medForumLst", this::forumPosts);
        r.put("forum/myForum", this::myPosts);
        r.put("forum/usrFavForumLst", this::favouritePosts);
        r.put("forum/qryForumLst", this::postDetail);
        r.put("forum/usrComInfo", this::replies);
        r.put("forum/pubForum", this::publish);
        r.put("forum/reportCom", this::comment);
        r.put("forum/forumLike", this::like);
        r.put("forum/addFavForum", this::favourite);
        r.put("forum/deleteForum", this::delete);
        r.put("forum/forumConcern", this::follow);
    }

    // -------------------------------------------------------------------------------------- rows

    private JSONObject user(String usrNo) {
        return find("users", "usr_no", usrNo);
    }

    private int count(String table, String field, String value) {
        int n = 0;
        for (JSONObject o : list(table)) {
            if (value.equals(o.getString(field))) {
                n++;
            }
        }
        return n;
    }

    private String praiseNum(JSONObject p) {
        return String.valueOf(p.getIntValue("praise_base") + count("likes", "inf_id", p.getString("inf_id")));
    }

    JSONObject postRow(JSONObject p, String usrNo) {
        JSONObject author = user(p.getString("usr_no"));
        JSONObject forum = find("forums", "forum_id", p.getString("forum_id"));
        String tm = p.getString("tx_tm");
        return obj("inf_id", p.getString("inf_id"), "post_typ", p.getString("post_typ"),
                "forum_id", p.getString("forum_id"), "forum_nm", s(forum, "forum_nm"), "usr_nm", s(author, "usr_nm"),
                "pho_pic", pic(s(author, "pho_url")), "card_title", enc(s(p, "card_title")), "card_txt", enc(s(p, "card_inf")),
                "thupic_url", pic(s(p, "thupic_url")), "wx_pic", pic(s(p, "wx_pic")), "wx_link_url", pic(s(p, "wx_link_url")),
                "card_intro", tags(p.getJSONArray("card_intro"), "intro_nm"),
                "rec_img", pics(p.getJSONArray("rec_img"), "img_url"), "post_date", tm.substring(0, 8),
                "post_time", tm.substring(8), "read_num", p.getString("read_num"), "praise_num", praiseNum(p),
                "com_num", String.valueOf(count("comments", "inf_id", p.getString("inf_id"))),
                "usr_praise", has("likes", usrNo, "inf_id", p.getString("inf_id")) ? "0" : "1");
    }

    /** Posts newest first, as rows for the user. */
    private List<JSONObject> rows(List<JSONObject> posts, String usrNo) {
        posts.sort((a, b) -> b.getString("tx_tm").compareTo(a.getString("tx_tm")));
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject p : posts) {
            l.add(postRow(p, usrNo));
        }
        return l;
    }

    private List<JSONObject> postsWhere(String field, String value) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject p : list("posts")) {
            if (field == null || value.equals(p.getString(field))) {
                l.add(p);
            }
        }
        return l;
    }

    private JSONObject post(String infId) {
        return need("posts", "inf_id", infId, "帖子");
    }

    // ------------------------------------------------------------------------------------- lists

    JSONObject home(StandInServer.Req r) {
        String city = r.s("city_id").isEmpty() ? "44010000" : r.s("city_id");
        JSONArray top = new JSONArray();
        JSONArray famous = new JSONArray();
        for (JSONObject b : list("banners")) {
            if (b.getString("city_id").isEmpty() || b.getString("city_id").equals(city)) {
                JSONObject o = obj("pic_url", pic(b.getString("pic_url")), "link_typ", b.getString("link_typ"),
                        "link_no", b.getString("link_no"), "pic_link_url", pic(b.getString("pic_link_url")));
                ("famous".equals(b.getString("kind")) ? famous : top).add(o);
            }
        }
        JSONArray forums = new JSONArray();
        for (JSONObject f : list("forums")) {
            if ("1".equals(f.getString("home"))) {
                JSONObject o = obj("forum_id", f.getString("forum_id"), "forum_nm", f.getString("forum_nm"),
                        "forum_pic", pic(f.getString("forum_pic")));
                forums.add(o);
            }
        }
        int unread = 0;
        for (JSONObject m : list("user_messages")) {
            if (m.getString("usr_no").equals(usrNo(r)) && !"0".equals(m.getString("mess_sts"))) {
                unread++;
            }
        }
        JSONObject o = obj("rec_pic", top, "famous_pic", famous, "rec_forum", forums, "mess_num", unread,
                "rec", page(rows(postsWhere(null, null), usrNo(r)), "1", 10), "tm_mbl_no", data().getString("hotline"));
        return o;
    }

    JSONObject recommended(StandInServer.Req r) {
        return page(rows(postsWhere(null, null), usrNo(r)), r.s("page_num"), 10);
    }

    JSONObject followed(StandInServer.Req r) {
        String no = usrNo(r);
        JSONArray forums = new JSONArray();
        List<JSONObject> posts = new ArrayList<>();
        boolean any = false;
        for (JSONObject f : list("forums")) {
            boolean on = has("follows", no, "forum_id", f.getString("forum_id"));
            JSONObject o = obj("forum_id", f.getString("forum_id"), "forum_nm", f.getString("forum_nm"),
                    "forum_pic", pic(f.getString("forum_pic")), "follow_sts", on ? "0" : "1");
            forums.add(o);
            any |= on;
            if (on) {
                posts.addAll(postsWhere("forum_id", f.getString("forum_id")));
            }
        }
        JSONObject o = obj("follow_flg", any ? "1" : "0", "rec_forum", forums,
                "list", page(rows(any ? posts : postsWhere(null, null), no), r.s("page_num"), 10));
        return o;
    }

    JSONObject exchange(StandInServer.Req r) {
        return page(rows(postsWhere("post_typ", "0"), usrNo(r)), r.s("page_num"), 10);
    }

    JSONObject forumPosts(StandInServer.Req r) {
        String id = need("forums", "forum_id", r.s("forum_id"), "论坛").getString("forum_id");
        JSONObject o = page(rows(postsWhere("forum_id", id), usrNo(r)), r.s("page_num"), 10);
        o.put("forum_id", id);
        o.put("follow_flg", has("follows", usrNo(r), "forum_id", id) ? "0" : "1");
        return o;
    }

    JSONObject myPosts(StandInServer.Req r) {
        String no = me(r).getString("usr_no");
        return page(rows(postsWhere("usr_no", no), no), r.s("page_num"), 10);
    }

    JSONObject favouritePosts(StandInServer.Req r) {
        String no = me(r).getString("usr_no");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject f : list("fav_posts")) {
            JSONObject p = find("posts", "inf_id", f.getString("inf_id"));
            if (no.equals(f.getString("usr_no")) && p != null) {
                l.add(postRow(p, no));
            }
        }
        Collections.reverse(l);
        return page(l, r.s("page_num"), 10);
    }

    // ------------------------------------------------------------------------------------ detail

    private JSONObject commentRow(JSONObject c) {
        JSONObject author = user(c.getString("usr_no"));
        String tm = c.getString("tx_tm");
        List<JSONObject> more = repliesOf(c.getString("reply_inf_id"));
        JSONArray preview = new JSONArray();
        for (JSONObject m : more.subList(0, Math.min(2, more.size()))) {
            JSONObject o = obj("more_nm", s(user(m.getString("usr_no")), "usr_nm"),
                    "replied_nm", s(user(m.getString("replied_no")), "usr_nm"), "more_inf", enc(m.getString("more_inf")));
            preview.add(o);
        }
        JSONObject o = obj("reply_inf_id", c.getString("reply_inf_id"), "reply_nm", s(author, "usr_nm"),
                "reply_pho_pic", pic(s(author, "pho_url")), "reply_inf", enc(c.getString("reply_inf")),
                "floor_num", c.getString("floor_num"), "reply_date", tm.substring(0, 8), "reply_time", show(tm, "MM-dd HH:mm"),
                "more_num", String.valueOf(more.size()), "rec_morereply", preview);
        return o;
    }

    private List<JSONObject> repliesOf(String commentId) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : list("replies")) {
            if (commentId.equals(m.getString("reply_inf_id"))) {
                l.add(m);
            }
        }
        l.sort((a, b) -> a.getString("tx_tm").compareTo(b.getString("tx_tm")));
        return l;
    }

    JSONObject postDetail(StandInServer.Req r) {
        JSONObject p = post(r.s("inf_id"));
        p.put("read_num", String.valueOf(p.getIntValue("read_num") + 1));
        return detail(p, usrNo(r), r.s("page_num"));
    }

    /** The post as the user sees it on its page, with one page of its comments (qryForumLst, like, favourite). */
    private JSONObject detail(JSONObject p, String no, String pageNum) {
        JSONObject row = postRow(p, no);
        JSONObject author = user(p.getString("usr_no"));
        List<JSONObject> comments = new ArrayList<>();
        for (JSONObject c : list("comments")) {
            if (p.getString("inf_id").equals(c.getString("inf_id"))) {
                comments.add(c);
            }
        }
        comments.sort((a, b) -> a.getIntValue("floor_num") - b.getIntValue("floor_num"));
        List<JSONObject> crow = new ArrayList<>();
        for (JSONObject c : comments) {
            crow.add(commentRow(c));
        }
        JSONObject o = new JSONObject();
        for (String f : new String[]{"inf_id", "praise_num", "com_num", "post_date", "post_time", "read_num", "forum_id", "forum_nm",
                "card_intro", "rec_img"}) {
            o.put(f, row.get(f));
        }
        with(o, "card_inf", enc(s(p, "card_inf")), "inf_title", enc(s(p, "card_title")), "post_nm", s(author, "usr_nm"),
                "post_pho_pic", pic(s(author, "pho_url")), "pra_flg", row.getString("usr_praise"),
                "col_flg", has("fav_posts", no, "inf_id", p.getString("inf_id")) ? "0" : "1",
                "del_flg", p.getString("usr_no").equals(no) ? "0" : "1",
                "follow_flg", has("follows", no, "forum_id", p.getString("forum_id")) ? "0" : "1",
                "rec", page(crow, pageNum, 10));
        return o;
    }

    JSONObject replies(StandInServer.Req r) {
        JSONObject c = need("comments", "reply_inf_id", r.s("reply_inf_id"), "评论");
        JSONObject o = commentRow(c);
        o.remove("rec_morereply");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : repliesOf(c.getString("reply_inf_id"))) {
            JSONObject x = obj("more_no", m.getString("usr_no"), "more_nm", s(user(m.getString("usr_no")), "usr_nm"),
                    "replied_no", s(m, "replied_no"), "replied_nm", s(user(m.getString("replied_no")), "usr_nm"),
                    "more_inf", enc(m.getString("more_inf")), "more_time", show(m.getString("tx_tm"), "MM-dd HH:mm"));
            rows.add(x);
        }
        o.put("rec", page(rows, r.s("page_num"), 10));
        return o;
    }

    // ----------------------------------------------------------------------------------- writing

    JSONObject publish(StandInServer.Req r) {
        JSONObject u = me(r);
        String text = r.s("card_inf");
        JSONArray imgs = r.body.getJSONArray("card_imgs");
        if (text.isEmpty() && (imgs == null || imgs.isEmpty())) {
            throw fail("请输入帖子内容");
        }
        if (text.length() > 2000) {
            throw fail("帖子内容不能超过2000字");
        }
        if (imgs != null && imgs.size() > 9) {
            throw fail("最多上传9张图片");
        }
        JSONArray paths = new JSONArray();
        if (imgs != null) {
            for (Object b : imgs) {
                paths.add(storeImage(String.valueOf(b), "post"));
            }
        }
        String forum = "F04";
        for (JSONObject f : list("forums")) {
            if ("1".equals(f.getString("default"))) {
                forum = f.getString("forum_id");
            }
        }
        JSONObject p = obj("inf_id", next("I", 10000), "post_typ", "0", "forum_id", forum, "usr_no", u.getString("usr_no"),
                "card_title", "", "card_inf", text, "thupic_url", "", "card_intro", new JSONArray(), "rec_img", paths,
                "read_num", "0", "praise_base", 0, "tx_tm", now("yyyyMMddHHmmss"));
        arr("posts").add(p);
        return obj("inf_id", p.getString("inf_id"), "forum_id", forum);
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /** infed_id = a post id: a new comment; = a comment id: a reply to it (replied_no: whom it answers). */
    JSONObject comment(StandInServer.Req r) {
        JSONObject u = me(r);
        String text = decode(r.s("com_inf")).trim();
        if (text.isEmpty()) {
            throw fail("请输入评论内容");
        }
        String now = now("yyyyMMddHHmmss");
        JSONObject o = obj("reply_nm", s(u, "usr_nm"), "reply_pho_pic", pic(u.getString("pho_url")), "reply_inf", enc(text),
                "reply_date", now.substring(0, 8), "reply_time", show(now, "MM-dd HH:mm"), "more_no", u.getString("usr_no"),
                "more_nm", s(u, "usr_nm"));
        JSONObject p = find("posts", "inf_id", r.s("infed_id"));
        if (p != null) {
            int floor = 0;
            for (JSONObject c : list("comments")) {
                if (p.getString("inf_id").equals(c.getString("inf_id"))) {
                    floor = Math.max(floor, c.getIntValue("floor_num"));
                }
            }
            JSONObject c = obj("reply_inf_id", next("C", 10000), "inf_id", p.getString("inf_id"),
                    "usr_no", u.getString("usr_no"), "reply_inf", text, "floor_num", String.valueOf(floor + 1), "tx_tm", now);
            arr("comments").add(c);
            with(o, "reply_inf_id", c.getString("reply_inf_id"), "floor_num", c.getString("floor_num"), "replied_no", "",
                    "replied_nm", "", "tot_rec_num", String.valueOf(count("comments", "inf_id", p.getString("inf_id"))));
            return o;
        }
        JSONObject c = need("comments", "reply_inf_id", r.s("infed_id"), "帖子或评论");
        String replied = r.s("replied_no");
        JSONObject m = obj("more_id", next("R", 10000), "reply_inf_id", c.getString("reply_inf_id"),
                "usr_no", u.getString("usr_no"), "replied_no", user(replied) == null ? "" : replied, "more_inf", text,
                "tx_tm", now);
        arr("replies").add(m);
        with(o, "reply_inf_id", c.getString("reply_inf_id"), "floor_num", c.getString("floor_num"),
                "replied_no", m.getString("replied_no"), "replied_nm", s(user(m.getString("replied_no")), "usr_nm"),
                "tot_rec_num", String.valueOf(repliesOf(c.getString("reply_inf_id")).size()));
        return o;
    }

    JSONObject like(StandInServer.Req r) {
        String no = me(r).getString("usr_no");
        JSONObject p = post(r.s("inf_id"));
        toggle("likes", no, "inf_id", p.getString("inf_id"));
        return detail(p, no, r.s("page_num"));
    }

    JSONObject favourite(StandInServer.Req r) {
        String no = me(r).getString("usr_no");
        JSONObject p = post(r.s("inf_id"));
        toggle("fav_posts", no, "inf_id", p.getString("inf_id"));
        return detail(p, no, r.s("page_num"));
    }

    JSONObject delete(StandInServer.Req r) {
        String no = me(r).getString("usr_no");
        JSONObject p = post(r.s("inf_id"));
        if (!no.equals(p.getString("usr_no"))) {
            throw fail("只能删除自己发布的帖子");
        }
        String id = p.getString("inf_id");
        arr("posts").remove(p);
        for (JSONObject c : list("comments")) {
            if (id.equals(c.getString("inf_id"))) {
                arr("comments").remove(c);
                arr("replies").removeIf(m -> c.getString("reply_inf_id").equals(((JSONObject) m).getString("reply_inf_id")));
            }
        }
        for (String t : new String[]{"likes", "fav_posts"}) {
            arr(t).removeIf(x -> id.equals(((JSONObject) x).getString("inf_id")));
        }
        return new JSONObject();
    }

    JSONObject follow(StandInServer.Req r) {
        String no = me(r).getString("usr_no");
        String id = need("forums", "forum_id", r.s("forum_id"), "论坛").getString("forum_id");
        boolean on = toggle("follows", no, "forum_id", id);
        return obj("forum_id", id, "follow_flg", on ? "0" : "1");
    }
}
