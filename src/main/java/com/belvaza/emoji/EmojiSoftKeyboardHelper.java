/*
 * Keeps a page's content area steady while the user switches between the soft keyboard and a
 * custom panel of the keyboard's height. The content view normally takes its space in a
 * LinearLayout by weight. A KeyboardHeightListener writes keyboardVisible and panelHeight into
 * this helper on every layout pass. Clicks go through PanelTriggerListener or PanelHideListener to
 * showPanel or onTriggerClick. These pin the content height (showPanel only while the keyboard is
 * up), change the keyboard and panel, and then post expandContent 150 ms later.
 */
package com.belvaza.emoji;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;

import java.lang.reflect.Method;

/**
 * <pre>
 * 此类专用于处理软键盘切换板块(键盘-面板-键盘切换时隐藏面板，面板切换键盘时隐藏键盘，键盘高度动态获取设置)。
 * 保证{@link EmojiSoftKeyboardHelper#EmojiSoftKeyboardHelper(Activity, EditText, View, View, View)}构造方法调用之后，
 * 同一页面内切换的板块与本身的键盘高度维持一致。
 * Abstract:
 * This related class is used to deal with the change of soft keyBoard.
 * You should make sure that after the construct method of
 * {@link EmojiSoftKeyboardHelper#EmojiSoftKeyboardHelper(Activity, EditText, View, View, View)}
 * is executed, the entire height on the same page viewer is main tain
 * consistent with the height of softKeyboard.
 * </pre>
 */
public class EmojiSoftKeyboardHelper {
	private static final String TAG = "EmojiSoftKeyboradHelper";

	private Activity activity;
	View panel;
	private EditText editText;
	private View panelTrigger;
	private View contentView;
	ApplicationPreference preference;
	/**
	 * Last measured keyboard height in px, or the value from setPanelHeight. 0 means unknown, and
	 * showPanel then leaves the panel's own height.
	 */
	int panelHeight;
	boolean keyboardVisible;

	/**
	 * 构造方法，功能初次使用节点
	 * @param activity 虚拟键盘所在活动
	 * @param editText 软键盘输入编辑框
	 * @param clickTrigger 触发虚拟键盘和面板按钮
	 * @param panel	切换虚拟键盘的给定面板
	 * @param contentview 整个ContentView内容
	 */
	public EmojiSoftKeyboardHelper(Activity activity, EditText editText, View clickTrigger, View panel, View contentview) {
		this.activity = activity;
		this.editText = editText;
		this.panelTrigger = clickTrigger;
		this.panel = panel;
		this.contentView = contentview;
		this.preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
		// setOnClickListener replaces earlier listeners. FaceRelativeLayout.bindInputEdit also
		// sets one on the EditText, so whichever runs later keeps the click.
		initListeners();
	}

	/**
	 * Real display height minus the usable height; for example, 1920 - 1794 = 126 px. Returns 0
	 * when hasNavigationBar is false or the heights match. getRealMetrics needs API 17.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static int getNavigationBarHeight(Activity activity) {
		int navigationBarHeight = 0;
		if (hasNavigationBar(activity)) {
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int displayHeight = metrics.heightPixels;
			activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
			int realDisplayHeight = metrics.heightPixels;
			if (realDisplayHeight > displayHeight) {
				navigationBarHeight = realDisplayHeight - displayHeight;
			}
		}
		return navigationBarHeight;
	}
	
	private void initListeners(){
		observeKeyboardHeight(activity);
		//点击按钮时切换键盘
		panelTrigger.setOnClickListener(new PanelTriggerListener(this));
		//当点击文本输入框的时候隐藏面板
		editText.setOnClickListener(new PanelHideListener(this));
	}
	
	/**
	 * 显示软键盘
	 * @param ctx
	 */
	public static void showSoftKeyboard(Context ctx){
		InputMethodManager imm = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the input method state, so calling this while the keyboard is
		// already up hides it.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * 强制隐藏输入法键盘
	 * @param ctx
	 * @param view
	 */
	public static void hideSoftKeyboard(Context ctx, EditText view) {
		final InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	void onTriggerClick(View panelButton){
		fixContentHeight();
		// Only a trigger click toggles the keyboard here. An EditText click (from
		// PanelHideListener) just hides the panel.
		if(panelButton.equals(panelTrigger)){
			showSoftKeyboard(activity);
		}
		// new Handler() binds to the calling thread's Looper, so this method and showPanel must
		// run on a Looper thread such as the UI thread.
		panel.setVisibility(View.GONE);
		//延时恢复内容区域权重
		new Handler().postDelayed(new ShowPanelDelayedRunnable(this), 150);
	}
	
	/**
	 * 显示自定义面板
	 */
	final void showPanel(){
		//当键盘处于弹出状态时固定内容区域高度
		if(keyboardVisible){
			fixContentHeight();
		}
		//关闭键盘
		if(keyboardVisible){
			hideSoftKeyboard(activity, editText);
		}
		editText.requestFocus();
		panel.setVisibility(View.VISIBLE);
		// With no measured height, the panel keeps its layout height. The panel must already have
		// layout params.
		if(panelHeight > 0){
			panel.getLayoutParams().height = panelHeight; 
		}
		panel.requestLayout();
		//当键盘处于弹出状态时，等待动画(等待键盘收起完成)执行完毕之后再去拉伸面板内容
		if(keyboardVisible){
			//拉伸面板显示内容
			new Handler().postDelayed(new ShowPanelRunnable(this), 150);
		}
	}
	
	private void observeKeyboardHeight(Activity activity) {
		final View decorView = activity.getWindow().getDecorView(); // 视图最外层布局DecorWindow
		ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new KeyboardHeightListener(this, decorView, activity));
	}


	public static boolean hasNavigationBar(Context context) {
		Resources rs = context.getResources();
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		boolean hasNavBar = id > 0 ? rs.getBoolean(id) : false;
		// Check for any hardware or software overrides.
		try {
			// The system property, read by reflection, overrides the config value: "1" forces
			// false, "0" forces true, and anything else keeps it. A reflection failure is printed
			// and the config value is used.
			final Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
			final Method method = systemPropertiesClass.getMethod("get", String.class);
			final String navBarOverride = (String) method.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
			if ("1".equals(navBarOverride)) {
				hasNavBar = false;
			} else if ("0".equals(navBarOverride)) {
				hasNavBar = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d(TAG, "NavigationBar is " + hasNavBar);
		return hasNavBar;
	}

	/**
	 * Pins contentView to its current measured height with weight 0; for example, a 1100 px view
	 * stays 1100 px while the keyboard or panel changes. Its params must be
	 * LinearLayout.LayoutParams or the cast throws.
	 */
	private void fixContentHeight(){
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		params.height = contentView.getHeight();
		params.weight = 0;
		contentView.requestLayout();
	}
	
	/**
	 * Reads the internal status_bar_height dimen id by reflection and converts it to px. Any
	 * failure is printed and 0 is returned.
	 */
	static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		try {
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			int resId = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(resId);
		} catch (Exception e){
			e.printStackTrace();
		}
		return statusBarHeight;
	}
	
	/**
	 * 拉伸面板显示内容
	 */
	final void expandContent() {
		// Sets weight back to 1 so the LinearLayout again gives leftover space to the content. The
		// pinned height stays in the params.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		params.weight = 1;
		contentView.requestLayout();
	}
	
	/**
	 * Holds only until the next layout pass with a visible keyboard overwrites it.
	 */
	public void setPanelHeight(int height) {
		this.panelHeight = height;
	}
}
