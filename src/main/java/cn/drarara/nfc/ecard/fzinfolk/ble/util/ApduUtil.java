/*
 * Sends APDU commands to the secure element held by ValreviaSimManager and follows the two ISO
 * 7816 status words that ask for a second exchange. A reply of 61XX triggers a GET RESPONSE
 * command for XX bytes. A reply of 6CXX resends the original command with XX as its last byte.
 * Each follow-up goes back through transceiveApdu, so further status words of either kind are
 * handled the same way. It also maps numeric connection status codes to Chinese messages.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util;

import android.util.Log;
import cn.drarara.nfc.ecard.fzinfolk.ble.ValreviaSimManager;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.bytes.Hex2;

public class ApduUtil {
	
	public static void init(){

	}
	
	
	public static byte[] transceiveHex(String hexStr) {
		return transceiveApdu(Hex2.decodeHex(hexStr));
	}
	/**
	 * A null command is logged and returns null without contacting the card.
	 */
	public static byte[] transceiveApdu(byte[] byCommand) {
		if (byCommand == null) {
			Log.e("transceiveAPDU", "byte command is null");
			return null;
		}
		
		//transfer to other se
		byte[] byResult = ValreviaSimManager.getSim().wirteSync(byCommand);
		
		// Only a reply of exactly two bytes, that is a bare status word with no data, is checked
		// for 61XX or 6CXX.
		if(byResult.length == 2){
			int r = byResult[0];
			if((r == 97) || (r == 108)){
				byResult = handleStatusWord(byCommand, byResult);
			}
		}

		return byResult;
	}
	/**
	 * 处理状态字61XX、6CXX
	 */
	private static byte[] handleStatusWord(byte[] byCommand, byte[] byResult) {
		int r = byResult[0];
		int length;
		if(r==97){
			// GET RESPONSE header 00 C0 00 00, whose final Le byte is filled in below.
			byte[] byCommand2 = new byte[]{0x00,(byte)0xC0,0x00,0x00,0x00};
			// The byte is signed, so values above 0x7F become negative here, but the cast back to
			// byte restores the same bits.
			length=byResult[1];
			byte[] byTemp = byCommand2;
			byTemp[byTemp.length - 1] = (byte)length;	
			// Recursion means a further 61XX in this reply triggers another GET RESPONSE.
			byResult = transceiveApdu(byCommand2);
			Log.d("BaseNFCAsyncTask", "transceiveAPDU getResponse :: " + "Send to SE :" + Hex2.encodeHexString(byCommand2) + "\nResponse from SE: " + Hex2.encodeHexString(byResult) + "\n");
		} else if(r==108){//6c
			length = byResult[1];
			byte[] byTemp = byCommand;
			// byTemp aliases byCommand, so the caller's array is changed in place. For example, a
			// reply of 6C 10 sets the last byte of the original command to 0x10 before it is
			// resent.
			byTemp[byTemp.length - 1] = (byte)length;	
			byResult = transceiveApdu(byCommand);
			Log.d("BaseNFCAsyncTask", "transceiveAPDU getResponse :: " + "Send to SE :" + Hex2.encodeHexString(byCommand) + "\nResponse from SE: " + Hex2.encodeHexString(byResult) + "\n");
		}
		return byResult;
	}
	
    /**
     * 获取连接状态描述
     */

    public static String getConnectStatusMessage(int status) {
        // Any code not listed below, including 0 and negatives, keeps this default "connection
        // abnormal" text.
        String message = "连接异常";
        switch (status) {
            case 16:
                message = "连接成功";
                break;
            case 17:
                message = "连接失败";
                break;
            case 18:
                message = "连接断开";
                break;
            case 19:
                message = "未获取到内部连接号";
                break;
            case 20:
                message = "认证失败";
                break;
            case 21:
                message = "手机不支持 BLE";
                break;
            case 22:
                message = "手机蓝牙未打开";
                break;
            case 23:
                message = "发现可以匹配的蓝牙卡";
                break;
            case 24:
                message = "建立初步连接";
                break;
            case 25:
                message = "发现服务";
                break;
            case 26:
                message = "修改属性";
                break;
            case 27:
                message = "连接超时 ";
                break;
            case 28:
                message = "发现有其他应用正在占用蓝牙通道";
                break;
            case 110:
                message = "未获取到蓝牙参数";
                break;
        }
        return message;
    }

}
