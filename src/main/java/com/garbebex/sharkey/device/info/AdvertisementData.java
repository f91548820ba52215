/*
 * Decodes a BLE advertisement payload into version, name, serial, model and raw fields. parse
 * walks the bytes as length-prefixed records and hands each record's type byte and value to
 * parseField, which writes into one AdvertisementData through its setters. Several records can
 * compete for the same field: versions keep the longest hex text, and serials from type 0x09
 * override those from 0x08. The getters then expose whatever the winning records left, or null
 * when no record supplied a field.
 */
package com.garbebex.sharkey.device.info;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

import com.garbebex.sharkey.util.AppContext;
import com.garbebex.sharkey.util.HexUtil;

/**
 * @describe 广播数据
 */
public class AdvertisementData {

    public static final byte TYPE_RAW = 0x01;
    public static final byte TYPE_PRODUCT_CODE = 0x02;
    public static final byte TYPE_HARDWARE_VERSION = 0x03;
    public static final byte TYPE_FIRMWARE_VERSION = 0x04;
    public final static byte TYPE_FIELD_5 = 0x05;
    public final static byte TYPE_FIELD_6 = 0x06;
    public final static byte TYPE_FIELD_7 = 0x07;
    public static final byte TYPE_NAME = 0x08;
    public static final byte TYPE_DEVICE_NAME = 0x09;
    /**
     * Matches a type byte of 0xFF, since Java bytes are signed.
     */
    public static final byte TYPE_NONE = -1;
    private String version;
    private String name;
    private String serial;
    private String model;
    /**
     * Type byte of the record that supplied the current version; stays 0 if no version record was
     * seen.
     */
    private byte type;
    private byte[] rawData;

    /**
     * Record types not listed in the switch are ignored.
     */
    private static void parseField(AdvertisementData builder, byte type, byte[] raw) {
        switch (type) {
            case TYPE_PRODUCT_CODE:
            case TYPE_FIRMWARE_VERSION:
            case TYPE_HARDWARE_VERSION:
            case TYPE_FIELD_5:
            case TYPE_FIELD_6:
            case TYPE_FIELD_7:
                // Version bytes arrive low byte first, so the reversed copy makes the hex read
                // high byte first: value bytes 12 34 become the hex of 34 12. Cloning leaves the
                // record slice itself untouched.
                byte[] versionRaw = ArrayUtils.clone(raw);
                ArrayUtils.reverse(versionRaw);
                builder.setVersion(HexUtil.bytesToHex(versionRaw), type);
                break;
            case TYPE_RAW:
                builder.setRawData(raw);
                break;
            case TYPE_NAME:
            case TYPE_DEVICE_NAME:
                // A name record with no zero byte is dropped entirely; a zero at index 0 gives an
                // empty name.
                final int index = ArrayUtils.indexOf(raw, (byte) 0);
                if (index >= 0) {
                    String name = index == 0 ? "" :
                            AppContext.bytesToString(ArrayUtils.subarray(raw, 0, index));
                    String sn = null;
                    // 名称以0结尾，其后4字节为序列号
                    if (raw.length >= index + 1 + 4) {
                        sn = AppContext.bytesToSerial(ArrayUtils.subarray(raw, index + 1, index + 1 + 4));
                    }

                    // Name and serial are only taken together, and only when the four serial bytes
                    // give non-blank text; a record too short to hold the serial changes nothing.
                    if (StringUtils.isNotBlank(sn)) {
                        // 0x08 仅在尚无序列号时采用
                        if (TYPE_NAME == type) {
                            if (StringUtils.isBlank(builder.getSerial())) {
                                builder.setSerial(sn);
                                builder.setName(name);
                            }
                        } else {
                            builder.setSerial(sn);
                            builder.setName(name);
                        }
                    }
                }
                break;
            case TYPE_NONE:
                builder.setModel(HexUtil.bytesToHex(raw));
                break;
        }
    }

    public static final AdvertisementData parse(byte[] raw) {
        final byte[] data = ArrayUtils.clone(raw);
        final AdvertisementData builder = new AdvertisementData();
        int p = 0;
        while (true) {
            if (p >= data.length) {
                break;
            }
            // The length byte is read unsigned (0..255) and counts the type byte plus the value.
            final int length = 0xFF & (int) data[p];
            // A zero length, or a length byte with no type byte after it, ends parsing; the rest
            // of the buffer is ignored.
            if (length == 0 || p + 1 >= data.length) {
                break;
            }
            // The value is the length - 1 bytes after the type byte, and subarray clamps a record
            // that runs past the end, so a truncated last record gives a shorter value. Example:
            // 03 04 12 34 gives type 0x04 and value 12 34, then p moves to 4 and the loop ends.
            parseField(builder, data[p + 1], ArrayUtils.subarray(data, p + 2, p + 1 + length));
            p += length + 1;
        }
        return builder;
    }

    public String getVersion() {
        return version;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version, byte type) {
        // Keeps the longest version text, and on equal length the later record wins.
        // StringUtils.length counts null as 0, so the first call always stores. Example: with
        // "0102" stored, a new "01" is ignored.
        if (StringUtils.length(this.version) <= StringUtils.length(version)) {
            this.version = version;
            this.type = type;
        }
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    public void setSerial(String serialCode) {
        this.serial = serialCode;
    }

    public byte[] getRawData() {
        return rawData;
    }

    public String getName() {
        return name;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSerial() {
        return serial;
    }

    public String getModel() {
        return model;
    }

    public byte getType() {
        return type;
    }

}
