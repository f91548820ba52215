/*
 * Click listener that EmojiKeyboardHelper installs on the edit text; each tap sets the shared
 * panel's visibility to 4.
 */
package com.belvaza.basebusiness.business;

import android.view.View;

class PanelHideClickListener implements View.OnClickListener {
    final EmojiKeyboardHelper panelHelper;

    PanelHideClickListener(EmojiKeyboardHelper helper) {
        this.panelHelper = helper;
    }

    @Override
    public void onClick(View v) {
        this.panelHelper.panel.setVisibility(4);
    }
}
