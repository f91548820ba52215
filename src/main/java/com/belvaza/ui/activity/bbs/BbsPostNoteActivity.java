/*
 * Runs the screen for composing a board post: the user types text, picks up to nine images,
 * inserts topics, chooses the all-country or own-school scope, and may set a reward before tapping
 * the header's confirm button. The intent flag stored in asyncPublish picks the path.
 * publishOnline builds a BbsPublishRequest, broadcasts a local BbsInfoResult, closes the screen,
 * then hands the request to the BbsPublishQueue singleton. publishInterest builds a
 * PublishBbsReqData and either sends it at once behind a progress dialog or queues it on
 * AsynPublishBbs. Picker results arrive in onActivityResult, which updates selectedImagePaths,
 * isScopeAll and topicIdMap, the shared state both publish paths read, and every finish() first
 * reports publishSuccess to a script callback.
 */
package com.belvaza.ui.activity.bbs;

import com.belvaza.utils.PopWindowTipsUtil;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarara.qhus.R;
import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.business.EmojiKeyboardHelper;
import com.belvaza.bbs.dialog.PublishAdmireDialog;
import com.belvaza.emoji.EmojiInputActivity;
import com.belvaza.emoji.FaceRelativeLayout;
import com.belvaza.interest.business.AsynPublishBbs;
import com.belvaza.rest.callback.PublishBbsRequest;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.PublishBbsReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.support.UserPreferences;
import com.belvaza.topic.support.TopicParser;
import com.belvaza.ui.activity.bbs.publish.BbsPublishQueue;
import com.belvaza.ui.activity.bbs.publish.BbsPublishRequest;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.ui.widget.MyGridView;
import com.belvaza.utils.BehaviorAnalysisUtil;
import com.belvaza.utils.GridViewUtils;
import com.belvaza.web.api.CallbackParameter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class BbsPostNoteActivity extends EmojiInputActivity implements View.OnClickListener {

    /**
     * Intent extra written by createIntent and read into asyncPublish by initInputViews; when it
     * is absent the value is false, which selects publishInterest.
     */
    private static String KEY_IS_ASYNC_PUBLISH = "BUNDLE_KEY_IS_ASYNC_PUBLISH";

    /**
     * Request codes passed to the picker launches and matched in onActivityResult.
     */
    private static final int REQUEST_PICK_PHOTO = 1;

    private static final int REQUEST_CHOOSE_SCOPE = 2;

    private static final int REQUEST_CHOOSE_TOPIC = 3;

    /**
     * Sent by broadcastPublishUpdate after its ACTION_PUBLISH_BBS_UPDATE broadcast.
     */
    public static final String ACTION_POST_BBS_SUCCESS = "action_post_bbs_success";

    public static final String EXTRA_TITLE = "arg_title";

    public static final String EXTRA_CONTENT = "arg_content";

    /**
     * Read in onCreate(Bundle) into circleId, defaulting to 0.
     */
    public static final String EXTRA_INTEREST_ID = "arg_intrest_id";

    /**
     * When true, publishInterest sends the post directly behind the progress dialog instead of
     * queueing it.
     */
    public static final String EXTRA_FROM_SCHEME = "arg_from_scheme";

    /**
     * 最大输入字数
     */
    static int MAX_TEXT_LENGTH = 500;

    /**
     * Created lazily by showProgress and reused on later calls.
     */
    public ProgressDialog progressDialog;

    private ImageButton picButton;

    private ImageButton topicButton;

    private LinearLayout scopeLayout;

    private ImageView scopeImage;

    private TextView scopeText;

    MyGridView imageGrid;

    BbsChoosePictureAdapter imageAdapter;

    /**
     * Chosen image paths in grid order, null until the first photo pick returns; once it holds
     * nine, canAddImage blocks the picture button.
     */
    ArrayList<String> selectedImagePaths;

    private final String photoBundleKey = "BUNDLE_KEY_PHOTO";

    /**
     * Circle id from EXTRA_INTEREST_ID; a value of 0 or less makes publishInterest send directly
     * rather than queue.
     */
    private long circleId;

    TextView exceedNumberText;

    /**
     * True routes the confirm tap to publishOnline, false to publishInterest.
     */
    private boolean asyncPublish;

    /**
     * Read by notifyJsCallback: true yields code 0 and the success message, false yields code 1
     * and the failure message.
     */
    boolean publishSuccess;

    /**
     * Created on the first reward tap; while it is null, neither publish path sets the reward
     * fields.
     */
    private PublishAdmireDialog rewardDialog;

    /**
     * Set lazily to the BbsPublishQueue singleton by publishOnline.
     */
    private BbsPublishQueue publishManager;

    TopicParser topicParser = new TopicParser();

    /**
     * Maps topic title to the id the topic picker returned, with null stored when the picker gave
     * -1; hand-typed topics are absent, and both absent and null entries produce a null id in the
     * topics JSON.
     */
    private HashMap<String, Long> topicIdMap = new HashMap<String, Long>();

    ImageButton rewardButton;

    /** The "tap a picture to crop it" tip over the picture grid. */
    final class PopTip {
        /**
         * Anchors the tip to imageGrid, so the grid must already be bound.
         */
        void show() {
            PopWindowTipsUtil.show(BbsPostNoteActivity.this, imageGrid);
        }
    }

    final PopTip popTip = new PopTip();

    /**
     * Sets only the async flag; title, content, circle and scheme extras are left for the caller
     * to add.
     */
    public static Intent createIntent(boolean asyncPublish) {
        Intent intent = new Intent();
        intent.setClass(SystemApplication.getAppContext(), BbsPostNoteActivity.class);
        intent.putExtra(KEY_IS_ASYNC_PUBLISH, asyncPublish);

        return intent;
    }

    /**
     * Builds the local copy of the post that broadcastPublish sends out. The request timestamp is
     * used both as the id and as the time string, so a request stamped 12345 gives id 12345 and
     * time "12345". All pin flags and the reply count are zeroed, author fields come from the
     * logged-in user, and the async flag lets dispatchPublishResult match the post back to its
     * queued request.
     */
    private BbsInfoResult buildBbsInfo(BbsPublishRequest request) {
        LoginUserResult user = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class)
                .getUserInfo();

        BbsInfoResult result = new BbsInfoResult();
        result.setId(request.getTimesTamp());
        result.setContent(request.getContent());
        result.setAllTop(0);
        result.setSchoolTop(0);
        result.setHotTop(0);
        result.setUserId(user.getId());
        result.setCustomAvatar(true);
        result.setVip(user.getVip());
        result.setName(user.getNickname());
        result.setSchoolName(user.getCustomName_());
        result.setIsAsyncPublishBbs(true);
        result.setTime(String.valueOf(request.getTimesTamp()));
        result.setReply(Long.parseLong("0"));
        result.setSex(user.getSex());
        result.setIcon(user.getCustomPicPath());
        result.setTopicString(request.getTopicId());
        // Same encoding as the request: 0 for the all scope, -1 for own school.
        result.setSeeScope(isScopeAll ? 0 : -1);
        result.setImagePath(selectedImagePaths);

        return result;
    }

    /**
     * 合并跳转到多张照片选择界面和从该界面选择返回的图片List
     */
    private ArrayList<String> mergeImagePaths(String backPicturePath) {
        ArrayList<String> newPaths = new ArrayList<String>();
        // The picker result is a JSON array of objects whose path field holds each file; a null or
        // empty result adds nothing.
        if (!TextUtils.isEmpty(backPicturePath)) {
            JSONArray jsonArray = JSON.parseArray(backPicturePath);

            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                newPaths.add(json.getString("path"));
            }
        }

        // With nine images already chosen, the first returned path replaces index 8 and the rest
        // are ignored; otherwise every returned path is appended. For example, nine chosen plus
        // two returned stays at nine, while four plus three gives seven.
        if (selectedImagePaths != null && selectedImagePaths.size() > 0) {
            if (selectedImagePaths.size() == 9 && newPaths.size() > 0) {
                selectedImagePaths.set(8, newPaths.get(0));
            } else {
                selectedImagePaths.addAll(newPaths);
            }
        } else {
            // First pick: the parsed list becomes the selection, even when it is empty.
            selectedImagePaths = newPaths;
        }

        return selectedImagePaths;
    }

    /**
     * Broadcasts an item index for listeners; broadcastPublish passes 2 for the all scope and 3
     * for own school.
     */
    void sendChangeCurrentItem(int currentItem) {
        Intent intent = new Intent();
        intent.setAction("ACTION_CHANGE_CURRENT_ITEM");
        intent.putExtra("BUNDLE_KEY_CURRENT_ITEM", currentItem);

        sendBroadcast(intent);
    }

    /**
     * Only posts built by buildBbsInfo carry the async flag. For those, the queue retries the
     * request whose timestamp equals the post id, and null or ordinary posts are ignored.
     */
    public static void dispatchPublishResult(BbsInfoResult result) {
        BbsPublishQueue.getInstance();
        if (result != null && result.isAsyncPublishBbs()) {
            BbsPublishQueue.getInstance().retryRequest(result.getId());
        }
    }

    /**
     * Called by publishOnline before the request is queued. It switches the item, sends the local
     * post with the scope flag, and closes the screen. Because finish() is overridden, closing
     * here also fires the script callback with the current publishSuccess.
     */
    private void broadcastPublish(BbsPublishRequest request) {
        sendChangeCurrentItem(isScopeAll ? 2 : 3);
        Intent intent = new Intent();
        intent.setAction("ACTION_PUBLISH_BBS_UPDATE_NEW");
        intent.putExtra("BUNDLE_PUBLISH_TYPE", isScopeAll);
        intent.putExtra("BUNDLE_KEY_PUBLISH_BBS", buildBbsInfo(request));
        sendBroadcast(intent);
        finish();
    }

    /**
     * Last requested hint state, so that repeated calls with the same value do nothing.
     */
    private boolean isExceedTextVisible = false;

    /**
     * Slides the over-limit hint sideways by its own width. Showing moves it from x offset 1 to 0,
     * and hiding moves it from 0 to 1. The view is made visible before a show starts, and
     * fillAfter keeps the end position after the 500 ms run.
     */
    void animateExceedText(boolean visible) {
        if ((visible && isExceedTextVisible) || (!visible && !isExceedTextVisible)) {
            return;
        }

        isExceedTextVisible = visible;
        float print = visible ? 0 : 1;
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, visible ? 1 : 0,
                Animation.RELATIVE_TO_SELF, print, TranslateAnimation.RELATIVE_TO_SELF,
                0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        ta.setDuration(500);
        ta.setFillAfter(true);

        ta.setAnimationListener(new HintAnimationListener(this, visible));

        if (visible) {
            exceedNumberText.setVisibility(View.VISIBLE);
        }
        exceedNumberText.startAnimation(ta);
    }

    /**
     * After 500 ms, posts PopTipRunnable when the crop-override preference is set and the user's
     * customer type is 0; otherwise it posts PostNoteResetRunnable.
     */
    private void launchAfterDelay() {

        UserPreferences userPreferences = BeanFactoryHelper.getInstance().getBean(UserPreferences.class);
        ApplicationPreference appPreference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
        appPreference.getUserInfo();
        if (userPreferences.isOverrideChoosesCrop() && appPreference.getUserInfo().getCustomerType() == 0) {

            new Handler().postDelayed(new PopTipRunnable(this, userPreferences), 500);

        } else {
            new Handler().postDelayed(new PostNoteResetRunnable(this), 500);
        }
    }

    /**
     * Built on first use and reconfigured on each showExitConfirm call.
     */
    MyDialog confirmDialog;

    /**
     * Asks whether to discard the typed text and images. The positive slot carries the cancel
     * label and the negative slot the confirm label, each with its own listener.
     */
    private void showExitConfirm() {
        if (confirmDialog == null) {
            confirmDialog = new MyDialog(this);
        }
        confirmDialog.setCancelable(true);
        confirmDialog.setDividerLineVisible(true);
        confirmDialog.setContent("返回后当前输入的文字或者图片将被清除，确定要返回吗?");
        confirmDialog.setTitleCentered(true);
        confirmDialog.setPositiveButton("取消", new DismissClickListener2(this));
        confirmDialog.setNegativeButton("确定", new DismissAndBackClickListener(this));
        confirmDialog.show();
    }

    /**
     * Binds the editor, emoji button and face panel fields that the input base class uses, sets up
     * the header's confirm text, applies the title and content extras, and refills the grid when a
     * selection already exists.
     */
    @Override
    protected void initInputViews() {
        setTitleMessage("");
        setHeadBackImage(R.drawable.common_icon_close_black);
        setBackSetVisiablity(true);

        // COMPLEX_UNIT_PX returns 16 unchanged, and setTextSize(float) then reads it as 16 sp.
        getSetTextView().setTextSize(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                        16, getResources().getDisplayMetrics()));
        setSetTextViewContent(getString(R.string.bbs_note_title_right));
        setSetTextViewVisiablity(true);
        setSetImageViewVisiablity(false);
        setHeadSettingImage(R.drawable.btn_confirm);
        setHeadTitleSetClickListener(this);

        inputEdit = (EditText) findViewById(R.id.bbs_note_post_edit);
        exceedNumberText = (TextView) findViewById(R.id.txtExceedNumber);
        faceButton = (ImageButton) findViewById(R.id.bottom_emoji_onclick);
        topicButton = (ImageButton) findViewById(R.id.bottom_topic_onclick);
        topicButton.setOnClickListener(this);
        rewardButton = (ImageButton) findViewById(R.id.bottom_reward_onclick);
        rewardButton.setOnClickListener(this);
        faceLayout = (FaceRelativeLayout) findViewById(R.id.layout_keyboard_container);

        scopeLayout = (LinearLayout) getViewById(R.id.choose_saw_Scrop);
        scopeImage = (ImageView) getViewById(R.id.choose_saw_Scrop_image_type);
        scopeImage.setImageDrawable(getResources().getDrawable(
                R.drawable.choose_scope_all));
        scopeText = (TextView) getViewById(R.id.textview_saw_Scrop);
        // Users of customer type 1 get no scope chooser, and their posts are fixed to own school.
        if (getApplicationPreference().getUserInfo()
                .getCustomerType() == 1) {
            scopeLayout.setVisibility(View.GONE);
            isScopeAll = false;
        }
        scopeLayout.setOnClickListener(this);

        inputEdit.addTextChangedListener(new PostNoteTextWatcher(this));
        String title = getIntent().getStringExtra(EXTRA_TITLE);

        if (!TextUtils.isEmpty(title)) {
            setTitleMessage(title);
        }

        // The cursor is moved to the end of any prefilled content.
        String content = getIntent().getStringExtra(EXTRA_CONTENT);
        inputEdit.setText(content);
        inputEdit.setSelection(inputEdit.getText().length());

        asyncPublish = getIntent().getBooleanExtra(KEY_IS_ASYNC_PUBLISH, false);
        new Handler().postDelayed(new PostNoteRetryRunnable(this), 500);

        // Rebuilds the grid for an existing selection; at nine or more images, further picks are
        // blocked.
        if (selectedImagePaths != null && selectedImagePaths.size() > 0) {
            imageAdapter = new BbsChoosePictureAdapter(this);
            imageAdapter.setItems(selectedImagePaths);
            if (imageAdapter.getItems().size() >= 9) {
                canAddImage = false;
            }
            imageGrid.setAdapter(imageAdapter);
            GridViewUtils.setGridViewHeightBasedOnChildren(imageGrid, 3);
        }

        UserPreferences userPreferences = BeanFactoryHelper.getInstance().getBean(UserPreferences.class);

        // The reward button shows only when the isAdmireAuthor preference is set.
        rewardButton.setVisibility(userPreferences.isAdmireAuthor() ? View.VISIBLE : View.GONE);
    }

    /**
     * 所选发帖范围，true:全国，false:本校
     */
    boolean isScopeAll = true;

    /* 是否能添加图片 **/
    boolean canAddImage = true;

    /**
     * Tells the picker how many images are already chosen (0 when the list is null or empty) and
     * passes their paths when there are any; the result returns under REQUEST_PICK_PHOTO.
     */
    final void openPhotoSelector() {
        Bundle bundle = new Bundle();

        int count = selectedImagePaths == null || selectedImagePaths.size() == 0 ? 0
                : selectedImagePaths.size();
        bundle.putInt("BUNDLE_KEY_COUNT", count);

        if (selectedImagePaths != null && selectedImagePaths.size() > 0) {
            bundle.putStringArrayList("BUNDLE_KEY_SELECTED_PATH",
                    selectedImagePaths);
        }

        openActivtyForResult(PhotoSelectorActivity.class, bundle,
                REQUEST_PICK_PHOTO);
    }

    /**
     * Rejects text that is empty or only spaces and newlines, and text longer than MAX_TEXT_LENGTH
     * UTF-16 units, so 500 characters pass and 501 fail. It then builds the request that goes to
     * the queue.
     */
    private void publishOnline() {
        String content = inputEdit.getText().toString();
        String tmpContent = content.replace("\n", "").replace(" ", "");
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(tmpContent)) {
            showToastMessage("请输入分享内容");
            return;
        }

        if (content.length() > MAX_TEXT_LENGTH) {
            showToastMessage("发帖字数不要超过" + MAX_TEXT_LENGTH + "字哟~");
            return;
        }

        // Validation uses the raw text; topics are extracted from the formatted text, which is
        // also what is sent.
        content = topicParser.formatContent(content);
        List<String> topics = topicParser.extractTopics(content);
        JSONArray jsonArray = new JSONArray();
        // Each topic becomes an object with id and name. A topic picked with id 42 gets id 42,
        // while one typed by hand or picked without an id gets a null id.
        for (String string : topics) {
            JSONObject json = new JSONObject();
            if (topicIdMap.containsKey(string)) {
                json.put("id", topicIdMap.get(string));
                json.put("name", string);
            } else {
                json.put("id", null);
                json.put("name", string);
            }
            jsonArray.add(json);
        }

        if (publishManager == null) {
            publishManager = BbsPublishQueue.getInstance();
        }

        BbsPublishRequest request = new BbsPublishRequest();
        request.setTopicId(jsonArray.toJSONString());
        request.setContent(content);
        request.setIsSawByAll(isScopeAll ? 0 : -1);
        request.setImagePath(selectedImagePaths);
        if (rewardDialog != null) {
            request.setReward(rewardDialog.isChecked());
            request.setRewardMessage(rewardDialog.getMessage());
        }
        // The timestamp also becomes the local post's id, which links the queued request to the
        // broadcast copy.
        request.setTimesTamp(System.currentTimeMillis());
        // The broadcast and finish run before addRequest, so the screen closes without waiting for
        // the upload.
        broadcastPublish(request);
        publishManager.addRequest(request);
    }

    /**
     * Uses the same validation and topic building as publishOnline, but fills a PublishBbsReqData
     * that also carries circleId.
     */
    private void publishInterest() {
        String content = inputEdit.getText().toString();
        String tmpContent = content.replace("\n", "").replace(" ", "");

        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(tmpContent)) {
            showToastMessage("请输入分享内容");
            return;
        }

        if (content.length() > MAX_TEXT_LENGTH) {
            showToastMessage("发帖字数不要超过" + MAX_TEXT_LENGTH + "字哟~");
            return;
        }

        content = topicParser.formatContent(content);
        List<String> topics = topicParser.extractTopics(content);
        JSONArray jsonArray = new JSONArray();
        for (String string : topics) {
            JSONObject json = new JSONObject();
            if (topicIdMap.containsKey(string)) {
                json.put("id", topicIdMap.get(string));
                json.put("name", string);
            } else {
                json.put("id", null);
                json.put("name", string);
            }
            jsonArray.add(json);
        }

        PublishBbsReqData reqData = new PublishBbsReqData();
        // The image list is set only when at least one image is chosen.
        if (selectedImagePaths != null && selectedImagePaths.size() > 0) {
            reqData.setImgPath(selectedImagePaths);
        }

        reqData.setContent(content);
        reqData.setShareTo(isScopeAll ? 0 : -1);
        reqData.setTopics(jsonArray.toJSONString());
        reqData.setCircleId(circleId);

        if (rewardDialog != null) {
            reqData.setReward(rewardDialog.isChecked());
            reqData.setRewardMessage(rewardDialog.getMessage());
        }

        // Scheme launches, and posts whose circleId is 0 or less, are sent at once behind the
        // progress dialog, with PublishCallback receiving the result. Otherwise the post is
        // wrapped with a time-based temp id, serialized and broadcast for listeners, queued on
        // AsynPublishBbs, and the screen closes.
        if (getIntent().getBooleanExtra(EXTRA_FROM_SCHEME, false) || circleId <= 0) {
            showProgress();
            new PublishBbsRequest(reqData, new PublishCallback(this)).execute();
        } else {

            AsynPublishBbs.AsynPublishBbsItem item = new AsynPublishBbs.AsynPublishBbsItem();
            item.setReqData(reqData);
            item.setTempId(Calendar.getInstance().getTimeInMillis());
            String extra = JSONObject.toJSONString(item);

            Intent intent = new Intent("action_interest_asyn_publish_add");
            intent.putExtra("arg_interest_bbs_info", extra);
            sendBroadcast(intent);

            AsynPublishBbs.getInstance().enqueue(item);
            finish();
        }
    }

    /**
     * Can be cancelled with the back key but not by touching outside it.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, "", "正在发布...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
        } else {
            progressDialog.show();
        }
    }

    /**
     * Does not dismiss the dialog once the activity is finishing.
     */
    public void hideProgress() {
        if (progressDialog != null && !BbsPostNoteActivity.this.isFinishing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Every close, including those in broadcastPublish and publishInterest, sends the script
     * callback before the base finish.
     */
    @Override
    public void finish() {
        notifyJsCallback();
        super.finish();
    }

    /**
     * Sends the list update with the scope flag, then ACTION_POST_BBS_SUCCESS.
     */
    final void broadcastPublishUpdate() {
        Intent intent = new Intent();

        intent.putExtra("BUNDLE_PUBLISH_TYPE", isScopeAll);
        intent.setAction("ACTION_PUBLISH_BBS_UPDATE");
        sendBroadcast(intent);
        sendBroadcast(new Intent(ACTION_POST_BBS_SUCCESS));
    }

    /**
     * Reports to the page under type publishFriendCirclePage, with code and message taken from
     * publishSuccess and an empty JSON object as extra data.
     */
    private void notifyJsCallback() {
        CallbackParameter parameter = new CallbackParameter();
        parameter.setType("publishFriendCirclePage");
        parameter.setCode(publishSuccess ? 0 : 1);
        parameter.setMessage(publishSuccess ? "发帖成功" : "发帖失败");
        parameter.setExtra_data(new JSONObject());
        parameter.send(this, "js_callback");
    }

    /**
     * Returns false when both the text and the image list are empty; otherwise it opens the exit
     * confirmation and returns true.
     */
    @Override
    protected boolean headTitleBackClick() {

        if (TextUtils.isEmpty(inputEdit.getText().toString())
                && (selectedImagePaths == null || selectedImagePaths.size() <= 0)) {
            return false;
        }
        showExitConfirm();
        return true;
    }

    /**
     * The three request codes are handled only on RESULT_OK, but the delayed
     * PostNoteUpdateRunnable is posted for every result, cancelled ones included.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PICK_PHOTO) {
                // The picturePath extra holds the JSON array that mergeImagePaths parses; each
                // pick builds a new adapter with the remove listener attached.
                if (data != null && data.hasExtra("picturePath")) {
                    String backpicturePath = data.getStringExtra("picturePath");

                    imageAdapter = new BbsChoosePictureAdapter(this);
                    imageAdapter.setItems(mergeImagePaths(backpicturePath));
                    if (imageAdapter.getItems().size() >= 9) {
                        canAddImage = false;
                    }
                    imageGrid.setAdapter(imageAdapter);
                    GridViewUtils.setGridViewHeightBasedOnChildren(imageGrid, 3);
                    imageAdapter.setListener(imageRemoveListener);
                }

            } else if (requestCode == REQUEST_CHOOSE_SCOPE) {
                if (data != null) {
                    // A missing extra counts as own school.
                    isScopeAll = data.getBooleanExtra(
                            BbsChooseSawScropActivity.getBundleKeyType(), false);
                    if (isScopeAll) {
                        scopeImage.setImageDrawable(getResources().getDrawable(
                                R.drawable.choose_scope_all));
                        scopeText.setText("全国");
                    } else {
                        scopeImage.setImageDrawable(getResources().getDrawable(
                                R.drawable.choose_scope_school));
                        scopeText.setText("本校");
                    }
                }
            } else if (requestCode == REQUEST_CHOOSE_TOPIC && data != null) {
                // The picker sends -1 when there is no id. A title already in the map keeps its
                // first entry, so picking a title with id 7 and later with -1 keeps 7. The title
                // is appended to the text each time, and the cursor moves to the end.
                long id = data.getLongExtra("id", -1);
                String title = data.getStringExtra("title");

                if (!topicIdMap.containsKey(title)) {
                    if (id == -1) {
                        topicIdMap.put(title, null);
                    } else {
                        topicIdMap.put(title, id);
                    }
                }

                inputEdit.setText(inputEdit.getText() + title);
                inputEdit.setSelection(inputEdit.getText().length());
            }

        }
        new Handler().postDelayed(new PostNoteUpdateRunnable(this), 500);

    }

    /**
     * Attached to each adapter built after a photo pick.
     */
    BbsChoosePictureAdapter.OnChoosePictureListener imageRemoveListener = new ImageRemoveListener(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_pic_onclick:
                if (canAddImage) {
                    openPhotoSelector();
                } else {
                    showToastMessage("最多只能添加9张图片");
                }
                break;

            case R.id.bottom_topic_onclick:
                BehaviorAnalysisUtil.trackBbsTopic(this);
                startActivityForResult(TopicSelectActivity.buildIntent(this),
                        REQUEST_CHOOSE_TOPIC);
                break;

            // The dialog is created once and reused, so its checked state and message carry over
            // into either publish path.
            case R.id.bottom_reward_onclick:
                if (rewardDialog == null) {
                    rewardDialog = new PublishAdmireDialog(this);
                    rewardDialog.setCallback(new TicketToggleListener(this));
                }
                rewardDialog.show();

                break;

            // The chooser gets the current scope and answers under REQUEST_CHOOSE_SCOPE.
            case R.id.choose_saw_Scrop:
                startActivityForResult(
                        BbsChooseSawScropActivity.newIntent(isScopeAll),
                        REQUEST_CHOOSE_SCOPE);
                break;

            case R.id.activity_head_linea_settig:
                // A login result flagged as a student circle gets a toast, and nothing is
                // published.
                LoginUserResult loginUserResult = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
                if (loginUserResult.isStudentCircle()) {
                    showToastMessage(R.string.isStudentCircle);
                    return;
                }
                if (asyncPublish) {
                    publishOnline();
                } else {
                    publishInterest();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate() {
        // imageGrid and picButton are bound before super.onCreate(), so base-class setup run from
        // there already sees them.
        imageGrid = (MyGridView) findViewById(R.id.gvApp);
        picButton = (ImageButton) findViewById(R.id.bottom_pic_onclick);
        picButton.setOnClickListener(this);

        super.onCreate();

        // Needs faceLayout, inputEdit and faceButton to be bound by this point; initInputViews
        // binds them.
        faceLayout.setVisibilityListener(new FaceToggleListener(this));
        faceButton.setImageResource(R.drawable.icon_bbs_note_biaoqing);
        new EmojiKeyboardHelper(this, getViewById(R.id.activity_window_root), faceLayout,
                inputEdit, faceButton);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.bbs_note_post;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.getStringArrayList(photoBundleKey);
        }
        setSwipeBackEnable(false);
        // Read after the base onCreate, with 0 used when the extra is missing.
        circleId = getIntent().getLongExtra(EXTRA_INTEREST_ID, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly when nothing has been typed or picked, and otherwise
        // opens the confirmation; in both cases the method returns false, while other keys go to
        // the base.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (TextUtils.isEmpty(inputEdit.getText().toString())
                    && (selectedImagePaths == null || selectedImagePaths.size() <= 0)) {
                finishActivity();
            } else {
                showExitConfirm();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the image paths under photoBundleKey; a null list is stored as null.
        outState.putStringArrayList(photoBundleKey, selectedImagePaths);

    }

}
