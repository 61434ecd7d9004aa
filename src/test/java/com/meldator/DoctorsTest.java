/*
 * Drives the expert list, the famous-doctor list and a doctor's profile by tapping real views and
 * waiting on seeded data. The list tests narrow the results with area, department and specialty
 * popups and then clear them again. The profile test walks the profile's tabs into web pages, and
 * the like test checks both the heart button and the server's fav_docs table. favourite scans that
 * table so a like can be seen to reach the stored data and not only the button's state.
 */
package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.meldator.activity.MyhcListActivity;
import com.meldator.activity.MyhcListInfoActivity;
import com.meldator.activity.WebActivity;
import com.meldator.fragment.MainFragment;
import com.meldator.fragment.zzy.ZysFragment;
import com.meldator.likebutton.LikeButton;

import org.junit.Test;

/** The doctor lists and a doctor's profile. */
public class DoctorsTest extends ClinicSteps {

    @Test
    public void expertListFilteredByAreaOpensProfileWithTabsAndCases() throws Exception {
        // menuOrder alone shows the doctors tab's first page, the expert list; no btn_second tap
        // is needed, unlike for clinics.
        Activity main = launchToMain();
        click(main.findViewById(R.id.menuOrder));
        View experts = fragmentView(main, ZysFragment.class);
        waitFor("the expert list", () -> text(experts).contains("李建华"));
        assertTrue(text(experts), text(experts).contains("陈志强"));

        // layoutAddres opens the area popup; 越秀区 keeps 李建华 and drops 陈志强.
        click(experts.findViewById(R.id.layoutAddres));
        tapRow(popup(), "越秀区");
        waitFor("the list of 越秀区", () -> !text(experts).contains("陈志强"));
        assertTrue(text(experts).contains("李建华"));

        tapRow(experts, "李建华");
        Activity profile = next(main);
        assertTrue(profile instanceof MyhcListInfoActivity);
        // Both the title and a clinic name are waited for before the screen text is read.
        waitFor("the profile", () -> screenText(profile).contains("主任医师") && screenText(profile).contains("仁心中医诊所"));
        String shown = screenText(profile);
        assertTrue(shown, shown.contains("李建华") && shown.contains("杏林堂国医馆"));
        // layoutBodyNear gets one child per clinic the doctor works in, two for 李建华.
        ViewGroup clinics = profile.findViewById(R.id.layoutBodyNear);
        assertEquals(2, clinics.getChildCount());
        String first = text(clinics.getChildAt(0)), second = text(clinics.getChildAt(1));
        // The negative checks make sure each clinic shows only its own services: 中药代煎 belongs to
        // 杏林堂 and 夜间门诊 to 仁心中医诊所.
        assertTrue(first, first.contains("杏林堂国医馆") && first.contains("中药代煎") && !first.contains("夜间门诊"));
        assertTrue(second, second.contains("仁心中医诊所") && second.contains("夜间门诊") && !second.contains("中药代煎"));
        waitFor("the roster tab", () -> screenText(profile).contains("预约挂号") && rowWith(profile.getWindow().getDecorView(), "杏林堂") != null);

        // The 治疗案例 tab is found by its label and tapped.
        click(withText(profile.getWindow().getDecorView(), "治疗案例"));
        waitFor("the cases", () -> rowWith(profile.getWindow().getDecorView(), "顽固性失眠") != null);
        tapRow(profile.getWindow().getDecorView(), "顽固性失眠");
        Activity web = next(profile);
        assertTrue(web instanceof WebActivity);
        // The page is opened through the intent's url extra, whose path names the case by doctor
        // and case number.
        assertTrue(web.getIntent().getStringExtra("url").endsWith("/web/case-doc001-1"));
        assertTrue(text(web.findViewById(R.id.tvTitle)).contains("顽固性失眠"));
        AssistantAboutTest.scriptCalls(web);
        // Going back returns to the same profile, which must still answer taps on its tabs.
        back(web, profile);

        click(withText(profile.getWindow().getDecorView(), "媒体报道"));
        waitFor("the media reports", () -> rowWith(profile.getWindow().getDecorView(), "专访李建华") != null);
        tapRow(profile.getWindow().getDecorView(), "专访李建华");
        Activity news = next(profile);
        assertTrue(news instanceof WebActivity);
        // Media reports use the same WebActivity, with a news path in the url extra.
        assertTrue(news.getIntent().getStringExtra("url").endsWith("/web/news-doc001-1"));
    }

    @Test
    public void expertFiltersByDepartmentAndSpecialtyAndClearThem() throws Exception {
        Activity main = launchToMain();
        click(main.findViewById(R.id.menuOrder));
        View experts = fragmentView(main, ZysFragment.class);
        waitFor("the expert list", () -> text(experts).contains("李建华"));

        click(experts.findViewById(R.id.layoutDep));
        // 针灸科 drops 李建华 and keeps 陈志强 and 黄伟.
        tapRow(popup(), "针灸科");
        waitFor("the 针灸科 doctors", () -> !text(experts).contains("李建华"));
        assertTrue(text(experts).contains("陈志强") && text(experts).contains("黄伟"));

        click(experts.findViewById(R.id.layoutSx));
        // The specialty grid gdJb narrows 针灸科 further to 陈志强.
        tapRow(popup().findViewById(R.id.gdJb), "颈椎病");
        waitFor("the 针灸科 doctors for 颈椎病", () -> !text(experts).contains("黄伟"));
        assertTrue(text(experts).contains("陈志强"));

        click(experts.findViewById(R.id.layoutDep));
        // 不限 clears the department and tvBx clears the specialty, after which every doctor is
        // listed again.
        tapRow(popup(), "不限");
        click(experts.findViewById(R.id.layoutSx));
        click(popup().findViewById(R.id.tvBx));
        waitFor("all doctors again", () -> text(experts).contains("李建华") && text(experts).contains("黄伟"));
    }

    @Test
    public void famousDoctorListFiltersByAreaAndDepartment() throws Exception {
        Activity main = launchToMain();
        View home = fragmentView(main, MainFragment.class);
        waitFor("the home page", () -> text(home).contains("名医"));
        // layoutMyhc on the home page starts MyhcListActivity.
        click(home.findViewById(R.id.layoutMyhc));
        Activity famous = next(main);
        assertTrue(famous instanceof MyhcListActivity);
        waitFor("the famous doctors", () -> screenText(famous).contains("李建华"));
        // A dialog is already showing when the list arrives, and its submit button closes it.
        assertTrue(dialog().isShowing());
        click(dialog().findViewById(R.id.submit));
        String all = screenText(famous);
        // The full list has 王秀英 and 周明 but not 陈志强.
        assertTrue(all, all.contains("王秀英") && all.contains("周明") && !all.contains("陈志强"));

        click(famous.findViewById(R.id.tvAddress1));
        tapRow(popup(), "海珠区");
        waitFor("the famous doctors of 海珠区", () -> !screenText(famous).contains("李建华"));
        assertTrue(screenText(famous).contains("周明"));

        click(famous.findViewById(R.id.tvDep));
        tapRow(popup(), "中医妇科");
        waitFor("no famous 中医妇科 doctor in 海珠区", () -> screenText(famous).contains("暂无数据"));
        int[] filter = new int[2];
        int[] empty = new int[2];
        famous.findViewById(R.id.tvAddress1).getLocationOnScreen(filter);
        famous.findViewById(R.id.layoutError).getLocationOnScreen(empty);
        // getLocationOnScreen fills [x, y]; for example, with the filter at y=100 and 48 high, the
        // empty view must start at y of 148 or more so it does not cover the filter.
        assertTrue("the empty page leaves the filters reachable", empty[1] >= filter[1] + famous.findViewById(R.id.tvAddress1).getHeight());

        click(famous.findViewById(R.id.tvAddress1));
        // Changing the area back to 越秀区 keeps the 中医妇科 department, so 王秀英 shows and 李建华 still does
        // not.
        tapRow(popup(), "越秀区");
        waitFor("the famous 中医妇科 doctors of 越秀区", () -> screenText(famous).contains("王秀英") && !screenText(famous).contains("暂无数据"));
        assertFalse(screenText(famous).contains("李建华"));
    }

    /** The like button asks for login, then favours the doctor; reopening shows it; a second tap removes it. */
    @Test
    public void likeAsksForLoginThenFavoursDoctorAndReopeningShowsIt() throws Exception {
        Activity main = launchToMain();
        Activity profile = openDoctor("DOC001");
        LikeButton like = profile.findViewById(R.id.heart_button);
        assertFalse(like.isLiked());
        // The tap made while logged out leads to login, and logInFrom completes it from the
        // profile.
        click(like);
        logInFrom(profile, "13800000002");
        // Waits for both the button's state and the stored favourite, so the like has to reach the
        // server.
        waitFor("the doctor favoured", () -> like.isLiked() && favourite("U10002", "DOC001"));
        back(profile, main);

        // A fresh profile must read the liked state back from the server.
        Activity again = openDoctor("DOC001");
        LikeButton shown = again.findViewById(R.id.heart_button);
        assertTrue(shown.isLiked());
        click(shown);
        waitFor("the favourite removed", () -> !favourite("U10002", "DOC001"));
        assertFalse(shown.isLiked());
        back(again, main);
        // A third opening shows that the removal was stored too.
        Activity third = openDoctor("DOC001");
        assertFalse(((LikeButton) third.findViewById(R.id.heart_button)).isLiked());
    }

    /**
     * Scans fav_docs for a row matching both usr_no and doc_no; the first match returns true and
     * an empty table gives false.
     */
    private static boolean favourite(String usrNo, String docNo) {
        for (Object o : server().data().getJSONArray("fav_docs")) {
            JSONObject f = (JSONObject) o;
            if (usrNo.equals(f.getString("usr_no")) && docNo.equals(f.getString("doc_no"))) {
                return true;
            }
        }
        return false;
    }
}
