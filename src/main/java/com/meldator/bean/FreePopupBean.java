/*
 * A plain mutable pair built with no arguments. Both fields stay null until set, so reading an
 * item that was never filled gives null.
 */
package com.meldator.bean;

/**
 * 筛选弹窗的一项：strId 为提交给服务器的值，strName 为显示的文字。
 */
public class FreePopupBean {
    private String strId;
    private String strName;

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }
}
