// Stand-in for the maker's common library (com.cloudfin.common): a small working replacement written from the app's calls.
package com.cloudfin.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/** Runtime-permission check; the request round trip is done by XXPermissions. */
public class Permission {

    /**
     * Calls result.success() at once when every permission is granted; otherwise asks the user and
     * calls success() when all were granted, fail() when not (or when ctx belongs to no Activity).
     */
    public static void checkPermisson(Context ctx, String[] permissions, final PermissionResult result) {
        if (XXPermissions.isHasPermission(ctx, permissions)) {
            result.success();
            return;
        }
        Activity activity = activityOf(ctx);
        if (activity == null) {
            result.fail();
            return;
        }
        XXPermissions.with(activity).permission(permissions).request(new OnPermission() {
            private boolean answered;

            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                answer(isAll);
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                answer(false);
            }

            private void answer(boolean ok) {
                if (answered) {
                    return;
                }
                answered = true;
                if (ok) {
                    result.success();
                } else {
                    result.fail();
                }
            }
        });
    }

    private static Activity activityOf(Context ctx) {
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) {
                return (Activity) ctx;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return null;
    }
}
