/*
 * Backs a chat list view with an in-memory message list that every add re-sorts, inflating one row
 * layout per item and caching its views in a ChatViewHolder. Each bind decides whether a message
 * is outgoing by comparing its sender with the current user id, then moves the bubble and avatar
 * to the right or left by editing RelativeLayout rules. Outgoing rows show send progress or a
 * failure icon. A time header appears only when a message comes more than a minute after the one
 * above it. Bodies are rendered as emoji text, a local image or a location string by operation
 * type, and taps leave through the resend listener, the ItemActionListener and an avatar click
 * that opens the sender's home page.
 */
package com.belvaza.im.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarara.mobile.ncp.im.entities.ChatGroupInfo;
import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.drarara.mobile.ncp.im.entities.ResLogin_UserBean;
import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.db.FriendDao;
import com.belvaza.db.StudentDao;
import com.belvaza.emoji.KeyedSpanCache;
import com.belvaza.im.http.ApiClient;
import com.belvaza.im.transform.LoginUserConverter;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.util.TimeFormatter;
import com.belvaza.utils.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * @ClassName: ChatMessageAdapter
 */
@SuppressLint("SimpleDateFormat")
public class ChatMessageAdapter extends BaseAdapter
{
    
    /**
     * Used for inflating rows, loading images and starting the home page screen from an avatar
     * click.
     */
    Context context;
    
    /**
     * addMessage and addMessages re-sort this list, so every position handed to removeMessage,
     * getMessage and the click listeners indexes the sorted order.
     */
    private final ArrayList<ChatMessageInfo> messages;
    
    /**
     * Minute-precision pattern; bind formats and reparses through it to drop seconds from the
     * previous message's time.
     */
    private SimpleDateFormat dateFormat;
    
    /**
     * Its id, as a string, is compared with each message's sender to decide whether a row is
     * outgoing.
     */
    private ResLogin_UserBean currentUser;
    
    /**
     * Builds and caches the emoji-spanned text per message id, so rebinding a recycled row can
     * reuse the span.
     */
    private KeyedSpanCache<Long> emojiParser;
    
    private ApiClient checker;
    
    /**
     * Attached only to the failure icon of failed outgoing messages; that icon's tag carries the
     * row position as a string.
     */
    private View.OnClickListener resendClickListener;
    
    private LayoutInflater inflater;
    
    /**
     * Supplies the avatar picture for outgoing rows; when it is null an empty path is loaded
     * instead.
     */
    private LoginUserResult loginUser;
    
    private StudentDao messageStore;
    
    private FriendDao userStore;
    
    public List<ChatMessageInfo> getMessages()
    {
        return messages;
    }
    
    /**
     * Removes by position in the sorted list and redraws; an out-of-range position makes ArrayList
     * throw.
     */
    public void removeMessage(int pos)
    {
        messages.remove(pos);
        notifyDataSetChanged();
    }
    
    public void setResendClickListener(View.OnClickListener resendClickListener)
    {
        this.resendClickListener = resendClickListener;
    }
    
    /**
     * Appends, then re-sorts the whole list by ChatMessageInfo's natural ordering, so the new
     * message can land anywhere, not only at the end.
     */
    public void addMessage(ChatMessageInfo message)
    {
        messages.add(message);
        Collections.sort(messages);
        notifyDataSetChanged();
    }
    
    /**
     * Receives the row position when an image body is tapped; while null, such taps do nothing.
     */
    ItemActionListener listener;
    
    public void setItemActionListener(ItemActionListener listener)
    {
        this.listener = listener;
    }
    
    /**
     * Adds all the messages, sorts once and notifies once, rather than once per message.
     */
    public void addMessages(List<ChatMessageInfo> messages)
    {
        this.messages.addAll(messages);
        Collections.sort(this.messages);
        notifyDataSetChanged();
    }
    
    public ChatMessageInfo getMessage(int position)
    {
        return messages.get(position);
    }
    
    public void clearMessages()
    {
        messages.clear();
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
        return messages.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return getMessage(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids change whenever a sort or removal shifts
        // messages.
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ChatViewHolder holder = null;
        
        ChatMessageInfo message = (ChatMessageInfo) getMessage(position);
        
        // Only a freshly inflated row gets a new holder; a recycled row reuses the holder in its
        // tag and is rebound in full below.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_im_singlechat_, null);
            holder = new ChatViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ChatViewHolder) convertView.getTag();
        }
        
        holder.bind(message, position);
        
        return convertView;
        
    }
    
    /**
     * The current user and the login bean are read once here, so an existing adapter does not see
     * a later change of login.
     */
    public ChatMessageAdapter(Context context, ChatGroupInfo group)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        messages = new ArrayList<ChatMessageInfo>();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        this.checker = new ApiClient(context);
        this.currentUser = new LoginUserConverter().loadCurrentUser();
        this.emojiParser = new KeyedSpanCache<Long>(this.context);
        loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        messageStore = new StudentDao();
        userStore = new FriendDao();
    }
    
    /**
     * Holds the views of one row, found once per inflated row, and rebinds them for whichever
     * message the row shows.
     */
    class ChatViewHolder
    {
        
        RelativeLayout rowLayout;
        
        LinearLayout contentLayout;
        
        ImageView avatar;
        
        TextView pointView;
        
        TextView nameView;
        
        TextView messageView;
        
        TextView timeView;
        
        ImageView failIcon;
        
        ProgressBar progress;
        
        ImageView sendIcon;
        
        public ChatViewHolder(View contentView)
        {
            this.rowLayout = (RelativeLayout) contentView.findViewById(R.id.team_singlechat_id_listiteam);
            this.contentLayout = (LinearLayout) contentView.findViewById(R.id.llChatContent);
            this.avatar = (ImageView) contentView.findViewById(R.id.imgUserHead);
            this.pointView = (TextView) contentView.findViewById(R.id.tvPoint);
            this.nameView = (TextView) contentView.findViewById(com.belvaza.hce.R.id.tvUserName);
            this.messageView = (TextView) contentView.findViewById(R.id.tvMessage);
            this.timeView = (TextView) contentView.findViewById(R.id.tvChatTime);
            this.failIcon = (ImageView) contentView.findViewById(R.id.failImg);
            this.progress = (android.widget.ProgressBar) contentView.findViewById(R.id.progress);
            this.sendIcon = (ImageView) contentView.findViewById(R.id.imgSend);
        }
        
        public void bind(ChatMessageInfo message, final int position)
        {
            // These are the views' live params objects, so the addRule calls below change the
            // layout in place.
            RelativeLayout.LayoutParams singleParams = (RelativeLayout.LayoutParams) rowLayout.getLayoutParams();
            RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            RelativeLayout.LayoutParams avatarParams = (RelativeLayout.LayoutParams) avatar.getLayoutParams();
            
            String time = null;
            
            // A new forwarder per bind carries the current position, so a recycled row never
            // reports the position it showed before.
            sendIcon.setOnClickListener(new ItemClickForwarder(this, position));
            
            // flg 为 -1 时只显示消息文本于时间栏，隐藏消息行
            if (message.getFlg() == -1)
            {
                timeView.setText(message.getMessage());
                rowLayout.setVisibility(View.GONE);
            }
            else
            {
                // Outgoing when the sender string equals the current user id as text, for example
                // sender "42" with user id 42.
                if (message.getFrom().equals(currentUser.getId().toString()))
                {
                    // Passing 0 removes a rule; each side clears the opposite side's rule because
                    // a recycled row may still carry it from its last message.
                    singleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                    singleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    
                    avatarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                    avatarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    
                    contentParams.addRule(RelativeLayout.RIGHT_OF, 0);
                    contentParams.addRule(RelativeLayout.LEFT_OF, R.id.imgUserHead);
                    
                    messageView.setBackgroundResource(R.drawable.balloon_right);
                    sendIcon.setBackgroundResource(R.drawable.balloon_right);
                    
                    nameView.setVisibility(View.GONE);
                    pointView.setVisibility(View.GONE);
                    
                    if (loginUser != null)
                    {
                        ImageLoader.load(context, loginUser.getCustomPicPath()).circle(true).into(avatar);
                    }
                    else
                    {
                        ImageLoader.load(context, "").circle(true).into(avatar);
                    }
                    
                    // Send status: 0 means sending and shows the spinner, -1 means failed and
                    // shows the clickable failure icon, 1 means sent and hides both.
                    if (message.getStatusCall() == 0)
                    {
                        progress.setVisibility(View.VISIBLE);
                        failIcon.setVisibility(View.GONE);
                        failIcon.setOnClickListener(null);
                    }
                    else if (message.getStatusCall() == -1)
                    {
                        progress.setVisibility(View.GONE);
                        failIcon.setVisibility(View.VISIBLE);
                        // The resend listener receives only the clicked view, so the position is
                        // stored as a string tag for it to read back.
                        failIcon.setTag(String.valueOf(position));
                        failIcon.setOnClickListener(resendClickListener);
                    }
                    else if (message.getStatusCall() == 1)
                    {
                        progress.setVisibility(View.GONE);
                        failIcon.setVisibility(View.GONE);
                        failIcon.setOnClickListener(null);
                    }
                    
                }
                else
                {
                    // Incoming rows never show send status, so both indicators and the resend hook
                    // are cleared in case this row last showed an outgoing message.
                    progress.setVisibility(View.GONE);
                    failIcon.setVisibility(View.GONE);
                    failIcon.setOnClickListener(null);
                    singleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    singleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                    
                    avatarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    avatarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                    
                    contentParams.addRule(RelativeLayout.RIGHT_OF, R.id.imgUserHead);
                    contentParams.addRule(RelativeLayout.LEFT_OF, 0);
                    
                    // The sender name and pointView are shown only on incoming rows.
                    nameView.setText(message.getSendUsername());
                    nameView.setVisibility(View.VISIBLE);
                    pointView.setVisibility(View.VISIBLE);
                    
                    messageView.setBackgroundResource(R.drawable.balloon_left);
                    sendIcon.setBackgroundResource(R.drawable.balloon_left);
                    
                    ImageLoader.load(context, message.getIcon()).circle(true).into(avatar);
                }
                // Set for both directions, so tapping your own avatar opens your own home page.
                avatar.setOnClickListener(new AvatarClickListener(this, message));

                // A send time of 0 is treated as now, both for this message and, below, for the
                // previous one.
                long stime = message.getSendTime();
                if(stime == 0) {
                    stime =System.currentTimeMillis();
                }
                Date sendDate = new Date(stime);
                time = dateFormat.format(sendDate).toString();
                // The first row always shows its time; later rows compare against the message just
                // above them in the sorted list.
                if (position > 0)
                {
                    long ltime = messages.get(position-1).getSendTime();
                    if(ltime ==0){
                        ltime = System.currentTimeMillis();
                    }
                    
                    // 与上一条消息相隔超过一分钟时才显示时间
                    Date lastDate = new Date(ltime);
                    Calendar cal = Calendar.getInstance();
                    try
                    {
                        // Formatting then parsing truncates the previous time to the minute, and
                        // one minute is added: a previous 10:05:40 gives 10:06:00, so a message at
                        // 10:05:59 hides its time and one at 10:06:01 shows it. If parsing throws,
                        // the calendar keeps the current time.
                        cal.setTime(dateFormat.parse(dateFormat.format(lastDate)));
                        cal.add(Calendar.MINUTE, 1);
                    }
                    catch (ParseException e)
                    {
                        e.printStackTrace();
                    }
                    
                    // Strictly after the boundary: a message exactly on it hides its time.
                    if (cal.getTime().before(sendDate))
                    {
                        timeView.setVisibility(View.VISIBLE);
                        timeView.setText(TimeFormatter.formatTime(sendDate.getTime()));
                    }
                    else
                    {
                        timeView.setVisibility(View.GONE);
                    }
                }
                else
                {
                    timeView.setVisibility(View.VISIBLE);
                    timeView.setText(TimeFormatter.formatTime(sendDate.getTime()));
                }
                
                // The operation type picks the body: 0 emoji text, 101 image, 103 location; 102
                // sets nothing here.
                if (message.getOperateType() == 0)
                {
                    messageView.setVisibility(View.VISIBLE);
                    sendIcon.setVisibility(View.GONE);
                    
                    // The message id is the cache key, so messages sharing an id would show the
                    // same span.
                    messageView.setText(emojiParser.getOrCreate(message.getId(), message.getMessage()));
                    System.out.println("设置文本消息为：" + emojiParser.getOrCreate(message.getId(), message.getMessage()));
                    
                }
                else if (message.getOperateType() == 101)
                {
                    messageView.setVisibility(View.GONE);
                    sendIcon.setVisibility(View.VISIBLE);
                    String content = message.getMessage();
                    // The message text is a local file path; an invalid or missing file falls back
                    // to the default image.
                    if (StringUtils.isValidString(content) && ApiClient.fileExists(content))
                    {
                        ImageLoader.load(context, content).placeholder(R.drawable.default_b).into(sendIcon);
                    }
                    else
                    {
                        sendIcon.setImageResource(R.drawable.default_b);
                    }
                    
                }
                else if (message.getOperateType() == 102)
                {
                    
                }
                else if (message.getOperateType() == 103)
                {
                    messageView.setVisibility(View.VISIBLE);
                    sendIcon.setVisibility(View.GONE);
                    String locacontent = message.getMessage();
                    // Location text is two numbers joined by "_", such as "30.5_114.3"; a string
                    // without "_" or with non-numeric parts throws while the row is being bound.
                    // The raw string is what gets displayed.
                    String contents[] = locacontent.split("_");
                    Double  locationX = Double.parseDouble(contents[0]);
                    Double  locationY = Double.parseDouble(contents[1]);
                    
                    messageView.setText(locacontent);
                }
                
            }
            
        }
    }
    
    /**
     * Callback for taps on an image body, given that row's position.
     */
    public static interface ItemActionListener
    {
        
        void onItemClick(int pos);
    }
    
    /**
     * 头像点击侦听
     */
    class AvatarClickListener implements View.OnClickListener
    {
        
        ChatViewHolder holder;
        
        ChatMessageInfo message;
        
        public AvatarClickListener(final ChatViewHolder holder, final ChatMessageInfo message)
        {
            super();
            this.holder = holder;
            this.message = message;
        }
        
        @Override
        public void onClick(View view)
        {
            // The sender string is parsed with Long.valueOf, so a non-numeric sender throws
            // NumberFormatException on click.
            HomePageActivity.start(ChatMessageAdapter.this.context, Long.valueOf(message.getFrom()));
        }
    }
    
    /**
     * Reads the adapter's listener at click time, so a listener set after the row was bound still
     * receives the tap.
     */
    class ItemClickForwarder implements View.OnClickListener
    {
        
        ChatViewHolder holder;
        
        int position;
        
        ItemClickForwarder(ChatViewHolder holder, int position)
        {
            this.holder = holder;
            this.position = position;
        }
        
        @Override
        public void onClick(View v)
        {
            if (ChatMessageAdapter.this.listener != null)
            {
                ChatMessageAdapter.this.listener.onItemClick(position);
            }
        }
        
    }
}
