/*
 * Holds one search result row as nine Strings plus two lists, rec_docintro of Biaoqian and
 * rec_special of REC_SPECIAL_List, with only getters and setters. Fields start null and nothing
 * validates them, and the lists are kept and returned by reference, so a caller editing a returned
 * list edits this row. It is Serializable with no declared serialVersionUID, so changing its
 * fields changes the computed one, and serializing a row also needs any list elements to be
 * serializable.
 */
package com.meldator.bean.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查询的列表vo类
 */

public class SearchInfo implements Serializable {
    private String dep_nm;
    private String doc_nm;//医生姓名
    private String pho_pic;
    private ArrayList<Biaoqian> rec_docintro;
    private ArrayList<REC_SPECIAL_List> rec_special;
    private String doc_no;
    /**
     * is_famous is a String, not a boolean, so tests must compare text, and nothing here restricts
     * which values it holds.
     */
    private String is_famous;
    private String title_rem;
    private String intro_level;
    private String praise_flg;//点赞标志
    private String tm_nm;





    public String getDep_nm() {
        return dep_nm;
    }

    public void setDep_nm(String dep_nm) {
        this.dep_nm = dep_nm;
    }

    public String getDoc_nm() {
        return doc_nm;
    }

    public void setDoc_nm(String doc_nm) {
        this.doc_nm = doc_nm;
    }

    public String getPho_pic() {
        return pho_pic;
    }

    public void setPho_pic(String pho_pic) {
        this.pho_pic = pho_pic;
    }

    public ArrayList<Biaoqian> getRec_docintro() {
        return rec_docintro;
    }

    public void setRec_docintro(ArrayList<Biaoqian> rec_docintro) {
        this.rec_docintro = rec_docintro;
    }

    /**
     * Returns the stored list itself, which is null until setRec_special runs.
     */
    public ArrayList<REC_SPECIAL_List> getRec_special() {
        return rec_special;
    }

    public void setRec_special(ArrayList<REC_SPECIAL_List> rec_special) {
        this.rec_special = rec_special;
    }


    public String getDoc_no() {
        return doc_no;
    }

    public void setDoc_no(String doc_no) {
        this.doc_no = doc_no;
    }

    public String getIs_famous() {
        return is_famous;
    }

    public void setIs_famous(String is_famous) {
        this.is_famous = is_famous;
    }

    public String getTitle_rem() {
        return title_rem;
    }

    public void setTitle_rem(String title_rem) {
        this.title_rem = title_rem;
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

    public String getTm_nm() {
        return tm_nm;
    }

    public void setTm_nm(String tm_nm) {
        this.tm_nm = tm_nm;
    }
}
