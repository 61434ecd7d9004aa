/*
 * Adds three String fields to BaseReqData, each null until set and passed through unchanged by its
 * accessors.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

public class PingjiaData extends BaseReqData{

    private String ORD_NO;

    private String ILL_APPRAISE;

    /**
     * A String, so any level the caller chooses is carried as text with no range check.
     */
    private String REMRK_LVL;

    public String getREMRK_LVL() {
        return REMRK_LVL;
    }

    public void setREMRK_LVL(String REMRK_LVL) {
        this.REMRK_LVL = REMRK_LVL;
    }

    public String getILL_APPRAISE() {
        return ILL_APPRAISE;
    }

    public void setILL_APPRAISE(String ILL_APPRAISE) {
        this.ILL_APPRAISE = ILL_APPRAISE;
    }

    public String getORD_NO() {
        return ORD_NO;
    }

    public void setORD_NO(String ORD_NO) {
        this.ORD_NO = ORD_NO;
    }
}
