/*
 * Carries one list entry as string fields plus several lists, each behind a get and set pair with
 * no logic between them. Setters keep the reference they are given and getters return it, so a
 * list passed in stays shared with the caller, and a list read out can be changed in place.
 * Nothing links one field to another: counts, flags and prices are stored as text, and every field
 * is null until set.
 */
package com.meldator.bean.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable without a serialVersionUID, so the version id is computed from the class
 * layout and changes when fields change. Serializing an instance also needs the elements held in
 * the list fields to be serializable at runtime.
 */
public class GygDoctorListInfo implements Serializable {

	private String tm_dis;
	private String tm_id;
	private String tm_nm;
	private String doc_nm;
	private String dep_nm;
	private String title_rem;
	private String doc_special;
	private String pho_pic;
	private String doc_no;
	private String col_flg;
	private String doc_introduce;
	private String is_famous;
	private String reg_sts;
	private String reg_num;
	private String surplus_num;
	/**
	 * Flag fields such as col_flg, mbl_flg and praise_flg are Strings, not booleans, so they hold
	 * whatever text the setter received and must be compared with equals, not ==.
	 */
	private String mbl_flg;
	/**
	 * Holds the exact list passed to setRec_special. Null and an empty list are both accepted and
	 * stay distinct, so readers must check for null before iterating.
	 */
	private ArrayList<REC_SPECIAL_List> rec_special;

	/**
	 * rec_docintro, rec_intro and rec_tmintro all hold Biaoqian elements but are independent
	 * lists; filling one does not fill the others.
	 */
	private ArrayList<Biaoqian> rec_docintro;

	public ArrayList<REC_SPECIAL_List> getRec_special() {
		return rec_special;
	}

	public void setRec_special(ArrayList<REC_SPECIAL_List> rec_special) {
		this.rec_special = rec_special;
	}

	/**
	 * Returns the stored list itself, so adding or removing elements through the result changes
	 * this object.
	 */
	public ArrayList<Biaoqian> getRec_docintro() {
		return rec_docintro;
	}

	public void setRec_docintro(ArrayList<Biaoqian> rec_docintro) {
		this.rec_docintro = rec_docintro;
	}

	public ArrayList<Biaoqian> getRec_intro() {
		return rec_intro;
	}

	public void setRec_intro(ArrayList<Biaoqian> rec_intro) {
		this.rec_intro = rec_intro;
	}

	private ArrayList<Biaoqian> rec_intro;

	/**
	 * The product fields sit beside the doctor and team fields in the same object. This class does
	 * not decide which group a given entry fills; that depends only on which setters the caller
	 * invokes.
	 */
	private String pic_url;
	private String prod_introduce;
	private String prod_nm;
	/**
	 * prod_price and prod_original_price are separate strings, with no check that either is
	 * numeric or that they relate to each other in any way.
	 */
	private String prod_price;
	private String prod_id;
	private String intro_level;
	private String praise_flg;
	private ArrayList<Biaoqian> rec_tmintro;
	private String prod_original_price;
	private String area_nm;
	private String tm_lvl;
	private String detail_addr;
	private String area_id;

	public String getTm_nm() {
		return tm_nm;
	}

	public void setTm_nm(String tm_nm) {
		this.tm_nm = tm_nm;
	}

	public String getTm_lvl() {
		return tm_lvl;
	}

	public void setTm_lvl(String tm_lvl) {
		this.tm_lvl = tm_lvl;
	}

	public String getDetail_addr() {
		return detail_addr;
	}

	public void setDetail_addr(String detail_addr) {
		this.detail_addr = detail_addr;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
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

	public String getDoc_nm() {
		return doc_nm;
	}

	public void setDoc_nm(String doc_nm) {
		this.doc_nm = doc_nm;
	}

	public String getDep_nm() {
		return dep_nm;
	}

	public void setDep_nm(String dep_nm) {
		this.dep_nm = dep_nm;
	}

	public String getTitle_rem() {
		return title_rem;
	}

	public void setTitle_rem(String title_rem) {
		this.title_rem = title_rem;
	}

	public String getDoc_special() {
		return doc_special;
	}

	public void setDoc_special(String doc_special) {
		this.doc_special = doc_special;
	}

	public String getPho_pic() {
		return pho_pic;
	}

	public void setPho_pic(String pho_pic) {
		this.pho_pic = pho_pic;
	}

	public String getDoc_no() {
		return doc_no;
	}

	public void setDoc_no(String doc_no) {
		this.doc_no = doc_no;
	}

	public String getCol_flg() {
		return col_flg;
	}

	public void setCol_flg(String col_flg) {
		this.col_flg = col_flg;
	}

	public String getDoc_introduce() {
		return doc_introduce;
	}

	public void setDoc_introduce(String doc_introduce) {
		this.doc_introduce = doc_introduce;
	}

	public String getIs_famous() {
		return is_famous;
	}

	public void setIs_famous(String is_famous) {
		this.is_famous = is_famous;
	}

	public String getReg_sts() {
		return reg_sts;
	}

	public void setReg_sts(String reg_sts) {
		this.reg_sts = reg_sts;
	}

	public String getReg_num() {
		return reg_num;
	}

	public void setReg_num(String reg_num) {
		this.reg_num = reg_num;
	}

	public String getSurplus_num() {
		return surplus_num;
	}

	public void setSurplus_num(String surplus_num) {
		this.surplus_num = surplus_num;
	}

	public String getMbl_flg() {
		return mbl_flg;
	}

	public void setMbl_flg(String mbl_flg) {
		this.mbl_flg = mbl_flg;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getProd_introduce() {
		return prod_introduce;
	}

	public void setProd_introduce(String prod_introduce) {
		this.prod_introduce = prod_introduce;
	}

	public String getProd_nm() {
		return prod_nm;
	}

	public void setProd_nm(String prod_nm) {
		this.prod_nm = prod_nm;
	}

	public String getProd_price() {
		return prod_price;
	}

	public void setProd_price(String prod_price) {
		this.prod_price = prod_price;
	}

	public String getProd_id() {
		return prod_id;
	}

	public void setProd_id(String prod_id) {
		this.prod_id = prod_id;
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

	public ArrayList<Biaoqian> getRec_tmintro() {
		return rec_tmintro;
	}

	public void setRec_tmintro(ArrayList<Biaoqian> rec_tmintro) {
		this.rec_tmintro = rec_tmintro;
	}

	public String getProd_original_price() {
		return prod_original_price;
	}

	public void setProd_original_price(String prod_original_price) {
		this.prod_original_price = prod_original_price;
	}

	public String getArea_nm() {
		return area_nm;
	}

	public void setArea_nm(String area_nm) {
		this.area_nm = area_nm;
	}

}
