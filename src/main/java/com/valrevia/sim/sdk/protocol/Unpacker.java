/*
 * Rebuilds messages from packets in arrival order, holding the partial message and the next
 * expected index between calls. unpack is synchronized, so packets from different threads cannot
 * interleave in that state.
 */
package com.valrevia.sim.sdk.protocol;

import java.io.ByteArrayOutputStream;

/**
 * 组包：按 Packer 的包头收集包体，收到最后一包时按消息类型回调。序号不连续时丢弃已收的部分。
 */
public class Unpacker {

    private final PackCallback callback;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private int expectedIndex = 0;

    public Unpacker(PackCallback callback) {
        this.callback = callback;
    }

    public synchronized void unpack(byte[] packet) {
        if (packet == null || packet.length == 0) {
            return;
        }
        int header = packet[0] & 0xff;
        int index = header & Packer.INDEX_MASK;
        callback.onMsgRcv(packet, index);
        // An out-of-order packet drops the partial message. A packet with index 0 then starts a
        // new message and any other index is discarded, so 0x00 followed by 0x02 loses both.
        if (index != expectedIndex) {
            buffer.reset();
            expectedIndex = 0;
            if (index != 0) {
                return;
            }
        }
        buffer.write(packet, 1, packet.length - 1);
        expectedIndex++;
        if ((header & Packer.FLAG_LAST) == 0) {
            return;
        }
        byte[] msg = buffer.toByteArray();
        buffer.reset();
        expectedIndex = 0;
        // The top two bits pick the callback; type 3 has no case and goes to onMsgComplete.
        switch (header >> 6) {
            case Packer.TYPE_AUTH:
                callback.onMsgAuthentication(msg);
                break;
            case Packer.TYPE_MTU:
                callback.onMsgMtu(msg);
                break;
            default:
                callback.onMsgComplete(msg);
                break;
        }
    }
}
