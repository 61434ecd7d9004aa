/*
 * Adds treat_fee, add_fee and mk_card_no strings to BaseReqData, with plain accessors.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

public class JSMoneyData extends BaseReqData {
    /**
     * treat_fee : string
     * add_fee : string
     * mk_card_no : string
     */
    private String treat_fee;
    /**
     * Amounts stay strings, and this class adds or compares nothing, so "10" and "10.00" are each
     * kept as given.
     */
    private String add_fee;
    private String mk_card_no;

    public String getTreat_fee() {
        return treat_fee;
    }

    public void setTreat_fee(String treat_fee) {
        this.treat_fee = treat_fee;
    }

    public String getAdd_fee() {
        return add_fee;
    }

    public void setAdd_fee(String add_fee) {
        this.add_fee = add_fee;
    }

    public String getMk_card_no() {
        return mk_card_no;
    }

    public void setMk_card_no(String mk_card_no) {
        this.mk_card_no = mk_card_no;
    }

}
