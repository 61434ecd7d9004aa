/*
 * Carries one response's banner data: picture lists, a link list, two H5 strings, a PostRec list
 * and the messaging setup strings, each read and written through a plain getter and setter with no
 * checks.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.BannerPIC;
import com.meldator.bean.vo.BannerRE;
import com.meldator.bean.vo.PostRec;

import java.util.ArrayList;

/**
 * XinshiqingsuResp extends this class, so any field added here also appears in that response.
 */
public class BannerResp extends BaseResp{
	//心理自我测评发布内容图片
	private ArrayList<BannerPIC> REC_PIC;
	//心理自我测评发布内容跳转链接
	private ArrayList<BannerRE> REC_GYG;
	
    //名医集锦图片
	private ArrayList<BannerPIC> FAMOUS_PIC;
	/**
	 * Nothing here fills or validates fields, so each one stays null until its setter runs.
	 */
	private String MENTAL_H5;
	private String DOCTOR_H5;
	
	//听妈讲育儿推荐列表
	private ArrayList<PostRec> REC;
	//环信初始化信息
	private String TM_NM;
	/**
	 * The TM_ fields and MESS_NUM are plain strings, so any numeric value arrives as text and the
	 * reader must parse it.
	 */
	private String TM_PHO_PIC;
	private String TM_MBL_NO;
	private String MESS_NUM;
	private String TM_ID;
	
	public String getMENTAL_H5() {
		return MENTAL_H5;
	}
	public void setMENTAL_H5(String mENTAL_H5) {
		MENTAL_H5 = mENTAL_H5;
	}
	public ArrayList<BannerRE> getREC_GYG() {
		return REC_GYG;
	}
	public void setREC_GYG(ArrayList<BannerRE> rEC_GYG) {
		REC_GYG = rEC_GYG;
	}
	public ArrayList<BannerPIC> getREC_PIC() {
		return REC_PIC;
	}
	/**
	 * Keeps the passed list itself rather than a copy, so later changes to that list show through
	 * the getter.
	 */
	public void setREC_PIC(ArrayList<BannerPIC> rEC_PIC) {
		REC_PIC = rEC_PIC;
	}
	public String getDOCTOR_H5() {
		return DOCTOR_H5;
	}
	public void setDOCTOR_H5(String dOCTOR_H5) {
		DOCTOR_H5 = dOCTOR_H5;
	}
	public ArrayList<BannerPIC> getFAMOUS_PIC() {
		return FAMOUS_PIC;
	}
	public void setFAMOUS_PIC(ArrayList<BannerPIC> fAMOUS_PIC) {
		FAMOUS_PIC = fAMOUS_PIC;
	}
	public String getTM_NM() {
		return TM_NM;
	}
	public void setTM_NM(String tM_NM) {
		TM_NM = tM_NM;
	}
	public String getTM_PHO_PIC() {
		return TM_PHO_PIC;
	}
	public void setTM_PHO_PIC(String tM_PHO_PIC) {
		TM_PHO_PIC = tM_PHO_PIC;
	}
	public ArrayList<PostRec> getREC() {
		return REC;
	}
	public void setREC(ArrayList<PostRec> rEC) {
		REC = rEC;
	}
	public String getTM_MBL_NO() {
		return TM_MBL_NO;
	}
	public void setTM_MBL_NO(String tM_MBL_NO) {
		TM_MBL_NO = tM_MBL_NO;
	}
	public String getMESS_NUM() {
		return MESS_NUM;
	}
	public void setMESS_NUM(String mESS_NUM) {
		MESS_NUM = mESS_NUM;
	}
	public String getTM_ID() {
		return TM_ID;
	}
	public void setTM_ID(String tM_ID) {
		TM_ID = tM_ID;
	}
	
	
}
