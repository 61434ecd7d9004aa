/*
 * Holds request fields shared across several calls: a disease-scope code, a scene type list, a
 * team id, recipient phone numbers, and a caller phone number and status. Every field is a String
 * with no default or validation.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

/**
 * 功能描述 公共请求参数DATA类
 */
public class PublicData extends BaseReqData {

    /**
     * The code is stored as a string, for example "2"; values outside the listed 0 to 5 are not
     * rejected here.
     */
    private String disease_cont; //疾病内容 Int 是 0所有1自己2妈妈3爸爸4伴侣5子女
    /**
     * Several scene types go in one string joined by commas; for example, "0,2" asks for two. This
     * class neither splits nor checks them.
     */
    private String scene_typ; //场景类型 String 是 可有多个，以，分隔 0普通图文问诊，1 专家问诊2服务详情3医生主页
    private String tm_id; //服务团队ID String 是
    /**
     * The caller joins several recipient numbers into one string; nothing here splits or validates
     * them.
     */
    private String new_mbl_no; //收信人手机号 String implode 是 implode,分割 例如：139xxxxxxxx,134xxxxxxxx
    /**
     * call_mbl_no and call_sts have no description and are carried unchanged.
     */
    private String call_mbl_no;
    private String call_sts;

    public String getCall_mbl_no() {
        return call_mbl_no;
    }

    public void setCall_mbl_no(String call_mbl_no) {
        this.call_mbl_no = call_mbl_no;
    }

    public String getTm_id() {
        return tm_id;
    }

    public void setTm_id(String tm_id) {
        this.tm_id = tm_id;
    }

    public String getScene_typ() {
        return scene_typ;
    }

    public void setScene_typ(String scene_typ) {
        this.scene_typ = scene_typ;
    }

    public String getNew_mbl_no() {
        return new_mbl_no;
    }

    public void setNew_mbl_no(String new_mbl_no) {
        this.new_mbl_no = new_mbl_no;
    }

    public String getDisease_cont() {
        return disease_cont;
    }

    public void setDisease_cont(String disease_cont) {
        this.disease_cont = disease_cont;
    }

    public String getCall_sts() {
        return call_sts;
    }

    public void setCall_sts(String call_sts) {
        this.call_sts = call_sts;
    }
}
