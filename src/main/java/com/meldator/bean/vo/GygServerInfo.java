/*
 * Holds four Serializable String values, SERVE_ID, SERVE_NM, SIZE_ID and SIZE_NM, each with a
 * plain getter and setter.
 */
package com.meldator.bean.vo;

import java.io.Serializable;

/**
 * Each field is set on its own, so an ID and the NM value sharing its prefix can change
 * independently. All four start null.
 */
public class GygServerInfo implements Serializable {
    private String SIZE_ID;
    private String SERVE_ID;

    private String SERVE_NM;
    private String SIZE_NM;

    public String getSERVE_NM() {
        return SERVE_NM;
    }

    public void setSERVE_NM(String SERVE_NM) {
        this.SERVE_NM = SERVE_NM;
    }

    public String getSERVE_ID() {
        return SERVE_ID;
    }

    public void setSERVE_ID(String SERVE_ID) {
        this.SERVE_ID = SERVE_ID;
    }

    public String getSIZE_NM() {
        return SIZE_NM;
    }

    public void setSIZE_NM(String SIZE_NM) {
        this.SIZE_NM = SIZE_NM;
    }

    public String getSIZE_ID() {
        return SIZE_ID;
    }

    public void setSIZE_ID(String SIZE_ID) {
        this.SIZE_ID = SIZE_ID;
    }
}
