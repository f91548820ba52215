/*
 * Handles the reply to the home index request for a FragmentHomeNew. A result is serialized and
 * cached, and its school info is saved and registered as a bean. The tab title and badge URL are
 * stored, and the fragment is told to update its sub-apps and refresh. If the hosting
 * IndexActivity carries a business argument, the matching sub-app is launched at once. The error
 * and failure paths only log and then refresh the fragment without new data.
 */
package com.belvaza.ui.fragment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.app.MapBeanFactory;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.db.CacheStore;
import com.belvaza.rest.entities.index.IndexInfoResponseData;
import com.belvaza.rest.entities.index.IndexInfoResult;
import com.belvaza.rest.entities.index.SchoolInfo;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.support.UserPreferences;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.utils.Logger2;

import java.util.List;

class HomeIndexCallback extends TextTaskCallback {

    final FragmentHomeNew fragment;

    HomeIndexCallback(FragmentHomeNew fragmentHomeNew) {
        this.fragment = fragmentHomeNew;
    }

    protected void handleIndexResult(IndexInfoResult result) {
        // A reply can arrive after the screen has gone; returning here means nothing is cached and
        // the fragment is not touched.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        // A null result is ignored entirely: nothing is cached and the fragment is not refreshed.
        if (result != null) {
            //保存住首页接口
            CacheStore.getInstance().saveHomeUrl(JSON.toJSONString(result));
            //保存学校信息
            CacheStore.getInstance().saveSchoolUrl(JSON.toJSONString(result.getSchoolInfo()));
            ((MapBeanFactory)BeanFactoryHelper.getInstance()).putBean(SchoolInfo.class,result.getSchoolInfo());

            // The tab title is only overwritten when the server sends a non-empty name, so an
            // empty name keeps the previous title.
            if (!TextUtils.isEmpty(result.getTalentTabName())) {
                UserPreferences userPreferences = BeanFactoryHelper.getInstance().getBean(UserPreferences.class);
                userPreferences.setAttrJobTabTitle(result.getTalentTabName());
            }
            //保存校徽URL地址
            ApplicationPreference.getInstance().setSchoolBadgeUrl(result.getSchoolInfo().getIcon());
            fragment.updateSubApps(result.getSubApps());
            fragment.refreshHomeData();

            // The cast requires the fragment to be hosted by IndexActivity. The first sub-app
            // whose id equals the argument is launched and the method returns; if none match, a
            // toast says the plugin is no longer available.
            String businessArg = ((IndexActivity) fragment.getActivity()).getBusinessArg();
            if (!TextUtils.isEmpty(businessArg)) {
                List<SubApp> apps = result.getSubApps();
                for (int i = 0; i < apps.size(); i++) {
                    if (businessArg.equals(apps.get(i).getId())) {
                        HomeAppLauncher launcher = new HomeAppLauncher(fragment.getActivity());
                        launcher.onAppClick(apps.get(i));
                        return;
                    }
                }
                fragment.showToast("该插件已经下架");
            }

        }
    }

    @Override
    protected void success(Object result) {
        handleIndexResult((IndexInfoResult) result);
    }

    @Override
    protected ResponseData<IndexInfoResult> createResponseData(String payload) {
        // No parsing happens here; the raw payload is only logged, and the returned
        // IndexInfoResponseData is the object that produces the IndexInfoResult.
        Logger2.verbose("--首页数据调用结果：" + payload, new Object[0]);
        return new IndexInfoResponseData();
    }

    @Override
    public void error(RemoteAccessorException e) {
        Logger2.verbose("--获取首页数据出错：" + e.getMessage(), new Object[0]);
        // Both error paths still call refreshHomeData so the fragment redraws from what it already
        // has.
        fragment.refreshHomeData();
    }

    @Override
    protected void failed(String errorMessage) {
        Logger2.verbose("--获取首页数据失败：" + errorMessage, new Object[0]);
        fragment.refreshHomeData();
    }
}
