/*
 * Builds a four-column grid of launcher cells from a list of sub-apps, each cell showing an icon,
 * a title and a badge. setSubApps rebuilds all cells on every call. When there are more than eight
 * apps, the first seven are shown and an eighth cell opens the full list; otherwise every app gets
 * a cell. The badge of that extra cell comes from a sorted copy of the list, skipping red dots
 * already visible in the direct cells. Read state of red dots comes from HomeAppLauncher, and
 * clicks go to listener objects that are given this widget.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridLayout;

import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.fragment.HomeAppLauncher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class HomeSubAppWidget2 extends GridLayout {
	/**
	 * Cell limit for the grid; above it the last cell is taken by the all-apps entry instead of an
	 * app.
	 */
	private static final int MAX_DIRECT_APPS = 8;

	public HomeSubAppWidget2(Context context) {
		this(context, null);
	}

	public HomeSubAppWidget2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * In the layout editor the column count and background are left at their defaults.
	 */
	private void init() {
		if(!isInEditMode()) {
			setColumnCount(4);
			setBackgroundColor(Color.WHITE);
		}
	}

	/**
	 * Sorts a copy, so the caller's list keeps its order; that order decides which apps get direct
	 * cells.
	 */
	private List<SubApp> sortApps(List<SubApp> apps) {
		List<SubApp> clone = new ArrayList<SubApp>();
		for(SubApp app : apps) {
			clone.add(app);
		}
		Collections.sort(clone, new SubAppOrderComparator(this));
		return clone;
	}

	/**
	 * A null list leaves the current cells as they are; an empty list clears the grid and adds
	 * nothing.
	 */
	public void setSubApps(List<SubApp> apps) {
		if (apps != null) {
			// Cells are cleared first so repeated calls never stack; the width computed next is a
			// quarter of the display width, e.g. a 1080 px display gives 270 px cells.
			removeAllViews();
			//cellWidth确保分4列
			int cellWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()/4;
			int topGap = getContext().getResources().getDimensionPixelSize(R.dimen.maign_22dp);
			int total = apps.size();
			// E.g. 12 apps give showSize 7 plus the all-apps cell, 8 cells in two rows; exactly 8
			// apps give 8 direct cells and no all-apps cell.
			int showSize = apps.size() > MAX_DIRECT_APPS ? MAX_DIRECT_APPS - 1 : apps.size();

            /**
             * 规则：
             * 1、文字促销>图形促销
             * 2、文字促销高低无排序规则，“全部”模块中排序
             */
            //前面已显示的小红点
			List<String> readRedDots = new ArrayList<>();
			for (int i = 0; i < showSize; i++) {
				final SubApp app = apps.get(i);
				//判断促销是否显示
				//判断小红点是否阅读
				boolean isRedDotReaded;
				// The flag is true only when the dot is shown and HomeAppLauncher has not marked
				// its id as read; such ids are collected so the all-apps badge does not repeat a
				// dot already visible here.
				if(app.getIsRedDotShow() && !HomeAppLauncher.isRedDotRead(app.getRedDotId())){
					//小红点显示，并未阅读红点。
					isRedDotReaded = true;
				}else{
					isRedDotReaded = false;
				}

				//小红点是否阅读
				if(isRedDotReaded){
					readRedDots.add(app.getRedDotId());
				}

				HomeSubAppItem item = new HomeSubAppItem(getContext());
				item.setIconUrl(app.getIcon());
				item.setTitle(app.getName());
				item.setBadge(isRedDotReaded, app.getPromoteText());
				item.setOnClickListener(new SubAppClickListener(this, app));
				item.setOnLongClickListener(new SubAppLongClickListener(this, app, item));
				GridLayout.LayoutParams params = new LayoutParams(new ViewGroup.LayoutParams(cellWidth,LayoutParams.WRAP_CONTENT));
				// Indices 4 to 7 form the second row, so only they get the gap above them.
				if (i >= 4) {
					params.topMargin = topGap;
				}
				addView(item, params);
			}

			if (total > MAX_DIRECT_APPS) {
                /**
                 * 1、图片促销多个的话，取第一个，如果红点已经阅读，则不显示；
                 * 2、添加全部应用，全部应用的文字促销根据是否阅读，标记该应用
                 */
                List<SubApp> subAppList = sortApps(apps);
                SubApp unReadSubApp = null;
                // The first unread app with promotion text wins and ends the search; otherwise the
                // first unread app without text is kept. E.g. sorted [A unread, no text; B unread,
                // text "new"] picks B.
                for(SubApp app : subAppList){
                    //判断小红点是否阅读

                    if(app.getIsRedDotShow() && !readRedDots.contains(app.getRedDotId()) && !HomeAppLauncher.isRedDotRead(app.getRedDotId())){
                        if(!TextUtils.isEmpty(app.getPromoteText())){
                            unReadSubApp = app;
                            break;
                        }else{
                            if(unReadSubApp == null){
                                unReadSubApp = app;
                            }
                        }
                    }
                }

                //添加固定应用项
                LoginUserResult userInfo = ApplicationPreference.getInstance().getUserInfo();
                // The all-apps icon path is read from the stored login result, not from any
                // sub-app.
                HomeSubAppItem item = new HomeSubAppItem(getContext());
                item.setIconUrl(userInfo.getAllSubAppPath());
                item.setTitle("全部应用");


                //全部应用促销
                if(unReadSubApp != null){
                    // Shows the chosen app's promotion text on the all-apps cell; with no unread
                    // candidate the badge is hidden with empty text.
                    item.setBadge(true, unReadSubApp.getPromoteText());
                }else{
                    //隐藏促销
                    item.setBadge(false, "");
                }
                item.setOnClickListener(new SubAppEntryClickListener(this));
				GridLayout.LayoutParams params = new LayoutParams(new ViewGroup.LayoutParams(
						cellWidth, LayoutParams.WRAP_CONTENT));
				// The all-apps cell is always index 7, which is in the second row, so it always
				// gets the gap.
				params.topMargin = topGap;
				addView(item, params);
			}
		}
	}
}
