/*
 * Binds each top-level reply of a post thread: author details, floor label, emoji-rendered text,
 * an optional picture thumbnail and a nested list of sub-replies. Each row inflates its own
 * SubReplyAdapter once and keeps it in its ListView. On every bind that adapter gets the reply's
 * sub-reply rows, the total count and the shared reply listener. Avatar and picture taps go to
 * listener classes that receive this adapter and the bound item or URL. showThumbnail passes a
 * single thumbnail entry to PhotoActivity through ThumbViewStore.
 */
package com.belvaza.ui.activity.bbs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.drarara.qhus.R;
import com.beldatix.mobile.app.ui.ListDataAdapter;
import com.belvaza.emoji.KeyedSpanCache;
import com.belvaza.rest.entities.bbs.BbsSubReplayListResult;
import com.belvaza.ui.image.ImageViewPagerActivity;
import com.belvaza.ui.image.PhotoActivity;
import com.belvaza.ui.image.ThumbViewInfo;
import com.belvaza.ui.image.ThumbViewStore;
import com.belvaza.ui.util.TimeFormatter;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.utils.ImageLoader;

import java.util.ArrayList;

public class ReplyFloorAdapter extends ListDataAdapter<BbsSubReplayListResult> {
    private SubReplyAdapter.ReplyActionListener replyListener;
    /**
     * Turns reply text into displayed text through getOrCreate, keyed by the reply's user id.
     */
    private KeyedSpanCache<Long> emojiParser;
    /**
     * Reused list handed to ThumbViewStore; it is cleared before each use, so it holds one entry.
     */
    private ArrayList<ThumbViewInfo> thumbViews = new ArrayList<ThumbViewInfo>();
    /**
     * Appended after the first photo's URL when loading a reply's picture into the row.
     */
    private static final String THUMB_SIZE_SUFFIX = "-200_200";

    public ReplyFloorAdapter(Activity context) {
        super(context);
        // The Activity is kept so that openImages and showThumbnail can start activities from it.
        this.context = context;
        emojiParser = new KeyedSpanCache<Long>(this.context);
    }

    final void showThumbnail(int index, String imageUrl, ImageView view) {
        // The single entry carries the default_b bitmap and the tapped view's visible screen
        // rectangle, then PhotoActivity opens at entry 0.
        Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_b);
        thumbViews.clear();
        thumbViews.add(new ThumbViewInfo(imageUrl));
        thumbViews.get(0).setBitmap(defaultBitmap);
        Rect bounds = new Rect();
        view.getGlobalVisibleRect(bounds);
        thumbViews.get(0).setBounds(bounds);
        ThumbViewStore.setThumbViewInfos(thumbViews);
        PhotoActivity.startAt(context, 0);
    }
    
    private void openImages(int index, String[] imageUrls) {
        ImageViewPagerActivity.startWithIndex((Activity) context, index, imageUrls);
    }

    public void setReplyListener(SubReplyAdapter.ReplyActionListener replyActionListener) {
        // Null is ignored, so a listener already set stays.
        if (replyActionListener != null) {
            this.replyListener = replyActionListener;
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ReplyFloorHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ReplyFloorHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bbs_reply_floor, null);
            viewHolder.authorContainer = convertView.findViewById(R.id.bbs_author_container);
            viewHolder.authorContainer.setBackgroundResource(com.belvaza.zbar.R.color.white);

            viewHolder.avatar = (MarkImageView) convertView.findViewById(R.id.bbs_author_img);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.bbs_note_author);
            viewHolder.customName = (TextView) convertView.findViewById(R.id.bbs_note_author_customname);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.bbs_note_time_note);
            viewHolder.sexIcon = (ImageView) convertView.findViewById(R.id.iv_sex);
            viewHolder.floorNum = (TextView) convertView.findViewById(R.id.bbs_reply_floor_num);
            viewHolder.floorNum.setVisibility(View.VISIBLE);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.bbs_reply_floor_content);
            viewHolder.pictureView = (ImageView) convertView.findViewById(R.id.bbs_replay_floor_picture);
            viewHolder.replyList = (ListView) convertView.findViewById(R.id.comman_list);
            // Each row gets its own sub-reply adapter, created once here and fetched again from
            // the ListView on later binds.
            SubReplyAdapter adapter = new SubReplyAdapter(context);
            viewHolder.replyList.setAdapter(adapter);
            viewHolder.replyList.setVisibility(View.VISIBLE);
            viewHolder.timeText.setVisibility(View.VISIBLE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ReplyFloorHolder) convertView.getTag();
        }
        BbsSubReplayListResult item = items.get(position);
        String imagUrl = "";
        // A picture shows only when both the photos path and the photos JSON are non-empty; the
        // first array element is used, so path p/ and photo a.jpg give p/a.jpg-200_200.
        if (!TextUtils.isEmpty(item.getPhotosPath()) && !TextUtils.isEmpty(item.getPhotos())) {
            viewHolder.pictureView.setVisibility(View.VISIBLE);
            JSONArray photosJson = JSONArray.parseArray(item.getPhotos());
            imagUrl = item.getPhotosPath() + photosJson.get(0).toString() + THUMB_SIZE_SUFFIX;
            ImageLoader.load(context,imagUrl)
                    .placeholder(R.drawable.default_b)
                    .into(viewHolder.pictureView);
        } else {
            viewHolder.pictureView.setVisibility(View.GONE);
        }
        // The listener is set on every bind; a row without a picture passes an empty URL.
        viewHolder.pictureView.setOnClickListener(new TopicReplyClickListener(this, imagUrl, viewHolder));

        if(item.getVip() != null && item.getVip()){
            viewHolder.avatar.setMarkResource(R.drawable.icon_real_v_bigger);
        }else{
            viewHolder.avatar.setMarkResource(-1);
        }
        ImageLoader.load(context,item.getIcon())
                .circle(true)
                .into(viewHolder.avatar);
        viewHolder.avatar.setOnClickListener(new UserAvatarClickListener(this, item));
        SubReplyAdapter adapter = (SubReplyAdapter) viewHolder.replyList.getAdapter();
        // Count and rows both come from getReplySub() and replace whatever the recycled row
        // showed.
        adapter.setTotalReplyCount(item.getReplySub().getTotalCount());
        // A null reply listener leaves whatever listener this sub-adapter already had.
        if (replyListener != null) {
            adapter.setListener(replyListener);
        }
        
        adapter.setItems(item.getReplySub().getRows());
        viewHolder.nameText.setText(item.getName());
        viewHolder.customName.setText(item.getSchoolName());
        // Only the exact value "男" (male) selects the male icon; any other value shows the female
        // icon.
        if(item.getSex().equals("男") ){
            viewHolder.sexIcon.setImageResource(R.drawable.icon_male);
        }else {
            viewHolder.sexIcon.setImageResource(R.drawable.icon_femal);
        }
        // The stored time is converted to a long before TimeFormatter renders it.
        viewHolder.timeText.setText(TimeFormatter.format(Long.valueOf(item.getTime()).longValue()));
        
        // A null floor hides the label; otherwise floor 3, for example, shows 3楼.
        if (item.getFloor() != null) {
            viewHolder.floorNum.setText(item.getFloor() + "楼");
        }else{
            viewHolder.floorNum.setVisibility(View.GONE);
        }
        viewHolder.contentText.setText(emojiParser.getOrCreate(item.getUserId(), item.getContent()));
        return convertView;
    }
    class ReplyFloorHolder {
        MarkImageView avatar;
        TextView nameText;
        TextView customName;
        TextView timeText;
        TextView floorNum;
        TextView contentText;
        ListView replyList;
        View authorContainer;
        ImageView pictureView;
        ImageView sexIcon;

        private ReplyFloorHolder() {}
    }
}
