/*
 * Paged list response with YyghOrderListInfo records in REC and PAG_NO and PAG_CNT held as
 * strings, each with a plain accessor.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.YyghOrderListInfo;

import java.util.ArrayList;

public class YyghOrderListResp extends BaseResp{
	private ArrayList<YyghOrderListInfo> REC;
	private String PAG_NO;
	private String PAG_CNT;
	public ArrayList<YyghOrderListInfo> getREC() {
		return REC;
	}
	/**
	 * Stores the given list reference, so passing null clears it.
	 */
	public void setREC(ArrayList<YyghOrderListInfo> rEC) {
		REC = rEC;
	}
	public String getPAG_NO() {
		return PAG_NO;
	}
	public void setPAG_NO(String pAG_NO) {
		PAG_NO = pAG_NO;
	}
	public String getPAG_CNT() {
		return PAG_CNT;
	}
	public void setPAG_CNT(String pAG_CNT) {
		PAG_CNT = pAG_CNT;
	}

	

}
