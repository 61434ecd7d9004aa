/*
 * Paged response extending BaseResp with page_num, pages and a MyCollectionInfo list. It has the
 * same shape as HomeRec but a different element type.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.MyCollectionInfo;

import java.util.ArrayList;

public class MyCollectionResp extends BaseResp {
    private String page_num;
    private String pages;
    /**
     * The setter stores the caller's list reference, so later edits to that list show through
     * getList.
     */
    private ArrayList<MyCollectionInfo> list;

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

    public ArrayList<MyCollectionInfo> getList() {
        return list;
    }

    public void setList(ArrayList<MyCollectionInfo> list) {
        this.list = list;
    }
}
