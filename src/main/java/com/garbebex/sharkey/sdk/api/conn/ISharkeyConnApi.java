/*
 * Declares the bracelet link lifecycle: connect, handshake, pair and confirm with a code, then
 * disconnect, together with a status query and listeners for status changes and re-pairing
 * requests.
 */
package com.garbebex.sharkey.sdk.api.conn;

import com.garbebex.sharkey.sdk.Sharkey;

/**
 * Connecting, pairing and disconnecting the bracelet.
 */
public interface ISharkeyConnApi {
    void connect(Sharkey sharkey);

    void disConnect();

    /** 0 not connected, 1 connected, 2 paired. */
    int getConnStatus();

    Sharkey getSharkey();

    int handShake(Sharkey sharkey);

    int pair();

    int pairConfirm(String code);

    void setConnStatusListener(ISharkeyConnListener connStatusListener);

    void setSharkeyPairListener(ISharkeyPairListener pairListener);
}
