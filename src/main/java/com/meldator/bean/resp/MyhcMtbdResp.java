/*
 * Paged response with MyhcMtbdhInfo records in REC and PAG_NO and PAG_CNT as strings, each set and
 * read without checks.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.MyhcMtbdhInfo;

import java.util.ArrayList;

public class MyhcMtbdResp extends BaseResp{
	private String PAG_NO;
	private String PAG_CNT;
	private ArrayList<MyhcMtbdhInfo> REC;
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
	public ArrayList<MyhcMtbdhInfo> getREC() {
		return REC;
	}
	/**
	 * Stores the caller's list reference unchanged.
	 */
	public void setREC(ArrayList<MyhcMtbdhInfo> rEC) {
		REC = rEC;
	}
	
}
