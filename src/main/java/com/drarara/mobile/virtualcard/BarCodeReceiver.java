/*
 * Broadcast receiver owned by BarCodeActivity: when an intent carries a non-empty code18 extra, it
 * redraws the activity's barcode at scale 1.0; intents without extras or with a null or empty
 * code18 are ignored.
 */
package com.drarara.mobile.virtualcard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

class BarCodeReceiver extends BroadcastReceiver {
    final BarCodeActivity activity;

    BarCodeReceiver(BarCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String code18 = bundle.getString("code18");
            Log.i("cap_vcard_brcode_fullsc", "####BarCodeActivity BroadcastReceiver 广播接收 code18:" + code18);
            if (code18 != null && !"".equals(code18)) {
                this.activity.createBarCode(code18, 1.0f);
            }
        }
        
    }
    
}
