/*
 * Cuts a message into packets with at most BleConfig.packBodyLen body bytes each, every one led by
 * the byte header() packs, and builds the single-packet authentication reply.
 */
package com.valrevia.sim.sdk.protocol;

import com.valrevia.sim.ble.BleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 分包。每包一个字节的包头：高 2 位为消息类型（0 数据，1 认证，2 MTU），第 5 位表示最后一包，
 * 低 5 位为包序号；其后是至多 BleConfig.packBodyLen 字节的包体。
 */
public class Packer {

    public static final int TYPE_DATA = 0;
    public static final int TYPE_AUTH = 1;
    public static final int TYPE_MTU = 2;
    static final int FLAG_LAST = 0x20;
    static final int INDEX_MASK = 0x1F;

    static byte header(int type, boolean last, int index) {
        // A last data packet with index 2 gives 0x22, and an MTU packet with index 0 that is not
        // last gives 0x80.
        return (byte) ((type << 6) | (last ? FLAG_LAST : 0) | (index & INDEX_MASK));
    }

    /** 把一条消息按类型分成若干包。 */
    public List<byte[]> split(byte[] msg, int type) {
        List<byte[]> packets = new ArrayList<byte[]>();
        int body = BleConfig.packBodyLen;
        // An empty message still gives one packet holding only a header with the last flag; 250
        // bytes with a body length of 100 gives 3 packets with 100, 100 and 50 body bytes.
        int count = Math.max(1, (msg.length + body - 1) / body);
        for (int i = 0; i < count; i++) {
            int from = i * body;
            int to = Math.min(msg.length, from + body);
            byte[] packet = new byte[1 + to - from];
            packet[0] = header(type, i == count - 1, i);
            System.arraycopy(msg, from, packet, 1, to - from);
            packets.add(packet);
        }
        return packets;
    }

    /** 认证应答：一个认证类型的单包。 */
    public static byte[] wrap(byte[] sessionData) {
        // Copying the one-byte header array to the full length leaves room after the header for
        // the session data.
        byte[] packet = Arrays.copyOf(new byte[] { header(TYPE_AUTH, true, 0) }, 1 + sessionData.length);
        System.arraycopy(sessionData, 0, packet, 1, sessionData.length);
        return packet;
    }
}
