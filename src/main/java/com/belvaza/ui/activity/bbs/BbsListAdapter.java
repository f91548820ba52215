/*
 * Backs the post list on the board screen, where one list mixes plain posts, follow posts, topic
 * cards and ads. getItemViewType sorts each item by its class, and getView builds or reuses the
 * matching widget and wires its click listeners back into this adapter. Topic cards are dropped
 * and re-inserted at their configured slots whenever insertTopicCards runs, skipping ids the user
 * has closed. The remove, replace and mark methods edit the shared item list in place and then
 * call notifyDataSetChanged, so they must run on the thread that owns the list view.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.beldatix.mobile.app.ui.ListDataAdapter;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.advert.AdView;
import com.belvaza.bbs.model.TopicCardResult.TopicCardItem;
import com.belvaza.bbs.widget.BbsAdWidget;
import com.belvaza.bbs.widget.TopicCardWidget;
import com.belvaza.bbswidget.BbsListItemView;
import com.belvaza.follow.widget.MyFollowWidget;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.support.UserPreferences;
import com.belvaza.ui.fragment.FragmentBbsListItem.Bbs_Type;

import java.util.List;

public class BbsListAdapter extends ListDataAdapter<Object> {
	/**
	 * Kept so getView can build new row widgets.
	 */
	Context context8;
	public static final int TYPE_BBS_SELECT = 0;
	public static final int TYPE_TOPIC_CARD = 1;
	public static final int TYPE_AD = 4;
	public static final int TYPE_FOLLOW = 2;
	public static final int TYPE_COUNT = 3;
	/**
	 * Tab value compared with the Bbs_Type values, which decides which topic cards are shown and
	 * which top flag marks a post.
	 */
	private String bbsType;

	/**
	 * Preferences bean looked up once in the constructor; insertTopicCards reads the ids of closed
	 * topic cards from it.
	 */
	UserPreferences supportService;

	BbsActionListener listener;

	public BbsListAdapter(Context context, String bbsType) {
		super(context);
		this.context8 = context;
		this.bbsType = bbsType;
		supportService = BeanFactoryHelper.getInstance().getBean(UserPreferences.class);
	}

	/**
	 * 动画
	 * 
	 * @param contentView
	 * @param listener
	 */
	private void collapseView(View contentView, AnimationListener listener) {
		// The current measured height is where the collapse starts; a view that has not been
		// measured yet reports 0.
		final int heigth = contentView.getMeasuredHeight();
		Animation animation = new CollapseAnimation(this, contentView, heigth);
		if (listener != null) {
			animation.setAnimationListener(listener);
		}
		animation.setDuration(300);
		contentView.startAnimation(animation);
	}

	/**
	 * Walks from the end, so trailing cards or ads are skipped and the id of the last real post is
	 * returned; 0 when the list holds no post at all.
	 */
	public long getLastBbsId() {
		for (int i = getCount() - 1; i >= 0; i--) {
			Object object = getItems().get(i);
			if (object instanceof BbsInfoResult)
				return ((BbsInfoResult) object).getId();
		}

		return 0;
	}

	/**
	 * Removes every ordinary post with this id, then refreshes the list once, even when nothing
	 * matched.
	 */
	public void removeBbsById(long bbsId) {
		int count = getCount();
		for (int i = 0; i < count; i++) {
			Object object = getItem(i);
			if (object instanceof BbsInfoResult) {
				BbsInfoResult bbsResult = (BbsInfoResult) object;
				// Follow posts are kept even when their id matches.
				if (bbsResult.getIsFollowPost())
					continue;
				if (bbsResult.getId() == bbsId) {
					getItems().remove(i);
					// Steps back so the item that shifted into slot i after the removal is checked
					// too.
					i--;
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 将异步发表这条帖子标记失败
	 * 
	 * @param id
	 * @param failedMsg
	 */
	public void markPublishFailed(long id, String failedMsg) {
		// Only the first post with this id is flagged, and the list is refreshed only when one is
		// found.
		for (int i = 0; i < getItems().size(); i++) {
			Object object = getItems().get(i);
			if (object instanceof BbsInfoResult) {
				BbsInfoResult result = (BbsInfoResult) object;
				if (result.getId() == id) {
					result.setIsAsyncPublishFailed(true);
					result.setAsyncPublishFailesMsg(failedMsg);
					this.notifyDataSetChanged();
					break;
				}
			}
		}
	}

	/**
	 * The card widget collapses over 300 ms; the item and widget go to the listener attached to
	 * that animation.
	 */
	public void closeTopicCard(TopicCardWidget layout, TopicCardItem item) {
		collapseView(layout, new CardRemoveAnimationListener(this, item, layout));
	}

	/**
	 * Swaps the first post with this id for the new result at the same index i, so its place in
	 * the list is kept.
	 */
	public void replaceBbs(BbsInfoResult bbsResult, long id) {
		for (int i = 0; i < getItems().size(); i++) {
			Object object = getItems().get(i);
			if (object instanceof BbsInfoResult) {
				if (((BbsInfoResult) object).getId() == id) {
					getItems().remove(object);
					getItems().add(i, bbsResult);
					this.notifyDataSetChanged();
					break;
				}
			}
		}
	}

	/**
	 * 帖子进行了操作时的回调
	 */
	public void setListener(BbsActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Like removeBbsById, but it matches on the author, so every ordinary post by that user goes;
	 * follow posts stay.
	 */
	public void removeBbsByUserId(long userId) {
		int count = getCount();
		for (int i = 0; i < count; i++) {
			Object object = getItem(i);
			if (object instanceof BbsInfoResult) {
				BbsInfoResult bbsResult = (BbsInfoResult) object;
				if (bbsResult.getIsFollowPost())
					continue;
				if (bbsResult.getUserId() == userId) {
					getItems().remove(i);
					i--;
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Starts by clearing out all current topic cards, so calling this again replaces the cards
	 * instead of adding duplicates.
	 */
	public void insertTopicCards(List<TopicCardItem> topicCards) {
		// 从数据列中移除
		int count = getCount();
		for (int i = 0; i < count; i++) {
			Object object = getItem(i);
			if (object instanceof TopicCardItem) {
				getItems().remove(i);
				i--;
			}
		}

		// Ids the user has closed; any card whose id is in this array is never inserted.
		JSONArray closedTopics = supportService.getTopicCardIds();
		// 加入缓存数据
		for (TopicCardItem cardItem : topicCards) {
			boolean closed = false;
			for (int i = 0; i < closedTopics.size(); i++) {
				long closedTopicId = closedTopics.getLongValue(i);
				if (closedTopicId == cardItem.getTopicCardId()) {
					closed = true;
					break;
				}
			}
			if (!closed) {
				// Show type 0 cards appear only on the HOT tab and show type 1 cards only on the
				// ALL tab; other tabs get no cards.
				if (((cardItem.getShowType() == 0) && (bbsType.equals(Bbs_Type.HOT.getTypeValue()))) || ((cardItem.getShowType() == 1) && (bbsType.equals(Bbs_Type.ALL.getTypeValue())))) {
					// A position equal to the size appends; a larger one skips the card. Cards are
					// inserted in list order, so with 5 items and two cards both at position 2,
					// the second lands at 2 and pushes the first to 3.
					if (cardItem.getShowPosition() <= getItems().size()) {
						getItems().add(cardItem.getShowPosition(), cardItem);
					}
				}
			}

		}

		this.notifyDataSetChanged();
	}

	/**
	 * Adds each post through addItem, one at a time, in the order given.
	 */
	public void appendBbs(List<BbsInfoResult> bbsList) {
		for (BbsInfoResult result : bbsList) {
			this.addItem(result);
		}
	}

	public void appendItems(List<Object> items) {
		for (Object object : items) {
			this.addItem(object);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Posts map to type 0, or to TYPE_COUNT (3) when they are follow posts; topic cards map to
		// 1; any other object maps to TYPE_FOLLOW (2), which getView draws as an ad.
		if (getItem(position) instanceof BbsInfoResult)
			if (((BbsInfoResult) getItem(position)).getIsFollowPost()) {
				return TYPE_COUNT;
			} else {
				return TYPE_BBS_SELECT;
			}
		if (getItem(position) instanceof TopicCardItem) {
			return TYPE_TOPIC_CARD;
		}
		return TYPE_FOLLOW;

	}

	@Override
	public int getViewTypeCount() {
		// Four types, 0 to 3, matching every value getItemViewType can return.
		return TYPE_COUNT + 1;
	}

	public boolean isEmpty() {
		// A null or empty item list counts as empty before the base class is asked.
		if (this.items == null || this.items.size() == 0) {
			return true;
		}
		return super.isEmpty();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no items the recycled view is handed back unchanged, and it may be null.
		if (!(items.size() > 0)) {
			return convertView;
		}
		int viewType = getItemViewType(position);
		View v;
		if (viewType == TYPE_BBS_SELECT) {
			// bbs的列表数据
			if (convertView == null) {
				v = new BbsListItemView(context8);
			} else {
				v = convertView;
			}
			BbsListItemView bbsView = (BbsListItemView) v;
			BbsInfoResult bbsResult = (BbsInfoResult) items.get(position);
			bbsView.bind(bbsResult, position);
			// The context name is a fixed prefix joined with the tab value.
			bbsView.setContextName("同学圈" + bbsType);
			bbsView.setClickable(true);
			bbsView.setOnClickListener(new OpenNoteDetailClickListener(this, bbsResult));
			bbsView.setFollowVisible(false);

			// Each tab reads its own top counter, and any count above 0 shows the top marker; on
			// other tabs the marker keeps whatever state the recycled view had.
			if (bbsType.equals(Bbs_Type.ALL.getTypeValue())) {
				bbsView.setTopVisible((bbsResult.getAllTop() > 0));
			} else if (bbsType.equals(Bbs_Type.HOT.getTypeValue())) {
				bbsView.setTopVisible((bbsResult.getHotTop() > 0));
			} else if (bbsType.equals(Bbs_Type.SCHOOL.getTypeValue())) {
				bbsView.setTopVisible((bbsResult.getSchoolTop() > 0));
			}
			bbsView.setOperationClickListener(new NoteActionClickListener(this, bbsResult));
		} else if (viewType == TYPE_TOPIC_CARD) {
			// 话题卡片
			if (convertView == null)
				convertView = new TopicCardWidget(context8);
			// A view tagged Boolean true is not reused, and a fresh widget is built in its place.
			if (convertView.getTag() instanceof Boolean && (Boolean) convertView.getTag()) {
				v = new TopicCardWidget(context8);
			} else {
				v = convertView;
			}

			TopicCardWidget cardWidget = (TopicCardWidget) v;
			TopicCardItem cardItem = (TopicCardItem) items.get(position);
			cardWidget.bindCard(cardItem);
			cardWidget.setDeleteClickListener(new TopicCardClickListener(this, cardItem, cardWidget));
		} else if (viewType == TYPE_FOLLOW) {
			// 广告
			if (convertView == null)
				convertView = new BbsAdWidget(context8);

			if (convertView.getTag() instanceof Boolean && (Boolean) convertView.getTag()) {
				v = new BbsAdWidget(context8);
			} else {
				v = convertView;
			}

			BbsAdWidget adWidget = (BbsAdWidget) v;
			LinearLayout parentLayout = adWidget.initLayout();
			// Anything that is not a post or a topic card is cast to AdView here, so only those
			// three kinds may be put in the list.
			AdView ad = (AdView) items.get(position);
			adWidget.bindAd(ad);
			ad.bindTouchListener(parentLayout);
			// Both listeners wrap the same ad; the close flag alone tells a tap on the ad from a
			// tap on its close mark.
			adWidget.setAdClickListener(new BbsAdClickListener(ad, false, position, adWidget));
			adWidget.setCloseClickListener(new BbsAdClickListener(ad, true, position, adWidget));
		} else if (viewType == TYPE_COUNT) {
			// Follow posts bind into MyFollowWidget and return at once, skipping the shared return
			// below.
			BbsInfoResult bbsResult = (BbsInfoResult) items.get(position);

			if (convertView == null)
				convertView = new MyFollowWidget(context8);
			MyFollowWidget followWidget = (MyFollowWidget) convertView;

			followWidget.setData(bbsResult, position);
			return followWidget;
		} else {
			v = convertView;
		}
		return v;
	}

	/**
	 * Handles taps on an ad row. Position and widget are fixed when the row is bound.
	 */
	public class BbsAdClickListener implements OnClickListener {

		private AdView advert;
		private boolean closeAction;// ad右上角点的小叉叉
		private int position;
		private BbsAdWidget adWidget;

		public BbsAdClickListener(AdView advert, boolean closeAction, int position, BbsAdWidget adWidget) {
			super();
			this.advert = advert;
			this.closeAction = closeAction;
			this.position = position;
			this.adWidget = adWidget;
		}

		@Override
		public void onClick(View v) {
			// Both a click and a close go through handleAdEvent, with closeAction passed to tell
			// them apart.
			advert.handleAdEvent(3, advert.getAdInfo(), closeAction);

			if (closeAction) {
				// Removes whatever sits at the index captured when the row was bound.
				getItems().remove(position);
				// The true tag makes getView build a new ad widget instead of recycling this
				// closed one.
				adWidget.setTag(true);
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Callback for actions taken on a post; it is stored through setListener.
	 */
	public interface BbsActionListener {
		public abstract void onBbsAction(BbsInfoResult bbsResult);
	}

}
