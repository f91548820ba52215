package com.belvaza.ui.activity.guide;

import android.view.View;

class GuideNavigateListener implements View.OnClickListener {

  final SplashGuideActivity activity;

  GuideNavigateListener(SplashGuideActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.navigateToTarget();
  }

}
