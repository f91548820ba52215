/*
 * Logs the raw reply asynchronously, then parses it into a MyPageMenuReqResult.
 */
package com.belvaza.basebusiness.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;
import com.belvaza.utils.Logger2;

public class MyPageMenuReqsponse extends AbstractResponseData<MyPageMenuReqResult> {
  protected MyPageMenuReqResult translateToObject(String json) {
    Logger2.writeFileAsync("---获取我的界面菜单接口：" + json);
    // Unlike MyFourSquareReqsponse, a parse error is not caught here and reaches the caller.
    return JSONObject.parseObject(json, MyPageMenuReqResult.class);
  }
}
