/*
 * Feeds a list view for a user's forum home page. Position 0 is a header that shows the profile
 * held in userInfo, and each later position shows one post from notes in a recycled
 * BbsListItemView. Callers push data through setUserInfo, setNotes, addNotes and setLikeCount, and
 * each of these refreshes the list; the other setters only store values that the next getView
 * reads. Header taps go through small listener classes that call back into this adapter: the
 * avatar calls openImage, the chat button passes isFriend to actionListener, and a post row opens
 * its detail screen.
 */
package com.belvaza.ui.activity.bbs;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.drarara.qhus.R;
import com.beldatix.mobile.app.ui.ListDataAdapter;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbswidget.BbsListItemView;
import com.belvaza.bbswidget.LinkCardView;
import com.belvaza.rest.entities.bbs.BbsActionListener;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsUserInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.topic.support.TopicTextView;
import com.belvaza.ui.image.ImageViewPagerActivity;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.ui.widget.MyGridView;
import com.belvaza.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BbsHomeAdapter extends ListDataAdapter {
    private static final int PAGE_TYPE_HEADER_UNUSED = 2;
    private static final int PAGE_TYPE_ITEM_UNUSED = 0;
    private static final int PAGE_TYPE_OTHER_UNUSED = 1;
    /**
     * Profile shown in the header; while null the header is inflated but left unbound.
     */
    BbsUserInfoResult userInfo;
    /**
     * 帖子数据列表
     */
    private List<BbsInfoResult> notes;
    /**
     * 列表显示类型
     */
    private int pageType;
    private LoginUserResult loginUser;
    /**
     * Post count shown in the header; -1 means not known yet and renders as " - ".
     */
    private int likeCount = -1;
    /**
     * Chooses the header button label and is passed to actionListener on tap; changing it does not
     * refresh the list by itself.
     */
    boolean isFriend;
    FollowActionListener actionListener;
    /**
     * When true the chat button is hidden, whatever the other conditions are.
     */
    private boolean followHidden = false;
    /**
     * Used for inflation, image loading and starting activities, including by the listener classes
     * in this package.
     */
    Context context11;
    private View.OnClickListener pictureClickListener;
    private View.OnClickListener noteClickListener;
    /**
     * Id of the user whose page this is, compared with the logged-in user's id to decide whether
     * the chat button appears.
     */
    private long userId;
    private View.OnClickListener headerClickListener;

    public BbsHomeAdapter(Context context, int pageType, BbsActionListener bbsActionListener, long userId) {
        super(context);
        context11 = context;
        this.pageType = pageType;
        this.userId = userId;
        // Logged-in user is read once at construction; the header uses its id and VIP flag, so a
        // later change of login is not seen here.
        loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
    }

    /**
     * Pairs each string in photosJson with the note's photos path, one BbsPhotoInfo per element in
     * array order.
     */
    private List<BbsPhotoInfo> buildPhotoListFromArray(BbsInfoResult note, JSONArray photosJson) {
        List<BbsPhotoInfo> photoInfos = new ArrayList<BbsPhotoInfo>();
        String photoPath = note.getPhotosPath();
        for (int i = 0; i < photosJson.size(); i++) {
            BbsPhotoInfo photoInfo = new BbsPhotoInfo();
            photoInfo.setPhotosPath(photoPath);
            photoInfo.setUrl(photosJson.getString(i));
            photoInfos.add(photoInfo);
        }
        return photoInfos;
    }

    /**
     * 根据JSON格式构建图片
     */
    private List<BbsPhotoInfo> buildPhotoListFromString(BbsInfoResult note, String photosJson) {
        List<BbsPhotoInfo> photoInfos = new ArrayList<BbsPhotoInfo>();
        JSONArray jsons = JSONArray.parseArray(photosJson);
        String photoPath = note.getPhotosPath();
        // A null parse result or an empty array yields an empty list rather than null.
        if (jsons != null && jsons.size() > 0) {
            for (int i = 0; i < jsons.size(); i++) {
                BbsPhotoInfo photoInfo = new BbsPhotoInfo();
                photoInfo.setPhotosPath(photoPath);
                photoInfo.setUrl(jsons.getString(i));
                photoInfos.add(photoInfo);
            }
        }
        return photoInfos;
    }

    void openImage(String avatarUrl) {
        // A null or empty URL does nothing, so an unset avatar opens no viewer.
        if (!TextUtils.isEmpty(avatarUrl)) {
            String[] urls = { avatarUrl };

            // The cast requires the adapter's context to be an Activity, otherwise it throws
            // ClassCastException; the viewer opens on index 0 of a one-element array.
            ImageViewPagerActivity.startWithIndex((Activity) context11, 0, urls);
        }
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
        notifyDataSetChanged();
    }

    public void setHeaderClickListener(View.OnClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }

    public void setUserInfo(BbsUserInfoResult userInfo) {
        this.userInfo = userInfo;
        notifyDataSetChanged();
    }

    public void setActionListener(FollowActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setFollowHidden(boolean followHidden) {
        this.followHidden = followHidden;
    }

    public boolean isFollowHidden() {
        return followHidden;
    }

    public BbsUserInfoResult getUserInfo() {
        return userInfo;
    }

    public void setPictureClickListener(View.OnClickListener pictureClickListener) {
        this.pictureClickListener = pictureClickListener;
    }

    public void setFriend(boolean friend) {
        this.isFriend = friend;
    }

    public List<BbsInfoResult> getNotes() {
        return notes;
    }

    public void setNoteClickListener(View.OnClickListener noteClickListener) {
        this.noteClickListener = noteClickListener;
    }

    public void setNotes(List<BbsInfoResult> notes) {
        this.notes = notes;
        notifyDataSetChanged();
    }

    /**
     * On a null list the first batch is kept by reference, so later batches are appended into the
     * caller's own list object.
     */
    public void addNotes(List<BbsInfoResult> notes) {
        if (null == this.notes) {
            this.notes = notes;
        } else {
            this.notes.addAll(notes);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The header row always exists, so a null notes list still yields one row; with 3 notes
        // the count is 4.
        if (notes == null) {
            return 1;
        } else {
            return 1 + notes.size();
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets type 0 and is the header; every other position gets type 1, matching the
        // two types from getViewTypeCount so header and post views are never recycled into each
        // other.
        if (position == PAGE_TYPE_ITEM_UNUSED) {
            return PAGE_TYPE_ITEM_UNUSED;
        }
        return PAGE_TYPE_OTHER_UNUSED;

    }

    private class NoteViewHolder {
        TextView nickname;
        MarkImageView avatar;

        TextView customName;
        TextView time;
        TextView dateText;
        TextView replyCount;
        TopicTextView contentText;
        MyGridView replyGrid;
        MyGridView pictureGrid;
        LinkCardView linkCard;
        TextView floorNum;
        View divider;
        View actionBar;
        View likeContainer;
        View commentContainer;
    }

    private class HomeHeaderHolder {
        MarkImageView avatar;
        TextView nickname;
        TextView customName;
        ImageView sexIcon;
        TextView signature;
        TextView noteNum;
        Button chatButton;
        View topContainer;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == PAGE_TYPE_ITEM_UNUSED) {
            // 这里是头表布局信息
            final HomeHeaderHolder holderH;
            if (convertView == null) {
                holderH = new HomeHeaderHolder();
                convertView = LayoutInflater.from(context11).inflate(R.layout.bbs_home_page_top_container, null);
                holderH.topContainer = convertView.findViewById(R.id.homepage_top);
                holderH.avatar = (MarkImageView) convertView.findViewById(R.id.homepage_pic);
                holderH.nickname = (TextView) convertView.findViewById(R.id.homepage_nickname);
                holderH.customName = (TextView) convertView.findViewById(R.id.homepage_customname);
                holderH.signature = (TextView) convertView.findViewById(R.id.homepage_signatures);
                holderH.noteNum = (TextView) convertView.findViewById(R.id.homepage_notenum);
                holderH.sexIcon = (ImageView) convertView.findViewById(R.id.homepage_sexpic);
                holderH.chatButton = (Button) convertView.findViewById(R.id.btnForChat);
                // These visibility changes run only when the header is first inflated; a recycled
                // header keeps them through its holder.
                if (pageType == R.id.my_notes) {
                    holderH.topContainer.setVisibility(View.GONE);
                    holderH.chatButton.setVisibility(View.GONE);
                    holderH.noteNum.setVisibility(View.GONE);
                } else if (pageType == R.id.my_notes_like) {
                    holderH.topContainer.setVisibility(View.GONE);
                    holderH.chatButton.setVisibility(View.GONE);
                    holderH.noteNum.setVisibility(View.GONE);
                }
                convertView.setTag(holderH);
            } else {
                holderH = (HomeHeaderHolder) convertView.getTag();
            }
            if (userInfo != null) { //设置头信息
                // A null VIP flag counts as not VIP, and -1 clears any mark left on a recycled
                // view.
                if(loginUser.getVip()!=null && loginUser.getVip()){
                    holderH.avatar.setMarkResource(R.drawable.icon_real_v_bigger);
                }else{
                    holderH.avatar.setMarkResource(-1);
                }
                ImageLoader.load(context11,userInfo.getCustomPic())
                        .circle(true)
                        .placeholder(R.drawable.icon_default_mypicture)
                        .into(holderH.avatar);
                holderH.nickname.setText(userInfo.getNickName());
                // Only the exact value "男" (male) selects the male icon; any other value shows the
                // female icon.
                if (userInfo.getSex().equals("男")) {
                    holderH.sexIcon.setImageResource(R.drawable.icon_male);
                } else {
                    holderH.sexIcon.setImageResource(R.drawable.icon_femal);
                }

                holderH.customName.setText(userInfo.getCustomName_());
                holderH.signature.setText(userInfo.getPersionSignature());
                // The chat button shows only when the viewer is not the page owner, follow is not
                // hidden, getIsDefault() is zero or less, and the login id is not 66; otherwise it
                // is removed from layout.
                if (loginUser.getId() != userId && !isFollowHidden() && userInfo.getIsDefault() <= 0&& loginUser.getId()!=66) {
                    holderH.chatButton.setVisibility(View.VISIBLE);
                    // Friends get the chat label and others get the add-friend label; both stay
                    // enabled.
                    if (isFriend) {
                        holderH.chatButton.setText("聊天");
                        holderH.chatButton.setEnabled(true);
                    } else {
                        holderH.chatButton.setText("加好友");
                        holderH.chatButton.setEnabled(true);
                    }
                } else {
                    holderH.chatButton.setVisibility(View.GONE);
                }
                // New listeners are attached on every bind; they read isFriend and actionListener
                // at click time, not at bind time.
                holderH.chatButton.setOnClickListener(new FollowClickListener2(this));

                holderH.avatar.setOnClickListener(new AvatarClickListener(this));
                // Example: likeCount 12 renders 全部帖子（12）, while the initial -1 renders 全部帖子（ - ）.
                String countStr = likeCount == -1 ? " - " : (String.valueOf(likeCount));
                holderH.noteNum.setText("全部帖子（" + countStr + "）");
            }
            return convertView;
        } else {
            // Row n shows notes[n-1] because the header takes position 0; for example, position 3
            // shows the third post.
            final BbsInfoResult information = notes.get(position - 1);

            if (convertView == null) {
                convertView = new BbsListItemView(context11);
            }


            BbsListItemView listItemView = (BbsListItemView) convertView;
            // Each bind resets the item view for the home-page context: operations and top section
            // hidden, position flag 2.
            listItemView.setContextName("个人主页");
            listItemView.bind(information, position);
            listItemView.setOperationVisible(false);
            listItemView.setPosition(2);
            listItemView.setTopVisible(false);
            // Clicking a post row opens its detail screen through NoteClickListener.
            convertView.setOnClickListener(new NoteClickListener(this, information));
            return convertView;
        }
    }

    /**
     * Receives the current friend flag when the header button is tapped, so the caller can choose
     * between chat and a friend request.
     */
    public interface FollowActionListener {
        void onClick(boolean isFriend);
    }

}
