/*
 * Holds one post record and its reply data as Strings, plus three ArrayList fields for nested
 * items, with only getters and setters. It has no logic of its own: every field is null until its
 * setter runs, counts and dates stay text, and nothing checks one field against another. The
 * nested REC_MOREREPLY_item and Biaoqian lists are stored and returned by reference, so whoever
 * holds a list shares it with this object. Java serialization writes those lists too, so it
 * succeeds only when their elements are serializable.
 */
package com.meldator.bean.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class PostRec implements Serializable {
    private String card_txt;
    private String pho_pic;
    private String card_title;
    private String usr_nm;
    /**
     * Date and time live in two separate Strings, as do reply_date and reply_time below, and
     * nothing joins or orders them, so sorting by when a post was made is left to callers.
     */
    private String post_date;
    private String com_num;
    private String post_time;
    private String thupic_url;
    private String inf_id;
    private String more_num;
    private String reply_nm;
    private String reply_pho_pic;
    private String reply_inf;
    private String floor_num;
    private String reply_inf_id;
    private String reply_date;
    private String reply_time;
    /**
     * Null until set, so a record with no nested items can hold null rather than an empty list,
     * and code iterating getRec_morereply should check for null first.
     */
    private ArrayList<REC_MOREREPLY_item> rec_morereply;
    /**
     * more_inf and more_nm share names with fields of REC_MOREREPLY_item but are separate values
     * here, and setting rec_morereply neither fills nor reads them.
     */
    private String more_inf;
    private String more_nm;
    private String more_time;
    private String forum_id;//帖子区域ID
    private String forum_nm;//帖子区域名
    /**
     * Kept as text like the other count-style fields, so a value such as "12" must be parsed
     * before adding 1, and non-numeric text is accepted unchanged.
     */
    private String praise_num;//点赞数
    /**
     * Flag fields are plain Strings with no fixed set of values enforced, so any text passed to
     * the setter is stored as is.
     */
    private String praise_flg;
    private String usr_praise;
    private String read_num;
    /**
     * card_intro and rec_img both hold Biaoqian elements but are independent lists, so filling one
     * leaves the other null.
     */
    private ArrayList<Biaoqian> card_intro;
    private String post_typ;
    private String wx_pic;
    private String wx_link_url;
    private ArrayList<Biaoqian> rec_img;
    private String forum_pic;
    private String forum_sts;
    private String follow_sts;
    /**
     * Set independently of replied_nm and reply_nm, and nothing keeps the id and the names
     * consistent.
     */
    private String replied_no;//被回复用户ID
    private String replied_nm;//被回复用户名
    private String more_no;
    private String img_url;//图片地址

    public String getCard_txt() {
        return card_txt;
    }

    public void setCard_txt(String card_txt) {
        this.card_txt = card_txt;
    }

    public String getPho_pic() {
        return pho_pic;
    }

    public void setPho_pic(String pho_pic) {
        this.pho_pic = pho_pic;
    }

    public String getCard_title() {
        return card_title;
    }

    public void setCard_title(String card_title) {
        this.card_title = card_title;
    }

    public String getUsr_nm() {
        return usr_nm;
    }

    public void setUsr_nm(String usr_nm) {
        this.usr_nm = usr_nm;
    }

    public String getPost_date() {
        return post_date;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    public String getCom_num() {
        return com_num;
    }

    public void setCom_num(String com_num) {
        this.com_num = com_num;
    }

    public String getPost_time() {
        return post_time;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    public String getThupic_url() {
        return thupic_url;
    }

    public void setThupic_url(String thupic_url) {
        this.thupic_url = thupic_url;
    }

    public String getInf_id() {
        return inf_id;
    }

    public void setInf_id(String inf_id) {
        this.inf_id = inf_id;
    }

    public String getMore_num() {
        return more_num;
    }

    public void setMore_num(String more_num) {
        this.more_num = more_num;
    }

    public String getReply_nm() {
        return reply_nm;
    }

    public void setReply_nm(String reply_nm) {
        this.reply_nm = reply_nm;
    }

    public String getReply_pho_pic() {
        return reply_pho_pic;
    }

    public void setReply_pho_pic(String reply_pho_pic) {
        this.reply_pho_pic = reply_pho_pic;
    }

    public String getReply_inf() {
        return reply_inf;
    }

    public void setReply_inf(String reply_inf) {
        this.reply_inf = reply_inf;
    }

    public String getFloor_num() {
        return floor_num;
    }

    public void setFloor_num(String floor_num) {
        this.floor_num = floor_num;
    }

    public String getReply_inf_id() {
        return reply_inf_id;
    }

    public void setReply_inf_id(String reply_inf_id) {
        this.reply_inf_id = reply_inf_id;
    }

    public String getReply_date() {
        return reply_date;
    }

    public void setReply_date(String reply_date) {
        this.reply_date = reply_date;
    }

    public String getReply_time() {
        return reply_time;
    }

    public void setReply_time(String reply_time) {
        this.reply_time = reply_time;
    }

    /**
     * Returns the live list, not a copy: adding to it changes this record, and a later
     * setRec_morereply replaces it instead of merging.
     */
    public ArrayList<REC_MOREREPLY_item> getRec_morereply() {
        return rec_morereply;
    }

    /**
     * Keeps the caller's list reference, so later edits the caller makes to that list show through
     * getRec_morereply.
     */
    public void setRec_morereply(ArrayList<REC_MOREREPLY_item> rec_morereply) {
        this.rec_morereply = rec_morereply;
    }

    public String getMore_inf() {
        return more_inf;
    }

    public void setMore_inf(String more_inf) {
        this.more_inf = more_inf;
    }

    public String getMore_nm() {
        return more_nm;
    }

    public void setMore_nm(String more_nm) {
        this.more_nm = more_nm;
    }

    public String getMore_time() {
        return more_time;
    }

    public void setMore_time(String more_time) {
        this.more_time = more_time;
    }

    public String getForum_id() {
        return forum_id;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public String getForum_nm() {
        return forum_nm;
    }

    public void setForum_nm(String forum_nm) {
        this.forum_nm = forum_nm;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getPraise_flg() {
        return praise_flg;
    }

    public void setPraise_flg(String praise_flg) {
        this.praise_flg = praise_flg;
    }

    public String getUsr_praise() {
        return usr_praise;
    }

    public void setUsr_praise(String usr_praise) {
        this.usr_praise = usr_praise;
    }

    public String getRead_num() {
        return read_num;
    }

    public void setRead_num(String read_num) {
        this.read_num = read_num;
    }

    /**
     * The same sharing rule as getRec_morereply applies: the returned list is the stored one.
     */
    public ArrayList<Biaoqian> getCard_intro() {
        return card_intro;
    }

    public void setCard_intro(ArrayList<Biaoqian> card_intro) {
        this.card_intro = card_intro;
    }

    public String getPost_typ() {
        return post_typ;
    }

    public void setPost_typ(String post_typ) {
        this.post_typ = post_typ;
    }

    public String getWx_pic() {
        return wx_pic;
    }

    public void setWx_pic(String wx_pic) {
        this.wx_pic = wx_pic;
    }

    public String getWx_link_url() {
        return wx_link_url;
    }

    public void setWx_link_url(String wx_link_url) {
        this.wx_link_url = wx_link_url;
    }

    /**
     * Returns the stored list itself, which stays null until setRec_img is called.
     */
    public ArrayList<Biaoqian> getRec_img() {
        return rec_img;
    }

    public void setRec_img(ArrayList<Biaoqian> rec_img) {
        this.rec_img = rec_img;
    }

    public String getForum_pic() {
        return forum_pic;
    }

    public void setForum_pic(String forum_pic) {
        this.forum_pic = forum_pic;
    }

    public String getForum_sts() {
        return forum_sts;
    }

    public void setForum_sts(String forum_sts) {
        this.forum_sts = forum_sts;
    }

    public String getFollow_sts() {
        return follow_sts;
    }

    public void setFollow_sts(String follow_sts) {
        this.follow_sts = follow_sts;
    }

    public String getReplied_no() {
        return replied_no;
    }

    public void setReplied_no(String replied_no) {
        this.replied_no = replied_no;
    }

    public String getReplied_nm() {
        return replied_nm;
    }

    public void setReplied_nm(String replied_nm) {
        this.replied_nm = replied_nm;
    }

    public String getMore_no() {
        return more_no;
    }

    public void setMore_no(String more_no) {
        this.more_no = more_no;
    }

    public String getImg_url() {
        return img_url;
    }

    /**
     * img_url is separate from thupic_url, pho_pic and wx_pic, and setting one image field never
     * fills another.
     */
    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
