/*
 * Parses a paged search reply into a SearchTypeResult whose rows are of the class passed to the
 * constructor. The class token is needed because T is erased at runtime.
 */
package com.belvaza.basebusiness.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class SearchTypeResponse<T> extends AbstractResponseData<SearchTypeResult<T>> {
  private Class<T> mClazz;

  public SearchTypeResponse(Class<T> clazz) {
    this.mClazz = clazz;
  }

  protected SearchTypeResult<T> translateToObject(String json) {
    JSONObject object = JSON.parseObject(json);
    SearchTypeResult<T> result = new SearchTypeResult<T>();
    // getIntValue yields 0 for a missing key, so absent paging fields read as 0.
    result.setTotalCount(object.getIntValue("totalCount"));
    result.setPageSize(object.getIntValue("pageSize"));
    result.setCurrPage(object.getIntValue("currPage"));
    // The reply must contain a rows array. Its text is reparsed into a list of mClazz instances.
    result.setRows(JSON.parseArray(object.getJSONArray("rows").toJSONString(), this.mClazz));
    return result;
  }
}
