/*
 * Paged GygOrderInfo list response. The current page and total pages are strings, so comparing
 * them as text would put "10" before "9".
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.GygOrderInfo;

import java.util.ArrayList;

public class GygOrderResp extends BaseResp {
	private String PAG_NO;  //当前页
	private String PAG_CNT; //总页
	private ArrayList<GygOrderInfo> REC;
	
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
	public ArrayList<GygOrderInfo> getREC() {
		return REC;
	}
	/**
	 * Stores the caller's list directly, without making a copy.
	 */
	public void setREC(ArrayList<GygOrderInfo> rEC) {
		REC = rEC;
	}

}
