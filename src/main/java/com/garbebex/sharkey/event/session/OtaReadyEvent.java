package com.garbebex.sharkey.event.session;

import com.garbebex.sharkey.session.BleEvent;

/**
 * Session step posted on the event bus by the connection states.
 */
public class OtaReadyEvent implements BleEvent {
}
