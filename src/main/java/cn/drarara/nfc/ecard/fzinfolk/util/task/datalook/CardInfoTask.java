/*
 * Reads a record from the card and trades it with a remote service to fetch pending details for
 * that card. fetchCardInfo first calls readCard, which opens the card through the IApduCallback,
 * selects and reads a file, and sends that data to the authorizationCard service. readCard then
 * runs the two commands the service returns on the card and closes the connection. On success, the
 * card's last response and the service's cmd1 go to queryUnclaimedDetail, which calls the matching
 * service and decodes its Base64 JSON reply. Each step reports through ResData; 100 counts as
 * success, and any other code is returned at once.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task.datalook;

import android.content.Context;
import android.util.Base64;

import cn.drarara.nfc.ecard.fzinfolk.util.network.TsmServiceClient;
import cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.req.ReqAuthorizationCard4DL;
import cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.req.ReqQueryUnclaimedDetail4DL;
import cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res.ResAuthorizationCard4DL;
import cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res.ResQueryUnclaimedDetail4DL;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.IApduCallback;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.IBaseCallBack;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.TaskParser;

import java.io.IOException;

public class CardInfoTask extends TaskParser {


    private TsmServiceClient network;
    private IBaseCallBack callBack;
    private String schoolCode;
    private String cardId;

    private IApduCallback apduCallback;

    public CardInfoTask(Context context, String CardId, String schoolCode, String tsmid, String tsmServiceTel, IBaseCallBack callBack, IApduCallback apduCallback) {
        this.callBack = callBack;
        this.schoolCode = schoolCode;
        this.cardId = CardId;
        this.apduCallback = apduCallback;
        // Every service call in this class goes through this client, bound to the school code,
        // service id and phone number given here.
        network = new TsmServiceClient(context, schoolCode, tsmid, tsmServiceTel);
    }

    /**
     * Non-100 results pass through unchanged. On 100 the Base64 body is decoded and parsed as
     * JSON; a decode failure gives -9, an unparsable reply 10003, and otherwise the parsed object,
     * tagged with flags as cmd1, rides on the result as transParam.
     */
    private ResData queryUnclaimedDetail(String flags, String randomData) {
        ResQueryUnclaimedDetail4DL detailInfoParam;
        ReqQueryUnclaimedDetail4DL qcdParam = new ReqQueryUnclaimedDetail4DL();
        qcdParam.setCardid(cardId);
        qcdParam.setSchoolcode(this.schoolCode);
        qcdParam.setData5(randomData);
        ResData result = network.invokeService("queryUnclaimedDetail", qcdParam.toString());
        if (result.getRESULT() == 100) {
            /**base64解码*/
            String parserData;
            try {
                byte[] data = Base64.decode(result.getBODY().getBytes(),
                        Base64.DEFAULT);
                // Decodes the bytes with the platform default charset.
                parserData = new String(data);
            } catch (Exception e1) {
                e1.printStackTrace();
                network.logError("GetFZinfo4DataLook->queryUnclaimedDetail->Base64", e1);
                result = new ResData(-9, "网络数据异常，请稍后重试！");
                return result;
            }
            detailInfoParam = parseJson(parserData, ResQueryUnclaimedDetail4DL.class);
            if (detailInfoParam == null) {
                result = new ResData(10003, "抱歉，请求无应答，请稍后重试！");
            } else {
                detailInfoParam.setCmd1(flags);
                result.setTransParam(detailInfoParam);
            }
        }
        return result;
    }

    /**
     * 读取卡片
     */
    private ResData readCard() {
        ResData adpuResData = null;
        callBack.updateProgress("正在读取卡信息，不要移开哦", false);
        try {
            // A failure here returns 2110 before the try below, so closeSEConnection is not called
            // on this path.
            apduCallback.openSEConnection();
        } catch (IOException e) {
            e.printStackTrace();
            network.logError("GetFZinfo4DataLook->authorizationCard", e);
            adpuResData = new ResData(2110, "读卡失败，请重新放卡（2110）");
            return adpuResData;
        }
        ReqAuthorizationCard4DL authorizationCard4DL = new ReqAuthorizationCard4DL();
        try {
            /**选文件0010*/
            String cmd = "00A40000020010";
            adpuResData = toResData(apduCallback.transceiveAPDU(cmd));
            if (adpuResData.getRESULT() != 100) {
                network.uploadLog("GetFZinfo4DataLook->authorizationCard",
                        String.format("%s-->%s", cmd, adpuResData.getBODY()));
                return adpuResData;
            }
            /**读取数据*/
            cmd = "00B095001E";
            // READ BINARY with P1 95 addresses short file identifier 15 at offset 0 and asks for
            // 1E (30) bytes; the body read becomes data1 for the service.
            adpuResData = toResData(apduCallback.transceiveAPDU(cmd));
            if (adpuResData.getRESULT() != 100) {
                network.uploadLog("GetFZinfo4DataLook->authorizationCard",
                        String.format("%s-->%s", cmd, adpuResData.getBODY()));
                return adpuResData;
            }
            authorizationCard4DL.setData1(adpuResData.getBODY());
            authorizationCard4DL.setCardid(cardId);
            authorizationCard4DL.setSchoolcode(this.schoolCode);
            adpuResData = network.invokeService("authorizationCard", authorizationCard4DL.toString());
            if (adpuResData.getRESULT() != 100)
                return adpuResData;

            String parserData;
            try {
                byte[] data = Base64.decode(adpuResData.getBODY().getBytes(),
                        Base64.DEFAULT);
                parserData = new String(data);
            } catch (Exception e1) {
                e1.printStackTrace();
                network.logError("GetFZinfo4DataLook->authorizationCard->Base64", e1);
                adpuResData = new ResData(-9, "网络数据异常，请稍后重试！");
                return adpuResData;
            }

            ResAuthorizationCard4DL authorization = parseJson(parserData, ResAuthorizationCard4DL.class);
            if (authorization == null) {
                adpuResData = new ResData(10003, "抱歉，请求无应答，请稍后重试！");
                return adpuResData;
            }
            // The service supplies the next card commands, and cmd5 is sent only after cmd1
            // succeeds.
            cmd = authorization.getCmd1();
            adpuResData = toResData(apduCallback.transceiveAPDU(cmd));
            if (adpuResData.getRESULT() != 100) {
                network.uploadLog("GetFZinfo4DataLook->authorizationCard",
                        String.format("%s-->%s", cmd, adpuResData.getBODY()));
                return adpuResData;
            }
            cmd = authorization.getCmd5();
            adpuResData = toResData(apduCallback.transceiveAPDU(cmd));
            if (adpuResData.getRESULT() == 100) {
                // Only this path yields 100 with transParam set; the cmd5 response body becomes
                // the random data that fetchCardInfo passes on.
                adpuResData.setTransParam(authorization);
            } else {
                network.uploadLog("GetFZinfo4DataLook->authorizationCard",
                        String.format("%s-->%s", cmd, adpuResData.getBODY()));
                return adpuResData;
            }
        } catch (Exception e) {
            e.printStackTrace();
            network.logError("GetFZinfo4DataLook->authorizationCard", e);
            // Any exception from the card or the service calls ends as -9, and the finally block
            // still closes the connection.
            return new ResData(-9, "未读取到信息，请将卡片放置在手机背后");

        } finally {
            // Runs on every return inside the try, so the card is closed after success and after
            // each failing step.
            apduCallback.closeSEConnection();
        }
        return adpuResData;
    }

    public ResData fetchCardInfo() {
        /**读卡*/
        ResData resData = readCard();
        if (resData.getRESULT() == 100) {
            String randomData = resData.getBODY();
            // The cast holds because readCard returns 100 only from its final path, after setting
            // a ResAuthorizationCard4DL as transParam.
            String cmd1 = ((ResAuthorizationCard4DL) resData.getTransParam()).getCmd1();
            /**查询待领取明细*/
            resData = queryUnclaimedDetail(cmd1, randomData);
            if (resData.getRESULT() == 100) {

            }
        }
        return resData;
    }


}
