package com.garbebex.sharkey.sdk.api.comm;

import de.greenrobot.event.EventBus;

/**
 * Passes the wearer's answers to SMS reminders, which the bracelet reports on its own, to the
 * app's listener.
 */
public class CommApiImpl implements ISharkeyCommApi {
    private static ISharkeyCommApi instance;

    private final SmsRemindHandler smsHandler = new SmsRemindHandler();

    private CommApiImpl() {
        EventBus.getDefault().register(smsHandler);
    }

    public static synchronized ISharkeyCommApi getInstance() {
        if (instance == null) {
            instance = new CommApiImpl();
        }
        return instance;
    }

    @Override
    public void setSmsRespListener(ISmsRespListener listener) {
        smsHandler.setListener(listener);
    }
}
