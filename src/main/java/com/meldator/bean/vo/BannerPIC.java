/*
 * Holds seven String values for one banner entry, each reached through its own getter and setter
 * pair with no checks, conversion or defaults, so an unset field reads as null.
 */
package com.meldator.bean.vo;

/**
 * No constructor is declared, so the implicit no-argument one creates an instance with every field
 * null, and values are filled in afterwards one setter at a time.
 */
public class BannerPIC {
    private String PIC_URL;

    private String PIC_LINK_URL;

    private String LINK_TYP;

    private String TM_ID;

    private String DOC_NO;

    private String LINK_NO;

    private String PROD_NM;

    public String getPIC_URL() {
        return PIC_URL;
    }

    public void setPIC_URL(String PIC_URL) {
        this.PIC_URL = PIC_URL;
    }

    public String getPIC_LINK_URL() {
        return PIC_LINK_URL;
    }

    public void setPIC_LINK_URL(String PIC_LINK_URL) {
        this.PIC_LINK_URL = PIC_LINK_URL;
    }

    public String getLINK_TYP() {
        return LINK_TYP;
    }

    public void setLINK_TYP(String LINK_TYP) {
        this.LINK_TYP = LINK_TYP;
    }

    public String getTM_ID() {
        return TM_ID;
    }

    public void setTM_ID(String TM_ID) {
        this.TM_ID = TM_ID;
    }

    public String getDOC_NO() {
        return DOC_NO;
    }

    public void setDOC_NO(String DOC_NO) {
        this.DOC_NO = DOC_NO;
    }

    public String getLINK_NO() {
        return LINK_NO;
    }

    public void setLINK_NO(String LINK_NO) {
        this.LINK_NO = LINK_NO;
    }

    public String getPROD_NM() {
        return PROD_NM;
    }

    public void setPROD_NM(String PROD_NM) {
        this.PROD_NM = PROD_NM;
    }
}
