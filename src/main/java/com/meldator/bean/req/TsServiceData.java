package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

/**
 * 功能描述 TS-service请求参数DATA类
 */
public class TsServiceData extends BaseReqData {

    /**
     * Left null, this means a team search, per the field note.
     */
    private String search_typ; //搜素类型 Int 否 搜索类型 0服务团队 1医生 (默认团队)
    private String search_content; //搜素内容 String 否 搜索内容
    private String city_id; //城市ID String 否 搜索的条件（设计为默认城市）
    /**
     * The separator depends on search_typ: department ids are comma-joined for teams (0) and
     * underscore-joined for doctors (1), e.g. "12,15" vs "12_15".
     */
    private String dep_id; //科室ID String 否 搜索的条件 团队查询科室ID用逗号分割，医生id 用下划线分割
    private String special_id; //专家科室id String 否 搜索的条件 团队查询科室ID用逗号分割，医生id 用下划线分割
    private String tm_id; //列表中具体某个页面的一级页面 String 否 获得服务团队用此参数，否则不用
    /**
     * Only "1" is listed, meaning descending by price.
     */
    private String price_sort; //价格搜素类型 String 否 1 降序
    private String page_num; //页码 Int 是 默认1 每页5条数据
    private String category_id; //目前的子条目
    /**
     * Coordinates stay as strings and are passed on without parsing.
     */
    private String lat; //定位纬度 String 否
    private String lng; //定位经度 String 否

    /**
     * Starts on page 1; per the field note the server returns five items per page, so page 2
     * starts at the sixth item.
     */
    public TsServiceData() {
        setPage_num("1");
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

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getPrice_sort() {
        return price_sort;
    }

    public void setPrice_sort(String price_sort) {
        this.price_sort = price_sort;
    }

    public String getPage_num() {
        return page_num;
    }

    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }

    public String getTm_id() {
        return tm_id;
    }

    public void setTm_id(String tm_id) {
        this.tm_id = tm_id;
    }

    public String getSearch_typ() {
        return search_typ;
    }

    public void setSearch_typ(String search_typ) {
        this.search_typ = search_typ;
    }

    public String getSearch_content() {
        return search_content;
    }

    public void setSearch_content(String search_content) {
        this.search_content = search_content;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getDep_id() {
        return dep_id;
    }

    public void setDep_id(String dep_id) {
        this.dep_id = dep_id;
    }

    public String getSpecial_id() {
        return special_id;
    }

    public void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }
}
