/*
 * Holds the fields of a comment posted in a forum thread: the forum, the parent post, the comment
 * text, the id being replied to and the child post id. All are plain strings with no defaults or
 * checks, so unset fields stay null.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

/**
 * 功能描述 ping-lun请求参数DATA类
 */
public class PingLunData extends BaseReqData {

    private String forum_id; //医学圈id String 是 医学圈的id
    /**
     * inf_id and replied_no are labelled Int but stored as String, so this class does not enforce
     * a numeric form.
     */
    private String inf_id; //母帖子编号 Int 是 母贴子编号
    private String com_inf; //评论内容 String 是 评论的内容
    private String replied_no; //被回复id Int 是 被回复的id号
    /**
     * For a top-level comment, infed_id carries the same value as inf_id; the two differ only when
     * the comment sits under a child post.
     */
    private String infed_id; //子帖子id,如果是评论自己的id为母帖子的id

    public String getInfed_id() {
        return infed_id;
    }

    public void setInfed_id(String infed_id) {
        this.infed_id = infed_id;
    }

    public String getCom_inf() {
        return com_inf;
    }

    public void setCom_inf(String com_inf) {
        this.com_inf = com_inf;
    }

    public String getInf_id() {
        return inf_id;
    }

    public void setInf_id(String inf_id) {
        this.inf_id = inf_id;
    }

    public String getForum_id() {
        return forum_id;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public String getReplied_no() {
        return replied_no;
    }

    public void setReplied_no(String replied_no) {
        this.replied_no = replied_no;
    }
}
