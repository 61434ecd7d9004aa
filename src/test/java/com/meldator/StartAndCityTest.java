/*
 * Covers how the start screen settles the city and how picking a city reloads home and the doctors
 * tab. locateAt sets a location fix, or none, before launch. The tests then check home's address
 * label, the fallback dialog and which doctors the tab lists. Where the start screen is driven
 * directly, StartActivity.cityId is copied into MainFragment.cityId before the main screen opens.
 */
package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.meldator.activity.SelectCityActivity;
import com.meldator.activity.StartActivity;
import com.meldator.dialog.DwDialog;
import com.meldator.fragment.MainFragment;
import com.meldator.fragment.zzy.FamousDoctorFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** Start and city, change city. */
public class StartAndCityTest extends AppTest {

    private static String homeCity(View home) {
        return ((TextView) home.findViewById(R.id.tvAddress)).getText().toString();
    }

    private static View doctorsTab(Activity main) {
        // menuOrder switches the main screen to the doctors tab, whose fragment view is returned.
        main.findViewById(R.id.menuOrder).performClick();
        return fragmentView(main, FamousDoctorFragment.class);
    }

    @Test
    public void j1LocatedOpenCityOpensHomeAndDoctorsForIt() throws Exception {
        locateAt("28.23,112.94,长沙市,岳麓区,麓山路");
        Activity main = launchToMain();
        View home = fragmentView(main, MainFragment.class);
        waitFor("the home feed", () -> text(home).contains("夏季养生，先养脾胃"));
        assertEquals("长沙市", homeCity(home));
        // A served city opens with no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        View doctors = doctorsTab(main);
        waitFor("the doctors of the city", () -> text(doctors).contains("赵国栋") && text(doctors).contains("百草堂中医馆"));
        // Doctors of another city must not appear.
        assertFalse(text(doctors).contains("李建华"));
    }

    @Test
    public void j1NoFixOrClosedCityFallsBackToGuangzhouAndSaysWhy() throws Exception {
        locateAt(null);
        Activity start = launch();
        // After 6 s without a fix nothing has started yet; the message states the wait is 7 s, and
        // waitFor then lets the rest pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull("no fix: the start screen waits 7 s", shadowOf(start).peekNextStartedActivity());
        waitFor("the start screen's fallback", () -> shadowOf(start).peekNextStartedActivity() != null);
        // MainFragment reads the static cityId, so it is set from the start screen's value before
        // main opens.
        MainFragment.cityId = StartActivity.cityId;
        Activity main = next(start);
        View home = fragmentView(main, MainFragment.class);
        assertEquals("广州市", homeCity(home));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DwDialog && dialog.isShowing());
        assertTrue(text(dialog.getWindow().getDecorView()).contains("定位失败，默认选择广州市"));
        click(dialog.findViewById(R.id.submit));
        assertFalse(dialog.isShowing());

        // A new process with a located but unserved city must also fall back to Guangzhou, with
        // its own message.
        freshProcess();
        locateAt("39.90,116.40,北京市,东城区,长安街");
        Activity main2 = launchToMain();
        View home2 = fragmentView(main2, MainFragment.class);
        assertEquals("广州市", homeCity(home2));
        Dialog dialog2 = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog2.getWindow().getDecorView()).contains("此城市未开通服务，默认选择广州市"));
        View doctors = doctorsTab(main2);
        waitFor("the doctors of Guangzhou", () -> text(doctors).contains("李建华"));
    }

    @Test
    public void deniedLocationPermissionFallsBackToGuangzhouAtOnce() throws Exception {
        locateAt("28.23,112.94,长沙市,岳麓区,麓山路");
        // The launcher activity is resolved from the package's launcher intent and started
        // directly, so it makes its permission request.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ResolveInfo found = app().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(found.activityInfo.packageName, found.activityInfo.name);
        Activity start = start(launcher);
        // Denying every requested permission makes the start screen finish at once, without the 7
        // s wait.
        ShadowActivity.PermissionsRequest asked = shadowOf(start).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        start.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
        MainFragment.cityId = StartActivity.cityId;
        Activity main = next(start);
        View home = fragmentView(main, MainFragment.class);
        assertEquals("广州市", homeCity(home));
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("定位失败，默认选择广州市"));
    }

    @Test
    public void j4PickedCityReloadsHomeAndDoctors() throws Exception {
        locateAt("23.13,113.26,广州市,天河区,体育西路");
        Activity main = launchToMain();
        View home = fragmentView(main, MainFragment.class);
        waitFor("the home feed", () -> text(home).contains("夏季养生，先养脾胃"));
        click(home.findViewById(R.id.layoutAddres));
        Activity select = next(main);
        assertTrue(select instanceof SelectCityActivity);
        GridView grid = select.findViewById(R.id.gridView);
        waitFor("the open cities", () -> text(grid).contains("成都市"));
        // Exactly three open cities are listed, in this order.
        assertEquals("广州市\n长沙市\n成都市", text(grid));
        tapItem(grid, "成都市");
        // Tapping a city finishes the picker.
        assertTrue(select.isFinishing());
        back(select, main);
        assertEquals("成都市", homeCity(home));
        View doctors = doctorsTab(main);
        waitFor("the doctors of Chengdu", () -> text(doctors).contains("孙丽") && text(doctors).contains("岐黄国医馆"));
        assertFalse(text(doctors).contains("李建华"));
        assertEquals("成都市", ((TextView) doctors.findViewById(R.id.tvAddress1)).getText().toString());

        // Reopening the picker from another tab shows the located city in tvCity, and tapping its
        // row picks that city again.
        main.findViewById(R.id.menuDiscount).performClick();
        click(home.findViewById(R.id.layoutAddres));
        Activity again = next(main);
        assertEquals("广州市", text(again.findViewById(R.id.tvCity)));
        click(again.findViewById(R.id.layoutCitiy));
        back(again, main);
        assertEquals("广州市", homeCity(home));
        // The same doctors tab view reloads for Guangzhou and drops Chengdu's doctors.
        waitFor("the doctors of Guangzhou again", () -> text(doctors).contains("李建华") && !text(doctors).contains("孙丽"));
    }
}
