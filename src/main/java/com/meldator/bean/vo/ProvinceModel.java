package com.meldator.bean.vo;

import java.util.ArrayList;

/**
 * 省份及其城市（只在旧的 GetCityListResp 里出现）。
 */
public class ProvinceModel {
    private String name;
    private ArrayList<CityInfo> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CityInfo> getCityList() {
        return cityList;
    }

    public void setCityList(ArrayList<CityInfo> cityList) {
        this.cityList = cityList;
    }
}
