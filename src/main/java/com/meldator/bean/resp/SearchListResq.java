/*
 * Returns one page of GygDoctorListInfo items with page_num and pages as text; the list is stored
 * by reference, and any field not set stays null.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.GygDoctorListInfo;

import java.util.ArrayList;

public class SearchListResq extends BaseResp {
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
