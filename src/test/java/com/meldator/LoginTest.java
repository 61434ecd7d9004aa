/*
 * Tests SMS-code login from the avatar on the Me tab, which acts as a login gate: after a
 * successful login the login screen finishes and the gated profile screen opens. meTab, me,
 * loginFromMe and loggedInProfile are static and package-visible, so other tests in the package
 * can reach the same screens. The second test covers the input checks made before anything is
 * sent, a wrong code refused by the server, the end of the resend countdown and the agreement
 * link.
 */
package com.meldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cloudfin.common.utils.Global;
import com.meldator.activity.LoginActivity;
import com.meldator.activity.MyWebActivity;
import com.meldator.activity.user.PersonaldataActivity;
import com.meldator.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Logging in by SMS code from a login gate; the gated screen goes on. */
public class LoginTest extends AppTest {

    /** The main screen on its Me tab. */
    static Activity meTab() throws Exception {
        Activity main = launchToMain();
        // menuWealth is the bottom tab that shows MyFragment.
        click(main.findViewById(R.id.menuWealth));
        return main;
    }

    static View me(Activity main) {
        return fragmentView(main, MyFragment.class);
    }

    /** Me → the avatar (a login gate) → the login screen. */
    static Activity loginFromMe(Activity main) throws Exception {
        click(me(main).findViewById(R.id.lHead));
        Activity login = next(main);
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    /** Logs in through Me's avatar gate and returns the profile screen that the gate goes on to. */
    static Activity loggedInProfile(Activity main, String phone) throws Exception {
        Activity login = loginFromMe(main);
        logIn(login, phone);
        // back returns to main once the login screen has finished, and the gate then starts the
        // profile, which next picks up.
        back(login, main);
        return next(main);
    }

    @Test
    public void logInFromTheProfileGateGoesOnToTheProfile() throws Exception {
        Activity main = meTab();
        Activity login = loginFromMe(main);
        TextView getCode = login.findViewById(R.id.tvGetCode);
        ((TextView) login.findViewById(R.id.etPutPhone)).setText("13800000002");
        // Asking for a code starts a countdown on the button, which is disabled while it runs.
        // Reaching 58s shows the countdown actually ticks and was not just set once.
        click(getCode);
        waitFor("the countdown", () -> getCode.getText().toString().equals("60s"));
        assertFalse(getCode.isEnabled());
        waitFor("the countdown to run", () -> getCode.getText().toString().equals("58s"));
        ((TextView) login.findViewById(R.id.etPutCode)).setText(server().lastSmsCode("13800000002"));
        click(login.findViewById(R.id.btnLogin));
        waitFor("the login screen to close", login::isFinishing);
        assertEquals(5, shadowOf(login).getResultCode());

        back(login, main);
        Activity profile = next(main);
        assertTrue(profile instanceof PersonaldataActivity);
        // After login, Global holds the session with the user number that the server assigns to
        // this phone.
        assertTrue(Global.getInstance().isLogin());
        assertEquals("U10002", Global.getInstance().getUSR_NO());
        assertEquals("13800000002", ((TextView) profile.findViewById(R.id.tvPhone)).getText().toString());
        back(profile, main);
        // The nickname on Me is waited for rather than read at once.
        waitFor("Me to show the user", () -> text(me(main)).contains("健康小王"));
    }

    @Test
    public void loginScreenRefusesWrongCodesAndBadNumbers() throws Exception {
        Activity main = meTab();
        Activity login = loginFromMe(main);
        TextView phone = login.findViewById(R.id.etPutPhone);
        TextView code = login.findViewById(R.id.etPutCode);
        View getCode = login.findViewById(R.id.tvGetCode);
        View logInButton = login.findViewById(R.id.btnLogin);

        // the code's own checks: no number, a short number, no 4-digit code; nothing is sent
        click(getCode);
        // An empty number fails the 11-digit check before any request is made, and a 7-digit
        // number fails the same check.
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText("1380000");
        click(getCode);
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        code.setText("1234");
        click(logInButton);
        // The login button checks the number before the code, so a valid 4-digit code with a
        // 7-digit number still gets the number message.
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        // The server has no SMS record for the short number, which shows that none of these taps
        // reached it.
        assertNull(server().lastSmsCode("1380000"));
        phone.setText("13800000003");
        code.setText("12");
        click(logInButton);
        // Once the number is valid, a 2-digit code fails the code check.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // a wrong code: the server's message, and no session
        click(getCode);
        waitFor("the SMS code", () -> server().lastSmsCode("13800000003") != null);
        String sent = server().lastSmsCode("13800000003");
        // Picks a code certain to differ from the one sent: 1111 if the server sent 0000,
        // otherwise 0000.
        code.setText(sent.equals("0000") ? "1111" : "0000");
        click(logInButton);
        waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // The refusal leaves the login screen open and creates no session.
        assertFalse(Global.getInstance().isLogin());

        // the countdown ends: a new code can be asked for
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", ((TextView) getCode).getText().toString());
        assertTrue(getCode.isEnabled());

        // the agreement link
        click(login.findViewById(R.id.lAgreement));
        Activity agreement = next(login);
        assertTrue(agreement instanceof MyWebActivity);
        // Only the prefix of the agreement URL on the test server is checked, since a query string
        // follows it.
        assertTrue(AssistantAboutTest.loadedUrl(agreement).startsWith(server().url() + "/weixin/?t=1#/my/service?"));
    }
}
