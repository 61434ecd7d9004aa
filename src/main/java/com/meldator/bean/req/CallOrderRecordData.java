/*
 * Extends BaseReqData with three String fields, all preset by the constructor, so a new instance
 * can be sent without further setup.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

public class CallOrderRecordData extends BaseReqData{

    private String PAG_NO;

    private String PAG_NUM;


    private String ORD_FLG;

    /**
     * The presets are Strings, not numbers; a later setPAG_NO("2") changes only that field and
     * leaves PAG_NUM at "10" and ORD_FLG at "0".
     */
    public CallOrderRecordData() {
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
}
