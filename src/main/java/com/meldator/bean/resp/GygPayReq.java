/*
 * Response bean extending BaseResp that gathers order display data: names, fees, a picture path
 * and an order id. It also holds a list of CouponInfo and a group of strings named timestamp,
 * nonceStr, pkg, paysign, merchId, appId and signType. All values, fees included, are strings
 * assigned and returned as is, and the class computes, signs and checks nothing. Some fields are
 * declared between their accessors, which Java permits.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.CouponInfo;

import java.util.ArrayList;

public class GygPayReq extends BaseResp {
    private String prod_nm;
    private String tm_nm;
    /**
     * timestamp, nonceStr, pkg and paysign are stored verbatim, and nothing ties them together
     * here. Any consistency among them has to come from whoever fills this object.
     */
    private String timestamp;
    private String nonceStr;
    private String pkg;
    private String paysign;
    private String merchId;
    /**
     * prod_fee, act_fee, treat_fee and mk_fee are independent strings, and no field is computed
     * from the others. For example, a total is not kept in step when one fee changes.
     */
    private String prod_fee;
    private String act_fee;




    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    private String pic_url;
    /**
     * Kept apart from every other identifier here and only read back through getHospOrdId.
     */
    private String hospOrdId;
    private String mk_nm;
    private String treat_fee;

    public String getMk_nm() {
        return mk_nm;
    }

    public void setMk_nm(String mk_nm) {
        this.mk_nm = mk_nm;
    }

    public String getTreat_fee() {
        return treat_fee;
    }

    public void setTreat_fee(String treat_fee) {
        this.treat_fee = treat_fee;
    }
    private String mk_fee;

    /**
     * Returns the stored list itself, so callers that modify it change what this object holds.
     */
    public ArrayList<CouponInfo> getMk_rec() {
        return mk_rec;
    }

    public void setMk_rec(ArrayList<CouponInfo> mk_rec) {
        this.mk_rec = mk_rec;
    }

    private ArrayList<CouponInfo> mk_rec;

    public String getMk_fee() {
        return mk_fee;
    }

    public void setMk_fee(String mk_fee) {
        this.mk_fee = mk_fee;
    }

    public String getTm_nm() {
        return tm_nm;
    }

    public void setTm_nm(String tm_nm) {
        this.tm_nm = tm_nm;
    }

    public String getProd_nm() {
        return prod_nm;
    }

    public void setProd_nm(String prod_nm) {
        this.prod_nm = prod_nm;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getPaysign() {
        return paysign;
    }

    public void setPaysign(String paysign) {
        this.paysign = paysign;
    }

    public String getMerchId() {
        return merchId;
    }

    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }

    public String getProd_fee() {
        return prod_fee;
    }

    public void setProd_fee(String prod_fee) {
        this.prod_fee = prod_fee;
    }

    public String getAct_fee() {
        return act_fee;
    }

    public void setAct_fee(String act_fee) {
        this.act_fee = act_fee;
    }

    public String getHospOrdId() {
        return hospOrdId;
    }

    public void setHospOrdId(String hospOrdId) {
        this.hospOrdId = hospOrdId;
    }

    private String appId;
    private String couponCode;
    /**
     * tmNm and prodNm are separate fields from tm_nm and prod_nm above, so setting one spelling
     * leaves the other as it was.
     */
    private String tmNm;
    private String prodNm;
    private String signType;


    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getTmNm() {
        return tmNm;
    }

    public void setTmNm(String tmNm) {
        this.tmNm = tmNm;
    }

    public String getProdNm() {
        return prodNm;
    }

    public void setProdNm(String prodNm) {
        this.prodNm = prodNm;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }
}
