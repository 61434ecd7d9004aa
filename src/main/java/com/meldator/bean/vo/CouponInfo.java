/*
 * Bean for one coupon, carrying its code, status, name, use_flg, validity window, amount,
 * description, type and rate as strings. The accessors only store and return values, so no
 * discount is computed here and nothing checks that mkc_beg_tm comes before mkc_end_tm.
 */
package com.meldator.bean.vo;

public class CouponInfo {
	private String mk_card_no; // 优惠券编码
	private String mk_card_sts; // 优惠券状态
 

	private String mk_nm; // 优惠券名称

	/**
	 * use_flg and mk_card_sts are separate fields, and updating one leaves the other unchanged.
	 */
	private String use_flg;

	private String mkc_beg_tm; // 开始时间
	private String mkc_end_tm; // 结束时间
	/**
	 * vlm_amt and mk_rate are strings, so any arithmetic on them needs parsing first, and no code
	 * here relates either to mk_typ.
	 */
	private String vlm_amt; // 优惠金额
	private String mk_desc;
	private String mk_typ;
	private String mk_rate;

	public String getMk_card_no() {
		return mk_card_no;
	}

	public void setMk_card_no(String mk_card_no) {
		this.mk_card_no = mk_card_no;
	}

	public String getMkc_beg_tm() {
		return mkc_beg_tm;
	}

	public void setMkc_beg_tm(String mkc_beg_tm) {
		this.mkc_beg_tm = mkc_beg_tm;
	}

	public String getMkc_end_tm() {
		return mkc_end_tm;
	}

	public void setMkc_end_tm(String mkc_end_tm) {
		this.mkc_end_tm = mkc_end_tm;
	}

	public String getVlm_amt() {
		return vlm_amt;
	}

	public void setVlm_amt(String vlm_amt) {
		this.vlm_amt = vlm_amt;
	}

	public String getMk_nm() {
		return mk_nm;
	}

	public void setMk_nm(String mk_nm) {
		this.mk_nm = mk_nm;
	}

	public String getUse_flg() {
		return use_flg;
	}

	public void setUse_flg(String use_flg) {
		this.use_flg = use_flg;
	}

	public String getMk_card_sts() {
		return mk_card_sts;
	}

	public void setMk_card_sts(String mk_card_sts) {
		this.mk_card_sts = mk_card_sts;
	}

	public String getMk_desc() {
		return mk_desc;
	}

	public void setMk_desc(String mk_desc) {
		this.mk_desc = mk_desc;
	}

	public String getMk_typ() {
		return mk_typ;
	}

	public void setMk_typ(String mk_typ) {
		this.mk_typ = mk_typ;
	}

	public String getMk_rate() {
		return mk_rate;
	}

	public void setMk_rate(String mk_rate) {
		this.mk_rate = mk_rate;
	}

}
