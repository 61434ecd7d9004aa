/*
 * Response fields describing one order: its number, the amount paid, the illness name and
 * description, the handling doctor, the status and the submission time. Each upper-case field has
 * a getter and setter named after it exactly, for example getORD_NO. Every value is a string with
 * no parsing, so amounts and times keep whatever format they arrive in.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;

/**
 * 功能描述
 * 订单信息数据
 */
public class CallInfoResp extends BaseResp {
    private String ORD_NO; //订单号 订单号
    /**
     * Here TREAT_FEE is labelled as the amount actually paid. In PayOrderData, by contrast,
     * treat_fee is the original price and act_fee the paid amount.
     */
    private String TREAT_FEE; //实付款 实付款
    private String ILL_NM; //疾病名称 疾病名称
    private String ILL_REMARK; //疾病描述 疾病描述
    private String DOC_NM; //处理医生 处理医生
    private String ORD_STS; //订单状态 订单状态
    /**
     * ORD_DATE is a plain string, not a date type, so no time zone or format conversion happens
     * here.
     */
    private String ORD_DATE; //订单提交时间
    public String getORD_DATE() {
        return ORD_DATE;
    }

    public void setORD_DATE(String ORD_DATE) {
        this.ORD_DATE = ORD_DATE;
    }
    public String getILL_NM() {
        return ILL_NM;
    }

    public void setILL_NM(String ILL_NM) {
        this.ILL_NM = ILL_NM;
    }



    public String getORD_STS() {
        return ORD_STS;
    }

    public void setORD_STS(String ORD_STS) {
        this.ORD_STS = ORD_STS;
    }

    public String getILL_REMARK() {
        return ILL_REMARK;
    }

    public void setILL_REMARK(String ILL_REMARK) {
        this.ILL_REMARK = ILL_REMARK;
    }

    public String getDOC_NM() {
        return DOC_NM;
    }

    public void setDOC_NM(String DOC_NM) {
        this.DOC_NM = DOC_NM;
    }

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
}
