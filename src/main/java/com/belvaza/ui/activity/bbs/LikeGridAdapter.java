/*
 * Shows up to seven liker avatars in a grid, plus a trailing "more" tile when the capped count is
 * below maxCount. Tapping an avatar sends that user's id on through LikerClickListener, and
 * tapping the tile calls moreClickListener through LikeMoreClickListener.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarara.qhus.R;
import com.beldatix.mobile.app.ui.ListDataAdapter;
import com.belvaza.rest.entities.bbs.BbsActionListener;
import com.belvaza.rest.entities.bbs.LikeListItem;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.utils.ImageLoader;

public class LikeGridAdapter extends ListDataAdapter<LikeListItem> {
    BbsActionListener userClickListener;

    public static final int MAX_VISIBLE_LIKERS = 7;
    View.OnClickListener moreClickListener;

    private int maxCount;

    public void setMoreClickListener(View.OnClickListener listener) {
        this.moreClickListener = listener;
    }

    public void setUserClickListener(BbsActionListener userClickListener) {
        this.userClickListener = userClickListener;
    }

    public LikeGridAdapter(Context context, int maxCount) {
        super(context);
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {
        // Caps the avatars at MAX_VISIBLE_LIKERS and adds one cell for the more tile when that
        // capped count is under maxCount; 10 likers with maxCount 20 give 7 + 1 = 8 cells, and 7
        // likers with maxCount 7 give 7.
        int count = items.size();
        if (count > MAX_VISIBLE_LIKERS) {
            count = MAX_VISIBLE_LIKERS;
        }
        if (count < maxCount) {
           return count + 1;
        }else{
            return count;
        }
    }

    private class LikeHolder {
        MarkImageView avatar;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LikeHolder holder;
        if (null != convertView) {
            holder = (LikeHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bbs_gridrow_praise_img, null);
            holder = new LikeHolder();
            holder.avatar = (MarkImageView) convertView.findViewById(R.id.bbs_author_img);
            convertView.setTag(holder);
        }
       
        // The last cell is the more tile only when maxCount exceeds the total likers. With 3
        // likers and maxCount 5 there are 4 cells and position 3 is the tile. With 10 likers and
        // maxCount 8 there are 8 cells and position 7 shows the eighth liker.
        if (position >= getCount() - 1 && maxCount > items.size()) {
            holder.avatar.setImageResource(R.drawable.icon_liker_more);
            holder.avatar.setMarkEnabled(false);
            convertView.setOnClickListener(new LikeMoreClickListener(this));
        } else {
            LikeListItem item = items.get(position);
            holder.avatar.setMarkEnabled(false);
            ImageLoader.load(context, item.getIcon())
                    .circle(true)
                    .placeholder(R.drawable.icon_default_avathor)
                    .into(holder.avatar);

            convertView.setOnClickListener(new LikerClickListener(this, item));
        }
       
        return convertView;
    }

    LikerListener likerListener;

    public void setLikerListener(LikerListener listener) {
        // A null listener is ignored, so an earlier listener stays in place.
        if (listener != null) {
            likerListener = listener;
        }
    }

    public interface LikerListener {
        void onLikerSelected(long userId);
    }

}
