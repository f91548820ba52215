/*
 * Binds PORT on a fresh thread and collects replies for about LISTEN_MILLIS. It then records the
 * count in ScanStats and posts the map to the handler under the caller's what code. Any failure,
 * such as a bind error, posts E_UDP_SENDING_FAILED instead. The socket is closed either way.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.util.HashMap;

/**
 * 在局域网中收集设备的应答：每个应答为 "mac,描述" 的文本，收集一段时间后以 HashMap(mac -> 描述)
 * 交给 handler；端口打不开时报告发送失败。
 */
class UdpListener {

    static final int PORT = 51666;
    static final int LISTEN_MILLIS = 3000;

    static void listen(Context context, final Handler handler, final int what) {
        new Thread("UdpListener") {
            @Override
            public void run() {
                HashMap<String, String> nets = new HashMap<String, String>();
                DatagramSocket socket = null;
                try {
                    socket = new DatagramSocket(PORT);
                    // Each receive waits up to LISTEN_MILLIS, so listening can run past the window
                    // by up to one timeout; a timeout ends the loop at once.
                    socket.setSoTimeout(LISTEN_MILLIS);
                    // Datagrams longer than 512 bytes are cut to the buffer size.
                    byte[] buf = new byte[512];
                    long end = System.currentTimeMillis() + LISTEN_MILLIS;
                    while (System.currentTimeMillis() < end) {
                        DatagramPacket packet = new DatagramPacket(buf, buf.length);
                        try {
                            socket.receive(packet);
                        } catch (SocketTimeoutException e) {
                            break;
                        }
                        String text = new String(packet.getData(), 0, packet.getLength(), "UTF-8");
                        int comma = text.indexOf(',');
                        // A non-empty mac must come before the first comma, so ",x" or text with
                        // no comma is dropped. For "m,a,b" the value is "a,b", and a repeated mac
                        // keeps its last reply.
                        if (comma > 0) {
                            nets.put(text.substring(0, comma), text.substring(comma + 1));
                        }
                    }
                    ScanStats.record(nets.size());
                    Message.obtain(handler, what, nets).sendToTarget();
                } catch (Exception e) {
                    Message.obtain(handler, DeviceDiscover.E_UDP_SENDING_FAILED).sendToTarget();
                } finally {
                    if (socket != null) socket.close();
                }
            }
        }.start();
    }
}
