/*
 * Stores four string values behind getters and setters that only read and write the fields, each
 * null until set.
 */
package com.meldator.bean.vo;

import java.io.Serializable;

public class JzrInfo implements Serializable {
	private  String conn_no;

	public  String getConn_no() {
		return conn_no;
	}

	public  void setConn_no(String conn_no) {
		this.conn_no = conn_no;
	}

	public String getConn_nm() {
		return conn_nm;
	}

	public void setConn_nm(String conn_nm) {
		this.conn_nm = conn_nm;
	}

	private String conn_nm;
	private String conn_id;
	private String DEFAULT_FLG;
	public String getConn_id() {
		return conn_id;
	}

	public void setConn_id(String conn_id) {
		this.conn_id = conn_id;
	}

	public String getDEFAULT_FLG() {
		return DEFAULT_FLG;
	}

	/**
	 * The assignment needs no this. because the parameter differs from the field only in the case
	 * of its first letter. Bean introspection names this property DEFAULT_FLG, since its first two
	 * letters are capitals.
	 */
	public void setDEFAULT_FLG(String dEFAULT_FLG) {
		DEFAULT_FLG = dEFAULT_FLG;
	}

	

}
