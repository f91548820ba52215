/*
 * Base activity that reads NFC tags while in the foreground. onCreate builds the views, then
 * checks the adapter and finishes with a toast if NFC is missing or turned off. Otherwise it
 * prepares foreground-dispatch settings and passes the launching intent to processIntent. Dispatch
 * is switched on in onResume and off in onPause, and later tag intents arrive through onNewIntent
 * at the same processIntent. The adapter and dispatch settings are static, so all subclass
 * instances share them.
 */
package com.drarara.mobile.ncp.ble.watchdata.base;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.drarara.mobile.ncp.ble.watchdata.util.ResourceUtil;
import com.drarara.mobile.ncp.ble.watchdata.util.StringUtil;

/**
 * NFC相关activity
 */
public abstract class FZBaseNFCActivity extends FZBaseActivity implements
		View.OnClickListener {

	private String cardId;

	private static NfcAdapter nfcAdapter;
	// for NFC front user mode
	private static PendingIntent pendingIntent;
	private static IntentFilter[] intentFilters;
	private static String[][] techLists;

	private void initNfc() {

		Intent intent = getIntent();

		nfcAdapter = NfcAdapter.getDefaultAdapter(this);

		if (nfcAdapter == null) {
			// The message is looked up by resource name at run time. If no such string exists the
			// id is 0, and the literal text is shown instead.
			int resId = ResourceUtil.getResourceId(this, "string",
					"fzinfo_string_nfc_nosupport");
			if (resId > 0) {
				this.showToast(resId);
			} else {
				this.showToast("您的设备不支持NFC！");
			}
			this.finish();
		} else if (!nfcAdapter.isEnabled()) {
			int resId = ResourceUtil
					.getResourceId(this, "string", "fzinfo_string_nfc_notopen");
			if (resId > 0) {
				this.showToast(resId);
			} else {
				this.showToast("您的设备NFC未开启！");
			}
			this.finish();
		} else {

			// Tag intents are sent back to this same activity class. SINGLE_TOP makes them arrive
			// through onNewIntent instead of starting a new instance.
			pendingIntent = PendingIntent
					.getActivity(this,
							0,
							new Intent(this, getClass())
									.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
							0);
			IntentFilter tech = new IntentFilter(
					NfcAdapter.ACTION_TECH_DISCOVERED);
			try {
				// Accepts any MIME type.
				tech.addDataType("*/*");
			} catch (IntentFilter.MalformedMimeTypeException e) {
				throw new RuntimeException("fail", e);
			}

			intentFilters = new IntentFilter[] { tech, };

			// Each inner array names one technology, and a tag matches when it supports every
			// entry of any one inner array. So a tag with any of these eight technologies is
			// delivered.
			techLists = new String[][] { new String[] { IsoDep.class.getName() },
					new String[] { MifareClassic.class.getName() },
					new String[] { Ndef.class.getName() },
					new String[] { NfcA.class.getName() },
					new String[] { NfcB.class.getName() },
					new String[] { NfcF.class.getName() },
					new String[] { NfcV.class.getName() },
					new String[] { MifareUltralight.class.getName() } };

			// processIntent also receives the launching intent, which may carry no tag.
			processIntent(intent);
		}
	}

	protected abstract void processIntent(Intent intent);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView runs before initNfc, so the views exist when processIntent handles the
		// launching intent.
		initView();

		initNfc();
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.i("Foreground dispatch", "Discovered tag with intent: " + intent);
		processIntent(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		// A null adapter means NFC is unsupported. Dispatch turned on in onResume is turned off
		// here.
		if (nfcAdapter != null) {
			nfcAdapter.disableForegroundDispatch(this);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// A missing key gives an empty string rather than null.
		cardId = savedInstanceState.containsKey("cardId") ? savedInstanceState
				.getString("cardId") : "";
	}

	@Override
	public void onResume() {
		super.onResume();
		if (nfcAdapter != null) {
			nfcAdapter.enableForegroundDispatch(this, pendingIntent,
					intentFilters, techLists);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// A null or empty id is not saved.
		if (StringUtil.isNotEmpty(cardId)) {
			outState.putString("cardId", cardId);
		}

	}

}
