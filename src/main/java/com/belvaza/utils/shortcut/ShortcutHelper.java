/*
 * Builds and publishes the app's launcher shortcuts on API level 25 and later, and starts creating
 * a home-screen shortcut for a SubApp. getInstance lazily creates one helper on the application
 * context. updateShortcuts reads the logged-in user bean and picks one of three builder methods,
 * while refreshDynamicShortcuts uses the fallback set. Every builder appends to the shared
 * shortcuts list, so each publishing method clears the list before handing it to ShortcutManager.
 * createShortcut passes the SubApp to ShortcutIconTask on a new thread, and that task uses
 * shortcutManager and isNotPinned from this class.
 */
package com.belvaza.utils.shortcut;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.LandPageActivity;
import com.belvaza.ui.activity.ScanBracodeActivity;
import com.belvaza.ui.activity.bbs.BbsPostNoteActivity;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.EcardChargePayJineActivity;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 桌面快捷方式帮助类
 */
@TargetApi(Build.VERSION_CODES.N_MR1)
public class ShortcutHelper {
    /**
     * 快捷方式添加到启动器回调
     */
    public interface ShortcutCallback{
        /**
         * ShortcutIconTask calls this on its worker thread when the requested shortcut already
         * exists or is already pinned.
         */
        void onComplete();
    }
    /**
     * ShortcutIconTask broadcasts this action to ask the launcher to install a shortcut when
     * requestType is 1.
     */
    public static final String installShortcutAction = "com.android.launcher.action.INSTALL_SHORTCUT";
    /**
     * These ids are passed to ShortcutInfo.Builder. ShortcutManager keys shortcuts by id, so each
     * builder method uses the same constant for the same kind of shortcut.
     */
    private static final String scanShortcutId = "id_scan";
    private static final String hotShortcutId = "";
    private static final String postShortcutId = "";
    private static final String rechargeShortcutId = "id_recharge";
    private static final String campusCodeShortcutId = "id_campus_code";
    private static final int scanIcon = R.drawable.icon_saoyisao;
    private static final int hotIcon = R.drawable.icon_remen;
    private static final int postIcon = R.drawable.icon_fatie;
    private static final int rechargeIcon = R.drawable.icon_chongzhi;
    private static final int campusCodeIcon = R.drawable.icon_xiaoyuanma;
    /**
     * Package-private so ShortcutIconTask can check and request pins. It stays null below API
     * level 25, so callers must not reach it on older devices.
     */
    ShortcutManager shortcutManager;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed helper
     * to other threads.
     */
    private static volatile ShortcutHelper instance      = null;
    private Context context       = null;;//上下文
    /**
     * Working list shared by the builder methods. They only append to it, so it must be cleared
     * before each rebuild or earlier entries would be published again.
     */
    private List<ShortcutInfo> shortcuts = new ArrayList<>();;//快捷方式项
    /**
     * The outer check avoids locking once the instance exists. The inner check, inside the lock,
     * stops two threads that both saw null from creating two helpers.
     */
    public static ShortcutHelper getInstance(){
        if(instance==null){
            synchronized (ShortcutHelper.class){
                if(instance==null){
                    instance = new ShortcutHelper(SystemApplication.getAppContext());
                }
            }

        }

        return  instance;
    }

    private ShortcutHelper(Context context) {
        this.context = context;
        // ShortcutManager exists only from API level 25, matching the TargetApi on the class.
        if (Build.VERSION.SDK_INT >= 25) {
            shortcutManager = SystemApplication.getAppContext().getSystemService(ShortcutManager.class);
        }
    }

    /**
     * 一卡通用户快捷方式，setRank数值越低显示越靠前
     */
    private void addMainShortcuts(boolean hasCard, boolean isOnekeyPay) {


        //create shortcuts
        ShortcutInfo shortcutInfoScan = new ShortcutInfo.Builder(context, scanShortcutId)
                .setShortLabel(context.getString(R.string.shortcuts_scan))
                .setLongLabel(context.getString(R.string.shortcuts_scan))
                .setIcon(Icon.createWithResource(context, scanIcon))
                .setIntent(new Intent(Intent.ACTION_VIEW, Uri.EMPTY,context,ScanBracodeActivity.class))
                .setRank(1)
                .build();
        // Opens IndexActivity with both tab extras set to 1; addLandingShortcuts builds the same
        // intent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.EMPTY,context,IndexActivity.class);
        intent.putExtra("arg_tab_index", 1);
        intent.putExtra("arg_bbs_subtab_index", 1);
        ShortcutInfo shortcutInfoHot = new ShortcutInfo.Builder(context, hotShortcutId)
                .setShortLabel(context.getString(R.string.shortcuts_hot_bbs))
                .setLongLabel(context.getString(R.string.shortcuts_hot_bbs))
                .setIcon(Icon.createWithResource(context, hotIcon))
                .setIntent(intent)
                .setRank(3)
                .build();
        ShortcutInfo shortcutInfoPost = new ShortcutInfo.Builder(context,postShortcutId)
                .setShortLabel(context.getString(R.string.shortcuts_post_bbs))
                .setLongLabel(context.getString(R.string.shortcuts_post_bbs))
                .setIcon(Icon.createWithResource(context, postIcon))
                .setIntent(new Intent(Intent.ACTION_VIEW, Uri.EMPTY,context,BbsPostNoteActivity.class))
                .setRank(4)
                .build();
        ShortcutInfo shortcutInfoRecharge = new ShortcutInfo.Builder(context, rechargeShortcutId)
                .setShortLabel(context.getString(R.string.shortcuts_recharge))
                .setLongLabel(context.getString(R.string.shortcuts_recharge))
                .setIcon(Icon.createWithResource(context, rechargeIcon))
                .setIntent(buildRechargeIntent(hasCard, isOnekeyPay))
                .setRank(2)
                .build();
        // The list receives scan, hot and post. Their ranks of 1, 3 and 4 set that display order.
        shortcuts.add(shortcutInfoScan);
        shortcuts.add(shortcutInfoHot);
        shortcuts.add(shortcutInfoPost);
    }
    
    /**
     * Queries the launcher's favorites provider for rows whose title equals name, so any shortcut
     * with that label counts. A null cursor or zero rows returns false.
     */
    public static boolean hasShortcut(Context pActivity, String name) {
		String uriStr = "content://com.android.launcher.settings/favorites?notify=true";
		final Uri CONTENT_URI = Uri.parse(uriStr);
		final Cursor c = pActivity.getContentResolver().query(CONTENT_URI,
				new String[] { "title", "iconResource" }, "title=?",
				new String[] { name }, null);
		if (c != null && c.getCount() > 0) {
			return true;
		}
		return false;
	}

    /**
     * 是否尚未固定到桌面
     * */
    final boolean isNotPinned(SubApp subApp) {
        // getPinnedShortcuts lists this app's pinned shortcuts, and a matching id means the SubApp
        // is already pinned. This needs shortcutManager, so it runs only on API level 25 and
        // later.
        List<ShortcutInfo> shortCuts = shortcutManager.getPinnedShortcuts();
        for(int i=0;i<shortCuts.size();i++){
            if(shortCuts.get(i).getId().equals(subApp.getId())){
                return false;
            }
        }
        return true;
    }


    /**
     * 校园卡快捷方式按钮
     * */
    private void addCampusShortcuts(boolean hasCard, boolean isOnekeyPay) {

        ShortcutInfo shortcutInfoScan = new ShortcutInfo.Builder(context, scanShortcutId)
                .setShortLabel(context.getString(R.string.shortcuts_scan))
                .setLongLabel(context.getString(R.string.shortcuts_scan))
                .setIcon(Icon.createWithResource(context, scanIcon))
                .setIntent(new Intent(Intent.ACTION_VIEW, Uri.EMPTY,context,ScanBracodeActivity.class))
                .setRank(1)
                .build();

        // With a card, the intent is an implicit ACTION_VIEW on a parsed URI rather than an
        // explicit activity. Without a card, it opens EcardBindActivity.
        ShortcutInfo shortcutInfoCampus = new ShortcutInfo.Builder(context, campusCodeShortcutId)
                .setShortLabel(context.getString(R.string.shortcuts_campus_code))
                .setLongLabel(context.getString(R.string.shortcuts_campus_code))
                .setIcon(Icon.createWithResource(context, campusCodeIcon))
                .setIntent(hasCard? new Intent(Intent.ACTION_VIEW,Uri.parse("")): new Intent(Intent.ACTION_VIEW, Uri.EMPTY,context,EcardBindActivity.class))
                .setRank(1)
                .build();


        ShortcutInfo shortcutInfoRecharge = new ShortcutInfo.Builder(context, rechargeShortcutId)
                .setShortLabel(context.getString(R.string.shortcuts_recharge))
                .setLongLabel(context.getString(R.string.shortcuts_recharge))
                .setIcon(Icon.createWithResource(context, rechargeIcon))
                .setIntent(buildRechargeIntent(hasCard, isOnekeyPay))
                .setRank(3)
                .build();

        ShortcutInfo shortcutInfoPost = new ShortcutInfo.Builder(context,postShortcutId)
                .setShortLabel(context.getString(R.string.shortcuts_post_bbs))
                .setLongLabel(context.getString(R.string.shortcuts_post_bbs))
                .setIcon(Icon.createWithResource(context, postIcon))
                .setIntent(new Intent(Intent.ACTION_VIEW, Uri.EMPTY,context,BbsPostNoteActivity.class))
                .setRank(4)
                .build();

        // The list receives scan, campus code and post.
        shortcuts.add(shortcutInfoScan);
        shortcuts.add(shortcutInfoCampus);
        shortcuts.add(shortcutInfoPost);
    }

    /**
     * isOnekeyPay is checked last, so it wins over hasCard. hasCard=true, isOnekeyPay=false gives
     * EcardChargePayJineActivity. hasCard=false, isOnekeyPay=false gives EcardBindActivity.
     * hasCard=false, isOnekeyPay=true gives IndexActivity.
     */
    @NonNull
    private Intent buildRechargeIntent(boolean hasCard, boolean isOnekeyPay) {
        //充值快捷方式
        Intent rechargeIntent = new Intent(Intent.ACTION_VIEW, Uri.EMPTY, context, EcardChargePayJineActivity.class);
        if(!hasCard) {
			rechargeIntent = new Intent(Intent.ACTION_VIEW, Uri.EMPTY, context, EcardBindActivity.class);

        }
        if(isOnekeyPay) {
			rechargeIntent = new Intent(Intent.ACTION_VIEW, Uri.EMPTY, context, IndexActivity.class);
		}
        return rechargeIntent;

    }


    /**
     * Every entry opens LandPageActivity whatever its label. refreshDynamicShortcuts publishes
     * this set with ranks 1 to 3.
     */
    private void addFallbackShortcuts() {


        //create shortcuts
        ShortcutInfo shortcutInfoScan = new ShortcutInfo.Builder(context, scanShortcutId)
                .setShortLabel(context.getString(R.string.shortcuts_scan))
                .setLongLabel(context.getString(R.string.shortcuts_scan))
                .setIcon(Icon.createWithResource(context, scanIcon))
                .setIntent(new Intent(Intent.ACTION_VIEW, Uri.EMPTY,context,LandPageActivity.class))
                .setRank(1)
                .build();
        ShortcutInfo shortcutInfoHot = new ShortcutInfo.Builder(context, hotShortcutId)
                .setShortLabel(context.getString(R.string.shortcuts_hot_bbs))
                .setLongLabel(context.getString(R.string.shortcuts_hot_bbs))
                .setIcon(Icon.createWithResource(context, hotIcon))
                .setIntent(new Intent(Intent.ACTION_VIEW, Uri.EMPTY,context,LandPageActivity.class))
                .setRank(2)
                .build();
        ShortcutInfo shortcutInfoPost = new ShortcutInfo.Builder(context,postShortcutId)
                .setShortLabel(context.getString(R.string.shortcuts_post_bbs))
                .setLongLabel(context.getString(R.string.shortcuts_post_bbs))
                .setIcon(Icon.createWithResource(context, postIcon))
                .setIntent(new Intent(Intent.ACTION_VIEW, Uri.EMPTY,context,LandPageActivity.class))
                .setRank(3)
                .build();

        shortcuts.add(shortcutInfoScan);
        shortcuts.add(shortcutInfoHot);
        shortcuts.add(shortcutInfoPost);
    }


    /**
     * Used by updateShortcuts when getIsLineCard is false. Unlike addFallbackShortcuts, each entry
     * opens its own screen.
     */
    private void addLandingShortcuts() {


        //create shortcuts
        ShortcutInfo shortcutInfoScan = new ShortcutInfo.Builder(context, scanShortcutId)
                .setShortLabel(context.getString(R.string.shortcuts_scan))
                .setLongLabel(context.getString(R.string.shortcuts_scan))
                .setIcon(Icon.createWithResource(context, scanIcon))
                .setIntent(new Intent(Intent.ACTION_VIEW, Uri.EMPTY,context,ScanBracodeActivity.class))
                .setRank(1)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.EMPTY, context, IndexActivity.class);
        intent.putExtra("arg_tab_index", 1);
        intent.putExtra("arg_bbs_subtab_index", 1);
        ShortcutInfo shortcutInfoHot = new ShortcutInfo.Builder(context, hotShortcutId)
                .setShortLabel(context.getString(R.string.shortcuts_hot_bbs))
                .setLongLabel(context.getString(R.string.shortcuts_hot_bbs))
                .setIcon(Icon.createWithResource(context, hotIcon))
                .setIntent(intent)
                .setRank(2)
                .build();
        ShortcutInfo shortcutInfoPost = new ShortcutInfo.Builder(context,postShortcutId)
                .setShortLabel(context.getString(R.string.shortcuts_post_bbs))
                .setLongLabel(context.getString(R.string.shortcuts_post_bbs))
                .setIcon(Icon.createWithResource(context, postIcon))
                .setIntent(new Intent(Intent.ACTION_VIEW, Uri.EMPTY,context,BbsPostNoteActivity.class))
                .setRank(3)
                .build();

        shortcuts.add(shortcutInfoScan);
        shortcuts.add(shortcutInfoHot);
        shortcuts.add(shortcutInfoPost);
    }

    /**
     * Returns at once while ShortcutIconTask downloads the icon on a new thread, because Android
     * forbids network access on the main thread. As a result, callback.onComplete runs off the
     * main thread. The context argument shadows the field and goes to the task.
     */
    @NonNull
    public void createShortcut(int requestCode, Context context, SubApp subApp, ShortcutCallback callback){
        new Thread(new ShortcutIconTask(this,subApp, context, requestCode, callback)).start();
    }

    /**
     * Removes every dynamic shortcut, then adds the fallback set. Clearing the list first keeps
     * entries from earlier builds out. Nothing happens below API level 25.
     */
    public void refreshDynamicShortcuts(){
        if (Build.VERSION.SDK_INT >= 25) {
            shortcutManager.removeAllDynamicShortcuts();
            shortcuts.clear();
            addFallbackShortcuts();
            shortcutManager.addDynamicShortcuts(shortcuts);
        }
    }

    /**
     * Replaces the whole dynamic set with one variant chosen from the user bean. Line card plus
     * virtual card gives campus, line card alone gives main, and anything else gives landing. The
     * bean must be present, because its getters are called directly.
     */
    public void updateShortcuts(){
        if (Build.VERSION.SDK_INT >= 25) {
            shortcuts.clear();
            LoginUserResult userData = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
            boolean hasCard = userData.getBindCard();
            boolean isOnekeyPay = userData.isOneKeyPay();
            Logger2.debug("getBindCard=" + hasCard+" isOneKeyPay="+isOnekeyPay);

            if (userData.getIsLineCard()) {
                if (userData.getVirtualCard()) {
                    //校园卡用户
                    addCampusShortcuts(hasCard, isOnekeyPay);
                } else {
                    //一卡通用户
                    addMainShortcuts(hasCard, isOnekeyPay);
                }

            }else{
                addLandingShortcuts();
            }
            shortcutManager.setDynamicShortcuts(shortcuts);
        }


    }
}
