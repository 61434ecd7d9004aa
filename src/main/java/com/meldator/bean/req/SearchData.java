/*
 * Holds the request fields for a search. qry_flg chooses doctors, hospital departments, common
 * friends or the disease library, and the other fields filter by text, search type, specialty,
 * city, category and department, plus a page number. The constructor sets page_num to "1".
 * Everything else is null until set, and no string is checked against the documented codes.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

/**
 * 功能描述 Search-doctor请求参数DATA类
 */
public class SearchData extends BaseReqData {
    /**
     * qry_flg chooses what is queried; for example, "2" asks for hospital departments. Because it
     * is a string, a non-numeric value passes through unchanged.
     */
    private String qry_flg; // Int 是 查询标识，1热点医生 2查询医院科室，3查询共同好友 4查询疾病库
    private String search_content; // String 否 搜索内容
    private String search_typ; // Int 是 搜索类型 0服务团队 1医生
    private String special_id; // String 否 17348 专科ID
    /**
     * city_id, category_id and dep_id have no description and are left null unless a caller sets
     * them.
     */
    private String city_id;
    private String category_id;
    private String dep_id;
    private String page_num; //页码

    /**
     * Defaulting page_num to "1" makes a new search start on the first page.
     */
    public SearchData() {
        setPage_num("1");
    }

    public String getSearch_content() {
        return search_content;
    }

    public void setSearch_content(String search_content) {
        this.search_content = search_content;
    }

    public String getSearch_typ() {
        return search_typ;
    }

    public void setSearch_typ(String search_typ) {
        this.search_typ = search_typ;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getQry_flg() {
        return qry_flg;
    }

    public void setQry_flg(String qry_flg) {
        this.qry_flg = qry_flg;
    }

    public String getDep_id() {
        return dep_id;
    }

    public void setDep_id(String dep_id) {
        this.dep_id = dep_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getSpecial_id() {
        return special_id;
    }

    public void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }

    public String getPage_num() {
        return page_num;
    }

    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }
}
