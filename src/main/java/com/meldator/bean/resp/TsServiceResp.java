/*
 * Response bean with the same page_num, pages and list trio as TsLfResp, plus a second
 * TsServviceInfo list in rec_prodtyp and a nested TsLfResp in rec. Setters store references as
 * given, so one response can carry two separately paged lists.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.TsServviceInfo;

import java.util.ArrayList;

public class TsServiceResp extends BaseResp {
	private String page_num;
	private String pages;
	private ArrayList<TsServviceInfo> list;
	private ArrayList<TsServviceInfo> rec_prodtyp;
	/**
	 * This nested response has its own page_num and pages, which are independent of this object's.
	 */
	private TsLfResp rec;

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

	public ArrayList<TsServviceInfo> getList() {
		return list;
	}

	public void setList(ArrayList<TsServviceInfo> list) {
		this.list = list;
	}

	public ArrayList<TsServviceInfo> getRec_prodtyp() {
		return rec_prodtyp;
	}

	public void setRec_prodtyp(ArrayList<TsServviceInfo> rec_prodtyp) {
		this.rec_prodtyp = rec_prodtyp;
	}

	public TsLfResp getRec() {
		return rec;
	}

	public void setRec(TsLfResp rec) {
		this.rec = rec;
	}
}
