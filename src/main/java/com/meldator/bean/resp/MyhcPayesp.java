/*
 * Holds one response record as plain String fields plus a list of CouponInfo entries, each with a
 * getter/setter pair and no logic. Because it extends BaseResp, these values sit alongside
 * whatever that base type carries. No field is read to set another, so callers may set them in any
 * order, and any field left unset stays null.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.CouponInfo;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class MyhcPayesp extends BaseResp {
	private String reg_no;
	private String tm_nm;
	private String dep_nm;
	private String doc_nm;
	private String reg_date;
	private String sta_time;
	private String end_time;
	/**
	 * This fee, act_fee and mk_fee are kept as text, so no parsing, rounding or arithmetic happens
	 * here; code that sums or compares them must convert them itself.
	 */
	private String treat_fee;
	private String usr_nm;
	private String usr_id;
	/**
	 * The list is stored and returned by reference, not copied, so changes a caller makes to the
	 * returned list show up in this bean.
	 */
	private ArrayList<CouponInfo> mk_rec;
	private String doc_no;
	private String mk_nm;
	private String act_fee;
	private String tm_id;
	
	private String conn_no;
	private String mk_fee;

	public String getAct_fee() {
		return act_fee;
	}

	public void setAct_fee(String act_fee) {
		this.act_fee = act_fee;
	}

	public String getReg_no() {
		return reg_no;
	}

	public void setReg_no(String reg_no) {
		this.reg_no = reg_no;
	}

	public String getTm_nm() {
		return tm_nm;
	}

	public void setTm_nm(String tm_nm) {
		this.tm_nm = tm_nm;
	}

	public String getDep_nm() {
		return dep_nm;
	}

	public void setDep_nm(String dep_nm) {
		this.dep_nm = dep_nm;
	}

	public String getDoc_nm() {
		return doc_nm;
	}

	public void setDoc_nm(String doc_nm) {
		this.doc_nm = doc_nm;
	}

	public String getReg_date() {
		return reg_date;
	}

	public void setReg_date(String reg_date) {
		this.reg_date = reg_date;
	}

	public String getSta_time() {
		return sta_time;
	}

	public void setSta_time(String sta_time) {
		this.sta_time = sta_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getTreat_fee() {
		return treat_fee;
	}

	public void setTreat_fee(String treat_fee) {
		this.treat_fee = treat_fee;
	}

	public String getUsr_nm() {
		return usr_nm;
	}

	public void setUsr_nm(String usr_nm) {
		this.usr_nm = usr_nm;
	}

	public String getUsr_id() {
		return usr_id;
	}

	public void setUsr_id(String usr_id) {
		this.usr_id = usr_id;
	}

	public ArrayList<CouponInfo> getMk_rec() {
		return mk_rec;
	}

	public void setMk_rec(ArrayList<CouponInfo> mk_rec) {
		this.mk_rec = mk_rec;
	}

	/**
	 * The setter is declared before its getter here, unlike the other pairs; the order has no
	 * effect.
	 */
	public void setDoc_no(String doc_no) {
		this.doc_no = doc_no;
	}

	public String getDoc_no() {
		return doc_no;
	}

	public String getTm_id() {
		return tm_id;
	}

	public void setTm_id(String tm_id) {
		this.tm_id = tm_id;
	}

	public String getMk_nm() {
		return mk_nm;
	}

	public void setMk_nm(String mk_nm) {
		this.mk_nm = mk_nm;
	}

	public String getConn_no() {
		return conn_no;
	}

	public void setConn_no(String conn_no) {
		this.conn_no = conn_no;
	}

	public String getMk_fee() {
		return mk_fee;
	}

	public void setMk_fee(String mk_fee) {
		this.mk_fee = mk_fee;
	}

	
	
	
}
