/*
 * A numeric keypad view that inflates its own layout of digit keys, a blank key and a delete key,
 * and forwards taps to a single registered listener. Every constructor sets vertical orientation
 * and then calls initView, so the view works the same whether it is built in code or from XML.
 * initView finds the keys, gives the digit keys pressed-state backgrounds and makes this view
 * their click listener. onClick sends a digit key's displayed text to setEditTextValue and turns
 * the delete key into removeEditTextValue. Until setOnKeyboardClickListener is called, taps have
 * no effect.
 */
package com.drarara.mobile.virtualcard.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.mobile.virtualcard.R;
import com.drarara.mobile.virtualcard.utils.ViewUtil;

public class CustomNumberKeyboardView extends LinearLayout implements View.OnClickListener {
	/**手机键盘按键*/
	private TextView btnNum1, btnNum2, btnNum3, btnNum4, btnNum5, btnNum6, btnNum7, btnNum8, btnNum9, btnNum0, btnNumNone;
	/**手机键盘删除按键*/
	private ImageButton btnNumDel;
	/**自定义手机键盘输入监听*/
	private OnKeyboardClickListener onKeyboardClickListener;

	public CustomNumberKeyboardView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		initView();
	}
	
	public CustomNumberKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		initView();
	}
	
	public CustomNumberKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(LinearLayout.VERTICAL);
		initView();
	}
	
	/**
	 * @Title initView 
	 * @Description: 初始化控件信息
	 * @Param 
	 * @Return void
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initView(){
		// Inflating with attachToRoot true makes the keys children of this LinearLayout, which is
		// why the findViewById calls below can find them; they must run after this line.
		LayoutInflater.from(getContext()).inflate(R.layout.sdk_virtal_card_layout_number_keyboard, this, true);
		btnNum1 = (TextView) findViewById(R.id.btnNum1);
		btnNum2 = (TextView) findViewById(R.id.btnNum2);
		btnNum3 = (TextView) findViewById(R.id.btnNum3);
		btnNum4 = (TextView) findViewById(R.id.btnNum4);
	    btnNum5 = (TextView) findViewById(R.id.btnNum5);
	    btnNum6 = (TextView) findViewById(R.id.btnNum6);
	    btnNum7 = (TextView) findViewById(R.id.btnNum7);
	    btnNum8 = (TextView) findViewById(R.id.btnNum8);
	    btnNum9 = (TextView) findViewById(R.id.btnNum9);
		btnNumNone = (TextView) findViewById(R.id.btnNumNone);
		btnNum0 = (TextView) findViewById(R.id.btnNum0);
		btnNumDel = (ImageButton) findViewById(R.id.btnNumDel);
		// Keys 1, 2, 4, 5, 7 and 8 get the bottom-right selector, 3, 6 and 9 the bottom one, and 0
		// the right one.
		setBackgroudRb(btnNum1);
		setBackgroudRb(btnNum2);
		setBackgroudB(btnNum3);
		setBackgroudRb(btnNum4);
		setBackgroudRb(btnNum5);
		setBackgroudB(btnNum6);
		setBackgroudRb(btnNum7);
		setBackgroudRb(btnNum8);
		setBackgroudB(btnNum9);
		setBackgroudR(btnNum0);
		
		// All digit keys share this view as their listener, and onClick tells them apart by view
		// type and id rather than by separate handlers.
		btnNum1.setOnClickListener(this);
		btnNum2.setOnClickListener(this);
		btnNum3.setOnClickListener(this);
		btnNum4.setOnClickListener(this);
		btnNum5.setOnClickListener(this);
		btnNum6.setOnClickListener(this);
		btnNum7.setOnClickListener(this);
		btnNum8.setOnClickListener(this);
		btnNum9.setOnClickListener(this);
		btnNum0.setOnClickListener(this);
		
		// The delete key is an ImageButton, so onClick has to match it by id instead of reading
		// its text.
		btnNumDel.setOnClickListener(this);
	}
	
	/**
	 * Builds a state selector through ViewUtil.newSelector, with a normal drawable, a pressed
	 * drawable, -1 and the pressed drawable again. The two setBackground helpers below follow the
	 * same pattern with different drawables.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setBackgroudB(View button){
		// setBackground exists only from API 16, so older devices fall back to
		// setBackgroundDrawable; @TargetApi keeps lint from flagging the newer call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			button.setBackground(ViewUtil.newSelector(getContext(),
					 R.drawable.sdk_virtual_card_keyboard_bottom_line_gray,  R.drawable.sdk_virtual_card_keyboard_bottom_line_gray_pressed,  -1,  R.drawable.sdk_virtual_card_keyboard_bottom_line_gray_pressed));
		} else {
			button.setBackgroundDrawable(ViewUtil.newSelector(getContext(),
					 R.drawable.sdk_virtual_card_keyboard_bottom_line_gray,  R.drawable.sdk_virtual_card_keyboard_bottom_line_gray_pressed,  -1,  R.drawable.sdk_virtual_card_keyboard_bottom_line_gray_pressed));
		}
	}
	
	/**
	 * Same as setBackgroudB but with the right-line drawables; only btnNum0 uses it.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setBackgroudR(View button){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			button.setBackground(ViewUtil.newSelector(getContext(),
					 R.drawable.sdk_virtual_card_keyboard_right_line_gray,  R.drawable.sdk_virtual_card_keyboard_right_line_gray_pressed,  -1,  R.drawable.sdk_virtual_card_keyboard_right_line_gray_pressed));
		} else {
			button.setBackgroundDrawable(ViewUtil.newSelector(getContext(),
					 R.drawable.sdk_virtual_card_keyboard_right_line_gray,  R.drawable.sdk_virtual_card_keyboard_right_line_gray_pressed,  -1,  R.drawable.sdk_virtual_card_keyboard_right_line_gray_pressed));
		}
	}
	
	/**
	 * Same as setBackgroudB but with the bottom-right-line drawables; used for the digit keys
	 * outside the third column.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setBackgroudRb(View button){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			button.setBackground(ViewUtil.newSelector(getContext(),
					 R.drawable.sdk_virtual_card_keyboard_bottom_right_line_gray,  R.drawable.sdk_virtual_card_keyboard_bottom_right_line_gray_pressed,  -1,  R.drawable.sdk_virtual_card_keyboard_bottom_right_line_gray_pressed));
		} else {
			button.setBackgroundDrawable(ViewUtil.newSelector(getContext(),
					 R.drawable.sdk_virtual_card_keyboard_bottom_right_line_gray,  R.drawable.sdk_virtual_card_keyboard_bottom_right_line_gray_pressed,  -1,  R.drawable.sdk_virtual_card_keyboard_bottom_right_line_gray_pressed));
		}
	}

	@Override
	public void onClick(View v) {
		// The delete id is checked first. Any other TextView that has this listener counts as a
		// digit key, and the value sent is its current text, so tapping btnNum7 passes whatever
		// text the layout gives that key.
		if(v.getId() == R.id.btnNumDel){
			// The listener is optional. Without this null check, a tap before
			// setOnKeyboardClickListener would throw.
			if(onKeyboardClickListener != null){
				onKeyboardClickListener.removeEditTextValue();
			}
		}else if(v instanceof TextView){
			CharSequence num = ((TextView)v).getText();
			if(onKeyboardClickListener != null){
				onKeyboardClickListener.setEditTextValue(num);
			}
		}
	}
	
	/**
	 * @ClassName OnKeyboardClickListener
	 * @Description: 自定义手机键盘输入监听接口
	 */
	public interface OnKeyboardClickListener{
		/**
		 * @Title setEditTextValue 
		 * @Description: 设置输入框内容
		 * @Param @param num
		 * @Return void
		 */
		void setEditTextValue(CharSequence num);
		/**
		 * @Title removeEditTextValue 
		 * @Description: 删除输入框内容
		 * @Param 
		 * @Return void
		 */
		void removeEditTextValue();
	}
	
	/**
	 * @Title setOnKeyboardClickListener 
	 * @Description: 设置自定义手机键盘输入监听
	 * @Param @param onKeyboardClickListener
	 * @Return void
	 */
	public void setOnKeyboardClickListener(OnKeyboardClickListener onKeyboardClickListener){
		// Replaces any earlier listener, since only one is kept; passing null turns key handling
		// off again.
		this.onKeyboardClickListener = onKeyboardClickListener;
	}
}
