/*
 * Each bindAndPay call sets up a new connection and replaces the connection field. onDestroy
 * unbinds the one stored last. Sending happens only in onServiceConnected, so a successful bind
 * with a slow service delays the order. A failed bind, or a failed send, reaches the caller as
 * MSG_CANCEL.
 */
package com.brinofen.b2c.api.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * 绑定安全支付组件的支付服务并提交订单。订单以 Messenger 消息发出（what 为调用方给的消息码，
 * 数据 "order"），服务的应答原样转给调用方的 Handler；绑定不上时发出取消消息。
 */
public class IPOSBinder {

	static final String SERVICE_ACTION = "com.brinofen.ipos2.action.PAY";
	/** 取消（与 IPOSUtils.cancel 相同） */
	static final int MSG_CANCEL = 619068;

	private final Context context;
	private ServiceConnection connection;

	public IPOSBinder(Context context) {
		this.context = context;
	}

	public void bindAndPay(final String order, final int what, final Handler handler) {
		// Replies are re-posted as new messages on the caller's handler, because the incoming
		// message is still in use. Only what and obj travel; a reply's Bundle data is not passed
		// on.
		final Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (handler != null) {
					handler.sendMessage(Message.obtain(handler, msg.what, msg.obj));
				}
			}
		});
		connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				Message msg = Message.obtain(null, what);
				Bundle data = new Bundle();
				data.putString("order", order);
				msg.setData(data);
				// replyTo is how the service reaches the forwarding handler above.
				msg.replyTo = replyTo;
				try {
					new Messenger(service).send(msg);
				} catch (RemoteException e) {
					// A service that dies before the send gives the same cancel as a failed bind.
					sendCancel(handler);
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		Intent intent = new Intent(SERVICE_ACTION);
		intent.setPackage(InstallReceiver.IPOS_PACKAGE);
		boolean bound;
		try {
			// bindService returns false when no service matches, and throws SecurityException when
			// binding is not allowed; both end in a cancel.
			bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		} catch (SecurityException e) {
			bound = false;
		}
		if (!bound) {
			// Cleared so onDestroy does not unbind a connection that was never bound.
			connection = null;
			sendCancel(handler);
		}
	}

	private static void sendCancel(Handler handler) {
		if (handler != null) {
			handler.sendEmptyMessage(MSG_CANCEL);
		}
	}

	public void onDestroy() {
		if (connection != null) {
			try {
				// unbindService throws when the connection is not bound; that is ignored, and the
				// field is still cleared.
				context.unbindService(connection);
			} catch (Exception e) {
				// not bound
			}
			connection = null;
		}
	}
}
