package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

/**
 * 功能描述 Share-url请求参数DATA类
 */
public class ShareData extends BaseReqData {
    /**
     * Values like "1.2" (doctor center) are not integers despite the Int note; share_str then
     * carries the doctor or team id.
     */
    private String share_typ; //分享类型 Int 是 1个人中心 1.1用户中心 1.2医生中心 1.3团队中心 2二维码（团队，微信号）
    private String share_str; //存在参数Int 是 1个人中心 1.1 空 1.2 医生ID 1.3 团队ID
    public String getShare_typ() {
        return share_typ;
    }

    public void setShare_typ(String share_typ) {
        this.share_typ = share_typ;
    }

    public String getShare_str() {
        return share_str;
    }

    public void setShare_str(String share_str) {
        this.share_str = share_str;
    }
}
