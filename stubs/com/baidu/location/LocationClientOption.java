// Stand-in for the Baidu location SDK, which no registry serves: the request options, kept as given.
package com.baidu.location;

public class LocationClientOption {
	private int scanSpan;
	private boolean openGps;
	private int timeOut;
	private String coorType;
	private String addrType;

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public int getScanSpan() {
		return scanSpan;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}
}
