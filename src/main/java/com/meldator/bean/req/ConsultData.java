/*
 * Extends BaseReqData with four String fields for a paged query. The constructor presets three of
 * them, while INF_TYP stays null until a caller sets it.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

public class ConsultData extends BaseReqData{


    private String INF_TYP;

    private String PAG_NO;

    private String PAG_NUM;

    private String ORD_FLG;

    /**
     * Uses the same presets as CallOrderRecordData; only INF_TYP has to be supplied by the caller
     * before the request carries it.
     */
    public ConsultData() {
        this.setPAG_NO("1");
        this.setPAG_NUM("10");
        this.setORD_FLG("0");
    }



    public String getORD_FLG() {
        return ORD_FLG;
    }

    public void setORD_FLG(String ORD_FLG) {
        this.ORD_FLG = ORD_FLG;
    }

    public String getPAG_NO() {
        return PAG_NO;
    }

    public void setPAG_NO(String PAG_NO) {
        this.PAG_NO = PAG_NO;
    }

    public String getPAG_NUM() {
        return PAG_NUM;
    }

    public void setPAG_NUM(String PAG_NUM) {
        this.PAG_NUM = PAG_NUM;
    }

    public String getINF_TYP() {
        return INF_TYP;
    }

    public void setINF_TYP(String INF_TYP) {
        this.INF_TYP = INF_TYP;
    }
}
