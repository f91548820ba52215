package com.belvaza.ui.activity.bbs;

import android.view.animation.Animation;

import com.belvaza.bbs.model.TopicCardResult;
import com.belvaza.bbs.widget.TopicCardWidget;

/**
 * An animation listener that removes the card from the list after its dismissal, triggers event,
 * and notifies dataset change.
 */
class CardRemoveAnimationListener implements Animation.AnimationListener {
    final BbsListAdapter adapter;
    final TopicCardResult.TopicCardItem item;
    final TopicCardWidget cardWidget;

    CardRemoveAnimationListener(BbsListAdapter adapter, TopicCardResult.TopicCardItem item, TopicCardWidget cardWidget) {
        this.adapter = adapter;
        this.item = item;
        this.cardWidget = cardWidget;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Runs once the dismissal animation finishes, so the card leaves the list only after it has
     * visibly gone.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // Remove the dismissed card item from the adapter
        adapter.getItems().remove(item);
        // Set the closed flag for the view
        cardWidget.setTag(true);
        // Refresh view
        adapter.notifyDataSetChanged();
        // Trigger the close event
        adapter.supportService.addTopicCardId(item.getTopicCardId());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


}
