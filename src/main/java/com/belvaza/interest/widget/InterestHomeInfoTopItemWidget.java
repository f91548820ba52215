/*
 * Simple pinned-content row: setContent writes a string into the text view, and setDividerVisible
 * shows or collapses the separator. Both rely on the views that initView caches.
 */
package com.belvaza.interest.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.ui.widget.AbsLinearLayout;

/**
 * 信息流置顶Item
 */
public class InterestHomeInfoTopItemWidget extends AbsLinearLayout {
    
    private TextView contentView ;
    private View dividerView;

    public InterestHomeInfoTopItemWidget(Context context) {
        super(context);
    }

    public InterestHomeInfoTopItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void setContent(String content){
        contentView.setText(content);
    }
    
    /**
     * GONE removes the divider's space entirely instead of leaving a blank gap.
     */
    public void setDividerVisible(boolean visible){
        if(visible){
            dividerView.setVisibility(VISIBLE);
        }else{
            dividerView.setVisibility(GONE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.interest_home_info_top_item;
	}


	@Override
	protected void initView() {
		contentView = getViewById(R.id.tv_top_content);
		dividerView = getViewById(R.id.view_split);
	}

}
