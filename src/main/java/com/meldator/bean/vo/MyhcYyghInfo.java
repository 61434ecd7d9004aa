/*
 * Holds one record of string fields behind getters and setters that only read or write the field,
 * with no parsing or checks. Dates, times and counts stay as text, and every field is null until
 * its setter runs. The class does not implement Serializable.
 */
package com.meldator.bean.vo;

public class MyhcYyghInfo {
    private String hos_id;
    private String tm_nm;
    private String reg_sts;
    /**
     * reg_time and reg_date are separate strings, with no format, order or pairing enforced
     * between them.
     */
    private String reg_time;
    private String reg_date;
    /**
     * reg_num and surplus_num are independent strings. Nothing here derives one from the other or
     * keeps them consistent.
     */
    private String reg_num;
    private String surplus_num;

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public String getHos_id() {
        return hos_id;
    }

    public void setHos_id(String hos_id) {
        this.hos_id = hos_id;
    }

    public String getTm_nm() {
        return tm_nm;
    }

    public void setTm_nm(String tm_nm) {
        this.tm_nm = tm_nm;
    }

    public String getReg_sts() {
        return reg_sts;
    }

    public void setReg_sts(String reg_sts) {
        this.reg_sts = reg_sts;
    }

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

    public String getTm_mbl_no() {
        return tm_mbl_no;
    }

    public void setTm_mbl_no(String tm_mbl_no) {
        this.tm_mbl_no = tm_mbl_no;
    }

    /**
     * tm_mbl_no and tm_id are declared after their accessors, which Java allows; like the other
     * fields, they are null until set.
     */
    private String tm_mbl_no;

    public String getTm_id() {
        return tm_id;
    }

    public void setTm_id(String tm_id) {
        this.tm_id = tm_id;
    }

    private   String tm_id;
}
