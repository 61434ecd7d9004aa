/*
 * Response bean extending BaseResp holding three BannerHome lists, an Integer count, a nested
 * HomeRec page and the string tm_mbl_no. Its accessors only read or assign the matching field.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.BannerHome;

import java.util.ArrayList;

public class HomeResp extends BaseResp {

    private ArrayList<BannerHome> rec_pic;
    private ArrayList<BannerHome> rec_forum;
    private ArrayList<BannerHome> famous_pic;
    /**
     * Boxed Integer, so it is null until set. Unboxing it into an int before setMess_num has run
     * throws a NullPointerException.
     */
    private Integer mess_num;
    private HomeRec rec;

    public String getTm_mbl_no() {
        return tm_mbl_no;
    }

    public void setTm_mbl_no(String tm_mbl_no) {
        this.tm_mbl_no = tm_mbl_no;
    }

    /**
     * Declared after its accessors, which Java allows.
     */
    private String tm_mbl_no;

    public ArrayList<BannerHome> getRec_pic() {
        return rec_pic;
    }

    public void setRec_pic(ArrayList<BannerHome> rec_pic) {
        this.rec_pic = rec_pic;
    }

    public ArrayList<BannerHome> getRec_forum() {
        return rec_forum;
    }

    public void setRec_forum(ArrayList<BannerHome> rec_forum) {
        this.rec_forum = rec_forum;
    }

    public Integer getMess_num() {
        return mess_num;
    }

    public void setMess_num(Integer mess_num) {
        this.mess_num = mess_num;
    }

    public ArrayList<BannerHome> getFamous_pic() {
        return famous_pic;
    }

    public void setFamous_pic(ArrayList<BannerHome> famous_pic) {
        this.famous_pic = famous_pic;
    }

    public HomeRec getRec() {
        return rec;
    }

    public void setRec(HomeRec rec) {
        this.rec = rec;
    }
}
