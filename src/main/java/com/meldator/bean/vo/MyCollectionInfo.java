/*
 * Keeps string fields and two lists behind getters and setters that only read or write the
 * matching field. The lists are stored and returned by reference, so the caller that set a list
 * and any code that reads it back share one instance. Every field starts null, and this class
 * never fills one in on its own.
 */
package com.meldator.bean.vo;

import java.util.ArrayList;

/**
 * 我的收藏
 */
public class MyCollectionInfo {
    private  String doc_nm;//大夫名字doc_nm
    private  String pho_pic;//头像pho_pic
    private  String doc_no;
    private String title_rem;
    /**
     * Keeps the caller's list as is. Null means the list was never set, which differs from an
     * empty list, so code that iterates it must check for null first.
     */
    private ArrayList<REC_SPECIAL_List> rec_special;

    private ArrayList<Biaoqian> rec_docintro;

    /**
     * is_famous, praise_flg and intro_level are text, not booleans or numbers. Comparisons must
     * use string equality, and numeric use needs parsing with null handled.
     */
    private String is_famous;
    private String praise_flg;
    private String intro_level;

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

    public String getDoc_no() {
        return doc_no;
    }

    public void setDoc_no(String doc_no) {
        this.doc_no = doc_no;
    }

    public ArrayList<REC_SPECIAL_List> getRec_special() {
        return rec_special;
    }

    public void setRec_special(ArrayList<REC_SPECIAL_List> rec_special) {
        this.rec_special = rec_special;
    }

    public String getTitle_rem() {
        return title_rem;
    }

    public void setTitle_rem(String title_rem) {
        this.title_rem = title_rem;
    }

    public ArrayList<Biaoqian> getRec_docintro() {
        return rec_docintro;
    }

    public void setRec_docintro(ArrayList<Biaoqian> rec_docintro) {
        this.rec_docintro = rec_docintro;
    }

    public String getIs_famous() {
        return is_famous;
    }

    public void setIs_famous(String is_famous) {
        this.is_famous = is_famous;
    }
}
