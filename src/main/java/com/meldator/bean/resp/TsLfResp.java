/*
 * Paged response bean holding page_num, pages and a list of TsServviceInfo. Both counters are
 * strings, so callers must parse them before doing arithmetic, and every getter returns the stored
 * reference, which is null until set.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.TsServviceInfo;

import java.util.ArrayList;

public class TsLfResp extends BaseResp {
	private String page_num;
	private String pages;
	private ArrayList<TsServviceInfo> list;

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
}
