/*
 * Holds one reply entry as String fields on BaseResp, with no logic beyond getter/setter pairs.
 * The fields cover the replying side, the replied-to side, timing, a floor number, a total count
 * and two further more_ fields.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;

public class ReplyPl extends BaseResp {
    /**
     * replied_no pairs with replied_nm, which is declared further down; the two are set separately
     * and nothing here keeps them consistent.
     */
    private String replied_no;
	private String reply_pho_pic;
	private String reply_nm;
	private String reply_inf;
	private String reply_inf_id;// 被回复评论id
	private String reply_time;// 回复时间
	
	private String reply_date;// 回复日期
	private String floor_num;// 楼层号

	public String getReply_pho_pic() {
		return reply_pho_pic;
	}

	public void setReply_pho_pic(String reply_pho_pic) {
		this.reply_pho_pic = reply_pho_pic;
	}

	public String getReply_nm() {
		return reply_nm;
	}

	public void setReply_nm(String reply_nm) {
		this.reply_nm = reply_nm;
	}

	public String getReply_date() {
		return reply_date;
	}

	public void setReply_date(String reply_date) {
		this.reply_date = reply_date;
	}

	public String getReply_inf() {
		return reply_inf;
	}

	public void setReply_inf(String reply_inf) {
		this.reply_inf = reply_inf;
	}

	public String getReply_time() {
		return reply_time;
	}

	public void setReply_time(String reply_time) {
		this.reply_time = reply_time;
	}

	public String getReply_inf_id() {
		return reply_inf_id;
	}

	public void setReply_inf_id(String reply_inf_id) {
		this.reply_inf_id = reply_inf_id;
	}

	/**
	 * This field, replied_nm, more_no and more_nm are declared after methods; placement has no
	 * effect because none has an initializer, so each starts null.
	 */
	private String tot_rec_num;

	public String getTot_rec_num() {
		return tot_rec_num;
	}

	public void setTot_rec_num(String tot_rec_num) {
		this.tot_rec_num = tot_rec_num;
	}

	public String getFloor_num() {
		return floor_num;
	}

	public void setFloor_num(String floor_num) {
		this.floor_num = floor_num;
	}

	/**
	 * @Description: 被回复人
	 */
	private String replied_nm;

	public String getReplied_nm() {
		return replied_nm;
	}

	public void setReplied_nm(String replied_nm) {
		this.replied_nm = replied_nm;
	}

	public String getMore_no() {
		return more_no;
	}

	public void setMore_no(String more_no) {
		this.more_no = more_no;
	}

	public String getMore_nm() {
		return more_nm;
	}

	public void setMore_nm(String more_nm) {
		this.more_nm = more_nm;
	}

	/**
	 * The getters above refer to these fields before their declaration, which Java allows for
	 * instance fields used inside methods.
	 */
	private String more_no;
	private String more_nm;

	public String getReplied_no() {
		return replied_no;
	}

	public void setReplied_no(String replied_no) {
		this.replied_no = replied_no;
	}

}
