/*
 * Dismisses the given message dialog when its button is tapped. PayWayListWidget.showMessageDialog
 * creates one of these for each dialog it builds.
 */
package com.belvaza.ecard.widget;

import android.view.View;

import com.belvaza.ui.widget.MyDialog;

class DialogDismissOnClickListener implements View.OnClickListener {
     final PayWayListWidget listWidget;

     final MyDialog dialog;

     DialogDismissOnClickListener(PayWayListWidget listWidget, MyDialog dialog) {
          this.listWidget = listWidget;
          this.dialog = dialog;
     }

     @Override
     public void onClick(View v) {
          dialog.dismiss();
     }
}
