/*
 * Carries one USR_PHO_URL String on BaseReqData; no URL format is checked.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

public class HeadData extends BaseReqData{


    private String USR_PHO_URL;

    public String getUSR_PHO_URL() {
        return USR_PHO_URL;
    }

    public void setUSR_PHO_URL(String USR_PHO_URL) {
        this.USR_PHO_URL = USR_PHO_URL;
    }
}
