/*
 * Lazily builds one shared AppConfig whose root folder and download folder come from device
 * storage. getLogger initializes it on first use with the SystemApplication instance, and later
 * calls return the same object. The root is the SD card path when one is found, otherwise the app
 * cache directory, each followed by the package name and a separator.
 */
package com.belvaza.common;

import android.content.Context;

import com.beldatix.common.AppConfig;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.common.utils.SdcardUtils;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.Logger2;

import java.io.File;

/**
 * 日志管理器
 */
public class LogManager {

    private static AppConfig logger;

    public static AppConfig getLogger() {
        if (logger == null) {
            //要先初始化全局常量
            initLogger(SystemApplication.getInstance());
        }
        return logger;
    }

    private static void initLogger(Context context) {
        String sdcardPath = SdcardUtils.getSdcardPath();
        String downloadFolder;
        String cachePath;
        String packName = AppUtils.getPackageName(context);
        if (sdcardPath == null) {
            LogUtils.debug(LogUtils.LogType.Warn, "sd card not found, can't write file log! please use SqliteLogWriter!");
            // Example: a cache directory of /c and package p give /c/p/.
            cachePath = context.getCacheDir().getAbsolutePath() + File.separator + packName + File.separator;
        } else {
            cachePath = SdcardUtils.getSdcardPath() + File.separator + packName + File.separator;
        }
        downloadFolder = StorageDirs.getDownloadDir();

        Logger2.debug("---rootFolder：" + cachePath);
        Logger2.debug("---downloadFolder：" + downloadFolder);
        // The download folder is created here if it is still missing; mkdir creates only the last
        // level of the path.
        File file = new File(downloadFolder);
        if(!file.exists()) {
            file.mkdir();
            Logger2.debug("创建了目录: "+downloadFolder);
        }

        logger = new AppConfig();
        logger.setRootFolder(cachePath);
        logger.setDownloadFolder(downloadFolder);
    }
}
