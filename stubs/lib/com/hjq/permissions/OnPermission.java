// Stand-in for the XXPermissions library: a small working replacement written from the app's calls.
package com.hjq.permissions;

import java.util.List;

/** The answer to XXPermissions.request. */
public interface OnPermission {

    /** Some or all permissions are granted; isAll is true when none was denied. */
    void hasPermission(List<String> granted, boolean isAll);

    /** Some permissions are denied; quick is true when Android will not ask again for one of them. */
    void noPermission(List<String> denied, boolean quick);
}
