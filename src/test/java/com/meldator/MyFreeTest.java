/*
 * Tests the Me tab's free-activities centre, whose three tabs list a user's vouchers and event
 * sign-ups: not used, used, and expired. myFree opens the centre through the login gate.
 * registration writes sign-ups straight into the server's registrations, so a test can set up used
 * and unused items without the claim flow. The tests cover the empty state and claiming a voucher,
 * the split of items between tabs and where a tapped item leads, the clinic picture on used and
 * expired rows, and paging of the not-used tab.
 */
package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.meldator.activity.BmSuccessActivity;
import com.meldator.activity.CompulsoryActivitiesInfo;
import com.meldator.activity.FreeCouponsActivity;
import com.meldator.activity.MedicalTreatmentActivity;
import com.meldator.activity.user.MyFreeCenterActivity;
import com.meldator.fragment.MyFragment;
import com.meldator.fragment.mf.ExpiredFragment;
import com.meldator.fragment.mf.NotUsedFragment;
import com.meldator.fragment.mf.UseRecordsFragment;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.net.URL;

import javax.imageio.ImageIO;

/** Me → 免费活动, the user's claimed vouchers and event sign-ups in three tabs. */
public class MyFreeTest extends OffersBase {
    private static final String VOUCHER = "杏林堂免费针灸体验券";
    private static final String EVENT = "名医义诊进社区·李建华主任专场";

    /** Me → 免费活动, through the login gate when logged out. */
    private static Activity myFree(Activity main, String phone) throws Exception {
        // The 免费活动 entry is gated, so a logged-out user goes through logInFrom first. A null phone
        // skips that step for a user who is already logged in.
        click(main.findViewById(R.id.menuWealth));
        click(fragmentView(main, MyFragment.class).findViewById(R.id.lMyMfhd));
        if (phone != null) {
            logInFrom(main, phone);
        }
        Activity center = next(main);
        assertTrue(center instanceof MyFreeCenterActivity);
        return center;
    }

    @Test
    public void aClaimedVoucherShowsUnderNotUsedAndOpensItsDetail() throws Exception {
        Activity main = launchToMain();
        Activity center = myFree(main, "13912000023");
        View notUsed = fragmentView(center, NotUsedFragment.class);
        waitFor("the empty state", () -> text(notUsed).contains("您还没有相关数据"));
        click(notUsed.findViewById(R.id.btnYzt));
        // This intent is taken off the queue, so the next(center) call below returns the voucher
        // list and not this screen.
        assertEquals(MedicalTreatmentActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        click(notUsed.findViewById(R.id.btnQlq));
        Activity list = next(center);
        assertTrue(list instanceof FreeCouponsActivity);
        waitFor("the vouchers", () -> screenText(list).contains(VOUCHER));
        // The claim button on the voucher's row claims it, and the success screen opens only after
        // the server answers.
        click(rowWith(list, VOUCHER).findViewById(R.id.ivBtn));
        waitFor("the claim", () -> shadowOf(list).peekNextStartedActivity() != null);
        Activity done = next(list);
        assertTrue(done instanceof BmSuccessActivity);
        // The voucher code from the success screen is looked for later in the not-used row.
        String code = textOf(done, R.id.tvFwNumber);
        back(done, center);

        ((SmartRefreshLayout) notUsed.findViewById(R.id.refreshLayout)).autoRefresh();
        // After the refresh, the not-used row must carry the claimed code and the empty state must
        // be gone.
        waitFor("the claimed voucher", () -> text(notUsed).contains(VOUCHER));
        View row = rowWith(notUsed, VOUCHER);
        assertTrue(text(row), text(row).contains(code));
        assertFalse(text(notUsed).contains("您还没有相关数据"));
        tapRow(row);
        Intent detail = shadowOf(center).getNextStartedActivity();
        assertEquals(CompulsoryActivitiesInfo.class.getName(), detail.getComponent().getClassName());
        // A voucher row opens the shared detail screen with type mfq and its activity id.
        assertEquals("mfq", detail.getStringExtra(CompulsoryActivitiesInfo.KEY_type));
        assertEquals("A001", detail.getStringExtra(CompulsoryActivitiesInfo.KEY_proId));
    }

    /** The row's clinic picture shows, in the colour of the clinic's picture on the server. */
    private static void showsPicture(View row, int colour) {
        ImageView pic = row.findViewById(R.id.ivHead);
        // The check passes only when the picture is visible, decoded as a bitmap, and its pixel at
        // 1,1 equals the colour read from the server's image.
        waitFor("the clinic's picture", () -> pic.isShown() && pic.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) pic.getDrawable()).getBitmap().getPixel(1, 1) == colour);
    }

    /**
     * Adds one sign-up for usrNo and proId. The order number is BM followed by the code, and tx_tm
     * ends with the code's characters from index 8 onward, which are the last four for a
     * 12-character code. A code shorter than 8 characters would throw in substring.
     */
    private static void registration(String usrNo, String proId, String used, String code) {
        JSONObject g = new JSONObject();
        g.put("pro_ordno", "BM" + code);
        g.put("coupon_code", code);
        g.put("usr_no", usrNo);
        g.put("pro_id", proId);
        g.put("used", used);
        g.put("tx_tm", "2024010112" + code.substring(8));
        server().data().getJSONArray("registrations").add(g);
    }

    @Test
    public void usedItemsMoveToTheRecordsTabAndOpenAsVoucherOrEvent() throws Exception {
        // Two used items, voucher A001 and event A004, and one unused item A002 for the same user.
        // So the not-used tab must show one row and the records tab two.
        registration("U10002", "A001", "1", "111122223333");
        registration("U10002", "A004", "1", "444455556666");
        registration("U10002", "A002", "0", "777788889999");
        Activity main = launchToMain();
        Activity center = myFree(main, "13800000002");
        View notUsed = fragmentView(center, NotUsedFragment.class);
        View used = fragmentView(center, UseRecordsFragment.class);
        waitFor("the lists", () -> rowCount(notUsed) == 1 && text(notUsed).contains("康和堂小儿推拿免费体验券") && rowCount(used) == 2);
        // The records tab shows the 12-digit code in groups of four.
        assertTrue(text(rowWith(used, VOUCHER)).contains("1111 2222 3333"));

        tapRow(rowWith(used, VOUCHER));
        Intent voucher = shadowOf(center).getNextStartedActivity();
        assertEquals("mfq", voucher.getStringExtra(CompulsoryActivitiesInfo.KEY_type));
        assertEquals("A001", voucher.getStringExtra(CompulsoryActivitiesInfo.KEY_proId));
        // An event row opens the same detail screen, but with type yzt.
        tapRow(rowWith(used, EVENT));
        Intent event = shadowOf(center).getNextStartedActivity();
        assertEquals("yzt", event.getStringExtra(CompulsoryActivitiesInfo.KEY_type));
        assertEquals("A004", event.getStringExtra(CompulsoryActivitiesInfo.KEY_proId));

        // both tabs of used and ended items show the clinic's picture
        int clinicPicture = ImageIO.read(new URL(server().url() + "/img/tm-t001.png")).getRGB(1, 1);
        showsPicture(rowWith(used, VOUCHER), clinicPicture);
        // The TabLayout's first child is its strip of tab views, and child 2 of that strip is the
        // third tab, 已过期.
        click(((ViewGroup) ((TabLayout) center.findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(2));
        View expired = fragmentView(center, ExpiredFragment.class);
        waitFor("the 已过期 tab", () -> rowCount(expired) == 2);
        showsPicture(rowWith(expired, VOUCHER), clinicPicture);
    }

    @Test
    public void theNotUsedTabLoadsItsNextPageAtTheEnd() throws Exception {
        // Twelve unused items with codes 123456789010 to 123456789021. The first page of 10 leaves
        // 2 for the second page.
        for (int i = 10; i < 22; i++) {
            registration("U10002", "A001", "0", "1234567890" + i);
        }
        Activity main = launchToMain();
        Activity center = myFree(main, "13800000002");
        View notUsed = fragmentView(center, NotUsedFragment.class);
        waitFor("the first page", () -> text(notUsed).contains(VOUCHER));
        RecyclerView rows = find(notUsed, RecyclerView.class);
        UltimateViewAdapter<?> adapter = (UltimateViewAdapter<?>) rows.getAdapter();
        assertEquals(10, adapter.getAdapterItemCount());
        waitFor("the second page", () -> {
            // Scrolling inside the condition repeats it on every check until the adapter holds 12
            // items: the 10 of the first page plus the 2 left over.
            rows.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getAdapterItemCount() == 12;
        });
        // The row for the first added code, shown in groups of four, must be among the rows.
        rowWith(rows, "1234 5678 9010");
    }
}
