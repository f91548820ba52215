/*
 * Drives the card-binding screen against the server held by CampusServerRule. Each test seeds a
 * school, cards and accounts on that server, logs in through CardSession, then builds
 * EcardBindActivity, fills its three fields and clicks submit. Results are read from three places:
 * the activity's bindSuccess flag, the server's binding for the mobile, and the bind-card flag in
 * ApplicationPreference's user info. The private submit helper serves the refusal test, where one
 * activity is submitted twice in a row.
 */
package com.belvaza.ui.activity.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.ecard.CardSession;
import com.drarara.qhus.CampusServerRule;
import com.drarara.qhus.R;
import com.drarara.qhus.ShadowShortcutHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Binding a campus card with the holder's name, the card number and the card password. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowShortcutHelper.class, instrumentedPackages = "com.belvaza.utils.shortcut")
public class EcardBindActivityTest {

    /**
     * The rule supplies the server that every test seeds and then asks about bindings.
     */
    @Rule
    public CampusServerRule campus = new CampusServerRule();

    @Test
    public void bindsTheCardWithHolderNumberAndPassword() {
        long school = campus.server().addSchool("测试大学");
        campus.server().addCard(school, "20260001", "张三", "123456", "10.50");
        campus.server().addAccount("13900000001", "secret1", "小张");
        // The binding is later looked up under this same mobile, so the session must belong to it
        // before the screen is built.
        CardSession.logIn("13900000001", "secret1");

        final EcardBindActivity bind = Robolectric.buildActivity(EcardBindActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.etName)).setText("张三");
        ((EditText) bind.findViewById(R.id.etCardNO)).setText("20260001");
        ((EditText) bind.findViewById(R.id.etCardPwd)).setText("123456");
        // This test clicks the button found by id in the hce resources; the submit helper uses the
        // activity's submitButton field instead.
        bind.findViewById(com.belvaza.hce.R.id.btnSubmit).performClick();

        // The bind answer arrives after the click returns, so the test waits on bindSuccess before
        // asserting it.
        CardSession.waitFor(new CardSession.Check<Boolean>() {
            public Boolean get() {
                return bind.bindSuccess;
            }
        });
        assertTrue(bind.bindSuccess);
        assertEquals("20260001", campus.server().boundCard("13900000001"));
        // Besides the server, the locally stored user info must now say a card is bound.
        assertTrue(ApplicationPreference.getInstance().getUserInfo().getBindCard());
    }

    @Test
    public void aWrongPasswordOrACardBoundElsewhereIsRefused() {
        long school = campus.server().addSchool("测试大学");
        campus.server().addCard(school, "20260001", "张三", "123456", "10.50");
        campus.server().addCard(school, "20260002", "李四", "654321", "5.00");
        campus.server().addAccount("13900000009", "secret9", "别人");
        // Card 20260002 is bound to another account beforehand; that binding gives the second
        // refusal.
        campus.server().bindCard("13900000009", "20260002");
        campus.server().addAccount("13900000001", "secret1", "小张");
        CardSession.logIn("13900000001", "secret1");

        final EcardBindActivity bind = Robolectric.buildActivity(EcardBindActivity.class).setup().get();
        // Right holder and number with a wrong password: the server must refuse and nothing gets
        // bound.
        submit(bind, "张三", "20260001", "000000");
        // The dialog text is also the assertion message, so a failure shows what the dialog said.
        assertTrue(CardSession.dialogText(), CardSession.dialogText().contains("校园卡密码错误"));
        assertTrue(CardSession.dialogText().contains("查看帮助"));
        assertNull(campus.server().boundCard("13900000001"));

        // The first dialog is closed before resubmitting, since the helper's wait ends as soon as
        // any dialog text is present.
        ShadowDialog.getLatestDialog().dismiss();
        submit(bind, "李四", "20260002", "654321");
        assertTrue(CardSession.dialogText(), CardSession.dialogText().contains("该校园卡已被其他账号绑定"));
        assertTrue(CardSession.dialogText().contains("申请解绑"));
        // Both refusals leave this account unbound and the other account's binding untouched.
        assertFalse(bind.bindSuccess);
        assertNull(campus.server().boundCard("13900000001"));
        assertEquals("20260002", campus.server().boundCard("13900000009"));
    }

    /** Fills the form, submits, and waits until the answer gave the button back. */
    private static void submit(final EcardBindActivity bind, String holder, String number, String password) {
        ((EditText) bind.findViewById(R.id.etName)).setText(holder);
        ((EditText) bind.findViewById(R.id.etCardNO)).setText(number);
        ((EditText) bind.findViewById(R.id.etCardPwd)).setText(password);
        // The wait needs two conditions: the button enabled again, marking the end of the request,
        // and a dialog text showing.
        bind.submitButton.performClick();
        CardSession.waitFor(new CardSession.Check<Boolean>() {
            public Boolean get() {
                return bind.submitButton.isEnabled() && !CardSession.dialogText().isEmpty();
            }
        });
    }
}
