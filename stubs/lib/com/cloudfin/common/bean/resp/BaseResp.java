// Stand-in for the maker's common library (com.cloudfin.common): a small working replacement written from the app's calls.
package com.cloudfin.common.bean.resp;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Base of every response bean, filled by fastjson from the server's JSON. rsp_cd "00" means success;
 * err_msg is the readable failure text. key is the request key, set by the client (not sent).
 */
public class BaseResp implements Serializable {
    private String rsp_cd;
    private String err_msg;
    private String key;

    public BaseResp() {
    }

    public String getRsp_cd() {
        return rsp_cd;
    }

    public void setRsp_cd(String rsp_cd) {
        this.rsp_cd = rsp_cd;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    /** Legacy name of the failure text: the same as {@link #getErr_msg()}. */
    @JSONField(serialize = false, deserialize = false)
    public String getMSG_DAT() {
        return err_msg;
    }

    @JSONField(serialize = false, deserialize = false)
    public boolean isSuccess() {
        return "00".equals(rsp_cd);
    }

    @JSONField(serialize = false, deserialize = false)
    public String getKey() {
        return key;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setKey(String key) {
        this.key = key;
    }
}
