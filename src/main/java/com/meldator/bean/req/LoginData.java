/*
 * Adds mbl_no, TOKENID and chk_no strings to BaseReqData with plain accessors, and validates none
 * of them. chk_no is declared last but is read and written like the others.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

public class LoginData extends BaseReqData {
    private String mbl_no;
    private String TOKENID;
    public String getMbl_no() {
        return mbl_no;
    }

    public void setMbl_no(String mbl_no) {
        this.mbl_no = mbl_no;
    }

    public String getTOKENID() {
        return TOKENID;
    }

    public void setTOKENID(String TOKENID) {
        this.TOKENID = TOKENID;
    }

    public String getChk_no() {
        return chk_no;
    }

    public void setChk_no(String chk_no) {
        this.chk_no = chk_no;
    }

    private String chk_no;
}
