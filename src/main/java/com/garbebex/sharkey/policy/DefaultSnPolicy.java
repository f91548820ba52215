package com.garbebex.sharkey.policy;

/**
 * The serial number is read from the bracelet during the handshake, so it is not required up front.
 */
public class DefaultSnPolicy implements SnPolicy {
    @Override
    public boolean isSnRequired() {
        return false;
    }
}
