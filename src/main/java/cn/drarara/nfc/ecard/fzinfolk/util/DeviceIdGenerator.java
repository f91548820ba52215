package cn.drarara.nfc.ecard.fzinfolk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * A stable id for this installation when the phone gives no device id: made from ANDROID_ID when
 * there is one, else random, and kept in the app's preferences.
 */
public class DeviceIdGenerator {
    private static final String PREFS = "fzinfo_device_id";
    private static final String KEY = "device_id";

    private final Context context;

    public DeviceIdGenerator(Context context) {
        this.context = context;
    }

    public UUID generate() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString(KEY, null);
        if (saved != null) {
            return UUID.fromString(saved);
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID id = StringUtil.isEmpty(androidId) ? UUID.randomUUID()
                : UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")));
        prefs.edit().putString(KEY, id.toString()).apply();
        return id;
    }
}
