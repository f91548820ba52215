/*
 * Serializable group member exposed as a ContactItem, with id, name, icon, mute time and avatar
 * resource set through setters. getAvatarUrl looks the member up with Contact2.findContact and
 * reads its phone field. On a miss it fetches the member through GetFriendInfoReqData, stores the
 * result with the user-info DAO and returns the first contact's phone field.
 */
package com.belvaza.imnew.model;

import android.content.Context;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.imnew.conversation.ContactItem;
import com.belvaza.imnew.dao.ImUserInfoDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 群成员
 */
public class WXGroupMemberWXProfile implements ContactItem, Serializable {
    private String id;//ID
    private String name;//在群组中的名称
    private String icon;//用户的头像
    private int mIconResId;//用户的头像资源id
    private long quietTime;//禁言时间
    private Contact2 mUser;
    private ImUserInfoDao mImUserInfoDao;

    /**
     * The value the RemoteAccessor request returns is used directly as the parsed list, so this
     * method returns only after the reply is parsed. The list must hold at least one contact, and
     * the first one supplies the url.
     */
    private String downImageUrl(List<String> ids) {
        GetFriendInfoReqData friendInfoReqData = new GetFriendInfoReqData();
        friendInfoReqData.setIds(ids);
        RemoteAccessor remoteAccessor = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
        List<Contact2> contact2s = (List<Contact2>) remoteAccessor.request(friendInfoReqData.getRequestMethod(), null, friendInfoReqData.toJsonString(), new GetFriendInfoResponseData());
        mImUserInfoDao.saveUsers(contact2s);
        Contact2 user = contact2s.get(0);
        return user.getPhone();
    }

    public long getQuietTime() {
        return quietTime;
    }

    @Override
    public int getNumber() {
        return 0;
    }

    @Override
    public void onClick(Context context) {

    }

    public void setQuietTime(long quietTime) {
        this.quietTime = quietTime;
    }

    public void setIconResId(int iconResId) {
        this.mIconResId = iconResId;
    }

    @Override
    public int getAvatarRes() {
        return R.drawable.default_b;
    }

    @Override
    public String getAvatarUrl() {
        // Each call repeats the lookup and overwrites mUser; a miss sends the remote fetch again
        // rather than reusing an earlier result.
        mUser = Contact2.findContact(id);
        if (mUser != null) {
            return mUser.getPhone();
        } else {
            List<String> ids = new ArrayList<>();
            ids.add(id);
            return downImageUrl(ids);
        }
    }

    @Override
    public String getIdentify() {
        return id;
    }

    @Override
    public String getName() {
        // name must be non-null here, unlike getNameCard, which turns null into an empty string.
        // An empty name falls back to the id: name "" with id "u1" gives "u1".
        return !name.equals("") ? name : id;
    }

    public String getNameCard() {
        return name == null ? "" : name;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public String getDescription() {
        return null;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}
