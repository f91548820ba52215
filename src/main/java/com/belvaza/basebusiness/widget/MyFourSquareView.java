/*
 * Shows a row of up to four promotion menu slots, each an icon and a name, or hides the whole row.
 * bindData asks UserPreferences for its data, then parses a JSON string with fastjson into
 * MyFourSquareResult. It branches on the item count to set slot visibility, load icons through
 * ImageLoader and attach a FourSquareClickListener to each filled slot. initView looks up the
 * UserPreferences bean and caches every view, so it must run before bindData.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.model.MyFourSquareResult;
import com.belvaza.hce.R;
import com.belvaza.support.UserPreferences;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.Logger2;

public class MyFourSquareView extends AbsLinearLayout{

	private LinearLayout layout1,layout2,layout3,layout4,container;
	private ImageView icon1,icon2,icon3,icon4;
	private TextView name1,name2,name3,name4;
    /**
     * Set only in initView; before that it is null, and bindData's call on it throws into the
     * catch below.
     */
    private UserPreferences service;
	
	public MyFourSquareView(Context context) {
		super(context);
	}

	public MyFourSquareView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public void bindData(){
		try {
			service.getMyFoursquareDatas();
			// the stored data is not used, so the menu stays hidden
			String foursquare = null;
			// A null or empty string hides the whole row.
			if(!TextUtils.isEmpty(foursquare)){
				final MyFourSquareResult result = JSONObject.parseObject(foursquare, MyFourSquareResult.class);
				// A null item list would throw here and be caught below, leaving visibility
				// unchanged.
				if (result!=null && result.getFourSquare().size()>0) {
					container.setVisibility(View.VISIBLE);
					// With one or two items the unused slots are INVISIBLE, so they keep their
					// width and the filled slots keep their places. With three items slot four is
					// GONE and frees its space. With more than four items the row is shown, but no
					// slot is changed.
					if (result.getFourSquare().size() == 1) {
						layout1.setVisibility(View.VISIBLE);
						layout2.setVisibility(View.INVISIBLE);
						layout3.setVisibility(View.INVISIBLE);
						layout4.setVisibility(View.INVISIBLE);
						ImageLoader.load(getContext(), result.getFourSquare().get(0).getIcon()).placeholder(R.drawable.icon_default_my).into(icon1);
						name1.setText(result.getFourSquare().get(0).getName());
						// Every slot's listener gets the whole result, not the index of its own
						// item.
						bindItemClick(layout1, result);
					}else if (result.getFourSquare().size()==2) {
						layout1.setVisibility(View.VISIBLE);
						layout2.setVisibility(View.VISIBLE);
						layout3.setVisibility(View.INVISIBLE);
						layout4.setVisibility(View.INVISIBLE);
						ImageLoader.load(getContext(), result.getFourSquare().get(0).getIcon()).placeholder(R.drawable.icon_default_my).into(icon1);
						name1.setText(result.getFourSquare().get(0).getName());
						bindItemClick(layout1, result);
						ImageLoader.load(getContext(), result.getFourSquare().get(1).getIcon()).placeholder(R.drawable.icon_default_my).into(icon2);
						name2.setText(result.getFourSquare().get(1).getName());
						bindItemClick(layout2, result);
					}else if (result.getFourSquare().size()==3) {
						layout1.setVisibility(View.VISIBLE);
						layout2.setVisibility(View.VISIBLE);
						layout3.setVisibility(View.VISIBLE);
						layout4.setVisibility(View.GONE);
						ImageLoader.load(getContext(), result.getFourSquare().get(0).getIcon()).placeholder(R.drawable.icon_default_my).into(icon1);
						name1.setText(result.getFourSquare().get(0).getName());
						bindItemClick(layout1, result);
						ImageLoader.load(getContext(), result.getFourSquare().get(1).getIcon()).placeholder(R.drawable.icon_default_my).into(icon2);
						name2.setText(result.getFourSquare().get(1).getName());
						bindItemClick(layout2, result);
						ImageLoader.load(getContext(), result.getFourSquare().get(2).getIcon()).placeholder(R.drawable.icon_default_my).into(icon3);
						name3.setText(result.getFourSquare().get(2).getName());
						bindItemClick(layout3, result);
					}else if (result.getFourSquare().size()==4) {
						layout1.setVisibility(View.VISIBLE);
						layout2.setVisibility(View.VISIBLE);
						layout3.setVisibility(View.VISIBLE);
						layout4.setVisibility(View.VISIBLE);
						ImageLoader.load(getContext(), result.getFourSquare().get(0).getIcon()).placeholder(R.drawable.icon_default_my).into(icon1);
						name1.setText(result.getFourSquare().get(0).getName());
						bindItemClick(layout1, result);
						ImageLoader.load(getContext(), result.getFourSquare().get(1).getIcon()).placeholder(R.drawable.icon_default_my).into(icon2);
						name2.setText(result.getFourSquare().get(1).getName());
						bindItemClick(layout2, result);
						ImageLoader.load(getContext(), result.getFourSquare().get(2).getIcon()).placeholder(R.drawable.icon_default_my).into(icon3);
						name3.setText(result.getFourSquare().get(2).getName());
						bindItemClick(layout3, result);
						ImageLoader.load(getContext(), result.getFourSquare().get(3).getIcon()).placeholder(R.drawable.icon_default_my).into(icon4);
						name4.setText(result.getFourSquare().get(3).getName());
						bindItemClick(layout4, result);
					}
				}else {
					container.setVisibility(View.GONE);
				}
			}else{
				container.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Any failure, such as a parse error or a missing view, is only logged, and visibility
			// stays as it was.
			Logger2.debug("获取我的界面扩展菜单 数据异常");
		}
		
	}
	
	/**
	 * Each call replaces the view's earlier click listener.
	 */
	public void bindItemClick(View view,final MyFourSquareResult result){
		view.setOnClickListener(new FourSquareClickListener(this,result));
	}
	
	@Override
	protected void initView() {
        // Bean lookup happens here, so the preferences exist only after the view is set up.
        service = BeanFactoryHelper.getInstance().getBean(UserPreferences.class);
		container = getViewById(com.drarara.qhus.R.id.ll_promotion_menu);
		layout1 = getViewById(com.drarara.qhus.R.id.ll_promotion_menu1);
		layout2 = getViewById(com.drarara.qhus.R.id.ll_promotion_menu2);
		layout3 = getViewById(com.drarara.qhus.R.id.ll_promotion_menu3);
		layout4 = getViewById(com.drarara.qhus.R.id.ll_promotion_menu4);
		icon1 = getViewById(com.drarara.qhus.R.id.iv_my_promotion_menu1);
		icon2 = getViewById(com.drarara.qhus.R.id.iv_my_promotion_menu2);
		icon3 = getViewById(com.drarara.qhus.R.id.iv_my_promotion_menu3);
		icon4 = getViewById(com.drarara.qhus.R.id.iv_my_promotion_menu4);
		name1 = getViewById(com.drarara.qhus.R.id.tv_my_promotion_name1);
		name2 = getViewById(com.drarara.qhus.R.id.tv_my_promotion_name2);
		name3 = getViewById(com.drarara.qhus.R.id.tv_my_promotion_name3);
		name4 = getViewById(com.drarara.qhus.R.id.tv_my_promotion_name4);
	}

	@Override
	protected int getLayoutResId() {
		return com.drarara.qhus.R.layout.layout_my_promotion_menu;
	}
	
}
