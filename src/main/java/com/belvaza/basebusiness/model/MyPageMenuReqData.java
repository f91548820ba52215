/*
 * Login-service request for service code WD_CDLB with no data payload, because getDataValue
 * returns null.
 */
package com.belvaza.basebusiness.model;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class MyPageMenuReqData extends BaseLoginServiceRequest {
  protected JSON getDataValue() {
    return null;
  }

  protected String getServiceData() {
    return "WD_CDLB";
  }
}
