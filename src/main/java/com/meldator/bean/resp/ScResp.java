/*
 * Carries a single text field, colFlg, on BaseResp through one getter/setter pair.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;

public class ScResp extends BaseResp {
	private String colFlg;

	public String getColFlg() {
		return colFlg;
	}

	public void setColFlg(String colFlg) {
		this.colFlg = colFlg;
	}
	
}
