/*
 * Converts a combined search reply into a SearchAllResult with fastjson. Each section key maps to
 * the matching SearchItem property.
 */
package com.belvaza.basebusiness.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

import java.util.ArrayList;
import java.util.List;

public class SearchAllResponse extends AbstractResponseData<SearchAllResult> {
  private <T> List<T> getArray(JSONObject object, String key, Class<T> clazz) {
    List<T> list = null;
    JSONArray rows;
    if(object.containsKey(key)) {
      rows = object.getJSONObject(key).getJSONArray("rows");
      if(rows != null) {
        list = JSON.parseArray(rows.toJSONString(), clazz);
      }
    }

    if(list == null) {
      list = new ArrayList<T>();
    }

    return list;
  }

  protected SearchAllResult translateToObject(String json) {
    // The whole reply text is parsed in one call, so the section keys must match SearchAllResult's
    // property names.
    return JSON.parseObject(json, SearchAllResult.class);
  }
}
