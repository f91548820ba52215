/*
 * Logs the raw reply asynchronously, then parses it into a MyFourSquareResult.
 */
package com.belvaza.basebusiness.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;
import com.belvaza.utils.Logger2;

public class MyFourSquareReqsponse extends AbstractResponseData<MyFourSquareResult> {
  protected MyFourSquareResult translateToObject(String json) {
    Logger2.writeFileAsync("---获取我的界面扩展菜单接口：" + json);

    MyFourSquareResult result;
    try {
      result = JSONObject.parseObject(json, MyFourSquareResult.class);
      return result;
    } catch (Exception e) {
      Logger2.writeFileAsync("获取我的界面扩展菜单接口 数据解析异常");
      result = null;
    }

    return result;
  }
}
