package com.belvaza.bbs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.beldatix.app.support.ApplicationPreference;
import android.widget.EditText;
import android.widget.TextView;

import com.belvaza.basebusiness.activity.LoginAndRegistActivity;
import com.belvaza.basebusiness.widget.EditPhoneWidget;
import com.belvaza.common.lib.toast.DefaultToast;
import com.drarara.qhus.R;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.widget.TitleView;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * Test-side: logs the given account in through the app's login screen (password mode), as a user
 * would, and waits until it moves on to the home screen. Afterwards the circle calls fetch their
 * access token from the logged-in session.
 */
public final class ForumSession {

    private ForumSession() {
    }

    public static void logIn(String mobile, String password) {
        // The app keeps its session key and login state in memory across tests; each test has a new server.
        ApplicationPreference ap = ApplicationPreference.getInstance();
        ap.setChangeKeyStatus(false);
        ap.setLoginStatus(false);
        ap.setBbsToken("");
        try {
            toastField("instance").set(null, null);        // the app's toast: one static view, maybe of an earlier test
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        LoginAndRegistActivity login = Robolectric.buildActivity(LoginAndRegistActivity.class).setup().get();
        ((TitleView) login.findViewById(R.id.tv_titleView)).getRightText().performClick(); // to password login
        ((EditPhoneWidget) login.findViewById(R.id.edit_phoneview)).getPhoneEdit().setText(
                mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " " + mobile.substring(7));
        ((EditText) login.findViewById(R.id.etPwd)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        final LoginAndRegistActivity screen = login;
        Intent next = waitFor(new Check<Intent>() {
            public Intent get() {
                return shadowOf(screen).getNextStartedActivity();
            }
        });
        if (next == null || !IndexActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("login did not reach the home screen: " + next);
        }
        if (!ApplicationPreference.getInstance().isLoggedIn()) {
            throw new AssertionError("login left the app logged out");
        }
    }

    /** The text the app's toast (DefaultToast, a window view, not a platform Toast) last showed, or null. */
    public static String toastText() {
        try {
            Object toast = toastField("instance").get(null);
            return toast == null ? null : ((TextView) toastField("textView").get(toast)).getText().toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Field toastField(String name) throws Exception {
        Field f = DefaultToast.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    public interface Check<T> {
        /** The awaited value, or null (or false) while it is not there yet. */
        T get();
    }

    /** Idles the main looper (its clock moving on with the wait) every 50 ms until the check answers (up to 10 s); returns its last answer. */
    public static <T> T waitFor(Check<T> check) {
        long end = System.currentTimeMillis() + 10000;
        T value = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);   // runs what is due, delayed posts too
            value = check.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return value;
    }
}
