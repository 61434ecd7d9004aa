/*
 * Extends BaseReqData with ten String fields behind plain accessors, none of them preset. The
 * accessors follow a different order from the field declarations, but each pair touches only its
 * own field.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

public class WXPayData extends BaseReqData{

    private String DOC_NO;

    private String PROD_ID;

    private String ORD_NO;

    /**
     * Amounts are kept as text, so no parsing or rounding happens here; TREAT_FEE and ACT_FEE may
     * hold any strings, and nothing checks how one relates to the other.
     */
    private String TREAT_FEE;

    private String ACT_FEE;

    private String PAY_TYP;

    private String USR_NM;

    private String USR_ID;

    /**
     * This class's own USR_NO field; the overridden accessors below read and write it instead of
     * the base one, including when called through a BaseReqData reference.
     */
    private String USR_NO;

    /**
     * Set independently and required by nothing here, so it stays null when left unset.
     */
    private String MK_CARD_NO;

    public String getORD_NO() {
        return ORD_NO;
    }

    public void setORD_NO(String ORD_NO) {
        this.ORD_NO = ORD_NO;
    }

    public String getTREAT_FEE() {
        return TREAT_FEE;
    }

    public void setTREAT_FEE(String TREAT_FEE) {
        this.TREAT_FEE = TREAT_FEE;
    }

    public String getPAY_TYP() {
        return PAY_TYP;
    }

    public void setPAY_TYP(String PAY_TYP) {
        this.PAY_TYP = PAY_TYP;
    }

    public String getDOC_NO() {
        return DOC_NO;
    }

    public void setDOC_NO(String DOC_NO) {
        this.DOC_NO = DOC_NO;
    }

    public String getPROD_ID() {
        return PROD_ID;
    }

    public void setPROD_ID(String PROD_ID) {
        this.PROD_ID = PROD_ID;
    }

    public String getACT_FEE() {
        return ACT_FEE;
    }

    public void setACT_FEE(String ACT_FEE) {
        this.ACT_FEE = ACT_FEE;
    }

    public String getUSR_NM() {
        return USR_NM;
    }

    public void setUSR_NM(String USR_NM) {
        this.USR_NM = USR_NM;
    }

    public String getUSR_ID() {
        return USR_ID;
    }

    public void setUSR_ID(String USR_ID) {
        this.USR_ID = USR_ID;
    }

    @Override
    public String getUSR_NO() {
        return USR_NO;
    }

    @Override
    public void setUSR_NO(String USR_NO) {
        this.USR_NO = USR_NO;
    }

    public String getMK_CARD_NO() {
        return MK_CARD_NO;
    }

    public void setMK_CARD_NO(String MK_CARD_NO) {
        this.MK_CARD_NO = MK_CARD_NO;
    }
}
