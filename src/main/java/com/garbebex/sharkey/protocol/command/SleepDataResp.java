/*
 * Parses a type 23 reply. It first checks the body length against an expected length. It then
 * reads a 4-byte start minute and a 2-byte minute count. When the length equals the count plus 6,
 * it also keeps that many bytes of detail data. A failed length check leaves all parsed fields as
 * they were.
 */
package com.garbebex.sharkey.protocol.command;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.garbebex.sharkey.cmd.transceiver.CmdResponse;
import com.garbebex.sharkey.util.ByteUtils;

public class SleepDataResp extends CmdResponse {
	private static final Logger LOG = LoggerFactory.getLogger(SleepDataResp.class.getSimpleName());
	private final static String LOG_PREFIX = "NEWSLEEP："; 
	private Short dataLength = 0;
	private int startMinute = 0;
	private short continueMinute = 0;
	private byte[] sleepData = null;

	@Override
	public byte getType() {
		return (byte) 23;
	}

	public void setDataLength(Short dataLength) {
		this.dataLength = dataLength;
	}

	public void setStartMinute(int startMinute) {
		this.startMinute = startMinute;
	}

	public void setContinueMinute(short continueMinute) {
		this.continueMinute = continueMinute;
	}

	@Override
	public void parse(byte[] data) {
		boolean isSuccess = true;
		
		// The expected length comes from the status byte when it is not -1, placed first of two
		// bytes for ByteUtils.bytesToShort; otherwise it comes from the inherited extend bytes.
		if(getStatus()!= -1){
			byte[] data2 = new byte[2];
			data2[0] = getStatus();
			dataLength = ByteUtils.bytesToShort(data2);
			LOG.info( LOG_PREFIX+"dataLength = "+dataLength);
			
			// A mismatch skips all field parsing, so startMinute, continueMinute and sleepData
			// keep their earlier values.
			if(data.length != dataLength){
				isSuccess = false;
				data = null;
			}
		}else{
			dataLength = ByteUtils.bytesToShort(extend);
			LOG.info( LOG_PREFIX+"dataLength = "+dataLength);
			
			if(data.length != dataLength){
				isSuccess = false;
				data = null;
			}
		}
		if(isSuccess){
			startMinute = ByteUtils.bytesToInt(ArrayUtils.subarray(data, 0,4));
			LOG.info( LOG_PREFIX+"startMinute = "+startMinute);
			
			continueMinute = ByteUtils.bytesToShort(ArrayUtils.subarray(data, 4,6));
			LOG.info( LOG_PREFIX+"continueMinute = "+continueMinute);
			
			// Detail bytes are copied only when the count accounts for the whole rest of the body.
			// Example: dataLength 36 with continueMinute 30 gives 30 bytes from offset 6 to 35. A
			// zero count, or dataLength 6, leaves sleepData as it was.
			if(continueMinute != 0 && dataLength > 6 && dataLength == continueMinute + 6){
				LOG.debug( LOG_PREFIX+"watch respone detail sleep data...");
				sleepData = ArrayUtils.subarray(data,6, continueMinute + 6);
			}else{
				LOG.error( LOG_PREFIX+"watch response no detail sleep data...");
			}	
		}
	}

	public void setSleepData(byte[] sleepData) {
		this.sleepData = sleepData;
	}

	public Short getDataLength() {
		return dataLength;
	}

	public int getStartMinute() {
		return startMinute;
	}

	public short getContinueMinute() {
		return continueMinute;
	}

	public byte[] getSleepData() {
		return sleepData;
	}
}
