/*
 * Holds one list entry made of string fields and three lists, each exposed only through a getter
 * and setter that read or write the field directly. Id and name pairs, counts, distance and flags
 * are all stored as text, with no parsing, validation or link between related fields. Lists are
 * kept and returned by reference, so a list shared with a caller reflects changes made from either
 * side. All fields are null until their setter runs.
 */
package com.meldator.bean.vo;

import java.util.ArrayList;

/**
 * Does not implement Serializable, so an instance cannot go through Java serialization, whether on
 * its own or inside another serialized object.
 */
public class MyhcListInfo {
    private String dep_id;
    private String dep_nm;
    private String doc_nm;
    private String pho_pic;
    private String title_rem;
    private String doc_typ;
    /**
     * Each id field has a matching name field stored separately. Nothing keeps an id and its name
     * in step, so a caller changing one must set the other as well.
     */
    private String special_id;
    private String special_nm;
    private String serve_nm;
    private String serve_id;
    private String size_nm;
    private String size_id;
    /**
     * rec_special, rec_famous and rec_docintro are independent lists. Each setter stores the given
     * list reference, null included, without copying it.
     */
    private ArrayList<REC_SPECIAL_List> rec_special;
    private ArrayList<Biaoqian> rec_famous;

    private ArrayList<Biaoqian> rec_docintro;
    private String doc_no;
    private String intro_level;
    /**
     * rec_famous is a list and is_famous a single string. They are stored independently, so
     * setting one never updates the other.
     */
    private String is_famous;//道工荣誉
    private String reg_intro;
    private String reg_sts;
    /**
     * surplus_num and reg_num are both strings. A caller working out remaining numbers from them
     * must parse them and handle null or non-numeric text itself.
     */
    private String surplus_num;//剩余名额
    private String praise_flg;
    private String tm_nm;//团队名称
    /**
     * doc_dis is plain text, so sorting entries by distance needs parsing; string ordering would
     * put "10" before "9".
     */
    private String doc_dis;//距离
    private String tm_id;
    private String mbl_flg;

    public String getDoc_nm() {
        return doc_nm;
    }

    public void setDoc_nm(String doc_nm) {
        this.doc_nm = doc_nm;
    }

    public String getDoc_no() {
        return doc_no;
    }

    public void setDoc_no(String doc_no) {
        this.doc_no = doc_no;
    }

    public String getTitle_rem() {
        return title_rem;
    }

    public void setTitle_rem(String title_rem) {
        this.title_rem = title_rem;
    }

    public String getDoc_dis() {
        return doc_dis;
    }

    public void setDoc_dis(String doc_dis) {
        this.doc_dis = doc_dis;
    }

    public String getReg_sts() {
        return reg_sts;
    }

    public void setReg_sts(String reg_sts) {
        this.reg_sts = reg_sts;
    }

    /**
     * reg_num's accessors come before its field declaration further down; Java permits this for
     * instance fields used in methods.
     */
    public String getReg_num() {
        return reg_num;
    }

    public void setReg_num(String reg_num) {
        this.reg_num = reg_num;
    }

    public String getSurplus_num() {
        return surplus_num;
    }

    public void setSurplus_num(String surplus_num) {
        this.surplus_num = surplus_num;
    }

    public String getMbl_flg() {
        return mbl_flg;
    }

    public void setMbl_flg(String mbl_flg) {
        this.mbl_flg = mbl_flg;
    }

    private String reg_num;

    public String getIs_famous() {
        return is_famous;
    }

    public void setIs_famous(String is_famous) {
        this.is_famous = is_famous;
    }

    public String getTm_nm() {
        return tm_nm;
    }

    public void setTm_nm(String tm_nm) {
        this.tm_nm = tm_nm;
    }

    public String getPho_pic() {
        return pho_pic;
    }

    public void setPho_pic(String pho_pic) {
        this.pho_pic = pho_pic;
    }

    public String getDoc_typ() {
        return doc_typ;
    }

    public void setDoc_typ(String doc_typ) {
        this.doc_typ = doc_typ;
    }

    public String getTm_id() {
        return tm_id;
    }

    public void setTm_id(String tm_id) {
        this.tm_id = tm_id;
    }

    public String getIntro_level() {
        return intro_level;
    }

    public void setIntro_level(String intro_level) {
        this.intro_level = intro_level;
    }

    public String getPraise_flg() {
        return praise_flg;
    }

    public void setPraise_flg(String praise_flg) {
        this.praise_flg = praise_flg;
    }

    public String getDep_id() {
        return dep_id;
    }

    public void setDep_id(String dep_id) {
        this.dep_id = dep_id;
    }

    public String getDep_nm() {
        return dep_nm;
    }

    public void setDep_nm(String dep_nm) {
        this.dep_nm = dep_nm;
    }

    public String getSpecial_id() {
        return special_id;
    }

    public void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }

    public String getSpecial_nm() {
        return special_nm;
    }

    public void setSpecial_nm(String special_nm) {
        this.special_nm = special_nm;
    }

    public String getReg_intro() {
        return reg_intro;
    }

    public void setReg_intro(String reg_intro) {
        this.reg_intro = reg_intro;
    }

    public String getServe_nm() {
        return serve_nm;
    }

    public void setServe_nm(String serve_nm) {
        this.serve_nm = serve_nm;
    }

    public String getServe_id() {
        return serve_id;
    }

    public void setServe_id(String serve_id) {
        this.serve_id = serve_id;
    }

    public String getSize_nm() {
        return size_nm;
    }

    public void setSize_nm(String size_nm) {
        this.size_nm = size_nm;
    }

    public String getSize_id() {
        return size_id;
    }

    public void setSize_id(String size_id) {
        this.size_id = size_id;
    }

    public ArrayList<REC_SPECIAL_List> getRec_special() {
        return rec_special;
    }

    public void setRec_special(ArrayList<REC_SPECIAL_List> rec_special) {
        this.rec_special = rec_special;
    }

    /**
     * Returns the live list, so changes made through it are seen by every holder of this object.
     */
    public ArrayList<Biaoqian> getRec_famous() {
        return rec_famous;
    }

    public void setRec_famous(ArrayList<Biaoqian> rec_famous) {
        this.rec_famous = rec_famous;
    }

    public ArrayList<Biaoqian> getRec_docintro() {
        return rec_docintro;
    }

    public void setRec_docintro(ArrayList<Biaoqian> rec_docintro) {
        this.rec_docintro = rec_docintro;
    }
}
