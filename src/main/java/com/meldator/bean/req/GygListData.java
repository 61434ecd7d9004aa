/*
 * Holds a paged, filtered list query over BaseReqData: DOC_NM, ORD_FLG, city_id, area_id, dep_id,
 * special_id, lng, lat, serve, sizes, SEARCH_TYP, SEARCH_CONTENT, TM_TYPE and SHOW_FLG. Each is a
 * string with a matching getter and setter, and only page_num gets a default.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

public class GygListData extends BaseReqData {
    /**
     * Field and accessor names keep their mixed upper- and lower-case spelling, as in getDOC_NM
     * beside getDep_id; changing the case changes the property name.
     */
    private String DOC_NM;
    private String ORD_FLG;
    private String page_num;
    private String city_id;
    private String TM_TYPE;
    private String SHOW_FLG;
    /**
     * Coordinates are held as text, so no range or format is checked.
     */
    private String lng;
    private String lat;
    private String serve;
    private String SEARCH_TYP;
    private String SEARCH_CONTENT;
    private String sizes;
    private String area_id;
    private String special_id;

    public String getDep_id() {
        return dep_id;
    }

    public void setDep_id(String dep_id) {
        this.dep_id = dep_id;
    }

    /**
     * dep_id is declared after the accessors that use it, which Java permits for fields.
     */
    private String dep_id;
    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    /**
     * Every query starts at page "1"; the other fields stay null until set.
     */
    public GygListData() {
        setPage_num("1");
    }

    public String getDOC_NM() {
        return DOC_NM;
    }

    public void setDOC_NM(String DOC_NM) {
        this.DOC_NM = DOC_NM;
    }

    public String getORD_FLG() {
        return ORD_FLG;
    }

    public void setORD_FLG(String ORD_FLG) {
        this.ORD_FLG = ORD_FLG;
    }

    /**
     * page_num is a string, so moving on a page means the caller writes the new number as text,
     * for example "2".
     */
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

    public String getTM_TYPE() {
        return TM_TYPE;
    }

    public void setTM_TYPE(String TM_TYPE) {
        this.TM_TYPE = TM_TYPE;
    }

    public String getSHOW_FLG() {
        return SHOW_FLG;
    }

    public void setSHOW_FLG(String SHOW_FLG) {
        this.SHOW_FLG = SHOW_FLG;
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

    public String getSEARCH_TYP() {
        return SEARCH_TYP;
    }

    public void setSEARCH_TYP(String SEARCH_TYP) {
        this.SEARCH_TYP = SEARCH_TYP;
    }

    public String getSEARCH_CONTENT() {
        return SEARCH_CONTENT;
    }

    public void setSEARCH_CONTENT(String SEARCH_CONTENT) {
        this.SEARCH_CONTENT = SEARCH_CONTENT;
    }

    public String getServe() {
        return serve;
    }

    public void setServe(String serve) {
        this.serve = serve;
    }

    public String getSizes() {
        return sizes;
    }

    public void setSizes(String sizes) {
        this.sizes = sizes;
    }

    public String getArea_id() {
        return area_id;
    }


    public String getSpecial_id() {
        return special_id;
    }

    public void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }
}
