/*
 * List adapter for charge amount choices. selectAmount marks one MoneyInfo as chosen and the rest
 * as not, then refreshes the list. getView draws each amount and enables its text only for a
 * chosen item.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldatix.mobile.app.ui.ListDataAdapter;
import com.belvaza.hce.R;

public class MoneyAmountAdapter extends ListDataAdapter<MoneyInfo> {

	private Context context;

	public MoneyAmountAdapter(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Check codes are 0 for not chosen, 1 for a chosen item, and 2 when the chosen item is the
	 * last in the list. With 4 items and position 3, items 0 to 2 get 0 and item 3 gets 2. A
	 * position outside the range clears every item to 0.
	 */
	public void selectAmount(int position) {
		for (int i = 0; i < items.size(); i++) {

			if (i != position) {
				items.get(i).setIschecked(0);
			} else {
				if (i == items.size() - 1) {
					items.get(position).setIschecked(2);
				} else {
					items.get(position).setIschecked(1);
				}
			}
		}
		notifyDataSetChanged();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MoneyViewHolder holder;
		// A recycled view is reused only when its id is R.id.list_item; any other view is replaced
		// by a fresh inflation with a new holder.
		if ((convertView == null) || (convertView.getId() != R.id.list_item)) {
			convertView = LayoutInflater.from(context).inflate(com.drarara.qhus.R.layout.item_ecard_charge_jine_new, null);
			holder = new MoneyViewHolder();
			holder.moneyText = (TextView) convertView.findViewById(R.id.tvMoney);
			convertView.setTag(holder);
		} else {
			holder = (MoneyViewHolder) convertView.getTag();
		}

		if (items.size() > 0) {
			MoneyInfo moneyInfo = items.get(position);
			// isValue decides whether the yuan suffix is appended to the amount text.
			if (moneyInfo.isValue()) {
				holder.moneyText.setText(moneyInfo.getJine() + "元");
			} else {
				holder.moneyText.setText(moneyInfo.getJine());
			}
			if (moneyInfo.getIschecked() == 1 || moneyInfo.getIschecked() == 2) {
				holder.moneyText.setEnabled(true);
			} else {
				holder.moneyText.setEnabled(false);
			}

		}

		return convertView;
	}

	class MoneyViewHolder {
		TextView moneyText;
		ImageView imageView;
	}

}
