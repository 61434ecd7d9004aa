package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.meldator.activity.MainActivity;
import com.meldator.fragment.MainFragment;
import com.meldator.widget.MenuTabButtonView;

import org.junit.Test;

/** The app's start: launcher → StartActivity → MainActivity's Home tab with the server's data. */
public class StartTest extends AppTest {
    @Test
    public void launcherReachesHomeWithCityAndServerData() throws Exception {
        Activity main = launchToMain();
        assertTrue(main instanceof MainActivity);
        View home = fragmentView(main, MainFragment.class);
        waitFor("the home feed", () -> text(home).contains("夏季养生，先养脾胃"));
        assertEquals("广州市", ((TextView) home.findViewById(R.id.tvAddress)).getText().toString());
        String shown = text(home);
        assertTrue(shown, shown.contains("中医养生") && shown.contains("针灸推拿"));

        // A tab button made in code has no icons from a layout, yet measures and draws.
        MenuTabButtonView tab = new MenuTabButtonView(main);
        tab.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        tab.draw(new Canvas(Bitmap.createBitmap(120, 100, Bitmap.Config.ARGB_8888)));
    }
}
