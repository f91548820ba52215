/*
 * Fills the map with the current user's school id, unit code, mobile, user id and school name, all
 * read from ApplicationPreference's user info, then returns true.
 */
package com.belvaza.scheme.support;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

/**
 * 蓝牙的
 */
public class FzinfolkBleDataTransfer extends AbsSchemeDataTransfer{

	@Override
	public boolean handleData(HashMap<String, Object> map, String data) {
			LoginUserResult uresult = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class).getUserInfo();
			// The numeric fields pass through String.valueOf, so the id, mobile and user id values
			// go in as text; dpcode and the school name go in as returned.
			map.put("KEY_PARAM_CUSTOMERCODE", String.valueOf(uresult.getCustomId())); // 学校id
			map.put("KEY_PARAM_UNITCODE", uresult.getDpcode()); // 学校
			map.put("KEY_PARAM_MOBILE", String.valueOf(uresult.getMobile())); // 电话号
			map.put("KEY_PARAM_USERID", String.valueOf(uresult.getId())); // 用户id
			map.put("KEY_PARAM_SCHOOLNAME", uresult.getCustomName_()); // 学校名字
		return true;
	}

}
