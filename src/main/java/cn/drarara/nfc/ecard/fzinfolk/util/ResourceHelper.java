package cn.drarara.nfc.ecard.fzinfolk.util;

import android.content.Context;

/**
 * Looks resources up by type and name in the app's package; 0 when there is none.
 */
public final class ResourceHelper {
    private ResourceHelper() {
    }

    public static int getIdentifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
