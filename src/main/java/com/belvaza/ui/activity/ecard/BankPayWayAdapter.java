/*
 * Binds a list of BankPayWay items to rows that show a bank logo, a bank name, a masked card
 * number and a select icon. It reuses row views through a ViewHolder kept in the view's tag. A
 * single click listener, supplied by the caller, is attached to every row's select icon. The
 * icon's tag holds its row position so the listener can tell which row was picked.
 */
package com.belvaza.ui.activity.ecard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldatix.mobile.app.ui.ListDataAdapter;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.hce.R;
import com.belvaza.rest.entities.ecard.BankPayWay;
import com.belvaza.utils.ImageLoader;

public class BankPayWayAdapter extends ListDataAdapter<BankPayWay> {

	/**
	 * Shared by all rows; it stays null until setClickListener is called, so rows bound before
	 * that call have no handler.
	 */
	private View.OnClickListener clickListener;

	private Context context16;

	public BankPayWayAdapter(Context context) {
		super(context);
		this.context16 = context;
	}

	/**
	 * Keeps the first four and last four characters: "12345678901" becomes "1234****8901". Input
	 * that is null, empty or shorter than 11 characters returns "".
	 */
	private String maskNumber(String number) {
		String num = "";
		if (!TextUtils.isEmpty(number) && number.length() >= 11) {
			num = number.substring(0, 4) + "****"
					+ number.substring(number.length() - 4, number.length());
		}
		return num;
	}

	class ViewHolder {

		ImageView logo;

		TextView bankName;

		TextView bankNum;

		ImageView selectIcon;

	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view is reused only when its id is list_item; any other view, or none, gets a
		// freshly inflated row and holder.
		if (convertView == null || convertView.getId() != R.id.list_item) {
			convertView = LayoutInflater.from(context16).inflate(
					com.drarara.qhus.R.layout.item_ecard_chargeway, null);
			holder = new ViewHolder();
			holder.logo = (ImageView) convertView
					.findViewById(com.drarara.qhus.R.id.imgThirdWay);
			holder.bankName = (TextView) convertView
					.findViewById(com.drarara.qhus.R.id.tvBankName);
			holder.bankNum = (TextView) convertView
					.findViewById(com.drarara.qhus.R.id.tvBankNum);
			holder.selectIcon = (ImageView) convertView
					.findViewById(com.drarara.qhus.R.id.rbtnSelectWay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Row content is bound only when the adapter holds items; otherwise the bare view is
		// returned.
		if (items.size() > 0) {
			BankPayWay bankPayWay = items.get(position);
			// The image loader is called only for a non-blank photo URL; it crops to a circle and
			// shows the default avatar while loading.
			if (!StringUtils.isBlank(bankPayWay.getBankPhoto())) {
				ImageLoader.load(context16, bankPayWay.getBankPhoto())
						.circle(true)
						.placeholder(com.drarara.qhus.R.drawable.icon_default_avathor)
						.into(holder.logo);
			}
			holder.logo.setVisibility(View.VISIBLE);
			holder.bankName.setVisibility(View.VISIBLE);
			holder.bankName.setText(bankPayWay.getBankName());
			if (bankPayWay.getNumber() != null) {
				String numer = maskNumber(bankPayWay.getNumber());
				// The number view is written only when masking yields text, which needs a number
				// of at least 11 characters.
				if (!TextUtils.isEmpty(numer)) {
					holder.bankNum.setText(String.format("(%s)", numer));
				}
			}
			// The position stored in the tag is how the shared click listener finds this row's
			// BankPayWay.
			holder.selectIcon.setTag(position);
			holder.selectIcon.setOnClickListener(clickListener);
		}
		return convertView;
	}
}
