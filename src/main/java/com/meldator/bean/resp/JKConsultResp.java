/*
 * Paged response that lists GygDoctorListInfo records in REC, with PAG_NO and PAG_CNT kept as
 * unparsed strings.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.GygDoctorListInfo;

import java.util.ArrayList;

public class JKConsultResp extends BaseResp{
	private String PAG_NO;
	private String PAG_CNT;
	private ArrayList<GygDoctorListInfo> REC;
	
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
	public ArrayList<GygDoctorListInfo> getREC() {
		return REC;
	}
	/**
	 * Keeps the given list itself, so edits made to it after setting are visible through getREC.
	 */
	public void setREC(ArrayList<GygDoctorListInfo> rEC) {
		REC = rEC;
	}	
}
