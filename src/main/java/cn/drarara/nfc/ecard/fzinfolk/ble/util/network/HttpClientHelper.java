/*
 * Builds request strings carrying the stored app identity and device details, posts them to one
 * fixed endpoint through HttpUtil, and parses the JSON replies. For transfer, the path runs from
 * buildTransferRequest through parseDataResp, sendRequest and doPost, and then the reply's data
 * field is parsed a second time into ResData. uploadLog takes the same path through
 * parseCommonResp and discards the reply. Every failure becomes a result object with a local code
 * and message instead of an exception, so callers must check the code.
 */
package cn.drarara.nfc.ecard.fzinfolk.ble.util.network;

import cn.drarara.nfc.ecard.fzinfolk.util.network.NetworkUtil;
import android.content.Context;
import android.util.Log;

import cn.drarara.nfc.ecard.fzinfolk.ble.util.DebugUtil2;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.DeviceInfo;
import cn.drarara.nfc.ecard.fzinfolk.util.StringUtil;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.base.response.CommonDataResp;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.base.response.CommonResp;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.base.response.IResponse;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.req.LKDataTransferReq;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.req.LogUploadReq;
import cn.drarara.nfc.ecard.fzinfolk.ble.util.network.res.ResData;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

public class HttpClientHelper {

    /**
     * These three identity values and the context are set only by the constructor and are copied
     * into every request.
     */
    private String msisdn;
    private String appKey;
    private String appId;

    private Context context;

    public HttpClientHelper(Context context, String appId, String appKey,
                            String msisdn) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.msisdn = msisdn;
    }

    /**
     * Joins two bytes most significant first. For the gzip magic bytes 0x1f 0x8b this gives 0x1f00
     * | 0x8b = 0x1f8b = 8075, the value compared in doPost.
     */
    private int bytesToShort(byte[] bytes) {
        return bytes[0] << 8
                | bytes[1] & 0xFF;
    }


    private CommonDataResp parseDataResp(String jsonString) {
        CommonDataResp resp;
        // When no network is detected, the request is never sent and code 10001 is returned.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return new CommonDataResp(10001,
                    "没有检测到可用网络，请检查网络是否开启！");
        }
        String result = sendRequest(jsonString);
        // An empty or null body, which doPost returns on any transport failure, maps to 10003.
        // JSON that fails to parse maps to 10004.
        if (StringUtil.isEmpty(result)) {
            return new CommonDataResp(10003,
                    "抱歉，服务器开小差了~");
        }
        try {
            resp = JSONObject.parseObject(result, CommonDataResp.class);
        } catch (Exception e) {
            e.printStackTrace();
            resp = new CommonDataResp(10004,
                    "抱歉，服务器开小差了~");
        }
        return resp;
    }

    /**
     * Prints the throwable and then each cause in turn into a string buffer. If printing fails, it
     * falls back to the throwable's own toString text.
     */
    public static String getStackTraceText(Throwable throwable) {
        String text;
        Writer writer = null;
        PrintWriter printWriter = null;
        try {
            writer = new StringWriter();
            printWriter = new PrintWriter(writer);
            throwable.printStackTrace(printWriter);
            Throwable cause = throwable.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            text = writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            text = throwable.toString();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
                if (printWriter != null) {
                    printWriter.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return text;
    }

    private String sendRequest(String jsonString) {
        return doPost(jsonString);
    }

    private String doPost(String request) {
        String result = null;
        // Returns null on a non-200 status, on a missing entity, or on any exception. In the
        // failing cases the request is aborted so its connection is released.
        HttpPost post = new HttpPost("http://203.0.113.10:8080/admin/tsm_iface/app_service.action");
        try {
            StringEntity entity = new StringEntity(request, HTTP.UTF_8);
            post.setEntity(entity);
            HttpResponse response = HttpUtil.execute(context, post);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity resEntity = response.getEntity();
                if (resEntity != null) {
                    InputStream is = resEntity.getContent();
                    boolean isGzip = false;
                    //如果http返回头被服务器设定为gzip压缩数据，要先解压缩
                    if (response.containsHeader("Content-Encoding")) {
                        // Only the first Content-Encoding header is checked, and it must equal
                        // "gzip" exactly.
                        String contentEncoding = response.getHeaders("Content-Encoding")[0].getValue();
                        if (contentEncoding.equals("gzip")) {
                            isGzip = true;
                        }
                    }
                    if (isGzip) {
                        BufferedInputStream bis = new BufferedInputStream(is);
                        // Marking before peeking lets reset rewind the stream, so the two header
                        // bytes are still read as body. The magic-byte check decides whether to
                        // decompress even when the header claims gzip.
                        bis.mark(2);
                        // 取前两个字节
                        byte[] header = new byte[2];
                        int result2 = bis.read(header);
                        // reset输入流到开始位置
                        bis.reset();
                        // 判断是否是GZIP格式（头两个字节 0x1f 0x8b）
                        int headerData = bytesToShort(header);
                        // A read of -1 means an empty body, which is then read plainly instead of
                        // through GZIPInputStream.
                        if (result2 != -1 && headerData == 8075) {
                            Log.d("HttpJSInterface", " use GZIPInputStream  ");
                            GZIPInputStream gin = new GZIPInputStream(bis);
                            result = NetworkUtil.readStream(gin);
                        } else {
                            Log.d("HttpJSInterface", " not use GZIPInputStream");
                            result = NetworkUtil.readStream(bis);
                        }
                    } else {
                        result = NetworkUtil.readStream(is);
                    }
                }
            } else {
                post.abort();
                Log.e("CoreHttpUtil",
                        "http连接被放弃。" + response.getStatusLine().getReasonPhrase());
            }

        } catch (Exception e) {
            Log.e("CoreHttpUtil", "____post___" + e.toString() + "_____", e);
            post.abort();// 连接放弃
        }
        return result;
    }

    //生成透传请求报文
    private String buildTransferRequest(String service, String reqData) {
        // Each device field is set in its own try block, so one failing lookup leaves the other
        // fields set. The string form of req is both logged and sent as the body.
        LKDataTransferReq req = new LKDataTransferReq(service, appId, appKey, reqData);

        req.setMsisdn(msisdn);
        DeviceInfo.PhoneInfo phoneInfo = DeviceInfo.getPhoneInfo(context);
        try {
            req.setAppVersion(phoneInfo.getVersionCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            req.setIccid(phoneInfo.getSimSerial());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            req.setImei(phoneInfo.getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugUtil2.logWithTag("玩校透传tsm01005接口入参：", req.toString());
        return req.toString();
    }

    /**
     * Unlike parseDataResp, this does not check the network first. A missing network surfaces as a
     * null body and code 10003.
     */
    private CommonResp parseCommonResp(String jsonString) {
        CommonResp resp;
        String result = sendRequest(jsonString);
        if (StringUtil.isEmpty(result)) {
            return new CommonResp(10003,
                    "抱歉，服务器开小差了~");
        }
        try {
            resp = JSONObject.parseObject(result, CommonResp.class);
        } catch (Exception e) {
            e.printStackTrace();
            resp = new CommonResp(10004,
                    "抱歉，服务器开小差了~");
        }
        return resp;
    }

    /**
     * Never throws. A non-success server code is passed on with its message. A success reply whose
     * data is empty or parses to null gives 10003. An exception while parsing data gives 10003
     * with a different message, and any other exception gives 10004.
     */
    public ResData transfer(String service, String reqData) {
        ResData resData;
        try {
            String request = buildTransferRequest(service, reqData);
            CommonDataResp resp = parseDataResp(request);
            if (resp.getResultCode() != IResponse.RESULT_SUCCESS) {
                resData = new ResData(resp.getResultCode(),
                        resp.getResultMessage());
            } else {
                try {
                    if (StringUtil.isEmpty(resp.getData())) {
                        resData = new ResData(10003,
                                "抱歉，请求无应答，请稍后重试！");
                    } else {
                        resData = JSONObject.parseObject(resp.getData(), ResData.class);
                        if (resData==null){
                            resData = new ResData(10003,
                                    "抱歉，请求无应答，请稍后重试！");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    resData = new ResData(10003,
                            "网络数据异常，请稍后重试！");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resData = new ResData(10004, "抱歉，服务器开小差了~");
        }
        return resData;
    }

    /**
     * Turns the throwable and its cause chain into text, then uploads it as a log entry.
     */
    public void logError(String tag, Throwable throwable) {
        String errorInfo = getStackTraceText(throwable);
        uploadLog(tag, errorInfo);
    }

    public void uploadLog(String tag, String info) {
        // The message is formatted as "FZInfo-->tag ==== info". The call blocks on the network,
        // and its response is parsed but ignored, so upload failures go unnoticed.
        LogUploadReq req = new LogUploadReq(appId, appKey, String.format("FZInfo-->%s ==== %s", tag, info));
        req.setMsisdn(msisdn);
        DeviceInfo.PhoneInfo phoneInfo = DeviceInfo.getPhoneInfo(context);
        try {
            req.setAppVersion(phoneInfo.getVersionCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            req.setIccid(phoneInfo.getSimSerial());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            req.setImei(phoneInfo.getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        parseCommonResp(req.toString());
    }

}
