/*
 * Gathers the data for a post and its surroundings in one BaseResp. It holds a HomeRec record,
 * paging text, card fields, counters, flag fields, three PostRec lists, a Biaoqian list, and post
 * and reply text fields. Each field has a plain getter/setter pair with no checks, so unset fields
 * stay null and callers may fill them in any order.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.Biaoqian;
import com.meldator.bean.vo.PostRec;

import java.util.ArrayList;
import java.util.List;

public class PostResp extends BaseResp {
	private HomeRec rec;
	private String page_num;
	private String pages;
	
	/**
	 * card_inf, card_pic_url and CARD_PIC are three separate fields; setting one does not change
	 * the others.
	 */
	private String card_inf;
	private String card_pic_url;//名片地址
	
	/**
	 * The upper-case name gives the accessor pair getCARD_PIC/setCARD_PIC. The setter assigns
	 * without this because its parameter cARD_PIC differs in case from the field.
	 */
	private String CARD_PIC;
	/**
	 * Counters such as com_num, praise_num, read_num and rec_forum_num are text, so any arithmetic
	 * needs parsing first; for example, "12" becomes 12, then 13, and is set back as "13".
	 */
	private String com_num;

	private String col_flg;// 收藏标记 0：未收藏 1：已收藏
	private String del_flg;// 本人发帖标记 0：非本人 1：本人
	private String praise_num;
	private String read_num;
	/**
	 * rec_img and rec_forum are typed as ArrayList while list below is a List, so setList accepts
	 * any List implementation but these two setters require an ArrayList.
	 */
	private ArrayList<PostRec> rec_img;
	/**
	 * rec_forum_num is not computed from this list, so it can differ from rec_forum.size() if a
	 * caller sets the two inconsistently.
	 */
	private ArrayList<PostRec> rec_forum;
	private String rec_forum_num;
	// 圈子
	private String forum_nm;
	private String forum_id;
	private String follow_flg;// 关注标记 0：未关注 1：已关注
	
	private ArrayList<Biaoqian> card_intro;

	
	public ArrayList<PostRec> getRec_img() {
		return rec_img;
	}

	public void setRec_img(ArrayList<PostRec> rec_img) {
		this.rec_img = rec_img;
	}

	/**
	 * This field is declared between methods; its position in the class body has no effect, since
	 * no field here has an initializer.
	 */
	private String pra_flg;// 点赞标记 0：未点赞 1：已点赞

	/**
	 * Held by reference: the getter returns the exact List passed to setList.
	 */
	private List<PostRec> list;

	private String inf_id;
	private String inf_title;
	private String post_pho_pic;
	private String post_nm;
	private String post_date;
	private String post_time;
	private String reply_pho_pic;// 回复人头像
	private String reply_nm;// 回复人昵成
	private String reply_time;// 回复时间
	private String reply_inf;// 回复内容
	private String reply_inf_id;
	/**
	 * The setter writes this field directly as RN = rN; giving the field and the parameter the
	 * same spelling would make that line assign the parameter to itself.
	 */
	private String RN;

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


	public HomeRec getRec() {
		return rec;
	}

	public void setRec(HomeRec rec) {
		this.rec = rec;
	}

	public String getCard_pic_url() {
		return card_pic_url;
	}

	public void setCard_pic_url(String card_pic_url) {
		this.card_pic_url = card_pic_url;
	}

	public String getCard_inf() {
		return card_inf;
	}

	public void setCard_inf(String card_inf) {
		this.card_inf = card_inf;
	}

	public String getPost_pho_pic() {
		return post_pho_pic;
	}

	public void setPost_pho_pic(String post_pho_pic) {
		this.post_pho_pic = post_pho_pic;
	}

	public String getInf_title() {
		return inf_title;
	}

	public void setInf_title(String inf_title) {
		this.inf_title = inf_title;
	}

	public String getPost_nm() {
		return post_nm;
	}

	public void setPost_nm(String post_nm) {
		this.post_nm = post_nm;
	}

	public String getPost_date() {
		return post_date;
	}

	public void setPost_date(String post_date) {
		this.post_date = post_date;
	}

	public String getPost_time() {
		return post_time;
	}

	public void setPost_time(String post_time) {
		this.post_time = post_time;
	}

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

	public String getReply_inf() {
		return reply_inf;
	}

	public void setReply_inf(String reply_inf) {
		this.reply_inf = reply_inf;
	}

	public String getRN() {
		return RN;
	}

	public void setRN(String rN) {
		RN = rN;
	}

	public String getReply_inf_id() {
		return reply_inf_id;
	}

	public void setReply_inf_id(String reply_inf_id) {
		this.reply_inf_id = reply_inf_id;
	}

	public String getReply_time() {
		return reply_time;
	}

	public void setReply_time(String reply_time) {
		this.reply_time = reply_time;
	}

	public String getInf_id() {
		return inf_id;
	}

	public void setInf_id(String inf_id) {
		this.inf_id = inf_id;
	}

	public String getCol_flg() {
		return col_flg;
	}

	public void setCol_flg(String col_flg) {
		this.col_flg = col_flg;
	}

	public String getDel_flg() {
		return del_flg;
	}

	public void setDel_flg(String del_flg) {
		this.del_flg = del_flg;
	}

	public String getCARD_PIC() {
		return CARD_PIC;
	}

	public void setCARD_PIC(String cARD_PIC) {
		CARD_PIC = cARD_PIC;
	}

	public String getRead_num() {
		return read_num;
	}

	public void setRead_num(String read_num) {
		this.read_num = read_num;
	}

	public ArrayList<PostRec> getRec_forum() {
		return rec_forum;
	}

	public void setRec_forum(ArrayList<PostRec> rec_forum) {
		this.rec_forum = rec_forum;
	}

	public List<PostRec> getList() {
		return list;
	}

	public void setList(List<PostRec> list) {
		this.list = list;
	}

	public String getPraise_num() {
		return praise_num;
	}

	public void setPraise_num(String praise_num) {
		this.praise_num = praise_num;
	}

	public String getPra_flg() {
		return pra_flg;
	}

	public void setPra_flg(String pra_flg) {
		this.pra_flg = pra_flg;
	}

	public String getForum_id() {
		return forum_id;
	}

	public void setForum_id(String forum_id) {
		this.forum_id = forum_id;
	}

	public String getFollow_flg() {
		return follow_flg;
	}

	public void setFollow_flg(String follow_flg) {
		this.follow_flg = follow_flg;
	}


	public ArrayList<Biaoqian> getCard_intro() {
		return card_intro;
	}

	public void setCard_intro(ArrayList<Biaoqian> card_intro) {
		this.card_intro = card_intro;
	}

	public String getCom_num() {
		return com_num;
	}

	public void setCom_num(String com_num) {
		this.com_num = com_num;
	}

	public String getForum_nm() {
		return forum_nm;
	}

	public void setForum_nm(String forum_nm) {
		this.forum_nm = forum_nm;
	}

	public String getRec_forum_num() {
		return rec_forum_num;
	}

	public void setRec_forum_num(String rec_forum_num) {
		this.rec_forum_num = rec_forum_num;
	}

}
