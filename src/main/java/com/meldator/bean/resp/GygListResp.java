/*
 * Paged response with GygListInfo records in REC and PAG_NO and PAG_CNT held as strings, so
 * callers must parse them before doing any page arithmetic.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.GygListInfo;

import java.util.ArrayList;

public class GygListResp extends BaseResp{
	private String PAG_NO; 
	private String PAG_CNT; 
	private ArrayList<GygListInfo> REC;
	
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
	public ArrayList<GygListInfo> getREC() {
		return REC;
	}
	/**
	 * Keeps the given list object, not a copy.
	 */
	public void setREC(ArrayList<GygListInfo> rEC) {
		REC = rEC;
	}
	
}
