/*
 * Describes one record through String fields and two Biaoqian lists on top of BaseResp, with only
 * getter/setter pairs and no checks or derived values.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.Biaoqian;

import java.util.ArrayList;

public class MyhuiListInfoResp extends BaseResp{
	private String col_flg;//收藏标记
	private String doc_nm; //医生姓名
	private String pho_pic;//头像
	private String doc_introduce;//医生简介
	/**
	 * This list and rec_special share the Biaoqian element type but are independent fields; each
	 * setter stores the caller's list itself, so later edits to that list change what the getters
	 * return.
	 */
	private ArrayList<Biaoqian> rec_docintro;//标签
	private ArrayList<Biaoqian> rec_special;//标签
	private String intro_level;//荣誉排名
	/**
	 * These last three fields have no inline notes; like the flag above they are plain text, so
	 * any value a caller sets is kept as is, including null or empty.
	 */
	private String praise_flg;
	private String is_famous;
	private String title_rem;
	public String getCol_flg() {
		return col_flg;
	}
	public void setCol_flg(String col_flg) {
		this.col_flg = col_flg;
	}
	public String getDoc_nm() {
		return doc_nm;
	}
	public void setDoc_nm(String doc_nm) {
		this.doc_nm = doc_nm;
	}
	public String getPho_pic() {
		return pho_pic;
	}
	public void setPho_pic(String pho_pic) {
		this.pho_pic = pho_pic;
	}
	public String getDoc_introduce() {
		return doc_introduce;
	}
	public void setDoc_introduce(String doc_introduce) {
		this.doc_introduce = doc_introduce;
	}
	public ArrayList<Biaoqian> getRec_docintro() {
		return rec_docintro;
	}
	public void setRec_docintro(ArrayList<Biaoqian> rec_docintro) {
		this.rec_docintro = rec_docintro;
	}
	public ArrayList<Biaoqian> getRec_special() {
		return rec_special;
	}
	public void setRec_special(ArrayList<Biaoqian> rec_special) {
		this.rec_special = rec_special;
	}
	public String getIntro_level() {
		return intro_level;
	}
	public void setIntro_level(String intro_level) {
		this.intro_level = intro_level;
	}
	public String getPraise_flg() {
		return praise_flg;
	}
	public void setPraise_flg(String praise_flg) {
		this.praise_flg = praise_flg;
	}
	public String getIs_famous() {
		return is_famous;
	}
	public void setIs_famous(String is_famous) {
		this.is_famous = is_famous;
	}
	public String getTitle_rem() {
		return title_rem;
	}
	public void setTitle_rem(String title_rem) {
		this.title_rem = title_rem;
	}
	
	
	
}
