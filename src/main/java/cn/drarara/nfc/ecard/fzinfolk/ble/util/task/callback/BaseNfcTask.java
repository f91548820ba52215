/*
 * Base for AsyncTask jobs that talk to a card through ApduUtil: it sends hex APDUs, selects the
 * card application by trying several select commands in turn, then selects a card file directory,
 * reporting outcomes as ResData codes (100 on success, -1, -2, -7 or -9 on failure) with the text
 * from BaseTask2.getMessage. transceive follows 61xx and 6Cxx status words automatically, while
 * transceiveHex returns raw replies. Subclasses call selectApplet first, read with transceiveHex
 * and call disconnect when done; cancellation also calls disconnect.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.task.callback;

import android.content.Context;
import android.util.Log;

import cn.drarara.nfc.ecard.fzinfolk.ble.ValreviaSimManager;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.ApduUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.apdu.ApduResponseUtil;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.bytes.Hex2;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.res.ResData;

import java.io.IOException;

public class BaseNfcTask extends BaseTask2 {

    private Context context;
    public BaseNfcTask(Context context){
        this.context = context;
    }

    /**
     * Returns null by default; subclasses override it with their card work.
     */
    @Override
    protected ResData doWork(Integer ... params){
        return null;
    }

    protected byte[] transceive(byte apdu[]) throws IOException {
        byte[] response = ApduUtil.transceiveApdu(apdu);
        // Only a bare two-byte status reply is examined; a reply carrying data plus status is
        // returned untouched.
        if (response.length == 2) {
            if (response[0] == 0x61 || response[0] == 0x6C) {
                response = resolveResponse(apdu, response);
            }
        }
        return response;

    }

    /**
     * 61xx：发送GET RESPONSE取回数据；6Cxx：按卡片给出的长度重发原指令
     */
    private byte[] resolveResponse(byte apdu[], byte response[]) throws IOException {
        if (response[0] == 0x61) {
            // Example: a reply of 61 1A sends 00 C0 00 00 1A, asking for 0x1A = 26 bytes.
            byte[] getResponseApdu = {
                (byte)0x00,
                (byte)0xC0,
                (byte)0x00,
                (byte)0x00,
                (byte)response[1]};
            // Goes back through transceive, so a further 61xx reply is followed again in a chain.
            response = transceive(getResponseApdu);
            Log.d("BaseNFCAsyncTask", "transceiveAPDU getResponse :: Send to SE :" + Hex2.encodeHexString(getResponseApdu) + "\n" + "Response from SE: " + Hex2.encodeHexString(response) + "\n");
        } else if (response[0] == 0x6C) {
            // Overwrites the caller's array in place: a command ending in 04 that gets 6C 08 is
            // resent ending in 08.
            apdu[apdu.length - 1] = response[1];
            response = transceive(apdu);
            Log.d("BaseNFCAsyncTask", "transceiveAPDU getResponse :: Send to SE :" + Hex2.encodeHexString(apdu) + "\n" + "Response from SE: " + Hex2.encodeHexString(response) + "\n");
        }
        return response;
    }

    /**
     * 直接发送十六进制指令，不处理61xx/6Cxx状态字
     */
    public byte[] transceiveHex(String hexString) throws IOException, RuntimeException {
        byte apdu[] = Hex2.decodeHex(hexString);
        return ApduUtil.transceiveApdu(apdu);
    }

    /**
     * 选择卡片应用，成功后检查卡文件
     */
    public ResData selectApplet() throws IOException {
        ResData resData;
        try {
            // When the static connected flag is false, -7 is returned without sending anything to
            // the card.
            if (!ValreviaSimManager.connected) {
                resData = new ResData(-7, "连接中断，请稍后重试！");
            } else {
                // Each fallback select is tried only when the previous one reports file-not-found;
                // any other failing status stops with -1, and a success goes on to checkCardFile.
                byte[] retval = transceiveHex("00A404000E4E432E65436172642E4444463031");
                if (ApduResponseUtil.isFileNotFound(retval)) {
                    Log.e("transceiveAPDU", "00A404000E4E432E65436172642E4444463031-->" + Hex2.encodeHexString(retval));
                    retval = transceiveHex("00A40400104E432E436F6D70616E792E4E46433031");
                    if (ApduResponseUtil.isFileNotFound(retval)) {
                        Log.e("transceiveAPDU", "00A40400104E432E436F6D70616E792E4E46433031-->" + Hex2.encodeHexString(retval));
                        retval = transceiveHex("00A40000023F00");
                        if (!ApduResponseUtil.isSuccess(retval)) {
                            Log.e("transceiveAPDU", "00A40000023F00-->" + Hex2.encodeHexString(retval));
                            resData = new ResData(-1, getMessage());
                        } else {
                            resData = checkCardFile();
                        }
                    } else if (!ApduResponseUtil.isSuccess(retval)) {
                        Log.e("transceiveAPDU", "00A40400104E432E436F6D70616E792E4E46433031-->" + Hex2.encodeHexString(retval));
                        resData = new ResData(-1, getMessage());
                    } else {
                        resData = checkCardFile();
                    }
                } else if (!ApduResponseUtil.isSuccess(retval)) {
                    Log.e("transceiveAPDU", "00A404000E4E432E65436172642E4444463031-->" + Hex2.encodeHexString(retval));
                    resData = new ResData(-1, getMessage());
                } else {
                    resData = checkCardFile();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resData = new ResData(-2, getMessage());
        }
        return resData;
    }


    /**
     * 选择卡文件目录，成功时在BODY中返回选中的目录标识
     */
    protected ResData checkCardFile(){
        ResData resData;
        try {
            // EC01 is tried first and 7F01 only on file-not-found; on success BODY records which
            // of the two was selected.
            byte retval[] = transceiveHex("00A4000002EC01");
            if(ApduResponseUtil.isFileNotFound(retval)){
                Log.e("transceiveAPDU", "00A4000002EC01-->" + Hex2.encodeHexString(retval));
                retval = transceiveHex("00A40000027F01");
                if(!ApduResponseUtil.isSuccess(retval)){
                    Log.e("transceiveAPDU", "00A40000027F01-->" + Hex2.encodeHexString(retval));
                    resData = new ResData(-2, getMessage());
                } else {
                    resData = new ResData(100, null);
                    resData.setBODY("7F01");
                }
            } else if(!ApduResponseUtil.isSuccess(retval)){
                Log.e("transceiveAPDU", "00A4000002EC01-->" + Hex2.encodeHexString(retval));
                resData = new ResData(-2, getMessage());
            } else {
                resData = new ResData(100, null);
                resData.setBODY("EC01");
            }
        } catch (Exception e){
            e.printStackTrace();
            resData = new ResData(-9, getMessage());
        }
        return resData;
    }


    /**
     * 释放资源
     */
    public void disconnect() {
        // Subclasses call this in finally blocks once their card reads are over.
        ApduUtil.init();
    }

    @Override
    protected void onCancelled() {
        // Disconnects before the superclass step, so the channel is already reset when a
        // subclass's onCancelled notifies its callback.
        disconnect();
        super.onCancelled();
    }
}
