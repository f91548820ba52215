/*
 * Shows topic search results with the keyword highlighted in each title. With no keyword, each row
 * also shows its description and a picture built from photosPath and the first entry of the item's
 * photos JSON. With a keyword those parts are hidden. Only position 0 can carry the new tag, and
 * firstItemMarked controls it.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.belvaza.bbswidget.TopicSearchListItemView;
import com.belvaza.rest.entities.bbs.TopicItem;
import com.belvaza.topic.support.KeywordHighlighter;

import java.util.List;

/**
 * 搜索结果列表的适配器
 */
public class TopicSearchListAdapter extends com.beldatix.mobile.app.ui.ListDataAdapter<TopicItem> {

    private KeywordHighlighter highlighter = new KeywordHighlighter();

    private String keyword;

    private boolean firstItemMarked = true;

    private String photosPath;

    public TopicSearchListAdapter(Context context) {
        super(context);
    }

    public TopicItem getTopicItem(int position) {
        return items.get(position);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Both the choice of layout for an empty keyword and the title highlighting depend on this
        // value, so it is set in both places.
        highlighter.setKeyword(keyword);
    }

    public void setFirstItemMarked(boolean firstItemMarked) {
        this.firstItemMarked = firstItemMarked;
    }

    public boolean isFirstItemMarked() {
        return firstItemMarked;
    }

    public void setPhotosPath(String photosPath) {
        this.photosPath = photosPath;
    }

    @Override
    public Object getItem(int i) {
        return getTopicItem(i);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = new TopicSearchListItemView(context);
        }

        TopicSearchListItemView searchItemView = (TopicSearchListItemView) convertView;
        TopicItem item = getTopicItem(i);
        searchItemView.setTitle(highlighter.highlight(item.getTitle()));

        // The new tag appears only on the first row and only while firstItemMarked is false; every
        // other row clears it because views are recycled.
        if (i != 0) {
            searchItemView.setNewTagVisible(false);
        } else {
            if (!firstItemMarked) {
                searchItemView.setNewTagVisible(true);
            } else {
                searchItemView.setNewTagVisible(false);
            }
        }
        if (TextUtils.isEmpty(keyword)) {
            searchItemView.setDescriptionVisible(true);
            searchItemView.setImageVisible(true);
            searchItemView.setDescription(item.getDesc());
            if (!TextUtils.isEmpty(item.getPhotos())) {
                // Example: photosPath p/ with photos ["a.jpg","b.jpg"] loads p/a.jpg; an empty
                // array or an empty photos string loads an empty URL instead.
                List<String> photoList = JSON.parseArray(item.getPhotos(), String.class);
                if (photoList.size() > 0) {
                    //加载图片信息
                    String photoUrl = photosPath + photoList.get(0);
                    searchItemView.loadImage(photoUrl);
                } else {
                    searchItemView.loadImage("");
                }
            }else{
                searchItemView.loadImage("");
            }

        } else {
            // A keyword search hides the description and picture on every row.
            searchItemView.setDescriptionVisible(false);
            searchItemView.setImageVisible(false);
        }
        return convertView;
    }
}
