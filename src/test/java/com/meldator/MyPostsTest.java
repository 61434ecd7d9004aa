/*
 * Tests the signed-in user's posts list, which is reached from the Me tab. openMyPosts taps the
 * tab and its posts entry, logs in with the given phone, and returns the next activity started
 * from main. The first test logs in as a user with posts and checks that the list shows only that
 * user's posts and that a row opens the post's comments and author. The second logs in as a user
 * with no posts and checks that the empty screen's send button opens the post composer.
 */
package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meldator.activity.post.MyPostActivity;
import com.meldator.activity.post.PostDetailsActivity;
import com.meldator.activity.post.SendPostActivity;

import org.junit.Test;

/** The user's own posts, from the Me tab. */
public class MyPostsTest extends ForumJobsTest {

    /** Me tab → 我的帖子, logging in on the way. */
    private static MyPostActivity openMyPosts(Activity main, String phone) throws Exception {
        click(main.findViewById(R.id.menuWealth));
        click(main.findViewById(R.id.myTiezi));
        // The login comes between the taps and next(main), so the returned activity is the one
        // main starts after the login.
        logInFrom(main, phone);
        return next(main);
    }

    @Test
    public void myPostsListOnlyMineAndOpenTheirDetail() throws Exception {
        Activity main = launchToMain();
        MyPostActivity mine = openMyPosts(main, "13800000004");
        RecyclerView posts = (RecyclerView) mine.findViewById(R.id.ultimateRecyclerView);
        row(posts, "孩子积食不爱吃饭");
        row(posts, "请问三伏贴什么时候贴效果最好");
        // The message is the whole list text, so a failure shows which rows were really there.
        assertFalse(text(posts), text(posts).contains("坚持针灸三个疗程"));

        click(row(posts, "请问三伏贴什么时候贴效果最好"));
        PostDetailsActivity post = next(mine);
        // The comments are polled with waitFor, because the list fills after the detail screen has
        // opened.
        waitFor("the post's comment", () -> text((RecyclerView) post.findViewById(R.id.rv_comment)).contains("一般在头伏第一天开始贴"));
        assertEquals("宝妈阿琳", ((TextView) post.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void noPostsYetOffersToWriteOne() throws Exception {
        Activity main = launchToMain();
        // This phone's user has no posts, so the list shows its empty state.
        MyPostActivity mine = openMyPosts(main, "13912345678");
        waitFor("the empty state", () -> screenText(mine).contains("您还没有相关帖子"));
        click(mine.findViewById(R.id.btnSend));
        assertTrue(next(mine) instanceof SendPostActivity);
    }
}
