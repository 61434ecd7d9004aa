/*
 * Holds three String fields on top of BaseReqData, with plain getters and setters; none is preset.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

public class CityData extends BaseReqData{
    private String CITY_ID;//城市代码
    private String CITY_NM;//城市名
    /**
     * Set independently of the city fields; the class does not tie a STORAGE_ID to a CITY_ID.
     */
    private String STORAGE_ID;//仓库代码

    public String getSTORAGE_ID() {
        return STORAGE_ID;
    }

    public void setSTORAGE_ID(String STORAGE_ID) {
        this.STORAGE_ID = STORAGE_ID;
    }

    public String getCITY_ID() {
        return CITY_ID;
    }

    public void setCITY_ID(String CITY_ID) {
        this.CITY_ID = CITY_ID;
    }

    public String getCITY_NM() {
        return CITY_NM;
    }

    public void setCITY_NM(String CITY_NM) {
        this.CITY_NM = CITY_NM;
    }
}
