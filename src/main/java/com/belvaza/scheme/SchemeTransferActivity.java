/*
 * Entry activity for scheme URIs. It reads the query parameters, drops circle pages for users who
 * may not see circles, and rejects callers that need a newer app version. It then reflectively
 * loads a per-page DataTransfer handler. Accepted data is opened through SchemeSdk for a logged-in
 * user or passed to the splash screen otherwise. Any exception falls back to the default web URL
 * or to the splash screen.
 */
package com.belvaza.scheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.schema.sdk.SchemeParameter;
import com.beldatix.schema.sdk.SchemeSdk;
import com.belvaza.basebusiness.activity.SplashActivity;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Logger2;
import com.belvaza.webview.activity.WXWebViewActivity;

import java.util.HashMap;

public class SchemeTransferActivity extends Activity {
    private String defaultUrl;

    /**
     * Upper-cases only the first character, so "bbslist" gives "Bbslist"; an empty or null string
     * throws, and onCreate catches that as a failed lookup.
     */
    private String capitalize(String oldString) {
        return oldString.substring(0, 1).toUpperCase() + oldString.substring(1, oldString.length());
    }

    /**
     * 打开默认的web页面url
     */
    private void openDefaultUrl() {
        WXWebViewActivity.openUrl(this, "", defaultUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 关闭解析Scheme的activity
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        Uri uri = intent.getData();
        if (uri == null) {
            finish();
            return;
        }
        String pageName = uri.getQueryParameter("page");
        String data = uri.getQueryParameter("data");
        defaultUrl = uri.getQueryParameter("ncpDefaultUrl");
        //根据获取学生认证登录状态进行过滤圈子相关的跳转
        LoginUserResult mUserResult = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        // Only a logged-in user with circles hidden is filtered out; with no login bean, a circle
        // page goes on.
        if (mUserResult != null && !mUserResult.isStuCircleShow() && SchemeHelper.isCircleScheme(pageName)) {
            finish();
            return;
        }
        String path = uri.getFragment();
        // The URI fragment is joined back onto data because getQueryParameter leaves it out, e.g.
        // data "a" with fragment "tab" becomes "a#tab".
        if (!TextUtils.isEmpty(path)) {
            data = data + "#" + path;
        }
        // 得到调用的版本号，如果小于支持的版本号提示更新，否则继续往下走
        String version = uri.getQueryParameter("supportVesion");
        if (!TextUtils.isEmpty(version)) {
            // Non-digit text such as "3.1" is rejected; a value of "12" against an app id of 10
            // shows the update toast and stops.
            if (!TextUtils.isDigitsOnly(version)) {
                ToastUtils.showToastText(this, "无效的版本号：" + version);
                finish();
                return;
            }

            int supportVersion = Integer.parseInt(version);
            if (AppUtils.getAppId(this) < supportVersion) {
                ToastUtils.showToastText(this, "亲，你的示例应用版本有点老了~~，检查更新吧");
                finish();
                return;
            }
        }
        HashMap<String, Object> dataMap = new HashMap<String, Object>();
        // Every query parameter, including page and data, goes into the map that is shared with
        // the handler and with SchemeParameter.
        for (String key : uri.getQueryParameterNames()) {
            dataMap.put(key, uri.getQueryParameter(key));
        }
        try {
            // page=eCardHome resolves to com.belvaza.scheme.support.ECardHomeDataTransfer;
            // newInstance needs a public no-argument constructor.
            final String className = "com.belvaza.scheme.support." + capitalize(pageName) + "DataTransfer";
            Class<?> targetClass = Class.forName(className);
            InterfaceSchemeDataTransfer dataTransfer = (InterfaceSchemeDataTransfer) targetClass.newInstance();
            dataTransfer.setContext(this);
            if (dataTransfer.handleData(dataMap, data)) {
                // 处理完成了，如果需要finish，就finish
                SchemeParameter sp = new SchemeParameter();
                sp.setParameters(dataMap);
                // Login is checked again here; without it the parameters go to the splash screen
                // under arg_scheme_data, with arg_from set to scheme.
                if (BeanFactoryHelper.getInstance().getBean(LoginUserResult.class) != null) {
                    SchemeSdk schemeManager = SchemeHelper.getSchemeManager();
                    schemeManager.open(sp);
                } else {
                    Intent i = new Intent(this, SplashActivity.class);
                    i.putExtra("arg_from", "scheme");
                    i.putExtra("arg_scheme_data", sp);
                    startActivity(i);
                }
            } else {
                Logger2.errorMessage("--------------暂不支持错误类型-------->");
            }

            // Returning early skips finish and leaves this activity open; the base class default
            // is to finish.
            if (!dataTransfer.shouldFinish())
                return;
        } catch (Exception e) {
            e.printStackTrace();
            // A missing handler class, a failed cast or a bad page name ends up here.
            if (BeanFactoryHelper.getInstance().getBean(LoginUserResult.class) != null) {
                openDefaultUrl();
            } else {
                // 首页还没加载
                Intent i = new Intent(this, SplashActivity.class);
                startActivity(i);
            }

        }
        finish();
    }

}
