/*
 * Shows forum post search results, one SearchBbsItemWidget per item, reusing convertView when the
 * list supplies one.
 */
package com.belvaza.basebusiness.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvaza.basebusiness.widget.SearchBbsItemWidget;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.topic.support.KeywordHighlighter;

public class SearchBbsAdapter extends ArrayAdapter<BbsInfoResult> {
	private KeywordHighlighter highlighter = new KeywordHighlighter();

	public SearchBbsAdapter(Context context) {
		super(context, 0);
	}

	public void setKeyword(String keyword) {
		highlighter.setKeyword(keyword);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new SearchBbsItemWidget(getContext());
		}
		BbsInfoResult result = getItem(position);
		SearchBbsItemWidget widget = (SearchBbsItemWidget) convertView;
		// The widget gets the highlighter itself rather than pre-highlighted text; setKeyword
		// changes it without refreshing rows already bound.
		widget.setHighlighter(highlighter);
		widget.bindData(result);
		widget.setKeyword("搜索-帖子");
		return convertView;
	}
}
