/*
 * Shows card transaction records in the records' natural sort order. addRecord adds a record
 * unless one with the same time, amount and type exists; addRecords adds all without that check;
 * both then sort and refresh. getView shows type 2 as a charge with a plus sign and type 6 as a
 * spend with a minus sign. Amounts are stored in cents and shown as yuan with two decimals, and
 * times are reformatted from yyyyMMddHHmmss to MM-dd HH:mm.
 */
package com.belvaza.ui.activity.ecard;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvaza.hce.R;
import com.belvaza.rest.entities.ecard.TradingRecordInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TradingRecordAdapter extends BaseAdapter {

	/**
	 * The input pattern is fourteen digits: year, month, day, hour, minute and second.
	 */
	private DateFormat inputFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	private DateFormat displayFormat = new SimpleDateFormat("MM-dd HH:mm");
	private Activity activity;
	private List<TradingRecordInfo> records;

	public TradingRecordAdapter(Activity activity) {
		this.activity = activity;
		records = new ArrayList<TradingRecordInfo>();
	}

	public void clear() {
		records.clear();
		this.notifyDataSetChanged();
	}

	public void addRecord(TradingRecordInfo record) {
		boolean exist = false;
		// Time is compared with equals, and amount and type with ==. A single match is enough to
		// skip the record, even though the loop keeps scanning.
		for (TradingRecordInfo record1 : records) {
			if (record1.getTradingDateTime().equals(record.getTradingDateTime())
					&& (record1.getTradingMoney() == record.getTradingMoney())
					&& (record1.getTradingType() == record.getTradingType())) {
				exist = true;
			}
		}
		if (!exist) {
			records.add(record);
			Collections.sort(records);
			this.notifyDataSetChanged();
		}
	}

	public void addRecords(List<TradingRecordInfo> records) {
		this.records.addAll(records);
		Collections.sort(this.records);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TradingRecordViewHolder holder;

		if ((convertView == null) || (convertView.getId() != R.id.list_item)) {
			convertView = activity.getLayoutInflater().inflate(com.drarara.qhus.R.layout.item_ecard_nfc_jymx, null);
			holder = new TradingRecordViewHolder();
			holder.typeText = (TextView) convertView.findViewById(com.drarara.qhus.R.id.tvType);
			holder.moneyText = (TextView) convertView.findViewById(R.id.tvMoney);
			holder.dateText = (TextView) convertView.findViewById(com.drarara.qhus.R.id.tvDate);
			convertView.setTag(holder);
		} else {
			holder = (TradingRecordViewHolder) convertView.getTag();
		}

		if (records.size() >= 1) {
			TradingRecordInfo tradingRecordInfo = records.get(position);
			if (tradingRecordInfo != null) {
				// For example, type 2 with an amount of 1050 shows +10.50元, and type 6 with 1050
				// shows -10.50元.
				if (tradingRecordInfo.getTradingType() == 2) {
					holder.typeText.setText("充值");
					holder.moneyText.setTextColor(activity.getResources().getColor(com.drarara.qhus.R.color.green));
					holder.moneyText.setText("+"
							+ String.format("%1$.2f元", Float.valueOf(tradingRecordInfo.getTradingMoney() / 100f)));
				} else if (tradingRecordInfo.getTradingType() == 6) {
					holder.typeText.setText("消费");
					holder.moneyText.setTextColor(activity.getResources().getColor(
							net.drarara.pay.R.color.text_66));
					holder.moneyText.setText("-"
							+ String.format("%1$.2f元", Float.valueOf(tradingRecordInfo.getTradingMoney() / 100f)));
				}
				// A timestamp that cannot be parsed leaves the date text unchanged.
				try {
					holder.dateText.setText(displayFormat.format(inputFormat.parse(tradingRecordInfo
							.getTradingDateTime())));
				} catch (ParseException exception) {
				}
			}
		}

		return convertView;
	}

	private class TradingRecordViewHolder {

		private TextView typeText;

		private TextView moneyText;

		private TextView dateText;

	}

}
