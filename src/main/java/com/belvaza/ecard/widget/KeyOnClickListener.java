/*
 * Binds one keypad view to the password widget. On a tap it passes that stored key view, not the
 * clicked view argument, to onKeyPressed, which reads the view's tag and text.
 */
package com.belvaza.ecard.widget;

import android.view.View;

class KeyOnClickListener implements View.OnClickListener {
     final PasswordInputWidget widget;

     final View keyView;

     KeyOnClickListener(PasswordInputWidget widget, View keyView) {
          this.widget = widget;
          this.keyView = keyView;
     }

     @Override
     public void onClick(View v) {
          this.widget.onKeyPressed(this.keyView);
     }
}
