/*
 * Drives the in-app update flow around one shared instance. requestUpdate posts a check whose
 * callback stores the result and calls handleCheckResult, which compares the server and installed
 * version codes and tells the listener; checkUpdate repeats that decision from cached JSON. The
 * show methods choose a dialog from whether the package is already on disk and whether the update
 * is mandatory. Their buttons start a notified background download, a progress-dialog download, an
 * install or an exit. The downloading and installWhenDone flags are shared with
 * ApkDownloadCallback and the button listeners, and setContext must run before anything that uses
 * appContext.
 */
package com.belvaza.basebusiness.business;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONObject;
import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.common.StorageDirs;
import com.belvaza.common.lib.net.NetClient;
import com.belvaza.common.lib.net.NetClientFactory;
import com.belvaza.net.LoginRequest;
import com.belvaza.rest.entities.update.UpdateRedDot;
import com.belvaza.rest.entities.update.UpdaterReqData;
import com.belvaza.rest.entities.update.UpdaterResult;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.ui.widget.UpdateDialog;
import com.belvaza.utils.AppIconResolver;
import com.belvaza.utils.Logger2;

import java.io.File;
import java.io.FileInputStream;

/***
 * 应用版本更新管理工具类
 *
 */
public class UpdateManager {

    /**
     * Static context used for system services, version lookups and starting the installer; it is
     * set through setContext.
     */
    static Context appContext;
    private static UpdateManager instance;
    Dialog dialog;

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls cannot
     * create two.
     */
    public static synchronized UpdateManager getInstance() {
        if (instance == null)
            instance = new UpdateManager();
        return instance;
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    ApplicationPreference preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
    Handler handler = new Handler(Looper.getMainLooper());
    //静默下载任务
    private NetClient downloadTask;
    //是否正在下载
    boolean downloading;
    //下载完成后是否立即安装
    boolean installWhenDone;

    /**
     * A null result, an update flag of "false", or a server version code not above the installed
     * one each end in onNoUpdate; any other flag, null included, goes on to the version check.
     * Example: installed 12 with server "12" gives no update, and with server "13" gives
     * onUpdateAvailable. A non-numeric code makes parseInt throw.
     */
    void handleCheckResult(UpdaterResult updaterResult, UpdateCheckListener listener) {
        //非更新
        if (updaterResult == null) {
            if (listener != null)
                listener.onNoUpdate();
            return;
        }
        //非更新
        if ("false".equals(updaterResult.getUpdate())) {
            if (listener != null)
                listener.onNoUpdate();
            return;
        }
        //版本比较
        if (AppUtils.getVersionCode(appContext) >= Integer.parseInt(updaterResult.getAppVersionCode())) {
            if (listener != null)
                listener.onNoUpdate();
            return;
        }

        if (listener != null)
            listener.onUpdateAvailable(updaterResult);
    }

    /**
     * 开始下载
     *
     * @param result
     */
    void startDownload(UpdaterResult result, boolean silence) {
        // A complete package already on disk is installed straight away, skipping the download and
        // leaving the downloading flag untouched.
        if (isApkDownloaded(result)) {
            installApk(result);
        } else {
            // Set before the request starts so that downloadOnWifi and the background button do
            // not launch a second download; ApkDownloadCallback clears it on success or error.
            downloading = true;
            //启动下载服务
            String saveFilePath = getApkPath(result);
            // Kept in downloadTask so that cancelDownload can stop it.
            downloadTask = NetClientFactory.create();
            downloadTask.setBaseUrl(getDownloadUrl(result));
            downloadTask.downloadAsync(new File(saveFilePath), new ApkDownloadCallback(this, result));
        }
    }

    /**
     * 安装应用
     *
     * @param updaterResult
     */
    final void installApk(UpdaterResult updaterResult) {
        // Opens the package file with the system installer through a view intent; NEW_TASK is
        // required because it starts from appContext rather than from an Activity.
        File apkFile = new File(getApkPath(updaterResult));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        appContext.startActivity(intent);
    }


    final String getApkPath(UpdaterResult updaterResult) {
        // Only the last path segment of the version name is kept, e.g. "a/2.1" yields
        // "belvaza-2.1.apk", and a null name yields "belvaza-null.apk".
        String versionName = new File(String.valueOf(updaterResult.getAppVersionName())).getName();
        return StorageDirs.getDownloadDir() + "belvaza-" + versionName + ".apk";
    }

    /**
     * 拼装下载地址
     *
     * @param updaterResult
     * @return
     */
    private String getDownloadUrl(UpdaterResult updaterResult) {
        String baseUrl = preference.getCampusUrl();
        // Joins the campus base address with the package path and drops one leading slash; e.g.
        // base "B/" with "/app.apk" gives "B/app.apk".
        if (updaterResult.getDownUrl().startsWith("/"))
            return baseUrl + updaterResult.getDownUrl().replaceFirst("/", "");
        return baseUrl + updaterResult.getDownUrl();
    }

    /**
     * 显示下载进度条
     */
    final void showDownloadProgress(final Context context, final UpdaterResult updaterResult, final UpdateActionListener listener) {
        // Starts a download that hands the bar, listener and path to ApkDownloadCallback2, then
        // shows a dialog whose only button cancels it; this path does not set the downloading flag
        // or downloadTask.
        final String saveFilePath = getApkPath(updaterResult);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.comp_progress, null);
        final ProgressBar progress = (ProgressBar) contentView.findViewById(R.id.progress);
        progress.setIndeterminate(false);
        progress.setMax(100);
        final NetClient netClient = NetClientFactory.create();
        netClient.setBaseUrl(getDownloadUrl(updaterResult));
        netClient.downloadAsync(new File(saveFilePath), new ApkDownloadCallback2(this, updaterResult, progress, listener, saveFilePath));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("正在下载，请稍候...");
        builder.setView(contentView);
        builder.setNegativeButton("取消下载", new CancelDownloadClickListener(this, netClient, saveFilePath, listener));

        dialog = builder.create();
        // Neither outside touches nor the back key close the dialog, so it can only be left
        // through the cancel button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 显示更新提示
     *
     * @param context
     * @param updaterResult
     */
    public void showUpdateDialog(Context context, UpdaterResult updaterResult) {
        // Without a listener, shows the install dialog when the package is complete on disk and
        // the optional dialog otherwise, ignoring the mandatory flag.
        if (isApkDownloaded(updaterResult)) {
            showForceUpdateDialog(context, updaterResult, null);
        } else {
            showOptionalUpdateDialog(context, updaterResult, null);
        }
    }

    public void showUpdateChoice(Context context, UpdaterResult updaterResult, UpdateActionListener listener) {
        // Order matters: a complete package takes precedence over the mandatory flag, so a
        // mandatory update already on disk gets the install dialog with an exit button.
        if (isApkDownloaded(updaterResult)) {//安装包已下载
            showForceUpdateDialog(context, updaterResult, listener);
        } else if ("true".equals(updaterResult.getMustUpdate())) {//强制更新
            showMandatoryUpdateDialog(context, updaterResult, listener);
        } else {
            showOptionalUpdateDialog(context, updaterResult, listener);
        }
    }

    protected void showToast(Context context, String text) {
        ToastUtils.showToastText(context, text);
    }

    /**
     * 检查版本更新
     */
    public void checkUpdate(UpdateCheckListener listener) {
        // Uses only the JSON saved by manual checks; if nothing is saved it reports onNoUpdate
        // without contacting the server.
        String json = preference.getUpdateInfo();
        if (TextUtils.isEmpty(json)) {
            if (listener != null)
                listener.onNoUpdate();
        } else {
            UpdaterResult updaterResult = JSONObject.parseObject(json, UpdaterResult.class);
            handleCheckResult(updaterResult, listener);
        }
    }

    public void downloadOnWifi(UpdaterResult updaterResult) {
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns when there is no active or available network, when Wi-Fi is neither connected
        // nor connecting, or when a download is already running.
        if (connectivityManager.getActiveNetworkInfo() == null)
            return;
        if (!connectivityManager.getActiveNetworkInfo().isAvailable())
            return;

        NetworkInfo.State wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();   //获取WIFI连接状态
        if (wifi != NetworkInfo.State.CONNECTED && wifi != NetworkInfo.State.CONNECTING)
            return;

        //如果任务已存在
        if (downloading)
            return;

        // Cleared so that this silent download only saves the package and does not launch the
        // installer.
        installWhenDone = false;
        startDownload(updaterResult, false);
    }

    /**
     * When the stored red-dot version differs from the new version, ignoring case, turns on all
     * four dot flags and records the version, so they light up once for each new version.
     */
    protected void updateRedDot(String update_version) {
        UpdateRedDot redDot = preference.getUpdateRedDot();
        if (!redDot.version_name.equalsIgnoreCase(update_version)) {
            redDot.my_dot = true;
            redDot.setting_dot = true;
            redDot.about_dot = true;
            redDot.update_dot = true;
            redDot.version_name = update_version;
            preference.setUpdateRedDot(redDot);
        }
    }

    /**
     * Builds the check from the APP_CODE metadata and installed version code, with app type 0 and
     * the manual flag, then sends it asynchronously; the callback carries manual so that only
     * manual checks are cached.
     */
    public void requestUpdate(boolean manual, final UpdateCheckListener listener) {
        UpdaterReqData reqData = new UpdaterReqData();
        reqData.setAppCode(AppUtils.getMetaData(appContext, "APP_CODE"));
        reqData.setAppVersionCode(AppUtils.getVersionCode(appContext));
        reqData.setAppType(0);
        reqData.setType(manual);
        Logger2.verbose("--检查更新请求参数：" + reqData.toJsonString());
        //建立请求对象
        LoginRequest request = new LoginRequest();
        //后台执行更新请求
        UpdateCheckCallback callback = new UpdateCheckCallback(this, manual, listener);
        request.requestAsync(reqData.getRequestMethod(), reqData.toJsonString(), callback);
    }


    /**
     * Removes the notification that showNotification posts; both use id 55.
     */
    protected void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(55);
    }

    /**
     * Offers to install the package already on disk; the second button exits for a mandatory
     * update and defers for an optional one. Touch and back cannot dismiss the dialog.
     */
    public void showForceUpdateDialog(Context context, UpdaterResult updaterResult, final UpdateActionListener listener) {
        final UpdateDialog updateDialog = new UpdateDialog(context);
        updateDialog.setTitle("升级到" + updaterResult.getAppVersionName() + "版本");
        updateDialog.setContent(updaterResult.getUpdateDesc());
        updateDialog.setOkButton("现在安装", new InstallClickListener(this, updateDialog, updaterResult, listener));
        if ("true".equals(updaterResult.getMustUpdate())) {
            updateDialog.setCancelButton("退出", new ExitClickListener(this, updateDialog, listener));
        } else {
            updateDialog.setCancelButton("下次再说", new RemindLaterClickListener(this, updateDialog, listener));
        }
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.show();
    }

    /**
     * Posts a notification with id 55, so a later call replaces the earlier one and
     * cancelNotification removes it.
     */
    protected void showNotification(String content) {
        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // 定义Notification的各种属性
        Notification notify1 = new Notification.Builder(appContext).setSmallIcon(AppIconResolver.getNotificationIcon(appContext)).setContentTitle(appContext.getResources().getString(com.belvaza.hce.R.string.app_name))
                .setContentText(content)
                .getNotification();
        notify1.defaults = Notification.DEFAULT_SOUND;
        notify1.flags = Notification.FLAG_AUTO_CANCEL; //FLAG_AUTO_CANCEL表明当通知被用户点击时，通知将被清除。
        //发一个通知
        notificationManager.notify(55, //唯一标识
                notify1);
    }

    /**
     * A package counts as downloaded only when the file exists and its available byte count equals
     * the expected size in the result, and any error opening it gives false. Example: expected
     * 5000 with a 4096-byte partial file returns false.
     */
    public boolean isApkDownloaded(UpdaterResult updaterResult) {
        File apkFile = new File(getApkPath(updaterResult));
        boolean exists = apkFile.exists();
        if (exists) {
            try {
                FileInputStream fileInputStream = new FileInputStream(apkFile);
                return updaterResult.getFileSize() == fileInputStream.available();
            } catch (Exception ex) {
                return false;
            }
        }
        return exists;
    }

    /**
     * 取消下载
     */
    public void cancelDownload() {
        // Stops only the download started by startDownload; the progress dialog's download is
        // stopped through that dialog's own button.
        if (downloadTask != null)
            downloadTask.cancel();
    }

    /**
     * Optional update with no package on disk: the update button moves the download to the
     * background and the other button defers; an empty description gets a default text.
     */
    public void showOptionalUpdateDialog(Context context, UpdaterResult updaterResult, final UpdateActionListener listener) {
        final UpdateDialog updateDialog = new UpdateDialog(context);
        updateDialog.setTitle("升级到" + updaterResult.getAppVersionName() + "版本");
        if (TextUtils.isEmpty(updaterResult.getUpdateDesc())) {
            updateDialog.setContent("有新版本，请下载最新版。");
        } else {
            updateDialog.setContent(updaterResult.getUpdateDesc());
        }
        updateDialog.setOkButton("现在更新", new BackgroundDownloadClickListener(this, context, updateDialog, updaterResult, listener));
        updateDialog.setCancelButton("下次再说", new OptionalLaterClickListener(this, updateDialog, listener));
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.show();
    }

    /**
     * Mandatory update with no package on disk: the update button starts a download with a
     * progress dialog and the other button exits.
     */
    public void showMandatoryUpdateDialog(Context context, UpdaterResult updaterResult, final UpdateActionListener listener) {
        final UpdateDialog updateDialog = new UpdateDialog(context);
        updateDialog.setTitle("升级到" + updaterResult.getAppVersionName() + "版本");
        if (TextUtils.isEmpty(updaterResult.getUpdateDesc())) {
            updateDialog.setContent("版本已过期，请下载最新版");
        } else {
            updateDialog.setContent(updaterResult.getUpdateDesc());
        }
        updateDialog.setOkButton("现在更新", new RedownloadClickListener(this, updateDialog, context, updaterResult, listener));
        updateDialog.setCancelButton("退出", new ExitAppClickListener(this, updateDialog, listener));
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.show();
    }

    /**
     * 版本更新检查监听器
     */
    public interface UpdateCheckListener {
        void onNoUpdate();

        /**
         * Called only from handleCheckResult, when the server version code is higher than the
         * installed one.
         */
        void onUpdateAvailable(UpdaterResult updaterResult);

        /**
         * Receives the error or failure text from UpdateCheckCallback, with a fixed prefix.
         */
        void onError(String error);
    }

    /**
     * 安装包下载完成，用户动作监听
     */
    public interface UpdateActionListener {

        void onLater();

        void onBackgroundDownload();

        void onInstall();

        void onExit();

        /**
         * Called after the progress dialog's cancel button stops the download.
         */
        void onCancelDownload();

        void onMessage(String message);
    }

}
