/*
 * Shows a centered prompt with a message line and cancel and confirm buttons, with no title.
 * Instances come from createDialog, which also stores the newest one in a static field that the
 * text setters return for chaining. Cancel always dismisses. Confirm only forwards the click to
 * the listener from setOnDialogConfirmClickListener, so that listener must dismiss the dialog
 * itself if it should close.
 */
package cn.drarara.hce.supwisdom.widget.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.drarara.hce.supwisdom.R;
import cn.drarara.hce.supwisdom.util.ViewUtil;

/**
 * 通用不带标题的提示
 */

public class CommonNoTitleDialog extends BaseDialog implements View.OnClickListener {

    private Button btnCancel;
    private Button btnConfirm;
    private View.OnClickListener onDialogConfirmClickListener;
    private TextView tvTip;

    /**
     * Holds the dialog most recently built by createDialog; the setters return this field rather
     * than the receiver, so chaining yields that newest dialog, or null if none was built that
     * way.
     */
    private static CommonNoTitleDialog customDialog = null;

    public CommonNoTitleDialog(Context context) {
        super(context);
    }

    public CommonNoTitleDialog(Context context, int theme) {
        super(context, theme);
    }

    @SuppressWarnings("deprecation")
    public static CommonNoTitleDialog createDialog(Context context, DialogInterface.OnCancelListener cancelListener) {
        int styleResId = getThemeResId(context);
        if (styleResId != 0) {
            customDialog = new CommonNoTitleDialog(context, styleResId);
        } else {
            customDialog = new CommonNoTitleDialog(context);
        }
        if (cancelListener == null) {
            customDialog.setCanceledOnTouchOutside(false);
            customDialog.setCancelable(false);
        } else {
            customDialog.setOnCancelListener(cancelListener);
        }
        return customDialog;
    }

    @SuppressLint("ClickableViewAccessibility, ObsoleteSdkInt")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected View createCustomView(Context context) {
        // Runs from the BaseDialog constructor, so the view fields assigned here are set before
        // any public method of the instance can be called.
        View view = LayoutInflater.from(context).inflate(R.layout.hce_layout_supwisdom_dialog_common_notitle, null);
        tvTip = (TextView) view.findViewById(R.id.tvTip);
        // 取消按钮
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        // Text colours are state lists built by ViewUtil, so each button's text colour follows its
        // view state rather than being one fixed value.
        ColorStateList cancelBtnTextColor = ViewUtil.createColorStateList(ContextCompat.getColor(context, R.color.hce_color_supwisdom_content), ContextCompat.getColor(context, R.color.hce_color_supwisdom_title), 0, 0);
        btnCancel.setTextColor(cancelBtnTextColor);
        btnCancel.setOnClickListener(this);
        // 确定按钮
        btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
        ColorStateList confirmBtnTextColor = ViewUtil.createColorStateList(Color.parseColor("#FFB830"), ContextCompat.getColor(context, R.color.hce_color_supwisdom_main_bg), 0, Color.parseColor("#DDDDDD"));
        btnConfirm.setTextColor(confirmBtnTextColor);
        btnConfirm.setOnClickListener(this);
        // setBackground exists only from API 16 (Jelly Bean); older devices get the same selectors
        // through the deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnCancel.setBackground(ViewUtil.newSelector(context, R.drawable.hce_drawable_button_roundedcorners_lb_bg_white_top_right_line_normal, R.drawable.hce_drawable_button_roundedcorners_lb_bg_white_top_right_line_pressed, -1, -1));
            btnConfirm.setBackground(ViewUtil.newSelector(context, R.drawable.hce_drawable_button_roundedcorners_rb_bg_white_top_line_normal, R.drawable.hce_drawable_button_roundedcorners_rb_bg_white_top_line_pressed, -1, -1));
        } else {
            btnCancel.setBackgroundDrawable(ViewUtil.newSelector(context, R.drawable.hce_drawable_button_roundedcorners_lb_bg_white_top_right_line_normal, R.drawable.hce_drawable_button_roundedcorners_lb_bg_white_top_right_line_pressed, -1, -1));
            btnConfirm.setBackgroundDrawable(ViewUtil.newSelector(context, R.drawable.hce_drawable_button_roundedcorners_rb_bg_white_top_line_normal, R.drawable.hce_drawable_button_roundedcorners_rb_bg_white_top_line_pressed, -1, -1));
        }
        return view;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so they are told apart by view id.
        if (v.getId() == R.id.btnCancel) {
            dismiss();
        } else if (v.getId() == R.id.btnConfirm) {
            // Confirm does not dismiss; with no listener set, pressing it does nothing.
            if (onDialogConfirmClickListener != null) {
                onDialogConfirmClickListener.onClick(v);
            }
        }
    }

    /**
     * The null check skips the update if the inflated layout had no such button.
     */
    public CommonNoTitleDialog setCancelButtonText(String text) {
        if (btnCancel != null) {
            btnCancel.setText(text);
        }
        return customDialog;
    }

    public CommonNoTitleDialog setConfirmButtonText(String text) {
        if (btnConfirm != null) {
            btnConfirm.setText(text);
        }
        return customDialog;
    }

    public void setOnDialogConfirmClickListener(View.OnClickListener clickListener) {
        onDialogConfirmClickListener = clickListener;
    }

    public CommonNoTitleDialog setTip(String tip) {
        if (tvTip != null) {
            tvTip.setText(tip);
        }
        return customDialog;
    }

}
