/*
 * Paged response listing XinLiZiXunInfo records in REC alongside the PAG_NO and PAG_CNT strings,
 * all left null until set.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.XinLiZiXunInfo;

import java.util.ArrayList;

public class XinLiZiXunResp extends BaseResp {
	private String PAG_NO;
	private String PAG_CNT;
	private ArrayList<XinLiZiXunInfo> REC;

	public ArrayList<XinLiZiXunInfo> getREC() {
		return REC;
	}

	/**
	 * Keeps the given list object, so later edits to it show through getREC.
	 */
	public void setREC(ArrayList<XinLiZiXunInfo> rEC) {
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
