/*
 * Drives a list whose first row is a MessageMenuView with four unread counts and whose other rows
 * each show one BbsNoticeInfo. setNotices, addNotices and setMenuCounts update state and call
 * notifyDataSetChanged, after which getView rebinds rows. For a notice row, getView subtracts one
 * from the position, reuses the inflated layout through a ViewHolder kept in the row tag, binds
 * the post preview and time, then branches on the notice type to fill the author, message, quoted
 * line and click listeners. Listeners are built with this adapter, and the open methods start
 * screens through the stored context.
 */
package com.belvaza.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.drarara.qhus.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.app.ui.ListDataAdapter;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.emoji.KeyedSpanCache;
import com.belvaza.interest.activity.InterestApplyListActivity;
import com.belvaza.interest.activity.InterestHomeActivity;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.notice.BbsCommentInfo;
import com.belvaza.rest.entities.notice.BbsLikeInfo;
import com.belvaza.rest.entities.notice.BbsNoticeInfo;
import com.belvaza.rest.entities.notice.BbsOfficalInfo;
import com.belvaza.rest.entities.notice.BbsRelyInfo;
import com.belvaza.rest.entities.notice.BbsShareInfo;
import com.belvaza.rest.entities.notice.ConcernNoticeInfo;
import com.belvaza.rest.entities.notice.InterestNoticeInfo;
import com.belvaza.rest.entities.notice.RewardNoticeInfo;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.belvaza.ui.activity.bbs.BbsNoteFloorDetailActivity;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.ui.util.TimeFormatter;
import com.belvaza.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Row 0 always belongs to the menu, so every notice index is the list position minus one.
 */
public class MessageNoticeAdapter extends ListDataAdapter<BbsNoticeInfo> {

	/**
	 * Used to inflate rows, read colours and strings, load images and start activities. On
	 * Android, starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
	 * which the open methods do not add.
	 */
	Context context21;
	/**
	 * Owned by the adapter: setNotices copies the caller's items into this list rather than
	 * keeping the caller's list, and getNotices hands out this same instance.
	 */
	private List<BbsNoticeInfo> notices = new ArrayList<BbsNoticeInfo>();
	private LoginUserResult loginUser;
	ApplicationPreference preference;
	OnNoticeClickListener noticeClickListener;
	/**
	 * getView passes it a post, comment or reply id together with that item's text to get a
	 * CharSequence for display.
	 */
	private  KeyedSpanCache<Long>  emojiHelper ;

	/**
	 * These stay 0 until setMenuCounts is called. The reply count feeds the menu's chat badge and
	 * the like count feeds its app badge.
	 */
	private int unreadCardCount;
	private int unreadSchoolCount;
	private int unreadReplyCount;
	private int unreadLikeCount;

	MyDialog menuView;

	public MessageNoticeAdapter(Context context) {
		super(context);
		this.context21 = context;
		notices = new ArrayList<BbsNoticeInfo>();
		emojiHelper = new KeyedSpanCache<>(context21);
		loginUser = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
		preference = BeanFactoryHelper.getInstance().getBean(
				ApplicationPreference.class);
	}

	/**
	 * Holds the views found in item_message_bbs_notify. The holder is stored as the row's tag, so
	 * a recycled row skips findViewById.
	 */
	class ViewHolder {
		MarkImageView authorImage;
		TextView authorName;
		TextView authorCustomName;
		TextView noteContent;
		TextView noteContentOrReply;
		TextView noteTime;
		TextView noticeContent;
		ImageView replyPicture;
		TextView replyButton;
		TextView attentionButton;
		ImageView noteImage;
		ImageView sexIcon;
		View authorContainer;
		TextView replyCount;

	}

	/**
	 * Builds a single-line text made of a prefix coloured main_color and then the quoted content
	 * coloured text_66. Type 0 quotes a post, types 1 and 5 a comment, and types 2 and 6 name
	 * replyTheme; any other type gets no prefix, so the first span covers the empty range 0 to 0.
	 * Example: type 2 with replyTheme "ab" gives "回复ab的评论：", which is 8 chars, so main_color
	 * covers 0 to 8 and the content starts at 8.
	 */
	private void bindReplyText(int noticeType, String replyTheme,
			CharSequence shareContent, TextView noteContentOrReply) {

		noteContentOrReply.setVisibility(View.VISIBLE);
		SpannableStringBuilder builder = new SpannableStringBuilder();
		if (noticeType == 0) {
			builder.append("回复我的帖子：");
		} else if (noticeType == 1
				|| noticeType == 5) {
			builder.append("回复我的评论：");
		} else if (noticeType == 2
				|| noticeType == 6) {
			builder.append("回复" + replyTheme + "的评论：");
		}
		// The span is set before the content is appended. SPAN_EXCLUSIVE_EXCLUSIVE does not grow
		// when text is inserted at its end, so the content does not take on the prefix colour.
		builder.setSpan(
				new ForegroundColorSpan(context21.getResources().getColor(
						R.color.main_color)), 0, builder.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// 细字部分（正文）
		int start = builder.length();
		// A null content leaves only the coloured prefix.
		if (shareContent != null) {
			builder.append(shareContent);
			builder.setSpan(new ForegroundColorSpan(context21.getResources()
					.getColor(net.drarara.pay.R.color.text_66)), start,
					start + shareContent.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// Equivalent to TruncateAt.END. Together with single-line mode, it cuts a long quote with
		// an ellipsis at the end.
		noteContentOrReply.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		noteContentOrReply.setSingleLine(true);
		noteContentOrReply.setText(builder);

	}

	/**
	 * Opens the post detail screen, passing the post id under the extra key "bbsId".
	 */
	void openNoteDetail(long postId) {
		Intent openNoteDetail = new Intent(context21,
				BbsNoteDetailActivity.class);
		openNoteDetail.putExtra("bbsId", postId);
		context21.startActivity(openNoteDetail);
	}

	/**
	 * Opens the floor detail screen with three extras. The key strings, including
	 * "BUNDLE_KEY_REPLAYID" as spelled, must match the keys the target screen reads.
	 */
	void openFloorDetail(long shareId, long replyId) {
		Intent intent = new Intent(context21,
				BbsNoteFloorDetailActivity.class);
		intent.putExtra("BUNDLE_KEY_FROM", "from_message");
		intent.putExtra("BUNDLE_KEY_SHAREID", shareId);
		intent.putExtra("BUNDLE_KEY_REPLAYID", replyId);
		context21.startActivity(intent);
	}

	void openInterestHome(long circleId, String circleName) {

		Intent intent = InterestHomeActivity.createIntent(context21, circleId,
				circleName);
		context21.startActivity(intent);
	}

	void openInterestApply(long circleId) {
		Intent intent = InterestApplyListActivity.createIntent(context21,
				circleId);
		context21.startActivity(intent);
	}

	void openHomePage(long userId) {
		Intent intent = new Intent(context21, HomePageActivity.class);
		intent.putExtra("user_id", userId);
		context21.startActivity(intent);
	}

	/**
	 * Returns the adapter's live list. Changing it directly does not refresh the view until
	 * notifyDataSetChanged is called.
	 */
	public List<BbsNoticeInfo> getNotices() {
		return notices;
	}

	/**
	 * Stores all four counts, then refreshes the whole list so that row 0 is rebound with them in
	 * getView.
	 */
	public void setMenuCounts(int unreadCardCount, int unreadSchoolCount,
			int unreadReplyCount, int unreadLikeCount) {
		this.unreadCardCount = unreadCardCount;
		this.unreadSchoolCount = unreadSchoolCount;
		this.unreadReplyCount = unreadReplyCount;
		this.unreadLikeCount = unreadLikeCount;

		notifyDataSetChanged();
	}

	public void setNoticeClickListener(OnNoticeClickListener noticeClickListener) {
		this.noticeClickListener = noticeClickListener;
	}

	public interface OnNoticeClickListener {
		public void onClick(BbsNoticeInfo data, int position);
	}

	/**
	 * Clears first and then copies, so the adapter never shares the caller's list. A null data
	 * makes ArrayList.addAll throw NullPointerException after the old items are already gone.
	 */
	public void setNotices(List<BbsNoticeInfo> data) {
		notices.clear();
		notices.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Appends without checking for duplicates, so a notice passed twice shows as two rows.
	 */
	public void addNotices(List<BbsNoticeInfo> data) {
		notices.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * With two view types, ListView keeps a separate recycle pool for each, so a convertView
	 * handed back for row 0 is one this adapter built for the menu.
	 */
	private final static int VIEW_TYPE_MENU = 0;
	private final static int VIEW_TYPE_NOTICE = 1;
	private final int viewTypeCount = 2;

	/**
	 * One more than the number of notices, for the menu row. Three notices give 4 rows, and an
	 * empty list still shows the menu.
	 */
	@Override
	public int getCount() {
		if (notices == null) {

			return 1;
		} else {

			return notices.size() + 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? VIEW_TYPE_MENU : VIEW_TYPE_NOTICE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View contentView;
		int itemViewType = getItemViewType(position);
		if (itemViewType == VIEW_TYPE_MENU) {
			// The cast below holds because the menu pool only ever receives views that were
			// created here as MessageMenuView.
			if (convertView == null) {
				contentView = new MessageMenuView(context21);
			} else {
				contentView = convertView;
			}

			MessageMenuView menuView = (MessageMenuView) contentView;
			menuView.setEcardCount(unreadCardCount);
			menuView.setSchoolNoticeCount(unreadSchoolCount);
			menuView.setChatNoticeCount(unreadReplyCount);
			menuView.setAppNoticeCount(unreadLikeCount);

		} else {
			ViewHolder viewHolder = null;

			int type = 0;
			// A recycled view is reused only when its root id is item_message_bbs_notify; any
			// other view causes a fresh inflate. Inflating with a null parent means the root's
			// layout params from XML are not applied.
			if (convertView == null
					|| convertView.getId() != R.id.item_message_bbs_notify) {
				convertView = LayoutInflater.from(context21).inflate(
						R.layout.item_message_bbs_notify, null);
				viewHolder = new ViewHolder();
				viewHolder.authorContainer = convertView
						.findViewById(R.id.bbs_author_container);
				viewHolder.replyPicture = (ImageView) convertView
						.findViewById(R.id.message_reply_picture);
				// The white background and the hidden floor number are set once at inflation, so
				// rebinding never changes them.
				viewHolder.authorContainer
						.setBackgroundResource(com.belvaza.zbar.R.color.white);
				// bbs_author_img
				viewHolder.authorImage = (MarkImageView) convertView
						.findViewById(R.id.bbs_author_img);
				viewHolder.authorName = (TextView) convertView
						.findViewById(R.id.bbs_note_author);
				viewHolder.authorCustomName = (TextView) convertView
						.findViewById(R.id.bbs_note_author_customname);
				viewHolder.replyButton = (TextView) convertView
						.findViewById(R.id.act_bbs_note_reply);
				viewHolder.attentionButton = (TextView) convertView
						.findViewById(R.id.bbs_btn_attention);
				viewHolder.noteImage = (ImageView) convertView
						.findViewById(R.id.message_bbs_note_img);
				viewHolder.noticeContent = (TextView) convertView
						.findViewById(R.id.message_bbs_notify_content);
				viewHolder.noteContent = (TextView) convertView
						.findViewById(R.id.message_bbs_notify_note_content);
				viewHolder.noteContentOrReply = (TextView) convertView
						.findViewById(R.id.message_bbs_notify_note_contentorreply);
				viewHolder.noteTime = (TextView) convertView
						.findViewById(R.id.bbs_note_time_note);
				viewHolder.sexIcon = (ImageView) convertView
						.findViewById(R.id.iv_sex);
				convertView.findViewById(R.id.bbs_reply_floor_num)
						.setVisibility(View.GONE);
				contentView = convertView;
				convertView.setTag(viewHolder);
			} else {

				viewHolder = (ViewHolder) convertView.getTag();
				contentView = convertView;
			}

			// Position 1 maps to notices index 0, and position n maps to index n-1.
			BbsNoticeInfo noticeInfo = notices.get(position - 1);
			BbsShareInfo share = noticeInfo.getShare();

			// Sets the visibility of both noteImage and noteContent on every bind so that a
			// recycled row is reset. A share with a non-empty photos value shows the image;
			// otherwise the post text shows, or a fixed deleted-post text when share is null. The
			// branches for types 11 to 14 and 16 later hide noteContent, and the branch for types
			// 11 to 14 replaces the image.
			if (share != null && StringUtils.isValidString(share.getPhotos())) {
				viewHolder.noteImage.setVisibility(View.VISIBLE);
				viewHolder.noteImage
						.setOnClickListener(new BbsShareClickListener(this, share));
				viewHolder.noteContent.setVisibility(View.GONE);
				ImageLoader.load(context21, share.getPhotos())
						.placeholder(R.drawable.default_b)
						.into(viewHolder.noteImage);

			} else {
				viewHolder.noteImage.setVisibility(View.GONE);
				viewHolder.noteContent.setVisibility(View.VISIBLE);
				viewHolder.noteContent
						.setOnClickListener(new BbsSharePostClickListener(this, share));
				if(share!=null) {
					viewHolder.noteContent.setText(emojiHelper.getOrCreate(share.getId(), share.getContent()));
				}else{
					viewHolder.noteContent.setText("帖子已被删除");
				}
			}

			viewHolder.noteTime.setText(TimeFormatter.formatTime(Long
					.valueOf(noticeInfo.getTime())));
			// The reply button gets a listener for every type, including types whose branch hides
			// the button.
			viewHolder.replyButton
					.setOnClickListener(new NoticeItemClickListener(this, noticeInfo, position));

			// Each branch runs only when its type matches and its payload is non-null. A row whose
			// type or payload matches no branch gets only the preview, time and reply listener
			// bound above.
			type = noticeInfo.getType();

			if (type == 0 && noticeInfo.getComment() != null) {
				viewHolder.replyButton.setVisibility(View.VISIBLE);
				viewHolder.attentionButton.setVisibility(View.GONE);

				final BbsCommentInfo comment = noticeInfo
						.getComment();
				// getVip returns a Boolean, so it is checked for null before unboxing. A null
				// value gets the same -1 mark as false.
				if (comment.getVip() != null && comment.getVip()) {
					viewHolder.authorImage
							.setMarkResource(R.drawable.icon_real_v_bigger);
				} else {
					viewHolder.authorImage.setMarkResource(-1);
				}
				// The icon URL is loaded only when the custom avatar flag is true. Otherwise an
				// empty path is loaded into the circle view with the same default-avatar
				// placeholder.
				if (comment.getCustomAvatar() != null
						&& comment.getCustomAvatar()) {
					ImageLoader.load(context21, comment.getIcon())
							.circle(true)
							.placeholder(R.drawable.icon_default_avathor)
							.into(viewHolder.authorImage);
				} else {
					ImageLoader.load(context21, "").circle(true)
							.placeholder(R.drawable.icon_default_avathor)
							.into(viewHolder.authorImage);
				}
				viewHolder.authorImage.setOnClickListener(new CommentUserClickListener(this, comment));
				String imageUrl = "";
				// Photos holds a JSON array, and only its first entry is joined to photosPath.
				// Example: path "p/" with ["a.jpg","b.jpg"] gives "p/a.jpg". An array "[]" passes
				// the empty check and then makes get(0) throw IndexOutOfBoundsException.
				if(!TextUtils.isEmpty(comment.getPhotosPath()) && !TextUtils.isEmpty(comment.getPhotos()))
				{
					JSONArray photos = JSONArray.parseArray(comment.getPhotos());
					imageUrl = comment.getPhotosPath()
							+ (null != photos.get(0) ? photos.get(0).toString() : "");
					viewHolder.replyPicture.setVisibility(View.VISIBLE);
					ImageLoader.load(context21,imageUrl).placeholder(R.drawable.default_b).into(viewHolder.replyPicture);
				}else{
					viewHolder.replyPicture.setVisibility(View.GONE);
				}
				// This listener is set even when the picture is hidden, and it then receives the
				// empty imageUrl.
				viewHolder.replyPicture.setOnClickListener(new ImagePreviewClickListener(this, imageUrl));

				viewHolder.authorName.setText(comment.getName());
				viewHolder.authorCustomName.setText(comment.getSchoolName());

				// Only an exact "女" selects the female icon. Null or any other value shows the
				// male icon.
				if ("女".equals(comment.getSex())) {
					viewHolder.sexIcon.setImageResource(R.drawable.icon_femal);
				} else {
					viewHolder.sexIcon.setImageResource(R.drawable.icon_male);
				}
				// 回复的内容
				viewHolder.noticeContent.setText(emojiHelper.getOrCreate(comment.getId(), comment.getContent()));

				// For type 0 the quoted line is the post text, or the deleted-post text when share
				// is null.
				bindReplyText(noticeInfo.getType(), "",
						share != null ? emojiHelper.getOrCreate(share.getId(), share.getContent())
								: "帖子已被删除",
						viewHolder.noteContentOrReply);

				contentView
						.setOnClickListener(new BbsShareLinkClickListener(this, share));

			} else if ((type == 1 || type == 5)
					&& noticeInfo.getReply() != null) {

				viewHolder.replyButton.setVisibility(View.VISIBLE);
				viewHolder.attentionButton.setVisibility(View.GONE);

				final BbsRelyInfo replyInfo = noticeInfo.getReply();
				final BbsCommentInfo comment = noticeInfo.getComment();
				final BbsRelyInfo toReply=noticeInfo.getToReply();

				if (replyInfo != null && replyInfo.getVip() != null && replyInfo.getVip()) {
					viewHolder.authorImage
							.setMarkResource(R.drawable.icon_real_v_bigger);
				} else {
					viewHolder.authorImage.setMarkResource(-1);
				}
				if (replyInfo.getCustomAvatar() != null
						&& replyInfo.getCustomAvatar()) {
					ImageLoader.load(context21, replyInfo.getIcon())
							.circle(true)
							.placeholder(R.drawable.icon_default_avathor)
							.into(viewHolder.authorImage);
				} else {
					ImageLoader.load(context21, "").circle(true)
							.placeholder(R.drawable.icon_default_avathor)
							.into(viewHolder.authorImage);
				}

				viewHolder.authorImage.setOnClickListener(new ReplyUserClickListener(this, replyInfo));

				viewHolder.authorName.setText(replyInfo.getName());
				viewHolder.authorCustomName.setText(replyInfo.getSchoolName());

				if ("女".equals(replyInfo.getSex())) {
					viewHolder.sexIcon.setImageResource(R.drawable.icon_femal);
				} else {
					viewHolder.sexIcon.setImageResource(R.drawable.icon_male);
				}
				viewHolder.noticeContent.setText(emojiHelper
						.getOrCreate(replyInfo.getId(), replyInfo.getContent()));

				// When the comment has a photo, type 1 adds "[图片]" to the quoted comment text. The
				// id passed with that text is the same comment id used for the plain text.
				boolean isPic = false;
				if (!TextUtils.isEmpty(comment.getPhotosPath())
						&& !TextUtils.isEmpty(comment.getPhotos())) {
					viewHolder.replyPicture.setVisibility(View.VISIBLE);

					isPic = true;
				} else {
					viewHolder.replyPicture.setVisibility(View.GONE);
				}

				// Type 1 always quotes the comment. Type 5 quotes toReply when it is present and
				// falls back to the comment otherwise.
				if (type == 1) {
					if (isPic) {
						bindReplyText(noticeInfo.getType(), "",
								emojiHelper.getOrCreate(comment.getId(), comment.getContent() + "[图片]"),
								viewHolder.noteContentOrReply);
					}else{
						
						bindReplyText(noticeInfo.getType(), "",
								emojiHelper.getOrCreate(comment.getId(), comment.getContent()),
								viewHolder.noteContentOrReply);
						
					}
				} else if(toReply!=null) {

					bindReplyText(noticeInfo.getType(), "",
							emojiHelper.getOrCreate(toReply.getId(), toReply.getContent()),
							viewHolder.noteContentOrReply);
				 }else{
						
						bindReplyText(noticeInfo.getType(), "",
								emojiHelper.getOrCreate(comment.getId(), comment.getContent()),
								viewHolder.noteContentOrReply);
						
					}
				
				
				viewHolder.replyPicture.setVisibility(View.GONE);

				contentView.setOnClickListener(new BbsCommentTapListener(this, share, comment));

			} else if ((type == 2 || type == 6)
					&& (noticeInfo.getReply() != null)) {
				viewHolder.replyButton.setVisibility(View.VISIBLE);
				viewHolder.attentionButton.setVisibility(View.GONE);

				// In this branch replyTheme is the reply's getToName value, so the prefix reads as
				// a reply to that named user's comment.
				final BbsRelyInfo replyInfo = noticeInfo.getReply();
				final BbsCommentInfo comment = noticeInfo.getComment();
				final BbsRelyInfo toReply=noticeInfo.getToReply();

				if (replyInfo.getVip() != null && replyInfo.getVip()) {
					viewHolder.authorImage
							.setMarkResource(R.drawable.icon_real_v_bigger);
				} else {
					viewHolder.authorImage.setMarkResource(-1);
				}
				if (replyInfo.getCustomAvatar() != null
						&& replyInfo.getCustomAvatar()) {
					ImageLoader.load(context21, replyInfo.getIcon())
							.circle(true)
							.placeholder(R.drawable.icon_default_avathor)
							.into(viewHolder.authorImage);
				} else {
					ImageLoader.load(context21, "").circle(true)
							.placeholder(R.drawable.icon_default_avathor)
							.into(viewHolder.authorImage);
				}

				viewHolder.authorImage
						.setOnClickListener(new ReplyUserClickListener(this, replyInfo));
				viewHolder.authorName.setText(replyInfo.getName());
				viewHolder.authorCustomName.setText(replyInfo.getSchoolName());

				if ("女".equals(replyInfo.getSex())) {
					viewHolder.sexIcon.setImageResource(R.drawable.icon_femal);
				} else {
					viewHolder.sexIcon.setImageResource(R.drawable.icon_male);
				}

				viewHolder.noticeContent.setText(emojiHelper
						.getOrCreate(replyInfo.getId(), replyInfo.getContent()));

				// Type 2 always quotes the comment. Type 6 quotes toReply when it is present and
				// falls back to the comment otherwise.
				if (noticeInfo.getType() == 2) {
					bindReplyText(
							noticeInfo.getType(),
							replyInfo.getToName(),
							emojiHelper.getOrCreate(comment.getId(), comment.getContent()),
							viewHolder.noteContentOrReply);
				} else{
					if(toReply!=null){
                    bindReplyText(noticeInfo.getType(), replyInfo.getToName(),
						emojiHelper.getOrCreate(toReply.getId(), toReply.getContent()),
						viewHolder.noteContentOrReply);
						
					}else {

						bindReplyText(noticeInfo.getType(),
								replyInfo.getToName(),
								emojiHelper.getOrCreate(comment.getId(),
										comment.getContent()),
								viewHolder.noteContentOrReply);
					}
				}

				viewHolder.replyPicture.setVisibility(View.GONE);

				contentView
						.setOnClickListener(new BbsCommentClickListener(this, share, comment));

			} else if (type == 3 && noticeInfo.getLike() != null) {

				// A like has no reply action, so both buttons are hidden and the message is the
				// fixed liked-this-post text.
				viewHolder.replyButton.setVisibility(View.GONE);
				viewHolder.attentionButton.setVisibility(View.GONE);

				final BbsLikeInfo likeInfo = noticeInfo.getLike();
				if (likeInfo.getVip() != null && likeInfo.getVip()) {
					viewHolder.authorImage
							.setMarkResource(R.drawable.icon_real_v_bigger);
				} else {
					viewHolder.authorImage.setMarkResource(-1);
				}
				if (likeInfo.getCustomAvatar() != null
						&& likeInfo.getCustomAvatar()) {
					ImageLoader.load(context21, likeInfo.getIcon())
							.circle(true)
							.placeholder(R.drawable.icon_default_avathor)
							.into(viewHolder.authorImage);
				} else {
					ImageLoader.load(context21, "").circle(true)
							.placeholder(R.drawable.icon_default_avathor)
							.into(viewHolder.authorImage);
				}

				viewHolder.authorImage.setOnClickListener(new LikeUserClickListener(this, likeInfo));

				viewHolder.authorName.setText(likeInfo.getName());
				viewHolder.authorCustomName.setText(likeInfo.getSchoolName());

				if ("女".equals(likeInfo.getSex())) {
					viewHolder.sexIcon.setImageResource(R.drawable.icon_femal);
				} else {
					viewHolder.sexIcon.setImageResource(R.drawable.icon_male);
				}
				viewHolder.noticeContent.setText("赞了这个帖子");

				// The quoted line is hidden here because bindReplyText is not called for likes; a
				// recycled row would otherwise keep the last quote shown.
				viewHolder.noteContentOrReply.setVisibility(View.GONE);
				viewHolder.replyPicture.setVisibility(View.GONE);
				
				contentView.setOnClickListener(new BbsShareItemClickListener(this, share));

			} else if ((type == 7||type ==8||type==9||type==10) && noticeInfo.getHotAndTop() != null) {


				viewHolder.replyButton.setVisibility(View.GONE);
				viewHolder.attentionButton.setVisibility(View.GONE);

				final BbsOfficalInfo hotAndTopInfo= noticeInfo.getHotAndTop();
				if (hotAndTopInfo.getVip() != null && hotAndTopInfo.getVip()) {
					viewHolder.authorImage
							.setMarkResource(R.drawable.icon_real_v_bigger);
				} else {
					viewHolder.authorImage.setMarkResource(-1);
				}
				if (hotAndTopInfo.getCustomAvatar() != null
						&& hotAndTopInfo.getCustomAvatar()) {
					ImageLoader.load(context21, hotAndTopInfo.getIcon())
							.circle(true)
							.placeholder(R.drawable.icon_default_avathor)
							.into(viewHolder.authorImage);
				} else {
					ImageLoader.load(context21, "").circle(true)
							.placeholder(R.drawable.icon_default_avathor)
							.into(viewHolder.authorImage);
				}
				
				viewHolder.authorImage.setOnClickListener(new OfficialUserClickListener(this, hotAndTopInfo));
				viewHolder.authorName.setText(hotAndTopInfo.getName());
				viewHolder.authorCustomName.setText(hotAndTopInfo.getSchoolName());
				
				if ("女".equals(hotAndTopInfo.getSex())) {
					viewHolder.sexIcon.setImageResource(R.drawable.icon_femal);
				} else {
					viewHolder.sexIcon.setImageResource(R.drawable.icon_male);
				}
				viewHolder.noticeContent.setText(hotAndTopInfo.getMessage());
				viewHolder.noteContentOrReply.setVisibility(View.GONE);
				viewHolder.replyPicture.setVisibility(View.GONE);
				contentView.setOnClickListener(new BbsShareTopicClickListener(this, share));

			} else if ((type == 11||type == 12||type == 13||type == 14) && noticeInfo.getCircleMess() != null) {

				viewHolder.replyButton.setVisibility(View.GONE);
				viewHolder.attentionButton.setVisibility(View.GONE);

				final InterestNoticeInfo circleMessInfo= noticeInfo.getCircleMess();
				if (circleMessInfo.getVip() != null && circleMessInfo.getVip()) {
					viewHolder.authorImage
							.setMarkResource(R.drawable.icon_real_v_bigger);
				} else {
					viewHolder.authorImage.setMarkResource(-1);
				}
				if (circleMessInfo.getCustomAvatar() != null
						&& circleMessInfo.getCustomAvatar()) {
					ImageLoader.load(context21, circleMessInfo.getIcon())
							.circle(true)
							.placeholder(R.drawable.icon_default_avathor)
							.into(viewHolder.authorImage);
				} else {
					ImageLoader.load(context21, "").circle(true)
							.placeholder(R.drawable.icon_default_avathor)
							.into(viewHolder.authorImage);
				}
				
				viewHolder.authorImage.setOnClickListener(new InterestUserClickListener(this, circleMessInfo));
				viewHolder.authorName.setText(circleMessInfo.getName());
				viewHolder.authorCustomName.setText(circleMessInfo.getSchoolName());
				
				if ("女".equals(circleMessInfo.getSex())) {
					viewHolder.sexIcon.setImageResource(R.drawable.icon_femal);
				} else {
					viewHolder.sexIcon.setImageResource(R.drawable.icon_male);
				}
				viewHolder.noticeContent.setText(circleMessInfo.getMessage());
				viewHolder.noteContentOrReply.setVisibility(View.GONE);
				viewHolder.replyPicture.setVisibility(View.GONE);
				viewHolder.noteContent.setVisibility(View.GONE);

				viewHolder.noteImage.setVisibility(View.VISIBLE);
				
				viewHolder.noteImage.setOnClickListener(null);
				
				// 只显示第一张
				String url="";
				// When the list is empty, url stays "", so the placeholder is loaded instead. The
				// list itself is read without a null check.
				if(circleMessInfo.getHeadImageList().size()>0){
					url = circleMessInfo.getHeadImageList().get(0);
				}
				ImageLoader.load(context21,url )
						.placeholder(R.drawable.default_b)
						.into(viewHolder.noteImage);

				// 处理专圈消息的click方式
				contentView.setOnClickListener(new InterestCircleClickListener(this, noticeInfo, circleMessInfo));
			} else if (type == 15 && noticeInfo.getReward() != null) {

				viewHolder.replyButton.setVisibility(View.GONE);
				viewHolder.attentionButton.setVisibility(View.GONE);
				final RewardNoticeInfo rewardNoticeInfo = noticeInfo.getReward();
				if (rewardNoticeInfo.getVip() != null && rewardNoticeInfo.getVip()) {
					viewHolder.authorImage.setMarkResource(R.drawable.icon_real_v_bigger);
				} else {
					viewHolder.authorImage.setMarkResource(-1);
				}
				if (rewardNoticeInfo.getCustomAvatar() != null
						&& rewardNoticeInfo.getCustomAvatar()) {
					ImageLoader.load(context21, rewardNoticeInfo.getIcon())
							.circle(true)
							.placeholder(R.drawable.icon_default_avathor)
							.into(viewHolder.authorImage);
				} else {
					ImageLoader.load(context21, "").circle(true)
							.placeholder(R.drawable.icon_default_avathor)
							.into(viewHolder.authorImage);
				}

				viewHolder.authorImage.setOnClickListener(new RewardUserClickListener(this, rewardNoticeInfo));

				viewHolder.authorName.setText(rewardNoticeInfo.getName());
				viewHolder.authorCustomName.setText(rewardNoticeInfo.getSchoolName());
				if ("女".equals(rewardNoticeInfo.getSex())) {
					viewHolder.sexIcon.setImageResource(R.drawable.icon_femal);
				} else {
					viewHolder.sexIcon.setImageResource(R.drawable.icon_male);
				}
				viewHolder.noticeContent.setText(rewardNoticeInfo.getMessage());
				viewHolder.noteContentOrReply.setVisibility(View.GONE);
				viewHolder.replyPicture.setVisibility(View.GONE);
				contentView.setOnClickListener(new BbsShareCardClickListener(this, share));

			} else if (type == 16 && noticeInfo.getConcern() != null) {

				viewHolder.replyButton.setVisibility(View.GONE);
				viewHolder.attentionButton.setVisibility(View.GONE);
				final ConcernNoticeInfo concern = noticeInfo.getConcern();
				final int follow = concern.getConcern();//0：表示已关注
				if (follow == 0) {
					viewHolder.attentionButton.setText(context21.getString(R.string.already_attention_button));
				} else if (follow == 1) {
					viewHolder.attentionButton.setText(context21.getString(R.string.attention_button_other));
				} else if (follow == 2) {
					viewHolder.attentionButton.setText(context21.getString(R.string.attention_button_other));
				} else {
					viewHolder.attentionButton.setVisibility(View.GONE);
				}

				if (concern.getVip() != null && concern.getVip()) {
					viewHolder.authorImage.setMarkResource(R.drawable.icon_real_v_bigger);
				} else {
					viewHolder.authorImage.setMarkResource(-1);
				}
				if (concern.getCustomAvatar() != null && concern.getCustomAvatar()) {
					ImageLoader.load(context21, concern.getIcon()).circle(true).placeholder(R.drawable.icon_default_avathor).into(viewHolder.authorImage);
				} else {
					ImageLoader.load(context21, "").circle(true).placeholder(R.drawable.icon_default_avathor).into(viewHolder.authorImage);
				}

				viewHolder.authorImage.setOnClickListener(new ConcernProfileClickListener(this, concern));

				viewHolder.authorName.setText(concern.getName());
				viewHolder.authorCustomName.setText(concern.getSchoolName());
				if ("女".equals(concern.getSex())) {
					viewHolder.sexIcon.setImageResource(R.drawable.icon_femal);
				} else {
					viewHolder.sexIcon.setImageResource(R.drawable.icon_male);
				}
				viewHolder.noticeContent.setText(concern.getMessage());
				viewHolder.noteContentOrReply.setVisibility(View.GONE);
				viewHolder.noteContent.setVisibility(View.GONE);
				viewHolder.replyPicture.setVisibility(View.GONE);
				contentView.setOnClickListener(new ConcernAvatarClickListener(this, concern));

				// The listener receives the holder as well as the concern, so it can reach this
				// row's views.
				viewHolder.attentionButton.setOnClickListener(new FollowButtonClickListener(this, concern, viewHolder));
			}

		}
		// For row 0 this is the menu view; for every other row it is the bound notice layout.
		return contentView;
	}

}
