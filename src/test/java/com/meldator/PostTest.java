/*
 * Opens forum posts from the main screen's forum pages and checks the detail screen against the
 * test server's data. The post body is read from the HTML handed to the WebView, comments from
 * their RecyclerView, and replies from a bottom sheet fragment. Each reply or like by a logged-out
 * user first leads to the login screen, and logInFrom is followed by the same action again. Some
 * tests change the server's post or reply records before launching, so the screens load the
 * changed data.
 */
package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.meldator.activity.ImageViewPagerActivity;
import com.meldator.activity.post.PostDetailsActivity;
import com.meldator.dialog.BottomSheetFragment;
import com.meldator.fragment.yl.ExchangeFragment;
import com.meldator.fragment.yl.RecommendFragment;
import com.meldator.utils.ShowPicRelation;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A post with its comments; comment, reply, like, favourite, its images, delete one's own. */
public class PostTest extends ForumJobsTest {

    /**
     * The view's text is trimmed, so counters and labels compare without surrounding spaces.
     */
    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    /** The HTML the post's page was given last. */
    private static String html(WebView page) {
        // The shadow records the data last given to loadDataWithBaseURL. That lets the tests read
        // the page's markup, since nothing renders it.
        return shadowOf(page).getLastLoadDataWithBaseURL().data;
    }

    /** The post I00002 opened from the exchange page. */
    private static PostDetailsActivity openPost(Activity main) throws Exception {
        // Page index 2 of the forum holds the exchange fragment, and the click goes to the row
        // whose text holds the post's title.
        click(row(list(forumPage(main, 2, ExchangeFragment.class)), "坚持针灸三个疗程"));
        PostDetailsActivity post = next(main);
        // The row lookup is called only for its check that the first comment is listed. Its return
        // value is dropped.
        row((RecyclerView) post.findViewById(R.id.rv_comment), "针灸配合颈部功能锻炼效果更好");
        return post;
    }

    private static BottomSheetFragment openReplies(PostDetailsActivity post, String comment) {
        click(row((RecyclerView) post.findViewById(R.id.rv_comment), comment));
        // The reply sheet is looked up by a tag equal to its class's simple name.
        BottomSheetFragment sheet = (BottomSheetFragment) post.getSupportFragmentManager()
                .findFragmentByTag(BottomSheetFragment.class.getSimpleName());
        // The sheet counts as loaded once its list's adapter has more than one item.
        waitFor("the replies", () -> ((RecyclerView) sheet.getDialog().findViewById(R.id.list)).getAdapter().getItemCount() > 1);
        return sheet;
    }

    /** A reply that holds a per cent sign shows under its comment as written. */
    @Test
    public void aReplyWithAPercentSignShowsUnderItsComment() throws Exception {
        // The reply record is edited before launch, so the post's comment row is built from the
        // changed text.
        server().data().getJSONArray("replies").getJSONObject(0).put("more_inf", "陈医生的好评率是100%");
        PostDetailsActivity post = openPost(launchToMain());
        assertTrue(text(row((RecyclerView) post.findViewById(R.id.rv_comment), "请问是在哪家医馆做的")).contains("陈医生的好评率是100%"));
    }

    /** Markup typed into a post shows as the text written, not as the page's own markup. */
    @Test
    public void markupTypedIntoAPostShowsAsText() throws Exception {
        // The post at index 1 of the server's posts is the one openPost opens. Its text gets an
        // HTML tag, which must arrive in the page escaped, with the angle brackets as entities.
        server().data().getJSONArray("posts").getJSONObject(1).put("card_inf", "坚持针灸三个疗程，<b>颈椎</b>不疼了");
        PostDetailsActivity post = openPost(launchToMain());
        assertTrue(html((WebView) post.findViewById(R.id.wv_content)).contains("坚持针灸三个疗程，&lt;b&gt;颈椎&lt;/b&gt;不疼了"));
    }

    @Test
    public void readCommentReplyLikeFavouriteViewImagesAndDeleteOwnPost() throws Exception {
        Activity main = launchToMain();
        PostDetailsActivity post = openPost(main);
        RecyclerView comments = (RecyclerView) post.findViewById(R.id.rv_comment);
        WebView page = (WebView) post.findViewById(R.id.wv_content);
        assertTrue(html(page).contains("坚持针灸三个疗程，颈椎终于不疼了"));
        assertEquals("健康小王", shown(post, R.id.tvName));
        assertEquals("6", shown(post, R.id.tvLike));
        // The comment row shows its reply count, which starts at two.
        assertTrue(text(row(comments, "请问是在哪家医馆做的")).contains("更多2条回复"));

        // Comment: the login screen first, then the comment is on top as the third floor.
        click(post.findViewById(R.id.tvXpl));
        ((TextView) post.findViewById(R.id.etInputMsg)).setText("我也在做针灸，效果不错");
        // The first send is made while logged out. After logging in, the same send is repeated and
        // the comment goes through.
        click(post.findViewById(R.id.btnSendOut));
        logInFrom(post, "13800000002");
        click(post.findViewById(R.id.btnSendOut));
        waitFor("the new comment", () -> text(comments).contains("我也在做针灸，效果不错"));
        // The new comment is the post's third, and its row shows that floor number.
        assertTrue(text(row(comments, "我也在做针灸，效果不错")).contains("3楼"));

        // A comment's replies in the sheet; a reply is added there.
        BottomSheetFragment replies = openReplies(post, "请问是在哪家医馆做的");
        Dialog sheet = replies.getDialog();
        View sheetView = sheet.getWindow().getDecorView();
        waitFor("the replies", () -> text(sheetView).contains("仁心中医诊所，陈志强医生，很耐心。"));
        // The sheet's whole text is the assertion message, so a failure shows what the sheet held.
        assertTrue(text(sheetView), text(sheetView).contains("谢谢推荐！") && text(sheetView).contains("2楼"));
        ((TextView) sheet.findViewById(R.id.etInputMsg)).setText("是的，陈医生很好");
        click(sheet.findViewById(R.id.btnSendOut));
        waitFor("the reply", () -> text(sheetView).contains("是的，陈医生很好"));
        replies.dismiss();
        // Dismissing the sheet reloads the post, and the reply count on the comment rises from two
        // to three.
        waitFor("the post reloaded with three replies", () -> text(row(comments, "请问是在哪家医馆做的")).contains("更多3条回复"));

        // Like and favourite.
        click(post.findViewById(R.id.tvLike));
        // The like counter goes from 6 to 7 for this user's like.
        waitFor("the like", () -> "7".equals(shown(post, R.id.tvLike)));
        click(post.findViewById(R.id.tvCollect));
        waitFor("the favourite", () -> "已收藏".equals(shown(post, R.id.tvCollect)));

        // The page's images: its script hands them to the bridge, a tap on one opens the viewer.
        List<String> images = new ArrayList<>();
        // The capture group takes each img tag's src in page order, and the post has exactly two.
        Matcher img = Pattern.compile("<img src=\"([^\"]+)\"").matcher(html(page));
        while (img.find()) {
            images.add(img.group(1));
        }
        assertEquals(2, images.size());
        // The page's bridge object is registered on the WebView under this name. The test calls
        // its methods itself, as the page's script would.
        ShowPicRelation bridge = (ShowPicRelation) shadowOf(page).getJavascriptInterface("chaychan");
        // The addresses go over as one string with a separator after each, for example
        // "a.png;b.png;".
        bridge.getImgArray(String.join(";", images) + ";");
        bridge.openImg(images.get(1));
        // Opening the second image starts the viewer with the full address list, so its pager
        // holds both pictures.
        ImageViewPagerActivity viewer = next(post);
        assertEquals(images, viewer.getIntent().getStringArrayListExtra(ImageViewPagerActivity.IMG_URLS));
        assertEquals(2, ((ViewPager) viewer.findViewById(R.id.viewpager)).getAdapter().getCount());
        back(viewer, post);

        // The author deletes the post from the more menu; it leaves the lists.
        click(post.findViewById(R.id.tvSCOrquxiao));
        Dialog menu = ShadowDialog.getLatestDialog();
        click(menu.findViewById(R.id.photo_photograph));
        waitFor("the post closed", post::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        back(post, main);
        RecyclerView exchange = list(fragment(main, ExchangeFragment.class));
        // After the delete the exchange list holds two posts, and the deleted title appears
        // nowhere in it.
        waitFor("the post gone from the exchange page", () -> posts(exchange) == 2);
        assertFalse(text(exchange).contains("坚持针灸三个疗程"));
    }

    @Test
    public void anEmptyCommentOrReplyCannotBeSent() throws Exception {
        Activity main = launchToMain();
        PostDetailsActivity post = openPost(main);
        click(post.findViewById(R.id.tvXpl));
        View send = post.findViewById(R.id.btnSendOut);
        // The send button is enabled only while the input holds text, and it turns off again when
        // the text is cleared.
        assertFalse(send.isEnabled());
        ((TextView) post.findViewById(R.id.etInputMsg)).setText("好");
        assertTrue(send.isEnabled());
        ((TextView) post.findViewById(R.id.etInputMsg)).setText("");
        assertFalse(send.isEnabled());

        Dialog sheet = openReplies(post, "请问是在哪家医馆做的").getDialog();
        // The reply sheet's send button follows the same rule as the comment bar.
        assertFalse(sheet.findViewById(R.id.btnSendOut).isEnabled());
        ((TextView) sheet.findViewById(R.id.etInputMsg)).setText("好");
        assertTrue(sheet.findViewById(R.id.btnSendOut).isEnabled());
        ((TextView) sheet.findViewById(R.id.etInputMsg)).setText("");
        assertFalse(sheet.findViewById(R.id.btnSendOut).isEnabled());
    }

    @Test
    public void aReplyToAReplierNamesThem() throws Exception {
        Activity main = launchToMain();
        PostDetailsActivity post = openPost(main);
        Dialog sheet = openReplies(post, "请问是在哪家医馆做的").getDialog();
        RecyclerView replies = (RecyclerView) sheet.findViewById(R.id.list);
        // Tapping a replier's name aims the reply at them, and the input's hint shows their name.
        click(row(replies, "仁心中医诊所").findViewById(R.id.tvDNmae));
        TextView input = (TextView) sheet.findViewById(R.id.etInputMsg);
        assertEquals("回复健康小王，最多200字", input.getHint().toString());
        input.setText("请问挂号难吗？");
        click(sheet.findViewById(R.id.btnSendOut));
        // The reply is sent while logged out, so login comes first and the send is repeated.
        logInFrom(post, "13800000001");
        click(sheet.findViewById(R.id.btnSendOut));
        waitFor("the reply", () -> text(replies).contains("请问挂号难吗？"));
        View reply = row(replies, "请问挂号难吗？");
        // The new row names the logged-in user as the writer and the tapped replier as the one
        // answered, and its reply marker is visible.
        assertEquals("李建华", ((TextView) reply.findViewById(R.id.tvDNmae)).getText().toString());
        assertEquals("健康小王", ((TextView) reply.findViewById(R.id.tvRepName)).getText().toString());
        assertEquals(View.VISIBLE, reply.findViewById(R.id.tvFh).getVisibility());
    }

    @Test
    public void othersPostHasNoDeleteAndLikeAndFavouriteToggle() throws Exception {
        Activity main = launchToMain();
        PostDetailsActivity post = openPost(main);
        click(post.findViewById(R.id.tvLike));
        logInFrom(post, "13800000001");
        // A post by someone else has its more menu hidden after login.
        assertEquals(View.GONE, post.findViewById(R.id.tvSCOrquxiao).getVisibility());
        // U10001 had liked it already: the tap takes the like back, the next gives it again.
        assertEquals("6", shown(post, R.id.tvLike));
        click(post.findViewById(R.id.tvLike));
        waitFor("the like taken back", () -> "5".equals(shown(post, R.id.tvLike)));
        click(post.findViewById(R.id.tvLike));
        waitFor("the like again", () -> "6".equals(shown(post, R.id.tvLike)));
        click(post.findViewById(R.id.tvCollect));
        waitFor("the favourite", () -> "已收藏".equals(shown(post, R.id.tvCollect)));
        click(post.findViewById(R.id.tvCollect));
        // A second tap on the favourite takes it back, and the label returns to the plain form.
        waitFor("the favourite taken back", () -> "收藏".equals(shown(post, R.id.tvCollect)));
        back(post, main);

        // Opening the post again still hides the more menu from a non-author.
        assertEquals(View.GONE, openPost(main).findViewById(R.id.tvSCOrquxiao).getVisibility());
    }

    @Test
    public void afterALikeAndAFavouriteTheNextPageOfCommentsLoads() throws Exception {
        Activity main = launchToMain();
        // Page index 0 of the forum holds the recommend fragment. The post opened there has more
        // comments than fit on one page.
        click(row(list(forumPage(main, 0, RecommendFragment.class)), "月经不调的中医调理思路"));
        PostDetailsActivity post = next(main);
        RecyclerView comments = (RecyclerView) post.findViewById(R.id.rv_comment);
        row(comments, "经期总是推后");
        click(post.findViewById(R.id.tvLike));
        logInFrom(post, "13800000004");
        click(post.findViewById(R.id.tvLike));
        // The like lifts the count to 42.
        waitFor("the like", () -> "42".equals(shown(post, R.id.tvLike)));
        click(post.findViewById(R.id.tvCollect));
        waitFor("the favourite", () -> "已收藏".equals(shown(post, R.id.tvCollect)));
        // the 11th comment is on the second page
        assertTrue(text(row(comments, "调理期间饮食要注意什么")).contains("11楼"));
        assertEquals(11, posts(comments));
    }

    @Test
    public void theAuthorsMoreMenuFavouritesAndNamesTheState() throws Exception {
        Activity main = launchToMain();
        // Opening My Posts from the Wealth tab needs a login, and the list of posts opens only
        // after it.
        click(main.findViewById(R.id.menuWealth));
        click(main.findViewById(R.id.myTiezi));
        logInFrom(main, "13800000002");
        Activity mine = next(main);
        click(row((RecyclerView) mine.findViewById(R.id.ultimateRecyclerView), "坚持针灸三个疗程"));
        PostDetailsActivity post = next(mine);
        // The more menu appears once the post has loaded and the viewer turns out to be its
        // author.
        waitFor("the more menu", () -> post.findViewById(R.id.tvSCOrquxiao).getVisibility() == View.VISIBLE);

        click(post.findViewById(R.id.tvSCOrquxiao));
        // In the more menu the photo_gallery entry is the favourite item, and its label names the
        // action the current state allows.
        TextView favourite = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.photo_gallery);
        assertEquals("收藏", favourite.getText().toString());
        click(favourite);
        waitFor("the favourite", () -> "已收藏".equals(shown(post, R.id.tvCollect)));

        click(post.findViewById(R.id.tvSCOrquxiao));
        favourite = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.photo_gallery);
        assertEquals("取消收藏", favourite.getText().toString());
        click(favourite);
        waitFor("the favourite taken back", () -> "收藏".equals(shown(post, R.id.tvCollect)));
    }
}
