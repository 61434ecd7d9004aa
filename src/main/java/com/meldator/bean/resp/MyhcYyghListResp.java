/*
 * The date and the slot list are filled under reg_date and rec. The upper-case getters return
 * those same fields and are excluded from JSON, so they add no keys when the object is written.
 * rec may be null; MyhcDialogAdapter.refreshDatas turns a null list into an empty one.
 */
package com.meldator.bean.resp;

import com.alibaba.fastjson.annotation.JSONField;
import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.MyhcYyghListInfo;

import java.util.ArrayList;

/**
 * 医生某天的号源（gyg/gygHyLst）：reg_date 日期，rec 各时段的号源。
 */
@SuppressWarnings("serial")
public class MyhcYyghListResp extends BaseResp {
    private String reg_date;
    private ArrayList<MyhcYyghListInfo> rec;

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public ArrayList<MyhcYyghListInfo> getRec() {
        return rec;
    }

    public void setRec(ArrayList<MyhcYyghListInfo> rec) {
        this.rec = rec;
    }

    /** 旧页面用的大写名，同 getRec()。 */
    @JSONField(serialize = false, deserialize = false)
    public ArrayList<MyhcYyghListInfo> getREC() {
        return rec;
    }

    /** 旧页面用的大写名，同 getReg_date()。 */
    @JSONField(serialize = false, deserialize = false)
    public String getREG_DATE() {
        return reg_date;
    }
}
