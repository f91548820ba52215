/*
 * Hosts a WebView and, with it, a set of JavaScript bridge executors for the pages it loads.
 * createJsExecutables builds the executors and keeps several as fields. onCreate builds the two
 * pay bridges. doLoadUrl turns the intent extras into the URL to load: it may show a disclaimer
 * dialog and appends session parameters. After that, page callbacks set up a share button from the
 * URL's query parameters. The lifecycle methods, onActivityResult and finish forward to the kept
 * executors and pay bridges, so they depend on both creation steps having run first.
 */
package com.belvaza.web.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.web.JsExecutable;
import com.beldatix.web.JsWebviewActivity;
import com.belvaza.rest.callback.ShareCreditTask;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.social.share.ShareFactory;
import com.belvaza.social.share.ShareListener;
import com.belvaza.social.share.SocialShareBean;
import com.belvaza.ui.widget.ShareDialog;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Logger2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.common.NCPPayResp;
import net.drarara.pay.common.NCPPayResultStatus;
import net.drarara.pay.webview.payjs.EcardPayJsMethod;
import net.drarara.pay.webview.payjs.PayJsMethod;

@Deprecated
public class JsMethodWebViewActivity extends JsWebviewActivity {


    /**
     * Query parameter names read by setupShareButton: the share name switches the button on, and
     * the title and content names supply the shared text.
     */
    public static final String qp_wx_content = "ncpcontent";
    public static final String qp_wx_share = "ncpsharebutton";
    public static final String qp_wx_title = "ncptitle";

    private View rootView;
    private ImageView logoImage;
    private String pageUrl;
    /**
     * These executors are kept as fields, not only in the list, because page and lifecycle
     * callbacks call them directly.
     */
    private ShakeJsExecutor mShakeJsExecutor;
    private CallbackJsExecutor mCallbackWebview;
    private BLEJsExecutor mBLEJsExecutor;
    private MenuJsExecutor mMenuJsExecutor;
    private Menu1JsExecutor mMenu1JsExecutor;

    /**
     * 利用意图方式打开本Activity
     *
     * @param context
     * @param title
     * @param webpath
     */
    public static Intent newIntent(Context context, String title, String webpath) {
        // doLoadUrl reads the "webpath" and "title" extras. Leaving out the title when it is empty
        // makes doLoadUrl fall back to its placeholder title.
        Intent intent = new Intent(context, JsMethodWebViewActivity.class);
        intent.putExtra("webpath", webpath);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        return intent;
    }


    /**
     * 处理第三方的url转发
     *
     * @param context
     * @param title
     * @param url
     */
    public static void openUrl(Context context, String title, String url) {
        try {
            // Both http and https URLs pass this prefix test and open inside this activity. Any
            // other non-empty URL goes to the system as an intent carrying only the data URI. A
            // null or empty URL does nothing, and any exception from starting the activity is only
            // printed.
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                context.startActivity(newIntent(context, title, url));
            } else if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    protected List<JsExecutable> createJsExecutables(android.webkit.WebView webView, Context context) {
        // The login bean may be missing; the chat executor is registered only when it exists and
        // its flag allows it.
        LoginUserResult loginUserResult = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);

        List<JsExecutable> executables = new ArrayList<JsExecutable>();

        // 更新校园卡信息
        executables.add(new UpdateEcardInfoJsExecutor(webView));
        // 录音
        executables.add(new AudiorecorJsExecutor(webView));
        // 打开window.open()
        executables.add(new OpenWebviewMethodJsExecutor(webView));

        executables.add(new ShareJsExecutor(webView));
        // 保存图片
        executables.add(new SaveImageJsExecutor(webView));
        // 拍照
        executables.add(new CameraJsExecutor(webView));
        //构建聊天使用的js
        if (null != loginUserResult && loginUserResult.isStuCircleShow()) {
            executables.add(new ChatJsExecutor(webView));
        }
        // 积分
        executables.add(new CreditsJsExecutor(webView));
        // 插件消息推送
        executables.add(new PluginMsgPushJsExecutor(webView));
        //获取定位地址
        executables.add(new LocaltionJsExecutor(webView));
        executables.add(new PayWayJsExecutor(webView));

        executables.add(new ScanBarcodeJsExecutor(webView));

        executables.add(new NfcJsExecutor(webView));
        executables.add(new ImageViewJsExecutor(webView));
        executables.add(new NetworkStatusJsExecutor(webView));
        executables.add(new SelectImageJsExecutor(webView));
        executables.add(new SelectImage1JsExecutor(webView));
        // The title view is cast to TextView so the page can change the visible title.
        executables.add(new TitleJsExecutor(webView, (TextView) getTitleView()));
        executables.add(new Html5JsExecutor(webView));
        // 获取手机信息
        executables.add(new AboutPhoneJsExector(webView));

        executables.add(new HceJsExecutor(webView));
        // Kept so finish can stop it.
        mCallbackWebview = new CallbackJsExecutor(webView);
        executables.add(mCallbackWebview);

        mShakeJsExecutor = new ShakeJsExecutor(webView);
        executables.add(mShakeJsExecutor);

        // Created only on KitKat and later, so mBLEJsExecutor can stay null; finish null-checks it
        // for that reason.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mBLEJsExecutor = new BLEJsExecutor(webView, this);
            executables.add(mBLEJsExecutor);
        }

        // Both menu executors get the same settings image, text and layout that setupShareButton
        // also uses, and no navbar host.
        mMenuJsExecutor = new MenuJsExecutor(webView, getSetImageView(), getSetTextView(), getSettingLayout(), null);
        executables.add(mMenuJsExecutor);

        mMenu1JsExecutor = new Menu1JsExecutor(webView, getSetImageView(), getSetTextView(), getSettingLayout(), null);
        executables.add(mMenu1JsExecutor);

        return executables;
    }

    private ApplicationPreference preference;

    /**
     * Shows a one-time notice naming the third party behind a plugin page. It URL-decodes the
     * address, takes the JSON after "declareData=", and compares its pluginId with the one stored
     * in preferences. For example, with "a" stored and "b" in the page, "b" is saved and the
     * dialog shows; opening a page with "b" again shows nothing.
     */
    private void handleAgreement(String urlstr) {
        try {
            String url = java.net.URLDecoder.decode(urlstr, "UTF-8");
            Logger2.debug("------" + "免责协议数据" + url);

            // Index 1 is the text after the first "declareData="; it runs up to a second
            // occurrence if there is one.
            String json = url.split("declareData=")[1].toString();
            HoldHarmlessAgreementsInfo info = JSONObject.parseObject(json, HoldHarmlessAgreementsInfo.class);

            preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
            String oldHHD = preference.getHoldHarmlessDialog();
            String newHHD = info.getPluginId();

            if (!oldHHD.equals(newHHD)) {
                // The new id is saved before the dialog shows, so the notice is not repeated even
                // if the dialog is never confirmed.
                preference.setHoldHarmlessDialog(newHHD);
                final Dialog dialog = new Dialog(this, R.style.dialog);
                dialog.setContentView(R.layout.dialog_agreements);

                TextView tv = (TextView) dialog.findViewById(R.id.tv_content);
                Button btn = (Button) dialog.findViewById(R.id.btn_ok);

                tv.setText("本服务由" + info.getTitle() + "提供。相关服务和责任将由该第三方承担，如有问题请咨询该公司客服。");

                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


                // Not cancelable, so only the OK button closes it.
                dialog.setCancelable(false);
                dialog.show();
            }


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private String appendCommonParams(String strUrl) {
        //构建默认地址参数
        if (!getIntent().hasExtra("noParam") || !getIntent().getBooleanExtra("noParam", false)) {
            LoginUserResult userResult = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
            // Without a login bean, an empty result object supplies the customer id.
            if (userResult == null) userResult = new LoginUserResult();
            ApplicationPreference preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
            Uri resultUri = Uri.parse(preference.getCampusUrl());

            Map<String, String> params = new HashMap<String, String>();
            params.put("customerId", String.valueOf(userResult.getCustomId()));
            params.put("token", preference.getSession());
            params.put("versioncode", String.valueOf(AppUtils.getAppId(this)));
            params.put("systemType", "Android");
            params.put("UAinfo", "belvaza");
            StringBuilder builder = new StringBuilder(strUrl);
            if (strUrl.contains("?")) {
                builder.append("&");
            } else {
                builder.append("?");
            }
            // The counter puts "&" only between pairs, not before the first one.
            int i = 0;
            for (String key : params.keySet()) {
                if (i > 0) {
                    builder.append("&");
                }
                builder.append(key).append("=").append(params.get(key));
                i++;
            }
            strUrl = builder.toString();
        }
        return strUrl;
    }

    @Override
    protected String doLoadUrl() {
        String url = "";
        if (getIntent().getExtras() != null) {
            boolean hideTitle = getIntent().getExtras().getBoolean("isHideTitle");
            if (hideTitle) {
                System.out.println("----------------------hideActivity");
                toggleHeadTitle(false);
            }
            if (getIntent().getExtras().containsKey("title")) {
                setTitle(getIntent().getExtras().getString("title"));
            } else {
                setTitle("----");
            }

            if (getIntent().getExtras().containsKey("webpath")) {
                url = getIntent().getExtras().getString("webpath");
                // The disclaimer check runs on the raw path, before the common parameters are
                // appended.
                if (url.contains("declareData")) handleAgreement(url);
                url = appendCommonParams(url);
            }
        } else {
            LogUtils.debug("没有收到任何参数，无法展示网页");
        }
        return url;
    }

    @Override
    public void finish() {
        // Releases what the page started: the callback executor is stopped, BLE is closed when it
        // was created, and both pay bridges are finished.
        super.finish();
        mCallbackWebview.stop();
        if (mBLEJsExecutor != null)
            mBLEJsExecutor.close();
        ecardPayMethod.finish();
        payMethod.finish();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Every setTitle call, including the ones made from doLoadUrl, goes to the header text
        // instead of the default window title.
        setTitleMessage(title.toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
        // share later uses this context as the dialog host and casts it to Activity.
        context = this;
        setBackSetVisiablity(false);
        setSwipeBackEnable(false);
        ecardPayMethod = new EcardPayJsMethod(this, getWebView());
        // Each pay bridge is exposed to page scripts under the name it reports itself.
        getWebView().addJavascriptInterface(ecardPayMethod, ecardPayMethod.getBindName());

        payMethod = new PayJsMethod(this, getWebView());
        getWebView().addJavascriptInterface(payMethod, payMethod.getBindName());
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and later, pages may load plain-http resources inside https pages.
            getWebView().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    Context context;

    @Override
    protected void onPageFinished1(WebView view, String url) {

        if (AppUtils.isConnected()) {
            // The WebView is only made visible when a connection is present.
            webview.setVisibility(View.VISIBLE);
        }
        this.pageUrl = url;
        try {
            // Exceptions are swallowed here; for example, a URL that is not hierarchical makes
            // getQueryParameterNames throw, and the page still finishes loading.
            setupShareButton(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Shared by every share target: success requests share credit with argument 0, failure shows
     * the returned message, and cancel shows a cancel toast.
     */
    ShareListener shareListener = new ShareListener() {

        @Override
        public void onSuccess() {
            new ShareCreditTask().addShareCredit(0);
        }

        @Override
        public void onFailure(String result) {
            ToastUtils.showToastText(getApplicationContext(), result);
        }

        @Override
        public void onCancel() {
            ToastUtils.showToastText(getApplicationContext(), "取消分享");
        }
    };


    /**
     * Does nothing unless the share parameter is present; then it shows the settings layout as a
     * share button. Title and content are read when the button is clicked, and empty values get
     * default texts. For example, "…?ncpsharebutton=1&ncptitle=Hi" shares title "Hi" with the
     * default content.
     */
    private void setupShareButton(String urlstr) {
        final Uri uri = Uri.parse(urlstr);
        final Set<String> queryParameterNames = uri.getQueryParameterNames();
        if (queryParameterNames.contains(qp_wx_share)) {
            getSetImageView().setImageResource(R.drawable.explorer_btn_share);
            getSettingLayout().setVisibility(View.VISIBLE);
            getSettingLayout().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String title = "";
                    String content = "";
                    Integer drawableId = R.drawable.default_b;

                    if (queryParameterNames.contains(qp_wx_title)) {
                        title = uri.getQueryParameter(qp_wx_title);
                    }

                    if (queryParameterNames.contains(qp_wx_content)) {
                        content = uri.getQueryParameter(qp_wx_content);
                    }
                    if (TextUtils.isEmpty(title)) {
                        title = "嗨，我在示例平台发现了一个好东西，你也来看看吧";
                    }
                    if (TextUtils.isEmpty(content)) {
                        content = "来自示例平台的分享";
                    }
                    // The shared link is the full page URL, query parameters included.
                    SocialShareBean bean = new SocialShareBean(title, content, drawableId, urlstr);

                    share(bean);

                }
            });
        }
    }

    private void share(SocialShareBean bean) {
        BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class).getUserInfo();
        // The dialog is shown first and its listener attached afterwards. Each target builds its
        // sharer from the activity and sends the same bean to shareListener.
        final ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.show();
        shareDialog.setShareListener(new ShareDialog.ShareListener() {
            @Override
            public void onShareToWeixin() {
                ShareFactory.createWeChatShare((Activity) context).shareBean(bean, shareListener);
            }

            @Override
            public void onShareToSinaWb() {
                ShareFactory.createSinaShare((Activity) context).shareBean(bean, shareListener);
            }

            @Override
            public void onShareToQzone() {
                ShareFactory.createQzoneShare((Activity) context).shareBean(bean, shareListener);
            }

            @Override
            public void onShareToCircle() {
                ShareFactory.createWeChatCircleShare((Activity) context).shareBean(bean, shareListener);
            }

            @Override
            public void onShareToQQ() {
                ShareFactory.createQqShare((Activity) context).shareBean(bean, shareListener);
            }
        });
    }


    @Override
    protected void onPageStarted1(WebView view, String url, Bitmap bitmap) {
        // Both menus are hidden on every navigation so items set by the previous page do not carry
        // over.
        mMenuJsExecutor.hideMenu();
        mMenu1JsExecutor.hideMenu();
    }


    private EcardPayJsMethod ecardPayMethod;

    private PayJsMethod payMethod;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both pay bridges see every result before the local request-code check.
        ecardPayMethod.onActivityResult(requestCode, resultCode, data);
        payMethod.onActivityResult(requestCode, resultCode, data);

        Logger2.debug("&&&&&&&&&&&&&&&&&++++resultCode：" + resultCode + "&&&&&&&&&&&&&&&&&++++data：" + data + "++++&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
        // Only a successful result carrying the pay result extra is parsed. Any other result code
        // for the same request only closes the progress dialog.
        if (requestCode == 7701 && resultCode == Activity.RESULT_OK && data.getExtras().containsKey(DrararaPay.NCPPayIntentExtraResult)) {
            // 支付请求返回成功结果时
            closeProgressDialog();
            String result = data.getStringExtra(DrararaPay.NCPPayIntentExtraResult);
            Logger2.debug(data.getStringExtra(DrararaPay.NCPPayIntentExtraResult));
            try {
                NCPPayResp payResult = JSONObject.parseObject(data.getStringExtra(DrararaPay.NCPPayIntentExtraResult), NCPPayResp.class);
                if (payResult != null && payResult.getErrCode() == NCPPayResultStatus.SUCCESS.errCode()) {
                    // 这里解析支付结果信息
                    JSONObject obj = JSONObject.parseObject(payResult.getPayResult());
                } else if (payResult != null && payResult.getErrCode() != NCPPayResultStatus.PAYERROR_BYCANCEL.errCode() && payResult.getErrCode() != NCPPayResultStatus.WXPAY_PAYERROR_OTHER.errCode()) {
                    showToastMessage(payResult.getErrMsg());
                }
            } catch (Exception ex) {
                // A malformed result string ends here instead of propagating.
                showToastMessage("支付结果解析出错");
            }
        } else if (requestCode == 7701 && resultCode != Activity.RESULT_OK) {
            closeProgressDialog();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        //在activity的onPause方法内停止监听
        mShakeJsExecutor.stopListener();
        ecardPayMethod.onPause();
        payMethod.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity的onResume方法内开始监听
        mShakeJsExecutor.startListener();
        ecardPayMethod.onResume();
        payMethod.onResume();
    }


}
