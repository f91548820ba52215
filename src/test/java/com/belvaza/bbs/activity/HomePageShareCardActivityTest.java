/*
 * Builds the share card activity with a user-info object and a user id in its extras. It reads the
 * name, school and signature views by id, then clicks the cancel view and expects the activity to
 * be finishing.
 */
package com.belvaza.bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.belvaza.rest.entities.bbs.BbsUserInfoResult;
import com.drarara.qhus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The share card of a home page shows the user's name, school and signature; cancel closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageShareCardActivityTest {

    @Test
    public void cardShowsTheUserAndCancelCloses() {
        // Only the three fields the card shows are set; the rest stay as the no-argument
        // constructor leaves them.
        BbsUserInfoResult user = new BbsUserInfoResult();
        user.setNickName("小明");
        user.setCustomName_("北方大学");
        user.setPersionSignature("好好学习");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageShareCardActivity.class);
        // The card takes its user from these two extra keys; the id is a long.
        intent.putExtra("arg_home_page", user);
        intent.putExtra("arg_home_page_userid", 8L);
        HomePageShareCardActivity activity = Robolectric.buildActivity(HomePageShareCardActivity.class, intent).setup().get();

        assertEquals("小明", ((TextView) activity.findViewById(R.id.tv_home_card_name)).getText().toString());
        assertEquals("北方大学", ((TextView) activity.findViewById(R.id.tv_home_card_school)).getText().toString());
        assertEquals("好好学习", ((TextView) activity.findViewById(R.id.tv_home_card_sign)).getText().toString());

        activity.findViewById(R.id.screen_cancel).performClick();
        // isFinishing is true once finish() has run, so the click alone must have closed the card.
        assertTrue(activity.isFinishing());
    }
}
