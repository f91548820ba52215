/*
 * Runs whole account flows against the server that CampusServerRule provides. Each test seeds
 * accounts or schools on that server and drives the real screens. It then checks both the app's
 * stored login state and the server's session record. The static LoginScreenDriver helpers type
 * and tap, and they advance the main looper in 50 ms steps with short real sleeps so that replies
 * from background threads can land. Where one screen starts the next, the started Intent is passed
 * to the next buildActivity, so each hop checks the target class before following it.
 */
package com.belvaza.basebusiness.activity;

import static com.belvaza.basebusiness.activity.LoginScreenDriver.enterCode;
import static com.belvaza.basebusiness.activity.LoginScreenDriver.idle;
import static com.belvaza.basebusiness.activity.LoginScreenDriver.loginWithPassword;
import static com.belvaza.basebusiness.activity.LoginScreenDriver.open;
import static com.belvaza.basebusiness.activity.LoginScreenDriver.requestCode;
import static com.belvaza.basebusiness.activity.LoginScreenDriver.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.qhzx.config.ApiUrls;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.LandPageActivity;
import com.belvaza.ui.activity.Register_SelectSchool1Activity;
import com.belvaza.ui.activity.mysetting.SettingAppActivity;
import com.drarara.qhus.CampusServerRule;
import com.drarara.qhus.R;
import com.drarara.qhus.ShadowShortcutHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account jobs through the app's own screens against the back end's stand-in: password login from the
 * app's start, SMS-code login, sign-up of a new number (code, then the school), and logout in the settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowShortcutHelper.class, instrumentedPackages = "com.belvaza.utils.shortcut")
public class LoginJobsTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own rule and server;
     * the tests also use distinct numbers.
     */
    @Rule
    public CampusServerRule campus = new CampusServerRule();

    @Test
    public void passwordLoginFromAppStartReachesHome() {
        campus.server().addAccount("13900000031", "secret31", "赵六");
        // The permission is granted before the splash is built, so its start-up runs with the
        // permission already present.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent landing = waitForNext(splash);
        assertEquals(LandPageActivity.class.getName(), landing.getComponent().getClassName());

        // The landing page is built from the exact Intent the splash started, so any extras that
        // Intent carries reach the activity.
        LandPageActivity land = Robolectric.buildActivity(LandPageActivity.class, landing).setup().get();
        land.findViewById(R.id.btn_login).performClick();
        Intent toLogin = shadowOf(land).getNextStartedActivity();
        assertEquals(LoginAndRegistActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginAndRegistActivity login = Robolectric.buildActivity(LoginAndRegistActivity.class, toLogin).setup().get();
        // Switches the fresh screen to password mode, fills both fields and taps login; assertHome
        // then waits for the outcome.
        loginWithPassword(login, "13900000031", "secret31");
        assertHome(login, "13900000031");
    }

    @Test
    public void smsCodeLoginReachesHome() {
        campus.server().addAccount("13900000032", "secret32", "钱七");
        LoginAndRegistActivity login = open();
        requestCode(login, "13900000032");
        // Reads the code the server recorded for this number, as a user would read the SMS; null
        // means the request never reached the server.
        String code = campus.server().lastSmsCode("13900000032");
        assertNotNull("no code sent", code);

        // Typing the last digit submits the code, so no extra tap is needed.
        enterCode(login, code);
        assertHome(login, "13900000032");
    }

    @Test
    public void newNumberSignsUpWithCodeAndSchool() {
        long school = campus.server().addSchool("测试大学");
        // The school list is fetched through ApiUrls' base URL, so that URL is pointed at the same
        // server before the screen opens.
        ApiUrls.setBaseUrl(campus.server().baseUrl() + "/qhzx/");   // the school list's server
        LoginAndRegistActivity login = open();
        requestCode(login, "13900000033");
        enterCode(login, campus.server().lastSmsCode("13900000033"));

        ShadowActivity.IntentForResult pick = null;
        // Polls up to 200 rounds of 50 ms for the start-for-result that the unknown number
        // triggers once its code is accepted.
        for (int i = 0; i < 200 && pick == null; i++) {
            idle(50);
            pick = shadowOf(login).getNextStartedActivityForResult();
        }
        assertNotNull("no school pick", pick);
        assertEquals(Register_SelectSchool1Activity.class.getName(), pick.intent.getComponent().getClassName());
        // This is the request code the login screen uses for the school pick; the result is handed
        // back under the same Intent below.
        assertEquals(920, pick.requestCode);
        Register_SelectSchool1Activity schools =
                Robolectric.buildActivity(Register_SelectSchool1Activity.class, pick.intent).setup().get();
        ListView list = (ListView) schools.findViewById(R.id.listView_schoollist);
        // The school list loads asynchronously, so this waits until the adapter has at least one
        // row.
        for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
            idle(50);
        }
        // Clicking row 0, the only school added, must finish the pick screen and set its result.
        list.performItemClick(null, 0, 0);
        assertTrue(schools.isFinishing());
        // The two activities are built separately, so the pick's result code and data are handed
        // to the login screen by hand, as onActivityResult would receive them.
        shadowOf(login).receiveResult(pick.intent, shadowOf(schools).getResultCode(), shadowOf(schools).getResultIntent());

        assertHome(login, "13900000033");
        // Sign-up must have stored the chosen school's id on the server for this number.
        assertEquals(school, campus.server().schoolOf("13900000033"));
    }

    @Test
    public void logoutInSettingsEndsTheSession() {
        campus.server().addAccount("13900000034", "secret34", "孙八");
        LoginAndRegistActivity login = open();
        loginWithPassword(login, "13900000034", "secret34");
        assertHome(login, "13900000034");

        // The settings screen is built only after assertHome has confirmed the session it is about
        // to end.
        SettingAppActivity settings = Robolectric.buildActivity(SettingAppActivity.class).setup().get();
        settings.findViewById(R.id.btnQuitLogin).performClick();
        // Confirms the logout in the dialog that the quit button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_oppotion).performClick();   // 确定
        Intent next = waitForNext(settings);
        assertEquals(LoginAndRegistActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(ApplicationPreference.getInstance().isLoggedIn());
        // The server-side logout can finish after the screen change, so the server is polled for
        // up to 200 × 50 ms before the final check.
        for (int i = 0; i < 200 && campus.server().signedIn("13900000034"); i++) {
            idle(50);
        }
        assertFalse("the server still has the session", campus.server().signedIn("13900000034"));
    }

    /**
     * End check shared by every login path: the screen must start IndexActivity and finish, the
     * app must hold a logged-in user with this mobile, and the server must show a session. The
     * failure message carries whatever toast is on screen, so a refused login shows its reason.
     */
    private void assertHome(Activity login, String mobile) {
        Intent home = waitForNext(login);
        assertNotNull("login did not go on: " + LoginScreenDriver.shownMessage(), home);
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(ApplicationPreference.getInstance().isLoggedIn());
        assertEquals(mobile, ApplicationPreference.getInstance().getUserInfo().getMobile());
        assertTrue(campus.server().signedIn(mobile));
    }
}
