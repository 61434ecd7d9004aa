// Stand-in for the maker's common library (com.cloudfin.common): a small working replacement written from the app's calls.
package com.cloudfin.common.bean.vo;

/** Base class of the events posted on the greenrobot EventBus. */
public class EventBase {
}
