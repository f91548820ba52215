/*
 * Checks that EcardUnbindActivity unbinds only with the account's login password: the card
 * password is refused first, then the login password frees the card. After each click it waits on
 * the screen's own state, the button enabled again after a refusal and finishing after success. It
 * then compares that state with the server's binding and the locally stored bind-card flag.
 */
package com.belvaza.ui.activity.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.ecard.CardSession;
import com.drarara.qhus.CampusServerRule;
import com.drarara.qhus.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Unbinding with the login password: a wrong one keeps the card, the right one frees it. */
@RunWith(RobolectricTestRunner.class)
public class EcardUnbindActivityTest {

    @Rule
    public CampusServerRule campus = new CampusServerRule();

    @Test
    public void unbindsWithTheLoginPasswordOnly() {
        long school = campus.server().addSchool("测试大学");
        campus.server().addCard(school, "20260001", "张三", "123456", "10.50");
        campus.server().addAccount("13900000001", "secret1", "小张");
        campus.server().bindCard("13900000001", "20260001");
        CardSession.logIn("13900000001", "secret1");

        final EcardUnbindActivity unbind = Robolectric.buildActivity(EcardUnbindActivity.class).setup().get();
        EditText password = (EditText) unbind.findViewById(R.id.etLoginPwd);
        password.setText("123456"); // the card's password is not the login password
        unbind.submitButton.performClick();
        // The re-enabled button marks the end of the refused request; the screen stays open and
        // the binding stays.
        CardSession.waitFor(new CardSession.Check<Boolean>() {
            public Boolean get() {
                return unbind.submitButton.isEnabled();
            }
        });
        assertFalse(unbind.isFinishing());
        assertEquals("20260001", campus.server().boundCard("13900000001"));

        password.setText("secret1");
        unbind.submitButton.performClick();
        CardSession.waitFor(new CardSession.Check<Boolean>() {
            public Boolean get() {
                // On success the screen finishes and reports RESULT_OK to its caller.
                return unbind.isFinishing();
            }
        });
        assertTrue(unbind.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(unbind).getResultCode());
        assertNull(campus.server().boundCard("13900000001"));
        // The local user info no longer says a card is bound.
        assertFalse(ApplicationPreference.getInstance().getUserInfo().getBindCard());
    }
}
