/*
 * Receives a splash item from SplashApi and turns it into a one-entry GetSplashScreenPhotoResult.
 * It saves that result as a JSON string in the owning SplashScreenLoader's preferences and starts
 * downloading the entry's image. The loader creates one callback per request, and the callback
 * writes through the loader's package-visible preferences field.
 */
package com.belvaza.splashscreen.fetch;

import com.google.gson.Gson;
import com.belvaza.qhzx.api.SplashApi;
import com.belvaza.qhzx.model.QhgxSplshData;
import com.belvaza.rest.callback.SplashPhotoDownloader;
import com.belvaza.splashscreen.model.GetSplashScreenPhotoResult;
import com.belvaza.splashscreen.model.SplashscreenPhoto;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

class SplashScreenCallback implements SplashApi.SplashListener {
	final SplashScreenLoader loader;

	SplashScreenCallback(SplashScreenLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onSplashLoaded(QhgxSplshData.QhgxSplshBean bean) {

		// A null bean leaves the stored splash JSON unchanged and downloads nothing.
		if(bean != null){
			SplashscreenPhoto splashscreenPhoto = new SplashscreenPhoto();
			// The entry is marked with type 0 and setIflytekAd false. Every other field is copied
			// straight from the bean.
			splashscreenPhoto.setType(0);
			splashscreenPhoto.setName(bean.getName());
			splashscreenPhoto.setEndStamp(bean.getEndTime());
			splashscreenPhoto.setId(bean.getId());
			splashscreenPhoto.setImage(bean.getImageUrl());
			splashscreenPhoto.setToUrl(bean.getTourl());
			splashscreenPhoto.setToUrlType(bean.getTourlType());
			splashscreenPhoto.setStartStamp(bean.getStartTime());
			splashscreenPhoto.setIflytekAd(false);
			List<SplashscreenPhoto>	splashscreenPhotos = new ArrayList<>();
			splashscreenPhotos.add(splashscreenPhoto);
			//获取闪屏图片结果对象
			GetSplashScreenPhotoResult splashScreenPhotoResult = new GetSplashScreenPhotoResult();
			List<SplashscreenPhoto> result = splashscreenPhotos;
			splashScreenPhotoResult.setRows(result);
			// Gson serialises the whole result, rows included, so it is kept as one preference
			// string.
			String splashMessage = new Gson().toJson(splashScreenPhotoResult);
			loader.preferences.setSplashScreen(splashMessage);
			Logger2.debug("获取闪屏图结果：" + splashMessage);
			//下载闪屏图片
			if (result.size() > 0) {
				new SplashPhotoDownloader().downloadAll(result);
			}
		}
	}
}
