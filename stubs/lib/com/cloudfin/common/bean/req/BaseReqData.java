// Stand-in for the maker's common library (com.cloudfin.common): a small working replacement written from the app's calls.
package com.cloudfin.common.bean.req;

/**
 * Body of a request: serialised with fastjson (bean getters, null fields omitted) as the JSON object
 * posted to the server. Subclasses add their fields as getter/setter pairs.
 */
public class BaseReqData {
    private String USR_NO;

    public BaseReqData() {
    }

    public String getUSR_NO() {
        return USR_NO;
    }

    public void setUSR_NO(String USR_NO) {
        this.USR_NO = USR_NO;
    }
}
