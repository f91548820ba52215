/*
 * Runs the profile and settings jobs end to end against CampusServerRule's server. Tests log in
 * through ForumSession, reach screens from SettingAppActivity by clicking rows, and pass between
 * activities by taking the started intent off the shadow and building that activity from it.
 * Results of screens started for a result are fed back by hand with receiveResult, and each change
 * is checked on screen, in ApplicationPreference and on the server. The package-visible static
 * helpers are also called from ProfileRulesTest; openProfile drains leftover starts before logging
 * in, which the start-reading helpers depend on.
 */
package com.belvaza.ui.activity.mysetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.basebusiness.activity.LoginAndRegistActivity;
import com.belvaza.bbs.ForumSession;
import com.belvaza.db.LikeListDao;
import com.belvaza.ecard.charge.EcardPreferences;
import com.belvaza.rest.entities.bbs.LikeListItem;
import com.belvaza.qhzx.api.SchoolListApi;
import com.belvaza.qhzx.config.ApiUrls;
import com.belvaza.setting.activity.AccountsecuritySetActivity;
import com.belvaza.setting.activity.CheckPhoneActivity;
import com.belvaza.ui.activity.Register_SelectSchool1Activity;
import com.drarara.qhus.CampusServerRule;
import com.drarara.qhus.R;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The my-page settings jobs through the app's screens against the back end's stand-in: nickname, school and
 * login password changes, and clearing the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @Rule
    public CampusServerRule campus = new CampusServerRule();

    @Test
    public void nicknameChangeShowsOnProfileAndServer() {
        campus.server().addAccount("13900000051", "secret51", "周九");
        // The nickname row starts the edit screen for a result; its intent carries the current
        // nickname, which the field shows.
        MyProfileActivity profile = openProfile("13900000051", "secret51");
        assertEquals("周九", text(profile, R.id.tvMyNickName));

        profile.findViewById(R.id.my_profile_nickname).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
        ModifyNickNameActivity screen = Robolectric.buildActivity(ModifyNickNameActivity.class, edit.intent).setup().get();
        assertEquals("周九", ((EditText) screen.findViewById(R.id.etSuggest)).getText().toString());
        ((EditText) screen.findViewById(R.id.etSuggest)).setText("新名字");
        screen.findViewById(com.belvaza.hce.R.id.btnConfirm).performClick();
        waitFinishing(screen);
        // The edit screen's result code and intent are handed back to the profile by hand, since
        // nothing else delivers them here.
        shadowOf(profile).receiveResult(edit.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        assertEquals("新名字", text(profile, R.id.tvMyNickName));
        // The new name must reach three places: the profile text, the stored user info and the
        // server profile.
        assertEquals("新名字", ApplicationPreference.getInstance().getUserInfo().getNickname());
        assertEquals("新名字", campus.server().profileOf("13900000051").getString("nickname"));
    }

    @Test
    public void schoolChangeMovesAccountAndLogsOut() {
        long school = campus.server().addSchool("新学校");
        // The school list is pointed at this test's server before the profile opens, so the picker
        // lists the school just added.
        pointSchoolList(campus.server().baseUrl());
        campus.server().addAccount("13900000052", "secret52", "吴十");
        MyProfileActivity profile = openProfile("13900000052", "secret52");

        // Position 0 is the only school added, the one schoolOf must then report.
        pickSchool(profile, 0);
        // A successful school change sends the user to login; the toast goes into the failure
        // message to show why it did not.
        assertNotNull("not sent to login: " + ForumSession.toastText(), waitStarted(profile, LoginAndRegistActivity.class));
        assertEquals("修改学校成功，请重新登录~", ForumSession.toastText());
        assertFalse(ApplicationPreference.getInstance().isLoggedIn());
        assertEquals(school, campus.server().schoolOf("13900000052"));
    }

    @Test
    public void passwordChangeFromAccountSecurityThenLoginWithNewOne() {
        campus.server().addAccount("13900000053", "secret53", "郑一");
        ForumSession.logIn("13900000053", "secret53");
        SettingAppActivity settings = Robolectric.buildActivity(SettingAppActivity.class).setup().get();
        settings.findViewById(R.id.llaccount_security).performClick();
        // next asserts the started class and builds the activity from the intent.
        Activity security = next(settings, AccountsecuritySetActivity.class);
        assertNull("account security: " + ForumSession.toastText(), waitToast());   // opens without an error
        security.findViewById(R.id.ll_setting_password).performClick();
        // Setting a password passes through CheckPhoneActivity before ModifyPwdActivity.
        Activity check = next(security, CheckPhoneActivity.class);
        check.findViewById(R.id.tv_setPassword).performClick();
        ModifyPwdActivity pwd = (ModifyPwdActivity) next(check, ModifyPwdActivity.class);

        ((EditText) pwd.findViewById(R.id.etOldPwd)).setText("secret53");
        ((EditText) pwd.findViewById(R.id.etNewPwd)).setText("newpass53");
        ((EditText) pwd.findViewById(R.id.etNewPwdConfirm)).setText("newpass53");
        pwd.findViewById(com.belvaza.hce.R.id.btnConfirm).performClick();
        // After a password change the app logs out and starts the login screen.
        assertNotNull("not sent to login: " + ForumSession.toastText(), waitStarted(pwd, LoginAndRegistActivity.class));
        assertEquals("密码修改成功！请重新登录", ForumSession.toastText());
        assertFalse(ApplicationPreference.getInstance().isLoggedIn());

        ForumSession.logIn("13900000053", "newpass53");   // throws unless the new password logs in
    }

    @Test
    public void clearCacheEmptiesTheLocalCaches() {
        campus.server().addAccount("13900000054", "secret54", "王二");
        ForumSession.logIn("13900000054", "secret54");
        LikeListItem like = new LikeListItem();
        like.setUserId(7L);
        new LikeListDao().saveLikes(1L, 2L, "all", Collections.singletonList(like));   // a post's likes the list kept
        // A non-empty update time is stored so that its clearing can be seen.
        EcardPreferences.getInstance().setSchoolDatabaseUpdateTime("2026-12-01 08:00:00");

        SettingAppActivity settings = Robolectric.buildActivity(SettingAppActivity.class).setup().get();
        settings.findViewById(R.id.llCleanCache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_oppotion).performClick();   // 确定
        // No wait is used, so the clearing and its message must happen within the click.
        assertEquals("已清除缓存", ForumSession.toastText());
        assertTrue(new LikeListDao().queryLikes(1L, 2L, "all").isEmpty());
        assertEquals("", EcardPreferences.getInstance().getSchoolDatabaseUpdateTime());   // the school list is fetched anew
    }

    // ------------------------------------------------------------------------------------------------

    /** Taps the school row, goes on past the warning and picks the school at that place in the list. */
    static void pickSchool(MyProfileActivity profile, int position) {
        // The school row first shows a warning dialog; its option button goes on to the picker.
        profile.findViewById(R.id.my_profile_custom).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_oppotion).performClick();   // 继续
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Register_SelectSchool1Activity.class.getName(), pick.intent.getComponent().getClassName());
        final Register_SelectSchool1Activity schools =
                Robolectric.buildActivity(Register_SelectSchool1Activity.class, pick.intent).setup().get();
        // The picker's list fills from the school-list request, so the item click waits for at
        // least one row.
        ForumSession.waitFor(new ForumSession.Check<Boolean>() {
            public Boolean get() {
                return ((ListView) schools.findViewById(R.id.listView_schoollist)).getAdapter().getCount() > 0;
            }
        });
        ((ListView) schools.findViewById(R.id.listView_schoollist)).performItemClick(null, position, 0);
        // The picker's result is handed back to the profile by hand, which then sends the change
        // to the server.
        shadowOf(profile).receiveResult(pick.intent, shadowOf(schools).getResultCode(), shadowOf(schools).getResultIntent());
    }

    /**
     * Points the school list at the stand-in. SchoolListApi is a singleton that keeps the URL it was made with, and the
     * test JVM keeps it from an earlier test (whose server is gone): it is made anew.
     */
    static void pointSchoolList(String baseUrl) {
        // The school list path is /qhzx/ under the server's base URL.
        ApiUrls.setBaseUrl(baseUrl + "/qhzx/");
        try {
            Field instance = SchoolListApi.class.getDeclaredField("instance");
            // setAccessible lets the field be written whatever its visibility; a missing field
            // fails the test as an AssertionError.
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs in and opens MyProfileActivity through the settings screen's profile row, returning the
     * built activity.
     */
    static MyProfileActivity openProfile(String mobile, String password) {
        // The loop body is empty: each call removes one queued start from the application's shadow
        // until none remains.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what earlier steps started is done with; the login helper takes the next start as its own
        }
        ForumSession.logIn(mobile, password);
        SettingAppActivity settings = Robolectric.buildActivity(SettingAppActivity.class).setup().get();
        settings.findViewById(R.id.llModify_grzl).performClick();
        return (MyProfileActivity) next(settings, MyProfileActivity.class);
    }

    /** The activity the given one started just now, built and shown; it must be of the given class. */
    static Activity next(Activity from, Class<? extends Activity> type) {
        // Consumes one queued start from this activity; if some other start came first, the class
        // check fails on it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from + ": " + ForumSession.toastText(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits (up to 10 s) for an activity of the given class to be started, passing over any other; returns its intent. */
    static Intent waitStarted(final Activity activity, final Class<? extends Activity> type) {
        return ForumSession.waitFor(new ForumSession.Check<Intent>() {
            public Intent get() {
                // Each call consumes one start, so starts of other classes are dropped, not kept
                // for later checks.
                for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
                    // An intent without a component, such as an implicit one, is passed over.
                    if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                        return i;
                    }
                }
                // null means no match yet.
                return null;
            }
        });
    }

    static void waitFinishing(final Activity activity) {
        // waitFor's result is asserted, so a screen that never finishes fails with the last
        // message shown.
        assertTrue("no answer: " + ForumSession.toastText(), ForumSession.waitFor(new ForumSession.Check<Boolean>() {
            public Boolean get() {
                return activity.isFinishing();
            }
        }));
    }

    /** The app's message if one shows within a second, else null. */
    private static String waitToast() {
        // At most 20 rounds of 50 ms: the main looper is advanced and the thread sleeps, so both
        // posted main-thread work and replies from other threads can land within about a second.
        for (int i = 0; i < 20 && ForumSession.toastText() == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return ForumSession.toastText();
    }

    /**
     * The view found by id must be a TextView, or the cast fails.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
