/*
 * Holds one nested entry of three Strings for PostRec's rec_morereply list, with only getters and
 * setters; being Serializable lets that list's elements serialize along with a PostRec.
 */
package com.meldator.bean.vo;

import java.io.Serializable;

public class REC_MOREREPLY_item implements Serializable {
    private String more_inf;
    private String more_nm;
    private String replied_nm;

    public String getMore_inf() {
        return more_inf;
    }

    public void setMore_inf(String more_inf) {
        this.more_inf = more_inf;
    }

    public String getMore_nm() {
        return more_nm;
    }

    public void setMore_nm(String more_nm) {
        this.more_nm = more_nm;
    }

    public String getReplied_nm() {
        return replied_nm;
    }

    public void setReplied_nm(String replied_nm) {
        this.replied_nm = replied_nm;
    }
}
