/*
 * Drives the free-clinic flow against the test server: reaching one event's detail, signing up
 * through the login gate, and checking the success screen, the booked count and the server's
 * remaining places. There are two ways to the detail. eventDetail goes from the home entry through
 * the clinic list. detailOf starts the detail screen directly with its type and id extras. Within
 * a test, edits made to server().data() are seen by every screen opened after them.
 */
package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.meldator.activity.BmSuccessActivity;
import com.meldator.activity.CompulsoryActivitiesInfo;
import com.meldator.activity.MedicalTreatmentActivity;
import com.meldator.activity.MyhcListInfoActivity;
import com.meldator.activity.YgXqActivity;
import com.meldator.fragment.MainFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Sign up for a free clinic (义诊) from Home. */
public class FreeClinicTest extends OffersBase {
    private static final String PHONE = "13912000013";
    private static final String EVENT = "名医义诊进社区·李建华主任专场";

    /**
     * Walks the home entry to MedicalTreatmentActivity, then the row naming EVENT, then
     * CompulsoryActivitiesInfo. Waiting first for the list text and then for tvName to equal EVENT
     * ensures each screen has loaded before the next step reads it.
     */
    private static Activity eventDetail(Activity main) throws Exception {
        click(fragmentView(main, MainFragment.class).findViewById(R.id.layoutYzt));
        Activity list = next(main);
        assertTrue(list instanceof MedicalTreatmentActivity);
        waitFor("the free clinics", () -> screenText(list).contains(EVENT));
        tapRow(rowWith(list, EVENT));
        Activity detail = next(list);
        assertTrue(detail instanceof CompulsoryActivitiesInfo);
        waitFor("the free clinic", () -> EVENT.equals(textOf(detail, R.id.tvName)));
        return detail;
    }

    /**
     * Skips the home and the list by starting the detail with the same type and id extras that a
     * home banner uses for A004. The event name is not known here, so a non-empty tvName is the
     * sign that the server's detail arrived.
     */
    private static Activity detailOf(String proId) throws Exception {
        Intent intent = new Intent(app(), CompulsoryActivitiesInfo.class);
        intent.putExtra("type", "yzt");
        intent.putExtra("id", proId);
        Activity detail = start(intent);
        waitFor("the free clinic", () -> textOf(detail, R.id.tvName).length() > 0);
        return detail;
    }

    @Test
    public void signingUpShowsTimeAndAddressAndTakesAPlace() throws Exception {
        Activity main = launchToMain();
        Activity detail = eventDetail(main);
        assertEquals("义诊详情", detail.getTitle().toString());
        assertEquals("已预约18人", textOf(detail, R.id.tvNumber));
        assertEquals("杏林堂国医馆（越秀店）", textOf(detail, R.id.tvYgName));
        String shown = screenText(detail);
        assertTrue(shown, shown.contains("李建华") && shown.contains("黄伟") && shown.contains("请携带既往病历及检查报告"));
        assertEquals("立即报名", textOf(detail, R.id.btn));

        // For a logged-out user the sign-up button is a login gate. logInFrom completes the login,
        // and the sign-up is then posted to the server. The test waits until an activity start is
        // queued rather than reading it at once.
        click(detail.findViewById(R.id.btn));
        logInFrom(detail, PHONE);
        waitFor("the sign-up", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity done = next(detail);
        assertTrue(done instanceof BmSuccessActivity);
        assertEquals("报名成功", textOf(done, R.id.tvName));
        // The pattern accepts any year, month and day but fixes the hours, so the check does not
        // depend on the day the test runs.
        assertTrue(textOf(done, R.id.tvTime), textOf(done, R.id.tvTime).matches("\\d{4}-\\d\\d-\\d\\d 09:00 ~ \\d{4}-\\d\\d-\\d\\d 12:00"));
        assertEquals("广州市越秀区文德路40号北京街社区服务中心", textOf(done, R.id.tvAddress));
        assertEquals("杏林堂国医馆（越秀店）", textOf(done, R.id.tvYgName));

        // Reopening through the home loads the detail again. The count rising from 18 to 19 and
        // the button text changing show that the sign-up was stored on the server, not just
        // reported on the success screen.
        back(done, main);
        Activity again = eventDetail(main);
        assertEquals("已预约19人", textOf(again, R.id.tvNumber));
        assertEquals("已报名", textOf(again, R.id.btn));
        // The fourth entry of activities belongs to the event signed up for here. The refusal test
        // empties the same index before opening A004.
        assertEquals("29", server().data().getJSONArray("activities").getJSONObject(3).getString("surplus_num"));
    }

    @Test
    public void theDetailLeadsToItsDoctorsAndClinic() throws Exception {
        launchToMain();
        Activity detail = detailOf("A004");
        // A doctor row without a clinic entry only raises a toast, so peekNextStartedActivity must
        // stay null.
        tapRow(rowWith(detail.findViewById(R.id.mRecyclerView), "黄伟"));
        assertEquals("该医生为活动特邀名医，暂未入驻医馆家", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).peekNextStartedActivity());
        tapRow(rowWith(detail.findViewById(R.id.mRecyclerView), "李建华"));
        // getNextStartedActivity removes the intent it returns, so the clinic check below reads
        // the intent from its own click and not the doctor's.
        Intent doctor = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyhcListInfoActivity.class.getName(), doctor.getComponent().getClassName());
        assertEquals("DOC001", doctor.getStringExtra(MyhcListInfoActivity.KEY_DOC_NO));
        click(detail.findViewById(R.id.layoutYg));
        Intent clinic = shadowOf(detail).getNextStartedActivity();
        assertEquals(YgXqActivity.class.getName(), clinic.getComponent().getClassName());
        assertEquals("T001", clinic.getStringExtra(YgXqActivity.key_TM_ID));
    }

    @Test
    public void signUpsAreRefusedWithTheServersMessageBeforeTheStartAndWhenFull() throws Exception {
        launchToMain();
        Activity early = detailOf("A006");
        click(early.findViewById(R.id.btn));
        // The refusal text comes from the server's reply, shown as a toast, and no success screen
        // may follow.
        logInFrom(early, PHONE);
        waitFor("the refusal", () -> "活动尚未开始".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(early).peekNextStartedActivity());

        // Setting the remaining places to 0 on the server makes A004 full. The session from the
        // login above is still active, so this sign-up needs no second login.
        server().data().getJSONArray("activities").getJSONObject(3).put("surplus_num", "0");
        Activity full = detailOf("A004");
        click(full.findViewById(R.id.btn));
        waitFor("the refusal", () -> "报名名额已满".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(full).peekNextStartedActivity());
    }
}
