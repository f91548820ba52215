/*
 * A relay screen for home-screen shortcuts: it reads the "subid" extra and closes itself when that
 * extra is missing or empty; otherwise route decides where to go. With no user info, no cached
 * home JSON, or JSON that parses to null, it forwards the id to SplashActivity under
 * SUB_APP_ID_EXTRA. Otherwise it looks for a matching sub-app in the cached list: if
 * ActivityCollector reports tracked activities, it opens the app through HomeAppLauncher when a
 * token exists, or reopens the login screen when that is the first tracked activity. With no
 * tracked activities it goes to SplashActivity, and an id with no match ends in a toast.
 */
package com.belvaza.basebusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.business.ActivityCollector;
import com.belvaza.basebusiness.business.ReflectUtils;
import com.belvaza.db.CacheStore;
import com.belvaza.rest.entities.index.IndexInfoResult;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.fragment.HomeAppLauncher;
import com.belvaza.utils.Logger2;

import java.util.List;

/**
 * 快捷方式中转界面
 */
public class ShortcutBusinessActivity extends BaseActivity {
    private String subId;
    /**
     * The key used for outgoing intents; it differs from the incoming "subid" key, which
     * SplashActivity never reads.
     */
    public static String SUB_APP_ID_EXTRA = "subAppId";
    private ShortcutBusinessActivity selfActivity;

    private void route(String subId) {
        if (getApplicationPreference().getUserInfo() == null) {
            Logger2.verbose("--11--- 登录数据为空走 -- SplashActivity");
            launchActivity(subId, SplashActivity.class);
        } else {
            String homeJson = CacheStore.getInstance().getHomeUrl();
            if (TextUtils.isEmpty(homeJson)) {
                //是没有加载首页吧   走splashactivity里面去
                Logger2.verbose("--11--- 首页缓存数据为空走 --SplashActivity");
                launchActivity(subId, SplashActivity.class);
            } else {
                IndexInfoResult result = JSON.parseObject(homeJson, IndexInfoResult.class);
                if (result == null) {
                    Logger2.verbose("--11--- 首页数据为空真 --SplashActivity");
                    launchActivity(subId, SplashActivity.class);
                } else {
                    List<SubApp> subApps = result.getSubApps();
                    // The field this.subId is compared here; it holds the same value passed as the
                    // parameter.
                    for (int i = 0; i < subApps.size(); i++) {
                        if (this.subId.equals(subApps.get(i).getId())) {
                            try {
                                //拿到现在管理的列表
                                if (ActivityCollector.getActivities().size() > 0) {
                                    Logger2.verbose("--11--- getActivities().size() ==" + ActivityCollector.getActivities().size() + "直接打开webview ");
                                    String token = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class).getToken();
                                    if (!"".equals(token)) {
                                        Logger2.verbose("--11--- token");
                                        new HomeAppLauncher(selfActivity).onAppClick(subApps.get(i));
                                    } else {
                                        // With an empty token and any other first activity,
                                        // nothing is launched, but the finish below still closes
                                        // the relay.
                                        if (ActivityCollector.getActivities().get(0) instanceof LoginAndRegistActivity) {
                                            Logger2.verbose("--11--- 当前是在登录界面 点击home键退回的后台");
                                            launchActivity(this.subId, LoginAndRegistActivity.class);
                                        }
                                    }
                                    finish();
                                } else {
                                    Logger2.verbose("--11--- 直接打开SplashActivity");
                                    launchActivity(this.subId, SplashActivity.class);
                                }
                                // Returning here keeps the "removed" toast for cases where no
                                // match is found.
                                return;
                            } catch (ReflectUtils.ReflectException e) {
                                Logger2.verbose("--11--- getActivities().size() 异常");
                                e.printStackTrace();
                            }
                        }
                    }
                    showToastMessage("该插件已经下架!");
                }
            }
        }
    }


    /**
     * Every launch passes the id under SUB_APP_ID_EXTRA and finishes the relay, so it does not
     * stay in the back stack.
     */
    private void launchActivity(String subId, Class<?> cls) {
        Intent i = new Intent(selfActivity, cls);
        i.putExtra(SUB_APP_ID_EXTRA, subId);
        startActivity(i);
        finish();
    }

    @Override
    public void finish() {
        Logger2.verbose("--11--- ShortcutBusinessActivity 界面销毁----------------------------------");
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selfActivity = this;
        Logger2.verbose("--11--- 打开ShortcutBusinessActivity 中转界面");
        if (getIntent().hasExtra("subid")) {
            subId = getIntent().getStringExtra("subid");
            if (TextUtils.isEmpty(subId)) {
                Logger2.verbose("--11---ShortcutBusinessActivity中subid == null");
                finish();
            } else {
                Logger2.verbose("--11---ShortcutBusinessActivity中subid == " + subId);
                route(subId);
            }

        } else {
            Logger2.verbose("--11---ShortcutBusinessActivity不包含subid");
            finish();
        }

    }
}
