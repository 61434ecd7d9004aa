/*
 * Holds one record of string fields, each with a get and set pair and nothing else. Every setter
 * stores its argument as given and every getter returns the stored reference, with no parsing,
 * checking or defaults. Fields start null through the implicit no-argument constructor and stay
 * null until their setter runs. Counts, dates and times are kept as text, so a caller that
 * compares or adds them has to parse them first.
 */
package com.meldator.bean.vo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class layout.
 * Adding, removing or retyping a field here therefore makes instances serialized before the change
 * fail to read back.
 */
public class FreeInfo implements Serializable {
	private String sts;
	private String tm_id;
	private String tm_nm;
	private String pic_url;
	private String sta_tm;
	/**
	 * surplus_num is a String, so null, an empty string or non-numeric text are all accepted; any
	 * arithmetic on it needs parsing by the caller.
	 */
	private String surplus_num;
	private String end_dt;
	private String end_tm;
	/**
	 * sta_dt, sta_tm, end_dt and end_tm are four independent strings: no method joins a date with
	 * its time or checks that the start comes before the end.
	 */
	private String sta_dt;
	private String pro_nm;
	private String coupon_code;
	private String pic_no;
	private String pro_dis;
	private String pro_id;
	private String pro_ordno;
	private String tm_pic;

	public String getTm_pic() {
		return tm_pic;
	}

	public void setTm_pic(String tm_pic) {
		this.tm_pic = tm_pic;
	}

	/**
	 * Bean introspection keeps a property name as it stands when its first two letters are
	 * capitals, so this pair exposes a property named PRO_TYPE, not pRO_TYPE; renaming the
	 * accessors changes that name for any tool that maps by property.
	 */
	public String getPRO_TYPE() {
		return PRO_TYPE;
	}

	/**
	 * The parameter differs from the field only in letter case, so the bare name on the next line
	 * refers to the field; naming the parameter PRO_TYPE would turn the assignment into a
	 * self-assignment and leave the field null.
	 */
	public void setPRO_TYPE(String pRO_TYPE) {
		PRO_TYPE = pRO_TYPE;
	}

	/**
	 * Declared after the accessors that use it, which Java allows for instance fields referenced
	 * inside methods.
	 */
	private String PRO_TYPE;

	public String getTm_nm() {
		return tm_nm;
	}

	public void setTm_nm(String tm_nm) {
		this.tm_nm = tm_nm;
	}

	public String getPro_ordno() {
		return pro_ordno;
	}

	public void setPro_ordno(String pro_ordno) {
		this.pro_ordno = pro_ordno;
	}

	public String getCoupon_code() {
		return coupon_code;
	}

	public void setCoupon_code(String coupon_code) {
		this.coupon_code = coupon_code;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getPro_nm() {
		return pro_nm;
	}

	public void setPro_nm(String pro_nm) {
		this.pro_nm = pro_nm;
	}

	public String getSta_tm() {
		return sta_tm;
	}

	public void setSta_tm(String sta_tm) {
		this.sta_tm = sta_tm;
	}

	public String getEnd_tm() {
		return end_tm;
	}

	public void setEnd_tm(String end_tm) {
		this.end_tm = end_tm;
	}

	private String pro_addr;

	public String getPro_addr() {
		return pro_addr;
	}

	public void setPro_addr(String pro_addr) {
		this.pro_addr = pro_addr;
	}

	public String getPro_dis() {
		return pro_dis;
	}

	public void setPro_dis(String pro_dis) {
		this.pro_dis = pro_dis;
	}

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}

	public String getSurplus_num() {
		return surplus_num;
	}

	public void setSurplus_num(String surplus_num) {
		this.surplus_num = surplus_num;
	}

	public String getPro_id() {
		return pro_id;
	}

	public void setPro_id(String pro_id) {
		this.pro_id = pro_id;
	}

	public String getPic_no() {
		return pic_no;
	}

	public void setPic_no(String pic_no) {
		this.pic_no = pic_no;
	}

	private String intro_nm;
	private String spe_pic;

	public String getIntro_nm() {
		return intro_nm;
	}

	public void setIntro_nm(String intro_nm) {
		this.intro_nm = intro_nm;
	}

	public String getSpe_pic() {
		return spe_pic;
	}

	public void setSpe_pic(String spe_pic) {
		this.spe_pic = spe_pic;
	}

	public String getSta_dt() {
		return sta_dt;
	}

	public void setSta_dt(String sta_dt) {
		this.sta_dt = sta_dt;
	}

	public String getEnd_dt() {
		return end_dt;
	}

	public void setEnd_dt(String end_dt) {
		this.end_dt = end_dt;
	}

	public String getProd_introduce() {
		return prod_introduce;
	}

	public void setProd_introduce(String prod_introduce) {
		this.prod_introduce = prod_introduce;
	}

	public String getProd_price() {
		return prod_price;
	}

	public void setProd_price(String prod_price) {
		this.prod_price = prod_price;
	}

	public String getProd_original_price() {
		return prod_original_price;
	}

	public void setProd_original_price(String prod_original_price) {
		this.prod_original_price = prod_original_price;
	}

	/**
	 * These prod_ fields are separate from the pro_ fields above: setting prod_nm leaves pro_nm
	 * untouched, prod_id is independent of pro_id, and no method copies one into the other.
	 */
	private String prod_price;
	private String prod_original_price;
	private String prod_introduce;

	public String getProd_nm() {
		return prod_nm;
	}

	public void setProd_nm(String prod_nm) {
		this.prod_nm = prod_nm;
	}

	private String prod_nm;

	public String getProd_id() {
		return prod_id;
	}

	public void setProd_id(String prod_id) {
		this.prod_id = prod_id;
	}

	private String prod_id;

	public String getTm_id() {
		return tm_id;
	}

	public void setTm_id(String tm_id) {
		this.tm_id = tm_id;
	}

}
