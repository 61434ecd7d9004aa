/*
 * Version-check response holding the upgrade notes, the download location and the upgrade flag,
 * all as strings.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;

/**
 * 功能描述 Check-version应答参数DATA类
 */
public class CheckVersionResp extends BaseResp {
    private String VER_REK; //版本升级内容
    private String VER_LOC; //版本下载地址
    /**
     * The flag is never parsed to a number, so compare it as a string, for example
     * "2".equals(getVER_UP_FLG()) to detect a forced upgrade.
     */
    private String VER_UP_FLG; //版本升级选项 0不升级，2有必须升级，1提示升级

    public String getVER_UP_FLG() {
        return VER_UP_FLG;
    }

    public void setVER_UP_FLG(String VER_UP_FLG) {
        this.VER_UP_FLG = VER_UP_FLG;
    }

    public String getVER_LOC() {
        return VER_LOC;
    }

    public void setVER_LOC(String VER_LOC) {
        this.VER_LOC = VER_LOC;
    }

    public String getVER_REK() {
        return VER_REK;
    }

    public void setVER_REK(String VER_REK) {
        this.VER_REK = VER_REK;
    }
}
