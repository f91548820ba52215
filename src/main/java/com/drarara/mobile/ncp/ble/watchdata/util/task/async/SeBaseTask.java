/*
 * Adds secure-element access over Bluetooth to BaseTask2. openAndSelectCard opens the SE channel
 * and sends a fixed select command, after which subclasses exchange further commands on the shared
 * bluetoothUtil. The caller must close the channel, except on cancellation, which onCancelled
 * handles.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.task.async;

import android.content.Context;
import android.util.Log;

import com.drarara.mobile.ncp.ble.watchdata.util.BluetoothUtil;
import com.drarara.mobile.ncp.ble.watchdata.util.apdu.ApduResponses;
import com.drarara.mobile.ncp.ble.watchdata.util.apdu.HexUtils;
import com.drarara.mobile.ncp.ble.watchdata.util.network.res.ResData;

public class SeBaseTask extends BaseTask2 {
	private Context context;
	protected BluetoothUtil bluetoothUtil;

	public SeBaseTask(Context context, BluetoothUtil bluetoothUtil) {
		this.context = context;
		this.bluetoothUtil = bluetoothUtil;
	}

	@Override
	protected ResData runTask(Integer... data) {
		return null;
	}

	/**
	 * Returns -7 when the channel fails to open, -1 for an unsuccessful select status, -2 on an
	 * exception, and otherwise the result of selectEcApp. A file-not-found status is only logged
	 * and then handled like success. The channel is not closed on any of these paths.
	 */
	public ResData openAndSelectCard() {
		ResData result = null;
		try {
			int openStatus = this.bluetoothUtil.openSEChannel();
			if (openStatus != 0) {
				result = new ResData(-7, "打开通道失败，请稍后重试！");
				return result;
			}
			byte[] ret = this.bluetoothUtil.transceiveAPDU("00A404000E4E432E65436172642E4444463031");
			if (ApduResponses.isFileNotFoundStatus(ret)) {
				Log.e("transceiveAPDU", "00A404000E4E432E65436172642E4444463031-->" + HexUtils.encodeHexString(ret));
			} else if (!ApduResponses.isSuccessStatus(ret)) {
				Log.e("transceiveAPDU", "00A404000E4E432E65436172642E4444463031-->" + HexUtils.encodeHexString(ret));
				result = new ResData(-1, this.getMessage());
				return result;
			}
			result = this.selectEcApp();
		} catch (Exception e) {
			e.printStackTrace();
			result = new ResData(-2, this.getMessage());
		}
		return result;
	}

	/**
	 * Produces code 100 with body "EC01"; callers test for 100 before going on with further card
	 * commands.
	 */
	protected ResData selectEcApp() {
		ResData result = null;
		try {
			result = new ResData(100, null);
			result.setBODY("EC01");
		} catch (Exception e) {
			e.printStackTrace();
			result = new ResData(-9, getMessage());
		}
		return result;
	}

	/**
	 * Closes the SE channel first, then runs the base cancellation handling.
	 */
	@Override
	protected void onCancelled() {
		this.bluetoothUtil.closeSEChannel();
		super.onCancelled();
	}

}
