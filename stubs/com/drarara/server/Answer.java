// Stand-in for the campus app's back end, which can't be had here: one answer in the envelope the app's response parsers read.
package com.drarara.server;

import com.alibaba.fastjson.JSONObject;

/**
 * Every answer is an envelope {"result_","code_","message_","data"} (com.belvaza.rest.entities.BaseResult).
 * On success "data" carries the payload as JSON text; the payload repeats result_/code_/message_
 * because several of the app's parsers (DefaultResponseData, the pay and e-card parsers) read them
 * there. A failure is told in the envelope alone, which every parser of the app checks first.
 */
final class Answer {

    /** The app's own code: the session is unknown or logged out, it broadcasts a relogin. */
    static final int SESSION_INVALID = 100600;
    /** The app's own code for "verification code asked for too often" (GetVerificationCodeCallback). */
    static final int CODE_TOO_OFTEN = 800115006;
    /** The app's own code for "this card is bound to another account" (BindEcardCallback). */
    static final int CARD_BOUND_ELSEWHERE = 1;
    /** The login screen's own failure codes (LoginAndRegistActivity.onLoginFailure): the new number needs a school,
     *  the number has no account, wrong password, wrong SMS code. */
    static final int LOGIN_NEEDS_SCHOOL = 3;
    static final int LOGIN_NO_ACCOUNT = 4;
    static final int LOGIN_WRONG_PASSWORD = 5;
    static final int LOGIN_WRONG_CODE = 6;
    static final int BAD_PARAMETER = 800100001;
    static final int WRONG_SECRET = 800100002;
    static final int NOT_FOUND = 800100003;
    static final int CONFLICT = 800100004;
    static final int NOT_ALLOWED = 800100005;
    static final int ORDER_UNPAID = 800100006;
    static final int UNKNOWN_SERVICE = 800100404;

    final boolean ok;
    final int code;
    final String message;
    final JSONObject payload;

    private Answer(boolean ok, int code, String message, JSONObject payload) {
        this.ok = ok;
        this.code = code;
        this.message = message;
        this.payload = payload;
    }

    static Answer ok(String message, JSONObject payload) {
        JSONObject p = payload == null ? new JSONObject() : payload;
        if (!p.containsKey("result_")) {
            p.put("result_", true);
        }
        if (!p.containsKey("code_")) {
            p.put("code_", 0);
        }
        if (!p.containsKey("message_")) {
            p.put("message_", message);
        }
        return new Answer(true, 0, message, p);
    }

    static Answer fail(int code, String message) {
        return new Answer(false, code, message, null);
    }

    /** The envelope with the payload as plain JSON text in "data". */
    JSONObject envelope() {
        return envelope(ok ? payload.toJSONString() : null);
    }

    /** The envelope with the given text (for servicenew: the encrypted payload) in "data". */
    JSONObject envelope(String dataText) {
        JSONObject e = new JSONObject();
        e.put("result_", ok);
        e.put("code_", code);
        e.put("message_", message);
        if (ok) {
            e.put("data", dataText);
        }
        return e;
    }
}
