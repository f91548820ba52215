/*
 * Sends a GetVirtualCardVoiceReq carrying the given type through a new LoginRequestClient.
 * VirtualCardVoiceResponseCallback then turns the response code into a success or failure call on
 * the listener.
 */
package com.belvaza.setting.request;

import com.belvaza.net.LoginRequestClient;
import com.belvaza.setting.model.GetVirtualCardVoiceReq;

public class GetVirtualCardVoiceApi {
        /**
         * The listener must be non-null, because the response callback calls it without checking.
         * A new client is created on each call.
         */
        public void fetchVirtualCardVoice(int type, final VirtualCardVoiceListener listener) {
            GetVirtualCardVoiceReq req = new GetVirtualCardVoiceReq();
            req.setType(type);
            LoginRequestClient client = new LoginRequestClient();
            client.requestAsync(req.getRequestMethod(), req.toJsonString(), new VirtualCardVoiceResponseCallback(this, listener));
        }

        public static interface VirtualCardVoiceListener {

            public void onVoiceSuccess();

            public void onVoiceFailed(String errorMsg);
        }
    }
