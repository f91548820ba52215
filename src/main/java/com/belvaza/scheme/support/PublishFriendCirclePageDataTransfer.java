/*
 * Checks that the logged-in user may post before any post data is prepared. A user of perfertType
 * 1 with no bound student, or of perfertType 2 with no bound card, is sent to the matching bind
 * screen and gets a toast, and false is returned. Any other user gets true, and the JSON args, if
 * present, are copied into meta.
 */
package com.belvaza.scheme.support;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;

import java.util.HashMap;

public class PublishFriendCirclePageDataTransfer extends AbsSchemeDataTransfer {

	@Override
	public boolean handleData(HashMap<String, Object> meta, String args) {
		boolean result = true;
		LoginUserResult loginUserResult = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		// The branches are exclusive and checked in order. A user of any other perfertType, or one
		// already bound, falls through to the else branch.
		if (loginUserResult.getPerfertType() == 1 && !loginUserResult.getBindStu()) {
			Intent intent = new Intent(context, StudentBindActivity.class);
			// Both bind screens get the same flag extra, R.id.Activity_index_main_content.
			intent.putExtra("flag", R.id.Activity_index_main_content);
			context.startActivity(intent);
			showToast("请先绑定学生信息");
			result = false;
		} else if(loginUserResult.getPerfertType() == 2 && !loginUserResult.getBindCard()){
			Intent intent = new Intent(context, EcardBindActivity.class);
			intent.putExtra("flag", R.id.Activity_index_main_content);
			context.startActivity(intent);						
			showToast("请先绑定校园卡");
			result = false;

		}else{
			// With empty args nothing is added to meta, but the result stays true.
			if(!TextUtils.isEmpty(args)){
				JSONObject obj = JSON.parseObject(args);
				// arg_content is written even when content is absent, and then holds null.
				meta.put("arg_content", obj.getString("content"));
				String interestId = obj.getString("interestId");
				// Only a non-empty, all-digit interestId is stored, together with arg_from_scheme.
				// For example "42" becomes 42L, while "-5" or "4a" add neither key.
				if (!TextUtils.isEmpty(interestId) && TextUtils.isDigitsOnly(interestId)) {
					meta.put("arg_intrest_id", Long.parseLong(interestId));
					meta.put("arg_from_scheme", true);
				}
			}
		}
		return result;
	}
}
