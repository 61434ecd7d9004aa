/*
 * Carries four string fields, USR_NM, USR_ID, SEX and YEAR, for the personal information
 * completion response, each with a plain accessor.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;

//补全个人信息
public class MakeupInfoResp extends BaseResp{
	private String USR_NM;
	private String USR_ID;
	private String SEX;
	private String YEAR;
	
	public String getUSR_NM() {
		return USR_NM;
	}
	public void setUSR_NM(String uSR_NM) {
		USR_NM = uSR_NM;
	}
	public String getUSR_ID() {
		return USR_ID;
	}
	public void setUSR_ID(String uSR_ID) {
		USR_ID = uSR_ID;
	}
	public String getSEX() {
		return SEX;
	}
	public void setSEX(String sEX) {
		SEX = sEX;
	}
	public String getYEAR() {
		return YEAR;
	}
	/**
	 * YEAR is a string, so whoever parses it must handle a value that is unset or not numeric.
	 */
	public void setYEAR(String yEAR) {
		YEAR = yEAR;
	}
	
	
}
