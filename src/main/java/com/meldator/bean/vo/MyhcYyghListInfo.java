/*
 * Holds a start time, end time, number and remaining count as strings, behind getters and setters
 * that do nothing but read and write them.
 */
package com.meldator.bean.vo;

public class MyhcYyghListInfo {
    /**
     * sta_tm and end_tm are kept as text, so nothing here ensures that the start comes before the
     * end or that either one is a valid time.
     */
    private String end_tm;
    private String sta_tm;
    private String reg_no;
    private String surplus_num;

    public String getReg_no() {
        return reg_no;
    }

    public void setReg_no(String reg_no) {
        this.reg_no = reg_no;
    }

    public String getSta_tm() {
        return sta_tm;
    }

    public void setSta_tm(String sta_tm) {
        this.sta_tm = sta_tm;
    }

    public String getEnd_tm() {
        return end_tm;
    }

    public void setEnd_tm(String end_tm) {
        this.end_tm = end_tm;
    }

    public String getSurplus_num() {
        return surplus_num;
    }

    public void setSurplus_num(String surplus_num) {
        this.surplus_num = surplus_num;
    }
}
