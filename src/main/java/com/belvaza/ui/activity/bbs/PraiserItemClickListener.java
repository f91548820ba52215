/*
 * Opens HomePageActivity for the person tapped in the likers list, passing their user id as the
 * user_id extra.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.rest.entities.bbs.BbsPraisePersonInfo;

class PraiserItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final PraiseListCallback owner;

    PraiserItemClickListener(PraiseListCallback praiselistcallback)
    {
        owner = praiselistcallback;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Position is shifted by one for the list header
        BbsPraisePersonInfo bbspraisepersoninfo = (BbsPraisePersonInfo)owner.activity.adapter.getItems().get(i - 1);
        // Example: the first person, at list position 1, is read from index 0 of
        // adapter.getItems(); a null entry is skipped without opening anything.
        if (bbspraisepersoninfo != null)
        {
            Intent intent = new Intent(owner.activity, HomePageActivity.class);
            intent.putExtra("user_id", bbspraisepersoninfo.getUserId());
            owner.activity.startActivity(intent);
        }
    }
}
