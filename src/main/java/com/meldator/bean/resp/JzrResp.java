/*
 * Response bean extending BaseResp that carries one JzrInfo list, stored and returned by
 * reference. The list is null until setRec_conn runs.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.JzrInfo;

import java.util.ArrayList;

public class JzrResp extends BaseResp {
    private ArrayList<JzrInfo> rec_conn;

    public ArrayList<JzrInfo> getRec_conn() {
        return rec_conn;
    }

    public void setRec_conn(ArrayList<JzrInfo> rec_conn) {
        this.rec_conn = rec_conn;
    }
}
