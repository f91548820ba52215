/*
 * Adapter that shows school names with an index-letter header. In mode 1 the letter appears only
 * on the first row of each run of equal letters; in any other mode it is hidden. getItem returns
 * null and getItemId returns 0, so callers must read schools from their own list by position.
 */
package com.belvaza.ecard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.ecard.model.SchoolInfo;

import java.util.ArrayList;
import java.util.List;

public class SchoolAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<SchoolInfo> schools = new ArrayList<SchoolInfo>();

	public SchoolAdapter(Context context, List<SchoolInfo> list) {
		this.schools = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 1 groups the rows under letter headers; any other value hides every header.
	 */
	private int mode = 1;

	/**
	 * Swaps the list and mode without calling notifyDataSetChanged. The list must not be null,
	 * because getCount calls size on it.
	 */
	public void update(List<SchoolInfo> result, int type) {
		this.schools = result;
		mode = type;
	}

	@Override
	public int getCount() {
		return schools.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the row's root layout params from the XML are not
			// applied.
			convertView = inflater.inflate(R.layout.item_schoolname, null);
			holder.letterView = (TextView) convertView
					.findViewById(R.id.txtLetter);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.schoolname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SchoolInfo info = schools.get(position);
		holder.nameView.setText(info.getSchoolname());
		String letter = info.getIndex();

		if (mode == 1) {
			// Compares the letter with the previous row, ignoring case. With indices A, a, B,
			// headers show on rows 0 and 2.
			if (position > 0) {
				SchoolInfo upspell = schools.get(position - 1);
				if (letter.equalsIgnoreCase(upspell.getIndex())) {
					holder.letterView.setVisibility(View.GONE);
				} else {
					holder.letterView.setText(letter);
					holder.letterView.setVisibility(View.VISIBLE);
				}
			} else {
				holder.letterView.setText(letter);
				holder.letterView.setVisibility(View.VISIBLE);
			}
		} else {
			// The letter text is still set even though the header is hidden.
			holder.letterView.setVisibility(View.GONE);
			holder.letterView.setText(letter);
		}
		return convertView;
	}

	class ViewHolder {

		TextView letterView;
		TextView nameView;
	}
}
