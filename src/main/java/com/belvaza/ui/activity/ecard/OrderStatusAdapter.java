/*
 * Draws an order's status steps as a timeline. Each OrderStatus shows its description and time.
 * Its marker and connecting line use success drawables when its status number is at or below the
 * step given to the constructor, and failure drawables otherwise. The last row hides its
 * connecting line, so the timeline ends at the final marker.
 */
package com.belvaza.ui.activity.ecard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldatix.mobile.app.ui.ListDataAdapter;
import com.belvaza.hce.R;
import com.belvaza.rest.entities.ecard.OrderStatus;

/**
 * 
 * @desc 订单状态流程适配器
 */
public class OrderStatusAdapter extends ListDataAdapter<OrderStatus> {

	/**
	 * 当前的步骤
	 */
	private int currentStep;

	public OrderStatusAdapter(Activity context, int step) {
		super(context);
		this.currentStep = step;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		OrderStatusViewHolder holder;

		// Rows are re-inflated unless the recycled view carries R.id.list_item; otherwise the
		// row's holder is taken from its tag.
		if (convertView == null || convertView.getId() != R.id.list_item) {
			convertView = LayoutInflater.from(context).inflate(com.drarara.qhus.R.layout.item_thirdorder_statusstep, null);
			holder = new OrderStatusViewHolder();
			holder.stepName = (TextView) convertView.findViewById(com.drarara.qhus.R.id.tvStepName);
			holder.stepTime = (TextView) convertView.findViewById(com.drarara.qhus.R.id.tvStepTime);
			holder.pointImage = (ImageView) convertView.findViewById(com.drarara.qhus.R.id.imgPoint);
			holder.lineImage = (ImageView) convertView.findViewById(com.drarara.qhus.R.id.imgLine);
			convertView.setTag(holder);
		}
		else {
			holder = (OrderStatusViewHolder) convertView.getTag();
		}

		if (items.size() > 0) {

			OrderStatus orderStatus = items.get(position);
			holder.stepName.setText(orderStatus.getOrder_status_dscrp());
			holder.stepTime.setText(orderStatus.getOrder_opdt());
			
			// For example, with currentStep 3, statuses 1 to 3 are activated and drawn with
			// success drawables, while status 4 is deactivated and drawn with failure ones.
			if(orderStatus.getOrder_status()<=currentStep){
				holder.stepName.setActivated(true); 
				holder.stepTime.setActivated(true);
				
				holder.pointImage.setBackgroundResource(com.drarara.qhus.R.drawable.status_success);
				holder.lineImage.setBackgroundResource(com.drarara.qhus.R.drawable.status_line_success);
			}else{
				holder.stepName.setActivated(false); 
				holder.stepTime.setActivated(false);
				holder.pointImage.setBackgroundResource(com.drarara.qhus.R.drawable.status_fail);
				holder.lineImage.setBackgroundResource(com.drarara.qhus.R.drawable.status_line_fail);
			}
		}

		// Line visibility is set in both branches because a recycled row may still carry the
		// hidden line of a former last row.
		if(position == (items.size() - 1)){
			holder.lineImage.setVisibility(View.GONE);
		}else{
			holder.lineImage.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	class OrderStatusViewHolder {

		/**
		 * 步骤名称
		 */
		TextView stepName;

		/**
		 * 步骤时间
		 */
		TextView stepTime;

		/**
		 * 图标
		 */
		ImageView pointImage;
		
		/**
		 * 连接线
		 */
		ImageView lineImage;
	}

}
