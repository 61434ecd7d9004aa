/*
 * Appointment-time response carrying an ArrayList of DateTimeInfo entries under rec; the list is
 * stored and returned as given and is null until set.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.DateTimeInfo;

import java.util.ArrayList;

/**
 * 功能描述 【Appointment-time】预约时间参数DATA类
 */
public class DateTimeResp extends BaseResp {

    private ArrayList<DateTimeInfo> rec;

    public ArrayList<DateTimeInfo> getRec() {
        return rec;
    }

    public void setRec(ArrayList<DateTimeInfo> rec) {
        this.rec = rec;
    }
}
