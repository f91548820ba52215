package com.garbebex.sharkey.device.info;

/**
 * Fast-link state of a device.
 * <p>
 * stage: 0 none, 1 fast speed forced for an update, 2 a speed change waits to be sent at the next
 * handshake, 3 fast mode running. speedMode is the link speed the bracelet last reported
 * (SpeedModeListener values, 0 normal).
 */
public class SpeedState {
    private int stage;

    private int speedMode;

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getSpeedMode() {
        return speedMode;
    }

    /** Back to the normal speed; the stage is kept. */
    public void resetSpeedMode() {
        this.speedMode = 0;
    }

    /** Forgets the reported speed at a new connection; a pending change is kept. */
    public void clear() {
        resetSpeedMode();
    }

    /** Ask for the fast link at the next handshake. */
    public void enable() {
        this.stage = 2;
    }

    /** No fast link: nothing pending, normal speed. */
    public void disable() {
        this.stage = 0;
        resetSpeedMode();
    }

    /** Nothing pending. */
    public void reset() {
        this.stage = 0;
    }
}
