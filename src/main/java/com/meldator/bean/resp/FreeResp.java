/*
 * Response data for list and activity requests that bundles several shapes in one class. It holds
 * a paged FreeInfo list, picture and intro lists, a doctor list of MyhcListInfo, team details,
 * activity details with coordinates and times, the user's participation status and an activity
 * order number. Scalar fields are strings and lists are ArrayLists, none with defaults, so
 * whatever a given response does not fill stays null. Getters and setters pass values through
 * unchanged.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.FreeInfo;
import com.meldator.bean.vo.MyhcListInfo;

import java.util.ArrayList;

/**
 * 功能描述 请求列表返回数据
 */
public class FreeResp extends BaseResp {
    /**
     * list, rec_pic and rec_intro all hold FreeInfo, so the element type alone does not show which
     * section an entry belongs to; only the field it was read from does.
     */
    private ArrayList<FreeInfo> list;
    /**
     * pages and page_num are strings, so paging arithmetic requires parsing them; for example,
     * page_num "1" of pages "4" leaves three more pages.
     */
    private String pages; //页数 页数
    private String page_num; //当前页 当前页
    /**
     * sta_dt and end_dt mark the window of this request. They are separate from sta_tm and end_tm,
     * which belong to the activity.
     */
    private String sta_dt; //此次请求开始时间 此次请求开始时间
    private String end_dt; //此次请求结束时间 此次请求结束时间
    private String coupon_code; //(使用已经领取的戳戳卡，以及扫活动码后发送)
    private ArrayList<FreeInfo> rec_pic;
    /**
     * The team fields are single strings, so a response carries at most one team's details, unlike
     * the list entries.
     */
    private String tm_id; //团队id 团队id
    private String tm_nm; //团队名称 团队名称
    private String tm_addr; //团队地址 团队地址
    private String tm_pic; //团队图片 团队logo
    /**
     * tm_dis is a distance kept as a string, with no unit or numeric parsing applied here.
     */
    private String tm_dis; //距离 距离
    private String tm_mbl_no; //团队联系人手机号 团队联系人手机号
    private String meet_info; //经营范围 经营范围
    private String pro_id; //活动id 活动id
    /**
     * The activity coordinates are strings, so turning them into numbers is left to the caller.
     * Note that longitude is declared before latitude.
     */
    private String pro_lng; //活动经度 活动经度
    private String pro_lat; //活动纬度 活动纬度
    private String pro_nm; //活动名称 活动名称
    private String pro_num; //活动编号 活动编号
    private String pro_content; //活动主要内容 活动主要内容
    private String pro_addr; //活动地址 活动地址
    private String sta_tm; //开始时间 开始时间
    private String end_tm; //结束时间 结束时间
    private ArrayList<FreeInfo> rec_intro; //活动介绍 活动介绍
    private String kindly_info; //友情提示 友情提示
    /**
     * Compare sts as a string, for example "1".equals(getSts()) for a user who has joined.
     */
    private String sts; //用户选择的活动状态 0 未参加 1 已参加
    private String pro_ordno; //活动订单

    /**
     * These accessors use rec_doc, which is declared further down; Java lets methods refer to a
     * field wherever it is declared in the class.
     */
    public ArrayList<MyhcListInfo> getRec_doc() {
        return rec_doc;
    }

    public void setRec_doc(ArrayList<MyhcListInfo> rec_doc) {
        this.rec_doc = rec_doc;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getPro_ordno() {
        return pro_ordno;
    }

    public void setPro_ordno(String pro_ordno) {
        this.pro_ordno = pro_ordno;
    }

    /**
     * rec_doc is the only list here that holds MyhcListInfo rather than FreeInfo, the same element
     * type DoctorResp uses for its doctor list.
     */
    private ArrayList<MyhcListInfo> rec_doc;

    public String getEnd_tm() {
        return end_tm;
    }

    public void setEnd_tm(String end_tm) {
        this.end_tm = end_tm;
    }

    public String getKindly_info() {
        return kindly_info;
    }

    public void setKindly_info(String kindly_info) {
        this.kindly_info = kindly_info;
    }

    public String getPro_addr() {
        return pro_addr;
    }

    public void setPro_addr(String pro_addr) {
        this.pro_addr = pro_addr;
    }

    public String getTm_mbl_no() {
        return tm_mbl_no;
    }

    public void setTm_mbl_no(String tm_mbl_no) {
        this.tm_mbl_no = tm_mbl_no;
    }

    public String getPage_num() {
        return page_num;
    }

    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public ArrayList<FreeInfo> getRec_pic() {
        return rec_pic;
    }

    public void setRec_pic(ArrayList<FreeInfo> rec_pic) {
        this.rec_pic = rec_pic;
    }

    public String getPro_nm() {
        return pro_nm;
    }

    public void setPro_nm(String pro_nm) {
        this.pro_nm = pro_nm;
    }

    public String getPro_content() {
        return pro_content;
    }

    public void setPro_content(String pro_content) {
        this.pro_content = pro_content;
    }

    public String getPro_num() {
        return pro_num;
    }

    public void setPro_num(String pro_num) {
        this.pro_num = pro_num;
    }

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }

    public String getTm_pic() {
        return tm_pic;
    }

    public void setTm_pic(String tm_pic) {
        this.tm_pic = tm_pic;
    }

    public String getTm_nm() {
        return tm_nm;
    }

    public void setTm_nm(String tm_nm) {
        this.tm_nm = tm_nm;
    }

    public String getTm_addr() {
        return tm_addr;
    }

    public void setTm_addr(String tm_addr) {
        this.tm_addr = tm_addr;
    }

    public String getTm_dis() {
        return tm_dis;
    }

    public void setTm_dis(String tm_dis) {
        this.tm_dis = tm_dis;
    }

    public ArrayList<FreeInfo> getRec_intro() {
        return rec_intro;
    }

    public void setRec_intro(ArrayList<FreeInfo> rec_intro) {
        this.rec_intro = rec_intro;
    }

    public String getMeet_info() {
        return meet_info;
    }

    public void setMeet_info(String meet_info) {
        this.meet_info = meet_info;
    }

    public String getSta_tm() {
        return sta_tm;
    }

    public void setSta_tm(String sta_tm) {
        this.sta_tm = sta_tm;
    }

    public String getTm_id() {
        return tm_id;
    }

    public void setTm_id(String tm_id) {
        this.tm_id = tm_id;
    }

    public String getPro_lng() {
        return pro_lng;
    }

    public void setPro_lng(String pro_lng) {
        this.pro_lng = pro_lng;
    }

    public String getPro_lat() {
        return pro_lat;
    }

    public void setPro_lat(String pro_lat) {
        this.pro_lat = pro_lat;
    }

    public String getPro_id() {
        return pro_id;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    /**
     * getList returns the paged FreeInfo list itself, not a copy, so edits by the caller change
     * this response.
     */
    public ArrayList<FreeInfo> getList() {
        return list;
    }

    public void setList(ArrayList<FreeInfo> list) {
        this.list = list;
    }

    public String getSta_dt() {
        return sta_dt;
    }

    public void setSta_dt(String sta_dt) {
        this.sta_dt = sta_dt;
    }

    public String getEnd_dt() {
        return end_dt;
    }

    public void setEnd_dt(String end_dt) {
        this.end_dt = end_dt;
    }
}
