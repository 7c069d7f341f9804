/*
 * Drives the set-password screen, opened with the seeded mobile and a verification code in its
 * intent. submit() fills both password fields, clicks commit and returns the latest toast. pwd()
 * reads the first user's stored password straight from the server's data. Success must change that
 * stored value to the encrypted new password and let a later login use it. Invalid input or a
 * wrong code must leave the stored password equal to OLD.
 */
package com.lanmevel.doctorcancer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lanmevel.doctorcancer.R;
import com.lanmevel.doctorcancer.ServerTest;
import com.lanmevel.doctorcancer.utils.EncryptUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SetPswActivityTest extends ServerTest {

    /**
     * The first user's stored password before any change: the encrypted form of 123456.
     */
    private static final String OLD = EncryptUtil.SignEncrypt("123456");

    private SetPswActivity a;

    private void open(String code) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SetPswActivity.class)
                .putExtra("tel", "13800000001").putExtra("code", code);
        a = Robolectric.buildActivity(SetPswActivity.class, i).setup().get();
    }

    private String submit(String psw, String rep) {
        ((EditText) a.findViewById(R.id.new_psw_et)).setText(psw);
        ((EditText) a.findViewById(R.id.two_new_psw_et)).setText(rep);
        a.findViewById(R.id.commit_btn).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private String pwd() {
        // Reads the first entry of the users array, which the tests take to be the user with
        // mobile 13800000001.
        return ((JsonObject) server.data.getAsJsonArray("users").get(0)).get("pwd").getAsString();
    }

    @Test
    public void validPairChangesPassword() throws Exception {
        open("1234");
        submit("abcdef", "abcdef");
        await(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(EncryptUtil.SignEncrypt("abcdef"), pwd());
        // Logging in with the new password through LoginActivityTest.login shows the change took
        // effect on the server.
        LoginActivity login = LoginActivityTest.login("13800000001", "abcdef");
        await(login::isFinishing);
    }

    @Test
    public void badInputShowsTipAndSendsNothing() {
        open("1234");
        assertEquals("请输入新密码", submit("", "123456"));
        assertEquals("请确认密码", submit("123456", ""));
        // The length check is probed with 5 and 21 characters, just outside the 6 to 20 range that
        // the tip names.
        assertEquals("请输入6~20位密码", submit("12345", "12345"));
        assertEquals("请输入6~20位密码", submit("123456789012345678901", "123456789012345678901"));
        assertEquals("两次输入密码不一致，请重新输入", submit("abcdef", "abcdeg"));
        // No dialog and an unchanged stored password show that none of these inputs reached the
        // server.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(a.isFinishing());
        assertEquals(OLD, pwd());
    }

    @Test
    public void wrongCodeShowsServerMsgAndStays() throws Exception {
        // The code 0000 does not match the user's code, so the server rejects it, and the screen
        // shows the server's message as it came.
        open("0000");
        submit("abcdef", "abcdef");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals(OLD, pwd());
    }
}
