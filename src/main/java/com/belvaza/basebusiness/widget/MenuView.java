/*
 * Shows one menu row, an icon and a name, from a MyPageMenu. initView caches the views of the
 * my_menu layout, and bindMenu fills them. The icon is loaded through ImageLoader with a
 * placeholder, and clicks go to a MenuItemClickListener given this view and the menu.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.basebusiness.model.MyPageMenu;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;

public class MenuView extends AbsLinearLayout {

	private LinearLayout menuLayout,backLayout;
	private ImageView icon;
	private TextView nameView;
	
	public MenuView(Context context) {
		super(context);
	}

	public MenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Needs initView to have run; isTopView only adds the top-line background, and false leaves
	 * whatever background is already set.
	 */
	public void bindMenu(MyPageMenu menu,boolean isTopView){
		if (isTopView) {
			backLayout.setBackground(getResources().getDrawable(R.drawable.shape_bg_top_line_gray));
		}
		ImageLoader.load(getContext(), menu.getMenuIcon())
				.placeholder(R.drawable.icon_default_avathor).into(icon);
		nameView.setText(menu.getMenuName());
		menuLayout.setOnClickListener(new MenuItemClickListener(this,menu));
	}
	
	@Override
	protected void initView() {
		menuLayout = getViewById(R.id.ll_set_menu_view);
		icon = getViewById(net.drarara.pay.R.id.iv_menu);
		backLayout = getViewById(R.id.ll_set_menus_back);
		nameView = getViewById(R.id.tv_menu_name);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.my_menu;
	}
}
