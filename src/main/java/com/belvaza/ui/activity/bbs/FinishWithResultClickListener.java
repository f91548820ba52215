/*
 * On click, sets the activity's result code to -1, which is Activity.RESULT_OK, for whoever
 * started it.
 */
package com.belvaza.ui.activity.bbs;

import android.view.View;

class FinishWithResultClickListener
    implements android.view.View.OnClickListener
{
    final BbsHomePageActivity activity;

    FinishWithResultClickListener(BbsHomePageActivity bbshomepageactivity)
    {
        activity = bbshomepageactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.setResult(-1);
    }
}
