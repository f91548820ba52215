/*
 * Pulls the array stored under the "schoolList" key out of a JSON reply and maps each element to
 * SchoolResult with fastjson.
 */
package com.belvaza.rest.entities.regist;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

import java.util.List;

public class RegistGetSchoolListByPositionResData extends AbstractResponseData<List<SchoolResult>> {

	@Override
	protected List<SchoolResult> translateToObject(String response) {
		Log.i(response, "收到数据：" + response);
		List<SchoolResult> schoolList = null;
		JSONObject obj = JSON.parseObject(response);
		try {
			// Only ClassCastException is caught: the inherited resultStatus and resultMessage
			// fields then record the failure, and the method returns null instead of a list.
			schoolList = JSON.parseArray(obj.getString("schoolList"), SchoolResult.class);
		} catch (ClassCastException e) {
			e.printStackTrace();
			resultStatus = false;
			resultMessage = e.getMessage();
		}
		return schoolList;
	}

}
