/*
 * Sizes a choice item's layout before each draw: the width comes from the
 * interest_choice_item_width dimension and the height keeps a 2.6:1 ratio.
 */
package com.belvaza.interest.adapter;

import android.view.ViewTreeObserver;

import com.drarara.qhus.R;

class ChoicePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final InterestChoiceAdapter.ChoiceViewHolder holder;
    final InterestChoiceAdapter adapter;

    ChoicePreDrawListener(InterestChoiceAdapter.ChoiceViewHolder holder,
                          InterestChoiceAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onPreDraw() {
        int width = (int) adapter.context.getResources().getDimension(R.dimen.interest_choice_item_width);
        holder.widget.initLayout().getLayoutParams().width = width;
        // The height is the width divided by 2.6 and truncated: a width of 260 px gives a height
        // of 100 px.
        holder.widget.initLayout().getLayoutParams().height = (int) (width / 2.6);
        // Returning true lets the pending draw go ahead; the listener stays registered, so it runs
        // again before every later draw.
        return true;
    }
}
