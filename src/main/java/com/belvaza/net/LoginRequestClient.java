/*
 * Client for calls that need a signed-in session: before every request or upload it runs
 * refreshKey and then login from the base class, so the key exchange, which clears the login
 * status, comes before the automatic login. Request parameters go through DesEncryptCoder's decode
 * before sending and response bodies through its encode, with servicenew.action responses handled
 * field by field. Uploads turn the coded parameters into session and data form fields and attach
 * the listed images.
 */
package com.belvaza.net;

import android.text.TextUtils;
import android.util.Base64;

import com.belvaza.common.lib.net.FormPart;
import com.belvaza.common.lib.net.NetResponse;
import com.belvaza.emoji.ImageUtils;
import com.belvaza.utils.DesEncryptCoder;
import com.belvaza.utils.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 
 * 需要登录之后才可以访问的网络接口，每次请求前先执行<br>
 * 1.切换公钥<br>
 * 2.自动登录<br>
 */
public class LoginRequestClient extends BaseNetClient {

    /**
     * 执行登录后的普通请求<br>
     */
    @Override
    protected String executeRequest(String method, String params)
            throws Exception {
        // Either call may throw, including NetException once cancelled or LoginTimeoutException,
        // and the request is then not sent.
        refreshKey();
        login();

        DesEncryptCoder mCoder = new DesEncryptCoder();


        Logger2.verbose("--请求登录后方法：" + method+" 入参："+params);
        // 加密并发送请求数据
        byte[] paramBsData = params.getBytes();
        byte[] encrypData = mCoder.decode(paramBsData);
        NetResponse response;

        response = postRequest(baseUrl + method, new String(encrypData));

        Logger2.verbose("--请求登录后方法：" + method + " 结果(解密前)："
                + new String(response.getBody()));

        String json;
        // For these methods the body is a JSON object whose data field holds Base64 text; only
        // that field is Base64-decoded, passed through encode and written back as a string, while
        // the other fields stay as they are.
        if (method.contains("servicenew.action")) {
            byte[] dataByte = response.getBody();
            String base64RetStr = new String(dataByte);

            JSONObject base64ReJsonObject = new JSONObject(base64RetStr);

            if (base64ReJsonObject.has("data")) {
                String tempBase64Str = base64ReJsonObject.getString("data");
                // A missing or empty data field leaves the object unchanged.
                if (!TextUtils.isEmpty(tempBase64Str)) {


                    byte[] decodeBase64 = Base64.decode(tempBase64Str,Base64.DEFAULT);
                    byte[] encodeResponse =
                             mCoder.encode(decodeBase64);

                    base64ReJsonObject.put("data", new String(encodeResponse));
                }
            }
            json = base64ReJsonObject.toString();
        } else {
            // Other methods pass the whole body through encode.
            byte[] dataByte = mCoder.encode(response.getBody());
            json = new String(dataByte);
        }

        Logger2.verbose("--请求登录后方法："+ method+" 结果："+json);

        return json;
    }

    /**
     * 执行登录后的上传文件请求<br>
     */
    @Override
    protected String executeUpload(String method, String params,
            List<FormPart<String>> fileParts) throws Exception {
        refreshKey();
        login();

        DesEncryptCoder mCoder = new DesEncryptCoder();
        // The coder output is parsed as a JSON object that must contain session and data;
        // getString throws JSONException if either is missing.
        byte[] paramBsData = params.getBytes();
        byte[] encrypData = mCoder.decode(paramBsData);
        String sendStr = new String(encrypData);
        JSONObject jsonObject = new JSONObject(sendStr);

        // 解析参数
        List<FormPart<String>> textParts = new ArrayList<FormPart<String>>();

        // 会话
        textParts.add(new FormPart<String>("session", jsonObject
                .getString("session")));
        // 参数数据
        textParts.add(new FormPart<String>("data", jsonObject
                .getString("data")));

        // 解析图片，gif原样上传，其他图片先压缩
        List<FormPart<File>> files = new ArrayList<FormPart<File>>();
        // A null or empty list uploads only the two text fields.
        if (fileParts != null && !fileParts.isEmpty()) {
            for (FormPart<String> formPart : fileParts) {
                String string = formPart.getValue();
                File srcFile;
                // Paths ending in gif, case-sensitive, are sent unchanged; every other path,
                // including an empty one, goes to ImageUtils.compressImageFile with 700 and the
                // returned path is uploaded, so b.GIF is compressed while b.gif is not.
                if (!TextUtils.isEmpty(string) && string.endsWith("gif")) {
                    srcFile = new File(string);
                } else {
                    srcFile = new File(ImageUtils.compressImageFile(string,
                            700));
                }

                // Each file keeps the form field name of its source part.
                files.add(new FormPart<File>(formPart.getName(), srcFile));
            }
        }
        Logger2.verbose("--请求登录后上传文件方法："+ method+" 入参："+params);

        // executeMultipart checks the cancelled flag and stores the new connection so cancelAll
        // can abort the upload.
        NetResponse response = executeMultipart(
                baseUrl + method, textParts, files);

        byte[] dataByte = mCoder.encode(response.getBody());

        String json = new String(dataByte);
        Logger2.verbose("--请求登录后上传文件方法："+ method+" 结果："+json);
        return json;
    }



}
