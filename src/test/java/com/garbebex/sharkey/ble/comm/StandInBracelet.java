package com.garbebex.sharkey.ble.comm;

import com.garbebex.sharkey.ble.transport.BleDataListener;
import com.garbebex.sharkey.ble.transport.BleEventListener;
import com.garbebex.sharkey.ble.transport.BleTransport;
import com.garbebex.sharkey.ble2.BleComm;
import com.garbebex.sharkey.cmd.transceiver.CommRunnableFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test stand-in for the bracelet on the SDK's Bluetooth calls: it takes the packets the SDK writes
 * to the link, joins them into frames, and answers a little later with the frame {@link #answer}
 * gives, cut into 20-byte notifications as the bracelet sends them.
 */
public class StandInBracelet extends BleComm {

    /** Builds the bracelet's answer to one frame as written (maybe encrypted), or null. */
    public interface Answer {
        byte[] answer(byte[] frame);
    }

    public final List<byte[]> written = new ArrayList<byte[]>();

    public volatile Answer answer;

    private final BleDataListener sdkSide;

    private final BleEventListener sdkEvents;

    private byte[] pending;

    private static StandInBracelet installed;

    private static boolean running;

    private StandInBracelet(BleDataListener sdkSide, BleEventListener sdkEvents) {
        super(null);
        this.sdkSide = sdkSide;
        this.sdkEvents = sdkEvents;
    }

    /** Puts the stand-in in the place of the GATT link and starts the SDK's command loop once. */
    public static synchronized StandInBracelet install() throws Exception {
        SharkeyBleComm comm = SharkeyBleComm.getInstance();
        Field f = SharkeyBleComm.class.getDeclaredField("transport");
        f.setAccessible(true);
        if (installed == null) {
            BleComm link = (BleComm) f.get(comm);
            installed = new StandInBracelet(link.getDataListener(), link.getListener());
        }
        f.set(comm, installed);
        if (!running) {
            new Thread(CommRunnableFactory.getInstance()).start();
            running = true;
        }
        comm.setCmdEncryptor(null);
        comm.setRespDecryptor(null);
        installed.written.clear();
        installed.answer = null;
        installed.pending = null;
        return installed;
    }

    /** The bracelet is in reach: the link comes up and its services are ready, as the GATT link tells it. */
    @Override
    public void connect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sdkEvents.onConnected();
                sdkEvents.onServicesReady();
            }
        }).start();
    }

    @Override
    public void disconnect() {
    }

    @Override
    public void closeGatt() {
    }

    @Override
    public int getState() {
        return BleTransport.STATE_READY;
    }

    @Override
    public synchronized boolean write(byte[] part) {
        pending = pending == null ? part.clone() : concat(pending, part);
        int expected = pending[4] == (byte) 0xFF ? 7 + ((pending[5] & 0xFF) | (pending[6] & 0xFF) << 8)
                : 5 + (pending[4] & 0xFF);
        if (pending.length >= expected) {
            final byte[] frame = pending;
            pending = null;
            written.add(frame);
            final Answer a = answer;
            if (a != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            return;
                        }
                        byte[] reply = a.answer(frame);
                        for (int i = 0; reply != null && i < reply.length; i += 20) {
                            sdkSide.onData(Arrays.copyOfRange(reply, i, Math.min(reply.length, i + 20)));
                        }
                    }
                }).start();
            }
        }
        return true;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /** An answer frame: type, session of the request, 0, direction 01, length, payload. */
    public static byte[] reply(byte type, byte[] request, byte... payload) {
        byte[] out = new byte[5 + payload.length];
        out[0] = type;
        out[1] = request[1];
        out[3] = 1;
        out[4] = (byte) payload.length;
        System.arraycopy(payload, 0, out, 5, payload.length);
        return out;
    }
}
