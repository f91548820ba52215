/*
 * Builds the 0x77 data sub-command: the byte 0x03 followed by first, second and third. The
 * constructor disables retries, sets the timeout to 15000, and reverses first and second. Replies
 * are parsed as OtaDataResp, which OtaResp also picks for action 0x03.
 */
package com.garbebex.sharkey.apdu.ota;

import com.garbebex.sharkey.cmd.transceiver.AbstractCommand;

import org.apache.commons.lang3.ArrayUtils;

public class OtaDataCmd extends AbstractCommand<OtaDataResp> {

    private byte[] first;
    private byte[] second;
    private byte[] third;

    public OtaDataCmd(byte[] first, byte[] second, byte[] third) {
        this.retryCount = 0;
        this.timeout = 15 * 1000;
        // The arrays are kept by reference and reversed in place below, so the caller's first and
        // second arrays change too.
        this.second = second;
        this.first = first;
        this.third = third;

        // first and second are sent in reversed byte order
        ArrayUtils.reverse(this.second);
        ArrayUtils.reverse(this.first);

    }

    public byte[] getSessionFlag() {
        return first;
    }

    public byte[] self() {
        return second;
    }

    public byte[] checkTimeout() {
        return third;
    }

    @Override
    public byte getType() {
        return (byte) 0x77;
    }

    /**
     * The setters store arrays as given, without the reversal the constructor applies.
     */
    public void setFirst(byte[] first) {
        this.first = first;
    }

    public void setSecond(byte[] second) {
        this.second = second;
    }

    public void setThird(byte[] third) {
        this.third = third;
    }

    @Override
    public byte[] getData() {
        byte[] data = new byte[1];
        data[0] = 0x03;

        // ArrayUtils.addAll with a null second array just clones data, so an unset field adds no
        // bytes.
        data = ArrayUtils.addAll(data, first);
        data = ArrayUtils.addAll(data, second);
        return ArrayUtils.addAll(data, third);
    }

    @Override
    protected Class<OtaDataResp> getResponseClass() {
        return OtaDataResp.class;
    }

    @Override
    public int getFlags() {
        return 1;
    }
}
