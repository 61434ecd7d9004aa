/*
 * Carries the fields for paying an order as strings: the order id, the original and paid amounts,
 * the payment type, user identity and card details, and team, doc and conn numbers. There is no
 * constructor or logic, so every field starts null and holds only what callers put in through the
 * setters before the object is sent.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

/**
 * 功能描述 Pay-order请求参数DATA类
 */
public class PayOrderData extends BaseReqData {

    private String reg_no; //订单id
    /**
     * Both fees are strings, so this class does no parsing or rounding and does not check that the
     * paid amount is at most the original; the format is whatever the caller supplies.
     */
    private String treat_fee; //原价
    private String act_fee; //实付款
    private String pay_typ; //支付类型
    private String usr_nm;
    private String usr_id; //身份证号
    private String mk_card_no; //会员卡号
    private String hosp_ord_id; //Hosp_ord_id
    /**
     * tm_id, doc_no and conn_no have no description; they pass through untouched, so any default
     * or validation has to come from the caller.
     */
    private String tm_id;
    private String doc_no;
    private String conn_no;

    public String getReg_no() {
        return reg_no;
    }

    public void setReg_no(String reg_no) {
        this.reg_no = reg_no;
    }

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

    public String getPay_typ() {
        return pay_typ;
    }

    public void setPay_typ(String pay_typ) {
        this.pay_typ = pay_typ;
    }

    public String getUsr_nm() {
        return usr_nm;
    }

    public void setUsr_nm(String usr_nm) {
        this.usr_nm = usr_nm;
    }

    public String getUsr_id() {
        return usr_id;
    }

    public void setUsr_id(String usr_id) {
        this.usr_id = usr_id;
    }

    public String getMk_card_no() {
        return mk_card_no;
    }

    public void setMk_card_no(String mk_card_no) {
        this.mk_card_no = mk_card_no;
    }

    public String getHosp_ord_id() {
        return hosp_ord_id;
    }

    public void setHosp_ord_id(String hosp_ord_id) {
        this.hosp_ord_id = hosp_ord_id;
    }

    public String getTm_id() {
        return tm_id;
    }

    public void setTm_id(String tm_id) {
        this.tm_id = tm_id;
    }

    public String getDoc_no() {
        return doc_no;
    }

    public void setDoc_no(String doc_no) {
        this.doc_no = doc_no;
    }

    public String getConn_no() {
        return conn_no;
    }

    public void setConn_no(String conn_no) {
        this.conn_no = conn_no;
    }
}
