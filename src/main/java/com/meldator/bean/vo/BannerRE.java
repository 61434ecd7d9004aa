/*
 * Serializable bean for one item, holding tm_ fields, detail_addr, area_nm, pho_pic and a list of
 * Biaoqian entries in rec_tmintro. Accessors store and return references as given, so the list is
 * shared with whoever set it.
 */
package com.meldator.bean.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class BannerRE implements Serializable {
	private String tm_id;
	private String tm_dis;
	private String tm_nm;
	private String detail_addr;
	/**
	 * Java serialization of this bean works only because ArrayList and Biaoqian are both
	 * Serializable; a non-serializable element type here would make writing the object fail.
	 */
	private ArrayList<Biaoqian> rec_tmintro;
	private String area_nm;
	private String pho_pic;
	
	public String getPho_pic() {
		return pho_pic;
	}
	public void setPho_pic(String pho_pic) {
		this.pho_pic = pho_pic;
	}
	public String getTm_nm() {
		return tm_nm;
	}
	public void setTm_nm(String tm_nm) {
		this.tm_nm = tm_nm;
	}
	public String getTm_id() {
		return tm_id;
	}
	public void setTm_id(String tm_id) {
		this.tm_id = tm_id;
	}
	public String getTm_dis() {
		return tm_dis;
	}
	public void setTm_dis(String tm_dis) {
		this.tm_dis = tm_dis;
	}
	public String getDetail_addr() {
		return detail_addr;
	}
	public void setDetail_addr(String detail_addr) {
		this.detail_addr = detail_addr;
	}
	public ArrayList<Biaoqian> getRec_tmintro() {
		return rec_tmintro;
	}
	public void setRec_tmintro(ArrayList<Biaoqian> rec_tmintro) {
		this.rec_tmintro = rec_tmintro;
	}
	public String getArea_nm() {
		return area_nm;
	}
	public void setArea_nm(String area_nm) {
		this.area_nm = area_nm;
	}
	

}
