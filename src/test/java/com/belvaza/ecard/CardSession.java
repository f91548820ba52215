package com.belvaza.ecard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.basebusiness.activity.LoginAndRegistActivity;
import com.belvaza.basebusiness.widget.EditPhoneWidget;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.widget.TitleView;
import com.drarara.qhus.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test-side: logs an account in through the app's login screen (password mode) as a user would,
 * and waits on the app's background work with a bounded loop.
 */
public final class CardSession {

    private CardSession() {
    }

    /** Returns the intent the login screen started (the home screen). */
    public static Intent logIn(String mobile, String password) {
        // The preferences outlive a test in this JVM, the server's sessions don't.
        ApplicationPreference ap = ApplicationPreference.getInstance();
        ap.setChangeKeyStatus(false);
        ap.setLoginStatus(false);
        ap.setBbsToken("");
        final LoginAndRegistActivity login = Robolectric.buildActivity(LoginAndRegistActivity.class).setup().get();
        ((TitleView) login.findViewById(R.id.tv_titleView)).getRightText().performClick(); // to password login
        ((EditPhoneWidget) login.findViewById(R.id.edit_phoneview)).getPhoneEdit().setText(
                mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " " + mobile.substring(7));
        ((EditText) login.findViewById(R.id.etPwd)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        Intent next = waitFor(new Check<Intent>() {
            public Intent get() {
                return shadowOf(login).getNextStartedActivity();
            }
        });
        if (next == null || !IndexActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("login did not reach the home screen: " + next + " (toast: "
                    + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")");
        }
        if (!ApplicationPreference.getInstance().isLoggedIn()) {
            throw new AssertionError("login left the app logged out");
        }
        return next;
    }

    public interface Check<T> {
        /** The awaited value, or null (or false) while it is not there yet. */
        T get();
    }

    /** Idles the main looper every 50 ms until the check answers (up to 10 s); returns its last answer. */
    public static <T> T waitFor(Check<T> check) {
        long end = System.currentTimeMillis() + 10000;
        T value = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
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

    /** All texts of the latest dialog while it shows, one a line; "" without one. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
