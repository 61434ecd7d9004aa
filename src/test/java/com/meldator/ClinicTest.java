/*
 * Drives the clinic screens under Robolectric by tapping real views and waiting for text that the
 * seeded clinic, doctor and roster data makes appear. Each test starts from the main screen or
 * opens a clinic by its number through the inherited ClinicSteps helpers (launchToMain,
 * openClinic, rowWith, tapRow, popup, next). decor and tab only reach a window's root view and tap
 * a tab label's clickable parent. The expected names, addresses and counts all come from that
 * seeded data, so editing the data means editing these assertions.
 */
package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meldator.activity.CheckYgIntroduceActivity;
import com.meldator.activity.YgXqActivity;
import com.meldator.fragment.yg.YgYyghFrament;
import com.meldator.fragment.zzy.GygListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

/** The clinic list and a clinic's page. */
public class ClinicTest extends ClinicSteps {

    /** Doctors tab → clinics → a clinic: details, roster by date, resident doctors, therapies, intro. */
    @Test
    public void clinicListOpensClinicWithRosterDoctorsTherapiesAndIntro() throws Exception {
        // menuOrder opens the doctors tab and btn_second moves it to the clinic page; the fragment
        // view is looked up only after both taps.
        Activity main = launchToMain();
        click(main.findViewById(R.id.menuOrder));
        click(main.findViewById(R.id.btn_second));
        View clinics = fragmentView(main, GygListFragment.class);
        // The list fills after the screen shows, so rows are polled for before anything is
        // asserted.
        waitFor("the clinic list", () -> rowWith(clinics, "杏林堂国医馆") != null);
        // 百草堂 is absent here, and the filter test only finds 百草堂中医馆 after choosing 长沙市 and 芙蓉区.
        assertTrue(text(clinics).contains("康和堂中医馆") && !text(clinics).contains("百草堂"));
        // A row's tvShuoming holds the clinic's street address.
        assertEquals("越秀区中山五路68号", ((TextView) rowWith(clinics, "杏林堂国医馆").findViewById(R.id.tvShuoming)).getText().toString());

        tapRow(clinics, "杏林堂国医馆");
        // next(main) returns the activity started from main, and the following assertion pins it
        // to the clinic page.
        Activity clinic = next(main);
        assertTrue(clinic instanceof YgXqActivity);
        // The details load after launch, so the screen text is read only once the address has
        // appeared.
        waitFor("the clinic's details", () -> screenText(clinic).contains("中山五路68号"));
        String shown = screenText(clinic);
        assertTrue(shown, shown.contains("杏林堂国医馆（越秀店）") && shown.contains("名医坐诊") && shown.contains("广州市越秀区"));
        // The first tab is the roster, which lists that day's doctors, such as 王秀英.
        waitFor("the doctors on duty today", () -> rowWith(decor(clinic), "王秀英") != null);

        tab(clinic, "入驻医生");
        // Checking vp_coupon's index proves the pager moved, not just the tab strip: 入驻医生 is page
        // 1 and 特色疗法 is page 2.
        assertEquals(1, ((ViewPager) clinic.findViewById(R.id.vp_coupon)).getCurrentItem());
        waitFor("the resident doctors", () -> rowWith(decor(clinic), "黄伟") != null);
        tab(clinic, "特色疗法");
        assertEquals(2, ((ViewPager) clinic.findViewById(R.id.vp_coupon)).getCurrentItem());
        waitFor("the therapies", () -> rowWith(decor(clinic), "三伏天灸养生套餐") != null);
        assertTrue(rowWith(decor(clinic), "颈肩腰腿痛针灸理疗") != null);

        // tvCkJs starts the introduction screen from the clinic page.
        click(clinic.findViewById(R.id.tvCkJs));
        Activity intro = next(clinic);
        assertTrue(intro instanceof CheckYgIntroduceActivity);
        assertTrue(screenText(intro).contains("杏林堂国医馆创办于1998年"));
    }

    /** The clinic list's city and area popup and its service and size popup, with 不限. */
    @Test
    public void clinicListFiltersByCityAreaServiceAndSize() throws Exception {
        Activity main = launchToMain();
        click(main.findViewById(R.id.menuOrder));
        click(main.findViewById(R.id.btn_second));
        View clinics = fragmentView(main, GygListFragment.class);
        waitFor("the clinic list", () -> rowWith(clinics, "杏林堂国医馆") != null);

        // layoutGygSx opens the popup whose gdDep grid lists services and whose gdJb grid lists
        // clinic sizes.
        click(clinics.findViewById(R.id.layoutGygSx));
        tapRow(popup().findViewById(R.id.gdDep), "针灸推拿");
        waitFor("the 针灸推拿 clinics", () -> rowWith(clinics, "杏林堂国医馆") == null);
        // Of the seeded clinics, 仁心中医诊所 offers 针灸推拿 and 康和堂中医馆 does not.
        assertTrue(rowWith(clinics, "仁心中医诊所") != null && rowWith(clinics, "康和堂中医馆") == null);

        // The service is reset to 不限 first, so the size filter below is seen on its own; the popup
        // is reopened for each pick.
        click(clinics.findViewById(R.id.layoutGygSx));
        tapRow(popup().findViewById(R.id.gdDep), "不限");
        click(clinics.findViewById(R.id.layoutGygSx));
        tapRow(popup().findViewById(R.id.gdJb), "中医馆");
        waitFor("the 中医馆 clinics", () -> rowWith(clinics, "仁心中医诊所") == null);
        // 中医馆 keeps 康和堂中医馆 and drops 杏林堂国医馆 as well as 仁心中医诊所.
        assertTrue(rowWith(clinics, "康和堂中医馆") != null && rowWith(clinics, "杏林堂国医馆") == null);

        // The address popup has a city list (lv_parent_category) and that city's area list
        // (lv_children_category), which must be tapped in that order.
        click(clinics.findViewById(R.id.layoutGygAddress));
        View cities = popup();
        tapRow(cities.findViewById(R.id.lv_parent_category), "长沙市");
        tapRow(cities.findViewById(R.id.lv_children_category), "芙蓉区");
        waitFor("the 中医馆 clinics of 芙蓉区", () -> rowWith(clinics, "百草堂中医馆") != null);
        // The chosen area replaces the label in tvGygAddress.
        assertEquals("芙蓉区", ((TextView) clinics.findViewById(R.id.tvGygAddress)).getText().toString());
        assertTrue(rowWith(clinics, "康和堂中医馆") == null);

        // The size is switched to 国医馆 while 芙蓉区 stays chosen, so the two filters combine and leave
        // no clinic.
        click(clinics.findViewById(R.id.layoutGygSx));
        tapRow(popup().findViewById(R.id.gdJb), "国医馆");
        waitFor("no 国医馆 in 芙蓉区", () -> rowWith(clinics, "百草堂中医馆") == null);
        assertTrue(text(clinics).contains("暂无数据"));
    }

    /** The roster's date strip shows the doctors on duty that day; a doctor's slots are of that day. */
    @Test
    public void clinicRosterShowsDoctorsOfTheChosenDate() throws Exception {
        // Picks the first Tuesday or Thursday after today, never today: from a Wednesday that is
        // the next day, and from a Thursday it is five days on, the Tuesday.
        LocalDate tuesdayOrThursday = LocalDate.now().plusDays(1);
        while (tuesdayOrThursday.getDayOfWeek() != DayOfWeek.TUESDAY && tuesdayOrThursday.getDayOfWeek() != DayOfWeek.THURSDAY) {
            tuesdayOrThursday = tuesdayOrThursday.plusDays(1);
        }
        // Dates are formatted as yyyy-MM-dd because strip rows are found by that text; otherDay is
        // the following Wednesday or Friday, when 李建华 is expected to be off.
        String day = tuesdayOrThursday.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        String otherDay = tuesdayOrThursday.plusDays(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        Activity clinic = openClinic("T002");
        // The roster fragment is looked up only once the clinic page has attached its fragments.
        waitFor("the roster tab", () -> ((YgXqActivity) clinic).getSupportFragmentManager().getFragments().size() > 0);
        View roster = fragmentView(clinic, YgYyghFrament.class);
        // The strip holds a week from today; it is scrolled so that both dates are laid out.
        RecyclerView strip = roster.findViewById(R.id.horiz_recyclerView);
        waitFor("the dates", () -> strip.getAdapter().getItemCount() > 0);
        // Example: from a Thursday the target Tuesday is 5 days away, so position 6, the Wednesday
        // after, is scrolled to.
        strip.scrollToPosition((int) ChronoUnit.DAYS.between(LocalDate.now(), tuesdayOrThursday) + 1);
        waitFor("the date strip", () -> rowWith(roster, otherDay) != null && rowWith(roster, "陈志强") != null);
        tapRow(roster, otherDay);
        // On the other day 陈志强 is listed and 李建华 is not.
        waitFor("the doctors on " + otherDay, () -> rowWith(roster, "陈志强") != null && rowWith(roster, "李建华") == null);
        tapRow(roster, day);
        waitFor("the doctors on " + day, () -> rowWith(roster, "李建华") != null);
        tapRow(roster, "李建华");
        // Tapping a doctor opens a dialog of his slots, which is polled until the text 1900 is in
        // it.
        waitFor("李建华's slots", () -> ShadowDialog.getLatestDialog() != null && text(dialog().getWindow().getDecorView()).contains("1900"));
        // The dialog's date, in yyyy年MM月dd日 form, must be the tapped day.
        assertTrue(text(dialog().getWindow().getDecorView()).contains(tuesdayOrThursday.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"))));
    }

    /** The navigate button hands the clinic's place to a map app, or says there is none. */
    @Test
    public void navigateHandsClinicAddressToMapApp() throws Exception {
        Activity clinic = openClinic("T003");
        waitFor("the clinic's details", () -> screenText(clinic).contains("江南大道中180号"));

        // layoDh opens a dialog naming the clinic's district as the destination.
        click(clinic.findViewById(R.id.layoDh));
        assertTrue(text(dialog().getWindow().getDecorView()).contains("到 广州市海珠区"));
        click(withText(dialog().getWindow().getDecorView(), "开始导航"));
        // With nothing on the device to handle the map intent, the app shows this toast and starts
        // no activity.
        assertEquals("请先安装地图应用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.MapActivity");
        // Registers an activity with Robolectric's package manager and gives it an ACTION_VIEW
        // filter for geo: URIs, so the same intent now resolves.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(maps, geo);
        // The dialog is opened again for the second try.
        click(clinic.findViewById(R.id.layoDh));
        click(withText(dialog().getWindow().getDecorView(), "开始导航"));
        Intent map = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The geo URI carries latitude,longitude and then q= with the same pair followed by a
        // label in parentheses.
        assertTrue(map.getDataString(), map.getDataString().startsWith("geo:23.1008,113.2706?q=23.1008,113.2706("));
        // That label, in the URI's query, includes the clinic's district.
        assertTrue(map.getData().getQuery().contains("广州市海珠区"));
    }

    /**
     * The window's root view lets rowWith search every part of the screen, including the pager's
     * pages.
     */
    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Taps a tab of the clinic page's tab strip. */
    private static void tab(Activity clinic, String name) {
        // The tab's text view is found by its label, but the click goes to its parent, the view
        // that selects the tab.
        View label = withText(clinic.findViewById(R.id.tablayout), name);
        click((View) label.getParent());
    }
}
