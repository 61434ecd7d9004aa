/*
 * Response bean extending BaseResp with five string fields, among them tokenNo, usrNo and usrId.
 * Each has a plain getter and setter that neither checks nor transforms the value.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;

public class LoginResp extends BaseResp {
    private String tokenNo;

    public String getTokenNo() {
        return tokenNo;
    }

    public void setTokenNo(String tokenNo) {
        this.tokenNo = tokenNo;
    }

    /**
     * usrNo and usrId are separate fields, and nothing here keeps them consistent.
     */
    private String usrNo;
    public String getUsrNo() {
        return usrNo;
    }

    public void setUsrNo(String usrNo) {
        this.usrNo = usrNo;
    }


    private String picUrlLoc;
    private String usrId;
    private String usrNm;

    public String getPicUrlLoc() {
        return picUrlLoc;
    }

    public void setPicUrlLoc(String picUrlLoc) {
        this.picUrlLoc = picUrlLoc;
    }

    public String getUsrId() {
        return usrId;
    }

    public void setUsrId(String usrId) {
        this.usrId = usrId;
    }

    public String getUsrNm() {
        return usrNm;
    }

    public void setUsrNm(String usrNm) {
        this.usrNm = usrNm;
    }
}
