/*
 * Wraps a single String, special_nm, as one element of SearchInfo's rec_special list.
 */
package com.meldator.bean.vo;

import java.io.Serializable;

public class REC_SPECIAL_List implements Serializable {
    private String special_nm;

    public String getSpecial_nm() {
        return special_nm;
    }

    public void setSpecial_nm(String special_nm) {
        this.special_nm = special_nm;
    }
}
