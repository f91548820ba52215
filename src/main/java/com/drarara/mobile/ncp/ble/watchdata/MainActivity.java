/*
 * Demo launcher screen. A button starts the Bluetooth flow through BluetoothUtil, and a broadcast
 * receiver shows a toast when the claim-success broadcast arrives. The receiver is registered in
 * onCreate and unregistered in onDestroy, so it is active for the whole life of the activity.
 */
package com.drarara.mobile.ncp.ble.watchdata;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.drarara.mobile.ncp.ble.watchdata.util.BluetoothUtil;

public class MainActivity extends Activity {

    /**
     * Kept so that onDestroy can unregister the exact instance registered in onCreate. It stays
     * null until registerLkReceiver runs.
     */
    private LkSuccessReceiver receiver ;

    /**
     * 注册领款成功通知广播
     */
    private void registerLkReceiver() {
        receiver = new LkSuccessReceiver();
        IntentFilter filter = new IntentFilter("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_LK_SUCCESS");
        registerReceiver(receiver, filter);
    }

    class LkSuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Rechecks the action even though the IntentFilter already limits delivery to this one
            // action.
            if (intent.getAction().equals("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_LK_SUCCESS")) {
                Log.d("mtcle", "demo 收到领款成功通知");
                Toast.makeText(MainActivity.this,"",2000).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        registerLkReceiver();
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fixed demo arguments are passed straight through to StartBleActivity.
                BluetoothUtil.StartBleActivity(MainActivity.this, "485","00000000","","123", "");
            }
        });
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
