/*
 * Carries the city and the coordinates for the home page request. All four fields start null, and
 * nothing in this class sets flag, so its value comes from the caller before the request is sent.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

/**
 * 功能描述 首页数据的请求参数 (flag 固定 "2")
 */
public class MainData extends BaseReqData {
    private String city_id;
    private String lng;
    private String lat;
    private String flag;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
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

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
