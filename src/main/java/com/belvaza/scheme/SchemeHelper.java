/*
 * Maps scheme page names to activity class names and hands the table to a lazily created
 * SchemeSdk, which SchemeTransferActivity uses to open the target page. It also holds the list of
 * circle-related page names that the launcher drops when the logged-in user may not see circles.
 * The registry is built on the first getSchemeManager call, and later calls reuse the same manager
 * together with its routes.
 */
package com.belvaza.scheme;

import com.beldatix.schema.registry.MapActivityRegistry;
import com.beldatix.schema.sdk.ActivityRegistry;
import com.beldatix.schema.sdk.SchemeSdk;
import com.belvaza.support.SystemApplication;

public class SchemeHelper {
    /**
     * Cached manager; null until the first getSchemeManager call.
     */
    private static SchemeSdk schemeManager;

    public static SchemeSdk getSchemeManager() {
        // On the first call the routes are built and attached as the page provider before the
        // manager is returned.
        if (schemeManager == null) {
            ActivityRegistry provider = buildRoutes();
            schemeManager = new SchemeSdk(SystemApplication.getInstance());
            schemeManager.setPageProvider(provider);
        }
        return schemeManager;
    }

    /**
     * 功能模块如果存在圈子相关的请加到这个列表进行过滤控制
     */
    public static boolean isCircleScheme(String pageName) {
        // Matching is exact and case-sensitive: "bbslist" matches but "BBSList" does not, and a
        // null pageName matches nothing because equals(null) is false.
        String[] pageNames = new String[]{"bbslist", "friendPostDetail", "friendCircleHome", "chatRoom",
                "publishFriendCirclePage", "personalHome", "topicDetail", "interestCircleDetail",
                "interestCircleAudit", "chatGroupRoom"};
        // Linear scan over ten names; the array is rebuilt on every call.
        for (String str : pageNames) {
            if (str.equals(pageName)) {
                return true;
            }
        }
        return false;

    }

    private static ActivityRegistry buildRoutes() {
        // Targets are plain class-name strings, not class references, so renaming an activity does
        // not update this table.
        MapActivityRegistry registry = new MapActivityRegistry();
        // bbscenter
        registry.register("bbsboard", "com.beldatix.eden.ui.activity.board.BBSBoardsActivity");
        registry.register("bbslist", "com.beldatix.eden.ui.activity.secretpost.BBSPostsActivity");
        registry.register("friendPostDetail", "com.belvaza.ui.activity.bbs.BbsNoteDetailActivity");
        // Several page names (friendCircleHome, noticeCenter, ActivityView, bindingSchoolCard,
        // homeView) all route to the same IndexActivity.
        registry.register("friendCircleHome", "com.belvaza.ui.activity.IndexActivity");
        registry.register("noticeCenter", "com.belvaza.ui.activity.IndexActivity");
        registry.register("chatRoom", "com.belvaza.im.activity.ChatOnlineActivity");
        registry.register("chatGroupRoom", "com.belvaza.imnew.activity.WXChatActivity");
        registry.register("schoolNoticeCenter", "com.belvaza.ui.activity.notice.SchoolNoticeActivity");
        registry.register("publishFriendCirclePage", "com.belvaza.ui.activity.bbs.BbsPostNoteActivity");
        registry.register("webBrowser", "com.belvaza.webview.activity.WXWebViewActivity");
        registry.register("personalHome", "com.belvaza.bbs.activity.HomePageActivity");
        registry.register("settingpage", "com.belvaza.ui.activity.mysetting.SettingAppActivity");
       //duiba
        registry.register("integralShop", "com.belvaza.ui.activity.duiba.IntergralDuibaActivity");
  //app module
        registry.register("settingView", "com.belvaza.web.api.JsMethodWebViewActivity");
        registry.register("chargeMoney", "com.belvaza.ui.activity.ecard.EcardChargePayJineActivity");
        registry.register("ActivityView", "com.belvaza.ui.activity.IndexActivity");
        registry.register("bindingSchoolCard", "com.belvaza.ui.activity.IndexActivity");
        registry.register("homeView", "com.belvaza.ui.activity.IndexActivity");
        registry.register("topicDetail", "com.belvaza.ui.activity.bbs.TopicDetailActivity");
        registry.register("fzinfolk", "cn.drarara.nfc.ecard.fzinfolk.FZinfoLKActivity");
        registry.register("ecardNoticeCenter", "com.belvaza.ui.activity.notice.EcardNoticeActivityNew");
        registry.register("payway", "com.belvaza.ui.activity.ecard.PaywayTransferActivity");
        registry.register("share", "com.belvaza.ui.activity.share.ShareActivity");
        registry.register("bindEcard", "com.belvaza.ui.activity.ecard.EcardBindActivity");
        registry.register("bindStudent", "com.belvaza.ui.activity.ecard.StudentBindActivity");
        registry.register("bindMobile", "com.belvaza.ui.activity.Register_InputPhoneNumActivity");
        registry.register("appNoticeCenter", "com.belvaza.ui.activity.notice.AppNoticeActivity");
        registry.register("scanCheckUrl", "com.belvaza.ui.activity.ScanBracodeActivity");
        registry.register("fzinfolkBle", "cn.drarara.nfc.ecard.fzinfolk.ble.FZinfoLKActivityBLE");
        registry.register("fzinfolkBleWq", "");
        registry.register("interestCircleDetail", "com.belvaza.interest.activity.InterestHomeActivity");
        registry.register("interestCircleAudit", "com.belvaza.interest.activity.InterestApplyListActivity");
        registry.register("virtualEcard", "");
        registry.register("supwisdomVirtualEcard", "");
        registry.register("supwisdomScanResult", "");
        return registry;
    }
}
