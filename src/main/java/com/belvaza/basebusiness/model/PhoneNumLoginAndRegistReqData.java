/*
 * Login request that registers or logs in by mobile number. It carries the mobile number, school
 * id, network type and app version code. The caller sets mobile and schoolId, while the
 * constructor fills the other two.
 */
package com.belvaza.basebusiness.model;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.rest.entities.login.LoginReqData;
import com.belvaza.support.SystemApplication;

public class PhoneNumLoginAndRegistReqData extends LoginReqData {
  private String mobile;
  private String netWork;
  private String schoolId;
  private int belvazaVersion;

  /**
   * It reads from SystemApplication's context, which must exist before construction. The values
   * reflect the moment the object is built, not the moment it is sent.
   */
  public PhoneNumLoginAndRegistReqData() {
    this.netWork = AppUtils.getNetworkType(SystemApplication.getAppContext());
    this.belvazaVersion = AppUtils.getVersionCode(SystemApplication.getAppContext());
  }

  public String getMobile() {
    return this.mobile;
  }

  public String getNetWork() {
    return this.netWork;
  }

  /**
   * Supplies a fixed relative action path as this request's endpoint.
   */
  public String getRequestMethod() {
    return "cam_iface40/registerUsersByTelAndLoginNew.action";
  }

  public String getSchoolId() {
    return this.schoolId;
  }

  public int getBelvazaVersion() {
    return this.belvazaVersion;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public void setNetWork(String netWork) {
    this.netWork = netWork;
  }

  public void setSchoolId(String schoolId) {
    this.schoolId = schoolId;
  }

  public void setBelvazaVersion(int belvazaVersion) {
    this.belvazaVersion = belvazaVersion;
  }
}
