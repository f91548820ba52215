/*
 * Renders follow rows as FragmentObserWidget views of a fixed layout type, handing each widget its
 * FollowInfo and the shared click listener. Rows live in the ArrayAdapter's own storage, which
 * callers fill through addAll. totalCount, supplied separately, decides whether the last row gets
 * its end marker.
 */
package com.belvaza.follow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvaza.follow.model.FollowInfo;
import com.belvaza.follow.widget.FragmentObserWidget;

import java.util.List;

public class FollowInfoAdapter  extends ArrayAdapter<FollowInfo> {

    private final List<FollowInfo> follows;
    private final int layoutType;
    private FollowClickListener listener;

    private Integer totalCount;

    private FragmentObserWidget itemView;


    public  FollowInfoAdapter(Context context,int layoutType, List<FollowInfo> follows){
        // Resource id 0 is passed because getView builds its widgets itself.
        super(context, 0);
        this.layoutType = layoutType;

        this.follows = follows;
    }



    public void setOnFollowClickListener(FollowClickListener listener) {
        this.listener = listener;
    }

    /**
     * Matches by userId, not by identity; i is decremented after each removal so the row that
     * shifts into slot i is also checked.
     */
    public void removeFollow(FollowInfo follow) {
        for (int i = 0; i < this.getCount(); i++) {
            FollowInfo existFollow = getItem(i);
            if (existFollow.getUserId() == follow.getUserId()) {
                this.remove(existFollow);
                i--;
            }
        }
        this.notifyDataSetChanged();
    }

    public void setTotalCount(Integer totalCount){
        this.totalCount = totalCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new FragmentObserWidget(getContext(),layoutType);
        }
        itemView = (FragmentObserWidget) convertView;
        FollowInfo follow = getItem(position);
        itemView.setData(follow, listener);
        if (position == 0) {
            itemView.sethightShow();
        } else {
            itemView.sethight();
        }
        itemView.isShowSplitLine(position != getCount() - 1);//最后一个item不显示底线

        if(position == getCount() - 1){
            itemView.setShowLast(true);
        }else {
            itemView.setShowLast(false);
        }
        //当全部显示出来时
        if (position == getCount() - 1&& totalCount <= getCount()) {
            // This block runs after the one above, so it decides setShowLast: true only on the
            // last row when totalCount is at most the loaded count, e.g. 20 of 20 loaded;
            // totalCount must be non-null by then.
            itemView.setShowLast(true);
        } else {
            itemView.setShowLast(false);
        }

        return convertView;
    }

    public interface FollowClickListener {
        void onFollowClick(FollowInfo follow);
    }
}
