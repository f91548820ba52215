package com.belvaza.ui.activity.guide;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.support.UserPreferences;

public class OverrideGuidePopup {

  private Context context;
  private int topOffset;
  PopupWindow popupWindow;
  private ImageView imageView;
  private UserPreferences prefs;

  public OverrideGuidePopup(Context context, int topOffset) {
    this.context = context;
    this.topOffset = topOffset;
    prefs = BeanFactoryHelper.getInstance().getBean(UserPreferences.class);
    initPopup();
  }

  private void initPopup() {
    if (this.context != null) {
      View view = LayoutInflater.from(context).inflate(R.layout.framgment_override_guide, null);
      imageView = (ImageView) view.findViewById(R.id.imageView1);
      LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
          LayoutParams.WRAP_CONTENT);
      params.setMargins(0, topOffset - context.getResources()
          .getDimensionPixelSize(net.drarara.pay.R.dimen.maign_20dp), 0, 0);
      imageView.setLayoutParams(params);
      popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
          true);
      popupWindow.setTouchable(true);
      ColorDrawable drawable = new ColorDrawable(0xb0000000);
      popupWindow.setBackgroundDrawable(drawable);
      popupWindow.setAnimationStyle(R.style.MyDialogStyleBottom);
      view.setOnClickListener(new GuidePopupDismissListener(this));
    }
  }

  public void dismiss() {
    popupWindow.dismiss();
  }

  public void show(View v) {
    if (popupWindow != null) {
      popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
      prefs.setOverrideGuide(false);
    }
  }

}
