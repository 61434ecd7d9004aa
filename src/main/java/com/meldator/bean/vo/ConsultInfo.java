/*
 * Holds six String values for one consult record and implements Serializable, so instances can go
 * through Java object serialization as long as the held Strings do.
 */
package com.meldator.bean.vo;

import java.io.Serializable;

/**
 * Getters and setters pass references only and validate nothing, so PSY_ORD_STS and INF_TIME keep
 * whatever text they are given and start as null.
 */
public class ConsultInfo implements Serializable {
    private String PIC_URL_LOC;

    private String DOC_NM;

    private String INF_TIME;

    private String PSY_ORD_STS;

    private String DOC_NO;

    private String USR_NO;

    public String getDOC_NM() {
        return DOC_NM;
    }

    public void setDOC_NM(String DOC_NM) {
        this.DOC_NM = DOC_NM;
    }

    public String getINF_TIME() {
        return INF_TIME;
    }

    public void setINF_TIME(String INF_TIME) {
        this.INF_TIME = INF_TIME;
    }

    public String getDOC_NO() {
        return DOC_NO;
    }

    public void setDOC_NO(String DOC_NO) {
        this.DOC_NO = DOC_NO;
    }

    public String getUSR_NO() {
        return USR_NO;
    }

    public void setUSR_NO(String USR_NO) {
        this.USR_NO = USR_NO;
    }

    public String getPIC_URL_LOC() {
        return PIC_URL_LOC;
    }

    public void setPIC_URL_LOC(String PIC_URL_LOC) {
        this.PIC_URL_LOC = PIC_URL_LOC;
    }

    public String getPSY_ORD_STS() {
        return PSY_ORD_STS;
    }

    public void setPSY_ORD_STS(String PSY_ORD_STS) {
        this.PSY_ORD_STS = PSY_ORD_STS;
    }
}
