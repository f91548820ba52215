package com.garbebex.sharkey.sdk.api.conn;

/**
 * Scans for bracelets of the supported types.
 */
public interface ISharkeyScanApi {
    void scan(IScanListener listener);
}
