/*
 * Holds one service item as twelve Strings, including a current price and an original price, with
 * only getters and setters. Nothing here relates the two prices or checks that they are numeric,
 * so a discount, such as 20 from "80" against "100", has to be worked out by the caller after
 * parsing. It does not implement Serializable, so Java serialization of it, or of a Serializable
 * object holding it, fails with NotSerializableException.
 */
package com.meldator.bean.vo;

public class TsServviceInfo {
    private String prod_nm;//服务名
    /**
     * pic_url and prod_pic are two independent image fields, and setting one never fills the
     * other.
     */
    private String pic_url;//服务图片地址
    private String prod_price;//服务价格
    private String prod_id;//服务ID
    private String tm_dis;
    private String tm_id;
    private String prod_introduce;//服务介绍
    private String tm_nm;
    private String category_id;
    private String category_nm;
    private String prod_original_price;//原价
    private String prod_pic ;

    public String getTm_dis() {
        return tm_dis;
    }

    public void setTm_dis(String tm_dis) {
        this.tm_dis = tm_dis;
    }

    public String getTm_id() {
        return tm_id;
    }

    public void setTm_id(String tm_id) {
        this.tm_id = tm_id;
    }

    public String getProd_nm() {
        return prod_nm;
    }

    public void setProd_nm(String prod_nm) {
        this.prod_nm = prod_nm;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    /**
     * The price is returned as text exactly as set, so "9.90" and "9.9" stay different strings
     * even though they are equal as numbers.
     */
    public String getProd_price() {
        return prod_price;
    }

    public void setProd_price(String prod_price) {
        this.prod_price = prod_price;
    }

    public String getProd_id() {
        return prod_id;
    }

    public void setProd_id(String prod_id) {
        this.prod_id = prod_id;
    }

    public String getProd_introduce() {
        return prod_introduce;
    }

    public void setProd_introduce(String prod_introduce) {
        this.prod_introduce = prod_introduce;
    }

    public String getTm_nm() {
        return tm_nm;
    }

    public void setTm_nm(String tm_nm) {
        this.tm_nm = tm_nm;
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

    public String getProd_original_price() {
        return prod_original_price;
    }

    public void setProd_original_price(String prod_original_price) {
        this.prod_original_price = prod_original_price;
    }

    public String getProd_pic() {
        return prod_pic;
    }

    public void setProd_pic(String prod_pic) {
        this.prod_pic = prod_pic;
    }
}
