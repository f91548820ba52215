/*
 * Row of up to three hot-interest cards, with a header that holds the see-all view and a no-more
 * footer. initView finds the child widgets and gives every card a square image sized from the
 * display width. bindItems then passes one InterestInfo to each card, and a null info hides that
 * card but keeps its slot. The owner gets the see-all view through getSeeAllView and shows or
 * hides the header and footer itself.
 */
package com.belvaza.interest.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.interest.model.InterestInfo;
import com.belvaza.ui.widget.AbsLinearLayout;

/**
 * 热门兴趣列表Item
 */
public class HotInterestListItemWidget extends AbsLinearLayout {
    /** 全部 */
    private TextView seeAllView;

    private LinearLayout headerLayout;

    /** 热门兴趣1 */
    private HotInterestItemWidget firstItem;
    /** 热门兴趣2 */
    private HotInterestItemWidget secondItem;
    /** 热门兴趣3 */
    private HotInterestItemWidget thirdItem;
    
    private TextView noMoreView;

    public HotInterestListItemWidget(Context context) {
        super(context);
    }

    public HotInterestListItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public TextView getSeeAllView(){
        return seeAllView;
    }
    
    /**
     * The cards are filled strictly in order, so passing null for the last argument leaves an
     * empty third slot.
     */
    public void bindItems(InterestInfo info1, InterestInfo info2, InterestInfo info3){
        firstItem.bindInfo(info1);
        secondItem.bindInfo(info2);
        thirdItem.bindInfo(info3);
    }
    
    /**
     * GONE rather than INVISIBLE, so a hidden header takes no height.
     */
    public void setHeaderVisible(boolean visible){
        if(visible){
            headerLayout.setVisibility(VISIBLE);
        }else{
            headerLayout.setVisibility(GONE);
        }
    }
    
    public void setNoMoreVisible(boolean visible){
        if(visible){
            noMoreView.setVisibility(VISIBLE);
            
        }else{
            noMoreView.setVisibility(GONE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.interest_feed_hot_list_item;
    }

    @Override
    protected void initView() {
        headerLayout = getViewById(R.id.ll_header);
        seeAllView = getViewById(R.id.tv_seeall);
        firstItem = getViewById(R.id.hot_interest1);
        secondItem = getViewById(R.id.hot_interest2);
        thirdItem = getViewById(R.id.hot_interest3);
        noMoreView = getViewById(R.id.tv_no_more);
        
        // The widget's context must be an Activity, or this cast throws ClassCastException.
        Display display = ((Activity) getContext()).getWindowManager()
        		.getDefaultDisplay();
        // Subtracts four times the maign_10dp dimension and splits the remainder three ways. For
        // example, a 1080px display with that dimension at 30px gives (1080 - 120) / 3 = 320px per
        // side.
        int width = (display.getWidth() - getResources()
        		.getDimensionPixelSize(net.drarara.pay.R.dimen.maign_10dp) * 4) / 3;

        // The same value is used for width and height, so every card image is square.
        firstItem.setImageSize(width, width);
        secondItem.setImageSize(width, width);
        thirdItem.setImageSize(width, width);
	}

}
