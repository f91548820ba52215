/*
 * Parses the whole response JSON directly into a ChoiceForYouResult with fastjson, matching keys
 * to its properties.
 */
package com.belvaza.basebusiness.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class ChoiceForYouResponse extends AbstractResponseData<ChoiceForYouResult> {
  protected ChoiceForYouResult translateToObject(String json) {
    return JSONObject.parseObject(json, ChoiceForYouResult.class);
  }
}
