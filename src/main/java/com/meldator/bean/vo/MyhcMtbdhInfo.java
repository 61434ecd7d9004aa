/*
 * Pairs news_nm with news_url through plain getters and setters; neither field is checked, and
 * both start null.
 */
package com.meldator.bean.vo;

public class MyhcMtbdhInfo {
	private  String news_nm;
	private  String news_url;

	public String getNews_nm() {
		return news_nm;
	}

	public void setNews_nm(String news_nm) {
		this.news_nm = news_nm;
	}

	public String getNews_url() {
		return news_url;
	}

	public void setNews_url(String news_url) {
		this.news_url = news_url;
	}

}
