package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.meldator.activity.ImageViewPagerActivity;
import com.meldator.activity.post.PostDetailsActivity;
import com.meldator.dialog.BottomSheetFragment;
import com.meldator.fragment.yl.ExchangeFragment;
import com.meldator.utils.ShowPicRelation;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J19: a post with its comments; comment, reply, like, favourite, its images, delete one's own. */
public class PostTest extends ForumJobsTest {

    /** The exchange page of the forum tab, showing its posts. */
    private static RecyclerView exchangeList(Activity main) {
        View forumTab = openForumTab(main);
        TabLayout tabs = (TabLayout) forumTab.findViewById(R.id.tablayout);
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(2));
        return (RecyclerView) fragment(main, ExchangeFragment.class).getView().findViewById(R.id.ultimateRecyclerView);
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    /** The HTML the post's page was given last. */
    private static String html(WebView page) {
        return shadowOf(page).getLastLoadDataWithBaseURL().data;
    }

    private static void comment(Activity post, String words) {
        click(post.findViewById(R.id.tvXpl));
        ((TextView) post.findViewById(R.id.etInputMsg)).setText(words);
        click(post.findViewById(R.id.btnSendOut));
    }

    @Test
    public void readCommentReplyLikeFavouriteViewImagesAndDeleteOwnPost() throws Exception {
        Activity main = launchToMain();
        RecyclerView exchange = exchangeList(main);
        click(row(exchange, "坚持针灸三个疗程"));
        PostDetailsActivity post = next(main);
        RecyclerView comments = (RecyclerView) post.findViewById(R.id.rv_comment);
        WebView page = (WebView) post.findViewById(R.id.wv_content);
        row(comments, "针灸配合颈部功能锻炼效果更好");
        assertTrue(html(page).contains("坚持针灸三个疗程，颈椎终于不疼了"));
        assertEquals("健康小王", shown(post, R.id.tvName));
        assertEquals("6", shown(post, R.id.tvLike));
        assertTrue(text(row(comments, "请问是在哪家医馆做的")).contains("更多2条回复"));

        // Comment: the login screen first, then the comment is on top as the third floor.
        comment(post, "我也在做针灸，效果不错");
        logInFrom(post, "13800000002");
        click(post.findViewById(R.id.btnSendOut));
        waitFor("the new comment", () -> text(comments).contains("我也在做针灸，效果不错"));
        assertTrue(text(row(comments, "我也在做针灸，效果不错")).contains("3楼"));

        // A comment's replies in the sheet; a reply is added there.
        click(row(comments, "请问是在哪家医馆做的"));
        DialogFragment sheetFragment = (DialogFragment) ((FragmentActivity) post).getSupportFragmentManager()
                .findFragmentByTag(BottomSheetFragment.class.getSimpleName());
        Dialog sheet = sheetFragment.getDialog();
        View sheetView = sheet.getWindow().getDecorView();
        waitFor("the replies", () -> text(sheetView).contains("仁心中医诊所，陈志强医生，很耐心。"));
        assertTrue(text(sheetView), text(sheetView).contains("谢谢推荐！") && text(sheetView).contains("2楼"));
        ((TextView) sheet.findViewById(R.id.etInputMsg)).setText("是的，陈医生很好");
        click(sheet.findViewById(R.id.btnSendOut));
        waitFor("the reply", () -> text(sheetView).contains("是的，陈医生很好"));
        sheetFragment.dismiss();
        waitFor("the post reloaded with three replies", () -> text(row(comments, "请问是在哪家医馆做的")).contains("更多3条回复"));

        // Like and favourite.
        click(post.findViewById(R.id.tvLike));
        waitFor("the like", () -> "7".equals(shown(post, R.id.tvLike)));
        click(post.findViewById(R.id.tvCollect));
        waitFor("the favourite", () -> "已收藏".equals(shown(post, R.id.tvCollect)));

        // The page's images: its script hands them to the bridge, a tap on one opens the viewer.
        List<String> images = new ArrayList<>();
        Matcher img = Pattern.compile("<img src=\"([^\"]+)\"").matcher(html(page));
        while (img.find()) {
            images.add(img.group(1));
        }
        assertEquals(2, images.size());
        ShowPicRelation bridge = (ShowPicRelation) shadowOf(page).getJavascriptInterface("chaychan");
        bridge.getImgArray(String.join(";", images) + ";");
        bridge.openImg(images.get(1));
        ImageViewPagerActivity viewer = next(post);
        assertEquals(images, viewer.getIntent().getStringArrayListExtra(ImageViewPagerActivity.IMG_URLS));
        assertEquals(2, ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.viewpager)).getAdapter().getCount());
        back(viewer, post);

        // The author deletes the post from the more menu; it leaves the lists.
        click(post.findViewById(R.id.tvSCOrquxiao));
        Dialog menu = ShadowDialog.getLatestDialog();
        click(menu.findViewById(R.id.photo_photograph));
        waitFor("the post closed", post::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        back(post, main);
        waitFor("the post gone from the exchange page", () -> text(exchange).contains("请问三伏贴") && !text(exchange).contains("坚持针灸三个疗程"));
    }
}
