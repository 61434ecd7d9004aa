/*
 * Carries one extra string on top of BaseResp, read and written through a plain getter and setter.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;

public class GetCodeResp extends BaseResp {
    //获取验证码的剩余有效时间
    private String RSP_EX_TIME;

    public String getRSP_EX_TIME() {
        return RSP_EX_TIME;
    }

    public void setRSP_EX_TIME(String RSP_EX_TIME) {
        this.RSP_EX_TIME = RSP_EX_TIME;
    }
}
