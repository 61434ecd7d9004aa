/*
 * Adds two independent String fields, HOSP_ORD_ID and PSY_ORD_ID, to BaseReqData; nothing presets
 * them or requires that both be set.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

public class Gyg_OrderData extends BaseReqData{

    private String HOSP_ORD_ID;


    private String PSY_ORD_ID;

    public String getHOSP_ORD_ID() {
        return HOSP_ORD_ID;
    }

    public void setHOSP_ORD_ID(String HOSP_ORD_ID) {
        this.HOSP_ORD_ID = HOSP_ORD_ID;
    }

    public String getPSY_ORD_ID() {
        return PSY_ORD_ID;
    }

    public void setPSY_ORD_ID(String PSY_ORD_ID) {
        this.PSY_ORD_ID = PSY_ORD_ID;
    }
}
