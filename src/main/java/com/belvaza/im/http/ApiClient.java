/*
 * Talks to the campus service over HTTP and handles local image files. postRequest and
 * postRequestRaw wrap a service name and JSON data with device and login details in
 * buildEncryptedParams, which encrypts them with the app key from ApplicationPreference. They POST
 * the result to getServiceUrl, unzip the reply when needed and decode it through
 * decryptBaseResult. postForm and uploadImages send multipart forms and judge success from the
 * decrypted reply, while uploadImage judges only by HTTP status. The file helpers, saveBitmap and
 * loadImageByName share one path layout under the SD card's app directory, with images stored as
 * name.jpg.
 */
package com.belvaza.im.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.drarara.mobile.ncp.im.entities.ResLogin_UserBean;
import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.DebugUtil;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.FileCopyUtils;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.im.transform.ImConstants;
import com.belvaza.im.transform.LoginUserConverter;
import com.belvaza.rest.entities.BaseResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.ANSI99MacUtils;
import com.belvaza.utils.Base64FileUtil;
import com.belvaza.utils.DeviceUtils;
import com.belvaza.utils.RsaUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 接口相关调用
 */
public class ApiClient {

    private static final String TAG = ApiClient.class.getSimpleName();

    /**
     * Used by getBaseUrl whenever the preference is unavailable or its remote setting is off.
     */
    public static final String SERVER_URL = "http://192.168.157.36:8080/campus/";

    /**
     * Used by buildEncryptedParams for the app code string and the version name and code.
     */
    private Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    /**
     * 服务器地址
     *
     * @return
     */
    public String getBaseUrl() {
        // The app's remote-server setting, when it is on, wins over the built-in address.
        ApplicationPreference preference = ApplicationPreference.getInstance();
        String baseUrl = preference != null && preference.isRemoteAvailable() ? preference.getCampusUrl() : SERVER_URL;
        return baseUrl;
    }

    /**
     * 接口地址
     *
     * @return
     */
    public String getServiceUrl() {
        // The path is appended with no separator, so the base must end in a slash, as SERVER_URL
        // does.
        return getBaseUrl() + "service_iface/service.action";
    }

    /**
     * 删除所有目录或者文件夹
     *
     * @param fileOrDirectory
     */
    public static void deleteRecursively(File fileOrDirectory) {
        // A missing path is a no-op, so calling this twice does nothing more.
        if (!fileOrDirectory.exists()) {
            return;
        }

        if (fileOrDirectory.isFile()) { // 这里是删除文件的操作
            fileOrDirectory.delete();
        } else if (fileOrDirectory.isDirectory()) { // 这里是文件夹的删除操作
            // Children go first, depth-first, because a directory can only be deleted once it is
            // empty.
            File[] files = fileOrDirectory.listFiles();
            for (int i = 0; i < files.length; i++) {
                // 递归调用删除操作
                deleteRecursively(files[i]);
            }
        }
        // 最后将空的文件夹删除
        fileOrDirectory.delete();
    }

    /**
     * 判断文件是否存在
     *
     * @param str
     * @return
     */
    public static boolean fileExists(String str) {
        boolean flag = false;
        try {
            // A null path makes the File constructor throw NullPointerException, which is caught
            // here and reported as false.
            File file = new File(str);
            flag = file.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 判断头像文件是否存在
     *
     * @param typeStr
     * @param str
     * @return
     */
    public static boolean imageFileExists(String typeStr, String str) {
        boolean flag = false;
        try {
            // Builds <sdcard><appDir><typeStr>/<str>.jpg. For example, typeStr "image" and str
            // "42" checks the file saveBitmap writes for name "42".
            File file = new File(DeviceUtils.getSdCardPath()
                    + DeviceUtils.appDir
                    + typeStr
                    + File.separator + str + ".jpg");
            flag = file.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Combines the first two bytes big-endian into one int: bytes 0x1f and 0x8b give 0x1f00 | 0x8b
     * = 0x1f8b. Masking b[1] stops its sign from spreading, while a negative b[0] yields a
     * negative result.
     */
    private int readShortHeader(byte[] b) {
        return (b[0] << 8) | (b[1] & 0xff);
    }

    /**
     * Reverses buildEncryptedParams. It decrypts the raw reply bytes with
     * ANSI99MacUtils.tDecryptDES, keyed by the app key's UTF-8 bytes, then parses the UTF-8 text
     * as a BaseResult. Any failure, whether in the key, the decryption or the JSON, is printed and
     * yields null.
     */
    public BaseResult decryptBaseResult(byte[] body) {
        try {
            byte[] dataLowerDes = ANSI99MacUtils.tDecryptDES(BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class).getAppKey().getBytes(RsaUtils.UTF8), body);

            BaseResult data = JSONObject.parseObject(new String(dataLowerDes, RsaUtils.UTF8), BaseResult.class);

            return data;
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 用post方法请求service
     *
     * @param serviceName 服务名称
     * @param requestData 请求数据
     * @return
     */
    public BaseResult postRequest(String serviceName, JSONObject requestData) {

        // Any exception from here to the reply, including one thrown while building the envelope,
        // aborts the request and returns null.
        HttpPost httpPost = new HttpPost(getServiceUrl());

        InputStream is = null;
        try {
            String data = buildEncryptedParams(serviceName, requestData);

            // The envelope is sent as one UTF-8 text body, not as form fields.
            httpPost.setEntity(new StringEntity(data, HTTP.UTF_8));
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = httpClient.execute(httpPost);

            // A non-200 status aborts the request and logs the reason. A 200 with no entity also
            // falls through to null.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    is = entity.getContent();

                    boolean useGzip = false;
                    // Only the first Content-Encoding header is read, and only an exact,
                    // case-sensitive "gzip" turns on the check below.
                    if (response.containsHeader("Content-Encoding")) {
                        Header cencoding = response.getHeaders("Content-Encoding")[0];
                        if (cencoding.getValue().equals("gzip")) {
                            useGzip = true;
                        }
                    }

                    if (useGzip) {
                        BufferedInputStream bufferedInputStream = new BufferedInputStream(is);
                        is = bufferedInputStream;
                        // The mark and reset around a two-byte read keep the peeked bytes in the
                        // stream, so the decoder or the plain copy below sees the whole body.
                        bufferedInputStream.mark(2);
                        byte[] header = new byte[2];
                        int result = bufferedInputStream.read(header);

                        bufferedInputStream.reset();
                        // The header can claim gzip while the body is plain, so the bytes decide:
                        // anything other than the magic value is read as is.
                        int headerData = readShortHeader(header);
                        // gzip 文件头魔数
                        if (result != -1 && headerData == 0x1f8b) {
                            DebugUtil.logDebugWithTag(TAG, " use GZIPInputStream  ");
                            // The whole decompressed body is buffered in memory before decryption.
                            return decryptBaseResult(FileCopyUtils.copyToByteArray(new GZIPInputStream(is)));
                        } else {
                            DebugUtil.logDebugWithTag(TAG, " not use GZIPInputStream");
                            return decryptBaseResult(FileCopyUtils.copyToByteArray(is));
                        }
                    } else {
                        return decryptBaseResult(FileCopyUtils.copyToByteArray(is));
                    }

                }
            } else {
                httpPost.abort();
                Log.e(TAG, "http连接被放弃。" + response.getStatusLine().getReasonPhrase());
            }
        } catch (Exception re) {
            Log.e(TAG, "____post___" + re.toString() + "_____", re);
            httpPost.abort();
            return null;
        }

        return null;
    }

    /**
     * 用post方法请求service
     *
     * @param serviceName 服务名称
     * @param requestData 请求数据
     * @return
     */
    public BaseResult postRequestRaw(String serviceName, JSONObject requestData) {

        // Runs the same steps as postRequest. On failure it also prints the stack trace before
        // logging.
        HttpPost httpPost = new HttpPost(getServiceUrl());

        InputStream is = null;
        try {
            String data = buildEncryptedParams(serviceName, requestData);

            httpPost.setEntity(new StringEntity(data, HTTP.UTF_8));
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = httpClient.execute(httpPost);

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    is = entity.getContent();

                    boolean useGzip = false;
                    if (response.containsHeader("Content-Encoding")) {
                        Header cencoding = response.getHeaders("Content-Encoding")[0];
                        if (cencoding.getValue().equals("gzip")) {
                            useGzip = true;
                        }
                    }

                    if (useGzip) {
                        BufferedInputStream bufferedInputStream = new BufferedInputStream(is);
                        is = bufferedInputStream;
                        bufferedInputStream.mark(2);
                        byte[] header = new byte[2];
                        int result = bufferedInputStream.read(header);

                        bufferedInputStream.reset();
                        int headerData = readShortHeader(header);
                        // gzip 文件头魔数
                        if (result != -1 && headerData == 0x1f8b) {
                            DebugUtil.logDebugWithTag(TAG, " use GZIPInputStream  ");
                            return decryptBaseResult(FileCopyUtils.copyToByteArray(new GZIPInputStream(is)));
                        } else {
                            DebugUtil.logDebugWithTag(TAG, " not use GZIPInputStream");
                            return decryptBaseResult(FileCopyUtils.copyToByteArray(is));
                        }
                    } else {
                        return decryptBaseResult(FileCopyUtils.copyToByteArray(is));
                    }

                }
            } else {
                httpPost.abort();
                Log.e(TAG, "http连接被放弃。" + response.getStatusLine().getReasonPhrase());
            }
        } catch (Exception re) {
            re.printStackTrace();
            Log.e(TAG, "____post___" + re.toString() + "_____", re);
            httpPost.abort();
            return null;
        }

        return null;
    }

    /**
     * Builds the request body in two layers. The inner JSON holds the service name, app code, app
     * version name and code, the login user's name, customer id and user id, the OS release, the
     * device model and the caller's data. It is encrypted with the app key and Base64-encoded into
     * the data field of an outer JSON. That outer JSON also carries the session from
     * ApplicationPreference, unencrypted.
     */
    public String buildEncryptedParams(String serviceName, JSONObject requestData) {
        LoginUserResult resLogin_UserBeanVO = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);

        LoginUserConverter converter = new LoginUserConverter();

        // The login user comes from the bean factory. A null user id makes the toString call below
        // throw, which postRequest catches and turns into null.
        ResLogin_UserBean userBean = converter.convert(resLogin_UserBeanVO);

        JSONObject jsonObject = new JSONObject();

        jsonObject.put(ImConstants.serviceLowerKey, serviceName);
        jsonObject.put(ImConstants.appCodeLowerKey, context.getString(R.string.appCode));
        jsonObject.put(ImConstants.versionNameKey, DeviceUtils.getVersionName(context));
        jsonObject.put(ImConstants.versionCodeKey, DeviceUtils.getVersionCode(context));
        jsonObject.put(ImConstants.nameLowerKey, userBean.getName());
        String customerId = null;
        // A missing customer id is stored as null instead of throwing.
        if (userBean.getCustomId() != null) {
            customerId = userBean.getCustomId().toString();
        }
        jsonObject.put(ImConstants.customerIdLowerKey, customerId);
        jsonObject.put(ImConstants.userIdLowerKey, userBean.getId().toString());
        jsonObject.put(ImConstants.telphoneInfoKey, android.os.Build.VERSION.RELEASE);
        jsonObject.put(ImConstants.telphoneModelKey, android.os.Build.MODEL); // 手机型号
        jsonObject.put(ImConstants.dataLowerKey, requestData); // 请求数据

        // If encryption fails, data stays the empty string and the envelope is still returned and
        // sent.
        String data = "";
        try {
            String hehe = jsonObject.toJSONString();
            byte[] by = hehe.getBytes(RsaUtils.UTF8);

            byte[] values = ANSI99MacUtils.tEncryptDES(BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class).getAppKey().getBytes(RsaUtils.UTF8),
                    by);

            // Base64 turns the cipher bytes into text that fits in a JSON string.
            String newStr = Base64FileUtil.encodeBase64(values);
            data = newStr;
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        String session = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class).getSession();

        JSONObject reqJson = new JSONObject();
        reqJson.put(ImConstants.sessionKey, session);
        reqJson.put(ImConstants.dataLowerKey, data);

        return reqJson.toJSONString();
    }

    /**
     * 保存图片
     *
     * @param bitmap
     * @param str
     * @return
     */
    public boolean saveBitmap(Bitmap bitmap, String str) {
        boolean flag = false;
        String filePath = null;

        // Writes to <sdcard><appDir>image/<str>.jpg, the path loadImageByName reads. mkdirs
        // creates any missing folders first.
        filePath = DeviceUtils.getSdCardPath() + DeviceUtils.appDir + "image" + File.separator + str + ".jpg";
        //判断这个文件路径是否存在，不存在则创建
        File file = new File(filePath);
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. flag becomes true once compress returns.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            DebugUtil.logDebugWithTag(TAG, "文件上传文成！");
            flag = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The stream is flushed and closed whether or not writing succeeded, and a close error
            // is only printed.
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * 提交表单
     *
     * @param url
     * @param params
     * @return
     */
    public boolean postForm(String url, Map<String, String> params) {
        // Sends each entry of params as a plain-text multipart part. Success needs HTTP 200, a
        // decrypted BaseResult with code_ 0, and the result key inside its data JSON equal to 0.
        // For example, code_ 0 with a result of 1 returns false. Any exception gives false.
        boolean flag = false;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        httpPost.addHeader("charset", HTTP.UTF_8);
        MultipartEntity multipartEntity = new MultipartEntity();
        try {
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> bodies : params.entrySet()) {
                    multipartEntity.addPart(bodies.getKey(), new StringBody(bodies.getValue()));
                }
            }

            httpPost.setEntity(multipartEntity);
            HttpResponse response = httpClient.execute(httpPost);
            Log.i("code......", "" + response.getStatusLine().getStatusCode());
            if (response.getStatusLine().getStatusCode() == 200) {
                // The whole reply body is read as bytes and decrypted the same way as service
                // replies.
                byte[] result = EntityUtils.toByteArray(response.getEntity());
                BaseResult strResult = decryptBaseResult(result);
                Log.i("code......", "" + strResult);
                if (strResult != null && strResult.getCode_() == 0) {

                    JSONObject jsonObject = JSONObject.parseObject(strResult.getData());

                    int returnCode = jsonObject.getIntValue(ImConstants.resultKey);
                    if (returnCode == 0) {
                        flag = true;
                        DebugUtil.logDebugWithTag(TAG, "操作文成！");
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error(TAG, e.getMessage(), e);
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 上传单张图片
     *
     * @param url
     * @param params
     * @param path
     * @return
     */
    public boolean uploadImage(String url, Map<String, String> params, String path, String key) {
        boolean flag = false;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        httpPost.addHeader("charset", HTTP.UTF_8);
        MultipartEntity multipartEntity = new MultipartEntity();
        try {
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> bodies : params.entrySet()) {
                    multipartEntity.addPart(bodies.getKey(), new StringBody(bodies.getValue()));
                }
            }

            FileBody fileBody = new FileBody(new File(path), "image/*");
            multipartEntity.addPart("file", fileBody);

            httpPost.setEntity(multipartEntity);
            HttpResponse response = httpClient.execute(httpPost);

            if (response.getStatusLine().getStatusCode() == 200) {
                flag = true;
                DebugUtil.logDebugWithTag(TAG, "文件上传文成！");
            }
        } catch (Exception e) {
            LogUtils.error(TAG, e.getMessage(), e);
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 上传多张图片
     * @param url
     * @param params
     * @param paths
     * @return
     */
    public boolean uploadImages(String url, Map<String, String> params, List<String> paths) {
        boolean flag = false;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        httpPost.addHeader("charset", HTTP.UTF_8);
        MultipartEntity multipartEntity = new MultipartEntity();
        try {
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> bodies : params.entrySet()) {
                    multipartEntity.addPart(bodies.getKey(), new StringBody(bodies.getValue()));
                }
            }

            // Every path becomes its own part, all under the name "photos", added in list order.
            // An empty list sends only the params, and a null list throws and returns false.
            if (paths.size() > 0) {
                String[] pathArr = new String[paths.size()];
                for (int i = 0, t = pathArr.length; i < t; i++) {
                    pathArr[i] = paths.get(i);
                }

                for (String path : pathArr) {
                    FileBody fileBody = new FileBody(new File(path), "image/*");
                    multipartEntity.addPart("photos", fileBody);
                }
            }

            httpPost.setEntity(multipartEntity);
            HttpResponse response = httpClient.execute(httpPost);
            Log.i("code......", "" + response.getStatusLine().getStatusCode());
            // Same success test as postForm: status 200, code_ 0, then result 0.
            if (response.getStatusLine().getStatusCode() == 200) {
                byte[] result = EntityUtils.toByteArray(response.getEntity());
                BaseResult strResult = decryptBaseResult(result);
                Log.i("code......", "" + strResult);
                if (strResult != null && strResult.getCode_() == 0) {

                    JSONObject jsonObject = JSONObject.parseObject(strResult.getData());

                    int returnCode = jsonObject.getIntValue(ImConstants.resultKey);
                    if (returnCode == 0) {
                        flag = true;
                        DebugUtil.logDebugWithTag(TAG, "上传文成！");
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error(TAG, e.getMessage(), e);
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 获取bitmap
     *
     * @param filePath
     * @return
     */
    public BitmapDrawable loadBitmap(String filePath) {
        BitmapDrawable drawable = null;
        try {
            // Returns null when the file is absent or decoding throws, so callers must check for
            // null.
            if (ApiClient.fileExists(filePath)) {
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                drawable = new BitmapDrawable(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * 根据名称和类型获取bitmap
     *
     * @param type
     * @param name
     * @return
     */
    public BitmapDrawable loadImageByName(String type, String name) {
        BitmapDrawable drawableResult = null;
        Bitmap bitmap = null;
        try {
            // Decoding reads <name>.jpg from the image folder that saveBitmap writes to.
            if (imageFileExists(type, name)) {
                bitmap = BitmapFactory.decodeFile(DeviceUtils.getSdCardPath() + DeviceUtils.appDir + "image" + File.separator + name + ".jpg");
                drawableResult = new BitmapDrawable(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawableResult;
    }
}
