package com.garbebex.sharkey.cmd.transceiver;

/**
 * Session numbers for outgoing frames: 1 to 127 in turn. 0 is never given, since a response with
 * session 0 is read as one the bracelet sent on its own.
 */
final class SessionIdGenerator {
    private static int last = 0;

    private SessionIdGenerator() {
    }

    static synchronized byte next() {
        last = last % 127 + 1;
        return (byte) last;
    }
}
