/*
 * Runs a TimerTask made by a subclass over and over on a daemon Timer. scheduleTask stops
 * everything first, then builds a fresh Timer and a fresh task. destroy cancels both and drops the
 * references.
 */
package com.drarara.mobile.virtualcard.timer;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时任务类
 * 
 **/
public abstract class BaseTimer {
	private Timer timer;
	private TimerTask timerTask;
	/** 相隔时间 */
	private float period;
	protected final Context context;

	public BaseTimer(Context context, float period) {
		this.period = period;
		this.context = context;
	}

	protected abstract TimerTask createTimeTask();

	/**
	 * 释放定时器
	 */
	public void destroy() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}

		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	/**
	 * 开启定时器
	 */
	public void scheduleTask() {
		stopTask();
		timerTask = createTimeTask();
		// The first run happens at once; period is in seconds, so 1.5 becomes a repeat every 1500
		// ms.
		timer.schedule(timerTask, 0, (long) (period * 1000));
	}

	/**
	 * 停止计时器,并删除所有计划的任务，以允许当前执行的任务，以完成释放计时器
	 */
	public void stopTask() {
		destroy();
		// A cancelled Timer cannot accept new tasks, so a new daemon Timer is created here; its
		// thread does not keep the process alive.
		timer = new Timer(true);
	}
}
