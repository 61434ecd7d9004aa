package com.meldator;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Starts the app as Android does, against the stand-in server: one server for the test JVM (the
 * base-URL setting points at it), its state fresh for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static StandInServer server;

    protected static StandInServer server() {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("BASE_URL", server.url());
        }
        return server;
    }

    @Before
    public void freshServer() {
        server().reset();
        controllers.clear();
        requestCodes.clear();
    }

    /** The device's location (the location stand-in's setting), or none: a failed fix. */
    protected static void locateAt(String latLngCityDistrictStreet) {
        if (latLngCityDistrictStreet == null) {
            System.clearProperty("LOCATION");
        } else {
            System.setProperty("LOCATION", latLngCityDistrictStreet);
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher's start: the MAIN/LAUNCHER activity of the manifest, its permissions granted by the user. */
    protected static Activity launch() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
        ResolveInfo launcher = found.get(0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        return start(main);
    }

    /** Starts the launcher activity and follows it to the main screen. */
    protected static Activity launchToMain() throws Exception {
        final Activity start = launch();
        waitFor("the start screen to open the main screen", () -> shadowOf(start).peekNextStartedActivity() != null);
        return next(start);
    }

    /** The screens this test opened, with their lifecycles, and the request code each was started with. */
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    private static final Map<Activity, Integer> requestCodes = new HashMap<>();

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(controller.get(), controller);
        return (T) controller.get();
    }

    /** Opens the activity that {@code from} started last, as Android would: {@code from} goes to the background. */
    protected static <T extends Activity> T next(Activity from) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started from " + from.getClass().getSimpleName(), started);
        ActivityController<? extends Activity> opener = controllers.get(from);
        if (opener != null) {
            opener.pause();
        }
        T child = start(started.intent);
        requestCodes.put(child, started.requestCode);
        if (opener != null) {
            opener.stop();
        }
        return child;
    }

    /**
     * Closes {@code child} (finished, or left with back) and brings {@code opener} back to the
     * front, handing it the child's result when it had asked for one.
     */
    protected static void back(Activity child, Activity opener) {
        if (!child.isFinishing()) {
            child.onBackPressed();
        }
        ActivityController<? extends Activity> closing = controllers.remove(child);
        if (closing != null) {
            closing.pause();
        }
        Integer requestCode = requestCodes.remove(child);
        if (requestCode != null && requestCode >= 0) {
            shadowOf(opener).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        }
        ActivityController<? extends Activity> front = controllers.get(opener);
        if (front != null) {
            front.restart().resume();
        }
        if (closing != null) {
            closing.stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its clock) until the condition holds; requests run on their own threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A user's tap: some time after the last one (the app drops taps that come too fast). */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in on the login screen as a user does: types the phone number, asks for the SMS code,
     * types the code the stand-in server sent to that number, taps log in; the screen closes.
     */
    protected static void logIn(Activity loginScreen, String phone) {
        ((TextView) loginScreen.findViewById(R.id.etPutPhone)).setText(phone);
        click(loginScreen.findViewById(R.id.tvGetCode));
        waitFor("the SMS code", () -> server().lastSmsCode(phone) != null);
        ((TextView) loginScreen.findViewById(R.id.etPutCode)).setText(server().lastSmsCode(phone));
        click(loginScreen.findViewById(R.id.btnLogin));
        waitFor("the login screen to close", loginScreen::isFinishing);
    }

    /** The texts shown on the screen, in order. */
    protected static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    protected static String screenText(Activity activity) {
        return String.join("\n", texts(activity));
    }

    /** The texts shown in one part of a screen (a tab, a dialog). */
    protected static String text(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return String.join("\n", out);
    }

    /** The root view of the visible fragment of this class in the activity. */
    protected static View fragmentView(Activity activity, Class<?> fragmentClass) {
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragmentClass.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + fragmentClass.getSimpleName() + " in " + activity.getClass().getSimpleName());
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
