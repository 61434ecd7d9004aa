/*
 * Serializable pair of area_id and area_nm strings with plain accessors. Both stay null until set,
 * and both are String, so instances serialize without extra handling.
 */
package com.meldator.bean.vo;

import java.io.Serializable;

public class AreaItem implements Serializable {
	private String area_id; // 地区编号
	private String area_nm;

	public String getArea_id() {
		return this.area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getArea_nm() {
		return this.area_nm;
	}

	public void setArea_nm(String area_nm) {
		this.area_nm = area_nm;
	}

}
