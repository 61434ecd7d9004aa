/*
 * Extends BaseReqData with seven String fields behind plain getters and setters, none of them
 * preset. It holds the same fields as NewFamilyData plus CONN_ID and CONN_NO, though the two
 * classes share no code.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

public class ModifyFamilyData extends BaseReqData{
    private String CONN_ID;//联系人标识

    private String CONN_NM;//联系人

    private String CONN_SEX;//联系人性别

    private String RELA;//病人关系

    /**
     * Stored as given; no date format is enforced.
     */
    private String CONN_BIRTH_DAY;//联系人生日

    /**
     * ILL_HIS also appears together with CONN_NO in ModifyHistData, which carries just those two
     * fields.
     */
    private String ILL_HIS;//病史

    /**
     * Kept alongside CONN_ID; the class does not derive either one from the other.
     */
    private String CONN_NO;

    public String getCONN_ID() {
        return CONN_ID;
    }

    public void setCONN_ID(String CONN_ID) {
        this.CONN_ID = CONN_ID;
    }

    public String getCONN_NM() {
        return CONN_NM;
    }

    public void setCONN_NM(String CONN_NM) {
        this.CONN_NM = CONN_NM;
    }

    public String getCONN_SEX() {
        return CONN_SEX;
    }

    public void setCONN_SEX(String CONN_SEX) {
        this.CONN_SEX = CONN_SEX;
    }

    public String getRELA() {
        return RELA;
    }

    public void setRELA(String RELA) {
        this.RELA = RELA;
    }

    public String getCONN_BIRTH_DAY() {
        return CONN_BIRTH_DAY;
    }

    public void setCONN_BIRTH_DAY(String CONN_BIRTH_DAY) {
        this.CONN_BIRTH_DAY = CONN_BIRTH_DAY;
    }

    public String getILL_HIS() {
        return ILL_HIS;
    }

    public void setILL_HIS(String ILL_HIS) {
        this.ILL_HIS = ILL_HIS;
    }

    public String getCONN_NO() {
        return CONN_NO;
    }

    public void setCONN_NO(String CONN_NO) {
        this.CONN_NO = CONN_NO;
    }
}
