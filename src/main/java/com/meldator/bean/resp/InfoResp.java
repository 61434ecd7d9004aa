/*
 * Response bean extending BaseResp with eight string fields, including usr_id, usr_nm, a photo
 * path and a phone number. Each field is read and written through a plain getter and setter.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;

public class InfoResp extends BaseResp {

    /**
     * Counts such as ord_num and mk_num are strings, so callers must parse them before arithmetic.
     * A null or non-numeric value fails there, not here.
     */
    private String ord_num;
    /**
     * mk_flg and card_flg are free-form strings, and this class defines no allowed values for
     * them.
     */
    private String mk_flg;
    private String card_flg;
    private String usr_id;
    private String pho_url;
    private String mbl_no;//手机号
    private String usr_nm;
    private String mk_num;

    public String getOrd_num() {
        return ord_num;
    }

    public void setOrd_num(String ord_num) {
        this.ord_num = ord_num;
    }

    public String getMk_flg() {
        return mk_flg;
    }

    public void setMk_flg(String mk_flg) {
        this.mk_flg = mk_flg;
    }

    public String getCard_flg() {
        return card_flg;
    }

    public void setCard_flg(String card_flg) {
        this.card_flg = card_flg;
    }

    public String getUsr_id() {
        return usr_id;
    }

    public void setUsr_id(String usr_id) {
        this.usr_id = usr_id;
    }

    public String getMbl_no() {
        return mbl_no;
    }

    public void setMbl_no(String mbl_no) {
        this.mbl_no = mbl_no;
    }

    public String getPho_url() {
        return pho_url;
    }

    public void setPho_url(String pho_url) {
        this.pho_url = pho_url;
    }

    public String getUsr_nm() {
        return usr_nm;
    }

    public void setUsr_nm(String usr_nm) {
        this.usr_nm = usr_nm;
    }

    public String getMk_num() {
        return mk_num;
    }

    public void setMk_num(String mk_num) {
        this.mk_num = mk_num;
    }
}
