package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.meldator.activity.HomeYyghListActivity;
import com.meldator.activity.MyhcPayActivity;
import com.meldator.activity.PaySuccessActivity;
import com.meldator.fragment.MainFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J9: booking a doctor's registration and paying for it. */
public class BookingTest extends ClinicSteps {

    /** Home's registration list → slot → login → patient → coupon to 0.00 → paid at once. */
    @Test
    public void bookFromRegistrationListWithCouponIsPaidAtOnce() throws Exception {
        Activity main = launchToMain();
        View home = fragmentView(main, MainFragment.class);
        waitFor("the home page", () -> text(home).contains("预约挂号"));
        click(home.findViewById(R.id.layoutYygh));
        Activity list = next(main);
        assertTrue(list instanceof HomeYyghListActivity);
        waitFor("the bookable doctors", () -> rowWith(decor(list), "陈志强") != null);

        click(rowWith(decor(list), "陈志强").findViewById(R.id.ivSts));
        waitFor("the slot dialog", () -> ShadowDialog.getLatestDialog() != null && text(slotDialog().getWindow().getDecorView()).contains("0900"));
        Dialog slots = slotDialog();
        tapRow(slots.getWindow().getDecorView(), "0900");
        logInFrom(list, "13800000003");
        tapRow(slots.getWindow().getDecorView(), "0900");
        Activity pay = next(list);
        assertTrue(pay instanceof MyhcPayActivity);
        waitFor("the order", () -> "陈志强".equals(shown(pay, R.id.tvYs)));
        assertEquals("仁心中医诊所（天河店）", shown(pay, R.id.tvYg));
        assertEquals("20.00", shown(pay, R.id.tvSMongy));

        addPatientFromPayScreen(pay, "张三", "440103199001011234");
        pickCoupon(pay, "新人20元抵扣券");
        waitFor("the coupon's price", () -> "0.00".equals(shown(pay, R.id.tvSMongy)));
        click(pay.findViewById(R.id.btnPayment));
        waitFor("the success screen", () -> org.robolectric.Shadows.shadowOf(pay).peekNextStartedActivity() != null);
        Activity done = next(pay);
        assertTrue(done instanceof PaySuccessActivity);
        assertEquals("陈志强", shown(done, R.id.tvDoctor));
        assertEquals("仁心中医诊所（天河店）", shown(done, R.id.tvName));
        assertTrue(shown(done, R.id.tvTime), shown(done, R.id.tvTime).contains("09:00-09:30"));
    }

    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Dialog slotDialog() {
        return dialog();
    }
}
