package com.belvaza.basebusiness.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.EditText;

import com.belvaza.basebusiness.widget.EditPhoneWidget;
import com.belvaza.ui.widget.TitleView;
import com.drarara.qhus.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

/** Drives the login screen as a user does: what the login tests share. */
final class LoginScreenDriver {

    private LoginScreenDriver() {
    }

    /** The login screen as the landing page opens it. */
    static LoginAndRegistActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginAndRegistActivity.class)
                .putExtra(LoginAndRegistActivity.OPEN_MODE_KEY, LoginAndRegistActivity.MODE_CLOSABLE);
        return Robolectric.buildActivity(LoginAndRegistActivity.class, intent).setup().get();
    }

    /** Switches a fresh screen (SMS-code login) to password login and logs in. */
    static void loginWithPassword(LoginAndRegistActivity login, String mobile, String password) {
        ((TitleView) login.findViewById(R.id.tv_titleView)).getRightText().performClick();
        ((EditPhoneWidget) login.findViewById(R.id.edit_phoneview)).setPhone(mobile);
        ((EditText) login.findViewById(R.id.etPwd)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
    }

    /** Types the number and taps "send code"; waits for the screen's answer (a toast). */
    static void requestCode(LoginAndRegistActivity login, String mobile) {
        ((EditPhoneWidget) login.findViewById(R.id.edit_phoneview)).setPhone(mobile);
        tapSend(login);
    }

    static void tapSend(LoginAndRegistActivity login) {
        idle(2100);   // an earlier message goes away
        assertTrue("send button disabled", login.findViewById(R.id.send_validationcode).isEnabled());
        login.findViewById(R.id.send_validationcode).performClick();
        for (int i = 0; i < 200 && shownMessage() == null; i++) {
            idle(50);
        }
    }

    /** Types the code into the code boxes digit by digit; the last digit sends it. */
    static void enterCode(LoginAndRegistActivity login, String code) {
        List<EditText> boxes = login.verificationCodeWidget.getCodeInputs();
        for (int i = 0; i < code.length(); i++) {
            boxes.get(i).setText(String.valueOf(code.charAt(i)));
        }
    }

    /** Waits (up to 10 s) for the activity to start another one. */
    static Intent waitForNext(Activity activity) {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            idle(50);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Waits (up to 10 s) for the app's message or a new dialog after a request. */
    static void waitForAnswer() {
        Dialog before = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 200 && shownMessage() == null && ShadowDialog.getLatestDialog() == before; i++) {
            idle(50);
        }
        idle(50);
    }

    /** The text of the app's own toast (DefaultToast, a window of its own, up for 2 s) now on screen, or null. */
    static String shownMessage() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        String text = null;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            View message = view.findViewById(R.id.tv_toast_msg);
            if (message instanceof TextView) {
                text = ((TextView) message).getText().toString();
            }
        }
        return text;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(Math.min(millis, 50));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
