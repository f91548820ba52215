/*
 * One-shot layout listener that unregisters whatever flow.layoutListener holds and then restores
 * the ViewFlow's selection to currentIndex once layout has happened.
 */
package com.belvaza.ui.widget;

import android.view.ViewTreeObserver;

class  FlowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ViewFlow flow;
    FlowLayoutListener(ViewFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onGlobalLayout() {
        flow.getViewTreeObserver().removeGlobalOnLayoutListener(flow.layoutListener);
        flow.setSelection(flow.currentIndex);
    }

}
