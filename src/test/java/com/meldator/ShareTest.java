/*
 * Checks what each share button hands to the share sheet, by reading the app's log under the tag
 * "ShareAction". share counts those entries before the tap, waits for a new one and returns the
 * newest message. open builds a screen's intent from alternating key and value extras and waits
 * until the screen shows an expected text. link builds the expected share URL from the server's
 * base, typ and str. The tests compare titles, texts and URLs for each kind of content, including
 * the home's list screens.
 */
package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meldator.activity.CompulsoryActivitiesInfo;
import com.meldator.activity.GygPayInfoActivity;
import com.meldator.activity.MyhcListInfoActivity;
import com.meldator.activity.PreferenceDetailsActivity;
import com.meldator.activity.WebActivity;
import com.meldator.activity.YgXqActivity;
import com.meldator.activity.post.IssueSucceedActivity;
import com.meldator.activity.post.PostDetailsActivity;
import com.meldator.fragment.MainFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Each share button asks the server for its content and hands it to the share sheet. */
public class ShareTest extends AppTest {

    /** Taps a share button and returns what the share sheet was given ("title=… text=… url=… thumb=…"). */
    static String share(View button) {
        // Counting before the tap keeps an entry from an earlier share from satisfying the wait.
        int before = ShadowLog.getLogsForTag("ShareAction").size();
        click(button);
        waitFor("the share sheet", () -> ShadowLog.getLogsForTag("ShareAction").size() > before);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareAction");
        return logs.get(logs.size() - 1).msg;
    }

    static String link(String typ, String str) {
        // Typ "4" and str "I00002" give <server>/web/share?typ=4&str=I00002; an empty str leaves
        // the URL ending in "&str=".
        return server().url() + "/web/share?typ=" + typ + "&str=" + str;
    }

    /** Opens a screen with the intent the app builds for it and waits for its content. */
    static Activity open(Class<? extends Activity> screen, String shows, String... extras) throws Exception {
        Intent intent = new Intent(app(), screen);
        // Extras alternate key and value, so the list must have an even length.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        Activity a = start(intent);
        // An empty shows string is contained in any text, so the wait passes at once.
        waitFor(screen.getSimpleName() + " to show " + shows, () -> screenText(a).contains(shows));
        return a;
    }

    static String shareFrom(Activity screen) {
        return share(screen.findViewById(R.id.ivShare));
    }

    @Test
    public void meSharesTheApp() throws Exception {
        Activity main = LoginTest.meTab();
        String shared = share(LoginTest.me(main).findViewById(R.id.lShare));
        assertEquals("share title=中医名医，在线预约 text=名医预约、特色疗法、免费义诊，尽在掌握。 url=" + link("16", "")
                + " thumb=" + server().url() + "/img/app-logo.png", shared);
        // The share ends with the app's cancel toast.
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDoctorIsSharedAsFamousOrOrdinary() throws Exception {
        launchToMain();
        // Two doctors on the same screen get different title forms and different typ values in the
        // URL.
        Activity famous = open(MyhcListInfoActivity.class, "李建华", MyhcListInfoActivity.KEY_DOC_NO, "DOC001");
        String shared = shareFrom(famous);
        assertTrue(shared, shared.startsWith("share title=名医推荐｜李建华主任医师 text=杏林堂国医馆（越秀店）坐诊，擅长"));
        assertTrue(shared, shared.contains(" url=" + link("0", "DOC001") + " thumb=" + server().url() + "/img/"));

        Activity ordinary = open(MyhcListInfoActivity.class, "陈志强", MyhcListInfoActivity.KEY_DOC_NO, "DOC003");
        shared = shareFrom(ordinary);
        assertTrue(shared, shared.startsWith("share title=陈志强主治医师｜"));
        assertTrue(shared, shared.contains(" url=" + link("3", "DOC003") + " "));
    }

    @Test
    public void postsAreSharedWithTheirTextDecoded() throws Exception {
        launchToMain();
        String text = "坚持针灸三个疗程，颈椎终于不疼了！低头族一定要注意颈部锻炼，分享一下我的经历。";
        Activity post = open(PostDetailsActivity.class, "健康小王", PostDetailsActivity.KEY_info_id, "I00002");
        String shared = shareFrom(post);
        // The title is cut short with an ellipsis, while the text is the post in full.
        assertTrue(shared, shared.startsWith("share title=坚持针灸三个疗程，颈椎终于不疼了！低头族… text=" + text + " url=" + link("4", "I00002")));

        Activity published = open(IssueSucceedActivity.class, "", IssueSucceedActivity.key_inf_id, "I00006");
        shared = share(published.findViewById(R.id.ivWx));
        assertTrue(shared, shared.startsWith("share title=请问三伏贴什么时候贴效果最好？ text=请问三伏贴什么时候贴效果最好？ url=" + link("4", "I00006")));

        // The article's id is passed as TAG_TM_ID next to its URL, and the share URL carries that
        // id.
        Activity article = open(WebActivity.class, "", WebActivity.TAG_URL, server().url() + "/web/wx-i00003", WebActivity.TAG_TM_ID, "I00003");
        shared = shareFrom(article);
        assertTrue(shared, shared.startsWith("share title=针灸到底能治哪些病？一文读懂 text=针灸适用于颈肩腰腿痛、失眠、面瘫、月经不调等多种病症。 url=" + link("4", "I00003")));
    }

    @Test
    public void clinicsServicesAndEventsAreShared() throws Exception {
        Activity main = launchToMain();
        Activity clinic = open(YgXqActivity.class, "杏林堂国医馆（越秀店）", YgXqActivity.key_TM_ID, "T001");
        assertTrue(shareFrom(clinic).startsWith("share title=杏林堂国医馆（越秀店） text=广州市越秀区中山五路68号｜"));

        Activity service = open(GygPayInfoActivity.class, "针灸体验（首次）", GygPayInfoActivity.key_PROD_ID, "P005");
        assertTrue(shareFrom(service).startsWith("share title=针灸体验（首次） text=特惠价¥9.90（原价¥59.00），"));

        Activity voucher = open(CompulsoryActivitiesInfo.class, "杏林堂免费针灸体验券", "type", "mfq", "id", "A001");
        assertTrue(shareFrom(voucher).startsWith("share title=免费领取｜杏林堂免费针灸体验券 text="));

        Activity clinicDay = open(CompulsoryActivitiesInfo.class, "名医义诊进社区·李建华主任专场", "type", "yzt", "id", "A004");
        String shared = shareFrom(clinicDay);
        assertTrue(shared, shared.startsWith("share title=免费义诊｜名医义诊进社区·李建华主任专场 text="));
        assertTrue(shared, shared.contains(" url=" + link("11", "A004") + " "));

        Activity offer = open(PreferenceDetailsActivity.class, "盛夏养生特惠季", PreferenceDetailsActivity.key_pro_id, "H001");
        assertTrue(shareFrom(offer).startsWith("share title=特惠｜盛夏养生特惠季 text="));

        // the home's list screens share their kind
        View home = fragmentView(main, MainFragment.class);
        // Each entry holds a view id name, the expected title and the expected typ; the id is
        // resolved by name through getIdentifier.
        String[][] lists = {{"layoutFree", "免费体验券，限时领取", "13"}, {"layoutYzt", "名医义诊，免费报名", "12"},
                {"layoutThhd", "特惠活动专区", "19"}};
        for (String[] l : lists) {
            click(home.findViewById(app().getResources().getIdentifier(l[0], "id", app().getPackageName())));
            Activity list = next(main);
            shared = shareFrom(list);
            assertTrue(shared, shared.startsWith("share title=" + l[1] + " text="));
            assertTrue(shared, shared.contains(" url=" + link(l[2], "") + " "));
            // Going back to main before the next entry lets next(main) find the newly opened list.
            back(list, main);
        }
    }
}
