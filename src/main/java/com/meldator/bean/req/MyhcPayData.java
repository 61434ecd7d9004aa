/*
 * Holds reg_no, mk_pange, opr_typ, hosp_ord_id and into_flg strings over BaseReqData, each with a
 * plain getter and setter.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

public class MyhcPayData extends BaseReqData {
    private String reg_no;
    private String mk_pange;

    public String getOpr_typ() {
        return opr_typ;
    }

    public void setOpr_typ(String opr_typ) {
        this.opr_typ = opr_typ;
    }

    /**
     * Fields are spread between the accessors; the order of declarations has no effect.
     */
    private String opr_typ;
    private String hosp_ord_id;
    public String getReg_no() {
        return reg_no;
    }

    public void setReg_no(String reg_no) {
        this.reg_no = reg_no;
    }

    public String getInto_flg() {
        return into_flg;
    }

    public void setInto_flg(String into_flg) {
        this.into_flg = into_flg;
    }

    private String into_flg;
    public String getHosp_ord_id() {
        return hosp_ord_id;
    }

    public void setHosp_ord_id(String hosp_ord_id) {
        this.hosp_ord_id = hosp_ord_id;
    }

    public String getMk_pange() {
        return mk_pange;
    }

    public void setMk_pange(String mk_pange) {
        this.mk_pange = mk_pange;
    }

    /**
     * The explicit no-argument constructor sets no defaults, so every field starts null, unlike
     * the page_num default in FreeData and GygListData.
     */
    public MyhcPayData() {
    }


}
