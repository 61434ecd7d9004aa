/*
 * Combines a paged list of OrderInfo items with a set of single-order detail fields in one
 * BaseResp. The paging trio (page_num, pages, list) and the detail fields are independent. Nothing
 * here fills one group from the other, so a caller may set either group and leave the other null.
 * Every scalar is a String with a plain getter/setter pair.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.OrderInfo;

import java.util.ArrayList;

public class OrderListResp extends BaseResp {
	private String page_num;
	private String pages;
	private ArrayList<OrderInfo> list;
	/**
	 * act_fee, treat_fee and prod_original_price are separate text fields with no computed link,
	 * so no difference between them is derived here; callers that need, say, a discount must parse
	 * both values and subtract.
	 */
	private String act_fee;
	/**
	 * The status values noted here are stored as text, so callers test them with string equality,
	 * for example "1".equals(getHosp_ord_sts()), which also returns false without error when the
	 * field is null.
	 */
	private String hosp_ord_sts;// 就诊状态 0 未就诊 1 已就诊 2超时就诊
	private String hosp_ord_id;// 就诊卡号
	private String reg_date;// 就诊时段
	private String end_tm;// 结束时段
	private String sta_tm;// 开始时段
	private String doc_nm;// 医生姓名
	private String tm_nm;// 院区名称
	private String dep_nm;// 科室名称
	private String prod_nm;// 服务名称
	private String treat_fee;// 服务价格
	private String coupon_code;// 优惠码
	/**
	 * Like hosp_ord_sts, this status is text with no range check; an unexpected value such as "3"
	 * is stored as given.
	 */
	private String coupon_sts;// 优惠码状态 0未使用 1已使用
	private String hosp_ord_date;// 就诊日期
	private String pic_url;// 像片地址
	private String prod_original_price;// 服务总价
	private String tm_id;//医院id
	public String getPage_num() {
		return page_num;
	}
	public void setPage_num(String page_num) {
		this.page_num = page_num;
	}
	public String getPages() {
		return pages;
	}
	public void setPages(String pages) {
		this.pages = pages;
	}
	public ArrayList<OrderInfo> getList() {
		return list;
	}
	public void setList(ArrayList<OrderInfo> list) {
		this.list = list;
	}
	public String getAct_fee() {
		return act_fee;
	}
	public void setAct_fee(String act_fee) {
		this.act_fee = act_fee;
	}
	public String getHosp_ord_sts() {
		return hosp_ord_sts;
	}
	public void setHosp_ord_sts(String hosp_ord_sts) {
		this.hosp_ord_sts = hosp_ord_sts;
	}
	public String getHosp_ord_id() {
		return hosp_ord_id;
	}
	public void setHosp_ord_id(String hosp_ord_id) {
		this.hosp_ord_id = hosp_ord_id;
	}
	public String getReg_date() {
		return reg_date;
	}
	public void setReg_date(String reg_date) {
		this.reg_date = reg_date;
	}
	public String getEnd_tm() {
		return end_tm;
	}
	public void setEnd_tm(String end_tm) {
		this.end_tm = end_tm;
	}
	public String getSta_tm() {
		return sta_tm;
	}
	public void setSta_tm(String sta_tm) {
		this.sta_tm = sta_tm;
	}
	public String getDoc_nm() {
		return doc_nm;
	}
	public void setDoc_nm(String doc_nm) {
		this.doc_nm = doc_nm;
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
	public String getProd_nm() {
		return prod_nm;
	}
	public void setProd_nm(String prod_nm) {
		this.prod_nm = prod_nm;
	}
	public String getTreat_fee() {
		return treat_fee;
	}
	public void setTreat_fee(String treat_fee) {
		this.treat_fee = treat_fee;
	}
	public String getCoupon_code() {
		return coupon_code;
	}
	public void setCoupon_code(String coupon_code) {
		this.coupon_code = coupon_code;
	}
	public String getCoupon_sts() {
		return coupon_sts;
	}
	public void setCoupon_sts(String coupon_sts) {
		this.coupon_sts = coupon_sts;
	}
	public String getHosp_ord_date() {
		return hosp_ord_date;
	}
	public void setHosp_ord_date(String hosp_ord_date) {
		this.hosp_ord_date = hosp_ord_date;
	}
	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	public String getProd_original_price() {
		return prod_original_price;
	}
	public void setProd_original_price(String prod_original_price) {
		this.prod_original_price = prod_original_price;
	}
	public String getTm_id() {
		return tm_id;
	}
	public void setTm_id(String tm_id) {
		this.tm_id = tm_id;
	}
	
	
}
