/*
 * Holds eleven String values for one order, including two fee fields and two coupon fields. It
 * implements Serializable, so an instance can be handed on through Java object serialization.
 */
package com.meldator.bean.vo;

import java.io.Serializable;

/**
 * Every setter stores its argument as is and every getter returns it as is. No field is derived
 * from another, so setting ACT_FEE does not touch TREAT_FEE, and the reverse.
 */
public class GygOrderInfo implements Serializable {
    private String HOSP_ORD_STS;
    /**
     * Fees are kept as text, so any arithmetic or comparison needs the caller to parse them first.
     * An unset fee reads as null, not zero.
     */
    private String ACT_FEE;
    private String PIC_URL ;
    private String COUPON_CODE;
    private String HOSP_ORD_ID;
    private String HOSP_ORD_DATE;

    private String TM_MBL_NO;
    /**
     * COUPON_STS is held separately from COUPON_CODE, and nothing here keeps the two consistent.
     */
    private String COUPON_STS;
    private String TREAT_FEE;
    private String PROD_NM;
    private String TM_NM;

    public String getTM_NM() {
        return TM_NM;
    }

    public void setTM_NM(String TM_NM) {
        this.TM_NM = TM_NM;
    }

    public String getPROD_NM() {
        return PROD_NM;
    }

    public void setPROD_NM(String PROD_NM) {
        this.PROD_NM = PROD_NM;
    }

    public String getHOSP_ORD_STS() {
        return HOSP_ORD_STS;
    }

    public void setHOSP_ORD_STS(String HOSP_ORD_STS) {
        this.HOSP_ORD_STS = HOSP_ORD_STS;
    }

    public String getACT_FEE() {
        return ACT_FEE;
    }

    public void setACT_FEE(String ACT_FEE) {
        this.ACT_FEE = ACT_FEE;
    }

    public String getTREAT_FEE() {
        return TREAT_FEE;
    }

    public void setTREAT_FEE(String TREAT_FEE) {
        this.TREAT_FEE = TREAT_FEE;
    }

    public String getPIC_URL() {
        return PIC_URL;
    }

    public void setPIC_URL(String PIC_URL) {
        this.PIC_URL = PIC_URL;
    }

    public String getCOUPON_CODE() {
        return COUPON_CODE;
    }

    public void setCOUPON_CODE(String COUPON_CODE) {
        this.COUPON_CODE = COUPON_CODE;
    }

    public String getHOSP_ORD_ID() {
        return HOSP_ORD_ID;
    }

    public void setHOSP_ORD_ID(String HOSP_ORD_ID) {
        this.HOSP_ORD_ID = HOSP_ORD_ID;
    }

    public String getHOSP_ORD_DATE() {
        return HOSP_ORD_DATE;
    }

    public void setHOSP_ORD_DATE(String HOSP_ORD_DATE) {
        this.HOSP_ORD_DATE = HOSP_ORD_DATE;
    }

    public String getTM_MBL_NO() {
        return TM_MBL_NO;
    }

    public void setTM_MBL_NO(String TM_MBL_NO) {
        this.TM_MBL_NO = TM_MBL_NO;
    }

    public String getCOUPON_STS() {
        return COUPON_STS;
    }

    public void setCOUPON_STS(String COUPON_STS) {
        this.COUPON_STS = COUPON_STS;
    }
}
