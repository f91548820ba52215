/*
 * Declares secure element traffic: open a channel, send one APDU or a list of hex APDUs with an
 * optional timeout, read the responses from ApduRes, switch to the fast channel and close.
 */
package com.garbebex.sharkey.sdk.api.comm.apdu;

import com.garbebex.sharkey.sdk.api.comm.bean.ApduRes;
import com.garbebex.sharkey.sdk.api.comm.bean.CmdRes;

import java.util.List;

/**
 * APDU exchange with the bracelet's secure element.
 */
public interface ISharkeyApduApi {
    CmdRes openChannel();

    CmdRes closeChannel();

    ApduRes sendAndReceiveApdu(String sendApdu);

    ApduRes sendAndReceiveApdu(String sendApdu, int timeout);

    ApduRes sendAndReceiveApdu(List<String> apdus);

    ApduRes sendAndReceiveApdu(List<String> apdus, int timeout);

    CmdRes toFastChannel();
}
