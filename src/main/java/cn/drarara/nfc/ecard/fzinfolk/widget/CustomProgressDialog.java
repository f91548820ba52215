/*
 * Builds a progress dialog entirely in code: a white row holding a spinner and a message, with an
 * optional close button beneath it. createDialog stores each new dialog in a static field, and
 * setMessage, setCustomCancelable and the close button's handler all act on that most recently
 * created dialog. The dialog ignores back presses and outside touches. It can only be dismissed in
 * code or through the close button, which first calls any listener registered with
 * setOnDialogCloseClickListener.
 */
package cn.drarara.nfc.ecard.fzinfolk.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.drarara.nfc.ecard.fzinfolk.util.ResourceHelper;
import cn.drarara.nfc.ecard.fzinfolk.util.UiUtil;

@SuppressWarnings("ALL")
public class CustomProgressDialog extends ProgressDialog {
    /**
     * Fixed view ids let setMessage and other lookups find the generated views with findViewById.
     */
    private static final int ID_PBAR = 0x00C9;
    private static final int ID_PBAR_TITLE = 0x00CA;
    private static final int ID_PBAR_CLOSE = 0x00CB;

    /**
     * Holds the most recently created dialog; instance methods and the close handler read this
     * field rather than this.
     */
    static CustomProgressDialog customProgressDialog = null;
    private ImageButton mIbtnClose;
    View.OnClickListener onDialogCloseClickListener;

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Returns the content view and, as a side effect, stores the close button on the static
     * dialog, so the static field must already be set when this runs.
     */
    private static View createCustomView(final Context context, final boolean cancelable) {
        int padding = UiUtil.dpToPx(context, 10);

        LinearLayout llyContent = new LinearLayout(context);
        llyContent.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        llyContent.setOrientation(LinearLayout.VERTICAL);

        LinearLayout llyProgress = new LinearLayout(context);
        LinearLayout.LayoutParams lpMatchContent = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        llyProgress.setPadding(padding, padding, padding, padding);
        llyProgress.setGravity(Gravity.CENTER_VERTICAL);
        llyProgress.setOrientation(LinearLayout.HORIZONTAL);
        llyProgress.setBackgroundColor(Color.parseColor("#FFFFFF"));

        llyContent.addView(llyProgress, lpMatchContent);

        ProgressBar pbar = new ProgressBar(context);
        pbar.setId(ID_PBAR);
        LinearLayout.LayoutParams lpBar = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // Drawables are looked up by name at runtime; a result of 0 means not found, and the
        // widget keeps its default look.
        int resId = ResourceHelper.getIdentifier(context, "drawable", "fzinfo_drawable_progressdialog_default");
        if (resId != 0) {
            Drawable progressDrawable = context.getResources().getDrawable(resId);
            pbar.setIndeterminateDrawable(progressDrawable);
        }

        llyProgress.addView(pbar, lpBar);

        TextView tvTitle = new TextView(context);
        tvTitle.setId(ID_PBAR_TITLE);
        LinearLayout.LayoutParams lpTvTitle = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lpTvTitle.leftMargin = padding;
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        tvTitle.setTextColor(Color.parseColor("#666666"));
        llyProgress.addView(tvTitle, lpTvTitle);

        ImageButton ibtnClose = new ImageButton(context);
        ibtnClose.setId(ID_PBAR_CLOSE);
        LinearLayout.LayoutParams lpIbtnClose = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The close button sits centred 40dp below the progress row on a transparent background.
        lpIbtnClose.gravity = Gravity.CENTER_HORIZONTAL;
        lpIbtnClose.topMargin = UiUtil.dpToPx(context, 40);

        ibtnClose.setPadding(padding,padding,padding,padding);
        ibtnClose.setBackgroundColor(Color.parseColor("#00000000"));
        resId = ResourceHelper.getIdentifier(context, "drawable", "fzinfo_drawable_dialog_close");
        if (resId != 0) {
            ibtnClose.setImageResource(resId);
        }
        // A non-cancelable dialog starts with its close button hidden; setCustomCancelable can
        // show it later.
        if(!cancelable) {
            ibtnClose.setVisibility(View.GONE);
        }
        llyContent.addView(ibtnClose, lpIbtnClose);

        ibtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user's listener runs before dismissal and is read from the static dialog.
                if(customProgressDialog.onDialogCloseClickListener != null) {
                    customProgressDialog.onDialogCloseClickListener.onClick(v);
                }
                customProgressDialog.dismiss();
            }
        });
        customProgressDialog.mIbtnClose = ibtnClose;

        return llyContent;
    }

    public static CustomProgressDialog createDialog(Context context, boolean cancelable) {
        // Must be assigned before createCustomView, which writes the close button into this static
        // instance.
        customProgressDialog = new CustomProgressDialog(context);
        customProgressDialog.setContentView(createCustomView(context, cancelable));
        customProgressDialog.setCanceledOnTouchOutside(false);
        // Back-key cancel is off regardless of the cancelable argument, which only controls the
        // close button.
        customProgressDialog.setCancelable(false);

        return customProgressDialog;
    }

    public void setCustomCancelable(boolean cancelable) {
        if(customProgressDialog.mIbtnClose != null) {
            customProgressDialog.mIbtnClose.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Changes the text of the generated title view and does nothing if that view is absent. It
     * returns the static dialog so calls can be chained.
     */
    public CustomProgressDialog setMessage(String message) {
        TextView tvMessage = (TextView) customProgressDialog.findViewById(ID_PBAR_TITLE);
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
        return customProgressDialog;
    }

    public CustomProgressDialog setTitile(String strTitle) {
        return customProgressDialog;
    }

    public void setOnDialogCloseClickListener(View.OnClickListener onDialogCloseClickListener){
        this.onDialogCloseClickListener = onDialogCloseClickListener;
    }
}
