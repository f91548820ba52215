/*
 * A LinearLayout that inflates one homepage feed item and fills it from a BbsInfoResult: author
 * block, topic text, link card, photo grid, like, comment and share counts, interest circle,
 * pinned marker and operation button. The constructors run initViews and then bindListeners, and
 * each listener is handed this view. The host calls bind(info, position) for each item; bind
 * stores bbsInfo for later readers such as getShareImage and tags clickable children with the
 * position. Photo lists are built from JSON arrays of names, each paired with the post's
 * photosPath. listMode changes content line limits and photo-grid sizing, and the many setters
 * show or hide single parts of the layout for the hosting screen.
 */
package com.belvaza.bbswidget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbs.dialog.ShareCardDialog;
import com.belvaza.bbs.widget.BbsAdmireWidget;
import com.belvaza.db.LogDao;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.LinkCardInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.topic.support.TopicTextView;
import com.belvaza.ui.activity.bbs.BbsPhotoInfo;
import com.belvaza.ui.activity.bbs.BbsPictureAdapter;
import com.belvaza.ui.activity.bbs.SpanLinkMovementMethod;
import com.belvaza.ui.widget.MyGridView;
import com.belvaza.utils.GridViewUtils;
import com.belvaza.utils.NumberFormatter;

import java.util.ArrayList;
import java.util.List;

public class HomePageListView extends LinearLayout {

    LogDao localStore;
    int position;
    boolean listMode;
    String contextName;
    /**
     * Kept here and also installed on replyLayout by setReplyClickListener.
     */
    private View.OnClickListener clickListener = null;

    /**
     * Read in initViews. It only takes effect through the compact constructor, which sets it
     * before initViews runs; there it turns off highlighting in the content text.
     */
    private boolean compact;


    private LinkCardView linkCardView;
    private TextView noteTimeText;
    private AuthorInfoView authorInfoView;
    private TopicTextView contentText;
    TextView showAllText;
    private MyGridView photoGrid;
    private BbsPictureAdapter photoAdapter;
    private LinearLayout likeListLayout;
    private BbsLikeAvatarList likeAvatarList;
    private HomeLikeButton likeButton;
    private TextView   likeNumText;
    private LinearLayout replyLayout;
    private TextView   commentNumText;
    private TextView shareText;
    private View topView;
    private ImageView operationImage;
    private LinearLayout interestLayout;
    private TextView interestNameText;
    private TextView yearText;
    private TextView dateText;
    private TextView timeText;
    private TextView diaryText;
    private View topLine;
    private ImageView  bottomImage;
    private LinearLayout bottomLayout;
    private View topSpaceView;//头部控件之前空
    private View bottomSpaceView;//底部底下的空格
    private View extraView;//额外的view，暂时不知道干啥用
    private LinearLayout noDataLayout;
    private View bbsPointView;//校园圈图标
    private TextView noDataText;
    private View placeholderView;
    BbsInfoResult bbsInfo;
    protected BbsAdmireWidget admireWidget;
    /**
     * False until the first onMeasure, which uses a special height spec.
     */
    private boolean measured;
    private static final String POSITION_TAG = "TAG_POSITION";

    public HomePageListView(Context context) {
        super(context);
        initViews();
        bindListeners();
    }

    public HomePageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        bindListeners();
    }

    /**
     * compact is assigned before initViews, so initViews can see it.
     */
    public HomePageListView(Context context, boolean compact) {
        super(context);
        this.compact = compact;
        initViews();
        bindListeners();
    }

    /**
     * Makes one BbsPhotoInfo per URL, all sharing the post's photosPath and size string. A null or
     * empty array gives an empty list.
     */
    private List<BbsPhotoInfo> buildPhotos(BbsInfoResult bbsInfo, JSONArray urls) {
        List<BbsPhotoInfo> list = new ArrayList<BbsPhotoInfo>();
        String path = bbsInfo.getPhotosPath();
        String sizes = bbsInfo.getImageWidthHeight();
        if (urls != null && urls.size() > 0) {
            for (int i = 0; i < urls.size(); i++) {
                BbsPhotoInfo bbsPhotoInfo = new BbsPhotoInfo();
                bbsPhotoInfo.setPhotosPath(path);
                bbsPhotoInfo.setSizes(sizes);
                bbsPhotoInfo.setUrl(urls.getString(i));
                list.add(bbsPhotoInfo);
            }
        }

        return list;
    }

    /**
     * Parses both JSON strings and matches lengths to URLs by index. For example, 3 URLs and 2
     * lengths leave the third photo with no length. The size string is copied only when it is
     * non-empty.
     */
    private List<BbsPhotoInfo> buildPhotosFromJson(BbsInfoResult bbsInfo, String jsonUrls, String lengths) {
        List<BbsPhotoInfo> list = new ArrayList<BbsPhotoInfo>();
        JSONArray urls = JSONArray.parseArray(jsonUrls);
        JSONArray lens = JSONArray.parseArray(lengths);
        String path = bbsInfo.getPhotosPath();
        String sizes = bbsInfo.getImageWidthHeight();
        if (urls != null && urls.size() > 0) {
            for (int i = 0; i < urls.size(); i++) {
                BbsPhotoInfo bbsPhotoInfo = new BbsPhotoInfo();
                bbsPhotoInfo.setPhotosPath(path);
                if (!TextUtils.isEmpty(sizes)) {
                    bbsPhotoInfo.setSizes(sizes);
                }
                bbsPhotoInfo.setUrl(urls.getString(i));
                if (lens != null && i < lens.size()) {
                    String length = lens.getString(i);
                    bbsPhotoInfo.setPhotosLength(length);
                }
                list.add(bbsPhotoInfo);
            }
        }

        return list;
    }

    /**
     * Builds items from local file paths for posts flagged isAsyncPublishBbs. The URL is set to
     * "", so path plus URL is just the path.
     */
    private List<BbsPhotoInfo> buildPhotosFromPaths(ArrayList<String> paths) {
        List<BbsPhotoInfo> photos = new ArrayList<BbsPhotoInfo>();
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            BbsPhotoInfo photoInfo = new BbsPhotoInfo();
            photoInfo.setPhotosPath(path);
            photoInfo.setUrl("");
            photos.add(photoInfo);
        }

        return photos;
    }

    /**
     * Queries only the Wi-Fi NetworkInfo, so mobile data alone does not make this return true.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mNetworkInfo.isConnected();
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this view and
     * findViewById can reach them.
     */
    private void initViews() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.widget_homepage_list_item, this, true);
        this.linkCardView = (LinkCardView) findViewById(R.id.bbs_item_linkCard);
        this.noteTimeText = (TextView) findViewById(R.id.bbs_note_time_note);
        this.authorInfoView = (AuthorInfoView) findViewById(R.id.authorInfoView);
        authorInfoView.setVisibility(View.GONE);
        this.contentText = (TopicTextView) findViewById(R.id.tv_content);
        // listMode is still false here in every constructor, so the content always starts limited
        // to 6 lines; setListMode later raises the limit to 1000.
        if (!listMode) {
            contentText.setMaxLines(6);
        }
        if (compact) {
            contentText.setHighlightEnabled(false);
        }
        this.showAllText = (TextView) findViewById(R.id.bbs_reply_showAllContent);
        this.photoGrid = (MyGridView) findViewById(R.id.myGridView);
        likeListLayout = (LinearLayout) findViewById(R.id.layout_like_list);
        this.likeAvatarList = (BbsLikeAvatarList) findViewById(R.id.likeAvatarList);
        // The like avatar row shows at most 8 avatars.
        likeAvatarList.setAvatarLimit(8);
        this.likeButton = (HomeLikeButton) findViewById(R.id.likeButton);
        this.likeNumText = (TextView) findViewById(R.id.tv_like_num);
        this.replyLayout = (LinearLayout) findViewById(R.id.replayNumber);
        this.commentNumText = (TextView) findViewById(R.id.tv_comment_num);
        this.shareText = (TextView) findViewById(R.id.shareBbs);
        this.topView = findViewById(R.id.tv_top);
        this.operationImage = (ImageView) findViewById(R.id.iv_operation);
        interestLayout = (LinearLayout) findViewById(R.id.layout_interest);
        this.interestNameText = (TextView) findViewById(R.id.tv_interest_name);
        this.yearText = (TextView) findViewById(R.id.tv_year);
        this.dateText = (TextView) findViewById(R.id.tv_data);
        // This id comes from a different R class than the other views.
        this.timeText = (TextView) findViewById(com.belvaza.zbar.R.id.tv_time);
        this.diaryText = (TextView) findViewById(R.id.tv_diary);
        this.topLine = findViewById(R.id.top_line);
        this.bottomImage = (ImageView) findViewById(R.id.bottom_imageview);
        this.bottomLayout = (LinearLayout) findViewById(R.id.rl_bottom);
        this.topSpaceView = findViewById(R.id.top_view_space);
        this.bottomSpaceView = findViewById(R.id.bottom_view_space);
        this.noDataLayout = (LinearLayout) findViewById(R.id.homepage_no_datas);
        this.bbsPointView = findViewById(R.id.view_bbs_point);
        this.noDataText = (TextView) findViewById(R.id.tv_no_datas);
        this.contentText.setExpandVisibilityListener(new ExpandVisibilityListener(this));
        this.localStore = new LogDao();
        // The default is the simple class name of the hosting Context; setContextName can replace
        // it.
        this.contextName = getContext().getClass().getSimpleName();

        //点赞功能
        this.admireWidget = (BbsAdmireWidget) findViewById(R.id.bbsAdmireWidget);
    }

    /**
     * With no link card the view is hidden. showType 0 selects style 0 (horizontal), and any other
     * value, for example 2, selects style 1 (vertical).
     */
    private void bindLinkCard(int position) {
        if (bbsInfo.getLinkCard() == null) {
            linkCardView.setVisibility(GONE);
        } else {
            linkCardView.setVisibility(VISIBLE);
            LinkCardInfo linkCard = bbsInfo.getLinkCard();
            if (linkCard.getShowType() == 0) {
                linkCardView.setStyle(0);
            } else {
                linkCardView.setStyle(1);
            }
            linkCardView.setLinkCard(linkCard);
        }
    }

    /**
     * Must run after initViews, since every view it touches is looked up there.
     */
    private void bindListeners() {
        this.contentText.setOnClickListener(new HomePageNoteClickListener(this));
        this.authorInfoView.setAvatarClickListener(new HomePageAuthorClickListener(this));
        this.contentText.setMovementMethod(new SpanLinkMovementMethod());
        this.contentText.setEmojiProvider(new HomePageEmojiProvider(this));
        this.linkCardView.setCallback(new HomePageLinkCardListener(this));
        this.shareText.setOnClickListener(new HomePageListClickListener(this));
    }

    /**
     * The dialog is shown first and gets its share callback afterwards.
     */
    final void showReportDialog() {
        BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class).getUserInfo();
        ShareCardDialog reportDialog = new ShareCardDialog(getContext());
        reportDialog.show();
        reportDialog.setCallback(new HomePageShareHandler(this));
    }

    /**
     * Returns either a drawable resource id (Integer) or an image path string, which is why the
     * return type is Object. It falls back to the share logo when photos is null or parses to no
     * items; otherwise it returns the first photo's path followed by its URL.
     */
    final Object getShareImage() {
        if (bbsInfo.getPhotos() == null) {
            return R.drawable.share_log;
        }

        List<BbsPhotoInfo> list = buildPhotosFromJson(bbsInfo, bbsInfo.getPhotos(),
                bbsInfo.getPhotosSize());
        if (list != null && list.size() > 0)
            return list.get(0).getPhotosPath() + list.get(0).getUrl();
        else
            return R.drawable.share_log;
    }

    /**
     * 返回点赞控件
     */
    public BbsAdmireWidget getAdmireWidget() {
        return admireWidget;
    }

    /**
     * Only stored; bind tags its views with its own position argument.
     */
    public void setPosition(int pos) {
        this.position = pos;
    }

    public void setReplyClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        replyLayout.setOnClickListener(clickListener);
    }

    public void bindLikeAvatars(BbsInfoResult bbsInfo) {
        this.likeAvatarList.bindLikes(bbsInfo);
    }

    /**
     * Call once per item; it overwrites everything a previous item left in this view, including
     * the photo grid and the count labels.
     */
    public void bind(BbsInfoResult bbsInfo, int position) {
        this.bbsInfo = bbsInfo;
        bindLinkCard(position);
        this.authorInfoView.setAvatar(this.bbsInfo.getIcon(),
                this.bbsInfo.getVip() == null ? false : this.bbsInfo.getVip());
        this.authorInfoView.setTag(authorInfoView.getId(), Integer.valueOf(position));
        this.authorInfoView.setAuthorName(this.bbsInfo.getName());
        this.authorInfoView.setSex(this.bbsInfo.getSex());
        // A non-zero customerId is preferred; otherwise customId is passed with the school name.
        if (this.bbsInfo.getCustomerId() != 0L) {
            this.authorInfoView.setCustomName(this.bbsInfo.getSchoolName(), this.bbsInfo.getCustomerId());
        } else {
            this.authorInfoView.setCustomName(this.bbsInfo.getSchoolName(), this.bbsInfo.getCustomId());
        }

        this.authorInfoView.setTimeFromMillis(this.bbsInfo.getTime());
        this.authorInfoView.setStretchVisible(false);
        this.authorInfoView.setFloorNumVisible(false);
        this.authorInfoView.setSchoolIconVisible(this.bbsInfo.getSeeScope());
        // The +"" turns the year number into text; setYear then appends "年".
        setYear(this.bbsInfo.getYear() + "");
        this.timeText.setText(this.bbsInfo.getIntTime());
        this.contentText.setContent(this.bbsInfo.getContent());
        contentText.setTag(contentText.getId(), Integer.valueOf(position));
        this.contentText.setTopic(this.bbsInfo.getTopic());
        // The adapter is created on the first bind and reused after that, so it keeps the listMode
        // value from that first bind.
        if (photoAdapter == null) {
            this.photoAdapter = new BbsPictureAdapter(getContext(), listMode, this.photoGrid);
        }

        // Clears the previous item's photos so a reused view shows none until new ones are set.
        photoAdapter.clearItems();
        // Posts flagged isAsyncPublishBbs show local image paths and set no full-size photo list.
        if (bbsInfo.isAsyncPublishBbs()) {
            if (bbsInfo.getImagePath() != null && bbsInfo.getImagePath().size() > 0) {
                photoAdapter.setItems(buildPhotosFromPaths(bbsInfo.getImagePath()));
            }
        } else {
            // In list mode the grid shows thumbnails, with columns = min(3, count): 2 thumbnails
            // give 2 columns and 5 give 3.
            if (listMode && bbsInfo.getPhotos() != null) {
                JSONArray urls = JSON.parseArray(bbsInfo.getThumbnails());
                if (!TextUtils.isEmpty(bbsInfo.getOneImageSize())) {
                    photoAdapter.setSizeHint(bbsInfo.getOneImageSize());
                }
                photoAdapter.setPhotos(buildPhotosFromJson(bbsInfo, bbsInfo.getPhotos(),
                        bbsInfo.getPhotosSize()));
                photoAdapter.setItems(buildPhotos(bbsInfo, urls));
                // 如果图片小于3张，保证gridView也做相应的处理
                photoGrid.setNumColumns(urls.size() >= 3 ? 3 : urls.size());
            } else if (bbsInfo.getThumbnails() != null) {
                JSONArray urls = JSON.parseArray(bbsInfo.getThumbnails());
                photoAdapter.setPhotos(buildPhotosFromJson(bbsInfo, bbsInfo.getPhotos(),
                        bbsInfo.getPhotosSize()));
                photoAdapter.setItems(buildPhotos(bbsInfo, urls));
            }
        }

        photoGrid.setAdapter(photoAdapter);
        if (!listMode) {
            // Outside list mode the grid's height is set from its children by GridViewUtils, with
            // 3 passed as the column argument.
            GridViewUtils.setGridViewHeightBasedOnChildren(this.photoGrid, 3);
        }
        // Only the button icon changes here; the count goes into likeNumText just below.
        this.likeButton.updateLikeIcon(bbsInfo);
        if (bbsInfo.getLikeList().getTotalCount() == 0) {
            likeNumText.setText("赞");
        } else {
            likeNumText.setText(NumberFormatter.formatCount(Long.valueOf(bbsInfo.getLikeList().getTotalCount())));
        }
        // Position tags are keyed by each view's own id so listeners can read them back.
        this.likeButton.setTag(likeButton.getId(), Integer.valueOf(position));
        if (bbsInfo.getReply() == 0L) {
            commentNumText.setText("评论");
        } else {
            commentNumText.setText(NumberFormatter.formatCount(bbsInfo.getReply()));
        }

        replyLayout.setTag(replyLayout.getId(), Integer.valueOf(position));
        // The share count is shown as a raw number, not through NumberFormatter; zero or less
        // shows the "分享" label.
        if (bbsInfo.getShareCount() > 0) {
            this.shareText.setText(String.valueOf(bbsInfo.getShareCount()));
        } else {
            this.shareText.setText("分享");
        }

        // A positive circleId shows the interest circle's name.
        if (bbsInfo.getCircleId() > 0) {
            this.interestLayout.setVisibility(View.VISIBLE);
            interestNameText.setText(bbsInfo.getCircleName());
        } else {
            this.interestLayout.setVisibility(View.GONE);
        }

        topView.setVisibility(View.GONE);
        // The pinned marker shows when any of allTop, hotTop or schoolTop is positive.
        if (!(bbsInfo.getAllTop() > 0) && !(bbsInfo.getHotTop() > 0)
                && !(bbsInfo.getSchoolTop() > 0)) {
            topView.setVisibility(View.GONE);
        } else {
            topView.setVisibility(View.VISIBLE);
        }
        //处理操作按钮的显示
        ApplicationPreference preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
        LoginUserResult userInfo = preference.getUserInfo();
        // The operation button is hidden when the post is shield-white, belongs to the logged-in
        // user, or is pinned in any way. For example, another user's unpinned post that is not
        // shield-white shows it.
        boolean isAuthor = (bbsInfo.getIsShieldWhite() || (bbsInfo.getUserId() == userInfo.getId()
                || bbsInfo.getAllTop() > 0 || bbsInfo.getHotTop() > 0 || bbsInfo.getSchoolTop() > 0)) ? true : false;
        setOperationVisible(!isAuthor);
    }


    public void setContextName(String name) {
        this.contextName = name;
    }

    /**
     * For example, "3" and "5" give "3月5日".
     */
    public void setDate(String month, String day) {
        dateText.setText(month + "月" + day + "日");
    }

    /**
     * Turns off collapsing and raises the line limit to 1000. Call it before the first bind,
     * because bind reads listMode both when it creates the adapter and when it picks the photo
     * branch.
     */
    public void setListMode(boolean listMode) {
        this.listMode = listMode;
        this.contentText.setCollapseEnabled(!this.listMode);
        this.contentText.setMaxLines(1000);
    }

    public void setOperationClickListener(OnClickListener onOperationClickListener) {
        this.operationImage.setOnClickListener(onOperationClickListener);
    }

    public void setDateText(String text) {
        dateText.setText(text);
    }

    public void setTopVisible(boolean isVisible) {
        if (isVisible) {
            topView.setVisibility(View.VISIBLE);
        } else {
            topView.setVisibility(View.GONE);
        }
    }

    public void setYear(String year) {
        this.yearText.setText(year + "年");
    }

    /**
     * INVISIBLE keeps the icon's space in the layout, unlike the GONE used by most setters.
     */
    public void setBbsPointVisible(boolean isVisible) {
        if (isVisible) {
            bbsPointView.setVisibility(VISIBLE);
        } else {
            bbsPointView.setVisibility(INVISIBLE);
        }
    }

    public void setDiary(String diary) {
        diaryText.setText(diary);
    }

    public void setOperationVisible(boolean isVisible) {
        if (isVisible) {
            operationImage.setVisibility(View.VISIBLE);
        } else {
            operationImage.setVisibility(View.GONE);
        }
    }

    public void setNoDataText(String noData) {
        noDataText.setText(noData);
    }

    public void setYearVisible(boolean isVisible) {
        if (isVisible) {
            yearText.setVisibility(View.VISIBLE);
        } else {
            yearText.setVisibility(View.GONE);
        }
    }

    /**
     * The name is passed to the author view's time text.
     */
    public void setAuthorName(String name) {
        authorInfoView.setTimeText(name);
    }

    public void setDateVisible(boolean isVisible) {
        if (isVisible) {
            dateText.setVisibility(View.VISIBLE);
        } else {
            dateText.setVisibility(View.GONE);
        }
    }

    public void setTopLineVisible(boolean isVisible) {
        if (isVisible) {
            topLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.GONE);
        }
    }

    public void setBottomLayoutVisible(boolean isVisible) {
        if (isVisible) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    public void setTopSpaceVisible(boolean isVisible) {
        if (isVisible) {
            topSpaceView.setVisibility(View.VISIBLE);
        } else {
            topSpaceView.setVisibility(View.GONE);
        }
    }

    /**
     * Like the point icon, the diary text keeps its space when hidden.
     */
    public void setDiaryVisible(boolean isVisible) {
        if (isVisible) {
            diaryText.setVisibility(VISIBLE);
        } else {
            diaryText.setVisibility(INVISIBLE);
        }
    }

    public void setBottomSpaceVisible(boolean isVisible) {
        if (isVisible) {
            bottomSpaceView.setVisibility(View.VISIBLE);
        } else {
            bottomSpaceView.setVisibility(View.GONE);
        }
    }

    public void setNoDataVisible(boolean isVisible) {
        if (isVisible) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    public void setAuthorVisible(boolean isVisible) {
        authorInfoView.setAdminVisible(isVisible);
    }

    /**
     * The first pass measures height with AT_MOST Integer.MAX_VALUE >> 2, whatever the parent
     * asks, so the content can take its full height. The shift keeps the size inside MeasureSpec's
     * 30 size bits. Later passes use the parent's spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!measured) {
            int spec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            measured = true;
            super.onMeasure(widthMeasureSpec, spec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
