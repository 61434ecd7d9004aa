/*
 * Tests the call buttons under Robolectric. A tap while logged out goes through logInFrom. A tap
 * while logged in shows a confirmation with the number the server gave, and its button fires an
 * ACTION_DIAL intent. confirmAndDial runs and checks that confirmation. lastCall reads the most
 * recent call the server recorded, so the tests can check who called which clinic.
 */
package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meldator.activity.CompulsoryActivitiesInfo;
import com.meldator.activity.GygPayInfoActivity;
import com.meldator.activity.PreferenceDetailsActivity;
import com.meldator.likebutton.LikeButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The call buttons: login first, then the server's number, a confirmation, the dialer. */
public class CallTest extends ClinicSteps {

    /** A clinic's call button: login, the clinic's number from the server, confirm, dialer. */
    @Test
    public void clinicCallAsksForLoginThenDialsTheNumber() throws Exception {
        launchToMain();
        Activity clinic = openClinic("T003");
        waitFor("the clinic's details", () -> screenText(clinic).contains("康和堂中医馆"));
        // This first tap only brings up the login; a second tap is needed to reach the
        // confirmation.
        click(clinic.findViewById(R.id.ivCallPhone));
        logInFrom(clinic, "13800000002");

        click(clinic.findViewById(R.id.ivCallPhone));
        confirmAndDial("拨打电话：020-84421180", "拨打", "tel:020-84421180");
        // The server records the logged-in user's number, the clinic and the phone number used to
        // log in.
        JSONObject call = lastCall();
        assertEquals("U10002", call.getString("usr_no"));
        assertEquals("T003", call.getString("tm_id"));
        assertEquals("13800000002", call.getString("call_mbl_no"));
    }

    /**
     * A doctor's page: the call on a recommended clinic (its login does not favour the doctor),
     * and a phone-only roster row.
     */
    @Test
    public void doctorPageCallsRecommendedClinicAndPhoneOnlyRoster() throws Exception {
        Activity profile = openDoctor("DOC008");
        waitFor("the recommended clinic", () -> text(profile.findViewById(R.id.layoutBodyNear)).contains("杏林堂国医馆"));
        // The first child of the recommended list is the clinic's row, and its own call button is
        // used.
        View clinicRow = ((ViewGroup) profile.findViewById(R.id.layoutBodyNear)).getChildAt(0);
        click(clinicRow.findViewById(R.id.ivCallPhone));
        logInFrom(profile, "13800000003");
        // Logging in from the clinic's call leaves the doctor unfavoured, both on screen and on
        // the server.
        assertFalse(((LikeButton) profile.findViewById(R.id.heart_button)).isLiked());
        assertTrue(server().data().getJSONArray("fav_docs").isEmpty());

        click(clinicRow.findViewById(R.id.ivCallPhone));
        confirmAndDial("拨打电话：020-83301268", "拨打", "tel:020-83301268");

        waitFor("the phone-only roster", () -> rowWith(profile.getWindow().getDecorView(), "杏林堂国医馆") != null);
        tapRow(profile.getWindow().getDecorView(), "杏林堂国医馆");
        // A roster row's confirmation uses a different wording and button from the call buttons.
        confirmAndDial("确定拨打电话：020-83301268", "确定", "tel:020-83301268");
        // The call is recorded against the roster row's clinic, T001.
        assertEquals("T001", lastCall().getString("tm_id"));
    }

    /** A phone-only roster row tapped while logged out: the login, then the call goes on. */
    @Test
    public void phoneOnlyRosterRowCallsAfterLogin() throws Exception {
        Activity profile = openDoctor("DOC008");
        waitFor("the phone-only roster", () -> rowWith(profile.getWindow().getDecorView(), "杏林堂国医馆") != null);
        tapRow(profile.getWindow().getDecorView(), "杏林堂国医馆");
        logInFrom(profile, "13800000003");
        // After this login the confirmation appears without tapping the row again.
        confirmAndDial("确定拨打电话：020-83301268", "确定", "tel:020-83301268");
    }

    /** An event's, a service's and a campaign's call buttons dial their clinics; the event's login does not sign up. */
    @Test
    public void eventServiceAndCampaignPagesDialTheirClinics() throws Exception {
        Activity event = start(new Intent(app(), CompulsoryActivitiesInfo.class)
                .putExtra(CompulsoryActivitiesInfo.KEY_proId, "A004").putExtra(CompulsoryActivitiesInfo.KEY_type, "yzt"));
        waitFor("the event", () -> screenText(event).contains("名医义诊进社区"));
        click(event.findViewById(R.id.ivCallPhone));
        logInFrom(event, "13800000004");
        // Logging in from the event's call button registers nothing.
        assertTrue(server().data().getJSONArray("registrations").isEmpty());
        click(event.findViewById(R.id.ivCallPhone));
        confirmAndDial("拨打电话：020-83301268", "拨打", "tel:020-83301268");

        Activity service = start(new Intent(app(), GygPayInfoActivity.class).putExtra(GygPayInfoActivity.key_PROD_ID, "P003"));
        waitFor("the service", () -> screenText(service).contains("全身经络推拿60分钟"));
        // No login is needed here, because the session from the event's login is still active.
        click(service.findViewById(R.id.ivCallPhone));
        confirmAndDial("拨打电话：020-38813385", "拨打", "tel:020-38813385");

        Activity campaign = start(new Intent(app(), PreferenceDetailsActivity.class).putExtra(PreferenceDetailsActivity.key_pro_id, "H002"));
        waitFor("the campaign", () -> screenText(campaign).contains("开学季小儿推拿特惠"));
        click(campaign.findViewById(R.id.ivCallPhone));
        confirmAndDial("拨打电话：020-84421180", "拨打", "tel:020-84421180");
    }

    /** The confirmation shows the number; its button opens the dialer with it. */
    static void confirmAndDial(String message, String button, String tel) {
        // The dialog must be showing and contain the message. An older dialog that is still the
        // latest would fail the text check.
        waitFor("the call confirmation", () -> ShadowDialog.getLatestDialog() != null
                && dialog().isShowing() && text(dialog().getWindow().getDecorView()).contains(message));
        Dialog confirm = dialog();
        click(withText(confirm.getWindow().getDecorView(), button));
        // The confirming button closes the dialog before dialing.
        assertFalse(confirm.isShowing());
        // getNextStartedActivity removes the intent it returns, so a later check sees the next
        // started activity.
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(tel, dial.getDataString());
    }

    static JSONObject lastCall() {
        JSONArray calls = server().data().getJSONArray("calls");
        // Returns the last element of the list. With no calls recorded the index is -1 and the
        // lookup throws.
        return calls.getJSONObject(calls.size() - 1);
    }
}
