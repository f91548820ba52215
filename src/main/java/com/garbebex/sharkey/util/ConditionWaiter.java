/*
 * Lets a thread wait a bounded time for a wake-up from another thread. waitMillis and signal share
 * one lock and condition, so signal wakes every thread then waiting, and a signal sent before a
 * wait begins is not kept; the signaled field is a separate flag neither method uses.
 */
package com.garbebex.sharkey.util;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConditionWaiter {

    private static final Logger LOGGER = LoggerFactory.getLogger(ConditionWaiter.class.getSimpleName());

    private final Lock lock = new ReentrantLock();
    private final Condition condition = lock.newCondition();
    private boolean signaled = false;

    public void waitMillis(long timeoutMillis){
        lock.lock();
        try {
            condition.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // The interrupt is logged and swallowed, so the method returns normally with the
            // interrupt status cleared.
            LOGGER.error("lockIt InterruptedException", e);
        } finally {
            lock.unlock();
        }
    }

    public void setSignaled(boolean signaled){
        this.signaled = signaled;
    }

    public boolean isSignaled(){
        return this.signaled;
    }

    public void signal(){
        lock.lock();
        try {
            condition.signalAll();
        } finally {
            lock.unlock();
        }
    }
}
