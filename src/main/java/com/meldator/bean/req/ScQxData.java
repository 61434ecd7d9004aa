/*
 * Only the doctor number is carried; it stays null until setDoc_no is called.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

/**
 * 功能描述 收藏/取消收藏医生、医生详情的请求参数
 */
public class ScQxData extends BaseReqData {
    private String doc_no;

    public String getDoc_no() {
        return doc_no;
    }

    public void setDoc_no(String doc_no) {
        this.doc_no = doc_no;
    }
}
