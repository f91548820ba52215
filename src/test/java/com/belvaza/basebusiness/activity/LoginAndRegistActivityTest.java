/*
 * Checks that the login screen, built with no extras, starts in state 2 with the code-sending
 * layout shown, and that each click on the title's right text toggles it to state 1 (the password
 * layout) and back.
 */
package com.belvaza.basebusiness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The login screen the splash leads to: it opens in code login, and the title's right text
 * switches to password login and back.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAndRegistActivityTest {

    @Test
    public void rightTitleTextSwitchesBetweenCodeAndPasswordLogin() {
        LoginAndRegistActivity activity = Robolectric.buildActivity(LoginAndRegistActivity.class).setup().get();
        // With no open mode in the Intent, the screen starts in state 2, the code login; state 1
        // is the password login, as the clicks below show.
        assertEquals(2, activity.loginState);
        assertEquals(View.GONE, activity.pwdLoginLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.sendCodeLayout.getVisibility());

        activity.titleView.getRightText().performClick();
        assertEquals(1, activity.loginState);
        assertEquals(View.VISIBLE, activity.pwdLoginLayout.getVisibility());
        assertEquals(View.GONE, activity.sendCodeLayout.getVisibility());
        // Nothing is typed yet, so the login button is off; filling both the phone and the
        // password below turns it on.
        assertFalse(activity.loginButton.isEnabled());

        // The number is given in the spaced 3-4-4 form the phone widget displays.
        activity.phoneWidget.setPhone("138 0013 8000");
        activity.passwordEdit.setText("secret");
        assertTrue(activity.loginButton.isEnabled());

        activity.titleView.getRightText().performClick();
        assertEquals(2, activity.loginState);
        assertEquals(View.GONE, activity.pwdLoginLayout.getVisibility());
        // Switching modes only swaps layouts; the activity itself must keep running.
        assertFalse(activity.isFinishing());
    }
}
