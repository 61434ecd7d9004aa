/*
 * Paged container extending BaseResp: a PostRec list plus page_num and pages as strings, each set
 * and read directly.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.PostRec;

import java.util.ArrayList;

public class HomeRec extends BaseResp {
    /**
     * Page values are strings, so comparing them needs numeric parsing. Compared as text, page_num
     * "2" sorts after pages "10".
     */
    private String page_num;
    private String pages;
    private ArrayList<PostRec> list;

    public ArrayList<PostRec> getList() {
        return list;
    }

    public void setList(ArrayList<PostRec> list) {
        this.list = list;
    }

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


}
