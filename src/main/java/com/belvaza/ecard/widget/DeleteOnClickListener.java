/*
 * Forwards delete-button taps to the password widget. It passes the widget's own deleteButton, so
 * onKeyPressed reads that button's tag to decide the action.
 */
package com.belvaza.ecard.widget;

import android.view.View;

class DeleteOnClickListener implements View.OnClickListener {
     final PasswordInputWidget passwordInput;

     DeleteOnClickListener(PasswordInputWidget passwordInput) {
          this.passwordInput = passwordInput;
     }

     @Override
     public void onClick(View v) {
          passwordInput.onKeyPressed(passwordInput.deleteButton);
     }
}
