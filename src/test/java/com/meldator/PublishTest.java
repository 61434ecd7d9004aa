package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.meldator.activity.post.IssueSucceedActivity;
import com.meldator.activity.post.PostDetailsActivity;
import com.meldator.activity.post.SendPostActivity;
import com.meldator.fragment.yl.ExchangeFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/** J20: publishing a post with photos from the gallery and the camera. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest extends ForumJobsTest {

    private static byte[] png(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    /** A finger's tap on a cell of the list (the screen's touch listener reads taps, not clicks). */
    private static void tap(RecyclerView list, View cell) {
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        click(list);
    }

    /** Taps the grid's last cell (the plus) and picks the camera or gallery in the dialog. */
    private static Intent choosePhotoSource(SendPostActivity send, int button) {
        RecyclerView grid = (RecyclerView) send.findViewById(R.id.rcv_img);
        tap(grid, grid.getChildAt(grid.getChildCount() - 1));
        click(ShadowDialog.getLatestDialog().findViewById(button));
        return shadowOf(send).getNextStartedActivity();
    }

    @Test
    public void publishTextWithGalleryAndCameraPhotos() throws Exception {
        Activity main = launchToMain();
        View forumTab = openForumTab(main);
        TabLayout tabs = (TabLayout) forumTab.findViewById(R.id.tablayout);
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(2));
        ExchangeFragment exchange = fragment(main, ExchangeFragment.class);
        RecyclerView posts = (RecyclerView) exchange.getView().findViewById(R.id.ultimateRecyclerView);
        row(posts, "请问三伏贴什么时候贴效果最好");
        click(exchange.getView().findViewById(R.id.imgSendPost));
        logInFrom(main, "13800000003");
        SendPostActivity send = next(main);

        ((TextView) send.findViewById(R.id.editor_title)).setText("艾灸后的第一周，睡眠明显好转");
        // The gallery: one picked picture.
        Intent pick = choosePhotoSource(send, R.id.photo_gallery);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A41");
        shadowOf(app().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(Color.RED, 600, 400)));
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        RecyclerView grid = (RecyclerView) send.findViewById(R.id.rcv_img);
        waitFor("the picked photo in the grid", () -> grid.getAdapter().getItemCount() == 2);
        // The camera: a photo written where the camera was told to.
        Intent capture = choosePhotoSource(send, R.id.photo_photograph);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        try (OutputStream out = app().getContentResolver().openOutputStream((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(png(Color.BLUE, 400, 600));
        }
        shadowOf(send).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor("the photo in the grid", () -> grid.getAdapter().getItemCount() == 3);

        click(send.findViewById(R.id.tvSendPost));
        waitFor("the post sent", send::isFinishing);
        IssueSucceedActivity done = next(send);
        click(done.findViewById(R.id.tvCheckLook));
        PostDetailsActivity post = next(done);
        WebView page = (WebView) post.findViewById(R.id.wv_content);
        waitFor("the new post", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("艾灸后的第一周，睡眠明显好转"));
        assertEquals(2, html.split("<img ").length - 1);
        assertEquals("杏林小编", ((TextView) post.findViewById(R.id.tvName)).getText().toString());

        back(post, main);
        waitFor("the new post on the exchange page", () -> text(posts).contains("艾灸后的第一周"));
    }
}
