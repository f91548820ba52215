/*
 * Runs off the UI thread to pick the splash from the JSON cached in preferences. It splits the
 * rows into in-range and out-of-range by time, and sorts the in-range ones by type into
 * SplashManager's lists. It then shows the first photo of the highest-priority non-empty list, or
 * falls back to an ad or to onSkip.
 */
package com.belvaza.basebusiness.business;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.splashscreen.model.GetSplashScreenPhotoResult;
import com.belvaza.splashscreen.model.SplashscreenPhoto;

import java.util.List;

class SplashPhotoLoadTask extends Thread {

    final SplashManager owner;

    SplashPhotoLoadTask(SplashManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String splashs = owner.preference.getSplashScreen();
        if (!TextUtils.isEmpty(splashs)) {
            // A parse result without rows leaves every list empty, so the chain below ends in
            // onSkip.
            GetSplashScreenPhotoResult array = JSONObject.parseObject(splashs, GetSplashScreenPhotoResult.class);
            if (array != null && array.getRows() != null) {
                List<SplashscreenPhoto> items = array.getRows();
                for (int i = 0; i < items.size(); i++) {
                    SplashscreenPhoto item = items.get(i);
                    if (owner.isInTimeRange(item)) {
                        owner.activePhotos.add(items.get(i));
                    } else {
                        owner.inactivePhotos.add(items.get(i));
                    }
                }
            }
            if (owner.activePhotos.size() > 0) {
                for (SplashscreenPhoto photo : owner.activePhotos) {
                    // Rows whose type matches none of the five constants fall into no list and are
                    // ignored.
                    if (photo.getType() == SplashManager.TYPE_CUSTOM) {
                        owner.customPhotos.add(photo);
                    } else if (photo.getType() == SplashManager.TYPE_OPERATION) {
                        owner.operationPhotos.add(photo);
                    } else if (photo.getType() == SplashManager.TYPE_THREE) {
                        owner.typeThreePhotos.add(photo);
                    } else if (photo.getType() == SplashManager.TYPE_FOUR) {
                        owner.typeFourPhotos.add(photo);
                    } else if (photo.getType() == SplashManager.TYPE_DEFAULT) {
                        owner.defaultPhotos.add(photo);
                    }
                }
            }
            //显示某一个启动页
            if (owner.customPhotos.size() > 0) {
                owner.showSplashPhoto(owner.customPhotos.get(0));
            } else if (owner.operationPhotos.size() > 0) {
                owner.showSplashPhoto(owner.operationPhotos.get(0));
            } else if (owner.typeThreePhotos.size() > 0) {
                //show ad first
                owner.showAdSplash("");
            } else if (owner.typeFourPhotos.size() > 0) {
                //show ad first
                owner.showAdSplash("");
            } else if (owner.defaultPhotos.size() > 0) {
                owner.showSplashPhoto(owner.defaultPhotos.get(0));
            } else {
                //直接跳过
                if (owner.callback != null) {
                    owner.callback.onSkip();
                }
            }

        }
        //直接跳过
        else if (owner.callback != null) {
            // No cached splash data at all also skips the splash.
            owner.callback.onSkip();
        }
    }
}
