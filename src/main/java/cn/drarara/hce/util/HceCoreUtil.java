/*
 * Static entry points for host card emulation (HCE) features. Most public methods take caller
 * identity values, merge them into one shared HceCoreUtil instance through getOrCreateInstance,
 * and then call an inherited HceApiClient request method. The asyn* methods instead pass the same
 * values to a new task that reports through a callback. Token generation chains requests: getToken
 * fetches the card SNR, then a key from the CapecKeyStore cache or the network, and hands both to
 * CapecHceCoreUtil to compute a TOTP. Other methods check the device's HCE feature, check or
 * request that CapecHostApduService be the default payment service, and open web pages through a
 * custom URI scheme.
 */
package cn.drarara.hce.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.Build;
import android.util.Log;

import cn.drarara.hce.service.CapecHostApduService;
import cn.drarara.hce.util.network.HceApiClient;
import cn.drarara.hce.util.network.NetworkUtil;
import cn.drarara.hce.util.network.base.response.CommonDataResp;
import cn.drarara.hce.util.network.req.HceSupportReq;
import cn.drarara.hce.util.network.req.VirtualCardUserStatus;
import cn.drarara.hce.util.network.res.HceSupport;
import cn.drarara.hce.util.network.res.ResGetCardSnrBean;
import cn.drarara.hce.util.network.res.ResGetFingerInfoBean;
import cn.drarara.hce.util.network.res.ResHceCapecToken;
import cn.drarara.hce.util.network.res.ResHceGetDraraRaKey;
import cn.drarara.hce.util.network.res.ResHceSupport;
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
import cn.drarara.hce.util.se.Hex;
import cn.drarara.hce.util.task.LogUploadAnsyTask;
import cn.drarara.hce.util.task.supwisdom.SupwisdomActivateCallback;
import cn.drarara.hce.util.task.supwisdom.SupwisdomActivateTask;
import cn.drarara.hce.util.task.unionpay.DefaultUserPayTypeCallback;
import cn.drarara.hce.util.task.unionpay.DefaultUserPayTypeTask;
import cn.drarara.hce.util.task.unionpay.GetCustomerPayTypeCallback;
import cn.drarara.hce.util.task.unionpay.GetCustomerPayTypeTask;
import cn.drarara.hce.util.task.unionpay.GetPayCodeCallback;
import cn.drarara.hce.util.task.unionpay.GetPayCodeTask;
import cn.drarara.hce.util.task.unionpay.GetQRCodeInfoCallback;
import cn.drarara.hce.util.task.unionpay.GetQRCodeInfoTask;
import cn.drarara.hce.util.task.unionpay.PayGetUserPayTypeCallback;
import cn.drarara.hce.util.task.unionpay.PayGetUserPayTypeTask;
import cn.drarara.hce.util.task.unionpay.QrcodePayCallback;
import cn.drarara.hce.util.task.unionpay.QrcodePayTask;
import cn.drarara.hce.util.task.unionpay.QueryOrderCallback;
import cn.drarara.hce.util.task.unionpay.QueryOrderTask;
import cn.drarara.hce.util.task.belvaza.S01006Callback;
import cn.drarara.hce.util.task.belvaza.S01006Task;
import cn.drarara.hce.util.task.belvaza.S06001Callback;
import cn.drarara.hce.util.task.belvaza.S06001Task;
import cn.drarara.hce.util.task.belvaza.S06002Callback;
import cn.drarara.hce.util.task.belvaza.S06002Task;
import cn.drarara.hce.util.task.belvaza.S06003Callback;
import cn.drarara.hce.util.task.belvaza.S06003Task;
import cn.drarara.hce.util.task.belvaza.UpdateVCardInfoCallback;
import cn.drarara.hce.util.task.belvaza.UpdateVCardInfoTask;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Locale;

import javax.net.ssl.SSLException;

/**
 * Extends HceApiClient so the static wrappers can reach its request methods through the one object
 * held in instance. Because each wrapper updates that shared object, a value stored by one call (a
 * session key, a phone number) stays in use by later calls that pass null or blank for it.
 */
public class HceCoreUtil extends HceApiClient {
    /**
     * 设置默认支付界面请求码
     */
    public static final int REQUESTCODE_SETDEFAULTPAYMENTCATEGORY = 10001;

    /**
     * Request code for startActivityForResult when openBelvaZaWebView gets an Activity; the caller
     * matches it in onActivityResult, just as it matches REQUESTCODE_SETDEFAULTPAYMENTCATEGORY for
     * the default-payment prompt.
     */
    public static final int REQCODE_OPENWANXIAOWEB = 9999;
    /**
     * @param asn 应用序列号
     * @param context 应用上下文
     * @param cardNo 校园卡的卡号
     * @param msisdn 手机号码
     */
    public static ResGetCardSnrBean getCardSnr4Hce(Context context, String appCode, String supwisdomCode,
                                                   String clientId, String msisdn, long asn, String sessionKey, String cardNo) {
        // String.valueOf turns the numeric asn into the text the instance stores; for example asn
        // 0 becomes "0", which getOrCreateInstance skips when updating an existing instance, so a
        // serial stored earlier survives.
        HceCoreUtil util = getOrCreateInstance(context, appCode, supwisdomCode, clientId, msisdn, String.valueOf(asn), sessionKey);
        // Callers such as getToken and fetchDraraRaKey test the result code; only a code of 0
        // means getCardSnr() holds a usable serial.
        return util.getCardSnr4Hce(cardNo);
    }

    /**
     * 生成新的动态密钥
     */
    private static ResHceGetDraraRaKey fetchDraraRaKey(Context context, String appCode, String supwisdomCode,
                                                         String clientId, String msisdn, long asn, String sessionKey, String cardNo) {
        // 先尝试从缓存中取密钥, 取到了, 直接返回
        ResHceGetDraraRaKey capecKey = getDraraRaKeyCache(context, appCode, asn);
        // On a cache hit the key is returned at once, with no network check and no request. On a
        // miss the method either reports missing network or performs two requests in sequence:
        // card SNR first, then the key for that SNR.
        if (null == capecKey) {
            // Without a network the method returns code 10001 instead of letting the client
            // attempt a request.
            if (!NetworkUtil.isNetworkAvailable(context)) {
                capecKey = new ResHceGetDraraRaKey(10001, "没有检测到可用网络，请检查网络是否开启！");
            } else {
                // The instance is fetched only on this path, so a cache hit never touches or
                // updates the shared instance.
                HceCoreUtil util = getOrCreateInstance(context, appCode, supwisdomCode, clientId, msisdn,
                        String.valueOf(asn), sessionKey);
                //缓存中取不到，重新获取一次卡片编码
                ResGetCardSnrBean cardSnr4HceBean = util.getCardSnr4Hce(cardNo);
                // Only a zero result code carries a usable SNR, and the key request is keyed by
                // that SNR rather than by cardNo.
                if (cardSnr4HceBean.getResultCode() == 0) {
                    capecKey = util.getDraraRaKey4Hce(cardSnr4HceBean.getCardSnr());
                } else {
                    // An SNR failure is reported as code 10004 carrying the server's own message;
                    // the 10004 code alone does not show which step failed.
                    capecKey = new ResHceGetDraraRaKey(10004, cardSnr4HceBean.getResultMessage());
                }
            }
        }
        // Returns the cached key, an error object or the freshly fetched key; nothing in this
        // method writes the fetched key back into CapecKeyStore.
        return capecKey;

    }

    /**
     * Delegates to the instance method with dynamicId, pmac and the first flag; getSupwisdomToken
     * calls the same instance method with pmac null and first false.
     */
    public static ResSupwisdomActivate supwisdomActivate(Context context, String appCode, String supwisdomCode,
                                                         String origClientId, String msisdn, String dynamicId, String pmac, boolean first) {
        return getOrCreateInstance(context, appCode, supwisdomCode, null, origClientId, null, msisdn).supwisdomActivate(dynamicId, pmac, first);
    }

    /**
     * Answers in three tiers: the local feature check, then network availability, then a server
     * query. Every tier returns a ResHceSupport object, never null, with Build.MODEL appended in
     * brackets to the message, for example "message[MODEL]".
     */
    public static ResHceSupport checkSupport4Hce(Context context, String appCode, String supwisdomCode,
                                                 String clientId, String msisdn, long asn, String sessionKey) {
        //判断手持设备是否支持HCE
        if(!checkSupport4Hce(context)){
            // Only the local feature check returns HceSupport.UNSUPPORT. The network and server
            // failures below return HceSupport.SUPPORT with an error message, so callers have to
            // read the message as well as the flag.
            return new ResHceSupport(0, String.format(Locale.CHINA, "本地检测不支持HCE[%s]", Build.MODEL), HceSupport.UNSUPPORT);
        }
        //检测网络是否可用
        if (!NetworkUtil.isNetworkAvailable(context)) {
            // A missing network yields result code 0 with SUPPORT, the same code and flag as the
            // server-failure results below.
            return new ResHceSupport(0,String.format(Locale.CHINA,"%s[%s]", "没有检测到可用网络，请检查网络是否开启！",Build.MODEL),HceSupport.SUPPORT);
        }
        //向服务器查询HCE支持情况
        HceCoreUtil util = getOrCreateInstance(context, appCode, supwisdomCode, clientId, msisdn, String.valueOf(asn), sessionKey);
        // The request body carries only the phone number, serialized through the request object's
        // toString.
        HceSupportReq supportReq = new HceSupportReq();
        supportReq.setMsisdn(msisdn);
        String json = null;
        // An SSLException is printed and leaves json null, which the blank check below turns into
        // the generic service-error result; other exceptions are not caught here.
        try {
            json = util.requestHceSupport(supportReq.toString());
        } catch (SSLException e) {
            e.printStackTrace();
        }
        // A null or blank reply never reaches parseJson.
        if(StringUtils.isBlank(json)){
            return new ResHceSupport(0,
                    String.format(Locale.CHINA,"%s[%s]", "抱歉，服务开小差了~", Build.MODEL), HceSupport.SUPPORT);
        }
        // A null parse result and a support value of 0 both fall back to the generic message, so a
        // server answer of 0 reaches the caller as SUPPORT.
        ResHceSupport support = parseJson(json, ResHceSupport.class);
        if (null == support || support.getSupport() == 0) {
            support = new ResHceSupport(0,
                    String.format(Locale.CHINA,"%s[%s]", "抱歉，服务开小差了~",Build.MODEL),HceSupport.SUPPORT);
        }
        return support;
    }

    /**
     * Returns true only on API 19 or later when the package manager reports
     * FEATURE_NFC_HOST_CARD_EMULATION. Any exception during the lookup is printed and yields
     * false.
     */
    public static boolean checkSupport4Hce(Context context) {
        boolean hceFeatureEnables = false;
        // Host card emulation and its feature constant exist only from KITKAT (API 19) on, so
        // older devices report false without asking the package manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            PackageManager pm = null;
            try {
                pm = context.getPackageManager();
                if (pm.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)) {
                    hceFeatureEnables = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hceFeatureEnables;
    }

    /**
     * Reports whether android.os.Build exposes a public method named hasSmartBar, found by
     * reflection; the method is looked up but never invoked.
     */
    private static boolean buildVerifyWXSessionRequest() {
        boolean bHasMenuKey = false;
        String sMethodName = "hasSmartBar";
        // getMethod throws NoSuchMethodException when the method is absent, and the empty catch
        // below turns that into false.
        try {
            Method method = Build.class.getMethod(sMethodName);
            Log.e("hce_util", method == null ? "true" : "false");
            if (method != null) {
                bHasMenuKey = true;
            }
        } catch (Exception e) {
        }
        return bHasMenuKey;
    }

    /**
     * Returns a fixed address; no configuration or instance state is consulted.
     */
    public static String getHelpUrl() {
        return "https://vmcard.campus-app.example/help.html";
    }

    /**
     * Returns a fixed address, the same way getHelpUrl does.
     */
    public static String getAgreementUrl() {
        return "https://vmcard.campus-app.example/agreement.html";
    }

    /**
     * Only checks, and changes nothing, whether CapecHostApduService is the default handler for
     * the payment category; setDefaultPaymentCategory makes the same check before asking the user
     * to change it.
     */
    public static boolean isDefaultServiceForCategory(Activity activity) {
        if (!checkSupport4Hce(activity)) {
            return false;
        }
        int apiVersion = Build.VERSION.SDK_INT;
        boolean bResult = false;
        // 19 is KITKAT, the first level with CardEmulation; a null activity or an older device
        // leaves the result false.
        if (activity != null && apiVersion >= 19) {
            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
            if (nfcAdapter != null) {
                try {
                    CardEmulation cardEmu = CardEmulation.getInstance(nfcAdapter);
                    // The component pairs the activity's package with the service's canonical
                    // class name, so it names the service as registered in the calling app.
                    ComponentName cName = new ComponentName(activity, CapecHostApduService.class.getCanonicalName());
                    // Any exception from CardEmulation or the query is printed and leaves the
                    // result false.
                    bResult = cardEmu.isDefaultServiceForCategory(cName, CardEmulation.CATEGORY_PAYMENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bResult;
    }

    /**
     * 判断二维码是否支持HCE快捷支付方案
     */
    public static boolean checkQrCodeSupportSupwisdom(String codeQrValue) {
        // A QR value qualifies only when it is non-blank and starts with the literal prefix. For
        // example ".s:w010_abc" passes, while "s:w010_abc", a blank value or null does not.
        if (StringUtils.isBlank(codeQrValue) || !codeQrValue.startsWith(".s:w010_"))
            return false;
        else
            return true;
    }

    /**
     * 获取卡支付<br>
     */
    public static ResSupwisdomCardPay supwisdomCardPay(Context context, String appCode, String supwisdomCode,
                                                       String clientId, String msisdn, String sessionId, String cardNo, String passwd, int type) {
        // cardNo, sessionId, passwd and type pass straight to the instance request; type is not
        // checked here.
        return getOrCreateInstance(context, appCode, supwisdomCode, null, clientId, null, msisdn).supwisdomCardPay(cardNo, sessionId, passwd, type);
    }

    /**
     * Returns true when the service is already the default or when the system's change-default
     * prompt was launched. The user's answer arrives later in onActivityResult under
     * REQUESTCODE_SETDEFAULTPAYMENTCATEGORY, so true does not mean the user accepted.
     */
    public static boolean setDefaultPaymentCategory(Activity activity) {
        if (!checkSupport4Hce(activity)) {
            return false;
        }
        int apiVersion = Build.VERSION.SDK_INT;
        //LeMobile 设备直接跳过
        if(apiVersion>=19 && "LeMobile".equals(Build.MANUFACTURER)){
            return false;
        }
        boolean bResult = false;
        if (activity != null && apiVersion >= 19) {
            // This branch runs when the reflection probe finds hasSmartBar or the manufacturer
            // string matches; in it the method returns false whenever Class.forName throws.
            if (buildVerifyWXSessionRequest()  //魅族手机
                    || "Meizu".equals(Build.MANUFACTURER)) {
                try {
                    //魅族手机上找不到该类时直接返回
                    Class.forName("com.meizu.connectivitysettings/.nfc.PaymentDefaultDialog");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            // With no NFC adapter the method returns false without any prompt.
            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
            if (nfcAdapter != null) {
                nfcAdapter.isEnabled();
                try {
                    CardEmulation cardEmu = CardEmulation.getInstance(nfcAdapter);
                    ComponentName cName = new ComponentName(activity, CapecHostApduService.class.getCanonicalName());
                    // When the service is already the default, no intent is sent and the method
                    // returns true at once.
                    if (cardEmu.isDefaultServiceForCategory(cName, CardEmulation.CATEGORY_PAYMENT)) {
                        bResult = true;
                    } else {
                        // ACTION_CHANGE_DEFAULT, carrying the payment category and this service's
                        // component, asks the system to show its prompt for making the service the
                        // default.
                        Intent intent = new Intent(CardEmulation.ACTION_CHANGE_DEFAULT);
                        intent.putExtra(CardEmulation.EXTRA_CATEGORY, CardEmulation.CATEGORY_PAYMENT);
                        intent.putExtra(CardEmulation.EXTRA_SERVICE_COMPONENT, cName);
                        // Launching for a result lets the caller's onActivityResult receive the
                        // outcome under request code 10001.
                        activity.startActivityForResult(intent, REQUESTCODE_SETDEFAULTPAYMENTCATEGORY);
                        bResult = true;
                    }
                } catch (Exception e) {
                    // Any exception, including the case where no activity handles the intent,
                    // resets the result to false.
                    bResult = false;
                    e.printStackTrace();
                }
            }
        }
        return bResult;
    }


    /**
     * Builds a custom-scheme URI whose data query parameter is the JSON object {"url": targetUrl}
     * and fires it as an implicit intent for whatever activity handles that scheme. Returns false
     * for a null context. On any exception it sends the crash text through ansyErrorLogUpload and
     * returns false.
     */
    public static boolean openBelvaZaWebView(Context context, String targetUrl, String appVersion, String clientType, String sessionId) {
        try {
            boolean opened = false;
            if (null != context) {
                // fastjson escapes quotes and backslashes inside targetUrl when the object is
                // serialized, keeping the data value valid JSON.
                JSONObject jsonData = new JSONObject();
                jsonData.put("url", targetUrl);
                // The JSON text goes into the query string as is, with no URL encoding at this
                // step.
                String scheme = String.format(Locale.CHINA,
                        "campusapp://campus-app.example?page=webBrowser&data=%s", jsonData.toJSONString());
                Intent intent = new Intent();
                intent.setData(Uri.parse(scheme));
                // An Activity gets startActivityForResult with REQCODE_OPENWANXIAOWEB so it can
                // react when the page returns; any other context uses plain startActivity.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, REQCODE_OPENWANXIAOWEB);
                } else {
                    context.startActivity(intent);
                }
                // opened becomes true once the intent is started, without any sign that a page
                // actually opened.
                opened = true;
            }
            return opened;
        } catch (Exception e) {
            e.printStackTrace();
            // On the failure path the shared instance is fetched only to send getCrashInfo's text
            // for this exception.
            HceCoreUtil util = getOrCreateInstance(context, appVersion, null, null, clientType, null, sessionId);
            util.ansyErrorLogUpload("openBelvaZaWebView", getCrashInfo(e));
            return false;
        }
    }

    /**
     * Fills customerCode and sessionId into the positional placeholders %1$s and %2$s, URL-encodes
     * the whole address and hands it to openBelvaZaWebView. Returns that method's result, or false
     * if encoding fails.
     */
    public static boolean unionPayOpenCardFront(Context context, String customerCode,
                                                String appCode, String sessionId) {
        String openCardWeb = "https://ecardpay.campus-app.example/unionpay/openCardFront.action?customerCode=%1$s&sessionId=%2$s";
        String targetUrl = String.format(Locale.CHINA, openCardWeb, customerCode, sessionId);
        boolean result = false;
        try {
            // URLEncoder percent-escapes reserved characters and turns spaces into '+'; for
            // example '?' becomes %3F and '&' becomes %26. The address can then sit as one value
            // inside the outer URI without its own query splitting the outer one.
            targetUrl = URLEncoder.encode(targetUrl, "utf-8");
            result = openBelvaZaWebView(context, targetUrl, customerCode, appCode, sessionId);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            HceCoreUtil util = getOrCreateInstance(context, customerCode, null, null, appCode,
                    null, sessionId);
            util.ansyErrorLogUpload("openCardFront", getCrashInfo(e));
        }
        return result;
    }

    /**
     * Calls errorLogUpload directly on the calling thread through the shared instance;
     * asynLogUpload is the variant that delegates to LogUploadAnsyTask.
     */
    public static void logUpload(Context context, String appCode, String supwisdomCode, String clientId,
                                 String msisdn, String sessionKey, String type, String content) {
        HceCoreUtil util = getOrCreateInstance(context, appCode, supwisdomCode, clientId, msisdn, null, sessionKey);
        util.errorLogUpload(type, content);
    }

    public static void asynLogUpload(Context context, String appCode, String supwisdomCode, String clientId,
                                     String msisdn, String sessionKey, String type, String content) {
        // Builds a new LogUploadAnsyTask from the given values, passing null for asn, and does not
        // touch the shared instance.
        new LogUploadAnsyTask(context, appCode, supwisdomCode, clientId, msisdn, null, sessionKey).upload(type, content);
    }

    /**
     * 获取单例; 单例已存在时, 用非空的参数更新它
     */
    private static HceCoreUtil getOrCreateInstance(Context context, String appCode, String supwisdomCode,
                                                   String origClientId, String msisdn, String asn, String sessionKey) {
        // The first call builds the instance from every argument, nulls included. Later calls
        // overwrite a field only when a non-blank value is passed, so a null argument keeps
        // whatever an earlier call stored.
        if (null == instance) {
            // The application context is preferred so the long-lived instance does not hold on to
            // an Activity; the given context is the fallback when getApplicationContext returns
            // null.
            Context mContext = null;
            if (null != context && null != context.getApplicationContext())
                mContext = context.getApplicationContext();
            else
                mContext = context;
            instance = new HceCoreUtil(mContext, appCode, supwisdomCode, origClientId, msisdn, asn, sessionKey);
        } else {
            // A null context leaves the stored context unchanged.
            if (null != context) {
                Context mNewContext = null;
                if (null != context.getApplicationContext())
                    mNewContext = context.getApplicationContext();
                else
                    mNewContext = context;
                instance.setContext(mNewContext);
            }
            if (StringUtils.isNotBlank(appCode))
                instance.setAppCode(appCode);
            if (StringUtils.isNotBlank(supwisdomCode))
                instance.setSupwisdomCode(supwisdomCode);
            if (StringUtils.isNotBlank(origClientId))
                instance.setClientId(origClientId);
            if (StringUtils.isNotBlank(msisdn))
                instance.setMsisdn(msisdn);
            // "0", which String.valueOf(0L) produces, counts as absent like a blank value, so a
            // call with asn 0 cannot replace a real serial stored earlier.
            if (StringUtils.isNotBlank(asn) && !"0".equals(asn))
                instance.setAsn(asn);
            if (StringUtils.isNotBlank(sessionKey))
                instance.setSessionKey(sessionKey);
        }
        return instance;
    }

    /**
     * Shared by all static wrappers; volatile makes a newly assigned reference visible to other
     * threads.
     */
    private static volatile HceCoreUtil instance;

    /**
     * Public no-argument constructor; the resulting object is separate from the shared instance,
     * and its fields are set only by HceApiClient's own no-argument constructor.
     */
    public HceCoreUtil() {
    }

    /**
     * Called only from getOrCreateInstance in this class, and passes every value straight to
     * HceApiClient.
     */
    private HceCoreUtil(Context context, String appCode, String supwisdomCode,
                        String clientId, String msisdn, String asn,
                        String sessionKey) {
        super(context, appCode, supwisdomCode, clientId, msisdn, asn, sessionKey);
    }

    /**
     * Each asyn* method from here on builds a new task object per call and starts it with execute;
     * the task, not this class, performs the request and hands the result to the callback. The
     * shared instance is not updated by these calls.
     */
    public static void asynUpdateVCardInfo(Context context, String appCode, String supwisdomCode,
                                           String clientId, String msisdn, String sessionKey,
                                           String cardNo, UpdateVCardInfoCallback callback) {
        // The task receives no asn.
        UpdateVCardInfoTask task = new UpdateVCardInfoTask(context, appCode, supwisdomCode,
                clientId, msisdn, sessionKey);
        task.execute(cardNo, callback);
    }

    /**
     * Blocking counterpart of asynUpdateVCardInfo: it goes through the shared instance and returns
     * the response directly instead of through a callback.
     */
    public static ResUpdateVCardInfo updateVCardInfo(Context context, String appCode, String supwisdomCode,
                                                     String clientId, String msisdn, String sessionKey,
                                                     String cardNo) {
        HceCoreUtil util = getOrCreateInstance(context, appCode, supwisdomCode, clientId, msisdn, null, sessionKey);
        return util.capUpdateVCardInfo(cardNo);
    }

    /**
     * SupwisdomActivateTask receives no session key; the digmacId and rand values go to execute
     * together with the callback.
     */
    public static void asynSupwisdomActivate(Context context, String appCode, String supwisdomCode,
                                             String clientId, String msisdn, String digmacId, String rand,
                                             SupwisdomActivateCallback callback) {
        SupwisdomActivateTask task = new SupwisdomActivateTask(context, appCode, supwisdomCode,
                clientId, msisdn);
        task.execute(digmacId, rand, callback);
    }

    /**
     * Passes the scanned QR value to GetQRCodeInfoTask; unionPayGetQRCodeInfo is the blocking
     * form.
     */
    public static void asynUnionGetQRCodeInfo(Context context, String appCode, String supwisdomCode,
                                              String clientId, String msisdn, String sessionKey,
                                              String codeQrValue, GetQRCodeInfoCallback callback) {
        GetQRCodeInfoTask task = new GetQRCodeInfoTask(context, appCode, supwisdomCode,
                clientId, msisdn, sessionKey);
        task.execute(codeQrValue, callback);
    }

    /**
     * execute receives customerCode, tokenValue, transAmt, tunnel and the callback in that order,
     * and the task reads them by position.
     */
    public static void asynUnionPayQrcodePay(Context context, String appCode, String supwisdomCode, String clientId, String msisdn, String sessionKey,
                                             String customerCode, String tokenValue, String transAmt, String tunnel, QrcodePayCallback callback) {
        QrcodePayTask task = new QrcodePayTask(context, appCode, supwisdomCode, clientId, msisdn, sessionKey);
        task.execute(customerCode, tokenValue, transAmt, tunnel, callback);
    }

    /**
     * Only the tunnel value goes to the task, together with the callback.
     */
    public static void asynUnionQueryOrder(Context context, String appCode, String supwisdomCode, String clientId, String msisdn, String sessionKey,
                                           String tunnel, QueryOrderCallback callback) {
        QueryOrderTask task = new QueryOrderTask(context, appCode, supwisdomCode, clientId, msisdn, sessionKey);
        task.execute(tunnel, callback);
    }

    /**
     * Asynchronous form of unionPayDefaultUserPayType, also keyed only by tunnel.
     */
    public static void asynUnionPayDefaultUserPayType(Context context, String appCode, String supwisdomCode, String clientId, String msisdn, String sessionKey,
                                                      String tunnel, DefaultUserPayTypeCallback callback) {
        DefaultUserPayTypeTask task = new DefaultUserPayTypeTask(context, appCode, supwisdomCode, clientId, msisdn, sessionKey);
        task.execute(tunnel, callback);
    }

    /**
     * Needs no request value beyond the identity values given to the task constructor.
     */
    public static void asynUnionPayGetCustomerPayType(Context context, String appCode, String supwisdomCode, String clientId, String msisdn, String sessionKey,
                                                      GetCustomerPayTypeCallback callback) {
        GetCustomerPayTypeTask task = new GetCustomerPayTypeTask(context, appCode, supwisdomCode, clientId, msisdn, sessionKey);
        task.execute(callback);
    }

    /**
     * customerCode is the only request value; unionPayGetPayCode is the blocking form.
     */
    public static void asynUnionPayGetPayCode(Context context, String appCode, String supwisdomCode, String clientId, String msisdn, String sessionKey,
                                              String customerCode, GetPayCodeCallback callback) {
        GetPayCodeTask task = new GetPayCodeTask(context, appCode, supwisdomCode, clientId, msisdn, sessionKey);
        task.execute(customerCode, callback);
    }

    /**
     * Like asynUnionPayGetCustomerPayType, only the callback goes to execute.
     */
    public static void asynUnionPayGetUserPayType(Context context, String appCode, String supwisdomCode, String clientId, String msisdn, String sessionKey,
                                                  PayGetUserPayTypeCallback callback) {
        PayGetUserPayTypeTask task = new PayGetUserPayTypeTask(context, appCode, supwisdomCode, clientId, msisdn, sessionKey);
        task.execute(callback);
    }

    /**
     * The unionPay* methods below block the caller and return the parsed response. Each one first
     * refreshes the shared instance with its non-blank arguments, so it also changes what later
     * calls send.
     */
    public static ResUnionDefaultUserPayType unionPayDefaultUserPayType(Context context, String appCode,
                                                                        String supwisdomCode, String clientId, String msisdn, String sessionKey,
                                                                        String tunnel) {
        HceCoreUtil util = getOrCreateInstance(context, appCode, supwisdomCode, clientId, msisdn, null, sessionKey);
        return util.defaultUserPayType(tunnel);
    }

    /**
     * Blocking form of asynUnionGetQRCodeInfo.
     */
    public static ResUnionGetQRCodeInfo unionPayGetQRCodeInfo(Context context, String appCode, String supwisdomCode,
                                                              String clientId, String msisdn, String sessionKey,
                                                              String codeQrValue) {
        HceCoreUtil util = getOrCreateInstance(context, appCode, supwisdomCode, clientId, msisdn, null, sessionKey);
        return util.getQRCodeInfo(codeQrValue);
    }

    /**
     * Blocking form of asynUnionPayGetPayCode.
     */
    public static ResUnionGetPayCode unionPayGetPayCode(Context context, String appCode, String supwisdomCode,
                                                        String clientId, String msisdn, String sessionKey,
                                                        String customerCode) {
        HceCoreUtil util = getOrCreateInstance(context, appCode, supwisdomCode, clientId, msisdn, null, sessionKey);
        return util.getPayCode(customerCode);
    }

    /**
     * Takes no request value beyond the identity values.
     */
    public static ResUnionGetCustomerPayType unionPayGetCustomerPayType(Context context, String appCode,
                                                                        String supwisdomCode, String clientId, String msisdn, String sessionKey) {
        HceCoreUtil util = getOrCreateInstance(context, appCode, supwisdomCode, clientId, msisdn, null, sessionKey);
        return util.getCustomerPayType();
    }

    /**
     * Has no asynchronous counterpart in this class.
     */
    public static ResUnionCloseUserPayType unionPayCloseUserPayType(Context context, String appCode,
                                                                    String supwisdomCode, String clientId, String msisdn, String sessionKey,
                                                                    String tunnel) {
        HceCoreUtil util = getOrCreateInstance(context, appCode, supwisdomCode, clientId, msisdn, null, sessionKey);
        return util.closeUserPayType(tunnel);
    }

    /**
     * transAmt is passed as text, with no numeric check here.
     */
    public static ResUnionQrcodePay unionPayQrcodePay(Context context, String appCode,
                                                      String supwisdomCode, String clientId, String msisdn, String sessionKey,
                                                      String customerCode, String tokenValue, String transAmt, String tunnel) {
        HceCoreUtil util = getOrCreateInstance(context, appCode, supwisdomCode, clientId, msisdn, null, sessionKey);
        return util.qrcodePay(customerCode, tokenValue, transAmt, tunnel);
    }

    /**
     * Blocking form of asynUnionPayGetUserPayType.
     */
    public static ResUnionGetUserPayType unionPayGetUserPayType(Context context, String appCode, String supwisdomCode, String clientId, String msisdn, String sessionKey) {
        HceCoreUtil util = getOrCreateInstance(context, appCode, supwisdomCode, clientId, msisdn, null, sessionKey);
        return util.getUserPayType();
    }

    /**
     * Blocking form of asynUnionQueryOrder.
     */
    public static ResUnionQueryOrder unionPayQueryOrder(Context context, String appCode,
                                                        String supwisdomCode, String clientId, String msisdn, String sessionKey, String tunnel) {
        HceCoreUtil util = getOrCreateInstance(context, appCode, supwisdomCode, clientId, msisdn, null, sessionKey);
        return util.queryOrder(tunnel);
    }

    /**
     * Passes sessionKey, the virtual card number, the card number and the status value to the
     * instance method, which returns a generic CommonDataResp.
     */
    public static CommonDataResp virtualCardUser(Context context, String appCode,
                                                 String clientId, String supwisdomCode, long asn, String msisdn,
                                                 String sessionKey, String vCardNo, String cardNo,
                                                 VirtualCardUserStatus status) {
        HceCoreUtil util = getOrCreateInstance(context, appCode, sessionKey, clientId,
                supwisdomCode, String.valueOf(asn), msisdn);
        return util.virtualCardUser(sessionKey, vCardNo, cardNo, status);
    }

    /**
     * Returns true, meaning out of date, when no finger info is cached. A cached entry counts as
     * stale when its cache time is non-blank and more than 365 days from now in either direction.
     * For example, 400 days ago gives |-400| > 365 and so stale, while 200 days ago goes on to the
     * key check. A blank cache time also goes on to the key check.
     */
    public static boolean checkDrararaCacheOutTime(Context context, String appCode, String capecKey) {
        boolean outTime = true;
        // Each call opens a fresh CapecKeyStore on the given context; no store object is kept
        // between calls.
        CapecKeyStore ks = new CapecKeyStore(context);
        ResGetFingerInfoBean cacheKey = ks.getFingerInfo(appCode, capecKey);
        if (null != cacheKey) {
            outTime = StringUtils.isNotBlank(cacheKey.getCacheTime())
                    && Math.abs(CacheTimeUtil.daysFromNow(cacheKey.getCacheTime())) > 365;
            //check newly cache
            if (!outTime) {
                // Even a recent finger entry is stale when no key is stored under the same appCode
                // and capecKey pair, or when the stored key reports isKeyExpired.
                ResHceGetDraraRaKey desKey = ks.getDraraRaKey(appCode, capecKey);
                outTime = desKey == null || desKey.isKeyExpired();
            }
        }
        return outTime;
    }

    /**
     * The only asyn method here that returns its task, so the caller keeps a handle to the running
     * request.
     */
    public static S06001Task asynS06001(Context context, String appCode,
                                        String supwisdomCode, String clientId, String msisdn,
                                        long asn, String sessionKey, String cardNo,
                                        S06001Callback callback) {
        S06001Task task = new S06001Task(context, appCode, supwisdomCode, clientId,
                msisdn, asn, sessionKey);
        task.execute(cardNo, callback);
        return task;
    }

    /**
     * Blocking counterpart of asynS06001, run through the shared instance with asn stored as
     * decimal text.
     */
    public static ResS06001 s06001(Context context, String appCode,
                                   String supwisdomCode, String clientId, String msisdn,
                                   long asn, String sessionKey, String cardNo) {
        HceCoreUtil util = getOrCreateInstance(context, appCode, supwisdomCode, clientId,
                msisdn, String.valueOf(asn), sessionKey);
        // Debug-level log only.
        Log.d("S06001", "httpUtil-s06001");
        return util.s06001(cardNo);
    }

    public static void asynS06002(Context context, String appCode,
                                  String supwisdomCode, String clientId, String msisdn,
                                  long asn, String sessionKey, String cardNo,
                                  final int type, String secret, String usePoint,
                                  S06002Callback callback) {
        S06002Task task = new S06002Task(context, appCode, supwisdomCode, clientId,
                msisdn, asn, sessionKey);
        // execute receives cardNo, type, secret, usePoint and the callback in that order; the task
        // reads them by position.
        task.execute(cardNo, type, secret, usePoint, callback);
    }

    /**
     * Blocking form of asynS06002 with the same four request values.
     */
    public static ResS06002 s06002(Context context, String appCode,
                                   String supwisdomCode, String clientId, String msisdn,
                                   long asn, String sessionKey, String cardNo,
                                   int type, String secret, String usePoint) {
        HceCoreUtil util = getOrCreateInstance(context, appCode, supwisdomCode, clientId,
                msisdn, String.valueOf(asn), sessionKey);
        return util.s06002(cardNo, type, secret, usePoint);
    }


    public static void asynS06003(Context context, String appCode,
                                  String supwisdomCode, String clientId, String msisdn,
                                  long asn, String sessionKey, String cardNo,
                                  int type, S06003Callback callback) {
        S06003Task task = new S06003Task(context, appCode, supwisdomCode, clientId,
                msisdn, asn, sessionKey);
        // cardNo and type go to the task with the callback.
        task.execute(cardNo, type, callback);
    }

    /**
     * Blocking form of asynS06003.
     */
    public static ResS06003 s06003(Context context, String appCode,
                                   String supwisdomCode, String clientId, String msisdn,
                                   long asn, String sessionKey, String cardNo,
                                   int type) {
        HceCoreUtil util = getOrCreateInstance(context, appCode, supwisdomCode, clientId,
                msisdn, String.valueOf(asn), sessionKey);
        return util.s06003(cardNo, type);
    }

    /**
     * The supwisdom* wrappers from here on pass null for the client id and asn positions of
     * getOrCreateInstance, so those stored values are not updated by these calls.
     */
    public static ResSupwisdomQueryStatus supwisdomQueryStatus(Context context, String appCode,
                                                               String supwisdomCode, String clientId, String msisdn,
                                                               String sessionKey) {
        HceCoreUtil util = getOrCreateInstance(context, appCode, supwisdomCode, null,
                clientId, null, msisdn);
        return util.supwisdomQueryStatus(sessionKey);
    }

    public static ResSupwisdomSuspend supwisdomSuspend(Context context, String appCode,
                                                       String supwisdomCode, String clientId, String msisdn,
                                                       String sessionKey) {
        HceCoreUtil util = getOrCreateInstance(context, appCode, supwisdomCode, null,
                clientId, null, msisdn);
        return util.supwisdomSuspend(sessionKey);
    }

    /**
     * authCode and sessionKey go to the instance request in that order.
     */
    public static ResSupwisdomQrScan supwisdomQrScanSubmit(Context context, String appCode,
                                                           String supwisdomCode, String clientId, String msisdn,
                                                           String sessionKey, String authCode) {
        HceCoreUtil util = getOrCreateInstance(context, appCode, supwisdomCode, null,
                clientId, null, msisdn);
        return util.supwisdomQrScan(authCode, sessionKey);
    }

    /**
     * Sends cardNo, sessionKey and authCode to the instance request.
     */
    public static ResSupwisdomCardPayCheck supwisdomCardPayCheck(Context context, String appCode,
                                                                 String supwisdomCode, String clientId, String msisdn,
                                                                 String sessionKey, String cardNo, String authCode) {
        HceCoreUtil util = getOrCreateInstance(context, appCode, supwisdomCode, null,
                clientId, null, msisdn);
        return util.supwisdomCardPayCheck(cardNo, sessionKey, authCode);
    }

    /**
     * recToken is passed first, followed by sessionKey, cardNo and authCode.
     */
    public static ResSupwisdomCardPayPwdConfirm supwisdomCardPayPwdConfirm(Context context, String appCode,
                                                                           String supwisdomCode, String clientId, String msisdn,
                                                                           String sessionKey, String recToken,
                                                                           String cardNo, String authCode) {
        HceCoreUtil util = getOrCreateInstance(context, appCode, supwisdomCode, null,
                clientId, null, msisdn);
        return util.supwisdomCardPayPwdConfirm(recToken, sessionKey, cardNo, authCode);
    }

    /**
     * Blocking S01006 call with a card password and an int amount; asynS01006 takes a callback URL
     * in place of the password.
     */
    public static ResS01006 s01006(Context context, String appCode,
                                   String supwisdomCode, String clientId, String msisdn,
                                   long asn, String sessionKey, String cardNo,
                                   String cardPassword, int amount) {
        HceCoreUtil util = getOrCreateInstance(context, appCode, supwisdomCode, clientId,
                msisdn, String.valueOf(asn), sessionKey);
        return util.s01006(cardNo, cardPassword, amount);
    }


    /**
     * Reads the password-payment status for the session.
     */
    public static ResSupwisdomCardPwdPayStatus supwisdomCardPwdPayStatus(Context context, String appCode,
                                                                          String supwisdomCode, String clientId, String msisdn,
                                                                          String sessionKey) {
        HceCoreUtil util = getOrCreateInstance(context, appCode, supwisdomCode, null,
                clientId, null, msisdn);
        return util.supwisdomCardPwdPayStatus(sessionKey);
    }

    /**
     * status is passed through as an int without a range check here.
     */
    public static ResSupwisdomCardPwdPaySwitch supwisdomCardPwdPaySwitch(Context context, String appCode,
                                                                         String supwisdomCode, String clientId, String msisdn,
                                                                         String sessionKey, String authCode, int status) {
        HceCoreUtil util = getOrCreateInstance(context, appCode, supwisdomCode, null,
                clientId, null, msisdn);
        return util.supwisdomCardPwdPaySwitch(sessionKey, authCode, status);
    }

    /**
     * 获取平台token<br>
     */
    public static ResHceCapecToken getSupwisdomToken(Context context, String appCode, String supwisdomCode,
                                                     String orgiClientId, String msisdn, String sessionKey) {
        // The token comes from activation data instead of a stored key: supwisdomActivate with no
        // pmac and first=false returns the key material, and a non-zero retcode is passed through
        // unchanged with its message.
        HceCoreUtil util = getOrCreateInstance(context, appCode, supwisdomCode, null, orgiClientId, null, msisdn);
        ResSupwisdomActivate activate = util.supwisdomActivate(sessionKey, null, false);
        ResHceCapecToken result;
        if (activate.getRetcode() != 0) {
            result = new ResHceCapecToken(activate.getRetcode(), activate.getRetmsg());
        } else if (!StringUtils.isBlank(activate.getPkey())
                && !StringUtils.isBlank(activate.getSeed32())
                && !StringUtils.isBlank(activate.getServerpubkey())) {
            // pkey, seed32 and serverpubkey must all be present. pkey is hex text decrypted with
            // the client private key from the same response, and the UTF-8 plaintext becomes the
            // key passed to CapecHceCoreUtil along with the seed, server public key and time
            // difference.
            try {
                String pkey = new String(CryptoUtil.decrypt(Hex.decodeHexString(activate.getPkey()),
                        activate.getClientprikey()), Charset.forName("utf-8"));
                //生成totp
                String totp = CapecHceCoreUtil.getSupwisdomToken(context, activate.getGid(), appCode, sessionKey,
                        pkey, activate.getSeed32(), activate.getServerpubkey(),
                        activate.getTimeDiff());
                // A blank TOTP is uploaded as an error log and reported as 10004.
                if (!StringUtils.isBlank(totp)) {
                    result = new ResHceCapecToken(activate.getRetcode(), activate.getRetmsg(), totp);
                } else {
                    util.errorLogUpload("getToken", "totp is null");
                    result = new ResHceCapecToken(10004, "抱歉，服务开小差了~");
                }
            } catch (Exception e) {
                // Any exception from hex decoding, decryption or TOTP generation maps to 10004,
                // and getCrashInfo's text is uploaded.
                e.printStackTrace();
                util.errorLogUpload("getToken", getCrashInfo(e));
                result = new ResHceCapecToken(10004, "抱歉，服务开小差了~");
            }
        } else {
            // Missing key material also ends as 10004, but without a log upload.
            result = new ResHceCapecToken(10004, "抱歉，服务开小差了~");
        }
        return result;
    }

    /**
     * 获取ToKen<br>
     *
     * @param asn     应用序列号
     * @param context 应用上下文
     * @param cardNo  校园卡的卡号 msisdn 手机号码
     */
    public static ResHceCapecToken getToken(Context context, String appCode, String supwisdomCode,
                                            String clientId, String msisdn, long asn,
                                            String sessionKey, String cardNo) {
        // The result code follows the failing step: the key step's non-zero code is passed through
        // as is (10001 when there is no network, 10004 on a second SNR failure), while an SNR
        // failure here, a blank TOTP or any exception becomes 10004.
        ResHceCapecToken result = null;
        ResGetCardSnrBean cardSnr4HceBean = getCardSnr4Hce(context, appCode, supwisdomCode,
                clientId, msisdn, asn, sessionKey, cardNo);
        // Order matters: the card SNR is fetched first because it is both the precondition for a
        // key and an input to the TOTP. fetchDraraRaKey may fetch the SNR a second time when the
        // key cache is empty.
        if (cardSnr4HceBean.getResultCode() == 0) {
            // A cache hit returns the stored key without a request; on a miss fetchDraraRaKey
            // requests the SNR again before the key.
            ResHceGetDraraRaKey capecKey = fetchDraraRaKey(context, appCode,
                    supwisdomCode, clientId, msisdn, asn, sessionKey, cardNo);
            if (capecKey.getResultCode() == 0) {
                try {
                    // d, e and the SNR arrive as hex strings and are decoded to bytes; for example
                    // "0a1f" becomes the two bytes 0x0a and 0x1f. An exception during decoding
                    // lands in the catch below.
                    byte[] d = Hex.decodeHexString(capecKey.getD());
                    byte[] e = Hex.decodeHexString(capecKey.getE());
                    byte[] cardSnr = Hex.decodeHexString(cardSnr4HceBean.getCardSnr());
                    //生成totp
                    String totp = CapecHceCoreUtil.doGenerateTOTP(d, e, cardSnr,
                            capecKey.getT3(), capecKey.getTimeDiff(), context, appCode,
                            supwisdomCode, clientId, msisdn, String.valueOf(asn), sessionKey);
                    // The success result copies the key step's code and message and adds the TOTP.
                    if (!StringUtils.isBlank(totp)) {
                        result = new ResHceCapecToken(capecKey.getResultCode(), capecKey.getResultMessage(), totp);
                    } else {
                        Log.e("getToken", "totp is null");
                        HceCoreUtil util = getOrCreateInstance(context, appCode, supwisdomCode, clientId,
                                msisdn, String.valueOf(asn), sessionKey);
                        // The blank-TOTP case is both logged locally and uploaded through the
                        // shared instance.
                        util.errorLogUpload("getToken", "totp is null");
                        result = new ResHceCapecToken(10004, "抱歉，服务开小差了~");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("getToken", getCrashInfo(e));
                    HceCoreUtil util = getOrCreateInstance(context, appCode, supwisdomCode, clientId,
                            msisdn, String.valueOf(asn), sessionKey);
                    // The same crash text is logged locally and uploaded before the generic 10004
                    // result is returned.
                    util.errorLogUpload("getToken", getCrashInfo(e));
                    result = new ResHceCapecToken(10004, "抱歉，服务开小差了~");
                }
            } else {
                // The key step's code and message pass through, so a network-less cache miss
                // reaches the caller as 10001.
                result = new ResHceCapecToken(capecKey.getResultCode(), capecKey.getResultMessage());
            }
        } else {
            // An SNR failure is mapped to 10004 with the server's message, the same way
            // fetchDraraRaKey handles it.
            result = new ResHceCapecToken(10004, cardSnr4HceBean.getResultMessage());
        }
        return result;
    }

    /**
     * @param context 应用上下文
     * @param cardNo  校园卡的卡号 msisdn 手机号码
     */
    public static void asynS01006(Context context, String appCode,
                                  String supwisdomCode, String clientId, String msisdn,
                                  long asn, String sessionKey, String cardNo,
                                  String callbackUrl, int amount, S01006Callback callback) {
        // callbackUrl and amount go to the task after cardNo, followed by the callback, and the
        // task reads them by position.
        S01006Task task = new S01006Task(context, appCode, supwisdomCode, clientId,
                msisdn, asn, sessionKey);
        task.execute(cardNo, callbackUrl, amount, callback);
    }

    public static ResPayResultPush getPayResultPush(Context context, String appCode, String supwisdomCode,
                                                    String clientId, String msisdn, String payData) {
        // msisdn is passed to the instance method again as its second argument, alongside payData.
        return getOrCreateInstance(context, appCode, supwisdomCode, null, clientId, null, msisdn).getPayResultPush(payData, msisdn);
    }

    /**
     * 获取缓存的CAPEC密钥结果
     */
    public static final ResHceGetDraraRaKey getDraraRaKeyCache(Context context, String appCode, long asn) {
        // Each lookup opens a new CapecKeyStore on the context; the entry is keyed by appCode and
        // the decimal text of asn, so asn 12345 looks up "12345".
        CapecKeyStore keyStore = new CapecKeyStore(context);
        ResHceGetDraraRaKey draraRaKey = keyStore.getDraraRaKey(appCode, String.valueOf(asn));
        // Both branches return draraRaKey, so null simply means there is no cached entry.
        if (null == draraRaKey) {
            return null;
        } else {
            return draraRaKey;
        }
    }

    /**
     * 移除缓存的CAPEC密钥结果
     */
    public static final void removeHceDraraRaKeyCache(Context context, String appCode, long asn) {
        // Removing the entry makes the next fetchDraraRaKey go to the network.
        CapecKeyStore keyStore = new CapecKeyStore(context);
        // Uses the same appCode and decimal asn pair as getDraraRaKeyCache, so the asn must match
        // to remove the entry that lookup would find.
        keyStore.removeDraraRaKey(appCode, String.valueOf(asn));
    }



}
