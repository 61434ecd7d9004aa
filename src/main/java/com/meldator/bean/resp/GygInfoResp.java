/*
 * Response bean extending BaseResp with string fields keyed by tm_, a photo path, an address,
 * coordinates and a phone number. It also carries lists of Biaoqian, GygInfo and BtnRec records.
 * Getters and setters touch only their own field, so nothing is derived or validated and unset
 * values read as null.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.Biaoqian;
import com.meldator.bean.vo.BtnRec;
import com.meldator.bean.vo.GygInfo;

import java.util.ArrayList;

public class GygInfoResp extends BaseResp {
    private String tm_id;

    public String getTm_id() {
        return tm_id;
    }

    public void setTm_id(String tm_id) {
        this.tm_id = tm_id;
    }

    public String getTm_introduce() {
        return tm_introduce;
    }

    public void setTm_introduce(String tm_introduce) {
        this.tm_introduce = tm_introduce;
    }

    /**
     * Declared after its accessors, which is legal in Java. Its getter returns null until
     * setTm_introduce runs.
     */
    private String tm_introduce;
    private String pho_pic;
    private String tm_nm;
    private String add_nm;
    private ArrayList<Biaoqian> rec_tmintro;
    /**
     * rec_tmrmk and rec_tmlbt both hold GygInfo but are separate lists, each with its own setter.
     */
    private ArrayList<GygInfo> rec_tmrmk;
    private ArrayList<GygInfo> rec_tmlbt;
    private ArrayList<BtnRec> rec_tmapl;
    private String tm_mbl_no;
    /**
     * Longitude and latitude are strings, so callers must parse them before any numeric use.
     * Nothing here checks their range or pairs them.
     */
    private String hos_lng;
    private String hos_lat;
    /**
     * Unlike the other fields, this name is upper case. By JavaBeans naming its accessors expose a
     * property named DETAIL_ADDR, matching the field.
     */
    private String DETAIL_ADDR;

    public String getPho_pic() {
        return pho_pic;
    }

    public void setPho_pic(String pho_pic) {
        this.pho_pic = pho_pic;
    }

    public String getTm_nm() {
        return tm_nm;
    }

    public void setTm_nm(String tm_nm) {
        this.tm_nm = tm_nm;
    }

    public String getAdd_nm() {
        return add_nm;
    }

    public void setAdd_nm(String add_nm) {
        this.add_nm = add_nm;
    }

    public ArrayList<Biaoqian> getRec_tmintro() {
        return rec_tmintro;
    }

    public void setRec_tmintro(ArrayList<Biaoqian> rec_tmintro) {
        this.rec_tmintro = rec_tmintro;
    }

    public ArrayList<GygInfo> getRec_tmrmk() {
        return rec_tmrmk;
    }

    public void setRec_tmrmk(ArrayList<GygInfo> rec_tmrmk) {
        this.rec_tmrmk = rec_tmrmk;
    }

    public void setRec_tmlbt(ArrayList<GygInfo> rec_tmlbt) {
        this.rec_tmlbt = rec_tmlbt;
    }

    public ArrayList<GygInfo> getRec_tmlbt() {
        return rec_tmlbt;
    }

    public String getTm_mbl_no() {
        return tm_mbl_no;
    }

    public void setTm_mbl_no(String tm_mbl_no) {
        this.tm_mbl_no = tm_mbl_no;
    }


    public String getHos_lng() {
        return hos_lng;
    }

    public void setHos_lng(String hos_lng) {
        this.hos_lng = hos_lng;
    }

    public String getHos_lat() {
        return hos_lat;
    }

    public void setHos_lat(String hos_lat) {
        this.hos_lat = hos_lat;
    }

    public String getDETAIL_ADDR() {
        return DETAIL_ADDR;
    }

    public void setDETAIL_ADDR(String DETAIL_ADDR) {
        this.DETAIL_ADDR = DETAIL_ADDR;
    }

    public ArrayList<BtnRec> getRec_tmapl() {
        return rec_tmapl;
    }

    public void setRec_tmapl(ArrayList<BtnRec> rec_tmapl) {
        this.rec_tmapl = rec_tmapl;
    }
}
