/*
 * Flat bean describing one order. It groups doctor fields (DOC_NM, DOC_SEX, DOC_MBL_NO, PHO_PIC),
 * order fields (ORD_NO, ORD_DATE, ORD_TIME, ORD_STS, ORD_TYP), patient fields, treatment times,
 * and texts such as ILL_NM and CANCEL_DESC. Every field is a String whose getter and setter assign
 * directly, so no dates are parsed, no status codes are checked, and unset fields read as null.
 * Unlike AreaItem or BannerHome, it is not Serializable.
 */
package com.meldator.bean.vo;

public class CallOrderInfo {
	private String DOC_NM;
	private String ORD_DATE;
	private String ORD_TIME;
	/**
	 * ORD_STS and ORD_TYP are raw strings; this class defines no allowed values, so interpreting
	 * them is left to callers.
	 */
	private String ORD_STS;
	private String ILL_LEV_DESC;
	private String DUR_TM_DESC;
	private String ORD_TYP;
	// 就诊人信息
	private String USR_NM;
	private String USR_MBL_NO;
	private String USR_ADD;
	//就诊时间
	private String TREAT_BEG_TIME;
	private String TREAT_END_TIME;
	private String TREAT_DATE;
	
	private String DOC_SEX;
	private String PHO_PIC;

	private String DOC_MBL_NO;

	private String ORD_NO;
	private String TITLE_REM;
	private String CANCEL_DESC;
	private String ILL_NM;
	/**
	 * LAST_DATE is independent of ORD_DATE and TREAT_DATE; setting one never updates the others.
	 */
	private String LAST_DATE;
	
	

	public String getLAST_DATE() {
		return LAST_DATE;
	}

	/**
	 * Uppercase fields are assigned without this. because each parameter name differs from its
	 * field only in case.
	 */
	public void setLAST_DATE(String lAST_DATE) {
		LAST_DATE = lAST_DATE;
	}

	public String getILL_NM() {
		return ILL_NM;
	}

	public void setILL_NM(String iLL_NM) {
		ILL_NM = iLL_NM;
	}

	public String getUSR_MBL_NO() {
		return USR_MBL_NO;
	}

	public void setUSR_MBL_NO(String uSR_MBL_NO) {
		USR_MBL_NO = uSR_MBL_NO;
	}

	public String getUSR_NM() {
		return USR_NM;
	}

	public void setUSR_NM(String uSR_NM) {
		USR_NM = uSR_NM;
	}

	public String getCANCEL_DESC() {
		return CANCEL_DESC;
	}

	public void setCANCEL_DESC(String cANCEL_DESC) {
		CANCEL_DESC = cANCEL_DESC;
	}

	public String getTITLE_REM() {
		return TITLE_REM;
	}

	public void setTITLE_REM(String tITLE_REM) {
		TITLE_REM = tITLE_REM;
	}

	public String getORD_NO() {
		return ORD_NO;
	}

	public void setORD_NO(String oRD_NO) {
		ORD_NO = oRD_NO;
	}

	public String getDOC_MBL_NO() {
		return DOC_MBL_NO;
	}

	public void setDOC_MBL_NO(String dOC_MBL_NO) {
		DOC_MBL_NO = dOC_MBL_NO;
	}

	public String getDOC_NM() {
		return DOC_NM;
	}

	public void setDOC_NM(String dOC_NM) {
		DOC_NM = dOC_NM;
	}

	public String getORD_DATE() {
		return ORD_DATE;
	}

	public void setORD_DATE(String oRD_DATE) {
		ORD_DATE = oRD_DATE;
	}

	public String getORD_TIME() {
		return ORD_TIME;
	}

	public void setORD_TIME(String oRD_TIME) {
		ORD_TIME = oRD_TIME;
	}

	public String getORD_STS() {
		return ORD_STS;
	}

	public void setORD_STS(String oRD_STS) {
		ORD_STS = oRD_STS;
	}

	public String getILL_LEV_DESC() {
		return ILL_LEV_DESC;
	}

	public void setILL_LEV_DESC(String iLL_LEV_DESC) {
		ILL_LEV_DESC = iLL_LEV_DESC;
	}

	public String getDUR_TM_DESC() {
		return DUR_TM_DESC;
	}

	public void setDUR_TM_DESC(String dUR_TM_DESC) {
		DUR_TM_DESC = dUR_TM_DESC;
	}

	public String getORD_TYP() {
		return ORD_TYP;
	}

	public void setORD_TYP(String oRD_TYP) {
		ORD_TYP = oRD_TYP;
	}

	public String getUSR_ADD() {
		return USR_ADD;
	}

	public void setUSR_ADD(String uSR_ADD) {
		USR_ADD = uSR_ADD;
	}

	public String getTREAT_BEG_TIME() {
		return TREAT_BEG_TIME;
	}

	public void setTREAT_BEG_TIME(String tREAT_BEG_TIME) {
		TREAT_BEG_TIME = tREAT_BEG_TIME;
	}

	public String getTREAT_END_TIME() {
		return TREAT_END_TIME;
	}

	public void setTREAT_END_TIME(String tREAT_END_TIME) {
		TREAT_END_TIME = tREAT_END_TIME;
	}

	public String getTREAT_DATE() {
		return TREAT_DATE;
	}

	public void setTREAT_DATE(String tREAT_DATE) {
		TREAT_DATE = tREAT_DATE;
	}

	public String getDOC_SEX() {
		return DOC_SEX;
	}

	public void setDOC_SEX(String dOC_SEX) {
		DOC_SEX = dOC_SEX;
	}

	public String getPHO_PIC() {
		return PHO_PIC;
	}

	public void setPHO_PIC(String pHO_PIC) {
		PHO_PIC = pHO_PIC;
	}

}
