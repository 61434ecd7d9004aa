/*
 * Carries the values of a payment call over BaseReqData: pay_typ, mk_card_no, mk_range, opr_typ,
 * hosp_ord_id, into_flg, prod_id, tm_id, treat_fee and act_fee. Each is a string with a plain
 * getter and setter, and nothing here computes, checks or links the values.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

public class GygPayData extends BaseReqData {

    /**
     * pay_typ : string
     * mk_card_no : string
     */

    private String pay_typ;
    private String mk_card_no;
    private String mk_range;
    private String opr_typ;
    private String hosp_ord_id;
    private String into_flg;
    private String prod_id;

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

    /**
     * tm_id, treat_fee and act_fee are declared among the accessors rather than with the other
     * fields; this placement has no effect in Java.
     */
    private String tm_id;
    /**
     * Fee amounts are held as text, so no parsing, rounding or range check happens in this class;
     * a value like "12.50" is passed on exactly as set.
     */
    private String treat_fee;

    public String getTreat_fee() {
        return treat_fee;
    }

    public void setTreat_fee(String treat_fee) {
        this.treat_fee = treat_fee;
    }

    public String getAct_fee() {
        return act_fee;
    }

    public void setAct_fee(String act_fee) {
        this.act_fee = act_fee;
    }

    private String act_fee;

    public String getPay_typ() {
        return pay_typ;
    }

    public void setPay_typ(String pay_typ) {
        this.pay_typ = pay_typ;
    }

    public String getMk_card_no() {
        return mk_card_no;
    }

    public void setMk_card_no(String mk_card_no) {
        this.mk_card_no = mk_card_no;
    }

    public String getMk_range() {
        return mk_range;
    }

    public void setMk_range(String mk_range) {
        this.mk_range = mk_range;
    }

    public String getOpr_typ() {
        return opr_typ;
    }

    public void setOpr_typ(String opr_typ) {
        this.opr_typ = opr_typ;
    }

    public String getHosp_ord_id() {
        return hosp_ord_id;
    }

    public void setHosp_ord_id(String hosp_ord_id) {
        this.hosp_ord_id = hosp_ord_id;
    }

    public String getInto_flg() {
        return into_flg;
    }

    public void setInto_flg(String into_flg) {
        this.into_flg = into_flg;
    }
}
