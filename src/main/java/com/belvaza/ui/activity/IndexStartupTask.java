/*
 * Runs the index activity's startup work in one pass: chat login, intent extras, push labels,
 * shortcuts, home dialog data, the strategy request, the unread observer, the share author request
 * and the log alarm. If the logged-in user has both the virtual card and bound card flags set, it
 * starts the HCE service with the user's card, identity and session details. It then requests the
 * splash screen and installs IndexCaptureInfoProvider so the scanner can read user info. Finally
 * it checks permissions, starts the avatar manager and asks the update manager for an update,
 * handled by IndexUpdateCallback.
 */
package com.belvaza.ui.activity;

import com.belvaza.bbs.business.ShareAuthorRequester;
import com.belvaza.basebusiness.business.AvatarManagerFactory;
import com.belvaza.basebusiness.business.UpdateManager;
import com.belvaza.hce.HceServiceHelper;
import com.belvaza.imnew.HuanXinLoginHelper;
import com.belvaza.push.PushUtils;
import com.belvaza.service.LogService;
import com.belvaza.splashscreen.fetch.SplashScreenLoader;
import com.belvaza.ui.homedialog.HomeDialogHelper;
import com.belvaza.utils.Logger2;
import com.belvaza.utils.shortcut.ShortcutHelper;
import com.zbar.lib.CaptureActivity;

class IndexStartupTask implements Runnable {

    final IndexActivity activity;

    IndexStartupTask(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HuanXinLoginHelper.loginHuanXin();
        activity.handleIntentExtras(activity.getIntent());

        PushUtils.fetchUserLabels();
        ShortcutHelper.getInstance().updateShortcuts();

        new HomeDialogHelper(activity).requestDialogData();
        activity.requestXunFeiStrategy();
        activity.registerNoReadObserver();
        new ShareAuthorRequester().requestShareAuthor();
        LogService.scheduleAlarm();
        // loginUser must be non-null and both flags true; otherwise HCE is not started at all.
        if (null != activity.loginUser && activity.loginUser.getVirtualCard() && activity.loginUser.getBindCard()) {
            // 如果返回true，代表该学生开通虚拟校园卡，并且已经绑定校园卡
            Logger2.writeFileAsync("已开通虚拟校园卡，并且已绑卡。启动HCE");
            // Any exception is printed and logged, including a NumberFormatException from parsing
            // the e-card ASN as a long, so startup goes on with the remaining steps.
            try {
                HceServiceHelper.startHce(activity,
                        Long.parseLong(activity.loginUser.getDefaultEcardAsn()),
                        String.valueOf(activity.loginUser.getCustomId()),
                        activity.loginUser.getMobile(),
                        activity.loginUser.getDefaultEcardOutId(),
                        activity.getApplicationPreference().getSession(), activity.loginUser.getName(),
                        activity.loginUser.getEcardCustomerid());
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.verbose("---开始HCE门禁出错：" + e.getMessage());
            }
        }
        new SplashScreenLoader(activity).requestSplashScreen();
        CaptureActivity.setUserInfoProvider(new IndexCaptureInfoProvider(this));
        activity.checkPermissionsAndStart();
        AvatarManagerFactory.createAvatarManager(activity).onStart();
        UpdateManager.getInstance().requestUpdate(true, new IndexUpdateCallback(this));
    }
}
