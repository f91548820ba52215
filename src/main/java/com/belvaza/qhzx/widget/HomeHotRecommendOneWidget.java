/*
 * Shows a single recommendation card. initViews looks up the title, text, logo and click area
 * inside the home_hot_recommend_one layout. bindRecommends fills them from the first item in the
 * list and makes the click area open that item's jump URL. HomeHotRecommendWidget calls it when
 * exactly one item is present.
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

public class HomeHotRecommendOneWidget extends AbsLinearLayout {

    /**
     * 标题
     */
    private TextView  titleView;

    private TextView contentView;

    private ImageView logoView;

    private LinearLayout clickLayout;

    public HomeHotRecommendOneWidget(Context context) {
        super(context);
    }

    public HomeHotRecommendOneWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.home_hot_recommend_one;
    }

    @Override
    protected void initViews() {

        // The title ID comes from the net.drarara.pay R class, while the other IDs come from the R
        // class imported here.
        titleView=(TextView)findChildView(net.drarara.pay.R.id.tv_title);
        contentView=(TextView)findChildView(R.id.tv_content);
        logoView=(ImageView)findChildView(R.id.iv_recomendlogo);
        clickLayout=(LinearLayout)findChildView(R.id.layout_onclick);


    }

    public void bindRecommends(List<QhgxHotRecommend.HotRecommendBean> recommends) {

        // Null or empty input returns early, so any earlier content and listener stay in place.
        if(recommends==null || recommends.size()==0){
            return;
        }

        // Only the first item is used; any further items are ignored.
        QhgxHotRecommend.HotRecommendBean recommend  = recommends.get(0);

        titleView.setText(recommend.getName());
        contentView.setText(recommend.getDescribe());
        // The placeholder drawable shows until the image from the item's URL has loaded.
        ImageLoader.load(getContext(), recommend.getUrl()).placeholder(R.drawable.home_hot_recommend_one_logo).into(logoView);

        clickLayout.setOnClickListener(new OneRecommendClickListener(this,recommend));


    }




}
