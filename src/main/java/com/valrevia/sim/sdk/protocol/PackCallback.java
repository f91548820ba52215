/*
 * Which finishing method is called depends on the last packet's type bits; type 3 goes to
 * onMsgComplete.
 */
package com.valrevia.sim.sdk.protocol;

/**
 * Unpacker 的回调：每收一包 onMsgRcv，一条消息收齐后按其类型回调。
 */
public interface PackCallback {

    void onMsgRcv(byte[] packet, int index);

    void onMsgAuthentication(byte[] sessionData);

    void onMsgMtu(byte[] mtuComplete);

    void onMsgComplete(byte[] msgComplete);
}
