/*
 * Holds nine String values for one order record and implements Serializable, exposing each through
 * a plain getter and setter pair.
 */
package com.meldator.bean.vo;

import java.io.Serializable;

/**
 * No field is checked or derived from another, so PSY_ORD_STS, ORD_TYP and PROD_PRICE keep
 * whatever text they are given, and every field reads null until set.
 */
public class XinLiZiXunInfo implements Serializable {

    private String PROD_ID;
    /**
     * Kept as text, so a price must be parsed by the caller before any arithmetic, and an unset
     * price reads as null rather than zero.
     */
    private String PROD_PRICE;
    private String PROD_NM;
    private String PSY_ORD_STS;
    private String PSY_ORD_DATE;

    /**
     * DOC_NO, DOC_NM and PSY_ORD_STS share names with ConsultInfo fields, but nothing here copies
     * values between the two classes.
     */
    private String DOC_NO;
    private String DOC_NM;
    private String PSY_ORD_ID;
    private String ORD_TYP;

    public String getORD_TYP() {
        return ORD_TYP;
    }

    public void setORD_TYP(String ORD_TYP) {
        this.ORD_TYP = ORD_TYP;
    }

    public String getPSY_ORD_STS() {
        return PSY_ORD_STS;
    }

    public void setPSY_ORD_STS(String PSY_ORD_STS) {
        this.PSY_ORD_STS = PSY_ORD_STS;
    }

    public String getPSY_ORD_ID() {
        return PSY_ORD_ID;
    }

    public void setPSY_ORD_ID(String PSY_ORD_ID) {
        this.PSY_ORD_ID = PSY_ORD_ID;
    }

    public String getPROD_ID() {
        return PROD_ID;
    }

    public void setPROD_ID(String PROD_ID) {
        this.PROD_ID = PROD_ID;
    }

    public String getDOC_NO() {
        return DOC_NO;
    }

    public void setDOC_NO(String DOC_NO) {
        this.DOC_NO = DOC_NO;
    }

    public String getPROD_PRICE() {
        return PROD_PRICE;
    }

    public void setPROD_PRICE(String PROD_PRICE) {
        this.PROD_PRICE = PROD_PRICE;
    }

    public String getPROD_NM() {
        return PROD_NM;
    }

    public void setPROD_NM(String PROD_NM) {
        this.PROD_NM = PROD_NM;
    }

    public String getDOC_NM() {
        return DOC_NM;
    }

    public void setDOC_NM(String DOC_NM) {
        this.DOC_NM = DOC_NM;
    }

    public String getPSY_ORD_DATE() {
        return PSY_ORD_DATE;
    }

    public void setPSY_ORD_DATE(String PSY_ORD_DATE) {
        this.PSY_ORD_DATE = PSY_ORD_DATE;
    }
}
