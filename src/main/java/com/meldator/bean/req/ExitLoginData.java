/*
 * Adds mbl_no and token_id strings to BaseReqData with plain accessors. Here the token is stored
 * in token_id, spelled unlike the TOKENID field of LoginData.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

public class ExitLoginData extends BaseReqData {

    private String mbl_no;
    private String token_id;

    public String getMbl_no() {
        return mbl_no;
    }

    public void setMbl_no(String mbl_no) {
        this.mbl_no = mbl_no;
    }

    public String getToken_id() {
        return token_id;
    }

    public void setToken_id(String token_id) {
        this.token_id = token_id;
    }
}
