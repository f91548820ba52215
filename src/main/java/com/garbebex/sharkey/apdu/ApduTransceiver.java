/*
 * Sends APDU command strings to the connected device and returns response strings, hiding
 * batching, packet splitting and status-word follow-ups from callers. sendAll is the main path. It
 * packs one or more hex APDUs into a single frame, and splitCommand may cut that frame in two for
 * some devices. transmit then sends it with ApduCommand.sendSync and, for a single APDU, keeps
 * resending while the reply asks for a follow-up; splitResponse turns the reply back into one
 * string per APDU. openChannel and closeChannel send the channel commands and record the outcome
 * in ChannelState, while switchToFast asks the connection manager for the fast connection mode.
 */
package com.garbebex.sharkey.apdu;

import com.garbebex.sharkey.ble.SharkeyConnManager;
import com.garbebex.sharkey.apdu.error.ApduException;
import com.garbebex.sharkey.ble.comm.SharkeyBleComm;
import com.garbebex.sharkey.device.info.BleDevice;
import com.garbebex.sharkey.protocol.command.ApduCommand;
import com.garbebex.sharkey.protocol.command.ApduCommand.CommandType;
import com.garbebex.sharkey.protocol.command.ApduResponse;
import com.garbebex.sharkey.util.AppContext;
import com.garbebex.sharkey.util.HexUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApduTransceiver {

    /**
     * Tag stored in ChannelState when openChannel succeeds.
     */
    private static final String trafficTag = "sharkey_traffic";

    private static final Logger logger = LoggerFactory.getLogger(ApduTransceiver.class.getSimpleName());

    public static String send(String apdu) throws ApduException {
        return send(apdu, 0);
    }

    /**
     * Wraps the APDU in a one-element list so it takes the single-APDU path of sendAll; returns
     * the first response string, or null when sendAll returns null or an empty list.
     */
    public static String send(String apdu, int timeout) throws ApduException {
        ArrayList<String> apdus = new ArrayList<String>();
        apdus.add(apdu);
        List<String> rst = sendAll(apdus, timeout);
        if (rst != null && rst.size() > 0) {
            return rst.get(0);
        }
        return null;
    }

    /**
     * 将apdu返回值中多包数据解析拆分
     * 
     */
    private static List<String> splitResponse(String data, boolean isMutil) {
        List<String> rapdus = new ArrayList<String>();
        // A single reply is returned whole, status word included, as the only element.
        if (!isMutil) {
            // 单包apdu直接返回整包数据
            rapdus.add(data);
        } else {
            // A batch reply is a run of entries, each a 4-hex-digit byte count followed by that
            // many bytes, parsed from index 0 with no header skipped. Example: "00029000" +
            // "00026A82" gives count 2 → "9000", index moves to 8, count 2 → "6A82". A truncated
            // entry makes substring throw, which sendAll catches.
            int index = 0;
            int dataLength = data.length();
            while (index < dataLength) {
                // 读取当前apdu包长度
                String lengthStr = data.substring(index, index + 4);
                int length = Integer.parseInt(lengthStr, 16);
                // 读取returndata
                String resData = data.substring(index + 4, index + 4 + 2 * length);
                rapdus.add(resData);
                // 按照长度+returndata截取路基位置
                index += 4 + 2 * length;
            }
        }
        return rapdus;
    }

    public static List<String> sendAll(List<String> apdus) throws ApduException {
        return sendAll(apdus, 0);
    }

    public static List<String> sendAll(List<String> apdus, int timeout) throws ApduException { 
        String totalApdu = "";// 封包后总命令值

        // 1.检查参数
        boolean isMultiApdu = false;
        // A null or empty list leaves totalApdu empty and ends in the length-0 ApduException
        // below.
        if (null == apdus || apdus.size() <= 0) {
            // 传入参数错误
        } else if (apdus.size() == 1) {
            isMultiApdu = false;
            totalApdu = apdus.get(0);
        } else {
            // Several APDUs are framed as "FFFF" and then, for each APDU, its byte count as four
            // hex digits followed by its hex. Example: "00A40400" and "80CA0000" give
            // "FFFF000400A40400000480CA0000".
            isMultiApdu = true;
            // 多条命令 FFFF包头+ L1+Apdu1 + L2+Apdu2 + ...
            totalApdu = "FFFF";
            for (String apdu : apdus) {
                String length = Integer.toHexString(apdu.length() / 2);
                // format pads with spaces, which replace turns into leading zeros: "4" → "   4" →
                // "0004".
                String packetLengh = String.format("%4s", length).replace(" ", "0");
                totalApdu += packetLengh + apdu;
            }// for
        }
        // 536 hex digits is 268 bytes, and the limit counts the FFFF header and length fields
        // along with the APDUs.
        if (totalApdu.length() > 536) {
            logger.info("apdu lengh over 268");
            throw new ApduException("apdu lengh over 268");
        } else if (totalApdu.length() == 0) {
            logger.info("apdu lengh error");
            throw new ApduException("apdu lengh is 0");
        }
        // 2.拆包
        List<byte[]> cmds = splitCommand(totalApdu);
        // 3.收发
        String rstStr = "";// APDU收发后原始反回值
        // One chunk goes straight through transmit; with two chunks the first goes through
        // sendCommand and the second is sent by transmit under the first command's id.
        if (cmds.size() == 1) {
            logger.info("totla apdu to send");
            byte[] rst = transmit(cmds.get(0), isMultiApdu, null, timeout);
            rstStr = HexUtil.toHexString(rst);
        } else {
            logger.info("split apdu to send");

            Map<String, Object> sendRst = sendCommand(cmds.get(0));
            if ((Boolean) sendRst.get("sendResult")) {

                byte[] apduid = new byte[] { (Byte) sendRst.get("id") };
                byte[] rst = transmit(cmds.get(1), isMultiApdu, apduid, timeout);
                rstStr = HexUtil.toHexString(rst);
            } else {
                // If the first chunk gets no response, rstStr stays empty: splitResponse then
                // returns [""] for a single APDU and an empty list for a batch.
                rstStr = "";
            }

        }
        // 4.解析返回值
        // 将多包返回值解析为数据链表
        List<String> returnArray = null;
        // A parse exception is logged and the method returns null instead of throwing.
        try {
            returnArray = splitResponse(rstStr, isMultiApdu);
        } catch (Exception e) {
            logger.error("parser apdu resp exception!!", e);
        }
        return returnArray;
    }

    /**
     * Sends without setting a timeout, so ApduCommand's own default applies; reports whether any
     * response came back, plus the command's id for the second chunk.
     */
    private static Map<String, Object> sendCommand(byte[] cmd) {
        ApduCommand apduCommand = new ApduCommand(CommandType.SEND_APDU, cmd, false);
        ApduResponse rst = apduCommand.sendSync();
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("sendResult", rst != null);
        result.put("id", apduCommand.getId());
        return result;
    }

    public static boolean switchToFast() {
        return switchToFast(false);
    }

    /**
     * True when SW1, the second-to-last response byte, is 0x61 or 0x6C; the response must hold at
     * least two bytes.
     */
    private static boolean isPendingResponse(ApduResponse response) {
        boolean r = true;
        byte[] temp = response.getBytes();
        byte sw1 = temp[temp.length - 2];
        if (0x61 == sw1) {
            logger.info("apdu resp with 61xx");
        } else if (0x6C == sw1) {
            logger.info("apdu resp with 6cxx");
        } else {
            r = false;
        }
        return r;
    }

    /**
     * Returns true without reconnecting for a device of type 2 that passes checkVersion against
     * "1.67", or when the connection mode is already 3; otherwise returns reconnectLastDevice's
     * result. No connected device, or any exception, yields false.
     */
    private static boolean switchToFast(boolean block) {
        // 查询连接速度模式，非快速模式时切换为快速模式
        boolean result = false;
        logger.info("query ble speed mode ");
        try {
            SharkeyConnManager sm = SharkeyConnManager.getInstance();
            BleDevice sharkey = sm.getConnectedDevice();
            if (sharkey != null) {
                if (sharkey.getDeviceType() == 2
                        && AppContext.checkVersion("1.67", sharkey.getFirmwareVersion())) {
                    /*
                     * old W1 firmware does not need the fast mode check
                     */
                    logger.info("old ver w1, no need turn to fast!");
                    result = true;
                } else if (sharkey.getConnectionParams().getMode() == 3) {
                    result = true;
                } else {
                    logger.info("query ble speed mode result not fast model,need turn to fast ");
                    result = sm.reconnectLastDevice(block);
                }
            }
        } catch (Exception e) {
            logger.error("turn to fast ble model error!", e);
        }
        return result;
    }

    /**
     * For 61xx builds a GET RESPONSE header with SW2 as its last byte; for 6Cxx reuses the
     * previous command with its last byte replaced by SW2. Any other SW1, or an exception, gives
     * null.
     */
    private static byte[] buildFollowUp(ApduCommand apduCommand, ApduResponse response) {
        byte[] resend = null;
        try {
            byte[] bt = response.getBytes();
            byte sw1 = bt[bt.length - 2];
            byte sw2 = bt[bt.length - 1];
            if (0x61 == sw1) {
                logger.info("gen 61xx apdu");
                // Example: SW 61 1A gives "00C000001A", and SW2 0x05 becomes "5", padded to "05".
                // Masking with 0xFF keeps a byte such as 0x9F from turning into "ffffff9f".
                int sw2Int = sw2 & 0xFF;
                String lc = Integer.toHexString(sw2Int);
                if (lc.length() < 2) {
                    lc = "0" + lc;
                }
                String strResend = "00C00000" + lc;
                resend = HexUtil.hexToBytes(strResend);
            } else if (0x6C == sw1) {
                logger.info("gen 6cxx apdu");
                // Example: command 00B0000000 answered with 6C 20 is resent as 00B0000020.
                resend = apduCommand.getBytes();
                resend[resend.length - 1] = sw2;
            } else {
                // 既非61xx也非6cxx时，resend为null
                logger.info("resp not 61xx nor  6cxx ,error,return null");
            }
        } catch (Exception e) {
            logger.error("gen 61xx、6cxx", e);
            resend = null;
        }
        return resend;
    }

    private static byte[] transmit(byte[] cmd, boolean isMultiApdu, byte[] id, int timeout) {
        // Any timeout under 5000 ms, including the 0 passed by the short overloads, is raised to
        // 5000 ms.
        if (timeout < 5000) {
            logger.warn("APDU timeout less than 5000ms, set to 5000ms!");
            timeout = 5000;
        }
        ApduCommand apduCommand = new ApduCommand(CommandType.SEND_APDU, cmd, false);
        apduCommand.setTimeout(timeout);
        // Only the second chunk of a split command gets an id, taken from the first chunk's
        // command.
        if (id != null) {
            apduCommand.setId(id[0]);
        }
        ApduResponse response = apduCommand.sendSync();
        if (response == null) {
            logger.info("apdu resp is null!!");
            return null;
        }
        byte[] temp = response.getBytes();
        if (temp == null || temp.length == 0) {
            logger.info("apdu resp is null!!");
            return null;
        }
        // The loop ends only by returning. A batch reply is returned at once, while a single-APDU
        // reply is resent through buildFollowUp until its SW1 is neither 0x61 nor 0x6C.
        while (true) {
            if (!isMultiApdu) {
                logger.info("single  apdu resp ,check is INS");
                // When the reply's first byte equals the command's INS, that byte is dropped
                // before the status word is checked.
                if (isInsResponse(apduCommand, response)) {
                    logger.info("is INS,deal INS");
                    response.setData(extractInsData(response));
                    if (isPendingResponse(response)) {
                        logger.info("apdu resp with 61xx or 6cxx,deal 61xx or 6cxx");
                        byte[] resend = buildFollowUp(apduCommand, response);
                        logger.info("resend apdu:" + HexUtil.toHexString(resend));
                        // The follow-up replaces apduCommand, so the next INS check and any later
                        // 6Cxx resend use the follow-up's bytes, e.g. INS C0 after a GET RESPONSE.
                        apduCommand = new ApduCommand(CommandType.SEND_APDU, resend, false);
                        apduCommand.setTimeout(timeout);
                        response = apduCommand.sendSync();
                    } else {
                        logger.info("apdu resp without 61xx or 6cxx,return resp");
                        return response.getBytes();
                    }
                } else {
                    if (isPendingResponse(response)) {
                        logger.info("apdu resp with 61xx or 6cxx,deal 61xx or 6cxx");
                        byte[] resend = buildFollowUp(apduCommand, response);
                        logger.info("resend apdu:" + HexUtil.toHexString(resend));
                        apduCommand = new ApduCommand(CommandType.SEND_APDU, resend, false);
                        apduCommand.setTimeout(timeout);
                        response = apduCommand.sendSync();
                    } else {
                        logger.info("single  apdu resp ,not  INS、61xx、6cxx,return apdu resp!!");
                        return response.getBytes();
                    }
                }
            } else {
                logger.info("multi  apdu resp ,not check INS、61xx、6cxx,return apdu resp!!");
                return response.getBytes();
            }
        }
    }

    /**
     * Returns one or two byte arrays. A device of type 2 that passes checkVersion against "1.68",
     * with a frame over 16 hex digits (8 bytes), has the frame cut after its first 10 hex digits
     * (5 bytes), e.g. "00A4040008A000000003000000" → "00A4040008" and the rest.
     */
    private static List<byte[]> splitCommand(String apdu) {
        List<byte[]> apdus = new ArrayList<byte[]>();
        BleDevice device = SharkeyBleComm.getDevice();

        if (2 == device.getDeviceType()
                && AppContext.checkVersion("1.68", device.getFirmwareVersion())
                && apdu.length() > 16) {
            // 发现设备是W1设备 且 固件版本小于1.68的版本
            logger.info("device type=W1,device version<1.68,apdu length>8;  apdu need split!!");
            String cmd1 = apdu.substring(0, 10);
            String cmd2 = apdu.substring(10, apdu.length());
            byte[] cmdbt1 = HexUtil.hexToBytes(cmd1);
            byte[] cmdbt2 = HexUtil.hexToBytes(cmd2);
            apdus.add(cmdbt1);
            apdus.add(cmdbt2);
        } else {
            logger.info("apdu not need split!!");
            apdus.add(HexUtil.hexToBytes(apdu));
        }
        return apdus;
    }

    /**
     * Succeeds only when the reply's hex equals ApduResponse.OPEN_CHANNEL_RESPONSE, ignoring case,
     * and only then marks ChannelState open with trafficTag. A null or different reply returns
     * false and leaves ChannelState unchanged.
     */
    public static boolean openChannel() {
        boolean result = false;
        logger.info("open apdu channel");
        ApduCommand cls = new ApduCommand(CommandType.OPEN_CHANNEL, null, false);
        ApduResponse rsp = cls.sendSync();
        if (rsp == null) {
            logger.info("open apdu channel fail");
        } else if (ApduResponse.OPEN_CHANNEL_RESPONSE.equalsIgnoreCase(HexUtil.toHexString(rsp.getBytes()))) {
            result = true;
            ChannelState.open(trafficTag);
            logger.info("open apdu channel  success!");
        } else {
            logger.info("open apdu channel fail");
            result = false;
        }
        return result;
    }

    /**
     * Compares the command's second byte, its INS, with the response's first byte; the command
     * needs at least two bytes and the response at least one.
     */
    private static boolean isInsResponse(ApduCommand command, ApduResponse response) {
        return command.getBytes()[1] == response.getBytes()[0];
    }

    /**
     * Drops the response's first byte by cutting two hex digits off its hex form.
     */
    private static byte[] extractInsData(ApduResponse response) {
        String rst = HexUtil.toHexString(response.getBytes());
        String data = rst.substring(2, rst.length());
        return HexUtil.hexToBytes(data);
    }

    /**
     * Any non-null reply counts as success and marks ChannelState closed; a null reply returns
     * false and leaves ChannelState as it was.
     */
    public static boolean closeChannel() {
        logger.info("close apdu channel");
        boolean result = false;
        ApduCommand cls = new ApduCommand(CommandType.CLOSE_CHANNEL, null, false);
        ApduResponse rst = cls.sendSync();
        if (rst != null) {
            result = true;
            ChannelState.close();
            logger.info("close apdu channel  success!");
        } else {
            logger.info("close apdu channel fail");
            result = false;
        }
        return result;
    }
}
