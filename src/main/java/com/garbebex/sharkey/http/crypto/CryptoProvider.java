package com.garbebex.sharkey.http.crypto;

import com.garbebex.sharkey.message.ResponseCallback;
import com.garbebex.sharkey.message.Transactional;

/**
 * Sends a built request to the device service and lets the callback read the answer.
 */
public interface CryptoProvider {
    <T> T execute(Transactional request, ResponseCallback<T> callback) throws Throwable;
}
