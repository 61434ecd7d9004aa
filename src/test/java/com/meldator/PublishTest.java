/*
 * Drives the compose-and-publish flow of the exchange page under Robolectric, from login to the
 * published post's page. openSendPost yields the compose screen. choosePhotoSource taps the grid's
 * last cell and returns the intent the source dialog started. The test answers that intent with
 * faked gallery or camera results. viewPublished sends the post and follows the success screen to
 * the post page, and html then reads the data last loaded into that page's WebView. The permission
 * test instead answers Android's permission-request intent by hand, and native graphics mode lets
 * png encode real bitmaps.
 */
package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.meldator.activity.post.IssueSucceedActivity;
import com.meldator.activity.post.PostDetailsActivity;
import com.meldator.activity.post.SendPostActivity;
import com.meldator.fragment.yl.ExchangeFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

/** Publishing a post with photos from the gallery and the camera. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest extends ForumJobsTest {

    /**
     * Builds a solid-colour PNG of the given size, for example 600 by 400 in red, as bytes that
     * the content resolver can hand back as a picked or captured picture; PNG is lossless, so the
     * quality value 100 is ignored.
     */
    private static byte[] png(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    /** A finger's tap on a cell of the list (the screen's touch listener reads taps, not clicks). */
    private static void tap(RecyclerView list, View cell) {
        // The touch lands at the cell's centre in the list's coordinates: a cell with left 0 and
        // width 200 gives x = 0 + 200 / 2 = 100.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and then an UP at the same point, 50 ms apart and sharing one down time, make a
        // single short tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs what the tap posted, such as showing the source dialog,
        // before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the grid's last cell (the plus) and picks the camera or gallery in the dialog. */
    private static Intent choosePhotoSource(SendPostActivity send, int button) {
        // The last laid-out child is taken as the plus cell, so the grid must have that cell laid
        // out when this runs.
        RecyclerView grid = (RecyclerView) send.findViewById(R.id.rcv_img);
        tap(grid, grid.getChildAt(grid.getChildCount() - 1));
        click(ShadowDialog.getLatestDialog().findViewById(button));
        // The started activity is the picker or camera intent, and the caller later answers it
        // with receiveResult.
        return shadowOf(send).getNextStartedActivity();
    }

    /** The exchange page's list, its new-post button tapped (logging in first): the compose screen. */
    private static SendPostActivity openSendPost(Activity main, String phone) throws Exception {
        // Looking up a known seeded row first is used to make sure the exchange list has loaded
        // before its compose button is tapped.
        ExchangeFragment exchange = forumPage(main, 2, ExchangeFragment.class);
        row(list(exchange), "请问三伏贴什么时候贴效果最好");
        click(exchange.getView().findViewById(R.id.imgSendPost));
        // The compose tap leads to login while logged out, and logInFrom completes it with the
        // given phone; each test uses its own number.
        logInFrom(main, phone);
        return next(main);
    }

    /** The page of the post just published, opened from the success screen. */
    private static PostDetailsActivity viewPublished(SendPostActivity send) throws Exception {
        click(send.findViewById(R.id.tvSendPost));
        // The compose screen finishes once the send goes through, and only then is the success
        // screen expected from it.
        waitFor("the post sent", send::isFinishing);
        IssueSucceedActivity done = next(send);
        click(done.findViewById(R.id.tvCheckLook));
        PostDetailsActivity post = next(done);
        WebView page = (WebView) post.findViewById(R.id.wv_content);
        // The post page fills its WebView through loadDataWithBaseURL, so a recorded call means
        // the page's content has arrived.
        waitFor("the new post", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        return post;
    }

    private static String html(PostDetailsActivity post) {
        // Reads the HTML last passed to loadDataWithBaseURL, so it is called only after
        // viewPublished, which waits for that load.
        return shadowOf((WebView) post.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void publishTextWithGalleryAndCameraPhotos() throws Exception {
        Activity main = launchToMain();
        SendPostActivity send = openSendPost(main, "13800000003");
        // The exchange list is kept from before composing so that, after going back, it can be
        // checked for the new post.
        RecyclerView posts = list(fragment(main, ExchangeFragment.class));

        ((TextView) send.findViewById(R.id.editor_title)).setText("艾灸后的第一周，睡眠明显好转");
        // The gallery: one picked picture.
        Intent pick = choosePhotoSource(send, R.id.photo_gallery);
        // The gallery choice starts ACTION_GET_CONTENT, and the test answers with a content URI
        // registered to return a red PNG.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A41");
        shadowOf(app().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(Color.RED, 600, 400)));
        // RESULT_OK with that URI as data stands for the user picking the picture.
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        RecyclerView grid = (RecyclerView) send.findViewById(R.id.rcv_img);
        // The grid counts the plus cell too, so one photo makes 2 items and the camera photo then
        // makes 3.
        waitFor("the picked photo in the grid", () -> grid.getAdapter().getItemCount() == 2);
        // The camera: a photo written where the camera was told to.
        Intent capture = choosePhotoSource(send, R.id.photo_photograph);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent names its target in EXTRA_OUTPUT; writing a PNG there and returning
        // RESULT_OK with null data mimics a camera app that saves to the given URI.
        try (OutputStream out = app().getContentResolver().openOutputStream((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(png(Color.BLUE, 400, 600));
        }
        shadowOf(send).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor("the photo in the grid", () -> grid.getAdapter().getItemCount() == 3);

        PostDetailsActivity post = viewPublished(send);
        String html = html(post);
        assertTrue(html, html.contains("艾灸后的第一周，睡眠明显好转"));
        // Splitting on "<img " gives one piece more than there are tags, so 3 pieces minus 1 means
        // two images, one for each attached photo.
        assertEquals(2, html.split("<img ").length - 1);
        assertEquals("杏林小编", ((TextView) post.findViewById(R.id.tvName)).getText().toString());

        back(post, main);
        // Back on the main screen, the exchange list must come to show the start of the new title.
        waitFor("the new post on the exchange page", () -> text(posts).contains("艾灸后的第一周"));
    }

    @Test
    public void anEmptyPostIsRefusedTextAloneIsPublished() throws Exception {
        Activity main = launchToMain();
        SendPostActivity send = openSendPost(main, "13800000004");
        // The server's post count before the attempt; an unchanged count afterwards shows that
        // nothing was stored.
        int stored = server().data().getJSONArray("posts").size();
        ((TextView) send.findViewById(R.id.editor_title)).setText("   ");
        // A title of only spaces counts as empty: a toast asks for text and the screen stays open.
        click(send.findViewById(R.id.tvSendPost));
        assertEquals("请输入想说的事情", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
        assertEquals(stored, server().data().getJSONArray("posts").size());

        ((TextView) send.findViewById(R.id.editor_title)).setText("三伏贴贴完皮肤有点红，正常吗？");
        // Text alone is published, and the page then carries no img tag.
        String html = html(viewPublished(send));
        assertTrue(html, html.contains("三伏贴贴完皮肤有点红，正常吗？"));
        assertFalse(html, html.contains("<img"));
    }

    /** Android's permission screen for the camera and storage, answered by the user. */
    private static void answerPermissions(Activity main, boolean allow) {
        // The permission request shows up as an activity started for result with
        // ACTION_REQUEST_PERMISSIONS; the plain started-activity entry is taken off too, so the
        // null check in the test does not see it.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.intent.getAction());
        String[] permissions = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertTrue(Arrays.asList(permissions).contains(Manifest.permission.CAMERA));
        // There is one result per requested permission, all the same; two permissions denied give
        // {DENIED, DENIED}.
        int[] results = new int[permissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            // Granting in the shadow app as well makes later permission checks agree with the
            // answer.
            shadowOf(app()).grantPermissions(permissions);
        }
        // The answer carries the names and results in the platform's permission-result extras,
        // standing for the user's choice in the dialog.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void composingNeedsTheCameraAndStoragePermissions() throws Exception {
        Activity main = launchToMain();
        // With the camera and storage denied, the compose tap asks for them. The first answer is
        // no, so a toast points to settings and nothing is started.
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View compose = forumPage(main, 2, ExchangeFragment.class).getView().findViewById(R.id.imgSendPost);
        click(compose);
        logInFrom(main, "13800000001");
        answerPermissions(main, false);
        assertEquals("获取相机，请去设置界面允许获取相机权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The second tap needs no login step, since the first tap already logged in; allowing the
        // permissions then opens the compose screen.
        click(compose);
        answerPermissions(main, true);
        assertTrue(next(main) instanceof SendPostActivity);
    }
}
