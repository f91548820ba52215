/*
 * Forwards Baidu fixes for a BaiduLocator to its callback, and drops them while no callback is
 * set.
 */
package com.belvaza.utils.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class BaiduLocatorListener implements BDLocationListener{
	
	final BaiduLocator owner;
	

	BaiduLocatorListener(BaiduLocator owner) {
		this.owner = owner;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if(owner.callback != null){
			if(location == null){
				owner.callback.locationFailed("");
			}else{
				int locType = location.getLocType();
				// Types 162 to 167 are all reported as 162. Every other type, 61 included, counts
				// as success.
				if(locType >= 162 && locType<=167){
					owner.reportError(162);
				}else{
					owner.callback.locationSuccess(location);
				}
			}
		}
	}
}
