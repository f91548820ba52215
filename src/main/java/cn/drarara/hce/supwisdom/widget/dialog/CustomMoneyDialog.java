/*
 * Asks for a whole-number amount in a centered, non-cancelable dialog that raises the soft
 * keyboard when shown. A TextWatcher caps the text at three characters. It enables submit only for
 * non-empty text without a leading zero. The submit listener then checks that the value is between
 * 1 and 500, and only then dismisses, hides the keyboard and passes the text to
 * OnMoneyInputCompleteListener. The close button calls the optional close listener, then
 * dismisses. A static field holds the newest dialog from createDialog, and the close handler and
 * setMessage act on it rather than on the receiver.
 */
package cn.drarara.hce.supwisdom.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.drarara.hce.supwisdom.R;
import cn.drarara.hce.supwisdom.util.ViewUtil;
import cn.drarara.hce.util.StringUtils;

@SuppressWarnings("deprecation")
public class CustomMoneyDialog extends BaseDialog {

    /**
     * Overwritten by each createDialog call; the close handler reads it at click time, so it acts
     * on the newest dialog.
     */
    static CustomMoneyDialog customMoneyDialog = null;

    View.OnClickListener onDialogCloseClickListener;
    private OnMoneyInputCompleteListener onMoneyInputCompleteListener;

    public CustomMoneyDialog(Context context) {
        super(context);
    }

    public CustomMoneyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static CustomMoneyDialog createDialog(Context context) {
        int styleResId = getThemeResId(context);
        if (styleResId != 0) {
            customMoneyDialog = new CustomMoneyDialog(context, styleResId);
        } else {
            customMoneyDialog = new CustomMoneyDialog(context);
        }
        // Builds and sets the content view a second time, now that customMoneyDialog points at
        // this instance. The submit listener takes its dialog reference when the view is built,
        // and the view made in the BaseDialog constructor was built before this assignment.
        customMoneyDialog.setContentView(customMoneyDialog.createCustomView(context));
        customMoneyDialog.setCanceledOnTouchOutside(false);
        customMoneyDialog.setCancelable(false);
        // Showing the keyboard waits for onShow, so that the EditText sits in a shown window the
        // input method can attach to.
        customMoneyDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                EditText eText = (EditText) customMoneyDialog.findViewById(R.id.etNumber);
                InputMethodManager imm = (InputMethodManager) customMoneyDialog.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.showSoftInput(eText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        return customMoneyDialog;
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    protected View createCustomView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.hce_layout_supwisdom_dialog_number_edittext, null);
        Button btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        ImageButton ibtnClose = (ImageButton) view.findViewById(R.id.ibtnClose);
        // setBackground exists only from API 16; older devices get the same selectors through
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            StateListDrawable btnCloseSelector = ViewUtil.newSelector(getContext(), R.drawable.hce_drawable_close_normal, R.drawable.hce_drawable_close_pressed, -1, R.drawable.hce_drawable_close_normal);
            ibtnClose.setBackground(btnCloseSelector);
            StateListDrawable submitBtnSelector = ViewUtil.newSelector(getContext(), R.drawable.hce_drawable_button_roundedcorners_orange_normal, R.drawable.hce_drawable_button_roundedcorners_orange_pressed, -1, R.drawable.hce_drawable_button_roundedcorners_default_unabled);
            btnSubmit.setBackground(submitBtnSelector);
        } else {
            StateListDrawable btnCloseSelector = ViewUtil.newSelector(getContext(), R.drawable.hce_drawable_close_normal, R.drawable.hce_drawable_close_pressed, -1, R.drawable.hce_drawable_close_normal);
            ibtnClose.setBackgroundDrawable(btnCloseSelector);
            StateListDrawable submitBtnSelector = ViewUtil.newSelector(getContext(), R.drawable.hce_drawable_button_roundedcorners_orange_normal, R.drawable.hce_drawable_button_roundedcorners_orange_pressed, -1, R.drawable.hce_drawable_button_roundedcorners_default_unabled);
            btnSubmit.setBackgroundDrawable(submitBtnSelector);
        }
        ibtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close callback runs before dismissal, so it still sees the dialog showing.
                if (customMoneyDialog.onDialogCloseClickListener != null) {
                    customMoneyDialog.onDialogCloseClickListener.onClick(v);
                }
                customMoneyDialog.dismiss();
                hideSoftInput(v);
            }
        });
        
        EditText etContent = (EditText) view.findViewById(R.id.etNumber);
        // The watcher and the submit listener share this one EditText: the watcher gates the
        // button, and the listener validates the value.
        etContent.addTextChangedListener(new OnNumberEditTextWatcher(btnSubmit, etContent));
        btnSubmit.setOnClickListener(new OnDialogClickListener(customMoneyDialog, etContent));
        return view;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
    
    public CustomMoneyDialog setMessage(String message) {
        // Looks up the title in the newest dialog's view, which need not be this one's; a failed
        // lookup leaves the text unchanged.
        TextView tvMessage = (TextView) customMoneyDialog.findViewById(R.id.tvNumberDialogTitle);
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
        return customMoneyDialog;
    }

    public void setOnDialogCloseClickListener(View.OnClickListener clickListener) {
        onDialogCloseClickListener = clickListener;
    }

    public void setOnMoneyInputCompleteListener(OnMoneyInputCompleteListener listener) {
        onMoneyInputCompleteListener = listener;
    }
    
    @Override
    public void show() {
        super.show();
    }

    protected void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    class OnDialogClickListener implements View.OnClickListener {

        /**
         * Dialog to dismiss on success, captured when the listener is built rather than read at
         * click time.
         */
        private Dialog dialog;
        private EditText etContent;

        public OnDialogClickListener(Dialog dialog, EditText etContent) {
            this.dialog = dialog;
            this.etContent = etContent;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ibtnClose) {
                hideSoftInput(v);
                dialog.dismiss();
                return;
            }

            // Checks run in order, and the first failing one sets the field error, shows a toast
            // and keeps the dialog open. Example: "0" fails as zero, "600" fails as over 500, and
            // "250" passes.
            String content = etContent.getText().toString();
            if (StringUtils.isBlank(content)) {
                etContent.setError("金额不能为空");
                showToast("金额不能为空！");
            } else if (content.equals("0")) {
                etContent.setError("金额不能为0");
                showToast("金额不能为0！");
            } else if (Integer.parseInt(content) < 0) {
                etContent.setError("金额必须大于0！");
                showToast("金额必须大于0！");
            } else if (Integer.parseInt(content) > 500) {
                etContent.setError("金额不能大于500！");
                showToast("金额不能大于500！");
            } else {
                // On success the dialog closes and the keyboard hides before the listener gets the
                // raw text, for example "250", still as a string.
                dialog.dismiss();
                hideSoftInput(etContent);
                if (onMoneyInputCompleteListener != null) {
                    onMoneyInputCompleteListener.moneyInputComplete(content);
                }
            }
        }
    }

    class OnNumberEditTextWatcher implements TextWatcher {
        /**
         * Three characters are enough for every value up to the 500 limit checked on submit.
         */
        private final int maxLen = 3;
        private Button btnSubmit;
        private EditText etContent;

        public OnNumberEditTextWatcher(Button btnSubmit, EditText etContent) {
            this.btnSubmit = btnSubmit;
            this.etContent = etContent;
        }

        @Override
        public void afterTextChanged(Editable s) {
            
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Editable editable = etContent.getText();
            String content = editable.toString();
            int len = editable.length();
            // Over-long text is cut back to its first three characters. Example: typing 4 after
            // "123" gives "1234", setText makes it "123", and a cursor that was at 4 is clamped to
            // 3. That setText call runs this method again on the shortened text.
            if (len > maxLen) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0, maxLen);
                etContent.setText(newStr);
                editable = etContent.getText();

                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);
                showToast("超出最大输入金额");
                btnSubmit.setEnabled(true);
            } else if (len == 0) {
                btnSubmit.setEnabled(false);
            } else if (len > 1 && content.startsWith("0")) {
                btnSubmit.setEnabled(false);
                showToast("输入金额有误");
            } else {
                btnSubmit.setEnabled(true);
            }
        }
    }

    /**
     * Receives the validated amount as the text typed, with no numeric conversion.
     */
    public interface OnMoneyInputCompleteListener{
        /**
         * 金额输入完成
         * @param money 金额
         */
        void moneyInputComplete(String money);
    }
    
}
