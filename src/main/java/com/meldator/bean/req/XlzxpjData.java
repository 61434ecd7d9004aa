/*
 * Extends BaseReqData with seven String fields behind plain accessors. None is preset, so any
 * field left unset is null.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

public class XlzxpjData extends BaseReqData{

    private String PSY_ORD_ID;

    private String DOC_NO;

    /**
     * The three *_LVL fields are Strings, so any value is carried as text with no numeric or range
     * check.
     */
    private String SR_LVL;

    private String SA_LVL;

    private String SQ_LVL;

    private String COMM_RMK;

    /**
     * A single String rather than a list; joining several IDs into it is left to the caller, and
     * the class neither splits nor checks it.
     */
    private String LAB_IDS;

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

    public String getSR_LVL() {
        return SR_LVL;
    }

    public void setSR_LVL(String SR_LVL) {
        this.SR_LVL = SR_LVL;
    }

    public String getSA_LVL() {
        return SA_LVL;
    }

    public void setSA_LVL(String SA_LVL) {
        this.SA_LVL = SA_LVL;
    }

    public String getSQ_LVL() {
        return SQ_LVL;
    }

    public void setSQ_LVL(String SQ_LVL) {
        this.SQ_LVL = SQ_LVL;
    }

    public String getCOMM_RMK() {
        return COMM_RMK;
    }

    public void setCOMM_RMK(String COMM_RMK) {
        this.COMM_RMK = COMM_RMK;
    }

    public String getLAB_IDS() {
        return LAB_IDS;
    }

    public void setLAB_IDS(String LAB_IDS) {
        this.LAB_IDS = LAB_IDS;
    }
}
