/*
 * Carries both the current mbl_no and a new_mbl_no over BaseReqData, along with usr_id, new_usr_nm
 * and sign. All five are strings with plain accessors.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

public class ModifyPhoneData extends BaseReqData{

    /**
     * sign : string
     * usr_id : string
     * mbl_no : string
     * new_mbl_no : string
     * new_usr_nm : string
     */

    private String sign;
    private String usr_id;
    private String mbl_no;
    private String new_mbl_no;
    private String new_usr_nm;

    public String getNew_mbl_no() {
        return new_mbl_no;
    }

    public void setNew_mbl_no(String new_mbl_no) {
        this.new_mbl_no = new_mbl_no;
    }

    /**
     * sign is returned exactly as setSign stored it. Nothing in this class derives it from the
     * other fields, and no field is checked against another.
     */
    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getMbl_no() {
        return mbl_no;
    }

    public void setMbl_no(String mbl_no) {
        this.mbl_no = mbl_no;
    }

    public String getNew_usr_nm() {
        return new_usr_nm;
    }

    public void setNew_usr_nm(String new_usr_nm) {
        this.new_usr_nm = new_usr_nm;
    }

    public String getUsr_id() {
        return usr_id;
    }

    public void setUsr_id(String usr_id) {
        this.usr_id = usr_id;
    }
}
