/*
 * Builds login and verification-code requests, sends them asynchronously through LoginRequest, and
 * interprets the replies. Each public login method fills a request-data object and passes its JSON
 * and request method to requestAsync with a callback. PasswordLoginCallback, PhoneLoginCallback
 * and ThirdLoginRegisterCallback route their replies back into handleLoginResult with a login type
 * and a request type. GetVerificationCodeCallback handles its reply itself. handleLoginResult
 * stores the mobile number and third-party identity in ApplicationPreference and then notifies
 * loginListener. Both listeners are public fields read at reply time, so a reply that arrives
 * while a listener is null is dropped silently.
 */
package com.belvaza.basebusiness.business;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.model.GetVerificationCodeReqData;
import com.belvaza.basebusiness.model.PhoneNumLoginAndRegistReqData;
import com.belvaza.basebusiness.model.ThirdLoginCancelMobileReqData;
import com.belvaza.basebusiness.model.ThirdLoginHavePhoneAndNoSchoolReqData;
import com.belvaza.basebusiness.model.ThirdLoginHavePhoneAndHaveSchoolReqData;
import com.belvaza.basebusiness.model.ThirdLoginNoPhoneNoSchoolReqData;
import com.belvaza.net.LoginRequest;
import com.belvaza.rest.entities.login.LoginReqData;
import com.belvaza.rest.entities.login.LoginUserResult;

public class LoginManager {
    /**
     * The first four constants are request types, carried as requestType into handleLoginResult
     * and onLoginFailure. The last three are login types, passed to onLoginSuccess. The two groups
     * reuse the values 1 to 3, so a number only has meaning together with the parameter that
     * carries it.
     */
    public static int LOGIN_TYPE_SMS = 1; // 短信登录请求
    public static int NO_SCHOOL_REQUEST = 2; // 无学校接口
    public static int WITH_SCHOOL_REQUEST = 3; // 有学校接口
    public static int CANCEL_MOBILE_REQUEST = 4; // 三方登录取消手机号接口
    public static int LOGIN_TYPE_PASSWORD = 1; // 登录类型-密码登录
    /**
     * ThirdLoginRegisterCallback passes this value for every third-party reply. handleLoginResult
     * saves the third-party type and nickname only when it sees this value.
     */
    public static int LOGIN_TYPE_THIRD_PARTY_PHONE = 2; // 登录类型-三方登录
    /**
     * PhoneLoginCallback passes this value for SMS logins. On success handleLoginResult then
     * clears the stored third-party type and name.
     */
    public static int LOGIN_TYPE_THIRD_PARTY = 3; // 登录类型-手机号短信登录
    
    public LoginListener loginListener;//登录监听器
    public VerifyCodeListener verifyCodeListener; //验证码获取监听器
    private ApplicationPreference preference;

    public LoginManager() {
        // The instance is fetched once here. Every saved login mode, mobile, session ID and token
        // below goes through this same object.
        preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
    }


    /**
     * 登录结果监听接口
     */
    public interface LoginListener {
        /**
         * 登录成功回调
         * @param type 登录类型
         * @param userResult 用户信息
         */
        void onLoginSuccess(int type, LoginUserResult userResult);

        /**
         * 登录失败回调
         * @param code 错误代码
         * @param type 请求类型
         * @param message 错误信息
         */
        void onLoginFailure(String code, int type, String message);

        /**
         * 需要手机号的回调
         */
        void onPhoneRequired();

        /**
         * 需要学校信息的回调
         */
        void onSchoolRequired();

        /**
         * 需要注册的回调
         */
        void onRegisterRequired();
    }

    /**
     * 验证码获取监听接口
     */
    public interface VerifyCodeListener {
        /**
         * 验证码已发送回调
         * @param type 验证码获取方式 1:短信，其他:语音
         */
        void onVerifyCodeSent(int type);

        /**
         * 验证码获取失败回调
         * @param message 错误信息
         */
        void onVerifyCodeFailed(String message);

        /**
         * 需要重新获取验证码的回调
         */
        void onVerifyCodeRetry();

        /**
         * 取消验证码获取的回调
         */
        void onVerifyCodeCancel();
    }


    // 设置登录监听器
    public void setLoginListener(LoginListener listener) {
        this.loginListener = listener;
    }
    
    public void setVerifyCodeListener(VerifyCodeListener listener) {
        this.verifyCodeListener = listener;
    }

    // 获取保存的登录类型
    public int getSavedLoginType() {
        return preference.getLoginMode();
    }
    
    // 保存登录类型
    public void saveLoginType(int type) {
        preference.setLoginMode(type);
    }
    
    // 获取保存的用户ID
    public String getSavedUserId() {
        // This reads the value saveToken writes. After a successful third-party login that is the
        // nickname; after any other successful login it is "".
        return preference.getLoginThirdName();
    }

    // 用户名密码登录
    public void loginWithPassword(String mobile, String password) {
        LoginReqData requestData = new LoginReqData();
        requestData.setType("1"); // 密码登录
        requestData.setUserName(mobile);
        requestData.setPassword(password);
        
        LoginRequest request = new LoginRequest();
        // The method returns before the server answers. The outcome reaches loginListener later,
        // through PasswordLoginCallback.
        request.requestAsync(requestData.getRequestMethod(), requestData.toJsonString(), 
                 new PasswordLoginCallback(this));
    }
    
    // 短信登录
    public void loginWithSms(String phone, String verificationCode, String schoolId) {
        PhoneNumLoginAndRegistReqData requestData = new PhoneNumLoginAndRegistReqData();
        requestData.setMobile(phone);
        requestData.setSms(verificationCode);
        // A null schoolId leaves setSchoolId uncalled, so the request keeps whatever default its
        // data object has.
        if (schoolId != null) {
            requestData.setSchoolId(schoolId);
        }
        
        LoginRequest request = new LoginRequest();
        request.requestAsync(requestData.getRequestMethod(), requestData.toJsonString(), 
                 new PhoneLoginCallback(this));
    }
    
    // 请求验证码
    public void requestVerificationCode(String phone, int type, String scene) {
        GetVerificationCodeReqData requestData = new GetVerificationCodeReqData();
        requestData.setMobile(phone);
        // Only 1 selects SMS; any other value, such as 0 or 3, selects voice. The raw int is still
        // passed to the callback unchanged.
        if (type == 1) { // 短信验证码
            requestData.setType("sms");
        } else { // 语音验证码
            requestData.setType("voice");
        }
        
        // 如果scene为null，使用默认值
        if (scene == null) {
            requestData.setAction("registAndLogin");
        } else {
            requestData.setAction(scene);
        }
        
        LoginRequest request = new LoginRequest();
        request.requestAsync(requestData.getRequestMethod(), requestData.toJsonString(), 
                 new GetVerificationCodeCallback(this, type));
    }
    
    // 第三方登录（无手机号无学校）
    public void loginWithThirdParty(String openid, String nick, String face, String type) {
        ThirdLoginNoPhoneNoSchoolReqData requestData = new ThirdLoginNoPhoneNoSchoolReqData();
        requestData.setUnionid(openid);
        requestData.setNickname(nick);
        requestData.setThirdImgUrl(face);
        requestData.setType(type);
        
        // -1 matches none of the request-type constants. A rejected reply therefore reaches
        // onLoginFailure with requestType -1 and an empty message.
        sendThirdLoginRequest(requestData, -1);
    }
    
    // 第三方登录（取消手机号）
    public void loginThirdPartyCancelMobile(String openid, String nick, String face, String type,
                                           String schoolId, String phone, String verificationCode) {
        // sendThirdLoginRequest accepts this object, so its type must extend
        // ThirdLoginNoPhoneNoSchoolReqData. The same holds for both request types in
        // loginThirdPartyWithPhone.
        ThirdLoginCancelMobileReqData requestData = new ThirdLoginCancelMobileReqData();
        requestData.setUnionid(openid);
        requestData.setNickname(nick);
        requestData.setThirdImgUrl(face);
        requestData.setType(type);
        requestData.setMobile(phone);
        requestData.setSms(verificationCode);
        if (schoolId != null) {
            requestData.setSchoolId(schoolId);
        }
        
        sendThirdLoginRequest(requestData, CANCEL_MOBILE_REQUEST);
    }
    
    // 第三方登录（有手机号）
    public void loginThirdPartyWithPhone(String openid, String nick, String face, String type, 
                                        String schoolId, String phone, String verificationCode) {
        // A null schoolId selects request type 2. That is the only type for which
        // handleLoginResult passes the server's error message on to the listener.
        if (schoolId == null) {
            // 无学校接口
            ThirdLoginHavePhoneAndNoSchoolReqData requestData = new ThirdLoginHavePhoneAndNoSchoolReqData();
            requestData.setUnionid(openid);
            requestData.setNickname(nick);
            requestData.setThirdImgUrl(face);
            requestData.setType(type);
            requestData.setMobile(phone);
            requestData.setSms(verificationCode);
            
            sendThirdLoginRequest(requestData, NO_SCHOOL_REQUEST);
        } else {
            // 有学校接口
            ThirdLoginHavePhoneAndHaveSchoolReqData requestData = new ThirdLoginHavePhoneAndHaveSchoolReqData();
            requestData.setUnionid(openid);
            requestData.setNickname(nick);
            requestData.setThirdImgUrl(face);
            requestData.setType(type);
            requestData.setMobile(phone);
            requestData.setSms(verificationCode);
            requestData.setSchoolId(schoolId);
            
            sendThirdLoginRequest(requestData, WITH_SCHOOL_REQUEST);
        }
    }
    
    // 保存会话ID
    public void saveSessionId(String sessionId) {
        // handleLoginResult stores the third-party login type here. getSessionId reads it back.
        preference.setLoginThirdType(sessionId);
    }
    
    // 获取会话ID
    public String getSessionId() {
        return preference.getLoginThirdType();
    }
    
    // 保存三方登录的昵称
    public void saveToken(String token) {
        // handleLoginResult stores the third-party nickname here. getSavedUserId reads it back.
        preference.setLoginThirdName(token);
    }
    

    
    private void sendThirdLoginRequest(ThirdLoginNoPhoneNoSchoolReqData requestData, int requestType) {
        LoginRequest request = new LoginRequest();
        // The callback keeps a reference to requestData so it can read the type and nickname when
        // the reply arrives.
        request.requestAsync(requestData.getRequestMethod(), requestData.toJsonString(), 
                 new ThirdLoginRegisterCallback(this, requestType, requestData));
    }
    
    /**
     * Shared result handler for the three login callbacks. It parses the reply, and the nested
     * "data" string, before it checks the code. On "0" it reads data.user into LoginUserResult,
     * saves the mobile as the login name, and updates or clears the third-party fields. For
     * example, a third-party success with type "wx" and nick "Amy" stores "wx" and "Amy", while a
     * password success stores "" in both. Any other code goes to onLoginFailure.
     */
    final void handleLoginResult(int loginType, String response, int requestType, String thirdParty3Type, String thirdParty3Nick) {
        JSONObject jsonObject = JSONObject.parseObject(response);
        // "data" is read as text and parsed a second time into its own object.
        JSONObject data = JSONObject.parseObject(jsonObject.getString("data"));
        
        // 检查返回的code是否为"0"表示成功
        if ("0".equals(jsonObject.getString("code_"))) {
            LoginUserResult userResult = JSONObject.parseObject(data.getString("user"), LoginUserResult.class);
            
            // 保存用户信息
            preference.setLoginName(userResult.getMobile());
            
            // 三方登录时保存三方登录类型和昵称，其他登录方式清空
            if (loginType == LOGIN_TYPE_THIRD_PARTY_PHONE) {
                // Both writes depend on the nick being non-empty: an empty nick keeps the previous
                // third-party type and name. A null nick passes this check.
                if (!"".equals(thirdParty3Nick)) {
                    saveSessionId(thirdParty3Type);
                }
                if (!"".equals(thirdParty3Nick)) {
                    saveToken(thirdParty3Nick);
                }
            } else {
                // Clearing both fields here stops the identity from an earlier third-party login
                // from surviving a password or SMS login.
                saveSessionId("");
                saveToken("");
            }
            
            // 通知登录成功
            if (loginListener != null) {
                // loginType is 1 for password, 3 for SMS and 2 for third-party logins, as set by
                // the calling callback.
                loginListener.onLoginSuccess(loginType, userResult);
            }
        } else {
            // 处理登录失败
            if (loginListener != null) {
                // 仅请求类型为2时带回错误信息
                if (requestType == 2) {
                    loginListener.onLoginFailure(jsonObject.getString("code_"), requestType, jsonObject.getString("message_"));
                } else {
                    // For example, a failed SMS login reports requestType 1 with "", and a failed
                    // third-party login without phone reports -1 with "".
                    loginListener.onLoginFailure(jsonObject.getString("code_"), requestType, "");
                }
            }
        }
    }
}
