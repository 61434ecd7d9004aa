/*
 * Tests the message list reached from the home's bell, and the unread count badge on the home. The
 * bell is a login gate, so bellAndLogIn logs in and returns the list that opens afterwards. badge
 * reads the count, or an empty string while the badge is hidden. The tests pull to refresh the
 * home before reading the count. One test reads a message and sees the count fall by one. The
 * other adds 120 messages to check paging by ten and the capped badge.
 */
package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meldator.activity.LoginActivity;
import com.meldator.activity.MessageActivity;
import com.meldator.activity.MessageInfoActivity;
import com.meldator.fragment.MainFragment;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Messages. */
public class MessageTest extends AppTest {

    private static RecyclerView list(Activity messages) {
        // The view with id ultimateRecyclerView wraps the list, and its first child is the
        // RecyclerView that holds the rows.
        return (RecyclerView) ((ViewGroup) messages.findViewById(R.id.ultimateRecyclerView)).getChildAt(0);
    }

    private static String badge(View home) {
        View count = home.findViewById(R.id.myNumber);
        // Returning an empty string for a hidden badge lets a test tell "no badge" from any shown
        // count with a single string comparison.
        return count.getVisibility() == View.VISIBLE ? text(count) : "";
    }

    private static void pullToRefresh(View home) {
        ((SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoRefresh();
    }

    /** The home, after its bell was tapped and the user logged in: the message list that opened. */
    private static Activity bellAndLogIn(Activity main, String phone) throws Exception {
        click(fragmentView(main, MainFragment.class).findViewById(R.id.ivMessage));
        Activity login = next(main);
        assertTrue(login instanceof LoginActivity);
        logIn(login, phone);
        back(login, main);
        Activity messages = next(main);
        assertTrue(messages instanceof MessageActivity);
        return messages;
    }

    @Test
    public void j17BellAsksLoginThenReadingAMessageDropsTheHomeCount() throws Exception {
        locateAt("23.13,113.26,广州市,天河区,体育西路");
        Activity main = launchToMain();
        View home = fragmentView(main, MainFragment.class);
        waitFor("the home feed", () -> text(home).contains("夏季养生，先养脾胃"));
        // Before login there is no count.
        assertEquals("", badge(home));
        Activity messages = bellAndLogIn(main, "13800000003");
        waitFor("the messages", () -> screenText(messages).contains("盛夏养生特惠季开启"));
        String listed = screenText(messages);
        // The three titles must appear in this order: each title's index in the screen text is
        // lower than the next one's.
        assertTrue(listed, listed.indexOf("盛夏养生特惠季开启") < listed.indexOf("新人礼包已到账")
                && listed.indexOf("新人礼包已到账") < listed.indexOf("欢迎加入"));
        back(messages, main);
        pullToRefresh(home);
        // After login and a refresh, the home shows a count of 3.
        waitFor("the home count", () -> "3".equals(badge(home)));

        click(home.findViewById(R.id.ivMessage));
        Activity messages2 = next(main);
        waitFor("the messages", () -> screenText(messages2).contains("新人礼包已到账"));
        RecyclerView rows = list(messages2);
        // Only the children currently laid out are searched, and any row showing the title is
        // clicked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i)).contains("新人礼包已到账")) {
                click(rows.getChildAt(i));
            }
        }
        Activity message = next(messages2);
        assertTrue(message instanceof MessageInfoActivity);
        waitFor("the message", () -> screenText(message).contains("20元新人抵扣券等优惠券已发放到您的账户"));
        // The detail must contain the current day in yyyy-MM-dd form, computed when the test runs.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(screenText(message).contains("新人礼包已到账") && screenText(message).contains(today));
        back(message, messages2);
        back(messages2, main);
        // Reading one message drops the count from 3 to 2 once the home is shown again.
        waitFor("the home count to drop", () -> "2".equals(badge(home)));
    }

    @Test
    public void manyMessagesPageByTenAndTheHomeCountStopsAt99Plus() throws Exception {
        JSONArray all = server().data().getJSONArray("user_messages");
        // Adds 120 messages for U10004 with ids M91001 to M91120. Each tx_dt is a fixed prefix
        // plus i padded to six digits, so the values are distinct and increase with i.
        for (int i = 1; i <= 120; i++) {
            all.add(new JSONObject().fluentPut("mess_jrn_no", "M9" + (1000 + i)).fluentPut("usr_no", "U10004")
                    .fluentPut("title", "通知" + i).fluentPut("mess_inf", "第" + i + "条通知")
                    .fluentPut("tx_dt", String.format("20200101%06d", i)).fluentPut("mess_sts", "1"));
        }
        locateAt("23.13,113.26,广州市,天河区,体育西路");
        Activity main = launchToMain();
        View home = fragmentView(main, MainFragment.class);
        Activity messages = bellAndLogIn(main, "13800000004");
        RecyclerView rows = list(messages);
        // getAdapterItemCount counts only the message rows, and the first load holds 10.
        waitFor("the first page", () -> ((UltimateViewAdapter<?>) rows.getAdapter()).getAdapterItemCount() == 10);
        // Scrolling to the adapter's last position reaches the end of the list, which loads the
        // next page of 10 and gives 20.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        waitFor("the second page", () -> ((UltimateViewAdapter<?>) rows.getAdapter()).getAdapterItemCount() == 20);
        back(messages, main);
        pullToRefresh(home);
        // With far more than 99 messages the badge shows 99+ instead of the number.
        waitFor("the home count", () -> "99+".equals(badge(home)));

        click(home.findViewById(R.id.ivMessage));
        // Now that the user is logged in, the bell opens the list directly, without the login
        // screen.
        assertTrue(next(main) instanceof MessageActivity);
    }
}
