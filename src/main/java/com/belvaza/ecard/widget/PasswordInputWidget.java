/*
 * Collects a six-character password from an on-screen keypad instead of the system keyboard.
 * initViews attaches a listener to the delete button and to each TextView in the keypad rows.
 * Every key goes through onKeyPressed, which edits the password text according to the key's tag
 * and calls the completion listener when the length reaches six. showWait and showInput switch
 * between a waiting panel and the input panel, and showInput also clears the entry.
 */
package com.belvaza.ecard.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.common.lib.widget.AbsLinearLayout;
import com.belvaza.ui.widget.PasswordInputView;

public class PasswordInputWidget extends AbsLinearLayout {

    /**
     * Package-private so DeleteOnClickListener can pass it back to onKeyPressed.
     */
    ImageButton deleteButton;
    private OnClickListener completeListener;
    private LinearLayout keyboardLayout,inputLayout;
    private PasswordInputView passwordView;
    private LinearLayout waitLayout;
    private ImageView backButton;
    public PasswordInputWidget(Context context) {
        super(context);
    }

    public PasswordInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
     
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ecard_widget_password_input;
    }

    public void setBackClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    @Override
    protected void initViews() {

        backButton = (ImageView) findChildView(net.drarara.pay.R.id.iv_back);

        keyboardLayout = (LinearLayout) findChildView(R.id.ll_keyboard);
        passwordView = (PasswordInputView) findChildView(R.id.txt_password);
        // TYPE_NULL keeps the soft keyboard from opening, so the text changes only through the
        // keypad.
        passwordView.setInputType(InputType.TYPE_NULL);
        waitLayout = (LinearLayout) findChildView(net.drarara.pay.R.id.ll_wait);
        inputLayout = (LinearLayout) findChildView(net.drarara.pay.R.id.ll_input);

        deleteButton = (ImageButton) findChildView(R.id.btn_del);
        deleteButton.setOnClickListener(new DeleteOnClickListener(this));
        // Only TextView children of LinearLayout rows get a key listener; other children are
        // skipped. An ImageButton is not a TextView, so deleteButton keeps its own listener.
        for(int i=0;i<keyboardLayout.getChildCount();i++) {
            View view = keyboardLayout.getChildAt(i);
            if(view instanceof LinearLayout) {
                for(int j=0;j<((LinearLayout) view).getChildCount();j++) {
                    View v = ((LinearLayout) view).getChildAt(j);
                    if(v instanceof TextView) {
                        v.setOnClickListener(new KeyOnClickListener(this,v));
                    }
                }
            }
        }
    }

    void onKeyPressed(View view) {
        // Every key must carry a numeric tag; a missing or non-numeric tag makes parseInt throw
        // NumberFormatException. Tag 0 deletes the last character and tag 1 appends the key's
        // text. Any other value changes nothing but still runs the length check below.
        int type = Integer.parseInt(String.valueOf(view.getTag()));
        if(type==0) {
            String text = passwordView.getText().toString();
            // Deleting from an empty entry leaves it empty instead of calling substring on it.
            if(!TextUtils.isEmpty(text)) {
                text=text.substring(0,text.length()-1);
            }
            passwordView.setText(text);
        }else if(type==1) {
            String text = passwordView.getText().toString();
            passwordView.setText(text+((TextView)view).getText().toString());
        }
        int count = passwordView.getText().toString().length();
        // Fires whenever a key press leaves exactly six characters, for example after the sixth
        // digit is typed. A seventh appended key gives length 7 and does not fire it. The listener
        // receives null as its view.
        if(count==6 && completeListener!=null) {
            completeListener.onClick(null);
        }
    }

    public void setCompleteListener(OnClickListener listener) {
        this.completeListener = listener;
    }

    /**
     * 返回已输入的密码
     */
    public String getPassword() {
        return passwordView.getText().toString();
    }

    /** 六位密码已输满 */
    public boolean isInputComplete() {
        return passwordView.getText().length() == 6;
    }

    /** 清空已输入的密码 */
    public void clear() {
        passwordView.setText("");
    }

    /**
     * Judges only the wait panel: input counts as visible whenever that panel is INVISIBLE or
     * GONE.
     */
    public boolean isInputVisible() {
        return waitLayout.getVisibility()!=View.VISIBLE;
    }

    public void showInput() {
        waitLayout.setVisibility(View.GONE);
        inputLayout.setVisibility(View.VISIBLE);
        // Clearing here means each return from the wait state starts a fresh entry.
        passwordView.setText("");
    }

    public void showWait() {
        waitLayout.setVisibility(View.VISIBLE);
        inputLayout.setVisibility(View.INVISIBLE);
    }
}
