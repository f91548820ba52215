/*
 * Adapts LocationCallback to BDLocation results. locationSuccess unpacks latitude, longitude,
 * address, province and city into locationMessage; subclasses supply locationMessage and
 * locationFailed.
 */
package com.belvaza.utils.location;

import com.baidu.location.BDLocation;

/**
 * 定位回调
 * <p>
 * 消息参数:纬度,经度,地址字符串,省,市
 */
public abstract class LocationMessageCallback implements LocationCallback<BDLocation>{


	public abstract void locationMessage(double latitude, double longitude,String addressStr,String province,String city);

	@Override
	public void locationSuccess(BDLocation t) {
		double latitude = t.getLatitude();
		double longitude = t.getLongitude();
		String addressStr = t.getAddrStr();
		if(t.getLocType()== BDLocation.TypeNetWorkLocation){
			addressStr = t.getAddrStr();
		}else{
			addressStr = addressStr;
		}
		locationMessage(latitude, longitude, addressStr,t.getProvince(),t.getCity());
	}

}
