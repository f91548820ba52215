/*
 * Base for decoded device responses, where each instance is also a link in a chain of candidate
 * types. parseFrame checks the direction byte, fills the first response in the chain whose type
 * matches the frame's first byte, and hands the payload to that subclass's parse. The frame layout
 * is type, cmdId, subId, direction, status, then payload. toBytes rebuilds the same layout,
 * placing the extend bytes before the payload when they are set.
 */
package com.garbebex.sharkey.cmd.transceiver;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.garbebex.sharkey.util.HexUtil;

/**
 * 指令响应基类
 */
@SuppressWarnings("PMD.AbstractNaming")
public abstract class CmdResponse {
    private static final Logger log = LoggerFactory.getLogger(CmdResponse.class.getSimpleName());

    /**
     * 方向标志.
     */
    protected static final byte FLAG_REQUEST = 0x01;

    /**
     * getType runs during field initialization, before any subclass constructor body, so an
     * override should return a constant.
     */
    protected byte type = this.getType();
    protected byte cmdId;
    protected byte subId;
    protected byte status;
    protected byte[] extend;
    protected byte[] payload;

    /**
     * Next candidate tried when the frame's type byte differs from this one's.
     */
    protected CmdResponse parent;

    public static byte getRequestFlag() {
        return FLAG_REQUEST;
    }

    public abstract byte getType();

    public void setCmdId(byte cmdId) {
        this.cmdId = cmdId;
    }

    public void setParent(CmdResponse parent) {
        this.parent = parent;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public byte getCmdId() {
        return this.cmdId;
    }

    /**
     * Returns this, a parent's result, or null for a wrong direction byte, an unknown type or a
     * mismatched extended length. It needs at least five bytes to read the fixed fields.
     */
    public CmdResponse parseFrame(byte bytes[]) {
        CmdResponse resp = this;

        // Every link checks direction before type, so a wrong direction byte fails at the first
        // link.
        if (FLAG_REQUEST != bytes[3]) {
            log.error("cmd resp dir error! cmd:{}", HexUtil.bytesToHex(bytes));
            resp = null;
        } else if (bytes[0] == this.type) {
            this.cmdId = (byte) bytes[1];
            this.subId = bytes[2];
            this.status = bytes[4];

            // A five-byte frame leaves payload untouched, and parse is not called.
            if (bytes.length > 5) {
                this.payload = ArrayUtils.subarray(bytes, 5, bytes.length);

                // 状态为 0xFF 时，数据前两字节为扩展长度
                if (this.status == CmdCodes.CMD_FAIL) {
                    // The two length bytes are swapped so the hex string reads high byte first.
                    // For example, payload 05 01 followed by 261 bytes gives extend 01 05 = 0x0105
                    // = 261, a match; after the later reverse, extend holds 05 01 in wire order
                    // again.
                    this.extend = new byte[2];
                    System.arraycopy(this.payload, 1, this.extend, 0, 1);
                    System.arraycopy(this.payload, 0, this.extend, 1, 1);

                    this.payload = ArrayUtils.subarray(this.payload, 2, this.payload.length);

                    if (this.payload.length != HexUtil.hexToInt(HexUtil.bytesToHex(this.extend))) {
                        log.error("extendsLen error!");
                        return null;
                    }

                    ArrayUtils.reverse(this.extend);
                }

                this.parse(this.payload);
            }
        } else if (this.parent != null) {
            resp = this.parent.parseFrame(bytes);
        } else {
            log.error("UNKNOW COMMAND TYPE: {};raw: {}", HexUtil.byteToHex(bytes[0]), HexUtil.bytesToHex(bytes));
            resp = null;
        }

        return resp;
    }

    public void setSubId(byte subId) {
        this.subId = subId;
    }

    public byte getSubId() {
        return this.subId;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public abstract void parse(byte[] payload);

    public void setExtend(byte[] extend) {
        this.extend = extend;
    }

    public byte getStatus() {
        return this.status;
    }

    public byte[] getPayload() {
        return this.payload;
    }

    public CmdResponse getParent() {
        return this.parent;
    }

    /**
     * The direction byte is always FLAG_REQUEST, and a null payload adds nothing.
     */
    public byte[] toBytes() {
        final byte header[] = ArrayUtils.addAll(new byte[] { this.type }, this.cmdId,
                this.subId, FLAG_REQUEST, this.status);
        byte[] data;

        if (ArrayUtils.isNotEmpty(this.extend)) {
            data = ArrayUtils.addAll(header, this.extend);
        } else {
            data = header;
        }

        data = ArrayUtils.addAll(data, this.payload);

        return data;
    }

    public byte[] getExtend() {
        return this.extend;
    }

}
