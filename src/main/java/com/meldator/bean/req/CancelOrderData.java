/*
 * Adds three String fields to BaseReqData, each null until set and passed through unchanged by its
 * getter and setter.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

public class CancelOrderData extends BaseReqData{

    private String ORD_NO;
    /**
     * Free text; no length or content limit is applied here.
     */
    private String CANCEL_DESC;

    private String HOSP_ORD_ID;

    public String getORD_NO() {
        return ORD_NO;
    }

    public void setORD_NO(String ORD_NO) {
        this.ORD_NO = ORD_NO;
    }

    public String getCANCEL_DESC() {
        return CANCEL_DESC;
    }

    public void setCANCEL_DESC(String CANCEL_DESC) {
        this.CANCEL_DESC = CANCEL_DESC;
    }

    public String getHOSP_ORD_ID() {
        return HOSP_ORD_ID;
    }

    public void setHOSP_ORD_ID(String HOSP_ORD_ID) {
        this.HOSP_ORD_ID = HOSP_ORD_ID;
    }
}
