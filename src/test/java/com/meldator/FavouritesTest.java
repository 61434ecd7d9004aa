/*
 * Tests the favourites screen reached from the Me tab and its two pages, doctors and posts, the
 * second reached through btn_second. Tests seed favourites by appending rows to the server's
 * fav_docs or fav_posts tables before launchToMain, so the first load sees them. openFavourites
 * logs in on the way, and later visits in the same test skip that step. Row lookup and post lists
 * come from ForumJobsTest.
 */
package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.meldator.activity.MyhcListInfoActivity;
import com.meldator.activity.post.PostDetailsActivity;
import com.meldator.activity.user.MyScActivity;
import com.meldator.fragment.collect.CollectionDoctorFragment;
import com.meldator.fragment.collect.CollectionPostFragment;

import org.junit.Test;

/** The user's favourite doctors and posts, from the Me tab. */
public class FavouritesTest extends ForumJobsTest {

    /** A favourite the user keeps on the server: table fav_docs (doc_no) or fav_posts (inf_id). */
    private static void favourite(String table, String usrNo, String field, String id) {
        // Each row holds usr_no, the id under the table's field name, and a fixed tx_tm in
        // yyyyMMddHHmmss form.
        JSONObject row = new JSONObject();
        row.put("usr_no", usrNo);
        row.put(field, id);
        row.put("tx_tm", "20240101120000");
        server().data().getJSONArray(table).add(row);
    }

    /** Me tab → 收藏, logging in on the way. */
    private static MyScActivity openFavourites(Activity main, String phone) throws Exception {
        click(main.findViewById(R.id.menuWealth));
        // Tapping 收藏 while logged out leads to login, and the activity started after that is the
        // favourites screen.
        click(main.findViewById(R.id.lMyCollection));
        logInFrom(main, phone);
        return next(main);
    }

    /** The favourite doctors' list: the RecyclerView inside UltimateRecyclerView's frame. */
    private static RecyclerView doctorList(Activity favourites) {
        // Descends through first children until a RecyclerView is found; every level above it must
        // be a ViewGroup or the cast fails.
        View list = fragment(favourites, CollectionDoctorFragment.class).getView().findViewById(R.id.ultimateRecyclerView);
        while (!(list instanceof RecyclerView)) {
            list = ((ViewGroup) list).getChildAt(0);
        }
        return (RecyclerView) list;
    }

    @Test
    public void favouriteDoctorsAndPostsOpenTheirPages() throws Exception {
        favourite("fav_docs", "U10001", "doc_no", "DOC003");
        favourite("fav_posts", "U10001", "inf_id", "I00004");
        Activity main = launchToMain();
        MyScActivity favourites = openFavourites(main, "13800000001");

        RecyclerView doctors = doctorList(favourites);
        click(row(doctors, "陈志强"));
        MyhcListInfoActivity doctor = next(favourites);
        // The doctor's page is opened with DOC003 in its KEY_DOC_NO extra.
        assertEquals("DOC003", doctor.getIntent().getStringExtra(MyhcListInfoActivity.KEY_DOC_NO));
        waitFor("the doctor's page", () -> screenText(doctor).contains("陈志强"));
        back(doctor, favourites);

        click(favourites.findViewById(R.id.btn_second));
        RecyclerView posts = list(fragment(favourites, CollectionPostFragment.class));
        click(row(posts, "孩子积食不爱吃饭"));
        PostDetailsActivity post = next(favourites);
        waitFor("the post", () -> "宝妈阿琳".equals(((TextView) post.findViewById(R.id.tvName)).getText().toString()));
        // A post opened from the favourites shows 已收藏 on tvCollect.
        assertEquals("已收藏", ((TextView) post.findViewById(R.id.tvCollect)).getText().toString());
    }

    /** The page says there are no favourites; its button closes 收藏 and shows the main tab it names. */
    private static void emptyPageLeadsToTab(Activity main, MyScActivity favourites, Class<? extends Fragment> page,
                                            String button, int tab) {
        // The page's btn names its target, and tapping it must finish the favourites screen.
        View shown = fragment(favourites, page).getView();
        waitFor("no favourites", () -> text(shown).contains("您还没有相关收藏"));
        assertEquals(button, ((TextView) shown.findViewById(R.id.btn)).getText().toString());
        click(shown.findViewById(R.id.btn));
        assertTrue(favourites.isFinishing());
        back(favourites, main);
        // main's pager must then show the named tab: 1 for doctors, 2 for posts.
        assertEquals(tab, ((ViewPager) main.findViewById(R.id.mViewPager)).getCurrentItem());
    }

    @Test
    public void emptyFavouritesLeadToTheTabTheyName() throws Exception {
        Activity main = launchToMain();
        // 13912345678 has no favourites seeded, so both pages are empty.
        emptyPageLeadsToTab(main, openFavourites(main, "13912345678"), CollectionDoctorFragment.class, "收藏医生", 1);

        // Still logged in from the first visit, so no login step comes this time.
        click(main.findViewById(R.id.menuWealth));
        click(main.findViewById(R.id.lMyCollection));
        MyScActivity favourites = next(main);
        click(favourites.findViewById(R.id.btn_second));
        emptyPageLeadsToTab(main, favourites, CollectionPostFragment.class, "收藏帖子", 2);
    }

    @Test
    public void aPostNoLongerFavouredLeavesTheList() throws Exception {
        favourite("fav_posts", "U10002", "inf_id", "I00001");
        favourite("fav_posts", "U10002", "inf_id", "I00004");
        Activity main = launchToMain();
        MyScActivity favourites = openFavourites(main, "13800000002");
        click(favourites.findViewById(R.id.btn_second));
        RecyclerView posts = list(fragment(favourites, CollectionPostFragment.class));
        // Confirms the other favourite post is listed before anything is removed.
        row(posts, "夏季养生，先养脾胃");
        click(row(posts, "孩子积食不爱吃饭"));
        PostDetailsActivity post = next(favourites);
        TextView favourite = (TextView) post.findViewById(R.id.tvCollect);
        waitFor("the post", () -> "已收藏".equals(favourite.getText().toString()));
        click(favourite);
        // The label is trimmed before it is compared with 收藏.
        waitFor("the favourite taken back", () -> "收藏".equals(favourite.getText().toString().trim()));
        back(post, favourites);
        // After going back the list reloads without the removed post, while 夏季养生，先养脾胃 stays.
        waitFor("the list without it", () -> !text(posts).contains("孩子积食不爱吃饭"));
        row(posts, "夏季养生，先养脾胃");
    }
}
