/*
 * Serializable bean with seven String fields: a picture URL and link URL, the forum name, id and
 * picture, plus link_typ and link_no. The accessors only store and return values, so nothing here
 * decides how link_typ selects a target or checks that the URLs are well formed.
 */
package com.meldator.bean.vo;

import java.io.Serializable;

public class BannerHome implements Serializable {
	private String pic_url;
	private String pic_link_url;
	private String forum_nm;
	private String link_typ; // 医圈类型
	private String link_no; // 跳转ID
	private String forum_id; // 社区ID
	/**
	 * forum_pic is a separate field from pic_url, and setting one does not fill the other.
	 */
	private String forum_pic; 
	
	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	public String getPic_link_url() {
		return pic_link_url;
	}
	public void setPic_link_url(String pic_link_url) {
		this.pic_link_url = pic_link_url;
	}
	public String getForum_nm() {
		return forum_nm;
	}
	public void setForum_nm(String forum_nm) {
		this.forum_nm = forum_nm;
	}
	public String getLink_typ() {
		return link_typ;
	}
	public void setLink_typ(String link_typ) {
		this.link_typ = link_typ;
	}
	public String getLink_no() {
		return link_no;
	}
	public void setLink_no(String link_no) {
		this.link_no = link_no;
	}
	public String getForum_id() {
		return forum_id;
	}
	public void setForum_id(String forum_id) {
		this.forum_id = forum_id;
	}
	public String getForum_pic() {
		return forum_pic;
	}
	public void setForum_pic(String forum_pic) {
		this.forum_pic = forum_pic;
	}
	
}
