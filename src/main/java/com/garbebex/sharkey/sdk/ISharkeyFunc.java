/*
 * Gathers the SDK's separate API objects behind one accessor each, so a caller reaches APDU
 * exchange, SMS reminder answers, connection and pairing, step conversion, scanning, device
 * service calls and sleep analysis from a single object.
 */
package com.garbebex.sharkey.sdk;

import com.garbebex.sharkey.sdk.api.comm.ISharkeyCommApi;
import com.garbebex.sharkey.sdk.api.comm.apdu.ISharkeyApduApi;
import com.garbebex.sharkey.sdk.api.conn.ISharkeyConnApi;
import com.garbebex.sharkey.sdk.api.conn.ISharkeyScanApi;
import com.garbebex.sharkey.sdk.api.pedo.ISharkeyPedoApi;
import com.garbebex.sharkey.sdk.api.ser.ISharkeySerApi;
import com.garbebex.sharkey.sdk.api.sleep.ISharkeySleepApi;

/**
 * Entry point of the bracelet SDK: one API object per job.
 */
public interface ISharkeyFunc {
    ISharkeyApduApi apdu();

    ISharkeyCommApi comm();

    ISharkeyConnApi conn();

    ISharkeyPedoApi pedo();

    ISharkeyScanApi scan();

    ISharkeySerApi ser();

    ISharkeySleepApi sleep();
}
