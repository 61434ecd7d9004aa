/*
 * Response bean extending BaseResp holding two independent lists: MyhcAnlieInfo under rec_case and
 * MyhcMtbdhInfo under recews.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.MyhcAnlieInfo;
import com.meldator.bean.vo.MyhcMtbdhInfo;

import java.util.ArrayList;

public class MyhcAnlieResp extends BaseResp {
    private ArrayList<MyhcAnlieInfo> rec_case;
    private ArrayList<MyhcMtbdhInfo> recews;

    public ArrayList<MyhcAnlieInfo> getRec_case() {
        return rec_case;
    }

    public void setRec_case(ArrayList<MyhcAnlieInfo> rec_case) {
        this.rec_case = rec_case;
    }

    /**
     * By JavaBeans naming these accessors expose a property named recews, matching the field name
     * exactly.
     */
    public ArrayList<MyhcMtbdhInfo> getRecews() {
        return recews;
    }

    public void setRecews(ArrayList<MyhcMtbdhInfo> recews) {
        this.recews = recews;
    }
}
