package com.meldator;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldator.fragment.yl.DocotrChatFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Shared steps of the forum job tests: the forum tab, list rows, logging in. */
public abstract class ForumJobsTest extends AppTest {

    /** Taps the bottom bar's forum button: the forum tab with its three pages (推荐 / 关注 / 交流). */
    protected static View openForumTab(Activity main) {
        click(main.findViewById(R.id.menuForum));
        return fragment(main, DocotrChatFragment.class).getView();
    }

    /** Taps one of the forum tab's page titles (0 推荐, 1 关注, 2 交流) and returns that page. */
    protected static <T extends Fragment> T forumPage(Activity main, int index, Class<T> page) {
        TabLayout tabs = (TabLayout) openForumTab(main).findViewById(R.id.tablayout);
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
        return fragment(main, page);
    }

    /** The post list of a page (the forum pages, the favourite posts). */
    protected static RecyclerView list(Fragment page) {
        return (RecyclerView) page.getView().findViewById(R.id.ultimateRecyclerView);
    }

    /** The list row (a child of the list) that shows this text, scrolled to as a user would. */
    protected static View row(RecyclerView list, String shown) {
        waitFor("a row with " + shown, () -> {
            if (findRow(list, shown) != null) {
                return true;
            }
            boolean vertical = list.getLayoutManager().canScrollVertically();
            if (vertical ? list.canScrollVertically(1) : list.canScrollHorizontally(1)) {
                list.scrollBy(vertical ? 0 : list.getWidth() / 2, vertical ? list.getHeight() / 2 : 0);
            } else {
                list.scrollToPosition(0);
            }
            return false;
        });
        return findRow(list, shown);
    }

    /** How many posts (or other items) the list holds, shown or scrolled off. */
    protected static int posts(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static View findRow(RecyclerView list, String shown) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (text(child).contains(shown)) {
                return child;
            }
        }
        return null;
    }

    /** Waits while the page reloads (pull to refresh, or after a login: the forum pages reload for the user). */
    protected static void waitForReload(Fragment page) {
        SmartRefreshLayout refresh = (SmartRefreshLayout) page.getView().findViewById(R.id.refreshLayout);
        waitFor("the page reloaded", () -> !refresh.isRefreshing());
    }
}
