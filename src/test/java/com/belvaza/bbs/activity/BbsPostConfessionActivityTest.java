/*
 * Builds the confession post screen under Robolectric with a customer id extra. It then types into
 * the screen's editor and reads the colour of the title bar's right-hand text, comparing it with
 * the main colour and the grey colour taken from the app's resources.
 */
package com.belvaza.bbs.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.drarara.qhus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Writing a confession: the "post" button turns active once the text holds more than blanks and
 * grey again when it is emptied.
 */
@RunWith(RobolectricTestRunner.class)
public class BbsPostConfessionActivityTest {

    @Test
    public void postButtonFollowsTheText() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BbsPostConfessionActivity.class);
        intent.putExtra("customerId", 5L);
        // setup() takes the activity through create, start and resume, so its views exist and are
        // wired before any text is set.
        BbsPostConfessionActivity activity = Robolectric.buildActivity(BbsPostConfessionActivity.class, intent).setup().get();
        int active = activity.getResources().getColor(R.color.main_color);
        int grey = activity.getResources().getColor(R.color.text_99);

        activity.editText.setText("我喜欢你");
        assertEquals(active, activity.titleView.getRightText().getCurrentTextColor());
        // Three spaces and no other character must turn the colour back to grey, so a text of
        // blanks counts as empty.
        activity.editText.setText("   ");
        assertEquals(grey, activity.titleView.getRightText().getCurrentTextColor());
    }
}
