/*
 * Serializable record of one trade, holding an integer type, an amount as a long and a date-time
 * string, and sorting newest-first through compareTo.
 */
package com.belvaza.rest.entities.ecard;

import java.io.Serializable;

public class TradingRecordInfo implements Serializable,Comparable<TradingRecordInfo> {

	
	private static final long serialVersionUID = -6533154177080647539L;

	private int tradingType;
	
	private long tradingMoney;
	
	private String tradingDateTime;

	@Override
	public int compareTo(TradingRecordInfo another) {
		// Compares the other record's string to this one, reversing natural order: for this "A"
		// and another "B", "B".compareTo("A") is positive, so A sorts after B. This is plain
		// lexicographic order.
		return another.getTradingDateTime().compareTo(tradingDateTime);
	}

	public String getTradingDateTime() {
		return tradingDateTime;
	}

	public long getTradingMoney() {
		return tradingMoney;
	}

	public int getTradingType() {
		return tradingType;
	}

	public void setTradingDateTime(String tradingDateTime) {
		this.tradingDateTime = tradingDateTime;
	}

	public void setTradingMoney(long tradingMoney) {
		this.tradingMoney = tradingMoney;
	}

	public void setTradingType(int tradingType) {
		this.tradingType = tradingType;
	}

}
