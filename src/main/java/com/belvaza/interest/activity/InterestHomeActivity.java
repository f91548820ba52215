/*
 * Shows one interest circle's home page: a pull-to-refresh list of posts under a header whose
 * title bar fades in as the list scrolls, with share, detail, post-writing and image-cropping
 * entry points. onCreate reads the circle id and name from the intent, builds the views, registers
 * a broadcast receiver for post and circle actions, attaches the adapter and calls refreshData,
 * which marks the load as a refresh and requests the circle detail. Network replies go to separate
 * callback objects that are each given this activity, so fields such as interestDetail,
 * bbsAdapter, pageIndex and loadMode are package-visible state shared with them. Image picks and
 * crops are chained through onActivityResult into head and cover uploads.
 */
package com.belvaza.interest.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.belvaza.bbs.business.BindingChecker;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.common.StorageDirs;
import com.belvaza.common.lib.pullrefresh.PullToRefreshListView;
import com.belvaza.common.lib.statusbar.StatusBarUtils;
import com.belvaza.interest.adapter.InterestHomeAdapter;
import com.belvaza.interest.business.AsynPublishBbs;
import com.belvaza.interest.business.AuditApi;
import com.belvaza.interest.business.CoverImageUploader;
import com.belvaza.interest.business.HeadImageUploader;
import com.belvaza.interest.dialog.BbsMenuDialog;
import com.belvaza.interest.model.InterestBbsReqData;
import com.belvaza.interest.model.InterestDetail;
import com.belvaza.interest.model.InterestDetailReqData;
import com.belvaza.interest.model.InterestTopBbsReqData;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.social.share.ShareService;
import com.belvaza.social.share.SocialShareBean;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.activity.bbs.BbsPostNoteActivity;
import com.belvaza.ui.widget.ShareDialog;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Logger2;
import com.belvaza.zbar.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣圈首页
 */
public class InterestHomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 传递名字和id
     */
    public static final String EXTRA_INTEREST_ID = "interest_id";
    /**
     * Both extra keys are read back in onCreate; a missing id falls back to -1 and a missing name
     * to null.
     */
    public static final String EXTRA_INTEREST_NAME = "interest_name";
    /*title叠加layout*/
    private RelativeLayout titleLayout;
    /**
     * Both views fade together with the title: applyTitleAlpha sets their alpha, and initViews
     * starts them fully transparent.
     */
    private View statusBarView, titleBgView;
    /**
     * Format pattern with one %s placeholder, so String.format must be given at least one
     * argument.
     */
    public final static String SHARE_TITLE_FORMAT = "百万童鞋都在逛的星河学园%s兴趣圈，一起来嗨！";
    public final static String DEFAULT_DESC = "Get到一个好玩的兴趣圈，大学就该这样玩。";
    private ImageView backImage,shareImage,detailImage;
    TextView titleText;
    /**
     * 红点
     */
    TextView redPointText;
    /**
     * Created in registerActionReceiver and unregistered in onDestroy; the null check there covers
     * an activity that never reached registration.
     */
    private BroadcastReceiver actionReceiver;
    /**
     * Taken from the intent extra, or -1 when absent; it keys every request and decides which
     * pending background posts belong to this circle.
     */
    long circleId;
    private String circleName;
    /**
     * 兴趣圈详情
     */
    InterestDetail interestDetail;
    ImageView editImage;
    /*列表的adapter*/
    InterestHomeAdapter bbsAdapter;
    /**
     * Starts INVISIBLE; its height is subtracted in updateHeaderAlpha to get the scroll distance
     * over which the title fades.
     */
    LinearLayout headerLayout;
    /**
     * 无网络提示布局
     */
    private LinearLayout noNetLayout;
    private TextView refreshButton;
    /*滚动视图*/
    PullToRefreshListView bbsListView;
    /**
     * Number of posts requested per page in requestBbsList.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Values for loadMode: refreshData sets MODE_REFRESH and loadMore sets MODE_LOAD_MORE before
     * sending a request, so reply handling can tell which kind of load it belongs to.
     */
    private static final int MODE_REFRESH = 0, MODE_LOAD_MORE = 1;
    int loadMode;

    /**
     * requestBbsList asks for page pageIndex + 1, so while this is still 0 the request is for page
     * 1.
     */
    int pageIndex;
    ProgressBar loadingProgress;
    /**
     * 管理员通知数量接口
     */
    private AuditApi interestBusiness;

    /**
     * 创建开启兴趣圈首页的intent
     *
     * @param context
     * @param circleId   兴趣圈id
     * @param circleName 兴趣圈名称
     * @return
     */
    public static Intent createIntent(Context context, long circleId, String circleName) {
        Intent intent = new Intent(context, InterestHomeActivity.class);
        intent.putExtra(EXTRA_INTEREST_ID, circleId);
        intent.putExtra(EXTRA_INTEREST_NAME, circleName);
        return intent;
    }

    /**
     * Turns a post still being published in the background into a list item so it can be shown
     * before the server has it. The temporary id serves as id, time and update time, author fields
     * come from the logged-in user, all three top flags start at 0, and a failed publish carries
     * its failure message. interestDetail must already be loaded, because the admin flag reads its
     * user type.
     */
    BbsInfoResult buildFromAsyncItem(AsynPublishBbs.AsynPublishBbsItem item) {
        LoginUserResult userInfo=ApplicationPreference.getInstance().getUserInfo();
        BbsInfoResult bbsItem = new BbsInfoResult();
        bbsItem.setId(item.getTempId());
        bbsItem.setContent(item.getReqData().getContent());
        bbsItem.setAllTop(0);
        bbsItem.setSchoolTop(0);
        bbsItem.setHotTop(0);

        bbsItem.setUserId(userInfo.getId());
        bbsItem.setCustomAvatar(true);
        bbsItem.setVip(userInfo.getVip());
        bbsItem.setName(userInfo.getNickname());
        bbsItem.setSchoolName(userInfo.getCustomName_());
        bbsItem.setIsAsyncPublishBbs(true);

        // Both time fields hold the temporary id as a decimal string.
        bbsItem.setTime(String.valueOf(item.getTempId()));
        bbsItem.setUpdateTime(String.valueOf(item.getTempId()));
        bbsItem.setReply(Long.parseLong("0"));
        bbsItem.setSex(userInfo.getSex());
        bbsItem.setIcon(userInfo.getCustomPicPath());

        bbsItem.setTopicString(item.getReqData().getTopics());

        bbsItem.setSeeScope(item.getReqData().getShareTo());

        // The cast requires getImgPath to return an ArrayList at runtime; any other List type
        // throws ClassCastException here.
        bbsItem.setImagePath((ArrayList<String>) item.getReqData().getImgPath());
        bbsItem.setCircleId(circleId);
        bbsItem.setCircleName(circleName);

        // User type 1 counts as administrator, the same test used in showBbsMenu and
        // loadOwnerInfo.
        bbsItem.setIsAdmin(interestDetail.getUserType() == 1);
        if (item.isFailure()) {
            bbsItem.setIsAsyncPublishFailed(true);
            bbsItem.setAsyncPublishFailesMsg(item.getFailureMsg());
        }
        return bbsItem;
    }

    /*------------- Title透明度变化 ------------*/

    private void applyTitleAlpha(float alpha) {
        // alpha runs from 0 (transparent) to 1 (opaque) and is applied to both background views.
        statusBarView.setAlpha(alpha);
        titleBgView.setAlpha(alpha);
        // The title text shares the fade through its alpha channel, e.g. alpha 0.5 gives (int)(255
        // * 0.5) = 127 on black.
        titleText.setTextColor(Color.argb((int) (255 * alpha), 0, 0, 0));
    }


    /**
     * 显示帖子操作菜单
     */
    void showBbsMenu(final BbsInfoResult bbsItem) {
        // The dialog gets four flags: whether the viewer is admin (user type 1), whether the
        // adapter holds this post's id, whether the viewer wrote the post, and its shield-white
        // flag; PostActionHandler then acts on this post. The stored user id must be non-null,
        // since it is unboxed for the author comparison.
        LoginUserResult userInfo=ApplicationPreference.getInstance().getUserInfo();

        BbsMenuDialog dialog = new BbsMenuDialog(this,
                interestDetail.getUserType() == 1,
                bbsAdapter.containsBbs(bbsItem.getId()),
                bbsItem.getUserId() == userInfo.getId().longValue(),
                bbsItem.getIsShieldWhite());
        dialog.setActionHandler(new PostActionHandler(this, bbsItem));
        dialog.show();
    }

    /**
     * 分享帖子
     *
     * @param shareService
     * @param bean
     */
    final void shareBbs(ShareService shareService, SocialShareBean bean) {
        // The outcome of the share is delivered to ShareResultListener, which holds this activity.
        shareService.shareBean(bean, new ShareResultListener(this));
    }


    /**
     * 合并置顶坛子和普通帖子，去重操作--> 以普通帖子为准
     *
     * @param topBbs
     */
    void removeTopBbsDuplicates(List<BbsInfoResult> topBbs) {
        // Removes, in place, each entry of topBbs whose id already appears in the adapter's list,
        // so the regular post is kept over its pinned copy. For each adapter item only the first
        // matching pinned entry is removed before the inner loop stops; e.g. adapter ids [5, 7]
        // and pinned ids [7, 9] leave pinned [9].
        List<BbsInfoResult> src = bbsAdapter.getBbsList();
        BbsInfoResult temp = null;
        for (BbsInfoResult t1 : src) {
            for (int i = 0; i < topBbs.size(); i++) {
                temp = topBbs.get(i);
                if (t1.getId() == (temp.getId())) {
                    topBbs.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * 设置title栏的状态
     *
     * @param dark
     */
    void setHeaderStyle(boolean dark) {
        // true switches the back, share and detail icons to their black versions and passes dark
        // to StatusBarUtils; false uses the white versions. updateHeaderAlpha picks dark once the
        // title is more than half opaque.
        if (dark) {
            backImage.setImageResource(R.drawable.common_icon_back_black);
            shareImage.setImageResource(com.drarara.qhus.R.drawable.common_icon_share_black);
            detailImage.setImageResource(com.drarara.qhus.R.drawable.common_icon_info_black);
        } else {
            backImage.setImageResource(R.drawable.common_icon_back_white);
            shareImage.setImageResource(com.drarara.qhus.R.drawable.common_icon_share_white);
            detailImage.setImageResource(com.drarara.qhus.R.drawable.common_icon_info_white);
        }
        StatusBarUtils.setSystemBarStyle(this, 0, dark, Color.WHITE, true);
    }

    /**
     * 解析获取图片路径
     *
     * @param filePaths
     * @return
     */
    private String[] parseImagePaths(String filePaths) {
        // Expects a JSON array of objects with a path field; an array holding one object whose
        // path is a.jpg yields {"a.jpg"}. Text that is not a JSON array makes JSON.parseArray
        // throw, and an object without path gives a null entry.
        JSONArray array = JSON.parseArray(filePaths);
        String[] paths = new String[array.size()];
        for (int i = 0; i < array.size(); i++) {
            paths[i] = array.getJSONObject(i).getString("path");
        }
        return paths;
    }

    /**
     * Builds a new list of the src items for which the scan over the adapter finds no equal id,
     * keeping src order and leaving src itself unchanged.
     */
    final List<BbsInfoResult> filterNewBbs(List<BbsInfoResult> src) {
        boolean found;
        List<BbsInfoResult> newBbs = new ArrayList<BbsInfoResult>();
        for (BbsInfoResult bbsItem : src) {
            found = false;
            for (int i = 0; i < bbsAdapter.getCount() - 1; i++) {
                if (bbsItem.getId() == bbsAdapter.getItem(i).getId()) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                newBbs.add(bbsItem);
            }
        }

        return newBbs;
    }

    /*---------------- 初始化界面相关 ---------------*/
    private void initViews() {
        // Must run after circleName is read, because the title text is set from it, and before the
        // adapter is attached in onCreate, because bbsListView is looked up here.
        bbsListView = (PullToRefreshListView) findView(com.drarara.qhus.R.id.listview_interest_home);
        bbsListView.setLastUpdatedLabel("");
        bbsListView.setOnLoadMoreListener(new LoadMoreListener(this));
        /*添加滚动监听，更改Title样式*/
        bbsListView.setOnScrollListener(new ListScrollListener(this));

        refreshButton=(TextView)findView(com.drarara.qhus.R.id.btn_refresh);
        noNetLayout=(LinearLayout)findView(com.drarara.qhus.R.id.no_net_ll);
        // The offline panel starts hidden; onCreate and onClick show it when there is no
        // connection. The panel and the refresh button both route to onClick.
        noNetLayout.setVisibility(View.GONE);
        noNetLayout.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        headerLayout=(LinearLayout)findView(com.drarara.qhus.R.id.layout_header);
        headerLayout.setVisibility(View.INVISIBLE);

        titleLayout = (RelativeLayout) findView(com.drarara.qhus.R.id.layout_title);
        statusBarView = findView(com.drarara.qhus.R.id.status);
        titleBgView = findView(com.drarara.qhus.R.id.view_title_bg);

        backImage = (ImageView) findView(net.drarara.pay.R.id.iv_back);
        backImage.setOnClickListener(new CloseClickListener(this));

        titleText = (TextView) findView(net.drarara.pay.R.id.tv_title);
        titleText.setText(circleName);
        titleText.setOnClickListener(new ScrollToTopClickListener(this));

        redPointText = (TextView) findView(com.drarara.qhus.R.id.tv_red_point);

        detailImage = (ImageView) findView(com.drarara.qhus.R.id.iv_detail);
        detailImage.setOnClickListener(new DetailClickListener(this));

        shareImage = (ImageView) findView(com.drarara.qhus.R.id.iv_share);
        shareImage.setOnClickListener(new HomeActionClickListener(this));

        // From API 21 the status-bar placeholder is given the system status bar height from
        // getStatusBarHeight; older versions hide it.
        if (Build.VERSION.SDK_INT >= 21) {
            ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
            lp.height = getStatusBarHeight();
        } else {
            statusBarView.setVisibility(View.GONE);
        }
        statusBarView.setBackgroundColor(StatusBarUtils.getDefaultStatusBarColor());

        editImage = (ImageView) findView(com.drarara.qhus.R.id.iv_bbs_edit);
        editImage.setOnClickListener(new HomeMenuClickListener(this));

        loadingProgress = (ProgressBar) findView(net.drarara.pay.R.id.progressBar);

        // Starts with a fully transparent title; updateHeaderAlpha sets the real value later.
        applyTitleAlpha(0);
    }

    /**
     * 注册Action监听
     */
    private void registerActionReceiver() {
        // HomeActionReceiver is given this activity and only receives the actions added to this
        // filter. It stays registered until onDestroy.
        actionReceiver = new HomeActionReceiver(this);
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("action_shield_bbs");
        actionFilter.addAction("action_shield_user");
        actionFilter.addAction("action_interest_remove_bbs");
        actionFilter.addAction("action_interest_bbs_top");
        actionFilter.addAction("action_interest_bbs_top_cancel");
        actionFilter.addAction("action_interest_join");
        actionFilter.addAction("action_interest_leave");
        actionFilter.addAction("action_interest_modify_name");
        actionFilter.addAction("action_interest_modify_dec");
        actionFilter.addAction("action_interest_modify_title");
        actionFilter.addAction("action_interest_modify_bbs_name");
        actionFilter.addAction("action_interest_apply_agree");
        actionFilter.addAction("action_interest_asyn_publish_add");
        actionFilter.addAction("action_interest_asyn_publish_failure");
        actionFilter.addAction("action_interest_asyn_publish_success");
        actionFilter.addAction("action_bbs_share_success");
        actionFilter.addAction("ACTION_UPDATE_DELETE_BBS");
        registerReceiver(actionReceiver, actionFilter);
    }

    /*-------------------- 网络请求相关 --------------------*/

    /**
     * 刷新数据
     */
    final void refreshData() {
        // Marks the load as a refresh, shows the progress bar and clears the last-updated label;
        // only the circle detail is requested from here.
        loadMode = MODE_REFRESH;
        loadingProgress.setVisibility(View.VISIBLE);
        bbsListView.setLastUpdatedLabel("");
        requestDetail();
    }

    /**
     * 加载更多
     */
    final void loadMore() {
        // Skips the detail request and goes straight to requestBbsList for the next page.
        loadMode = MODE_LOAD_MORE;
        requestBbsList();
    }

    /**
     * 请求兴趣详情
     */
    private void requestDetail() {
        // The reply goes to InterestDetailCallback, which holds this activity.
        InterestDetailReqData reqData = new InterestDetailReqData();
        reqData.setId(circleId);
        Logger2.debug("---获取兴趣圈信息：入参=%s", reqData.toJsonString());
        new SchoolCircleRequest().requestAsync(reqData.getRequestMethod(), reqData.toJsonString(),
                new InterestDetailCallback(this));
    }

    /**
     * 请求置顶帖子
     */
    final void requestTopBbs() {
        InterestTopBbsReqData reqData = new InterestTopBbsReqData();
        reqData.setCircleId(circleId);
        Logger2.debug("---获取兴趣圈置顶帖子：入参=%s", reqData.toJsonString());
        new SchoolCircleRequest().requestAsync(reqData.getRequestMethod(), reqData.toJsonString(),
                new TopPostsCallback(this));
    }

    /**
     * 请求兴趣圈坛子列表
     */
    final void requestBbsList() {
        // Pages are 1-based in the request: currPage is pageIndex + 1.
        InterestBbsReqData reqData = new InterestBbsReqData();
        reqData.setCircleId(circleId);
        reqData.setPageSize(PAGE_SIZE);
        reqData.setCurrPage(pageIndex + 1);
        Logger2.writeFileAsync("---获取兴趣圈帖子列表：入参=" + reqData.toJsonString());
        new SchoolCircleRequest().requestAsync(reqData.getRequestMethod(), reqData.toJsonString(),
                new PostListCallback(this));
    }

    /**
     * 获取管理员的通知数量
     */
    final void loadOwnerInfo() {
        // Runs on every onResume but does nothing until interestDetail has loaded and marks the
        // user as admin (type 1). The AuditApi is created once and then reused.
        if (interestDetail != null && interestDetail.getUserType() == 1) {
            if (interestBusiness == null) {
                interestBusiness = new AuditApi();
            }
            interestBusiness.getAuditCount(circleId, new ApplyNumberCallback2(this));
        }
    }

    /**
     * 通知数据改变
     */
    final void notifyDataChanged() {
        // RefreshDoneRunnable is posted to the UI thread, so this can be called from any thread,
        // including network callbacks.
        runOnUiThread(new RefreshDoneRunnable(this));
    }

    /**
     * 打开发帖界面
     */
    final void openPostNote() {
        // The post screen opens only if BindingChecker allows it, with the circle id passed as the
        // arg_intrest_id extra.
        BindingChecker checker=new BindingChecker();
        if(checker.checkBindingAllowed(this)){
            Intent intent = new Intent(this, BbsPostNoteActivity.class);
            intent.putExtra("arg_intrest_id", circleId);
            startActivity(intent);
        }
    }

    /**
     * 显示更多菜单
     */
    final void showMoreMenu() {
        // Does nothing until interestDetail is loaded.
        if (interestDetail != null) {
            ShareDialog dialog = new ShareDialog(this);
            dialog.setShareListener(new InterestShareListener(this));
            dialog.show();
        }
    }

    /**
     * 添加正在发送的帖子
     */
    final void addAsyncPublishBbs() {
        // Appends every pending background post whose request targets this circle, in the order
        // getAllItems returns them. interestDetail must be loaded, since buildFromAsyncItem reads
        // it.
        List<AsynPublishBbs.AsynPublishBbsItem> list = AsynPublishBbs.getInstance().getAllItems();
        for (AsynPublishBbs.AsynPublishBbsItem item : list) {
            /*是这个兴趣圈的，添加到列表中*/
            if (circleId == item.getReqData().getCircleId()) {
                bbsAdapter.add(buildFromAsyncItem(item));
            }
        }

    }

    /**
     * Looks up the platform status_bar_height dimension; getIdentifier returns 0 when it is
     * absent, and then the height is 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    protected void startCrop(String imgUrl,
                             int aspectX, int aspectY,
                             int outputX, int outputY,
                             String dest, int requestCode) {
        // Launches the system crop intent for the local file imgUrl. Aspect ratio and output size
        // are set only when both values of a pair are positive, so passing 0 leaves them to the
        // crop app; a non-empty dest becomes the output file. The result returns to
        // onActivityResult with requestCode.
        Uri inUri = Uri.fromFile(new File(imgUrl));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(inUri, "image/*");
        intent.putExtra("crop", "true");
        if (aspectX > 0 && aspectY > 0) {
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
        }
        if (outputX > 0 && outputY > 0) {
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
        }
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);

        if (!TextUtils.isEmpty(dest)) {
            intent.putExtra("output", Uri.fromFile(new File(dest)));
        }

        startActivityForResult(intent, requestCode);
    }

    /**
     * While the first row is visible, the fade follows how far the view tagged interest_info has
     * scrolled above the top: alpha = -top / (cover image height - header height). E.g. a 400 px
     * image, a 100 px header and top at -150 give 0.5, so the title is half opaque and the icons
     * stay white, since dark needs more than 0.5. The title alpha is capped at 1, and once the
     * first row scrolls off the bar is fully opaque and dark.
     */
    public void updateHeaderAlpha() {
        if (bbsListView.getFirstVisiblePosition() == 0) {
            View v = bbsListView.findViewWithTag("interest_info");
            if (v != null) {
                Logger2.writeFileAsync("InterestHomeActivity:" + v.getClass().getName());
                float limit = getResources().getDimension(com.drarara.qhus.R.dimen.interest_home_image_height) - headerLayout.getHeight();
                float alpha = -v.getTop() / limit;
                applyTitleAlpha((alpha < 1) ? alpha : 1);
                setHeaderStyle(alpha > 0.5);
            }
        } else {
            applyTitleAlpha(1);
            setHeaderStyle(true);
        }
    }

    /*----------------- 图片选择事件处理 -----------------*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both crop flows share this one temp file: the crop writes it and the upload that follows
        // reads it.
        final String TEMP_IMAGE_PATH = StorageDirs.getTempDir() + "interstest_image_temp.jpg";

        // Results with any code other than RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            // 1001 is a picture pick returning a JSON list of paths; the first picture is cropped
            // square into the temp file and comes back as 1002.
            if (requestCode == 1001) {
                if (data != null && data.hasExtra("picturePath")) {
                    String filePaths = data.getStringExtra("picturePath");
                    if (!TextUtils.isEmpty(filePaths)) {
                        String[] images = parseImagePaths(filePaths);
                        // Only the first chosen picture is used; an empty list or a blank first
                        // path ends the flow here.
                        if (images.length > 0 && !TextUtils.isEmpty(images[0])) {
                            /*裁剪图片--裁剪成正方形*/
                            startCrop(images[0], 1, 1, 0, 0, TEMP_IMAGE_PATH, 1002);
                        }
                    }
                }
            }

            // 1002 and 2002 arrive from startCrop; both upload the cropped temp file, as the head
            // image and the cover image respectively.
            if (requestCode == 1002) {
                /*上传图片*/
                new HeadImageUploader(this).uploadHead(circleId,
                        TEMP_IMAGE_PATH,
                        new HeaderImageUpdateListener(this));
            } else if (requestCode == 2001) {
                if (data != null && data.hasExtra("picturePath")) {
                    String filePaths = data.getStringExtra("picturePath");
                    if (!TextUtils.isEmpty(filePaths)) {
                        String[] images = parseImagePaths(filePaths);
                        if (images.length > 0 && !TextUtils.isEmpty(images[0])) {
                            /*裁剪封面图片*/
                            int dy = getResources().
                                    getDimensionPixelSize(com.drarara.qhus.R.dimen.interest_home_image_height);
                            // The cover crop uses a fixed 720:394 aspect ratio and a 720 by 394
                            // pixel output, and its result comes back as 2002.
                            startCrop(images[0], 720, 394, 720, 394, TEMP_IMAGE_PATH, 2002);
                        }
                    }
                }
            } else if (requestCode == 2002) {
                /*上传图片*/
                new CoverImageUploader(this).uploadCover(circleId,
                        TEMP_IMAGE_PATH,
                        new CoverImageUpdateListener(this));
            }
        }
    }


    @Override
    public void onClick(View v) {
        // The offline panel and the refresh button share this case. Offline, it hides the list and
        // spinner, shows the panel and a toast; online, it refreshes and shows the list again.
        switch (v.getId()){
            case com.drarara.qhus.R.id.no_net_ll:
            case com.drarara.qhus.R.id.btn_refresh:
                if(!AppUtils.isConnected()){
                    bbsListView.setVisibility(View.GONE);
                    loadingProgress.setVisibility(View.GONE);
                    noNetLayout.setVisibility(View.VISIBLE);
                    ToastUtils.showToastText(this,"网络未连接，请先打开网络");
                }else{
                    refreshData();
                    bbsListView.setVisibility(View.VISIBLE);
                    loadingProgress.setVisibility(View.VISIBLE);
                    noNetLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /*--------------------- 生命周期相关 --------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.drarara.qhus.R.layout.interest_activity_home);
        /*设置沉浸系统状态栏*/
        StatusBarUtils.setSystemBarStyle(this, 0, false, Color.WHITE, true);

        // -1 if the extra is missing.
        circleId = getIntent().getLongExtra(EXTRA_INTEREST_ID, -1);
        circleName = getIntent().getStringExtra(EXTRA_INTEREST_NAME);

        Logger2.debug("--兴趣圈首页：id=%d，name=%s", circleId, circleName);
        initViews();
        /*注册消息广播，处理屏蔽坛子、用户等等....*/
        registerActionReceiver();

        // Being offline at start only swaps in the no-network panel; refreshData below still sends
        // its request.
        if(!AppUtils.isConnected()){
            bbsListView.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.VISIBLE);
        }

        // The adapter is attached after the views exist, and refreshData runs last, so the methods
        // that read bbsAdapter find it set.
        bbsAdapter = new InterestHomeAdapter(this);
        bbsAdapter.setItemClickListener(new HomeBbsInfoCallback(this));
        bbsAdapter.setHeightListener(new InterestAdapterListener(this));
        bbsListView.setAdapter(bbsAdapter);
        bbsListView.bindAdapter(bbsAdapter);
        refreshData();
    }

    @Override
    protected void onDestroy() {
        // The unregister call is wrapped in a catch, so a failure there, such as
        // IllegalArgumentException for a receiver that is not registered, still lets
        // super.onDestroy run.
        try {
            if (actionReceiver != null) {
                unregisterReceiver(actionReceiver);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        /*请求管理员的入圈申请通知*/
        loadOwnerInfo();
    }

}
