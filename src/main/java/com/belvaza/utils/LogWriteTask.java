/*
 * Runnable that appends one message to the current day's log file in Logger2.logDir, named from
 * Logger2's yyyy-MM-dd format plus _log.txt.
 */
package com.belvaza.utils;

import java.util.Date;

final class LogWriteTask implements Runnable {

    final String message;

    LogWriteTask(String message) {
        super();
        this.message = message;
    }

    @Override
    public void run() {
        Logger2.writeFile(Logger2.logDir, Logger2.dateFormat.format(new Date(System.currentTimeMillis())) + "_log.txt", this.message, true);
    }
}
