/*
 * Builds in code a title-less dialog holding a spinner beside a status text, and exposes show,
 * dismiss and a variant that swaps the text before showing. The constructor builds the layout,
 * finds the text view by its hand-set id and installs the layout, so messageView is ready before
 * any show call.
 */
package net.drarara.pay.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.drarara.pay.utils.NetUtil;

/**
 * 支付载入的对话框
 */
public class LoadingDialog {
    private Dialog dialog;
    private TextView messageView;

    public LoadingDialog(Activity ctx) {
        dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        RelativeLayout rl = createLayout(ctx.getApplicationContext());
        // This id must match the one given to the TextView in createLayout; a mismatch leaves
        // messageView null and showWithMessage throws a NullPointerException.
        messageView = (TextView) rl.findViewById(997002);
        dialog.setContentView(rl, new LinearLayout.LayoutParams(-1, -1));
        ColorDrawable cd = new ColorDrawable();
        cd.setColor(0xffffffff);
        dialog.getWindow().setBackgroundDrawable(cd);
        dialog.setFeatureDrawableAlpha(0, 0);
        // Touches outside the window don't close it, but the back key can still cancel it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
    }

    private RelativeLayout createLayout(Context cx) {
        int space = NetUtil.dip2px(cx, 10);
        int padding = NetUtil.dip2px(cx, 20);

        RelativeLayout layout = new RelativeLayout(cx);
        layout.setId(997001);
        layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        layout.setBackgroundColor(0x00000000);

        LinearLayout contentLayout = new LinearLayout(cx);
        contentLayout.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(cx);
        progressBar.setId(997003);

        contentLayout.addView(progressBar, new LinearLayout.LayoutParams(-2, -2));

        TextView textView = new TextView(cx);
        textView.setId(997002);
        textView.setText("正在请求支付，请稍后...");
        textView.setTextColor(0xff3d3d3d);

        // The text keeps a right margin of space and is centred vertically against the progress
        // bar, since the content row is horizontal by default.
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        textLayoutParams.rightMargin = space;
        textLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        contentLayout.addView(textView, textLayoutParams);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                -1, -2);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        layoutParams.leftMargin = space;
        layoutParams.rightMargin = space;
        layout.addView(contentLayout, layoutParams);
        return layout;
    }

    public void show() {
        dialog.show();
    }

    /**
     * The new text stays in place, so a later plain show() displays this message rather than the
     * default one.
     */
    public void showWithMessage(String message) {
        messageView.setText(message);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
