/*
 * Validates a sleep bean and runs the analyzer over it through one shared instance, filling the
 * bean in place and returning it.
 */
package com.garbebex.sharkey.sdk.api.sleep;

import com.garbebex.sharkey.sdk.api.sleep.bean.SleepDataBean;
import com.garbebex.sharkey.util.TimeUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SleepApiImpl implements ISharkeySleepApi {

	private static final Logger logger = LoggerFactory.getLogger(SleepApiImpl.class.getSimpleName());
	
	private SleepApiImpl(){}
	
	private static ISharkeySleepApi instance = null;
	
	private static final Object lock = new Object();
	
	/**
	 * Creation is guarded by lock and checked again inside it, so only one instance is made.
	 */
	public static ISharkeySleepApi getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new SleepApiImpl();
				}
			}
		}
		
		return instance;
	}
	@Override
	public SleepDataBean analysisSleepData(SleepDataBean bean) {
		if (bean.getStartMinutes() == null)
			throw new IllegalArgumentException("startMinutes is null!");
		if ((bean.getRawData() == null) || (bean.getRawData().length == 0))
			throw new IllegalArgumentException("RawData is null!");
		// Only types 0 and 1 pass.
		if ((1 != bean.getType()) && (bean.getType() != 0))
			throw new IllegalArgumentException("type = " + bean.getType() + "Type error! ");

		// res is set to 0 only when analysis finishes; on an exception the error is logged and the
		// bean is returned without that call.
		try {
			SleepAnalyzer
					.fillSleepDetails(bean,
							SleepAnalyzer.findSleepIndexes(TimeUtil.minutesSinceEpochOf(bean.getStartMinutes()), bean.getRawData(), bean.getType()));

			bean.setRes(0);
		} catch (Exception e) {
			logger.error("analysisSleepData error!", e);
		}
		
		return bean;
	}
}
