/*
 * Reads the reply as a JSON object, takes its data value as a string, and parses that string into
 * a ScanCodeParesResult.
 */
package com.belvaza.basebusiness.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

public class ScanCodeParesResponse extends AbstractResponseData<ScanCodeParesResult> {
  protected ScanCodeParesResult translateToObject(String json) {
    return JSONObject.parseObject(JSONObject.parseObject(json).getString("data"), ScanCodeParesResult.class);
  }
}
