/*
 * Carries USR_NM and USR_ID as Strings on BaseReqData; neither is preset or checked for format.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

public class RealData extends BaseReqData{

    private String USR_NM;

    private String USR_ID;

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
}
