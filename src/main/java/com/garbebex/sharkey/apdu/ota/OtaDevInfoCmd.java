/*
 * Sends sub-command 0x05 under type 0x77 and, as a CmdStatusListener, decodes reply bytes in
 * onData into a DevInfo with model, hardware version, software version and serial number.
 * getSessionFlag returns that DevInfo. It is null until onData accepts a reply and again after any
 * rejected one. The reply class is plain OtaResp, whose switch sends action 0x05 to its default
 * case.
 */
package com.garbebex.sharkey.apdu.ota;

import com.garbebex.sharkey.cmd.transceiver.AbstractCommand;
import com.garbebex.sharkey.cmd.transceiver.CmdStatusListener;
import com.garbebex.sharkey.util.AppContext;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtaDevInfoCmd extends AbstractCommand<OtaResp> implements CmdStatusListener {
	public static final String SEPARATOR = ";";
	private static final Logger logger = LoggerFactory.getLogger(OtaDevInfoCmd.class
					.getSimpleName());
	
	private DevInfo devInfo;
	
	public DevInfo getSessionFlag() {
		return devInfo;
	}

	@Override
	public byte getType() {
		return (byte) 0x77;
	}

	@Override
	public void onData(byte[] data) {
		// Cleared first so that a rejected reply never leaves fields from an earlier reply.
		devInfo = null;
		if (data.length < 6) {
			logger.error("otaQueryDevInfoCmdRes resp data len too short!");
			return;
		}

		if (data[0] != 0x05) {
			logger.info("first data byte must be {}!", (byte) 0x05);
			return;
		}

		// The leading 0x05 byte is not stripped, so it is part of the bytes converted into the
		// first field.
		byte[] modelBytes = ArrayUtils.clone(data);
		int index00 = ArrayUtils.indexOf(modelBytes, (byte) 0);
		if (index00 >= 0) {
			modelBytes = ArrayUtils.subarray(modelBytes, 0, index00);
		} else {
			logger.info("otaQueryDevInfoCmdRes not end 00!");
		}
		// fields are separated by ';' and the text ends at the first 0x00
		final String devInfoStr = AppContext.bytesToString(modelBytes);
		// A ';' at index 0, or no ';' at all, counts as failure. String.split drops trailing empty
		// strings, so "a;b;c;" gives three parts and is rejected, while "a;b;c;d" gives the four
		// needed.
		final String[] devInfo = (devInfoStr.indexOf(SEPARATOR) > 0 ? devInfoStr
						.split(SEPARATOR) : null);
		if (devInfo == null || devInfo.length != 4) {
			logger.error("ota devInfo error! too short!");
			return;
		}

		this.devInfo = new DevInfo();
		this.devInfo.setDeviceModel(devInfo[0]);
		this.devInfo.setHardwareVersion(devInfo[1]);
		this.devInfo.setSoftwareVersion(devInfo[2]);
		this.devInfo.setSerialNumber(devInfo[3]);
	}

	@Override
	public byte[] getData() {
		byte[] data = new byte[1];
		data[0] = 0x05;
		return data;
	}

	@Override
	protected Class<OtaResp> getResponseClass() {
		return OtaResp.class;
	}
	
	public class DevInfo{
		public String deviceModel;
		public String hardwareVersion;
		public String softwareVersion;
		public String serialNumber;
		
		public String getDeviceModel() {
			return deviceModel;
		}
		public void setDeviceModel(String deviceModel) {
			this.deviceModel = deviceModel;
		}
		public String getHardwareVersion() {
			return hardwareVersion;
		}
		public void setHardwareVersion(String hardwareVersion) {
			this.hardwareVersion = hardwareVersion;
		}
		public String getSoftwareVersion() {
			return softwareVersion;
		}
		public void setSoftwareVersion(String softwareVersion) {
			this.softwareVersion = softwareVersion;
		}
		public String getSerialNumber() {
			return serialNumber;
		}
		public void setSerialNumber(String serialNumber) {
			this.serialNumber = serialNumber;
		}
		
	}
}
