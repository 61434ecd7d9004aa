/*
 * Asks the server whether a newer app version exists and, depending on the reply, shows a toast or
 * an update dialog. checkUpdate queues a request whose response arrives in onDone. A successful
 * reply is handed to the UI thread, where showVersionDialog reads the update flag and chooses
 * among no update, optional update, forced update and a close-only dialog. Pressing update while
 * storage permission is held creates a DownLoadService and registers a DownloadObserver with its
 * download id. The isAuto flag only decides whether the no-update case is silent.
 */
package com.meldator.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.req.BaseReqData;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.bean.vo.EventExit;
import com.cloudfin.common.server.ProcessListener;
import com.cloudfin.common.server.ProcessManager;
import com.meldator.bean.resp.CheckVersionResp;
import com.meldator.service.DownLoadService;
import com.meldator.service.DownloadObserver;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import org.greenrobot.eventbus.EventBus;

public class DownLoadUtils implements ProcessListener {
    private Activity mActivity;
    /**
     * Defaults to false, so the up-to-date toast is shown unless setIsAuto(true) was called before
     * the reply arrived.
     */
    private boolean isAuto;

    public DownLoadUtils(@NonNull Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Sends an empty request body; the result comes back asynchronously through onDone on this
     * listener.
     */
    public void checkUpdate() {
        BaseReq baseReq = new BaseReq("version/upd", new BaseReqData());
        ProcessManager.getInstance().addProcess(mActivity, baseReq, this);
    }

    @Override
    public boolean onDone(final BaseResp responseBean) {
        // Failed replies are dropped without any message; the cast below relies on the process
        // manager having built a CheckVersionResp for this request.
        if (responseBean.isSuccess()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showVersionDialog((CheckVersionResp) responseBean);
                }
            });
        }
        return false;
    }

    private void showVersionDialog(final CheckVersionResp resp) {
        // Flag 0 means no update; a toast appears only when isAuto is false.
        if ("0".equals(resp.getVER_UP_FLG())) {
            if (!isAuto) {
                Toast.makeText(mActivity, "已经是最新版本", Toast.LENGTH_LONG).show();
            }
        } else {
            AlertDialogWrapper.Builder mBuilder = new AlertDialogWrapper.Builder(mActivity)
                    .setTitle("版本更新")
                    .setMessage(resp.getVER_REK());

            if ("1".equals(resp.getVER_UP_FLG())) {
                mBuilder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without storage permission, no download is started and only a toast
                        // appears, so the user can grant permission and press again.
                        if (XXPermissions.isHasPermission(mActivity, Permission.Group.STORAGE)) {
                            dialog.dismiss();
                            DownLoadService mDownLoadService = new DownLoadService(mActivity, "版本更新", resp.getVER_LOC());
                            // Passing true here versus false in the forced branch is the only
                            // difference handed to the observer.
                            showDownloadDialog(mDownLoadService.getDownloadId(), true);
                        } else {
                            Toast.makeText(mActivity, "您还没有存储权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton("忽略", null);
            } else if ("2".equals(resp.getVER_UP_FLG())) {
                // autoDismiss(false) keeps the dialog up after a button press, and
                // setCancelable(false) blocks the back key and outside taps. The dialog therefore
                // closes only through the explicit dismiss calls, and declining posts EventExit.
                mBuilder.autoDismiss(false).setCancelable(false)
                        .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (XXPermissions.isHasPermission(mActivity, Permission.Group.STORAGE)) {
                                    dialog.dismiss();
                                    DownLoadService mDownLoadService = new DownLoadService(mActivity, "版本更新", resp.getVER_LOC());
                                    showDownloadDialog(mDownLoadService.getDownloadId(), false);
                                } else {
                                    Toast.makeText(mActivity, "您还没有存储权限", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                EventBus.getDefault().post(new EventExit());
                            }
                        });
            } else {
                // Any flag other than 0, 1 or 2 offers only a close button, which posts EventExit.
                mBuilder.autoDismiss(false).setCancelable(false)
                        .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                EventBus.getDefault().post(new EventExit());
                            }
                        });
            }
            // Skips showing the dialog when the activity is finishing, since the reply may arrive
            // after the screen has started closing.
            if (!mActivity.isFinishing()) {
                mBuilder.show();
            }
        }
    }

    private void showDownloadDialog(long downloadId, boolean isShowDialog) {
        // notifyForDescendants set to true lets the observer receive changes on any URI under the
        // downloads provider, not only this download's own entry.
        mActivity.getContentResolver().registerContentObserver(Uri.parse("content://downloads/"), true, new DownloadObserver(mActivity, downloadId, isShowDialog));
    }

    public void setIsAuto(boolean isAuto) {
        this.isAuto = isAuto;
    }
}
