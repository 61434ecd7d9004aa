/*
 * Response bean extending BaseResp that pairs a PostRec list and a flag string with a nested
 * HomeRec page. Accessors only read or assign, so unset parts stay null.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.PostRec;

import java.util.ArrayList;

public class GzPostResp extends BaseResp {
    private ArrayList<PostRec> rec_forum;
    private String follow_flg;
    /**
     * HomeRec also extends BaseResp and holds its own PostRec list, separate from rec_forum.
     */
    private HomeRec list;

    public String getFollow_flg() {
        return follow_flg;
    }

    public void setFollow_flg(String follow_flg) {
        this.follow_flg = follow_flg;
    }

    public ArrayList<PostRec> getRec_forum() {
        return rec_forum;
    }

    public void setRec_forum(ArrayList<PostRec> rec_forum) {
        this.rec_forum = rec_forum;
    }

    public HomeRec getList() {
        return list;
    }

    public void setList(HomeRec list) {
        this.list = list;
    }
}
