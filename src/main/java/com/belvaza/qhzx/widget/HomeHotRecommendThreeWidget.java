/*
 * Shows up to three recommendation cards: one on the left and two stacked on the right. Binding
 * writes into the views that initViews looks up. bindRecommends maps list index 0 to the left
 * slot, index 1 to the top right and index 2 to the bottom right. Each slot gets its own click
 * listener that opens that item's jump URL. Items past index 2 are ignored.
 */
package com.belvaza.qhzx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.common.lib.widget.AbsLinearLayout;
import com.belvaza.qhzx.model.QhgxHotRecommend;
import com.belvaza.utils.ImageLoader;

import java.util.List;

/**
 * 三个推荐
 */
public class HomeHotRecommendThreeWidget extends AbsLinearLayout {

    //左边
    private TextView  titleLeft;
    private TextView contentLeft;
    private ImageView logoLeft;
    private LinearLayout clickLeft;
    //右上
    private TextView  titleRightTop;
    private TextView contentRightTop;
    private ImageView logoRightTop;
    private LinearLayout clickRightTop;
    //右下
    private TextView  titleRightBottom;
    private TextView contentRightBottom;
    private ImageView logoRightBottom;
    private LinearLayout clickRightBottom;


    public HomeHotRecommendThreeWidget(Context context) {
        super(context);
    }

    public HomeHotRecommendThreeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.home_hot_recommend_three;
    }

    /**
     * Looks up the twelve child views of the three slots; each slot has a title, a content text, a
     * logo and a click area.
     */
    @Override
    protected void initViews() {
        //左边
        titleLeft=(TextView)findChildView(R.id.tv_title_left);
        contentLeft=(TextView)findChildView(R.id.tv_content_left);
        //右上
        titleRightTop=(TextView)findChildView(R.id.tv_title_right_top);
        contentRightTop=(TextView)findChildView(R.id.tv_content_right_top);
        //右下
        titleRightBottom=(TextView)findChildView(R.id.tv_title_right_bottom);
        contentRightBottom=(TextView)findChildView(R.id.tv_content_right_bottom);

        logoLeft=(ImageView)findChildView(R.id.iv_recomendlogo_left);
        logoRightTop=(ImageView)findChildView(R.id.iv_recomendlogo_right_top);
        logoRightBottom=(ImageView)findChildView(R.id.iv_recomendlogo_right_bottom);

        clickLeft=(LinearLayout)findChildView(R.id.layout_onclick_left);
        clickRightTop=(LinearLayout)findChildView(R.id.layout_onclick_right_top);
        clickRightBottom=(LinearLayout)findChildView(R.id.layout_onclick_right_bottom);

    }

    /**
     * Fills as many slots as the list has items. For a list of two, the left and top-right slots
     * are filled, and the bottom-right slot keeps whatever it showed before, since nothing clears
     * it.
     */
    public void bindRecommends(List<QhgxHotRecommend.HotRecommendBean> recommends) {

        if(recommends==null || recommends.size()==0){
            return;
        }

        QhgxHotRecommend.HotRecommendBean recommend_left  = recommends.get(0);
        // A null item is skipped, so its slot is left untouched rather than blanked.
        if(recommend_left!=null){
            titleLeft.setText(recommend_left.getName());
            contentLeft.setText(recommend_left.getDescribe());
            // Each slot has its own placeholder drawable, shown until the remote image arrives.
            ImageLoader.load(getContext(), recommend_left.getUrl()).placeholder(R.drawable.home_hot_recommend_three_left_logo).into(logoLeft);
            // A new listener replaces any earlier one, so after a rebind clicks follow the new
            // item.
            clickLeft.setOnClickListener(new ThreeLeftClickListener(this,recommend_left));
        }


        // The size checks keep get(1) and get(2) from throwing IndexOutOfBoundsException on
        // shorter lists.
        if(recommends.size() >1 ){
            QhgxHotRecommend.HotRecommendBean recommend_top  = recommends.get(1);
            if(recommend_top!=null) {
                titleRightTop.setText(recommend_top.getName());
                contentRightTop.setText(recommend_top.getDescribe());
                ImageLoader.load(getContext(), recommend_top.getUrl()).placeholder(R.drawable.home_hot_recommend_three_right_top_logo).into(logoRightTop);
                clickRightTop.setOnClickListener(new ThreeRightTopClickListener(this,recommend_top));
            }
        }

        if(recommends.size() >2 ){

            QhgxHotRecommend.HotRecommendBean recommend_bottom  = recommends.get(2);
            if(recommend_bottom!=null) {
                titleRightBottom.setText(recommend_bottom.getName());
                contentRightBottom.setText(recommend_bottom.getDescribe());
                ImageLoader.load(getContext(), recommend_bottom.getUrl()).placeholder(R.drawable.home_hot_recommend_three_right_bottom_logo).into(logoRightBottom);
                clickRightBottom.setOnClickListener(new ThreeRightBottomClickListener(this,recommend_bottom));
            }
        }


    }





}
