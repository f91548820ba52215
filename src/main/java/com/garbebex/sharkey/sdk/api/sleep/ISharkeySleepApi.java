package com.garbebex.sharkey.sdk.api.sleep;

import com.garbebex.sharkey.sdk.api.sleep.bean.SleepDataBean;

/**
 * Works out deep and light sleep from the bracelet's raw sleep data.
 */
public interface ISharkeySleepApi {
    SleepDataBean analysisSleepData(SleepDataBean bean);
}
