/*
 * Builds a fixed title bar in code as one horizontal row: the back area, a hidden secondary item,
 * a hidden close label, the stretching title and the right action area. Text sizes are in sp, and
 * fixed sizes are in dp through dp(). No listeners are set here. The many getters, several of them
 * aliases of one another, hand the parts out for callers to fill and wire.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar of a screen: a back area on the left (icon, text, a second item), the title in the
 * middle and an action area on the right (text and icon), plus a close button. Built in code; the
 * getters give the parts to callers that wire them up.
 */
public class TitleView extends LinearLayout {

    private LinearLayout leftLayout;
    private ImageView backImage;
    private TextView leftText;
    private TextView secondaryLeft;
    private TextView closeButton;
    private TextView titleText;
    private LinearLayout rightLayout;
    private TextView rightText;
    private ImageView rightImage;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 48 dp minimum height, with children centred vertically within it.
        setMinimumHeight(dp(48));
        int pad = dp(8);

        leftLayout = new LinearLayout(context);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        leftLayout.setPadding(pad, 0, pad, 0);
        backImage = new ImageView(context);
        // A 24 dp square icon placed before the "返回" text in the back area.
        leftLayout.addView(backImage, new LayoutParams(dp(24), dp(24)));
        leftText = newText(context, 15);
        leftText.setText("返回");
        leftLayout.addView(leftText);
        addView(leftLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        secondaryLeft = newText(context, 15);
        // Stays hidden until a caller changes its visibility through getSecondaryLeftView;
        // closeButton works the same way.
        secondaryLeft.setVisibility(GONE);
        addView(secondaryLeft);
        closeButton = newText(context, 15);
        closeButton.setText("关闭");
        closeButton.setVisibility(GONE);
        addView(closeButton);

        titleText = newText(context, 18);
        titleText.setGravity(Gravity.CENTER);
        titleText.setSingleLine(true);
        // Width 0 with weight 1 gives the title all the width the side areas leave, so longer side
        // texts narrow it. Single-line keeps the height fixed.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        rightLayout.setPadding(pad, 0, pad, 0);
        rightText = newText(context, 15);
        rightLayout.addView(rightText);
        rightImage = new ImageView(context);
        // The icon comes after the text, mirroring the left area's order.
        rightLayout.addView(rightImage, new LayoutParams(dp(24), dp(24)));
        addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Black text at the given size in sp, so it follows the user's font scale.
     */
    private TextView newText(Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.BLACK);
        return view;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 1.33, 24 dp is 31.92 + 0.5, truncated to 32.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * setTitle, setText and setTitleText are interchangeable; all three write the centre title.
     */
    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setText(CharSequence title) {
        titleText.setText(title);
    }

    public void setTitleText(CharSequence title) {
        titleText.setText(title);
    }

    public void setTitleMaxWidth(int maxWidth) {
        titleText.setMaxWidth(maxWidth);
    }

    /**
     * Three names for the same title view.
     */
    public TextView getTitleTextView() { return titleText; }
    public TextView getTitleText() { return titleText; }
    public TextView getTitleView() { return titleText; }

    /**
     * All five return the whole back area, so a click listener set on any of them covers both the
     * icon and the text.
     */
    public View getBackView() { return leftLayout; }
    public View getBackButton() { return leftLayout; }
    public View getBackLayout() { return leftLayout; }
    public View getLeftView() { return leftLayout; }
    public View getLeftLayout() { return leftLayout; }
    public ImageView getBackImage() { return backImage; }
    public ImageView getBackImageView() { return backImage; }
    public TextView getLeftTextView() { return leftText; }
    public View getSecondaryLeftView() { return secondaryLeft; }
    public View getCloseButton() { return closeButton; }

    /**
     * All four return the whole right area, text and icon together.
     */
    public View getRightLayout() { return rightLayout; }
    public View getRightView() { return rightLayout; }
    public View getRightButton() { return rightLayout; }
    public View getMenuView() { return rightLayout; }
    public TextView getRightText() { return rightText; }
    public TextView getRightTextView() { return rightText; }
    public ImageView getRightImage() { return rightImage; }
    public ImageView getRightImageView() { return rightImage; }

    /**
     * These four return the bar itself.
     */
    public View getTitleBar() { return this; }
    public View getTitleLayout() { return this; }
    public View getBarLayout() { return this; }
    public View getContainer() { return this; }
}
