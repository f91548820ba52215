/*
 * Keeps the owning LotionService's location client requesting positions, looping at least once and
 * continuing while service.running is true.
 */
package com.belvaza.service;

import java.util.TimerTask;

/**
 * 定时请求位置信息任务
 */
class LocationTimerTask extends TimerTask
{

	final LotionService service;

	LocationTimerTask(LotionService service)
	{
		this.service = service;
	}

	@Override
	public void run()
	{

		do
		{
			try
			{
				this.service.locationClient.start();
				if (this.service.locationClient == null || !this.service.locationClient.isStarted())
				{
					// 180 × 60 × 1000 = 10,800,000 ms, which is three hours.
					Thread.sleep(180L * 60L * 1000L);
				}
				else
				{
					this.service.locationClient.requestLocation();
				}
			}
			catch (InterruptedException e)
			{
				// Thread sleep interrupted
			}
		}
		while (this.service.running);
	}
}
