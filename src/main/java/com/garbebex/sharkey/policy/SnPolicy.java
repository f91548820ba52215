package com.garbebex.sharkey.policy;

/**
 * Whether connecting needs the bracelet's serial number up front.
 */
public interface SnPolicy {
    boolean isSnRequired();
}
