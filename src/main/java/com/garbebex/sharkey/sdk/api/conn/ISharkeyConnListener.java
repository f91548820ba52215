package com.garbebex.sharkey.sdk.api.conn;

/**
 * Told each change of the connection status.
 */
public interface ISharkeyConnListener {
    void connStatus(int status);
}
