/*
 * Receives connection state codes, incoming messages, notice of another app holding the terminal,
 * and write outcomes.
 */
package com.valrevia.sim.sdk;

/**
 * ValreviaSim 的回调：连接状态码、收到的消息与写入结果（0 成功，1 失败）。
 */
public interface ValreviaSimCallback {

    void onConnectionStateChange(int state);

    void onMsgBack(byte[] msg);

    /** 另一个应用已连着终端：它的包名与应用名。 */
    void onMsgBack(String packageName, String appName);

    void onMsgWrite(int result);
}
