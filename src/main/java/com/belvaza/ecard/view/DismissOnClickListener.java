/*
 * Closes the transparent pay dialog it was built with when the hint image is tapped.
 */
package com.belvaza.ecard.view;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
     final TransparentPayDialog dialog;

     DismissOnClickListener(TransparentPayDialog dialog) {
          this.dialog = dialog;
     }

     @Override
     public void onClick(View v) {
          dialog.dismiss();
     }
}
