// Stand-in for the maker's common library (com.cloudfin.common): a small working replacement written from the app's calls.
package com.cloudfin.common.server;

import com.cloudfin.common.bean.resp.BaseResp;

/**
 * Callback of one request sent through {@link ProcessManager}. Called exactly once per request, on a
 * worker thread (never the UI thread). The return value is not used by ProcessManager.
 */
public interface ProcessListener {
    boolean onDone(BaseResp responseBean);
}
