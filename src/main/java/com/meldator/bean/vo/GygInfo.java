/*
 * Holds a picture URL and two title strings behind plain getters and setters; nothing is
 * validated, and each field is null until its setter is called.
 */
package com.meldator.bean.vo;

import java.io.Serializable;

public class GygInfo implements Serializable {
	private String pic_url;
	private String prod_title;
	private String prod_title_cont;

	public String getProd_title_cont() {
		return prod_title_cont;
	}

	public void setProd_title_cont(String prod_title_cont) {
		this.prod_title_cont = prod_title_cont;
	}

	public String getProd_title() {
		return prod_title;
	}

	public void setProd_title(String prod_title) {
		this.prod_title = prod_title;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

}
