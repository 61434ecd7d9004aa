/*
 * Holds the filters for the doctor list queries: city, area, department, date, position and page.
 * All but page_num start null and keep that value until a caller sets them.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

/**
 * 功能描述 名医/预约挂号医生列表的请求参数
 */
public class MyhcListData extends BaseReqData {
    private String city_id;
    private String area_id;
    private String dep_id;
    private String reg_date;
    private String lng;
    private String lat;
    private String page_num;

    /**
     * 新请求从第 1 页开始，加载更多前再设 page_num。
     */
    public MyhcListData() {
        // A new object asks for the first page. The page is a string, so the next page is set as
        // "2" before the request is sent again.
        setPage_num("1");
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getDep_id() {
        return dep_id;
    }

    public void setDep_id(String dep_id) {
        this.dep_id = dep_id;
    }

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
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

    public String getPage_num() {
        return page_num;
    }

    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }
}
