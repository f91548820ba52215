/*
 * Background thread that sends the exposure request for one ad and records the outcome. It reads
 * the URL from the controller's viewUrl field, so that field must be set before start. On HTTP 200
 * it marks the ad exposed and logs an exposure tagged by exposureType; on any other status or an
 * exception it marks the ad not exposed. It always clears controller.exposing at the end so the
 * controller can report again.
 */
package com.belvaza.advert.adhub;

import com.belvaza.advert.AdResponse;
import com.belvaza.service.ClickLogReporter;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ExposureTracker extends Thread{  
	
	final AdHubController controller;
	final AdResponse adModel;
	final int exposureType;
    ExposureTracker(final AdHubController controller, final AdResponse adModel, final int exposureType) {  
        this.controller = controller;
        this.adModel = adModel;
        this.exposureType = exposureType;
    }  
      
     
    @Override  
    public void run() {
		try {
			HttpClient httpClient = new DefaultHttpClient();
			// Sends a GET to the prepared viewUrl; execute blocks this thread until the server
			// replies.
			HttpGet httpPost = new HttpGet(controller.viewUrl);
			//设置请求头
			httpPost.addHeader("Content-Type", "application/json;charset=utf-8");
			httpPost.setHeader("Accept", "application/json");
			//执行请求操作，并拿到结果（同步阻塞） 
			HttpResponse response = httpClient.execute(httpPost);
			// Only status 200 counts as success; any other code, even another 2xx, leaves the ad
			// unexposed so it can be reported again.
			if (response.getStatusLine().getStatusCode() == 200) {
				//处理成功 
				adModel.setExposuredStuta(true);
				// Types 1, 2 and 3 map to the start, banner and circle tags; any other type marks
				// the ad exposed without writing a log.
				if(exposureType == 1){
					new ClickLogReporter().logAdExposure("adhub", System.currentTimeMillis(), ((AdHubModelImpl) adModel).getSpaceInfo(), ((AdHubModelImpl) adModel).getAdIdInfo(), "start");
				}else if (exposureType == 2) {
					new ClickLogReporter().logAdExposure("adhub", System.currentTimeMillis(), ((AdHubModelImpl) adModel).getSpaceInfo(), ((AdHubModelImpl) adModel).getAdIdInfo(), "banner");
				}else if (exposureType == 3) {
					new ClickLogReporter().logAdExposure("adhub", System.currentTimeMillis(), ((AdHubModelImpl) adModel).getSpaceInfo(), ((AdHubModelImpl) adModel).getAdIdInfo(), "circle");
				}
			} else {
				//处理失败
				adModel.setExposuredStuta(false);
				
			}
		} catch (Exception e) {
			//处理失败，未处理异常 
			controller.exposing = false;
			adModel.setExposuredStuta(false);

		}
		// This runs after both the success path and the catch, so exposing is released whatever
		// the outcome.
		controller.exposing = false;
    }    
}
