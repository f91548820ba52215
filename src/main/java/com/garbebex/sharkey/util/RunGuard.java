/*
 * One busy flag, read and changed only under a single monitor.
 */
package com.garbebex.sharkey.util;

public class RunGuard {
    private final Object lock = new Object();
    private boolean running = false;

    public boolean isRunning() {
        synchronized (lock) {
            return running;
        }
    }

    /**
     * Returns true when already running and changes nothing; returns false after claiming the
     * flag, which the caller must later release.
     */
    public boolean tryAcquire() {
        synchronized (lock) {
            if (running) {
                return running;
            } else {
                running = true;
                return false;
            }
        }
    }

    public void release() {
        synchronized (lock) {
            running = false;
        }
    }
}
