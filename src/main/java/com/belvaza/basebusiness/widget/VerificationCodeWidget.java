/*
 * Builds, in a horizontal LinearLayout, CODE_LENGTH EditTexts of equal width, one digit each. When
 * a box is filled, focus moves to the next box and the listener hears the new index. Once the last
 * box is filled with all boxes full, the listener gets onCodeComplete and then the joined code.
 * deleteCode and clearCode edit the boxes from outside, for example from an on-screen number pad,
 * and report the index of the box that now has focus.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Boxes for the digits of a verification code, filled from the number pad. Box indexes given to
 * and by the listener start at 1. When the last box is filled the whole code is handed over.
 */
public class VerificationCodeWidget extends LinearLayout {

    public interface VerificationCodeListener {
        void onInputFocused();

        void onInputUnfocused();

        void onCodeInput(String code);

        void onCodeComplete();

        void onCodeIndexChanged(int index);
    }

    /**
     * The number of boxes and the length of a full code.
     */
    public static final int CODE_LENGTH = 4;

    /**
     * Boxes in screen order; list position i is box i + 1 in the listener's numbering.
     */
    final List<EditText> codeInputs = new ArrayList<EditText>();
    VerificationCodeListener listener;

    public VerificationCodeWidget(Context context) {
        super(context);
        init();
    }

    public VerificationCodeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < CODE_LENGTH; i++) {
            final int index = i + 1;
            final EditText edit = new EditText(getContext());
            edit.setGravity(Gravity.CENTER);
            edit.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Each box holds at most one character, so the length of getCode() equals the number
            // of filled boxes.
            edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            if (Build.VERSION.SDK_INT >= 21) {
                // The number pad of the screen takes the place of the system keyboard.
                edit.setShowSoftInputOnFocus(false);
            }
            edit.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (listener == null) {
                        return;
                    }
                    // On losing focus, the remaining boxes are checked so that onInputUnfocused is
                    // reported only when none of them holds the focus.
                    if (hasFocus) {
                        listener.onInputFocused();
                    } else if (!anyInputFocused()) {
                        listener.onInputUnfocused();
                    }
                }
            });
            edit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Tapping any box reports the first empty box, not the tapped one.
                        listener.onCodeIndexChanged(firstEmptyIndex());
                    }
                }
            });
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only a non-empty text moves on, so clearing a box with setText("") never
                    // changes the focus.
                    if (s.length() > 0) {
                        onDigitEntered(index);
                    }
                }
            });
            // Width 0 with weight 1 gives all boxes the same share of the width; each is 48dp high
            // with 6dp on each side.
            LayoutParams params = new LayoutParams(0, (int) (48 * density), 1);
            params.setMargins((int) (6 * density), 0, (int) (6 * density), 0);
            addView(edit, params);
            codeInputs.add(edit);
        }
    }

    /**
     * The 1-based index of the filled box is also the 0-based position of the next box: after box
     * 2, get(2) is box 3, and 3 is reported.
     */
    void onDigitEntered(int index) {
        if (index < CODE_LENGTH) {
            codeInputs.get(index).requestFocus();
            if (listener != null) {
                listener.onCodeIndexChanged(index + 1);
            }
        } else if (isCodeFilled() && listener != null) {
            listener.onCodeComplete();
            listener.onCodeInput(getCode());
        }
    }

    boolean anyInputFocused() {
        for (EditText edit : codeInputs) {
            if (edit.hasFocus()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the 1-based number of the first empty box, for example 2 when only box 1 is filled,
     * and CODE_LENGTH when all are full.
     */
    int firstEmptyIndex() {
        for (int i = 0; i < codeInputs.size(); i++) {
            if (codeInputs.get(i).getText().length() == 0) {
                return i + 1;
            }
        }
        return CODE_LENGTH;
    }

    public void setVerificationCodeListener(VerificationCodeListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the list itself, so changes made by the caller change the widget.
     */
    public List<EditText> getCodeInputs() {
        return codeInputs;
    }

    public String getCode() {
        StringBuilder builder = new StringBuilder();
        for (EditText edit : codeInputs) {
            builder.append(edit.getText().toString());
        }
        return builder.toString();
    }

    public boolean isCodeEmpty() {
        return getCode().length() == 0;
    }

    public boolean isCodeFilled() {
        return getCode().length() == CODE_LENGTH;
    }

    /**
     * Deletes the digit in the given box, or, if it is empty, the one before it and moves there.
     */
    public void deleteCode(int index) {
        // Indexes outside 1..CODE_LENGTH are ignored.
        if (index < 1 || index > CODE_LENGTH) {
            return;
        }
        EditText edit = codeInputs.get(index - 1);
        if (edit.getText().length() > 0) {
            edit.setText("");
        } else if (index > 1) {
            codeInputs.get(index - 2).setText("");
            codeInputs.get(index - 2).requestFocus();
            if (listener != null) {
                listener.onCodeIndexChanged(index - 1);
            }
        }
    }

    /** Empties all boxes and puts the focus on the first. */
    public void clearCode() {
        for (EditText edit : codeInputs) {
            edit.setText("");
        }
        // Focus goes to box 1 only after all boxes are empty, and the listener hears index 1.
        codeInputs.get(0).requestFocus();
        if (listener != null) {
            listener.onCodeIndexChanged(1);
        }
    }
}
