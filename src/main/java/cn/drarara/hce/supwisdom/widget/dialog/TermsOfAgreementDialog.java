/*
 * Shows a terms agreement prompt with a tip line, a button that opens the agreement page in a web
 * view, a checkbox, and a confirm button whose enabled state follows the checkbox. createDialog
 * chooses the theme and decides whether the dialog can be cancelled, based on whether a cancel
 * listener is given. The views and the gravity come from overrides of the BaseDialog methods
 * createCustomView and getGravity. Confirm taps go to a listener set by the caller and do not
 * dismiss the dialog.
 */
package cn.drarara.hce.supwisdom.widget.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.drarara.hce.supwisdom.R;
import cn.drarara.hce.supwisdom.util.ViewUtil;
import cn.drarara.hce.supwisdom.util.BelvazaUtil;
import cn.drarara.hce.util.HceCoreUtil;

public class TermsOfAgreementDialog extends BaseDialog implements View.OnClickListener {
    /**
     * The most recent dialog from createDialog, returned by setTip.
     */
    private static TermsOfAgreementDialog customDialog = null;
    private TextView tvTip;
    private Button tvTermsOfAgreement;
    private CheckBox ckbAgree;
    /**
     * Package-private and read by the checkbox listener, so it must be assigned in
     * createCustomView before the checkbox changes state.
     */
    Button btnConfirm;
    private View.OnClickListener onDialogConfirmClickListener;

    public TermsOfAgreementDialog(Context context) {
        super(context);
    }

    public TermsOfAgreementDialog(Context context, int theme) {
        super(context, theme);
    }

    public static TermsOfAgreementDialog createDialog(Context context, DialogInterface.OnCancelListener onCancelListener) {
        int resStyle = BaseDialog.getThemeResId(context);
        if (resStyle != 0) {
            customDialog = new TermsOfAgreementDialog(context, resStyle);
        } else {
            customDialog = new TermsOfAgreementDialog(context);
        }
        // Without a cancel listener, the back key and outside touches cannot close the dialog.
        // With a listener, the cancel settings are left unchanged and the listener is told of each
        // cancel.
        if (onCancelListener == null) {
            customDialog.setCanceledOnTouchOutside(false);
            customDialog.setCancelable(false);
        } else {
            customDialog.setOnCancelListener(onCancelListener);
        }

        return customDialog;
    }
    @Override
    @TargetApi(16)
    protected View createCustomView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.hce_layout_supwisdom_dialog_terms_of_agreement, null);

        tvTip = (TextView) view.findViewById(R.id.tvTip);

        ckbAgree = (CheckBox) view.findViewById(R.id.ckbAgree);
        // The checkbox draws one of two drawables, depending on whether it is checked.
        ckbAgree.setButtonDrawable(ViewUtil.newSelector4Check(context, R.drawable.hce_drawable_checkbox_normal, R.drawable.hce_drawable_checkbox_checked));
        ckbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Enables the confirm button while the box is checked and disables it again when
                // the box is unchecked.
                btnConfirm.setEnabled(isChecked);
            }
        });
        tvTermsOfAgreement = (Button) view.findViewById(R.id.tvTermsOfAgreement);
        int pressedColor = ContextCompat.getColor(context, R.color.hce_color_supwisdom_content);
        int normalColor = ContextCompat.getColor(context, R.color.hce_color_supwisdom_title);
        tvTermsOfAgreement.setTextColor(ViewUtil.createColorStateList(pressedColor, normalColor, 0, 0));
        tvTermsOfAgreement.setOnClickListener(this);
        btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
        Drawable stateListDrawable = ViewUtil.newSelector(context,
                R.drawable.hce_drawable_button_roundedcorners_orange_normal,
                R.drawable.hce_drawable_button_roundedcorners_orange_pressed,
                Color.WHITE,
                R.drawable.hce_drawable_button_roundedcorners_default_unabled);

        // setBackground exists only from API 16 onward, so older versions fall back to
        // setBackgroundDrawable. This check is also why the method carries TargetApi(16).
        if (Build.VERSION.SDK_INT >= 16) {
            btnConfirm.setBackground(stateListDrawable);
        } else {
            btnConfirm.setBackgroundDrawable(stateListDrawable);
        }
        btnConfirm.setOnClickListener(this);
        return view;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvTermsOfAgreement) {
            // Opens the agreement address from HceCoreUtil in the web view and leaves this dialog
            // open behind it.
            BelvazaUtil.openBelvaZaWebView(getContext(), HceCoreUtil.getAgreementUrl());
        } else if(v.getId() == R.id.btnConfirm){
            // Confirm does not dismiss the dialog. The listener decides whether to close it.
            if (onDialogConfirmClickListener != null) {
                onDialogConfirmClickListener.onClick(v);
            }
        }
    }

    public void setOnDialogConfirmClickListener(View.OnClickListener onDialogConfirmClickListener) {
        this.onDialogConfirmClickListener = onDialogConfirmClickListener;
    }

    public TermsOfAgreementDialog setTip(String tip) {
        // Skipped while tvTip is unset, that is, before createCustomView has run.
        if (tvTip != null) {
            tvTip.setText(tip);
        }
        return customDialog;
    }
}
