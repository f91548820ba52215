package cn.drarara.hce.service;

import android.content.Context;
import android.content.Intent;
import android.nfc.cardemulation.HostApduService;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.drarara.hce.entrance.guard.task.GetFingerInfoAsyncTask;
import cn.drarara.hce.entrance.guard.task.GetHceDraraRaKeyTask;
import cn.drarara.hce.entrance.guard.task.KeyAuthAsyncTask;
import cn.drarara.hce.util.CacheTimeUtil;
import cn.drarara.hce.util.CapecHceCoreUtil;
import cn.drarara.hce.util.CapecKeyStore;
import cn.drarara.hce.util.CryptoUtil;
import cn.drarara.hce.util.DeviceInfoProvider;
import cn.drarara.hce.util.EcardCodeUtil;
import cn.drarara.hce.util.StringUtils;
import cn.drarara.hce.util.apdu.ApduCommands;
import cn.drarara.hce.util.network.HceApiClient;
import cn.drarara.hce.util.network.res.ResData;
import cn.drarara.hce.util.network.res.ResGetFingerInfoBean;
import cn.drarara.hce.util.network.res.ResHceGetDraraRaKey;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomActivate;
import cn.drarara.hce.util.se.ByteUtil;
import cn.drarara.hce.util.se.Hex;
import cn.drarara.hce.util.se.StatusWords;
import cn.drarara.hce.util.task.LogUploadAnsyTask;
import cn.drarara.hce.util.task.VerifyWXSessionAsyncTask;
import cn.drarara.hce.util.task.supwisdom.SupwisdomQueryStatusCallback;
import cn.drarara.hce.util.task.supwisdom.SupwisdomQueryStatusTask;
import cn.drarara.hce.vo.EcardCodeEnum;
import cn.drarara.hce.vo.UserInfoVo;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Executors;

public class CapecHostApduService extends HostApduService {
    final String TAG = this.getClass().getName();
    public static final String CARD_INFO = "com.drarara.hce.core.CARD_INFO";
    private static final byte[] SW_SUCCESS = Hex.decodeHexString("9000");
    static final byte[] EMPTY_RESPONSE = Hex.decodeHexString("");

    private CapecKeyStore keyStore;

    UserInfoVo userInfo = null;

    private byte[] cachedResponse = null;
    private boolean pending = false;
    boolean deactivated = false;
    private boolean notified = false;
    private Handler mainHandler;
    private long createTime;
    private long lastApduTime;
    private long lastStartTime;
    CapecKeyStore getCache(Context context) {
        if (keyStore == null) {
            keyStore = new CapecKeyStore(context);
        }
        return keyStore;
    }

    private <T> T parseJson(String str, Class<T> clz) {
        T t = null;
        if (!StringUtils.isBlank(str)) {
            try {
                t = JSONObject.parseObject(str, clz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return t;
    }

    private KeyAuthAsyncTask keyAuthTask;
    private GetFingerInfoAsyncTask fingerInfoTask;
    private VerifyWXSessionAsyncTask verifyTask;
    private GetHceDraraRaKeyTask keyTask;
    private SupwisdomQueryStatusTask queryStatusTask;
    private void cancelTask(AsyncTask<Integer, Integer, ResData> task) {
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
    }

    private void startSupwisdomQuery(SupwisdomQueryStatusCallback callback) {
        if (queryStatusTask != null) {
            queryStatusTask.cancelTasks();
            queryStatusTask = null;
        }
        queryStatusTask = new SupwisdomQueryStatusTask(getApplicationContext()
                , userInfo.getCustomerCode()
                , userInfo.getCustomerName()
                , userInfo.getMobile()
                , userInfo.getSessionId());
        queryStatusTask.execute(userInfo.getOutId(), callback);
    }

    private void showMessage(String msg) {
        cachedResponse = null;
        pending = false;
        if (!notified) {
            notified = true;
            if (mainHandler != null)
                mainHandler.post(new ToastRunnable(CapecHostApduService.this, msg));
        }
    }

    void uploadLog(String flag, String msg) {
        try {
            new LogUploadAnsyTask(this
                    , userInfo.getCustomerCode()
                    , userInfo.getCustomerName()
                    , userInfo.getUnitCode()
                    , userInfo.getMobile()
                    , String.valueOf(userInfo.getAsn())
                    , userInfo.getSessionId()).upload(flag, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ApduCommandHandler keyParams;
    private void requestKey(byte[] pApdu, String cardSnr, String uname, String outid, byte cardStatus
            , int fingercount, String firstfinger, String secondfinger) {
        if (keyParams == null) {
            keyParams = new ApduCommandHandler(this, pApdu, cardSnr, uname, outid, cardStatus, fingercount, firstfinger, secondfinger);
        } else {
            keyParams.setApduCommand(pApdu);
            keyParams.setAid(cardSnr);
            keyParams.setCardKey(uname);
            keyParams.setCardSeed(outid);
            keyParams.setStatusFlag(cardStatus);
            keyParams.setTimeout(fingercount);
            keyParams.setPayloadA(firstfinger);
            keyParams.setPayloadB(secondfinger);
        }

        boolean running = isTaskRunning(keyTask);
        if (running && !StringUtils.isBlank(keyTask.getSessionId()) && (running && keyTask.getSessionId().equals(userInfo.getSessionId()))) {

        } else {
            if (running)
                keyTask.cancel(true);
            keyTask = new GetHceDraraRaKeyTask(getApplicationContext(),
                    userInfo.getCustomerCode(),
                    userInfo.getCustomerName(),
                    userInfo.getUnitCode(),
                    userInfo.getMobile(),
                    userInfo.getAsn(),
                    userInfo.getSessionId(),
                    cardSnr,
                    userInfo.getCustomerid(), keyParams);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                keyTask.execute();
            } else {
                keyTask.executeOnExecutor(Executors.newCachedThreadPool());
            }
        }
    }

    private void checkCardStatus() {
        if (StringUtils.isNotBlank(userInfo.getEcardCode())
                && EcardCodeUtil.normalize(EcardCodeEnum.ECODE_SUPWISDOM.toString()).equals(EcardCodeUtil.normalize(userInfo.getEcardCode()))) {
            startSupwisdomQuery(new SupwisdomStatusCallback(this));
        } else {
            requestKey(null, null, null, null, (byte) 0, 0, null, null);
        }
    }

    private boolean isTaskRunning(AsyncTask<Integer, Integer, ResData> task) {
        return task != null && task.getStatus() == AsyncTask.Status.RUNNING;
    }

    private ResGetFingerInfoBean getFingerInfo() {
        ResGetFingerInfoBean bean = getCache(getApplicationContext()).loadFingerInfo(userInfo.getCustomerCode(), String.valueOf(userInfo.getAsn()));
        if ((bean == null || (StringUtils.isNotBlank(bean.getCacheTime()) && Math.abs(CacheTimeUtil.getDayDiff(bean.getCacheTime())) > 365L))
                && !isTaskRunning(fingerInfoTask)) {
            fingerInfoTask = new GetFingerInfoAsyncTask(getApplicationContext()
                    , userInfo.getCustomerCode()
                    , userInfo.getCustomerName()
                    , userInfo.getUnitCode()
                    , userInfo.getMobile()
                    , userInfo.getAsn()
                    , userInfo.getSessionId(), userInfo.getCustomerid()
                    , new FingerInfoCallback(this));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                fingerInfoTask.execute();
            } else {
                fingerInfoTask.executeOnExecutor(Executors.newCachedThreadPool());
            }
        }
        return bean;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.createTime = System.currentTimeMillis();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.pending = false;
        this.userInfo = getCache(getApplicationContext()).loadUserInfo();
        if (userInfo != null) {
            checkCardStatus();
        }
    }

    @Override
    public void onDeactivated(int reason) {
        cachedResponse = null;
        pending = false;

        deactivated = false;

        notified = false;

        this.lastApduTime = 0L;
        this.createTime = 0L;
        this.lastStartTime = 0L;

        Log.d(TAG, "DISCONNECT");
        switch (reason) {
            case DEACTIVATION_LINK_LOSS:
                Log.d(TAG, "Disconnect by DEACTIVATION_LINK_LOSS");
                break;
            case DEACTIVATION_DESELECTED:
                Log.d(TAG, "Disconnect by DEACTIVATION_DESELECTED");
                break;
        }
    }

    @Override
    public void onDestroy() {
        cancelTask(fingerInfoTask);
        cancelTask(keyAuthTask);
        cancelTask(verifyTask);
        cancelTask(keyTask);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.lastStartTime = System.currentTimeMillis();
        this.pending = false;
        try {
            if (intent == null) {
                if (userInfo == null) {
                    userInfo = getCache(getApplicationContext()).loadUserInfo();
                }

                if (userInfo != null) {
                    checkCardStatus();
                }

                Log.e("onStartCommand", "intent == null");
            } else if (!intent.hasExtra(CARD_INFO)) {
                uploadLog("onStartCommand", "!intent.hasExtra(CARD_INFO)");
                userInfo = null;
            } else {
                String stringExtra = intent.getStringExtra(CARD_INFO);
                if (StringUtils.isNotBlank(stringExtra)) {
                    userInfo = parseJson(stringExtra, UserInfoVo.class);
                    if (userInfo != null) {
                        getCache(getApplicationContext()).saveUserInfo(stringExtra);

                        checkCardStatus();
                    } else {
                        getCache(getApplicationContext()).clearUserInfo();
                    }
                } else {
                    userInfo = null;
                    getCache(getApplicationContext()).clearUserInfo();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            uploadLog("onStartCommand", HceApiClient.getCrashInfo(e));
        }
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    private byte[] tokenBytes;
    private int responseOffset = 0;
    private final int maxResponseLength = 200;

    @Override
    public byte[] processCommandApdu(byte[] packageC, Bundle extras) {
        byte[] response;
        this.lastApduTime = System.currentTimeMillis();
        try {
            if (this.userInfo != null && packageC.length >= 4) {
                if (this.userInfo.getHceStatus() == 1) {
                    showMessage("未登录，请登录后使用！");
                    uploadLog(TAG, String.format(Locale.CHINA, "%1$s [HceStatus-%2$d]", Hex.encodeHexString(packageC), this.userInfo.getHceStatus()));
                    return EMPTY_RESPONSE;
                } else if (this.userInfo.getHceStatus() == 2) {
                    showMessage("");
                    uploadLog(TAG, String.format(Locale.CHINA, "%1$s [HceStatus-%2$d]", Hex.encodeHexString(packageC), this.userInfo.getHceStatus()));
                    return EMPTY_RESPONSE;
                } else if (this.userInfo.getHceStatus() == 3) {
                    showMessage("");
                    uploadLog(TAG, String.format(Locale.CHINA, "%1$s [HceStatus-%2$d]", Hex.encodeHexString(packageC), this.userInfo.getHceStatus()));
                    return EMPTY_RESPONSE;
                } else if (this.userInfo.getHceStatus() == 4) {
                    showMessage("未绑卡，请绑卡后使用！");
                    uploadLog(TAG, String.format(Locale.CHINA, "%1$s [HceStatus-%2$d]", Hex.encodeHexString(packageC), this.userInfo.getHceStatus()));
                    return EMPTY_RESPONSE;
                } else if (this.userInfo.getHceStatus() == 5) {
                    showMessage("虚拟校园卡已暂停使用！");
                    uploadLog(TAG, String.format(Locale.CHINA, "%1$s [HceStatus-%2$d]", Hex.encodeHexString(packageC), this.userInfo.getHceStatus()));
                    return EMPTY_RESPONSE;
                } else if (this.userInfo.getHceStatus() == 0) {
                    if (StringUtils.isNotBlank(this.userInfo.getEcardCode()) && EcardCodeUtil.normalize(this.userInfo.getEcardCode()).equals(EcardCodeUtil.normalize(EcardCodeEnum.ECODE_SUPWISDOM.toString()))) {
                        if (this.userInfo.getCardStatus() == -1) {
                            showMessage("");
                            uploadLog(TAG, String.format(Locale.CHINA, "", Hex.encodeHexString(packageC), ""));
                            return EMPTY_RESPONSE;
                        } else {
                            ResSupwisdomActivate supwisdomActivate = getCache(getApplicationContext()).loadSupwisdomActivate(this.userInfo.getCustomerCode(), this.userInfo.getOutId());
                            if (supwisdomActivate == null) {
                                showMessage("");
                                uploadLog(TAG, String.format(Locale.CHINA, "", Hex.encodeHexString(packageC), ""));
                                return EMPTY_RESPONSE;
                            } else if (StringUtils.isBlank(supwisdomActivate.getPkey()) || StringUtils.isBlank(supwisdomActivate.getSeed32()) || StringUtils.isBlank(supwisdomActivate.getServerpubkey())) {
                                showMessage("");
                                uploadLog(TAG, String.format(Locale.CHINA, "", Hex.encodeHexString(packageC), "StringUtils.isBlank(supwisdomActivate.getPkey()) || StringUtils.isBlank(supwisdomActivate.getSeed32()) || StringUtils.isBlank(supwisdomActivate.getServerpubkey())"));
                                return EMPTY_RESPONSE;
                            } else if (Arrays.equals(new byte[]{0, -92}, Arrays.copyOfRange(packageC, 0, 2))) {
                                String totp;
                                try {
                                    totp = CapecHceCoreUtil.getSupwisdomToken(getApplicationContext()
                                            , supwisdomActivate.getGid()
                                            , this.userInfo.getCustomerCode()
                                            , this.userInfo.getOutId()
                                            , new String(CryptoUtil.decryptByPrivateKey(Hex.decodeHexString(supwisdomActivate.getPkey()), supwisdomActivate.getClientprikey()), Charset.forName("utf-8"))
                                            , supwisdomActivate.getSeed32()
                                            , supwisdomActivate.getServerpubkey()
                                            , supwisdomActivate.getTimeDiff());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    uploadLog(TAG, String.format(Locale.CHINA, "", Hex.encodeHexString(packageC), DeviceInfoProvider.getExceptionInfo(e)));
                                    totp = null;
                                }
                                if (StringUtils.isBlank(totp)) {
                                    uploadLog(TAG, String.format(Locale.CHINA, "", Hex.encodeHexString(packageC), "totp is null"));
                                    return EMPTY_RESPONSE;
                                }
                                try {
                                    byte[] tokenData = totp.getBytes("utf-8");
                                    byte[] prefix = new byte[]{};
                                    this.tokenBytes = new byte[(tokenData.length + prefix.length)];
                                    System.arraycopy(prefix, 0, this.tokenBytes, 0, prefix.length);
                                    System.arraycopy(tokenData, 0, this.tokenBytes, prefix.length, tokenData.length);

                                    this.responseOffset = 0;
                                    // 61xx: the token waits for GET RESPONSE, at most maxResponseLength bytes at a time
                                    if (this.tokenBytes.length > maxResponseLength) {
                                        response = new byte[]{97, (byte) maxResponseLength};
                                    } else {
                                        response = new byte[]{97, (byte) this.tokenBytes.length};
                                    }
                                } catch (Exception e) {
                                    uploadLog(TAG, String.format(Locale.CHINA, "", Hex.encodeHexString(packageC), DeviceInfoProvider.getExceptionInfo(e)));
                                    return EMPTY_RESPONSE;
                                }
                            } else if (Arrays.equals(new byte[]{0, -64}, Arrays.copyOfRange(packageC, 0, 2))) {
                                // Returns the next chunk of the token, followed by 61xx while data remains or 9000 at the end
                                if (this.tokenBytes == null || packageC.length < 5
                                        || this.responseOffset < 0 || this.responseOffset > this.tokenBytes.length) {
                                    return EMPTY_RESPONSE;
                                }
                                int length = Math.min(packageC[4] & 255, this.tokenBytes.length - this.responseOffset);
                                response = new byte[(length + 2)];
                                System.arraycopy(this.tokenBytes, this.responseOffset, response, 0, length);
                                if (this.responseOffset + length < this.tokenBytes.length) {
                                    response[length] = 97;
                                    int remaining = (this.tokenBytes.length - this.responseOffset) - length;
                                    if (remaining > maxResponseLength) {
                                        response[length + 1] = (byte) maxResponseLength;
                                    } else {
                                        response[length + 1] = (byte) remaining;
                                    }
                                } else {
                                    response[length] = -112;
                                    response[length + 1] = 0;
                                }
                                this.responseOffset += length;
                            } else {
                                uploadLog(TAG, String.format(Locale.CHINA, "", Hex.encodeHexString(packageC), "指令不支持！"));
                                return EMPTY_RESPONSE;
                            }
                        }
                    } else {
                        long asn = this.userInfo.getAsn();
                        String username = this.userInfo.getUserName();
                        String outid = this.userInfo.getOutId();
                        byte cardStatus = this.userInfo.getCardStatus();
                        ResGetFingerInfoBean fingerInfo = getFingerInfo();
                        if (fingerInfo == null) {
                            cachedResponse = null;
                            pending = false;
                            return EMPTY_RESPONSE;
                        }

                        String scardsnr = fingerInfo.SCARDSNR;
                        if (StringUtils.isBlank(outid)) {
                            outid = fingerInfo.OUTID;
                        }
                        int fingercount = fingerInfo.FINGERCOUNT;
                        String firstfinger = fingerInfo.FIRSTFINGER;
                        String secondfinger = fingerInfo.SECONDFINGER;
                        if (!(asn == 0 || StringUtils.isBlank(username) || StringUtils.isBlank(outid) || StringUtils.isBlank(scardsnr))) {
                            if (ByteUtil.startsWith(packageC, ApduCommands.CACHED_CMD_PREFIX)) {
                                response = CapecHceCoreUtil.doProcessCmdApdu(packageC, scardsnr, username,
                                        outid, cardStatus, fingercount, firstfinger, secondfinger, null, null,
                                        0, 0, getApplicationContext(), userInfo.getCustomerCode()
                                        , userInfo.getCustomerName(), userInfo.getUnitCode()
                                        , userInfo.getMobile(), String.valueOf(asn)
                                        , userInfo.getSessionId());
                                if (StatusWords.isSuccess(response)) {
                                    cachedResponse = new byte[8];
                                    int cacheLength = Math.min(packageC[packageC.length - 1] & 255, Math.min(cachedResponse.length, response.length));
                                    System.arraycopy(response, 0, cachedResponse, 0, cacheLength);
                                } else {
                                    uploadLog(TAG, String.format(Locale.CHINA, "", Hex.encodeHexString(packageC), Hex.encodeHexString(response)));
                                    cachedResponse = null;
                                    pending = false;
                                }
                            } else if (!Arrays.equals(ApduCommands.KEYED_CMD_5, packageC) && !Arrays.equals(ApduCommands.KEYED_CMD_1, packageC)
                                    && !Arrays.equals(ApduCommands.KEYED_CMD_2, packageC) && !Arrays.equals(ApduCommands.KEYED_CMD_3, packageC) && !Arrays.equals(ApduCommands.KEYED_CMD_4, packageC)) {
                                this.cachedResponse = null;
                                response = CapecHceCoreUtil.doProcessCmdApdu(packageC, scardsnr, username,
                                        outid, cardStatus, fingercount, firstfinger, secondfinger, null, null,
                                        0, 0, getApplicationContext(), userInfo.getCustomerCode()
                                        , userInfo.getCustomerName(), userInfo.getUnitCode()
                                        , userInfo.getMobile(), String.valueOf(asn)
                                        , userInfo.getSessionId());

                                if (!StatusWords.isSuccess(response)) {
                                    uploadLog(TAG, String.format(Locale.CHINA, "", Hex.encodeHexString(packageC), Hex.encodeHexString(response)));
                                    pending = false;
                                }
                            } else {
                                this.cachedResponse = null;
                                ResHceGetDraraRaKey capecKey = getCache(getApplicationContext()).loadCapecKey(this.userInfo.getCustomerCode(), String.valueOf(asn));
                                if (capecKey != null) {
                                    if (capecKey.isKeyExpired()) {
                                        requestKey(null, scardsnr, null, null, (byte) 0, 0, null, null);
                                    }
                                    response = CapecHceCoreUtil.doProcessCmdApdu(packageC, scardsnr, username,
                                            outid, cardStatus, fingercount, firstfinger, secondfinger, capecKey.getD(), capecKey.getE(),
                                            capecKey.getT3(), capecKey.getTimeDiff(), getApplicationContext(), userInfo.getCustomerCode()
                                            , userInfo.getCustomerName(), userInfo.getUnitCode()
                                            , userInfo.getMobile(), String.valueOf(asn)
                                            , userInfo.getSessionId());

                                    if (!StatusWords.isSuccess(response)) {
                                        uploadLog(TAG, String.format(Locale.CHINA, "", Hex.encodeHexString(packageC), Hex.encodeHexString(response)));
                                    }
                                } else {
                                    requestKey(packageC, scardsnr, username, outid, cardStatus, fingercount, firstfinger, secondfinger);
                                    return null;
                                }
                            }
                        } else {
                            cachedResponse = null;
                            pending = false;
                            if (asn == 0) {
                                uploadLog(TAG, "");
                            } else if (StringUtils.isBlank(username)) {
                                uploadLog(TAG, "pApdu-->uname is null");
                            } else if (StringUtils.isBlank(outid)) {
                                uploadLog(TAG, "pApdu-->outid is null");
                            } else if (StringUtils.isBlank(scardsnr)) {
                                uploadLog(TAG, "pApdu-->cardsnr is null");
                            }
                            showMessage("");
                            return EMPTY_RESPONSE;
                        }
                    }
                } else {
                    showMessage("");
                    uploadLog(TAG, String.format(Locale.CHINA, "%1$s [HceStatus-%2$d]", Hex.encodeHexString(packageC), this.userInfo.getHceStatus()));
                    return EMPTY_RESPONSE;
                }
            } else {
                showMessage("");
                uploadLog(TAG, String.format(Locale.CHINA, "", Hex.encodeHexString(packageC), "userInfoVo == null"));
                return EMPTY_RESPONSE;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            String crashInfo = DeviceInfoProvider.getExceptionInfo(e2);
            uploadLog(this.TAG, String.format(Locale.CHINA, "processCommandApdu->Exception->%1$s", crashInfo));
            this.cachedResponse = null;
            this.pending = false;
            return EMPTY_RESPONSE;
        }
        return response;
    }
}
