/*
 * Serializable bean holding a logged-in user's id, mobile number, picture URL and custom picture
 * path.
 */
package com.belvaza.basebusiness.model;

import java.io.Serializable;

public class LoginUserInfo implements Serializable {
  private String customPicPath;
  /**
   * This is a boxed Long, so it can be null when never set.
   */
  private Long Id;
  private String mobile;
  private String userpicurl;

  /**
   * Leaves every field null, for bean-style creation followed by setters.
   */
  public LoginUserInfo() {
  }

  /**
   * The arguments come in the order id, mobile, userpicurl, customPicPath, which differs from the
   * field order.
   */
  public LoginUserInfo(Long id, String mobile, String userpicurl, String customPicPath) {
    this.Id = id;
    this.mobile = mobile;
    this.userpicurl = userpicurl;
    this.customPicPath = customPicPath;
  }

  public String getCustomPicPath() {
    return this.customPicPath;
  }

  public Long getId() {
    return this.Id;
  }

  public String getMobile() {
    return this.mobile;
  }

  public String getUserpicurl() {
    return this.userpicurl;
  }

  public void setCustomPicPath(String customPicPath) {
    this.customPicPath = customPicPath;
  }

  public void setId(Long id) {
    this.Id = id;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public void setUserpicurl(String userpicurl) {
    this.userpicurl = userpicurl;
  }
}
