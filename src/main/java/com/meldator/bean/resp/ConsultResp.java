/*
 * Paged consult list response: the page number and page count as strings, plus the ConsultInfo
 * records for that page.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.ConsultInfo;

import java.util.ArrayList;

public class ConsultResp extends BaseResp {
	  private String PAG_NO;         //页码
	  private String PAG_CNT;        //共几页
      private ArrayList<ConsultInfo> REC; //列表
	  
	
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
	public ArrayList<ConsultInfo> getREC() {
		return REC;
	}
	/**
	 * Stores the caller's list reference, so a null argument leaves REC null for readers.
	 */
	public void setREC(ArrayList<ConsultInfo> rEC) {
		REC = rEC;
	}
}
