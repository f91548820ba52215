/*
 * One selectable interest type tile: bindType draws the type's first image as a circle next to its
 * name, and setSelected toggles the check overlay and tag on top.
 */
package com.belvaza.interest.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.interest.model.InterestType;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;

import java.util.List;

/**
 * @类描述：兴趣选择的类型item
 */
public class InterestTypeItemWidget extends AbsLinearLayout {
    private ImageView coverImage;
    private ImageView selectedImage;
    private ImageView selectedTag;
    private TextView titleView;

    public InterestTypeItemWidget(Context context) {
        super(context);
    }

    public InterestTypeItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.interest_list_type_item;
    }

    @Override
    protected void initView() {
        coverImage = (ImageView) getViewById(R.id.iv_interest_type);
        selectedImage = (ImageView) getViewById(R.id.iv_selected);
        selectedTag = (ImageView) getViewById(R.id.iv_selected_tag);
        titleView = (TextView) getViewById(R.id.tv_type);
    }

    public void bindType(InterestType interestType) {
        List<String> imageList = interestType.getImageList();
        // An empty image list yields "", leaving the icon_default_avathor placeholder in view; the
        // list itself must not be null.
        String uri = imageList.size() > 0 ? imageList.get(0) : "";
        ImageLoader.load(getContext(), uri)
                .placeholder(R.drawable.icon_default_avathor)
                .circle(true)
                .into(coverImage);
        titleView.setText(interestType.getName());
    }

    /**
     * Overrides View.setSelected without calling super, so only the two indicators change and the
     * view's own selected state stays as it was. INVISIBLE keeps their space, so the tile does not
     * shift when toggled.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            selectedImage.setVisibility(VISIBLE);
            selectedTag.setVisibility(VISIBLE);
        } else {
            selectedImage.setVisibility(INVISIBLE);
            selectedTag.setVisibility(INVISIBLE);
        }
    }
}
