/*
 * Hot-doctor list response holding one page of MyhcListInfo entries, the current page and the
 * total page count.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.MyhcListInfo;

import java.util.ArrayList;

/**
 * 功能描述 【Doctor-top】获取热点医生参数DATA类
 */
public class DoctorResp extends BaseResp {

    /**
     * pages and page_num are strings, so telling whether more pages follow requires parsing both;
     * for example, page_num "2" of pages "3" leaves one more.
     */
    private String pages; //页数
    private String page_num; //当前页
    private ArrayList<MyhcListInfo> list; //医生列表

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

    public ArrayList<MyhcListInfo> getList() {
        return list;
    }

    public void setList(ArrayList<MyhcListInfo> list) {
        this.list = list;
    }
}
