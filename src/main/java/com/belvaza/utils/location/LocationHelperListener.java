/*
 * Delivers Baidu fixes to a LocationHelper. It first dismisses the helper's progress dialog, then
 * reports a null fix or types 162 to 167 as failures. Anything else is reported as success.
 */
package com.belvaza.utils.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class LocationHelperListener implements BDLocationListener {
	final LocationHelper owner;
	

	LocationHelperListener(LocationHelper owner) {
		this.owner = owner;
	}

	public void onReceiveLocation(BDLocation location){
		if(owner.progressDialog !=null){
			if(owner.progressDialog.isShowing()){
				owner.progressDialog.dismiss();
			}
		}
		if(location == null){
			owner.onFailure(LocationHelper.emptyB);
		}else{
			int locType = location.getLocType();
			if(locType>=162 && locType<=167){
				owner.reportError(162);
			}else{
				double latitude = location.getLatitude();
				double longitude = location.getLongitude();
				String addressStr = location.getAddrStr();
				if(location.getLocType() == 161){
					addressStr = location.getAddrStr();
				}else{
					addressStr = addressStr;
				}
				// Coordinates go out as strings, so a latitude of 39.9 arrives as "39.9".
				owner.onLocationSuccess(String.valueOf(latitude), String.valueOf(longitude), addressStr,location.getProvince(),location.getCity());
			}
		}
	}
}
