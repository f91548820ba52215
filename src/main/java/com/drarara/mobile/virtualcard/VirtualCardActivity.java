/*
 * Hosts the campus-card screen, with three tabs (QR code, NFC and an external scanning page), for
 * a card user whose VirtualCardUserInfo arrives as an intent extra. onCreate runs initView and
 * then initData. initData merges that user with the preference cache into the current UserInfoVo,
 * builds the tabs, requests the popup menu and starts a repeating poll for payment results. The
 * card-status request (getVirtualCardSet with its S06001 task) is guarded by a 5.2 second timeout
 * runnable and at most one retry through MyHandler. Its result updates the cached card status,
 * opens the password or guide screen, or tells the registered VcardQrCodeListener to refresh or
 * show its error view, and it can trigger the customer pay-type query that builds the pay-way
 * dialog and the bank-card menu entry. State shared across these steps includes the reused task,
 * callback and timeout objects, the success and first-request flags saved across recreation, and
 * static fields that the static speech tip reads.
 */
package com.drarara.mobile.virtualcard;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.StringUtils;
import cn.drarara.hce.util.network.res.ResHceCapecToken;
import cn.drarara.hce.util.network.res.unionpay.ResUnionGetUserPayType;
import cn.drarara.hce.util.network.res.unionpay.ResUnionGetCustomerPayType;
import cn.drarara.hce.util.network.res.belvaza.ResS06001;
import cn.drarara.hce.util.network.res.belvaza.ResS06002;
import cn.drarara.hce.util.network.res.belvaza.ResUpdateVCardInfo;
import cn.drarara.hce.util.task.comm.DelegateRespCallback;
import cn.drarara.hce.util.task.comm.DelegateRespTask;
import cn.drarara.hce.util.task.unionpay.GetCustomerPayTypeCallback;
import cn.drarara.hce.util.task.unionpay.GetCustomerPayTypeTask;
import cn.drarara.hce.util.task.unionpay.PayGetUserPayTypeCallback;
import cn.drarara.hce.util.task.unionpay.PayGetUserPayTypeTask;
import cn.drarara.hce.util.task.belvaza.S06001Callback;
import cn.drarara.hce.util.task.belvaza.S06001Task;
import cn.drarara.hce.util.task.belvaza.S06002Callback;
import cn.drarara.hce.util.task.belvaza.UpdateVCardInfoCallback;
import cn.drarara.hce.vo.EcardCodeEnum;
import cn.drarara.hce.vo.UserInfoVo;

import com.alibaba.fastjson.JSONObject;
import com.drarara.mobile.virtualcard.adapter.PayTypeListAdapter;
import com.drarara.mobile.virtualcard.base.HceBaseActivity;
import com.drarara.mobile.virtualcard.bean.DataJsonDto;
import com.drarara.mobile.virtualcard.bean.MenuBean;
import com.drarara.mobile.virtualcard.bean.UnionPayWayBean;
import com.drarara.mobile.virtualcard.fragment.Fragment_NFC;
import com.drarara.mobile.virtualcard.fragment.Fragment_QrCode;
import com.drarara.mobile.virtualcard.fragment.Fragment_QrCodeScanning;
import com.drarara.mobile.virtualcard.listener.NegativetionListener;
import com.drarara.mobile.virtualcard.listener.OppotionListener;
import com.drarara.mobile.virtualcard.listener.VcardQrCodeListener;
import com.drarara.mobile.virtualcard.timer.CommTimerTask;
import com.drarara.mobile.virtualcard.utils.Constant;
import com.drarara.mobile.virtualcard.utils.DeviceUtil;
import com.drarara.mobile.virtualcard.utils.LogUtil;
import com.drarara.mobile.virtualcard.utils.PreferUtilVC;
import com.drarara.mobile.virtualcard.utils.ViewUtil;
import com.drarara.mobile.virtualcard.utils.BelvazaUtil;
import com.drarara.mobile.virtualcard.view.belvaza.VirtualCardUserInfo;
import com.drarara.mobile.virtualcard.widget.ScrollviewListView;
import com.drarara.mobile.virtualcard.widget.dialog.AlertDialogCommon;
import com.drarara.mobile.virtualcard.widget.dialog.CustomDialog;
import com.drarara.mobile.virtualcard.widget.dialog.MyDialogBuilder;
import com.belvaza.baidu_tts.SpeechManager;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import cn.drarara.hce.util.network.res.unionpay.vo.UnionPayTypeVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 校园卡主界面
 */
public class VirtualCardActivity extends HceBaseActivity implements View.OnClickListener {

    /**
     * 菜单：停用虚拟卡
     */
    private static final String MENU_STOP_VIRTUAL_CARD = "stop";

    /**
     * 菜单：更新虚拟卡
     */
    private static final String MENU_UPDATE_VIRTUAL_CARD = "update";

    /**
     * 菜单类型：0：webview  1：功能
     */
    private static final String MENU_TYPE_WEB = "0";

    /**
     * Menu type for entries handled inside this screen: their url holds MENU_STOP_VIRTUAL_CARD or
     * MENU_UPDATE_VIRTUAL_CARD instead of a web address, as dispatched in
     * onPopMenuItemClickListener.
     */
    private static final String MENU_TYPE_FUNC = "1";

    /**
     * Tab参数ID，默认:"key_tab_id"
     */
    public static final String KEY_TAB_ID = "key_tab_id";

    /**
     * Bundle keys used by onSaveInstanceState and onRestoreInstanceState, so the success flags and
     * the shown tab survive recreation of the activity.
     */
    private static final String KEY_PARAM_S06001_SUCC = "KEY_PARAM_S06001_SUCC";

    private static final String KEY_PARAM_POPMENU_SUCC = "KEY_PARAM_POPMENU_SUCC";

    private static final String KEY_PARAM_CURRENT_TABTAG = "KEY_PARAM_CURRENT_TABTAG";

    private static final String TAG = "cap_vcard";

    /**
     * 广播动作
     */
    public final static String action = "broadcast.action";
    /**
     * Intent action of the broadcast sent after card info was updated successfully, carrying the
     * boolean extra virtualcar_is_update_snr set to true.
     */
    public final static String action2 = "virtualcarupdate.action";

    /**
     * view
     */
    private ImageButton btnBarBack;
    /**
     * Opens the popup menu when clicked, and its height sets the vertical offset of that popup in
     * initPopMenus.
     */
    ImageButton btnBarRight;

    /**
     * TabHost
     */
    private FragmentTabHost mTabHost;
    /**
     * Tab tags, which are string resource ids written as decimal strings. Index 0 is the QR tab, 1
     * is NFC and 2 is scanning, and initTabs parses each tag back to an int for KEY_TAB_ID.
     */
    private String[] mTextviewArray;
    private RadioGroup mTabRg;
    private RadioButton rbtnQrCorde;
    private RadioButton rbtnNfc;
    private RadioButton rbtnQrCordeScanning;

    /**
     * Tag of the tab currently shown in mTabHost. It only ever holds index 0 or 1, because
     * tabChange(2) launches an outside page without switching tabs.
     */
    private String currentTabTag;
    /**
     * Indices, as strings, of the tabs that tabChange has shown at least once; duplicates are not
     * added.
     */
    private List<String> tabInited = new ArrayList<>();

    DelegateRespTask getPopMenusRespTask;
    /**
     * Exposed through isPopMenuSuccess and carried across recreation with KEY_PARAM_POPMENU_SUCC.
     */
    boolean popMenuSuccess = false;
    /**
     * Built lazily by initPopMenus and null until then, so tapping the right bar button does
     * nothing before the first build.
     */
    private AlertDialogCommon popMenusDialog;

    /**
     * The token task and callback are created once by getToken and reused; the callback gets a
     * fresh user-info reference and error-tip flag before every run.
     */
    private DelegateRespTask getTokenRespTask;
    private GetTokenRespCallback getTokenRespCallback;
    /**
     * Created on the first getVirtualCardSet with the user data of that moment and reused
     * afterwards; isFinished tells whether a new request may start.
     */
    private S06001Task s06001Task;
    private MyS06001Callback s06001Callback;
    /**
     * Reused timeout guard for the status request; it is posted before each execute and removed by
     * MyS06001Callback when a result arrives in time.
     */
    private S06001TimeOutRunnable s06001TimeOutRunnable;
    /**
     * True after a status result of 0 or -200. It becomes false after a timeout, a failure, or a
     * call made with no network. handleRefreshQrCode and checkUserStatus use it to decide whether
     * to query again.
     */
    private boolean s06001Success = false;

    /**
     * True until the first status result arrives. It is set back to true after each start-card
     * result and in onDestroy, so checkUserStatus then repeats the query with error tips and a
     * forced QR refresh.
     */
    private boolean s06001FirstRequest = true;

    /**
     * Confirmation dialog for stopping the card, reused between calls of stopVirtualCard.
     */
    MyDialogBuilder mStopVirtualCardDialogBuilder;

    /**
     * Set by setQrCodeListener. Every use checks it for null, because results can arrive before a
     * listener has registered.
     */
    VcardQrCodeListener qrCodeListener;

    /**
     * Created during construction, so it runs on the activity's thread. It receives the two retry
     * messages and the payment-result message, and holds the activity only weakly.
     */
    Handler handler = new MyHandler(this);

    /**
     * Repeating payment-result poll, created once in createPayResultTimerTask and destroyed in
     * onDestroy.
     */
    private CommTimerTask payResultTimerTask;

    /**
     * 支付结果查询是否正在进行
     */
    private boolean payResultRunning = false;

    /**
     * 选择支付的银行卡
     */
    Dialog dialogUnionpayWay;

    /**
     * 银行卡列表适配器
     */
    PayTypeListAdapter payTypeAdapter;

    /**
     * Check mark of the campus-card balance row in the pay-way dialog. It is null until
     * initPayWayDialog runs, so the callers outside that dialog check it for null.
     */
    ImageView img_ecard_check;

    /**
     * Pay id that marks the campus-card balance as the payment method. getUserPayType compares the
     * stored default against it to decide whether a bank card must still exist in the server list.
     */
    private static final int PAYWAY_DEFAULT_ID = 0;

    private static final String PAYWAY_DEFAULT_TITLE = "校园卡余额";

    /**
     * Request code for the payment-result web page; onActivityResult forces a QR refresh when that
     * page returns.
     */
    private static final int REQCODE_FORCEREFRESHQRCODE = 102;

    /**
     * 获取校园一卡通了支持的支付方式
     */
    private GetCustomerPayTypeTask getCustomerPayTypeTask;
    /**
     * Reused with the pay-type timeout runnable, whose retry flag is reset before each run, and
     * customerPayTypeSuccess records that one query succeeded.
     */
    private MyGetCustomerPayTypeCallback getCustomerPayTypeCallback;
    private GetCustomerPayTypeTimeOutRunnable getCustomerPayTypeTimeOutRunnable;
    private boolean customerPayTypeSuccess = false;

    /**
     * Built once with the user data of the first call, then reused; getUserPayType does nothing
     * while it is still running.
     */
    private PayGetUserPayTypeTask getUserPayTypeTask;
    /**
     * Title of the bank-card menu entry. createBankPayWayMenu builds a new MenuBean with this
     * title on every call, and containsItem is always asked with such a fresh instance.
     */
    private static final String UNIONPAY_MENUNAME = "我的银行卡";

    private static final int REQCODE_GUIDE = 103;

    /**
     * what codes for MyHandler. 1 retries the pay-type query, 2 retries the status request, and 3
     * carries a payment-result JSON string.
     */
    private static final int HWHAT_S06001_RETRY = 2;
    private static final int HWHAT_CUSTOMERPAYTYPE_RETRY = 1;
    private static final int HWHAT_RESULT_PAY = 3;
    /**
     * Cached in onCreate so onResume can add FLAG_SECURE again.
     */
    private Window window;

    private static PreferUtilVC preferUtil;

    /**
     * Static copy of the activity, set in onCreate, so the static virtualCardSuccessTip and
     * onDestroy can reach the vibrator and the speech manager.
     */
    private static Context mContext;

    /**
     * Request code of the password screen. A result other than RESULT_OK finishes this activity.
     */
    private static final int REQCODE_PWD = 101;

    /**
     * Static, so the static virtualCardSuccessTip can read the voice template; it is assigned in
     * initData from the intent extra.
     */
    private static VirtualCardUserInfo vCardUserInfo;

    /** 把服务端返回的绑卡列表转成支付方式列表（null 时为 null） */
    private static List<UnionPayWayBean> toPayWayBeans(List<UnionPayTypeVo> payTypes) {
        // A null server list stays null, and getUserPayType treats a null list the same as an
        // empty one.
        if (payTypes == null) {
            return null;
        }
        // Copies each server entry field by field into a new bean, keeping the server order.
        // payWayPosition is not set here and keeps the bean's own default.
        List<UnionPayWayBean> list = new ArrayList<UnionPayWayBean>();
        for (UnionPayTypeVo vo : payTypes) {
            UnionPayWayBean bean = new UnionPayWayBean();
            bean.setAccNo(vo.getAccNo());
            bean.setDefaultPay(vo.isDefaultPay());
            bean.setIcon(vo.getIcon());
            bean.setIssInsCode(vo.getIssInsCode());
            bean.setIssInsName(vo.getIssInsName());
            bean.setPayid(vo.getPayid());
            bean.setType(vo.getType());
            list.add(bean);
        }
        return list;
    }

    /**
     * Type "0" equals MENU_TYPE_WEB, so tapping this entry opens Constant.URL_BANKCARDLIST in a
     * web view with the session token appended.
     */
    private MenuBean createBankPayWayMenu() {
        MenuBean menu = new MenuBean();
        menu.setTitle(UNIONPAY_MENUNAME);
        menu.setType("0");
        menu.setUrl(Constant.URL_BANKCARDLIST);
        return menu;
    }

    /**
     * The pay way for the campus-card balance. A position of -1 makes initPayWayItmeChecked treat
     * it as "no bank card", and payid PAYWAY_DEFAULT_ID makes getUserPayType skip the bank-card
     * existence check.
     */
    final UnionPayWayBean createDefaultPayWayBean() {
        UnionPayWayBean payway = new UnionPayWayBean();
        payway.setPayWayPosition(-1);
        payway.setIssInsName(PAYWAY_DEFAULT_TITLE);
        payway.setPayid(PAYWAY_DEFAULT_ID);
        return payway;
    }

    /**
     * Called once from initData. The task is created only on the first call, so its callback keeps
     * the UserInfoVo reference from that moment, while every call reschedules the task.
     */
    private void createPayResultTimerTask() {
        LogUtil.d(TAG, "createPayResultTimerTask--start");
        if (payResultTimerTask == null) {
            HceCoreUtil httpUtil = new HceCoreUtil();
            UserInfoVo userInfo = getUserInfo();
            PayResultTimerCallback payResultTimerCallback = new PayResultTimerCallback(userInfo, httpUtil);
            // The 0.5f value is handed unchanged to CommTimerTask together with the callback that
            // does the polling.
            payResultTimerTask = new CommTimerTask(this, 0.5f, payResultTimerCallback);
        }
        payResultTimerTask.scheduleTask();
    }

    /**
     * Starts from the user cached under the customer code and outid, so a returning user keeps
     * flags such as card status and first use. It then overwrites the identity fields from the
     * intent data, makes the result current and writes it back to the cache.
     */
    private void createUserInfoVo(VirtualCardUserInfo vCardUserInfo) {
        UserInfoVo userInfoVo = getPreferUtil().getCapUserInfoCache4Hce(vCardUserInfo.getCustomerCode(),
                vCardUserInfo.getOutid());
        // With no cached entry the user counts as first-time with card status 0, which later lets
        // a -200 status result open the guide screen instead of the password screen.
        if (userInfoVo == null) {
            userInfoVo = new UserInfoVo();
            userInfoVo.setFirstUsing(true);
            userInfoVo.setCardStatus((byte) 0);
        }
        userInfoVo.setCustomerCode(vCardUserInfo.getCustomerCode());
        userInfoVo.setAsn(vCardUserInfo.getAsn());
        userInfoVo.setEcardH5url(vCardUserInfo.getEcardH5url());
        userInfoVo.setCustomerid(vCardUserInfo.getEcardCustomerid());
        userInfoVo.setCustomerLogo(vCardUserInfo.getCustomerLogo());
        userInfoVo.setCustomerName(vCardUserInfo.getCustomerName());
        // 校园卡代码
        userInfoVo.setEcardCode(EcardCodeEnum.ECODE_CAP_T.toString());
        userInfoVo.setHceStatus(0);
        userInfoVo.setMobile(vCardUserInfo.getMobile());
        userInfoVo.setOutId(vCardUserInfo.getOutid());
        // The intent's token becomes the session id that every later request and web page sends.
        userInfoVo.setSessionId(vCardUserInfo.getToken());
        userInfoVo.setUnitCode(vCardUserInfo.getDpcode());
        userInfoVo.setUserName(vCardUserInfo.getXm());
        // Must run before the save and before any request, because getUserInfo feeds all later
        // requests with this object.
        setUserInfo(userInfoVo);

        getPreferUtil().saveHceCapUserInfoCache(
                userInfoVo.getCustomerCode(), userInfoVo.getOutId(), userInfoVo);
    }

    /**
     * Sends the S06002 request with operation flag 1. doStopVirtualCard sends the same fields with
     * 0. Called only after the guide screen returns with open set to true.
     */
    private void doStartVirtualCard() {
        updateProgressDialog("处理中请稍后...");
        UserInfoVo userInfoVo = getUserInfo();
        long asn = userInfoVo.getAsn();
        // The user name is sent in the id-number position of the request.
        String idNo = userInfoVo.getUserName();
        String studentId = userInfoVo.getOutId();
        String customerCode = userInfoVo.getCustomerCode();
        String customerName = userInfoVo.getCustomerName();
        String customerId = userInfoVo.getCustomerid();
        String unitCode = userInfoVo.getUnitCode();
        String mobile = userInfoVo.getMobile();
        String sessionId = userInfoVo.getSessionId();
        HceCoreUtil.asynS06002(this, customerCode, customerName, unitCode, mobile,
                asn, sessionId, customerId, 1, idNo, studentId, new S06002Callback() {
            @Override
            public void onCancelled() {
                if (!isFinishing()) {
                    closeProgressDialog();
                }
            }

            @Override
            public void onPostExecute(ResS06002 result) {
                // Resets the first-request flag whatever the result, so the next checkUserStatus
                // repeats the status query with error tips.
                VirtualCardActivity.this.s06001FirstRequest = true;
                // On success the card status becomes 1 and the asn from the response is saved.
                // customerPayTypeSuccess is set before the pay types are queried again, then the
                // popup menu is reloaded and the QR code is refreshed or the card info updated.
                if (result.getResultCode() == 0) {
                    if (!isFinishing()) {
                        closeProgressDialog();
                    }
                    UserInfoVo userInfo = getUserInfo();
                    userInfo.setCardStatus((byte) 1);
                    userInfo.setAsn(Long.valueOf(result.getAsn()));
                    getPreferUtil().saveHceCapUserInfoCache(userInfo.getCustomerCode(),
                            userInfo.getOutId(), userInfo);
                    customerPayTypeSuccess = true;
                    getCustomerPayType(false);
                    getPopMenus();
                    if (qrCodeListener != null) {
                        qrCodeListener.refreshQrCodeOrUpdateVCardInfo();
                    }
                } else if (result.getResultCode() == -500) {
                    if (!isFinishing()) {
                        closeProgressDialog();
                    }
                    String msg = "系统设置只允许绑定副卡";
                    showToast(msg);
                } else if (result.getResultCode() == -501) {
                    if (!isFinishing()) {
                        closeProgressDialog();
                    }
                    String msg = "系统设置只允许绑定主卡";
                    showToast(msg);
                } else if (result.getResultCode() == -200) {
                    if (!isFinishing()) {
                        closeProgressDialog();
                    }
                    showToast("您的账号已在其他设备上签约开通[06002]");
                } else {
                    if (!isFinishing()) {
                        closeProgressDialog();
                    }
                    String msg = result.getResultMessage();
                    showErrorToHelperDialog(msg);
                }
            }
        });
    }

    /**
     * Called from the stop confirmation dialog. Success sets card status 0 and forces a QR
     * refresh; the failure codes are handled as in doStartVirtualCard without the -500 and -501
     * cases.
     */
    final void doStopVirtualCard() {
        updateProgressDialog("处理中请稍后...");
        UserInfoVo userInfoVo = getUserInfo();
        long asn = userInfoVo.getAsn();
        String idNo = userInfoVo.getUserName();
        String studentId = userInfoVo.getOutId();
        String customerCode = userInfoVo.getCustomerCode();
        String customerName = userInfoVo.getCustomerName();
        String customerId = userInfoVo.getCustomerid();
        String unitCode = userInfoVo.getUnitCode();
        String mobile = userInfoVo.getMobile();
        String sessionId = userInfoVo.getSessionId();
        HceCoreUtil.asynS06002(this, customerCode, customerName, unitCode, mobile,
                asn, sessionId, customerId, 0, idNo, studentId, new S06002Callback() {
            @Override
            public void onCancelled() {
                if (!isFinishing()) {
                    closeProgressDialog();
                }
            }

            @Override
            public void onPostExecute(ResS06002 result) {
                if (result.getResultCode() == 0) {
                    if (!isFinishing()) {
                        closeProgressDialog();
                    }
                    showToast("虚拟卡支付已停用");
                    UserInfoVo userInfo = getUserInfo();
                    userInfo.setCardStatus((byte) 0);
                    getPreferUtil().saveHceCapUserInfoCache(userInfo.getCustomerCode(),
                            userInfo.getOutId(), userInfo);
                    if (qrCodeListener != null) {
                        qrCodeListener.forceRefreshQrCode();
                    }
                } else if (result.getResultCode() == -200) {
                    if (!isFinishing()) {
                        closeProgressDialog();
                    }
                    showToast("您的账号已在其他设备上签约开通[06002]");
                } else {
                    if (!isFinishing()) {
                        closeProgressDialog();
                    }
                    String msg = result.getResultMessage();
                    showErrorToHelperDialog(msg);
                }
            }
        });
    }

    /**
     * 异步获取秘钥26
     */
    private void getToken(boolean showErrorTip) {
        if (getTokenRespCallback == null) {
            getTokenRespCallback = new GetTokenRespCallback();
        }
        if (getTokenRespTask == null) {
            getTokenRespTask = new DelegateRespTask<>(getTokenRespCallback);
        }
        getTokenRespCallback.setUserInfo(getUserInfo());
        getTokenRespCallback.setShowErrorTip(showErrorTip);
        getTokenRespTask.execute();
    }

    /**
     * Loads the user's bound cards and reconciles them with the stored default pay way. A call
     * while the previous run is still going returns at once. Any result code other than 0 leaves
     * everything as it is.
     */
    private void getUserPayType() {
        LogUtil.d(TAG, "####getUserPayType-start");
        if (getUserPayTypeTask == null) {
            UserInfoVo userInfoVo = getUserInfo();
            String customerCode = userInfoVo.getCustomerCode();
            String customerName = userInfoVo.getCustomerName();
            String unitCode = userInfoVo.getUnitCode();
            String mobile = userInfoVo.getMobile();
            String sessionId = userInfoVo.getSessionId();
            getUserPayTypeTask = new PayGetUserPayTypeTask(this, customerCode, customerName, unitCode, mobile, sessionId);
        } else {
            if (!getUserPayTypeTask.isFinished()) {
                return;
            }
        }
        LogUtil.d(TAG, "####getUserPayType-exec");
        getUserPayTypeTask.execute(new PayGetUserPayTypeCallback() {
            @Override
            public void onCancelled() {
            }

            @Override
            public void onPostExecute(ResUnionGetUserPayType result) {
                LogUtil.d(TAG, "####getUserPayType getResultCode:" + result.getResultCode());
                if (result.getResultCode() == 0) {
                    // With no stored default, defPayid falls back to PAYWAY_DEFAULT_ID, meaning
                    // the campus-card balance.
                    UnionPayWayBean defaultPayWay = getPayWayDefault();
                    long defPayid = defaultPayWay != null ? defaultPayWay.getPayid() : PAYWAY_DEFAULT_ID;
                    LogUtil.d(TAG, "####getPayWayDefault defPayid:" + defPayid);
                    List<UnionPayWayBean> userPayTypeList = toPayWayBeans(result.getPayTypes());
                    // Example: stored payid 7 with server ids 3 and 7 keeps card 7 checked and
                    // refreshes the list. Stored 7 with only id 3, or with no cards, resets to the
                    // balance without updating the list. Stored 0 only shows a non-empty list.
                    if (defPayid != PAYWAY_DEFAULT_ID) {
                        if (userPayTypeList != null && !userPayTypeList.isEmpty()) {
                            boolean defCardExist = false;
                            for (UnionPayWayBean userPayType : userPayTypeList) {
                                long payid = userPayType.getPayid();
                                if (payid == defPayid) {
                                    LogUtil.d(TAG, "defCardExist 默认支付的银行卡存在|payid:"
                                            + payid);
                                    defCardExist = true;
                                    break;
                                }
                            }
                            if (!defCardExist) {
                                setDefaultPayWay();
                            } else {
                                initPayWayItmeChecked();
                                if (payTypeAdapter != null) {
                                    payTypeAdapter.setPayWayList(userPayTypeList);
                                }
                            }
                        } else {
                            LogUtil.d(TAG, "银行支付已签约：否");
                            setDefaultPayWay();
                        }
                    } else {
                        if (userPayTypeList != null && !userPayTypeList.isEmpty()) {
                            LogUtil.d(TAG, "银行支付已签约：是");
                            if (payTypeAdapter != null) {
                                payTypeAdapter.setPayWayList(userPayTypeList);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取虚拟卡设置
     *
     * @param showErrorTip  true表示错误提示
     * @param retry         是否为重试请求
     * @param refreshQrcode 是否刷新二维码
     */
    private void getVirtualCardSet(boolean showErrorTip, boolean retry, boolean refreshQrcode) {
        LogUtil.d(TAG, "getVirtualCardSet--start--" + retry);
        UserInfoVo userInfoVo = getUserInfo();
        long asn = userInfoVo.getAsn();
        String customerCode = userInfoVo.getCustomerCode();
        String customerName = userInfoVo.getCustomerName();
        String customerId = userInfoVo.getCustomerid();
        String unitCode = userInfoVo.getUnitCode();
        String mobile = userInfoVo.getMobile();
        String sessionId = userInfoVo.getSessionId();
        if (DeviceUtil.checkNetWorkStatus(this)) {
            // A missing cached key shows the progress dialog and forces refreshQrcode, whatever
            // the caller passed.
            if (HceCoreUtil.getDraraRaKeyCache(this, customerCode, asn) == null) {
                LogUtil.d(TAG, "过期--customerCode：" + customerCode
                        + "--asn：" + asn);
                updateProgressDialog("处理中请稍后...");
                // 缓存过期，强制刷新
                refreshQrcode = true;
            } else {
                LogUtil.d(TAG, "未过期--customerCode：" + customerCode
                        + "--asn：" + asn);
                // 缓存停用状态，强制刷新
                if (userInfoVo.getCardStatus() == -1 || showErrorTip) {
                    refreshQrcode = true;
                } else {
                    if (qrCodeListener != null) {
                        qrCodeListener.forceRefreshQrCode();
                    }
                }
                // 手动操作才显示提示
                if (showErrorTip) {
                    updateProgressDialog("处理中请稍后...");
                }
            }
            // While a request is in flight the call does nothing: no timeout is posted and the new
            // flags are dropped.
            if (s06001Task == null || s06001Task.isFinished()) {
                if (s06001TimeOutRunnable == null) {
                    // The same refreshQrcode and showErrorTip values go to both the timeout
                    // runnable and the callback, so a timeout and a timed-out result (10003) take
                    // the same path.
                    s06001TimeOutRunnable = new S06001TimeOutRunnable(refreshQrcode, showErrorTip);
                } else {
                    s06001TimeOutRunnable.setRefreshQrcode(refreshQrcode);
                    s06001TimeOutRunnable.setShowErrorTip(showErrorTip);
                }
                // Posted before execute. If no result removes it within 5200 ms,
                // S06001TimeOutRunnable cancels the task and runs s06001Timeout.
                handler.postDelayed(s06001TimeOutRunnable, 5200L);
                LogUtil.d(TAG, "getVirtualCardSet--end--" + retry);
                if (s06001Task == null) {
                    s06001Task = new S06001Task(this, customerCode, customerName, unitCode, mobile, asn, sessionId);
                }
                if (s06001Callback == null) {
                    // Example: the handler retry calls with (false, true, false). The callback
                    // then has retry true, so a second 10007 result falls back to the token path
                    // instead of retrying again.
                    s06001Callback = new MyS06001Callback(retry, refreshQrcode, showErrorTip);
                } else {
                    s06001Callback.setRetry(retry);
                    s06001Callback.setRefreshQrcode(refreshQrcode);
                    s06001Callback.setShowErrorTip(showErrorTip);
                }
                s06001Task.execute(customerId, s06001Callback);
            } else {
                LogUtil.d(TAG, "!s06001Task.isFinished()");
            }
        } else {
            if (userInfoVo.getCardStatus() == -1) {
                toPwdActivity(userInfoVo);
            } else if (HceCoreUtil.getDraraRaKeyCache(this, customerCode, asn) != null) {
                if (qrCodeListener != null) {
                    qrCodeListener.forceRefreshQrCode();
                }
            } else {
                if (qrCodeListener != null) {
                    qrCodeListener.showQrErrorView();
                }
            }
            s06001Success = false;
        }
    }

    /**
     * The intent must carry a serializable VirtualCardUserInfo under KEY_PARAM_USER_INFO;
     * otherwise the activity finishes with a toast. An exception while reading the extra is only
     * printed, and the following null check decides.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null || !intent.hasExtra("KEY_PARAM_USER_INFO")) {
            showToast("未取到必要参数，可能您启动方式不对！");
            finish();
            return;
        }
        try {
            vCardUserInfo = (VirtualCardUserInfo)
                    intent.getSerializableExtra("KEY_PARAM_USER_INFO");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (vCardUserInfo == null) {
            showToast("未取到必要参数，可能您启动参数设置有误！");
            finish();
            return;
        }
        createUserInfoVo(vCardUserInfo);
        // The tab tags are resource ids turned into strings. Their order must match
        // tabFragmentArray and the index checks in tabChange and onClick.
        String[] pagerArray = new String[]{
                String.valueOf(R.string.sdk_virtual_card_tab_qrcode),
                String.valueOf(R.string.sdk_virtual_card_tab_nfc),
                String.valueOf(R.string.sdk_virtual_card_tab_scanning),
        };
        Class[] tabFragmentArray = new Class[]{
                Fragment_QrCode.class,
                Fragment_NFC.class,
                Fragment_QrCodeScanning.class,
        };
        initTabs(tabFragmentArray, pagerArray);
        // Shows the QR tab first. The popup menu request and the payment-result poll start right
        // after this, before any card-status query.
        tabChange(0);//刚启动第一个tab
        // 获取手机菜单
        getPopMenus();
        // 创建支付结果定时任务
        createPayResultTimerTask();
    }

    /**
     * The dialog window is built once: anchored at the bottom, full width and three fifths of the
     * screen height, for example 1152 px on a 1920 px screen. The adapter and listeners are
     * rebuilt on every call, and getUserPayType then fills the new adapter.
     */
    private void initPayWayDialog() {
        if (dialogUnionpayWay == null) {
            dialogUnionpayWay = new Dialog(this, R.style.sdk_virtual_card_BottomDialog);
            //去掉标题
            dialogUnionpayWay.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogUnionpayWay.setContentView(R.layout.sdk_virtual_card_dialog_payway_layout);
            dialogUnionpayWay.setCanceledOnTouchOutside(true);
            Window win = dialogUnionpayWay.getWindow();
            win.setWindowAnimations(R.style.AnimBottom);
            WindowManager.LayoutParams params = win.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = getScreenHeight() * 3 / 5;
            win.setAttributes(params);
        }
        ScrollviewListView lvBank = (ScrollviewListView) dialogUnionpayWay
                .findViewById(R.id.lv_bank_sdk_virtual_card);
        payTypeAdapter = new PayTypeListAdapter(VirtualCardActivity.this);
        lvBank.setAdapter(payTypeAdapter);
        lvBank.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A bank row becomes the default pay way in memory and in preferences keyed by the user's
        // mobile. The balance check mark is cleared and the QR listener gets the card and a forced
        // refresh before the result page opens.
        lvBank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.d(TAG, "bank select position :" + position);
                UnionPayWayBean bankSelected = payTypeAdapter.getItem(position);
                payTypeAdapter.setChecked(bankSelected);
                img_ecard_check.setBackgroundResource(R.drawable.sdk_virtual_card_check_unselect);
                String message = "";
                String opfare = "";
                String ispullsubkey = "";
                // 保存到默认支付方式
                setPayWayDefault(bankSelected);
                getPreferUtil().saveHceCapUnionPayWayCache(getUserInfo().getMobile(), bankSelected);
                if (qrCodeListener != null) {
                    qrCodeListener.setPayWay(bankSelected);
                    qrCodeListener.forceRefreshQrCode();
                }
                //开启websocket
                openWebSocket();
                // The whole inner URL is encoded so that it travels as one query value of a
                // custom-scheme VIEW intent. URLEncoder leaves '*' unchanged, so only '*' from the
                // original text becomes '#'.
                try {
                    String testurl = Constant.URL_PAY_RESULT + "?opfare=" + opfare + "&message="
                            + message + "&ispullsubkey=" + ispullsubkey;
                    String encodeurl = URLEncoder.encode(testurl, "utf-8");
                    String calledUrl = encodeurl.replace("*", "#");
                    startActivityForResult(new Intent("android.intent.action.VIEW",
                            Uri.parse("campusapp://campus.example?page=schoolpage&url="
                                    + calledUrl + "&title=" + bankSelected.getIssInsName())), 10001);
                    dismissPayWayDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ImageView img_close = (ImageView) dialogUnionpayWay
                .findViewById(R.id.img_unipay_close_sdk_virtual_card);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPayWayDialog();
            }
        });
        img_ecard_check = (ImageView) dialogUnionpayWay
                .findViewById(R.id.img_ecard_check_sdk_virtual_card);
        RelativeLayout rel_ecard_pay = (RelativeLayout) dialogUnionpayWay
                .findViewById(R.id.rel_ecard_pay_sdk_virtual_card);
        // Selecting the balance row clears the bank selection, checks the balance mark and stores
        // the balance as default through setDefaultPayWay.
        rel_ecard_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //校园卡支付，默认支付
                payTypeAdapter.setChecked(null);
                img_ecard_check.setBackgroundResource(R.drawable.sdk_virtual_card_check_select);
                setDefaultPayWay();
                dismissPayWayDialog();
            }
        });

        TextView tv_add_bankcard = (TextView) dialogUnionpayWay
                .findViewById(R.id.tv_add_bankcard_sdk_virtual_card);
        // Opens WebViewActivity with the session id in the "token" extra for adding a card; the
        // dialog closes without waiting for a result.
        tv_add_bankcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VirtualCardActivity.this, WebViewActivity.class);
                intent.putExtra("token", getUserInfo().getSessionId());
                startActivity(intent);
                dismissPayWayDialog();
            }
        });
        getUserPayType();
    }

    /**
     * 初始化支付方式选中状态
     */
    final void initPayWayItmeChecked() {
        UnionPayWayBean defWay = getPayWayDefault();
        if (defWay != null && defWay.getPayWayPosition() != -1) {
            //开启websocket
            openWebSocket();
            if (payTypeAdapter != null) {
                payTypeAdapter.setChecked(defWay);
            }
        } else {
            if (defWay == null) {
                defWay = createDefaultPayWayBean();
                setPayWayDefault(defWay);
                getPreferUtil().saveHceCapUnionPayWayCache(getUserInfo().getMobile(), defWay);
            }
            if (payTypeAdapter != null) {
                payTypeAdapter.setChecked(null);
            }
            if (img_ecard_check != null) {
                img_ecard_check.setBackgroundResource(R.drawable.sdk_virtual_card_check_select);
            }
        }
        if (qrCodeListener != null) {
            qrCodeListener.setPayWay(defWay);
            qrCodeListener.forceRefreshQrCode();
        }
    }

    /**
     * The first call creates the dialog from menus and places it near the top right. Later calls
     * ignore a null or empty list. They fill an empty dialog, and when the dialog holds exactly
     * the bank-card entry, they replace it with the menus and append the entry again so that it
     * stays last. A dialog with two or more items is left unchanged.
     */
    final void initPopMenus(List<MenuBean> menus) {
        if (popMenusDialog == null) {
            popMenusDialog = new AlertDialogCommon(this, R.style.sdk_virtual_card_style_dialog,
                    new onPopMenuItemClickListener(1), menus);
            popMenusDialog.init(R.layout.sdk_virtal_card_popup_top);

            Window dialogWindow = popMenusDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);

            // Example: on a 1080 px wide screen with a 400 px dialog width, x is 1080 - 400 - 10 =
            // 670. y uses the height of the bar button, which is 0 before layout.
            int xPos = getScreenWidth() - lp.width - 10;
            lp.x = xPos;//设置x坐标
            lp.y = btnBarRight.getHeight() + 20; //设置y坐标
            dialogWindow.setAttributes(lp);
        } else {
            if (menus == null || menus.size() <= 0) {
                return;
            }
            if (popMenusDialog.getItemsSize() == 0) {
                popMenusDialog.setAdapterItems(menus);
            } else if (popMenusDialog.getItemsSize() == 1) {
                MenuBean menu = createBankPayWayMenu();
                if (popMenusDialog.containsItem(menu)) {
                    popMenusDialog.setAdapterItems(menus);
                    popMenusDialog.addAdapterItem(menu);
                } else {
                    // Exactly one item that is not the bank entry: the menus are appended after
                    // it.
                    popMenusDialog.addAdapterItems(menus);
                }
            }
        }
    }

    private void initTabs(Class<?>[] tabClss, String[] pagerArray) {
        initTabs(tabClss, pagerArray, null);
    }

    /**
     * 初始化Tab
     *
     * @param tabClss    tab对应的Fragment
     * @param pagerArray tab文字
     * @param params     参数
     */
    private void initTabs(Class<?>[] tabClss, String[] pagerArray, Map<String, String>[] params) {
        mTextviewArray = pagerArray;

        int count = tabClss.length;
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i])
                    .setIndicator(mTextviewArray[i]);
            Bundle bundle = new Bundle();
            // Integer.parseInt works here because the tags are resource ids written as decimal
            // strings.
            bundle.putInt(KEY_TAB_ID, Integer.parseInt(mTextviewArray[i]));
            if (params != null && params[i] != null) {
                Map<String, String> param = params[i];
                Set<String> set = param.keySet();
                for (String k : set) {
                    bundle.putString(k, param.get(k));
                }
            }
            mTabHost.addTab(tabSpec, tabClss[i], bundle);
        }
    }

    /**
     * Must run before initData, because initTabs needs mTabHost set up with the fragment manager
     * and container. The three tab buttons share one color list for the checked and unchecked
     * text.
     */
    private void initView() {
        btnBarBack = (ImageButton) findViewById(R.id.btnBarBack_sdk_virtual_card);
        btnBarRight = (ImageButton) findViewById(R.id.btnBarRight_sdk_virtual_card);
        btnBarBack.setOnClickListener(this);
        btnBarRight.setOnClickListener(this);

        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        int normal = ContextCompat.getColor(this, R.color.white_sdk_virtual_card);
        int selected = ContextCompat.getColor(this, R.color.tab_checked_sdk_virtual_card);
        ColorStateList colorStateList = ViewUtil.createColorStateList4Check(normal, selected);
        mTabRg = (RadioGroup) this.findViewById(R.id.mainRadiogroup);
        rbtnQrCorde = (RadioButton) findViewById(R.id.rbtnQrCorde);
        rbtnQrCorde.setTextColor(colorStateList);
        rbtnQrCorde.setOnClickListener(this);
        rbtnNfc = (RadioButton) findViewById(R.id.rbtnNfc);
        rbtnNfc.setTextColor(colorStateList);
        rbtnNfc.setOnClickListener(this);
        rbtnQrCordeScanning = (RadioButton) findViewById(R.id.rbtnQrCordeScanning);
        rbtnQrCordeScanning.setTextColor(colorStateList);
        rbtnQrCordeScanning.setOnClickListener(this);

    }

    /**
     * 打开长连接
     */
    final void openWebSocket() {
        UnionPayWayBean defWay = getPayWayDefault();
        if (defWay != null && defWay.getPayid() != 0) {
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                    }
                }).start();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Shared by the timeout runnable and the 10003 result. Status -1 opens the password screen. A
     * cached key keeps the cached QR code, refreshed only when refreshQrcode is set. Without a
     * key, asn above 0 tries the token request and anything else shows the error view.
     */
    private void s06001Timeout(boolean refreshQrcode, boolean showErrorTip) {
        if (!isFinishing()) {
            closeProgressDialog();
        }
        s06001Success = false;
        UserInfoVo userInfoVo = getUserInfo();
        if (userInfoVo.getCardStatus() == -1) {
            toPwdActivity(userInfoVo);
        } else {
            long asn = userInfoVo.getAsn();
            String customerCode = userInfoVo.getCustomerCode();
            if (HceCoreUtil.getDraraRaKeyCache(this, customerCode, asn) != null) {
                if (refreshQrcode) {
                    if (qrCodeListener != null) {
                        qrCodeListener.forceRefreshQrCode();
                    }
                }
                if (showErrorTip) {
                    showToast("连接服务器超时！[06001]");
                }
            } else {
                if (asn > 0) {
                    getToken(showErrorTip);
                } else {
                    if (showErrorTip) {
                        showToast("连接服务器超时！[06001]");
                    }
                    if (qrCodeListener != null) {
                        qrCodeListener.showQrErrorView();
                    }
                }
            }
        }
    }

    /**
     * 发送本地广播
     */
    private void sendBroadcastToBelvaZa() {
        Intent intent = new Intent(action2);//Itent就是我们要发送的内容
        Bundle bundle = new Bundle();
        bundle.putBoolean("virtualcar_is_update_snr", true);
        intent.putExtras(bundle);
        sendBroadcast(intent);   // 发送广播
        LogUtil.v(TAG, "#### 发送本地广播 sendBroadcast()");
    }

    /**
     * 停用虚拟卡
     */
    private void stopVirtualCard() {
        // The builder is reused. If it is still showing, it is dismissed before the content and
        // buttons are set again.
        if (mStopVirtualCardDialogBuilder == null) {
            mStopVirtualCardDialogBuilder = MyDialogBuilder.getInstance(this);
        } else {
            if (mStopVirtualCardDialogBuilder.isShowing()) {
                mStopVirtualCardDialogBuilder.dismiss();
            }
        }
        mStopVirtualCardDialogBuilder.setCancelable(true);
        mStopVirtualCardDialogBuilder.withDividerLineShow(true);
        mStopVirtualCardDialogBuilder.withContent("确定暂停使用虚拟卡？");
        mStopVirtualCardDialogBuilder.showAtCenter(true);
        // The button labelled "确定" is wired as the negative action and runs doStopVirtualCard; the
        // "取消" button only closes the dialog.
        mStopVirtualCardDialogBuilder.withNegativetion("确定", new NegativetionListener() {
            @Override
            public void onClick() {
                doStopVirtualCard();
                mStopVirtualCardDialogBuilder.dismiss();
            }
        });
        mStopVirtualCardDialogBuilder.withOppotion("取消", new OppotionListener() {
            /**
             * 按钮点击事件
             */
            @Override
            public void onClick() {
                mStopVirtualCardDialogBuilder.dismiss();
            }
        });
        mStopVirtualCardDialogBuilder.show();
    }

    /**
     * Index 2 never becomes the current tab. It launches an outside scan page and then re-checks
     * the radio button of the tab still shown. Example: on the QR tab, tapping scan starts the
     * page and checks rbtnQrCorde again.
     */
    private void tabChange(int checkedIndex) {
        if (checkedIndex == 2) {
            try {
                startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("campusapp://campus.example?page=scanCheckUrl")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mTextviewArray[0].equals(currentTabTag)) {
                mTabRg.check(R.id.rbtnQrCorde);
            } else if (mTextviewArray[1].equals(currentTabTag)) {
                mTabRg.check(R.id.rbtnNfc);
            }
        } else {
            // Indices 0 and 1 switch the fragment by tag and record the index in tabInited once.
            currentTabTag = mTextviewArray[checkedIndex];
            mTabHost.setCurrentTabByTag(currentTabTag);
            if (!tabInited.contains(String.valueOf(checkedIndex))) {
                tabInited.add(String.valueOf(checkedIndex));
            }
        }
    }

    /**
     * 去密码页
     *
     * @param vo 用户信息
     */
    private void toPwdActivity(UserInfoVo vo) {
        // Sends the current user to the password screen. A RESULT_OK reply reloads the user from
        // the cache and syncs card info, and any other reply finishes this activity.
        Intent intent = new Intent(this, PwdActivity.class);
        intent.putExtra("KEY_PARAM_USER_INFO", vo);
        startActivityForResult(intent, REQCODE_PWD);
    }

    private void toVitualCardGuideActivity() {
        // The guide replies with the boolean extra "open". true starts the card and anything else
        // finishes this activity.
        startActivityForResult(new Intent(this, VitualCardGuideActivity.class), REQCODE_GUIDE);
    }

    /**
     * 虚拟卡交易语音提示
     *
     * @param opfare 交易金额
     */
    private static void virtualCardSuccessTip(String opfare) {
        try {
            //震动
            ((Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{0, 1000}, -1);
            //语音提示
            SpeechManager.getInstance(mContext).init();
            if (!TextUtils.isEmpty(vCardUserInfo.getVoiceContent())) {
                LogUtil.d(TAG, "createPayResultTimerTask--" + vCardUserInfo.getVoiceContent()
                        .replace("*", opfare));
                SpeechManager.getInstance(mContext).speak(vCardUserInfo.getVoiceContent()
                        .replace("*", opfare));
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "createPayResultTimerTask--" + e.toString());
        }
    }

    /**
     * showSuccTip also shows the progress dialog up front. The three flags are kept in
     * MyUpdateVCardInfoCallback for the result.
     */
    public void asynUpdateVCardInfo(final boolean showSuccTip, final boolean showErrorTip, final boolean showErrorQr) {
        if (showSuccTip) {
            updateProgressDialog("信息同步中...");
        }
        UserInfoVo userInfoVo = getUserInfo();
        String customerCode = userInfoVo.getCustomerCode();
        String customerName = userInfoVo.getCustomerName();
        String customerId = userInfoVo.getCustomerid();
        String unitCode = userInfoVo.getUnitCode();
        String mobile = userInfoVo.getMobile();
        String sessionId = userInfoVo.getSessionId();
        HceCoreUtil.asynUpdateVCardInfo(this, customerCode, customerName, unitCode,
                mobile, sessionId, customerId,
                new MyUpdateVCardInfoCallback(showSuccTip, showErrorTip, showErrorQr));
    }

    /**
     * 校验用户状态
     */
    public void checkUserStatus() {
        UserInfoVo userInfoVo = getUserInfo();
        if (userInfoVo.getCardStatus() == -1) {
            toPwdActivity(userInfoVo);
        } else {
            if (s06001Task == null || s06001Task.isFinished()) {
                if (s06001FirstRequest) {
                    getVirtualCardSet(true, false, true);
                } else {
                    if (!s06001Success) {
                        getVirtualCardSet(false, false, true);
                    }
                }
            }
        }
    }

    /**
     * 隐藏选择支付银行窗口
     */
    public void dismissPayWayDialog() {
        if (dialogUnionpayWay != null) {
            dialogUnionpayWay.dismiss();
        }
    }

    /**
     * Queries which payment methods the card customer supports. The task is built once and skipped
     * while running. A 5200 ms timeout cancels it and, for a first attempt, triggers one retry
     * with isRetry true, so a chain never retries more than once.
     */
    public void getCustomerPayType(boolean isRetry) {
        LogUtil.d(TAG, "getCustomerPayType-start");
        if (getCustomerPayTypeTask == null) {
            UserInfoVo userInfoVo = getUserInfo();
            String customerCode = userInfoVo.getCustomerCode();
            String customerName = userInfoVo.getCustomerName();
            String unitCode = userInfoVo.getUnitCode();
            String mobile = userInfoVo.getMobile();
            String sessionId = userInfoVo.getSessionId();
            getCustomerPayTypeTask = new GetCustomerPayTypeTask(this,
                    customerCode, customerName, unitCode, mobile, sessionId);
        } else {
            if (!getCustomerPayTypeTask.isFinished()) {
                return;
            }
        }
        LogUtil.d(TAG, "getCustomerPayType-exec");
        if (getCustomerPayTypeCallback == null) {
            getCustomerPayTypeCallback = new MyGetCustomerPayTypeCallback(isRetry);
        } else {
            getCustomerPayTypeCallback.setRetry(isRetry);
        }
        if (getCustomerPayTypeTimeOutRunnable == null) {
            getCustomerPayTypeTimeOutRunnable = new GetCustomerPayTypeTimeOutRunnable(isRetry);
        } else {
            getCustomerPayTypeTimeOutRunnable.setRetry(isRetry);
        }
        handler.postDelayed(getCustomerPayTypeTimeOutRunnable, 5200L);
        getCustomerPayTypeTask.execute(getCustomerPayTypeCallback);
    }

    @Override
    protected int getParentContainerLayoutId() {
        return R.layout.sdk_virtual_card_activity_main;
    }

    /**
     * 获取手机菜单
     */
    public void getPopMenus() {
        if (getPopMenusRespTask == null) {
            // The menus come from the H5 server's menu file.
            getPopMenusRespTask = new DelegateRespTask<>(new VirtualCardActivity$3(this));
        } else {
            getPopMenusRespTask.cancelTasks();
        }
        getPopMenusRespTask.execute();
    }

    /**
     * Runs each time the QR tab button is tapped. Without a successful status it queries silently
     * and leaves QR refresh to the cache rules in getVirtualCardSet; otherwise the listener
     * refreshes the QR code or updates card info.
     */
    public void handleRefreshQrCode() {
        LogUtil.d(TAG, "handleRefreshQrCode--start");
        if (!s06001Success) {
            getVirtualCardSet(false, false, false);
        } else {
            if (qrCodeListener != null) {
                qrCodeListener.refreshQrCodeOrUpdateVCardInfo();
            }
        }
    }

    @Override
    protected boolean isChangeStatusBasr() {
        return false;
    }

    public boolean isCustomerPayTypeSuccess() {
        return customerPayTypeSuccess;
    }

    public boolean isPopMenuSuccess() {
        return popMenuSuccess;
    }

    @Override
    protected boolean isTransparentStatus() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult");
        // Request code 9999 cancels any running pay-type query and then starts a fresh one,
        // because a running task would make getCustomerPayType return early.
        if (requestCode == 9999) {
            if (getCustomerPayTypeTask != null) {
                getCustomerPayTypeTask.cancelTasks();
            }
            getCustomerPayType(false);
        } else if (requestCode == REQCODE_PWD) {
            if (resultCode == RESULT_OK) {
                // After the password screen succeeds, the user is reloaded from the cache under
                // the current customer code and outid. This picks up what that screen stored, and
                // then the card info is synced with the success and error tips shown.
                UserInfoVo userInfoVo = getUserInfo();
                UserInfoVo userInfo = getPreferUtil().getCapUserInfoCache4Hce(
                        userInfoVo.getCustomerCode(), userInfoVo.getOutId());
                setUserInfo(userInfo);
                asynUpdateVCardInfo(true, true, false);
            } else {
                finish();
            }
        } else if (requestCode == REQCODE_FORCEREFRESHQRCODE) {
            if (qrCodeListener != null) {
                qrCodeListener.forceRefreshQrCode();
            }
        } else if (requestCode == REQCODE_GUIDE) {
            if (data != null) {
                // A missing data intent counts the same as open set to false, and both finish the
                // activity.
                boolean open = data.getBooleanExtra("open", false);

                if (open) {
                    UserInfoVo userInfoVo = getUserInfo();
                    // Clearing first use and saving before the start request makes a later -200
                    // status open the password screen instead of the guide.
                    userInfoVo.setFirstUsing(false);
                    getPreferUtil().saveHceCapUserInfoCache(userInfoVo.getCustomerCode(), userInfoVo.getOutId(), userInfoVo);
                    doStartVirtualCard();
                } else {
                    getUserInfo().setFirstUsing(true);
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBarBack_sdk_virtual_card) {
            finish();
        } else if (id == R.id.btnBarRight_sdk_virtual_card) {
            // 菜单尚未加载完成时不显示
            if (popMenusDialog != null) {
                popMenusDialog.showDialog();
            }
        } else if (id == R.id.rbtnQrCorde) {
            // The QR tab always triggers a refresh check even when it is already shown, while the
            // NFC tab only switches.
            if (!mTextviewArray[0].equals(currentTabTag)) {
                tabChange(0);
            }
            handleRefreshQrCode();
        } else if (id == R.id.rbtnNfc) {
            if (!mTextviewArray[1].equals(currentTabTag)) {
                tabChange(1);
            }
        } else if (id == R.id.rbtnQrCordeScanning) {
            tabChange(2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        window = getWindow();
        // Set before initData so that the static speech and vibration helpers have a context.
        mContext = this;
        // With Constant.flag_secure the window gets FLAG_SECURE, which keeps its content out of
        // screenshots and screen capture, and a translucent pixel format.
        if (Constant.flag_secure) {
            try {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                window.setFormat(PixelFormat.TRANSLUCENT); //过界面卡，背景透明
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        LogUtil.d(TAG, "onDestroy");
        // Resets the first-request flag, cancels every pending request and stops the poll timer
        // and speech output.
        s06001FirstRequest = true;
        if (s06001Task != null) {
            s06001Task.cancelTasks();
        }
        if (payResultTimerTask != null) {
            payResultTimerTask.destroy();
        }
        if (getPopMenusRespTask != null) {
            getPopMenusRespTask.cancelTasks();
        }
        if (getCustomerPayTypeTask != null) {
            getCustomerPayTypeTask.cancelTasks();
        }
        if (getUserPayTypeTask != null) {
            getUserPayTypeTask.cancelTasks();
        }
        SpeechManager.getInstance(mContext).stop();
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restored flags default to false and the tab tag to null when absent.
        s06001Success = savedInstanceState.getBoolean(KEY_PARAM_S06001_SUCC, false);
        popMenuSuccess = savedInstanceState.getBoolean(KEY_PARAM_POPMENU_SUCC, false);
        currentTabTag = savedInstanceState.getString(KEY_PARAM_CURRENT_TABTAG);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // FLAG_SECURE is added again on each resume under the same flag as in onCreate, and the
        // speech manager is initialized again.
        if (Constant.flag_secure) {// 是否过界面卡，true开启过界面卡功能
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        SpeechManager.getInstance(mContext).init();
        openWebSocket();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_PARAM_S06001_SUCC, s06001Success);
        outState.putBoolean(KEY_PARAM_POPMENU_SUCC, popMenuSuccess);
        // A blank tag is not saved, so a restore gives null.
        if (StringUtils.isNotBlank(currentTabTag)) {
            outState.putString(KEY_PARAM_CURRENT_TABTAG, currentTabTag);
        }
    }

    /**
     * 设置默认支付方式
     */
    public void setDefaultPayWay() {
        if (payTypeAdapter != null) {
            payTypeAdapter.setChecked(null);
        }
        if (img_ecard_check != null) {
            img_ecard_check.setBackgroundResource(R.drawable.sdk_virtual_card_check_select);
        }
        UnionPayWayBean defWay = createDefaultPayWayBean();
        setPayWayDefault(defWay);
        getPreferUtil().saveHceCapUnionPayWayCache(getUserInfo().getMobile(), defWay);
        if (qrCodeListener != null) {
            qrCodeListener.setPayWay(defWay);
            qrCodeListener.refreshQrCodeOrUpdateVCardInfo();
        }
    }

    public void setQrCodeListener(VcardQrCodeListener qrCodeListener) {
        this.qrCodeListener = qrCodeListener;
    }

    /**
     * 显示选择支付银行窗口
     */
    public void showPayWayDialog() {
        if (dialogUnionpayWay != null) {
            dialogUnionpayWay.show();
        }
    }

    /**
     * True once the popup menu holds the bank-card entry, which MyGetCustomerPayTypeCallback adds
     * under the same condition that builds the pay-way dialog.
     */
    public boolean supportUnionpay() {
        if (popMenusDialog == null) {
            return false;
        }
        MenuBean menu = createBankPayWayMenu();
        return popMenusDialog.containsItem(menu);
    }

    class GetCustomerPayTypeTimeOutRunnable implements Runnable {

        /**
         * A run that is already a retry only cancels the task and never asks for another retry.
         */
        private boolean isRetry;

        public GetCustomerPayTypeTimeOutRunnable(boolean isRetry) {
            this.isRetry = isRetry;
        }

        @Override
        public void run() {
            // Cancels the query and, for a first attempt, sends HWHAT_CUSTOMERPAYTYPE_RETRY so
            // that MyHandler calls getCustomerPayType(true).
            if (getCustomerPayTypeTask != null) {
                LogUtil.d(TAG, "-----GetCustomerPayTypeTask-----cancel---");
                getCustomerPayTypeTask.cancelTasks();
            }
            if (!isRetry) {
                handler.sendEmptyMessage(HWHAT_CUSTOMERPAYTYPE_RETRY);
            }
        }

        public void setRetry(boolean isRetry) {
            this.isRetry = isRetry;
        }
    }

    class MyGetCustomerPayTypeCallback implements GetCustomerPayTypeCallback {

        private boolean isRetry;

        public MyGetCustomerPayTypeCallback(boolean isRetry) {
            this.isRetry = isRetry;
        }

        @Override
        public void onCancelled() {
        }

        @Override
        public void onPostExecute(ResUnionGetCustomerPayType result) {
            LogUtil.d(TAG, "客户开通支付方式查询 getResultCode:" + result.getResultCode());
            // Removing the timeout first keeps a late timer from cancelling or retrying a query
            // that already answered.
            if (getCustomerPayTypeTimeOutRunnable != null) {
                handler.removeCallbacks(getCustomerPayTypeTimeOutRunnable);
            }
            if (result.getResultCode() == 0) {
                customerPayTypeSuccess = true;
                boolean unionpay = result.isUnionpay();
                boolean alipay = result.isAlipay();
                boolean wechatpay = result.isWechatpay();
                LogUtil.d(TAG, "客户开通支付方式查询 unionpay:" + unionpay + "|alipay:" + alipay
                        + "|wechatpay:" + wechatpay);
                // Any one of the three supported-method flags builds the pay-way dialog and makes
                // sure the popup menu holds the bank-card entry.
                if (unionpay || alipay || wechatpay) {
                    if (!isFinishing()) {
                        initPayWayDialog();
                    }
                    MenuBean menu = createBankPayWayMenu();
                    if (!isFinishing()) {
                        if (popMenusDialog == null) {
                            // With no popup dialog yet, initPopMenus(null) creates an empty one so
                            // that the bank-card entry can be added as its first item.
                            initPopMenus(null);
                            popMenusDialog.addAdapterItem(menu);
                        } else {
                            if (!popMenusDialog.containsItem(menu)) {
                                popMenusDialog.addAdapterItem(menu);
                            }
                        }
                    }
                }
            } else {
                // A failed first attempt asks the handler for one retry; a failed retry only logs
                // the server message.
                if (!isRetry) {
                    handler.sendEmptyMessage(HWHAT_CUSTOMERPAYTYPE_RETRY);
                }
                LogUtil.d(TAG, "客户开通支付方式查询:" + result.getResultMessage());
            }
        }

        public void setRetry(boolean isRetry) {
            this.isRetry = isRetry;
        }
    }

    class MyS06001Callback implements S06001Callback {

        private boolean retry;
        private boolean refreshQrcode = true;
        private boolean showErrorTip = false;

        public MyS06001Callback(boolean retry, boolean refreshQrcode, boolean showErrorTip) {
            this.retry = retry;
            this.refreshQrcode = refreshQrcode;
            this.showErrorTip = showErrorTip;
        }

        @Override
        public void onCancelled() {
            if (!isFinishing()) {
                closeProgressDialog();
            }
        }

        @Override
        public void onPostExecute(ResS06001 result) {
            // Any result, success or not, ends the first-request phase for checkUserStatus.
            VirtualCardActivity.this.s06001FirstRequest = false;
            if (s06001TimeOutRunnable != null) {
                handler.removeCallbacks(s06001TimeOutRunnable);
            }
            LogUtil.v(TAG, "####S06001请求成功 res.code:" + result.getResultCode());
            // Code 0 and -200 both count as success. Inside, -200 in the code or in
            // virtualcardstatus leads to the guide or password screen, status 0 to the password
            // screen, and any other status to a saved status of -15 with an optional QR refresh
            // and a pay-type query.
            if (result.getResultCode() == 0 || result.getResultCode() == -200) {
                LogUtil.v(TAG, "####S06001请求成功 virtualcardstatus：" + result.getVirtualcardstatus());
                VirtualCardActivity.this.s06001Success = true;
                if (!isFinishing()) {
                    closeProgressDialog();
                }
                int virtualcardstatus = result.getVirtualcardstatus();
                UserInfoVo userInfoVo = getUserInfo();
                if (result.getResultCode() == -200 || virtualcardstatus == -200) {
                    //长时间未登录登录标识
                    if (userInfoVo.isFirstUsing()) {
                        toVitualCardGuideActivity();
                    } else {
                        userInfoVo.setCardStatus((byte) -1);
                        getPreferUtil().saveHceCapUserInfoCache(userInfoVo.getCustomerCode(),
                                userInfoVo.getOutId(), userInfoVo);
                        toPwdActivity(userInfoVo);
                    }
                } else if (virtualcardstatus == 0) {
                    // 0、卡片未支付（未签约）-1、初始始卡片逻辑（加载虚拟卡后为-1）
                    userInfoVo.setCardStatus((byte) -1);
                    getPreferUtil().saveHceCapUserInfoCache(userInfoVo.getCustomerCode(),
                            userInfoVo.getOutId(), userInfoVo);
                    //跳转密码输入
                    toPwdActivity(userInfoVo);
                } else {
                    userInfoVo.setCardStatus((byte) -15);
                    getPreferUtil().saveHceCapUserInfoCache(userInfoVo.getCustomerCode(),
                            userInfoVo.getOutId(), userInfoVo);
                    if (refreshQrcode) {
                        if (qrCodeListener != null) {
                            qrCodeListener.refreshQrCodeOrUpdateVCardInfo();
                        }
                    }
                    getCustomerPayType(false);
                }
            } else if (result.getResultCode() == -300) {
                // 该校园卡不存在
                if (!isFinishing()) {
                    closeProgressDialog();
                }
                UserInfoVo vo = getUserInfo();
                vo.setCardStatus((byte) -1);
                getPreferUtil().saveHceCapUserInfoCache(vo.getCustomerCode(), vo.getOutId(), vo);

                String msg = "该校园卡不存在或已注销！[06001]";
                showToast(msg);
                finish();
            } else if (result.getResultCode() == -400) {
                // 系统暂停该卡类型虚拟卡支付
                if (!isFinishing()) {
                    closeProgressDialog();
                }
                UserInfoVo vo = getUserInfo();
                vo.setCardStatus((byte) -1);
                getPreferUtil().saveHceCapUserInfoCache(vo.getCustomerCode(), vo.getOutId(), vo);

                String msg = "系统暂停该卡类型虚拟卡支付[06001]";
                showToast(msg);
                finish();
            } else if (result.getResultCode() == -500) {
                // 只允许绑定副卡
                if (!isFinishing()) {
                    closeProgressDialog();
                }
                String msg = "系统设置只允许绑定副卡";
                showToast(msg);
                finish();
            } else if (result.getResultCode() == -501) {
                // 只允许绑定主卡
                if (!isFinishing()) {
                    closeProgressDialog();
                }
                String msg = "系统设置只允许绑定主卡";
                showToast(msg);
                finish();
            } else if (result.getResultCode() == 10003) {
                //连接服务器超时
                s06001Timeout(refreshQrcode, showErrorTip);
            } else if (result.getResultCode() == 10007) {
                // 连接服务器失败
                s06001Success = false;
                // On a retry the fallback matches s06001Timeout, except that no timeout toast is
                // shown and a cached key does not keep the cached QR code. Status -1 opens the
                // password screen, asn above 0 tries the token, and anything else shows the error
                // view.
                if (retry) {
                    if (!isFinishing()) {
                        closeProgressDialog();
                    }
                    UserInfoVo userInfoVo = getUserInfo();
                    if (userInfoVo.getCardStatus() == -1) {
                        toPwdActivity(userInfoVo);
                    } else {
                        if (userInfoVo.getAsn() > 0) {
                            getToken(showErrorTip);
                        } else {
                            if (qrCodeListener != null) {
                                qrCodeListener.showQrErrorView();
                            }
                        }
                    }
                } else {
                    // The timeout was removed at the top of this method, so the retried
                    // getVirtualCardSet arms a new one.
                    handler.sendEmptyMessage(HWHAT_S06001_RETRY);
                }
            } else if (result.getEcardCode() != 0) {
                // 服务器返回错误码
                VirtualCardActivity.this.s06001Success = false;
                if (!isFinishing()) {
                    closeProgressDialog();
                }
                UserInfoVo userInfoVo = getUserInfo();
                long asn = userInfoVo.getAsn();
                String customerCode = userInfoVo.getCustomerCode();
                if (HceCoreUtil.getDraraRaKeyCache(VirtualCardActivity.this,
                        customerCode, asn) != null) {
                    if (refreshQrcode) {
                        if (qrCodeListener != null) {
                            qrCodeListener.forceRefreshQrCode();
                        }
                    }
                } else {
                    toPwdActivity(getUserInfo());
                }
            } else {
                if (!isFinishing()) {
                    closeProgressDialog();
                }
                VirtualCardActivity.this.s06001Success = false;
                UserInfoVo userInfoVo = getUserInfo();
                if (userInfoVo.getCardStatus() == -1) {
                    toPwdActivity(userInfoVo);
                } else {
                    long asn = userInfoVo.getAsn();
                    String customerCode = userInfoVo.getCustomerCode();
                    if (HceCoreUtil.getDraraRaKeyCache(VirtualCardActivity.this,
                            customerCode, asn) != null) {
                        if (refreshQrcode) {
                            if (qrCodeListener != null) {
                                qrCodeListener.forceRefreshQrCode();
                            }
                        }
                    } else {
                        if (asn > 0) {
                            getToken(showErrorTip);
                        } else {
                            if (showErrorTip) {
                                String msg = "获取服务器信息遇到问题，请稍后再试！[06001]";
                                showToast(msg);
                            }
                            if (qrCodeListener != null) {
                                qrCodeListener.showQrErrorView();
                            }
                        }
                    }
                }
            }
        }

        public void setRefreshQrcode(boolean refreshQrcode) {
            this.refreshQrcode = refreshQrcode;
        }

        public void setRetry(boolean retry) {
            this.retry = retry;
        }

        public void setShowErrorTip(boolean showErrorTip) {
            this.showErrorTip = showErrorTip;
        }
    }

    class S06001TimeOutRunnable implements Runnable {

        /**
         * Defaults are overwritten by the constructor; getVirtualCardSet resets both flags before
         * every post.
         */
        private boolean refreshQrcode = true;
        private boolean showErrorTip = false;

        public S06001TimeOutRunnable(boolean refreshQrcode, boolean showErrorTip) {
            this.refreshQrcode = refreshQrcode;
            this.showErrorTip = showErrorTip;
        }

        @Override
        public void run() {
            // Cancels the request before falling back, so that a late result is not handled on top
            // of the timeout path.
            if (s06001Task != null) {
                LogUtil.d(TAG, "-----S06001Task-----cancel---");
                s06001Task.cancelTasks();
            }
            s06001Timeout(refreshQrcode, showErrorTip);
        }

        public void setRefreshQrcode(boolean refreshQrcode) {
            this.refreshQrcode = refreshQrcode;
        }

        public void setShowErrorTip(boolean showErrorTip) {
            this.showErrorTip = showErrorTip;
        }
    }

    class MyUpdateVCardInfoCallback implements UpdateVCardInfoCallback {

        private boolean showSuccTip;
        private boolean showErrorTip;
        private boolean showErrorQr;

        public MyUpdateVCardInfoCallback(boolean showSuccTip, boolean showErrorTip, boolean showErrorQr) {
            this.showSuccTip = showSuccTip;
            this.showErrorTip = showErrorTip;
            this.showErrorQr = showErrorQr;
        }

        @Override
        public void onCancelled() {
            if (!isFinishing()) {
                closeProgressDialog();
            }
        }

        @Override
        public void onPostExecute(ResUpdateVCardInfo result) {
            // The progress dialog is closed before either branch, including the silent calls that
            // never opened it.
            if (!isFinishing()) {
                closeProgressDialog();
            }
            if (result.getResultCode() == 0) {
                UserInfoVo userInfoVo = getUserInfo();
                LogUtil.v(TAG, "####updateVCardInfo is ok");
                // The cache entry is written under the customer code and outid from the response,
                // which can differ from the key used for the cached user so far.
                userInfoVo.setAsn(result.getAsn());
                String outId = result.getOutid();
                String userName = result.getUserName();
                userInfoVo.setUserName(userName);
                userInfoVo.setOutId(outId);
                getPreferUtil().saveHceCapUserInfoCache(result.getCustomerCode(),
                        result.getOutid(), userInfoVo);
                sendBroadcastToBelvaZa();
                if (qrCodeListener != null) {
                    qrCodeListener.updateVCardInfoCallback(userInfoVo);
                    qrCodeListener.forceRefreshQrCode();
                }
                // The success dialog closes by itself. The supported pay types are queried again
                // after every successful sync, silent ones included.
                if (showSuccTip) {
                    if (!isFinishing()) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(VirtualCardActivity.this);
                        builder.setMessage("信息同步成功");
                        builder.setImgName(R.drawable.sdk_virtual_card_btn_icon_success);
                        builder.setIsAutoClose(true);
                        builder.create().show();
                    }
                }
                // 重新获取支付方式
                getCustomerPayType(false);
            } else {
                if (showErrorQr) {
                    if (qrCodeListener != null) {
                        qrCodeListener.showQrErrorView();
                    }
                }
                LogUtil.v(TAG, "####updateVCardInfo code:" + result.getResultCode()
                        + " |msg:" + result.getResultMessage());
                // The failure dialog appears only when tips are wanted, the network is up, no
                // cached QR key exists and the activity is not finishing.
                if (showErrorTip) {
                    UserInfoVo userInfoVo = getUserInfo();
                    if (DeviceUtil.checkNetWorkStatus(VirtualCardActivity.this)
                            && (HceCoreUtil.getDraraRaKeyCache(VirtualCardActivity.this,
                            userInfoVo.getCustomerCode(), userInfoVo.getAsn()) == null)
                            && !isFinishing()) {
                        showErrorToHelperDialog("信息同步失败");
                    }
                }
            }
        }
    }

    class onPopMenuItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * Only type 1 closes popMenusDialog, and initPopMenus creates this listener with 1.
         */
        private int type;

        public onPopMenuItemClickListener(int type) {
            this.type = type;
        }

        private void dismiss() {
            if (type == 1) {
                if (popMenusDialog != null) {
                    popMenusDialog.dismiss();
                }
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            LogUtil.v(TAG, "--onItemClickListener-- position:" + position);
            // A null item only closes the menu. Web entries open their url with "?token=" and the
            // session id appended. Function entries run the stop confirmation or a card-info sync
            // with tips, and the menu then closes.
            MenuBean menu = (MenuBean) parent.getItemAtPosition(position);
            if (menu == null) {
                dismiss();
            } else {
                String url = menu.getUrl();
                String menuType = menu.getType();
                if (MENU_TYPE_WEB.equals(menuType)) {
                    String sessionId = getUserInfo().getSessionId();
                    BelvazaUtil.openBelvaZaWebViewForResult(VirtualCardActivity.this, url + "?token=" + sessionId);
                } else if (MENU_TYPE_FUNC.equals(menuType)) {
                    if (MENU_STOP_VIRTUAL_CARD.equals(url)) {
                        if (!isFinishing()) {
                            stopVirtualCard();
                        }
                    } else if (MENU_UPDATE_VIRTUAL_CARD.equals(url)) {
                        asynUpdateVCardInfo(true, true, false);
                    }
                }
                dismiss();
            }
        }
    }

    private class GetTokenRespCallback implements DelegateRespCallback<String> {

        UserInfoVo userInfo;
        boolean showErrorTip;

        @Override
        public String doInBackground() {
            // Runs off the UI thread through DelegateRespTask, using the user info set by getToken
            // just before execute.
            long asn = userInfo.getAsn();
            String customerCode = userInfo.getCustomerCode();
            String customerName = userInfo.getCustomerName();
            String customerId = userInfo.getCustomerid();
            String unitCode = userInfo.getUnitCode();
            String mobile = userInfo.getMobile();
            String sessionId = userInfo.getSessionId();
            ResHceCapecToken res26 = HceCoreUtil.getToken(VirtualCardActivity.this,
                    customerCode, customerName, unitCode, mobile, asn, sessionId, customerId);
            LogUtil.v(TAG, "#######getkey26 getResultCode :" + res26.getResultCode());
            String token = null;
            // Only result code 0 yields a key; every other code returns null, which onPostExecute
            // treats like a blank key.
            if (res26.getResultCode() == 0) {
                token = res26.getKey();
                LogUtil.v(TAG, "#######getQrCode#####################"
                        + " 校园卡二维码key26已获取");
            }
            return token;
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onPostExecute(String token) {
            if (StringUtils.isNotBlank(token)) {
                if (qrCodeListener != null) {
                    qrCodeListener.forceRefreshQrCode();
                }
            } else {
                if (showErrorTip) {
                    String msg = "获取服务器信息遇到问题，请稍后再试！[06001]";
                    showToast(msg);
                }
                if (qrCodeListener != null) {
                    qrCodeListener.showQrErrorView();
                }
            }
        }

        public void setShowErrorTip(boolean showErrorTip) {
            this.showErrorTip = showErrorTip;
        }

        public void setUserInfo(UserInfoVo userInfo) {
            this.userInfo = userInfo;
        }
    }

    /**
     * 定时查询支付结果，有新消息时通知界面
     */
    class PayResultTimerCallback implements CommTimerTask.CommTimerCallback {

        /**
         * The user info is the reference taken when the timer task was first built; the same
         * HceCoreUtil instance serves every poll.
         */
        private UserInfoVo userInfo;
        private HceCoreUtil httpUtil;

        public PayResultTimerCallback(UserInfoVo userInfo, HceCoreUtil httpUtil) {
            this.userInfo = userInfo;
            this.httpUtil = httpUtil;
        }

        @Override
        public void inBackground() {
            // Skips a tick while the previous poll is still running, and the finally block clears
            // the flag even when the request throws.
            if (!payResultRunning) {
                payResultRunning = true;
                try {
                    String customerCode = userInfo.getCustomerCode();
                    String outId = userInfo.getOutId();
                    String sessionId = userInfo.getSessionId();
                    // The subscriber id is the customer code followed by the outid, for example
                    // "1001" and "2020123" give "10012020123".
                    String subscriber = customerCode + outId;
                    String url = Constant.URL_PUSH_RESULT + "?subscriber=" + subscriber + "&sessionId=" + sessionId;
                    String streamData = httpUtil.getStreamData(VirtualCardActivity.this, url);
                    if (StringUtils.isNotBlank(streamData)) {
                        JSONObject object = null;
                        try {
                            object = JSONObject.parseObject(streamData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (object != null) {
                            try {
                                String code = object.getString("code");
                                String data = object.getString("data");
                                // Only code "0" counts. data must be a JSON object with an "id",
                                // and that id is compared with the one stored under
                                // pay_result_msgid.
                                if ("0".equals(code)) {
                                    String msgId = JSONObject.parseObject(data).getString("id");
                                    String lastMsgId = getPreferUtil().getString("pay_result_msgid");
                                    LogUtil.v(TAG, "#######getPayResult temp_msg_id:" + lastMsgId
                                            + " |--msgId:" + msgId);
                                    // 同一条消息只通知一次
                                    if (!msgId.equals(lastMsgId)) {
                                        // The new id is stored before the message is sent, so each
                                        // payment result reaches the handler once, even across
                                        // restarts of the activity.
                                        getPreferUtil().saveString("pay_result_msgid", msgId);
                                        Message message = handler.obtainMessage(HWHAT_RESULT_PAY);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("data", data);
                                        message.setData(bundle);
                                        handler.sendMessage(message);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    payResultRunning = false;
                }
            }
        }
    }

    /**
     * Holds the activity through a WeakReference, so that queued retry and result messages do not
     * keep it in memory.
     */
    static class MyHandler extends Handler {

        WeakReference<VirtualCardActivity> mObject;

        MyHandler(VirtualCardActivity activity) {
            mObject = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VirtualCardActivity activity = mObject.get();
            switch (msg.what) {
                case HWHAT_CUSTOMERPAYTYPE_RETRY:
                    activity.getCustomerPayType(true);
                    break;
                case HWHAT_S06001_RETRY:
                    activity.getVirtualCardSet(false, true, false);
                    break;
                // Reads ispullsubkey from the top level or from the nested "json" object, and
                // opfare only from "json". A parse error leaves ispullsubkey at 0 and opfare null.
                // Example: {"json":{"opfare":"3.50"}} gives 0 and "3.50", so the result page opens
                // and the spoken template gets "3.50".
                case HWHAT_RESULT_PAY: {
                    String data = msg.getData().getString("data");
                    String opfare = null;
                    int isPullSubKey = 0;
                    try {
                        JSONObject object = JSONObject.parseObject(data);
                        if (object.containsKey("ispullsubkey")) {
                            isPullSubKey = object.getIntValue("ispullsubkey");
                        } else if (object.containsKey("json")) {
                            JSONObject json = object.getJSONObject("json");
                            if (json.containsKey("ispullsubkey")) {
                                isPullSubKey = json.getIntValue("ispullsubkey");
                            } else {
                                isPullSubKey = 0;
                            }
                            if (json.containsKey("opfare")) {
                                opfare = json.getString("opfare");
                            }
                        } else {
                            isPullSubKey = 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        opfare = null;
                    }
                    // 需要更新虚拟卡信息
                    if (isPullSubKey == 1) {
                        activity.asynUpdateVCardInfo(false, false, false);
                        break;
                    }
                    LogUtil.v(TAG, "####显示反扫结果通知 data1:" + data);
                    // 将#替换为约定的占位串，避免被当作URL片段
                    String reqJson = data != null ? data.replace("#", "z300z248y") : data;
                    String url = Constant.URL_PAY_RESULT + "?reqjson=" + reqJson;
                    LogUtil.v(TAG, "####跳转反扫结果通知 页面url:" + url);
                    // Opened with REQCODE_FORCEREFRESHQRCODE, so the QR code is force-refreshed
                    // when the page returns. Vibration and speech start right after the page is
                    // opened.
                    BelvazaUtil.openBelvaZaWebViewForResult(activity, url, REQCODE_FORCEREFRESHQRCODE);
                    VirtualCardActivity.virtualCardSuccessTip(opfare);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
