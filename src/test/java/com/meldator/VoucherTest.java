/*
 * Checks claiming free vouchers reached from the Home screen's free section. vouchers() opens the
 * list and waits for the server's vouchers, and the tests claim from a row's button or from the
 * detail screen. Each claim asks for a login with PHONE first, then shows the success screen.
 * Later tests check that a second claim is refused and that the list's status and distance
 * drop-downs filter the rows.
 */
package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.meldator.activity.BmSuccessActivity;
import com.meldator.activity.CompulsoryActivitiesInfo;
import com.meldator.activity.FreeCouponsActivity;
import com.meldator.fragment.MainFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Claim a free voucher from Home 免费券. */
public class VoucherTest extends OffersBase {
    private static final String PHONE = "13912000012";
    private static final String OPEN = "杏林堂免费针灸体验券";

    /**
     * Returns a new list activity each time it is called, only once OPEN is on screen, so rows can
     * be looked up right away.
     */
    private static Activity vouchers(Activity main) throws Exception {
        click(fragmentView(main, MainFragment.class).findViewById(R.id.layoutFree));
        Activity list = next(main);
        assertTrue(list instanceof FreeCouponsActivity);
        waitFor("the vouchers", () -> screenText(list).contains(OPEN));
        return list;
    }

    @Test
    public void claimingAVoucherAfterLoggingInShowsItsCode() throws Exception {
        Activity main = launchToMain();
        Activity list = vouchers(main);
        View row = rowWith(list, OPEN);
        assertTrue(text(row), text(row).contains("剩64张"));
        // The row's button is tapped while logged out; the claim goes on only after logInFrom
        // completes.
        click(row.findViewById(R.id.ivBtn));
        logInFrom(list, PHONE);
        waitFor("the claim", () -> shadowOf(list).peekNextStartedActivity() != null);
        Activity done = next(list);
        assertTrue(done instanceof BmSuccessActivity);
        assertEquals("领取成功", textOf(done, R.id.tvName));
        // The code is twelve digits in groups of four, e.g. "1234 5678 9012".
        assertTrue(textOf(done, R.id.tvFwNumber), textOf(done, R.id.tvFwNumber).matches("\\d{4} \\d{4} \\d{4}"));
        assertEquals("杏林堂国医馆（越秀店）", textOf(done, R.id.tvYgName));
        assertEquals("广州市越秀区中山五路68号", textOf(done, R.id.tvAddress));
        // The list closes itself once the success screen opens.
        assertTrue(list.isFinishing());
    }

    @Test
    public void aClaimedVoucherCannotBeClaimedAgain() throws Exception {
        Activity main = launchToMain();
        Activity list = vouchers(main);
        tapRow(rowWith(list, OPEN));
        Activity detail = next(list);
        assertTrue(detail instanceof CompulsoryActivitiesInfo);
        waitFor("the voucher", () -> OPEN.equals(textOf(detail, R.id.tvMfTitle)));
        assertEquals("优惠券详情", detail.getTitle().toString());
        assertTrue(detail.findViewById(R.id.layoutmfq).isShown());
        click(detail.findViewById(R.id.btnMfSts));
        logInFrom(detail, PHONE);
        waitFor("the claim", () -> shadowOf(detail).peekNextStartedActivity() != null);
        // Returns from the success screen to main, so the second vouchers() call builds a fresh
        // list that reflects the claim.
        back(next(detail), main);

        Activity again = vouchers(main);
        click(rowWith(again, OPEN).findViewById(R.id.ivBtn));
        // Once claimed, the row button starts nothing at all, not even the login screen.
        assertNull("a claimed voucher's button does nothing", shadowOf(again).peekNextStartedActivity());
        tapRow(rowWith(again, OPEN));
        Activity detail2 = next(again);
        waitFor("the voucher", () -> OPEN.equals(textOf(detail2, R.id.tvMfTitle)));
        click(detail2.findViewById(R.id.btnMfSts));
        waitFor("the refusal", () -> "您已领取过该券".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(detail2).peekNextStartedActivity());
        // After both attempts the server holds exactly one registration.
        assertEquals(1, server().data().getJSONArray("registrations").size());
    }

    @Test
    public void theStatusAndDistanceDropDownsFilterTheVouchers() throws Exception {
        // The fix is chosen so that only OPEN lies within 500m, and it shows as 0.0km below.
        locateAt("23.1263,113.2713,广州市,越秀区,中山五路");
        Activity main = launchToMain();
        Activity list = vouchers(main);
        click(list.findViewById(R.id.tvMfq));
        pickInPopup("尚未开始");
        waitFor("the vouchers not started", () -> rowCount(list) == 1 && screenText(list).contains("康和堂小儿推拿免费体验券"));
        click(list.findViewById(R.id.tvMfq));
        pickInPopup("已结束");
        waitFor("the ended vouchers", () -> rowCount(list) == 1 && screenText(list).contains("仁心诊所拔罐体验券"));
        // A voucher in the ended state hides its remaining-count view.
        assertFalse("an ended voucher shows no count", rowWith(list, "仁心诊所拔罐体验券").findViewById(R.id.tvNumber).isShown());

        click(list.findViewById(R.id.tvMfq));
        pickInPopup("全部");
        // Choosing 全部 restores all three vouchers before the distance filter is applied.
        waitFor("all vouchers", () -> rowCount(list) == 3);
        click(list.findViewById(R.id.tvJl));
        pickInPopup("<500m");
        waitFor("the vouchers near by", () -> rowCount(list) == 1 && screenText(list).contains(OPEN));
        assertTrue(text(rowWith(list, OPEN)).contains("0.0km"));
    }
}
