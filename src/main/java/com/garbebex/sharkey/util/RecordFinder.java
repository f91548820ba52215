package com.garbebex.sharkey.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.a.a.a.d;
import org.a.a.a.h;
import org.a.a.a.i;

public class RecordFinder {

	/**
	 * Recursively collects records whose tag bytes equal tag, searching nested content when a
	 * record does not match.
	 */
	public static List<h> findMatchingRecords(String response, String
			tag) {
		List<h> records = new ArrayList<h>();
		byte[] body = HexUtil.hexToBytes(response);

		List<h> resultList = new ArrayList<h>();
		i parser = new d();
		boolean parseResult = parser.d(body);
		// Unparseable input gives an empty list, not null.
		if (!parseResult) {
			resultList.clear();
			return resultList;
		}
		resultList = parser.b(body);
		if (resultList == null || resultList.size() == 0) {
			return records;
		}
		for (h record : resultList) {
			System.out.println(HexUtil.bytesToHex(record.a()));
			// A matching record is not searched further for nested matches.
			if (Arrays.equals(HexUtil.hexToBytes(tag), record.a())) {
				records.add(record);

			} else if (record.c() != null && record.c().length != 0) {
				List<h> subRecords = RecordFinder.findMatchingRecords(HexUtil.bytesToHex(record.c()), tag);
				records.addAll(subRecords);
				
			}
		}

		return records;
	}
}
