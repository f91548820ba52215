/*
 * List row for one recommended item. initViews finds the title bar, image, texts, divider and
 * spacer. setItem fills in the name, the source label and the image, and makes the whole row
 * clickable. The three visibility setters switch the title bar, divider and spacer between VISIBLE
 * and GONE.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.belvaza.basebusiness.model.ChoiceForYouResult;
import com.belvaza.common.lib.widget.AbsLinearLayout;
import com.belvaza.utils.ImageLoader;

public class HomeChoiceListItem extends AbsLinearLayout {

    private ImageView image;
    private TextView contentText, sourceText;
    private View titleLayout;
    private View divider, spaceView;

    public HomeChoiceListItem(Context context) {
        super(context);
    }

    public HomeChoiceListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.basebusiness_list_item_home_choice;
    }

    ChoiceForYouResult.ChoiceForYouItemModel item;

    public void setItem(ChoiceForYouResult.ChoiceForYouItemModel item) {
        // A null item is ignored, and the row keeps whatever it showed before.
        if (item != null) {
            this.item = item;

            contentText.setText(item.getName());
            // An empty tag clears the source text; otherwise the tag name follows a fixed prefix.
            if (TextUtils.isEmpty(item.getTagName())){
                sourceText.setText("");
            }else{
                sourceText.setText("来自  " + item.getTagName());
            }
            ImageLoader.load(getContext(), item.getImagePath()).placeholder(R.drawable.icon_default_homepage_recommendt).into(image);

            // Each call replaces the previous click listener with a new one wrapping this row.
            setOnClickListener(new ChoiceItemClickListener(this));
        }
    }

    public void setSpaceVisible(boolean visible) {
        spaceView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    protected void initViews() {
        titleLayout = findChildView(R.id.ll_choice_title);
        // Android marks a view clickable even when it is given a null listener. The title bar
        // therefore takes its own taps instead of letting them trigger the row's click listener.
        titleLayout.setOnClickListener(null);
        image = (ImageView) findChildView(R.id.imageView);
        contentText = (TextView) findChildView(R.id.tv_content);
        sourceText = (TextView) findChildView(R.id.tv_source);
        divider = findChildView(R.id.view_divider);
        spaceView = findChildView(R.id.view_spance);
    }

    public void setTitleVisible(boolean visible) {
        titleLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }
}
