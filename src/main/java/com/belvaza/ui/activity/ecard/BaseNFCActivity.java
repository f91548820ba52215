/*
 * Supplies the card-reading flow for subclasses. onResume turns on foreground dispatch so tag
 * intents return to this same screen. A subclass passes such an intent to resolveIntent or
 * processNfcIntent. Both ignore intents without a tag, send an async card lookup, and report the
 * reply through the listeners registered by setNfcCallbacks or registerNfcListeners. resolveIntent
 * shows a wait dialog during the lookup; processNfcIntent reports start, error and the card's name
 * and number instead.
 */
package com.belvaza.ui.activity.ecard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.rest.entities.ecard.TradingRecordInfo;
import com.belvaza.ui.common.AppBaseActivity;

/**
 * Base of the screens that read a campus card held to the phone. While the screen is in front,
 * card taps come to it (foreground dispatch). A tapped card is looked up on the server (SY_CZ007)
 * and the card's details (name, number, department, balance, photo) go to the listeners.
 */
public abstract class BaseNFCActivity extends AppBaseActivity {

    /** Gets the card details the server returned, as JSON text. */
    public interface CardInfoListener {
        void onCardInfo(String data);
    }

    /** Field by field view of a card read (NFC reader screen). */
    public interface ReadCardListener {
        void showTotalFare();

        void onTradingRecord(TradingRecordInfo recordInfo);

        void onName(String name);

        void onStudentNo(String desc);

        void onDepartment(String deptStr);

        void onNoDepartment(String param);

        void onMainFare(String fareMain);

        void onSubsidyFare(String fareSub);
    }

    /** Progress of a card read (card binding screen). */
    public interface OnNfcReadListener {
        void onNfcCardNameRead(String name);

        void onNfcOutidRead(String outid);

        void onNfcRecordRead(TradingRecordInfo info);

        void onNfcStarted();

        void onNfcWarning(String message);

        void onNfcInfo(String message);

        void onNfcError(String message);

        void onNfcNotice(String message);
    }

    /** Gets the whole card details as JSON text. */
    public interface OnNfcJsonListener {
        void onJsonRead(String json);
    }

    /**
     * Fetched lazily on the first resume and kept. It remains null on devices without NFC, and
     * then the method below returns early every time.
     */
    protected NfcAdapter mAdapter;
    /**
     * Built on first use and reused for every later read.
     */
    Dialog nfcDialog;
    private ReadCardListener readCardListener;
    private CardInfoListener cardInfoListener;
    private OnNfcReadListener nfcReadListener;
    private OnNfcJsonListener nfcJsonListener;

    protected void setNfcCallbacks(ReadCardListener readListener, CardInfoListener infoListener) {
        this.readCardListener = readListener;
        this.cardInfoListener = infoListener;
    }

    protected void registerNfcListeners(OnNfcReadListener readListener, OnNfcJsonListener jsonListener) {
        this.nfcReadListener = readListener;
        this.nfcJsonListener = jsonListener;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdapter == null) {
            mAdapter = NfcAdapter.getDefaultAdapter(this);
        }
        if (mAdapter == null) {
            return;
        }
        // With NFC switched off, only a notice is shown and dispatch is not enabled, so the check
        // repeats on each resume until NFC is on.
        if (!mAdapter.isEnabled()) {
            new AlertDialog.Builder(this).setMessage("请先在系统设置中开启NFC")
                    .setPositiveButton("知道了", new NoOpDialogListener(this)).show();
            return;
        }
        // SINGLE_TOP delivers the tag intent to this running instance instead of starting a new
        // copy on top of it.
        Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The intent must be mutable because the system adds the tag extras to it when a card is
        // read.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
        // Null filters and tech lists mean any tag type is dispatched to this screen.
        mAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
    }

    /** Card tapped on the reader screen: shows the wait dialog and looks the card up. */
    protected void resolveIntent(Intent intent, ReadCardListener listener) {
        readCardListener = listener;
        // Intents without a tag, such as the launch intent, return here before any dialog or
        // request.
        if (readTag(intent) == null) {
            return;
        }
        showNfcDialog();
        requestCardInfo(new CardInfoListener() {
            @Override
            public void onCardInfo(String data) {
                // The dialog closes before the data is forwarded. With no CardInfoListener
                // registered the reply is dropped.
                dismissNfcDialog();
                if (cardInfoListener != null) {
                    cardInfoListener.onCardInfo(data);
                }
            }
        });
    }

    /** Card tapped on the binding screen: reports the card's name and number. */
    protected void processNfcIntent(Intent intent, final OnNfcReadListener listener) {
        if (readTag(intent) == null) {
            return;
        }
        if (listener != null) {
            listener.onNfcStarted();
        }
        requestCardInfo(new CardInfoListener() {
            @Override
            public void onCardInfo(String data) {
                // A reply that does not parse to an object becomes onNfcError, and none of the
                // other callbacks run.
                JSONObject object = JSONObject.parseObject(data);
                if (object == null) {
                    if (listener != null) {
                        listener.onNfcError("读卡失败，请重试");
                    }
                    return;
                }
                if (listener != null) {
                    // JSONObject.getString gives null for a missing key, so the listener can
                    // receive null name or outid.
                    listener.onNfcCardNameRead(object.getString("name"));
                    listener.onNfcOutidRead(object.getString("outid"));
                }
                // The raw reply text goes to the JSON listener after the name and number have been
                // reported.
                if (nfcJsonListener != null) {
                    nfcJsonListener.onJsonRead(data);
                }
            }
        });
    }

    /**
     * Returns the tag only as a check that this intent came from a card tap; a null intent counts
     * as no tag.
     */
    private Tag readTag(Intent intent) {
        if (intent == null) {
            return null;
        }
        return intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
    }

    private void requestCardInfo(CardInfoListener listener) {
        EcardInfoRequest request = new EcardInfoRequest();
        RemoteAccessor accessor = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
        // The reply comes back through CardInfoCallback, which is handed the given listener.
        accessor.executeAsync(request.getRequestMethod(), null, request.toJsonString(), new CardInfoCallback(this, listener));
    }

    final void showNfcDialog() {
        if (nfcDialog == null) {
            nfcDialog = new Dialog(this);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(40, 40, 40, 40);
            TextView message = new TextView(this);
            message.setText("正在读卡，请保持校园卡贴近手机");
            layout.addView(message);
            TextView cancel = new TextView(this);
            cancel.setText("取消");
            cancel.setGravity(Gravity.END);
            cancel.setPadding(0, 30, 0, 0);
            cancel.setOnClickListener(new CancelNfcClickListener(this));
            layout.addView(cancel);
            nfcDialog.setContentView(layout);
        }
        // Showing a dialog on a finishing activity can fail because its window is going away, so
        // it is skipped.
        if (!isFinishing()) {
            nfcDialog.show();
        }
    }

    final void dismissNfcDialog() {
        // Safe to call before the dialog exists or after it is already hidden.
        if (nfcDialog != null && nfcDialog.isShowing()) {
            nfcDialog.dismiss();
        }
    }
}
