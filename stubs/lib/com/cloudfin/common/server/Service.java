// Stand-in for the maker's common library (com.cloudfin.common): a small working replacement written from the app's calls.
package com.cloudfin.common.server;

import com.alibaba.fastjson.JSON;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.utils.CommonConfig;

/**
 * Maps a request key to its URL and parses a response body into a bean. Creating an instance makes
 * it the process-wide service used by {@link ProcessManager} (the last one created wins).
 */
public class Service {
    private static volatile Service instance;

    public Service() {
        instance = this;
    }

    /** The service registered last, or null when none has been created yet. */
    public static Service getInstance() {
        return instance;
    }

    /** The URL a request with this key is posted to, or null when the key is not routed. */
    public String getAddressByKey(String key) {
        return CommonConfig.getBASE_URL() + "/" + key;
    }

    /** Parses respStr (null gives an empty bean) into a BaseResp tagged with key; never null. */
    public BaseResp parser(String key, String respStr) {
        BaseResp resp = null;
        if (respStr != null) {
            try {
                resp = JSON.parseObject(respStr, BaseResp.class);
            } catch (Exception e) {
                resp = null;
            }
        }
        if (resp == null) {
            resp = new BaseResp();
        }
        resp.setKey(key);
        return resp;
    }
}
