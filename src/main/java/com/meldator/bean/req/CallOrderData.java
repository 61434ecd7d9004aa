/*
 * Extends BaseReqData with eleven String fields, each behind a getter and setter that only store
 * or return it. The class fills in nothing, so any field left unset stays null.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

public class CallOrderData extends BaseReqData{

    /**
     * ILL_NO and ILL_NM are stored separately, and nothing here checks that they belong together.
     */
    private String ILL_NO;

    private String ILL_NM;

    private String ILL_REMARK;

    /**
     * Kept as a single String, unlike AddresData, which splits an address into separate code and
     * name fields.
     */
    private String USR_ADD;

    /**
     * TREAT_DATE, TREAT_TIME and the begin/end pair are plain strings: no format is enforced, and
     * nothing checks that the begin value comes before the end value.
     */
    private String TREAT_DATE;

    private String TREAT_TIME;

    private String TREAT_BEG_TIME;

    private String TREAT_END_TIME;

    /**
     * Holds whatever code the caller passes; the allowed values are not defined in this class.
     */
    private String  RELA;//病人关系代码

    private String ILL_LEV_DESC;

    private String DUR_TM_DESC;//病程描述

    public String getILL_NO() {
        return ILL_NO;
    }

    public void setILL_NO(String ILL_NO) {
        this.ILL_NO = ILL_NO;
    }

    public String getILL_NM() {
        return ILL_NM;
    }

    public void setILL_NM(String ILL_NM) {
        this.ILL_NM = ILL_NM;
    }

    public String getILL_REMARK() {
        return ILL_REMARK;
    }

    public void setILL_REMARK(String ILL_REMARK) {
        this.ILL_REMARK = ILL_REMARK;
    }

    public String getUSR_ADD() {
        return USR_ADD;
    }

    public void setUSR_ADD(String USR_ADD) {
        this.USR_ADD = USR_ADD;
    }

    public String getTREAT_DATE() {
        return TREAT_DATE;
    }

    public void setTREAT_DATE(String TREAT_DATE) {
        this.TREAT_DATE = TREAT_DATE;
    }

    public String getTREAT_TIME() {
        return TREAT_TIME;
    }

    public void setTREAT_TIME(String TREAT_TIME) {
        this.TREAT_TIME = TREAT_TIME;
    }

    public String getTREAT_BEG_TIME() {
        return TREAT_BEG_TIME;
    }

    public void setTREAT_BEG_TIME(String TREAT_BEG_TIME) {
        this.TREAT_BEG_TIME = TREAT_BEG_TIME;
    }

    public String getTREAT_END_TIME() {
        return TREAT_END_TIME;
    }

    public void setTREAT_END_TIME(String TREAT_END_TIME) {
        this.TREAT_END_TIME = TREAT_END_TIME;
    }

    public String getRELA() {
        return RELA;
    }

    public void setRELA(String RELA) {
        this.RELA = RELA;
    }

    public String getILL_LEV_DESC() {
        return ILL_LEV_DESC;
    }

    public void setILL_LEV_DESC(String ILL_LEV_DESC) {
        this.ILL_LEV_DESC = ILL_LEV_DESC;
    }

    public String getDUR_TM_DESC() {
        return DUR_TM_DESC;
    }

    public void setDUR_TM_DESC(String DUR_TM_DESC) {
        this.DUR_TM_DESC = DUR_TM_DESC;
    }
}
