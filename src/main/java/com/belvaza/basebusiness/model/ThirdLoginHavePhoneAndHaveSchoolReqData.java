/*
 * Request bean for a third-party login. It adds a phone number, an SMS code and a school id to the
 * fields inherited from ThirdLoginNoPhoneNoSchoolReqData, and it has its own endpoint.
 */
package com.belvaza.basebusiness.model;

/**
 * Third-party login with a verified phone number and the chosen school.
 */
public class ThirdLoginHavePhoneAndHaveSchoolReqData extends ThirdLoginNoPhoneNoSchoolReqData {
    private String mobile;
    private String sms;
    private String schoolId;

    @Override
    public String getRequestMethod() {
        // ThirdLoginCancelMobileReqData has the same fields, so this endpoint is what tells the
        // two apart.
        return "cam_iface40/registerUsersByThirdAndTelAndSchool.action";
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
