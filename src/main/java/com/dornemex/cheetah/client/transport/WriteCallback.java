/*
 * Progress hook for chunked writes: isCondition decides when preWrite and postWrite run around a
 * chunk.
 */
package com.dornemex.cheetah.client.transport;

/**
 * 	写数据回调.
 */
public interface WriteCallback {

	public boolean isCondition(long currentWrite, long totalWriteSize);

	public long preWrite(long currentWrite, long totalWriteSize);

	public long postWrite(long currentWrite, long totalWriteSize);

}
