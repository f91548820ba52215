/*
 * Builds a vertical numeric keypad that reports key taps to a single listener instead of editing
 * any input field itself. Each constructor sets the orientation and calls initView. initView
 * inflates the keypad layout, looks up the twelve key views, gives each a pressed-state selector
 * background and registers this view as their click handler. onClick sends the delete key to
 * removeEditTextValue and other text keys to setEditTextValue with the key's label. Taps that
 * arrive while no listener is set are dropped.
 */
package cn.drarara.hce.supwisdom.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.drarara.hce.supwisdom.R;
import cn.drarara.hce.supwisdom.util.ViewUtil;

/**
 * 自定义输入盘、可以方便的设置输入框输入。 使用方法： 
 * 在输入框EditText添加属性： 
 *  android:focusable="false" 
 *  android:inputType="none" 
 *  android:editable="false" 
 */
public class CustomNumberKeyboardView extends LinearLayout implements View.OnClickListener {

    private TextView btnNum1;
    private TextView btnNum0;
    private TextView btnNum2;
    private TextView btnNum3;
    private TextView btnNum4;
    private TextView btnNum5;
    private TextView btnNum6;
    private TextView btnNum7;
    private TextView btnNum8;
    private TextView btnNum9;
    private TextView btnNumNone;
    private ImageButton btnNumDel;

    /**
     * Stays null until setOnKeyboardClickListener is called, so onClick checks it before every
     * call.
     */
    private OnKeyboardClickListener onKeyboardClickListener;

    public CustomNumberKeyboardView(Context context) {
        super(context);
        // This is set before inflating, because the layout's children are attached straight to
        // this LinearLayout and so stack top to bottom.
        setOrientation(LinearLayout.VERTICAL);
        initView();
    }

    public CustomNumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        initView();
    }

    public CustomNumberKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        // Because attachToRoot is true, the inflated views become children of this view, so the
        // findViewById calls below search them. Each id must exist in that layout, or the
        // background and listener calls further down hit a null view.
        LayoutInflater.from(getContext()).inflate(R.layout.hce_layout_supwisdom_number_keyboard, this, true);
        btnNum1 = (TextView)findViewById(R.id.btnNum1);
        btnNum2 = (TextView)findViewById(R.id.btnNum2);
        btnNum3 = (TextView)findViewById(R.id.btnNum3);
        btnNum4 = (TextView)findViewById(R.id.btnNum4);
        btnNum5 = (TextView)findViewById(R.id.btnNum5);
        btnNum6 = (TextView)findViewById(R.id.btnNum6);
        btnNum7 = (TextView)findViewById(R.id.btnNum7);
        btnNum8 = (TextView)findViewById(R.id.btnNum8);
        btnNum9 = (TextView) findViewById(R.id.btnNum9);
        btnNumNone = (TextView) findViewById(R.id.btnNumNone);
        btnNum0 = (TextView) findViewById(R.id.btnNum0);
        btnNumDel = (ImageButton) findViewById(R.id.btnNumDel);

        // Keys 1, 2, 4, 5, 7 and 8 share setBackgroudRb, keys 3, 6 and 9 use setBackgroudB, the
        // None and 0 keys use setBackgroudR, and the delete key has its own helper.
        setBackgroudRb(btnNum1);
        setBackgroudRb(btnNum2);
        setBackgroudB(btnNum3);
        setBackgroudRb(btnNum4);
        setBackgroudRb(btnNum5);
        setBackgroudB(btnNum6);
        setBackgroudRb(btnNum7);
        setBackgroudRb(btnNum8);
        setBackgroudB(btnNum9);
        setBackgroudR(btnNumNone);
        setBackgroudR(btnNum0);
        setBackgroudDel(btnNumDel);

        // Every key except btnNumNone is registered, so btnNumNone only gets a background and
        // never reaches onClick.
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

        btnNumDel.setOnClickListener(this);
    }

    /**
     * Every setBackgroud helper builds the same selector in both branches. setBackground exists
     * only from JELLY_BEAN on, so older releases go through setBackgroundDrawable instead.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void setBackgroudB(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(ViewUtil.newSelector(getContext(), R.drawable.hce_shape_keyboard_bottom_line_gray, R.drawable.hce_shape_keyboard_bottom_line_gray_pressed,-1, R.drawable.hce_shape_keyboard_bottom_line_gray_pressed));
        } else {
            view.setBackgroundDrawable(ViewUtil.newSelector(getContext(), R.drawable.hce_shape_keyboard_bottom_line_gray, R.drawable.hce_shape_keyboard_bottom_line_gray_pressed,-1, R.drawable.hce_shape_keyboard_bottom_line_gray_pressed));
        }
    }

    /**
     * Unlike the other helpers, this one passes color resources instead of drawables. It also
     * repeats the normal color as its last argument, where the others repeat their pressed
     * drawable.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setBackgroudDel(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(ViewUtil.newSelector(getContext(), R.color.hce_color_supwisdom_keyboard_del_bg, R.color.hce_color_supwisdom_keyboard_del_pressed_bg, -1, R.color.hce_color_supwisdom_keyboard_del_bg));
        } else {
            view.setBackgroundDrawable(ViewUtil.newSelector(getContext(), R.color.hce_color_supwisdom_keyboard_del_bg, R.color.hce_color_supwisdom_keyboard_del_pressed_bg, -1, R.color.hce_color_supwisdom_keyboard_del_bg));
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setBackgroudR(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(ViewUtil.newSelector(getContext(), R.drawable.hce_shape_keyboard_right_line_gray, R.drawable.hce_shape_keyboard_right_line_gray_pressed, -1, R.drawable.hce_shape_keyboard_right_line_gray_pressed));
        } else {
            view.setBackgroundDrawable(ViewUtil.newSelector(getContext(), R.drawable.hce_shape_keyboard_right_line_gray, R.drawable.hce_shape_keyboard_right_line_gray_pressed, -1, R.drawable.hce_shape_keyboard_right_line_gray_pressed));
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setBackgroudRb(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(ViewUtil.newSelector(getContext(), R.drawable.hce_shape_keyboard_bottom_right_line_gray, R.drawable.hce_shape_keyboard_bottom_right_line_gray_pressed, -1, R.drawable.hce_shape_keyboard_bottom_right_line_gray_pressed));
        } else {
            view.setBackgroundDrawable(ViewUtil.newSelector(getContext(), R.drawable.hce_shape_keyboard_bottom_right_line_gray, R.drawable.hce_shape_keyboard_bottom_right_line_gray_pressed, -1, R.drawable.hce_shape_keyboard_bottom_right_line_gray_pressed));
        }
    }

    @Override
    public void onClick(View v) {
        // The delete key is matched by id first because it is an ImageButton, which is not a
        // TextView and would fail the instanceof test below.
        if (v.getId() == R.id.btnNumDel) {
            if (null != onKeyboardClickListener) {

                onKeyboardClickListener.removeEditTextValue();
            }
        } else if (v instanceof TextView) {
            // The key's displayed label is passed as it stands, so the digit sent is whatever text
            // the layout gives that view, not a value derived from its id.
            CharSequence text = ((TextView) v).getText();
            if (null != onKeyboardClickListener) {
                onKeyboardClickListener.setEditTextValue(text);
            }
        }
    }

    //设置监听
    public void setOnKeyboardClickListener(OnKeyboardClickListener onKeyboardClickListener) {
        // This replaces any earlier listener, and passing null makes onClick ignore every key.
        this.onKeyboardClickListener = onKeyboardClickListener;
    }

    //自定义一个监听
    public interface OnKeyboardClickListener {
        //给组件设置值
        public void setEditTextValue(CharSequence text);

        //删除一个字符
        public void removeEditTextValue();
    }
}
