/*
 * Shows one followed post in a BbsListItemView, plus a view-all link. setData binds the
 * BbsInfoResult and hides the item's operation controls. A tap on the item opens
 * BbsNoteDetailActivity with the post id and a from value of 2. A tap on the view-all text calls
 * MyFollowListActivity.start.
 */
package com.belvaza.follow.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.bbswidget.BbsListItemView;
import com.belvaza.follow.activity.MyFollowListActivity;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.belvaza.ui.widget.AbsLinearLayout;

public class MyFollowWidget extends AbsLinearLayout {
	Context mContext;
	private BbsListItemView bbs_mycare_headContent;
	private TextView tv_all;
	public MyFollowWidget(Context context) {
		super(context);
        // Kept for the click handlers, which start their activities through this context.
        mContext = context;
	}

	public MyFollowWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.follow_widget_mycare;
	}

	@Override
	protected void initView() {
		bbs_mycare_headContent = (BbsListItemView) getViewById(R.id.bbs_mycare_headContent);
		tv_all = (TextView) getViewById(R.id.tv_all);
	}
	public void setData(final BbsInfoResult result,int position ){
			bbs_mycare_headContent.bind(result, position);
			bbs_mycare_headContent.setOperationVisible(false);
			// Set to 2 whatever position was passed to bind above, matching the from value of 2
			// sent in the detail intent.
			bbs_mycare_headContent.setPosition(2);
			bbs_mycare_headContent.setClickable(true);
			bbs_mycare_headContent.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, BbsNoteDetailActivity.class);
					intent.putExtra("bbsId", result.getId());
					intent.putExtra("from", 2);
					mContext.startActivity(intent);
				}
			});
		tv_all.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				MyFollowListActivity.start(mContext);
			}
		});
			
			
	}
}
