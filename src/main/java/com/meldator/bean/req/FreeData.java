/*
 * Holds paging, location and filter values for a request over BaseReqData: page_num, city_id,
 * dis_flg, lng, lat, pro_sts, pro_typ and pro_id. Every value is carried as text, with plain
 * accessors and no checks.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

public class FreeData extends BaseReqData {
    private String page_num;
    /**
     * A new request starts at page "1", and callers change it through setPage_num. All other
     * fields stay null until set.
     */
    public FreeData(){
        setPage_num("1");
    }

    private String city_id;
    private String dis_flg;
    /**
     * Coordinates are strings, so no numeric range or format is enforced here.
     */
    private String lng;
    private String lat;
    private String pro_sts;
    private String pro_typ;
    private String pro_id;

    public String getPage_num() {
        return page_num;
    }

    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getDis_flg() {
        return dis_flg;
    }

    public void setDis_flg(String dis_flg) {
        this.dis_flg = dis_flg;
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

    public String getPro_sts() {
        return pro_sts;
    }

    public void setPro_sts(String pro_sts) {
        this.pro_sts = pro_sts;
    }

    public String getPro_typ() {
        return pro_typ;
    }

    public void setPro_typ(String pro_typ) {
        this.pro_typ = pro_typ;
    }

    public String getPro_id() {
        return pro_id;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }
}
