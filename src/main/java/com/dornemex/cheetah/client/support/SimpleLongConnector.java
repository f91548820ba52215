/*
 * A thin subclass of AbstractTcpLongConnector that exposes its inherited selector. It also holds a
 * console demo that connects, sends a login and a sample message, and prints each reply. It then
 * prints decoded pushes until receivePushed returns null.
 */
package com.dornemex.cheetah.client.support;

import com.dornemex.cheetah.client.transport.AbstractConnector;
import com.dornemex.cheetah.core.ProtocolsFactory;
import com.dornemex.cheetah.core.RemoteException;
import com.dornemex.infrastructure.utils.WaitConsoleInput;

import java.nio.ByteBuffer;
import java.nio.channels.Selector;
import java.util.concurrent.TimeUnit;

public class SimpleLongConnector extends AbstractTcpLongConnector {

	public Selector getSelector() {
		return selector;
	}

	/**
	 * Returns null when the send produced no buffer, otherwise the whole backing array as text;
	 * the text "failed" is reported as a failure result.
	 */
	private static String getResult(ByteBuffer buffer) {
		String result;
		if (buffer == null) {
			System.out.println("xxx 发送数据失败");
			result = null;
		} else {
			result = new String(buffer.array());
			if (result.equals("failed")) {
				System.out.println("--- 接收到失败结果: " + result);
			} else {
				System.out.println("成功: " + result);
			}
		}
		return result;
	}

	public static void main(String[] args) {
		// The demo uses the base class directly and sets only the host, so the port is whatever
		// DefaultAddress holds by default.
		AbstractTcpLongConnector connector = new AbstractTcpLongConnector();
		connector.setAddress(new AbstractConnector.DefaultAddress().setHost("127.0.0.1"));
		connector.start(); // 开始
		try {
			connector.connect();
			WaitConsoleInput.waitInTimes(TimeUnit.SECONDS, 2L);
			ByteBuffer buffer = (ByteBuffer) connector.send(("demo_user" + "," + "change_me").getBytes());
			getResult(buffer);
			WaitConsoleInput.waitInTimes(TimeUnit.SECONDS, 3L);

			buffer  = (ByteBuffer) connector.send("1(demo), I am a strong man!".getBytes());
			getResult(buffer);

			byte[] bytes = connector.receivePushed();
			// A null from receivePushed ends the loop, whereas a RemoteException becomes an Error.
			while(bytes != null){
				System.out.println("=== 服务端推送来数据：" + new String(ProtocolsFactory.getInstance().decode(bytes)));
				bytes = connector.receivePushed();
			}

			System.out.println("....... 终止接收服务端推送");
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new Error("远程主机关闭");
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		WaitConsoleInput.waitInput();
	}
}
