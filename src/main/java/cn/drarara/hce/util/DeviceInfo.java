/*
 * Holds the app version code, the SIM serial (iccid) and the device id (imei), all set once in the
 * constructor; there are no setters, so a DeviceInfo never changes.
 */
package cn.drarara.hce.util;

/**
 * Device facts sent with the server requests.
 */
public class DeviceInfo {
    private int appVersion;
    private String iccid;
    private String imei;

    public DeviceInfo(int appVersion, String iccid, String imei) {
        this.appVersion = appVersion;
        this.iccid = iccid;
        this.imei = imei;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public String getIccid() {
        return iccid;
    }

    public String getImei() {
        return imei;
    }
}
