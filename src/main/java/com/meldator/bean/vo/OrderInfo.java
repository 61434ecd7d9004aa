/*
 * Holds one order record as twelve String fields, each with a getter and setter, and no logic,
 * validation or defaults. Every field starts as null and changes only through its setter, so an
 * unset field looks the same as one set to null. It implements Serializable with no declared
 * serialVersionUID, so the JVM derives one from the class shape, and adding or removing a field
 * makes older serialized forms fail with InvalidClassException.
 */
package com.meldator.bean.vo;

import java.io.Serializable;

//订单信息
public class OrderInfo  implements Serializable {
    /**
     * Amounts are stored as text exactly as set and nothing here parses them, so summing fees such
     * as "12.5" and "9" needs parsing by the caller.
     */
    private String act_fee;
    private String hosp_ord_sts;
    private String tm_nm;
    private String prod_nm;
    private String ord_typ;
    private String doc_nm;
    private String reg_date;
    private String hosp_ord_id;
    private String treat_fee;
    private String reg_no;
    private String tm_id;
    private String prod_id;

    /**
     * Accessors follow JavaBean form, so bean introspection sees a property named act_fee, since
     * getAct_fee drops "get" and lowercases the leading A.
     */
    public String getAct_fee() {
        return act_fee;
    }

    public void setAct_fee(String act_fee) {
        this.act_fee = act_fee;
    }

    public String getHosp_ord_sts() {
        return hosp_ord_sts;
    }

    public void setHosp_ord_sts(String hosp_ord_sts) {
        this.hosp_ord_sts = hosp_ord_sts;
    }

    public String getTm_nm() {
        return tm_nm;
    }

    public void setTm_nm(String tm_nm) {
        this.tm_nm = tm_nm;
    }

    public String getProd_nm() {
        return prod_nm;
    }

    public void setProd_nm(String prod_nm) {
        this.prod_nm = prod_nm;
    }

    public String getOrd_typ() {
        return ord_typ;
    }

    public void setOrd_typ(String ord_typ) {
        this.ord_typ = ord_typ;
    }

    public String getDoc_nm() {
        return doc_nm;
    }

    public void setDoc_nm(String doc_nm) {
        this.doc_nm = doc_nm;
    }

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public String getHosp_ord_id() {
        return hosp_ord_id;
    }

    public void setHosp_ord_id(String hosp_ord_id) {
        this.hosp_ord_id = hosp_ord_id;
    }

    public String getTreat_fee() {
        return treat_fee;
    }

    public void setTreat_fee(String treat_fee) {
        this.treat_fee = treat_fee;
    }

    public String getReg_no() {
        return reg_no;
    }

    public void setReg_no(String reg_no) {
        this.reg_no = reg_no;
    }

    public String getTm_id() {
        return tm_id;
    }

    public void setTm_id(String tm_id) {
        this.tm_id = tm_id;
    }

    public String getProd_id() {
        return prod_id;
    }

    public void setProd_id(String prod_id) {
        this.prod_id = prod_id;
    }
}
