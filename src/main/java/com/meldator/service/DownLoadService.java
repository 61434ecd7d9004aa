/*
 * Downloads a package file through the system DownloadManager and opens the installer when the
 * download finishes. Constructing an instance does all the work: it takes the file name from the
 * URL, enqueues the request into the public Downloads folder and registers a receiver for
 * completion broadcasts. When the broadcast for this download's id arrives with a successful
 * stored status, installApk() opens the file, unregisters the receiver and posts an EventExit on
 * the default EventBus. On failure, only the receiver is unregistered.
 */
package com.meldator.service;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.cloudfin.common.bean.vo.EventExit;
import com.cloudfin.common.utils.LogUtils;
import com.meldator.R;
import com.vise.log.ViseLog;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class DownLoadService {
    private Context mContext;

    private String title;
    private String url;
    private String description;
    private String filename;

    private DownloadManager downManager;
    private DownloadCompleteReceiver receiver;
    private long downloadId;//下载的标识

    public DownLoadService(Context context, String description, String url) {
        // The app name is used as the notification title.
        prossData(context, context.getString(R.string.app_name), description, url);
    }

    public DownLoadService(Context context, String title, String description, String url) {
        prossData(context, title, description, url);
    }

    private void prossData(Context context, String title, String description, String url) {
        this.mContext = context;
        this.description = description;
        this.title = title;
        this.url = url;

        // Everything after the last slash becomes the file name, e.g. "a/b/app.apk" gives
        // "app.apk"; any query string stays part of the name.
        this.filename = url.substring(url.lastIndexOf("/") + 1, url.length());
        downManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // This must run last, since startDownLoad() reads downManager, url, title, description and
        // filename.
        startDownLoad();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void startDownLoad() {
        // 设置下载事件,路径
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType("application/vnd.android.package-archive");
        // 下载过程中通知栏有通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle(title);
        request.setDescription(description);
        request.setAllowedOverRoaming(false);//漫游网络是否可以下载
        //设置文件保存的路径和名字
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);

        // The returned id is kept so the receiver can ignore completion broadcasts for other
        // downloads.
        downloadId = downManager.enqueue(request);
        // 注册广播接收者，监听下载状态
        registerReceiver();
    }

    //自动安装
    private void installAPK() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), filename);
        Intent intentInstall = new Intent(Intent.ACTION_VIEW);
        intentInstall.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        mContext.startActivity(intentInstall);
        // 注销下载广播
        unregisterReceiver();
        EventBus.getDefault().post(new EventExit());
    }

    //自动安装
    protected void installApk() {
        // This is the same directory and filename the request was saved to, so both places must
        // change together.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), filename);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
            //Android 7.0及以上
            ViseLog.e("===6.0 - 7.0=");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri apkUri = FileProvider.getUriForFile(mContext, "com.meldator.fileprovider", file);//在AndroidManifest中的android:authorities值
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // NEW_TASK lets startActivity() work when mContext is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android 8.0
            ViseLog.e("===8=");
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.meldator.fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        }else {
            Intent intentInstall = new Intent(Intent.ACTION_VIEW);
            intentInstall.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            mContext.startActivity(intentInstall);
        }

        // 注销下载广播
        unregisterReceiver();
        EventBus.getDefault().post(new EventExit());
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {

        LogUtils.debug(this, "DownloadCompleteReceiver registerReceiver");
        receiver = new DownloadCompleteReceiver();
        mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * 注销广播
     */
    public void unregisterReceiver() {
        LogUtils.debug(this, "DownloadCompleteReceiver unregisterReceiver");
        // This removes the receiver registered by registerReceiver() on the same mContext.
        mContext.unregisterReceiver(receiver);
    }

    class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void onReceive(Context content, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // A value of -1 means the extra is missing; any id other than ours returns early
                // without touching the receiver.
                long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (downId != downloadId) {
                    return;
                }
                boolean success = false;
                // The broadcast is also sent for failed downloads, so the stored status is read to
                // tell them apart; a null or empty cursor counts as failure.
                Cursor cursor = downManager.query(new DownloadManager.Query().setFilterById(downloadId));
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        success = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
                    }
                    cursor.close();
                }
                if (!success) {
                    // On failure the receiver is removed and nothing is installed.
                    unregisterReceiver();
                    return;
                }
                // installApk() also unregisters the receiver, so an instance acts on one
                // completion only.
                installApk();
            }
        }
    }

    public long getDownloadId() {
        return downloadId;
    }
}
