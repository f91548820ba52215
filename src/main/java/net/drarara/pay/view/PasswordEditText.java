/*
 * Numeric input limited to six digits and shown masked, set up the same way by both constructors.
 */
package net.drarara.pay.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 六位数字支付密码输入框（输入内容不显示明文）
 */
public class PasswordEditText extends EditText {

	public static final int PASSWORD_LENGTH = 6;

	public PasswordEditText(Context context) {
		super(context);
		init();
	}

	public PasswordEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Number class with the password variation gives a digit keyboard and hides the typed
		// digits.
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// This replaces any input filters set earlier, for example from XML attributes, with a
		// single six-character cap.
		setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
		setSingleLine(true);
	}
}
