/*
 * Shows interest search results as SearchInterestItemWidget rows, with each name highlighted by
 * the current keyword.
 */
package com.belvaza.basebusiness.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvaza.basebusiness.widget.SearchInterestItemWidget;
import com.belvaza.interest.model.InterestDetail;
import com.belvaza.topic.support.KeywordHighlighter;

public class SearchInterestAdapter extends ArrayAdapter<InterestDetail> {
	private KeywordHighlighter highlighter = new KeywordHighlighter();

	public SearchInterestAdapter(Context context) {
		super(context, 0);
	}

	public void setKeyword(String keyword) {
		highlighter.setKeyword(keyword);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new SearchInterestItemWidget(getContext());
		}
		InterestDetail detail = getItem(position);
		SearchInterestItemWidget widget = (SearchInterestItemWidget) convertView;
		widget.bindDetail(detail);
		widget.setTitle(highlighter.highlight(detail.getName()));
		// Divider on every row but the last and a top spacer only on the first; with a single
		// item, row 0 gets the spacer and no divider.
		widget.setDividerVisible(position != getCount() - 1);
		widget.setSpaceVisible(position == 0);
		return convertView;
	}
}
