package com.garbebex.sharkey.http.busi.sdk.response;

import com.garbebex.sharkey.message.AbstractResponse;
import com.garbebex.sharkey.message.MessageBase;

/**
 * Answer of a device service call whose result is only the head's ResultCode.
 */
public class HttpTransport extends AbstractResponse<HttpTransport.EmptyBody> {

    /** Body with no fields; unknown elements are ignored. */
    public static class EmptyBody extends MessageBase {
    }

    @Override
    protected Class<EmptyBody> getBodyClass() {
        return EmptyBody.class;
    }
}
