/*
 * Response to ending an order, carrying the doctor's return value and the accompanying prompt text
 * as strings, both null until set.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;

/**
 * 功能描述 结束订单应答
 */
public class EndOrderResp extends BaseResp {

    private String DOC_RET; //医生返回值 医生返回值
    private String DOC_REMARK; //医生返回提示 医生返回提示

    public String getDOC_RET() {
        return DOC_RET;
    }

    public void setDOC_RET(String DOC_RET) {
        this.DOC_RET = DOC_RET;
    }

    public String getDOC_REMARK() {
        return DOC_REMARK;
    }

    public void setDOC_REMARK(String DOC_REMARK) {
        this.DOC_REMARK = DOC_REMARK;
    }
}
