/*
 * Logs the raw reply asynchronously. It returns the text only if it contains defaultCard anywhere;
 * otherwise the result is null.
 */
package com.belvaza.basebusiness.model;

import com.belvaza.rest.entities.AbstractResponseData;
import com.belvaza.utils.Logger2;

public class MyEcardInfoReqsponse extends AbstractResponseData<String> {
  protected String translateToObject(String json) {
    Logger2.writeFileAsync("---获取我的绑卡信息接口：" + json);
    return !json.contains("defaultCard")?null:json;
  }
}
