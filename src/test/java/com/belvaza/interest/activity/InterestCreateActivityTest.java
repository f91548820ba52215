/*
 * Drives the circle creation screen through its UI against the test server from CampusServerRule.
 * Each test picks and crops a head picture and a cover picture, types a name and presses submit.
 * pickAndCrop answers the picker and crop screens that the activity starts for result, so the
 * submit button's state depends on both pictures and the name. Outcomes are read from the next
 * started screen, the toast text and the server's member list for that name.
 */
package com.belvaza.interest.activity;

import static com.belvaza.interest.CircleTestSupport.forgetToast;
import static com.belvaza.interest.CircleTestSupport.logIn;
import static com.belvaza.interest.CircleTestSupport.toastText;
import static com.belvaza.interest.CircleTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.drarara.qhus.CampusServerRule;
import com.drarara.qhus.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** Creating an interest circle: head and cover picked and cropped, a name, then submit. */
@RunWith(RobolectricTestRunner.class)
public class InterestCreateActivityTest {

    /**
     * Gives each test its own server, where accounts and circles are added before logging in.
     */
    @Rule
    public CampusServerRule campus = new CampusServerRule();

    /** Picks a photo on the picker the screen opens, then crops it as the crop screen would. */
    private static void pickAndCrop(InterestCreateActivity activity, int viewId) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(viewId).performClick();
        // The click starts the picker for result, and its answer is fed straight back with
        // receiveResult.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // The picker reports its choice as a JSON array of objects, each with a path, under the
        // picturePath extra.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("picturePath", "[{\"path\":\"/sdcard/DCIM/photo.jpg\"}]"));
        // On that answer the activity starts the crop screen, which the test plays itself.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop intent names its output file by a Uri; the test creates the folders and writes
        // a few bytes there, so a file exists when the result comes back.
        File out = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
        out.getParentFile().mkdirs();
        FileOutputStream stream = new FileOutputStream(out);
        stream.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        stream.close();
        // The OK result carries no data, so the test relies on the file written above.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    private InterestCreateActivity openCreateScreen() {
        return Robolectric.buildActivity(InterestCreateActivity.class,
                InterestCreateActivity.createIntent(RuntimeEnvironment.getApplication(), 7L)).setup().get();
    }

    @Test
    public void createsCircleAndOpensSuccessPage() throws Exception {
        campus.server().addAccount("13900000001", "secret1", "张三");
        logIn("139 0000 0001", "secret1");

        final InterestCreateActivity activity = openCreateScreen();
        // With no pictures and no name yet, submit starts disabled.
        assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());
        pickAndCrop(activity, R.id.iv_interest_header);
        pickAndCrop(activity, R.id.iv_interest_cover);
        ((EditText) activity.findViewById(R.id.txt_interest_name)).setText("登山社");
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
        // Draining every started intent leaves the queue empty, so the next one read is what
        // submit started.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the login's next screen and the picker and crop screens: not this job's
        }
        activity.findViewById(R.id.btn_submit).performClick();

        // An array holder lets the polling callable hand the started intent back.
        final Intent[] next = new Intent[1];
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        }));
        assertEquals(InterestCreateSuccesActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("登山社", next[0].getStringExtra(InterestCreateSuccesActivity.EXTRA_INTEREST_NAME));
        // The creator becomes the new circle's only member on the server.
        assertEquals(Arrays.asList("13900000001"), campus.server().circleMembers("登山社"));

        // The success page tells the create screen to close.
        Robolectric.buildActivity(InterestCreateSuccesActivity.class, next[0]).setup();
        // Idling the main looper delivers the success page's close request to the create screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void takenNameShowsServerMessageAndStays() throws Exception {
        campus.server().addAccount("13900000001", "secret1", "张三");
        // The same account has already taken the name.
        campus.server().addCircle("13900000001", "登山社");
        logIn("139 0000 0001", "secret1");

        final InterestCreateActivity activity = openCreateScreen();
        pickAndCrop(activity, R.id.iv_interest_header);
        pickAndCrop(activity, R.id.iv_interest_cover);
        ((EditText) activity.findViewById(R.id.txt_interest_name)).setText("登山社");
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the login's next screen and the picker and crop screens: not this job's
        }
        activity.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Waits for the server's refusal to show as the app's toast.
                return "兴趣圈名称已存在".equals(toastText());
            }
        }));
        // The refusal leaves the user on the form to change the name.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void nameOfOneCharacterIsRefusedBeforeAnyRequest() throws Exception {
        // There is no login in this test, so the earlier test's toast is dropped here; logIn would
        // otherwise do it.
        forgetToast();
        final InterestCreateActivity activity = openCreateScreen();
        pickAndCrop(activity, R.id.iv_interest_header);
        pickAndCrop(activity, R.id.iv_interest_cover);
        ((EditText) activity.findViewById(R.id.txt_interest_name)).setText("山");
        // One character keeps submit disabled, yet a click is still handled and answered at once
        // with the length message, with no waiting.
        assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("名称字数请限制在2~20个字符之间", toastText());
        // Null means the server knows no circle of that name, so no create request reached it.
        assertNull(campus.server().circleMembers("山"));
    }
}
