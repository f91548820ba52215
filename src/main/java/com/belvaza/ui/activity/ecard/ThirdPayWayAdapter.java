/*
 * List adapter for third-party payment methods. Each row shows the gateway name and icon and hides
 * the bank number text. Its select icon is tagged with the row position and shares the single
 * click listener given by setClickListener, so that listener can read the tapped position from the
 * view's tag.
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
import com.belvaza.rest.entities.ecard.ThirdPayWay;
import com.belvaza.utils.ImageLoader;

/**
 * 
 * @desc 第三方充值支付方式适配器
 */
public class ThirdPayWayAdapter extends ListDataAdapter<ThirdPayWay> {

	private Context context;

	/**
	 * 支付方式点击事件
	 */
	private View.OnClickListener clickListener;

	public ThirdPayWayAdapter(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Call this before the list is shown; rows that are already bound keep the previous listener
	 * until they are bound again.
	 */
	public void setClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ThirdPayWayViewHolder holder;

		// Rows are reused only when the recycled view carries R.id.list_item; otherwise a fresh
		// row and holder are made.
		if (convertView == null || convertView.getId() != R.id.list_item) {
			convertView = LayoutInflater.from(context).inflate(com.drarara.qhus.R.layout.item_ecard_chargeway, null);
			holder = new ThirdPayWayViewHolder();
			holder.gatewayIcon = (ImageView) convertView.findViewById(com.drarara.qhus.R.id.imgThirdWay);
			holder.bankName = (TextView) convertView.findViewById(com.drarara.qhus.R.id.tvBankName);
			holder.bankNum = (TextView) convertView.findViewById(com.drarara.qhus.R.id.tvBankNum);
			holder.selectIcon = (ImageView) convertView.findViewById(com.drarara.qhus.R.id.rbtnSelectWay);
			convertView.setTag(holder);
		}
		else {
			holder = (ThirdPayWayViewHolder) convertView.getTag();
		}

		if (items.size() > 0) {

			ThirdPayWay thirdPayWay = items.get(position);
			holder.gatewayIcon.setVisibility(View.VISIBLE);
			holder.bankNum.setVisibility(View.GONE);
			holder.bankName.setText(thirdPayWay.getGateway_name());
			// 显示支付方式图标
			if(thirdPayWay.getGateway_icon()!=null){
				ImageLoader.load(context, thirdPayWay.getGateway_icon()).circle(false).placeholder(com.drarara.qhus.R.drawable.default_b).into(holder.gatewayIcon);
			}
			// The tag holds the boxed position, for example 2 for the third row, for the shared
			// listener to read.
			holder.selectIcon.setTag(position);
			holder.selectIcon.setOnClickListener(clickListener);
		}

		return convertView;
	}

	class ThirdPayWayViewHolder {

		/**
		 * 支付方式图标
		 */
		ImageView gatewayIcon;

		/**
		 * 支付方式名称
		 */
		TextView bankName;

		/**
		 * 银行卡标尾
		 */
		TextView bankNum;

		/**
		 * 支付方式选择标志
		 */
		ImageView selectIcon;
	}
}
