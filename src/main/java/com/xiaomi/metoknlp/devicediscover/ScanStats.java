/*
 * Process-wide counters: the first recorded count fills first, and each later one overwrites
 * second; -1 means nothing has been recorded yet.
 */
package com.xiaomi.metoknlp.devicediscover;

/**
 * 扫描统计：第一次与之后各次扫描发现的设备数。
 */
class ScanStats {

    private static int first = -1;
    private static int second = -1;

    static synchronized void record(int found) {
        if (first < 0) {
            first = found;
        } else {
            second = found;
        }
    }

    static int getFirst() { return first; }

    static int getSecond() { return second; }
}
