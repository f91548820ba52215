package com.garbebex.sharkey.sdk.api.comm;

/**
 * Told the wearer's answer to an SMS reminder.
 */
public interface ISmsRespListener {
    void onSmsResp(int respType);
}
