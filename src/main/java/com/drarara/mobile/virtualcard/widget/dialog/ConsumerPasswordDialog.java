/*
 * Six-digit password entry panel driven by a custom numeric keypad. The keypad calls
 * setEditTextValue to append characters and removeEditTextValue to delete the last one. When the
 * text reaches length 6, the registered listener receives it. createDialog builds a dialog that
 * back and outside taps cannot cancel, so only the close button or code closes it. Dismissing
 * always clears the entered text.
 */
package com.drarara.mobile.virtualcard.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import cn.drarara.hce.util.StringUtils;

import com.drarara.mobile.virtualcard.R;
import com.drarara.mobile.virtualcard.widget.CustomNumberKeyboardView;
import com.belvaza.ui.widget.PasswordInputView;

/**
 * 消费密码输入
 * 
 */
public class ConsumerPasswordDialog extends BaseDialog implements
		View.OnClickListener, CustomNumberKeyboardView.OnKeyboardClickListener
{

	/** The numberkeyboardview. */
	private CustomNumberKeyboardView numberKeyboardView;

	/** The edittextvalue. */
	private PasswordInputView inputViewPassword;

	/**
	 * Optional callback. While it is null, reaching six digits triggers nothing.
	 */
	private OnInputCompleteListener onInputCompleteListener;

	/** The custom dialog. */
	private static ConsumerPasswordDialog customDialog = null;

	/**
	 * 消费密码键盘，需要一个context和themeResId
	 * 
	 * @param context
	 * @param themeResId
	 */
	public ConsumerPasswordDialog(Context context, int themeResId)
	{
		super(context, themeResId);
	}

	public interface OnInputCompleteListener
	{
		void inputComplete(String password);
	}

	/**
	 * 消费密码键盘，需要一个context
	 * 
	 * @param context
	 */
	public ConsumerPasswordDialog(Context context)
	{
		super(context);
	}

	/**
	 * Clear edit text value.
	 */
	private void clearEditTextValue()
	{
		inputViewPassword.setText("");
	}

	/**
	 * Creates the dialog.
	 * 
	 * @param context
	 *            the context
	 * @return the custom dialog
	 */
	public static ConsumerPasswordDialog createDialog(Context context)
	{
		// The plain-context constructor is used only when the theme id is 0. The new instance is
		// also kept in the static field.
		int themeId = getThemeResId(context);
		customDialog = themeId != 0 ? new ConsumerPasswordDialog(context,
				themeId) : new ConsumerPasswordDialog(context);
		customDialog.setCanceledOnTouchOutside(false);
		customDialog.setCancelable(false);
		return customDialog;
	}

	/**
	 * Runs from the BaseDialog constructor, before this class's constructor body, which is why the
	 * view fields are assigned here.
	 */
	@Override
	protected View createCustomView(Context context)
	{
		View v = LayoutInflater.from(context).inflate(
				R.layout.sdk_virtual_card_dialog_password_consumer, null);
		((ImageButton) v.findViewById(R.id.ibtnDialogClose))
				.setOnClickListener(this);
		//密码输入框
		inputViewPassword = (PasswordInputView) v
				.findViewById(R.id.inputViewPassword);
		 
		// An input type of 0 keeps the system soft keyboard from opening, so digits come only from
		// the custom keypad.
		inputViewPassword.setInputType(0);
		//虚拟键盘
		numberKeyboardView = (CustomNumberKeyboardView) v
				.findViewById(R.id.viewKeyboard);
		numberKeyboardView.setOnKeyboardClickListener(this);

		return v;
	}

	/**
	 * The text is cleared after super.dismiss(), so the next showing starts empty.
	 */
	public void dismiss()
	{
		super.dismiss();
		clearEditTextValue();
	}

	@Override
	public void onClick(View v)
	{
		// 关闭
		if (v.getId() == R.id.ibtnDialogClose)
		{
			dismiss();
		}
	}

	@Override
	public void removeEditTextValue()
	{
		String value = inputViewPassword.getText().toString();
		if (!StringUtils.isBlank(value))
		{
			value = value.substring(0, value.length() - 1);
		}
		inputViewPassword.setText(value);
	}

	@Override
	public void setEditTextValue(CharSequence value)
	{
		String oldText = inputViewPassword.getText().toString();
		inputViewPassword.setText(oldText + value.toString());
		String newText = inputViewPassword.getText().toString();
		if (newText.length() == 6&&onInputCompleteListener!=null) {
			onInputCompleteListener.inputComplete(newText);
		}
	}

	public void setOnInputCompleteListener(
			OnInputCompleteListener onInputCompleteListener2) {
		this.onInputCompleteListener=onInputCompleteListener2;
	}
}
