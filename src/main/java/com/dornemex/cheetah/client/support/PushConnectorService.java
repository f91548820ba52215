/*
 * Holds one long TCP connection through SimpleLongConnector. It logs in by sending "user,password"
 * and expecting the decoded reply "OK", then reads server pushes one at a time. setPrincipal must
 * run before authenticate, and authenticate before receivePushed. The connector's state decides
 * whether authenticate connects fresh, reconnects or reuses the link. Each push frame starts with
 * a 4-byte int: 4 means a live int value follows, and anything larger is the byte length of a
 * text; both kinds are wrapped in the inner PushLiveData, which implements Pushable.
 */
package com.dornemex.cheetah.client.support;

import com.dornemex.cheetah.client.transport.AbstractConnector;
import com.dornemex.cheetah.core.CheetahRuntimeException;
import com.dornemex.cheetah.core.Protocols;
import com.dornemex.cheetah.core.ProtocolsFactory;
import com.dornemex.cheetah.core.RemoteException;
import com.dornemex.cheetah.core.util.Assert;

import java.nio.ByteBuffer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * push 消息可以是普通的文本，也可以是Live消息。
 * push message can be normal text or live message.
 */
public class PushConnectorService {
	protected final transient Log logger = LogFactory.getLog(this.getClass());
	
	private final SimpleLongConnector connector = new SimpleLongConnector();
	private final Protocols protocols = ProtocolsFactory.getInstance();
	/**
	 * Set by receivePushed and read by getTextFromData, so the text read starts at the position
	 * left after the length int.
	 */
	private ByteBuffer _data = null; // 数据读入时缓存
	private String user;
	private String password;

	private static final String SUCCESS = "OK"; // 成功
	/**
	 * Set true before the first connect attempt, so even after a failed first connect, later calls
	 * go down the reconnect or reuse branches.
	 */
	private boolean initialized = false;

	public PushConnectorService(String host, int port) {
		connector.setAddress(new AbstractConnector.DefaultAddress().setHost(host).setPort(port)); // 设置连接器的目的地址
	}

	/** 使连接器连接远程主机 */
	private boolean connect() {
		logger.info("客户端连接一次。");
		// start is called before connect, here and in SimpleLongConnector.main.
		connector.start();
		try {
			logger.info("start connect();");
			connector.connect();
			return true;
		} catch (Throwable e) {
			logger.error(e);
			close();
			return false;
		}
	}

	/** 从buffer里读取文本 */
	private String getRemoteText(ByteBuffer buffer) {
		// Checked only when the JVM runs with assertions enabled.
		assert buffer != null;
		// Decodes the reply through the shared Protocols instance and builds the string from the
		// whole backing array with the platform default charset.
		return new String(protocols.decode(buffer).array());
	}

	public static void main(String[] args) {
		PushConnectorService service = new PushConnectorService("127.0.0.1", 7001);
		service.setPrincipal("demo_user", "change_me");
		if (service.authenticate()) {
			try {
				Pushable pushable = service.receivePushed();
				// receivePushed never returns null, so this loop ends only when it throws, for
				// example a RemoteException when the connector yields no bytes.
				while (pushable != null) {// 永远循环，直到服务器中断
					// type: normal push
					if (pushable.isTypeNormal()) {
						// isLiveStart and isLiveEnd throw IllegalStateException on live pushes, so
						// they are tested only inside the normal-type branch.
						if (!(pushable.isLiveStart() || pushable.isLiveEnd())) {
							System.out.println("1---> 这是一个普通文本推送: " + pushable.getNormalText());
						} else if (pushable.isLiveStart()) {
							System.out.println("2---> 这是Live推送的开始: " + pushable.getNormalText());
						} else if (pushable.isLiveEnd()) {
							System.out.println("2---> 这是Live推送的结束: " + pushable.getNormalText());
						}
					} else if (pushable.isTypeLive()) { // type: live push
						System.out.println("2...> live message: " + pushable.getLiveValue());
					}
					
					pushable = service.receivePushed();
				}
			} catch (Exception e) {
				System.out.println("网络中断，结束接收数据");
			}
		} else {
			System.out.println("认证未通过");
		}

	}

	private boolean reconnect() {
		close();
		logger.info("客户端重新连接");
		return connect();
	}

	/** @return true if successed */
	public boolean authenticate() {
		Assert.notEmpty(this.user);
		Assert.notEmpty(this.password);
		try {
			boolean connectIsOK = false;
			// On the first call it connects. If the connector is neither active nor connected, it
			// reconnects; if both, it reuses the link. A mixed state leaves connectIsOK false, so
			// the method returns false.
			if (!initialized) { // initialize
				logger.info("init connect.");
				initialized = true;
				connectIsOK = connect();
			} else if (!connector.isActive() && !connector.isConnected()) {
				// 链接已中断
				logger.info("connector is alive, but not connected!");
				connectIsOK = reconnect();
			} else if (connector.isActive() && connector.isConnected()) {
				// 链接已连接
				logger.info("already connected in authenticate!");
				connectIsOK = true;
			} else {
				
			}

			if (connectIsOK) {
				ByteBuffer buffer = (ByteBuffer) connector.send((user + "," + password).getBytes());
				String remoteText = getRemoteText(buffer);
				if (remoteText != null && remoteText.equals(SUCCESS)) {// 认证成功
					logger.info("客户端认证成功");
					return true;
				} else { // 认证失败
					logger.info("虽然连接上， 但认证没有成功!");
					return false;
				}

			} else { // 连接失败
				logger.info("在认证时，连接失败");
				return false;
			}
		} catch (RemoteException e) {
			logger.error(e);
			// Only RemoteException is turned into the unchecked CheetahRuntimeException; a false
			// result means a refused login or a failed connect.
			throw new CheetahRuntimeException("connect remote failed: " + e.getMessage());
		}
	}

	// 关闭连接
	public void close() {
		// close ignores RemoteException, so it can be called after a failed connect.
		try {
			if (connector != null)
				connector.close();
		} catch (RemoteException e) {}
	}

	/**
	 * 接收推送。可能是live类型，也可能是普通文本。
	 * 
	 * @return 接收到的推送。有exception，则表示网络中断。
	 * @throws InterruptedException 被中断了
	 */
	public Pushable receivePushed() throws RemoteException, InterruptedException {
		if (connector == null) // 内部错误抛CheetahRuntimeException异常
			throw new CheetahRuntimeException("connector is required!");

		Pushable pushable;
		byte[] recievedbytes = connector.receivePushed();
		if (recievedbytes == null) {
			throw new RemoteException();
		} else {
			// Example: bytes 00 00 00 04 00 00 00 07 give len 4 and live value 7, while 00 00 00
			// 05 followed by five text bytes gives a normal push.
			_data = ByteBuffer.wrap(recievedbytes);
			// 值为4表示后面是一个int的live值；大于4表示后面文本的字节长度
			int len = _data.getInt(); 
			
			if (len == 4) 
				pushable = new PushLiveData(_data.getInt());
			else if(len > 4) 
				pushable = new PushLiveData(getTextFromData(len));
			else 
				throw new CheetahRuntimeException("unknown data type, size = " + len);
		}
		return pushable;
	}

	// 从_data里获取文本, 此时_data.position=4
	private String getTextFromData(int len) {
		// Reads exactly len bytes after the length int; ByteBuffer.get throws
		// BufferUnderflowException if fewer remain.
		byte[] bytes = new byte[len];
		_data.get(bytes);
		return new String(bytes);
	}
	
	/** 授权 */
	public void setPrincipal(String user, String password) {
		Assert.notEmpty(user);
		Assert.notEmpty(password);
		this.user = user;
		this.password = password;
	}

	/**
	 * 推送的保存
	 */
	private class PushLiveData implements Pushable {
	
		private PushType type;
		private int value;
		private String text;
		
		// 构造函数
		public PushLiveData(int live) {
			type = PushType.Live;
			this.value = live;
		}
		
		// 构造函数
		public PushLiveData(String text) {
			// A normal push must carry text that passes Assert.notEmpty.
			Assert.notEmpty(text);
			type = PushType.Normal;
			this.text = text;
		}

		@Override
		public int getLiveValue() {
			// Each getter is valid for one type only and throws IllegalStateException for the
			// other.
			if(isTypeNormal())
				throw new IllegalStateException("normal push invoke method getNormalText() only!");
			return value;
		}

		@Override
		public String getNormalText() {
			if(isTypeLive())
				throw new IllegalStateException("live push invoke method getLiveValue() only!");
			return text;
		}

		@Override
		public PushType getType() {
			return type;
		}

		@Override
		public boolean isLiveEnd() {
			if(isTypeLive())
				throw new IllegalStateException();
			// Compares the normal text with a fixed end marker; isLiveStart does the same with a
			// fixed start marker.
			return text.equals("~live_stp-");
		}

		@Override
		public boolean isLiveStart() {
			if(isTypeLive())
				throw new IllegalStateException();
			return text.equals("~live_stt+");
		}
	
		@Override
		public boolean isTypeLive() {
			return type == PushType.Live;
		}

		@Override
		public boolean isTypeNormal() {
			return type == PushType.Normal;
		}
	}
}
