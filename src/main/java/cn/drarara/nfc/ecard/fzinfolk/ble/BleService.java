/*
 * Ties the ValreviaSimManager link to the service's life. A successful connect leaves the service
 * running, and the link is closed on ACTION_CLOSE and again in onDestroy. A null intent or any
 * other task_action does nothing.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs the Bluetooth card link for the card screens. Start it with task_action 1 to (re)connect,
 * 2 to close the link.
 */
public class BleService extends Service {
    public static final int ACTION_CONNECT = 1;
    public static final int ACTION_CLOSE = 2;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int action = intent == null ? 0 : intent.getIntExtra("task_action", 0);
        if (action == ACTION_CONNECT) {
            if (!ValreviaSimManager.connect(getApplicationContext())) {
                // A failed connect stops the service, though stopSelf(startId) has no effect if a
                // newer start request has arrived since.
                stopSelf(startId);
            }
        } else if (action == ACTION_CLOSE) {
            ValreviaSimManager.close();
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        ValreviaSimManager.close();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
