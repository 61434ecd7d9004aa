/*
 * Robolectric tests that drive, through taps, the medical assistant form, the about screen with
 * its web pages and feedback form, and the home page's doctor visit entry. Each test then checks
 * toasts, started intents and what the local server recorded. The helpers build on AppTest's
 * navigation: type fills a field, loadedUrl waits for a web view load, and callsHotline and
 * scriptCalls both end in confirmsCall. Every test starts from LoginTest.meTab, so the me tab is
 * the common entry point.
 */
package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meldator.activity.LoginActivity;
import com.meldator.activity.MyWebActivity;
import com.meldator.activity.user.AboutActivity;
import com.meldator.activity.user.ComplaintProposalActivity;
import com.meldator.activity.user.JyzsActivity;
import com.meldator.fragment.MainFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJsPromptResult;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Medical assistant, about and feedback, the doctor home-visit page. */
public class AssistantAboutTest extends AppTest {

    /**
     * Id of the positive button in the material-dialogs library layout; confirmsCall taps it to
     * accept a call.
     */
    static final int POSITIVE = com.afollestad.materialdialogs.R.id.buttonDefaultPositive;

    static void type(Activity a, int viewId, String text) {
        ((TextView) a.findViewById(viewId)).setText(text);
    }

    static String loadedUrl(Activity web) {
        // The shadow's last loaded URL stays null until the screen loads something, so waitFor
        // idles the looper until one appears; the second read then returns that URL.
        waitFor("the page to load", () -> shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl() != null);
        return shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** The hotline button: a confirm dialog, then the dialer with the number. */
    static void callsHotline(Activity screen) {
        click(screen.findViewById(R.id.ivCallPhone));
        confirmsCall();
    }

    /** The page's script asks for a call through the app's bridge, on the web view's own thread. */
    static void scriptCalls(Activity web) throws Exception {
        // Fetches the object the screen registered under the script name AndroidWebView and calls
        // its method by reflection, as page script would. setAccessible covers a method declared
        // on a non-public class.
        Object bridge = shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("AndroidWebView");
        Method call = bridge.getClass().getMethod("CallDfsqiPhone", String.class);
        call.setAccessible(true);
        // The call runs on a separate thread, as bridge calls come from the web view's own thread.
        // Any dialog it shows must therefore reach the main looper, which join followed by idle
        // runs before confirmsCall looks for it.
        Thread script = new Thread(() -> {
            try {
                call.invoke(bridge, "4000000000");
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        script.start();
        script.join();
        shadowOf(Looper.getMainLooper()).idle();
        confirmsCall();
    }

    private static void confirmsCall() {
        // Takes the newest dialog, which must be the confirm that the last tap or script call
        // opened. Its text must contain the number before the positive button is tapped.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(text(confirm.getWindow().getDecorView()).contains("4000000000"));
        click(confirm.findViewById(POSITIVE));
        // Read from the application's shadow rather than a screen's. ACTION_DIAL with a tel: URI
        // opens the dialer with the number filled in, without placing the call.
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void medicalAssistantTakesAMessage() throws Exception {
        Activity main = LoginTest.meTab();
        click(LoginTest.me(main).findViewById(R.id.layoutJyzs));
        Activity jyzs = next(main);
        assertTrue(jyzs instanceof JyzsActivity);
        type(jyzs, R.id.etPutPhone, "13912345678");
        // A message of only spaces counts as empty, so it is refused and the screen stays open.
        type(jyzs, R.id.etOpinion, "   ");
        click(jyzs.findViewById(R.id.btnSubmit));
        assertEquals("请输入您的留言", ShadowToast.getTextOfLatestToast());
        assertFalse(jyzs.isFinishing());
        type(jyzs, R.id.etOpinion, "想预约李医生看失眠，请联系我");
        click(jyzs.findViewById(R.id.btnSubmit));
        waitFor("the answer", jyzs::isFinishing);
        assertEquals("留言提交成功", ShadowToast.getTextOfLatestToast());
        // The server appends each received message to the assistant array, so the last entry is
        // the one this test just sent.
        JSONArray sent = server().data().getJSONArray("assistant");
        assertEquals("13912345678", sent.getJSONObject(sent.size() - 1).getString("new_mbl_no"));
        assertEquals("想预约李医生看失眠，请联系我", sent.getJSONObject(sent.size() - 1).getString("disease_cont"));
    }

    @Test
    public void medicalAssistantChecksItsFormAndCallsTheHotline() throws Exception {
        Activity main = LoginTest.meTab();
        click(LoginTest.me(main).findViewById(R.id.layoutJyzs));
        Activity jyzs = next(main);
        // With both fields empty the phone check comes first and its toast shows; once a phone is
        // typed, the message check fires.
        click(jyzs.findViewById(R.id.btnSubmit));
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        type(jyzs, R.id.etPutPhone, "13912345678");
        click(jyzs.findViewById(R.id.btnSubmit));
        assertEquals("请输入您的留言", ShadowToast.getTextOfLatestToast());
        assertFalse(jyzs.isFinishing());
        callsHotline(jyzs);
    }

    @Test
    public void aboutShowsTheVersionAndPagesAndFeedbackIsSentAfterLogIn() throws Exception {
        Activity main = LoginTest.meTab();
        click(LoginTest.me(main).findViewById(R.id.lComplaint));
        Activity about = next(main);
        assertTrue(about instanceof AboutActivity);
        assertEquals("v2.1.4", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tvTitle)).getText().toString());

        click(about.findViewById(R.id.lXy));
        Activity agreement = next(about);
        assertTrue(agreement instanceof MyWebActivity);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.tvTitle)).getText().toString());
        // Only the prefix is compared because the app builds the query after ?. The server URL
        // comes from the BASE_URL property AppTest sets.
        assertTrue(loadedUrl(agreement), loadedUrl(agreement).startsWith(server().url() + "/weixin/?t=1#/my/service?"));
        back(agreement, about);
        click(about.findViewById(R.id.lAbout));
        Activity aboutPage = next(about);
        assertTrue(loadedUrl(aboutPage), loadedUrl(aboutPage).startsWith(server().url() + "/weixin/?t=1#/my/aboutDesc?"));
        back(aboutPage, about);

        // feedback: the form asks for a login first, then sends
        click(about.findViewById(R.id.lFk));
        Activity form = next(about);
        assertTrue(form instanceof ComplaintProposalActivity);
        type(form, R.id.etOpinion, "预约挂号页面加载有点慢");
        type(form, R.id.etPhone, "13800000004");
        // Submitting while logged out opens the login screen instead of sending. After logIn and
        // back, the resumed form sends on its own and finishes.
        click(form.findViewById(R.id.btnSubmit));
        Activity login = next(form);
        assertTrue(login instanceof LoginActivity);
        logIn(login, "13800000004");
        back(login, form);
        waitFor("the feedback to be sent", form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject sent = server().data().getJSONArray("feedback").getJSONObject(0);
        // The feedback carries the user number of the account logged in above, U10004 on the
        // server.
        assertEquals("U10004", sent.getString("usr_no"));
        assertEquals("预约挂号页面加载有点慢", sent.getString("cpt_cont"));
    }

    @Test
    public void feedbackFormChecksItsFieldsAndCallsTheHotline() throws Exception {
        Activity main = LoginTest.meTab();
        // Logging in first makes submit run the field checks rather than open the login screen.
        LoginTest.loggedInProfile(main, "13800000001");
        click(LoginTest.me(main).findViewById(R.id.lComplaint));
        Activity about = next(main);
        click(about.findViewById(R.id.lFk));
        Activity form = next(about);
        type(form, R.id.etOpinion, "   ");
        type(form, R.id.etPhone, "13800000001");
        // Blank text is refused before the phone is looked at. A seven-digit phone is then refused
        // too, and the server's feedback array stays empty.
        click(form.findViewById(R.id.btnSubmit));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(form, R.id.etOpinion, "希望增加夜间门诊");
        type(form, R.id.etPhone, "1380000");
        click(form.findViewById(R.id.btnSubmit));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(server().data().getJSONArray("feedback").isEmpty());
        callsHotline(form);
    }

    @Test
    public void homeVisitEntryOpensTheDoctorVisitPageForTheUser() throws Exception {
        Activity main = LoginTest.meTab();
        Activity profile = LoginTest.loggedInProfile(main, "13800000002");
        // Closing the profile returns to main, whose menuDiscount tab shows MainFragment with the
        // city chosen at start.
        back(profile, main);
        click(main.findViewById(R.id.menuDiscount));
        View home = fragmentView(main, MainFragment.class);

        assertEquals("广州市", ((TextView) home.findViewById(R.id.tvAddress)).getText().toString());
        click(home.findViewById(R.id.layoutDfsm));
        Activity web = next(main);
        assertTrue(web instanceof MyWebActivity);
        // The URL carries the logged-in user's number, the text null for the doctor, time and
        // product ids this entry leaves unset, the city id that freshProcess sets, and the android
        // channel.
        assertEquals(server().url() + "/weixin/?t=1#/drVisit?USR_NO=U10002&DOC_NO=null&TM_ID=null&PROD_ID=null&cityId=44010000&CHANNEL=android",
                loadedUrl(web));
        // Fetches the loaded page from the server to check that the web view points at a page that
        // really serves content.
        try (InputStream page = new URL(loadedUrl(web)).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("此页代替厂家的 H5 网页应用"));
        }
        scriptCalls(web);

        // A prompt closed with back answers the page's script as cancelled.
        WebView view = web.findViewById(R.id.webView);
        // Calls onJsPrompt directly with a fresh result, then cancels the dialog the client
        // opened. The assertion checks that the client passes that cancel on to the result the
        // page's script waits on.
        JsPromptResult answer = ShadowJsPromptResult.newInstance();
        shadowOf(view).getWebChromeClient().onJsPrompt(view, loadedUrl(web), "请输入地址", "", answer);
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(answer).wasCancelled());
    }
}
