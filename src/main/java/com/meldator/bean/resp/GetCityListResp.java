/*
 * Response holding the city list grouped by province as an ArrayList of ProvinceModel, stored and
 * returned as given and null until set.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.ProvinceModel;

import java.util.ArrayList;

/**
 * 功能描述 获取城市列表的响应数据
 */
public class GetCityListResp extends BaseResp{
    private ArrayList<ProvinceModel> provList;

    public ArrayList<ProvinceModel> getProvList() {
        return provList;
    }

    public void setProvList(ArrayList<ProvinceModel> provList) {
        this.provList = provList;
    }
}
