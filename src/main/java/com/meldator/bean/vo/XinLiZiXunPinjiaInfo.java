/*
 * Holds LAB_NM and LAB_ID as Serializable String fields with plain accessors, the same pair
 * XinLiZiXunPinjiaBean carries, but without its id and built with the implicit no-argument
 * constructor.
 */
package com.meldator.bean.vo;

import java.io.Serializable;

public class XinLiZiXunPinjiaInfo implements Serializable {

    private String LAB_NM;

    private String LAB_ID;

    public String getLAB_NM() {
        return LAB_NM;
    }

    public void setLAB_NM(String LAB_NM) {
        this.LAB_NM = LAB_NM;
    }

    public String getLAB_ID() {
        return LAB_ID;
    }

    public void setLAB_ID(String LAB_ID) {
        this.LAB_ID = LAB_ID;
    }
}
