/*
 * Holds conn_nm, conn_id, default_flg and conn_no strings over BaseReqData, each with a plain
 * getter and setter.
 */
package com.meldator.bean.req;

import com.cloudfin.common.bean.req.BaseReqData;

public class JzrData extends BaseReqData {
    private String conn_nm;

    public String getConn_nm() {
        return conn_nm;
    }

    public void setConn_nm(String conn_nm) {
        this.conn_nm = conn_nm;
    }

    /**
     * conn_id : string
     * default_flg : string
     */

    private String conn_id;

    public String getConn_id() {
        return conn_id;
    }

    public void setConn_id(String conn_id) {
        this.conn_id = conn_id;
    }

    public String getDefault_flg() {
        return default_flg;
    }

    public void setDefault_flg(String default_flg) {
        this.default_flg = default_flg;
    }

    /**
     * default_flg and conn_no are declared after the accessors above. The order of fields and
     * methods has no effect, and all four fields stay null until set.
     */
    private String default_flg;
    private String conn_no;

    public String getConn_no() {
        return conn_no;
    }

    public void setConn_no(String conn_no) {
        this.conn_no = conn_no;
    }
}
