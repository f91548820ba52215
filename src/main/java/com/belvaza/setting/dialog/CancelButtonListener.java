/*
 * Click handler for the dialog's cancel layout that clears the account data and then dismisses the
 * dialog.
 */
package com.belvaza.setting.dialog;

import android.view.View;

class CancelButtonListener implements View.OnClickListener{

   final  CancelAccountDialog dialog;

   CancelButtonListener( CancelAccountDialog dialog) {

       this.dialog = dialog;
   }

    @Override
    public void onClick(View v) {
     dialog.clearAccountData();
       // Dismissal comes after clearing; the LogoutThread started during clearing holds its own
       // reference to the dialog.
       dialog.dismiss();
    }

}
