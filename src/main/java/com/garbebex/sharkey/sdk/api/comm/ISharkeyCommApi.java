package com.garbebex.sharkey.sdk.api.comm;

/**
 * Messages to and from the wearer.
 */
public interface ISharkeyCommApi {
    void setSmsRespListener(ISmsRespListener listener);
}
