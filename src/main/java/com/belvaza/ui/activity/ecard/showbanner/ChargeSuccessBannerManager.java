/*
 * Manages the charge-success banner. The constructor loads the last banner JSON from
 * EcardPreferences. requestBanner sends the remote request, and its callback stores fresh JSON and
 * downloads the image. The query methods map the loaded banner to a local file. The file name is
 * built from the banner id and the last segment of its image path, so the download and the checks
 * agree on one location. The loaded field is set only in the constructor, so a newly fetched
 * banner is seen only by a manager created afterwards.
 */
package com.belvaza.ui.activity.ecard.showbanner;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.common.StorageDirs;
import com.belvaza.ecard.charge.EcardPreferences;
import com.belvaza.net.FileDownloader;
import com.belvaza.utils.Logger2;

import java.io.File;

/**
 *<p/>
 *充值完成广告获取项目管理类，包括下载、获取文件
 */
public class ChargeSuccessBannerManager {

    /**
     * Null when nothing was cached at construction or the cached JSON parsed to null.
     */
    private ChargeSucessBannerResult bannerResult;

    public ChargeSuccessBannerManager() {
        String chargeSuccessBanner = EcardPreferences.getInstance()
                .getChargeSuccessBanner();
        if (!TextUtils.isEmpty(chargeSuccessBanner)) {
            bannerResult = JSON.parseObject(chargeSuccessBanner,
                    ChargeSucessBannerResult.class);
        }
    }

    /**
     * Runs on ChargeSuccessBannerDownloadThread; every exception is caught and logged, so a failed
     * download leaves the stored time unchanged and ends the thread quietly.
     */
    final void downloadBanner(ChargeSucessBannerResult bannerResult) {
        try {
            File imgFile = getBannerFile(bannerResult);
            FileDownloader fileDownloader = new FileDownloader();
            // The saved time is handed over only when a local copy exists, so a deleted file is
            // fetched without it; the downloader's value is stored afterwards for the next run.
            if (imgFile.exists()) {
                fileDownloader.setLastModified(EcardPreferences.getInstance()
                        .getChargeSuccessBannerPhotoTime());
            }
            fileDownloader.downloadFile(bannerResult.getImagePath(),
                    imgFile.getPath());
            String lastModified = fileDownloader.getLastModified();
            EcardPreferences.getInstance().setChargeSuccessBannerPhotoTime(
                    lastModified);
            Logger2.writeFileAsync("----充值完成banner图片下载成功");
        } catch (Exception e) {
            Logger2.writeFileAsync("----充值完成banner图片下载失败：" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Example: image path img/ad/a.png with id 7 gives paybanner_7_a.png, appended directly to the
     * image directory string with no separator added here. A path without a slash keeps its whole
     * text as the name, since lastIndexOf returns -1 and the substring starts at 0.
     */
    private File getBannerFile(ChargeSucessBannerResult bannerResult) {
        String imagePath = bannerResult.getImagePath();
        String imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1,
                imagePath.length());
        imageName = "paybanner_" + bannerResult.getId() + "_" + imageName;
        File imgFile = new File(StorageDirs.getImgDir() + imageName);
        return imgFile;
    }

    public ChargeSucessBannerResult getBannerResult() {
        return bannerResult;
    }

    /**
     * 判断是否有充值完成广告缓存
     */
    public boolean hasCachedImage() {
        boolean result = false;
        // True only when the loaded banner has a non-empty image path and its file is present on
        // disk.
        if (bannerResult != null && !TextUtils.isEmpty(bannerResult.getImagePath())) {
            File imgFile = getBannerFile(bannerResult);
            if (imgFile.exists()) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    public File getCachedFile() {
        if (bannerResult == null) {
            return null;
        }
        // The returned file may not exist yet; hasCachedImage tells whether it does.
        return getBannerFile(bannerResult);
    }

    public void requestBanner() {
        RemoteAccessor remoteAccessor = BeanFactoryHelper.getInstance().getBean(
                RemoteAccessor.class);
        ChargeSucessBannerReqData reqData = new ChargeSucessBannerReqData();
        // The reply is handled later by ChargeSuccessBannerCallback, which keeps this manager for
        // the download step.
        remoteAccessor.executeAsync(reqData.getRequestMethod(), null, reqData.toJsonString(), new ChargeSuccessBannerCallback(this));
    }
}
