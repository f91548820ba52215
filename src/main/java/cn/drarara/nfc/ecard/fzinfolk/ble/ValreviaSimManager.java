package cn.drarara.nfc.ecard.fzinfolk.ble;

import android.content.Context;

import com.valrevia.sim.sdk.ValreviaSim;
import com.valrevia.sim.sdk.ValreviaSimCallback;

import de.greenrobot.event.EventBus;

/**
 * Holds the one link to the Bluetooth card: connects it with the stored card parameters, keeps
 * whether it is connected, and posts each state change as a ConnectionStateEvent.
 */
public final class ValreviaSimManager {
    /** State code of a connected card. */
    public static final int STATE_CONNECTED = 16;

    public static volatile boolean connected;

    private static final ValreviaSimCallback CALLBACK = new ValreviaSimCallback() {
        @Override
        public void onConnectionStateChange(int state) {
            connected = state == STATE_CONNECTED;
            EventBus.getDefault().post(new ConnectionStateEvent(state));
        }

        @Override
        public void onMsgBack(byte[] msg) {
        }

        @Override
        public void onMsgBack(String packageName, String appName) {
        }

        @Override
        public void onMsgWrite(int result) {
        }
    };

    private ValreviaSimManager() {
    }

    public static ValreviaSim getSim() {
        return ValreviaSim.getInstance();
    }

    /**
     * Opens the link and connects with the stored card parameters; false when Bluetooth LE is
     * missing or off, or no parameters are stored.
     */
    public static synchronized boolean connect(Context context) {
        ValreviaSim sim = ValreviaSim.initialize(context, CALLBACK);
        return sim != null && sim.connect();
    }

    public static synchronized void close() {
        ValreviaSim sim = ValreviaSim.getInstance();
        if (sim != null) {
            sim.close();
        }
        connected = false;
    }
}
