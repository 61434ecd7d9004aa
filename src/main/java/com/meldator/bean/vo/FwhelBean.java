/*
 * Carries an int id, a name, CONN_NO and RELA, all set together through the constructor and
 * exposed by getters, with the name also returned as picker text.
 */
package com.meldator.bean.vo;

public class FwhelBean{

    private int id;
    private String name;
    private String CONN_NO;
    private String RELA;

    public FwhelBean(int id,String name,String CONN_NO,String RELA){
        this.id = id;
        this.name = name;
        this.CONN_NO = CONN_NO;
        this.RELA=RELA;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    /**
     * Returns the same field as getName, so a later setName also changes the text this method
     * gives.
     */
    public String getPickerViewText() {
        return this.name;
    }
}
