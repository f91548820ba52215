/*
 * Base response for command type 0x77 that swaps itself for a subtype chosen by the action byte.
 * parseFrame lets the superclass decode the frame and switches on this object's action. It creates
 * OtaCurrInfoResp, OtaInitResp, OtaDataResp or OtaFinishResp, copies the header fields and payload
 * onto it, and has it parse the payload. Any other action, such as 0x05 from OtaDevInfoCmd, is
 * logged, and this object is reparsed and returned.
 */
package com.garbebex.sharkey.apdu.ota;

import com.garbebex.sharkey.cmd.transceiver.CmdResponse;
import com.garbebex.sharkey.util.HexUtil;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtaResp extends CmdResponse implements OtaConstants {
    private static final Logger logger = LoggerFactory.getLogger(OtaResp.class.getSimpleName());

    byte action;   //1: current app/bl info, 2: init, 3: data, 4: finish

    @Override
    public byte getType() {
        return 0x77;
    }

    @Override
    public CmdResponse parseFrame(byte[] data) {
        CmdResponse resp = super.parseFrame(data);
        if (resp == null || !(resp instanceof OtaResp)) {
            return resp;
        }

        switch (action) {
            case ACT_1:
                resp = new OtaCurrInfoResp();
                break;

            case ACT_2:
                resp = new OtaInitResp();
                break;

            case ACT_3:
                resp = new OtaDataResp();
                break;

            case ACT_4:
                resp = new OtaFinishResp();
                break;

            default:
                logger.error("UNKNOW ota resp action: {}", HexUtil.byteToHex(action));
                resp = this;
                break;

        }

        resp.setCmdId(cmdId);
        resp.setSubId(subId);
        resp.setStatus(status);
        resp.setExtend(extend);
        resp.setPayload(payload);
        resp.parse(payload);
        return resp;
    }

    @Override
    public void parse(byte[] payload) {
        // A null or empty payload leaves action at its previous value, zero on a new object, which
        // the switch sends to its default case.
        if (!ArrayUtils.isEmpty(payload)) {
            action = payload[0];
        }
    }
}
