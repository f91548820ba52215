package com.garbebex.sharkey.apdu.ota;

/**
 * Reply to OtaFinishCmd (action 4).
 */
public class OtaFinishResp extends OtaResp {
}
