/*
 * Response bean that extends BaseResp with product fields, fields prefixed tm_, and three lists of
 * GygInfo or FreeInfo records. Every accessor reads or assigns its field directly with no checks.
 * Any field stays null until its setter runs, and lists passed to setters are held by reference
 * rather than copied. Prices are kept as strings, so any arithmetic on them needs parsing by the
 * caller.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.FreeInfo;
import com.meldator.bean.vo.GygInfo;

import java.util.ArrayList;

public class GygBannerReq extends BaseResp {
    /**
     * Both price fields are plain strings. Nothing here checks that they are numeric or that
     * prod_price relates to prod_original_price.
     */
    private String prod_original_price;
    private String prod_price;
    private String prod_rmk;
    private String prod_nm;
    /**
     * rec_pic and rec_ext share the element type GygInfo but are separate lists, so filling one
     * never fills the other.
     */
    private ArrayList<GygInfo> rec_pic;
    private ArrayList<GygInfo> rec_ext;
    private String prod_id;
    private String tm_id;
    private String tm_nm;
    private String prod_introduce;
    private String tm_pic;
    private String tm_addr;
    private String tm_dis;
    /**
     * Unlike the two lists above, this one holds FreeInfo elements.
     */
    private ArrayList<FreeInfo> rec_intro;
    public ArrayList<FreeInfo> getRec_intro() {
        return rec_intro;
    }

    /**
     * Stores the caller's list itself, so later changes to that list are seen through
     * getRec_intro.
     */
    public void setRec_intro(ArrayList<FreeInfo> rec_intro) {
        this.rec_intro = rec_intro;
    }


    public String getTm_pic() {
        return tm_pic;
    }

    public void setTm_pic(String tm_pic) {
        this.tm_pic = tm_pic;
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





    public String getProd_original_price() {
        return prod_original_price;
    }

    public void setProd_original_price(String prod_original_price) {
        this.prod_original_price = prod_original_price;
    }

    public String getProd_price() {
        return prod_price;
    }

    public void setProd_price(String prod_price) {
        this.prod_price = prod_price;
    }

    public String getProd_rmk() {
        return prod_rmk;
    }

    public void setProd_rmk(String prod_rmk) {
        this.prod_rmk = prod_rmk;
    }

    public String getProd_nm() {
        return prod_nm;
    }

    public void setProd_nm(String prod_nm) {
        this.prod_nm = prod_nm;
    }

    public ArrayList<GygInfo> getRec_pic() {
        return rec_pic;
    }

    public void setRec_pic(ArrayList<GygInfo> rec_pic) {
        this.rec_pic = rec_pic;
    }

    public ArrayList<GygInfo> getRec_ext() {
        return rec_ext;
    }

    public void setRec_ext(ArrayList<GygInfo> rec_ext) {
        this.rec_ext = rec_ext;
    }

    public String getProd_id() {
        return prod_id;
    }

    public void setProd_id(String prod_id) {
        this.prod_id = prod_id;
    }

    public String getTm_id() {
        return tm_id;
    }

    public void setTm_id(String tm_id) {
        this.tm_id = tm_id;
    }

    public String getTm_nm() {
        return tm_nm;
    }

    public void setTm_nm(String tm_nm) {
        this.tm_nm = tm_nm;
    }

    public String getProd_introduce() {
        return prod_introduce;
    }

    public void setProd_introduce(String prod_introduce) {
        this.prod_introduce = prod_introduce;
    }
}
