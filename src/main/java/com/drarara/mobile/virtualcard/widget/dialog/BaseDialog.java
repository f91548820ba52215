/*
 * Abstract base for dialogs whose content comes from the subclass's createCustomView. Both
 * constructors drop the title bar, install that view, apply getGravity (bottom by default) and set
 * a fully transparent window background. show() then stretches the window to full screen with the
 * alpha from getAlpha. Because createCustomView runs inside this constructor, fields a subclass
 * assigns there must not have explicit initializers, or those initializers would overwrite the
 * values after super returns.
 */
package com.drarara.mobile.virtualcard.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.drarara.mobile.virtualcard.R;

public abstract class BaseDialog extends Dialog
{
	/**
	 * 对话框，需要一个context和themeResId
	 * 
	 * @param context
	 * @param themeResId
	 */
	public BaseDialog(Context context, int themeResId)
	{
		super(context, themeResId);
		// requestWindowFeature has to come before setContentView, since Android rejects feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(createCustomView(context));
		// getGravity is overridable and is read during construction, so a subclass override must
		// not depend on its own instance fields.
		getWindow().getAttributes().gravity = getGravity();
		getWindow().setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#00000000")));
	}

	/**
	 * 对话框，需要一个context
	 * 
	 * @param context
	 */
	public BaseDialog(Context context)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(createCustomView(context));
		getWindow().getAttributes().gravity = getGravity();
		getWindow().setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#00000000")));
	}

	protected abstract View createCustomView(Context context);

	/**
	 * get dialog alpha
	 * 
	 * @return
	 */
	protected float getAlpha()
	{
		return 1.0f;
	}

	/**
	 * get dialog position in screen
	 */
	protected int getGravity()
	{
		return Gravity.BOTTOM;
	}

	/**
	 * Returns R.style.dialog whatever context is passed.
	 */
	protected static int getThemeResId(Context context)
	{
		int themeId = R.style.dialog;
		return themeId;
	}

	/**
	 * A null view is ignored. The flag value 0 requests no extra hide options.
	 */
	protected void hideSoftInput(View v)
	{
		if (v != null)
		{
			InputMethodManager imm = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	@Override
	public void show()
	{
		// The full-screen size, alpha and zero decor padding are applied after super.show(). The
		// zero padding removes the theme's inset, so the custom view reaches the screen edges.
		super.show();
		Window window = getWindow();
		if (window != null)
		{
			WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
			p.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度设置为屏幕宽度
			p.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度设置为屏幕高度
			p.alpha = getAlpha();//设置透明度
			window.setAttributes(p);
			window.getDecorView().setPadding(0, 0, 0, 0);
		}
	}
}
