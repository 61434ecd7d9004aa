/*
 * Adds a single ORD_NO String, null until set, to BaseReqData.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

public class CallInfoData extends BaseReqData{

    private String ORD_NO;

    public String getORD_NO() {
        return ORD_NO;
    }

    public void setORD_NO(String ORD_NO) {
        this.ORD_NO = ORD_NO;
    }
}
