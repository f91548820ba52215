/*
 * Base activity for the watch's Bluetooth link. At creation it asks the user to turn Bluetooth on
 * if it is off, starts the Sharkey SDK with the Application from a static provider, and records
 * the connection in connected. SDK connection callbacks are forwarded on the default EventBus as
 * ResData messages: 100 on connect and -1 on disconnect. A receiver registered in onCreate and
 * unregistered in onDestroy follows adapter state, closing the startup progress dialog when
 * Bluetooth comes on and prompting again when it goes off. It also holds a card id and an error
 * message for subclasses.
 */
package com.drarara.mobile.ncp.ble.watchdata.base;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.drarara.mobile.ncp.ble.watchdata.util.BluetoothUtil;
import com.drarara.mobile.ncp.ble.watchdata.util.DebugUtil2;
import com.drarara.mobile.ncp.ble.watchdata.util.DialogUtil;
import com.drarara.mobile.ncp.ble.watchdata.util.StringUtil;
import com.drarara.mobile.ncp.ble.watchdata.util.network.res.ResData;
import com.garbebex.sharkey.sdk.ISharkeyFunc;
import com.garbebex.sharkey.sdk.SdkConf;
import com.garbebex.sharkey.sdk.SharkeyFuncImpl;
import com.garbebex.sharkey.sdk.api.conn.ISharkeyConnListener;
import com.garbebex.sharkey.sdk.api.conn.ISharkeyPairListener;

import de.greenrobot.event.EventBus;

public abstract class FZBaseBLEActivity extends FZBaseActivity implements
		View.OnClickListener {

	/**
	 * Static and shared by every subclass. setApplicationListener must run before any of these
	 * activities is created, or onCreate throws.
	 */
	private static ApplicationProvider applicationProvider;

	public ISharkeyFunc sharkeyFunc;

	/**
	 * Set from the SDK status during initSharkey, then updated by the status callback.
	 */
	public boolean connected;

	protected boolean bluetoothEnabled;

	protected BluetoothUtil bluetoothUtil;


	private MyReceiver bluetoothReceiver;

	private String cardId;
	private String errorApduException;


	private void initSharkey() {

		// 设置为正式模式
		SdkConf.enableTestMode(false);
		DebugUtil2.logDebugIfNotEmpty("mtcle", "运行模式："
				+ SdkConf.getExeMode() + "（1：测试模式，2：正式模式）");

		SharkeyFuncImpl.init(applicationProvider.provideApplication());
		sharkeyFunc = SharkeyFuncImpl.getIns();
		DebugUtil2.logDebugIfNotEmpty("mtcle", "当前连接状态（0断开连接，1已连接，2连接中）："
				+ sharkeyFunc.conn().getConnStatus());
		// Going by the logged labels, 1 is connected, 0 disconnected and 2 connecting. Anything
		// but 1 counts as not connected here.
		if (sharkeyFunc.conn().getConnStatus() == 1) {
			DebugUtil2.logDebugIfNotEmpty("mtcle", "当前连接状态：已连接");
			connected = true;
		} else {
			DebugUtil2.logDebugIfNotEmpty("mtcle", "当前连接状态：断开");
			connected = false;
		}
		bluetoothUtil = new BluetoothUtil(sharkeyFunc);
		// Pairing callbacks are only logged.
		sharkeyFunc.conn().setSharkeyPairListener(new ISharkeyPairListener() {
			@Override
			public void onPairRes(int i) {
				DebugUtil2.logDebugIfNotEmpty("FZBaseBLEActivity", "配对onPairRes状态：" + i);
			}

			@Override
			public void onPairStatus(int i) {
				DebugUtil2.logDebugIfNotEmpty("FZBaseBLEActivity", "配对onPairStatus状态：" + i);
			}
		});

		sharkeyFunc.conn().setConnStatusListener(new ISharkeyConnListener() {
			@Override
			public void connStatus(int status) {
				Log.d("TAG", "connStatus:" + status);

				// Only statuses 1 and 0 change connected and post an event; any other value is
				// only logged. Subscribers tell connect from disconnect by the code 100 or -1.
				if (status == 1) {
					connected = true;
					DebugUtil2.logDebugIfNotEmpty("mtcle", "连接成功的回调！");

					// 发送消息
					EventBus.getDefault().post(
							new ResData(100,"直接连接"));

				} else if (status == 0) {
					connected = false;
					DebugUtil2.logErrorWithTag("FZBaseBLEActivity", "断开连接！");

					// 发送消息
					EventBus.getDefault().post(
							new ResData(-1,"连接断开！"));

				} else {
					DebugUtil2.logDebugIfNotEmpty("FZBaseBLEActivity", "连接中...");
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Checked after super.onCreate, so the base screen setup has already run when this throws.
		if (applicationProvider == null) {
			throw new RuntimeException(
					"未在application中实现接口【setApplicationListener】");
		}

		// Registered before the prompt, so the STATE_ON broadcast that follows the user's
		// confirmation reaches MyReceiver and closes the progress dialog.
		registerBluetoothReceiver();

		// 蓝牙不可用时提示打开蓝牙
		if (!BluetoothUtil.CheckBlueTooth(this.context)) {
			// Confirming turns Bluetooth on and shows a progress dialog; cancelling finishes the
			// activity.
			DialogUtil.showConfirmDialog(this.context, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					BluetoothUtil.openBlueTooth(context);
					updateCustomProgressDialog("正在启动蓝牙中...");
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					FZBaseBLEActivity.this.finish();
				}
			}, "请先打开蓝牙开关！");
		}

		// Read while the prompt may still be unanswered, so it gives the state at creation. The
		// receiver updates it later.
		bluetoothEnabled = BluetoothUtil.isBlueToothEnable(context);

		initSharkey();

		// Runs last so subclasses can use sharkeyFunc, bluetoothUtil and connected while building
		// views.
		initView();
	}

	/**
	 * 注册蓝牙监听
	 */
	private void registerBluetoothReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		bluetoothReceiver = new MyReceiver();
		registerReceiver(bluetoothReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate and happens before super.onDestroy.
		unregisterReceiver(bluetoothReceiver);
		super.onDestroy();
	}

	public interface ApplicationProvider {
		public Application provideApplication();
	}


	public static void setApplicationListener(
			ApplicationProvider applicationProvider) {
		FZBaseBLEActivity.applicationProvider = applicationProvider;
	}

	/**
	 * @return the cardId
	 */
	public String getCardId() {
		return cardId;
	}

	/**
	 * @return the errorApduException
	 */
	public String getErrorApduException() {
		// An empty or unset message is replaced with a default prompt and stored, so later calls
		// return the same text.
		if (StringUtil.isEmpty(errorApduException)) {
			errorApduException = "未读取到信息，请检查手环是否发卡！";
		}
		return errorApduException;
	}

	/**
	 * @param cardId
	 *            the cardId to set
	 */
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	/**
	 * @param errorApduException
	 *            the errorApduException to set
	 */
	public void setErrorApduException(String errorApduException) {
		this.errorApduException = errorApduException;
	}

	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				// Falls back to ERROR when the extra is missing, which reaches the default branch
				// and does nothing.
				int blueState = intent.getIntExtra(
						BluetoothAdapter.EXTRA_STATE,
						BluetoothAdapter.ERROR);
				switch (blueState) {
				case BluetoothAdapter.STATE_TURNING_ON:
					Log.i("FZBaseBLEActivity",
							"[onReceive] current state = TURNING_ON");
					break;
				case BluetoothAdapter.STATE_ON:
					Log.i("FZBaseBLEActivity",
							"[onReceive] current state = ON");
					bluetoothEnabled = true;
					// Dismisses the progress dialog shown while waiting for Bluetooth to start.
					closeProgressDialog();
					break;
				case BluetoothAdapter.STATE_TURNING_OFF:
					Log.i("FZBaseBLEActivity",
							"[onReceive] current state = TURNING_OFF");
					break;
				case BluetoothAdapter.STATE_OFF:
					Log.i("FZBaseBLEActivity",
							"[onReceive] current state = OFF");
					// bluetoothEnabled changes only when the user confirms; cancelling finishes
					// the activity.
					DialogUtil.showConfirmDialog(FZBaseBLEActivity.this.context,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									bluetoothEnabled = false;
									BluetoothUtil
											.openBlueTooth(FZBaseBLEActivity.this.context);
									updateCustomProgressDialog("正在启动蓝牙中...");
								}
							}, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									FZBaseBLEActivity.this.finish();
								}
							}, "蓝牙被其他程序关闭，请先打开蓝牙开关！");

					// Any progress dialog still open is closed once the prompt is shown.
					closeProgressDialog();

					break;
				default:
					break;
				}
			} else {
				Log.e("FZBaseBLEActivity", "another action: " + action);
			}
		}
	}

}
