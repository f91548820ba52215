/*
 * Phone number input built from an inflated layout: initView finds the frame, the edit field and
 * the clear button, caps input at 13 characters, and then wires the listeners. Typing reformats
 * the text into groups of three, four and four digits. Text changes and clear taps are reported
 * through the PhoneInputListener given to setListener, and focus changes go to an
 * EditPhoneFocusListener built around this widget.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.drarara.qhus.R;
import com.belvaza.ui.widget.AbsLinearLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EditPhoneWidget extends AbsLinearLayout {

	FrameLayout phoneLayout;
	EditText phoneEdit;
	LinearLayout clearLayout;

	private static final String TAG = "EditPhoneView";

	static int instanceCount;

	boolean initialized = false;

	/**
	 * The text watcher and the clear button use this without a null check, so setListener must be
	 * called before the user can type or tap clear.
	 */
	public PhoneInputListener listener;

	private void setupListeners() {
		// keep the system soft keyboard from showing when the field gains focus
		try {
			// If this reflective call fails it only prints a stack trace; setup continues, and the
			// field keeps its default keyboard behavior.
			Method method = EditText.class.getMethod(
					"setShowSoftInputOnFocus", boolean.class);
			method.setAccessible(false);
			method.invoke(phoneEdit, false);
		} catch (NoSuchMethodException e) {

			e.printStackTrace();
		} catch (IllegalArgumentException e) {

			e.printStackTrace();
		} catch (IllegalAccessException e) {

			e.printStackTrace();
		} catch (InvocationTargetException e) {

			e.printStackTrace();
		}

		phoneEdit.setOnFocusChangeListener(new EditPhoneFocusListener(this));
		phoneEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Fires for every edit, including the replace made in afterTextChanged, so the
				// listener first sees the raw text and then the spaced text.
				listener.onPhoneChanged(phoneEdit.getText().toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The number pad types digits only: shown as "138 0013 8000", the form the login screen checks.
				String digits = s.toString().replace(" ", "");
				StringBuilder spaced = new StringBuilder();
				// Example: the digits 1380 become "138 0". Eleven digits become 13 characters,
				// which matches the LengthFilter limit.
				for (int i = 0; i < digits.length(); i++) {
					if (i == 3 || i == 7) {
						spaced.append(' ');
					}
					spaced.append(digits.charAt(i));
				}
				// Replacing the text re-enters this watcher. The second pass builds the same
				// string, so this check is what ends the recursion.
				if (!spaced.toString().equals(s.toString())) {
					s.replace(0, s.length(), spaced);
				}
			}
		});

		clearLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onClearClicked();
			}
		});
	}

	public EditText getPhoneEdit() {
		return phoneEdit;
	}

	public void setListener(PhoneInputListener listener) {
		this.listener = listener;
	}

	public void setPhone(String phoneNumber) {
		phoneEdit.setText(phoneNumber);
		// The length is read after setText so it counts any spaces the watcher inserted, which
		// puts the cursor at the true end.
		int len = phoneEdit.getText().toString().length();
		phoneEdit.setSelection(len);
	}

	// 输入绑定手机号码的样式
	public void setLineHighlight(boolean highlight) {
		if (highlight) {
			phoneLayout.setBackgroundResource(R.drawable.basebusiness_shape_verificationcode_line_black);
		} else {
			phoneLayout.setBackgroundResource(R.drawable.basebusiness_shape_verificationcode_line_gray);
		}
	}

	public String getPhone() {
		// trim only drops leading and trailing whitespace, so the inner grouping spaces stay.
		String phoneNum = phoneEdit.getText().toString().trim();
		return phoneNum;
	}

	public EditText getEditText() {
		return phoneEdit;
	}

	/**
	 * The text as typed, spaces included (for example "138 0013 8000").
	 */
	public String getInputText() {
		return phoneEdit.getText().toString();
	}

	public void setClearButtonVisible(boolean visible) {
		clearLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public  interface PhoneInputListener {
		 void onPhoneChanged(String phone);

		 void onEditFinished();

		 void onFocusGained();

		 void onClearClicked();
	}

	public EditPhoneWidget(Context context) {
		super(context);
	}

	public EditPhoneWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.basebusiness_widget_editphone;
	}

	@Override
	protected void initView() {
		phoneLayout = (FrameLayout) findViewById(R.id.ll_phone_layout);
		phoneEdit = (EditText) findViewById(R.id.etPhone);
		clearLayout = (LinearLayout) findViewById(R.id.ll_clear);

		InputFilter[] filter = new InputFilter[1];
		// 13 allows eleven digits plus the two grouping spaces.
		filter[0] = new InputFilter.LengthFilter(13);
		phoneEdit.setFilters(filter);
		setupListeners();
	}

}
