/*
 * Handles the outcome of an ad request. On failure it logs and passes the error text to the
 * listener. On success it parses the JSON body into AdHubInfo, builds a new AdHubModelImpl on the
 * shared controller and hands that model to the listener.
 */
package com.belvaza.advert.adhub;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.belvaza.advert.AdListener;
import com.belvaza.utils.Logger2;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class AdHubRequestCallback extends StringCallback {
	
	final AdHubController controller;
	final AdListener listener;
	
	AdHubRequestCallback(AdHubController adHubController, AdListener adListener) {
		this.controller = adHubController;
		this.listener = adListener;
	}
	
	@Override
	public void onError(Call call, Exception e, int id) {
		Logger2.verbose("请求广告失败", e.getMessage());
		if (this.listener != null) {
			// The id the HTTP callback receives is passed through unchanged as the listener's
			// first argument.
			this.listener.onAdFailed(id, e.getMessage());
		}
	}
	
	@Override
	public void onResponse(String response, int id) {
		Logger2.verbose("请求广告成功", response);
		AdHubInfo adHubInfo = new Gson().fromJson(response, AdHubInfo.class);
		// Replacing controller.adModel means later reads through the controller see this response,
		// not any earlier one.
		this.controller.adModel = new AdHubModelImpl();
		this.controller.adModel.setAdHubInfo(adHubInfo);
		// The controller's request parameters and the response's space info are kept as fastjson
		// strings, which ExposureThread later sends with its click log.
		this.controller.adModel.setAdIdInfo(JSON.toJSONString(this.controller.reqInfo));
		this.controller.adModel.setSpaceInfo(JSON.toJSONString(adHubInfo.getSpaceInfo()));
		if (this.listener != null) {
			this.listener.onAdLoaded(this.controller.adModel);
		}
	}
	
}
