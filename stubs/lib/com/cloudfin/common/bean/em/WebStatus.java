// Stand-in for the maker's common library (com.cloudfin.common): a small working replacement written from the app's calls.
package com.cloudfin.common.bean.em;

/** Load state of a {@link com.cloudfin.common.widget.WebView}. */
public enum WebStatus {
    STARTED, FINISHED, FAILED
}
