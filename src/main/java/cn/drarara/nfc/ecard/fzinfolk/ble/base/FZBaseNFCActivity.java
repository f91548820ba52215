/*
 * Base activity that reads NFC tags through foreground dispatch. onCreate calls initView, and then
 * initPaddings checks the adapter, builds the dispatch intent, the filter and the tech list, and
 * passes the launching intent to the subclass's processTag. While the activity is resumed,
 * matching tags arrive at onNewIntent and go to processTag in the same way. The adapter, pending
 * intent, filters and tech lists are static, so all instances of every subclass share them and
 * each onCreate overwrites them.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.base;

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

import cn.drarara.nfc.ecard.fzinfolk.util.ResourceHelper;
import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;

/**
 * NFC基类
 * 
 */
public abstract class FZBaseNFCActivity extends FZBaseActivity implements View.OnClickListener {
    private static PendingIntent pendingIntent;
    private static NfcAdapter nfcAdapter;
    private static IntentFilter[] intentFilters;
    private static String[][] techLists;
    private String cardId;

    private void initPaddings() {
        Intent intentInit = getIntent();
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        // With no adapter, or with NFC switched off, a message is shown and the activity finishes
        // before any dispatch objects are built. A positive resource id means the localized string
        // exists; otherwise the inline text is used.
        if (nfcAdapter == null) {
            int nfc_nosupport_stringId = ResourceHelper.getIdentifier(this, "string", "fzinfo_string_nfc_nosupport");
            if (nfc_nosupport_stringId > 0) {
                this.showToast(nfc_nosupport_stringId);
            } else {
                this.showToast("您的设备不支持NFC！");
            }
            finish();
        } else {
            if (!nfcAdapter.isEnabled()) {
                int nfc_notOpen_stringId = ResourceHelper.getIdentifier(this, "string", "fzinfo_string_nfc_notopen");
                if (nfc_notOpen_stringId > 0) {
                    this.showToast(nfc_notOpen_stringId);
                } else {
                    this.showToast("您的设备NFC未开启！");
                }
                finish();
            } else {

                // FLAG_ACTIVITY_SINGLE_TOP makes tag intents reach the running activity through
                // onNewIntent instead of starting a new copy.
                pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

                IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
                try {
                    ndef.addDataType("*/*");
                } catch (IntentFilter.MalformedMimeTypeException e) {
                    throw new RuntimeException("fail", e);
                }
                intentFilters = new IntentFilter[] { ndef, };

                // Each inner array holds one technology, and dispatch accepts a tag that matches
                // any inner array, so a tag with any one of these eight technologies is caught.
                techLists = new String[][] { new String[] { IsoDep.class.getName() }, new String[] { MifareClassic.class.getName() }, new String[] { Ndef.class.getName() }, new String[] { NfcA.class.getName() }, new String[] { NfcB.class.getName() }, new String[] { NfcF.class.getName() }, new String[] { NfcV.class.getName() }, new String[] { MifareUltralight.class.getName() }, };
                // 合到一起处理
                processTag(intentInit);
            }
        }
    }

    /**
     * 处理NFC
     * 
     * @param intentInit
     */
    protected abstract void processTag(Intent intentInit);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化控件
        initView();
        // 初始化NFC
        initPaddings();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.i("Foreground dispatch", "Discovered tag with intent: " + intent);
        // 处理Intent
        processTag(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dispatch is turned off here and turned back on in onResume, so it is active only while
        // the activity is in the foreground.
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // A missing key restores an empty string; onSaveInstanceState writes cardId only when
        // StringUtil.isNotEmpty accepts it, so an empty id comes back empty.
        cardId = state.containsKey("cardId") ? state.getString("cardId") : "";
    }

    @Override
    public void onResume() {
        super.onResume();
        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techLists);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (StringUtil.isNotEmpty(cardId))
            outState.putString("cardId", cardId);
    }
}
