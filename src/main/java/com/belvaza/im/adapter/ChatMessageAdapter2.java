/*
 * Feeds a one-to-one chat list by holding the messages in memory. Messages from the logged-in user
 * are drawn on the right, and messages from the partner held in user are drawn on the left.
 * getView recycles rows through ViewHolder, whose bind sets alignment, avatar, send status, an
 * optional time header and the content for each operate type. Taps on an avatar or an image view
 * go to small listener classes that reach back into the adapter through the holder.
 */
package com.belvaza.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.drarara.mobile.ncp.im.entities.ResLogin_UserBean;
import com.drarara.mobile.ncp.im.entities.UserInfo;
import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.db.FriendDao;
import com.belvaza.db.StudentDao;
import com.belvaza.emoji.KeyedSpanCache;
import com.belvaza.im.http.ApiClient;
import com.belvaza.im.transform.LoginUserConverter;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.FriendInfo;
import com.belvaza.ui.util.TimeFormatter;
import com.belvaza.utils.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ChatMessageAdapter2 extends BaseAdapter {
    /**
     * The live list behind the adapter. getMessages hands out this same instance, so outside
     * changes need notifyDataSetChanged before they show.
     */
    private final ArrayList<ChatMessageInfo> messages;
    Context context;
    OnResendListener resendListener;
    private View.OnClickListener resendClickListener;
    /**
     * The chat partner, whose name and ID are used for every incoming row.
     */
    private UserInfo user;
    /**
     * Minute-precision pattern used to cut send times down to the minute when deciding whether to
     * show a time header.
     */
    private SimpleDateFormat dateFormat;
    private ApiClient messageStore;
    private ResLogin_UserBean loginUser;
    private LoginUserResult loginUserResult;
    private StudentDao userDao;
    private FriendDao friendDao;

    /**
     * Text rows get their displayed text from getOrCreate, keyed by message id.
     */
    private KeyedSpanCache<Long> emojiFormatter;

    public ChatMessageAdapter2(Context context, UserInfo user) {
        this.context = context;
        this.messages = new  ArrayList<ChatMessageInfo>();
        this.user = user;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        messageStore = new ApiClient(context);
        // Two sources of the current user. loginUser decides which side a row is drawn on, and
        // loginUserResult supplies the user's own avatar and the owner id for the database
        // lookups.
        loginUser = new LoginUserConverter().loadCurrentUser();
        loginUserResult = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        emojiFormatter = new KeyedSpanCache<Long>(this.context);
        userDao = new StudentDao();
        friendDao = new FriendDao();
    }

    public List<ChatMessageInfo> getMessages() {
        return this.messages;
    }

    public void removeMessage(int position) {
        this.messages.remove(position);
        notifyDataSetChanged();
    }

    public void setResendClickListener(View.OnClickListener resendClickListener) {
        this.resendClickListener = resendClickListener;
    }

    /**
     * Appends without sorting, unlike addMessages, so callers must add messages in display order.
     */
    public void addMessage(ChatMessageInfo message) {
        this.messages.add(message);
        notifyDataSetChanged();
    }

    public void setResendListener(OnResendListener resendListener) {
        this.resendListener = resendListener;
    }

    public void addMessages(List<ChatMessageInfo> messages) {
        this.messages.addAll(messages);
        // Sorts the whole list by ChatMessageInfo's natural ordering after every batch, so batches
        // may arrive in any order.
        Collections.sort(this.messages);
        notifyDataSetChanged();
    }

    public ChatMessageInfo getMessage(int position) {
        return this.messages.get(position);
    }

    public void clearMessages() {
        this.messages.clear();
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.messages.size();
    }

    public Object getItem(int position) {
        return getMessage(position);
    }

    /**
     * Ids are positions, so they change when rows are removed or a batch is sorted in.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessageInfo message = getMessage(position);
        ViewHolder holder;
        if (convertView == null) {
            // Only new rows inflate the layout; recycled rows reuse the ViewHolder stored in their
            // tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_im_singlechat_, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(message, position);
        return convertView;
    }

    class ViewHolder
    {
        /**
         * Captures the outer adapter so the separate listener classes can reach its context and
         * resendListener.
         */
        final ChatMessageAdapter2 adapter = ChatMessageAdapter2.this;
        RelativeLayout itemLayout;
        LinearLayout contentLayout;
        ImageView avatarImage;
        TextView pointView;
        TextView nameView;
        TextView messageView;
        TextView timeView;
        ImageView sendImage;
        ProgressBar progressBar;
        ImageView failImage;

        public ViewHolder(View view)
        {
            itemLayout = (RelativeLayout)view.findViewById(R.id.team_singlechat_id_listiteam);
            contentLayout = (LinearLayout)view.findViewById(R.id.llChatContent);
            avatarImage = (ImageView)view.findViewById(R.id.imgUserHead);
            pointView = (TextView)view.findViewById(R.id.tvPoint);
            nameView = (TextView)view.findViewById(com.belvaza.hce.R.id.tvUserName);
            messageView = (TextView)view.findViewById(R.id.tvMessage);
            timeView = (TextView)view.findViewById(R.id.tvChatTime);
            failImage = (ImageView)view.findViewById(R.id.failImg);
            progressBar = (ProgressBar)view.findViewById(R.id.progress);
            sendImage = (ImageView)view.findViewById(R.id.imgSend);
        }

        public void bind(ChatMessageInfo message, int position)
        {
            // These are the views' existing params, edited in place. Each rule set in one branch
            // must be undone in the other, or a recycled row keeps the old side.
            android.widget.RelativeLayout.LayoutParams itemParams = (android.widget.RelativeLayout.LayoutParams)itemLayout.getLayoutParams();
            android.widget.RelativeLayout.LayoutParams contentParams = (android.widget.RelativeLayout.LayoutParams)contentLayout.getLayoutParams();
            android.widget.RelativeLayout.LayoutParams avatarParams = (android.widget.RelativeLayout.LayoutParams)avatarImage.getLayoutParams();

            // Every row's image view gets a resend listener for its position, whoever the sender
            // is.
            sendImage.setOnClickListener(new ResendClickListener(this, position));
            if(message.getFrom().equals(loginUser.getId().toString()))
            {
                // RelativeLayout rule ids: 9 is ALIGN_PARENT_LEFT, 11 is ALIGN_PARENT_RIGHT, 1 is
                // RIGHT_OF and 0 is LEFT_OF. A value of -1 (TRUE) turns a parent rule on and 0
                // turns it off. Own messages sit on the right, with the content to the left of the
                // avatar.
                itemParams.addRule(9, 0);
                itemParams.addRule(11, -1);
                avatarParams.addRule(9, 0);
                avatarParams.addRule(11, -1);
                contentParams.addRule(1, 0);
                contentParams.addRule(0, R.id.imgUserHead);
                messageView.setBackgroundResource(R.drawable.balloon_right);
                sendImage.setBackgroundResource(R.drawable.balloon_right);
                nameView.setVisibility(View.GONE);
                pointView.setVisibility(View.GONE);
                if(loginUserResult != null)
                {
                    ImageLoader.load(context, loginUserResult.getCustomPicPath()).circle(true).into(avatarImage);
                }else
                {
                    ImageLoader.load(context, "").circle(true).into(avatarImage);
                }
                // Send status: 0 shows the spinner, -1 shows the failure icon, and 1 hides both.
                // The failure icon's tag holds the position as a string for resendClickListener.
                if(message.getStatusCall() == 0)
                {
                    progressBar.setVisibility(View.VISIBLE);
                    failImage.setVisibility(View.GONE);
                    failImage.setOnClickListener(null);
                } else
                if(message.getStatusCall() == -1)
                {
                    progressBar.setVisibility(View.GONE);
                    failImage.setVisibility(View.VISIBLE);
                    failImage.setTag(String.valueOf(position));
                    failImage.setOnClickListener(resendClickListener);
                } else
                if(message.getStatusCall() == 1)
                {
                    progressBar.setVisibility(View.GONE);
                    failImage.setVisibility(View.GONE);
                    failImage.setOnClickListener(null);
                }
            } else
            {
                // Incoming rows never show send status, so both status views are cleared in case
                // the row was recycled.
                progressBar.setVisibility(View.GONE);
                failImage.setVisibility(View.GONE);
                failImage.setOnClickListener(null);
                itemParams.addRule(9, -1);
                itemParams.addRule(11, 0);
                avatarParams.addRule(9, -1);
                avatarParams.addRule(11, 0);
                contentParams.addRule(1, R.id.imgUserHead);
                contentParams.addRule(0, 0);
                nameView.setText(user.getName());
                nameView.setVisibility(View.VISIBLE);
                pointView.setVisibility(View.GONE);
                messageView.setBackgroundResource(R.drawable.balloon_left);
                sendImage.setBackgroundResource(R.drawable.balloon_left);
                // Avatar lookup order: the partner's stored icon if it is non-empty, then the
                // friend record's custom picture, then an empty url.
                UserInfo friendUser = userDao.getUserInfoById(user.getID(),loginUserResult.getId());
                String iconUrl = "";
                if(friendUser != null && !TextUtils.isEmpty(friendUser.getIcon()))
                {
                    iconUrl = friendUser.getIcon();
                }
                else
                {
                    FriendInfo friend = friendDao.findFriend(user.getID(),loginUserResult.getId());
                    if(friend != null)
                    {
                        iconUrl = friend.getCustomPic();
                    }
                }
                ImageLoader.load(context, iconUrl).circle(true).into(avatarImage);

            }
            avatarImage.setOnClickListener(new AvatarClickListener2(this, message));
            // A send time of 0 counts as now, both here and for the previous message.
            Date messageDate = new Date(message.getSendTime() == 0L ? System.currentTimeMillis() : message.getSendTime());
            if(position > 0)
            {

                Date chatMessageInfo = new java.util.Date(((ChatMessageInfo)messages.get(position - 1)).getSendTime() == 0L ? System.currentTimeMillis() : ((ChatMessageInfo)messages.get(position - 1)).getSendTime());
                Calendar cal = Calendar.getInstance();
                try {
                    // Formatting and then parsing drops seconds and milliseconds, and 12 is
                    // Calendar.MINUTE. For a previous message at 10:05:40 the threshold is
                    // 10:06:00, so a message at 10:06:10 gets a header and one at 10:05:59 does
                    // not.
                    cal.setTime(dateFormat.parse(dateFormat.format(chatMessageInfo)));
                    cal.add(12, 1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if(cal.getTime().before(messageDate))
                {
                    timeView.setVisibility(View.VISIBLE);
                    timeView.setText(TimeFormatter.formatChatTime(messageDate.getTime()));
                } else
                {
                    timeView.setVisibility(View.GONE);
                }
            } else
            {
                // The first row always shows its time.
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(TimeFormatter.formatChatTime(messageDate.getTime()));
            }
            // Operate types: 0 is text, 101 is an image and 103 is a location. Type 102 and any
            // other value leave the content views as they were last bound.
            if(message.getOperateType() == 0)
            {
                messageView.setVisibility(View.VISIBLE);
                sendImage.setVisibility(View.GONE);
                messageView.setText(emojiFormatter.getOrCreate(message.getId(), message.getMessage()));
            } else
            if(message.getOperateType() == 101)
            {
                messageView.setVisibility(View.GONE);
                sendImage.setVisibility(View.VISIBLE);
                String imagePath = message.getMessage();
                // When isValidString rejects the path, the default image is set directly instead
                // of being loaded.
                if(StringUtils.isValidString(imagePath))
                {
                    ImageLoader.load(context, imagePath).placeholder(R.drawable.default_b).into(sendImage);
                } else
                {
                    sendImage.setImageResource(R.drawable.default_b);
                }
            } else
            if(message.getOperateType() == 102)
            {
                // nothing is shown for this type
            } else
            if(message.getOperateType() == 103)
            {
                messageView.setVisibility(View.GONE);
                sendImage.setVisibility(View.GONE);
                String location = message.getMessage();
                // Expects "lat_lon". A value without an underscore makes the index 1 lookup throw,
                // and a non-numeric part makes parseDouble throw NumberFormatException.
                String latAndlon[] = location.split("_");
                double lat = Double.parseDouble(latAndlon[0]);
                double lon = Double.parseDouble(latAndlon[1]);
                messageView.setText(location);
            }
        }
    }

    /**
     * Receives the position of the row whose image view was tapped, passed through
     * ResendClickListener.
     */
    public static interface OnResendListener
    {

        public abstract void onResendClick(int i);
    }
}
