/*
 * Picks which of three child card layouts to show for a list of recommendations and hands the list
 * to it. initViews finds the title row and the one-, two- and three-card widgets in the
 * home_hot_recommend layout. For a non-empty list, bindRecommends shows exactly one of them, hides
 * the other two with GONE and shows the title row. The chosen child does the actual filling.
 */
package com.belvaza.qhzx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.drarara.qhus.R;
import com.belvaza.common.lib.widget.AbsLinearLayout;
import com.belvaza.qhzx.model.QhgxHotRecommend;

import java.util.List;

public class HomeHotRecommendWidget extends  AbsLinearLayout{

    /**
     * Title row above the cards; bindRecommends makes it visible for any non-empty list and never
     * hides it.
     */
    private LinearLayout choiceTitleLayout;

    //一个推荐
    private HomeHotRecommendOneWidget oneWidget;
    //两个推荐
    private HomeHotRecommendTowWidget towWidget;
    //三个推荐
    private HomeHotRecommendThreeWidget threeWidget;


    public HomeHotRecommendWidget(Context context) {
        super(context);
    }

    public HomeHotRecommendWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }




    @Override
    protected int getLayoutResId() {
        return R.layout.home_hot_recommend;
    }

    @Override
    protected void initViews() {
        choiceTitleLayout = (LinearLayout) findChildView(R.id.ll_choice_title);

        oneWidget=(HomeHotRecommendOneWidget)findChildView(R.id.home_hot_one);
        towWidget=(HomeHotRecommendTowWidget)findChildView(R.id.home_hot_tow);
        threeWidget=(HomeHotRecommendThreeWidget)findChildView(R.id.home_hot_three);

    }

    public void bindRecommends(List<QhgxHotRecommend.HotRecommendBean> recommends) {



        // A null or empty list changes no visibility, so whatever was shown before stays.
        if(recommends==null || recommends.size()==0) {
            return;
        }
        // Three or more items go to the three-card widget, which uses only the first three; with
        // five items, items 3 and 4 are dropped.
        if(recommends.size() >=3 ){
            //三个推荐
            oneWidget.setVisibility(View.GONE);
            towWidget.setVisibility(View.GONE);
            threeWidget.setVisibility(View.VISIBLE);
            choiceTitleLayout.setVisibility(View.VISIBLE);
            threeWidget.bindRecommends(recommends);
        }else{

            // Sizes 1 and 2 are the only cases left here, since 0 returned early and 3 or more
            // went above.
            if(recommends.size() ==1) {
                //一个推荐
                oneWidget.setVisibility(View.VISIBLE);
                choiceTitleLayout.setVisibility(View.VISIBLE);
                oneWidget.bindRecommends(recommends);
                towWidget.setVisibility(View.GONE);
                threeWidget.setVisibility(View.GONE);

            }else if(recommends.size()==2){
                //两个推荐
                oneWidget.setVisibility(View.GONE);
                towWidget.setVisibility(View.VISIBLE);
                choiceTitleLayout.setVisibility(View.VISIBLE);
                towWidget.bindRecommends(recommends);
                threeWidget.setVisibility(View.GONE);
            }
        }

    }
}
