/*
 * Reads a campus card profile through ApduUtil as a fixed sequence of APDUs. It selects the card's
 * main application, then reads the ASN, student/staff number, school name, user name, user number
 * and account fields into a UserCardInfoModel. It then selects the main and subsidy wallets in
 * turn to read their balances. Each step depends on the file selected by an earlier command, so
 * the order matters. A failed profile read or a failed main-wallet select returns null, while
 * failed balance reads only leave those fields unset. Any exception also yields null.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util;

import cn.drarara.nfc.ecard.fzinfolk.ble.UserCardInfoModel;
import cn.drarara.nfc.ecard.fzinfolk.util.apdu.ApduResponseUtil;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.bytes.BytesUtil;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.bytes.Hex2;

public class CardInfoReader {
    private boolean reading = false;

    public CardInfoReader () {}

    /**
     * Returns a filled model, or null as soon as a required read fails or anything throws.
     */
    public UserCardInfoModel readCardInfo() {
        UserCardInfoModel userCardInfoModel = null;
        try {
            userCardInfoModel = new UserCardInfoModel();
            byte[] bytes;

            //2、选一卡通主应用
            bytes = ApduUtil.transceiveHex("00A404000E4E432E65436172642E4444463031");
            DebugUtil2.logWithTag("2、选一卡通主应用：" , Hex2.encodeHexString(bytes));

            //3、取应用序列号ASN
            bytes = ApduUtil.transceiveHex("00B0950A0A");
            DebugUtil2.logWithTag("3、读应用序列号ASN：" , Hex2.encodeHexString(bytes));
            // Stops the whole read here, and returns no partial model, if the status word is not
            // success.
            if (!ApduResponseUtil.isSuccess(bytes)) return null;
            // Stores two forms of the same reply: with its header skipped and as the full data.
            userCardInfoModel.setAsn(ApduResponseUtil.getDataHexSkipHeader(bytes)); //此处取上一步的返回值
            userCardInfoModel.setAsnAll(ApduResponseUtil.getDataHex(bytes)); //此处取上一步的返回值

            //4、学工号
            bytes = ApduUtil.transceiveHex("00B0968414");
            DebugUtil2.logWithTag("学工号：" , Hex2.encodeHexString(bytes));
            if (!ApduResponseUtil.isSuccess(bytes)) return null;
            bytes = ApduResponseUtil.stripStatusWord(bytes);
            // Text fields are GBK encoded, and trim drops the padding around the value.
            userCardInfoModel.setOutid(BytesUtil.readString(bytes, 0, bytes.length, "gbk").trim());

            //5、取学校名称
            bytes = ApduUtil.transceiveHex("00B0962F3E");
            DebugUtil2.logWithTag("取学校名称： 00B0962F3E" , Hex2.encodeHexString(bytes));
            if (!ApduResponseUtil.isSuccess(bytes)) return null;
            bytes = ApduResponseUtil.stripStatusWord(bytes);
            userCardInfoModel.setOrgName(BytesUtil.readString(bytes, 0, bytes.length, "gbk").trim());

            //6、获取用户名
            bytes = ApduUtil.transceiveHex("00B0960114");
            DebugUtil2.logWithTag("获取用户名： 00B0960214" , Hex2.encodeHexString(bytes));
            if (!ApduResponseUtil.isSuccess(bytes)) return null;
            bytes = ApduResponseUtil.stripStatusWord(bytes);
            userCardInfoModel.setUserName(BytesUtil.readString(bytes, 0, bytes.length, "gbk").trim());

            //7、获取用户编号
            bytes = ApduUtil.transceiveHex("00B0961520");
            if (!ApduResponseUtil.isSuccess(bytes)) return null;
            bytes = ApduResponseUtil.stripStatusWord(bytes);
            userCardInfoModel.setUserID(BytesUtil.readString(bytes, 0, bytes.length, "gbk").trim());

            //8、读账号信息：3 客户号，4 卡号，1 持卡序列号
            bytes = ApduUtil.transceiveHex("00B0820109");
            DebugUtil2.logWithTag("读账号；cardno 卡号；cardsn 持卡序列号：" , Hex2.encodeHexString(bytes));
            if (!ApduResponseUtil.isSuccess(bytes)) return null;
            byte[] customerNo = new byte[3];
            byte[] cardNo = new byte[4];
            byte[] cardSN = new byte[1];
            BytesUtil.copyBytes(bytes, 0, customerNo, 0, customerNo.length);
            BytesUtil.copyBytes(bytes, customerNo.length, cardNo, 0, cardNo.length);
            // The serial is taken from offset 8, the ninth byte.
            BytesUtil.copyBytes(bytes, 8, cardSN, 0, cardSN.length);

            // Each field is parsed as unsigned big-endian through its hex string. For example, 00
            // 01 2C becomes "00012c", which is 300. A long keeps 4-byte card numbers above
            // 0x7FFFFFFF positive.
            long customerId = Long.valueOf(Hex2.encodeHexString(customerNo), 16);
            long cardno = Long.valueOf(Hex2.encodeHexString(cardNo), 16);
            int cardsn = Integer.valueOf(Hex2.encodeHexString(cardSN), 16);
            userCardInfoModel.setCustomerid(customerId);
            userCardInfoModel.setCardno(cardno);
            userCardInfoModel.setCardsn(cardsn);

            //9、选电子钱包应用主钱包
            bytes = ApduUtil.transceiveHex("00A4000002EC11");
            if (!ApduResponseUtil.isSuccess(bytes)) return null;
            //10、读主钱包（lElectronPurseBalance）
            bytes = ApduUtil.transceiveHex("805C000204");
            DebugUtil2.logWithTag("mtcle", "读主钱包返回：" + Hex2.encodeHexString(bytes));
            if (ApduResponseUtil.isSuccess(bytes)) {
                // The balance is the 4 data bytes left after the status word is stripped,
                // converted by BytesUtil.bytesToInt.
                int lElectronPurseBalance = BytesUtil.bytesToInt(ApduResponseUtil.stripStatusWord(bytes));
                userCardInfoModel.setMainFare(lElectronPurseBalance);
            }

            //11、电子钱包应用补助钱包
            bytes = ApduUtil.transceiveHex("00A4000002EC12");
            if (ApduResponseUtil.isSuccess(bytes)) {
                //12、读补助钱包（lElectronPurseBalance）
                bytes = ApduUtil.transceiveHex("805C000204");
                DebugUtil2.logWithTag("mtcle", "读补助钱包返回：" + Hex2.encodeHexString(bytes));
                if (ApduResponseUtil.isSuccess(bytes)) {
                    int lElectronPurseBalance = BytesUtil.bytesToInt(ApduResponseUtil.stripStatusWord(bytes));
                    userCardInfoModel.setSubsidyFare(lElectronPurseBalance);
                }
            }

            DebugUtil2.logWithTag("mtcle","卡信息读取结束");
        } catch (Exception e) {
            e.printStackTrace();
            DebugUtil2.logError("GetCardInfoUtil====》getCardBaseInfo");
            userCardInfoModel = null;
        }
        return userCardInfoModel;
    }
}
