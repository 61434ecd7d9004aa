/*
 * Holds five message text fields behind plain getters and setters with no logic, all null until
 * set.
 */
package com.meldator.bean.vo;

/**
 * Does not implement Serializable, so Java serialization of an instance, or of any object holding
 * one in a field, throws NotSerializableException.
 */
public class MsgInfo {
	private String mess_inf;
	private String title;
	private String tx_dt;
	private String mess_sts;
    private String mess_jrn_no;
	public String getMess_inf() {
		return mess_inf;
	}
	public void setMess_inf(String mess_inf) {
		this.mess_inf = mess_inf;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTx_dt() {
		return tx_dt;
	}
	public void setTx_dt(String tx_dt) {
		this.tx_dt = tx_dt;
	}
	public String getMess_sts() {
		return mess_sts;
	}
	public void setMess_sts(String mess_sts) {
		this.mess_sts = mess_sts;
	}
	public String getMess_jrn_no() {
		return mess_jrn_no;
	}
	public void setMess_jrn_no(String mess_jrn_no) {
		this.mess_jrn_no = mess_jrn_no;
	}
	
	

}
