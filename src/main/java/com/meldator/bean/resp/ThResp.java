/*
 * Response bean holding a single record of tm_ and pro_ fields plus five ArrayList fields, each
 * reached through a getter and setter pair. It extends BaseResp, so it also carries whatever
 * common fields that class defines. No method here validates, copies or converts a value. Every
 * setter stores exactly the reference it is given, and every getter returns that same reference,
 * so an unset field reads as null.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.FreeInfo;
import com.meldator.bean.vo.MyhcListInfo;
import com.meldator.bean.vo.TsServviceInfo;

import java.util.ArrayList;

public class ThResp extends BaseResp {
	private String tm_id ;//	团队编号
	private String tm_pic	;//团队照片
	private String tm_dis	;
	private String tm_addr	;//团队地址
	private String tm_nm	;//团队名称
	private String pro_id	;//产品包编号
	private String pro_nm	;//产品包名称
	private String pro_content	;//产品包内容
	/**
	 * sts, end_dt and sta_dt are plain strings, and nothing here parses them as a flag or a date,
	 * so any format check falls to the caller.
	 */
	private String sts	;//是否开通签约
	private String end_dt	;//失效时间
	private String sta_dt	;//签约时间
	/**
	 * Despite its name, this field holds a single ThRec object, not a collection.
	 */
	private ThRec list	;//我签约的团队医生
	/**
	 * rec_intro, rec_mf and rec_yz share the FreeInfo element type, so one item shape serves all
	 * three lists.
	 */
	private ArrayList<FreeInfo> rec_intro;
	private ArrayList<MyhcListInfo> rec_doc;
	private ArrayList<TsServviceInfo> rec_prod;
	private ArrayList<FreeInfo> rec_mf;
	private ArrayList<FreeInfo> rec_yz;

	public String getTm_id() {
		return tm_id;
	}

	public void setTm_id(String tm_id) {
		this.tm_id = tm_id;
	}

	public String getTm_pic() {
		return tm_pic;
	}

	public void setTm_pic(String tm_pic) {
		this.tm_pic = tm_pic;
	}

	public String getTm_dis() {
		return tm_dis;
	}

	public void setTm_dis(String tm_dis) {
		this.tm_dis = tm_dis;
	}

	public String getTm_addr() {
		return tm_addr;
	}

	public void setTm_addr(String tm_addr) {
		this.tm_addr = tm_addr;
	}

	public String getTm_nm() {
		return tm_nm;
	}

	public void setTm_nm(String tm_nm) {
		this.tm_nm = tm_nm;
	}

	public String getPro_id() {
		return pro_id;
	}

	public void setPro_id(String pro_id) {
		this.pro_id = pro_id;
	}

	public String getPro_nm() {
		return pro_nm;
	}

	public void setPro_nm(String pro_nm) {
		this.pro_nm = pro_nm;
	}

	public String getPro_content() {
		return pro_content;
	}

	public void setPro_content(String pro_content) {
		this.pro_content = pro_content;
	}

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}

	public String getEnd_dt() {
		return end_dt;
	}

	public void setEnd_dt(String end_dt) {
		this.end_dt = end_dt;
	}

	public String getSta_dt() {
		return sta_dt;
	}

	public void setSta_dt(String sta_dt) {
		this.sta_dt = sta_dt;
	}

	public ThRec getList() {
		return list;
	}

	public void setList(ThRec list) {
		this.list = list;
	}

	/**
	 * Returns the stored list itself, so adding to or clearing the result changes this response.
	 */
	public ArrayList<FreeInfo> getRec_intro() {
		return rec_intro;
	}

	public void setRec_intro(ArrayList<FreeInfo> rec_intro) {
		this.rec_intro = rec_intro;
	}

	public ArrayList<MyhcListInfo> getRec_doc() {
		return rec_doc;
	}

	public void setRec_doc(ArrayList<MyhcListInfo> rec_doc) {
		this.rec_doc = rec_doc;
	}

	public ArrayList<TsServviceInfo> getRec_prod() {
		return rec_prod;
	}

	public void setRec_prod(ArrayList<TsServviceInfo> rec_prod) {
		this.rec_prod = rec_prod;
	}

	public ArrayList<FreeInfo> getRec_mf() {
		return rec_mf;
	}

	public void setRec_mf(ArrayList<FreeInfo> rec_mf) {
		this.rec_mf = rec_mf;
	}

	public ArrayList<FreeInfo> getRec_yz() {
		return rec_yz;
	}

	public void setRec_yz(ArrayList<FreeInfo> rec_yz) {
		this.rec_yz = rec_yz;
	}
}
