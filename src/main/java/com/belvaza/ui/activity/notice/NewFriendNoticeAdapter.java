/*
 * Binds friend-request records to list rows. The constructor caches the layout inflater, the
 * logged-in user from the bean factory and the image base URL. getView inflates or recycles a row,
 * tags the delete and agree buttons with the row position, then chooses which side of the request
 * to display by comparing the record's sender and receiver ids with the current user's id. The
 * delete and agree listeners must be set before rows are first created, because they are attached
 * only when a row view is inflated. Avatar and row taps open the other user's home page through
 * AvatarClickListener and ProfileClickListener.
 */
package com.belvaza.ui.activity.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.app.ui.ListDataAdapter;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.message.NewFriendInfoResult;
import com.belvaza.utils.AppSession;
import com.belvaza.utils.ImageLoader;

public class NewFriendNoticeAdapter extends ListDataAdapter<NewFriendInfoResult> {
    protected static final String TAG = "NoticeListAdapter";
    private LayoutInflater inflater;
    /**
     * Package-visible so that the avatar and profile click listeners can start activities with it.
     */
    Context context22;
    /**
     * When true, each row shows its delete button; rows already on screen change only when they
     * are next bound.
     */
    private boolean deleteMode = false;
    private View.OnClickListener deleteListener, agreeListener;
    /**
     * Logged-in user fetched once at construction; its id decides whether a record is shown as
     * sent or as received.
     */
    private LoginUserResult currentUser;
    /**
     * Prefix joined to each avatar path from the record; it defaults to the session image base URL
     * and can be replaced through setAvatarBaseUrl.
     */
    private String avatarBaseUrl;

    public NewFriendNoticeAdapter(Context context) {
        super(context);
        this.context22 = context;
        this.inflater = LayoutInflater.from(this.context22);
        this.currentUser = ((LoginUserResult) BeanFactoryHelper.getInstance().getBean(LoginUserResult.class));
        this.avatarBaseUrl = AppSession.getImageBaseUrl();
    }

    /**
     * Only rows inflated after this call get the listener, because getView attaches it solely when
     * it creates a new row view.
     */
    public void setDeleteListener(View.OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setAvatarBaseUrl(String avatarBaseUrl) {
        this.avatarBaseUrl = avatarBaseUrl;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    public boolean isDeleteMode() {
        return this.deleteMode;
    }

    public String getAvatarBaseUrl() {
        return this.avatarBaseUrl;
    }

    /**
     * The same timing rule as setDeleteListener applies: set it before the list first draws its
     * rows.
     */
    public void setAgreeListener(View.OnClickListener agreeListener) {
        this.agreeListener = agreeListener;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Holder pattern: a new row looks up its child views once and stores them in the view's
        // tag, and a recycled row reads them back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.item_newfiends_notice, null);
            viewHolder.delButton = ((ImageView) convertView
                    .findViewById(R.id.imgDel));
            viewHolder.delButton.setOnClickListener(this.deleteListener);
            viewHolder.avatarView = ((ImageView) convertView
                    .findViewById(R.id.img_notice_newfriend));
            viewHolder.nameView = ((TextView) convertView
                    .findViewById(R.id.tv_notice_newfriend_name));
            viewHolder.sexCustomView = ((TextView) convertView
                    .findViewById(R.id.tv_notice_newfriend_sexandcustom));
            viewHolder.waitAgreeView = ((TextView) convertView
                    .findViewById(R.id.tv_notice_newfriend_waitagree));
            viewHolder.agreedView = ((TextView) convertView
                    .findViewById(R.id.tv_notice_newfriend_agreed));
            viewHolder.agreeButton = ((Button) convertView
                    .findViewById(R.id.btn_msg_friend_agree));
            viewHolder.applyMsgView = ((TextView) convertView
                    .findViewById(R.id.tv_notice_newfriend_applymsg));

            viewHolder.agreeButton.setOnClickListener(this.agreeListener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Position tags are rewritten on every bind because a recycled view still carries the tag
        // of its previous row; the click listeners read these tags to find the record that was
        // hit.
        viewHolder.agreeButton.setTag(Integer.valueOf(position));
        viewHolder.delButton.setTag(Integer.valueOf(position));
        if (this.deleteMode)
            viewHolder.delButton.setVisibility(View.VISIBLE);
        else {
            viewHolder.delButton.setVisibility(View.GONE);
        }
        // Rows are filled only when the adapter holds data; with an empty list the row is returned
        // as inflated or recycled.
        if (this.items.size() > 0) {
            NewFriendInfoResult friendzone = (NewFriendInfoResult) this.items
                    .get(position);
            viewHolder.applyMsgView.setText("好友申请：" + ((NewFriendInfoResult) this.items.get(position)).getContent());

            int status = ((NewFriendInfoResult) this.items.get(position)).getStatus();
            // The current user sent this request, so the row shows the recipient's name, sex icon,
            // avatar and custom text, hides the agree button, and maps status 0 to waiting, 1 to
            // accepted by the other side and 2 to refused by the other side.
            if (friendzone.getFromId() == this.currentUser.getId().longValue()) {
                // The other user's id is stored in the name view's tag and is read back after the
                // branch to build the click listeners.
                viewHolder.nameView.setTag(Long.valueOf(friendzone.getToId()));
                viewHolder.nameView.setText(((NewFriendInfoResult) this.items.get(position)).getToNickName());
                // The male icon is used only on an exact match with the male sex string; any other
                // value gets the female icon.
                if (((NewFriendInfoResult) this.items.get(position)).getToSex().equals("男"))
                    viewHolder.sexCustomView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_male, 0, 0, 0);
                else {
                    viewHolder.sexCustomView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_femal, 0, 0, 0);
                }
                // The avatar URL is the base URL followed by the record's picture path, loaded and
                // drawn as a circle.
                ImageLoader.load(this.context22, this.avatarBaseUrl + friendzone.getToCustompic())
                        .circle(true).into(viewHolder.avatarView);
                viewHolder.sexCustomView.setText(((NewFriendInfoResult) this.items.get(position)).getToCustom());

                viewHolder.agreeButton.setVisibility(View.GONE);
                // Status values other than 0, 1 and 2 leave these views as the recycled row had
                // them.
                if (status == 0) {
                    viewHolder.waitAgreeView.setVisibility(View.VISIBLE);
                    viewHolder.agreedView.setVisibility(View.GONE);
                } else if (status == 1) {
                    viewHolder.waitAgreeView.setVisibility(View.GONE);
                    viewHolder.agreedView.setVisibility(View.VISIBLE);
                    viewHolder.agreedView.setText("对方已接受");
                } else if (status == 2) {
                    viewHolder.waitAgreeView.setVisibility(View.GONE);
                    viewHolder.agreedView.setVisibility(View.VISIBLE);
                    viewHolder.agreedView.setText("对方已拒绝");
                }
            } else if (friendzone.getToId() == this.currentUser.getId().longValue()) {
                viewHolder.nameView.setTag(Long.valueOf(friendzone.getFromId()));
                viewHolder.nameView.setText(((NewFriendInfoResult) this.items.get(position)).getFromNickName());

                if (((NewFriendInfoResult) this.items.get(position)).getFromSex().equals("男"))
                    viewHolder.sexCustomView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_male, 0, 0, 0);
                else {
                    viewHolder.sexCustomView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_femal, 0, 0, 0);
                }

                ImageLoader.load(this.context22, this.avatarBaseUrl + friendzone.getFromCustompic())
                        .circle(true).into(viewHolder.avatarView);
                viewHolder.sexCustomView.setText(((NewFriendInfoResult) this.items.get(position)).getFromCustom());

                if (status == 0) {
                    viewHolder.agreeButton.setVisibility(View.VISIBLE);
                    viewHolder.waitAgreeView.setVisibility(View.GONE);
                    viewHolder.agreedView.setVisibility(View.GONE);
                } else if (status == 1) {
                    viewHolder.agreeButton.setVisibility(View.GONE);
                    viewHolder.waitAgreeView.setVisibility(View.GONE);
                    viewHolder.agreedView.setVisibility(View.VISIBLE);
                    viewHolder.agreedView.setText("已接受");
                } else if (status == 2) {
                    viewHolder.agreeButton.setVisibility(View.GONE);
                    viewHolder.waitAgreeView.setVisibility(View.GONE);
                    viewHolder.agreedView.setVisibility(View.VISIBLE);
                    viewHolder.agreedView.setText("已拒绝");
                }
            }
            // Reads back the id stored by one of the two branches above; e.g. for a request from
            // user 5 to current user 9, tempId is 5.
            long tempId=((Long)viewHolder.nameView.getTag()).longValue();
            // New listeners are created on every bind so that a recycled row opens the profile of
            // its current record.
            viewHolder.avatarView.setOnClickListener(new AvatarClickListener(this,tempId));
            // Tapping anywhere on the row also opens the other user's page, through an explicit
            // intent that carries the id under user_id.
            convertView.setOnClickListener(new ProfileClickListener(this,tempId));
        }
        return convertView;
    }

    /**
     * Caches a row's child views so that getView skips repeated findViewById lookups on recycled
     * rows.
     */
    class ViewHolder {
        private TextView waitAgreeView, agreedView;
        private ImageView avatarView, delButton;
        private TextView nameView;
        private TextView sexCustomView;
        private Button agreeButton;
        private TextView applyMsgView;
    }
}
