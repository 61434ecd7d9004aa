/*
 * Carries one page of FreeInfo items plus page_num and pages as text on BaseResp; nothing checks
 * that the list size matches the page values, and unset fields stay null.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.FreeInfo;

import java.util.ArrayList;

public class ThRec  extends BaseResp {
	
	private String page_num;
	private String pages;
	private ArrayList<FreeInfo> list;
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
	public ArrayList<FreeInfo> getList() {
		return list;
	}
	public void setList(ArrayList<FreeInfo> list) {
		this.list = list;
	}
	
}
