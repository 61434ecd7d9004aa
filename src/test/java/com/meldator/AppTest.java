package com.meldator;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.meldator.activity.LoginActivity;
import com.meldator.activity.MessageActivity;
import com.meldator.activity.SelectCityActivity;
import com.meldator.activity.StartActivity;
import com.meldator.fragment.MainFragment;
import com.meldator.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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
        // each Robolectric sandbox (a native-graphics test class has its own) has its own server
        System.setProperty("BASE_URL", server().url());
        controllers.clear();
        requestCodes.clear();
        freshProcess();
    }

    @After
    public void noLocation() {
        locateAt(null);
    }

    /**
     * The app's static fields as a new process has them (the tests share one JVM), and no device
     * location until a test sets one.
     */
    protected static void freshProcess() {
        locateAt(null);
        StartActivity.cityId = "44010000";
        StartActivity.cityName = null;
        StartActivity.dwsb = false;
        StartActivity.isYkt = true;
        MainFragment.cityId = StartActivity.cityId;
        MainFragment.cityName = null;
        SelectCityActivity.KEY_CityId = null;
        SelectCityActivity.KEY_CityName = null;
        MessageActivity.isResh = false;
        Constants.dzRefresh = false;
        EventBus.getDefault().removeAllStickyEvents();
        // the FileProvider's roots, which it keeps per process (each test has its own storage folders)
        try {
            java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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

    /**
     * Starts the launcher activity and follows it to the main screen. In a new process MainFragment's
     * class is first loaded when the main screen builds it, so its city is the one the start screen chose.
     */
    protected static Activity launchToMain() throws Exception {
        final Activity start = launch();
        waitFor("the start screen to open the main screen", () -> shadowOf(start).peekNextStartedActivity() != null);
        MainFragment.cityId = StartActivity.cityId;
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

    /** Taps the row or cell of a list or grid that shows this text. */
    protected static void tapItem(AdapterView<?> list, String label) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (text(child).contains(label)) {
                int position = list.getFirstVisiblePosition() + i;
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no item shows " + label + " in " + text(list));
    }

    /** The login screen that {@code from} opened: logs in there and comes back to {@code from}. */
    protected static void logInFrom(Activity from, String phone) throws Exception {
        Activity login = next(from);
        if (!(login instanceof LoginActivity)) {
            fail("the login screen did not open but " + login.getClass().getSimpleName());
        }
        logIn(login, phone);
        back(login, from);
    }

    /** The first view of this type under root (root included). */
    protected static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible view under root whose text is exactly text. */
    protected static TextView withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                try {
                    return withText(group.getChildAt(i), text);
                } catch (AssertionError notThere) {
                    // look on
                }
            }
        }
        throw new AssertionError("nothing shows " + text + " in " + text(root));
    }

    /** The coupon wheel that shows: the options it offers; turns it to this one and confirms with 确定. */
    protected static List<String> pickOnWheel(String option) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no wheel is showing", dialog);
        NumberPicker picker = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        List<String> shown = new ArrayList<>(Arrays.asList(picker.getDisplayedValues()));
        if (!shown.contains(option)) {
            fail("the wheel has no " + option + ": " + shown);
        }
        picker.setValue(shown.indexOf(option));
        click(withText(dialog.getWindow().getDecorView(), "确定"));
        return shown;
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

    /** The visible fragment of this class in the activity, looked for also among child fragments (a tab's pages). */
    protected static <T extends Fragment> T fragment(Activity activity, Class<T> cls) {
        T found = find(((FragmentActivity) activity).getSupportFragmentManager(), cls);
        assertNotNull("no " + cls.getSimpleName() + " in " + activity.getClass().getSimpleName(), found);
        return found;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> cls) {
        for (Fragment f : manager.getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                return cls.cast(f);
            }
            T inner = f.getHost() != null ? find(f.getChildFragmentManager(), cls) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The root view of the visible fragment of this class in the activity. */
    protected static View fragmentView(Activity activity, Class<? extends Fragment> fragmentClass) {
        return fragment(activity, fragmentClass).getView();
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
