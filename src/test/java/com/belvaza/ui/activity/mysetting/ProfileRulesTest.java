/*
 * Covers the refusals of the profile and password screens: a mismatched confirmation, a wrong old
 * password, a blank nickname and a second school change. Each test checks both the app's message
 * via ForumSession.toastText and that nothing changed locally or on the server. Navigation and
 * school-picking come from ProfileJobsTest's static helpers. The local waitToast waits for a
 * message different from a given one, since an earlier message may still be what toastText
 * returns.
 */
package com.belvaza.ui.activity.mysetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.basebusiness.activity.LoginAndRegistActivity;
import com.belvaza.bbs.ForumSession;
import com.drarara.qhus.CampusServerRule;
import com.drarara.qhus.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The rules and failures the profile and password screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRulesTest {

    @Rule
    public CampusServerRule campus = new CampusServerRule();

    @Test
    public void passwordChangeRefusesMismatchAndWrongOldPassword() {
        campus.server().addAccount("13900000061", "secret61", "陈一");
        ForumSession.logIn("13900000061", "secret61");
        ModifyPwdActivity pwd = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();

        fill(pwd, "secret61", "newpass61", "newpass62");
        pwd.findViewById(com.belvaza.hce.R.id.btnConfirm).performClick();
        // The mismatch is caught before any request: the message is asserted with no wait.
        assertEquals("确认密码与新密码不一致，请确认！", ForumSession.toastText());

        fill(pwd, "wrong61", "newpass61", "newpass61");
        pwd.findViewById(com.belvaza.hce.R.id.btnConfirm).performClick();
        // The wrong old password is refused by the server, so the wait must pass over the mismatch
        // message still present.
        assertEquals("原密码错误", waitToast("确认密码与新密码不一致，请确认！"));
        assertFalse(pwd.isFinishing());
        // No login screen is started, unlike after a successful change.
        assertNull(shadowOf(pwd).getNextStartedActivity());
        assertTrue(ApplicationPreference.getInstance().isLoggedIn());
        // The server still holds the session for this account.
        assertTrue(campus.server().signedIn("13900000061"));
    }

    @Test
    public void emptyNicknameIsNotSent() throws Exception {
        campus.server().addAccount("13900000062", "secret62", "陈二");
        ForumSession.logIn("13900000062", "secret62");
        ModifyNickNameActivity screen = nicknameScreen("陈二");

        ((EditText) screen.findViewById(R.id.etSuggest)).setText("   ");
        screen.findViewById(com.belvaza.hce.R.id.btnConfirm).performClick();
        for (int i = 0; i < 20; i++) {   // a request, were one sent, would be answered within this second
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertEquals("编辑信息为空，请输入", ForumSession.toastText());
        assertFalse(screen.isFinishing());
        // The server keeps the old nickname, so no request went out.
        assertEquals("陈二", campus.server().profileOf("13900000062").getString("nickname"));
    }

    @Test
    public void schoolChangesOnlyOnce() {
        long first = campus.server().addSchool("一中");
        campus.server().addSchool("二中");
        ProfileJobsTest.pointSchoolList(campus.server().baseUrl());
        campus.server().addAccount("13900000063", "secret63", "陈三");
        MyProfileActivity profile = ProfileJobsTest.openProfile("13900000063", "secret63");
        ProfileJobsTest.pickSchool(profile, 0);
        assertNotNull(ProfileJobsTest.waitStarted(profile, LoginAndRegistActivity.class));   // logged out
        assertEquals(first, campus.server().schoolOf("13900000063"));

        // Reopening drains the login start left by the first change and logs in again.
        profile = ProfileJobsTest.openProfile("13900000063", "secret63");
        ProfileJobsTest.pickSchool(profile, 1);
        // With null, the first message shown is returned.
        assertEquals("学校只能修改一次", waitToast(null));
        assertTrue(ApplicationPreference.getInstance().isLoggedIn());
        // The refused change keeps the account in its first school.
        assertEquals(first, campus.server().schoolOf("13900000063"));
    }

    private static ModifyNickNameActivity nicknameScreen(String nickname) {
        // The intent carries what the profile row sends: the row id as flag and the current value
        // as itemInfo.
        Intent intent = new Intent().putExtra("flag", R.id.my_profile_nickname).putExtra("itemInfo", nickname);
        // The component is set by class name under the app's package.
        intent.setClassName("com.drarara.qhus", ModifyNickNameActivity.class.getName());
        return Robolectric.buildActivity(ModifyNickNameActivity.class, intent).setup().get();
    }

    private static void fill(ModifyPwdActivity pwd, String old, String fresh, String again) {
        ((EditText) pwd.findViewById(R.id.etOldPwd)).setText(old);
        ((EditText) pwd.findViewById(R.id.etNewPwd)).setText(fresh);
        ((EditText) pwd.findViewById(R.id.etNewPwdConfirm)).setText(again);
    }

    /** Waits (up to 10 s) for the app's message to differ from the given one; returns it. */
    private static String waitToast(final String before) {
        return ForumSession.waitFor(new ForumSession.Check<String>() {
            public String get() {
                String now = ForumSession.toastText();
                // Both an absent message and one equal to before count as nothing new yet.
                return now == null || now.equals(before) ? null : now;
            }
        });
    }
}
