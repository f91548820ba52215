/*
 * Broadcast receiver owned by QrCodeActivity: an intent with a non-blank code18 extra redraws the
 * QR code at scale 1.3, matching onCreate; intents without extras or with a blank code are
 * ignored.
 */
package com.drarara.mobile.virtualcard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.drarara.hce.util.StringUtils;

class QrCodeReceiver extends BroadcastReceiver {
    final QrCodeActivity activity;

    QrCodeReceiver(QrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String code18 = bundle.getString("code18");
            Log.i("cap_vcard_qrcode_fullsc", "####QrCodeActivity BroadcastReceiver 广播接收 code18:" + code18);
            if (StringUtils.isNotBlank(code18)) {
                this.activity.createQrCode(code18, 1.3f);
            }
        }
        
    }
    
}
