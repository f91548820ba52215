/*
 * Parses a type 3 reply into StepRecord entries, one per 7-byte record, and dates each record to
 * the start of a day counted back from today by its position. Two flags report problems. Any bad
 * record sets error, and that includes clamped step counts. valid turns false only when the record
 * structure breaks and parsing stops early. Records read before such a break stay in the list.
 */
package com.garbebex.sharkey.protocol.command;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.garbebex.sharkey.cmd.transceiver.CmdResponse;

public class PedoResp extends CmdResponse {
	private static final Logger LOG = LoggerFactory
			.getLogger(PedoResp.class.getSimpleName());
	/**
	 * Null after parse received null or empty data; otherwise the records in wire order.
	 */
	private List<StepRecord> steps;
	private boolean error = false;
	private boolean valid = true;

	public PedoResp() {
	}

	@Override
	public byte getType() {
		return (byte) 3;
	}

	@Override
	public void parse(byte[] data) {
		// Null or empty input leaves steps null while valid stays true, so callers must check for
		// null as well as validity.
		if (ArrayUtils.isEmpty(data)) {
			this.steps = null;
		} else {
			this.steps = new ArrayList();
			int index = 0;

			// 7-byte records: index, 2-byte value and 4-byte step count, both reversed
			while (true) {
				// subarray clamps at the end of data, so a trailing remainder of 1 to 6 bytes
				// comes back short and ends the loop as invalid. Example: 14 bytes yield two
				// records, while 10 bytes yield one record and then the invalid break.
				byte[] record = ArrayUtils.subarray(data, index * 7,
						(index + 1) * 7);
				if (ArrayUtils.isEmpty(record)) {
					break;
				}

				if (record.length != 7) {
					this.error = true;
					LOG.error("PedoCmdResp one data len must be 7!");
					this.valid = false;
					break;
				}

				// A record's first byte must be its 1-based position: the first record carries 1,
				// the second 2, and so on.
				if (index + 1 != record[0]) {
					this.error = true;
					LOG.error("PedoCmdResp index error!");
					this.valid = false;
					break;
				}

				// Record 0 gets the start of today, record 1 the start of yesterday, and so on,
				// through DateHelper.getDayStartDaysAgo.
				long timestamp = com.garbebex.sharkey.util.DateHelper
						.getDayStartDaysAgo(index);
				// The bytes are swapped before the hex conversion so the little-endian wire value
				// reads in order. Example: record[1]=0x2C and record[2]=0x01 give "012C", which is
				// 300.
				byte[] calorieBytes = new byte[] { record[2], record[1] };
				int calories = com.garbebex.sharkey.util.HexUtil
						.hexToInt16(com.garbebex.sharkey.util.HexUtil
								.bytesToHex(calorieBytes));
				byte[] stepBytes = new byte[] { record[6], record[5], record[4], record[3] };
				int stepCount = com.garbebex.sharkey.util.HexUtil
						.hexToInt32(com.garbebex.sharkey.util.HexUtil
								.bytesToHex(stepBytes));
				// Counts outside 0 to 99999 are replaced by 0 and set error. The record is still
				// added and parsing goes on.
				if (stepCount < 0) {
					this.error = true;
					LOG.error("PedoCmdResp step less than zero!");
					stepCount = 0;
				} else if (stepCount >= 100000) {
					this.error = true;
					LOG.error("PedoCmdResp step to large!");
					stepCount = 0;
				}

				StepRecord stepRecord = new StepRecord();
				stepRecord.setTimestamp(timestamp);
				stepRecord.setCalories(calories);
				stepRecord.setSteps(stepCount);
				this.steps.add(stepRecord);
				++index;
			}
		}

	}

	public List<StepRecord> getSteps() {
		return this.steps;
	}

	public boolean hasError() {
		return this.error;
	}

	public boolean isValid() {
		return this.valid;
	}

	/**
	 * Inner non-static class, so each StepRecord is tied to an enclosing PedoResp instance.
	 */
	public class StepRecord {
		private long timestamp;
		private int calories;
		private int steps;

		public StepRecord() {
		}

		public long getTimestamp() {
			return this.timestamp;
		}

		public void setCalories(int calories) {
			this.calories = calories;
		}

		public void setTimestamp(long timestamp) {
			this.timestamp = timestamp;
		}

		public int getCalories() {
			return this.calories;
		}

		public void setSteps(int steps) {
			this.steps = steps;
		}

		public int getSteps() {
			return this.steps;
		}
	}
}
