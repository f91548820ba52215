/*
 * Base activity that builds a shared screen frame. onCreate drops the system title and sets a
 * common layout with a title bar. initView then binds the bar views and inflates the subclass
 * layout from getContentViewLayoutId into the content frame. initData measures the screen and
 * converts fixed dp paddings to pixels, which subclasses read through the protected getters.
 * Helper methods let subclasses drive the bar, toasts, snack bars, one alert dialog and one
 * progress dialog. Screen size, density and paddings are written to the saved state and read back
 * on restore, where they replace the values initData has just computed.
 */
package cn.drarara.hce.supwisdom.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Method;

import cn.drarara.hce.supwisdom.R;
import cn.drarara.hce.supwisdom.util.ViewUtil;
import cn.drarara.hce.supwisdom.widget.dialog.CustomProgressDialog;
import cn.drarara.hce.supwisdom.widget.snackbar.SnackBar;

/**
 * 应用程序Activity基类<br>
 *
 */
public abstract class HceBaseActivity extends FragmentActivity {

	/**
	 * Intent extra key under which user info is passed between screens; Fragment_Guide3 uses it
	 * when starting the activation activity.
	 */
	public static final String KEY_PARAM_USERINFO = "KEY_PARAM_USER_INFO";

	/**
	 * Bundle keys for the four pixel paddings; each is written only when its padding is positive.
	 */
	private final String KEY_PARAM_PADDING5 = "KEY_PARAM_PADDING5";
	private final String KEY_PARAM_PADDING10 = "KEY_PARAM_PADDING10";
	private final String KEY_PARAM_PADDING15 = "KEY_PARAM_PADDING15";
	private final String KEY_PARAM_PADDING100 = "KEY_PARAM_PADDING100";

	private TextView tvBarTitle;
	private TextView tvBarSubTitle;
	private ImageButton btnBarBack;
	private ImageButton btnBarMenu;
	private FrameLayout viewContent;
	/**
	 * Holds at most one alert from showSingletonAlert; a new call dismisses the one still showing
	 * before replacing it.
	 */
	private AlertDialog singletonDialog;
	/**
	 * Created lazily by updateCustomProgressDialog and set back to null by closeProgressDialog, so
	 * the next update after a close builds a fresh dialog.
	 */
	private CustomProgressDialog progressDialog;
	/**
	 * Handed to the progress dialog only when that dialog is created, so changing it while a
	 * dialog exists has no effect until the dialog is closed and rebuilt.
	 */
	View.OnClickListener onDialogCloseClickListener;

	/**
	 * Fallback measures in effect until initData runs; the same numbers serve as restore defaults
	 * when a saved state lacks them.
	 */
	private int screenWidth = 480;
	private int screenHeight = 800;
	private float density = 1;
	private int padding5;
	private int padding10;
	private int padding15;
	private int padding100;
	/**
	 * Uptime stamps of the last two doubleClick calls, oldest first; both start at zero.
	 */
	long[] mHits = new long[2];

	private void initData() {
		final int sdkVersion = android.os.Build.VERSION.SDK_INT;
		DisplayMetrics dm = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(dm);
		density = dm.density;
		screenWidth = dm.widthPixels;
		// Reset to the fallback so that a failed reflective call on API 13 to 16 leaves the height
		// at 800.
		screenHeight = 800;
		// On API 13-16 the full screen height is read through hidden Display methods
		if (sdkVersion >= 13 && sdkVersion <= 16) {
			// The code asks API 13 for getRealHeight and API 14 to 16 for getRawHeight; any
			// exception is printed and the fallback kept.
			if (sdkVersion == 13) {
				try {
					Method methodWidth = display.getClass().getMethod(
							"getRealHeight");
					screenHeight = (Integer) methodWidth.invoke(display);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (sdkVersion > 13) {
				try {
					Method methodWidth = display.getClass().getMethod(
							"getRawHeight");
					screenHeight = (Integer) methodWidth.invoke(display);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			// On every other API level the height reported by the display metrics is used.
			screenHeight = dm.heightPixels;
		}
		System.out.println(screenWidth + "	" + screenHeight);
		// Paddings come from ViewUtil.dip2px here, so they stay zero until onCreate has run.
		initPadding();
	}

	private void initPadding() {
		padding5 = ViewUtil.dip2px(this, 5);
		padding10 = ViewUtil.dip2px(this, 10);
		padding15 = ViewUtil.dip2px(this, 15);
		padding100 = ViewUtil.dip2px(this, 100);
	}

	/**
	 * Dismisses and drops the progress dialog; with no dialog it does nothing, so repeated calls
	 * are harmless.
	 */
	public void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	// Finishes the activity when called twice within 500 ms
	protected void doubleClick() {
		// Slot 0 receives the previous stamp and slot 1 the current uptime, and the activity
		// finishes when slot 0 is no older than 500 ms. Example: calls at 1000 and 1300 give
		// [1000, 1300], and 1000 >= 1300 - 500, so it finishes with result 0.
		System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
		mHits[mHits.length - 1] = SystemClock.uptimeMillis();
		if (mHits[0] >= (SystemClock.uptimeMillis() - 500)) {
			this.setResult(0);
			this.finish();
		}
	}

	protected ImageButton getBarMenuButton() {
		return btnBarMenu;
	}

	/**
	 * Layout resource that initView inflates into the content frame on each onCreate.
	 */
	protected abstract int getContentViewLayoutId();

	protected float getDensity() {
		return density;
	}

	protected int getPadding10() {
		return padding10;
	}

	protected int getPadding100() {
		return padding100;
	}

	protected int getPadding15() {
		return padding15;
	}

	protected int getPadding5() {
		return padding5;
	}

	protected int getScreenHeight() {
		return screenHeight;
	}

	protected int getScreenWidth() {
		return screenWidth;
	}

	/**
	 * Hides the keyboard through the window token of the given view; a null view does nothing.
	 */
	protected void hideSoftInput(View editText) {
		if (editText != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/**
	 * Needs the common layout already set, since it finds the bar and content views by id. The
	 * subclass layout is inflated without a parent and added filling the frame.
	 */
	protected void initView() {
		tvBarTitle = (TextView) findViewById(R.id.tvBarTitle);
		tvBarSubTitle = (TextView) findViewById(R.id.tvBarSubTitle);
		btnBarBack = (ImageButton) findViewById(R.id.btnBarBack);
		btnBarBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The activity is finished before the onBack hook runs, so overrides of onBack
				// execute while it is already finishing.
				HceBaseActivity.this.finish();
				onBack();
			}
		});
		btnBarMenu = (ImageButton) findViewById(R.id.btnBarMenu);
		btnBarMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onMenuClick(view);
			}
		});
		viewContent = (FrameLayout) findViewById(R.id.viewContent);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(getContentViewLayoutId(), null);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		viewContent.addView(view, lp);
	}

	/**
	 * Empty hook called after the back button in the bar has finished the activity.
	 */
	protected void onBack() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, and initView must follow
		// setContentView because it searches that layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hce_layout_supwisdom_activity_common);
		initView();
		initData();
	}

	/**
	 * Empty hook that receives the bar's menu button when it is tapped.
	 */
	protected void onMenuClick(View view) {

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Runs after onCreate, so these values overwrite what initData measured; a missing key
		// falls back to 480, 800 or 1.
		screenWidth = savedInstanceState.getInt("screenWidth", 480);
		screenHeight = savedInstanceState.getInt("screenHeight", 800);
		density = savedInstanceState.getFloat("density", 1);
		// A padding key exists only if that padding was positive when saved; otherwise the freshly
		// computed padding is kept.
		if (savedInstanceState.containsKey(KEY_PARAM_PADDING5))
			padding5 = savedInstanceState.getInt(KEY_PARAM_PADDING5);
		if (savedInstanceState.containsKey(KEY_PARAM_PADDING10))
			padding10 = savedInstanceState.getInt(KEY_PARAM_PADDING10);
		if (savedInstanceState.containsKey(KEY_PARAM_PADDING15))
			padding15 = savedInstanceState.getInt(KEY_PARAM_PADDING15);
		if (savedInstanceState.containsKey(KEY_PARAM_PADDING100))
			padding100 = savedInstanceState.getInt(KEY_PARAM_PADDING100);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("screenWidth", screenWidth);
		outState.putInt("screenHeight", screenHeight);
		outState.putFloat("density", density);
		// A zero padding is not saved, which matches the containsKey checks on restore.
		if (padding5 > 0)
			outState.putInt(KEY_PARAM_PADDING5, padding5);
		if (padding10 > 0)
			outState.putInt(KEY_PARAM_PADDING10, padding10);
		if (padding15 > 0)
			outState.putInt(KEY_PARAM_PADDING15, padding15);
		if (padding100 > 0)
			outState.putInt(KEY_PARAM_PADDING100, padding100);
	}

	/**
	 * The bar setters check for null, so calls made before initView has bound the views are
	 * ignored instead of failing.
	 */
	protected void setBarBackVisibility(int visibility) {
		if (btnBarBack != null) {
			btnBarBack.setVisibility(visibility);
		}
	}

	protected void setBarMenuImageResource(int res) {
		if (btnBarMenu != null) {
			btnBarMenu.setImageResource(res);
		}
	}

	protected void setBarMenuVisibility(int visibility) {
		if (btnBarMenu != null) {
			btnBarMenu.setVisibility(visibility);
		}
	}

	public void setOnDialogCloseClickListener(View.OnClickListener onDialogCloseClickListener) {
		this.onDialogCloseClickListener = onDialogCloseClickListener;
	}

	protected void setSubtitle(CharSequence msg) {
		if (tvBarSubTitle != null) {
			tvBarSubTitle.setText(msg);
		}
	}

	@Override
	public void setTitle(int resId) {
		// Also writes the title into the custom bar, because onCreate removes the window's own
		// title.
		super.setTitle(resId);
		if (tvBarTitle != null) {
			tvBarTitle.setText(resId);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		if (tvBarTitle != null) {
			tvBarTitle.setText(title);
		}
	}

	/**
	 * One message gives the text under a fixed default title; two or more give title then text,
	 * and a third entry replaces the default positive label. With none the dialog has neither
	 * title nor text. Both buttons share one listener, which must tell them apart by its button
	 * argument.
	 */
	protected void showSingletonAlert(Context context, boolean withCancel, DialogInterface.OnClickListener onClickListener, String... msgs) {
		if (singletonDialog != null && singletonDialog.isShowing()) {
			singletonDialog.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Holo_Light_Dialog);
		if (msgs.length == 1) {
			builder.setTitle("温馨提示");
			builder.setMessage(msgs[0]);
		} else if (msgs.length > 1) {
			builder.setTitle(msgs[0]);
			builder.setMessage(msgs[1]);
		}
		if (msgs.length < 3) {
			builder.setPositiveButton("确定", onClickListener);
		} else {
			builder.setPositiveButton(msgs[2], onClickListener);
		}
		// The dialog closes only through its buttons: back is blocked here and outside touches
		// below.
		builder.setCancelable(false);
		if (withCancel) {
			builder.setNegativeButton("取消", onClickListener);
		}
		singletonDialog = builder.show();
		// The window is reached through the dialog returned by show, so the transparent background
		// is applied after it appears.
		singletonDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		singletonDialog.setCanceledOnTouchOutside(false);
	}

	public void showSnackToast(String message) {
		// Skipped while the activity is finishing.
		if (!isFinishing()) {
			new SnackBar.Builder(this).withMessage(message).withDuration((short) 3500).show();
		}
	}

	protected void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	protected void updateCustomProgressDialog(String msg) {
		updateCustomProgressDialog(msg, false);
	}

	/**
	 * Reuses an existing dialog, updating only its cancelable flag and message, so repeated calls
	 * refresh one dialog instead of stacking new ones; nothing is shown once the activity is
	 * finishing.
	 */
	public void updateCustomProgressDialog(String msg, boolean isCancelable) {
		if (!isFinishing()) {
			if (progressDialog == null) {
				progressDialog = CustomProgressDialog.createDialog(this, isCancelable);
				progressDialog.setOnDialogCloseClickListener(onDialogCloseClickListener);
			} else {
				progressDialog.setCustomCancelable(isCancelable);
			}
			progressDialog.setMessage(msg);
			progressDialog.show();
		}
	}

}
