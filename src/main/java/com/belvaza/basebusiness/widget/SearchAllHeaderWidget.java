/*
 * Header row for one section of the search-all results: a title, a "more" text and an arrow.
 * initViews caches the three views from the layout. The setters then set the text, the click
 * handler and the visibility of the more link.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.common.lib.widget.AbsLinearLayout;

/**
 * 全部搜索结果-菜单部分组件
 *
 */
public class SearchAllHeaderWidget extends AbsLinearLayout {
	private TextView titleView;
	private TextView moreView;
	private ImageView arrowView;

	public SearchAllHeaderWidget(Context context) {
		super(context);
	}

	public SearchAllHeaderWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.basebusiness_list_item_search_all_header;
	}

	@Override
	protected void initViews() {
		titleView = findViewById(net.drarara.pay.R.id.tv_title);
		moreView = findViewById(R.id.tv_more);
		arrowView = findViewById(R.id.iv_arrow);
	}

	public void setMoreClickListener(View.OnClickListener listener) {
		moreView.setOnClickListener(listener);
	}

	public void setTitle(String title) {
		titleView.setText(title);
		// The more text is built from the title, e.g. title "服务" gives "更多相关服务".
		moreView.setText(String.format("更多相关%s", title));
	}

	public void setMoreVisible(boolean visibility) {
		// Text and arrow are shown or hidden together; GONE removes their space from the row.
		if (visibility) {
			moreView.setVisibility(VISIBLE);
			arrowView.setVisibility(VISIBLE);
		} else {
			moreView.setVisibility(GONE);
			arrowView.setVisibility(GONE);
		}
	}
}
