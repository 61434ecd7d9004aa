/*
 * Response holding one encrypted mobile number as a string, read and written through its getter
 * and setter.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;

public class BddhResp extends BaseResp {

    private String enc_mbl_no; //加密手机号 手机号
    public String getEnc_mbl_no() {
        return enc_mbl_no;
    }

    public void setEnc_mbl_no(String enc_mbl_no) {
        this.enc_mbl_no = enc_mbl_no;
    }
}
