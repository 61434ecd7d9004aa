// Stand-in for the maker's common library (com.cloudfin.common): a small working replacement written from the app's calls.
package com.cloudfin.common.bean.req;

/**
 * One request for {@link com.cloudfin.common.server.ProcessManager}: the key (relative path that picks
 * the URL and the response bean), the optional body data and how long to wait before sending (ms).
 */
public class BaseReq {
    private final String key;
    private final BaseReqData data;
    private long waitTime;

    public BaseReq(String key) {
        this(key, null);
    }

    public BaseReq(String key, BaseReqData data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public BaseReqData getData() {
        return data;
    }

    public long getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(long waitTime) {
        this.waitTime = waitTime;
    }
}
