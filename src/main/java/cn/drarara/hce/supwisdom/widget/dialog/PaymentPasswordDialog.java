/*
 * Shows a payment password prompt with six one-character boxes that an on-screen number keyboard
 * fills and clears, together with the amount, the payment location, an error line, a close button
 * and a settings button. The keyboard calls setEditTextValue and removeEditTextValue. When the
 * sixth box is filled, the six characters are joined in order and passed to the input-complete
 * listener. createDialog stores the instance in a static field, and the chained setters return
 * that field. dismiss always empties the boxes, so each showing starts blank.
 */
package cn.drarara.hce.supwisdom.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.drarara.hce.supwisdom.R;
import cn.drarara.hce.supwisdom.SettingsActivity;
import cn.drarara.hce.supwisdom.util.ViewUtil;
import cn.drarara.hce.supwisdom.widget.CustomNumberKeyboardView;
import cn.drarara.hce.util.StringUtils;
import cn.drarara.hce.vo.UserInfoVo;

import java.util.Locale;

public class PaymentPasswordDialog extends BaseDialog implements View.OnClickListener, CustomNumberKeyboardView.OnKeyboardClickListener {
    /**
     * The most recent dialog from createDialog, returned by setErrorPrompt, setMoney and
     * setPayLocation.
     */
    private static PaymentPasswordDialog customDialog = null;
    private TextView tvErrorPrompt;
    private TextView tvMoney;
    private TextView tvPayLocation;
    private EditText etPwd1;
    private EditText etPwd2;
    private EditText etPwd3;
    private EditText etPwd4;
    private EditText etPwd5;
    private EditText etPwd6;
    private CustomNumberKeyboardView numberKeyboardView;
    private Button btnSettings;
    /**
     * Set only by show(UserInfoVo) and passed to the settings screen. It stays null until that
     * method is called on this instance.
     */
    private UserInfoVo userInfo;

    private View.OnClickListener onButtonClickListener;
    private OnInputCompleteListener onInputCompleteListener;

    /**
     * Receives the six box characters joined in box order. For example, boxes 1, 2, 3, 4, 5, 6
     * give "123456".
     */
    public interface OnInputCompleteListener {
        public void inputComplete(String password);
    }

    public void setOnInputCompleteListener(OnInputCompleteListener onInputCompleteListener) {
        this.onInputCompleteListener = onInputCompleteListener;
    }

    public PaymentPasswordDialog(Context context) {
        super(context);
    }

    public PaymentPasswordDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Clear EditText value
     */
    private void clearEditTextValue() {
        etPwd1.setText("");
        etPwd2.setText("");
        etPwd3.setText("");
        etPwd4.setText("");
        etPwd5.setText("");
        etPwd6.setText("");
    }

    public static PaymentPasswordDialog createDialog(Context context) {
        int resStyle = BaseDialog.getThemeResId(context);
        if (resStyle != 0) {
            customDialog = new PaymentPasswordDialog(context, resStyle);
        } else {
            customDialog = new PaymentPasswordDialog(context);
        }
        // Binds the views and fields before any setter or show call. Afterwards the back key and
        // outside touches cannot cancel the dialog.
        customDialog.setContentView(customDialog.createCustomView(context));
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);

        return customDialog;
    }

    @Override
    protected View createCustomView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.hce_layout_supwisdom_dialog_password_payment, null);
        ImageButton ibtnClose = (ImageButton) view.findViewById(R.id.ibtnDialogClose);

        ibtnClose.setOnClickListener(this);
        tvErrorPrompt = (TextView) view.findViewById(R.id.tvErrorPrompt);
        btnSettings = (Button) view.findViewById(R.id.btnSettings);
        btnSettings.setOnClickListener(this);

        int normalColor = Color.parseColor("#FFB830");
        int pressedColor = ContextCompat.getColor(context, R.color.hce_color_supwisdom_main_bg);
        btnSettings.setTextColor(ViewUtil.createColorStateList(normalColor, pressedColor, 0, Color.parseColor("#DDDDDD")));
        tvMoney = (TextView) view.findViewById(R.id.tvMoney);
        tvPayLocation = (TextView) view.findViewById(R.id.tvPayLocation);
        etPwd1 = (EditText) view.findViewById(R.id.etPwd1);
        etPwd2 = (EditText) view.findViewById(R.id.etPwd2);
        etPwd3 = (EditText) view.findViewById(R.id.etPwd3);
        etPwd4 = (EditText) view.findViewById(R.id.etPwd4);
        etPwd5 = (EditText) view.findViewById(R.id.etPwd5);
        etPwd6 = (EditText) view.findViewById(R.id.etPwd6);

        numberKeyboardView = (CustomNumberKeyboardView) view.findViewById(R.id.viewKeyboard);
        // The keyboard reports key presses back to this dialog through setEditTextValue and
        // removeEditTextValue.
        numberKeyboardView.setOnKeyboardClickListener(this);

        return view;
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // The boxes are cleared after the window closes, so a later show starts with empty boxes.
        clearEditTextValue();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibtnDialogClose) {
            // The listener runs before dismiss, so the typed characters are still in the boxes
            // while it runs.
            if (onButtonClickListener != null) {
                onButtonClickListener.onClick(v);
            }
            dismiss();
        } else if (v.getId() == R.id.btnSettings) {
            // Opens the settings screen with the user info given to show(UserInfoVo). The dialog
            // stays open.
            Intent intent = new Intent(getContext(), SettingsActivity.class);
            intent.putExtra("KEY_PARAM_USER_INFO", userInfo);

            getContext().startActivity(intent);
        }
    }

    @Override
    public void removeEditTextValue() {
        // Works as a backspace: it checks from box six down to box one and clears the first box
        // that is not blank. For example, with boxes 1 to 3 filled it clears box 3. With all boxes
        // empty it does nothing.
        if (StringUtils.isNotBlank(etPwd6.getText().toString())) {
            etPwd6.setText("");
        } else if (StringUtils.isNotBlank(etPwd5.getText().toString())) {
            etPwd5.setText("");
        } else if (StringUtils.isNotBlank(etPwd4.getText().toString())) {
            etPwd4.setText("");
        } else if (StringUtils.isNotBlank(etPwd3.getText().toString())) {
            etPwd3.setText("");
        } else if (StringUtils.isNotBlank(etPwd2.getText().toString())) {
            etPwd2.setText("");
        } else if (StringUtils.isNotBlank(etPwd1.getText().toString())) {
            etPwd1.setText("");
        }
    }

    @Override
    public void setEditTextValue(CharSequence value) {
        // Writes the value into the first blank box, checking from one to six. StringUtils treats
        // whitespace-only text as blank, so such a box counts as free. Once all six boxes are
        // filled, further input is ignored.
        if (StringUtils.isBlank(etPwd1.getText().toString())) {
            etPwd1.setText(value);
        } else if (StringUtils.isBlank(etPwd2.getText().toString())) {
            etPwd2.setText(value);
        } else if (StringUtils.isBlank(etPwd3.getText().toString())) {
            etPwd3.setText(value);
        } else if (StringUtils.isBlank(etPwd4.getText().toString())) {
            etPwd4.setText(value);
        } else if (StringUtils.isBlank(etPwd5.getText().toString())) {
            etPwd5.setText(value);
        } else if (StringUtils.isBlank(etPwd6.getText().toString())) {
            etPwd6.setText(value);

            // Completion fires only on the call that fills box six. The boxes are not cleared
            // here, so the digits stay until the dialog is dismissed or the user deletes them.
            if (onInputCompleteListener != null) {
                onInputCompleteListener.inputComplete(String.format(Locale.CHINA, "%1$s%2$s%3$s%4$s%5$s%6$s",
                        etPwd1.getText().toString(),
                        etPwd2.getText().toString(),
                        etPwd3.getText().toString(),
                        etPwd4.getText().toString(),
                        etPwd5.getText().toString(),
                        etPwd6.getText().toString()));
            }
        }
    }

    public PaymentPasswordDialog setErrorPrompt(String prompt) {
        // The prompt changes only while the dialog is showing. A blank prompt hides the line with
        // INVISIBLE, which keeps its space reserved so the layout does not shift.
        if (isShowing() && tvErrorPrompt != null) {
            if (StringUtils.isBlank(prompt)) {
                tvErrorPrompt.setText("");
                tvErrorPrompt.setVisibility(View.INVISIBLE);
            } else {
                tvErrorPrompt.setText(prompt);
                tvErrorPrompt.setVisibility(View.VISIBLE);
            }
        }
        return customDialog;
    }

    public PaymentPasswordDialog setMoney(int fee2) {
        if (tvMoney != null) {
            // The amount is divided by 100 and printed with two decimals. For example, 1234
            // becomes ¥12.34 and 5 becomes ¥0.05. Locale.CHINA keeps the dot as the decimal
            // separator.
            tvMoney.setText(String.format(Locale.CHINA, "¥%.02f", fee2 / 100f));
        }
        return customDialog;
    }

    public void setOnButtonClickListener(View.OnClickListener onClickListener) {
        this.onButtonClickListener = onClickListener;
    }

    public PaymentPasswordDialog setPayLocation(String location) {
        if (tvPayLocation != null) {
            tvPayLocation.setText(location);
        }

        return customDialog;
    }

    public void show(UserInfoVo userInfoVo) {
        // Stores the user info before showing, so it is in place for a later tap on the settings
        // button.
        this.userInfo = userInfoVo;

        super.show();
    }
}
