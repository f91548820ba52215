/*
 * Click handler for a CountdownButton that logs each click and calls the button's skip listener
 * when one is set.
 */
package com.belvaza.splashscreen.view;

import android.view.View;

import com.belvaza.utils.Logger2;

/**
 * 跳过按钮点击事件.
 */
class SkipClickListener implements View.OnClickListener{

    final CountdownButton button;

   SkipClickListener(CountdownButton e){

        this.button = e;
    }

    @Override
    public void onClick(View v) {
        Logger2.debug("点击了跳过");
        // The field is read at click time, so a listener set after this object is built is still
        // used.
        if (button.skipListener != null) {
            button.skipListener.onSkip();
        }
    }
}
