/*
 * Tests buying therapy packages from the Home 特色疗法 list and the list's filters and paging against
 * the test server. The two purchase tests log in on the package's pay button, pick a coupon on the
 * wheel and pay. With a full coupon, the order is paid and gets a voucher number, which must match
 * the server's coupon_code and show up in the unused orders. With a part coupon, the order stays
 * unpaid, because WeChat is not there. The last two tests sort and filter the list; one adds four
 * products to the server before launch and checks the second page and the end of the list.
 */
package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import com.meldator.activity.GygPayInfoActivity;
import com.meldator.activity.GygPaySuccessActivity;
import com.meldator.activity.GygSpPayInfoActivity;
import com.meldator.activity.MyOrderActivity;
import com.meldator.fragment.MainFragment;
import com.meldator.fragment.MyFragment;
import com.meldator.fragment.myorder.WxfFragment;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Buy a therapy package from Home 特色疗法, with a coupon, and find it in My orders. */
public class PackageTest extends OffersBase {
    /**
     * The account both purchase tests log in with.
     */
    private static final String PHONE = "13912000011";

    @Test
    public void packageBoughtWithAFullCouponGivesAVoucherNumberAndAnOrder() throws Exception {
        Activity main = launchToMain();
        View home = fragmentView(main, MainFragment.class);
        click(home.findViewById(R.id.layoutTslf));
        Activity list = next(main);
        waitFor("the therapy list", () -> screenText(list).contains("颈肩腰腿痛针灸理疗（单次）"));
        click(list.findViewById(R.id.layoutJg));
        pickInPopup("价格从低到高");
        // firstRow returns an empty string until row 0 is laid out, so the wait simply keeps
        // polling.
        waitFor("the cheapest first", () -> firstRow(list).contains("针灸体验（首次）"));
        tapRow(rowWith(list, "针灸体验（首次）"));
        Activity info = next(list);
        assertTrue(info instanceof GygPayInfoActivity);
        waitFor("the package", () -> screenText(info).contains("¥9.90"));

        click(info.findViewById(R.id.btnGygPay));
        logInFrom(info, PHONE);
        Activity confirm = next(info);
        assertTrue(confirm instanceof GygSpPayInfoActivity);
        waitFor("the order to confirm", () -> "9.90".equals(textOf(confirm, R.id.tvSMongy)));
        click(confirm.findViewById(R.id.layoutCoup));
        // The 20-yuan coupon is more than the 9.90 price, and the amount due must come to 0.00.
        pickOnWheel("新人20元抵扣券");
        waitFor("the coupon's price", () -> "0.00".equals(textOf(confirm, R.id.tvSMongy)));
        click(confirm.findViewById(R.id.btnPayment));
        // Paying nothing skips payment and goes to the success screen, so the test waits for that
        // activity to be queued.
        waitFor("the success screen", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        Activity done = next(confirm);
        assertTrue(done instanceof GygPaySuccessActivity);
        assertTrue(textOf(done, R.id.tvGygName), textOf(done, R.id.tvGygName).contains("针灸体验（首次）"));
        assertTrue(textOf(done, R.id.tvGygNumber), textOf(done, R.id.tvGygNumber).matches("服务券编号:\\d{4} \\d{4} \\d{4}"));
        // Removes the label and spaces, e.g. 服务券编号:1234 5678 9012 gives 123456789012, to compare
        // it with the server record.
        String number = textOf(done, R.id.tvGygNumber).substring("服务券编号:".length()).replace(" ", "");

        // No login is needed on the way back, since this run is already logged in.
        back(done, main);
        click(main.findViewById(R.id.menuWealth));
        click(fragmentView(main, MyFragment.class).findViewById(R.id.myOrder));
        Activity orders = next(main);
        assertTrue(orders instanceof MyOrderActivity);
        View unused = fragmentView(orders, WxfFragment.class);
        waitFor("the paid order among the unused ones", () -> text(unused).contains("针灸体验（首次）"));
        // Index 0 takes it that this purchase is the first record in the orders table.
        assertEquals(number, server().data().getJSONArray("orders").getJSONObject(0).getString("coupon_code"));
    }

    @Test
    public void aPartCouponLeavesTheOrderUnpaidWithoutWeChatAndTheWheelOffersOnlyServiceCoupons() throws Exception {
        launchToMain();
        // Opens the package screen straight from an intent with P005 and T003, bypassing the list.
        Intent intent = new Intent(app(), GygPayInfoActivity.class);
        intent.putExtra(GygPayInfoActivity.key_PROD_ID, "P005");
        intent.putExtra(GygPayInfoActivity.key_TM_ID, "T003");
        intent.putExtra(GygPayInfoActivity.key_TM_Name, "");
        Activity info = start(intent);
        waitFor("the package", () -> screenText(info).contains("¥9.90"));
        click(info.findViewById(R.id.btnGygPay));
        logInFrom(info, PHONE);
        Activity confirm = next(info);
        waitFor("the order to confirm", () -> "9.90".equals(textOf(confirm, R.id.tvSMongy)));

        click(confirm.findViewById(R.id.layoutCoup));
        // The wheel must offer exactly these three choices in this order, and the 8折 coupon is
        // picked.
        assertEquals(Arrays.asList("不选择", "新人20元抵扣券", "特色疗法8折券"), pickOnWheel("特色疗法8折券"));
        // 80% of 9.90 is 7.92.
        waitFor("the coupon's price", () -> "7.92".equals(textOf(confirm, R.id.tvSMongy)));
        assertEquals("特色疗法8折券", textOf(confirm, R.id.tvCoup));
        click(confirm.findViewById(R.id.btnPayment));
        // Money is still due, so the payment tries WeChat, and the toast says it is missing.
        waitFor("the answer", () -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // No success screen must be queued.
        assertNull(shadowOf(confirm).peekNextStartedActivity());
        JSONObject order = server().data().getJSONArray("orders").getJSONObject(0);
        // The order record keeps status U and stores the discounted 7.92 as act_fee.
        assertEquals("U", order.getString("hosp_ord_sts"));
        assertEquals("7.92", order.getString("act_fee"));
    }

    @Test
    public void theTypeAndPriceDropDownsFilterAndSortTheList() throws Exception {
        Activity main = launchToMain();
        click(fragmentView(main, MainFragment.class).findViewById(R.id.layoutTslf));
        Activity list = next(main);
        waitFor("the therapy list", () -> screenText(list).contains("颈肩腰腿痛针灸理疗（单次）"));

        click(list.findViewById(R.id.layoutLx));
        pickInPopup("推拿按摩");
        // rowCount counts the adapter's data, so header and footer rows don't change the count of
        // 1.
        waitFor("the massage packages", () -> rowCount(list) == 1 && screenText(list).contains("全身经络推拿60分钟"));

        click(list.findViewById(R.id.layoutLx));
        pickInPopup("不限");
        // 不限 clears the type filter and brings back all five packages.
        waitFor("all packages", () -> rowCount(list) == 5);
        click(list.findViewById(R.id.layoutJg));
        pickInPopup("价格从高到低");
        waitFor("the dearest first", () -> firstRow(list).contains("三伏天灸养生套餐（3次）"));
        String shown = screenText(list);
        // Dearest first means ¥198.00 must appear on screen before ¥168.00.
        assertTrue(shown, shown.indexOf("¥198.00") < shown.indexOf("¥168.00"));
    }

    @Test
    public void theTherapyListLoadsItsNextPageAtTheEndAndThenStops() throws Exception {
        // Adds P101 to P104 before launch; for i = 2, the price is "20.00" and the original price
        // is "25.00".
        for (int i = 1; i <= 4; i++) {
            JSONObject p = new JSONObject();
            p.put("prod_id", "P10" + i);
            p.put("tm_id", "T001");
            p.put("category_id", "C01");
            p.put("prod_nm", "温针灸疗程" + i);
            p.put("prod_price", i + "0.00");
            p.put("prod_original_price", i + "5.00");
            p.put("pic", "/img/prod-p10" + i + ".png");
            server().data().getJSONArray("products").add(p);
        }
        Activity main = launchToMain();
        click(fragmentView(main, MainFragment.class).findViewById(R.id.layoutTslf));
        Activity list = next(main);
        waitFor("the therapy list", () -> screenText(list).contains("颈肩腰腿痛针灸理疗（单次）"));
        RecyclerView rows = find(list.findViewById(R.id.ultimateRecyclerView), RecyclerView.class);
        UltimateViewAdapter<?> adapter = (UltimateViewAdapter<?>) rows.getAdapter();
        // The first page holds the five packages the server has to begin with.
        assertEquals(5, adapter.getAdapterItemCount());
        // Each poll scrolls to the last adapter position, the footer included, to trigger the next
        // page, until the four added rows make nine.
        waitFor("the second page", () -> {
            rows.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getAdapterItemCount() == 9;
        });
        for (int i = 1; i <= 4; i++) {
            rowWith(rows, "温针灸疗程" + i);
        }
        // A further scroll must show the end-of-list text, and the count must stay at nine.
        waitFor("the end of the list", () -> {
            rows.scrollToPosition(adapter.getItemCount() - 1);
            return screenText(list).contains("没有更多了");
        });
        assertEquals(9, adapter.getAdapterItemCount());
    }
}
