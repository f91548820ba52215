package com.garbebex.sharkey.sdk.api.conn;

import com.garbebex.sharkey.sdk.Sharkey;

import java.util.List;

/**
 * Gets the bracelets a scan finds (endScan 1) and the end of the scan (device null, endScan 0).
 */
public interface IScanListener {
    /** Addresses to leave out of the scan. */
    List<String> exceptMac();

    void onScan(Sharkey device, int endScan);
}
