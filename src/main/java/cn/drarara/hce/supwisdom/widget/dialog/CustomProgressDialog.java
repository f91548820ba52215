/*
 * Builds a progress dialog entirely in code: a white row holding a spinner and a message line,
 * with an optional close button below it, centered on a transparent window that the back key and
 * outside touches cannot cancel. createDialog stores the new instance in a static field before it
 * builds the views, because the view builder, the close handler and most setters reach the dialog
 * through that field rather than through this. The theme and drawables are looked up by name at
 * run time, and each one is skipped when the lookup returns 0. A tap on the close button calls the
 * caller's listener and then dismisses the dialog.
 */
package cn.drarara.hce.supwisdom.widget.dialog;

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

import cn.drarara.hce.supwisdom.util.ViewUtil;

public class CustomProgressDialog extends Dialog {
    /**
     * Holds the dialog last built by createDialog. createCustomView writes into it, so it must be
     * assigned before createCustomView runs.
     */
    static CustomProgressDialog customProgressDialog = null;
    /**
     * Fixed view ids for the spinner, the message text and the close button, so they can be found
     * again with findViewById. The three must stay distinct within this layout.
     */
    private static final int ID_PBAR = 0xC9;
    private static final int ID_PBAR_TITLE = 0xCA;
    private static final int ID_PBAR_CLOSE = 0xCB;
    private ImageButton mIbtnClose;
    /**
     * Called on a close-button tap before the dialog is dismissed. When it is null, the tap only
     * dismisses.
     */
    View.OnClickListener onDialogCloseClickListener = null;

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Create a parent layout container and define options
     */
    private static View createCustomView(Context context, boolean cancelBandler) {
        // 10 dp converted to pixels. It pads the row and the close button and sets the gap between
        // the spinner and the text.
        int padding = ViewUtil.dip2px(context, 10);

        LinearLayout rlContainer = new LinearLayout(context);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the container spans the width and wraps
        // its content in height.
        FrameLayout.LayoutParams rllp = new FrameLayout.LayoutParams(-1, -2);
        rlContainer.setLayoutParams(rllp);
        rlContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout llLayout = new LinearLayout(context);
        LinearLayout.LayoutParams llLp = new LinearLayout.LayoutParams(-1, -2);
        llLayout.setPadding(padding, padding, padding, padding);
        llLayout.setGravity(Gravity.CENTER_VERTICAL);
        llLayout.setOrientation(LinearLayout.HORIZONTAL);
        llLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rlContainer.addView(llLayout, llLp);
        //create ProgressBar
        ProgressBar pbar = new ProgressBar(context);
        pbar.setId(ID_PBAR);
        LinearLayout.LayoutParams pbarLp = new LinearLayout.LayoutParams(-2, -2);
        // A result of 0 means the app package has no drawable with this name, and the platform's
        // default spinner drawable is kept.
        int resPDStyle = getIdByName(context, "drawable", "hce_supwisdeom_drawable_progressdialog_default");
        if (resPDStyle != 0) {
            pbar.setIndeterminateDrawable(context.getResources().getDrawable(resPDStyle));
        }
        llLayout.addView(pbar, pbarLp);
        //create title textView
        TextView tv = new TextView(context);
        tv.setId(ID_PBAR_TITLE);
        LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(-2, -2);
        tvLp.leftMargin = padding;
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.parseColor("#666666"));
        llLayout.addView(tv, tvLp);
        //create closeButton
        ImageButton close = new ImageButton(context);
        close.setId(ID_PBAR_CLOSE);
        LinearLayout.LayoutParams closeLP = new LinearLayout.LayoutParams(-2, -2);
        closeLP.gravity = Gravity.CENTER_HORIZONTAL;
        // Places the close button 40 dp below the white row.
        closeLP.topMargin = ViewUtil.dip2px(context, 40);
        close.setPadding(padding, padding, padding, padding);
        // Gives the button a fully transparent background so that only its icon shows.
        close.setBackgroundColor(Color.parseColor("#00000000"));
        int resCloseIcon = getIdByName(context, "drawable", "hce_supwisdeom_drawable_dialog_close");
        if (resCloseIcon != 0) {
            close.setImageResource(resCloseIcon);
        }
        // A GONE button takes no space and cannot be tapped. setCustomCancelable can make it
        // visible later.
        if (cancelBandler == false) {
            close.setVisibility(View.GONE);
        }
        rlContainer.addView(close, closeLP);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after createDialog
                // still takes effect.
                if (customProgressDialog.onDialogCloseClickListener != null) {
                    customProgressDialog.onDialogCloseClickListener.onClick(v);
                }
                customProgressDialog.dismiss();
            }
        });

        // Keeps the button on the dialog so setCustomCancelable can toggle it. This write is why
        // customProgressDialog must already hold the new instance.
        customProgressDialog.mIbtnClose = close;

        return (View) rlContainer;
    }

    public static CustomProgressDialog createDialog(Context context, boolean cancelBandler) {
        // Uses the named style as the theme when it exists and otherwise the platform's default
        // dialog theme.
        int resStyle = getIdByName(context, "style", "hce_supwisdeom_style_customprogressdialog");
        if (resStyle != 0) {
            customProgressDialog = new CustomProgressDialog(context, resStyle);

        } else {
            customProgressDialog = new CustomProgressDialog(context);
        }
        // customProgressDialog is assigned above this line because createCustomView writes the
        // close button into it.
        customProgressDialog.setContentView(createCustomView(context, cancelBandler));
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // A transparent window background leaves only the white row and the close icon visible.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Neither the back key nor an outside touch closes the dialog. It closes through the close
        // button, when that is visible, or through dismiss().
        customProgressDialog.setCanceledOnTouchOutside(false);
        customProgressDialog.setCancelable(false);
        return customProgressDialog;
    }

    /**
     * Resolves a resource id by type and name in the app's own package. Resources.getIdentifier
     * returns 0 when no resource matches.
     */
    private static int getIdByName(Context context, String className, String resName) {
        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(resName, className, packageName);
    }

    public void setCustomCancelable(boolean cancelable) {
        // Acts on the dialog held in the static field. It does nothing when that dialog has no
        // stored close button.
        if (customProgressDialog.mIbtnClose!=null) {
            customProgressDialog.mIbtnClose.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        }
    }

    public CustomProgressDialog setMessage(String message) {
        // Finds the text view by its fixed id and returns the static dialog, so calls can be
        // chained after createDialog.
        TextView textView = (TextView) customProgressDialog.findViewById(ID_PBAR_TITLE);
        if (textView != null) {
            textView.setText(message);
        }
        return customProgressDialog;
    }

    public void setOnDialogCloseClickListener(View.OnClickListener onDialogCloseClickListener) {
        this.onDialogCloseClickListener = onDialogCloseClickListener;
    }

    public CustomProgressDialog setTitile(String strTitle) {

        return customProgressDialog;
    }
}
