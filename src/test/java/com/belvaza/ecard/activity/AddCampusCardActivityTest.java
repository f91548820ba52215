/*
 * Seeds the campus test server with two schools, one card and an account, then logs in through
 * CardSession. Clicking the school row must start SchoolListActivity for a result. That list is
 * built from the started intent and waits until both schools load. The chosen row's result is
 * handed back to the add screen by hand. With name and card password filled in, the OK button must
 * finish the screen with result code 1004 and the added card in its result intent.
 */
package com.belvaza.ecard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaza.ecard.CardSession;
import com.belvaza.ecard.model.AddEcardOkInfoResult;
import com.drarara.qhus.CampusServerRule;
import com.drarara.qhus.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Adding a campus card: pick its school from the server's list, then the holder's name and card password. */
@RunWith(RobolectricTestRunner.class)
public class AddCampusCardActivityTest {

    /**
     * Provides the campus server that the schools, card and account are added to.
     */
    @Rule
    public CampusServerRule campus = new CampusServerRule();

    @Test
    public void choosesTheSchoolAndAddsTheCard() {
        // A second school is added first so the list has two rows and the test must pick the right
        // one.
        campus.server().addSchool("别的大学");
        long school = campus.server().addSchool("测试大学");
        // The holder name and password given here are the same values typed into the form below.
        campus.server().addCard(school, "20260001", "张三", "123456", "10.50");
        campus.server().addAccount("13900000001", "secret1", "小张");
        CardSession.logIn("13900000001", "secret1");

        final AddCampusCardActivity add = Robolectric.buildActivity(AddCampusCardActivity.class).setup().get();
        add.findViewById(R.id.schoollayout).performClick();
        // The click must start the list for a result; the returned record holds the intent used to
        // build the list screen.
        ShadowActivity.IntentForResult toList = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(SchoolListActivity.class.getName(), toList.intent.getComponent().getClassName());

        final SchoolListActivity list = Robolectric.buildActivity(SchoolListActivity.class, toList.intent).setup().get();
        final ListView schools = (ListView) list.findViewById(R.id.xListView1);
        // The schools arrive from the server in the background, so the loop idles until the
        // adapter reports both rows.
        CardSession.waitFor(new CardSession.Check<Boolean>() {
            public Boolean get() {
                return schools.getAdapter() != null && schools.getAdapter().getCount() == 2;
            }
        });
        // The order of the two schools is not assumed; the row index of 测试大学 is looked up in the
        // list's loaded data.
        int pick = list.schoolList.get(0).getSchoolname().equals("测试大学") ? 0 : 1;
        schools.performItemClick(null, pick, pick);
        assertTrue(list.isFinishing());
        // The two screens were built separately, so the list's result code and intent are handed
        // to the add screen by hand.
        shadowOf(add).receiveResult(toList.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("测试大学", ((TextView) add.findViewById(R.id.tv_school)).getText().toString());

        ((EditText) add.findViewById(R.id.etName)).setText("张三");
        ((EditText) add.findViewById(R.id.etCardPwd)).setText("123456");
        // With school, name and password in place, the OK button must be enabled.
        assertTrue(add.findViewById(R.id.btn_ok).isEnabled());
        add.findViewById(R.id.btn_ok).performClick();
        // Adding the card goes through the server, so the wait lasts until the screen finishes.
        CardSession.waitFor(new CardSession.Check<Boolean>() {
            public Boolean get() {
                return add.isFinishing();
            }
        });
        assertTrue(add.isFinishing());
        // 1004 is the result code the test expects after a successful add; the card comes back as
        // a serializable extra.
        assertEquals(1004, shadowOf(add).getResultCode());
        Intent result = shadowOf(add).getResultIntent();
        AddEcardOkInfoResult card = (AddEcardOkInfoResult) result.getSerializableExtra("addEcardOkModle");
        assertEquals("20260001", card.getOutid());
        assertEquals("测试大学", card.getSchoolName());
    }
}
