// Stand-in for the campus app's back end, which can't be had here: sign-up, SMS codes, login, user info and logout.
package com.drarara.server;

import com.alibaba.fastjson.JSONObject;
import com.drarara.server.CampusState.Account;
import com.drarara.server.CampusState.Session;
import com.drarara.server.CampusState.SmsCode;

import java.util.regex.Pattern;

/**
 * The cam_iface40/*.action calls (LoginReqData, RegistUserReqData, PhoneNumLoginAndRegistReqData,
 * GetVerificationCodeReqData, RegistSendSMSReqData, LoginSendSMSReqData) and the user services
 * WD_SY001 (My001ReqData) and WD_SZ007 (ExitLogonReqData).
 */
final class AccountJobs {

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final long CODE_INTERVAL_MS = 60000L;
    private static final long CODE_LIFETIME_MS = 10 * 60000L;

    private final CampusState state;

    AccountJobs(CampusState state) {
        this.state = state;
    }

    /** method: the last path segment without ".action". */
    Answer action(String method, JSONObject req, Session session) {
        if ("getVerificationCode".equals(method)) {
            return sendCode(req.getString("mobile"), null);
        } else if ("sendCaptchaFromRegister".equals(method)) {
            return sendCode(req.getString("mobile"), Boolean.FALSE);
        } else if ("sendCaptchaFromLogin".equals(method)) {
            return sendCode(req.getString("mobile"), Boolean.TRUE);
        } else if ("login".equals(method)) {
            return login(req, session);
        } else if ("registerUsersByTelAndLogin".equals(method)) {
            return register(req, session, true);
        } else if ("registerUsersByTelAndLoginNew".equals(method)) {
            return register(req, session, false);
        }
        return Answer.fail(Answer.UNKNOWN_SERVICE, "不支持的接口：" + method);
    }

    Answer service(String service, JSONObject data, Account user, Session session) {
        if ("WD_SY001".equals(service)) {
            JSONObject p = new JSONObject();
            p.put("user", state.userJson(user).toJSONString());
            p.put("nickname", user.nickname);
            p.put("sex", user.sex);
            p.put("isBindCard", user.card != null);
            p.put("userSn", String.valueOf(user.id));
            p.put("customName_", state.schoolName(user.schoolId));
            return Answer.ok("", p);
        } else if ("SY014".equals(service)) {   // the user's push labels (UserReqLabel, PushUtils.fetchUserLabels): none kept here
            JSONObject labels = new JSONObject();
            labels.put("tags", new com.alibaba.fastjson.JSONArray());
            JSONObject p = new JSONObject();
            p.put("data", labels);
            return Answer.ok("", p);
        } else if ("WD_SZ_ZA005".equals(service)) {   // the login-device page (GetLoginDeviceReq): there is none here, its row stays hidden
            JSONObject device = new JSONObject();
            device.put("loginDeviceSwitch", false);
            device.put("h5Url", "");
            JSONObject p = new JSONObject();
            p.put("data", device);
            return Answer.ok("", p);
        } else if (service != null && service.startsWith("WD_GRZL")) {
            return profile(service, data, user);
        } else if ("WD_SZ007".equals(service)) {
            session.userId = null;
            session.accessToken = null;
            return Answer.ok("已退出登录", null);
        }
        return null;
    }

    /** The profile changes of the my-page screens (GRZL001..005ReqData): sex, nickname, signature, password, school. */
    private Answer profile(String service, JSONObject data, Account user) {
        if ("WD_GRZL001".equals(service)) {
            String gender = data.getString("gender");
            if (!"男".equals(gender) && !"女".equals(gender)) {
                return Answer.fail(Answer.BAD_PARAMETER, "性别无效");
            }
            user.sex = gender;
            return Answer.ok("修改成功", null);
        } else if ("WD_GRZL002".equals(service)) {
            String nickname = data.getString("nickname");
            if (nickname == null || nickname.trim().isEmpty() || nickname.length() > 15) {
                return Answer.fail(Answer.BAD_PARAMETER, "昵称无效");
            }
            user.nickname = nickname;
            return Answer.ok("昵称修改成功", null);
        } else if ("WD_GRZL003".equals(service)) {
            String signature = data.getString("signature");
            if (signature == null || signature.length() > 55) {
                return Answer.fail(Answer.BAD_PARAMETER, "签名无效");
            }
            user.signature = signature;
            return Answer.ok("签名修改成功", null);
        } else if ("WD_GRZL004".equals(service)) {
            String newPassword = data.getString("newPassword");
            if (user.password == null || !user.password.equals(data.getString("oldPassword"))) {
                return Answer.fail(Answer.WRONG_SECRET, "原密码错误");
            }
            if (newPassword == null || newPassword.length() < 6 || newPassword.length() > 12) {
                return Answer.fail(Answer.BAD_PARAMETER, "密码长度不能小于6或大于12");
            }
            user.password = newPassword;
            user.token = null;
            return Answer.ok("密码修改成功", null);
        } else if ("WD_GRZL005".equals(service)) {
            long schoolId = parseLong(data.getString("schoolId"), -1);
            if (!state.schools.containsKey(schoolId)) {
                return Answer.fail(Answer.NOT_FOUND, "学校不存在");
            }
            if (user.schoolChanged) {
                return Answer.fail(Answer.NOT_ALLOWED, "学校只能修改一次");
            }
            if (user.card != null) {   // the profile screen warns: a school change clears the card
                user.card.boundUserId = null;
                user.card = null;
                user.name = "";
            }
            user.schoolId = schoolId;
            user.schoolChanged = true;
            return Answer.ok("修改学校成功", null);
        }
        return null;
    }

    /** mustExist: TRUE for login codes, FALSE for sign-up codes, null for either. */
    private Answer sendCode(String mobile, Boolean mustExist) {
        if (mobile == null || !MOBILE.matcher(mobile).matches()) {
            return Answer.fail(Answer.BAD_PARAMETER, "请输入正确的手机号");
        }
        boolean exists = state.accountByMobile(mobile) != null;
        if (Boolean.TRUE.equals(mustExist) && !exists) {
            return Answer.fail(Answer.NOT_FOUND, "该手机号未注册");
        }
        if (Boolean.FALSE.equals(mustExist) && exists) {
            return Answer.fail(Answer.CONFLICT, "该手机号已注册");
        }
        long now = System.currentTimeMillis();
        SmsCode old = state.smsCodes.get(mobile);
        if (old != null && now - old.sentAt < CODE_INTERVAL_MS) {
            return Answer.fail(Answer.CODE_TOO_OFTEN, "验证码发送过于频繁，请稍后再试");
        }
        SmsCode code = new SmsCode();
        code.code = WireCrypto.randomDigits(4);   // the login screen has four code boxes (VerificationCodeWidget)
        code.sentAt = now;
        state.smsCodes.put(mobile, code);
        return Answer.ok("验证码已发送", null);
    }

    /** Checks and uses up the code sent to this number. */
    private boolean takeCode(String mobile, String given) {
        if (!codeValid(mobile, given)) {
            return false;
        }
        state.smsCodes.remove(mobile);
        return true;
    }

    private boolean codeValid(String mobile, String given) {
        SmsCode code = state.smsCodes.get(mobile);
        return code != null && given != null && code.code.equals(given)
                && System.currentTimeMillis() - code.sentAt <= CODE_LIFETIME_MS;
    }

    private Answer login(JSONObject req, Session session) {
        String type = req.getString("type");
        String userName = req.getString("userName");
        if (userName == null || userName.isEmpty()) {
            return Answer.fail(Answer.BAD_PARAMETER, "请输入手机号");
        }
        Account a = state.accountByMobile(userName);
        if ("1".equals(type)) {
            String password = req.getString("password");
            if (password == null || password.isEmpty()) {
                return Answer.fail(Answer.BAD_PARAMETER, "请输入密码");
            }
            if (a == null) {
                return Answer.fail(Answer.LOGIN_NO_ACCOUNT, "该手机号未注册");
            }
            if (a.password == null || !a.password.equals(password)) {
                return Answer.fail(Answer.LOGIN_WRONG_PASSWORD, "账号或密码错误");
            }
            a.token = WireCrypto.randomText(32);
        } else if ("2".equals(type)) {
            if (a == null || !takeCode(userName, req.getString("sms"))) {
                return Answer.fail(Answer.WRONG_SECRET, "验证码错误或已过期");
            }
            a.token = WireCrypto.randomText(32);
        } else if ("3".equals(type)) {
            String token = req.getString("token");
            if (a == null || a.token == null || !a.token.equals(token)) {
                return Answer.fail(Answer.WRONG_SECRET, "登录已失效，请重新登录");
            }
        } else {
            return Answer.fail(Answer.BAD_PARAMETER, "不支持的登录方式");
        }
        return loggedIn(a, session);
    }

    private Answer register(JSONObject req, Session session, boolean withPassword) {
        String mobile = req.getString("mobile");
        if (mobile == null || !MOBILE.matcher(mobile).matches()) {
            return Answer.fail(Answer.BAD_PARAMETER, "请输入正确的手机号");
        }
        Account a = state.accountByMobile(mobile);
        String password = req.getString("password");
        if (withPassword) {
            if (a != null) {
                return Answer.fail(Answer.CONFLICT, "该手机号已注册");
            }
            if (password == null || password.length() < 6) {
                return Answer.fail(Answer.BAD_PARAMETER, "密码至少6位");
            }
        }
        String schoolText = req.getString("schoolId") != null ? req.getString("schoolId") : req.getString("customId");
        long schoolId = parseLong(schoolText, -1);
        if (schoolText == null || schoolText.isEmpty()) {
            schoolId = 0;
        } else if (schoolId < 0) {
            return Answer.fail(Answer.BAD_PARAMETER, "学校编号无效");
        }
        if (schoolId != 0 && !state.schools.containsKey(schoolId)) {
            return Answer.fail(Answer.NOT_FOUND, "学校不存在");
        }
        if (!withPassword && !codeValid(mobile, req.getString("sms"))) {
            return Answer.fail(Answer.LOGIN_WRONG_CODE, "验证码错误或已过期");
        }
        if (!withPassword && a == null && schoolId == 0) {
            return Answer.fail(Answer.LOGIN_NEEDS_SCHOOL, "请选择学校");   // the code stays good for the next try
        }
        if (!takeCode(mobile, req.getString("sms"))) {
            return Answer.fail(Answer.WRONG_SECRET, "验证码错误或已过期");
        }
        if (a == null) {
            a = newAccount(mobile, withPassword ? password : null, null);
        }
        if (schoolId != 0 && a.card == null) {
            a.schoolId = schoolId;
        }
        a.token = WireCrypto.randomText(32);
        return loggedIn(a, session);
    }

    Account newAccount(String mobile, String password, String nickname) {
        Account a = new Account();
        a.id = state.nextId();
        a.mobile = mobile;
        a.password = password;
        a.nickname = nickname != null ? nickname : "用户" + mobile.substring(mobile.length() - 4);
        state.accounts.put(a.id, a);
        return a;
    }

    private Answer loggedIn(Account a, Session session) {
        a.loginNum++;
        session.userId = a.id;
        session.accessToken = null;
        JSONObject p = new JSONObject();
        p.put("user", state.userJson(a));
        return Answer.ok("登录成功", p);
    }

    private static long parseLong(String text, long fallback) {
        try {
            return text == null || text.isEmpty() ? fallback : Long.parseLong(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
