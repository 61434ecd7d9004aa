/*
 * Drives booking and paying end to end under Robolectric, on top of the shared steps in
 * ClinicSteps. Each test opens a screen, waits for the server's answers to render, taps rows in
 * lists, popups and dialogs, and checks the text on the payment and success screens and the orders
 * in server().data(). The tests do not depend on one another. All but one rely on the location fix
 * set before every test, which locateAt(null) replaces in the test that needs none.
 * deliverFromWeChat hands the app a WeChat payment response, so the paid path can be reached
 * although WeChat is not installed.
 */
package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.meldator.activity.HomeYyghListActivity;
import com.meldator.activity.MyhcPayActivity;
import com.meldator.activity.PaySuccessActivity;
import com.meldator.activity.YgXqActivity;
import com.meldator.fragment.MainFragment;
import com.meldator.fragment.yg.YgYyghFrament;
import com.meldator.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Booking a doctor's registration and paying for it. */
public class BookingTest extends ClinicSteps {

    /** Home's registration list → slot → login → patient → coupon to 0.00 → paid at once. */
    @Test
    public void bookFromRegistrationListWithCouponIsPaidAtOnce() throws Exception {
        Activity main = launchToMain();
        View home = fragmentView(main, MainFragment.class);
        // The home content is filled in later, so the click waits until the page shows the booking
        // entry.
        waitFor("the home page", () -> text(home).contains("预约挂号"));
        click(home.findViewById(R.id.layoutYygh));
        Activity list = next(main);
        assertTrue(list instanceof HomeYyghListActivity);
        waitFor("the bookable doctors", () -> rowWith(decor(list), "陈志强") != null);

        // ivSts is the booking icon of a row; tapping it asks for the doctor's slots.
        click(rowWith(decor(list), "陈志强").findViewById(R.id.ivSts));
        // The dialog can exist before its slots are listed, so the wait also checks that the 0900
        // slot has appeared.
        waitFor("the slot dialog", () -> ShadowDialog.getLatestDialog() != null && text(dialog().getWindow().getDecorView()).contains("0900"));
        Dialog slots = dialog();
        // This first tap happens while logged out and leads to the login. After logInFrom the same
        // dialog object is tapped again, and that second tap starts the payment screen.
        tapRow(slots.getWindow().getDecorView(), "0900");
        logInFrom(list, "13800000003");
        tapRow(slots.getWindow().getDecorView(), "0900");
        Activity pay = next(list);
        assertTrue(pay instanceof MyhcPayActivity);
        // The order details arrive after the screen opens, so the later assertions wait until the
        // doctor's name is shown.
        waitFor("the order", () -> "陈志强".equals(shown(pay, R.id.tvYs)));
        assertEquals("仁心中医诊所（天河店）", shown(pay, R.id.tvYg));
        // This is the full fee before any coupon; the coupon picked below takes off all 20, so
        // 20.00 - 20 gives 0.00.
        assertEquals("20.00", shown(pay, R.id.tvSMongy));

        addPatientFromPayScreen(pay, "张三", "440103199001011234");
        pickCoupon(pay, "新人20元抵扣券");
        waitFor("the coupon's price", () -> "0.00".equals(shown(pay, R.id.tvSMongy)));
        // With 0.00 to pay, the button goes straight to the success screen without WeChat, which
        // is why the wait only watches for a started activity.
        click(pay.findViewById(R.id.btnPayment));
        waitFor("the success screen", () -> shadowOf(pay).peekNextStartedActivity() != null);
        Activity done = next(pay);
        assertTrue(done instanceof PaySuccessActivity);
        assertEquals("陈志强", shown(done, R.id.tvDoctor));
        assertEquals("仁心中医诊所（天河店）", shown(done, R.id.tvName));
        // The text itself is the failure message, so a wrong slot time is printed when the check
        // fails.
        assertTrue(shown(done, R.id.tvTime), shown(done, R.id.tvTime).contains("09:00-09:30"));
    }

    /**
     * A doctor's roster → slot → login goes on to payment; without WeChat nothing is paid and the
     * order stays unpaid; WeChat's successful PayResp then leads to the success screen.
     */
    @Test
    public void rosterBookingStaysUnpaidWithoutWeChatUntilWeChatReportsSuccess() throws Exception {
        launchToMain();
        Activity profile = openDoctor("DOC001");
        // Roster rows are matched by their date, so today is formatted as yyyy-MM-dd, for example
        // a row beginning with today's date.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        waitFor("the roster", () -> rowWith(decor(profile), today) != null);
        tapRow(decor(profile), today);
        waitFor("the slot dialog", () -> ShadowDialog.getLatestDialog() != null && text(dialog().getWindow().getDecorView()).contains("0830"));
        tapRow(dialog().getWindow().getDecorView(), "0830");
        // Unlike the registration list, here the payment screen follows the login directly,
        // without tapping the slot a second time.
        logInFrom(profile, "13800000004");
        Activity pay = next(profile);
        assertTrue(pay instanceof MyhcPayActivity);
        waitFor("the order", () -> "李建华".equals(shown(pay, R.id.tvYs)));
        addPatientFromPayScreen(pay, "李四", "44010319850505123X");
        click(pay.findViewById(R.id.btnPayment));
        // Robolectric has no WeChat installed, so the app answers the payment with this toast and
        // nothing is paid.
        waitFor("the answer", () -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = server().data().getJSONArray("orders").getJSONObject(0);
        // The order was created before payment and stays in state U; 50.00 is this doctor's fee
        // with no coupon.
        assertEquals("U", order.getString("hosp_ord_sts"));
        assertEquals("50.00", order.getString("act_fee"));
        assertEquals("李四", order.getString("usr_nm"));

        // The response carries the order's own prepay_id and ERR_OK, as a successful payment
        // would.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.prepayId = order.getString("prepay_id");
        deliverFromWeChat(resp);
        // The SDK starts the app's entry activity, which finishes itself; back() returns to the
        // payment screen, and that screen then starts the success screen.
        Activity entry = next(pay);
        assertTrue(entry instanceof WXPayEntryActivity);
        assertTrue(entry.isFinishing());
        back(entry, pay);
        Activity done = next(pay);
        assertTrue(done instanceof PaySuccessActivity);
        assertEquals("李建华", shown(done, R.id.tvDoctor));
        assertEquals("杏林堂国医馆（越秀店）", shown(done, R.id.tvName));
        // The shown time begins with the booked date and the 08:30 start of the slot.
        assertTrue(shown(done, R.id.tvTime).startsWith(today + " 08:30"));
    }

    /** The registration list's area, department and date popups; a booking uses the date shown. */
    @Test
    public void registrationListFiltersByAreaDepartmentAndDate() throws Exception {
        Activity main = launchToMain();
        View home = fragmentView(main, MainFragment.class);
        waitFor("the home page", () -> text(home).contains("预约挂号"));
        click(home.findViewById(R.id.layoutYygh));
        Activity list = next(main);
        waitFor("the bookable doctors", () -> rowWith(decor(list), "陈志强") != null);
        // Before any choice, the date filter shows today in the same yyyy-MM-dd form as the date
        // popup's rows.
        assertEquals(LocalDate.now().format(DAY), shown(list, R.id.tvSx));

        click(list.findViewById(R.id.tvAddress1));
        tapRow(popup(), "海珠区");
        // That doctor is not listed in the area just chosen, so their row vanishing shows that the
        // new list has arrived.
        waitFor("the doctors of 海珠区", () -> rowWith(decor(list), "陈志强") == null);
        View stopped = rowWith(decor(list), "刘芳");
        // A row with a suspended roster shows the ivTz mark and hides the booking icon, while
        // another doctor's row keeps it.
        assertEquals(View.VISIBLE, stopped.findViewById(R.id.ivTz).getVisibility());
        assertEquals(View.GONE, stopped.findViewById(R.id.ivSts).getVisibility());
        assertEquals(View.VISIBLE, rowWith(decor(list), "周明").findViewById(R.id.ivSts).getVisibility());

        click(list.findViewById(R.id.tvDep));
        tapRow(popup(), "中医儿科");
        waitFor("the 中医儿科 doctors of 海珠区", () -> rowWith(decor(list), "刘芳") == null);
        assertTrue(rowWith(decor(list), "周明") != null);

        click(list.findViewById(R.id.tvDep));
        tapRow(popup(), "不限");
        // Choosing the catch-all department brings the area's other doctors back; the earlier test
        // of vanishing rows relies on this.
        waitFor("all doctors of 海珠区", () -> rowWith(decor(list), "刘芳") != null);
        click(list.findViewById(R.id.tvAddress1));
        tapRow(popup(), "天河区");
        waitFor("the doctors of 天河区", () -> rowWith(decor(list), "刘芳") == null && rowWith(decor(list), "陈志强") != null);
        // Looks for the next Tuesday or Thursday after today. If today is a Wednesday, tomorrow is
        // already a Thursday and the loop does not run, so otherDay is the Friday.
        LocalDate tuesdayOrThursday = LocalDate.now().plusDays(1);
        while (tuesdayOrThursday.getDayOfWeek() != DayOfWeek.TUESDAY && tuesdayOrThursday.getDayOfWeek() != DayOfWeek.THURSDAY) {
            tuesdayOrThursday = tuesdayOrThursday.plusDays(1);
        }
        LocalDate otherDay = tuesdayOrThursday.plusDays(1);
        // one answer at a time: an answer still on its way would show after a later one
        click(list.findViewById(R.id.tvSx));
        tapRow(popup(), tuesdayOrThursday.format(DAY));
        waitFor("李建华 in 天河区 on " + tuesdayOrThursday, () -> rowWith(decor(list), "李建华") != null);
        click(list.findViewById(R.id.tvSx));
        tapRow(popup(), otherDay.format(DAY));
        waitFor("the doctors of 天河区 on " + otherDay, () -> rowWith(decor(list), "陈志强") != null && rowWith(decor(list), "李建华") == null);
        // Going back to the first date checks that the list refreshes back to it, rather than
        // keeping the rows of the other day.
        click(list.findViewById(R.id.tvSx));
        tapRow(popup(), tuesdayOrThursday.format(DAY));
        waitFor("李建华 in 天河区 on " + tuesdayOrThursday, () -> rowWith(decor(list), "李建华") != null);
        assertEquals(tuesdayOrThursday.format(DAY), shown(list, R.id.tvSx));

        click(rowWith(decor(list), "李建华").findViewById(R.id.ivSts));
        waitFor("the slot dialog", () -> ShadowDialog.getLatestDialog() != null && text(dialog().getWindow().getDecorView()).contains("1900"));
        // The slot dialog names the chosen date in yyyy年MM月dd日 form, which shows that the booking
        // uses the filter's date and not today.
        assertTrue(text(dialog().getWindow().getDecorView()).contains(tuesdayOrThursday.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"))));
    }

    /** Without a location fix the app has no cached city list: the registration list still opens, without an area popup. */
    @Test
    public void registrationListOpensWithoutLocationFix() throws Exception {
        // Replaces the fix set before each test, so no city list is cached for this run.
        locateAt(null);
        Activity main = launchToMain();
        View home = fragmentView(main, MainFragment.class);
        waitFor("the home page", () -> text(home).contains("预约挂号"));
        click(home.findViewById(R.id.layoutYygh));
        Activity list = next(main);
        waitFor("the bookable doctors", () -> rowWith(decor(list), "陈志强") != null);
        click(list.findViewById(R.id.tvAddress1));
        // No popup window was ever created, because the area tap opened nothing.
        assertEquals(null, shadowOf(app()).getLatestPopupWindow());
    }

    /**
     * A clinic's roster: the slot dialog's login goes on to the slot; a full slot is refused; the
     * payment needs a patient; a coupon lowers the amount.
     */
    @Test
    public void clinicRosterRefusesFullSlotAndPaymentNeedsPatient() throws Exception {
        // BASIC_ISO_DATE gives yyyyMMdd with no dashes, which is the form the slot's reg_no uses.
        // The server data is changed before the clinic opens, so that today's slot for that doctor
        // at T002 has no places left.
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        server().data().getJSONArray("slots").stream().map(o -> (JSONObject) o)
                .filter(sl -> sl.getString("reg_no").equals(today + "-DOC003-T002-1")).forEach(sl -> sl.put("surplus_num", "0"));
        Activity clinic = openClinic("T002");
        // fragmentView needs the roster fragment attached, so the test waits until the manager
        // holds at least one fragment.
        waitFor("the roster tab", () -> ((YgXqActivity) clinic).getSupportFragmentManager().getFragments().size() > 0);
        View roster = fragmentView(clinic, YgYyghFrament.class);
        waitFor("the doctors on duty", () -> rowWith(roster, "陈志强") != null);
        tapRow(roster, "陈志强");
        waitFor("the slot dialog", () -> ShadowDialog.getLatestDialog() != null && text(dialog().getWindow().getDecorView()).contains("1500"));
        Dialog slots = dialog();
        assertTrue(text(slots.getWindow().getDecorView()).contains("已满"));
        // The full slot is tapped while logged out. After the login the app tries that slot,
        // refuses it with a toast and starts nothing.
        tapRow(slots.getWindow().getDecorView(), "0900");
        logInFrom(clinic, "13800000001");
        assertEquals("已满", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(clinic).peekNextStartedActivity());

        tapRow(roster, "陈志强");
        // A new dialog, not the earlier one, must be showing before its 1500 slot is tapped.
        waitFor("the slot dialog again", () -> dialog() != slots && dialog().isShowing());
        tapRow(dialog().getWindow().getDecorView(), "1500");
        Activity pay = next(clinic);
        waitFor("the order", () -> "陈志强".equals(shown(pay, R.id.tvYs)));
        click(pay.findViewById(R.id.btnPayment));
        // Paying before a patient is chosen is refused with a toast.
        assertEquals("请选择就诊人", ShadowToast.getTextOfLatestToast());
        pickCoupon(pay, "挂号5元抵扣券");
        // The 5 coupon lowers 20.00 to 15.00, and the discount appears in its own field.
        waitFor("the coupon's price", () -> "15.00".equals(shown(pay, R.id.tvSMongy)));
        assertTrue(shown(pay, R.id.tvYhMongy).contains("5.00"));
    }

    /** Sends a response to the app's WeChat entry as WeChat does, through the SDK's message channel. */
    private static void deliverFromWeChat(BaseResp resp) {
        // toBundle writes the response's fields. The token key marks the bundle as a message, as
        // the SDK's receiving side expects.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        // The target is the app's own WXPayEntryActivity inside its wxapi package.
        args.targetClassName = app().getPackageName() + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // The context reports WeChat's package name, so the message reads as sent by WeChat.
        Context weChat = new ContextWrapper(app()) {
            @Override
            public String getPackageName() {
                return MMessageActV2.MM_ENTRY_PACKAGE_NAME;
            }
        };
        // send returns false if it could not deliver the message, and that fails the test.
        assertTrue(MMessageActV2.send(weChat, args));
    }

    /**
     * The form of the date filter's text and of its popup rows.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * The id must belong to a TextView; any other view makes the cast throw.
     */
    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

}
