/*
 * Carries doc_no, hos_id and reg_date as strings on top of BaseReqData, each with a plain getter
 * and setter; nothing is validated, and unset fields stay null.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

public class AnlieListData extends BaseReqData {
    private String doc_no;
    private String hos_id;
    private String reg_date;

    public String getDoc_no() {
        return doc_no;
    }

    public void setDoc_no(String doc_no) {
        this.doc_no = doc_no;
    }

    public String getHos_id() {
        return hos_id;
    }

    public void setHos_id(String hos_id) {
        this.hos_id = hos_id;
    }

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }
}
