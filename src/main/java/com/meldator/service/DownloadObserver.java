/*
 * Shows a download progress dialog and refreshes it whenever observed download data changes. The
 * constructor creates and shows the dialog at once. Once the observer is registered with a
 * ContentResolver, onChange() queries the DownloadManager row for downloadId and passes its byte
 * counts to showProgress(). The dialog closes when the download completes, fails, or its row is
 * gone.
 */
package com.meldator.service;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 下载APK
 */
public class DownloadObserver extends ContentObserver {
    private DownloadManager downManager;
    private long downloadId;
    private MaterialDialog dialog;
    private Activity activity;

    public DownloadObserver(Activity activity, long downloadId, boolean  cancelable) {
        // A Handler bound to the constructing thread's looper, so onChange() callbacks run on that
        // thread, where the dialog is touched.
        super(new Handler());
        this.activity = activity;
        downManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        this.downloadId = downloadId;
        createDialog(cancelable);
    }

    private void createDialog(boolean cancelable) {
        //弹出进度条 不可取消时点击弹出框不消失
        if (cancelable) {
            // The cancelable variant offers a button that only dismisses the dialog and leaves the
            // download running.
            dialog = new MaterialDialog.Builder(activity).content("下载中...")
                    .progress(false, 100, true)
                    .positiveText("进入后台下载")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            dialog.dismiss();
                        }
                    })
                    .show();
            // The numbers shown are kilobytes, as converted in showProgress().
            dialog.setProgressNumberFormat("%dKB/%dKB");
        } else {
            // Back presses and outside touches do not close this variant; only showProgress() or
            // onChange() dismiss it.
            dialog = new MaterialDialog.Builder(activity).content("下载中...")
                    .autoDismiss(false)
                    .cancelable(false)
                    .progress(false, 100, true).show();
            dialog.setProgressNumberFormat("%dKB/%dKB");
        }
    }

    public void showProgress(int progress, int maxProgress) {
        if (dialog != null && dialog.isShowing()) {
            // Bytes are turned into KB by integer division, e.g. 1536000 of 3072000 bytes shows
            // 1500KB/3000KB.
            dialog.setMaxProgress(maxProgress / 1024);
            dialog.setProgress(progress / 1024);
            // The raw byte counts are compared, so the dialog closes once downloaded bytes equal
            // the total.
            if (progress == maxProgress) dialog.dismiss();
        }
    }

    /**
     * 当所监听的Uri发生改变时，就会回调此方法
     *
     * @param selfChange 此值意义不大, 一般情况下该回调值false
     */
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = downManager.query(query);
        // An empty result means the download row no longer exists, so the dialog is closed.
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                // A failed download closes the dialog and skips the progress update for that row.
                if (cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                    if (dialog != null && dialog.isShowing()) dialog.dismiss();
                    continue;
                }
                //已经下载文件大小
                int mDownload_so_far = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                //下载文件的总大小
                int mDownload_all = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                showProgress(mDownload_so_far, mDownload_all);
            }
        } else if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        cursor.close();
    }
}
