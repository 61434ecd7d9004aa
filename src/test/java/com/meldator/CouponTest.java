/*
 * Checks the coupon screen that is reached from the Me tab. coupons() logs in through the gate
 * that tapping 优惠券 opens and returns the coupon screen started afterwards. list and rows read the
 * laid-out rows back as strings for comparison. Tests that change the server's coupons do so
 * before calling coupons(), so the first load sees the change.
 */
package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.meldator.activity.LoginActivity;
import com.meldator.activity.user.CouponActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** My coupons and their rules. */
public class CouponTest extends AppTest {

    /** Me → 优惠券 (a login gate) → log in → the coupon list. */
    static Activity coupons(String phone) throws Exception {
        // Tapping 优惠券 while logged out first starts LoginActivity; after logging in and going
        // back, main starts CouponActivity.
        Activity main = LoginTest.meTab();
        click(LoginTest.me(main).findViewById(R.id.lMycoupon));
        Activity login = next(main);
        assertTrue(login instanceof LoginActivity);
        logIn(login, phone);
        back(login, main);
        Activity coupons = next(main);
        assertTrue(coupons instanceof CouponActivity);
        return coupons;
    }

    /** The list inside the screen's UltimateRecyclerView. */
    static RecyclerView list(Activity coupons) {
        // The real RecyclerView is the UltimateRecyclerView's first child.
        return (RecyclerView) ((ViewGroup) coupons.findViewById(R.id.ultimateRecyclerView)).getChildAt(0);
    }

    /** Each row: value, kind and description (the dates left out). */
    static List<String> rows(Activity coupons) {
        // Only rows that are laid out are read, which is enough here because all four coupons fit
        // on screen.
        List<String> out = new ArrayList<>();
        RecyclerView rv = list(coupons);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Each entry reads like "5.00元 抵扣券 预约挂号可用": value, kind and description joined by
            // spaces.
            out.add(text(row.findViewById(R.id.tvSy)) + " " + text(row.findViewById(R.id.tvCouType)) + " " + text(row.findViewById(R.id.tvExplain)));
        }
        return out;
    }

    @Test
    public void myCouponsAreListedWithTheirRules() throws Exception {
        Activity coupons = coupons("13800000001");
        // Waits until exactly four rows are laid out, the seeded coupons of this account.
        waitFor("the coupons", () -> list(coupons).getChildCount() == 4);
        assertEquals(List.of(
                "20.00元 抵扣券 新用户专享，预约挂号与特色疗法通用，每单限用一张",
                "8折 优惠券 特色疗法项目可用，每单限用一张",
                "5.00元 抵扣券 预约挂号可用",
                "10.00元 抵扣券 春节活动赠券，已过期"), rows(coupons));
        // usable ones are marked, the expired one is not
        RecyclerView rv = list(coupons);
        // ivLog is VISIBLE on the first row and GONE on the fourth, the expired one.
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.ivLog).getVisibility());
        assertEquals(View.GONE, rv.getChildAt(3).findViewById(R.id.ivLog).getVisibility());

        click(coupons.findViewById(R.id.tvRule));
        Dialog rules = ShadowDialog.getLatestDialog();
        String shown = text(rules.getWindow().getDecorView());
        assertTrue(shown, shown.contains("优惠券使用规则") && shown.contains("不可多张叠加"));
        // The rules dialog is a MaterialDialogs dialog, and its negative button closes it.
        click(rules.findViewById(com.afollestad.materialdialogs.R.id.buttonDefaultNegative));
        assertFalse(rules.isShowing());
    }

    @Test
    public void noCouponsShowsTheEmptyState() throws Exception {
        JSONArray all = server().data().getJSONArray("user_coupons");
        // Removes every coupon whose usr_no is U10002 before launch, which leaves 13800000002 with
        // none.
        all.removeIf(c -> "U10002".equals(((com.alibaba.fastjson.JSONObject) c).getString("usr_no")));
        Activity coupons = coupons("13800000002");
        waitFor("the empty state", () -> screenText(coupons).contains("暂无数据"));
        // In the empty state the list holds no rows at all.
        assertEquals(0, list(coupons).getChildCount());
    }
}
