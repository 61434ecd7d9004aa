/*
 * Response holding the city list as an ArrayList of CityInfo, null until set and returned by
 * reference from the getter.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.CityInfo;

import java.util.ArrayList;

public class CityResp extends BaseResp {
    private ArrayList<CityInfo> rec_city;//城市列表

    public ArrayList<CityInfo> getRec_city() {
        return rec_city;
    }

    public void setRec_city(ArrayList<CityInfo> rec_city) {
        this.rec_city = rec_city;
    }
}
