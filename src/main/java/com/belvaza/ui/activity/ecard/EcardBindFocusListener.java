/*
 * Responds to focus changes on the bind screen's card-password field. Gaining focus with text
 * already present shows the tip image. Gaining focus with an empty field attaches an
 * EcardPwdTextWatcher to watch for input. Losing focus hides the tip.
 */
package com.belvaza.ui.activity.ecard;

import android.text.TextUtils;
import android.view.View;

class EcardBindFocusListener implements View.OnFocusChangeListener {

    final EcardBindActivity activity;

    EcardBindFocusListener(EcardBindActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (!TextUtils.isEmpty(activity.cardPwdEdit.getText().toString())) {
                activity.tipImage.setVisibility(View.VISIBLE);
            } else {
                // The watcher is given this listener, so it reaches the activity's views through
                // the activity field.
                activity.cardPwdEdit.addTextChangedListener(new EcardPwdTextWatcher(this));
            }
        } else {
            activity.tipImage.setVisibility(View.GONE);
        }
    }

}
