package com.garbebex.sharkey.session;

/**
 * Posted on the event bus for the fast (speed) link mode.
 */
public class FastModeRunningEvent implements BleEvent {
}
