/*
 * Serializable bean for a page-menu reply. It holds a status code, a message, a success flag and a
 * list of MyPageMenu entries bound by setter name.
 */
package com.belvaza.basebusiness.model;

import java.io.Serializable;
import java.util.List;

public class MyPageMenuReqResult implements Serializable {
  private int code_;
  /**
   * There is no default list here, so menus is null when the reply omits it.
   */
  private List<MyPageMenu> menus;
  private String message_;
  private boolean result_;

  public int getCode_() {
    return this.code_;
  }

  public List<MyPageMenu> getMenus() {
    return this.menus;
  }

  public String getMessage_() {
    return this.message_;
  }

  public boolean isResult_() {
    return this.result_;
  }

  public void setCode_(int code_) {
    this.code_ = code_;
  }

  public void setMenus(List<MyPageMenu> menus) {
    this.menus = menus;
  }

  public void setMessage_(String message_) {
    this.message_ = message_;
  }

  public void setResult_(boolean result_) {
    this.result_ = result_;
  }
}
