/*
 * Pairs case_nm with case_url through plain getters and setters; neither field is checked, and
 * both start null.
 */
package com.meldator.bean.vo;

public class MyhcAnlieInfo {
	private  String case_nm;
	private  String case_url;

	public String getCase_nm() {
		return case_nm;
	}

	public void setCase_nm(String case_nm) {
		this.case_nm = case_nm;
	}

	public String getCase_url() {
		return case_url;
	}

	public void setCase_url(String case_url) {
		this.case_url = case_url;
	}

}
