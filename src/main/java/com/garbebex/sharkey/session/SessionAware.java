package com.garbebex.sharkey.session;

/**
 * Marker type for what the SDK posts on the event bus.
 */
public interface SessionAware {
}
