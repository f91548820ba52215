/*
 * Chooses and shows a splash screen. loadSplashPhotos starts SplashPhotoLoadTask, which reads
 * cached splash entries, sorts them into the lists below and picks one. A stored image is checked
 * on disk and then handed to the callback on the UI thread, types 3 and 4 start an ad instead, and
 * anything else ends in onSkip. Call setCallback before loadSplashPhotos, because the task reads
 * the callback directly.
 */
package com.belvaza.basebusiness.business;

import android.app.Activity;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.advert.AdView;
import com.belvaza.rest.callback.SplashPhotoDownloader;
import com.belvaza.splashscreen.model.SplashscreenPhoto;
import com.belvaza.utils.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 处理启动页相关
 */
public class SplashManager {

    /**
     * These are values of SplashscreenPhoto.getType(). The load task prefers them in this order:
     * custom, operation, three, four, then default.
     */
    public static final int TYPE_CUSTOM = 2;
    public static final int TYPE_OPERATION = 0;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_FOUR = 4;


    ApplicationPreference preference;
    Activity activity;
    SplashCallback callback;
    /**
     * Size passed to the ad request through ParameterData.
     */
    int adWidth, adHeight;
    AdView adView;
    /**
     * Filled by SplashPhotoLoadTask and not cleared anywhere here, so loading twice adds the same
     * entries again.
     */
    List<SplashscreenPhoto> activePhotos = new ArrayList<SplashscreenPhoto>();
    List<SplashscreenPhoto> inactivePhotos = new ArrayList<SplashscreenPhoto>();
    List<SplashscreenPhoto> customPhotos = new ArrayList<SplashscreenPhoto>();
    List<SplashscreenPhoto> operationPhotos = new ArrayList<SplashscreenPhoto>();
    List<SplashscreenPhoto> typeThreePhotos = new ArrayList<SplashscreenPhoto>();
    List<SplashscreenPhoto> defaultPhotos = new ArrayList<SplashscreenPhoto>();
    private List<Boolean> flags = new ArrayList<Boolean>();
    List<SplashscreenPhoto> typeFourPhotos = new ArrayList<SplashscreenPhoto>();

    public SplashManager(Activity activity, int adWidth, int adHeight) {
        this.activity = activity;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
    }

    /**
     * When the file is missing, onSkip runs on the calling thread instead of the UI thread.
     */
    private void showSplash(String filePath, SplashscreenPhoto photo) {
        File f = new File(filePath);
        if (f.exists()) {
            activity.runOnUiThread(new SplashShowRunnable(this, filePath, photo));
        } else {
            Logger2.debug("图片不存在，跳过");
            if (callback != null) {
                callback.onSkip();
            }
        }
    }

    /**
     * Both ends are inclusive: with start 1000 and end 2000, a current time of 2000 counts as in
     * range.
     */
    boolean isInTimeRange(SplashscreenPhoto photo) {
        long current = System.currentTimeMillis();
        return current >= photo.getStartStamp() && current <= photo.getEndStamp();
    }

    /**
     * Only types 2, 0 and 1 are shown. Any other type returns without calling the callback.
     */
    final void showSplashPhoto(SplashscreenPhoto photo) {
        Logger2.debug("");
        //自定义启动图
        if (photo.getType() == TYPE_CUSTOM) {
            Logger2.debug("显示定制启动图");
            showSplash(SplashPhotoDownloader.buildLocalPath(photo), photo);
        }
        //运营启动图
        if (photo.getType() == TYPE_OPERATION) {
            Logger2.debug("显示运营启动图");
            showSplash(SplashPhotoDownloader.buildLocalPath(photo), photo);
        }
        //默认启动图
        if (photo.getType() == TYPE_DEFAULT) {
            Logger2.debug("显示默认启动图");
            showSplash(SplashPhotoDownloader.buildLocalPath(photo), photo);
        }
    }

    public void loadSplashPhotos() {
        Thread t = new SplashPhotoLoadTask(this);
        t.start();
    }

    public void setCallback(SplashCallback callback) {
        this.callback = callback;
    }

    /**
     * The ad view is created and loaded on the UI thread.
     */
    public void showAdSplash(String adId) {
        Logger2.debug("");
        activity.runOnUiThread(new AdSplashRunnable(this, adId));
    }

    public interface SplashCallback {
        void onPhotoReady(String splashTmpPhoto, SplashscreenPhoto photo);

        void onAdReady(String adId, AdView adView);

        void onSkip();
    }
}
