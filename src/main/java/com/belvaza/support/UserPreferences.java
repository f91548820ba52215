/*
 * Stores per-user settings and small cached values in one Android preferences file through a
 * Variable that setContext creates, so setContext must run before any getter or setter or the null
 * variable field throws. Most keys are a fixed prefix followed by the id of the LoginUserResult
 * bean currently held by BeanFactoryHelper, which keeps each account's values apart. A few keys,
 * such as the test value, the job tab title and the data versions, are shared by all users.
 * List-like values are kept as fastjson array text and parsed back on each read.
 */
package com.belvaza.support;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.ContextAware;
import com.beldatix.mobile.core.Variable;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.support.DefaultVariable;
import com.belvaza.rest.entities.login.LoginUserResult;

public class UserPreferences implements ContextAware {
    /**
     * 用户偏好文件名
     */
    private final static String PREF_FILE_NAME = "com.beldatix.eden.user.pref";

    /**
     * Null until setContext runs, and every accessor uses it without a check.
     */
    private Variable variable;

    private final static String TEST_KEY = "test";
    private final static String PASSWORD_KEY = "password_";
    private final static String DATA_VERSION_KEY = "data_version_";
    private final static String MSG_UPDATE_TIME_KEY = "msg_update_time_";
    private final static String NO_READ_NUMBER_BODY_KEY = "no_read_number_body_";
    /**
     * Unlike the prefixes above, this key and the next have no trailing underscore, so user 42
     * gives new_friend_notice42.
     */
    private final static String NEW_FRIEND_NOTICE_KEY = "new_friend_notice";
    private final static String NEW_IM_FRIEND_NOTICE_KEY = "new_im_friend_notice";
    //是否弹出引导页
    private final static String OVERRIDE_GUIDE_KEY = "override_guide";
    //是否切图
    private final static String OVERRIDE_CHOOSES_CROP_KEY = "override_chooses_crop";
    //是否弹出弹出电子名片引导
    private final static String OVER_SHOW_ECARD_MACHINE_KEY = "over_show_ecardmachine";
    private final static String FIRST_CHAT_TAG_KEY = "user.first.chat.tag";
    private final static String MY_INTEREST_RED_DOT_KEY = "my_interest_red_dot";
    // 存放第三方应用是否已读
    private final static String SUB_APP_RED_READ_KEY = "sub_app_red_read";
    // 记录已读话题瀑布流卡片的id
    private final static String TOPIC_CARD_ID_KEY = "topci_card_id";
    //是否点过喜欢作者
    private final static String IS_ADMIRE_AUTHOR_KEY = "is_admire_author";

    private final static String MY_FOURSQUARE_DATAS_KEY = "app_my_foursquare_datas";
    //就业指导tab 标题显示key
    private final static String ATTR_JOB_TAB_TITLE_KEY = "attr_job_tab_title";
    public UserPreferences() {
        this.variable = null;
    }

    /**
     * Returns 0 when no LoginUserResult bean is registered, so values written in that state all
     * share one suffix, for example msg_update_time_0.
     */
    private long getCurrentUserId() {
        LoginUserResult currentUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        return currentUser != null ? currentUser.getId().longValue() : 0L;
    }

    /**
     * Keyed by dataId, not by user; -1 means no version has been stored yet.
     */
    public int getDataVersion(int dataId) {
        return variable.getInt(DATA_VERSION_KEY + dataId, -1);
    }

    public void setDataVersion(int dataId, int verson) {
        variable.putInt(DATA_VERSION_KEY + dataId, verson);
    }

    public void setMsgUpdateTime(long time) {
        variable.putLong(MSG_UPDATE_TIME_KEY + getCurrentUserId(), time);
    }

    public long getMsgUpdateTime() {
        // -1 means no update time has been saved for this user.
        return variable.getLong(MSG_UPDATE_TIME_KEY + getCurrentUserId(), -1L);
    }

    //设置首次聊天标志
    public void setFirstChatTag(boolean tag){
        // The key has no separator, so user 42 gives user.first.chat.tag42.
        variable.putBoolean(FIRST_CHAT_TAG_KEY + getCurrentUserId(), tag);
    }

    public boolean isFirstChatTag(){
        return variable.getBoolean(FIRST_CHAT_TAG_KEY + getCurrentUserId(), false);
    }

    public void setNoReadNumberBody(String nums) {
        variable.putString(NO_READ_NUMBER_BODY_KEY + getCurrentUserId(), nums);
    }

    public String getNoReadNumberBody() {
        return variable.getString(NO_READ_NUMBER_BODY_KEY + getCurrentUserId(), "");
    }

    public String getNewFriendNotice() {
        return variable.getString(NEW_FRIEND_NOTICE_KEY + getCurrentUserId(), "");
    }

    public void setNewFriendNotice(String notice) {
        variable.putString(NEW_FRIEND_NOTICE_KEY + getCurrentUserId(), notice);
    }

    public String getNewImFriendNotice() {
        return variable.getString(NEW_IM_FRIEND_NOTICE_KEY + getCurrentUserId(), "");
    }

    public void setNewImFriendNotice(String notice) {
        variable.putString(NEW_IM_FRIEND_NOTICE_KEY + getCurrentUserId(), notice);
    }

    public void setTestValue(String value) {
        // Shared by all users, because the key carries no user id.
        variable.putString(TEST_KEY, value);
    }

    public String getTestValue() {
        return variable.getString(TEST_KEY, "");
    }

    /**
     * 设置是否展示引导页
     */
    public void setOverrideGuide(boolean tag) {
        variable.putBoolean(OVERRIDE_GUIDE_KEY + getCurrentUserId(), tag);
    }

    public boolean isOverrideGuide() {
        // Defaults to true when nothing has been stored for this user.
        return variable.getBoolean(OVERRIDE_GUIDE_KEY + getCurrentUserId(), true);
    }

    public void setOverrideChoosesCrop(boolean tag) {
        variable.putBoolean(OVERRIDE_CHOOSES_CROP_KEY + getCurrentUserId(), tag);
    }

    public boolean isOverrideChoosesCrop() {
        return variable.getBoolean(OVERRIDE_CHOOSES_CROP_KEY + getCurrentUserId(), true);
    }

    public void setMyInterestRedDot(String content){
        variable.putString(MY_INTEREST_RED_DOT_KEY + getCurrentUserId(), content);
    }
    public String getMyInterestRedDot(){
        return variable.getString(MY_INTEREST_RED_DOT_KEY + getCurrentUserId(), "");
    }

    //设置第三方应用是否已读
    public void setSubAppRedRead(JSONArray content){
        // Stored as the array's JSON text, which getSubAppRedRead parses back.
        variable.putString(SUB_APP_RED_READ_KEY + getCurrentUserId(), content.toJSONString());
    }
    public JSONArray getSubAppRedRead(){
        String str = variable.getString(SUB_APP_RED_READ_KEY + getCurrentUserId(), "");
        // When nothing is stored yet, this returns a fresh empty array rather than null, so
        // callers can iterate directly.
        if(TextUtils.isEmpty(str)){
            return new JSONArray();
        }
        return JSON.parseArray(str);
    }

    /**
     * Reads the stored JSON id array, modifies it and writes it back. If cardId is already
     * present, it returns without writing; otherwise it appends cardId and saves. For example,
     * stored [3,5] with cardId 5 stays unchanged, while cardId 7 saves [3,5,7]. The duplicate
     * check is a linear scan, so its cost grows with the list.
     */
    public void addTopicCardId(long cardId) {
        String key = TOPIC_CARD_ID_KEY + getCurrentUserId();
        String topics = variable.getString(key, "");
        if (!TextUtils.isEmpty(topics)) {
            JSONArray ids = JSONObject.parseArray(topics);
            for (int i=0; i < ids.size(); i++) {
                if (ids.getLongValue(i) == cardId) {
                    return;
                }
            }
            ids.add(cardId);
            variable.putString(key, ids.toJSONString());
        } else {
            // The first id for this user starts a new one-element array.
            JSONArray ids = new JSONArray();
            ids.add(cardId);
            variable.putString(key, ids.toJSONString());
        }
    }

    /**
     * Returns an empty array when nothing is stored, and otherwise a freshly parsed array, so
     * changes made to the result are not saved.
     */
    public JSONArray getTopicCardIds() {
        String topics = variable.getString(TOPIC_CARD_ID_KEY + getCurrentUserId(), "");
        if (TextUtils.isEmpty(topics))
            return new JSONArray();
        else
            return JSONObject.parseArray(topics);
    }

    public void setIsAdmireAuthor(boolean isAdmire) {
        variable.putBoolean(IS_ADMIRE_AUTHOR_KEY + getCurrentUserId(), isAdmire);
    }

    public boolean isAdmireAuthor() {
        return variable.getBoolean(IS_ADMIRE_AUTHOR_KEY + getCurrentUserId(), false);
    }

    public boolean isOverShowEcardMachine() {
        return variable.getBoolean(OVER_SHOW_ECARD_MACHINE_KEY + getCurrentUserId(), true);
    }

    public void setOverShowEcardMachine(boolean isShow){
        variable.putBoolean(OVER_SHOW_ECARD_MACHINE_KEY + getCurrentUserId(), isShow);
    }

    public void setPassword(String password){
        variable.putString(PASSWORD_KEY + getCurrentUserId(), password);
    }

    public void setMyFoursquareDatas(String data){
        variable.putString(MY_FOURSQUARE_DATAS_KEY + getCurrentUserId(), data);
    }

    public String getMyFoursquareDatas(){
        // Unlike the other string getters, this one defaults to null, so callers must check for
        // it.
        return variable.getString(MY_FOURSQUARE_DATAS_KEY + getCurrentUserId(), null);
    }

    public void setAttrJobTabTitle(String title){
        // Shared by all users, because the key carries no user id.
        variable.putString(ATTR_JOB_TAB_TITLE_KEY, title);
    }

    public String getAttrJobTabTitle(){
        return variable.getString(ATTR_JOB_TAB_TITLE_KEY, "");
    }

    @Override
    public void setContext(Context context) {
        // Opens the preferences file named by PREF_FILE_NAME, and each call replaces the previous
        // Variable.
        this.variable = new DefaultVariable(context, PREF_FILE_NAME);
    }
}
