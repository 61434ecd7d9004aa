package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.meldator.activity.MyOrderActivity;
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

/** J22: My orders, by status; an order's detail; cancelling; paying an unpaid order. */
public class OrdersTest extends ClinicSteps {

    private static final String TODAY = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);

    /** Orders U10001 made earlier: two unpaid, one paid with a coupon, one used at the clinic. */
    private static void earlierOrders() throws Exception {
        serverCall("U10001", "gyg/gygHyPay", "reg_no", TODAY + "-DOC003-T002-1", "usr_nm", "王五", "usr_id", "440103198001011111",
                "mk_card_no", "U10001-K03");
        serverCall("U10001", "gyg/gygBuyGood", "prod_id", "P005", "mk_card_no", "U10001-K01");
        serverCall("U10001", "gyg/gygBuyGood", "prod_id", "P001");
        String done = serverCall("U10001", "gyg/gygHyPay", "reg_no", TODAY + "-DOC001-T001-1", "usr_nm", "王五",
                "usr_id", "440103198001011111").getString("hospOrdId");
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

        View all = nestedFragmentView(orders, WholeFragment.class);
        View unpaid = nestedFragmentView(orders, DfkFragment.class);
        View unused = nestedFragmentView(orders, WxfFragment.class);
        View done = nestedFragmentView(orders, YwcFragment.class);
        waitFor("the orders", () -> rowWith(all, "医生：李建华") != null && rowWith(done, "医生：李建华") != null
                && rowWith(unpaid, "医生：陈志强") != null && rowWith(unused, "针灸体验（首次）") != null);
        assertTrue(rowWith(all, "针灸体验（首次）") != null && rowWith(all, "颈肩腰腿痛针灸理疗") != null && rowWith(all, "医生：陈志强") != null);
        assertTrue(rowWith(unpaid, "颈肩腰腿痛针灸理疗") != null && rowWith(unpaid, "针灸体验（首次）") == null && rowWith(unpaid, "李建华") == null);
        assertTrue(rowWith(unused, "医生：") == null && rowWith(done, "陈志强") == null);
        View booking = rowWith(unpaid, "医生：陈志强");
        assertEquals("待付款", ((TextView) booking.findViewById(R.id.tvOrderSts)).getText().toString());
        assertEquals("¥ 15.00", ((TextView) booking.findViewById(R.id.tvMoney)).getText().toString());

        click(viewWithText(orders.findViewById(R.id.tabslayout), "待付款"));
        tapRow(unpaid, "医生：陈志强");
        Activity detail = next(orders);
        assertTrue(detail instanceof YyghOrderInfoActivity);
        waitFor("the order's detail", () -> screenText(detail).contains("仁心中医诊所（天河店）"));
        assertTrue(screenText(detail).contains("陈志强") && screenText(detail).contains("15.00元") && screenText(detail).contains("待付款"));
        back(detail, orders);

        int before = slot(TODAY + "-DOC003-T002-1").getIntValue("surplus_num");
        click(rowWith(unpaid, "医生：陈志强").findViewById(R.id.btn));
        click(dialog().findViewById(com.afollestad.materialdialogs.R.id.buttonDefaultPositive));
        waitFor("the booking cancelled", () -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()) && rowWith(unpaid, "陈志强") == null);
        assertTrue(rowWith(unpaid, "颈肩腰腿痛针灸理疗") != null);
        assertEquals(before + 1, slot(TODAY + "-DOC003-T002-1").getIntValue("surplus_num"));
        JSONObject coupon = coupon("U10001-K03");
        assertEquals("0", coupon.getString("used"));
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

    private static JSONObject find(String table, String field, String value) {
        for (Object o : server().data().getJSONArray(table)) {
            if (value.equals(((JSONObject) o).getString(field))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no " + value + " in " + table);
    }
}
