/*
 * Renders the filter menu's text options. The selected row gets the highlight text color and a
 * visible choice icon, while every other row uses the normal color and hides the icon. Rows are
 * inflated once and reused through a holder.
 */
package com.belvaza.ui.activity.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.app.ui.ListDataAdapter;

public class NoticeMenuAdapter extends ListDataAdapter<String>{
	private int selectedPosition = 0;
	
	public NoticeMenuAdapter(Context context) {
		super(context);
	}
	
	/**
	 * Does not redraw by itself; the new selection appears when the list next binds its rows.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeMenuViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout
					.item_ecard_notice_menu, parent, false);
			holder = new NoticeMenuViewHolder();
			holder.textView = (TextView) convertView.findViewById(net
							.drarara.pay.R.id.textView);
			holder.chooseStatusView = (ImageView) convertView.findViewById(R.id.choose_status);
			
			convertView.setTag(holder);
		}
		else {
			holder = (NoticeMenuViewHolder) convertView.getTag();
		}
		
		// String.valueOf turns a null item into the text "null" instead of throwing.
		String text = String.valueOf(getItem(position));
		holder.textView.setText(text);
		
		// Both branches set the icon and the color, because a recycled row may still carry the
		// other state.
		if (selectedPosition == position) {
			holder.chooseStatusView.setVisibility(View.VISIBLE);
			holder.textView.setTextColor(context.getResources().getColor(R.color.text_orange30));
		}
		else {
			holder.textView.setTextColor(context.getResources().getColor(R.color.index_textcolor));
			holder.chooseStatusView.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	private class NoticeMenuViewHolder {
		TextView textView;
		ImageView chooseStatusView;
	}

}
