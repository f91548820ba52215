package com.garbebex.sharkey.device.info;

/**
 * Connection options of a product. The KNOW connect mode needs a product whose frames may be
 * longer than one 20-byte BLE packet, and the BLE configuration switched on.
 */
public class ConnectionSettings {
    private static final int BLE_PACKET_SIZE = 20;

    private final int maxPacketSize;

    private boolean bleConfigEnabled;

    private ConnectionSettings(int maxPacketSize) {
        this.maxPacketSize = maxPacketSize;
    }

    public static ConnectionSettings create(int maxPacketSize) {
        return new ConnectionSettings(maxPacketSize);
    }

    public boolean isKnowModeSupported() {
        return maxPacketSize > BLE_PACKET_SIZE;
    }

    public boolean isBleConfigEnabled() {
        return bleConfigEnabled;
    }

    public void setBleConfigEnabled(boolean bleConfigEnabled) {
        this.bleConfigEnabled = bleConfigEnabled;
    }
}
