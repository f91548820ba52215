/*
 * Collects report fields in one JSONObject through chainable setters that each return this, and
 * build() stamps the current time in milliseconds. toJson returns that same object, so any setter
 * called afterwards still changes it.
 */
package com.xiaomi.metoknlp.devicediscover;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 设备发现的报告：本机信息、发现的设备与外网地址，build() 后以 JSON 发送。
 */
class DiscoverReport {

    private final JSONObject json = new JSONObject();

    /**
     * JSONException becomes IllegalArgumentException, so the setters need no throws clause; a null
     * value removes the key, so an absent field is left out rather than written as null.
     */
    private DiscoverReport put(String name, Object value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    DiscoverReport setSelfMac(String mac) { return put("selfMac", mac); }
    DiscoverReport setSelfEntry(String entry) { return put("selfEntry", entry); }
    DiscoverReport setDiscovered(List<String> entries) { return put("discovered", new JSONArray(entries)); }
    DiscoverReport setRealIp(String ip) { return put("realIp", ip); }
    DiscoverReport setBuildModel(String model) { return put("buildModel", model); }
    DiscoverReport setSystemVersion(String version) { return put("systemVersion", version); }
    DiscoverReport setModel(String model) { return put("model", model); }
    DiscoverReport setVersion(String version) { return put("version", version); }
    DiscoverReport setFirmVersion(String version) { return put("firmVersion", version); }
    DiscoverReport setFirstStat(int stat) { return put("firstStat", stat); }
    DiscoverReport setSecondStat(int stat) { return put("secondStat", stat); }

    DiscoverReport build() {
        // Calling build again replaces the earlier time.
        return put("time", System.currentTimeMillis());
    }

    JSONObject toJson() {
        return json;
    }
}
