/*
 * Holds the request fields for an order-list query as plain strings, read and written through
 * getters and setters. The constructor presets the page number to "1", so a query built without
 * setting it asks for the first page.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

/**
 * 功能描述 Order-list请求参数DATA类
 */
public class OrderListData extends BaseReqData {
    private String hosp_ord_id; //订单号 Int 是
    private String hosp_ord_sts; //订单状态 String 选填 订单状态编号
    private String page_num; //页码 Int 是

    /**
     * Because page_num is set here, getPage_num returns "1" rather than null until a caller
     * overrides it; passing null to the setter afterwards clears that default.
     */
    public OrderListData() {
        setPage_num("1");
    }

    public String getPage_num() {
        return page_num;
    }

    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }

    public String getHosp_ord_sts() {
        return hosp_ord_sts;
    }

    public void setHosp_ord_sts(String hosp_ord_sts) {
        this.hosp_ord_sts = hosp_ord_sts;
    }

    public String getHosp_ord_id() {
        return hosp_ord_id;
    }

    public void setHosp_ord_id(String hosp_ord_id) {
        this.hosp_ord_id = hosp_ord_id;
    }
}
