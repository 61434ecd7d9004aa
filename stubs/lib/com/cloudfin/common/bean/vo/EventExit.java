// Stand-in for the maker's common library (com.cloudfin.common): a small working replacement written from the app's calls.
package com.cloudfin.common.bean.vo;

/** Posted on the EventBus to close the app: every CommonBaseActivity finishes on it. */
public class EventExit extends EventBase {
}
