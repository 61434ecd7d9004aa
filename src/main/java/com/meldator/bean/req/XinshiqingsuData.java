/*
 * Adds four String fields to BaseReqData with plain accessors; none is preset.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

public class XinshiqingsuData extends BaseReqData{

    /**
     * This class's own USR_NO field; the overrides below send getUSR_NO and setUSR_NO here, also
     * when called through a BaseReqData reference.
     */
    private String USR_NO;

    private String PSY_ORD_ID;

    private String DOC_NO;

    /**
     * Free text; no length limit is applied here.
     */
    private String MESSAGE;

    @Override
    public String getUSR_NO() {
        return USR_NO;
    }

    @Override
    public void setUSR_NO(String USR_NO) {
        this.USR_NO = USR_NO;
    }

    public String getPSY_ORD_ID() {
        return PSY_ORD_ID;
    }

    public void setPSY_ORD_ID(String PSY_ORD_ID) {
        this.PSY_ORD_ID = PSY_ORD_ID;
    }

    public String getDOC_NO() {
        return DOC_NO;
    }

    public void setDOC_NO(String DOC_NO) {
        this.DOC_NO = DOC_NO;
    }

    public String getMESSAGE() {
        return MESSAGE;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }
}
