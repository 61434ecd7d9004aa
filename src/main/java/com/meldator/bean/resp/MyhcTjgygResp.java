/*
 * Wraps one BannerRE list in a BaseResp; the setter keeps the caller's list and the getter returns
 * that same reference.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.BannerRE;

import java.util.ArrayList;

public class MyhcTjgygResp extends BaseResp{
	private ArrayList<BannerRE> list;

	public ArrayList<BannerRE> getList() {
		return list;
	}

	public void setList(ArrayList<BannerRE> list) {
		this.list = list;
	}
	
	
}
