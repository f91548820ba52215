/*
 * Row view for a topic search result that inflates its layout into itself and offers setters for
 * the title, description, new tag and image, and for their visibility. Each visibility setter uses
 * GONE when hiding, so a hidden part takes no space in the row.
 */
package com.belvaza.bbswidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.utils.ImageLoader;

/**
 * <p>
 * 这个view就像图标显示的一样，包含了title，description两个text，一个控制是否显示的新标记
 * 还有一个imageview用来显示话题图片，图片如果为空，就给默认图片
 * </p>
 *
 */
public class TopicSearchListItemView extends LinearLayout {
    private TextView titleView;

    private TextView newTagView;

    private TextView descriptionView;

    private ImageView imageView;

    public TopicSearchListItemView(Context context) {
        super(context);
        initViews();
    }

    public TopicSearchListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * The title id comes from the net.drarara.pay R class, so the layout must contain that id.
     */
    private void initViews() {
        // The layout is attached to this view, so the lookups below search its inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_topic_item, this, true);
        titleView = (TextView) findViewById(net.drarara.pay.R.id.tv_title);
        newTagView = (TextView) findViewById(R.id.tv_isNew);
        descriptionView = (TextView) findViewById(R.id.tv_des);
        imageView = (ImageView) findViewById(R.id.img_topic_image);
    }
    
    /**
     * Takes a CharSequence, so spanned text keeps its styling.
     */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
    }

    public void setNewTagVisible(boolean visible) {
        if (visible) {
            newTagView.setVisibility(View.VISIBLE);
        } else {
            newTagView.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty URL shows the default topic image at once; otherwise that same image is
     * passed as the placeholder for the load.
     */
    public void loadImage(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            imageView.setImageResource(R.drawable.topic_img);
        } else {
            ImageLoader.load(getContext(), imgUrl).placeholder(R.drawable.topic_img).into(imageView);
        }
    }

    public void setDescriptionVisible(boolean visible) {
        if (visible) {
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setVisibility(View.GONE);
        }
    }
    
    public void setImageVisible(boolean visible) {
        if (visible) {
        	imageView.setVisibility(View.VISIBLE);
        } else {
        	imageView.setVisibility(View.GONE);
        }
    }

}
