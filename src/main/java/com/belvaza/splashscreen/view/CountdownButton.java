/*
 * Layout that shows a seconds countdown next to a skip label. startCountdown makes the layout
 * visible and runs a CountdownTicker for 3000 ms with 1000 ms ticks. Each tick calls
 * updateCountdown, and the end of the countdown calls the given finish listener. A click anywhere
 * on the layout goes through SkipClickListener to skipListener.
 */
package com.belvaza.splashscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.ui.widget.AbsLinearLayout;

/**
 * 带有倒数计时功能的按钮.
 */
public class CountdownButton extends AbsLinearLayout {

	/**
	 * 跳过按钮点击事件.
	 */
	public interface OnSkipListener {
		void onSkip();
	}

	/**
	 * 计时结束事件接口.
	 */
	public interface OnFinishListener {
		void onFinish();
	}

	private TextView        timeText;
	private TextView        skipText;
	/**
	 * Package-visible so SkipClickListener can read it. While it is null, clicks are only logged.
	 */
	OnSkipListener skipListener;

	public CountdownButton(Context context) {
		super(context);
	}

	public CountdownButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void updateCountdown(long millis) {
		// Integer division rounds down, so 2999 ms shows 2 and 999 ms shows 0.
		timeText.setText(millis / 1000 + "");
	}

	public void setOnSkipListener(OnSkipListener l) {
		this.skipListener = l;
	}

	/**
	 * 开始计时.
	 */
	public void startCountdown(OnFinishListener l) {
		setVisibility(VISIBLE);
		// Each call starts a fresh ticker, and the button keeps no reference to it.
		CountdownTicker ticker = new CountdownTicker(this, 3000, 1000, l);
		ticker.start();
	}
	
	/**
	 * 改变成自定义的文本信息
	 * @param text
	 */
	public void showMessage(String text){
		timeText.setText(text);
		skipText.setVisibility(GONE);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.countdown_button;
	}

	@Override
	protected void initView() {
		// updateCountdown and showMessage depend on these two views being bound here.
		timeText = (TextView) getViewById(com.belvaza.zbar.R.id.tv_time);
		skipText = (TextView) getViewById(R.id.tv_s);

		// The click listener is attached to the whole layout, not only to the skip text.
		setOnClickListener(new SkipClickListener(this));
	}

}
