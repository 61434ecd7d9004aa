/*
 * Wraps the relatives list response as a single CONN_REC list of FanilyInfo records, set and read
 * by reference.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.FanilyInfo;

import java.util.ArrayList;

//获取亲友列表相应
public class FanilyResp extends BaseResp{
	private ArrayList<FanilyInfo> CONN_REC;

	public ArrayList<FanilyInfo> getCONN_REC() {
		return CONN_REC;
	}

	public void setCONN_REC(ArrayList<FanilyInfo> cONN_REC) {
		CONN_REC = cONN_REC;
	}

	
	

}
