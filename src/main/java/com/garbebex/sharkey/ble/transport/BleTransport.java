/*
 * Contract for a BLE link: connect, disconnect, write data reporting success, attach a data
 * listener, and report one of four states.
 */
package com.garbebex.sharkey.ble.transport;

public interface BleTransport {
	public static final int STATE_IDLE = 0;
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_CONNECTED = 2;
	/**
	 * SharkeyBleComm.getLinkMode treats only this value as link mode 0.
	 */
	public static final int STATE_READY = 3;
	
	void connect();
	
	void setListener(BleDataListener listener);
	
	boolean write(byte[] data);
	
	void disconnect();
	
	int getState();
}
