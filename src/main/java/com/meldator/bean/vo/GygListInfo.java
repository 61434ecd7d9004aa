/*
 * Holds one list entry of seven String values plus a list of Biaoqian, with getters and setters
 * that store and return values unchanged.
 */
package com.meldator.bean.vo;

import java.util.ArrayList;

public class GygListInfo {
    private String TM_ID;
    private String TM_NM;//名字

    private String PIC_URL_LOC;
    private String DETAIL_ADDR;
    private String AREA_ID;
    private String TM_LVL;
    /**
     * Starts as null, not an empty list, so reading code has to check for null before iterating.
     */
    private ArrayList<Biaoqian> REC_TMINTRO;//推荐语
    private String TM_DIS;

    public String getTM_NM() {
        return TM_NM;
    }

    public void setTM_NM(String TM_NM) {
        this.TM_NM = TM_NM;
    }

    public String getPIC_URL_LOC() {
        return PIC_URL_LOC;
    }

    public void setPIC_URL_LOC(String PIC_URL_LOC) {
        this.PIC_URL_LOC = PIC_URL_LOC;
    }

    public String getTM_LVL() {
        return TM_LVL;
    }

    public void setTM_LVL(String TM_LVL) {
        this.TM_LVL = TM_LVL;
    }

    public String getDETAIL_ADDR() {
        return DETAIL_ADDR;
    }

    public void setDETAIL_ADDR(String DETAIL_ADDR) {
        this.DETAIL_ADDR = DETAIL_ADDR;
    }

    public String getAREA_ID() {
        return AREA_ID;
    }

    public void setAREA_ID(String AREA_ID) {
        this.AREA_ID = AREA_ID;
    }

    public String getTM_ID() {
        return TM_ID;
    }

    public void setTM_ID(String TM_ID) {
        this.TM_ID = TM_ID;
    }

    /**
     * Returns the stored list itself, so adding or removing items through the result changes this
     * object's list too.
     */
    public ArrayList<Biaoqian> getREC_TMINTRO() {
        return REC_TMINTRO;
    }

    /**
     * Stores the given list without copying it, so the caller and this object share one list from
     * then on.
     */
    public void setREC_TMINTRO(ArrayList<Biaoqian> REC_TMINTRO) {
        this.REC_TMINTRO = REC_TMINTRO;
    }

    public String getTM_DIS() {
        return TM_DIS;
    }

    public void setTM_DIS(String TM_DIS) {
        this.TM_DIS = TM_DIS;
    }
}
