/*
 * School cover header: a cover image loaded from a URL, a school name, and a status-bar strip
 * sized in initViews. setNameAlpha fades only the name and leaves the cover image as it is.
 * setSchoolName, setNameAlpha and loadCover all need initViews to have run.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.common.lib.statusbar.StatusBarUtils;
import com.belvaza.common.lib.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;

public class HomeSchoolCoverWidget extends AbsLinearLayout {
    private ImageView coverImage;
    private TextView schoolName;

    public HomeSchoolCoverWidget(Context context) {
        super(context);
    }

    public HomeSchoolCoverWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.basebusiness_widget_home_school_cover;
    }
    public void setNameAlpha(float alpha){
        schoolName.setAlpha(alpha);
    }
    public void setSchoolName(String name){
        schoolName.setText(name);
    }

    @Override
    protected void initViews() {
        coverImage = (ImageView) findChildView(R.id.iv_school_cover);
        schoolName = (TextView) findChildView(R.id.tv_school_name);

        // The strip takes the status bar's height on API 21 and up and is GONE below that.
        View view_status = findChildView(R.id.view_status);
        if (Build.VERSION.SDK_INT >= 21) {
            view_status.setVisibility(VISIBLE);
            view_status.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getContext());
        } else {
            view_status.setVisibility(GONE);
        }
    }

    public void loadCover(String url){
        ImageLoader.load(getContext(), url).placeholder(R.drawable.default_b).into(coverImage);
    }
}
