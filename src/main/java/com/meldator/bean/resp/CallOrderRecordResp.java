/*
 * Holds one page of call order records: the current page, the total page count and a list of
 * CallOrderInfo entries, all set and read unchanged.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.CallOrderInfo;

import java.util.ArrayList;

public class CallOrderRecordResp extends BaseResp {
    private String PAG_NO; //当前页数
    private String PAG_CNT; //总页数
    /**
     * REC is an ArrayList returned by reference and stays null if never set, so callers need to
     * check it before iterating.
     */
    private ArrayList<CallOrderInfo> REC;

    public String getPAG_NO() {
        return PAG_NO;
    }

    public void setPAG_NO(String PAG_NO) {
        this.PAG_NO = PAG_NO;
    }

    public String getPAG_CNT() {
        return PAG_CNT;
    }

    public void setPAG_CNT(String PAG_CNT) {
        this.PAG_CNT = PAG_CNT;
    }

    public ArrayList<CallOrderInfo> getREC() {
        return REC;
    }

    public void setREC(ArrayList<CallOrderInfo> REC) {
        this.REC = REC;
    }
}
