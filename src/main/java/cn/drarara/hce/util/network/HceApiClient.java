package cn.drarara.hce.util.network;

import android.content.Context;
import android.util.Log;

import cn.drarara.hce.util.CapecHceCoreUtil;
import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.DrararaVirtualCardHelper;
import cn.drarara.hce.util.StringUtils;
import cn.drarara.hce.util.CacheTimeUtil;
import cn.drarara.hce.util.CapecKeyStore;
import cn.drarara.hce.util.CryptoUtil;
import cn.drarara.hce.util.DeviceInfo;
import cn.drarara.hce.util.DeviceInfoProvider;
import cn.drarara.hce.util.network.base.response.CommonDataResp;
import cn.drarara.hce.util.network.req.HceGetDraraRaKeyReq;
import cn.drarara.hce.util.network.req.ReqExternalAuthBean;
import cn.drarara.hce.util.network.req.ReqGetFingerInfoBean;
import cn.drarara.hce.util.network.req.ReqVerifyWXSessionBean;
import cn.drarara.hce.util.network.req.VirtualCardUserReq;
import cn.drarara.hce.util.network.req.VirtualCardUserStatus;
import cn.drarara.hce.util.network.req.supwisdom.SupwisdomActivate;
import cn.drarara.hce.util.network.req.supwisdom.SupwisdomCardPay;
import cn.drarara.hce.util.network.req.supwisdom.SupwisdomCardPayCheck;
import cn.drarara.hce.util.network.req.supwisdom.SupwisdomCardPayPwdConfirm;
import cn.drarara.hce.util.network.req.supwisdom.SupwisdomCardPwdPayStatus;
import cn.drarara.hce.util.network.req.supwisdom.SupwisdomCardPwdPaySwitch;
import cn.drarara.hce.util.network.req.supwisdom.SupwisdomQueryStatus;
import cn.drarara.hce.util.network.req.supwisdom.SupwisdomSuspend;
import cn.drarara.hce.util.network.req.unionpay.UnionCloseUserPayTypeReq;
import cn.drarara.hce.util.network.req.unionpay.UnionDefaultUserPayTypeReq;
import cn.drarara.hce.util.network.req.unionpay.UnionGetCustomerPayTypeReq;
import cn.drarara.hce.util.network.req.unionpay.UnionGetPayCodeReq;
import cn.drarara.hce.util.network.req.unionpay.UnionGetQRCodeInfoReq;
import cn.drarara.hce.util.network.req.unionpay.UnionGetUserPayTypeReq;
import cn.drarara.hce.util.network.req.unionpay.UnionQrcodePayReq;
import cn.drarara.hce.util.network.req.unionpay.UnionQueryOrderReq;
import cn.drarara.hce.util.network.req.belvaza.S01006Req;
import cn.drarara.hce.util.network.req.belvaza.S06001Req;
import cn.drarara.hce.util.network.req.belvaza.S06002Req;
import cn.drarara.hce.util.network.req.belvaza.S06003Req;
import cn.drarara.hce.util.network.req.belvaza.UpdateVCardInfoReq;
import cn.drarara.hce.util.network.res.ResData;
import cn.drarara.hce.util.network.res.ResGetCardSnrBean;
import cn.drarara.hce.util.network.res.ResGetFingerInfoBean;
import cn.drarara.hce.util.network.res.ResHceGetDraraRaKey;
import cn.drarara.hce.util.network.res.ResPayResultPush;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomActivate;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPay;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPayCheck;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPayPwdConfirm;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPwdPayStatus;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomCardPwdPaySwitch;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQrScan;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomQueryStatus;
import cn.drarara.hce.util.network.res.supwisdom.ResSupwisdomSuspend;
import cn.drarara.hce.util.network.res.unionpay.ResUnionCloseUserPayType;
import cn.drarara.hce.util.network.res.unionpay.ResUnionDefaultUserPayType;
import cn.drarara.hce.util.network.res.unionpay.ResUnionGetCustomerPayType;
import cn.drarara.hce.util.network.res.unionpay.ResUnionGetPayCode;
import cn.drarara.hce.util.network.res.unionpay.ResUnionGetQRCodeInfo;
import cn.drarara.hce.util.network.res.unionpay.ResUnionGetUserPayType;
import cn.drarara.hce.util.network.res.unionpay.ResUnionQrcodePay;
import cn.drarara.hce.util.network.res.unionpay.ResUnionQueryOrder;
import cn.drarara.hce.util.network.res.belvaza.ResS01006;
import cn.drarara.hce.util.network.res.belvaza.ResS06001;
import cn.drarara.hce.util.network.res.belvaza.ResS06002;
import cn.drarara.hce.util.network.res.belvaza.ResS06003;
import cn.drarara.hce.util.network.res.belvaza.ResUpdateVCardInfo;
import cn.drarara.hce.util.network.res.belvaza.ResBelvaZa;
import cn.drarara.hce.util.se.ByteUtil;
import cn.drarara.hce.vo.UserInfoVo;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLException;

/**
 * Declares no fields; all identity state lives in TsmRequestClient. Three methods here call setAsn
 * or setEcardNo, so after s06002, s06001 or capUpdateVCardInfo the same instance sends the
 * server's values on later calls.
 */
public class HceApiClient extends TsmRequestClient {
    /**
     * Passes nothing to the superclass, so every identity getter returns whatever TsmRequestClient
     * starts with until a setter runs.
     */
    public HceApiClient() {
    }

    public HceApiClient(Context context, String appCode, String asn, String ecardNo, String sdkVersionCode,
                        String sessionKey, String smsNo) {
        // The ASN is kept as a string, but several paths parse it with Long.valueOf or
        // Long.parseLong, so those paths need it to hold a decimal number.
        super(context, appCode, asn, ecardNo, sdkVersionCode, sessionKey, smsNo);
    }

    /**
     * 发送s01006请求
     *
     * @param ecardNo
     * @param tsmCardNo
     * @param type
     * @return
     */
    private String sendS01006(String ecardNo, String tsmCardNo, int type) {
        // The name S01006 passed to buildBelvaZaRequest selects the backend operation; the request
        // bean itself carries only the app code, the two card numbers and the type.
        S01006Req req = new S01006Req(getAppCode(), ecardNo, tsmCardNo, type);
        return buildBelvaZaRequest("S01006", req.toString());
    }

    /**
     * 发送s06002请求
     *
     * @param ecardNo
     * @param status  0为取消
     * @return
     */
    private String sendS06002(String ecardNo, int status) {
        // Unlike S06003, the S06002 body also carries the token from buildSignedToken, built from
        // the same card number that identifies the card.
        S06002Req req = new S06002Req(getAppCode(), ecardNo, status,
                buildSignedToken(ecardNo));
        return buildBelvaZaRequest("S06002", req.toString());
    }

    /**
     * 发送s06003请求
     *
     * @param ecardNo 逻辑卡号
     * @param status
     * @return
     */
    private String sendS06003(String ecardNo, int status) {
        // Carries no signed token, only the app code, card number and status.
        S06003Req req = new S06003Req(getAppCode(), ecardNo, status);
        return buildBelvaZaRequest("S06003", req.toString());
    }

    /**
     * 发送s06001请求
     *
     * @param ecardNo
     * @return
     */
    private String buildS06001Request(String ecardNo) {
        // Like S06002, the request adds the signed token for this card number; s06001 sends the
        // result through requestCommonData.
        S06001Req req = new S06001Req(getAppCode(), ecardNo, buildSignedToken(ecardNo));
        return buildBelvaZaRequest("S06001", req.toString());
    }


    /**
     * 构造请求标识："02" + 客户编号 + 逻辑卡号 + 应用标识
     *
     * @param ecardNo 逻辑卡号
     * @return
     */
    private String buildSignedToken(String ecardNo) {
        // The token is a plain concatenation and involves no hashing or key.
        String header = "02";
        // A null package name becomes an empty string, so the token never contains the text
        // "null".
        String packageName = DeviceInfoProvider.getPackageName(getContext());
        if (packageName == null) {
            packageName = "";
        }
        // Locale.CHINA has no effect because only %s appears. For example, a client ecard number
        // C1, card E9 and package a.b give 02C1E9a.b.
        String token = String.format(Locale.CHINA, "%s%s%s%s",
                header, getEcardNo(), ecardNo, packageName);
        return token;
    }

    /**
     * s06002
     *
     * @param ecardNo
     * @param status
     * @param cardNo
     * @param tsmCardNo
     * @return
     */
    public ResS06002 s06002(String ecardNo, int status, String cardNo, String tsmCardNo) {
        ResS06002 res = null;
        // Success needs _result true and a code of 100 or 101. Any other answer becomes 2102
        // unless it carries a non-zero code of its own outside 100 and 101. For example, _result
        // false with code 100 gives 2102, while _result false with code 4005 gives 4005.
        ResBelvaZa commonData = fetchBelvaZaResult(sendS06002(ecardNo, status));
        if (!commonData.is_result()) {
            int resultCode = 2102;
            if (commonData.get_code() != 0 && 100 != commonData.get_code() && 101 != commonData.get_code()) {
                resultCode = commonData.get_code();
            }
            res = new ResS06002(resultCode, commonData.get_message());
        } else if (100 != commonData.get_code() && 101 != commonData.get_code()) {
            // Here _result is true but the code is neither 100 nor 101, so the call still counts
            // as a failure: code 0 becomes 2102 and any other code is passed on unchanged.
            int resultCode = 2102;
            if (commonData.get_code() != 0) {
                resultCode = commonData.get_code();
            }
            res = new ResS06002(resultCode, commonData.get_message());
        } else {
            // The caller's status decides the device side: 0 stops the HCE service, and every
            // other value falls through to starting it.
            if (status == 0) {
                // 取消虚拟卡，STOP HCE 服务
                DrararaVirtualCardHelper.stopHCEService(getContext(), 5);
            } else {
                // 6002接口的返回值，有可能返回ScardSnr，所以保存最新的，然后再保存当前的信息
                if (commonData.get_code() == 101) {
                    // Only a 101 answer has its data body parsed. With 100, res stays null and is
                    // built from the envelope further down.
                    res = parseJson(commonData.getData(), ResS06002.class);
                    // Finger info is touched only for status 1 with a non-blank scardsnr. The bean
                    // is merged into the cached one, so fields the answer lacks, such as DPID,
                    // keep their stored values.
                    if (status == 1 && res != null && StringUtils.isNotBlank(res.getScardsnr())) {
                        // 获取并保存指纹信息
                        CapecKeyStore store = new CapecKeyStore(getContext());
                        // The cached bean is read under the ASN held before this answer, while the
                        // save below can use a new ASN set from the answer.
                        ResGetFingerInfoBean resGetFingerInfoBean = store.getFingerInfoBean(getEcardNo(), getAsn());
                        if (resGetFingerInfoBean == null) {
                            resGetFingerInfoBean = new ResGetFingerInfoBean();
                        }
                        if (StringUtils.isNotBlank(tsmCardNo)) {
                            resGetFingerInfoBean.OUTID = tsmCardNo;
                        }
                        resGetFingerInfoBean.SCARDSNR = res.getScardsnr();
                        // A returned ASN replaces the client's own before saving, so the finger
                        // info and the user info below are keyed by and hold the new value.
                        if (res.getAsn() != null) {
                            setAsn(res.getAsn());
                        }
                        // A blank ASN skips both saves, leaving the merged bean unstored.
                        if (StringUtils.isNotBlank(getAsn())) {
                            // 存储Fingerinfo
                            store.saveFingerInfo(getEcardNo(), getAsn(), resGetFingerInfoBean);
                            // 更新UserInfo
                            UserInfoVo userInfoVo = store.getUserInfo();
                            if (userInfoVo != null) {
                                // UserInfoVo keeps the ASN as a Long parsed from the client's
                                // string. The user info is only updated when it already exists and
                                // is never created here.
                                userInfoVo.setAsn(Long.valueOf(getAsn()));
                                store.saveUserInfo(userInfoVo.toString());
                            }
                        }
                    }
                }
                // 启动虚拟卡
                try {
                    // Runs for every non-zero status, even when the parse above gave null. A
                    // NumberFormatException from Long.valueOf, as with a null ASN, is thrown
                    // before startHCEService runs and is only printed, so the method still returns
                    // a success code.
                    DrararaVirtualCardHelper.startHCEService(getContext(), getSessionKey(), Long.valueOf(getAsn()), ecardNo, cardNo,
                            tsmCardNo, ecardNo, getEcardNo());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Success codes map 100 to 0 and leave 101 as 101. For example, a 101 answer with data
            // returns the parsed res with resultCode 101 and the server message.
            if (res == null) {
                int resultCode = 0;
                if (commonData.get_code() != 100) {
                    resultCode = commonData.get_code();
                }
                res = new ResS06002(resultCode, commonData.get_message());
            } else {
                int resultCode = 0;
                if (commonData.get_code() != 100) {
                    resultCode = commonData.get_code();
                }
                // The parsed fields are kept and only the code and message are overwritten from
                // the envelope.
                res.setResultCode(resultCode);
                res.setResultMessage(commonData.get_message());
            }
        }
        return res;
    }

    /**
     * s06003
     *
     * @param ecardNo 逻辑卡号
     * @param status
     * @return
     */
    public ResS06003 s06003(String ecardNo, int status) {
        ResS06003 res;
        // Uses the same envelope rules as s06002 without the 100/101 filter. _result false gives
        // 2102, or the server's own non-zero code. _result true gives 0 for code 100 and the raw
        // code otherwise, so true with 101 returns 101.
        ResBelvaZa commonData = fetchBelvaZaResult(sendS06003(ecardNo, status));
        if (!commonData.is_result()) {
            int resultCode = 2102;
            if (commonData.get_code() != 0) {
                resultCode = commonData.get_code();
            }
            res = new ResS06003(resultCode, commonData.get_message());
        } else {
            int resultCode = 0;
            if (commonData.get_code() != 100) {
                resultCode = commonData.get_code();
            }
            res = new ResS06003(resultCode, commonData.get_message());
        }
        return res;
    }

    /**
     * 获取新的密钥数据
     *
     * @return
     */
    public ResHceGetDraraRaKey getDraraRaKey4Hce(String ecardNo) {
        // Never forces a refresh: a cached key that has not expired answers without any network or
        // session check.
        return loadDraraRaKey(ecardNo, false);
    }

    /**
     * 获取新的密钥数据，缓存未过期时直接使用缓存，否则联网请求
     *
     * @param isForce 是否强制请求接口
     * @return
     */
    ResHceGetDraraRaKey loadDraraRaKey(String ecardNo, boolean isForce) {
        ResHceGetDraraRaKey res;
        // The cache is keyed by the client ecard number and ASN; the ecardNo argument only goes
        // into the outgoing request, so it plays no part in the cache lookup.
        CapecKeyStore store = new CapecKeyStore(getContext());
        // 获取 HceKeyBean，判断使用缓存还是重新请求接口
        ResHceGetDraraRaKey oldResHceGetDraraRaKey = store.getCapecKey(getEcardNo(), getAsn());
        // The server is asked when forced, when nothing is cached or when the cached key reports
        // expiry. An expired cache is not used as a fallback, so being offline then yields 10001
        // even though old data exists.
        if (isForce || oldResHceGetDraraRaKey == null || oldResHceGetDraraRaKey.isKeyExpired()) {
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                // 网络异常
                res = new ResHceGetDraraRaKey(10001,
                        "没有检测到可用网络，请检查网络是否开启！");
            } else {
                // Checked after the network test, so an offline device with no session gets 10001,
                // not 10003.
                if (StringUtils.isBlank(getSessionKey())) {
                    // session没有，请重新用户登录
                    Log.e("getCapKey4Hce", "session is missing");
                    res = new ResHceGetDraraRaKey(10003,
                            "抱歉，服务开小差了~");
                } else {
                    // 有SessionKey的情况下，开始请求接口
                    String resData = null;
                    try {
                        // An SSLException is printed and leaves resData null, which the blank
                        // check below turns into 10003.
                        resData = sendTsmRequest(buildGetDraraRaKeyReq(ecardNo).toString());
                    } catch (SSLException e) {
                        e.printStackTrace();
                    }
                    if (StringUtils.isBlank(resData)) {
                        Log.e("getCapKey4Hce", "tsmResData is null");
                        res = new ResHceGetDraraRaKey(10003,
                                "抱歉，服务开小差了~");
                    } else {
                        // 转换数据
                        res = parseJson(resData, ResHceGetDraraRaKey.class);
                        // A parsed answer with a non-zero resultCode is returned as the server
                        // sent it, and nothing is cached.
                        if (res != null && res.getResultCode() != 0) {
                            // 错误捕获，如果不是0，直接返回分析后的数据，请处理异常
                        } else if (res == null || StringUtils.isBlank(res.getD()) || StringUtils.isBlank(res.getE())) {
                            // A success missing either D or E becomes 10005, so this method only
                            // stores keys that have both parts.
                            Log.e("getCapKey4Hce", "json4Obj is null");
                            res = new ResHceGetDraraRaKey(10005,
                                    "抱歉，服务开小差了~");
                        } else {
                            // When D matches the cached key, the old time offset and cache time
                            // are carried over, so the cache age is not reset by fetching the same
                            // key again.
                            if (oldResHceGetDraraRaKey != null && res.getD().equals(oldResHceGetDraraRaKey.getD())) {
                                // 减少无意义的存储
                                res.setTimeDiff(oldResHceGetDraraRaKey.getTimeDiff());
                                res.setCTime(oldResHceGetDraraRaKey.getCacheTime());
                                store.updateCapecKey(getEcardNo(), getAsn(), res, false);
                            } else {
                                // A new key gets its offset from the server time through
                                // CacheTimeUtil.calcTimeDiff, lowered by 3000, and is saved as a
                                // fresh entry.
                                res.setTimeDiff(CacheTimeUtil.calcTimeDiff(res.getTime()) - 3000L);
                                store.saveCapecKey(getEcardNo(), getAsn(), res);
                            }
                        }
                    }
                }
            }
        } else {
            // The cached object itself is returned, with its stored code and fields.
            res = oldResHceGetDraraRaKey;
        }
        return res;
    }

    /**
     * 封装获取密钥的请求
     *
     * @param ecardNo
     * @return
     */
    protected HceGetDraraRaKeyReq buildGetDraraRaKeyReq(String ecardNo) {
        // Carries the client ecard number, the card number argument and the session key; msisdn
        // comes from the superclass.
        HceGetDraraRaKeyReq req = new HceGetDraraRaKeyReq(getEcardNo(), ecardNo, getSessionKey());
        req.setMsisdn(getMsisdn());
        // 设置设备信息
        DeviceInfo deviceInfo = DeviceInfoProvider.getDeviceInfo(getContext());
        // Each device field sits in its own try, so a failing getter leaves only that field unset
        // and the request is still sent. If getDeviceInfo returned null, all three calls throw
        // NullPointerException, each absorbed by its own catch.
        try {
            req.setAppVersion(deviceInfo.getAppVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            req.setIccid(deviceInfo.getIccid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            req.setImei(deviceInfo.getImei());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return req;
    }

    /**
     * 外部认证
     *
     * @param keyId 为空时使用 "EC01"
     * @return
     */
    public ResData keyAuthentication(String cardId, String challenge, String authData, String keyId, String memo) {
        // The ResData from fetchResData is returned without the RESULT check that getFingerInfo
        // applies.
        return fetchResData("KeyAuthentication",
                new ReqExternalAuthBean(cardId, challenge, authData, StringUtils.isBlank(keyId) ? "EC01" : keyId, memo).toString());
    }

    /**
     * 查询HCE支持情况; the server's raw answer, null or empty when there is none
     */
    public String requestHceSupport(String reqJson) throws SSLException {
        // Unlike the other sendTsmRequest callers, this method neither catches SSLException nor
        // checks for a blank answer.
        return sendTsmRequest(reqJson);
    }

    /**
     * 校验SessionId
     *
     * @return
     */
    public CommonDataResp verifyWXSession() {
        // requestCommonData receives the serialized session request, and its CommonDataResp is
        // returned unchanged.
        return requestCommonData(buildVerifyWXSessionRequest());
    }

    private String buildVerifyWXSessionRequest() {
        // Besides the session key, the check sends the client's ecard number and ASN, so it
        // reflects any identity change made by earlier calls.
        ReqVerifyWXSessionBean req = new ReqVerifyWXSessionBean(getEcardNo(), getAsn(), getSessionKey());
        req.setMsisdn(getMsisdn());
        // 设置设备信息
        DeviceInfo deviceInfo = DeviceInfoProvider.getDeviceInfo(getContext());
        // Uses the same one-try-per-field pattern as buildGetDraraRaKeyReq, so a missing IMEI or
        // ICCID does not stop the check.
        try {
            req.setAppVersion(deviceInfo.getAppVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            req.setIccid(deviceInfo.getIccid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            req.setImei(deviceInfo.getImei());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return req.toString();
    }

    /**
     * 修复VCardInfo信息
     *
     * @param ecardNo 逻辑卡号
     * @return
     */
    public ResUpdateVCardInfo capUpdateVCardInfo(String ecardNo) {
        ResUpdateVCardInfo res;
        // Network and session are tested before any request is built, giving 10001 and then 10003.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            // 网络异常
            res = new ResUpdateVCardInfo(10001,
                    "没有检测到可用网络，请检查网络是否开启！");
        } else {
            if (StringUtils.isBlank(getSessionKey())) {
                // session没有，请重新用户登录
                Log.e("capUpdateVCardInfo", "session is missing");
                res = new ResUpdateVCardInfo(10003,
                        "抱歉，服务开小差了~");
            } else {
                // 有SessionKey的情况下，开始请求接口
                String resData = null;
                try {
                    // An SSLException leaves resData null and ends as 10003, the same as an empty
                    // answer.
                    resData = sendTsmRequest(buildUpdateVCardInfoRequest(ecardNo));
                } catch (SSLException e) {
                    e.printStackTrace();
                }
                if (StringUtils.isBlank(resData)) {
                    Log.e("capUpdateVCardInfo", "tsmResData is null");
                    res = new ResUpdateVCardInfo(10003,
                            "抱歉，服务开小差了~");
                } else {
                    // 转换数据
                    res = parseJson(resData, ResUpdateVCardInfo.class);
                    // Unlike loadDraraRaKey, null is tested before the result code, and a parsed
                    // answer with a non-zero code is returned without touching the store.
                    if (res == null) {
                        Log.e("capUpdateVCardInfo", "json4Obj is null");
                        res = new ResUpdateVCardInfo(10005,
                                "抱歉，服务开小差了~");
                    } else if (res.getResultCode() != 0) {
                        // 错误捕获，如果不是0，直接返回分析后的数据，请处理异常
                    } else {
                        // 存储GetFingerInfo
                        CapecKeyStore store = new CapecKeyStore(getContext());
                        // The old finger info is read under the identity held before this answer,
                        // so a server change of customer code or ASN moves the merged bean to a
                        // new key on save.
                        ResGetFingerInfoBean resGetFingerInfoBean = store.getFingerInfoBean(getEcardNo(), getAsn());
                        if (resGetFingerInfoBean == null) {
                            resGetFingerInfoBean = new ResGetFingerInfoBean();
                        }
                        // The client's own identity is overwritten here, so every later call on
                        // this instance uses the server's customer code and ASN.
                        setEcardNo(res.getCustomerCode());
                        setAsn(String.valueOf(res.getAsn()));
                        resGetFingerInfoBean.SCARDSNR = res.getScardsnr();
                        resGetFingerInfoBean.OUTID = res.getOutid();
                        // SCARDSNR and OUTID are replaced even when the server sent them blank.
                        // Other cached fields such as DPID are kept from the old bean.
                        store.saveFingerInfo(getEcardNo(), getAsn(), resGetFingerInfoBean);
                        UserInfoVo userInfoVo = store.getUserInfo();
                        // User info is created when missing, unlike s06002 and s06001, which only
                        // update an existing record.
                        if (userInfoVo == null) {
                            userInfoVo = new UserInfoVo();
                        }
                        userInfoVo.setAsn(res.getAsn());
                        userInfoVo.setCustomerCode(res.getCustomerCode());
                        userInfoVo.setOutId(res.getOutid());
                        userInfoVo.setUserName(res.getUserName());
                        userInfoVo.setCustomerName(res.getCustomerName());
                        store.saveUserInfo(userInfoVo.toString());
                        // The runnable gets this client and the new scardsnr and runs on a new
                        // thread, so this method returns without waiting for it.
                        new Thread(new BackgroundTaskRunnable(this,
                                res.getScardsnr())).start();
                    }
                }
            }
        }
        return res;
    }

    /**
     * 封装修复卡信息的请求
     *
     * @param ecardNo
     * @return
     */
    private String buildUpdateVCardInfoRequest(String ecardNo) {
        // Adds the signed token for this card number, built the same way as for S06001 and S06002.
        UpdateVCardInfoReq req = new UpdateVCardInfoReq(getEcardNo(), getSessionKey(), buildSignedToken(ecardNo));
        req.setMsisdn(getMsisdn());
        // 设置设备信息
        DeviceInfo deviceInfo = DeviceInfoProvider.getDeviceInfo(getContext());
        // Device fields follow the same one-try-per-field pattern as the other request builders.
        try {
            req.setAppVersion(deviceInfo.getAppVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            req.setIccid(deviceInfo.getIccid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            req.setImei(deviceInfo.getImei());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return req.toString();
    }

    /**
     * s01006
     *
     * @param ecardNo
     * @param cardNo
     * @param type
     * @return
     */
    public ResS01006 s01006(String ecardNo, String cardNo, int type) {
        ResS01006 res;
        // requestCommonData returns an outer result, and the backend answer sits inside it as the
        // data string.
        CommonDataResp commonData = requestCommonData(sendS01006(ecardNo, cardNo, type));
        // A transport failure passes its code and message through untouched.
        if (commonData.getResultCode() != 0) {
            res = new ResS01006(commonData.getResultCode(), commonData.getResultMessage());
        } else {
            String data = commonData.getData();
            // An empty data string and an unparseable one both become 10000.
            if (StringUtils.isBlank(data)) {
                res = new ResS01006(10000,
                        "抱歉，请求无应答，请稍后重试！");
            } else {
                res = parseJson(data, ResS01006.class);
                if (res == null) {
                    res = new ResS01006(10000,
                            "抱歉，请求无应答，请稍后重试！");
                } else if (!res.is_result()) {
                    // A failure flag with result code 0 becomes 2102; any non-zero code is kept.
                    int resultCode = 2102;
                    if (res.getResultCode() != 0) {
                        resultCode = res.getResultCode();
                    }
                    res = new ResS01006(resultCode, res.get_message());
                } else {
                    // With _result true, codes 0 and 1 are both reported as 0 and any other code
                    // passes through. For example, a true answer with code 1 returns 0 and the
                    // server message.
                    if (res.getResultCode() == 0 || res.getResultCode() == 1) {
                        res.setResultCode(0);
                        res.setResultMessage(res.get_message());
                    } else {
                        int resultCode = 2102;
                        if (res.getResultCode() != 0) {
                            resultCode = res.getResultCode();
                        }
                        res = new ResS01006(resultCode, res.get_message());
                    }
                }
            }
        }
        return res;
    }


    /**
     * s06001
     *
     * @param ecardNo 逻辑卡号
     * @return
     */
    public ResS06001 s06001(String ecardNo) {
        ResS06001 res;
        // Together with the log after parsing, these timestamps bracket the request for timing in
        // the log.
        Log.d("Core_Http_Util", "start：" + System.currentTimeMillis());
        CommonDataResp commonData = requestCommonData(buildS06001Request(ecardNo));
        // A transport failure passes its own code through and never sets ecardCode.
        if (commonData.getResultCode() != 0) {
            res = new ResS06001(commonData.getResultCode(), commonData.getResultMessage());
        } else {
            String data = commonData.getData();
            if (StringUtils.isBlank(data)) {
                res = new ResS06001(10000,
                        "抱歉，请求无应答，请稍后重试！");
            } else {
                // The data is first read as the generic envelope; the ResS06001 fields sit one
                // level further in its data.
                ResBelvaZa resBelvaZa = parseJson(data, ResBelvaZa.class);
                if (resBelvaZa == null) {
                    res = new ResS06001(10000,
                            "抱歉，请求无应答，请稍后重试！");
                } else {
                    Log.d("Core_Http_Util", "end：" + System.currentTimeMillis());
                    // A failing envelope gives 2102, or its own non-zero code, as the result code.
                    if (!resBelvaZa.is_result()) {
                        int resultCode = 2102;
                        if (resBelvaZa.get_code() != 0) {
                            resultCode = resBelvaZa.get_code();
                        }
                        res = new ResS06001(resultCode, resBelvaZa.get_message());
                        // ecardCode copies the server code except for 10001, 10007, 10003 and
                        // 10004, which then leave it at its default.
                        if (resBelvaZa.get_code() != 10001 && resBelvaZa.get_code() != 10007
                                && resBelvaZa.get_code() != 10003 && resBelvaZa.get_code() != 10004) {
                            res.setEcardCode(resBelvaZa.get_code());
                        }
                    } else {
                        // When the inner data does not parse, the result is 10000 but still
                        // records the envelope code in ecardCode.
                        res = parseJson(resBelvaZa.getData(), ResS06001.class);
                        if (res == null) {
                            res = new ResS06001(10000,
                                    "抱歉，请求无应答，请稍后重试！");
                            res.setEcardCode(resBelvaZa.get_code());
                        } else {
                            res.setEcardCode(resBelvaZa.get_code());
                            // 获取并保存指纹信息
                            CapecKeyStore store = new CapecKeyStore(getContext());
                            ResGetFingerInfoBean resGetFingerInfoBean = store.getFingerInfoBean(getEcardNo(), getAsn());
                            if (resGetFingerInfoBean == null) {
                                resGetFingerInfoBean = new ResGetFingerInfoBean();
                            }
                            // Only non-blank OUTID and SCARDSNR values overwrite the cached bean,
                            // so an answer without them keeps the stored ones.
                            if (StringUtils.isNotBlank(res.getOutid())) {
                                resGetFingerInfoBean.OUTID = res.getOutid();
                            }
                            if (StringUtils.isNotBlank(res.getScardsnr())) {
                                resGetFingerInfoBean.SCARDSNR = res.getScardsnr();
                            }
                            // A returned ASN replaces the client's before saving; with a blank ASN
                            // neither finger info nor user info is written.
                            if (res.getAsn() != null) {
                                setAsn(res.getAsn());
                            }
                            if (StringUtils.isNotBlank(getAsn())) {
                                // 存储Fingerinfo
                                store.saveFingerInfo(getEcardNo(), getAsn(), resGetFingerInfoBean);

                                // 如果返回的数据中有OUTID更新outid
                                UserInfoVo userInfoVo = store.getUserInfo();
                                // User info is only updated when it already exists, and OUTID is
                                // replaced only when the answer has one.
                                if (userInfoVo != null) {
                                    if (StringUtils.isNotBlank(res.getOutid())) {
                                        userInfoVo.setOutId(res.getOutid());
                                    }
                                    userInfoVo.setAsn(Long.valueOf(getAsn()));
                                    store.saveUserInfo(userInfoVo.toString());
                                }
                            }
                            // Code 100 becomes 0 and any other envelope code is returned as is,
                            // with the envelope message.
                            res.setResultCode(resBelvaZa.get_code() == 100 ? 0 : resBelvaZa.get_code());
                            res.setResultMessage(resBelvaZa.get_message());
                        }
                    }
                }
            }
        }
        return res;
    }

    /**
     * 激活设备
     *
     * @param ecardNo
     * @param clientPassword
     * @param isForceAc 是否忽略缓存强制激活
     * @return
     */
    public ResSupwisdomActivate supwisdomActivate(String ecardNo, String clientPassword, boolean isForceAc) {
        ResSupwisdomActivate res;
        // With isForceAc false, a cached activation is returned directly and no request or key
        // generation happens.
        CapecKeyStore store = new CapecKeyStore(getContext());
        // 获取数据，判断使用缓存还是重新请求接口
        if (!isForceAc) {
            res = store.getSupwisdomActivate(getEcardNo(), ecardNo);
            // A cache miss with a blank password returns -11112. With isForceAc true the password
            // is not checked here and goes straight to conversion.
            if (res != null) {
                // 缓存获取的对象不为空，直接返回
                return res;
            } else if (StringUtils.isBlank(clientPassword)) {
                // 缓存获取的对象为空，且缺少激活时的密码
                return new ResSupwisdomActivate(-11112,
                        "功能未激活，请激活后使用！");
            }
            // 缓存获取的对象为空，有激活时的密码，请求数据并返回操作后对象
        }

        // 从给定字符串，解析显示参数
        SupwisdomActivate activateData;
        // The key pair and the parsed activation data are created before any request, so a failure
        // in either returns 10004 without network traffic.
        String clientpubkey;
        String clientprikey;
        try {
            // The password string is converted into activation JSON holding pwd and uuid. A null
            // parse result and any exception both map to 10004.
            String serviceDisplayActivateData = CapecHceCoreUtil.doRequsetDataConvert(getContext(), clientPassword);
            activateData = parseJson(serviceDisplayActivateData, SupwisdomActivate.class);
            if (activateData == null) {
                return new ResSupwisdomActivate(10004,
                        "数据异常，请稍后重试！");
            }
            // A new key pair is made on every call. The public key is sent to the server and the
            // private key is kept only in the cached result on success.
            Map<String, Object> keys = CryptoUtil.generateKeyPair();
            clientpubkey = CryptoUtil.getPublicKey(keys);
            clientprikey = CryptoUtil.getPrivateKey(keys);
        } catch (Exception e) {
            e.printStackTrace();
            return new ResSupwisdomActivate(10004,
                    "数据异常，请稍后重试！");
        }

        // 发送请求
        try {
            // msisdn comes from the superclass and the client public key from this call. The whole
            // exchange sits in one try, so any runtime failure ends as 10004.
            CommonDataResp commonDataResp = requestCommonData(sendSupwisdomActivate(ecardNo, activateData.getPwd(),
                    activateData.getUuid(), getMsisdn(), clientpubkey));
            // A transport failure returns its own code and message.
            if (commonDataResp.getResultCode() != 0) {
                res = new ResSupwisdomActivate(commonDataResp.getResultCode(), commonDataResp.getResultMessage());
            } else {
                String data = commonDataResp.getData();
                if (StringUtils.isBlank(data)) {
                    res = new ResSupwisdomActivate(10000,
                            "抱歉，请求无应答，请稍后重试！");
                } else {
                    // 返回的是通用错误格式时，直接转换为错误结果
                    if (data.contains("_code") && data.contains("_result") && data.contains("_message")) {
                        // An answer with all three generic field names is read as the shared error
                        // envelope; code 0 there becomes 10004, and other codes pass through. If
                        // that parse fails, the data is tried as a normal activation answer.
                        ResBelvaZa resBelvaZa = parseJson(data, ResBelvaZa.class);
                        if (resBelvaZa != null) {
                            return new ResSupwisdomActivate(resBelvaZa.get_code() == 0 ? 10004 : resBelvaZa.get_code(),
                                    resBelvaZa.get_message());
                        }
                    }
                    // The answer's own retcode decides the outcome; resultCode is not checked
                    // here.
                    res = parseJson(data, ResSupwisdomActivate.class);
                    if (res == null) {
                        Log.e("swActivate", "json4Obj is null");
                        res = new ResSupwisdomActivate(10004,
                                "抱歉，服务开小差了~");
                    } else {
                        // A failing retcode keeps the server's answer, filling in a default
                        // message only when retmsg is blank, and caches nothing.
                        if (res.getRetcode() != 0) {
                            if (StringUtils.isBlank(res.getRetmsg())) {
                                res.setRetmsg("抱歉，服务开小差了~");
                            }
                        } else {
                            // The private key is attached to the server's answer before caching,
                            // so later signed calls read it from the cached activation.
                            res.setClientprikey(clientprikey);
                            // serverutc is scaled by 1000 and passed through the same calcTimeDiff
                            // and minus-3000 step used for keys in loadDraraRaKey.
                            res.setTimeDiff(CacheTimeUtil.calcTimeDiff(res.getServerutc() * 1000L) - 3000L);
                            // 缓存操作后的对象
                            store.saveSupwisdomActivate(getEcardNo(), ecardNo, res);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any runtime failure, including the RuntimeException thrown by the signed request
            // helpers, is logged with getCrashInfo and becomes 10004.
            e.printStackTrace();
            Log.e("swActivate", getCrashInfo(e));
            res = new ResSupwisdomActivate(10004,
                    "抱歉，服务开小差了~");
        }
        return res;
    }

    /**
     * 卡片支付
     *
     * @param domain
     * @param ecardNo
     * @param cardpno
     * @param area
     * @return
     */
    public ResSupwisdomCardPay supwisdomCardPay(String domain, String ecardNo, String cardpno, int area) {
        ResSupwisdomCardPay res;
        CapecKeyStore store = new CapecKeyStore(getContext());
        // 获取 ActivateBean，判断是否激活
        ResSupwisdomActivate resSupwisdomActivate = store.getSupwisdomActivate(getEcardNo(), ecardNo);
        // The activation is looked up under the client ecard number and this card number, the same
        // pair supwisdomActivate saves under.
        if (resSupwisdomActivate == null) {
            // 未激活，返回
            return new ResSupwisdomCardPay(-11112,
                    "功能未激活，请激活后使用！");
        }
        // The gid comes from the cached activation; the fourth argument is passed as null.
        SupwisdomCardPay supwisdomCardPay = new SupwisdomCardPay(getEcardNo(), ecardNo, resSupwisdomActivate.getGid(),
                null, cardpno, area);
        // The bean is turned into a map by round-tripping its JSON, so the signed content and the
        // posted fields are the same key set.
        Map<String, Object> requestMap = parseJson(supwisdomCardPay.toString(), Map.class);
        if (requestMap == null) {
            // Unlike supwisdomActivate, conversion and signing failures here throw
            // RuntimeException to the caller instead of returning a code.
            throw new RuntimeException("数据转换异常！");
        }
        // The sign content is built from the map before sign is added, so the signature never
        // covers itself.
        String beSignedString = CryptoUtil.buildSignContent(requestMap, false, false);
        Log.d("HceDebug", "需要签名内容：" + beSignedString);
        try {
            // The content is signed as UTF-8 bytes with the client private key stored at
            // activation.
            String sign = CryptoUtil.sign(beSignedString.getBytes(Charset.forName("utf-8")), resSupwisdomActivate.getClientprikey());
            requestMap.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("数据转换异常！");
        }
        Log.d("HceDebug", "请求url：" + domain + "\n卡片支付请求参数：" + requestMap);
        String url = String.format(Locale.CHINA, "%s%s", domain, "/hce/cardpay");
        // The form post goes straight to the given domain, not through the TSM helpers, and no
        // network availability check is made first.
        String resData = postForm(
                url,
                requestMap);
        // An empty answer gives 10003 and an unparseable one 10004; a parsed answer is returned
        // with whatever codes the server set.
        if (StringUtils.isBlank(resData)) {
            Log.e("swCardPay", "resData is null");
            res = new ResSupwisdomCardPay(10003,
                    "抱歉，服务开小差了~");
        } else {
            res = parseJson(resData, ResSupwisdomCardPay.class);
            if (res == null) {
                res = new ResSupwisdomCardPay(10004,
                        "抱歉，服务开小差了~");
            }
        }
        return res;
    }


    /**
     * 卡片支付校验
     *
     * @param domain
     * @param ecardNo
     * @param orderNo
     * @return
     */
    public ResSupwisdomCardPayCheck supwisdomCardPayCheck(String domain, String ecardNo, String orderNo) {
        ResSupwisdomCardPayCheck res;
        CapecKeyStore store = new CapecKeyStore(getContext());
        // 获取 ActivateBean，判断是否激活
        ResSupwisdomActivate resSupwisdomActivate = store.getSupwisdomActivate(getEcardNo(), ecardNo);
        // Requires the same cached activation as supwisdomCardPay and returns -11112 without it.
        if (resSupwisdomActivate == null) {
            // 未激活，返回
            return new ResSupwisdomCardPayCheck(-11112,
                    "功能未激活，请激活后使用！");
        }
        // Carries the order number to check, plus the cached gid.
        SupwisdomCardPayCheck supwisdomCardPayCheck = new SupwisdomCardPayCheck(getEcardNo(), ecardNo,
                resSupwisdomActivate.getGid(), orderNo);
        Map<String, Object> requestMap = parseJson(supwisdomCardPayCheck.toString(), Map.class);
        if (requestMap == null) {
            throw new RuntimeException("数据转换异常！");
        }
        String beSignedString = CryptoUtil.buildSignContent(requestMap, false, false);
        try {
            String sign = CryptoUtil.sign(beSignedString.getBytes(Charset.forName("utf-8")), resSupwisdomActivate.getClientprikey());
            requestMap.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("数据转换异常！");
        }
        // Uses the same signing, posting and 10003/10004 mapping as supwisdomCardPay, on the
        // cardpaycheck path.
        String url = String.format(Locale.CHINA, "%s%s", domain, "/hce/cardpaycheck");
        String resData = postForm(
                url,
                requestMap);
        if (StringUtils.isBlank(resData)) {
            Log.e("swCardPayCheck", "resData is null");
            res = new ResSupwisdomCardPayCheck(10003,
                    "抱歉，服务开小差了~");
        } else {
            res = parseJson(resData, ResSupwisdomCardPayCheck.class);
            if (res == null) {
                res = new ResSupwisdomCardPayCheck(10004,
                        "抱歉，服务开小差了~");
            }
        }
        return res;
    }


    /**
     * 卡片支付密码确认
     *
     * @param domain
     * @param ecardNo
     * @param orderNo
     * @param pwd     使用服务端公钥加密后提交
     * @return
     */
    public ResSupwisdomCardPayPwdConfirm supwisdomCardPayPwdConfirm(String domain, String ecardNo,
                                                                    String orderNo, String pwd) {
        ResSupwisdomCardPayPwdConfirm res;
        CapecKeyStore store = new CapecKeyStore(getContext());
        // 获取 ActivateBean，判断是否激活
        ResSupwisdomActivate resSupwisdomActivate = store.getSupwisdomActivate(getEcardNo(), ecardNo);
        if (resSupwisdomActivate == null) {
            // 未激活，返回
            return new ResSupwisdomCardPayPwdConfirm(-11112,
                    "功能未激活，请激活后使用！");
        }
        // The bean first receives the plain password, and the setPwd below replaces it before the
        // map is built.
        SupwisdomCardPayPwdConfirm supwisdomCardPayPwdConfirm = new SupwisdomCardPayPwdConfirm(getEcardNo(), ecardNo,
                resSupwisdomActivate.getGid(), orderNo, pwd);
        try {
            // The password is encrypted as UTF-8 bytes with the server public key cached at
            // activation, then Base64 encoded. A null pwd throws NullPointerException here, which
            // the general catch turns into RuntimeException.
            byte[] bytes = pwd.getBytes("utf-8");
            byte[] encryptBytes = CryptoUtil.encryptByPublicKey(bytes, resSupwisdomActivate.getServerpubkey());
            supwisdomCardPayPwdConfirm.setPwd(CryptoUtil.base64Encode(encryptBytes));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new RuntimeException("数据转换异常！");
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("数据转换异常！");
        }
        // The map is built after encryption, so the signature covers the encrypted password.
        Map<String, Object> requestMap = parseJson(supwisdomCardPayPwdConfirm.toString(), Map.class);
        if (requestMap == null) {
            throw new RuntimeException("数据转换异常！");
        }
        String beSignedString = CryptoUtil.buildSignContent(requestMap, false, false);
        try {
            String sign = CryptoUtil.sign(beSignedString.getBytes(Charset.forName("utf-8")), resSupwisdomActivate.getClientprikey());
            requestMap.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("数据转换异常！");
        }
        // Uses the same path building and answer mapping as the other form posts, on the
        // cardpaypwdconfirm path.
        String url = String.format(Locale.CHINA, "%s%s", domain, "/hce/cardpaypwdconfirm");
        String resData = postForm(
                url,
                requestMap);
        Log.d("HceDebug", "密码确认接口入参：" + requestMap + "\n响应：" + resData);
        if (StringUtils.isBlank(resData)) {
            Log.e("swCardPayPwdConfirm", "resData is null");
            res = new ResSupwisdomCardPayPwdConfirm(10003,
                    "抱歉，服务开小差了~");
        } else {
            res = parseJson(resData, ResSupwisdomCardPayPwdConfirm.class);
            if (res == null) {
                res = new ResSupwisdomCardPayPwdConfirm(10004,
                        "抱歉，服务开小差了~");
            }
        }
        return res;
    }


    /**
     * 激活查询
     *
     * @param outid
     * @return
     */
    public ResSupwisdomQueryStatus supwisdomQueryStatus(String outid) {
        ResSupwisdomQueryStatus res;
        try {
            // Only this status call rejects a blank outid, with 10003 and no store access.
            if (StringUtils.isBlank(outid)) {
                Log.e("supwisdomQueryStatus", "outid is missing");
                res = new ResSupwisdomQueryStatus(10003,
                        "抱歉，服务开小差了~");
            } else {
                CapecKeyStore store = new CapecKeyStore(getContext());
                // 获取 ActivateBean，判断是否激活
                ResSupwisdomActivate resSupwisdomActivate = store.getSupwisdomActivate(getEcardNo(), outid);
                // The cache is searched with outid in the slot supwisdomActivate fills with the
                // card number, so a hit requires the activation to have been saved under this
                // value.
                if (resSupwisdomActivate == null) {
                    // 未激活，返回
                    return new ResSupwisdomQueryStatus(-11112,
                            "功能未激活，请激活后使用！");
                } else {
                    // The request carries the outid stored in the cached activation, not the
                    // argument, along with gid and the client private key used for signing.
                    CommonDataResp commonDataResp = requestCommonData(sendSupwisdomQueryStatus(resSupwisdomActivate.getOutid(),
                            resSupwisdomActivate.getGid(), resSupwisdomActivate.getClientprikey()));
                    if (commonDataResp.getResultCode() != 0) {
                        res = new ResSupwisdomQueryStatus(commonDataResp.getResultCode(), commonDataResp.getResultMessage());
                    } else {
                        String data = commonDataResp.getData();
                        if (StringUtils.isBlank(data)) {
                            res = new ResSupwisdomQueryStatus(10000,
                                    "抱歉，请求无应答，请稍后重试！");
                        } else {
                            // The same generic-envelope detection as in supwisdomActivate applies:
                            // code 0 becomes 10004 and other codes pass through.
                            if (data.contains("_code") && data.contains("_result") && data.contains("_message")) {
                                ResBelvaZa resBelvaZa = parseJson(data, ResBelvaZa.class);
                                if (resBelvaZa != null) {
                                    return new ResSupwisdomQueryStatus(resBelvaZa.get_code() == 0 ? 10004 : resBelvaZa.get_code(),
                                            resBelvaZa.get_message());
                                }
                            }
                            // A failing retcode keeps the answer and only fills in a blank retmsg.
                            res = parseJson(data, ResSupwisdomQueryStatus.class);
                            if (res == null) {
                                Log.e("swQueryStatus", "json4Obj is null");
                                res = new ResSupwisdomQueryStatus(10004,
                                        "抱歉，服务开小差了~");
                            } else if (res.getRetcode() != 0 && StringUtils.isBlank(res.getRetmsg())) {
                                res.setRetmsg("抱歉，服务开小差了~");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("swQueryStatus", getCrashInfo(e));
            res = new ResSupwisdomQueryStatus(10004,
                    "抱歉，服务开小差了~");
        }
        return res;
    }


    /**
     * 查询卡片密码支付状态
     *
     * @param outid
     * @return
     */
    public ResSupwisdomCardPwdPayStatus supwisdomCardPwdPayStatus(String outid) {
        ResSupwisdomCardPwdPayStatus res;
        try {
            // All failures inside, including RuntimeException from sendCardPwdPayStatus, end as
            // 10004.
            CapecKeyStore store = new CapecKeyStore(getContext());
            // 获取 ActivateBean，判断是否激活
            ResSupwisdomActivate resSupwisdomActivate = store.getSupwisdomActivate(getEcardNo(), outid);
            // Looked up by outid as the second key, as in supwisdomQueryStatus, but a blank outid
            // is not rejected first.
            if (resSupwisdomActivate == null) {
                // 未激活，返回
                return new ResSupwisdomCardPwdPayStatus(-11112,
                        "功能未激活，请激活后使用！");
            } else {
                // The stored outid, gid and client private key feed the signed request.
                CommonDataResp commonDataResp = requestCommonData(sendCardPwdPayStatus(resSupwisdomActivate.getOutid(),
                        resSupwisdomActivate.getGid(), resSupwisdomActivate.getClientprikey()));
                if (commonDataResp.getResultCode() != 0) {
                    res = new ResSupwisdomCardPwdPayStatus(commonDataResp.getResultCode(), commonDataResp.getResultMessage());
                } else {
                    String data = commonDataResp.getData();
                    if (StringUtils.isBlank(data)) {
                        res = new ResSupwisdomCardPwdPayStatus(10000,
                                "抱歉，请求无应答，请稍后重试！");
                    } else {
                        // The generic envelope is mapped as in the other status calls.
                        if (data.contains("_code") && data.contains("_result") && data.contains("_message")) {
                            ResBelvaZa resBelvaZa = parseJson(data, ResBelvaZa.class);
                            if (resBelvaZa != null) {
                                return new ResSupwisdomCardPwdPayStatus(resBelvaZa.get_code() == 0 ? 10004 : resBelvaZa.get_code(),
                                        resBelvaZa.get_message());
                            }
                        }
                        // A parsed answer is returned whatever its retcode; the empty retcode
                        // branch changes nothing.
                        res = parseJson(data, ResSupwisdomCardPwdPayStatus.class);
                        if (res == null) {
                            Log.e("swCardPwdPayStatus", "json4Obj is null");
                            res = new ResSupwisdomCardPwdPayStatus(10004,
                                    "抱歉，服务开小差了~");
                        } else if (res.getRetcode() != 0) {
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("swCardPwdPayStatus", getCrashInfo(e));
            res = new ResSupwisdomCardPwdPayStatus(10004,
                    "抱歉，服务开小差了~");
        }
        return res;
    }


    /**
     * 设置卡片密码支付开关
     *
     * @param outId
     * @param cardPassword
     * @param payFlag
     * @return
     */
    public ResSupwisdomCardPwdPaySwitch supwisdomCardPwdPaySwitch(String outId, String cardPassword, int payFlag) {
        ResSupwisdomCardPwdPaySwitch res;
        try {
            CapecKeyStore store = new CapecKeyStore(getContext());
            // 获取 ActivateBean，判断是否激活
            ResSupwisdomActivate resSupwisdomActivate = store.getSupwisdomActivate(getEcardNo(), outId);
            // Without a cached activation for this outId, -11112 is returned and cardPassword is
            // not used.
            if (resSupwisdomActivate == null) {
                // 未激活，返回
                return new ResSupwisdomCardPwdPaySwitch(-11112,
                        "功能未激活，请激活后使用！");
            } else {
                // cardPassword goes into the signed request unchanged, and payFlag travels as the
                // switch flag.
                CommonDataResp commonDataResp = requestCommonData(sendCardPwdPaySwitch(resSupwisdomActivate.getOutid(),
                        resSupwisdomActivate.getGid(), cardPassword,
                        payFlag, resSupwisdomActivate.getClientprikey()));
                if (commonDataResp.getResultCode() != 0) {
                    res = new ResSupwisdomCardPwdPaySwitch(commonDataResp.getResultCode(), commonDataResp.getResultMessage());
                } else {
                    String data = commonDataResp.getData();
                    if (StringUtils.isBlank(data)) {
                        res = new ResSupwisdomCardPwdPaySwitch(10000,
                                "抱歉，请求无应答，请稍后重试！");
                    } else {
                        // Generic-envelope answers become codes the same way as in the status
                        // calls.
                        if (data.contains("_code") && data.contains("_result") && data.contains("_message")) {
                            ResBelvaZa resBelvaZa = parseJson(data, ResBelvaZa.class);
                            if (resBelvaZa != null) {
                                return new ResSupwisdomCardPwdPaySwitch(resBelvaZa.get_code() == 0 ? 10004 : resBelvaZa.get_code(),
                                        resBelvaZa.get_message());
                            }
                        }
                        res = parseJson(data, ResSupwisdomCardPwdPaySwitch.class);
                        if (res == null) {
                            Log.e("swCardPwdPaySwitch", "json4Obj is null");
                            res = new ResSupwisdomCardPwdPaySwitch(10004,
                                    "抱歉，服务开小差了~");
                        } else if (res.getRetcode() != 0) {
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("swCardPwdPaySwitch", getCrashInfo(e));
            res = new ResSupwisdomCardPwdPaySwitch(10004,
                    "抱歉，服务开小差了~");
        }
        return res;
    }


    /**
     * 二维码解析，请求二维码中的服务地址
     *
     * @param qrCode
     * @param outid
     * @return
     */
    public ResSupwisdomQrScan supwisdomQrScan(String qrCode, String outid) {
        ResSupwisdomQrScan res;
        // A code that fails checkQrCodeSupportSupwisdom is rejected with -11113 before any store
        // access.
        if (!HceCoreUtil.checkQrCodeSupportSupwisdom(qrCode)) {
            res = new ResSupwisdomQrScan(-11113,
                    "二维码无法识别！");
            return res;
        }
        CapecKeyStore store = new CapecKeyStore(getContext());
        // 获取 ActivateBean，判断是否激活
        ResSupwisdomActivate resSupwisdomActivate = store.getSupwisdomActivate(getEcardNo(), outid);
        // The activation is looked up by outid; the same outid then goes into the signed form.
        if (resSupwisdomActivate == null) {
            // 未激活，返回
            res = new ResSupwisdomQrScan(-11112,
                    "功能未激活，请激活后使用！");
            return res;
        }

        // Drops as many leading characters as the marker literal has, and the remainder is used as
        // the full post URL.
        String url = qrCode.substring(".s:w010_".length());
        // The timestamp is part of the signed content, so each call produces a different
        // signature.
        String t = CacheTimeUtil.getTimestamp();
        // The form is built by hand from fixed fields rather than from a bean, and sign is added
        // after the content is built from the other five.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("s", "wmxy");
        requestMap.put("gid", resSupwisdomActivate.getGid());
        requestMap.put("outid", outid);
        requestMap.put("sign_method", "RSA");
        requestMap.put("t", t);
        // Sign content is built the same way as for the bean-based requests, using the same two
        // false flags.
        String beSignedString = CryptoUtil.buildSignContent(requestMap, false, false);
        try {
            String sign = CryptoUtil.sign(beSignedString.getBytes(Charset.forName("utf-8")), resSupwisdomActivate.getClientprikey());
            Log.d("HceDebug", "需要签名数据：" + beSignedString + "\n签名base64：" + sign);
            requestMap.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("数据转换异常！");
        }

        Log.d("HceDebug", "请求URL：" + url + "\n请求参数：" + requestMap);
        // The form is posted to the address taken from the QR code itself, not to a configured
        // domain.
        String resData = postForm(url, requestMap);
        Log.d("HceDebug", "响应：" + resData);
        // This method uses its own codes: -7 for an empty answer and -9 for one that does not
        // parse.
        if (StringUtils.isBlank(resData)) {
            res = new ResSupwisdomQrScan(-7,
                    "抱歉，请求无应答，请稍后重试！");
        } else {
            // 转换数据
            res = parseJson(resData, ResSupwisdomQrScan.class);
            if (res == null) {
                res = new ResSupwisdomQrScan(-9,
                        "数据异常，请稍后重试！");
            } else {
                int x = url.indexOf("/services/");
                res.setServer(url.substring(0, x + "/services/".length() - 1));
            }
        }
        return res;
    }


    /**
     * 挂失
     *
     * @param outid
     * @return
     */
    public ResSupwisdomSuspend supwisdomSuspend(String outid) {
        ResSupwisdomSuspend res;
        try {
            CapecKeyStore store = new CapecKeyStore(getContext());
            // 获取 ActivateBean，判断是否激活
            ResSupwisdomActivate resSupwisdomActivate = store.getSupwisdomActivate(getEcardNo(), outid);
            // Looked up by outid as the second key, like the other status calls.
            if (resSupwisdomActivate == null) {
                // 未激活，返回
                return new ResSupwisdomSuspend(-11112,
                        "功能未激活，请激活后使用！");
            } else {
                // Signed with the cached client private key through sendSupwisdomSuspend.
                CommonDataResp commonDataResp = requestCommonData(sendSupwisdomSuspend(resSupwisdomActivate.getOutid(),
                        resSupwisdomActivate.getGid(), resSupwisdomActivate.getClientprikey()));
                if (commonDataResp.getResultCode() != 0) {
                    res = new ResSupwisdomSuspend(commonDataResp.getResultCode(), commonDataResp.getResultMessage());
                } else {
                    String data = commonDataResp.getData();
                    if (StringUtils.isBlank(data)) {
                        res = new ResSupwisdomSuspend(10000,
                                "抱歉，请求无应答，请稍后重试！");
                    } else {
                        // A generic envelope returns at once; code 0 there becomes 10004.
                        if (data.contains("_code") && data.contains("_result") && data.contains("_message")) {
                            ResBelvaZa resBelvaZa = parseJson(data, ResBelvaZa.class);
                            if (resBelvaZa != null) {
                                return new ResSupwisdomSuspend(resBelvaZa.get_code() == 0 ? 10004 : resBelvaZa.get_code(),
                                        resBelvaZa.get_message());
                            }
                        }
                        res = parseJson(data, ResSupwisdomSuspend.class);
                        if (res == null) {
                            Log.e("swSuspend", "json4Obj is null");
                            res = new ResSupwisdomSuspend(10004,
                                    "抱歉，服务开小差了~");
                        } else if (res.getRetcode() != 0) {
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("swSuspend", getCrashInfo(e));
            res = new ResSupwisdomSuspend(10004,
                    "抱歉，服务开小差了~");
        }
        return res;
    }


    /**
     * Signs the request and wraps it for the sw_querystatus operation. Failures surface as
     * RuntimeException, which supwisdomQueryStatus catches.
     */
    private String sendSupwisdomQueryStatus(String outid, String gid, String clientprikey) {
        // The fresh timestamp goes into the bean before signing, so it is part of the signed
        // content.
        String t = CacheTimeUtil.getTimestamp();
        SupwisdomQueryStatus supwisdomQueryStatus = new SupwisdomQueryStatus(getEcardNo(), outid, gid, t);
        // The bean is round-tripped to a map only to build the sign content; the bean itself is
        // what gets sent.
        Map<String, Object> requestMap = parseJson(supwisdomQueryStatus.toString(), Map.class);
        if (requestMap == null) {
            throw new RuntimeException("数据转换异常！");
        }
        String beSignedString = CryptoUtil.buildSignContent(requestMap, false, false);
        try {
            String sign = CryptoUtil.sign(beSignedString.getBytes(Charset.forName("utf-8")), clientprikey);
            // The sign is set on the bean after the map was built, so the signed content lacks the
            // sign field while the sent JSON includes it.
            supwisdomQueryStatus.setSign(sign);
            return buildBelvaZaRequest("sw_querystatus", supwisdomQueryStatus.toString());
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("数据转换异常！");
        }
    }


    /**
     * Follows the same timestamp, sign and wrap sequence as sendSupwisdomQueryStatus, for the
     * sw_cardpwdpaystatus operation.
     */
    private String sendCardPwdPayStatus(String outid, String gid, String clientprikey) {
        String t = CacheTimeUtil.getTimestamp();
        SupwisdomCardPwdPayStatus supwisdomCardPwdPayStatus = new SupwisdomCardPwdPayStatus(getEcardNo(), outid, gid, t);
        Map<String, Object> requestMap = parseJson(supwisdomCardPwdPayStatus.toString(), Map.class);
        if (requestMap == null) {
            throw new RuntimeException("数据转换异常！");
        }
        String beSignedString = CryptoUtil.buildSignContent(requestMap, false, false);
        try {
            String sign = CryptoUtil.sign(beSignedString.getBytes(Charset.forName("utf-8")), clientprikey);
            supwisdomCardPwdPayStatus.setSign(sign);
            return buildBelvaZaRequest("sw_cardpwdpaystatus", supwisdomCardPwdPayStatus.toString());
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("数据转换异常！");
        }
    }


    /**
     * Follows the same sequence, with the card password and switch flag included in the signed
     * content, for the sw_cardpwdpayswitch operation.
     */
    private String sendCardPwdPaySwitch(String outid, String gid, String cardpwd, int switchFlag, String clientprikey) {
        String t = CacheTimeUtil.getTimestamp();
        SupwisdomCardPwdPaySwitch supwisdomCardPwdPaySwitch = new SupwisdomCardPwdPaySwitch(getEcardNo(), outid, gid,
                cardpwd, switchFlag, t);
        Map<String, Object> requestMap = parseJson(supwisdomCardPwdPaySwitch.toString(), Map.class);
        if (requestMap == null) {
            throw new RuntimeException("数据转换异常！");
        }
        String beSignedString = CryptoUtil.buildSignContent(requestMap, false, false);
        try {
            String sign = CryptoUtil.sign(beSignedString.getBytes(Charset.forName("utf-8")), clientprikey);
            supwisdomCardPwdPaySwitch.setSign(sign);
            return buildBelvaZaRequest("sw_cardpwdpayswitch", supwisdomCardPwdPaySwitch.toString());
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("数据转换异常！");
        }
    }


    /**
     * 封装的挂失接口内部请求处理
     *
     * @param outid
     * @param gid
     * @param clientprikey
     * @return
     */
    private String sendSupwisdomSuspend(String outid, String gid, String clientprikey) {
        // The timestamp, map, sign and wrap steps match sendSupwisdomQueryStatus, for the
        // sw_suspend operation.
        String t = CacheTimeUtil.getTimestamp();
        SupwisdomSuspend supwisdomSuspend = new SupwisdomSuspend(getEcardNo(), outid, gid, t);
        Map<String, Object> requestMap = parseJson(supwisdomSuspend.toString(), Map.class);
        if (requestMap == null) {
            throw new RuntimeException("数据转换异常！");
        }
        String beSignedString = CryptoUtil.buildSignContent(requestMap, false, false);
        try {
            String sign = CryptoUtil.sign(beSignedString.getBytes(Charset.forName("utf-8")), clientprikey);
            supwisdomSuspend.setSign(sign);
            return buildBelvaZaRequest("sw_suspend", supwisdomSuspend.toString());
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("数据转换异常！");
        }
    }


    /**
     * 封装的激活接口内部请求处理
     *
     * @param ecardNo
     * @param pwd
     * @param uuid
     * @param msisdn
     * @param clientpubkey
     * @return
     */
    private String sendSupwisdomActivate(String ecardNo, String pwd, String uuid, String msisdn, String clientpubkey) {
        // Unsigned, unlike the other sw_ requests: the activation request carries the client
        // public key, and no private key exists yet at this point.
        SupwisdomActivate req = new SupwisdomActivate(getEcardNo(), ecardNo, pwd, uuid, msisdn, clientpubkey);
        return buildBelvaZaRequest("sw_activate", req.toString());
    }


    /**
     * Polls a fixed push endpoint directly with postForm and makes no network or session check
     * first.
     */
    public ResPayResultPush getPayResultPush(String phoneNumber, String sessionId) {
        ResPayResultPush res;
        Map<String, Object> showMap = new HashMap<>();
        // The subscriber is the client ecard number followed by the phone number. For example, C1
        // and 139 give C1139.
        showMap.put("subscriber", getEcardNo() + phoneNumber);
        showMap.put("sessionId", sessionId);
        String resData = postForm("https://push.service.example/api/v1/result.action", showMap);
        // An empty answer gives 10003 and an unparseable one 10004.
        if (StringUtils.isBlank(resData)) {
            res = new ResPayResultPush(10003,
                    "抱歉，服务开小差了~");
        } else {
            // 转换数据
            res = parseJson(resData, ResPayResultPush.class);
            if (res == null) {
                res = new ResPayResultPush(10004,
                        "抱歉，服务开小差了~");
            }
        }
        return res;
    }


    /**
     * 查询指纹信息并缓存
     *
     * @param ecardNo 逻辑卡号
     * @return
     */
    public ResData getFingerInfo(String ecardNo) {
        // The client ASN is parsed as a decimal long and sent in hex, so a non-numeric ASN throws
        // NumberFormatException out of this method. The card number also feeds the signed token.
        ReqGetFingerInfoBean data = new ReqGetFingerInfoBean(ByteUtil.long2HexString(Long.parseLong(getAsn())),
                ecardNo, buildSignedToken(ecardNo));
        if ("https://tsm.service.example/tsm_iface/app_service.action".contains("uattsm")) {
            data.setSessionId(getSessionKey());
        }
        // The request is sent under the name GetFingerInfo; RESULT 100 marks success.
        ResData res = fetchResData("GetFingerInfo", data.toString());
        // Any result other than 100 is returned as fetchResData gave it, and nothing is stored.
        if (res.getRESULT() == 100) {
            ResGetFingerInfoBean resGetFingerInfoBean = parseJson(res.getBODY(), ResGetFingerInfoBean.class);
            // A success without SCARDSNR is turned into -7 and is not cached.
            if (resGetFingerInfoBean == null || StringUtils.isBlank(resGetFingerInfoBean.SCARDSNR)) {
                res = new ResData(-7, "抱歉，服务开小差了~");
            } else {
                // 存储Fingerinfo
                CapecKeyStore store = new CapecKeyStore(getContext());
                // Saved under the client ecard number and ASN, the same pair getCardSnr4Hce reads.
                store.saveFingerInfo(getEcardNo(), getAsn(), resGetFingerInfoBean);
                // The parsed bean rides on the result as transParam, which getCardSnr4Hce reads
                // back.
                res.setTransParam(resGetFingerInfoBean);
            }
        }
        return res;
    }

    /**
     * 获取卡片序列号，一年内的缓存直接使用
     *
     * @return
     */
    public ResGetCardSnrBean getCardSnr4Hce(String ecardNo) {

        ResGetCardSnrBean res;
        // The cache is keyed by the client ecard number and ASN; the ecardNo argument is only used
        // if a fetch is needed.
        CapecKeyStore store = new CapecKeyStore(getContext());
        // 判断使用缓存还是重新请求接口
        ResGetFingerInfoBean resGetFingerInfoBean = store.getFingerInfoBean(getEcardNo(), getAsn());
        // A refresh happens only when nothing is cached or when a non-blank cache time is more
        // than 365 days away in either direction. For example, 400 days old refreshes, while a
        // bean with a blank cache time is used indefinitely.
        if (resGetFingerInfoBean == null || (StringUtils.isNotBlank(resGetFingerInfoBean.getCacheTime())
                && Math.abs(CacheTimeUtil.daysFrom(resGetFingerInfoBean.getCacheTime())) > 365)) {
            Log.d("Core_Http_Util", "fingerInfo is null");

            // With no session, the stale cache is not used as a fallback and 10003 is returned.
            if (StringUtils.isBlank(getSessionKey())) {
                // session没有，请重新用户登录
                Log.e("getCardSnr4Hce", "session is missing");
                res = new ResGetCardSnrBean(10003,
                        "抱歉，服务开小差了~");
            } else {
                // 有Session的情况下 请求接口
                ResData resData = getFingerInfo(ecardNo);
                // A failed fetch falls back to the old bean, even past 365 days, and reports 0;
                // with no old bean it returns 10004 with the fetch message.
                if (resData.getRESULT() != 100) {
                    // 请求失败时，有旧缓存则使用旧缓存
                    if (resGetFingerInfoBean != null) {
                        // The fallback result carries the old DPID and SCARDSNR.
                        res = new ResGetCardSnrBean(0, resGetFingerInfoBean.DPID, resGetFingerInfoBean.SCARDSNR);
                    } else {
                        res = new ResGetCardSnrBean(10004, resData.getMSG());
                    }
                } else {
                    // On success the freshly saved bean replaces the old one. A failed cast is
                    // only printed, leaving the old bean in use.
                    if (resData.getTransParam() != null) {
                        try {
                            resGetFingerInfoBean = (ResGetFingerInfoBean) resData.getTransParam();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // This branch is only reached with a non-null bean when a cache or transParam
                    // supplied one; otherwise the result is 10003.
                    if (resGetFingerInfoBean != null) {
                        res = new ResGetCardSnrBean(0, resGetFingerInfoBean.DPID, resGetFingerInfoBean.SCARDSNR);
                    } else {
                        res = new ResGetCardSnrBean(10003, "抱歉，服务开小差了~");
                    }
                }
            }
        } else {
            Log.d("Core_Http_Util", "fingerInfo is not null");
            // A valid cache answers with code 0, no network and no session check.
            res = new ResGetCardSnrBean(0, resGetFingerInfoBean.DPID, resGetFingerInfoBean.SCARDSNR);
        }
        return res;
    }

    /**
     * 获取用户的支付方式
     */
    public ResUnionGetUserPayType getUserPayType() {
        ResUnionGetUserPayType res;
        // Each pay-type call checks the network first and returns 10001 without building a
        // request.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            res = new ResUnionGetUserPayType(10001, "没有检测到可用网络，请检查网络是否开启！");
        } else {
            // 封装请求数据
            UnionGetUserPayTypeReq reqBean = new UnionGetUserPayTypeReq(getEcardNo(), getSessionKey());
            // msisdn and the three device fields are added the same way as in the TSM request
            // builders, each device field in its own try.
            reqBean.setMsisdn(getMsisdn());
            // 设置设备信息
            DeviceInfo deviceInfo = DeviceInfoProvider.getDeviceInfo(getContext());
            try {
                reqBean.setAppVersion(deviceInfo.getAppVersion());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                reqBean.setIccid(deviceInfo.getIccid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                reqBean.setImei(deviceInfo.getImei());
            } catch (Exception e) {
                e.printStackTrace();
            }
            String resData = null;
            try {
                // Sent through postToEcardPay rather than sendTsmRequest. An SSLException is
                // printed and leaves resData null.
                resData = postToEcardPay(reqBean.toString());
            } catch (SSLException e) {
                e.printStackTrace();
            }
            // An empty answer gives 10003 and an unparseable one 10004; a parsed answer is
            // returned with the server's own codes.
            if (StringUtils.isBlank(resData)) {
                res = new ResUnionGetUserPayType(10003,
                        "抱歉，服务开小差了~");
            } else {
                // 转换数据
                res = parseJson(resData, ResUnionGetUserPayType.class);
                if (res == null) {
                    res = new ResUnionGetUserPayType(10004,
                            "抱歉，服务开小差了~");
                }
            }
        }
        return res;
    }


    /**
     * 删除用户的支付方式
     *
     * @param payType 支付方式
     * @return
     */
    public ResUnionCloseUserPayType closeUserPayType(String payType) {
        ResUnionCloseUserPayType res;
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            res = new ResUnionCloseUserPayType(10001, "没有检测到可用网络，请检查网络是否开启！");
        } else {
            // 封装请求数据
            UnionCloseUserPayTypeReq reqBean = new UnionCloseUserPayTypeReq(getEcardNo(), getSessionKey(), payType);
            // Apart from the payType argument in the bean, this call follows the same request,
            // send and mapping steps as getUserPayType.
            reqBean.setMsisdn(getMsisdn());
            // 设置设备信息
            DeviceInfo deviceInfo = DeviceInfoProvider.getDeviceInfo(getContext());
            try {
                reqBean.setAppVersion(deviceInfo.getAppVersion());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                reqBean.setIccid(deviceInfo.getIccid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                reqBean.setImei(deviceInfo.getImei());
            } catch (Exception e) {
                e.printStackTrace();
            }
            String resData = null;
            try {
                resData = postToEcardPay(reqBean.toString());
            } catch (SSLException e) {
                e.printStackTrace();
            }
            if (StringUtils.isBlank(resData)) {
                res = new ResUnionCloseUserPayType(10003,
                        "抱歉，服务开小差了~");
            } else {
                // 转换数据
                res = parseJson(resData, ResUnionCloseUserPayType.class);
                if (res == null) {
                    res = new ResUnionCloseUserPayType(10004,
                            "抱歉，服务开小差了~");
                }
            }
        }
        return res;
    }


    /**
     * 设置用户的默认支付方式
     *
     * @param payType 支付方式
     * @return
     */
    public ResUnionDefaultUserPayType defaultUserPayType(String payType) {
        ResUnionDefaultUserPayType res;
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            res = new ResUnionDefaultUserPayType(10001, "没有检测到可用网络，请检查网络是否开启！");
        } else {
            // 封装请求数据
            UnionDefaultUserPayTypeReq reqBean = new UnionDefaultUserPayTypeReq(getEcardNo(), getSessionKey(), payType);
            // Same flow as closeUserPayType, with a bean that sets payType as the default.
            reqBean.setMsisdn(getMsisdn());
            // 设置设备信息
            DeviceInfo deviceInfo = DeviceInfoProvider.getDeviceInfo(getContext());
            try {
                reqBean.setAppVersion(deviceInfo.getAppVersion());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                reqBean.setIccid(deviceInfo.getIccid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                reqBean.setImei(deviceInfo.getImei());
            } catch (Exception e) {
                e.printStackTrace();
            }
            String resData = null;
            try {
                resData = postToEcardPay(reqBean.toString());
            } catch (SSLException e) {
                e.printStackTrace();
            }
            if (StringUtils.isBlank(resData)) {
                res = new ResUnionDefaultUserPayType(10003,
                        "抱歉，服务开小差了~");
            } else {
                // 转换数据
                res = parseJson(resData, ResUnionDefaultUserPayType.class);
                if (res == null) {
                    res = new ResUnionDefaultUserPayType(10004,
                            "抱歉，服务开小差了~");
                }
            }
        }
        return res;
    }


    /**
     * 获取客户支持的支付方式
     *
     * @return
     */
    public ResUnionGetCustomerPayType getCustomerPayType() {
        ResUnionGetCustomerPayType res;
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            res = new ResUnionGetCustomerPayType(10001, "没有检测到可用网络，请检查网络是否开启！");
        } else {
            // 封装请求数据
            UnionGetCustomerPayTypeReq reqBean = new UnionGetCustomerPayTypeReq(getEcardNo(), getSessionKey());
            // The request carries only the identity values and device fields, without a pay type.
            reqBean.setMsisdn(getMsisdn());
            // 设置设备信息
            DeviceInfo deviceInfo = DeviceInfoProvider.getDeviceInfo(getContext());
            try {
                reqBean.setAppVersion(deviceInfo.getAppVersion());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                reqBean.setIccid(deviceInfo.getIccid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                reqBean.setImei(deviceInfo.getImei());
            } catch (Exception e) {
                e.printStackTrace();
            }
            String resData = null;
            try {
                resData = postToEcardPay(reqBean.toString());
            } catch (SSLException e) {
                e.printStackTrace();
            }
            if (StringUtils.isBlank(resData)) {
                res = new ResUnionGetCustomerPayType(10003,
                        "抱歉，服务开小差了~");
            } else {
                // 转换数据
                res = parseJson(resData, ResUnionGetCustomerPayType.class);
                if (res == null) {
                    res = new ResUnionGetCustomerPayType(10004,
                            "抱歉，服务开小差了~");
                }
            }
        }
        return res;
    }

    /**
     * 获取付款码
     *
     * @param paymentToken
     * @return
     */
    public ResUnionGetPayCode getPayCode(String paymentToken) {
        ResUnionGetPayCode res;
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            res = new ResUnionGetPayCode(10001, "没有检测到可用网络，请检查网络是否开启！");
        } else {
            // 设备信息
            DeviceInfo deviceInfo = DeviceInfoProvider.getDeviceInfo(getContext());
            // The IMEI is read once for the request constructor as its device field and read again
            // by the setImei step below.
            String safeDeviceInfo = deviceInfo.getImei();
            // 封装请求数据
            UnionGetPayCodeReq reqBean = new UnionGetPayCodeReq(getEcardNo(), getSessionKey(), paymentToken, safeDeviceInfo);
            // From here on the flow matches getUserPayType: device fields, postToEcardPay, then
            // 10003 for an empty answer and 10004 for an unparseable one.
            reqBean.setMsisdn(getMsisdn());
            // 设置设备信息
            try {
                reqBean.setAppVersion(deviceInfo.getAppVersion());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                reqBean.setIccid(deviceInfo.getIccid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                reqBean.setImei(deviceInfo.getImei());
            } catch (Exception e) {
                e.printStackTrace();
            }
            String resData = null;
            try {
                resData = postToEcardPay(reqBean.toString());
            } catch (SSLException e) {
                e.printStackTrace();
            }
            if (StringUtils.isBlank(resData)) {
                res = new ResUnionGetPayCode(10003,
                        "抱歉，服务开小差了~");
            } else {
                // 转换数据
                res = parseJson(resData, ResUnionGetPayCode.class);
                if (res == null) {
                    res = new ResUnionGetPayCode(10004,
                            "抱歉，服务开小差了~");
                }
            }
        }
        return res;
    }


    /**
     * 查询订单
     *
     * @return
     */
    public ResUnionQueryOrder queryOrder(String outTransToken) {
        ResUnionQueryOrder res;
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            res = new ResUnionQueryOrder(10001, "没有检测到可用网络，请检查网络是否开启！");
        } else {
            // 设备信息
            DeviceInfo deviceInfo = DeviceInfoProvider.getDeviceInfo(getContext());
            // 封装请求数据
            UnionQueryOrderReq reqBean = new UnionQueryOrderReq(getEcardNo(), getSessionKey(), outTransToken);
            // The order is identified by outTransToken; the rest follows the getUserPayType flow.
            reqBean.setMsisdn(getMsisdn());
            // 设置设备信息
            try {
                reqBean.setAppVersion(deviceInfo.getAppVersion());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                reqBean.setIccid(deviceInfo.getIccid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                reqBean.setImei(deviceInfo.getImei());
            } catch (Exception e) {
                e.printStackTrace();
            }
            String resData = null;
            try {
                resData = postToEcardPay(reqBean.toString());
            } catch (SSLException e) {
                e.printStackTrace();
            }
            if (StringUtils.isBlank(resData)) {
                res = new ResUnionQueryOrder(10003,
                        "抱歉，服务开小差了~");
            } else {
                // 转换数据
                res = parseJson(resData, ResUnionQueryOrder.class);
                if (res == null) {
                    res = new ResUnionQueryOrder(10004,
                            "抱歉，服务开小差了~");
                }
            }
        }
        return res;
    }

    /**
     * 查询二维码支付需要的信息
     *
     * @return
     */
    public ResUnionGetQRCodeInfo getQRCodeInfo(String qrCode) {
        ResUnionGetQRCodeInfo res;
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            res = new ResUnionGetQRCodeInfo(10001, "没有检测到可用网络，请检查网络是否开启！");
        } else {
            // 设备信息
            DeviceInfo deviceInfo = DeviceInfoProvider.getDeviceInfo(getContext());
            // 封装请求数据
            UnionGetQRCodeInfoReq reqBean = new UnionGetQRCodeInfoReq(getEcardNo(), getSessionKey(), qrCode);
            // The scanned QR code goes into the request unchanged; the answer mapping matches the
            // other pay-type calls.
            reqBean.setMsisdn(getMsisdn());
            // 设置设备信息
            try {
                reqBean.setAppVersion(deviceInfo.getAppVersion());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                reqBean.setIccid(deviceInfo.getIccid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                reqBean.setImei(deviceInfo.getImei());
            } catch (Exception e) {
                e.printStackTrace();
            }
            String resData = null;
            try {
                resData = postToEcardPay(reqBean.toString());
            } catch (SSLException e) {
                e.printStackTrace();
            }
            if (StringUtils.isBlank(resData)) {
                res = new ResUnionGetQRCodeInfo(10003,
                        "抱歉，服务开小差了~");
            } else {
                // 转换数据
                res = parseJson(resData, ResUnionGetQRCodeInfo.class);
                if (res == null) {
                    res = new ResUnionGetQRCodeInfo(10004,
                            "抱歉，服务开小差了~");
                }
            }
        }
        return res;
    }

    /**
     * 扫码付
     */
    public ResUnionQrcodePay qrcodePay(String inputMode, String totalAmount, String outTransToken, String qrCode) {
        ResUnionQrcodePay res;
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            res = new ResUnionQrcodePay(10001, "没有检测到可用网络，请检查网络是否开启！");
        } else {
            // 设备信息
            DeviceInfo deviceInfo = DeviceInfoProvider.getDeviceInfo(getContext());
            // As in getPayCode, the IMEI goes into the constructor and is also set again below;
            // amount and input mode pass through as strings.
            String safeDeviceInfo = deviceInfo.getImei();
            // 封装请求数据
            UnionQrcodePayReq reqBean = new UnionQrcodePayReq(getEcardNo(), getSessionKey(),
                    inputMode, totalAmount, safeDeviceInfo, outTransToken, qrCode);
            reqBean.setMsisdn(getMsisdn());
            // 设置设备信息
            try {
                reqBean.setAppVersion(deviceInfo.getAppVersion());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                reqBean.setIccid(deviceInfo.getIccid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                reqBean.setImei(deviceInfo.getImei());
            } catch (Exception e) {
                e.printStackTrace();
            }
            String resData = null;
            try {
                resData = postToEcardPay(reqBean.toString());
            } catch (SSLException e) {
                e.printStackTrace();
            }
            if (StringUtils.isBlank(resData)) {
                res = new ResUnionQrcodePay(10003,
                        "抱歉，服务开小差了~");
            } else {
                // 转换数据
                res = parseJson(resData, ResUnionQrcodePay.class);
                if (res == null) {
                    res = new ResUnionQrcodePay(10004,
                            "抱歉，服务开小差了~");
                }
            }
        }
        return res;
    }

    /**
     * 虚拟卡用户状态
     *
     * @param status
     * @return
     */
    public CommonDataResp virtualCardUser(String userId, String userName, String cardNo, VirtualCardUserStatus status) {
        CommonDataResp res;
        // Only network availability is checked first; a blank session key is sent as is.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            res = new CommonDataResp(10001, "没有检测到可用网络，请检查网络是否开启！");
        } else {
            // 封装请求数据
            VirtualCardUserReq reqBean = new VirtualCardUserReq(getSessionKey(), getEcardNo(), userId, userName, cardNo,
                    status.getStatus());
            // No device fields are added to this request, only msisdn.
            reqBean.setMsisdn(getMsisdn());
            String resData;
            try {
                // Sent through sendTsmRequest. An SSLException sets resData to null, giving 10003.
                resData = sendTsmRequest(reqBean.toString());
            } catch (SSLException e) {
                e.printStackTrace();
                resData = null;
            }
            if (StringUtils.isBlank(resData)) {
                res = new CommonDataResp(10003,
                        "抱歉，服务开小差了~");
            } else {
                // 转换数据
                res = parseJson(resData, CommonDataResp.class);
                // An unparseable answer gives 10005, matching loadDraraRaKey rather than the 10004
                // used by the pay-type calls.
                if (res == null) {
                    res = new CommonDataResp(10005,
                            "抱歉，服务开小差了~");
                }
            }
        }
        return res;
    }
}
