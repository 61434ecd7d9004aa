/*
 * Adds a single picture location string, PIC_URL_LOC, on top of BaseResp.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;

public class HeadResp extends BaseResp{
	private String PIC_URL_LOC;

	public String getPIC_URL_LOC() {
		return PIC_URL_LOC;
	}

	public void setPIC_URL_LOC(String pIC_URL_LOC) {
		PIC_URL_LOC = pIC_URL_LOC;
	}
	
}
