/*
 * Bean for one visit date. fastjson fills reg_date and reg_time through their setters. The
 * JSONField annotations keep the checked flag and the upper-case reg_date alias out of JSON in
 * both directions.
 */
package com.meldator.bean.vo;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 出诊日期：reg_date 日期，reg_time 星期("1".."7")。checked 只在客户端使用，标记选中的日期。
 */
public class DateTimeInfo {
    private String reg_date;
    private String reg_time;
    /**
     * Starts false on every parsed object, because fastjson never sets it.
     */
    private boolean checked;

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    @JSONField(serialize = false, deserialize = false)
    public boolean isChecked() {
        return checked;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** 旧页面用的大写名，同 getReg_date()。 */
    @JSONField(serialize = false, deserialize = false)
    public String getREG_DATE() {
        return reg_date;
    }
}
