/*
 * Response bean extending BaseResp with two fee strings, mkFee and actFee, stored as given.
 * Neither is derived from the other.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;

public class MkFeeResp extends BaseResp {
    private String mkFee;
    private String actFee;

    public String getActFee() {
        return actFee;
    }

    public void setActFee(String actFee) {
        this.actFee = actFee;
    }

    public String getMkFee() {
        return mkFee;
    }

    public void setMkFee(String mkFee) {
        this.mkFee = mkFee;
    }
}
