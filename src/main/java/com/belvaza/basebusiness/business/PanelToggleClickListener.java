/*
 * Switch-button handler. It first sets userToggled so the layout listener keeps the panel when the
 * keyboard closes. It then toggles the keyboard if the panel is shown, or else shows the panel and
 * hides any open keyboard.
 */
package com.belvaza.basebusiness.business;

import android.view.View;

class PanelToggleClickListener implements View.OnClickListener {
    final EmojiKeyboardHelper panelHelper;

    PanelToggleClickListener(EmojiKeyboardHelper helper) {
        this.panelHelper = helper;
    }

    @Override
    public void onClick(View v) {
        this.panelHelper.userToggled = true;
        if (this.panelHelper.panel.isShown()) {
            this.panelHelper.showKeyboard(this.panelHelper.activity);
            return;
        }
        this.panelHelper.panel.setVisibility(0);
        if (this.panelHelper.keyboardVisible) {
            this.panelHelper.hideKeyboard(this.panelHelper.activity, this.panelHelper.editText);
        }
    }
}
