package com.belvaza.interest.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belvaza.interest.model.InterestCircleListInfo;
import com.belvaza.interest.widget.InterestListItemWidget;

import java.util.List;

/**
 * Lists interest circles. The list passed in must not be null, because getCount and getItem use it
 * directly.
 */
public class InterestCircleAdapter extends BaseAdapter {

	private Context context;
	private List<InterestCircleListInfo.InterestCircleModle> circles;
	OnCircleClickListener itemClickListener;

	public InterestCircleAdapter(Context context, List<InterestCircleListInfo.InterestCircleModle> circles) {
		super();
		this.context = context;
		this.circles = circles;
	}

	/**
	 * Removes only the first circle with this id and refreshes the list even when nothing matched.
	 */
	public void removeCircle(long circleId) {
		if (circles != null) {
			for (int i=0; i<circles.size(); i++) {
				if (circles.get(i).getId() == circleId) {
					circles.remove(i);
					break;
				}
			}
		}
		notifyDataSetChanged();
	}

	public void setItemClickListener(OnCircleClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Does not refresh the list; the caller must call notifyDataSetChanged.
	 */
	public void setCircles(List<InterestCircleListInfo.InterestCircleModle> circles) {
		this.circles = circles;
	}

	@Override
	public int getCount() {
		return circles.size();
	}

	@Override
	public Object getItem(int position) {
		return circles.get(position);
	}

	/**
	 * Every row reports id 0.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new InterestListItemWidget(context);
		}

		InterestListItemWidget layout = (InterestListItemWidget) convertView;
		layout.bindItem(circles.get(position));
		// The listener gets the position captured at bind time, so it changes whenever the row is
		// recycled.
		layout.getLayout().setOnClickListener(new CirclePositionClickListener(this, position));
		return convertView;
	}

	public interface OnCircleClickListener {
		void onItemClick(int position);
	}
}
