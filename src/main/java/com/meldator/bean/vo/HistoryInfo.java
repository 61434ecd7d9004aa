/*
 * Holds CONN_NO, CONN_NM and ILL_HIS, the same field names FanilyInfo uses, as three String fields
 * with plain accessors, each null until set.
 */
package com.meldator.bean.vo;

public class HistoryInfo {
    private String CONN_NO;

    private String CONN_NM;

    private String ILL_HIS;

    public String getCONN_NO() {
        return CONN_NO;
    }

    public void setCONN_NO(String CONN_NO) {
        this.CONN_NO = CONN_NO;
    }

    public String getCONN_NM() {
        return CONN_NM;
    }

    public void setCONN_NM(String CONN_NM) {
        this.CONN_NM = CONN_NM;
    }

    public String getILL_HIS() {
        return ILL_HIS;
    }

    public void setILL_HIS(String ILL_HIS) {
        this.ILL_HIS = ILL_HIS;
    }
}
