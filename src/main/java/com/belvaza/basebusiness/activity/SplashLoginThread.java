/*
 * Background thread that lines up login completion with the splash ad. It measures the time since
 * startTime and sets adLoaded. Depending on whether splashDelay has passed, it waits on
 * splashLatch (ad fetched) and imageLatch (ad display done), then posts the stored click listener
 * to the UI thread. An exception, including an interrupted wait, finishes the activity and exits
 * the process.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

import com.belvaza.utils.Logger2;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

class SplashLoginThread extends Thread {

	final SplashActivity activity;
	final View.OnClickListener listener;

	SplashLoginThread(SplashActivity activity, View.OnClickListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	// Waits until the splash ad has been fetched and shown (or the delay has passed) before continuing
	@Override
	public void run() {
		try {
			Calendar now = Calendar.getInstance();
			long nowMillis = now.getTimeInMillis();
			// Example: startTime 1000, now 2500 and splashDelay 3000 give elapsed 1500, so the
			// else branch waits at most 1500 ms more for the ad.
			long elapsed = nowMillis - this.activity.startTime;
			Logger2.debug("登录执行时间：" + elapsed);
			// This is set before any waiting, so a countdown ending afterwards logs login as
			// finished.
			this.activity.adLoaded = true;
			// Once the delay has passed, an ad not yet fetched is not waited for. The display of
			// an already fetched ad is still awaited.
			if (elapsed > this.activity.splashDelay) {
				Logger2.debug("登录大于三秒");
				if (this.activity.splashLatch.getCount() < 1L) {
					Logger2.debug("已经获取广告");
					if (this.activity.imageLatch.getCount() > 0L) {
						Logger2.debug("等待广告显示结束");
						// This wait has no time limit and ends only when SplashCountdownListener
						// or SplashPhotoClickListener counts down imageLatch.
						this.activity.imageLatch.await();
					}

					Logger2.debug("广告显示结束");
				} else {
					Logger2.debug("没有获取广告");
				}

				Logger2.debug("继续下一步");
				this.activity.runOnUiThread(new SplashLoginOkRunnable(this));
			} else {
				Logger2.debug("登录小于或等于三秒");
				if (this.activity.splashLatch.getCount() > 0L) {
					Logger2.debug("没有获取广告，等到3秒");
					// Waits only for the remaining part of splashDelay. If the ad arrives in time,
					// its display is then awaited.
					this.activity.splashLatch.await(this.activity.splashDelay - elapsed, TimeUnit.MILLISECONDS);
					if (this.activity.splashLatch.getCount() < 1L) {
						Logger2.debug("已经获取广告");
						if (this.activity.imageLatch.getCount() > 0L) {
							Logger2.debug("等待广告显示结束");
							this.activity.imageLatch.await();
						}

						Logger2.debug("广告显示结束");
					} else {
						Logger2.debug("没有获取广告");
					}
				} else {
					Logger2.debug("已经获取广告");
					if (this.activity.imageLatch.getCount() > 0L) {
						Logger2.debug("等待广告显示结束");
						this.activity.imageLatch.await();
					}

					Logger2.debug("广告显示结束");
				}

				Logger2.debug("继续下一步");
                // Both branches end by calling the same listener. Only the runnable class differs.
                activity.runOnUiThread(new SplashLoginTimeoutRunnable(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.runOnUiThread(new SplashExitRunnable(this));
		}
	}
}
