/*
 * Prepares the e-card jump only on devices that have NFC. With an adapter present it writes into
 * the map the user's school name, school id, unit code, mobile and user id, the school badge URL,
 * and the e-card version code when one parses, then returns true. Without an adapter it opens
 * NoSupportNfcActivity and returns false.
 */
package com.belvaza.scheme.support;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.EcardVersion;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.activity.ecard.NoSupportNfcActivity;

import java.util.HashMap;

/**
 * 需要NFC；设备不支持时跳转到提示界面
 * 
 */
public class FzinfolkDataTransfer extends AbsSchemeDataTransfer {

	@Override
	public boolean handleData(HashMap<String, Object> map, String data) {
		// getDefaultAdapter returns null on devices with no NFC hardware, and that null selects
		// the fallback branch.
		NfcAdapter adapter = NfcAdapter.getDefaultAdapter(SystemApplication.getAppContext());
		if (adapter != null)
		{
			EcardVersion verison = null;
			LoginUserResult uresult = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class)
					.getUserInfo();
			ApplicationPreference appPreference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
			map.put("KEY_PARAM_SCHOOLNAME", uresult.getCustomName_()); // 学校名字
			map.put("KEY_PARAM_CUSTOMERCODE", String.valueOf(uresult.getCustomId())); // 学校id
			map.put("KEY_PARAM_UNITCODE", uresult.getDpcode()); // 学校
			map.put("KEY_PARAM_MOBILE", String.valueOf(uresult.getMobile())); // 电话号
			map.put("KEY_PARAM_USERID", String.valueOf(uresult.getId())); // 用户id
			map.put("KEY_PARAM_SCHOOL_BADGE", String.valueOf(appPreference.getSchoolBadgeUrl()));
			// The version is stored as a JSON string; KEY_PARAM_ECARDCODE is added only when that
			// string is non-empty and parses to an object, so a missing version leaves the key
			// out.
			if (!TextUtils.isEmpty(uresult.geteCardVersion())) {
				verison = JSON.parseObject(uresult.geteCardVersion(),
						EcardVersion.class);
				if (verison != null) {
					map.put("KEY_PARAM_ECARDCODE", verison.getCode());
				}
			}
			return true;
			
		}else {
			Intent intent = new Intent();
			intent.setClass(SystemApplication.getAppContext(), NoSupportNfcActivity.class);
			// Required because the start goes through the application context rather than an
			// Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppUtils.startActivity(SystemApplication.getAppContext(), intent);
			return false;
		}
		
	}
}
