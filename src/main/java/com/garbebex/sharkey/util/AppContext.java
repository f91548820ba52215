package com.garbebex.sharkey.util;

import android.content.Context;

import java.nio.charset.Charset;

/**
 * Static helpers shared by the SDK: the application context, version comparison and byte text.
 */
public final class AppContext {
    private AppContext() {
    }

    public static Context getContext() {
        return AppContextHolder.getInstance().getContext();
    }

    /**
     * Compares dotted versions part by part as whole numbers, e.g. "1.72" is below "1.80".
     * Missing or unreadable parts count as 0.
     */
    static int compareVersions(String a, String b) {
        String[] pa = a == null ? new String[0] : a.trim().split("\\.");
        String[] pb = b == null ? new String[0] : b.trim().split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            int va = i < pa.length ? toInt(pa[i]) : 0;
            int vb = i < pb.length ? toInt(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** True when version is the same as or above minimum. */
    public static boolean isVersionAtLeast(String version, String minimum) {
        return compareVersions(version, minimum) >= 0;
    }

    /** True when version is strictly above other. */
    public static boolean isVersionNewer(String version, String other) {
        return compareVersions(version, other) > 0;
    }

    /** True when the device version is below the reference version (old firmware). */
    public static boolean checkVersion(String reference, String version) {
        return compareVersions(version, reference) < 0;
    }

    public static String bytesToString(byte[] bytes) {
        return bytes == null ? null : new String(bytes, Charset.forName("UTF-8"));
    }

    public static String bytesToSerial(byte[] bytes) {
        return HexUtil.bytesToHex(bytes);
    }

    public static byte[] toKeyBytes(String seed) {
        return seed == null ? null : seed.getBytes(Charset.forName("UTF-8"));
    }
}
