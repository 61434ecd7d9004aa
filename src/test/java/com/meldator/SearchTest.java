/*
 * Exercises the search screen reached from home: keyword grids, typed searches filling three
 * result sections for doctors, services and clinics, the per-kind lists behind the section links,
 * and the city filter. openSearch fixes the location and opens the screen, and searchFor or
 * pressSearch fire the keyboard's search action. rows reads one section's names as comma-joined
 * text, and waitForRows polls all three sections until they match. addCopies adds server rows
 * before the screen opens, so the lists have more to page through.
 */
package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meldator.activity.DoctorListAvtivity;
import com.meldator.activity.GygListActivity;
import com.meldator.activity.GygPayInfoActivity;
import com.meldator.activity.MyhcListInfoActivity;
import com.meldator.activity.SelectCityActivity;
import com.meldator.activity.TsServiceActivity1;
import com.meldator.activity.YgXqActivity;
import com.meldator.fragment.MainFragment;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import org.junit.Test;

/** Search. */
public class SearchTest extends AppTest {

    /**
     * Set by openSearch to the main screen the search was opened from.
     */
    private Activity main;

    private Activity openSearch() throws Exception {
        // The location string gives latitude, longitude, city, district and street, so results are
        // for Guangzhou.
        locateAt("23.13,113.26,广州市,天河区,体育西路");
        main = launchToMain();
        View home = fragmentView(main, MainFragment.class);
        click(home.findViewById(R.id.laySearch));
        Activity search = next(main);
        // A keyword from the grids showing on screen means the grids have loaded.
        waitFor("the keyword grids", () -> screenText(search).contains("中医内科"));
        return search;
    }

    /** Presses the keyboard's search key on the field as it is. */
    private static void pressSearch(Activity search) {
        ((EditText) search.findViewById(R.id.edSearh)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Types the words and presses the keyboard's search key. */
    private static void searchFor(Activity search, String words) {
        // Setting the text and then firing IME_ACTION_SEARCH mimics typing and pressing search on
        // the soft keyboard.
        EditText field = search.findViewById(R.id.edSearh);
        field.setText(words);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The names on the rows of one result section (a row's first text; the title is child 0). */
    private static String rows(Activity search, int section) {
        ViewGroup rows = search.findViewById(section);
        StringBuilder out = new StringBuilder();
        // Starting at 1 skips the section title. Empty rows are dropped and only a row's first
        // line is kept, so a row showing a name and then a title yields just the name.
        for (int i = 1; i < rows.getChildCount(); i++) {
            String row = text(rows.getChildAt(i));
            if (!row.isEmpty()) {
                out.append(out.length() == 0 ? "" : ",").append(row.split("\n")[0]);
            }
        }
        // A section counts only when both it and its parent are visible, and a hidden section
        // reads as "". So waitForRows can express "none of this kind" as "".
        return rows.getVisibility() == View.VISIBLE && ((View) rows.getParent()).getVisibility() == View.VISIBLE ? out.toString() : "";
    }

    private static void waitForRows(Activity search, String doctors, String services, String clinics) {
        // All three sections must match in the same poll, and the message names the expected
        // values if the wait times out.
        waitFor("doctors " + doctors + ", services " + services + ", clinics " + clinics, () -> doctors.equals(rows(search, R.id.layYs))
                && services.equals(rows(search, R.id.layTslf)) && clinics.equals(rows(search, R.id.layYg)));
    }

    /** Adds copies of a seed row under new ids and names: more matches of my own. */
    private static void addCopies(String table, String idField, String fromId, String nameField, String... idsAndNames) {
        // For each row whose idField equals fromId, one copy is appended per pair; idsAndNames
        // alternates id and name, so it must have an even length.
        JSONArray rows = server().data().getJSONArray(table);
        // Iterating a toArray snapshot keeps the copies added in the loop from being visited
        // again.
        for (Object row : rows.toArray()) {
            if (fromId.equals(((JSONObject) row).getString(idField))) {
                for (int i = 0; i < idsAndNames.length; i += 2) {
                    // Only the id and name change, and every other field is inherited from the
                    // seed, so the copies match the same searches as their seed.
                    rows.add(((JSONObject) row).clone().fluentPut(idField, idsAndNames[i]).fluentPut(nameField, idsAndNames[i + 1]));
                }
            }
        }
    }

    private static RecyclerView list(Activity screen) {
        // The RecyclerView is child 0 of the ultimateRecyclerView container.
        return (RecyclerView) ((ViewGroup) screen.findViewById(R.id.ultimateRecyclerView)).getChildAt(0);
    }

    private static void tapRow(Activity screen, String shows) {
        RecyclerView rows = list(screen);
        // Only laid-out children are searched, so the row must be on screen; the first row whose
        // text contains the string is clicked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i)).contains(shows)) {
                click(rows.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + shows);
    }

    @Test
    public void j6KeywordListsClinicsServicesDoctorsOfTheCityAndOpensOne() throws Exception {
        Activity search = openSearch();
        assertEquals("广州市", text(search.findViewById(R.id.tvAddress)));
        assertTrue(text(search.findViewById(R.id.gridView1)).contains("针灸理疗"));
        searchFor(search, "针灸");
        // A keyword search fills the three sections and hides the keyword grids.
        waitForRows(search, "李建华,陈志强,黄伟", "颈肩腰腿痛针灸理疗（单次）,针灸体验（首次）", "仁心中医诊所（天河店）");
        assertEquals(View.GONE, search.findViewById(R.id.layTs).getVisibility());
        // Child 0 is the section title, so child 3 is the third doctor row.
        click(((ViewGroup) search.findViewById(R.id.layYs)).getChildAt(3));
        Activity doctor = next(search);
        assertTrue(doctor instanceof MyhcListInfoActivity);
        waitFor("the doctor's page", () -> screenText(doctor).contains("陈志强") && screenText(doctor).contains("针灸世家第三代"));
    }

    @Test
    public void moreOpensThePagedListOfEachKindWhoseRowsOpenTheirDetail() throws Exception {
        // Nine doctors are copied from DOC003, one service from P005 and two clinics from T002, so
        // each kind has more matches than the search screen lists.
        addCopies("doctors", "doc_no", "DOC003", "doc_nm", "DOC101", "针灸医师一", "DOC102", "针灸医师二", "DOC103", "针灸医师三",
                "DOC104", "针灸医师四", "DOC105", "针灸医师五", "DOC106", "针灸医师六", "DOC107", "针灸医师七", "DOC108", "针灸医师八",
                "DOC109", "针灸医师九");
        addCopies("products", "prod_id", "P005", "prod_nm", "P101", "针灸调理（五次）");
        addCopies("clinics", "tm_id", "T002", "tm_nm", "T101", "仁心中医诊所（越秀店）", "T102", "仁心中医诊所（海珠店）");
        Activity search = openSearch();
        searchFor(search, "针灸");
        // The search screen shows at most three rows per section here, even though each kind now
        // has more matches.
        waitFor("three of each kind", () -> rows(search, R.id.layYg).split(",").length == 3);
        assertEquals(3, rows(search, R.id.layYs).split(",").length);

        click(search.findViewById(R.id.layCheck));
        Activity doctors = next(search);
        assertTrue(doctors instanceof DoctorListAvtivity);
        // The first page holds 10 data rows. Scrolling to the end loads the second page, making 12
        // doctors: 3 seeded matches plus 9 copies.
        waitFor("the first page of doctors", () -> ((UltimateViewAdapter<?>) list(doctors).getAdapter()).getAdapterItemCount() == 10);
        RecyclerView rows = list(doctors);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        waitFor("the second page of doctors", () -> ((UltimateViewAdapter<?>) rows.getAdapter()).getAdapterItemCount() == 12);
        tapRow(doctors, "针灸医师八");
        Activity doctor = next(doctors);
        // The tapped row passes the doctor's number and the clinic inherited from the seed it was
        // cloned from.
        assertEquals("DOC108", doctor.getIntent().getStringExtra(MyhcListInfoActivity.KEY_DOC_NO));
        assertEquals("T002", doctor.getIntent().getStringExtra(MyhcListInfoActivity.KEY_TM_ID));
        waitFor("the doctor's page", () -> screenText(doctor).contains("针灸医师八"));
        back(doctor, doctors);
        back(doctors, search);

        click(search.findViewById(R.id.layCheck2));
        Activity services = next(search);
        assertTrue(services instanceof TsServiceActivity1);
        waitFor("the services", () -> screenText(services).contains("针灸调理（五次）") && screenText(services).contains("针灸体验（首次）")
                && screenText(services).contains("颈肩腰腿痛针灸理疗（单次）"));
        tapRow(services, "针灸调理（五次）");
        Activity service = next(services);
        assertTrue(service instanceof GygPayInfoActivity);
        waitFor("the service's page", () -> screenText(service).contains("针灸调理（五次）"));
        back(service, services);
        back(services, search);

        click(search.findViewById(R.id.layCheck3));
        Activity clinics = next(search);
        assertTrue(clinics instanceof GygListActivity);
        waitFor("the clinics", () -> screenText(clinics).contains("仁心中医诊所（天河店）") && screenText(clinics).contains("仁心中医诊所（越秀店）")
                && screenText(clinics).contains("仁心中医诊所（海珠店）"));
        tapRow(clinics, "仁心中医诊所（海珠店）");
        Activity clinic = next(clinics);
        assertTrue(clinic instanceof YgXqActivity);
        assertEquals("T102", clinic.getIntent().getStringExtra(YgXqActivity.key_TM_ID));
    }

    @Test
    public void gridPicksAndTheCityFilterAndAnEmptyResultIsSaid() throws Exception {
        Activity search = openSearch();
        // Tapping a grid keyword runs a search for it directly.
        tapItem((GridView) search.findViewById(R.id.gridView), "中医妇科");
        waitForRows(search, "王秀英", "", "杏林堂国医馆（越秀店）");

        searchFor(search, "针灸");
        waitForRows(search, "李建华,陈志强,黄伟", "颈肩腰腿痛针灸理疗（单次）,针灸体验（首次）", "仁心中医诊所（天河店）");
        searchFor(search, "颈椎");
        // Narrower keywords leave the unmatched sections hidden, which rows reads as "".
        waitForRows(search, "陈志强", "", "");
        searchFor(search, "体验");
        waitForRows(search, "", "针灸体验（首次）", "");
        click(((ViewGroup) search.findViewById(R.id.layTslf)).getChildAt(2));
        assertEquals("P005", next(search).getIntent().getStringExtra(GygPayInfoActivity.key_PROD_ID));

        searchFor(search, "正骨");
        // With no match in the current city, the empty notice shows. After another city is picked,
        // the same keyword is searched again there, as the final waitForRows shows.
        waitFor("no match in Guangzhou", () -> screenText(search).contains("暂无数据，敬请期待"));
        click(search.findViewById(R.id.layoutAddres));
        Activity select = next(search);
        assertTrue(select instanceof SelectCityActivity);
        tapItem((GridView) select.findViewById(R.id.gridView), "长沙市");
        back(select, search);
        assertEquals("长沙市", text(search.findViewById(R.id.tvAddress)));
        waitForRows(search, "赵国栋", "中医推拿正骨", "");
    }

    @Test
    public void anEmptyKeywordSearchesNothingAndClearingShowsTheGridsAgain() throws Exception {
        Activity search = openSearch();
        pressSearch(search);
        final int[] steps = {0};
        // Nothing here signals completion, so the condition just turns true after 20 polls, giving
        // any pending work time to run before the checks that the empty search changed nothing.
        waitFor("a second", () -> ++steps[0] > 20);
        assertEquals(View.VISIBLE, search.findViewById(R.id.layTs).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.layDoctor).getVisibility());
        searchFor(search, "针灸");
        waitForRows(search, "李建华,陈志强,黄伟", "颈肩腰腿痛针灸理疗（单次）,针灸体验（首次）", "仁心中医诊所（天河店）");
        // The clear button empties the field and brings the grids back, with the result sections
        // hidden.
        click(search.findViewById(R.id.butDel));
        assertEquals("", text(search.findViewById(R.id.edSearh)));
        assertEquals(View.VISIBLE, search.findViewById(R.id.layTs).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.layDoctor).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.layoutTslf).getVisibility());
    }
}
