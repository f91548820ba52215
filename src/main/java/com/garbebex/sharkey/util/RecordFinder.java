/*
 * Searches a hex-encoded BER-TLV response for every record with a given hex tag, at any nesting
 * depth, and returns them in document order.
 */
package com.garbebex.sharkey.util;

import com.payneteasy.tlv.BerTlv;
import com.payneteasy.tlv.BerTlvParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecordFinder {

	public static List<BerTlv> findMatchingRecords(String response, String
			tag) {
		List<BerTlv> resultList;
		byte[] body = HexUtil.hexToBytes(response);
		try {
			resultList = new BerTlvParser().parse(body).getList();
		} catch (RuntimeException e) {
			return new ArrayList<BerTlv>();
		}
		return findIn(resultList, HexUtil.hexToBytes(tag));
	}

	private static List<BerTlv> findIn(List<BerTlv> resultList, byte[] tag) {
		List<BerTlv> records = new ArrayList<BerTlv>();
		if (resultList == null || resultList.size() == 0) {
			return records;
		}
		for (BerTlv record : resultList) {
			// A matching record is added whole; only non-matching constructed records are searched
			// further.
			if (Arrays.equals(tag, record.getTag().bytes)) {
				records.add(record);
			} else if (record.isConstructed()) {
				records.addAll(findIn(record.getValues(), tag));
			}
		}

		return records;
	}
}
