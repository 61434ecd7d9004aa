/*
 * Tests the special-offer campaigns opened from the Home 特惠活动 tile against the test server.
 * offers() opens the campaign list and waits for OFFER, and offer() opens that campaign's detail
 * screen; the tests chain the two from a fresh main activity. The first test checks the detail's
 * contents and claims VOUCHER, which first sends the user to login. The second checks the activity
 * and extras that each detail list and an in-text link start. The third checks the status and
 * distance drop-downs on the list.
 */
package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.meldator.activity.BmSuccessActivity;
import com.meldator.activity.CompulsoryActivitiesInfo;
import com.meldator.activity.GygPayInfoActivity;
import com.meldator.activity.LoginActivity;
import com.meldator.activity.MyhcListInfoActivity;
import com.meldator.activity.PreferenceDetailsActivity;
import com.meldator.activity.SpecialOffersActivity;
import com.meldator.activity.WebActivity;
import com.meldator.fragment.MainFragment;

import org.junit.Test;

/** Special-offer campaigns from Home 特惠活动, their detail and its links. */
public class OffersTest extends OffersBase {
    /**
     * The account that logs in when the voucher is first claimed.
     */
    private static final String PHONE = "13912000014";
    private static final String OFFER = "盛夏养生特惠季";
    private static final String VOUCHER = "杏林堂免费针灸体验券";

    /**
     * Checks that the Home tile starts the campaign list, then returns it once OFFER's text is on
     * screen, so callers can look up its row at once.
     */
    private static Activity offers(Activity main) throws Exception {
        click(fragmentView(main, MainFragment.class).findViewById(R.id.layoutThhd));
        Activity list = next(main);
        assertTrue(list instanceof SpecialOffersActivity);
        waitFor("the campaigns", () -> screenText(list).contains(OFFER));
        return list;
    }

    /**
     * Taps the row through tapRow, so an AdapterView row gets a real item click, and returns the
     * detail once its title equals OFFER.
     */
    private static Activity offer(Activity list) throws Exception {
        tapRow(rowWith(list, OFFER));
        Activity detail = next(list);
        assertTrue(detail instanceof PreferenceDetailsActivity);
        waitFor("the campaign", () -> OFFER.equals(textOf(detail, R.id.tvBt)));
        return detail;
    }

    @Test
    public void aCampaignShowsItsLinksAndItsVoucherIsClaimedFromTheHeader() throws Exception {
        Activity main = launchToMain();
        Activity detail = offer(offers(main));
        // The time line must be the label and two yyyy-MM-dd dates joined by 至; the message shows
        // the actual text if it does not match.
        assertTrue(textOf(detail, R.id.tvTime), textOf(detail, R.id.tvTime).matches("活动时间：\\d{4}-\\d\\d-\\d\\d 至 \\d{4}-\\d\\d-\\d\\d"));
        assertEquals("杏林堂国医馆（越秀店）", textOf(detail, R.id.tvYgName));
        assertTrue(text(detail.findViewById(R.id.mRecyclerView)).contains("王秀英"));
        assertTrue(text(detail.findViewById(R.id.ygList)).contains("三伏天灸养生套餐（3次）"));
        assertTrue(text(detail.findViewById(R.id.yztList)).contains("名医义诊进社区·李建华主任专场"));
        // rowWith scrolls rv_comment until the service row is laid out, and its price must read
        // ¥128.00.
        assertTrue(text(rowWith(detail.findViewById(R.id.rv_comment), "全身经络推拿60分钟")).contains("¥128.00"));
        // Puts rv_comment back at its top after rowWith scrolled it.
        detail.<android.support.v7.widget.RecyclerView>findViewById(R.id.rv_comment).scrollToPosition(0);

        // Without a login, the claim button must start LoginActivity; peekNextStartedActivity
        // leaves that intent queued for logInFrom.
        click(rowWith(detail.findViewById(R.id.mfqList), VOUCHER).findViewById(R.id.ivBtn));
        Intent login = shadowOf(detail).peekNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        logInFrom(detail, PHONE);
        // The same button is tapped again once logged in, and this time the claim goes to the
        // server.
        click(rowWith(detail.findViewById(R.id.mfqList), VOUCHER).findViewById(R.id.ivBtn));
        // Polls until an activity is queued, because the claim answer arrives later.
        waitFor("the claim", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity done = next(detail);
        assertTrue(done instanceof BmSuccessActivity);
        assertEquals("领取成功", textOf(done, R.id.tvName));
        // The voucher number is shown as three groups of four digits with spaces between them.
        assertTrue(textOf(done, R.id.tvFwNumber), textOf(done, R.id.tvFwNumber).matches("\\d{4} \\d{4} \\d{4}"));
    }

    /**
     * Taps the row and takes its intent with getNextStartedActivity, which removes it from the
     * queue, so each call sees only the screen its own row opened.
     */
    private static Intent opened(Activity from, View list, String row) {
        tapRow(rowWith(list, row));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing opened from " + row, intent != null);
        return intent;
    }

    @Test
    public void theCampaignLeadsToItsServicesDoctorsVouchersAndEvents() throws Exception {
        Activity main = launchToMain();
        Activity detail = offer(offers(main));
        Intent service = opened(detail, detail.findViewById(R.id.ygList), "颈肩腰腿痛针灸理疗（单次）");
        assertEquals(GygPayInfoActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("P001", service.getStringExtra(GygPayInfoActivity.key_PROD_ID));
        Intent doctor = opened(detail, detail.findViewById(R.id.mRecyclerView), "李建华");
        assertEquals(MyhcListInfoActivity.class.getName(), doctor.getComponent().getClassName());
        assertEquals("DOC001", doctor.getStringExtra(MyhcListInfoActivity.KEY_DOC_NO));
        Intent voucher = opened(detail, detail.findViewById(R.id.mfqList), VOUCHER);
        assertEquals(CompulsoryActivitiesInfo.class.getName(), voucher.getComponent().getClassName());
        assertEquals("mfq", voucher.getStringExtra(CompulsoryActivitiesInfo.KEY_type));
        assertEquals("A001", voucher.getStringExtra(CompulsoryActivitiesInfo.KEY_proId));
        // For the event, only its extras are checked: type yzt tells it apart from the mfq voucher
        // above, and A004 is its id.
        Intent event = opened(detail, detail.findViewById(R.id.yztList), "名医义诊进社区·李建华主任专场");
        assertEquals("yzt", event.getStringExtra(CompulsoryActivitiesInfo.KEY_type));
        assertEquals("A004", event.getStringExtra(CompulsoryActivitiesInfo.KEY_proId));
        // rv_comment holds service rows too, and they open the same package screen as ygList, here
        // with P003.
        Intent guess = opened(detail, detail.findViewById(R.id.rv_comment), "全身经络推拿60分钟");
        assertEquals(GygPayInfoActivity.class.getName(), guess.getComponent().getClassName());
        assertEquals("P003", guess.getStringExtra(GygPayInfoActivity.key_PROD_ID));

        // A link in the campaign's text whose query starts with the link type opens as a web page.
        WebView content = detail.findViewById(R.id.wv_content);
        // The link is on the test server and its query starts with LINK_TYP=1.
        String link = server().url() + "/web/about-tcm?LINK_TYP=1";
        // Calls the WebView client as a page load would, so the check covers the client's own
        // routing and not the page.
        shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content, link);
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The whole link, query included, must reach WebActivity under "url".
        assertEquals(link, page.getStringExtra("url"));
    }

    @Test
    public void theStatusAndDistanceDropDownsFilterTheCampaigns() throws Exception {
        // Sets the device location before launch; later the <500m filter must keep only OFFER,
        // shown at 0.0km.
        locateAt("23.1263,113.2713,广州市,越秀区,中山五路");
        Activity main = launchToMain();
        Activity list = offers(main);
        // (?s) lets .* cross line breaks in the row's text; a running campaign shows a yyyy-MM-dd
        // date followed by 结束.
        assertTrue(text(rowWith(list, OFFER)).matches("(?s).*\\d{4}-\\d\\d-\\d\\d结束.*"));
        click(list.findViewById(R.id.layoutHdSts));
        pickInPopup("预热中");
        // Waits for both the count and the title, because the old rows may still be there while
        // the filtered page loads.
        waitFor("the campaigns to come", () -> rowCount(list) == 1 && screenText(list).contains("开学季小儿推拿特惠"));
        assertTrue(text(rowWith(list, "开学季小儿推拿特惠")).matches("(?s).*\\d{4}-\\d\\d-\\d\\d开始.*"));
        click(list.findViewById(R.id.layoutHdSts));
        pickInPopup("已结束");
        waitFor("the ended campaigns", () -> rowCount(list) == 1 && screenText(list).contains("春季调理特惠"));
        assertTrue(text(rowWith(list, "春季调理特惠")).contains("已结束"));

        click(list.findViewById(R.id.layoutHdSts));
        pickInPopup("全部");
        // 全部 brings back all three campaigns, so the distance filter is tried with the status
        // filter cleared.
        waitFor("all campaigns", () -> rowCount(list) == 3);
        click(list.findViewById(R.id.layoutJuji));
        pickInPopup("<500m");
        waitFor("the campaigns near by", () -> rowCount(list) == 1 && screenText(list).contains(OFFER));
        assertTrue(text(rowWith(list, OFFER)).contains("0.0km"));
    }
}
