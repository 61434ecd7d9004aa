/*
 * Extends BaseReqData with twelve String fields, each behind a getter and setter that only store
 * or return the value. The class sets none of them itself, so each stays null until a caller sets
 * it. Nothing checks that the code and name pairs agree or that any code is well formed.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

/**
 * Inherits whatever fields and accessors BaseReqData has, so an instance carries those alongside
 * the address fields.
 */
public class AddresData extends BaseReqData{
    private String USR_ADD_ID;//地址编号
    private String PROV_ID;//省份编号
    private String PROV_NM;//省份名
    /**
     * The field is spelt CITI here, while CityData uses CITY_ID and CITY_NM; the accessors follow
     * this spelling, so callers must use getCITI_ID and getCITI_NM.
     */
    private String CITI_ID;//城市代码
    private String CITI_NM;//城市名
    private String AREA_ID;//区域代码
    private String AREA_NM;//区域名
    private String AVN_ID;//区/县/街道代码
    private String AVN_NM;//区/县/街道/名
    /**
     * USR_ADD_DTL and USR_ADD are set independently; neither accessor builds one from the other or
     * from the region fields above.
     */
    private String USR_ADD_DTL;//详细地址
    private String USR_ADD;//地址
    private String BUS_TYP;//业务类型

    public String getUSR_ADD_ID() {
        return USR_ADD_ID;
    }

    public void setUSR_ADD_ID(String USR_ADD_ID) {
        this.USR_ADD_ID = USR_ADD_ID;
    }

    public String getPROV_ID() {
        return PROV_ID;
    }

    public void setPROV_ID(String PROV_ID) {
        this.PROV_ID = PROV_ID;
    }

    public String getPROV_NM() {
        return PROV_NM;
    }

    public void setPROV_NM(String PROV_NM) {
        this.PROV_NM = PROV_NM;
    }

    public String getCITI_ID() {
        return CITI_ID;
    }

    public void setCITI_ID(String CITI_ID) {
        this.CITI_ID = CITI_ID;
    }

    public String getCITI_NM() {
        return CITI_NM;
    }

    public void setCITI_NM(String CITI_NM) {
        this.CITI_NM = CITI_NM;
    }

    public String getAREA_ID() {
        return AREA_ID;
    }

    public void setAREA_ID(String AREA_ID) {
        this.AREA_ID = AREA_ID;
    }

    public String getAREA_NM() {
        return AREA_NM;
    }

    public void setAREA_NM(String AREA_NM) {
        this.AREA_NM = AREA_NM;
    }

    public String getAVN_ID() {
        return AVN_ID;
    }

    public void setAVN_ID(String AVN_ID) {
        this.AVN_ID = AVN_ID;
    }

    public String getAVN_NM() {
        return AVN_NM;
    }

    public void setAVN_NM(String AVN_NM) {
        this.AVN_NM = AVN_NM;
    }

    public String getUSR_ADD_DTL() {
        return USR_ADD_DTL;
    }

    public void setUSR_ADD_DTL(String USR_ADD_DTL) {
        this.USR_ADD_DTL = USR_ADD_DTL;
    }

    public String getUSR_ADD() {
        return USR_ADD;
    }

    public void setUSR_ADD(String USR_ADD) {
        this.USR_ADD = USR_ADD;
    }

    public String getBUS_TYP() {
        return BUS_TYP;
    }

    public void setBUS_TYP(String BUS_TYP) {
        this.BUS_TYP = BUS_TYP;
    }
}
