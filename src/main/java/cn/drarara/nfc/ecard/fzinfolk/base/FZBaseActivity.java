/*
 * Base activity that drops the title bar, records screen size, density and dp paddings in
 * onCreate, and carries them across state save and restore. It also provides shared UI helpers:
 * one alert at a time, two kinds of progress dialog, toasts, hiding the soft keyboard, and a
 * helper that finishes the activity on a quick double press. Subclasses must implement initView.
 */
package cn.drarara.nfc.ecard.fzinfolk.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import cn.drarara.nfc.ecard.fzinfolk.util.UiUtil;
import cn.drarara.nfc.ecard.fzinfolk.widget.CustomProgressDialog;

/**
 * activity 基类
 */
public abstract class FZBaseActivity extends FragmentActivity {
	protected Context mContext = this;
	/**
	 * These defaults (480x800, density 1) stay in place only until onCreate or
	 * onRestoreInstanceState overwrites them.
	 */
	private  int screenWidth = 480;
	private  int screenHeight = 800;
	private float density = 1;
	/**
	 * Created on first use by the two-argument updateCustomProgressDialog and reused afterwards.
	 */
	private CustomProgressDialog customProgressDialog;
	/**
	 * Holds the last alert from showSingletonAlert, so a new alert can dismiss one that is still
	 * showing.
	 */
	private  AlertDialog singletonDialog;
	private int padding5,padding10,padding15,padding100;
	private final String keyPadding5="KEY_PARAM_PADDING5",keyPadding10="KEY_PARAM_PADDING10",
			keyPadding15="KEY_PARAM_PADDING15", keyPadding100="KEY_PARAM_PADDING100";
	public ProgressDialog mProgressDialog;
	View.OnClickListener dialogCloseClickListener;
	/**
	 * Holds the two most recent doubleClick times in uptime milliseconds, oldest first.
	 */
	long[] doubleClickTimes = new long[2];
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires this before any content view is set, so it runs before subclasses set
		// theirs.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int version = Build.VERSION.SDK_INT;
		DisplayMetrics d = new DisplayMetrics();  
		Display display = getWindowManager().getDefaultDisplay();  
		display.getMetrics(d);  
		density = d.density;
		screenWidth = d.widthPixels;
		// API 13 asks the display for getRealHeight and API 14 to 16 for getRawHeight, both by
		// reflection. If the call fails the height stays 800. Every other level uses heightPixels.
		screenHeight = 800;
		if (version>= 13 && version<=16) {
			if (version == 13) {
				try {
					screenHeight = (Integer) display.getClass()
							.getMethod("getRealHeight")
							.invoke(display);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (version > 13) {
				try {
					screenHeight = (Integer) display.getClass()
							.getMethod("getRawHeight")
							.invoke(display);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else{  
			screenHeight = d.heightPixels;
		}
		System.out.println(screenWidth+"\t"+screenHeight);
		// Converts 5, 10, 15 and 100 dp to pixels with UiUtil for the current screen.
		readIntentExtras();
	}

	private void readIntentExtras() {
		padding5 = UiUtil.dpToPx(this, 5);
		padding10 = UiUtil.dpToPx(this, 10);
		padding15 = UiUtil.dpToPx(this, 15);
		padding100 = UiUtil.dpToPx(this, 100);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected abstract void initView();

	/**
	 * Nulling the field means the next single-argument updateCustomProgressDialog builds a fresh
	 * dialog.
	 */
	protected void closeProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
	
	/**
	 * 双击退出方法
	 * @Title: doubleClick
	 */
	protected void doubleClick(){
		// Shifts the newer time into slot 0 and stores now in slot 1. Presses at 1000 and 1300
		// give 1000 >= 800, so the activity finishes. Presses at 1000 and 1700 give 1000 >= 1200,
		// which is false. On the very first press slot 0 is 0, so it only finishes if uptime is
		// still under 500 ms.
		System.arraycopy(doubleClickTimes, 1, doubleClickTimes, 0, doubleClickTimes.length - 1);        
		doubleClickTimes[doubleClickTimes.length - 1] = SystemClock.uptimeMillis();
		if(doubleClickTimes[0] >= (SystemClock.uptimeMillis() - 500)){
			this.setResult(Activity.RESULT_CANCELED);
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

	/**
	 * Does nothing for a null view; otherwise hides the keyboard using the view's window token.
	 */
	protected void hideSoftInput(View v) {
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}


	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Missing keys fall back to the same defaults as the fields. A padding is overwritten only
		// if its key was saved, otherwise the value from onCreate stays.
		screenWidth = savedInstanceState.getInt("screenWidth", 480);
		screenHeight = savedInstanceState.getInt("screenHeight", 800);	
		density = savedInstanceState.getFloat("density",1);

		if(savedInstanceState.containsKey(keyPadding5))
			padding5 = savedInstanceState.getInt(keyPadding5);

		if(savedInstanceState.containsKey(keyPadding10))
			padding10 = savedInstanceState.getInt(keyPadding10);

		if(savedInstanceState.containsKey(keyPadding15))
			padding15 = savedInstanceState.getInt(keyPadding15);

		if(savedInstanceState.containsKey(keyPadding100))
			padding100 = savedInstanceState.getInt(keyPadding100);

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

		// A padding is saved only when positive, so a zero padding leaves its key absent on
		// restore.
		if(padding5>0)
			outState.putInt(keyPadding5, padding5);

		if(padding10>0)
			outState.putInt(keyPadding10, padding10);

		if(padding15>0)
			outState.putInt(keyPadding15, padding15);

		if(padding100>0)
			outState.putInt(keyPadding100, padding100);
	}

	public void setOnDialogCloseClickListener(View.OnClickListener listener) {
		this.dialogCloseClickListener= listener;
	}

	/**
	 * msg decides the text. One entry gives the fixed title with msg[0] as the message. Two
	 * entries use msg[0] as title and msg[1] as message. A third entry replaces the confirm label.
	 * With none, only the default button appears. The same listener gets both buttons, so it must
	 * tell them apart by its which argument.
	 */
	protected void showSingletonAlert(Context context,boolean isShowNegative,DialogInterface.OnClickListener listener, String ...msg) {
		if(singletonDialog!=null&&singletonDialog.isShowing()){
			singletonDialog.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Holo_Light_Dialog);
		if(msg.length == 1){
			builder.setTitle("温馨提示");
			builder.setMessage(msg[0]);
		}
		else if(msg.length > 1){
			builder.setTitle(msg[0]);
			builder.setMessage(msg[1]);
		}
		if(msg.length < 3){
			builder.setPositiveButton("确定",listener);
		}
		else{
			builder.setPositiveButton(msg[2],listener);
		}
		builder.setCancelable(false);
		if(isShowNegative){
			builder.setNegativeButton("取消",listener);
		}
		singletonDialog = builder.show();
		// The window exists only after show, so the transparent background is set after
		// builder.show returns.
		singletonDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		singletonDialog.setCanceledOnTouchOutside(false);
	}

	protected void showSnackToast(String msg) {
		// Skips the toast once the activity is finishing.
		if(!isFinishing())
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	protected void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	protected void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The first call creates a non-cancelable dialog with an empty title. Later calls re-show that
	 * same dialog and leave its message unchanged.
	 */
	protected void updateCustomProgressDialog(String message) {
		if (mProgressDialog == null) {
			mProgressDialog = ProgressDialog
					.show(this, "", message);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(false);
		} else {
			mProgressDialog.show();
		}
	}
	
    /**
     * 自定义加载对话框
     * @param message
     * @param isCustomCancel
     */
	protected void updateCustomProgressDialog(String message,boolean isCustomCancel) {
		// The close listener is attached only when the dialog is created, so
		// setOnDialogCloseClickListener must be called before the first use. A later call does not
		// reach the existing dialog; later calls update only cancelability and the message.
		if(!this.isFinishing()){
			if(customProgressDialog==null){
				customProgressDialog = CustomProgressDialog.createDialog(this, isCustomCancel);
				customProgressDialog.setOnDialogCloseClickListener(dialogCloseClickListener);
			}else{
				customProgressDialog.setCustomCancelable(isCustomCancel);
			}
			customProgressDialog.setMessage(message);
			customProgressDialog.show();
		}
	}


}
