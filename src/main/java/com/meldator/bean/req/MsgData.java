/*
 * page_num starts at "1" from the constructor, and mess_jrn_no stays null until a caller sets it.
 * Both are plain strings with no checks.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

/**
 * 功能描述 消息列表/消息详情的请求参数
 */
public class MsgData extends BaseReqData {
    private String page_num;
    private String mess_jrn_no;

    /**
     * 新请求从第 1 页开始，加载更多前再设 page_num。
     */
    public MsgData() {
        setPage_num("1");
    }

    public String getPage_num() {
        return page_num;
    }

    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }

    public String getMess_jrn_no() {
        return mess_jrn_no;
    }

    public void setMess_jrn_no(String mess_jrn_no) {
        this.mess_jrn_no = mess_jrn_no;
    }
}
