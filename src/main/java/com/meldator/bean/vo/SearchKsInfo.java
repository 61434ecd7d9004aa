/*
 * Holds three id and name String pairs, for dep, category and special, with only getters and
 * setters. Nothing ties a pair together, so an id can be set without its name. It does not
 * implement Serializable, so Java serialization of it, or of an object holding it, fails.
 */
package com.meldator.bean.vo;

/**
 * 查询的科室/分类/专题list
 */
public class SearchKsInfo {
    private String dep_id;
    private String dep_nm;// 科室名称
    private String category_id;
    private String category_nm;
    private String special_id;
    private String special_nm;

    public String getDep_id() {
        return dep_id;
    }

    public void setDep_id(String dep_id) {
        this.dep_id = dep_id;
    }

    public String getDep_nm() {
        return dep_nm;
    }

    public void setDep_nm(String dep_nm) {
        this.dep_nm = dep_nm;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_nm() {
        return category_nm;
    }

    public void setCategory_nm(String category_nm) {
        this.category_nm = category_nm;
    }

    public String getSpecial_id() {
        return special_id;
    }

    public void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }

    public String getSpecial_nm() {
        return special_nm;
    }

    public void setSpecial_nm(String special_nm) {
        this.special_nm = special_nm;
    }
}
