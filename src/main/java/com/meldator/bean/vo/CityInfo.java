/*
 * Serializable holder for one city: an id, a display name and the list of areas inside it, each
 * read and written through a getter and setter pair named after the underscored fields.
 */
package com.meldator.bean.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 已开通城市（gyg/openCityList 的 rec_city 项）。整张列表用 ACache 以序列化对象缓存，
 * 所以它和 AreaItem 都是 Serializable。
 */
public class CityInfo implements Serializable {
    /**
     * Fixed version id; changing it makes city lists already written to the disk cache fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String city_id; //城市编号
    private String city_nm; //城市名称
    private ArrayList<AreaItem> rec_area; //城市下的地区

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_nm() {
        return city_nm;
    }

    public void setCity_nm(String city_nm) {
        this.city_nm = city_nm;
    }

    public ArrayList<AreaItem> getRec_area() {
        return rec_area;
    }

    public void setRec_area(ArrayList<AreaItem> rec_area) {
        this.rec_area = rec_area;
    }
}
