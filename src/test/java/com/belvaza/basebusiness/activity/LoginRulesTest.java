package com.belvaza.basebusiness.activity;

import static com.belvaza.basebusiness.activity.LoginScreenDriver.enterCode;
import static com.belvaza.basebusiness.activity.LoginScreenDriver.idle;
import static com.belvaza.basebusiness.activity.LoginScreenDriver.open;
import static com.belvaza.basebusiness.activity.LoginScreenDriver.requestCode;
import static com.belvaza.basebusiness.activity.LoginScreenDriver.shownMessage;
import static com.belvaza.basebusiness.activity.LoginScreenDriver.tapSend;
import static com.belvaza.basebusiness.activity.LoginScreenDriver.waitForAnswer;
import static com.belvaza.basebusiness.activity.LoginScreenDriver.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvaza.basebusiness.widget.EditPhoneWidget;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.widget.TitleView;
import com.drarara.qhus.CampusServerRule;
import com.drarara.qhus.R;
import com.drarara.qhus.ShadowShortcutHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the login screen does when a login fails or a code is asked for: the messages it shows, the mode it
 * falls back to, and the resend countdown of the code button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowShortcutHelper.class, instrumentedPackages = "com.belvaza.utils.shortcut")
public class LoginRulesTest {

    @Rule
    public CampusServerRule campus = new CampusServerRule();

    /** A wrong password shows the app's message and stays; the third offers the code login instead. */
    @Test
    public void wrongPasswordStaysAndThirdOffersCodeLogin() {
        campus.server().addAccount("13900000041", "secret41", "周九");
        LoginAndRegistActivity login = open();
        ((TitleView) login.findViewById(R.id.tv_titleView)).getRightText().performClick();   // password login
        ((EditPhoneWidget) login.findViewById(R.id.edit_phoneview)).setPhone("13900000041");
        ((EditText) login.findViewById(R.id.etPwd)).setText("wrong41");
        for (int i = 0; i < 2; i++) {
            login.findViewById(R.id.bt_login).performClick();
            waitForAnswer();
            assertEquals("用户名或密码错误", shownMessage());
            idle(2100);
        }
        login.findViewById(R.id.bt_login).performClick();
        waitForAnswer();
        assertEquals("使用验证码进行登录？", dialogText());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(campus.server().signedIn("13900000041"));
    }

    /** A number with no account: the screen offers to sign up and, on "注册", turns to the code login. */
    @Test
    public void unknownNumberOffersSignUpByCode() {
        LoginAndRegistActivity login = open();
        ((TitleView) login.findViewById(R.id.tv_titleView)).getRightText().performClick();
        ((EditPhoneWidget) login.findViewById(R.id.edit_phoneview)).setPhone("13900000042");
        ((EditText) login.findViewById(R.id.etPwd)).setText("secret42");
        login.findViewById(R.id.bt_login).performClick();
        waitForAnswer();
        assertEquals("该手机号还没注册云帆学苑，是否立即注册？", dialogText());

        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_nagetivebutton).performClick();   // 注册
        assertEquals(View.GONE, login.findViewById(R.id.ll_pwd_login).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_send_validationcode).getVisibility());
        assertTrue(login.findViewById(R.id.send_validationcode).isEnabled());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** A wrong code is refused with the app's message and emptied boxes; the right code then still logs in. */
    @Test
    public void wrongCodeIsRefusedThenRightCodeLogsIn() {
        campus.server().addAccount("13900000043", "secret43", "吴十");
        LoginAndRegistActivity login = open();
        requestCode(login, "13900000043");
        String code = campus.server().lastSmsCode("13900000043");
        String wrong = code.equals("0000") ? "1111" : "0000";

        idle(2100);
        enterCode(login, wrong);
        waitForAnswer();
        assertEquals("手机号或验证码不正确", shownMessage());
        assertTrue(login.verificationCodeWidget.isCodeEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(campus.server().signedIn("13900000043"));

        enterCode(login, code);
        assertEquals(IndexActivity.class.getName(), waitForNext(login).getComponent().getClassName());
    }

    /** The code button counts 60 s down before it can send again; asked again too soon, the server refuses. */
    @Test
    public void codeButtonCountsDownBeforeResend() {
        LoginAndRegistActivity login = open();
        requestCode(login, "13900000044");
        assertEquals("发送短信验证码成功", shownMessage());
        String first = campus.server().lastSmsCode("13900000044");
        assertNotNull(first);
        View send = login.findViewById(R.id.send_validationcode);
        assertFalse(send.isEnabled());

        idle(30000);
        assertFalse(send.isEnabled());
        assertTrue(login.sendCodeWidget.getSendText().endsWith("秒后重发"));
        idle(31000);
        assertTrue(send.isEnabled());
        assertEquals("重新发送", login.sendCodeWidget.getSendText());

        tapSend(login);   // within the server's 60 s (of real time)
        assertEquals("验证码发送过于频繁，请稍后再试", shownMessage());
        assertEquals(first, campus.server().lastSmsCode("13900000044"));
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString();
    }
}
