/*
 * Holds the doctor number, a position and tm_id for the doctor's detail requests. The class does
 * no checking, so any field a caller leaves unset stays null.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

/**
 * 功能描述 名医详情相关请求（推荐医馆、预约挂号、案例与媒体报道）的请求参数
 */
public class MyhcData extends BaseReqData {
    private String doc_no;
    private String lat;
    private String lng;
    private String tm_id;

    public String getDoc_no() {
        return doc_no;
    }

    public void setDoc_no(String doc_no) {
        this.doc_no = doc_no;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getTm_id() {
        return tm_id;
    }

    public void setTm_id(String tm_id) {
        this.tm_id = tm_id;
    }
}
