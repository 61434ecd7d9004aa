/*
 * Response for a placed order carrying its number, type and status as strings. Each field has a
 * plain getter and setter and no default, so any field the response lacks stays null.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;

public class CallOrderdResp extends BaseResp {
    private String ORD_NO; //订单号 订单编号
    private String ORD_TYP; //订单类型 订单类型
    private String ORD_STS; //订单状态 订单状态

    public String getORD_NO() {
        return ORD_NO;
    }

    public void setORD_NO(String ORD_NO) {
        this.ORD_NO = ORD_NO;
    }

    public String getORD_TYP() {
        return ORD_TYP;
    }

    public void setORD_TYP(String ORD_TYP) {
        this.ORD_TYP = ORD_TYP;
    }

    public String getORD_STS() {
        return ORD_STS;
    }

    public void setORD_STS(String ORD_STS) {
        this.ORD_STS = ORD_STS;
    }
}
