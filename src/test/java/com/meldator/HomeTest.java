/*
 * Checks the main screen's home feed: the forum category chips, the two banners and their pages,
 * the post list with its like button, and the screen each banner page opens. openHome waits for a
 * known post before anything is read. pager and tapBanner reach into a BannerMain to select and
 * tap one page, and postRow and likeIcon read a post row. Taps, logins and returns happen in
 * sequence on the same main activity, so the order of steps in each test matters.
 */
package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.meldator.activity.CompulsoryActivitiesInfo;
import com.meldator.activity.GygPayInfoActivity;
import com.meldator.activity.LoginActivity;
import com.meldator.activity.MyhcListInfoActivity;
import com.meldator.activity.WebActivity;
import com.meldator.activity.YgXqActivity;
import com.meldator.activity.post.PostDetailsActivity;
import com.meldator.activity.post.PostListActivity;
import com.meldator.banner.BannerMain;
import com.meldator.fragment.MainFragment;

import org.junit.Test;

/** Home feed. */
public class HomeTest extends AppTest {

    /**
     * The feed loads asynchronously. Waiting for a known post title makes sure the chips, banners
     * and list are filled before the tests read them.
     */
    private static View openHome(Activity main) {
        View home = fragmentView(main, MainFragment.class);
        waitFor("the home feed", () -> text(home).contains("夏季养生，先养脾胃"));
        return home;
    }

    /**
     * BannerMain holds its ViewPager among other children, so it is found by type, and the lookup
     * fails loudly if no ViewPager is present.
     */
    private static ViewPager pager(BannerMain banner) {
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) banner.getChildAt(i);
            }
        }
        throw new AssertionError("no pages in the banner");
    }

    /** Swipes the banner to its page at position and taps it. */
    private static void tapBanner(BannerMain banner, int position) {
        ViewPager pager = pager(banner);
        // Passing false jumps to the page without animation. Idling the main looper lets the pager
        // lay out the new page before it is searched.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Pages sit side by side horizontally, so the page in view is the child whose left
            // edge equals the pager's scroll offset. Children with zero width are not laid out yet
            // and are skipped.
            if (page.getWidth() > 0 && page.getLeft() == pager.getScrollX()) {
                click(page);
                return;
            }
        }
        throw new AssertionError("page " + position + " is not shown");
    }

    /** The row of the home's post list that shows this text. */
    private static View postRow(View home, String shows) {
        RecyclerView list = home.findViewById(R.id.ultimateRecyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(shows)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no post shows " + shows);
    }

    private static int likeIcon(View row) {
        // The Robolectric shadow reports which resource the like icon's drawable was built from,
        // so the two like icons can be told apart by id.
        return shadowOf(((ImageView) row.findViewById(R.id.ivLike)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void j5HomeShowsFeedAndOpensBannerForumAndLikesAfterLogin() throws Exception {
        locateAt("23.13,113.26,广州市,天河区,体育西路");
        Activity main = launchToMain();
        View home = openHome(main);
        String shown = text(home.findViewById(R.id.hlv_view));
        // The chips' texts joined by line breaks: three forum categories in this order.
        assertEquals("中医养生\n针灸推拿\n妇儿健康", shown);
        assertEquals(4, pager((BannerMain) home.findViewById(R.id.main_banner)).getAdapter().getCount());
        assertEquals(3, pager((BannerMain) home.findViewById(R.id.main_hd_banner)).getAdapter().getCount());
        // The unread badge is hidden while no user is logged in.
        assertEquals(View.GONE, home.findViewById(R.id.myNumber).getVisibility());

        tapBanner((BannerMain) home.findViewById(R.id.main_banner), 1);
        Activity product = next(main);
        assertTrue(product instanceof GygPayInfoActivity);
        waitFor("the banner's service", () -> screenText(product).contains("三伏天灸养生套餐（3次）"));
        back(product, main);

        // The chip row is the first child of hlv_view. Its child 1 is the second category, whose
        // name becomes the forum screen's title.
        ViewGroup chips = (ViewGroup) ((ViewGroup) home.findViewById(R.id.hlv_view)).getChildAt(0);
        click(chips.getChildAt(1));
        Activity forum = next(main);
        assertTrue(forum instanceof PostListActivity);
        assertEquals("针灸推拿", forum.getTitle().toString());
        waitFor("the forum's posts", () -> screenText(forum).contains("针灸到底能治哪些病？一文读懂"));
        back(forum, main);

        View row = postRow(home, "夏季养生，先养脾胃");
        assertEquals("24", text(row.findViewById(R.id.tvLike)));
        // A like tapped while logged out opens the login screen instead. After logging in the
        // count is still 24, so the gated tap is not replayed as a like.
        click(row.findViewById(R.id.layoutLike));
        Activity login = next(main);
        assertTrue(login instanceof LoginActivity);
        logIn(login, "13800000002");
        back(login, main);
        assertEquals("24", text(row.findViewById(R.id.tvLike)));

        // Once logged in, one tap raises the count from 24 to 25 with ico_dl_fulldz. A second tap
        // brings it back to 24 with ico_dl_dz.
        click(row.findViewById(R.id.layoutLike));
        waitFor("the like", () -> "25".equals(text(row.findViewById(R.id.tvLike))));
        assertEquals(R.mipmap.ico_dl_fulldz, likeIcon(row));
        click(row.findViewById(R.id.layoutLike));
        waitFor("the like taken back", () -> "24".equals(text(row.findViewById(R.id.tvLike))));
        assertEquals(R.mipmap.ico_dl_dz, likeIcon(row));
    }

    @Test
    public void eachBannerOpensTheScreenItsLinkTypeNames() throws Exception {
        // Adds a fifth top banner for the same city whose link_typ 3 must open the clinic screen
        // for T002. It becomes top position 4 in the table below.
        server().data().getJSONArray("banners").add(new JSONObject().fluentPut("kind", "top").fluentPut("city_id", "44010000")
                .fluentPut("pic_url", "/img/banner-t002.png").fluentPut("link_typ", "3").fluentPut("link_no", "T002")
                .fluentPut("pic_link_url", ""));
        locateAt("23.13,113.26,广州市,天河区,体育西路");
        Activity main = launchToMain();
        View home = openHome(main);
        BannerMain top = home.findViewById(R.id.main_banner);
        BannerMain famous = home.findViewById(R.id.main_hd_banner);
        // Each row holds the banner, the page position and the expected screen, then pairs of
        // extra key and expected value. For example, top page 1 must open GygPayInfoActivity with
        // key_PROD_ID set to P002.
        Object[][] expected = {
                {top, 0, CompulsoryActivitiesInfo.class, "type", "yzt", "id", "A004"},
                {top, 1, GygPayInfoActivity.class, GygPayInfoActivity.key_PROD_ID, "P002"},
                {top, 2, CompulsoryActivitiesInfo.class, "type", "mfq", "id", "A001"},
                {top, 3, WebActivity.class, "url", server().url() + "/web/about-tcm"},
                {top, 4, YgXqActivity.class, YgXqActivity.key_TM_ID, "T002"},
                {famous, 0, MyhcListInfoActivity.class, MyhcListInfoActivity.KEY_DOC_NO, "DOC001"},
                {famous, 2, PostDetailsActivity.class, PostDetailsActivity.KEY_info_id, "I00003"},
        };
        for (Object[] banner : expected) {
            tapBanner((BannerMain) banner[0], (Integer) banner[1]);
            // getNextStartedActivity takes the intent off the queue, so each tap is checked only
            // against the intent it started.
            Intent opened = shadowOf(main).getNextStartedActivity();
            String which = "banner " + banner[1] + " opens " + opened;
            assertEquals(which, ((Class<?>) banner[2]).getName(), opened.getComponent().getClassName());
            // Starting at index 3 and stepping by 2 walks the key and value pairs. A row with two
            // pairs, such as type yzt and id A004, runs the body twice.
            for (int i = 3; i < banner.length; i += 2) {
                assertEquals(which, banner[i + 1], opened.getStringExtra((String) banner[i]));
            }
        }
        // Every tap's intent has already been taken, so an intent left here would mean some tap
        // opened more than one screen.
        assertFalse(shadowOf(main).getNextStartedActivity() != null);
    }
}
