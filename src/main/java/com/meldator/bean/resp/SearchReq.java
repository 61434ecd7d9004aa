/*
 * Extends BaseResp and holds three lists of SearchKsInfo items, dept, rec_serve and rec_special,
 * each with a plain getter/setter pair. The lists share an element type but are separate fields,
 * and each setter keeps the caller's list rather than a copy.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.SearchKsInfo;

import java.util.ArrayList;

public class SearchReq extends BaseResp {
	private ArrayList<SearchKsInfo> dept;
	private ArrayList<SearchKsInfo> rec_serve;
	private ArrayList<SearchKsInfo> rec_special;
	public ArrayList<SearchKsInfo> getDept() {
		return dept;
	}
	public void setDept(ArrayList<SearchKsInfo> dept) {
		this.dept = dept;
	}
	public ArrayList<SearchKsInfo> getRec_serve() {
		return rec_serve;
	}
	public void setRec_serve(ArrayList<SearchKsInfo> rec_serve) {
		this.rec_serve = rec_serve;
	}
	public ArrayList<SearchKsInfo> getRec_special() {
		return rec_special;
	}
	public void setRec_special(ArrayList<SearchKsInfo> rec_special) {
		this.rec_special = rec_special;
	}
	
}
