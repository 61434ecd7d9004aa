/*
 * Response with five string fields, IS_MARK, MK_NM, MK_TYP, VLM_AMT and MK_RATE, each with a plain
 * getter and setter and no list data.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;

public class PinjiaResp extends BaseResp{
	/**
	 * IS_MARK is a string rather than a boolean, so readers compare its text against whatever flag
	 * values the producer uses.
	 */
	private String IS_MARK;
	private String MK_NM;
	private String MK_TYP;
	private String VLM_AMT;
	private String MK_RATE;
	public String getIS_MARK() {
		return IS_MARK;
	}
	public void setIS_MARK(String iS_MARK) {
		IS_MARK = iS_MARK;
	}
	public String getMK_NM() {
		return MK_NM;
	}
	public void setMK_NM(String mK_NM) {
		MK_NM = mK_NM;
	}
	public String getMK_TYP() {
		return MK_TYP;
	}
	public void setMK_TYP(String mK_TYP) {
		MK_TYP = mK_TYP;
	}
	public String getVLM_AMT() {
		return VLM_AMT;
	}
	public void setVLM_AMT(String vLM_AMT) {
		VLM_AMT = vLM_AMT;
	}
	public String getMK_RATE() {
		return MK_RATE;
	}
	public void setMK_RATE(String mK_RATE) {
		MK_RATE = mK_RATE;
	}

}
