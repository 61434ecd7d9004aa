package com.meldator;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.meldator.activity.MessageActivity;
import com.meldator.activity.SelectCityActivity;
import com.meldator.activity.StartActivity;
import com.meldator.fragment.MainFragment;
import com.meldator.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;

/** Shared helpers of the start, city, update, home, search and message tests. */
public abstract class HomeJobsTest extends AppTest {

    /**
     * The app's static fields as a new process has them (the tests share one JVM), and no device
     * location until a test sets one.
     */
    @Before
    @After
    public void freshProcess() {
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
    }

    /**
     * The launcher's start followed to the main screen. In a new process MainFragment's class is
     * first loaded when the main screen builds it, so its city is the one the start screen chose.
     */
    protected static Activity launchHome() throws Exception {
        final Activity start = launch();
        waitFor("the start screen to open the main screen", () -> shadowOf(start).peekNextStartedActivity() != null);
        MainFragment.cityId = StartActivity.cityId;
        return next(start);
    }

    /** Taps the row or cell of a list or grid that shows this text. */
    protected static void tapItem(AdapterView<?> list, String label) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (text(child).contains(label)) {
                int position = list.getFirstVisiblePosition() + i;
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no item shows " + label + " in " + text(list));
    }
}
