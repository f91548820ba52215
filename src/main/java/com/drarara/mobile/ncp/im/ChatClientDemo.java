/*
 * Runs a console demo against a connector on the local host. It starts and connects, sends two
 * payloads with pauses between them, and prints each reply through copyBuffer. It then prints
 * decoded server pushes until receivePushed returns null, and finally waits for console input. A
 * RemoteException is rethrown as an Error, while an interruption is only printed.
 */
package com.drarara.mobile.ncp.im;

import com.dornemex.cheetah.core.ProtocolsFactory;
import com.dornemex.cheetah.core.RemoteException;
import com.beldatix.mobile.core.util.WaitConsoleInput;

import java.nio.ByteBuffer;
import java.nio.channels.Selector;
import java.util.concurrent.TimeUnit;

public class ChatClientDemo extends SocketLongConnector{
	
	/**
	 * Returns the reply as text, or null when the buffer is null, and prints the outcome; the
	 * exact text "failed" is reported as a failed result. buf.array() decodes the whole backing
	 * array with the platform charset, whatever the buffer's position and limit are.
	 */
	private static String copyBuffer(ByteBuffer buf){
		String result = null;
		if(buf == null){
			result = null;
			System.out.println("xxx 发送数据失败");
		}else{
			result = new String(buf.array());
			if(result.equals("failed")){
				System.out.println("--- 接收到失败结果: "+result);
			}else{
				System.out.println("成功: "+result);
			}
		}
		return result;
	}
	
	public static void main(String[] args) {
		SocketLongConnector connector = new SocketLongConnector();
		connector.setAddress(new BaseSocketConnector.ConnectorAddress().setHost("127.0.0.1"));
		
		connector.start();
		
		try {
			connector.connect();
			
			WaitConsoleInput.sleepQuietly(TimeUnit.SECONDS, 2);
			copyBuffer((ByteBuffer) connector.send("demo_user,password".getBytes()));
			WaitConsoleInput.sleepQuietly(TimeUnit.SECONDS, 3);
			copyBuffer((ByteBuffer) connector.send("1(demo), I am a strong man!".getBytes()));
			
			for(byte[] pushed=connector.receivePushed(); pushed != null; pushed=connector.receivePushed()){
				System.out.println("=== 服务端推送来数据："+new String(ProtocolsFactory.getInstance().decode(pushed)));
			}
			System.out.println("....... 终止接收服务端推送");
			
		} catch (RemoteException e) {
			e.printStackTrace();
			throw new Error("远程主机关闭");
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		WaitConsoleInput.waitForInput();
	
	}
	
	public Selector readMessage(){
		return selector;
	}

}
