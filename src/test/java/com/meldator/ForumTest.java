package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meldator.activity.post.PostListActivity;
import com.meldator.fragment.yl.AttentionFragment;
import com.meldator.fragment.yl.ExchangeFragment;
import com.meldator.fragment.yl.RecommendFragment;

import org.junit.Test;

/** J18: the forum tab's three pages, following a forum, a forum's posts, likes. */
public class ForumTest extends ForumJobsTest {

    private static RecyclerView list(android.support.v4.app.Fragment page) {
        return (RecyclerView) page.getView().findViewById(R.id.ultimateRecyclerView);
    }

    private static void selectTab(View forumTab, int index) {
        TabLayout tabs = (TabLayout) forumTab.findViewById(R.id.tablayout);
        click(((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(index));
    }

    @Test
    public void forumPagesFollowAForumAndLikeItsPost() throws Exception {
        Activity main = launchToMain();
        View forumTab = openForumTab(main);

        RecommendFragment recommend = fragment(main, RecommendFragment.class);
        row(list(recommend), "夏季养生，先养脾胃");

        selectTab(forumTab, 2);
        ExchangeFragment exchange = fragment(main, ExchangeFragment.class);
        row(list(exchange), "请问三伏贴什么时候贴效果最好？");
        String exchangeShown = text(list(exchange));
        assertFalse(exchangeShown, exchangeShown.contains("夏季养生"));

        selectTab(forumTab, 1);
        AttentionFragment attention = fragment(main, AttentionFragment.class);
        RecyclerView followed = list(attention);
        View forumRow = row((RecyclerView) row(followed, "妇儿健康").findViewById(R.id.horiz_recyclerView), "妇儿健康");
        click(forumRow.findViewById(R.id.tvAttention));
        logInFrom(main, "13800000002");
        click(row((RecyclerView) followed.findViewById(R.id.horiz_recyclerView), "妇儿健康").findViewById(R.id.tvAttention));
        waitFor("the forum followed", () -> text(followed).contains("已关注"));
        waitFor("only its posts", () -> text(followed).contains("孩子积食不爱吃饭") && !text(followed).contains("夏季养生"));

        click(row((RecyclerView) followed.findViewById(R.id.horiz_recyclerView), "妇儿健康"));
        PostListActivity forum = next(main);
        assertEquals("妇儿健康", String.valueOf(forum.getTitle()));
        RecyclerView posts = (RecyclerView) forum.findViewById(R.id.ultimateRecyclerView);
        View post = row(posts, "孩子积食不爱吃饭");
        assertEquals("3", ((TextView) post.findViewById(R.id.tvLike)).getText().toString());
        click(post.findViewById(R.id.layoutLike));
        waitFor("the like counted", () -> "4".equals(((TextView) row(posts, "孩子积食不爱吃饭").findViewById(R.id.tvLike)).getText().toString()));
        assertTrue(screenText(forum), !screenText(forum).contains("夏季养生"));
    }
}
