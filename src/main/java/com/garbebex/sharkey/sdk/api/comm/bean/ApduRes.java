package com.garbebex.sharkey.sdk.api.comm.bean;

import java.util.List;

/**
 * Result of sending APDUs: the response APDUs as hex text, in the order sent.
 */
public class ApduRes extends CmdRes {
    private List<String> apduResps;

    public List<String> getApduResps() {
        return apduResps;
    }

    public void setApduResps(List<String> apduResps) {
        this.apduResps = apduResps;
    }
}
