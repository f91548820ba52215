/*
 * Forwards device bind, validity check, info upload and unbind calls to request helpers through a
 * lazily created shared instance. Each method checks its arguments in order and throws
 * IllegalArgumentException at the first bad one, before any request is made. Every request carries
 * the host app's package name and a SHA-1 hex digest of its first signing certificate, both read
 * from the context held by AppContextHolder. Any Throwable from the request is logged and
 * swallowed, and the SerRes is returned without its result set; otherwise setRes receives the
 * returned code as is.
 */
package com.garbebex.sharkey.sdk.api.ser;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.garbebex.sharkey.core.device.DeviceTypeCodes;
import com.garbebex.sharkey.sdk.busi.BindDeviceRequest;
import com.garbebex.sharkey.sdk.busi.CheckDeviceRequest;
import com.garbebex.sharkey.sdk.busi.DeviceInfoUploadRequest;
import com.garbebex.sharkey.sdk.busi.DeviceUnbindApi;
import com.garbebex.sharkey.util.AppContextHolder;
import com.garbebex.sharkey.sdk.api.ser.bean.SerRes;
import com.garbebex.sharkey.sdk.digest.DigestUtil;
import com.garbebex.sharkey.util.HexUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SerApiImpl implements ISharkeySerApi {

    private static ISharkeySerApi instance;
    private static final Logger LOGGER = LoggerFactory.getLogger(SerApiImpl.class.getSimpleName());
    private static final Object LOCK = new Object();

    /**
     * Private so that getInstance is the only way to obtain the shared object.
     */
    private SerApiImpl() {
    }

    public static ISharkeySerApi getInstance() {
        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new SerApiImpl();
                }
            }
        }
        return instance;
    }

    private String getAppPackageName() {
        return AppContextHolder.getInstance().getContext().getPackageName();
    }

    /**
     * Only the first signature is hashed. Any failure, such as an unknown package or an empty
     * signature array, is printed and leaves the result null, and that null is then sent with the
     * request.
     */
    private String getAppSignature() {
        Context context = AppContextHolder.getInstance().getContext();
        String pckName = context.getPackageName();
        String signature = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pckName, PackageManager.GET_SIGNATURES);
            signature = DigestUtil.sha1Hex(packageInfo.signatures[0].toByteArray());
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return signature;
    }

    @Override
    public SerRes bindDevice(String deviceSn, int deviceType, String userId, String deviceMac, String bluetoothName) {
        SerRes res=new SerRes();
        // Checks run in this order: deviceSn, device type, userId, MAC and Bluetooth name, so only
        // the first failing argument is reported; the userId check logs and throws with the word
        // mobile.
        if (null == deviceSn || (0 == deviceSn.length())) {
            LOGGER.error("Illegal deviceSn is null");
            throw new IllegalArgumentException("deviceSn is null");
        }
        // A null code from DeviceTypeCodes.toCode is treated as an unsupported device type.
        String deviceTypeCode = DeviceTypeCodes.toCode(deviceType);
        if (null == deviceTypeCode) {
            LOGGER.error("Illegal deviceType: " + deviceType);
            throw new IllegalArgumentException("Illegal deviceType: " + deviceType);
        }
        if (null == userId || (0 == userId.length())) {
            LOGGER.error("Illegal mobile is null");
            throw new IllegalArgumentException("mobile is null");
        }
        if (null == deviceMac || (0 == deviceMac.length())) {
            LOGGER.error("Illegal deviceMac is null");
            throw new IllegalArgumentException("deviceMac is null");
        }
        if (null == bluetoothName || (0 == bluetoothName.length())) {
            LOGGER.error("Illegal deviceName is null");
            throw new IllegalArgumentException("deviceName is null");
        }

        try {
            // The device info sent with the bind is built from the serial, type, MAC and Bluetooth
            // name; the package name and signature are looked up again on each call.
            String respCode = BindDeviceRequest.bindDevice(deviceTypeCode, deviceSn, userId,
                            DeviceTypeCodes.buildDeviceInfo(deviceSn, deviceType, deviceMac, bluetoothName)
                    , getAppPackageName(), getAppSignature());
            LOGGER.error("sdkBindDevice respCode:" + respCode);
            res.setRes(respCode);
        } catch (Throwable ex) {
            LOGGER.error("sdkBindDevice exp,{}", ex);
        }
        return res;
    }

    @Override
    public SerRes checkDeviceValidity(String deviceSn, int deviceType, String userId) {
        SerRes res=new SerRes();
        if (null == deviceSn || (0 == deviceSn.length())) {
            LOGGER.error("Illegal deviceSn is null");
            throw new IllegalArgumentException("deviceSn is null");
        }
        String deviceTypeCode = DeviceTypeCodes.toCode(deviceType);
        if (null == deviceTypeCode) {
            LOGGER.error("Illegal deviceType: " + deviceType);
            throw new IllegalArgumentException("Illegal deviceType: " + deviceType);
        }
        if (null == userId || (0 == userId.length())) {
            LOGGER.error("Illegal mobile is null");
            throw new IllegalArgumentException("mobile is null");
        }
        try {
            String respCode = CheckDeviceRequest.checkDeviceValidity(deviceTypeCode, deviceSn, userId,
                    getAppPackageName(), getAppSignature());
            LOGGER.error("sdkCheckDeviceValidity respCode:" + respCode);
            res.setRes(respCode);
        } catch (Throwable ex) {
            LOGGER.error("sdkCheckDeviceValidity exp,{}", ex);
        }
        return res;
    }

    @Override
    public SerRes deviceInfoUpload(String deviceSn, int deviceType, String userId,
                                int uploadType, String uploadData) {
        SerRes res=new SerRes();
        if (null == deviceSn || (0 == deviceSn.length())) {
            LOGGER.error("Illegal deviceSn is null");
            throw new IllegalArgumentException("deviceSn is null");
        }
        String deviceTypeCode = DeviceTypeCodes.toCode(deviceType);
        if (null == deviceTypeCode) {
            LOGGER.error("Illegal deviceType: " + deviceType);
            throw new IllegalArgumentException("Illegal deviceType: " + deviceType);
        }
        if (null == userId || (0 == userId.length())) {
            LOGGER.error("Illegal mobile is null");
            throw new IllegalArgumentException("mobile is null");
        }
        try {
            // uploadType is converted with HexUtil.toHex before sending, while uploadData is
            // passed unchecked and may be null or empty.
            String respCode = DeviceInfoUploadRequest.uploadDeviceInfo(deviceTypeCode, deviceSn, userId,
                    HexUtil.toHex(uploadType), uploadData,
                    getAppPackageName(), getAppSignature());
            LOGGER.error("sdkDeviceInfoUpload respCode:" + respCode);
            res.setRes(respCode);
        } catch (Throwable ex) {
            LOGGER.error("sdkDeviceInfoUpload exp,{}", ex);
        }
        return res;
    }

    @Override
    public SerRes unbindDevice(String deviceSn, int deviceType, String userId) {
        SerRes res=new SerRes();
        if (null == deviceSn || (0 == deviceSn.length())) {
            LOGGER.error("Illegal deviceSn is null");
            throw new IllegalArgumentException("deviceSn is null");
        }
        String deviceTypeCode = DeviceTypeCodes.toCode(deviceType);
        if (null == deviceTypeCode) {
            LOGGER.error("Illegal deviceType: " + deviceType);
            throw new IllegalArgumentException("Illegal deviceType: " + deviceType);
        }
        if (null == userId || (0 == userId.length())) {
            LOGGER.error("Illegal mobile is null");
            throw new IllegalArgumentException("mobile is null");
        }
        // Unbinding uses the same three checks as the validity check and the same error handling
        // as the other requests.
        try {
            String respCode = DeviceUnbindApi.unbind(deviceTypeCode, deviceSn, userId,
                    getAppPackageName(), getAppSignature());
            LOGGER.error("sdkUnbindDevice respCode:" + respCode);
            res.setRes(respCode);
        } catch (Throwable ex) {
            LOGGER.error("sdkUnbindDevice exp,{}", ex);
        }
        return res;
    }
}
