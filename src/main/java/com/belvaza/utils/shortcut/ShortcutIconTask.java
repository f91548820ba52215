/*
 * Downloads a SubApp's icon on a worker thread and turns it into a home-screen shortcut that opens
 * ShortcutBusinessActivity with the SubApp id. requestType 1 uses the install-shortcut broadcast,
 * skipped when a shortcut with the same title exists. Any other value asks ShortcutManager to pin
 * the shortcut unless one with that id is already pinned. The callback fires only when the
 * shortcut already exists; failures are printed and dropped.
 */
package com.belvaza.utils.shortcut;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;

import com.belvaza.basebusiness.activity.ShortcutBusinessActivity;
import com.belvaza.basebusiness.receiver.ShortCutReceiver;
import com.belvaza.rest.entities.index.SubApp;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ShortcutIconTask implements Runnable {
    final ShortcutHelper  owner;
    final SubApp subApp;
    final Context context;
    /**
     * Holds requestCode: 1 selects the broadcast path, and any other value selects the pin
     * request.
     */
    final int requestType;
    final ShortcutHelper.ShortcutCallback callback;
    ShortcutIconTask(ShortcutHelper owner,SubApp subApp, Context context, int requestCode, ShortcutHelper.ShortcutCallback callback) {
        this.owner = owner;
        this.subApp = subApp;
        this.context = context;
        this.requestType = requestCode;
        this.callback =callback;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        // 加载网络图片
        URL fileUrl = null;
        try {
            fileUrl = new URL(subApp.getIcon());
        } catch
                (MalformedURLException e) {
            e.printStackTrace();
        }
        // A malformed icon URL ends the task without calling the callback.
        if (fileUrl == null) {
            return;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) fileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // BitmapFactory.decodeStream returns null when the data cannot be decoded as an image.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();

            // 添加快捷方式
            Intent launcherIntent = new Intent(context, ShortcutBusinessActivity.class);
            launcherIntent.putExtra("subid",subApp.getId());
            // ShortcutInfo.Builder.setIntent rejects intents without an action, so the pin path
            // needs this action set.
            launcherIntent.setAction("com.drarara.mobile.ncp.shortcut");

            // requestType为1时通过安装快捷方式广播添加，否则请求固定快捷方式
            if(requestType == 1){
                if (ShortcutHelper.hasShortcut(context, subApp.getName())) {
                    callback.onComplete();
                } else {
                    Intent titleIntent = new Intent(ShortcutHelper.installShortcutAction);
                    // Asks the launcher not to create a second copy of the shortcut.
                    titleIntent.putExtra("duplicate", false);
                    // 快捷方式的标题
                    titleIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, subApp.getName());
                    titleIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
                    // 快捷方式的动作
                    titleIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);
                    // 发送广播
                    context.sendBroadcast(titleIntent);
                }
            }else if(owner.isNotPinned(subApp)){
                // When pinning is unsupported, nothing is requested and the callback is not
                // called.
                if(owner.shortcutManager.isRequestPinShortcutSupported()){
                    ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(context, subApp.getId())
                            .setIcon(Icon.createWithBitmap(bitmap))//快捷图标
                            .setShortLabel(subApp.getName())//快捷名称
                            .setIntent(launcherIntent)//快捷意图
                            .build();
                    Intent pinnedShortcutCallbackIntent = new Intent(context,  ShortCutReceiver.class);
                    // Request code 0 with FLAG_UPDATE_CURRENT makes every pin request reuse one
                    // PendingIntent to ShortCutReceiver, updated in place. The system sends it
                    // once the pin succeeds.
                    PendingIntent pinnedShortcutCallbackPendingIntent = PendingIntent.getBroadcast(context, 0,pinnedShortcutCallbackIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    //调用添加到桌面
                    owner.shortcutManager.requestPinShortcut(pinShortcutInfo,pinnedShortcutCallbackPendingIntent.getIntentSender());
                }
            }else{
                // Already pinned, so completion is reported straight away.
                callback.onComplete();
            }

		} catch (IOException e) {
            // A connection or read failure ends the task without calling the callback.
            e.printStackTrace();
        }

    }
}
