/*
 * Shows a web page whose address comes from the launching Intent's extras. It sets up the WebView,
 * registers JavaScript bridge objects, and loads the page with extra headers, an extended user
 * agent and a session cookie. onCreate calls loadWebPage, which runs configureWebSettings,
 * registerJsInterfaces, doLoadUrl and writeCookie in that order. Subclasses add their own bridge
 * objects through createJsExecutables, and those objects then receive activity results, new
 * intents, pause and resume. A sign-in broadcast opens a mood dialog; closing it submits the
 * chosen mood and passes a status back to the page. Long-pressing an image offers to save it to
 * the gallery.
 */
package com.beldatix.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drarara.qhus.R;
import com.umeng.socialize.net.utils.Base64;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.ui.WebViewActivity;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.beldatix.web.support.AuthenticateJsExecutor;
import com.beldatix.web.support.DefaultJsExecutor;
import com.belvaza.rest.entities.my.SignDataResult;
import com.belvaza.rest.entities.my.SignMoodRequest;
import com.belvaza.rest.entities.my.SignMoodResponse;
import com.belvaza.rest.entities.my.SignMoodResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.DateFormatUtils2;
import com.belvaza.utils.Logger2;
import com.belvaza.web.api.DownPicUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * webview的Activity以及webview扩展js调用API的入口
 */
@Deprecated
@SuppressLint("SetJavaScriptEnabled")
public abstract class JsWebviewActivity extends WebViewActivity {
    /**
     * Log tag built from the simple class name.
     */
    private final static String TAG = JsWebviewActivity.class.getSimpleName();
    /**
     * Bridge bound in registerJsInterfaces; it receives this activity as context after it is
     * registered.
     */
    private AuthenticateJsExecutor authExecutor;
    /**
     * Stays null until registerJsInterfaces runs, and stays null if the subclass returns null.
     * Every lifecycle forwarder checks for null before it loops.
     */
    private List<JsExecutable> jsExecutables;

    //签到数据
    private SignDataResult signData;
    //心情的标签（选中的哪个心情）
    int selectedMood;
    //上传后传给网页的心情下标
    int moodIndex;

    //网页上的缓存地址
    private String cachePath = File.separator + "belvaza" + File.separator + "webcache";
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls stay paired.
     */
    private MySigninBroadCast signinReceiver;
    private RemoteAccessor remoteAccessor;
    /**
     * Formats the cookie expiry in writeCookie. Locale.ENGLISH keeps day and month names in
     * English whatever the device language is.
     */
    protected static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "EEE MMM dd yyyy hh:mm:ss z", Locale.ENGLISH);

    // 自定义加密映射表
    static Map<Character, Character> substitutionTable = new HashMap<Character, Character>() {
        {
            // encodeValue replaces each character found here with its paired value. Every ASCII
            // letter and digit, '=' and '@' has an entry; any other character is copied unchanged.
            put('a', 'C');
            put('b', 'A');
            put('c', '6');
            put('d', 'B');
            put('e', '9');
            put('f', 'W');
            put('g', 'f');
            put('h', '5');
            put('i', 'I');
            put('j', 'T');
            put('k', 'F');
            put('l', 'z');
            put('m', 'E');
            put('n', 'm');
            put('o', 'g');
            put('p', 's');
            put('q', 'i');
            put('r', 'L');
            put('s', '2');
            put('t', 'w');
            put('u', 'q');
            put('v', 'U');
            put('w', 'a');
            put('x', 'R');
            put('y', 'd');
            put('z', 'M');
            put('A', 'J');
            put('B', 'O');
            put('C', 'y');
            put('D', '4');
            put('E', 'e');
            put('F', 'D');
            put('G', 'H');
            put('H', 'n');
            put('I', 'K');
            put('J', 'p');
            put('K', '0');
            put('L', 'V');
            put('M', '8');
            put('N', 'S');
            put('O', 'u');
            put('P', 'j');
            put('Q', 'k');
            put('R', 'o');
            put('S', 'h');
            put('T', 'l');
            put('U', '7');
            put('V', '1');
            put('W', 'N');
            put('X', '3');
            put('Y', 'Q');
            put('Z', 'c');
            put('0', 't');
            put('1', 'v');
            put('2', 'P');
            put('3', 'r');
            put('4', 'Y');
            put('5', 'X');
            put('6', 'G');
            put('7', 'b');
            put('8', 'x');
            put('9', 'Z');
            put('=', '@');
            put('@', '=');
        }
    };

    /**
     * 提交用户当天的心情
     */
    private void submitMood(final int mood) {
        // The mood sent is mood % 5, with 0 turned into 5. For example, 7 sends "2" and 10 sends
        // "5". The raw value is the checked radio button's view id, not its position.
        SignMoodRequest request = new SignMoodRequest();
        if(mood % 5 != 0){
            request.setMood(String.valueOf(mood % 5));
            // signData is set by the broadcast receiver before the dialog opens, and this method
            // runs only when that dialog closes.
            request.setSignid(signData.getSignid());
        }else{
            request.setMood(String.valueOf(5));
            request.setSignid(signData.getSignid());
        }
        Logger2.verbose("点击上传服务器的id（标签）"+mood % 5);
        // Looked up from the bean factory on each submit and stored in the field.
        remoteAccessor = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
        // The request runs asynchronously. The callback below fires later, after this method has
        // returned.
        remoteAccessor.executeAsync(request.getRequestMethod(), null,
                request.toJsonString(), new TextTaskCallback() {
                    // The response is cast to SignMoodResult; its type comes from
                    // createResponseData.
                    protected void success(Object response) {
                        onSignMoodSuccess((SignMoodResult) response);
                    }

                    @Override
                    public void error(RemoteAccessorException error) {
                        super.error(error);
                    }

                    @Override
                    protected void failed(String errorMessage) {
                        super.failed("上传签到心情失败：" + errorMessage);
                    }

                    @Override
                    protected ResponseData<SignMoodResult> createResponseData(
                            String data) {
                        // Gives the parser a SignMoodResponse, so the success payload has the
                        // SignMoodResult type.
                        return new SignMoodResponse();
                    }

                    protected void onSignMoodSuccess(SignMoodResult signMoodResult) {
                        // The index uses the raw mood and not mood % 5. A mood of 3 gives index 2,
                        // which is "fool". A mood of 7 gives 6, which is out of range, so nothing
                        // reaches the page. Any multiple of 5 gives 4, which is "cry".
                        if(mood % 5 != 0){
                            moodIndex = mood - 1;
                        }else{
                            moodIndex = 4;
                        }
                        // Inside this block the name mood now means this array, not the captured
                        // parameter.
                        String[] mood = {"laugh", "smile", "fool", "sad", "cry"};
                        // Only indexes 1 to 4 pass this check, so index 0 never reaches the page.
                        if(0 < moodIndex && mood.length > moodIndex){
                            // Local time as 14 digits: year, month, day, hour (24-hour clock),
                            // minute, second.
                            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                            String now = df.format(new Date(System.currentTimeMillis()));
                            // Runs window.lib.getSignInfo({"status":"smile","date":"<14 digits>"})
                            // in the page. The page must define window.lib.getSignInfo.
                            webview.loadUrl("javascript:window.lib.getSignInfo({" +
                                    "\"status\":" + "\"" + mood[moodIndex] + "\"," +
                                    "\"date\":"+"\""+ now +
                                    "\""+"})");
                            Logger2.verbose("点击上传H5页面的mood" + mood[moodIndex]);
                            signDialog.dismiss();
                        }
                    }
                });

    }

    /**
     * 将下载完成的图片插入图库并通知媒体扫描
     */
    Handler saveImageHandler = new Handler() {
        // msg.obj holds the local path of a downloaded image. The title is the last path segment,
        // so "/x/y/pic.jpg" gives "pic.jpg".
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String uri = (String) msg.obj;
            String[] urisplit = uri.split("/");
            String title = urisplit[urisplit.length - 1];
            try {
                //插入图库
                MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(),
                        uri, title, null);
            } catch (FileNotFoundException e) {
                // A missing file is only logged; the scan broadcast and the toast below still run.
                e.printStackTrace();
            }
            getApplicationContext().sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + uri)));
            showToastMessage("已保存保到：" + uri);
        }
    };

    Dialog signDialog ;
    /**
     * Creates a new dialog on every call and overwrites signDialog, which submitMood's success
     * callback later dismisses.
     */
    protected void showSignSuccessDialog(SignDataResult signDataResult) {
        signDialog= new Dialog(this, R.style.dialog);
        signDialog.setContentView(R.layout.dialog_layout_signsuccess);
        TextView mTvWeek = (TextView) signDialog.findViewById(R.id.tv_week);
        TextView mTvdate = (TextView) signDialog.findViewById(R.id.tv_date);
        TextView mTvNumberFoodstamps = (TextView) signDialog.findViewById(R.id.tv_number_foodstamps);
        TextView mTvVerse = (TextView) signDialog.findViewById(R.id.tv_verse);
        TextView mTvcelebrity = (TextView) signDialog.findViewById(R.id.tv_celebrity);

        mTvWeek.setText(DateFormatUtils2.getWeekDay(signDataResult.getSigndate()));
        // Takes characters 5 to 9, so a date of the form yyyy-MM-dd yields MM-dd. The date must
        // have at least 10 characters, or substring throws.
        mTvdate.setText(signDataResult.getSigndate().substring(5,10));
        // With no parable from the server, a random word from SystemApplication is shown instead.
        if (signDataResult.getParable() == null) {
            mTvVerse.setText(SystemApplication.getRandomWord());
        } else {
            mTvVerse.setText(signDataResult.getParable());
        }
        mTvNumberFoodstamps.setText(String.valueOf(signDataResult.getAddScore()));
        mTvcelebrity.setText(signDataResult.getParableAuthor());

        RadioGroup radioGroup = (RadioGroup) signDialog.findViewById(R.id.rg_emoticon);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                //获取当前选中的标签
                selectedMood = arg1;
            }
        });
        signDialog.show();
        // A touch outside the dialog also closes it, and that runs the dismiss listener below.
        signDialog.setCanceledOnTouchOutside(true);
        signDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every dismissal submits a mood, including a touch outside. If the user never
                // picked one, the value is whatever selectedMood already holds, 0 by default.
                submitMood(selectedMood);
            }
        });
    }

    /**
     * May return null; then no extra bridges are bound and the lifecycle forwarders do nothing.
     */
    protected abstract List<JsExecutable> createJsExecutables(WebView webview,
                                                              Context context);

    private void attachContext(JsExecutable jse, Activity hostActivity) {
        jse.setContext(hostActivity);
    }

    /**
     * 长按图片获取图片的路径并保存 拿到保存路径后存入handler中
     */
    private void setImageLongClickListener(WebView webview) {
        // The listener replaces long-press handling for the whole WebView, not only for images.
        webview.setOnLongClickListener(new View.OnLongClickListener() {

            @SuppressWarnings("deprecation")
            public boolean onLongClick(View v) {
                WebView view = (WebView) v;
                final WebView.HitTestResult hitTestResult;
                // A null hit result returns false, so the long press is not consumed.
                if (view.getHitTestResult() == null) {
                    return false;
                } else {
                    hitTestResult = webview.getHitTestResult();
                    // Only plain images and images inside links open the save prompt.
                    if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE
                            || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        AlertDialog.Builder downPicBuilder = new AlertDialog.Builder(JsWebviewActivity.this);

                        downPicBuilder.setTitle("提示");
                        downPicBuilder.setMessage("保存图片到本地");
                        downPicBuilder.setPositiveButton("确认",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0,
                                                        int arg1) {
                                        // getExtra returns the image's URL for both hit types
                                        // accepted above.
                                        DownPicUtil
                                                .downPic(
                                                        hitTestResult
                                                                .getExtra(),
                                                        new DownPicUtil.DownFinishListener() {
                                                            @Override
                                                            public void getDownPath(
                                                                    String s) {
                                                                showToastMessage("下载完成");
                                                                // The downloaded path goes through saveImageHandler,
                                                                // so gallery insertion runs on the thread that
                                                                // created the handler.
                                                                Message msg = Message
                                                                        .obtain();
                                                                msg.obj = s;
                                                                saveImageHandler.sendMessage(msg);
                                                            }

                                                            @Override
                                                            public void failed(
                                                                    String err) {
                                                            }
                                                        });
                                    }
                                });
                        downPicBuilder.setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0,
                                                        int arg1) {
                                    }
                                });
                        AlertDialog dialog = downPicBuilder.create();
                        dialog.show();
                    }
                    // Any non-null hit result consumes the long press, even when the target is not
                    // an image.
                    return true;
                }
            }
        });
    }

    /**
     * load网页的相关配置
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebPage() {
        // Settings and bridges must be in place before the first load, so that scripts on the
        // first page can already reach the bridges.
        configureWebSettings();
        registerJsInterfaces();
        // doLoadUrl also sets the title or hides the action bar. It returns "" when no address was
        // passed.
        lastUrl = doLoadUrl();
        //实现一个用于http出入头信息的map
        Map<String, String> header = new HashMap<String, String>();
        //name:versioncode value:版本号
        header.put("versioncode", String.valueOf(AppUtils.getVersionCode(this)));
        //name:systemType value:android
        header.put("systemType", "Android");
        //名字:UAinfo 值:belvaza
        header.put("UAinfo", "belvaza");

        //设置UA值
        String ua = webview.getSettings().getUserAgentString() + " Belvaza/" + AppUtils.getVersionName(this);
        // Appends the app's version name to the default user agent before the page loads.
        webview.getSettings().setUserAgentString(ua);
        Logger2.info("设置webviewUA：" + ua);

        //长按图片保存
        setImageLongClickListener(webview);
        //将cookie信息写入网页缓存
        writeCookie(lastUrl);
        // These headers apply only to this first request, not to links the page follows later.
        webview.loadUrl(lastUrl , header);
    }

    /**
     * webview初始化配置
     */
    private void configureWebSettings() {
        // Storage and cache paths point to a folder inside the app's private files directory.
        WebSettings webSettings = webview.getSettings();
        //设置是否启用应用程序缓存API
        webSettings.setAppCacheEnabled(false);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //打开本地缓存提供JS调用
        webSettings.setDomStorageEnabled(true);
        //开启数据库存储功能
        webSettings.setDatabaseEnabled(true);
        //获得当前程序存储缓存路径
        String dir = getFilesDir().getAbsolutePath() + cachePath;
        // 设置数据库路径
        webSettings.setDatabasePath(dir);
        //缓存路径
        webSettings.setAppCachePath(dir);
        //支持文件的访问
        webSettings.setAllowFileAccess(true);
        //支持去执行js
        webSettings.setJavaScriptEnabled(true);
        // Draws the WebView on a hardware layer.
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // 关闭缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        // 支持viewport
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        // 支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
    }

    /**
     * js交互之类的绑定
     */
    private void registerJsInterfaces() {
        // The authentication and default executors are bound first, each under its own binder
        // name.
        authExecutor = new AuthenticateJsExecutor(webview);
        webview.addJavascriptInterface(authExecutor,authExecutor.getBinderName());

        DefaultJsExecutor jsExecutor = new DefaultJsExecutor(webview);
        jsExecutor.setContext(this);
        webview.addJavascriptInterface(jsExecutor,jsExecutor.getBinderName());

        // The context is set only after registration; the subclass executables get theirs through
        // attachContext.
        authExecutor.setContext(this);
        jsExecutables = createJsExecutables(webview, this);
        if (jsExecutables != null) {
            for (JsExecutable jsExecutable : jsExecutables) {
                webview.addJavascriptInterface(jsExecutable,jsExecutable.getBinderName());
                attachContext(jsExecutable, this);
            }
        }
    }

    /**
     * webview上传文件回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 comes from a single-file picker that expects one Uri. Code 5 comes from a
        // picker that expects a Uri array. Either way, mWebChromeClient must be a
        // DefaultWebChromeClient or the cast fails.
        super.onActivityResult(requestCode, resultCode, data);
        // 2：单个文件选择；5：以Uri数组返回的文件选择
        if (requestCode == 2) {
            DefaultWebChromeClient defaultWebChromeClient = (DefaultWebChromeClient) mWebChromeClient;
            if (null != defaultWebChromeClient.getValueCallback()) {
                // A cancelled pick or empty data delivers null, which tells the page that no file
                // was chosen.
                Uri result = (data == null || resultCode != RESULT_OK) ? null : data
                        .getData();
                Logger2.debug("webview上传文件：已选择文件--" + result);
                defaultWebChromeClient.getValueCallback().onReceiveValue(result);
                // The callback is cleared after use, so a later result cannot deliver to it twice.
                defaultWebChromeClient.resetValueCallback();
            }
        } else if (requestCode == 5) {
            DefaultWebChromeClient defaultWebChromeClient = (DefaultWebChromeClient) mWebChromeClient;
            if (null != defaultWebChromeClient.getValueCallbackL()) {
                Uri result = (data == null || resultCode != RESULT_OK) ? null : data
                        .getData();
                Logger2.debug("webview上传文件5：已选择文件--" + result);
                // When cancelled, an empty array is sent instead of null.
                if (result != null) {
                    defaultWebChromeClient.getValueCallbackL().onReceiveValue(
                            new Uri[] {result});
                } else {
                    defaultWebChromeClient.getValueCallbackL().onReceiveValue(
                            new Uri[0]);
                }
                defaultWebChromeClient.resetValueCallback();
            }
        }
        // Every request code, including 2 and 5, is also forwarded to each subclass executable.
        if (jsExecutables != null) {
            for (JsExecutable jsExecutable : jsExecutables) {
                jsExecutable.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // loadWebPage uses the inherited webview, so it runs after super.onCreate.
        super.onCreate(savedInstanceState);
        //webview load通用配置
        loadWebPage();
        //注册广播接收者,接收签到广播
        IntentFilter filter = new IntentFilter();
        // Must match the action checked in MySigninBroadCast.onReceive.
        filter.addAction("com.belvaza.ui.activity.fragmentmy.userinfo_signin");
        signinReceiver = new MySigninBroadCast();
        registerReceiver(signinReceiver, filter);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered, so it is not left attached after the
        // activity is destroyed.
        unregisterReceiver(signinReceiver);

        if (webview != null) {
            webview.destroy();
        }
    }

    /**
     * 监听屏幕返回键，webview返回到上一层页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the WebView history first. It leaves the activity only when there is
        // no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Neither super nor setIntent is called, so getIntent still returns the original launch
        // Intent.
        if (jsExecutables != null) {
            for (JsExecutable jsExecutable : jsExecutables) {
                jsExecutable.onNewIntent(intent);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (jsExecutables != null) {
            for (JsExecutable jsExecutable : jsExecutables) {
                jsExecutable.onPause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (jsExecutables != null) {
            for (JsExecutable jsExecutable : jsExecutables) {
                jsExecutable.onResume();
            }
        }
    }

    /**
     * 写入cookie
     */
    protected void writeCookie(String data) {
        // Builds "sid=<encoded session>;expires=...;domain=...;path=/;secure;HttpOnly". An empty
        // session yields a bare "sid=" after encodeValue shows a toast.
        String value = "sid=";
        //sid cookie值取自ApplicationPreference
        value = value + encodeValue(BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class).getSession());
        // The expiry is one month after the current time.
        Calendar now = Calendar.getInstance();
        //增加1个月
        now.add(Calendar.MONTH, 1);
        value = value + ";expires=" + dateFormat.format(now.getTime());
        value = value
                + ";domain=.schoolportal.example;path=/;secure;HttpOnly";
        CookieManager.getInstance().setAcceptCookie(true);
        // The cookie is stored for the given page URL before that page loads.
        CookieManager.getInstance().setCookie(data, value);
        Logger2.info("---写入cookie成功：" + value);
    }

    @Override
    protected String doLoadUrl() {
        // Returns "" when there are no extras or no "webpath" key.
        String webpath = "";
        final Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // A missing "isHideTitle" extra reads as false.
            if (getIntent().getExtras().getBoolean("isHideTitle")) {
                doHideActionBar();
            }
            if (getIntent().getExtras().containsKey("title")) {
                setTitle(getIntent().getExtras().getString("title"));
            } else {
                // Without a "title" extra, a placeholder title is shown.
                setTitle("----");
            }
            if (getIntent().getExtras().containsKey("webpath")) {
                webpath = getIntent().getExtras().getString("webpath");
            }
        } else {
            LogUtils.error("没有收到任何参数，无法展示网页");
        }
        return webpath;
    }

    /**
     * 对数据进行加密 1.遍历文本找到特定字符 2.用另外字符进行替换 3.将处理后的字符串进行base64编码
     *
     * @param pending 收到的原始数据
     * @return 已处理的数据
     */
    public String encodeValue(final String pending) {
        // Example: "a-1" becomes "C-v", because 'a' and '1' have entries and '-' does not. Its
        // UTF-8 bytes then encode to "Qy12".
        String substituted;
        String userinfo = "";
        // A null or empty input shows a toast and returns "".
        if (TextUtils.isEmpty(pending)) {
            ToastUtils.showToastText(this, "用户信息为空");
            return userinfo;
        } else {
            StringBuilder sb = new StringBuilder();
            char[] array = pending.toCharArray();
            for (char key : array) {
                Character translation = substitutionTable
                        .get(Character.valueOf((char) key));
                if (translation != null) {
                    sb.append(translation.charValue());
                } else {
                    sb.append(key);
                }
            }
            substituted = sb.toString();
            byte[] buff;
            try {
                // Any encoding failure shows a toast and returns "", the same as empty input.
                buff = substituted.getBytes("UTF8");
                userinfo = Base64.encodeBase64String(buff);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToastText(this, "用户信息编码错误");
                return userinfo;
            }
            return userinfo;
        }
    }

    /**
     * 获取webview的引用
     *
     * @return 当前页面的webview
     */
    public WebView getWebView() {
        // Exposes the inherited webview to outside callers.
        return webview;
    }

    /**
     * Registered at runtime in onCreate for the sign-in action; it reacts only when the broadcast
     * carries a SignDataResult extra.
     */
    private class MySigninBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getAction().equals(
                        "com.belvaza.ui.activity.fragmentmy.userinfo_signin")) {
                    if (intent.hasExtra("SignDataResult")) {
                        // Stores the result so that submitMood can read its sign id when the
                        // dialog closes.
                        signData = (SignDataResult) intent.getExtras().get("SignDataResult");
                        Logger2.verbose("获取签到后的数据:----->" + JSON.toJSONString(signData));
                        showSignSuccessDialog(signData);
                    }
                }
            }
        }

    }
}
