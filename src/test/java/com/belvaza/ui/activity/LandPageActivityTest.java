/*
 * Opens the landing page, clicks its login button and checks, through Robolectric's shadow of the
 * activity, that the screen it started is the login screen.
 */
package com.belvaza.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.drarara.qhus.R;
import com.belvaza.basebusiness.activity.LoginAndRegistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The landing page a new user sees after the splash: its login button leads to login. */
@RunWith(RobolectricTestRunner.class)
public class LandPageActivityTest {

    @Test
    public void loginButtonOpensTheLoginScreen() {
        LandPageActivity page = Robolectric.buildActivity(LandPageActivity.class).setup().get();

        page.findViewById(R.id.btn_login).performClick();

        // The click starts the next screen at once, so no looper idling is needed before the
        // started intent is read; it would be null if nothing had started.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginAndRegistActivity.class.getName(), next.getComponent().getClassName());
    }
}
