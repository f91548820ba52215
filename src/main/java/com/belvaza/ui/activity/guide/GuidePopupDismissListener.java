package com.belvaza.ui.activity.guide;

import android.view.View;

class GuidePopupDismissListener implements View.OnClickListener {

  final OverrideGuidePopup popup;

  GuidePopupDismissListener(OverrideGuidePopup popup) {
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    popup.popupWindow.dismiss();

  }

}
