package com.garbebex.sharkey.bus.event;

/**
 * The connection level that listeners are told of (0 none, 1 connected, 2 paired).
 */
public class ConnStatusEvent {
    private int connStatus;

    public void setConnStatus(int connStatus) {
        this.connStatus = connStatus;
    }

    public int getStatus() {
        return connStatus;
    }
}
