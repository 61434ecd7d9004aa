/*
 * Holds only CONN_NO and ILL_HIS as Strings on BaseReqData, a subset of the fields in
 * ModifyFamilyData; both stay null until set.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

public class ModifyHistData extends BaseReqData{

    private String CONN_NO;

    private String ILL_HIS;

    public String getCONN_NO() {
        return CONN_NO;
    }

    public void setCONN_NO(String CONN_NO) {
        this.CONN_NO = CONN_NO;
    }

    public String getILL_HIS() {
        return ILL_HIS;
    }

    public void setILL_HIS(String ILL_HIS) {
        this.ILL_HIS = ILL_HIS;
    }
}
