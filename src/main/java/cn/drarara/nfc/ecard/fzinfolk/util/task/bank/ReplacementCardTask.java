/*
 * Reads a card over NFC for the card-replacement flow and submits the collected fields to the TSM
 * service. readCardInfo drives everything: it first runs transceiveAPDU4SelRoot, then sends a
 * fixed sequence of APDUs, copies each answer into a ReqReplacementBean, fetches a terminal number
 * from the server through querySamNo, and finally posts the bean as GetFZinfo. A failed status
 * word stops the sequence, uploads the command and the raw response as a log, and returns result
 * 2109. The card connection is closed in a finally block before the final service call, so that
 * call runs without the card.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task.bank;

import android.content.Context;

import cn.drarara.nfc.ecard.fzinfolk.util.apdu.HexUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.TsmServiceClient;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.ReqReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.IApduCallback;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.IBaseCallBack;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.TaskParser;
import cn.drarara.nfc.ecard.fzinfolk.util.apdu.ApduResponseUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.apdu.ByteUtil2;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 补卡异步任务辅助类
 */
public class ReplacementCardTask extends TaskParser {

    /**
     * Built in the constructor and never replaced; it carries the service calls and the log
     * uploads.
     */
    private TsmServiceClient network;
    private IBaseCallBack progressCallback;
    private IApduCallback apduCallback;
    /**
     * Shown by readCardInfo before any card traffic; setProgressMessage can replace it with a
     * non-empty text.
     */
    private String progressMessage = "正在读取卡信息，不要移开哦";

    public ReplacementCardTask(Context context, String businessNo, String deviceid,
                               String appVersion, String UserId, IBaseCallBack progressCallback, IApduCallback apduCallback) {
        this.progressCallback = progressCallback;
        this.apduCallback = apduCallback;
        this.network = new TsmServiceClient(context, businessNo, deviceid, appVersion, UserId);
    }

    /**
     * Asks the service for the terminal number. On result 100 the body is parsed as JSON and
     * replaced by its SAMCARDNO string, so callers read the number straight from getBODY. A body
     * that fails to parse or lacks that key turns the result into 10003. On other results only an
     * empty message is filled in, and the server's code is kept.
     */
    private ResData querySamNo(){
        ResData data = network.invokeService("GetSamNO", null);
        if(data.getRESULT() == 100){
            JSONObject json = null;
            try {
                // A parse exception is only printed; json stays null and the else branch below
                // reports the failure.
                json = JSONObject.parseObject(data.getBODY());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(json != null && json.containsKey("SAMCARDNO")){
                data.setBODY(json.getString("SAMCARDNO"));
            }else{
                data.setRESULT(10003);
                data.setMSG("查询终端机编号失败，请稍后再试...！");
            }
        }else if(StringUtil.isEmpty(data.getMSG())){
            data.setMSG("查询终端机编号失败，请稍后再试...！");
        }
        return data;
    }
    /**
     * 补卡 读卡信息
     *
     * @return ResData对象
     */
    public ResData readCardInfo() {
        // The returned ResData is either the first failure met or the service reply to the
        // assembled bean.
        progressCallback.updateProgress(progressMessage, false);
        ReqReplacementBean body = new ReqReplacementBean();

        ResData data;
        try {
            // Any result other than 100 is returned unchanged, so the caller sees the callback's
            // own error.
            data = apduCallback.transceiveAPDU4SelRoot();
            if (data.getRESULT() != 100) {
                return data;
            }

            //1.设置交易时间
            String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
            // The fourteen-digit timestamp comes from the device clock.
            body.setOpdt(time);

            //2. 获取asn
            String cmd = "00B0950A0A";
            byte[] recvBuffer = apduCallback.transceiveAPDU(cmd);

            if (!ApduResponseUtil.isSuccess(recvBuffer)) {
                network.uploadLog("GetFZinfo4Cap", String.format("%s-->%s", cmd,
                        HexUtil.bytesToHexString(recvBuffer)));
                return new ResData(2109, "读卡失败，请重新放卡（2109）");
            }
            // The header bytes are skipped, so only the data part goes into the bean as hex.
            String asn = ApduResponseUtil.getDataHexSkipHeader(recvBuffer);
            body.setAsn(asn);

            //3. 读取卡信息
            cmd = "00B0820109";
            recvBuffer = apduCallback.transceiveAPDU(cmd);
            if (!ApduResponseUtil.isSuccess(recvBuffer)) {
                network.uploadLog("GetFZinfo4Cap", String.format("%s-->%s", cmd,
                        HexUtil.bytesToHexString(recvBuffer)));
                return new ResData(2109, "读卡失败，请重新放卡（2109）");
            }

            //3.1 客户标识
            byte[] customerid = new byte[3];
            //3.2 卡号
            byte[] cardno = new byte[4];
            //3.3 卡序列号
            byte[] cardsn = new byte[1];

            // Layout of the response: bytes 0 to 2 are the customer id and bytes 3 to 6 the card
            // number, and the serial is taken from byte 8, so byte 7 is not read.
            ByteUtil2.copyBytes(recvBuffer, 0, customerid, 0, customerid.length);
            ByteUtil2.copyBytes(recvBuffer, customerid.length, cardno, 0, cardno.length);
            ByteUtil2.copyBytes(recvBuffer, 8, cardsn, 0, cardsn.length);

            // Bytes are joined as hex and parsed base 16, big-endian: 00 01 02 gives "000102",
            // which is 258.
            long customerId_ = Long.valueOf(HexUtil.bytesToHexString(customerid),
                    16);
            long cardNo_ = Long.valueOf(HexUtil.bytesToHexString(cardno), 16);

            body.setCustomerid(customerId_);
            // The mask makes the byte unsigned, so 0xFF becomes 255 instead of -1.
            body.setCardsn(cardsn[0] & 0xFF);
            body.setCardno(cardNo_);

            //4. 重置日期
            cmd = "00B0840C04";
            recvBuffer = apduCallback.transceiveAPDU(cmd);
            if (!ApduResponseUtil.isSuccess(recvBuffer)) {
                network.uploadLog("GetFZinfo4Cap", String.format("%s-->%s", cmd, HexUtil.bytesToHexString(recvBuffer)));
                return new ResData(2109, "读卡失败，请重新放卡（2109）");
            }
            byte[] resetdate = ApduResponseUtil.stripStatusWord(recvBuffer);
            body.setResetdate(HexUtil.bytesToHexString(resetdate));

            //5. 选择钱包文件
            cmd = "00A4000002EC11";
            recvBuffer = apduCallback.transceiveAPDU(cmd);
            if (!ApduResponseUtil.isSuccess(recvBuffer)) {
                network.uploadLog("GetFZinfo4Cap", String.format("%s-->%s", cmd, HexUtil.bytesToHexString(recvBuffer)));
                return new ResData(2109, "读卡失败，请重新放卡（2109）");
            }
            //5.1 获取卡内余额(四个字节)
            cmd = "805C000204";
            recvBuffer = apduCallback.transceiveAPDU(cmd);
            if (!ApduResponseUtil.isSuccess(recvBuffer)) {
                network.uploadLog("GetFZinfo4Cap", String.format("%s-->%s", cmd, HexUtil.bytesToHexString(recvBuffer)));
                return new ResData(2109, "读卡失败，请重新放卡（2109）");
            }
            // The status word is stripped so that only the four balance bytes reach bytesToInt.
            byte[] oddfare = ApduResponseUtil.stripStatusWord(recvBuffer);
            body.setOddfare(ByteUtil2.bytesToInt(oddfare));

            //获取SamNo
            data = querySamNo();
            // The SAM query result is returned as is, including 10003 for a bad body.
            if(data.getRESULT() != 100){
                return data;
            }

            String terminalno = data.getBODY();
            byte[] managecode = ByteUtil2.intToBytes(0);
            // The decimal terminal number becomes hex and is left-padded with zeros to 12 digits,
            // which is six bytes. For example "1234" gives "4d2", padded to "0000000004d2". A
            // value longer than 12 hex digits gets no padding, and a non-numeric value throws
            // NumberFormatException, which ends as -9 below.
            String terminalnoHex = Long.toHexString(Long.parseLong(terminalno));
            String prex = "";
            for (int i = 0; i < 12 - terminalnoHex.length(); i++) {
                prex += "0";
            }
            byte[] subOddfare = HexUtil.hexStringToBytes(prex + terminalnoHex);
            // Only the first six bytes of this literal survive; from offset 6 it is overwritten by
            // the management code, followed directly by the terminal bytes.
            cmd = "805001020B0100000000000000000000";
            byte[] scmd = HexUtil.hexStringToBytes(cmd);
            ByteUtil2.copyBytes(managecode, 0, scmd, 6, managecode.length);
            ByteUtil2.copyBytes(subOddfare, 0, scmd, managecode.length + 6,
                    subOddfare.length);
            // scmd is kept and sent again later, after the second wallet file is selected.
            recvBuffer = apduCallback.transceiveAPDU(scmd);
            if (!ApduResponseUtil.isSuccess(recvBuffer)) {
                network.uploadLog("GetFZinfo4Cap", String.format("%s-->%s", HexUtil.bytesToHexString(scmd),
                        HexUtil.bytesToHexString(recvBuffer)));
                return new ResData(2109, "读卡失败，请重新放卡（2109）");
            } else {
                //获取充值次数(两个字节)
                byte[] opercnt = new byte[2];
                // The count is the two bytes at offset 4 of the response data, read big-endian: 01
                // 2C gives 300.
                ByteUtil2.copyBytes(ApduResponseUtil.stripStatusWord(recvBuffer), 4,
                        opercnt, 0, opercnt.length);
                body.setOpcount(Integer.valueOf(
                        HexUtil.bytesToHexString(opercnt), 16));
            }

            cmd = "00A4000002EC12";
            recvBuffer = apduCallback.transceiveAPDU(cmd);
            if (!ApduResponseUtil.isSuccess(recvBuffer)) {
                network.uploadLog("GetFZinfo4Cap", String.format("%s-->%s", cmd,
                        HexUtil.bytesToHexString(recvBuffer)));
                return new ResData(2109, "读卡失败，请重新放卡（2109）");
            }
            //获取补助余额(四个字节)
            cmd = "805C000204";
            recvBuffer = apduCallback.transceiveAPDU(cmd);
            if (!ApduResponseUtil.isSuccess(recvBuffer)) {
                network.uploadLog("GetFZinfo4Cap", String.format("%s-->%s", cmd,
                        HexUtil.bytesToHexString(recvBuffer)));
                return new ResData(2109, "读卡失败，请重新放卡（2109）");
            }
            // The response data as hex is parsed base 16 into a long, and the same value fills
            // both subsidy fields.
            long suboddfare = Long.valueOf(
                    ApduResponseUtil.getDataHex(recvBuffer), 16);
            body.setSuboddfareacc(suboddfare);
            body.setSubsidyoddfare(body.getSuboddfareacc());

            // The same command is now sent after the second wallet file is selected; its count
            // overwrites the opcount taken from the first wallet.
            recvBuffer = apduCallback.transceiveAPDU(scmd);
            if (!ApduResponseUtil.isSuccess(recvBuffer)) {
                network.uploadLog("GetFZinfo4Cap", String.format("%s-->%s", HexUtil.bytesToHexString(scmd),
                        HexUtil.bytesToHexString(recvBuffer)));
                return new ResData(2109, "读卡失败，请重新放卡（2109）");
            } else {
                //获取充值次数(两个字节)
                byte[] opercnt = new byte[2];
                ByteUtil2.copyBytes(ApduResponseUtil.stripStatusWord(recvBuffer), 4,
                        opercnt, 0, opercnt.length);
                body.setOpcount(Integer.valueOf(
                        HexUtil.bytesToHexString(opercnt), 16));
            }
        } catch (NumberFormatException e) {
            // A hex field that will not parse ends here with -9, after the finally block has
            // closed the connection.
            e.printStackTrace();
            return new ResData(-9, "卡数据格式化失败，请稍后再试...");
        }
        catch (Exception e) {
            // Any other exception, such as a card leaving the field, returns 2107.
            e.printStackTrace();
            return new ResData(2107, "读卡失败，请重新放卡（2109）");
        }
        finally {
            // Runs on every path, early returns included, so the card connection is released
            // before the network call below.
            apduCallback.closeSEConnection();
        }
        // Reached only when every card step passed; the bean's toString is the request body.
        return network.invokeService("GetFZinfo", body.toString());
    }

    /**
     * Forwards the flag to the service client.
     */
    public void setDebugMode(boolean enable){
        if(network != null){
            network.setDebugEnabled(enable);
        }
    }

    /**
     * The given URL is handed to the client through setEcode.
     */
    public void setServerUrl(String url){
        if(network != null){
            network.setEcode(url);
        }
    }

    /**
     * 设置进度对话框文字内容
     *
     * @param message 提示信息
     */
    public void setProgressMessage(String message) {
        // Null or empty text is ignored, so the previous message stays.
        if (StringUtil.isNotEmpty(message)) {
            this.progressMessage = message;
        }
    }
}
