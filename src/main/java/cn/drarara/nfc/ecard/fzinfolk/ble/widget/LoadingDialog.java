/*
 * Builds a modal progress dialog entirely in code. It holds a white row with a spinner and message
 * text, and below that an optional close button. The theme and drawables are looked up by name,
 * and each falls back to the default when the lookup returns 0. createDialog stores the new dialog
 * in a static field. setMessage, setCloseButtonVisible and the close button's handler all act on
 * that field, so they affect the most recently created dialog. Back and outside taps are disabled,
 * so only the close button or code dismisses it.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.drarara.nfc.ecard.fzinfolk.ble.util.DialogUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.ResourceHelper;

public class LoadingDialog extends Dialog {

    /**
     * Shared by all dialogs; every createDialog call replaces it.
     */
    static LoadingDialog instance = null;
    View.OnClickListener closeListener;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static LoadingDialog createDialog(Context context, boolean withCloseButton) {
        // An id of 0 is treated as "not found" and the default dialog theme is used instead.
        int styleId = ResourceHelper.getIdentifier(context, "style", "fzinfo_style_customprogressdialog");
        if (styleId != 0) {
            instance = new LoadingDialog(context, styleId);
        } else {
            instance = new LoadingDialog(context);
        }
        // buildLayout runs only after instance is assigned, because it writes instance.closeButton
        // and its click handler reads instance.
        instance.setContentView(buildLayout(context, withCloseButton));

        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        //　去除背景框体 可定制化自己的背景框颜色
        instance.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Together with setCancelable(false), neither an outside tap nor the back key closes the
        // dialog.
        instance.setCanceledOnTouchOutside(false);
        instance.setCancelable(false);
        return instance;
    }

    private static View buildLayout(Context context, boolean withCloseButton) {
        // 10 dp converted to pixels, used for the row padding, the text's left margin and the
        // close button padding.
        int padding = DialogUtil.dp2px(context, 10.0f);
        LinearLayout llt = new LinearLayout(context);
        llt.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        llt.setOrientation(LinearLayout.VERTICAL);

        LinearLayout contentLlt = new LinearLayout(context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        contentLlt.setPadding(padding, padding, padding, padding);
        contentLlt.setGravity(Gravity.CENTER_VERTICAL);
        contentLlt.setOrientation(LinearLayout.HORIZONTAL);
        contentLlt.setBackgroundColor(Color.parseColor("#FFFFFF"));
        llt.addView(contentLlt, params1);

        ProgressBar progressbar = new ProgressBar(context);
        // Fixed ids. setMessage finds the text view by 202.
        progressbar.setId(201);
        params1 = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        int progressResId = ResourceHelper.getIdentifier(context, "drawable", "fzinfo_ble_drawable_progressdialog_default");
        if (progressResId != 0) {
            progressbar.setIndeterminateDrawable(context.getResources().getDrawable(progressResId));
        }
        contentLlt.addView(progressbar, params1);


        TextView content = new TextView(context);
        content.setId(202);
        params1 = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params1.leftMargin = padding;
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        content.setTextColor(Color.parseColor("#666666"));
        contentLlt.addView(content, params1);

        ImageButton closeButton = new ImageButton(context);
        closeButton.setId(203);

        params1 = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        // 40 dp gap between the content row and the close button.
        params1.topMargin = DialogUtil.dp2px(context, 40.0f);


        closeButton.setPadding(padding, padding, padding, padding);
        closeButton.setBackgroundColor(Color.parseColor("#00000000"));
        int closeResId = ResourceHelper.getIdentifier(context, "drawable", "fzinfo_ble_drawable_dialog_close");
        if (closeResId != 0) {
            closeButton.setImageResource(closeResId);
        }

        // The button is always added and only hidden, so setCloseButtonVisible can reveal it
        // later.
        if (!withCloseButton) {
            closeButton.setVisibility(View.GONE);
        }
        llt.addView(closeButton, params1);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first, then the dialog is dismissed whether or not a listener
                // was set.
                if (instance.closeListener != null) {
                    instance.closeListener.onClick(v);
                }
                instance.dismiss();
            }
        });
        // Writing a private field of the static instance is allowed because this code is inside
        // the same class.
        instance.closeButton = closeButton;
        return llt;
    }

    public LoadingDialog setMessage(String message) {
        // Looks in the static instance, not this. If no view with id 202 is found, the message is
        // skipped and the dialog is still returned for chaining.
        TextView tvmessage = (TextView) instance.findViewById(202);
        if (tvmessage != null) {
            tvmessage.setText(message);
        }
        return instance;
    }

    public void setCloseListener(View.OnClickListener listener) {
        // Stored on this, while the click handler reads instance.closeListener. The two match when
        // called on the dialog returned by the latest createDialog.
        closeListener = listener;
    }

    private ImageButton closeButton;
    public void setCloseButtonVisible(boolean visible) {
        // Stays null until a layout has been built.
        if (instance.closeButton != null) {
            instance.closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
