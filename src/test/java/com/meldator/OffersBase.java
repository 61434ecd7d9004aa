package com.meldator;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

/** Helpers of the package, voucher, free-clinic, special-offer and my-free-activity tests: lists, popups, the coupon wheel. */
public abstract class OffersBase extends AppTest {

    protected static View rowWith(Activity activity, String text) {
        return rowWith(activity.getWindow().getDecorView(), text);
    }

    /** The row of the list (a RecyclerView or an AdapterView) under root that shows text, scrolled into view. */
    protected static View rowWith(View root, String text) {
        RecyclerView rv = find(root, RecyclerView.class);
        if (rv == null) {
            AdapterView<?> list = find(root, AdapterView.class);
            assertNotNull("no list under " + root, list);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (text(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
            fail("no row shows " + text + " in " + text(list));
        }
        for (int i = 0; i <= rv.getAdapter().getItemCount(); i++) {
            for (int c = 0; c < rv.getChildCount(); c++) {
                if (text(rv.getChildAt(c)).contains(text)) {
                    return rv.getChildAt(c);
                }
            }
            if (i < rv.getAdapter().getItemCount()) {
                rv.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        throw new AssertionError("no row shows " + text + " in " + text(rv));
    }

    /** How many rows the list under root holds (loaded pages, without header or footer rows). */
    protected static int rowCount(View root) {
        RecyclerView.Adapter<?> adapter = find(root, RecyclerView.class).getAdapter();
        if (adapter instanceof UltimateViewAdapter) {
            return ((UltimateViewAdapter<?>) adapter).getAdapterItemCount();
        }
        return ((BaseQuickAdapter<?, ?>) adapter).getData().size();
    }

    protected static int rowCount(Activity activity) {
        return rowCount(activity.getWindow().getDecorView());
    }

    /** The text of the list's first row, or "" while it is not laid out. */
    protected static String firstRow(Activity activity) {
        RecyclerView rv = find(activity.getWindow().getDecorView(), RecyclerView.class);
        View first = rv.getLayoutManager().findViewByPosition(0);
        return first == null ? "" : text(first);
    }

    /** Taps a row as a user does: an AdapterView row through its item click, a RecyclerView row by itself. */
    protected static void tapRow(View row) {
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            click(row);
        }
    }

    /** Picks the option with this text in the drop-down that is showing. */
    protected static void pickInPopup(String option) {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertNotNull("no drop-down is showing", popup);
        if (!popup.isShowing()) {
            fail("the drop-down is not showing");
        }
        AdapterView<?> list = find(popup.getContentView(), AdapterView.class);
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, (ViewGroup) list);
            if (option.equals(text(item))) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
                list.performItemClick(item, i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("the drop-down has no " + option);
    }

    protected static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
