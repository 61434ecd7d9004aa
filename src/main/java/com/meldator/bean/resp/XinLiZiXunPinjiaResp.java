/*
 * Wraps a single unpaged REC list of XinLiZiXunPinjiaInfo records; unlike the paged responses, it
 * has no page fields.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;
import com.meldator.bean.vo.XinLiZiXunPinjiaInfo;

import java.util.ArrayList;

public class XinLiZiXunPinjiaResp extends BaseResp {

	private ArrayList<XinLiZiXunPinjiaInfo> REC;

	public ArrayList<XinLiZiXunPinjiaInfo> getREC() {
		return REC;
	}

	public void setREC(ArrayList<XinLiZiXunPinjiaInfo> rEC) {
		REC = rEC;
	}

}
