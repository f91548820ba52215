/*
 * A LinearLayout card for a shared link: a cover ImageView followed by a vertical text block with
 * title and summary. The two are laid out side by side (horizontal style, fixed small cover) or
 * stacked (vertical style, full-width cover). The constructor reads the orientation from the
 * LinkCardView styleable and then builds the children. setStyle switches orientation, padding and
 * placeholder, and each onMeasure recomputes the vertical cover height from the measured width.
 * setLinkCard fills the texts and loads the first photo. Taps go to LinkCardClickListener, and
 * openLink opens toUrl in WXWebViewActivity when toUrl is non-empty.
 */
package com.belvaza.bbswidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.drarara.mobile.ncp.R;
import com.belvaza.rest.entities.bbs.LinkCardInfo;
import com.belvaza.utils.ImageLoader;
import com.belvaza.webview.activity.WXWebViewActivity;

public class LinkCardView extends LinearLayout {
    /**
     * 水平布局，图片在左，内容在右
     */
    public final static int ORIENTATION_HORIZONTAL = 0;

    /**
     * 竖直布局，封面在上，文字在下
     */
    public final static int ORIENTATION_VERTICAL = 1;

    /**
     * The constructor replaces this default with the styleable value, which itself defaults to
     * horizontal.
     */
    int orientation = ORIENTATION_VERTICAL;
    /**
     * 控件之间以及控件与内边界之间的间隙
     */
    private int spacing;
    /**
     * 封面的宽和高
     */
    private int coverHeight;
    /**
     * Both cover sides are set to 60dp in applyDefaults and are used only for the horizontal
     * cover.
     */
    private int coverWidth;

    /**
     * 封面大图高度
     */
    private int bigCoverHeight;

    /**
     * 小图和视图根部的间距
     */
    int smallPadding;

    /**
     * 文字布局与内边界的间隙
     */
    private int margin = 0;

    private LinkCardInfo linkCard;
    private LinearLayout textLayout;
    TextView titleText;
    TextView summaryText;
    private ImageView coverImage;
    /**
     * 宽高比 宽度与高度的比值 例如1.25，4:5 竖直显示时有效
     */
    private float aspectRatio = 2.17f;
    /**
     * Updated on each onMeasure and used to derive imageSize.
     */
    private int measuredWidth;
    /**
     * 缺省图片的resId
     */
    private int placeholderRes;

    LinkCardCallback callback;

    /**
     * 封面图高度
     */
    private int imageSize;

    public LinkCardView(Context context) {
        this(context, null);
    }

    public LinkCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.LinkCardView);
        // Reads index 0 of the styleable. The constant values 0 and 1 match
        // LinearLayout.HORIZONTAL and VERTICAL.
        orientation = ta.getInt(0, ORIENTATION_HORIZONTAL);
        setOrientation(orientation == ORIENTATION_HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        ta.recycle();
        initView();
    }

    /**
     * applyDefaults must come first because createTextLayout reads margin. The cover is added
     * first, so it sits left or on top. setLinkCard(null) only stores null.
     */
    private void initView() {
        applyDefaults();
        createCover();
        createTextLayout();
        setLinkCard(null);
    }

    /**
     * Field initializers run right after super(), so this listener exists before initView attaches
     * it.
     */
    private OnClickListener clickListener = new LinkCardClickListener(this);

    /**
     * Returns false when the view has no layout yet, for example before its first layout pass.
     */
    boolean isMultiLineView(TextView view) {
        Layout layout = view.getLayout();
        return layout != null && layout.getLineCount() > 1;
    }

    @SuppressWarnings("deprecation")
    @Deprecated
    private boolean isMultiLineText(String text, TextView view) {
        // Wraps at the view's measured width, which is 0 before the view is measured.
        Layout layout = new StaticLayout(text, view.getPaint(), view.getMeasuredWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F,
                0.0F, false);

        return layout != null && layout.getLineCount() > 1;
    }

    /**
     * Turns a JSON array of names into a String[]; an empty array gives length 0.
     */
    private String[] parsePhotos(String jsonStr) {
        JSONArray array = JSON.parseArray(jsonStr);
        String[] photos = new String[array.size()];

        for (int i = 0; i < array.size(); i++) {
            photos[i] = array.getString(i);
        }

        return photos;
    }

    /**
     * spacing starts at 0, so spacing and margin both become 9dp. At density 2 that gives 18px,
     * 60dp gives 120px, 145dp gives 290px and 5dp gives 10px.
     */
    private void applyDefaults() {
        if (spacing == 0)
            spacing = margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9.0F, getResources()
                    .getDisplayMetrics());
        coverHeight = coverWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60.0F, getResources()
                .getDisplayMetrics());
        bigCoverHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 145.0F, getResources()
                .getDisplayMetrics());
        smallPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, getResources()
                .getDisplayMetrics());
        setBackgroundColor(getResources().getColor(com.drarara.qhus.R.color.linkCard_bg));
    }

    private void createCover() {
        coverImage = new ImageView(getContext());
        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        this.addView(coverImage);
    }

    /**
     * Horizontal style uses 5dp padding and puts the text margin on the left; vertical style uses
     * 9dp padding and puts it on top.
     */
    private void applyPadding(int imageSize) {
        LayoutParams tLayoutParams = (LayoutParams) textLayout.getLayoutParams();
        if (orientation == ORIENTATION_HORIZONTAL) {
            setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
            tLayoutParams.setMargins(margin, 0, 0, 0);
        } else {
            setPadding(spacing, spacing, spacing, spacing);
            tLayoutParams.setMargins(0, margin, 0, 0);
        }

        applyCoverLayout(imageSize);
    }

    private void createTextLayout() {
        textLayout = new LinearLayout(getContext());
        textLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        lLayoutParams.setMargins(orientation == ORIENTATION_HORIZONTAL ? margin : 0,
                orientation == ORIENTATION_HORIZONTAL ? 0 : margin, 0, 0);
        textLayout.setLayoutParams(lLayoutParams);
        titleText = new TextView(getContext());
        // COMPLEX_UNIT_PX returns 14 unchanged, and setTextSize(float) treats it as sp, so the
        // title is 14sp and the summary 12sp.
        titleText.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 14.0F,
                getResources().getDisplayMetrics()));
        titleText.setTextColor(getResources().getColor(com.drarara.qhus.R.color.linkCard_Title_color));
        summaryText = new TextView(getContext());
        summaryText.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                12.0F, getResources().getDisplayMetrics()));
        summaryText.setTextColor(getResources().getColor(com.drarara.qhus.R.color.linkCard_Content_color));
        textLayout.addView(titleText);
        textLayout.addView(summaryText);
        this.addView(textLayout);

        // The whole card is the click target, not the title or the cover alone.
        this.setOnClickListener(clickListener);
        watchTitleLayout();
    }

    /**
     * The horizontal cover is a fixed 60dp square. The vertical cover is full width, with height
     * 145dp when the given height is 0, as it is before the first measure.
     */
    private void applyCoverLayout(int heightInPixels) {
        LinearLayout.LayoutParams llp = null;
        if (orientation == ORIENTATION_HORIZONTAL) {
            llp = new LinearLayout.LayoutParams(coverWidth, coverHeight);
        } else {
            llp = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                    heightInPixels == 0 ? bigCoverHeight : heightInPixels);
        }
        coverImage.setLayoutParams(llp);
    }

    private void watchTitleLayout() {
        if (titleText != null) {
            titleText.getViewTreeObserver().addOnGlobalLayoutListener(new LinkCardLayoutListener(this));
        }
    }

    /**
     * A null or empty toUrl makes the tap do nothing.
     */
    final void openLink() {
        linkCard.getUrlType();
        String toUrl = linkCard.getToUrl();

        if (!TextUtils.isEmpty(toUrl)) {
            WXWebViewActivity.openUrl(getContext(), linkCard.getTitle(), toUrl);
        }
    }

    /**
     * Values outside 0..1 throw. Passing the constant straight to setOrientation relies on it
     * matching the LinearLayout values.
     */
    public void setLinkOrientation(int orientation) {
        if (orientation < ORIENTATION_HORIZONTAL || orientation > ORIENTATION_VERTICAL) {
            throw new IllegalArgumentException("orientation not correct");
        }

        this.orientation = orientation;
        setOrientation(orientation);
        applyPadding(imageSize);
    }

    public void setCallback(LinkCardCallback callback) {
        this.callback = callback;
    }

    /**
     * A null card keeps the texts and cover that were set before. A non-null card needs at least
     * one entry in its photos array, because index 0 is loaded.
     */
    public void setLinkCard(LinkCardInfo linkCard) {
        this.linkCard = linkCard;
        if (this.linkCard != null) {
            titleText.setText(TextUtils.isEmpty(linkCard.getTitle()) ? "" : linkCard.getTitle());
            summaryText.setText(TextUtils.isEmpty(linkCard.getSummary()) ? "" : linkCard.getSummary());
            ImageLoader.load(getContext(), linkCard.getPath() + parsePhotos(linkCard.getPhotos())[0])
                    .placeholder(placeholderRes).into(coverImage);
        }
    }

    /**
     * 根据showType设置布局style
     *
     * @param showType LinkCard的样式类型 0：横向 1：竖向
     */
    public void setStyle(int showType) {
        // Any showType other than 0 or 1 leaves orientation and placeholder unchanged.
        if (showType == 0) {
            // horiztonal，横向排列
            setLinkOrientation(ORIENTATION_HORIZONTAL);
            placeholderRes = com.drarara.qhus.R.drawable.imge_linkcard_small;
        } else if (showType == 1) {
            // vertical，竖向排列
            setLinkOrientation(ORIENTATION_VERTICAL);
            placeholderRes = com.drarara.qhus.R.drawable.imge_linkcard_big;
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // imageSize = (width - spacing) / 2.17; for example (1000 - 18) / 2.17 ≈ 452.5, cast to
        // 452px. applyPadding then gives the vertical cover that height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        imageSize = (int) ((measuredWidth - spacing) / aspectRatio);
        applyPadding(imageSize);
    }

    /**
     * Stored by setCallback for other classes in the package to query.
     */
    public interface LinkCardCallback {
        boolean canOpen();
    }
}
