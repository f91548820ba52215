/*
 * Home header shown when there is no card: it inflates its layout and only adjusts a status-bar
 * strip.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.drarara.qhus.R;
import com.belvaza.common.lib.statusbar.StatusBarUtils;
import com.belvaza.common.lib.widget.AbsLinearLayout;

public class HomeNoEcardWidget extends AbsLinearLayout {

    public HomeNoEcardWidget(Context context) {
        super(context);
    }

    public HomeNoEcardWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.basebusiness_widget_home_no_ecard;
    }

    @Override
    protected void initViews() {
        View view_status = findChildView(R.id.view_status);
        // On API 21 and up the strip is made visible, with the status bar's height written into
        // its LayoutParams; below that it is GONE and takes no space.
        if (Build.VERSION.SDK_INT >= 21) {
            view_status.setVisibility(VISIBLE);
            view_status.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getContext());
        } else {
            view_status.setVisibility(GONE);
        }
    }
}
