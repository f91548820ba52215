/*
 * Pager adapter that turns each JSON item into a ViewPagerItemView and caches the views by
 * position for the adapter's lifetime. A destroyed page keeps its view in the container and in the
 * cache and only drops its image. Instantiating that position again reloads the image into the
 * same view. Each instantiation also attaches fresh tap, click and long-press listeners that point
 * back to this adapter.
 */
package com.belvaza.im.viewpager;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

public class ViewPagerAdapter extends PagerAdapter {

    private JSONArray items;

    Activity activity;
    private HashMap<Integer, ViewPagerItemView> itemViews;

    public ViewPagerAdapter(Activity activity, JSONArray items2) {
        this.activity = activity;
        this.items = items2;
        itemViews = new HashMap<Integer, ViewPagerItemView>();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // The page object is the view itself, which is why isViewFromObject compares by identity.
        ViewPagerItemView itemView = (ViewPagerItemView) object;
        itemView.recycleBitmap();
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ViewPagerItemView itemView = null;
        if (itemViews.containsKey(position)) {
            itemView = itemViews.get(position);
            itemView.reloadImage();
        } else {
            itemView = new ViewPagerItemView(activity);
            try {
                itemView.bindData((JSONObject) items.get(position));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            itemViews.put(position, itemView);
            ((ViewPager) container).addView(itemView);
        }
        // Set on every call, replacing the listeners from the previous instantiation.
        itemView.setOnPhotoTapCallback(new PhotoTapFinisher(this));
        itemView.setOnClickListener(new PagerClickListener(this));
        itemView.getPhotoView().setOnLongClickListener(new SaveImageLongClickListener(this));
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {

    }

}
