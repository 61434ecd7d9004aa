// Stand-in for the maker's common library (com.cloudfin.common): a small working replacement written from the app's calls.
package com.cloudfin.common.permission;

/** Answer of {@link Permission#checkPermisson}: exactly one of the two is called. */
public interface PermissionResult {
    void success();

    void fail();
}
