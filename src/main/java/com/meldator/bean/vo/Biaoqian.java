/*
 * Serializable entry with special_nm, img_url and intro_nm strings. It is the element type of
 * BannerRE.rec_tmintro, so it must stay Serializable for that bean to serialize.
 */
package com.meldator.bean.vo;

import java.io.Serializable;

public class Biaoqian implements Serializable{
	private String special_nm;
	private String img_url;
	private String intro_nm;
	
	public String getIntro_nm() {
		return intro_nm;
	}
	public void setIntro_nm(String intro_nm) {
		this.intro_nm = intro_nm;
	}
	public String getSpecial_nm() {
		return special_nm;
	}
	public void setSpecial_nm(String special_nm) {
		this.special_nm = special_nm;
	}
	public String getImg_url() {
		return img_url;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	
	
}
