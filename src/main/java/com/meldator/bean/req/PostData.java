/*
 * Collects the fields for forum post requests: forum and post ids, a reply target, title, body,
 * picture and topic, the user's photo url and number, a list of image strings and a page number.
 * Only page_num gets a value at construction, "1". Every other field stays null until set, so what
 * the request carries depends entirely on which fields the caller fills.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

import java.util.List;

/**
 * 功能描述 Post请求参数DATA
 */
public class PostData extends BaseReqData {
    private String forum_id;
    private String inf_id;
    private String reply_inf_id;
    private String card_title;
    private String card_inf;
    /**
     * The page number is a string even though it is labelled Int, so the default is the string
     * "1", not a number.
     */
    private String page_num; //页码 是 Int
    private String card_pic; //贴子图片 是 String
    private String card_topic;//贴子话题 是 String
    private String usr_pho_url;
    /**
     * card_imgs is a List, unlike the single card_pic string. The setter stores the reference it
     * is given and the getter returns that same list, so later changes the caller makes to the
     * list show through here.
     */
    private List<String> card_imgs;
    private String usr_no;

    /**
     * Presetting page_num to "1" makes a request that never sets a page default to the first page.
     */
    public PostData() {
        setPage_num("1");
    }

    public String getPage_num() {
        return page_num;
    }

    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }

    public String getCard_pic() {
        return card_pic;
    }

    public void setCard_pic(String card_pic) {
        this.card_pic = card_pic;
    }

    public String getCard_topic() {
        return card_topic;
    }

    public void setCard_topic(String card_topic) {
        this.card_topic = card_topic;
    }

    public String getInf_id() {
        return inf_id;
    }

    public void setInf_id(String inf_id) {
        this.inf_id = inf_id;
    }

    public String getReply_inf_id() {
        return reply_inf_id;
    }

    public void setReply_inf_id(String reply_inf_id) {
        this.reply_inf_id = reply_inf_id;
    }

    public String getCard_title() {
        return card_title;
    }

    public void setCard_title(String card_title) {
        this.card_title = card_title;
    }

    public String getCard_inf() {
        return card_inf;
    }

    public void setCard_inf(String card_inf) {
        this.card_inf = card_inf;
    }

    public String getForum_id() {
        return forum_id;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public String getUsr_pho_url() {
        return usr_pho_url;
    }

    public void setUsr_pho_url(String usr_pho_url) {
        this.usr_pho_url = usr_pho_url;
    }

    public List<String> getCard_imgs() {
        return card_imgs;
    }

    public void setCard_imgs(List<String> card_imgs) {
        this.card_imgs = card_imgs;
    }

    public String getUsr_no() {
        return usr_no;
    }

    public void setUsr_no(String usr_no) {
        this.usr_no = usr_no;
    }
}
