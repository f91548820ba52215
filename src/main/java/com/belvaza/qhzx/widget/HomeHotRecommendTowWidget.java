/*
 * Shows two recommendation cards side by side. bindRecommends puts list item 0 in the left slot
 * and item 1 in the right slot. It loads each logo with its own placeholder and attaches a
 * listener that opens the item's jump URL. Items past index 1 are ignored.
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
 * 两个推荐
 */
public class HomeHotRecommendTowWidget extends AbsLinearLayout {
    //左边
    private TextView  titleLeft;
    private TextView contentLeft;
    private ImageView logoLeft;
    private LinearLayout clickLeft;
    //右
    private TextView  titleRight;
    private TextView contentRight;
    private ImageView logoRight;
    private LinearLayout clickRight;

    public HomeHotRecommendTowWidget(Context context) {
        super(context);
    }

    public HomeHotRecommendTowWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.home_hot_recommend_tow;
    }

    @Override
    protected void initViews() {

        // Each slot needs four views: a title, a content text, a logo and the click area that
        // carries the listener.
        titleLeft=(TextView)findChildView(R.id.tv_title_left);
        contentLeft=(TextView)findChildView(R.id.tv_content_left);
        logoLeft=(ImageView)findChildView(R.id.iv_recomendlogo_left);
        clickLeft=(LinearLayout)findChildView(R.id.layout_onclick_left);

        titleRight=(TextView)findChildView(R.id.tv_title_right);
        contentRight=(TextView)findChildView(R.id.tv_content_right);
        logoRight=(ImageView)findChildView(R.id.iv_recomendlogo_right);
        clickRight=(LinearLayout)findChildView(R.id.layout_onclick_right);



    }

    public void bindRecommends(List<QhgxHotRecommend.HotRecommendBean> recommends) {
        // Null or empty input returns at once, and any earlier content stays on screen.
        if(recommends==null || recommends.size()==0){
            return;
        }

        QhgxHotRecommend.HotRecommendBean recommend_left  = recommends.get(0);
        // A null first item leaves the left slot as it was, while the right slot is still filled
        // if a second item exists.
        if(recommend_left!=null){
            titleLeft.setText(recommend_left.getName());
            contentLeft.setText(recommend_left.getDescribe());
            ImageLoader.load(getContext(), recommend_left.getUrl()).placeholder(R.drawable.home_hot_recommend_tow_left_logo).into(logoLeft);
            // Setting a new listener replaces the old one, so clicks follow the most recent bind.
            clickLeft.setOnClickListener(new TwoLeftClickListener(this,recommend_left));
        }


        // With a single item, the right slot is neither filled nor cleared; the size check keeps
        // get(1) from throwing.
        if(recommends.size() >1 ){
            QhgxHotRecommend.HotRecommendBean recommend_top  = recommends.get(1);
            if(recommend_top!=null) {
                titleRight.setText(recommend_top.getName());
                contentRight.setText(recommend_top.getDescribe());
                ImageLoader.load(getContext(), recommend_top.getUrl()).placeholder(R.drawable.home_hot_recommend_tow_right_logo).into(logoRight);
                clickRight.setOnClickListener(new TwoRightClickListener(this,recommend_top));
            }
        }

    }


}
