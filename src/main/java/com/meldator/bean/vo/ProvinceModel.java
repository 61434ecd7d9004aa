package com.meldator.bean.vo;

/**
 * 省份（只在旧的 GetCityListResp 里出现，没有调用方读取它的字段）。
 */
public class ProvinceModel {
}
