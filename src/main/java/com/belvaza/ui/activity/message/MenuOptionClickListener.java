/*
 * On click, asks the menu view to open its chat notice; unlike the other menu listeners, it
 * reports no click.
 */
package com.belvaza.ui.activity.message;

import android.view.View;

class MenuOptionClickListener implements View.OnClickListener {
    final MessageMenuView menuView;

    MenuOptionClickListener(MessageMenuView menuView){
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        menuView.openChatNotice();
    }
}
