/*
 * Shows a message as a full-screen, non-touchable overlay added straight to the WindowManager,
 * then removes it after a fixed delay. show() inflates the view, adds it and schedules a
 * ToastHideTask on this instance's Timer. That task removes the view, clears showing and posts to
 * ToastHandler, which calls the DismissCallback. The showing flag stops a second show() from
 * adding a view while one is up. If the logged-in user's circle display is off, nothing is shown
 * and the callback fires at once.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.Logger2;

import java.util.Timer;

public class CreditToast {
	WindowManager windowManager;
	/**
	 * Values for the duration flag: NEVER gives the 2000 ms display and ALWAYS the 3500 ms one.
	 */
	public static final boolean NEVER = false;
	public static final boolean ALWAYS = true;
	private Context context;
	private boolean isLongDuration;
	String message;
	boolean showing;
	View view;
	/**
	 * Handler() with no Looper argument binds to the constructing thread's Looper, so the
	 * DismissCallback runs on that thread rather than on the Timer thread.
	 */
	Handler handler = new ToastHandler(this);
	private WindowManager.LayoutParams layoutParams;
	private Timer timer;

	public static interface DismissCallback {
		public void onDismiss();
	}

	DismissCallback callback;

	private CreditToast(Context context, String message, boolean isLongDuration) {
		// The application context is kept, so the toast does not hold on to the caller's Context.
		this.context = context.getApplicationContext();
		this.isLongDuration = isLongDuration;
		this.showing = false;
		this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		this.message = message;
		this.timer = new Timer();

		initLayoutParams();
	}

	public static CreditToast create(Context context, String message) {
		return new CreditToast(context, message, NEVER);
	}

	/**
	 * create a credit toast instance with specific settings
	 * 
	 * @param context
	 * @param message
	 *            message to show
	 * @param alwaysShowToast
	 *            whether the toast stays on screen longer
	 */
	public static CreditToast create(Context context, String message, boolean alwaysShowToast) {
		return new CreditToast(context, message, alwaysShowToast);
	}

	private void initLayoutParams() {
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.type = 2005;
		// The overlay takes neither focus nor touches, so input passes to the windows beneath it
		// while it is up; it also keeps the screen on.
		layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		// On API 19 and above the overlay also goes full screen with a translucent status bar.
		if (Build.VERSION.SDK_INT >= 19) {
			layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		layoutParams.y = 0;
	}

	private View buildView() {
		View inflate = LayoutInflater.from(context).inflate(R.layout.view_credit_toast_new, null);
		TextView tv = (TextView) inflate.findViewById(R.id.credit_toast_text);
		// Pieces between # marks are highlighted: odd indexes get the main color and the text_46px
		// size. "Got #5# points" splits into ["Got ", "5", " points"], so "5" is styled. Fewer
		// than three pieces, as with "a#b" or "#5#" (split drops the trailing empty string), shows
		// the raw message with its # marks.
		String[] split = message.split("#");
		if (split != null && split.length > 2) {
			SpannableStringBuilder builder = new SpannableStringBuilder();
			for (int i = 0; i < split.length; i++) {
				int begin = builder.length();
				builder.append(split[i]);
				int end = builder.length();
				if (i % 2 > 0) {
					builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_color)), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					int dimension = (int) context.getResources().getDimension(R.dimen.text_46px);
					builder.setSpan(new AbsoluteSizeSpan(dimension), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			tv.setText(builder);
		} else {
			tv.setText(message);
		}
		return inflate;
	}

	public CreditToast setCallback(DismissCallback callback) {
		this.callback = callback;
		return this;
	}

	public void show() {
		LoginUserResult userResult = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		// A missing LoginUserResult bean counts as allowed.
		if (userResult == null || userResult.isStuCircleShow()) {
			// Calls to show() while the toast is already visible are ignored.
			if (!showing) {
				try {
					showing = true;
					this.view = buildView();
					windowManager.addView(this.view, layoutParams);
					// The delay is 3500 ms for long duration and 2000 ms otherwise; the task runs
					// on the Timer's background thread.
					timer.schedule(new ToastHideTask(this), isLongDuration ? 3500 : 2000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			Logger2.debug("---禁用同学圈不显示积分toast---");
			// The callback fires even though nothing was shown, so callers waiting for dismissal
			// still proceed.
			if (callback != null) {
				callback.onDismiss();
			}
		}
	}

	public void hide() {
		if (timer == null) {
			windowManager.removeView(view);
			timer.cancel();
		}
		showing = false;
	}
}
