/*
 * Drives the login screen under Robolectric against the test server from ServerTest. login() types
 * a mobile and password into a freshly set-up LoginActivity and clicks the button. Each test then
 * reads the outcome from four places: whether the activity is finishing, the latest toast, the
 * latest dialog, and the user stored by PrefrencesDataUtil. A successful login finishes the screen
 * and stores user 1; blank fields, a rejected login or an unreachable server keep it open with a
 * tip.
 */
package com.lanmevel.doctorcancer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.lanmevel.doctorcancer.R;
import com.lanmevel.doctorcancer.ServerTest;
import com.lanmevel.doctorcancer.utils.PrefrencesDataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ServerTest {

    /** Fills the form and taps login; used by SetPswActivityTest too. */
    static LoginActivity login(String mobile, String pwd) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.mobile_et)).setText(mobile);
        ((EditText) a.findViewById(R.id.pwd_et)).setText(pwd);
        a.findViewById(R.id.login_btn).performClick();
        return a;
    }

    @Test
    public void seededUserLogsIn() throws Exception {
        LoginActivity a = login("13800000001", "123456");
        await(a::isFinishing);
        assertEquals(1, PrefrencesDataUtil.getUser(a).userId);
    }

    @Test
    public void emptyFieldsShowTipAndSendNothing() {
        assertEquals("请输入手机号", tipOf(login("", "123456")));
        // A password of a single space gets the enter-password tip, so input that is only
        // whitespace counts as missing.
        assertEquals("请输入密码", tipOf(login("13800000001", " ")));
        // No dialog was ever created, so neither click got as far as the request, which does show
        // one (see the failure test below).
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failuresShowTipAndStay() throws Exception {
        LoginActivity a = login("13800000001", "654321");
        await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(PrefrencesDataUtil.getUser(a));

        // The same activity is reused here: after pointAtClosedPort, the retry must end with the
        // network-failure tip instead of the wrong-password one.
        pointAtClosedPort();
        a.findViewById(R.id.login_btn).performClick();
        await(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }

    private static String tipOf(LoginActivity a) {
        assertFalse(a.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }
}
