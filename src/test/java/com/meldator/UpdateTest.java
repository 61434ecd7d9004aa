/*
 * Checks the update offer the app makes at start once the server reports a newer version.
 * Accepting an optional offer queues one DownloadManager request and shows a progress dialog.
 * Content-change notifications on the download's URI drive that dialog, and on completion an
 * installer intent starts and the main activity finishes. A forced offer ignores back, refuses to
 * download without storage permission, and its close button finishes the app, while an optional
 * one can be ignored. The AndroidDownloads shadow is set for the whole class through @Config, so
 * every DownloadManager query here goes through its cursor.
 */
package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** App update. */
@Config(shadows = UpdateTest.AndroidDownloads.class)
public class UpdateTest extends AppTest {

    /**
     * Robolectric's DownloadManager, whose cursor also gives the byte counts through getInt, as
     * Android's does (Robolectric's gives them only through getLong).
     */
    @Implements(DownloadManager.class)
    public static class AndroidDownloads extends ShadowDownloadManager {
        /**
         * Every query, from the app or from the test, gets the same wrapped cursor, so reads
         * through getLong still work as before.
         */
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            // Only getInt is overridden; rows, columns and the other getters come straight from
            // Robolectric's cursor.
            return new CursorWrapper(super.query(query)) {
                @Override
                public int getInt(int column) {
                    // The status column is a real int and is passed through. Any other column,
                    // such as the byte counts, is read as a long and narrowed, so 4096 * 1024 =
                    // 4194304 arrives intact, while a value above Integer.MAX_VALUE would wrap.
                    return column == getColumnIndex(DownloadManager.COLUMN_STATUS) ? super.getInt(column) : (int) getLong(column);
                }
            };
        }
    }

    /**
     * Waits until the latest dialog's text contains 版本更新, so a dialog shown earlier is not taken
     * for the update offer.
     */
    private static Dialog updateDialog() {
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("版本更新"));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Edits the server's latest_version in place. The tests call it before launchToMain because
     * they expect the offer right after launch; force "1" gives the forced offer and "0" the
     * optional one.
     */
    private static void newerVersion(String force) {
        server().data().getJSONObject("latest_version").fluentPut("ver_code", "21005").fluentPut("ver_nm", "2.10.5")
                .fluentPut("force", force);
    }

    @Test
    public void j2AcceptedUpdateDownloadsWithProgressAndStartsInstaller() throws Exception {
        // As on Android, the public folders (Download) are in the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        newerVersion("0");
        locateAt("23.13,113.26,广州市,天河区,体育西路");
        Activity main = launchToMain();
        Dialog offer = updateDialog();
        String shown = text(offer.getWindow().getDecorView());
        assertTrue(shown, shown.contains("新版本 2.10.5") && shown.contains("更新") && shown.contains("忽略"));
        click(offer.findViewById(com.afollestad.materialdialogs.R.id.buttonDefaultPositive));
        assertFalse(offer.isShowing());

        DownloadManager dm = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(dm);
        // Accepting must queue exactly one download; a repeated click or a second check would show
        // up here.
        assertEquals(1, downloads.getRequestCount());
        // An unfiltered query returns every download, and with one request the first row holds its
        // id.
        Cursor all = dm.query(new DownloadManager.Query());
        all.moveToFirst();
        long id = all.getLong(all.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = downloads.getRequest(id);
        assertEquals(server().url() + "/download/meldator-21004.apk", shadowOf(request).getUri().toString());
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing() && text(progress.getWindow().getDecorView()).contains("下载中..."));

        shadowOf(request).setTotalSize(4096 * 1024);
        shadowOf(request).setBytesSoFar(1024 * 1024);
        // The app learns of progress only through this change notification on the download's URI;
        // idle() then runs what it posted.
        main.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads/" + id), null);
        shadowOf(Looper.getMainLooper()).idle();
        // Progress is counted in KiB: 1048576 / 1024 = 1024 done of 4194304 / 1024 = 4096.
        assertEquals(1024, progress.getCurrentProgress());
        assertEquals(4096, progress.getMaxProgress());

        shadowOf(request).setBytesSoFar(4096 * 1024);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        main.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads/" + id), null);
        // Completion is signalled twice, as on a device: the final byte count via the content URI,
        // then the ACTION_DOWNLOAD_COMPLETE broadcast carrying the same id.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.meldator.fileprovider/external/Download/meldator-21004.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void forcedUpdateStaysUntilUpdatedOrClosesTheAppAndOptionalOneCanBeIgnored() throws Exception {
        newerVersion("1");
        locateAt("23.13,113.26,广州市,天河区,体育西路");
        Activity main = launchToMain();
        Dialog forced = updateDialog();
        assertTrue(text(forced.getWindow().getDecorView()).contains("关闭"));
        assertFalse(text(forced.getWindow().getDecorView()).contains("忽略"));
        // Back must not dismiss a forced offer.
        forced.onBackPressed();
        assertTrue(forced.isShowing());
        // With storage permission denied, the update button only shows a toast: the dialog stays
        // and no download is queued.
        shadowOf(app()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(forced.findViewById(com.afollestad.materialdialogs.R.id.buttonDefaultPositive));
        assertEquals("您还没有存储权限", ShadowToast.getTextOfLatestToast());
        assertTrue(forced.isShowing());
        assertEquals(0, shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        click(forced.findViewById(com.afollestad.materialdialogs.R.id.buttonDefaultNegative));
        assertFalse(forced.isShowing());
        assertTrue(main.isFinishing());

        // A fresh process lets the second launch show its own offer, a different dialog object,
        // this time optional.
        freshProcess();
        newerVersion("0");
        locateAt("23.13,113.26,广州市,天河区,体育西路");
        Activity main2 = launchToMain();
        Dialog optional = updateDialog();
        assertTrue(optional != forced);
        // On the optional offer the negative button is 忽略; it closes the dialog and leaves the app
        // running.
        click(optional.findViewById(com.afollestad.materialdialogs.R.id.buttonDefaultNegative));
        assertFalse(optional.isShowing());
        assertFalse(main2.isFinishing());
    }
}
