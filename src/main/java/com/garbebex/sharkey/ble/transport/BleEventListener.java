package com.garbebex.sharkey.ble.transport;

/**
 * Link events of the transport.
 */
public interface BleEventListener {
    void onConnected();

    void onDisconnected();

    /** Notifications are enabled: the link can carry frames. */
    void onServicesReady();
}
