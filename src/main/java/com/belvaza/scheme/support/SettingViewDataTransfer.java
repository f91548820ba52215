/*
 * Points meta at the logged-in user's recommendFriendsURL under webpath, with a fixed title, and
 * returns true.
 */
package com.belvaza.scheme.support;

import android.text.TextUtils;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

public class SettingViewDataTransfer extends AbsSchemeDataTransfer{

	@Override
	public boolean handleData(HashMap<String, Object> meta, String args) {
		LoginUserResult result=BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		String recommendFriendsURL= result.getRecommendFriendsURL();
		// When the URL is null or empty, meta is left untouched and false is returned.
		if(!TextUtils.isEmpty(recommendFriendsURL)){
		  meta.put("title", "推荐给好友");
	      meta.put("webpath", recommendFriendsURL);
	      return true;
		}else{
			return false;
		}
	}

}
