/*
 * Paged response bean with page_num and pages as strings and a list of GygDoctorListInfo. It adds
 * only these three fields to BaseResp, and its getters hand back the stored references unchanged,
 * null until set.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.GygDoctorListInfo;

import java.util.ArrayList;

public class YgResp extends BaseResp {
	private String page_num;
	private String pages;
	private ArrayList<GygDoctorListInfo> list;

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

	public ArrayList<GygDoctorListInfo> getList() {
		return list;
	}

	public void setList(ArrayList<GygDoctorListInfo> list) {
		this.list = list;
	}
}
