/*
 * Builds a ResultPager from a paged JSON object: paging numbers come from top-level fields, and
 * each entry of the datas array becomes an item through the subclass's getOneListItem.
 */
package com.beldatix.mobile.client.pojo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.result.ResultPager;
import com.beldatix.mobile.client.simp.AbstractResponseData;

import java.util.ArrayList;
import java.util.List;

public abstract class ResponsePager extends AbstractResponseData<ResultPager<Object>> {

	@Override
	protected ResultPager<Object> TranslateToObject(JSONObject jsonObject) {
		ResultPager<Object> pager = new ResultPager<Object>();
		pager.setOffset(jsonObject.getIntValue("totalRows"));
		pager.setPageSize(jsonObject.getIntValue("pageSize"));
		pager.setPageCount(jsonObject.getIntValue("pageCount"));
		pager.setPage(jsonObject.getIntValue("pageIndex"));
		pager.setTotalCount(jsonObject.getIntValue("startIndex"));

		int dataSize = jsonObject.getIntValue("dataSize");
		// A dataSize that is 0, negative or absent (read as 0) returns the pager with paging
		// numbers set and no items.
		if(dataSize <= 0){
			return pager;
		}
		List<Object> objects = new ArrayList<Object>(dataSize);
		JSONArray jsonArray = jsonObject.getJSONArray("datas");
		// When dataSize is positive but datas is missing or empty, parsing fails with
		// IllegalArgumentException instead of returning a partial pager.
		if(null != jsonArray && jsonArray.size() > 0){
			for(int i = 0;i < dataSize;i++){
				JSONObject object = jsonArray.getJSONObject(i);
				objects.add(getOneListItem(object));
			}
		}else{
			throw new IllegalArgumentException("未接收到分页数据");
		}
		pager.setItems(objects);
		return pager;
	}

	protected abstract Object getOneListItem(JSONObject jsonObject);
}
