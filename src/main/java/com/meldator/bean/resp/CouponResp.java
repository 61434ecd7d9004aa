/*
 * The coupon list is filled through setList under the name list. getMK_REC returns that same
 * object, and its JSONField flags keep it from adding an MK_REC key when the response is written
 * out.
 */
package com.meldator.bean.resp;

import com.alibaba.fastjson.annotation.JSONField;
import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.CouponInfo;

import java.util.ArrayList;

/**
 * 我的优惠券（sale/qryLst）：list 为优惠券列表，为空或 null 时页面显示"暂无数据"。
 */
@SuppressWarnings("serial")
public class CouponResp extends BaseResp {
    private ArrayList<CouponInfo> list;

    public ArrayList<CouponInfo> getList() {
        return list;
    }

    public void setList(ArrayList<CouponInfo> list) {
        this.list = list;
    }

    /** 旧页面用的大写名，同 getList()。 */
    @JSONField(serialize = false, deserialize = false)
    public ArrayList<CouponInfo> getMK_REC() {
        return list;
    }
}
