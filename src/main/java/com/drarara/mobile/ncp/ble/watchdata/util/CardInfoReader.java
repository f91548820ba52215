/*
 * Reads a card's identity fields and wallet balances over a secure-element channel in one fixed
 * sequence. It opens the channel, selects the card application and reads its serial number and
 * personal fields. It then reads the account block and finally selects and reads the main and
 * subsidy wallets. Every command goes through BluetoothUtil.transceiveAPDU, and text fields are
 * decoded as GBK once ApduResponses has stripped the status word. A failed channel open yields a
 * model built with false and a message; a failed required step or any exception yields null, and
 * the finally block closes the channel on every exit path.
 */
package com.drarara.mobile.ncp.ble.watchdata.util;

import com.drarara.mobile.ncp.ble.watchdata.UserCardInfoModel;
import com.drarara.mobile.ncp.ble.watchdata.util.apdu.ApduResponses;
import com.drarara.mobile.ncp.ble.watchdata.util.apdu.ByteUtils;
import com.drarara.mobile.ncp.ble.watchdata.util.apdu.HexUtils;

public class CardInfoReader {

    /**
     * Callers must handle three outcomes: a filled model, a model from the two-argument
     * constructor when the channel did not open, and null for any later failure or exception.
     */
    public UserCardInfoModel readCardInfo(BluetoothUtil bluetoothUtil) {
        UserCardInfoModel cardInfo;
        try {
            // The finally block runs even when this open fails, so closeSEChannel is called then
            // too. It catches its own exceptions, so the close cannot replace this method's return
            // value.
            int sTongDao = bluetoothUtil.openSEChannel();
            if (sTongDao != 0)
                return new UserCardInfoModel(false, "打开通道失败 ，请检查手环连接状态！");

            cardInfo = new UserCardInfoModel();
            //2、选一卡通主应用：
            String r = HexUtils.encodeHexString(bluetoothUtil.transceiveAPDU("00A404000E4E432E65436172642E4444463031"));
            DebugUtil2.logDebugIfNotEmpty("2、选一卡通主应用：", r);

            //3、读应用序列号ASN：
            byte[] r2 = bluetoothUtil.transceiveAPDU("00B0950A0A");
            DebugUtil2.logDebugIfNotEmpty("3、读应用序列号ASN：", HexUtils.encodeHexString(r2));

            // Each required read follows the same pattern: a success status continues, and
            // anything else returns null at once, discarding the partly filled model.
            if(ApduResponses.isSuccessStatus(r2)) {
                String asnHaveHead = ApduResponses.getDataHexSkipPrefix(r2);
                cardInfo.setAsn(asnHaveHead);
            }else {
                return  null;
            }

            // Comes from the same response r2 as asn and is reached only when the status check
            // above succeeded.
            String asnAll = ApduResponses.getPayloadHex(r2);
            cardInfo.setAsnAll(asnAll);

            //学工号：
            byte[] ret_sgh = bluetoothUtil.transceiveAPDU("00B0968414");
            DebugUtil2.logDebugIfNotEmpty("学工号：", HexUtils.encodeHexString(ret_sgh));

            if(ApduResponses.isSuccessStatus(ret_sgh)){
                byte[] payload = ApduResponses.stripStatusWord(ret_sgh);
                // The status bytes are removed before GBK decoding so they do not end up in the
                // text. trim then drops leading and trailing characters up to U+0020, which
                // includes zero characters.
                String Outid = ByteUtils.bytesToString(payload,0,payload.length,"gbk");
                cardInfo.setOutid(Outid.trim());
            }else{
               return null;
            }

            //--取学校名称：
            byte[] ret_xxmc = bluetoothUtil.transceiveAPDU("00B0962F3E");
            DebugUtil2.logDebugIfNotEmpty("取学校名称： 00B0962F3E", HexUtils.encodeHexString(ret_xxmc));

            if(ApduResponses.isSuccessStatus( ret_xxmc)){
                byte[] payload = ApduResponses.stripStatusWord(ret_xxmc);
                String Orgname = ByteUtils.bytesToString(payload,0,payload.length,"gbk");
                cardInfo.setOrgName(Orgname.trim());
            }else{
                return null;
            }


            //##取用户名：
            byte[] ret_UserName0 = bluetoothUtil.transceiveAPDU("00B0960114");
            DebugUtil2.logDebugIfNotEmpty("获取用户名： 00B0960214", HexUtils.encodeHexString(ret_UserName0));

            if(ApduResponses.isSuccessStatus(ret_UserName0)){
                byte[] payload = ApduResponses.stripStatusWord(ret_UserName0);
                String UserName = ByteUtils.bytesToString(payload,0,payload.length,"gbk");
                cardInfo.setUserName(UserName.trim());
            }else{
                return null;
            }



            //--获取持卡人号：
            byte[] ret_userID = bluetoothUtil.transceiveAPDU("00B0961520");

            if (ApduResponses.isSuccessStatus( ret_userID)) {
                byte[] payload = ApduResponses.stripStatusWord(ret_userID);
                String UserId = ByteUtils.bytesToString(payload, 0, payload.length, "gbk");
                cardInfo.setUserID(UserId.trim());
            } else {
                return null;
            }


            //--读账号：cardno 卡号；cardsn 持卡序号：
            byte[] ret_userZh = bluetoothUtil.transceiveAPDU("00B0820109");
            DebugUtil2.logDebugIfNotEmpty("读账号：cardno 卡号；cardsn 持卡序号：", HexUtils.encodeHexString(ret_userZh));

            long CustomerId,CardNo;
            // Fixed layout of the account response, indexed from its first byte: bytes 0 to 2 hold
            // the customer id, bytes 3 to 6 the card number and byte 8 the card serial; byte 7 is
            // not read.
            byte[]customerIdArr=new byte[3], cardNoArr = new byte[4];
            byte[]cardSnArr = new byte[1];

            if (ApduResponses.isSuccessStatus(ret_userZh)) {
                int StartIndex = 0;
                int CopyLength = customerIdArr.length;//3

                ByteUtils.copyBytes(ret_userZh, StartIndex, customerIdArr, 0, CopyLength);

                StartIndex += customerIdArr.length;//3
                CopyLength = cardNoArr.length;//4
                ByteUtils.copyBytes(ret_userZh, StartIndex, cardNoArr, 0, CopyLength);

                // 持卡序号取第8字节
                StartIndex = 8;
                CopyLength = cardSnArr.length;
                ByteUtils.copyBytes(ret_userZh, StartIndex, cardSnArr, 0, CopyLength);


                // Each array is turned into hex and parsed in base 16, so the bytes read as an
                // unsigned big-endian number. For example, 00 01 02 gives "000102", which is 258.
                // Four card-number bytes reach at most 4294967295, which still fits in a long.
                CustomerId = Long.valueOf(HexUtils.encodeHexString(customerIdArr), 16);
                CardNo = Long.valueOf(HexUtils.encodeHexString(cardNoArr), 16);
                cardInfo.setCustomerid(CustomerId);
                cardInfo.setCardno(CardNo);

                // A single byte gives a value from 0 to 255.
                cardInfo.setCardsn(Integer.valueOf(HexUtils.encodeHexString(cardSnArr), 16));

            } else {
                return null;
            }


            //选主钱包：
            byte[] r1 = bluetoothUtil.transceiveAPDU("00A4000002EC11");

            // Only a failed main-wallet select aborts with null. A failed main balance read leaves
            // mainFare unset, and any subsidy select or read failure just leaves subsidyFare
            // unset.
            if (ApduResponses.isSuccessStatus(r1)) {
                byte[] balanceMain = bluetoothUtil.transceiveAPDU("805C000204");
                DebugUtil2.logDebugIfNotEmpty("mtcle","读主钱包返回："+HexUtils.encodeHexString(balanceMain));
                if (ApduResponses.isSuccessStatus(balanceMain)) {
                    int BMV = ByteUtils.bytesToInt(ApduResponses.stripStatusWord(balanceMain));
                    cardInfo.setMainFare(BMV);
                }

                //选补助钱包：
                if(ApduResponses.isSuccessStatus(bluetoothUtil.transceiveAPDU("00A4000002EC12"))){
                    byte[] subsidyBalance = bluetoothUtil.transceiveAPDU("805C000204");
                    DebugUtil2.logDebugIfNotEmpty("mtcle","读补助钱包返回："+HexUtils.encodeHexString(subsidyBalance));
                    if(ApduResponses.isSuccessStatus( subsidyBalance)){

                        int macbalance =ByteUtils.bytesToInt(ApduResponses.stripStatusWord(subsidyBalance));
                        cardInfo.setSubsidyFare(macbalance);
                    }
                }

            } else {
                return null;
            }

            DebugUtil2.logDebugIfNotEmpty("mtcle","卡信息读取结束");

        } catch (Exception e) {
                e.printStackTrace();
                return null;
        } finally {
            // Runs on every exit, including the early returns and the exception path, so the
            // channel is closed before the method returns.
            bluetoothUtil.closeSEChannel();
        }

        return cardInfo;
    }
}
