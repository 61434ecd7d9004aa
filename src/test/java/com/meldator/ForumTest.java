/*
 * Tests the forum tab's three pages (推荐 0, 关注 1, 交流 2), reached by tapping page titles through
 * forumPage. Tests that seed forums or posts add them to the server data before launchToMain. Any
 * like or follow tap made while logged out leads to login, so each such tap is made twice: once to
 * reach the login, and again after waitForReload once the page has reloaded for the user. likes
 * and likedIcon read a post row's count and icon.
 */
package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meldator.activity.post.PostListActivity;
import com.meldator.fragment.yl.AttentionFragment;
import com.meldator.fragment.yl.ExchangeFragment;
import com.meldator.fragment.yl.RecommendFragment;

import org.junit.Test;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/** The forum tab's three pages, following a forum, a forum's posts, likes. */
public class ForumTest extends ForumJobsTest {

    @Test
    public void forumPagesFollowAForumAndLikeItsPost() throws Exception {
        Activity main = launchToMain();
        row(list(forumPage(main, 0, RecommendFragment.class)), "夏季养生，先养脾胃");

        RecyclerView exchange = list(forumPage(main, 2, ExchangeFragment.class));
        // 交流 holds three posts, counted in the adapter whether shown or not.
        row(exchange, "请问三伏贴什么时候贴效果最好？");
        assertEquals(3, posts(exchange));

        AttentionFragment attention = forumPage(main, 1, AttentionFragment.class);
        RecyclerView followed = list(attention);
        // The 关注 page's first row holds a horizontal list of forums, found through the row that
        // shows 中医养生.
        RecyclerView forums = (RecyclerView) row(followed, "中医养生").findViewById(R.id.horiz_recyclerView);
        click(row(forums, "妇儿健康").findViewById(R.id.tvAttention));
        logInFrom(main, "13800000002");
        waitForReload(attention);
        click(row(forums, "妇儿健康").findViewById(R.id.tvAttention));
        waitFor("the forum followed", () -> text(followed).contains("已关注"));
        // Once 妇儿健康 is followed, the page lists just that forum's two posts.
        waitFor("only its posts", () -> posts(followed) == 2);
        row(followed, "孩子积食不爱吃饭");
        row(followed, "月经不调的中医调理思路");

        click(row(forums, "妇儿健康"));
        PostListActivity forum = next(main);
        // The forum's page is titled with the forum's name.
        assertEquals("妇儿健康", String.valueOf(forum.getTitle()));
        RecyclerView forumPosts = (RecyclerView) forum.findViewById(R.id.ultimateRecyclerView);
        assertEquals("3", likes(row(forumPosts, "孩子积食不爱吃饭")));
        assertEquals(2, posts(forumPosts));
        click(row(forumPosts, "孩子积食不爱吃饭").findViewById(R.id.layoutLike));
        // Already logged in, the tap counts at once: 3 becomes 4.
        waitFor("the like counted", () -> "4".equals(likes(row(forumPosts, "孩子积食不爱吃饭"))));
    }

    private static String likes(View row) {
        return ((TextView) row.findViewById(R.id.tvLike)).getText().toString();
    }

    private static boolean likedIcon(View row) {
        // The icon is identified by the resource its drawable was made from; only ico_dl_fulldz
        // counts as liked.
        return shadowOf(((ImageView) row.findViewById(R.id.ivLike)).getDrawable()).getCreatedFromResId() == R.mipmap.ico_dl_fulldz;
    }

    @Test
    public void likeAPostNeedsLoginThenTogglesItsCount() throws Exception {
        Activity main = launchToMain();
        RecyclerView posts = list(forumPage(main, 0, RecommendFragment.class));
        assertEquals("24", likes(row(posts, "夏季养生，先养脾胃")));

        click(row(posts, "夏季养生，先养脾胃").findViewById(R.id.layoutLike));
        logInFrom(main, "13800000001");
        waitForReload(fragment(main, RecommendFragment.class));
        click(row(posts, "夏季养生，先养脾胃").findViewById(R.id.layoutLike));
        // Liking moves the count from 24 to 25, and the icon becomes the liked one.
        waitFor("the like", () -> "25".equals(likes(row(posts, "夏季养生，先养脾胃"))));
        assertTrue(likedIcon(row(posts, "夏季养生，先养脾胃")));

        click(row(posts, "夏季养生，先养脾胃").findViewById(R.id.layoutLike));
        // A second tap takes the like back to 24.
        waitFor("the like taken back", () -> "24".equals(likes(row(posts, "夏季养生，先养脾胃"))));
        assertFalse(likedIcon(row(posts, "夏季养生，先养脾胃")));
    }

    @Test
    public void recommendedPostsLoadTheNextPageAtTheEnd() throws Exception {
        JSONArray stored = server().data().getJSONArray("posts");
        JSONObject template = stored.getJSONObject(stored.size() - 1);
        // Clones the last stored post 12 times with ids I200011 to I200022, titles 第1条新帖 to
        // 第12条新帖, and times i seconds before now, so 第1条新帖 is the newest.
        for (int i = 1; i <= 12; i++) {
            JSONObject more = (JSONObject) template.clone();
            more.put("inf_id", "I2000" + (10 + i));
            more.put("card_inf", "第" + i + "条新帖");
            more.put("tx_tm", LocalDateTime.now().minusSeconds(i).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
            stored.add(more);
        }
        Activity main = launchToMain();
        RecyclerView posts = list(forumPage(main, 0, RecommendFragment.class));
        row(posts, "第1条新帖");
        // The first page holds 10 posts.
        assertEquals(10, posts(posts));
        // The oldest post is on page 2, asked for when the list is scrolled to its end.
        row(posts, "月经不调的中医调理思路");
        // The second page brings the other 8, for 18 in all.
        assertEquals(18, posts(posts));
    }

    @Test
    public void followingAForumWithoutPostsThenUnfollowing() throws Exception {
        JSONObject empty = new JSONObject();
        // Adds forum F05, which has no posts.
        empty.put("forum_id", "F05");
        empty.put("forum_nm", "本草杂谈");
        empty.put("forum_pic", "/img/forum-f01.png");
        empty.put("home", "0");
        server().data().getJSONArray("forums").add(empty);
        Activity main = launchToMain();
        RecyclerView followed = list(forumPage(main, 1, AttentionFragment.class));
        RecyclerView forums = (RecyclerView) row(followed, "中医养生").findViewById(R.id.horiz_recyclerView);
        ImageView headline = (ImageView) followed.findViewById(R.id.ivJx);
        // With nothing followed the headline ivJx shows pic_jl_cnxh; after the empty forum is
        // followed it shows pic_jl_wnjx.
        assertEquals(R.mipmap.pic_jl_cnxh, shadowOf(headline.getDrawable()).getCreatedFromResId());

        click(row(forums, "本草杂谈").findViewById(R.id.tvAttention));
        logInFrom(main, "13800000003");
        waitForReload(fragment(main, AttentionFragment.class));
        click(row(forums, "本草杂谈").findViewById(R.id.tvAttention));
        waitFor("followed", () -> "已关注".equals(((TextView) row(forums, "本草杂谈").findViewById(R.id.tvAttention)).getText().toString()));
        // Following a forum that has no posts leaves 关注 with this empty message.
        assertTrue(text(followed).contains("暂无关注的帖子，关注上方的圈子看看吧"));
        assertEquals(R.mipmap.pic_jl_wnjx, shadowOf(headline.getDrawable()).getCreatedFromResId());

        click(row(forums, "本草杂谈"));
        PostListActivity forum = next(main);
        // The empty forum's own page shows the empty state.
        waitFor("the empty forum", () -> screenText(forum).contains("暂无数据"));
        back(forum, main);

        // A third tap unfollows the forum, the other posts return and the label goes back to 关注.
        click(row(forums, "本草杂谈").findViewById(R.id.tvAttention));
        row(followed, "请问三伏贴什么时候贴效果最好");
        assertEquals("关注", ((TextView) row(forums, "本草杂谈").findViewById(R.id.tvAttention)).getText().toString());
    }
}
