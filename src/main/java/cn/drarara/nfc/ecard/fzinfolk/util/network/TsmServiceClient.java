/*
 * Wraps card-related calls to two remote service endpoints, turning each call into an HTTP POST
 * and each reply into a result object with a numeric code and message. Public methods build a
 * request bean from the stored customer, unit, phone, ecode and card values plus device details,
 * and send its string form through postHttp. requestCommonData, invokeService and the per-call
 * methods then check network availability, empty replies and parse failures and map them to codes
 * 10001, 10003 or 10004. Set ecode and the debug flag before making requests, because every
 * builder reads these fields when it runs.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network;

import android.content.Context;
import android.util.Log;

import cn.drarara.nfc.ecard.fzinfolk.util.DeviceUtil2;
import cn.drarara.nfc.ecard.fzinfolk.util.FileLogger;
import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.base.response.CommonDataResp;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.DrawMoneyVo;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.LK4SupWisdomDataTransferReq;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.LKDataTransferReq;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.LogUploadReq;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.ReqDrawMoneyLog;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.ReqGetM1SecretBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.ReqGetNfcInductionBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.ReqParseM1SectorDataBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.req.ReqRechargeM1Bean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResGetNfcInductionBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResRechargeM1Bean;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

/**
 * 云端服务客户端,统一聚合卡片相关的云端服务请求
 */
public class TsmServiceClient {
    /**
     * Used for the network check, device info lookup, file logging and executing the HTTP post.
     */
    private Context context;
    /**
     * Copied into most request beans (customerCode and unitCode into the data-transfer, log,
     * M1-secret and draw-money requests; msisdn into nearly all of them).
     */
    private String customerCode;
    private String unitCode;
    private String msisdn;
    /**
     * Stays null until setEcode is called, and is read into the data-transfer, wisdom, M1-secret
     * and sector-parse requests at the moment each is built.
     */
    private String ecode;
    /**
     * Set only by the five-argument constructor and read only by buildDataTransferRequest, so
     * requests from the four-argument form carry a null cardId.
     */
    private String cardId;
    /**
     * When true, service calls write start and end markers through FileLogger; request and
     * response handling is otherwise the same.
     */
    private boolean debugEnabled = false;

    /**
     * Leaves cardId and ecode null; ecode can be supplied later through setEcode.
     */
    public TsmServiceClient(Context context, String customerCode, String unitCode, String msisdn) {
        this.context = context;
        this.customerCode = customerCode;
        this.unitCode = unitCode;
        this.msisdn = msisdn;
    }

    public TsmServiceClient(Context context, String customerCode, String unitCode, String msisdn, String cardId) {
        this.context = context;
        this.customerCode = customerCode;
        this.unitCode = unitCode;
        this.msisdn = msisdn;
        this.cardId = cardId;
    }

    /**
     * Joins the first two bytes big-endian, masking the second to 0..255; for bytes 0x1f and 0x8b
     * this gives 0x1f00 | 0x8b = 0x1f8b. The array must hold at least two bytes.
     */
    private int readShort(byte[] bytes) {
        return (bytes[0] << 8) | (bytes[1] & 0xff);
    }

    /**
     * Prints the throwable's trace into a PrintWriter backed by a StringWriter, then prints each
     * cause's trace in turn into the same writer. If any of that throws, it returns e.toString()
     * instead, so the caller always gets a string for a non-null throwable.
     */
    public static String stackTraceToString(Throwable e) {
        String result;
        StringWriter sw = null;
        PrintWriter pw = null;
        try {
            sw = new StringWriter();
            pw = new PrintWriter(sw);

            //将出错的栈信息输出到printWriter中
            e.printStackTrace(pw);
            // Follows getCause until it returns null, appending each trace after the previous one.
            Throwable cause = e.getCause();
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            result = sw.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            result = e.toString();
        } finally {
            try {
                if (sw != null) {
                    sw.close();
                }
                if (pw != null) {
                    pw.close();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Fills a recharge bean and returns its string form as the request body. money goes in as an
     * absolute value (-500 becomes 500), validate becomes the version, and v is passed through
     * unchanged. Device fields are filled last.
     */
    private String buildRechargeRequest(String sectordata, String cardno, int wallet, int money, String time, String reserveDetailTime, long validate, String v) {
        ReqRechargeM1Bean reqBean = new ReqRechargeM1Bean();
        reqBean.setSectorData(sectordata);
        reqBean.setCardno(cardno);
        reqBean.setWallet(wallet);
        reqBean.setMoney(Math.abs(money));
        reqBean.setV(v);
        // A missing time is sent as fourteen zero characters instead of null.
        reqBean.setTime(StringUtil.isNotEmpty(time) ? time : "00000000000000");
        // The reset time is cut to at most eight characters: "AAAABBBBCCCC" becomes "AAAABBBB",
        // and "ABC" is sent as is. An empty value becomes eight zeros.
        if (StringUtil.isNotEmpty(reserveDetailTime)) {
            if (reserveDetailTime.length() == 8) {
                reqBean.setResetTime(reserveDetailTime);
            } else if (reserveDetailTime.length() > 8) {
                String cutTime = reserveDetailTime.substring(0, 8);
                reqBean.setResetTime(cutTime);
            } else {
                reqBean.setResetTime(reserveDetailTime);
            }
        } else {
            reqBean.setResetTime("00000000");
        }
        reqBean.setVersion(validate);
        reqBean.setMsisdn(msisdn);

        // Each device getter is wrapped in its own try, so a failure reading one value (for
        // example from a missing permission) leaves only that field unset and the request is still
        // built.
        DeviceUtil2.DeviceInfo deviceInfo = DeviceUtil2.getDeviceInfo(context);
        try {
            reqBean.setAppVersion(deviceInfo.getVersionCode());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            reqBean.setIccid(deviceInfo.getSimSerialNumber());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            reqBean.setImei(deviceInfo.getDeviceId());
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        return reqBean.toString();
    }

    /**
     * Builds the generic service request used by invokeService and queryS01038. The service code
     * and param go to the bean constructor along with customer and unit codes, followed by msisdn,
     * the current ecode, cardId and device fields.
     */
    private String buildDataTransferRequest(String service, String param) {
        LKDataTransferReq reqBean = new LKDataTransferReq(service, customerCode, unitCode, param);
        reqBean.setMsisdn(msisdn);
        reqBean.setEcode(ecode);
        reqBean.setCardId(cardId);

        DeviceUtil2.DeviceInfo deviceInfo = DeviceUtil2.getDeviceInfo(context);
        try {
            reqBean.setAppVersion(deviceInfo.getVersionCode());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            reqBean.setIccid(deviceInfo.getSimSerialNumber());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            reqBean.setImei(deviceInfo.getDeviceId());
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        return reqBean.toString();
    }

    /**
     * Shared send-and-parse step: with no network it returns code 10001 without posting. An empty
     * or null reply gives 10003, and a reply fastjson cannot map to CommonDataResp gives 10004.
     * Otherwise the parsed object is returned as the server sent it, including non-zero result
     * codes.
     */
    private CommonDataResp requestCommonData(String requestBodyJsonString, String url) {
        CommonDataResp resp;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            resp = new CommonDataResp(10001, "没有检测到可用网络，请检查网络是否开启！");
        } else {
            String response = postPayload(requestBodyJsonString, url);

            if (StringUtil.isEmpty(response)) {
                resp = new CommonDataResp(10003, "抱歉，服务开小差了~");
            } else {
                try {
                    //解析
                    resp = JSONObject.parseObject(response, CommonDataResp.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    resp = new CommonDataResp(10004, "抱歉，服务开小差了~");
                }
            }
        }
        return resp;
    }

    /**
     * Posts the log content to the TSM endpoint and ignores the reply. It does no network check of
     * its own; postHttp logs and swallows connection errors, so a failed upload produces no signal
     * to the caller.
     */
    private void uploadLog(String content) {
        LogUploadReq req = new LogUploadReq(customerCode, unitCode, content);
        req.setMsisdn(msisdn);

        DeviceUtil2.DeviceInfo deviceInfo = DeviceUtil2.getDeviceInfo(context);
        try {
            req.setAppVersion(deviceInfo.getVersionCode());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            req.setIccid(deviceInfo.getSimSerialNumber());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            req.setImei(deviceInfo.getDeviceId());
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        String reqBody = req.toString();
        //静默日志上传
        postToTsm(reqBody);
    }

    /**
     * Unlike the data-transfer request, this carries only the customer code, msisdn, ecode and
     * device fields; unitCode and cardId are not sent.
     */
    private String buildWisdomDataRequest(String data) {
        LK4SupWisdomDataTransferReq reqBean = new LK4SupWisdomDataTransferReq(customerCode, data);
        reqBean.setMsisdn(msisdn);
        reqBean.setEcode(ecode);

        DeviceUtil2.DeviceInfo deviceInfo = DeviceUtil2.getDeviceInfo(context);
        try {
            reqBean.setAppVersion(deviceInfo.getVersionCode());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            reqBean.setIccid(deviceInfo.getSimSerialNumber());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            reqBean.setImei(deviceInfo.getDeviceId());
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        return reqBean.toString();
    }

    /**
     * Single path from every sender to postHttp, so changes to transport behaviour can be made in
     * one place.
     */
    private String postPayload(String requestBody, String url) {
        return postHttp(requestBody, url);
    }

    /**
     * Builds the request for getM1Secret, carrying the card number with customer, unit, phone,
     * ecode and device fields.
     */
    private String buildGetM1SecretRequest(String cardNo) {
        ReqGetM1SecretBean reqBean = new ReqGetM1SecretBean();
        reqBean.setCardno(cardNo);
        reqBean.setCustomerCode(customerCode);
        reqBean.setUnitCode(unitCode);
        reqBean.setMsisdn(msisdn);
        reqBean.setEcode(ecode);

        DeviceUtil2.DeviceInfo deviceInfo = DeviceUtil2.getDeviceInfo(context);
        try {
            reqBean.setAppVersion(deviceInfo.getVersionCode());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            reqBean.setIccid(deviceInfo.getSimSerialNumber());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            reqBean.setImei(deviceInfo.getDeviceId());
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        return reqBean.toString();
    }

    /**
     * Returns the body text only for an HTTP 200 with a non-null entity. It returns null on any
     * other status, on a missing entity or on an exception, which callers treat as an empty reply
     * (code 10003).
     */
    private String postHttp(String body, String url) {
        String response = null;

        HttpPost post = new HttpPost(url);

        try {
            StringEntity entity = new StringEntity(body, "UTF-8");
            post.setEntity(entity);

            HttpResponse httpResponse = ProxyAwareHttpClient.executePost(context, post);

            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity re = httpResponse.getEntity();

                if (re != null) {
                    InputStream in = re.getContent();
                    // Only the first Content-Encoding header is checked, and it must equal "gzip"
                    // exactly.
                    boolean gzipped = httpResponse.containsHeader("Content-Encoding") && httpResponse.getHeaders("Content-Encoding")[0].getValue().equals("gzip");
                    if (gzipped) {
                        BufferedInputStream bufferedInput = new BufferedInputStream(in);
                        in = bufferedInput;
                        // mark/read/reset peeks at the first two bytes without consuming them, so
                        // GZIPInputStream later reads the full gzip header from the start.
                        bufferedInput.mark(2);
                        byte[] header = new byte[2];
                        int result = bufferedInput.read(header);
                        bufferedInput.reset();
                        int headerData = readShort(header);
                        // gzip 魔数 0x1f 0x8b
                        if (result != -1 && headerData == 0x1f8b) {
                            Log.d("HttpJSInterface", " use GZIPInputStream  ");
                            in = new GZIPInputStream(in);
                            response = NetworkUtil.readStream(in);
                        } else {
                            Log.d("HttpJSInterface", " not use GZIPInputStream");
                            response = NetworkUtil.readStream(in);
                        }
                    } else {
                        response = NetworkUtil.readStream(in);
                    }
                } else {
                    Log.e("CoreHttpUtil", "____post___entity___null");
                }
            } else {
                // Aborting releases the connection on a non-200 status, since the entity is never
                // read.
                post.abort();
                Log.e("CoreHttpUtil", "http连接被放弃。" + httpResponse.getStatusLine().getReasonPhrase());
            }
        } catch (Exception e) {
            Log.e("CoreHttpUtil", "____post___" + e.toString() + "_____", e);
            post.abort();
        }

        return response;
    }

    /**
     * Builds the request for parseM1SectorData, sending the sector string in the data field with
     * msisdn, ecode and device fields.
     */
    private String buildParseM1SectorRequest(String sectorData) {
        ReqParseM1SectorDataBean reqBean = new ReqParseM1SectorDataBean();
        reqBean.setData(sectorData);
        reqBean.setMsisdn(msisdn);
        reqBean.setEcode(ecode);

        DeviceUtil2.DeviceInfo deviceInfo = DeviceUtil2.getDeviceInfo(context);
        try {
            reqBean.setAppVersion(deviceInfo.getVersionCode());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            reqBean.setIccid(deviceInfo.getSimSerialNumber());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            reqBean.setImei(deviceInfo.getDeviceId());
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        return reqBean.toString();
    }

    /**
     * Both helpers target the same TSM app-service endpoint. sendToTsm goes through
     * requestCommonData to get the network check and parsing; postToTsm returns the raw body
     * string, or null on failure.
     */
    private CommonDataResp sendToTsm(String requestBodyJsonString) {
        return requestCommonData(requestBodyJsonString, "https://tsm.ecard-service.example/admin/tsm_iface/app_service.action");
    }

    private String postToTsm(String requestBodyJsonString) {
        return postPayload(requestBodyJsonString, "https://tsm.ecard-service.example/admin/tsm_iface/app_service.action");
    }

    /**
     * Main generic call: posts a data-transfer request for the given service code. When the outer
     * result code is 0, the inner data string is examined and mapped to ResData in one of three
     * formats, chosen by which marker keys appear in the text. Any unexpected exception becomes
     * 10004.
     */
    public ResData invokeService(String service, String param) {
        ResData resData;
        try {
            if (debugEnabled) {
                FileLogger.writeLog(context, service + "-[start]");
            }
            CommonDataResp resp = sendToTsm(buildDataTransferRequest(service, param));
            if (resp.getResultCode() == 0) {
                if (debugEnabled) {
                    FileLogger.writeLog(context, service + "-[end]");
                }
                String data = resp.getData();
                try {
                    // An empty data payload with an outer success code is still reported as a
                    // failure (10003).
                    if (StringUtil.isEmpty(data)) {
                        resData = new ResData(10003, "抱歉，请求无应答，请稍后重试！");
                    } else if (data.contains("result_") && data.contains("message_")) {
                        JSONObject json = null;
                        try {
                            json = JSONObject.parseObject(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (json == null) {
                            resData = new ResData(10003, "抱歉，请求无应答，请稍后重试！");
                        } else {
                            if (json.getBooleanValue("result_")) {
                                resData = JSONObject.parseObject(data, ResData.class);
                                if (resData == null) {
                                    resData = new ResData(10003, "抱歉，请求无应答，请稍后重试！");
                                }
                            } else {
                                String msg_ = json.getString("message_");
                                resData = new ResData(10003, StringUtil.isEmpty(msg_) ? "抱歉，请求无应答，请稍后重试！" : msg_);
                            }
                        }
                    } else if (data.contains("_result") && data.contains("_code")) {
                        JSONObject json = null;
                        try {
                            json = JSONObject.parseObject(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (json == null) {
                            resData = new ResData(10003, "抱歉，请求无应答，请稍后重试！");
                        } else {
                            if (json.getBooleanValue("_result") || json.getIntValue("_code") == 0) {
                                //如果返回码是0或者_result==true
                                resData = JSONObject.parseObject(data, ResData.class);
                                if (resData == null) {
                                    resData = new ResData(10003, "抱歉，请求无应答，请稍后重试！");
                                }
                            } else {
                                // The error text comes from _message, a different key from the
                                // _code/_result markers that selected this branch; if it is empty,
                                // the generic no-reply text is used.
                                String msg_ = json.getString("_message");
                                resData = new ResData(10003, StringUtil.isEmpty(msg_) ? "抱歉，请求无应答，请稍后重试！" : msg_);
                            }
                        }
                    } else {
                        // Data with neither marker pair is mapped straight to ResData; a null
                        // parse result falls back to 10003.
                        resData = JSONObject.parseObject(data, ResData.class);
                        if (resData == null) {
                            resData = new ResData(10003, "抱歉，请求无应答，请稍后重试！");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    resData = new ResData(10003, "网络数据异常，请稍后重试！");
                }
            } else {
                // On a non-zero outer code, the server's inner data is preferred when it parses to
                // a ResData with a MSG. If it fails to parse, has RESULT 100 or has an empty MSG,
                // the outer code and message are returned instead.
                if (StringUtil.isNotEmpty(resp.getData())) {
                    resData = JSONObject.parseObject(resp.getData(), ResData.class);
                    if (resData != null) {
                        if (resData.getRESULT() == 100 || StringUtil.isEmpty(resData.MSG)) {
                            resData = new ResData(resp.getResultCode(), resp.getResultMessage());
                        }
                    } else {
                        resData = new ResData(resp.getResultCode(), resp.getResultMessage());
                    }
                } else {
                    resData = new ResData(resp.getResultCode(), resp.getResultMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resData = new ResData(10004, "抱歉，服务开小差了~");
        }

        return resData;
    }

    /**
     * Sends a bare ReqGetNfcInductionBean, with no device, customer or phone fields, to the TSM
     * endpoint and parses the reply directly. Network, empty-reply and parse failures map to
     * 10001, 10003 and 10004, and a null parse result maps to 10003.
     */
    public ResGetNfcInductionBean getNfcInduction() {
        ResGetNfcInductionBean resp;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            resp = new ResGetNfcInductionBean(10001, "没有检测到可用网络，请检查网络是否开启！");
        } else {
            String req = new ReqGetNfcInductionBean().toString();
            String response = postToTsm(req);

            if (StringUtil.isEmpty(response)) {
                resp = new ResGetNfcInductionBean(10003, "抱歉，服务开小差了~");
            } else {
                try {
                    //解析
                    resp = JSONObject.parseObject(response, ResGetNfcInductionBean.class);
                    if (resp == null) {
                        resp = new ResGetNfcInductionBean(10003, "抱歉，请求无应答，请稍后重试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    resp = new ResGetNfcInductionBean(10004, "抱歉，服务开小差了~");
                }
            }
        }
        return resp;
    }

    /**
     * Posts a recharge request to the second service endpoint, not the TSM one. realYdktm is sent
     * as the time, dbYdktm as the reset time, validate as the version and ticket as v. A null
     * parse result makes getResultCode throw, and the catch turns that into 10004.
     */
    public ResRechargeM1Bean rechargeM1(String sectorData, String cardNo, int realWallet, int realMoney, String realYdktm, String dbYdktm, long validate, String ticket) {
        ResRechargeM1Bean resp;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            resp = new ResRechargeM1Bean(10001, "没有检测到可用网络，请检查网络是否开启！");
        } else {
            String request = buildRechargeRequest(sectorData, cardNo, realWallet, realMoney, realYdktm, dbYdktm, validate, ticket);

            if (debugEnabled) {
                FileLogger.writeLog(context, "rechargeM1-[start]");
            }
            String response = postPayload(request, "https://vmcard.ecard-service.example/tsm_iface/app_service.action");
            if (StringUtil.isEmpty(response)) {
                resp = new ResRechargeM1Bean(10003, "抱歉，服务开小差了~");
            } else {
                try {
                    resp = JSONObject.parseObject(response, ResRechargeM1Bean.class);
                    // Only successful replies are checked for data; a code-0 reply with empty data
                    // becomes 10003, while non-zero codes pass through as the server sent them.
                    if (resp.getResultCode() == 0) {
                        if (StringUtil.isEmpty(resp.getData())) {
                            resp = new ResRechargeM1Bean(10003, "抱歉，请求无应答，请稍后重试！");
                        } else if (debugEnabled) {
                            FileLogger.writeLog(context, "rechargeM1-[end]");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    resp = new ResRechargeM1Bean(10004, "抱歉，服务开小差了~");
                }
            }
        }
        return resp;
    }

    /**
     * 设置ecode
     */
    public void setEcode(String ecode) {
        this.ecode = ecode;
    }

    /**
     * 上传取款记录
     */
    public void uploadDrawMoneyLog(String outId, String deviceType, long totalCostTime, List<DrawMoneyVo> detailList) {
        try {
            if (NetworkUtil.isNetworkAvailable(context)) {
                ReqDrawMoneyLog req = new ReqDrawMoneyLog();
                req.setCustomerCode(customerCode);
                req.setMobile(msisdn);
                req.setOutId(outId);
                req.setCardType(deviceType);
                req.setTotalCostTime(totalCostTime);
                req.setData(detailList);
                postToTsm(req.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the whole cause chain to text with stackTraceToString and uploads it under the tag
     * through the formatting uploadLog overload.
     */
    public void logError(String tag, Throwable error) {
        String stackTrace = stackTraceToString(error);
        uploadLog(tag, stackTrace);
    }

    /**
     * Uploads the message under the given tag, as uploadLog does.
     */
    public void logError(String tag, String info) {
        uploadLog(tag, info);
    }

    /**
     * Takes effect for calls started after it is set, because each method reads the flag as it
     * runs.
     */
    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    /**
     * Calls service S01038 with a null param through the TSM endpoint. Unlike invokeService, it
     * returns the CommonDataResp unchanged except that a code-0 reply with empty data becomes
     * 10003.
     */
    public CommonDataResp queryS01038() {
        CommonDataResp resp;
        try {
            if (debugEnabled) {
                FileLogger.writeLog(context, "S01038-[start]");
            }
            resp = sendToTsm(buildDataTransferRequest("S01038", null));
            if (resp.getResultCode() == 0) {
                if (debugEnabled) {
                    FileLogger.writeLog(context, "S01038-[end]");
                }
                if (StringUtil.isEmpty(resp.getData())) {
                    resp = new CommonDataResp(10003, "抱歉，请求无应答，请稍后重试！");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = new CommonDataResp(10004, "抱歉，服务开小差了~");
        }

        return resp;
    }

    /**
     * Same success and empty-data handling as queryS01038, but the body is built by
     * buildWisdomDataRequest and no debug markers are written.
     */
    public CommonDataResp sendWisdomRequest(String data) {
        CommonDataResp resp;
        try {
            resp = sendToTsm(buildWisdomDataRequest(data));
            if (resp.getResultCode() == 0) {
                if (StringUtil.isEmpty(resp.getData())) {
                    resp = new CommonDataResp(10003, "抱歉，请求无应答，请稍后重试！");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = new CommonDataResp(10004, "抱歉，服务开小差了~");
        }

        return resp;
    }

    /**
     * Formats the tag and message into one line before upload; tag "NFC" and message "x" give
     * "FZInfo-->NFC ==== x".
     */
    public void uploadLog(String fzinfo, String msg) {
        String log = String.format("FZInfo-->%s ==== %s", fzinfo, msg);
        uploadLog(log);
    }

    /**
     * Sends the M1 secret request to the second service endpoint through requestCommonData. The
     * end marker is written only when a code-0 reply carries data; code-0 with empty data becomes
     * 10003.
     */
    public CommonDataResp getM1Secret(String cardNo) {
        CommonDataResp resp;
        try {
            if (debugEnabled) {
                FileLogger.writeLog(context, "getM1Secret-[start]");
            }
            String req = buildGetM1SecretRequest(cardNo);
            String url = "https://vmcard.ecard-service.example/tsm_iface/app_service.action";
            resp = requestCommonData(req, url);
            if (resp.getResultCode() == 0) {
                if (StringUtil.isEmpty(resp.getData())) {
                    resp = new CommonDataResp(10003, "抱歉，请求无应答，请稍后重试！");
                } else if (debugEnabled) {
                    FileLogger.writeLog(context, "getM1Secret-[end]");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = new CommonDataResp(10004, "抱歉，服务开小差了~");
        }

        return resp;
    }

    /**
     * Same flow as getM1Secret, posting the sector data to the second endpoint with the same
     * empty-data and debug-marker handling.
     */
    public CommonDataResp parseM1SectorData(String m1Sector) {
        CommonDataResp resp;
        try {
            if (debugEnabled) {
                FileLogger.writeLog(context, "parseM1SectorData-[start]");
            }
            String req = buildParseM1SectorRequest(m1Sector);
            String url = "https://vmcard.ecard-service.example/tsm_iface/app_service.action";
            resp = requestCommonData(req, url);
            if (resp.getResultCode() == 0) {
                if (StringUtil.isEmpty(resp.getData())) {
                    resp = new CommonDataResp(10003, "抱歉，请求无应答，请稍后重试！");
                } else if (debugEnabled) {
                    FileLogger.writeLog(context, "parseM1SectorData-[end]");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = new CommonDataResp(10004, "抱歉，服务开小差了~");
        }

        return resp;
    }
}
