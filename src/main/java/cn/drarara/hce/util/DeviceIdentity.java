package cn.drarara.hce.util;

import android.content.Context;
import android.provider.Settings;

/**
 * The identity of this device as the HCE library reports it: the Android id.
 */
public class DeviceIdentity {
    private final Context context;

    public DeviceIdentity(Context context) {
        this.context = context;
    }

    public String getInfo() {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id == null ? "" : id;
    }
}
