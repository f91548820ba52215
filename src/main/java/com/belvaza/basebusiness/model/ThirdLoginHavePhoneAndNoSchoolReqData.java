/*
 * Request bean for a third-party login that adds a phone number and an SMS code, but no school id,
 * to the fields of ThirdLoginNoPhoneNoSchoolReqData.
 */
package com.belvaza.basebusiness.model;

/**
 * Third-party login with a verified phone number and no school.
 */
public class ThirdLoginHavePhoneAndNoSchoolReqData extends ThirdLoginNoPhoneNoSchoolReqData {
    private String mobile;
    private String sms;

    @Override
    public String getRequestMethod() {
        // Replaces the parent's endpoint with this request's own.
        return "cam_iface40/registerUsersByThirdAndTel.action";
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
}
