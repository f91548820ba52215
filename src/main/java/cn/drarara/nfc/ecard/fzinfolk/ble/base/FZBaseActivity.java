/*
 * Base activity that measures the screen and converts fixed dp paddings in onCreate, carries those
 * values across recreation through the saved-state bundle, and gives subclasses toast, snackbar,
 * loading-dialog and double-back helpers. Screen fields start at 480 by 800 with density 1 and
 * keep those values when measuring or restoring yields nothing. The loading dialog is created
 * lazily and reused until closeProgressDialog drops it.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.drarara.nfc.ecard.fzinfolk.ble.util.DebugUtil2;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.DialogUtil;
import cn.drarara.nfc.ecard.fzinfolk.ble.widget.LoadingDialog;
import cn.drarara.nfc.ecard.fzinfolk.ble.widget.snackbar.SnackBar;

public abstract class FZBaseActivity extends FragmentActivity {
	protected Context activityContext = this;
	private LoadingDialog progressDialog;
	private int screenWidth = 480;
	private int screenHeight = 800;
	private float density = 1;
	private int padding5;
	private int padding10;
	private int padding15;
	private int padding100;

	/**
	 * Read only when the loading dialog is created. It must be set before the first
	 * updateCustomProgressDialog call after each close, or that dialog has no close listener.
	 */
	View.OnClickListener dialogCloseListener;

	private final String padding5Key = "KEY_PARAM_PADDING5";
	private final String padding10Key = "KEY_PARAM_PADDING10";
	private final String padding15Key = "KEY_PARAM_PADDING15";
	private final String padding100Key = "KEY_PARAM_PADDING100";

	private void initPaddings() {
		padding5 = DialogUtil.dp2px(this, 5);
		padding10 = DialogUtil.dp2px(this, 10);
		padding15 = DialogUtil.dp2px(this, 15);
		padding100 = DialogUtil.dp2px(this, 100);
	}

	public void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Holds the times of the two most recent doubleClick calls, oldest first.
	 */
	long[] clickTimes = new long[2];

	protected void doubleClick() {
		// Shifts out the older time and records the new one. If the previous call was within 500
		// ms, the activity finishes as cancelled. E.g. calls at 1000 and 1300 ms leave {1000,
		// 1300}, and 1000 >= 1300 - 500, so the second call finishes.
		System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
		clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
		if (clickTimes[0] >= SystemClock.uptimeMillis() - 500) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	public float getDensity() {
		return density;
	}

	public int getPadding10() {
		return padding10;
	}

	public int getPadding100() {
		return padding100;
	}

	public int getPadding15() {
		return padding15;
	}

	public int getPadding5() {
		return padding5;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	protected void hideSoftInput(View view) {
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs before any subclass calls setContentView; a window feature request must come
		// before content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		int version = Build.VERSION.SDK_INT;
		DisplayMetrics metric = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(metric);
		density = metric.density;
		screenWidth = metric.widthPixels;
		// The height stays 800 if the reflective call below throws.
		screenHeight = 800;
		// API 13 calls getRealHeight reflectively and API 14 to 16 call getRawHeight. Every other
		// level uses heightPixels from the metrics.
		if (version >= 13 && version <= 16) {
			if (version == 13) {
				// 小于17 用反射
				try {
					screenHeight = (Integer) display.getClass()
							.getMethod("getRealHeight").invoke(display);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (version > 13) {
				try {
					screenHeight = (Integer) display.getClass()
							.getMethod("getRawHeight").invoke(display);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			screenHeight = metric.heightPixels;
		}
		System.out.println(screenWidth + "\t" + screenHeight);
		// onRestoreInstanceState runs after onCreate, so on recreation any saved paddings replace
		// these freshly computed ones.
		initPaddings();
	}

	protected abstract void initView();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Missing keys fall back to the same defaults the fields start with.
		screenWidth = savedInstanceState.getInt("screenWidth", 480);
		screenHeight = savedInstanceState.getInt("screenHeight", 800);
		density = savedInstanceState.getFloat("density", 1);
		if (savedInstanceState.containsKey(padding5Key))
			padding5 = savedInstanceState.getInt(padding5Key);
		if (savedInstanceState.containsKey(padding10Key))
			padding10 = savedInstanceState.getInt(padding10Key);
		if (savedInstanceState.containsKey(padding15Key))
			padding15 = savedInstanceState.getInt(padding15Key);
		if (savedInstanceState.containsKey(padding100Key))
			padding100 = savedInstanceState.getInt(padding100Key);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("screenWidth", screenWidth);
		outState.putInt("screenHeight", screenHeight);
		outState.putFloat("density", density);
		// Only positive paddings are saved. A missing key makes restore keep the value computed in
		// onCreate.
		if (padding5 > 0)
			outState.putInt(padding5Key, padding5);
		if (padding10 > 0)
			outState.putInt(padding10Key, padding10);
		if (padding15 > 0)
			outState.putInt(padding15Key, padding15);
		if (padding100 > 0)
			outState.putInt(padding100Key, padding100);
	}

	public void setOnDialogCloseClickListener(
			View.OnClickListener dialogCloseClickListener) {
		this.dialogCloseListener = dialogCloseClickListener;
	}

	public void showSnackToast(String message) {
		SnackBar.SnackBarBuilder build = new SnackBar.SnackBarBuilder(this);
		// 3500 fits in a short, whose maximum is 32767, so the cast keeps the value.
		build.withMessage(message).withDuration((short) 3500).show();
	}

	protected void showToast(int res) {
		Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
	}

	protected void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 自定义统一进度对话框
	 */
	protected void updateCustomProgressDialog(String msg) {
		updateCustomProgressDialog(msg, false);
	}

	/**
	 * The first call creates the dialog with the current close listener; later calls reuse the
	 * instance and only change close-button visibility and message. Any exception while creating
	 * or showing is logged and swallowed, and the activity continues without the dialog.
	 */
	protected void updateCustomProgressDialog(String msg,
			boolean showCloseButton) {
		try {
			if (progressDialog == null) {
				progressDialog = LoadingDialog.createDialog(this,
						showCloseButton);
				progressDialog.setCloseListener(dialogCloseListener);
			} else {
				progressDialog.setCloseButtonVisible(showCloseButton);
			}
			progressDialog.setMessage(msg);
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			DebugUtil2.logError("内存又泄露了，还是该死的progress");
		}
	}
}
