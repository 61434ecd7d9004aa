/*
 * Carries one page of MyhcYyghInfo items, with page_num and pages as text, so any paging math must
 * parse them first; the list is held by reference and stays null until set.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.MyhcYyghInfo;

import java.util.ArrayList;

public class MyhcYyghResp extends BaseResp{
	private String page_num;
	private String pages;
	private ArrayList<MyhcYyghInfo> list;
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
	public ArrayList<MyhcYyghInfo> getList() {
		return list;
	}
	public void setList(ArrayList<MyhcYyghInfo> list) {
		this.list = list;
	}
	
	
}
