package com.garbebex.sharkey.bus.event;

import com.garbebex.sharkey.session.BleEvent;

/**
 * Link event posted on the event bus.
 */
public class BleEnabledEvent implements BleEvent {
}
