/*
 * Adds five String fields to BaseReqData behind plain accessors; none is preset, so each is null
 * until set.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

public class CouponData extends BaseReqData{

    private String OPR_TYP;//操作类型
    private String USR_NO;//用户编号
    private String TM_ID;//共通编号
    private String REL_ID;//关联编号
    private String MK_RANGE;//使用范围

    public String getMK_RANGE() {
        return MK_RANGE;
    }

    public void setMK_RANGE(String MK_RANGE) {
        this.MK_RANGE = MK_RANGE;
    }

    public String getOPR_TYP() {
        return OPR_TYP;
    }

    public void setOPR_TYP(String OPR_TYP) {
        this.OPR_TYP = OPR_TYP;
    }

    public String getTM_ID() {
        return TM_ID;
    }

    public void setTM_ID(String TM_ID) {
        this.TM_ID = TM_ID;
    }

    public String getREL_ID() {
        return REL_ID;
    }

    public void setREL_ID(String REL_ID) {
        this.REL_ID = REL_ID;
    }

    /**
     * Overrides the base pair to read and write this class's own USR_NO field, so calls made
     * through a BaseReqData reference also reach this field.
     */
    @Override
    public String getUSR_NO() {
        return USR_NO;
    }

    @Override
    public void setUSR_NO(String USR_NO) {
        this.USR_NO = USR_NO;
    }
}
