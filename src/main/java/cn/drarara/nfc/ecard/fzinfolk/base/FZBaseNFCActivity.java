/*
 * Base activity for reading NFC tags. On every onStart it checks the NFC adapter and finishes the
 * activity with a toast if NFC is missing or off. When NFC is off it also opens the settings
 * screen. Otherwise it builds the foreground-dispatch parameters once into static fields, enables
 * dispatch in onResume and disables it in onPause. Tags from the launch intent and from
 * onNewIntent go to the subclass's resolveIntent only while NFC is enabled. The activity also
 * keeps a card uid and tech handles for subclasses, and saves the uid with instance state.
 */
package cn.drarara.nfc.ecard.fzinfolk.base;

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

import cn.drarara.nfc.ecard.fzinfolk.util.ResourceHelper;
import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;

/**
 * NFC 基类
 */
public abstract class FZBaseNFCActivity extends FZBaseActivity{
	/**
	 * These four are static, so every subclass shares the values built by whichever activity
	 * reaches readIntentExtras first.
	 */
	private static NfcAdapter nfcAdapter;
	private static PendingIntent pendingIntent;
	private static IntentFilter[] intentFilters;
	private static String[][] techLists;
	
	private String cardUid;
	private IsoDep isoDepCpu;
	private MifareClassic mifareClassic;

    protected abstract void resolveIntent(Intent intent);

    /**  
     * 检查NFC状态并准备前台分发参数
     */  
	private void readIntentExtras() {
		// A missing adapter shows a toast and finishes the activity. A disabled adapter also opens
		// NFC settings first. Each toast prefers the string resource and falls back to the literal
		// text when the lookup returns 0.
		if(nfcAdapter == null)
			nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		if(nfcAdapter==null){
			int res = ResourceHelper.getIdentifier(this, "string", "fzinfo_string_nfc_nosupport");
			if(res>0)
				showToast(res);
			else
				showToast("您的设备不支持NFC！");
			this.finish();
		}else if(!nfcAdapter.isEnabled()){
			int res = ResourceHelper.getIdentifier(this, "string", "fzinfo_string_nfc_notopen");
			if(res>0)
				showToast(res);
			else
				showToast("您的设备NFC未开启！");
			openNfcSettings();
			this.finish();
		}else{
			if(pendingIntent ==null){
				// SINGLE_TOP sends a tag to the running instance through onNewIntent. Because the
				// field is static, the target class is the first activity's getClass() for every
				// later activity.
				pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
			}
			if(intentFilters == null){
				// Matches ACTION_TECH_DISCOVERED with any MIME type; a MIME parse failure is
				// rethrown unchecked.
				IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
				try {
					ndef.addDataType("*/*");
				}
				catch (IntentFilter.MalformedMimeTypeException e) {
					throw new RuntimeException("fail", e);
				}
				intentFilters = new IntentFilter[] { ndef };
			}
			if(techLists == null){
				// Each inner array is its own tech list, and a tag matches if it supports every
				// tech in any one array. So a tag with any one of these techs is dispatched.
				techLists = new String[][] {
						new String[] { IsoDep.class.getName() },
						new String[] { MifareClassic.class.getName() },
						new String[] { Ndef.class.getName() }, 
						new String[] { NfcA.class.getName() }, 
						new String[] { NfcB.class.getName() }, 
						new String[] { NfcF.class.getName() },
						new String[] { NfcV.class.getName() },
						new String[] { MifareUltralight.class.getName() }
						};
			}
		}	
	}

	private void handleIntent(Intent intent) {
		// Fetches the adapter directly, because onCreate calls this before onStart has set the
		// static adapter.
		NfcAdapter mAdapter = NfcAdapter.getDefaultAdapter(this);
		if(mAdapter != null && mAdapter.isEnabled()){
			resolveIntent(intent);
		}
	}
	
	/**
	 * 打开NFC设置
	 * @Title: openNfcSettings
	 */
	private void openNfcSettings(){
		try {
			// If the NFC settings screen cannot be started, it falls back to the general settings
			// screen.
			startActivityForResult(new Intent(android.provider.Settings.ACTION_NFC_SETTINGS), 0); 
		} catch (Exception e) {
			startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 0); 
		} 
	}

	public String getCardUid() {
		return cardUid;
	}
	public IsoDep getIsoDepCpu() {
		return isoDepCpu;
	}
	public MifareClassic getMifareClassic() {
		return mifareClassic;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView runs first, so views exist when resolveIntent handles a tag from the launch
		// intent.
		initView();
		handleIntent(getIntent());
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.i("Foreground dispatch", "Discovered tag with intent: " + intent);
		// Replacing the stored intent makes later getIntent calls return this tag intent.
		setIntent(intent);
		handleIntent(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dispatch is active only between onResume and onPause.
		if(nfcAdapter!=null)
			nfcAdapter.disableForegroundDispatch(this);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Falls back to an empty string because onSaveInstanceState stores the uid only when it is
		// non-empty.
		cardUid = savedInstanceState.containsKey("cardUid") ? savedInstanceState.getString("cardUid") : "";
	}

	@Override
	public void onResume() {
		super.onResume();
		if(nfcAdapter!=null)
			nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techLists);
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(StringUtil.isNotEmpty(cardUid))
			outState.putString("cardUid",cardUid);
	}

	@Override
    protected void onStart() {
        super.onStart();
        readIntentExtras();
    }
	
	public void setCardUid(String cardUid) {
		this.cardUid = cardUid;
	}

	public void setIsoDepCpu(IsoDep isoDepCpu) {
		this.isoDepCpu = isoDepCpu;
	}

	public void setMifareClassic(MifareClassic mifareClassic) {
		this.mifareClassic = mifareClassic;
	}


}
