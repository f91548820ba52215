package com.garbebex.sharkey.sdk.api.sleep.bean;

/**
 * One sleep span in the raw data: the first and last slot index, both included.
 */
public class SleepIndex {
    public int startIndex;

    public int endIndex;
}
