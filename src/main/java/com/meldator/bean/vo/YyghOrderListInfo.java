/*
 * Holds eleven String values for one order list entry, with a plain getter and setter for each and
 * no checks.
 */
package com.meldator.bean.vo;

/**
 * This class does not implement Serializable, unlike GygOrderInfo, which shares HOSP_ORD_ID,
 * HOSP_ORD_STS, TM_NM and both fee fields; nothing copies values between the two.
 */
public class YyghOrderListInfo {
    private String HOSP_ORD_ID;
    private String HOSP_ORD_STS;

    private String DOC_NM;
    private String TM_NM;
    /**
     * REG_DATE, STA_TM and END_TM are separate Strings, so neither a date format nor any ordering
     * between start and end is checked here.
     */
    private String REG_DATE;
    private String STA_TM;
    private String END_TM;
    private String DEP_NM;

    private String REG_NO;
    /**
     * TREAT_FEE and ACT_FEE are text, so any sum or difference has to be parsed by the caller, and
     * an unset fee is null, not zero.
     */
    private String TREAT_FEE;
    private String ACT_FEE;

    public String getHOSP_ORD_ID() {
        return HOSP_ORD_ID;
    }

    public void setHOSP_ORD_ID(String HOSP_ORD_ID) {
        this.HOSP_ORD_ID = HOSP_ORD_ID;
    }

    public String getHOSP_ORD_STS() {
        return HOSP_ORD_STS;
    }

    public void setHOSP_ORD_STS(String HOSP_ORD_STS) {
        this.HOSP_ORD_STS = HOSP_ORD_STS;
    }

    public String getDOC_NM() {
        return DOC_NM;
    }

    public void setDOC_NM(String DOC_NM) {
        this.DOC_NM = DOC_NM;
    }

    public String getTM_NM() {
        return TM_NM;
    }

    public void setTM_NM(String TM_NM) {
        this.TM_NM = TM_NM;
    }

    public String getREG_DATE() {
        return REG_DATE;
    }

    public void setREG_DATE(String REG_DATE) {
        this.REG_DATE = REG_DATE;
    }

    public String getSTA_TM() {
        return STA_TM;
    }

    public void setSTA_TM(String STA_TM) {
        this.STA_TM = STA_TM;
    }

    public String getEND_TM() {
        return END_TM;
    }

    public void setEND_TM(String END_TM) {
        this.END_TM = END_TM;
    }

    public String getTREAT_FEE() {
        return TREAT_FEE;
    }

    public void setTREAT_FEE(String TREAT_FEE) {
        this.TREAT_FEE = TREAT_FEE;
    }

    public String getACT_FEE() {
        return ACT_FEE;
    }

    public void setACT_FEE(String ACT_FEE) {
        this.ACT_FEE = ACT_FEE;
    }

    public String getDEP_NM() {
        return DEP_NM;
    }

    public void setDEP_NM(String DEP_NM) {
        this.DEP_NM = DEP_NM;
    }

    public String getREG_NO() {
        return REG_NO;
    }

    public void setREG_NO(String REG_NO) {
        this.REG_NO = REG_NO;
    }
}
