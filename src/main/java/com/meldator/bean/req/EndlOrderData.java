/*
 * Carries only an ORD_NO String on top of BaseReqData; it stays null until set.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

public class EndlOrderData extends BaseReqData{
    private String ORD_NO;

    public String getORD_NO() {
        return ORD_NO;
    }

    public void setORD_NO(String ORD_NO) {
        this.ORD_NO = ORD_NO;
    }
}
