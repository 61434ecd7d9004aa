/*
 * Holds seven String values: five with the CONN prefix, plus RELA and ILL_HIS. Each has a plain
 * getter and setter with no logic between them.
 */
package com.meldator.bean.vo;

/**
 * Unlike ConsultInfo, this class does not implement Serializable, so it does not go through Java
 * object serialization as it stands. Every field starts null until it is set.
 */
public class FanilyInfo {
    private String CONN_NO;

    private String RELA;

    private String CONN_NM;

    private String CONN_SEX;

    private String CONN_ID;

    /**
     * CONN_BIRTH_DAY is a String, so no date format is parsed or checked here.
     */
    private String CONN_BIRTH_DAY;

    private String ILL_HIS;

    public String getCONN_NO() {
        return CONN_NO;
    }

    public void setCONN_NO(String CONN_NO) {
        this.CONN_NO = CONN_NO;
    }

    public String getRELA() {
        return RELA;
    }

    public void setRELA(String RELA) {
        this.RELA = RELA;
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

    public String getCONN_ID() {
        return CONN_ID;
    }

    public void setCONN_ID(String CONN_ID) {
        this.CONN_ID = CONN_ID;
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
}
