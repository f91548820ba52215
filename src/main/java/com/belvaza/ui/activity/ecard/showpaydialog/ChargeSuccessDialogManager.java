/*
 * Coordinates the charge-success dialog. requestDialog reports today's per-payment and total show
 * counts to the server. The callback stores the returned JSON and downloads its picture.
 * showPayDialog later opens the dialog screen over a blurred capture of the current activity, once
 * the picture file exists. Show counts live in PayCacheDao, keyed by payment id and a yyyy-MM-dd
 * day string, and recordShowCount must be called for each display so the next request's counts
 * advance. The saved JSON is re-read from preferences on each call rather than kept in a field.
 */
package com.belvaza.ui.activity.ecard.showpaydialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.basebusiness.activity.HomeShowAndEcardChargeShowActivity;
import com.belvaza.utils.BitmapUtils;
import com.belvaza.common.StorageDirs;
import com.belvaza.db.PayCacheDao;
import com.belvaza.ecard.charge.EcardPreferences;
import com.belvaza.net.FileDownloader;
import com.belvaza.ui.activity.ecard.EcardChargeSuccessActivity;
import com.belvaza.utils.Logger2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 *
 * 充值完成弹窗图片管理类，包括下载、获取文件地址
 */
public class ChargeSuccessDialogManager {

    /**
     * Formats the current day as the key passed to every count query here, so counts are kept per
     * calendar day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
            Locale.CHINA);

    private PayCacheDao payCountDao = new PayCacheDao();

    /**
     * Called on ChargeSuccessDialogDownloadThread; any exception is logged and swallowed, leaving
     * the stored photo time as it was.
     */
    void downloadPicture(ChargeSuccessDialogResult bannerResult) {
        try {
            File imgFile = getPictureFile(bannerResult);
            FileDownloader fileDownloader = new FileDownloader();
            // The stored time is handed to the downloader only when a local copy exists; the
            // downloader's value is saved afterwards for the next run.
            if (imgFile.exists()) {
                fileDownloader.setLastModified(EcardPreferences.getInstance()
                        .getChargeSuccessDialogPhotoTime());
            }
            fileDownloader.downloadFile(bannerResult.getPicture(),
                    imgFile.getPath());
            String lastModified = fileDownloader.getLastModified();
            EcardPreferences.getInstance().setChargeSuccessDialogPhotoTime(
                    lastModified);
            Logger2.writeFileAsync("----充值完成弹窗图片下载成功");
        } catch (Exception e) {
            Logger2.writeFileAsync("----充值完成弹窗图片下载失败：" + e.getMessage());
            e.printStackTrace();
        }
    }

    private File getPictureFile(ChargeSuccessDialogResult bannerResult) {
        String imagePath = bannerResult.getPicture();
        String imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1,
                imagePath.length());
        // The paydialog_ prefix keeps these files apart from banner files in the same image
        // directory; for example, id 3 and path img/p.jpg give paydialog_3_p.jpg.
        imageName = "paydialog_" + bannerResult.getId() + "_" + imageName;
        File imgFile = new File(StorageDirs.getImgDir() + imageName);
        return imgFile;
    }

    public void showPayDialog(Context ctx) {
        ChargeSuccessDialogResult bannerResult = JSONObject.parseObject(EcardPreferences.getInstance()
                .getChargeSuccessDialog(), ChargeSuccessDialogResult.class);

        // The picture must already be on disk; otherwise nothing is shown.
        File cachedFile = getPictureFile(bannerResult);
        if (cachedFile.exists()) {
            // The context must be an EcardChargeSuccessActivity, and nothing opens once that
            // activity is finishing.
            EcardChargeSuccessActivity chargeSuccessActivity = (EcardChargeSuccessActivity) ctx;
            if (chargeSuccessActivity != null && !chargeSuccessActivity.isFinishing()) {
                Bitmap bitmap = BitmapUtils.captureActivity(chargeSuccessActivity);
                // If either the capture or the blur returns null, the dialog screen still opens,
                // just without a background bitmap.
                if (bitmap == null) {
                    HomeShowAndEcardChargeShowActivity.start(ctx, null, null);
                } else {
                    bitmap = BitmapUtils.blurBitmap(bitmap);
                    if (bitmap == null) {
                        HomeShowAndEcardChargeShowActivity.start(ctx, null, null);
                    } else {
                        HomeShowAndEcardChargeShowActivity.start(ctx, null, bitmap);
                    }
                }
            }
        }
    }

    /**
     * 记录弹窗展示次数
     */
    public void recordShowCount(String payId) {
        // Example: a payId already shown twice today has count 2 and is updated to 3; a first show
        // inserts a row with 1.
        String todayString = dateFormat.format(Calendar.getInstance()
                .getTime());
        int count = payCountDao.getCount(payId, todayString);
        if (count == 0) {
            payCountDao.insertCount(payId, todayString, 1);
        } else {
            payCountDao.updateCount(payId, todayString, ++count);
        }
    }

    /**
     * 请求弹窗信息
     */
    public void requestDialog(String payId, String money) {
        String todayString = dateFormat.format(Calendar.getInstance()
                .getTime());
        // The date pruning runs before the counts below are read.
        payCountDao.deleteBeforeDate(todayString);
        ChargeSuccessDialogReqData reqData = new ChargeSuccessDialogReqData();
        reqData.setPayId(payId);
        // money must parse as a float, or NumberFormatException escapes before any request is
        // sent; the cast drops the fraction, so 12.9 becomes 12.
        reqData.setMoney((long) Float.parseFloat(money));
        // Both counts include the display about to happen: with 2 shows for this payId and 5 in
        // all today, payCount is 3 and sumCount is 6.
        reqData.setPayCount(payCountDao.getCount(payId, todayString) + 1);
        reqData.setSumCount(payCountDao.sumCountByDate(todayString) + 1);
        RemoteAccessor remoteAccessor = BeanFactoryHelper.getInstance().getBean(
                RemoteAccessor.class);
        remoteAccessor.executeAsync(reqData.getRequestMethod(), null, reqData.toJsonString(),
                new ChargeSuccessDialogCallback(this));
    }

    /**
     * Re-parses the saved JSON on each call; true only when it names a non-empty picture whose
     * file exists.
     */
    public boolean hasCachedPicture() {
        String chargeSuccessDialog = EcardPreferences.getInstance()
                .getChargeSuccessDialog();
        boolean result = false;
        if (!TextUtils.isEmpty(chargeSuccessDialog)) {
            ChargeSuccessDialogResult bannerResult = JSONObject.parseObject(chargeSuccessDialog,
                    ChargeSuccessDialogResult.class);
            if (bannerResult != null
                    && !TextUtils.isEmpty(bannerResult.getPicture())) {
                File imgFile = getPictureFile(bannerResult);
                if (imgFile.exists()) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

}
