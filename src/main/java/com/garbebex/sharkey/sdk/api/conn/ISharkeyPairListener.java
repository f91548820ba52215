package com.garbebex.sharkey.sdk.api.conn;

/**
 * Told when the bracelet asks to pair again (status -1) and the result of that pairing.
 */
public interface ISharkeyPairListener {
    void onPairStatus(int status);

    void onPairRes(int res);
}
