/*
 * Lists a topic's header followed by its posts. Position 0 binds the TopicDetailResult to a
 * TopicInfoViewNew, and every later position binds one post to a BbsListItemView. No rows exist
 * until a topic detail is set. Post rows show a pinned mark and hide the operation control when
 * pinned in this topic, hide the control on the signed-in user's own posts, send operation clicks
 * to the select listener and open the post detail on a row click.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.beldatix.mobile.app.ui.ListDataAdapter;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbs.widget.TopicInfoViewNew;
import com.belvaza.bbswidget.BbsListItemView;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsTopicInfo;
import com.belvaza.rest.entities.bbs.TopicDetailResult;
import com.belvaza.rest.entities.login.LoginUserResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for topic detail list view.
 */
public class TopicDetailAdapter extends ListDataAdapter {
    private static final int TYPE_TOPIC = 0;
    private static final int TYPE_BBS = 1;
    private static final int TYPE_FOOTER = 2;
    private TopicDetailResult topicDetail;

    public Long getLastBbsId() {
        if (bbsList == null || bbsList.size() == 0) {
            return null;
        }
        return bbsList.get(bbsList.size() - 1).getId();
    }

    public void setTopicDetail(TopicDetailResult topicDetail) {
        this.topicDetail = topicDetail;
    }

    private List<BbsInfoResult> bbsList;
    /**
     * Set through setOnBbsSelectListener and read by BbsItemClickListener. While it is null,
     * operation clicks do nothing.
     */
    BbsSelectListener listener;

    public void setOnBbsSelectListener(BbsSelectListener listener) {
        this.listener = listener;
    }

    public String getTopicTitle() {
        return topicDetail != null ? topicDetail.getTitle() : null;
    }

    public TopicDetailAdapter(Context context) {
        super(context);
    }

    /**
     * The first call keeps the given list object itself. Later calls copy the contents into the
     * list already held, so the adapter's list object stays the same after the first load.
     */
    public void setBbsList(List<BbsInfoResult> bbsList) {
        if (this.bbsList == null) {
            this.bbsList = bbsList;
        } else {
            this.bbsList.clear();
            this.bbsList.addAll(bbsList);
        }
    }

    public void appendBbsList(List<BbsInfoResult> bbsList) {
        if (this.bbsList == null) {
            this.bbsList = new ArrayList<BbsInfoResult>();
        }
        // A null page is ignored, but the backing list has still been created, so getItems no
        // longer returns null afterwards.
        if (bbsList != null) {
            this.bbsList.addAll(bbsList);
        }
    }

    @Override
    public List<BbsInfoResult> getItems() {
        return bbsList;
    }

    @Override
    public int getCount() {
        // With no topic there are no rows at all, even if posts are held.
        if (topicDetail == null) {
            return 0;
        }
        // One header row plus one row per post. A topic with 3 posts gives 4 rows, and positions 1
        // to 3 map to list indexes 0 to 2.
        return bbsList == null ? 1 : bbsList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? topicDetail : bbsList.get(position - 1);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TOPIC : TYPE_BBS;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        int type = getItemViewType(position);
        //根据布局的类型，进行复用
        if (type == TYPE_TOPIC) {
            // A recycled view is always of the same type, because getItemViewType separates header
            // rows from post rows, so the casts below hold.
            if (convertView == null) {
                itemView = new TopicInfoViewNew(context);
            } else {
                itemView = convertView;
            }
            TopicInfoViewNew topicInfoView = (TopicInfoViewNew) itemView;
            topicInfoView.bindTopic((TopicDetailResult) getItem(position));

        } else {
            if (convertView == null) {
                itemView = new BbsListItemView(context, true);
            } else {
                itemView = convertView;
            }
            BbsListItemView bbsItemView = (BbsListItemView) itemView;
            BbsInfoResult item = (BbsInfoResult) getItem(position);
            bbsItemView.bind(item, position);
            bbsItemView.setContextName("话题详情");
            //判断列表项中的话题是否是顶置话题，如果是顶置话题，显示置顶标记，否则显示菜单事件
            boolean hasTopic = false;
            // Each bind first resets to unpinned with the operation control shown, because a
            // recycled view may carry the state of another post.
            bbsItemView.setTopVisible(hasTopic);
            bbsItemView.setOperationVisible(true);
            // The post counts as pinned here when one of its topic entries has this topic's id and
            // a topicTop above 0. Several matches set the same state.
            for (BbsTopicInfo topic : item.getTopic()) {
                if (topicDetail.getId() == topic.getTopicId() && topic.getTopicTop() > 0) {
                    bbsItemView.setTopVisible(true);
                    bbsItemView.setOperationVisible(false);
                }
            }
            LoginUserResult user = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
            // Hides the operation control on the signed-in user's own posts, overriding whatever
            // the pin check set.
            if (item.getUserId() == user.getId()) {
                bbsItemView.setOperationVisible(false);
            }
            // The listeners are rebuilt on every bind so a recycled view acts on the post it now
            // shows.
            bbsItemView.setOperationClickListener(new BbsItemClickListener(this, item));
            bbsItemView.setClickable(true);
            bbsItemView.setOnClickListener(new BbsItemOpenListener(this, item));
        }
        return itemView;
    }

    public static interface BbsSelectListener {
        public void onBbsSelected(BbsInfoResult bbsInfoResult);
    }

}
