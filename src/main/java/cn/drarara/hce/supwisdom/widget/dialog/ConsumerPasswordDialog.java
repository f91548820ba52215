/*
 * Collects a six-digit payment password in six single-character boxes, fed by a custom on-screen
 * number keyboard. The keyboard view gets this dialog as its listener, so its callbacks reach
 * setEditTextValue and removeEditTextValue. These treat the boxes as a stack, filled left to right
 * and emptied right to left. Filling the sixth box joins all six into one string for the
 * OnInputCompleteListener. The dialog stays open, so the caller can call setErrorPrompt or
 * dismiss, and dismiss empties every box.
 */
package cn.drarara.hce.supwisdom.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.drarara.hce.supwisdom.R;
import cn.drarara.hce.supwisdom.widget.CustomNumberKeyboardView;
import cn.drarara.hce.util.StringUtils;

import java.util.Locale;

/**
 * 消费密码输入对话框
 */

public class ConsumerPasswordDialog extends BaseDialog implements View.OnClickListener, CustomNumberKeyboardView.OnKeyboardClickListener {

    private EditText etPwd1;
    private EditText etPwd2;
    private EditText etPwd3;
    private EditText etPwd4;
    private EditText etPwd5;
    private EditText etPwd6;
    private CustomNumberKeyboardView numberKeyboardView;
    private TextView tvErrorPrompt;
    
    private OnInputCompleteListener onInputCompleteListener;

    public ConsumerPasswordDialog(Context context) {
        super(context);
    }

    public ConsumerPasswordDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Newest dialog from createDialog; setErrorPrompt returns it rather than the receiver.
     */
    private static ConsumerPasswordDialog customDialog = null;

    public static ConsumerPasswordDialog createDialog(Context context) {
        int styleResId = getThemeResId(context);
        if (styleResId != 0) {
            customDialog = new ConsumerPasswordDialog(context, styleResId);
        } else {
            customDialog = new ConsumerPasswordDialog(context);
        }
        // Neither the back key nor an outside touch closes it, leaving the close button or a
        // caller's dismiss as the only ways out.
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        return customDialog;
    }

    @Override
    protected View createCustomView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.hce_layout_supwisdom_dialog_password_consumer, null);
        ImageButton ibtnClose = (ImageButton) view.findViewById(R.id.ibtnDialogClose);
        ibtnClose.setOnClickListener(this);
        tvErrorPrompt = (TextView) view.findViewById(R.id.tvErrorPrompt);
        etPwd1 = (EditText) view.findViewById(R.id.etPwd1);
        etPwd2 = (EditText) view.findViewById(R.id.etPwd2);
        etPwd3 = (EditText) view.findViewById(R.id.etPwd3);
        etPwd4 = (EditText) view.findViewById(R.id.etPwd4);
        etPwd5 = (EditText) view.findViewById(R.id.etPwd5);
        etPwd6 = (EditText) view.findViewById(R.id.etPwd6);
        numberKeyboardView = (CustomNumberKeyboardView) view.findViewById(R.id.viewKeyboard);
        numberKeyboardView.setOnKeyboardClickListener(this);
        return view;
    }

    /**
     * Resets every box, so the next showing of the same instance starts empty.
     */
    private void clearEditTextValue() {
        etPwd1.setText("");
        etPwd2.setText("");
        etPwd3.setText("");
        etPwd4.setText("");
        etPwd5.setText("");
        etPwd6.setText("");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        clearEditTextValue();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibtnDialogClose) {
            dismiss();
        }
    }

    @Override
    public void removeEditTextValue() {
        // Clears only the last non-blank box, scanning from the sixth down; with all six blank
        // nothing changes. Example: with boxes 1 to 3 filled, one delete empties box 3.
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
    public void setEditTextValue(CharSequence c) {
        // Writes into the first blank box; once all six are filled, further keys are ignored until
        // a box is cleared. Example: keys 4, 0, 7 fill boxes 1 to 3 and leave 4 to 6 blank.
        if (StringUtils.isBlank(etPwd1.getText().toString())) {
            etPwd1.setText(c);
        } else if (StringUtils.isBlank(etPwd2.getText().toString())) {
            etPwd2.setText(c);
        } else if (StringUtils.isBlank(etPwd3.getText().toString())) {
            etPwd3.setText(c);
        } else if (StringUtils.isBlank(etPwd4.getText().toString())) {
            etPwd4.setText(c);
        } else if (StringUtils.isBlank(etPwd5.getText().toString())) {
            etPwd5.setText(c);
        } else if (StringUtils.isBlank(etPwd6.getText().toString())) {
            etPwd6.setText(c);
            
            // Only the keystroke that fills the sixth box gets here, so the listener fires once
            // per completed entry; keys 1 to 6 give "123456".
            if (onInputCompleteListener != null) {
                // The positional %n$s specifiers just join the six box texts in order.
                String pwd = String.format(Locale.CHINA, "%1$s%2$s%3$s%4$s%5$s%6$s",
                        etPwd1.getText().toString(),
                        etPwd2.getText().toString(),
                        etPwd3.getText().toString(),
                        etPwd4.getText().toString(),
                        etPwd5.getText().toString(),
                        etPwd6.getText().toString());
                onInputCompleteListener.inputComplete(pwd);
            }
        }
    }
    
    /**
     * 设置错误提示
     */
    public ConsumerPasswordDialog setErrorPrompt(String prompt) {
        if (tvErrorPrompt != null) {
            // A blank prompt hides the line with INVISIBLE, which keeps its space in the layout,
            // so the boxes do not shift when an error later appears.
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
    
    /**
     * Holds one listener at a time; a new call replaces the old one, and null turns completion
     * reporting off.
     */
    public void setOnInputCompleteListener(OnInputCompleteListener listener) {
        onInputCompleteListener = listener;
    }
    
    public interface OnInputCompleteListener {
        void inputComplete(String input);
    }

}
