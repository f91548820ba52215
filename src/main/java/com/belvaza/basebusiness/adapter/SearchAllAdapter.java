/*
 * Lists mixed search results in one list, picking one of five row widgets by the runtime class of
 * each item: header, topic, school, interest, and anything else as a forum post. Result rows
 * highlight the shared keyword, and dividers depend on the neighbouring item's type, so rows
 * inside one section are separated while section edges are not. Header rows get a click listener
 * that reports the header's target index to the registered SearchAllIndexListener.
 */
package com.belvaza.basebusiness.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvaza.basebusiness.model.SearchAllHeaderModel;
import com.belvaza.basebusiness.model.SearchAllResult.SearchAllInterestModel;
import com.belvaza.basebusiness.model.SearchAllResult.SearchAllSchoolModel;
import com.belvaza.basebusiness.model.SearchAllResult.SearchAllTopicModel;
import com.belvaza.basebusiness.widget.SearchAllHeaderWidget;
import com.belvaza.basebusiness.widget.SearchBbsItemWidget;
import com.belvaza.basebusiness.widget.SearchInterestItemWidget;
import com.belvaza.basebusiness.widget.SearchSchoolItemWidget;
import com.belvaza.basebusiness.widget.SearchTopicItemWidget;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.topic.support.KeywordHighlighter;

public class SearchAllAdapter extends ArrayAdapter<Object> {
	private static final int TYPE_TOPIC = 0;
	private static final int TYPE_SCHOOL = 1;
	private static final int TYPE_INTEREST = 2;
	private static final int TYPE_BBS = 3;
	private static final int TYPE_HEADER = 4;
	/**
	 * Must stay equal to the number of types so the list keeps a separate recycle pool for each;
	 * the convertView casts in getView rely on that.
	 */
	private static final int TYPE_COUNT = 5;

	/**
	 * Returns the type of the following row, or -1 past the last row; -1 matches no type, so the
	 * last row never shows a divider.
	 */
	private int peekNextViewType(int position) {
		return position + 1 >= getCount() ? -1 : getItemViewType(position + 1);
	}
	/**
	 * Package-visible so SearchAllHeaderClickListener can read it on click; it may be null until
	 * setOnIndexListener is called.
	 */
	SearchAllIndexListener listener;
	/**
	 * One highlighter shared by every row; setKeyword changes it for rows bound afterwards but
	 * does not itself refresh the list.
	 */
	private KeywordHighlighter highlighter = new KeywordHighlighter();

	public SearchAllAdapter(Context context) {
		super(context, 0);
	}

	public void setOnIndexListener(SearchAllIndexListener listener) {
		this.listener = listener;
	}

	public void setKeyword(String keyword) {
		highlighter.setKeyword(keyword);
	}

	@Override
	public int getItemViewType(int position) {
		Object object = getItem(position);
		// Header is tested first; any item that is none of the four model classes falls to
		// TYPE_BBS and is cast to BbsInfoResult in getView.
		if (object instanceof SearchAllHeaderModel) return TYPE_HEADER;
		if (object instanceof SearchAllTopicModel) return TYPE_TOPIC;
		if (object instanceof SearchAllSchoolModel) return TYPE_SCHOOL;
		if (object instanceof SearchAllInterestModel) return TYPE_INTEREST;
		return TYPE_BBS;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		if (TYPE_HEADER == viewType) {
			if (convertView == null) {
				convertView = new SearchAllHeaderWidget(getContext());
			}
			final SearchAllHeaderModel model = (SearchAllHeaderModel) getItem(position);
			SearchAllHeaderWidget headerWidget = (SearchAllHeaderWidget) convertView;
			headerWidget.setTitle(model.getTitle());
			headerWidget.setMoreVisible(model.isMore());
			// A new listener is made on each bind so a recycled header reports the model it now
			// shows, not the one it was created for.
			headerWidget.setMoreClickListener(new SearchAllHeaderClickListener(this, model));
		} else if (viewType == TYPE_TOPIC) {
			if (convertView == null) {
				convertView = new SearchTopicItemWidget(getContext());
			}
			SearchAllTopicModel topicModel = (SearchAllTopicModel) getItem(position);
			SearchTopicItemWidget topicItemWidget = (SearchTopicItemWidget) convertView;
			topicItemWidget.bindTopicModel(topicModel);
			topicItemWidget.setTitle(highlighter.highlight(topicModel.getTitle()));
			// Example: topic, topic, school gives the first topic a divider and the second none,
			// since the row after it is a school.
			topicItemWidget.setDividerVisible(peekNextViewType(position) == TYPE_TOPIC);
		} else if (TYPE_SCHOOL == viewType) {
			if (convertView == null) {
				convertView = new SearchSchoolItemWidget(getContext());
			}
			SearchAllSchoolModel schoolModel = (SearchAllSchoolModel) getItem(position);
			SearchSchoolItemWidget schoolItemWidget = (SearchSchoolItemWidget) convertView;
			schoolItemWidget.bindSchool(schoolModel);
			schoolItemWidget.setName(highlighter.highlight(schoolModel.getCustomerName()));
			schoolItemWidget.setDividerVisible(peekNextViewType(position) == TYPE_SCHOOL);
		} else if (TYPE_INTEREST == viewType) {
			if (convertView == null) {
				convertView = new SearchInterestItemWidget(getContext());
			}
			SearchAllInterestModel interestModel = (SearchAllInterestModel) getItem(position);
			SearchInterestItemWidget itemWidget = (SearchInterestItemWidget) convertView;
			itemWidget.bindSearchModel(interestModel);
			itemWidget.setTitle(highlighter.highlight(interestModel.getName()));
			itemWidget.setDividerVisible(peekNextViewType(position) == TYPE_INTEREST);
		} else if (TYPE_BBS == viewType) {
			if (convertView == null) {
				convertView = new SearchBbsItemWidget(getContext());
			}
			BbsInfoResult result = (BbsInfoResult) getItem(position);
			SearchBbsItemWidget widget = (SearchBbsItemWidget) convertView;
			widget.setHighlighter(highlighter);
			widget.bindData(result);
			// A fixed label string; SearchBbsAdapter passes a different one to the same widget
			// type.
			widget.setKeyword("搜索-综合");
			// Post rows look backwards instead: a post directly under a header hides its divider,
			// every other post row shows one.
			if (position > 0 && getItemViewType(position - 1) == TYPE_HEADER) {
				widget.setDividerVisible(false);
			} else {
				widget.setDividerVisible(true);
			}
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	public interface SearchAllIndexListener {
		public void onIndexSelected(int index);
	}
}
