/*
 * Tests My orders against orders placed on the test server before launch: earlierOrders uses
 * serverCall to create them for U10001 and then edits one record directly. The tests log in from
 * the Me tab and read the four status tabs (WholeFragment, DfkFragment, WxfFragment, YwcFragment)
 * as separate views. They open detail and payment screens and cancel orders. order, slot and
 * coupon all go through find, which reads the server's tables directly, so the tests can check
 * server-side effects such as a freed slot or a coupon marked unused again.
 */
package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.meldator.activity.GygOrderInfoActivity;
import com.meldator.activity.GygSpPayInfoActivity;
import com.meldator.activity.MyOrderActivity;
import com.meldator.activity.MyhcPayActivity;
import com.meldator.activity.YyghOrderInfoActivity;
import com.meldator.fragment.MyFragment;
import com.meldator.fragment.myorder.DfkFragment;
import com.meldator.fragment.myorder.WholeFragment;
import com.meldator.fragment.myorder.WxfFragment;
import com.meldator.fragment.myorder.YwcFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** My orders, by status; an order's detail; cancelling; paying an unpaid order. */
public class OrdersTest extends ClinicSteps {

    /**
     * LocalDate formatted with BASIC_ISO_DATE gives today's eight digits, with no offset; the
     * booking numbers below start with it, so the bookings fall on today's slots.
     */
    private static final String TODAY = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);

    /** Orders U10001 made earlier: two unpaid, one paid with a coupon, one used at the clinic. */
    private static void earlierOrders() throws Exception {
        // An unpaid booking with DOC003 that uses coupon U10001-K03; the first test cancels it and
        // expects the coupon back.
        serverCall("U10001", "gyg/gygHyPay", "reg_no", TODAY + "-DOC003-T002-1", "usr_nm", "王五", "usr_id", "440103198001011111",
                "mk_card_no", "U10001-K03");
        // A purchase of P005 with coupon U10001-K01; the tests treat it as paid, and the second
        // test cancels it.
        serverCall("U10001", "gyg/gygBuyGood", "prod_id", "P005", "mk_card_no", "U10001-K01");
        // A purchase of P001 without a coupon, which stays unpaid.
        serverCall("U10001", "gyg/gygBuyGood", "prod_id", "P001");
        String done = serverCall("U10001", "gyg/gygHyPay", "reg_no", TODAY + "-DOC001-T001-1", "usr_nm", "王五",
                "usr_id", "440103198001011111").getString("hospOrdId");
        // The DOC001 booking's record gets status S straight in the server data, and this is what
        // moves it to the 已完成 tab.
        order(done).put("hosp_ord_sts", "S");
    }

    /** Me → 订单 (login) → the tabs by status → an order's detail → cancel an unpaid booking. */
    @Test
    public void myOrdersByStatusShowDetailAndCancelGivesSlotAndCouponBack() throws Exception {
        earlierOrders();
        Activity main = launchToMain();
        click(main.findViewById(R.id.menuWealth));
        View me = fragmentView(main, MyFragment.class);
        click(me.findViewById(R.id.myOrder));
        logInFrom(main, "13800000001");
        Activity orders = next(main);
        assertTrue(orders instanceof MyOrderActivity);

        View all = fragmentView(orders, WholeFragment.class);
        View unpaid = fragmentView(orders, DfkFragment.class);
        View unused = fragmentView(orders, WxfFragment.class);
        View done = fragmentView(orders, YwcFragment.class);
        // Polls until each tab holds one order that belongs there, since each tab loads its own
        // list.
        waitFor("the orders", () -> rowWith(all, "医生：李建华") != null && rowWith(done, "医生：李建华") != null
                && rowWith(unpaid, "医生：陈志强") != null && rowWith(unused, "针灸体验（首次）") != null);
        assertTrue(rowWith(all, "针灸体验（首次）") != null && rowWith(all, "颈肩腰腿痛针灸理疗") != null && rowWith(all, "医生：陈志强") != null);
        // The unpaid tab must hold both unpaid orders and neither the paid service nor the
        // finished booking.
        assertTrue(rowWith(unpaid, "颈肩腰腿痛针灸理疗") != null && rowWith(unpaid, "针灸体验（首次）") == null && rowWith(unpaid, "李建华") == null);
        // The unused tab holds no bookings, and the done tab holds only the DOC001 booking.
        assertTrue(rowWith(unused, "医生：") == null && rowWith(done, "陈志强") == null);
        View booking = rowWith(unpaid, "医生：陈志强");
        assertEquals("待付款", ((TextView) booking.findViewById(R.id.tvOrderSts)).getText().toString());
        assertEquals("¥ 15.00", ((TextView) booking.findViewById(R.id.tvMoney)).getText().toString());

        click(withText(orders.findViewById(R.id.tabslayout), "待付款"));
        tapRow(unpaid, "医生：陈志强");
        Activity detail = next(orders);
        assertTrue(detail instanceof YyghOrderInfoActivity);
        waitFor("the order's detail", () -> screenText(detail).contains("仁心中医诊所（天河店）"));
        assertTrue(screenText(detail).contains("陈志强") && screenText(detail).contains("15.00元") && screenText(detail).contains("待付款"));
        back(detail, orders);

        // Reads the slot's free count first; the cancel must raise it by one, for example from 3
        // to 4.
        int before = slot(TODAY + "-DOC003-T002-1").getIntValue("surplus_num");
        click(rowWith(unpaid, "医生：陈志强").findViewById(R.id.btn));
        // Confirms the cancel in the dialog's positive button.
        click(dialog().findViewById(com.afollestad.materialdialogs.R.id.buttonDefaultPositive));
        // Waits for both the toast and the row leaving the unpaid tab.
        waitFor("the booking cancelled", () -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()) && rowWith(unpaid, "陈志强") == null);
        assertTrue(rowWith(unpaid, "颈肩腰腿痛针灸理疗") != null);
        assertEquals(before + 1, slot(TODAY + "-DOC003-T002-1").getIntValue("surplus_num"));
        JSONObject coupon = coupon("U10001-K03");
        // The coupon used by the cancelled booking must be marked unused again.
        assertEquals("0", coupon.getString("used"));
    }

    /**
     * A service order: its detail shows the voucher and calls the clinic; "pay" opens its
     * payment screen; cancelling a paid one gives its coupon back; a used one can't be cancelled.
     */
    @Test
    public void serviceOrdersShowDetailPayAndCancel() throws Exception {
        earlierOrders();
        Activity orders = openMyOrders("13800000001");
        View all = fragmentView(orders, WholeFragment.class);
        waitFor("the orders", () -> rowWith(all, "颈肩腰腿痛针灸理疗") != null);
        View used = rowWith(all, "医生：李建华");
        // A used order shows neither cancel nor pay.
        assertEquals(View.GONE, used.findViewById(R.id.btn).getVisibility());
        assertEquals(View.GONE, used.findViewById(R.id.btnPay).getVisibility());
        View paid = rowWith(all, "针灸体验（首次）");
        // A paid order still shows cancel but not pay.
        assertEquals(View.VISIBLE, paid.findViewById(R.id.btn).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.btnPay).getVisibility());

        tapRow(all, "颈肩腰腿痛针灸理疗");
        Activity detail = next(orders);
        assertTrue(detail instanceof GygOrderInfoActivity);
        waitFor("the order's detail", () -> screenText(detail).contains("未生效"));
        // Uses the order id shown on screen to read that order's coupon_code from the server.
        String code = order(((TextView) detail.findViewById(R.id.tvGygOrder)).getText().toString()).getString("coupon_code");
        // The regex adds a space after every four characters except the last group, e.g.
        // 123456789012 becomes 1234 5678 9012.
        assertEquals(code.replaceAll(".{4}(?!$)", "$0 "), ((TextView) detail.findViewById(R.id.tvFwNumber)).getText().toString());
        assertTrue(screenText(detail).contains("杏林堂国医馆（越秀店）") && screenText(detail).contains("¥88.00"));
        click(detail.findViewById(R.id.btnKf));
        // The service button must ask to confirm the call to the clinic's number and then dial it.
        CallTest.confirmAndDial("确定拨打电话：020-83301268", "确定", "tel:020-83301268");
        back(detail, orders);

        // Pay on the unpaid P001 order opens the service payment screen with its 88.00 price.
        click(rowWith(all, "颈肩腰腿痛针灸理疗").findViewById(R.id.btnPay));
        Activity pay = next(orders);
        assertTrue(pay instanceof GygSpPayInfoActivity);
        waitFor("the order to pay", () -> screenText(pay).contains("颈肩腰腿痛针灸理疗"));
        assertEquals("88.00", ((TextView) pay.findViewById(R.id.tvSMongy)).getText().toString());
        back(pay, orders);

        click(rowWith(all, "针灸体验（首次）").findViewById(R.id.btn));
        click(dialog().findViewById(com.afollestad.materialdialogs.R.id.buttonDefaultPositive));
        // A cancelled paid order stays in the All tab with the status 已取消.
        waitFor("the service order cancelled", () -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast())
                && "已取消".equals(((TextView) rowWith(all, "针灸体验（首次）").findViewById(R.id.tvOrderSts)).getText().toString()));
        assertEquals("0", coupon("U10001-K01").getString("used"));
        View unused = fragmentView(orders, WxfFragment.class);
        click(withText(orders.findViewById(R.id.tabslayout), "未消费"));
        // The cancelled order was the only unused one, so the 未消费 tab now shows its empty text.
        waitFor("no unused order left", () -> text(unused).contains("您还没有相关订单"));
    }

    /** "Pay" on an unpaid booking opens its payment screen with the order's amount and patient. */
    @Test
    public void payOnUnpaidBookingOpensItsPaymentScreen() throws Exception {
        // A second user's unpaid booking with DOC002, made without a coupon.
        serverCall("U10002", "gyg/gygHyPay", "reg_no", TODAY + "-DOC002-T001-2", "usr_nm", "赵六", "usr_id", "440103199202021234");
        Activity orders = openMyOrders("13800000002");
        View unpaid = fragmentView(orders, DfkFragment.class);
        click(withText(orders.findViewById(R.id.tabslayout), "待付款"));
        waitFor("the unpaid booking", () -> rowWith(unpaid, "医生：王秀英") != null);
        click(rowWith(unpaid, "医生：王秀英").findViewById(R.id.btnPay));
        Activity pay = next(orders);
        assertTrue(pay instanceof MyhcPayActivity);
        waitFor("the booking to pay", () -> "王秀英".equals(((TextView) pay.findViewById(R.id.tvYs)).getText().toString()));
        assertEquals("30.00", ((TextView) pay.findViewById(R.id.tvSMongy)).getText().toString());
        assertEquals("赵六", ((TextView) pay.findViewById(R.id.tvName)).getText().toString());
        assertTrue(((TextView) pay.findViewById(R.id.tvTime)).getText().toString().endsWith("14:30-15:00"));
        // The coupon and selection rows are disabled for a booking that already exists.
        assertFalse(pay.findViewById(R.id.layoutYhq).isEnabled());
        assertFalse(pay.findViewById(R.id.layoutSelect).isEnabled());
        // This user has no finished orders, so the 已完成 tab is empty.
        assertTrue(text(fragmentView(orders, YwcFragment.class)).contains("您还没有相关订单"));
    }

    /** Me → 订单, logging in on the way. */
    private static Activity openMyOrders(String phone) throws Exception {
        // Follows the same path as the first test: Me tab, orders entry, then login.
        Activity main = launchToMain();
        click(main.findViewById(R.id.menuWealth));
        click(fragmentView(main, MyFragment.class).findViewById(R.id.myOrder));
        logInFrom(main, phone);
        return next(main);
    }

    private static JSONObject order(String id) {
        return find("orders", "hosp_ord_id", id);
    }

    private static JSONObject slot(String regNo) {
        return find("slots", "reg_no", regNo);
    }

    private static JSONObject coupon(String cardNo) {
        return find("user_coupons", "mk_card_no", cardNo);
    }

    /**
     * Scans the table in order and returns the first record whose field equals value; a record
     * without that field does not match, and no match fails the test.
     */
    private static JSONObject find(String table, String field, String value) {
        for (Object o : server().data().getJSONArray(table)) {
            if (value.equals(((JSONObject) o).getString(field))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no " + value + " in " + table);
    }
}
