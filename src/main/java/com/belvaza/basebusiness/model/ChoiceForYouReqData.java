/*
 * Builds a login-service request for service code SY017 whose data object carries a single field,
 * curPage.
 */
package com.belvaza.basebusiness.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class ChoiceForYouReqData extends BaseLoginServiceRequest {
  private long curPage;

  public long getCurPage() {
    return this.curPage;
  }

  protected JSON getDataValue() {
    JSONObject object = new JSONObject();
    // An unset curPage is sent as 0, the long default.
    object.put("curPage", Long.valueOf(this.curPage));
    return object;
  }

  protected String getServiceData() {
    return "SY017";
  }

  public void setCurPage(long curPage) {
    this.curPage = curPage;
  }
}
