/*
 * Holds an int id with LAB_NM and LAB_ID, each with a getter and setter.
 */
package com.meldator.bean.vo;

import java.io.Serializable;

/**
 * The only constructor takes all three values, so an instance cannot be created without them.
 * XinLiZiXunPinjiaInfo carries the same two String fields without the id.
 */
public class XinLiZiXunPinjiaBean implements Serializable{
    private int id;
    private String LAB_NM;
    private String LAB_ID;

    public XinLiZiXunPinjiaBean(int id,String LAB_NM,String LAB_ID){
        this.id = id;
        this.LAB_NM = LAB_NM;
        this.LAB_ID = LAB_ID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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
