/*
 * Background loop, started by the CommRunnableFactory constructor, that every five seconds looks
 * at the heads of the wait queue and the send queue and cancels stuck work. A command in flight
 * for longer than (retryCount + 2) × timeout since start makes every waiting command fail with
 * ERR_SEND_FAILED. A queued command older than 300000 ms (5 min) makes the whole send queue fail.
 */
package com.garbebex.sharkey.cmd.transceiver;

import android.os.SystemClock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CmdWatcher
 */
@SuppressWarnings("PMD.AvoidCatchingGenericException")
public class CmdWatcher implements Runnable {

    private static final Logger log = LoggerFactory.getLogger(CmdWatcher.class.getSimpleName());

    private CommRunnableFactory transceiver;

    private AbstractCommand<?> sendingCmd;
    private AbstractCommand<?> waitingCmd;

    CmdWatcher(CommRunnableFactory transceiver) {
        this.transceiver = transceiver;
    }

    private void checkCommands() {
        long now = SystemClock.elapsedRealtime();
        this.sendingCmd = CommRunnableFactory.getWaitQueue().peek();

        if (this.sendingCmd != null && this.sendingCmd.getSendTime() >= 0) {
            // 发送超时
            long sendingCost = now - this.sendingCmd.getSendTime();
            // retryCount is read after resends have decremented it, so the limit shrinks: with
            // timeout 5000 it is 20000 ms before any resend and 10000 ms after two.
            int retryCount = this.sendingCmd.getRetryCount() + 2;

            // 超时取消发送
            if (sendingCost > retryCount * this.sendingCmd.getTimeout()) {
                log.warn("CmdWatcher cancelSending");
                this.transceiver.cancelSending();
                return;
            }
        }

        this.waitingCmd = CommRunnableFactory.getSendQueue().peek();

        // 队列等待超时
        if (this.waitingCmd != null) {
            // addTime is recorded only after the offer succeeds, so a command that has just been
            // added is skipped on this pass.
            if (this.waitingCmd.getAddTime() >= 0) {
                long waitingCost = now - this.waitingCmd.getAddTime();

                if (300000L < waitingCost) {
                    log.warn("CmdWatcher cancelWaiting");
                    this.transceiver.cancelWaiting();
                }
            } else {
                log.info("CmdWatcher cancelWaiting for adding... skip!");
            }
        }

        // Cleared so the watcher keeps no command references between checks.
        this.sendingCmd = null;
        this.waitingCmd = null;
    }

    @Override
    public void run() {
        while (true) {
            log.trace("CmdWatcher is running...");

            try {
                try {
                    // An interrupt is only printed and the check still runs; the loop never exits.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                this.checkCommands();
            } catch (Exception e) {
                log.warn("CmdWatcher exp", e);
            }
        }
    }
}
