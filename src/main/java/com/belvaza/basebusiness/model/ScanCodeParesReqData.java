/*
 * Builds a login-service request for service code SY015 whose data object holds one field, url.
 */
package com.belvaza.basebusiness.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class ScanCodeParesReqData extends BaseLoginServiceRequest {
  private String url;

  protected JSON getDataValue() {
    JSONObject object = new JSONObject();
    // The url is sent as it was last set through setUrl.
    object.put("url", this.url);
    return object;
  }

  protected String getServiceData() {
    return "SY015";
  }

  public String getUrl() {
    return this.url;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
