/*
 * Paged response extending BaseResp holding page_num and pages and a MsgInfo list. It also holds
 * three standalone strings, title, mess_inf and tx_dt, which are separate from the list elements.
 * Accessors only read or assign.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.MsgInfo;

import java.util.ArrayList;

public class MsgResp extends BaseResp {
    /**
     * Both page values are strings, so any numeric paging logic must parse them first.
     */
    private String page_num;

    private String pages;
    private ArrayList<MsgInfo> list;
    private String mess_inf;
    private String title;
    /**
     * tx_dt is kept as an unparsed string, so its date format is whatever the sender supplied.
     */
    private String tx_dt;
    public String getPage_num() {
        return page_num;
    }

    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }
    public ArrayList<MsgInfo> getList() {
        return list;
    }

    public void setList(ArrayList<MsgInfo> list) {
        this.list = list;
    }
    public String getMess_inf() {
        return mess_inf;
    }

    public void setMess_inf(String mess_inf) {
        this.mess_inf = mess_inf;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTx_dt() {
        return tx_dt;
    }

    public void setTx_dt(String tx_dt) {
        this.tx_dt = tx_dt;
    }
}
