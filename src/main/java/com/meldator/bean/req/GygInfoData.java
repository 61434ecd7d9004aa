/*
 * Collects the query fields for these requests; the snake_case accessors carry the JSON names. The
 * upper-case accessors below write and read the same fields, and their JSONField flags keep them
 * out of serialization and parsing, so no duplicate keys are written.
 */
package com.meldator.bean.req;

import com.alibaba.fastjson.annotation.JSONField;
import com.cloudfin.common.bean.req.BaseReqData;

/**
 * 功能描述 医馆/商品详情、排班和出诊医生列表的请求参数
 */
public class GygInfoData extends BaseReqData {
    private String tm_id;
    private String prod_id;
    private String reg_date;
    private String page_num;
    private String lng;
    private String lat;

    /**
     * 新请求从第 1 页开始，加载更多前再设 page_num。
     */
    public GygInfoData() {
        // The page is kept as a string: to load page 3 a caller sets "3" before sending, and a new
        // object starts at "1".
        setPage_num("1");
    }

    public String getTm_id() {
        return tm_id;
    }

    public void setTm_id(String tm_id) {
        this.tm_id = tm_id;
    }

    public String getProd_id() {
        return prod_id;
    }

    public void setProd_id(String prod_id) {
        this.prod_id = prod_id;
    }

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public String getPage_num() {
        return page_num;
    }

    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    /** 旧页面用的大写名，同 setTm_id()。 */
    @JSONField(serialize = false, deserialize = false)
    public void setTM_ID(String tm_id) {
        // Writes the same field as setTm_id, so whichever of the two is called last wins.
        this.tm_id = tm_id;
    }

    /** 旧页面用的大写名，同 setPage_num()。 */
    @JSONField(serialize = false, deserialize = false)
    public void setPAG_NO(String page_num) {
        this.page_num = page_num;
    }

    /** 旧页面用的大写名，同 setReg_date()。 */
    @JSONField(serialize = false, deserialize = false)
    public void setREG_DATE(String reg_date) {
        this.reg_date = reg_date;
    }

    /** 旧页面用的大写名，同 getPage_num()。 */
    @JSONField(serialize = false, deserialize = false)
    public String getPAG_NO() {
        // Reads the same page_num the constructor set, so it returns "1" until a later page is
        // set.
        return page_num;
    }
}
