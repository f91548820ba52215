/*
 * Posts requests from this app to one fixed HTTPS endpoint through HttpRequestExecutor and turns
 * the replies into result objects. transfer builds a data-transfer request stamped with appId,
 * appKey, msisdn and device details, then posts it. It parses the outer CommonDataResp JSON and
 * then decodes its data field into ResData. uploadLog and logError send a log request the same way
 * and ignore the reply. transfer reports network, HTTP and parse failures as ResData with codes
 * 10001, 10003 or 10004 rather than throwing.
 */
package com.drarara.mobile.ncp.ble.watchdata.util.network;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.drarara.mobile.ncp.ble.watchdata.util.DebugUtil2;
import com.drarara.mobile.ncp.ble.watchdata.util.StringUtil;
import com.drarara.mobile.ncp.ble.watchdata.util.VersionInfo;
import com.drarara.mobile.ncp.ble.watchdata.util.network.base.response.CommonDataResp;
import com.drarara.mobile.ncp.ble.watchdata.util.network.base.response.CommonResp;
import com.drarara.mobile.ncp.ble.watchdata.util.network.base.response.IResponse;
import com.drarara.mobile.ncp.ble.watchdata.util.network.req.LKDataTransferReq;
import com.drarara.mobile.ncp.ble.watchdata.util.network.req.LogUploadReq;
import com.drarara.mobile.ncp.ble.watchdata.util.network.res.ResData;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

public class CoreHttpClient {
    private Context context;
    private String appId;
    private String appKey;
    private String msisdn;

    /**
     * All four values are kept for the life of the client and stamped onto every request it
     * builds.
     */
    public CoreHttpClient(Context context, String appId, String appKey, String msisdn) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.msisdn = msisdn;
    }

    /**
     * Joins the two peeked bytes big-endian; a gzip stream starting 1F 8B yields 0x1F8B, the value
     * doPost compares against.
     */
    private int getGzipMagic(byte[] header) {
        return (header[0] << 8 | header[1] & 0xFF);
    }

    /**
     * Checks for a network before posting and yields 10001 when there is none. An empty or null
     * body gives 10003, and unparseable JSON gives 10004.
     */
    private CommonDataResp parseDataResponse(String requestData) {
        CommonDataResp response;

        if (!NetworkUtils.isNetworkAvailable(context)) {
            response = new CommonDataResp(10001, "没有检测到可用网络，请检查网络是否开启！");
        } else {
            String responseData = postRequest(requestData);
            if (StringUtil.isEmpty(responseData)) {
                response = new CommonDataResp(10003, "抱歉，服务器开小差了~");
            } else {
                try {
                    response = JSONObject.parseObject(responseData, CommonDataResp.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    response = new CommonDataResp(10004, "抱歉，服务器开小差了~");
                }
            }
        }

        return response;
    }

    /**
     * Prints the trace of tr and then of each cause in turn into one string. If that fails, it
     * falls back to tr.toString().
     */
    public static String getStackTraceString(Throwable tr) {
        String returnString = null;
        StringWriter sw = null;
        PrintWriter pw = null;
        try {
            sw = new StringWriter();
            pw = new PrintWriter(sw);
            tr.printStackTrace(pw);
            Throwable ex = tr.getCause();
            while(ex != null){
                ex.printStackTrace(pw);
                ex = ex.getCause();
            }
            returnString = sw.toString();
        }
        catch(Exception ex) {
            ex.printStackTrace();
            returnString = tr.toString();
        }
        finally {
            try {
                if (sw!=null) {
                    sw.close();
                }
                if (pw!=null) {
                    pw.close();
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        return returnString;
    }

    private String postRequest(String data) {
        return doPost(data);
    }

    private String doPost(String postData) {
        // Returns the body only for status 200 with an entity. Every other path yields null, which
        // the parse methods turn into code 10003.
        HttpPost httpPost = new HttpPost("https://tsm.service.example/admin/tsm_iface/app_service.action");
        try {
            StringEntity stringEntity = new StringEntity(postData, HTTP.UTF_8);
            httpPost.setEntity(stringEntity);
            HttpResponse mResponse = HttpRequestExecutor.execute(context, httpPost);
            // Any status other than 200 is treated as failure, and no body is read.
            int statusCode = mResponse.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                HttpEntity entity = mResponse.getEntity();
                if (entity != null) {
                    InputStream inputStream = entity.getContent();
                    boolean isGzip = false;
                    // Only the first Content-Encoding header is compared, and it must equal "gzip"
                    // exactly.
                    if (mResponse.containsHeader("Content-Encoding") && mResponse.getHeaders("Content-Encoding")[0].getValue().equals("gzip")) {
                        isGzip = true;
                    }
                    if (isGzip) {
                        // The buffered wrapper supports mark and reset, so the two header bytes
                        // can be peeked and then read again by GZIPInputStream.
                        inputStream = new BufferedInputStream(inputStream);
                        inputStream.mark(2);
                        byte[] header = new byte[2];
                        int result = inputStream.read(header);
                        // reset rewinds to the mark, so the peeked header bytes stay part of the
                        // body that is read next.
                        inputStream.reset();
                        int headerData = getGzipMagic(header);
                        // gzip 头部的两个字节为 1F 8B
                        if (result != -1 && headerData == 0x1F8B) {
                            Log.d("HttpJSInterface", " use GZIPInputStream  ");
                            GZIPInputStream gzip = new GZIPInputStream(inputStream);
                            return NetworkUtils.readStreamToString(gzip);
                        }
                        // A gzip header without the 1F 8B magic falls through, and the stream is
                        // read as plain text.
                        Log.d("HttpJSInterface", " not use GZIPInputStream");
                    }
                    String uncompressedString = NetworkUtils.readStreamToString(inputStream);
                    return uncompressedString;
                }
            } else {
                // 请求失败
                // 放弃请求
                httpPost.abort();
                Log.e("CoreHttpUtil", "http连接被放弃。" + mResponse.getStatusLine().getReasonPhrase());
            }
        } catch (Exception e) {
            Log.e("CoreHttpUtil", "____post___" + e.toString() + "_____", e);
            // 网络异常
            httpPost.abort();
        }
        return null;
    }

    private String buildTransferRequest(String tranCode, String data){
        // Each device detail is set in its own try, so one that throws leaves the others filled
        // in. The request is sent as its toString() form.
        LKDataTransferReq lkDataTransferReq = new LKDataTransferReq(tranCode, appId, appKey, data);
        lkDataTransferReq.setMsisdn(msisdn);
        VersionInfo.DeviceInfo deviceInfo = VersionInfo.createDeviceInfo(context);
        try {
            lkDataTransferReq.setAppVersion(deviceInfo.getVersionCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            lkDataTransferReq.setIccid(deviceInfo.getSimSerialNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            lkDataTransferReq.setImei(deviceInfo.getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugUtil2.logDebugIfNotEmpty("示例透传tsm01005接口入参：", lkDataTransferReq.toString());
        String requestData = lkDataTransferReq.toString();
        return requestData;
    }

    /**
     * Sends the full stack trace, causes included, as a log entry through uploadLog.
     */
    public void logError(String tag, Throwable tr) {
        String msg = getStackTraceString(tr);
        uploadLog(tag, msg);
    }

    /**
     * Uses the same result codes as parseDataResponse but has no network check. With no network
     * the post fails, returns null and gives 10003.
     */
    private CommonResp parseCommonResponse(String requestData) {
        CommonResp response;

        String responseData = postRequest(requestData);
        if (StringUtil.isEmpty(responseData)) {
            response = new CommonResp(10003, "抱歉，服务器开小差了~");
        } else {
            try {
                response = JSONObject.parseObject(responseData, CommonResp.class);
            } catch (Exception e) {
                e.printStackTrace();
                response = new CommonResp(10004, "抱歉，服务器开小差了~");
            }
        }

        return response;
    }

    public void uploadLog(String tag, String msg) {
        // The message is sent as "FZInfo--><tag> ==== <msg>".
        LogUploadReq logUploadReq = new LogUploadReq(appId, appKey, String.format("FZInfo-->%s ==== %s", tag, msg));
        logUploadReq.setMsisdn(msisdn);
        VersionInfo.DeviceInfo deviceInfo = VersionInfo.createDeviceInfo(context);
        try {
            logUploadReq.setAppVersion(deviceInfo.getVersionCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            logUploadReq.setIccid(deviceInfo.getSimSerialNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            logUploadReq.setImei(deviceInfo.getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String requestData = logUploadReq.toString();
        // The parsed reply is discarded, so the caller never learns whether the upload failed.
        parseCommonResponse(requestData);
    }

    /**
     * A non-success outer code is passed through with its message. Success with empty data, or
     * data that parses to null, gives 10003. Bad data JSON gives 10003 with another message, and
     * any other exception gives 10004.
     */
    public ResData transfer(String tranCode, String data) {
        ResData result;
        try {
            String requestData = buildTransferRequest(tranCode, data);
            CommonDataResp dataResp = parseDataResponse(requestData);
            if (dataResp.getResultCode() != IResponse.RESULT_SUCCESS) {
                result = new ResData(dataResp.getResultCode(), dataResp.getResultMessage());
            } else {
                try {
                    if (StringUtil.isEmpty(dataResp.getData())) {
                        result = new ResData(10003, "抱歉，请求无应答，请稍后重试！");
                    } else {
                        // The data field is itself a JSON string, decoded a second time into
                        // ResData.
                        result = JSONObject.parseObject(dataResp.getData(), ResData.class);
                        if (result == null) {
                            result = new ResData(10003, "抱歉，请求无应答，请稍后重试！");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result = new ResData(10003, "网络数据异常，请稍后重试！");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = new ResData(10004, "抱歉，服务器开小差了~");
        }
        return result;
    }
}
