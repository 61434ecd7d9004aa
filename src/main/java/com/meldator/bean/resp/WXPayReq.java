/*
 * Bean extending BaseResp that holds payment parameters (appId, timestamp, nonceStr, pkg, paysign,
 * merchId) alongside order details such as COUPON_CODE, hospOrdId, regTime, tmNm, docNm and the
 * STA_TM and END_TM times. Every field is a String passed in and out by plain accessors with no
 * formatting, so a value such as the timestamp stays exactly as the setter received it.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;

public class WXPayReq extends BaseResp {
	private String appId;
	private String timestamp;
	private String nonceStr;
	private String pkg;
	/**
	 * Nothing in this class builds or checks paysign; it holds whatever value its setter was
	 * given, as do nonceStr and pkg.
	 */
	private String paysign;
	private String merchId;
	private String COUPON_CODE;
	private String hospOrdId;
	private String regTime;
	private String tmNm;
	private String docNm;
	private String STA_TM;
	private String END_TM;
	
	public String getSTA_TM() {
		return STA_TM;
	}

	/**
	 * The uppercase fields are assigned without this. because each parameter name differs from its
	 * field only in case.
	 */
	public void setSTA_TM(String sTA_TM) {
		STA_TM = sTA_TM;
	}

	public String getEND_TM() {
		return END_TM;
	}

	public void setEND_TM(String eND_TM) {
		END_TM = eND_TM;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public String getPkg() {
		return pkg;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public String getPaysign() {
		return paysign;
	}

	public void setPaysign(String paysign) {
		this.paysign = paysign;
	}

	public String getMerchId() {
		return merchId;
	}

	public void setMerchId(String merchId) {
		this.merchId = merchId;
	}

	public String getCOUPON_CODE() {
		return COUPON_CODE;
	}

	public void setCOUPON_CODE(String cOUPON_CODE) {
		COUPON_CODE = cOUPON_CODE;
	}

	public String getHospOrdId() {
		return hospOrdId;
	}

	public void setHospOrdId(String hospOrdId) {
		this.hospOrdId = hospOrdId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getRegTime() {
		return regTime;
	}

	public void setRegTime(String regTime) {
		this.regTime = regTime;
	}

	public String getDocNm() {
		return docNm;
	}

	public void setDocNm(String docNm) {
		this.docNm = docNm;
	}

	public String getTmNm() {
		return tmNm;
	}

	public void setTmNm(String tmNm) {
		this.tmNm = tmNm;
	}


}
