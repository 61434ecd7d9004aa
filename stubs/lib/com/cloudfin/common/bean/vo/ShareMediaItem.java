// Stand-in for the maker's common library (com.cloudfin.common): a small working replacement written from the app's calls.
package com.cloudfin.common.bean.vo;

import java.io.Serializable;

/** Share payload passed to a web screen as an intent extra. */
public class ShareMediaItem implements Serializable {
}
