/*
 * Bundles a DoctorResp record, four MyhcListInfo lists, a DateTimeInfo list and text paging fields
 * in one BaseResp, each exposed through a plain getter/setter pair.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.DateTimeInfo;
import com.meldator.bean.vo.MyhcListInfo;

import java.util.ArrayList;

public class MyhuiListResp extends BaseResp {
	private DoctorResp rec;
	/**
	 * dept, doc_special, rec_phy and list all hold MyhcListInfo, so an item can be moved between
	 * them without conversion; each field keeps the caller's list reference rather than a copy.
	 */
	private ArrayList<MyhcListInfo> dept;
	private ArrayList<DateTimeInfo> rec_date;
	private ArrayList<MyhcListInfo> doc_special;
	private ArrayList<MyhcListInfo> rec_phy;
	private ArrayList<MyhcListInfo> list;
	/**
	 * Page values are text; any comparison, such as checking page_num against pages, needs numeric
	 * parsing by the caller.
	 */
	private String page_num;
	private String pages;
	public DoctorResp getRec() {
		return rec;
	}
	public void setRec(DoctorResp rec) {
		this.rec = rec;
	}
	public ArrayList<MyhcListInfo> getDept() {
		return dept;
	}
	public void setDept(ArrayList<MyhcListInfo> dept) {
		this.dept = dept;
	}
	public ArrayList<DateTimeInfo> getRec_date() {
		return rec_date;
	}
	public void setRec_date(ArrayList<DateTimeInfo> rec_date) {
		this.rec_date = rec_date;
	}
	public ArrayList<MyhcListInfo> getDoc_special() {
		return doc_special;
	}
	public void setDoc_special(ArrayList<MyhcListInfo> doc_special) {
		this.doc_special = doc_special;
	}
	public ArrayList<MyhcListInfo> getRec_phy() {
		return rec_phy;
	}
	public void setRec_phy(ArrayList<MyhcListInfo> rec_phy) {
		this.rec_phy = rec_phy;
	}
	public ArrayList<MyhcListInfo> getList() {
		return list;
	}
	public void setList(ArrayList<MyhcListInfo> list) {
		this.list = list;
	}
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
	
}
