/*
 * Identifies the vendor ROM by probing system properties through the getprop shell command. The
 * detected name and version are cached in static fields after the first lookup.
 */
package cn.drarara.nfc.ecard.fzinfolk.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtil {
    private static String romName;
    private static String romVersion;

    public static boolean isFlyme() {
        return isRom("FLYME");
    }

    public static boolean isOppo() {
        return isRom("OPPO");
    }

    /**
     * Only the first call probes; later calls just compare with the cached name, so on a device
     * exposing several properties the order of the checks decides the result.
     */
    public static boolean isRom(String rom) {
        boolean ret = false;
        if (romName != null) {
            ret = romName.equals(rom);
        } else {
            // Each branch assigns romVersion from the property it tests, so the reported version
            // belongs to whichever check succeeded.
            if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.miui.ui.version.name"))) {
                romName = "MIUI";
            } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.emui"))) {
                romName = "EMUI";
            } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.opporom"))) {
                romName = "OPPO";
            } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.vivo.os.version"))) {
                romName = "VIVO";
            } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.smartisan.version"))) {
                romName = "SMARTISAN";
            } else {
                // With no vendor property set, Build.DISPLAY is checked next; failing that, the
                // upper-cased manufacturer becomes the name and the version is "unknown".
                romVersion = Build.DISPLAY;
                if (romVersion.toUpperCase().contains("FLYME")) {
                    romName = "FLYME";
                } else {
                    romVersion = "unknown";
                    romName = Build.MANUFACTURER.toUpperCase();
                }
            }
            ret = romName.equals(rom);
        }
        return ret;
    }

    public static String getRomVersion() {
        if (romVersion == null) {
            // Calling isRom with an empty string runs detection only to fill the cache; its
            // boolean result is discarded.
            isRom("");
        }
        return romVersion;
    }

    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Only the first line of output is read; an unset property yields an empty or null
            // line, which the TextUtils.isEmpty checks treat as absent.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Log.e("Rom", "Unable to read prop " + propName, ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }
}
