/*
 * Handles taps on rows of the card list in ChooseEcardActivity. A tap first closes any swipe menu
 * that is currently open, and only when none is open does it select the tapped card. The
 * activity's swipeLayouts field is refreshed from swipeCardAdapter on each tap.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;
import android.widget.AdapterView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.belvaza.ecard.model.GetMyCardAndOtherCardInfoResult;

class CardItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseEcardActivity activity;

    CardItemClickListener(ChooseEcardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.swipeCardAdapter != null) {
            // Reads the layouts the adapter has recorded while binding rows, so the open-menu
            // check below covers the rows bound so far.
            activity.swipeLayouts = activity.swipeCardAdapter.getSwipeLayouts();
            if (activity.swipeLayouts != null && activity.swipeLayouts.size() > 0) {
                for (int i = 0; i < activity.swipeLayouts.size(); i++) {
                    SwipeMenuLayout iSwipeLayout = (SwipeMenuLayout) activity.swipeLayouts.get(i);
                    // an open swipe menu is closed instead of selecting the card
                    if (iSwipeLayout == SwipeMenuLayout.getViewCache()) {
                        iSwipeLayout.quickClose();
                        return;
                    }
                }
            }
        }
        // Reached only when no recorded layout is the open menu. The position indexes
        // activity.cardList directly, so that list must line up with the rows shown.
        activity.selectCard(((GetMyCardAndOtherCardInfoResult.Card_Modle) activity.cardList.get(position)).getSchoolCustomerId(), activity.cardList, position);
    }
}
