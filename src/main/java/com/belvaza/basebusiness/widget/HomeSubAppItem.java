/*
 * Grid item for one sub-app: an icon, a title, and a badge that is either a text label or a plain
 * red dot. initViews finds the four views, and the setters fill them in.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.common.lib.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;

public class HomeSubAppItem extends AbsLinearLayout {
    private TextView titleText;
    private ImageView icon, redDot;
    private TextView badgeText;

    public HomeSubAppItem(Context context) {
        super(context);
    }

    public HomeSubAppItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.basebusiness_item_home_sub_app;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setIconRes(int iconRes) {
        ImageLoader.load(getContext(), "").placeholder(iconRes).into(icon);
    }

    public void setIconUrl(String iconUrl) {
        ImageLoader.load(getContext(), iconUrl).placeholder(R.drawable.icon_default_avathor).into(icon);
    }

    public ImageView initLayout() {
        // Returns the icon view so callers can use it directly; it builds and resets nothing.
        return icon;
    }

    public void setBadge(boolean visible, String text) {
        // Three cases: hidden clears both badge views; visible with text shows only the text
        // badge; visible with null or empty text shows only the red dot. Example: setBadge(true,
        // "3") shows the label 3, while setBadge(true, null) shows the dot.
        if (!visible) {
            badgeText.setVisibility(GONE);
            redDot.setVisibility(GONE);
        } else {
            if (!TextUtils.isEmpty(text)) {
                badgeText.setText(text);
                badgeText.setVisibility(VISIBLE);
                redDot.setVisibility(GONE);
            } else {
                badgeText.setVisibility(GONE);
                redDot.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    protected void initViews() {
        icon = (ImageView) findChildView(R.id.menuImage);
        titleText = (TextView) findChildView(R.id.menuTitle);
        badgeText = (TextView) findChildView(R.id.view_reddot_text);
        redDot = (ImageView) findChildView(R.id.view_reddot);
    }
}
