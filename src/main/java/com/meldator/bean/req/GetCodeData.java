/*
 * Adds mbl_no and bus_typ strings to BaseReqData, each with a plain getter and setter and no
 * validation.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

public class GetCodeData extends BaseReqData {
    private String mbl_no;
    private String bus_typ;

    public String getMbl_no() {
        return mbl_no;
    }

    public void setMbl_no(String mbl_no) {
        this.mbl_no = mbl_no;
    }

    public String getBus_typ() {
        return bus_typ;
    }

    public void setBus_typ(String bus_typ) {
        this.bus_typ = bus_typ;
    }
}
