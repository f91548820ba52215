/*
 * When run, shows one short toast with the given message, using the host service's application
 * context.
 */
package cn.drarara.hce.service;

import android.widget.Toast;

/**
 * 标题：Toast运行器<br>
 */
class ToastRunnable implements Runnable 
{
	String message;
	final CapecHostApduService hostService;

	public ToastRunnable(CapecHostApduService CapecHostApduService,final String message) 
	{
		this.hostService = CapecHostApduService;
		this.message = message;
	}

	@Override
	public void run() 
	{
		Toast.makeText(hostService.getApplicationContext(), message,
				Toast.LENGTH_SHORT).show();
	}
}
