package com.meldator;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meldator.activity.MyhcListInfoActivity;
import com.meldator.activity.YgXqActivity;

import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Steps the doctor, clinic, booking, call and order tests share; a tall screen shows whole lists. */
@Config(qualifiers = "w360dp-h1800dp")
public abstract class ClinicSteps extends AppTest {
    private static int rowPosition;

    /** The device is in Guangzhou (the app caches the open cities only after a location fix). */
    @Before
    public void inGuangzhou() {
        locateAt("23.1291,113.2644,广州市,越秀区,中山五路");
    }

    /** The row of a list (RecyclerView or AdapterView) under root whose texts contain text, or null. */
    protected static View rowWith(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) root;
            Adapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                View row = adapter.getView(i, null, list);
                if (text(row).contains(text)) {
                    rowPosition = i;
                    return row;
                }
            }
            return null;
        }
        if (root instanceof RecyclerView) {
            ViewGroup list = (ViewGroup) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (text(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = rowWith(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row whose texts contain text, in the first list under root that has one. */
    protected static void tapRow(View root, String text) {
        tapRowIn(findList(root, text), text);
    }

    private static View findList(View root, String text) {
        if (root instanceof AdapterView || root instanceof RecyclerView) {
            if (rowWith(root, text) != null) {
                return root;
            }
            if (root instanceof AdapterView) {
                return null;
            }
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findList(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tapRowIn(View list, String text) {
        assertNotNull("no row with " + text, list);
        View row = rowWith(list, text);
        if (list instanceof AdapterView) {
            int position = rowPosition;
            AdapterView<?> adapterView = (AdapterView<?>) list;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            adapterView.performItemClick(row, position, adapterView.getAdapter().getItemId(position));
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            click(row);
        }
    }

    /** The popup window shown last, while it shows. */
    protected static View popup() {
        PopupWindow window = shadowOf(app()).getLatestPopupWindow();
        assertNotNull("no popup window", window);
        if (!window.isShowing()) {
            fail("the popup window is not showing");
        }
        return window.getContentView();
    }

    /** The dialog shown last, while it shows. */
    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    /** A doctor's profile, opened as the lists open it, once its details are shown. */
    protected static Activity openDoctor(String docNo) throws Exception {
        Intent intent = new Intent(app(), MyhcListInfoActivity.class).putExtra(MyhcListInfoActivity.KEY_DOC_NO, docNo);
        Activity profile = start(intent);
        waitFor("the doctor's profile", () -> ((TextView) profile.findViewById(R.id.tvDname)).getText().length() > 0);
        return profile;
    }

    /** A clinic's page, opened as the clinic lists open it. */
    protected static Activity openClinic(String tmId) throws Exception {
        Intent intent = new Intent(app(), YgXqActivity.class).putExtra(YgXqActivity.key_TM_ID, tmId).putExtra(YgXqActivity.key_distance, "1.0");
        return start(intent);
    }

    /** On the payment screen: picks the patient, adding them first through the patient list. */
    protected static void addPatientFromPayScreen(Activity pay, String name, String idNumber) throws Exception {
        click(pay.findViewById(R.id.layoutSelect));
        Activity patients = next(pay);
        click(patients.findViewById(R.id.btnAdd));
        Activity add = next(patients);
        ((TextView) add.findViewById(R.id.etName)).setText(name);
        ((TextView) add.findViewById(R.id.etIdCard)).setText(idNumber);
        click(add.findViewById(R.id.btnSave));
        waitFor("the patient saved", add::isFinishing);
        back(add, patients);
        View list = patients.findViewById(R.id.ultimateRecyclerView);
        waitFor("the new patient listed", () -> rowWith(list, name) != null);
        touch(list, rowWith(list, name));
        waitFor("the patient picked", patients::isFinishing);
        back(patients, pay);
        waitFor("the patient on the payment screen", () -> name.equals(((TextView) pay.findViewById(R.id.tvName)).getText().toString()));
    }

    /** A finger's tap in the middle left of a row of a list that handles touches itself. */
    protected static void touch(View list, View row) {
        float x = row.getLeft() + 20;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On a payment screen: opens the coupon wheel, turns it to the coupon and confirms. */
    protected static void pickCoupon(Activity pay, String coupon) {
        click(pay.findViewById(R.id.layoutYhq));
        pickOnWheel(coupon);
    }

    /**
     * A request to the stand-in server as the user's own session would send it (for what the
     * user did before the test, e.g. orders made earlier); the answer must be a success.
     */
    protected static JSONObject serverCall(String usrNo, String key, Object... fieldsAndValues) throws Exception {
        String token = "earlier-session-" + usrNo;
        server().data().getJSONObject("sessions").put(token, usrNo);
        JSONObject body = new JSONObject();
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            body.put((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        HttpURLConnection http = (HttpURLConnection) new URL(server().url() + "/" + key).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Token", token);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        String text;
        try (InputStream in = http.getInputStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONObject answer = JSON.parseObject(text);
        if (!"00".equals(answer.getString("rsp_cd"))) {
            fail(key + ": " + text);
        }
        return answer;
    }
}
