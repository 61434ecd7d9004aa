/*
 * Holds the medical history list response as one ILL_REC list of HistoryInfo records, stored and
 * returned by reference.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.HistoryInfo;

import java.util.ArrayList;

//获取医疗历史列表
public class HistoryResp extends BaseResp{
	private ArrayList<HistoryInfo> ILL_REC;

	public ArrayList<HistoryInfo> getILL_REC() {
		return ILL_REC;
	}

	public void setILL_REC(ArrayList<HistoryInfo> iLL_REC) {
		ILL_REC = iLL_REC;
	}
	

}
