/*
 * Request bean for a third-party login. It adds a mobile number, an SMS code and a school id to
 * the fields inherited from ThirdLoginNoPhoneNoSchoolReqData, and it has its own endpoint.
 */
package com.belvaza.basebusiness.model;

/**
 * Third-party login that moves the phone number to this third-party account.
 */
public class ThirdLoginCancelMobileReqData extends ThirdLoginNoPhoneNoSchoolReqData {
    private String mobile;
    private String sms;
    private String schoolId;

    @Override
    public String getRequestMethod() {
        // Replaces the parent's endpoint; ThirdLoginHavePhoneAndHaveSchoolReqData has the same
        // fields, so only this string tells the two apart.
        return "cam_iface40/registerUsersByThirdCancelMobile.action";
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
