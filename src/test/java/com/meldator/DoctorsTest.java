package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.meldator.activity.MyhcListInfoActivity;
import com.meldator.activity.WebActivity;
import com.meldator.fragment.zzy.ZysFragment;

import org.junit.Test;

/** J7: the doctor lists and a doctor's profile. */
public class DoctorsTest extends ClinicSteps {

    @Test
    public void expertListFilteredByAreaOpensProfileWithTabsAndCases() throws Exception {
        Activity main = launchToMain();
        click(main.findViewById(R.id.menuOrder));
        View experts = nestedFragmentView(main, ZysFragment.class);
        waitFor("the expert list", () -> text(experts).contains("李建华"));
        assertTrue(text(experts), text(experts).contains("陈志强"));

        click(experts.findViewById(R.id.layoutAddres));
        tapRow(popup(), "越秀区");
        waitFor("the list of 越秀区", () -> !text(experts).contains("陈志强"));
        assertTrue(text(experts).contains("李建华"));

        tapRow(experts, "李建华");
        Activity profile = next(main);
        assertTrue(profile instanceof MyhcListInfoActivity);
        waitFor("the profile", () -> screenText(profile).contains("主任医师") && screenText(profile).contains("仁心中医诊所"));
        String shown = screenText(profile);
        assertTrue(shown, shown.contains("李建华") && shown.contains("杏林堂国医馆"));
        waitFor("the roster tab", () -> screenText(profile).contains("预约挂号") && rowWith(profile.getWindow().getDecorView(), "杏林堂") != null);

        click(viewWithText(profile.getWindow().getDecorView(), "治疗案例"));
        waitFor("the cases", () -> rowWith(profile.getWindow().getDecorView(), "顽固性失眠") != null);
        tapRow(profile.getWindow().getDecorView(), "顽固性失眠");
        Activity web = next(profile);
        assertTrue(web instanceof WebActivity);
        assertTrue(web.getIntent().getStringExtra("url").endsWith("/web/case-doc001-1"));
    }
}
