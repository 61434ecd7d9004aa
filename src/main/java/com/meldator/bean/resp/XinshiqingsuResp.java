/*
 * Extends BannerResp rather than BaseResp directly, so one instance carries all the banner lists
 * and messaging strings plus six more USR_ and DOC_ strings.
 */
package com.meldator.bean.resp;

public class XinshiqingsuResp extends BannerResp {
	private String USR_NM;
	private String USR_PHO_PIC;
	private String DOC_NM;
	private String DOC_PHO_PIC;
	private String DOC_NO;
	/**
	 * These fields are separate from the inherited TM_ fields, so setting one never changes the
	 * other.
	 */
	private String USR_NO;
	
	public String getUSR_NM() {
		return USR_NM;
	}
	public void setUSR_NM(String uSR_NM) {
		USR_NM = uSR_NM;
	}
	public String getUSR_PHO_PIC() {
		return USR_PHO_PIC;
	}
	public void setUSR_PHO_PIC(String uSR_PHO_PIC) {
		USR_PHO_PIC = uSR_PHO_PIC;
	}
	public String getDOC_NM() {
		return DOC_NM;
	}
	public void setDOC_NM(String dOC_NM) {
		DOC_NM = dOC_NM;
	}
	public String getDOC_PHO_PIC() {
		return DOC_PHO_PIC;
	}
	public void setDOC_PHO_PIC(String dOC_PHO_PIC) {
		DOC_PHO_PIC = dOC_PHO_PIC;
	}
	public String getDOC_NO() {
		return DOC_NO;
	}
	public void setDOC_NO(String dOC_NO) {
		DOC_NO = dOC_NO;
	}
	public String getUSR_NO() {
		return USR_NO;
	}
	public void setUSR_NO(String uSR_NO) {
		USR_NO = uSR_NO;
	}
	
	

}
