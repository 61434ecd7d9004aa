/*
 * Adds cpt_mbl_no and cpt_cont strings to BaseReqData. The accessors store and return them as
 * given, with no length or content check.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

public class OpinionData extends BaseReqData{

    /**
     * cpt_mbl_no : string
     * cpt_cont : string
     */

    private String cpt_mbl_no;
    private String cpt_cont;

    public String getCpt_cont() {
        return cpt_cont;
    }

    public void setCpt_cont(String cpt_cont) {
        this.cpt_cont = cpt_cont;
    }

    public String getCpt_mbl_no() {
        return cpt_mbl_no;
    }

    public void setCpt_mbl_no(String cpt_mbl_no) {
        this.cpt_mbl_no = cpt_mbl_no;
    }
}
