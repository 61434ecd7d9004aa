/*
 * Drives the patient screens of the app under Robolectric against the test server's data: it logs
 * in through Me, opens the patient list, adds and edits patients through the shared add/edit form,
 * and deletes them by sending hand-built touch gestures to the list. The helpers build on one
 * another: patients opens the list, add opens the form and hands it to save, and waitForRows
 * compares the rows' texts with an expected list. The tests then check the rows, the toasts and
 * the server's patient records, and one test has the list pick a patient for the payment screen.
 */
package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.meldator.activity.MyhcPayActivity;
import com.meldator.activity.user.AddPersonActivity;
import com.meldator.activity.user.JzrXxActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The user's patients: list, add, edit, swipe to delete, pick one for a payment. */
public class PatientsTest extends AppTest {

    /** Logs in through Me and opens the patient list from the profile. */
    static Activity patients(Activity main, String phone) throws Exception {
        // The profile comes back logged in as the given phone number, and the list row on it is
        // what starts the next activity.
        Activity profile = LoginTest.loggedInProfile(main, phone);
        click(profile.findViewById(R.id.layoutJzgl));
        Activity list = next(profile);
        assertTrue(list instanceof JzrXxActivity);
        return list;
    }

    /**
     * The patient list is the RecyclerView with this id, in both the managing screen and the
     * picking screen.
     */
    static RecyclerView rowsView(Activity list) {
        return list.findViewById(R.id.ultimateRecyclerView);
    }

    /** Each row's texts: name, "默认" when default, the masked ID. */
    static List<String> rows(Activity list) {
        RecyclerView rv = rowsView(list);
        List<String> out = new ArrayList<>();
        // Only the row views the RecyclerView currently holds as children are read, so rows
        // outside the laid-out area would be missing from the result.
        for (int i = 0; i < rv.getChildCount(); i++) {
            // The row's text has its lines joined by newlines, and the delete and modify button
            // labels are cut out with their leading newline. That leaves each row as name,
            // optional default marker and masked ID.
            out.add(text(rv.getChildAt(i)).replace("\n删除", "").replace("\n修改", ""));
        }
        return out;
    }

    static void waitForRows(Activity list, String... expected) {
        List<String> want = Arrays.asList(expected);
        // The comparison is of whole lists, so the order matters and any extra or missing row
        // keeps the wait going.
        waitFor("the patients " + want, () -> rows(list).equals(want));
    }

    /** Fills the add/edit screen and saves; the screen closes and the list comes back. */
    static void save(Activity list, Activity form, String name, String id, boolean toggleDefault, String toast) {
        ((TextView) form.findViewById(R.id.etName)).setText(name);
        ((TextView) form.findViewById(R.id.etIdCard)).setText(id);
        // A click flips the switch rather than setting it, so the flag means "change the current
        // state". On the edit below it turns a non-default patient into the default one.
        if (toggleDefault) {
            click(form.findViewById(R.id.switchHK));
        }
        click(form.findViewById(R.id.btnSave));
        // The success toast is awaited first, and the form must then finish before control goes
        // back to the list.
        waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the form to close", form::isFinishing);
        back(form, list);
    }

    static void add(Activity list, String name, String id, boolean makeDefault) throws Exception {
        click(list.findViewById(R.id.btnAdd));
        Activity form = next(list);
        assertTrue(form instanceof AddPersonActivity);
        // Each add passes the add form's own success text as the toast to wait for.
        save(list, form, name, id, makeDefault, "添加就诊人成功");
    }

    /**
     * This is the down time shared by every event of one gesture. It is set once at the start of
     * tapRow or swipeDelete, so the down, move and up events read as a single touch.
     */
    private static long downTime;

    private static void touch(RecyclerView rv, int action, float x, float y) {
        // The last argument is the meta state, zero for no modifier keys. Each event is recycled
        // after dispatch because obtain takes it from a shared pool.
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        rv.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A finger's tap on the row at position, x pixels from the list's left edge. */
    static void tapRow(Activity list, int position, float x) {
        RecyclerView rv = rowsView(list);
        View row = rv.getChildAt(position);
        // getTop is relative to the RecyclerView, so y is the row's vertical centre in the same
        // coordinates the list's touch events use.
        float y = row.getTop() + row.getHeight() / 2f;
        downTime = SystemClock.uptimeMillis();
        touch(rv, MotionEvent.ACTION_DOWN, x, y);
        touch(rv, MotionEvent.ACTION_UP, x, y);
        // The up event's click handlers are posted to the main looper, and idling it runs them
        // before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Swipes the row at position to the left, then taps the delete button it uncovered. */
    static void swipeDelete(Activity list, int position) {
        RecyclerView rv = rowsView(list);
        View row = rv.getChildAt(position);
        float y = row.getTop() + row.getHeight() / 2f;
        // The swipe starts 10 pixels inside the right edge and ten moves of 40 pixels carry it 400
        // pixels left. On a 1080-pixel-wide list that is 1070 down to 670, and the up event lands
        // at that same final x.
        float right = rv.getWidth() - 10;
        downTime = SystemClock.uptimeMillis();
        touch(rv, MotionEvent.ACTION_DOWN, right, y);
        for (int step = 1; step <= 10; step++) {
            touch(rv, MotionEvent.ACTION_MOVE, right - step * 40, y);
        }
        touch(rv, MotionEvent.ACTION_UP, right - 400, y);
        // A positive horizontal scroll on the row view shows the swipe pulled its content left and
        // uncovered the buttons.
        assertTrue("the row slid open", row.getScrollX() > 0);
        // The tap goes 20 pixels inside the right edge, where the uncovered delete button sits, as
        // a fresh gesture with its own down time.
        tapRow(list, position, rv.getWidth() - 20);
    }

    @Test
    public void patientsAreAddedEditedAndDeletedButNotTheLast() throws Exception {
        Activity main = LoginTest.meTab();
        Activity list = patients(main, "13800000001");
        // A new account starts with no patients, so the list shows its empty-state text.
        waitFor("the empty list", () -> screenText(list).contains("暂无数据"));

        add(list, "张三", "440106199001011234", false);
        // The first patient becomes the default although makeDefault was false.
        waitForRows(list, "张三\n默认\n身份证 4401**********1234");
        add(list, "李四", "44010619850202234X", true);
        // Making the second patient default takes the marker off the first one, and a new patient
        // is appended at the bottom.
        waitForRows(list, "张三\n身份证 4401**********1234", "李四\n默认\n身份证 4401**********234X");

        // edit the first: name, ID number and default
        click(rowsView(list).getChildAt(0).findViewById(R.id.tvModify));
        Activity form = next(list);
        // The same form opens for an edit, with its own title and the patient's current name
        // filled in.
        assertEquals("修改就诊人信息", ((TextView) form.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("张三", ((TextView) form.findViewById(R.id.etName)).getText().toString());
        save(list, form, "张三丰", "440106199001015678", true, "修改就诊人成功");
        waitForRows(list, "张三丰\n默认\n身份证 4401**********5678", "李四\n身份证 4401**********234X");

        // swipe to delete the second, confirmed
        swipeDelete(list, 1);
        // The confirm dialog's positive button carries out the delete.
        click(ShadowDialog.getLatestDialog().findViewById(com.afollestad.materialdialogs.R.id.buttonDefaultPositive));
        waitForRows(list, "张三丰\n默认\n身份证 4401**********5678");

        // the last one stays
        swipeDelete(list, 0);
        // Deleting the only patient left is refused with a toast instead of the confirm dialog,
        // and the server still holds that record.
        assertEquals("为了给您带来优质体验，不支持删除", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server().data().getJSONArray("patients").size());
    }

    @Test
    public void aPatientPickedForAPaymentGoesBackToThePaymentScreen() throws Exception {
        Activity main = LoginTest.meTab();
        Activity list = patients(main, "13800000002");
        add(list, "王五", "430102199203033456", false);
        add(list, "赵六", "510104200004045678", false);
        waitForRows(list, "王五\n默认\n身份证 4301**********3456", "赵六\n身份证 5101**********5678");
        // The first slot whose reg_sts is "0" with any surplus left is taken. If none qualifies,
        // slot stays null and goes into the intent as is.
        String slot = null;
        for (Object o : server().data().getJSONArray("slots")) {
            JSONObject s = (JSONObject) o;
            if ("0".equals(s.getString("reg_sts")) && s.getIntValue("surplus_num") > 0) {
                slot = s.getString("reg_no");
                break;
            }
        }
        // the payment screen, opened as the slot dialog opens it
        Activity pay = start(new Intent(app(), MyhcPayActivity.class).putExtra(MyhcPayActivity.KEY_RegNo, slot).putExtra("0", "0"));
        // The payment screen fills in the account's default patient by itself.
        waitFor("the default patient", () -> ((TextView) pay.findViewById(R.id.tvName)).getText().toString().equals("王五"));

        click(pay.findViewById(R.id.layoutSelect));
        Activity pick = next(pay);
        assertTrue(pick instanceof JzrXxActivity);
        waitForRows(pick, "王五\n默认\n身份证 4301**********3456", "赵六\n身份证 5101**********5678");
        // Tapping 40 pixels from the left edge hits the row's body and stays clear of the swipe
        // buttons on the right. Row 1 is the second patient.
        tapRow(pick, 1, 40);
        // In picking mode a tap on a row finishes the list at once, and the payment screen takes
        // over the chosen patient.
        assertTrue(pick.isFinishing());
        back(pick, pay);
        assertEquals("赵六", ((TextView) pay.findViewById(R.id.tvName)).getText().toString());
        assertEquals("身份证 5101**********5678", ((TextView) pay.findViewById(R.id.tvIDCard)).getText().toString());
    }

    @Test
    public void patientFormChecksAndRefusals() throws Exception {
        Activity main = LoginTest.meTab();
        Activity list = patients(main, "13800000003");
        add(list, "孙七", "440106199107071111", false);
        waitForRows(list, "孙七\n默认\n身份证 4401**********1111");

        click(list.findViewById(R.id.btnAdd));
        Activity form = next(list);
        TextView name = form.findViewById(R.id.etName);
        TextView id = form.findViewById(R.id.etIdCard);
        View save = form.findViewById(R.id.btnSave);
        click(save);
        // With both fields empty, the name is checked first.
        assertEquals("请输入与身份证一致的姓名", ShadowToast.getTextOfLatestToast());
        name.setText("周八");
        // A 14-digit ID number gets a client-side refusal, and its toast asks for the ID number.
        id.setText("44010619910707");
        click(save);
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        // the server refuses a second patient with the same ID number
        id.setText("440106199107071111");
        click(save);
        waitFor("the server's refusal", () -> "该就诊人已存在".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the form stays open, so back has to close it by hand.
        assertFalse(form.isFinishing());
        back(form, list);

        // a second one, then a delete answered "no" keeps both
        add(list, "周八", "440106199208082222", false);
        waitForRows(list, "孙七\n默认\n身份证 4401**********1111", "周八\n身份证 4401**********2222");
        swipeDelete(list, 1);
        // The negative button dismisses the confirm dialog and the server keeps both patients.
        click(ShadowDialog.getLatestDialog().findViewById(com.afollestad.materialdialogs.R.id.buttonDefaultNegative));
        assertEquals(2, server().data().getJSONArray("patients").size());
    }
}
