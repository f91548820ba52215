/*
 * Binds BannerInfo entries to banner item views: each view's image is loaded from the entry's
 * picture over a default placeholder, and its guide view gets a BannerClickListener for that
 * entry. That click listener reads this adapter's listener field only when tapped, so a
 * BannerSelectListener set after binding still takes effect for views already shown.
 */
package com.belvaza.ui.activity.circleadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drarara.qhus.R;
import com.beldatix.mobile.app.ui.ListDataAdapter;
import com.belvaza.rest.entities.index.BannerInfo;
import com.belvaza.utils.ImageLoader;

/**
 * 首页Banner图适配器
 */
public class BannerAdapter extends ListDataAdapter<BannerInfo> {

    private Context context;
    /**
     * Package-private so BannerClickListener can read it at click time; it stays null until
     * setListener receives a non-null value, and null arguments are ignored.
     */
    BannerSelectListener listener;

    public BannerAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public interface BannerSelectListener{
        void onBannerClick(BannerInfo info);
    }

    public void setListener(BannerSelectListener listener){
        if (listener != null){
            this.listener = listener;
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BannerViewHolder holder;
        // A recycled view brings its holder in the tag; a new view gets a full-size image that
        // keeps its aspect ratio through adjustViewBounds.
        if (convertView != null) {
            holder = (BannerViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_banner, null);
            holder = new BannerViewHolder();
            holder.guideView = convertView.findViewById(R.id.viewGuideItem);
            RelativeLayout.LayoutParams imgLyp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            holder.imageView = (ImageView) convertView.findViewById(R.id.showImg);
            holder.imageView.setAdjustViewBounds(true);
            holder.imageView.setLayoutParams(imgLyp);

            convertView.setTag(holder);
        }
        if (items.size() > 0) {
            BannerInfo target = items.get(position);
            ImageLoader.load(context, target.getPicture())
		        .placeholder(R.drawable.icon_default_banner)
		        .into(holder.imageView);
            // A new click listener is set on every bind, so a reused view always reports its
            // current entry rather than the one it first showed.
            holder.guideView.setOnClickListener(new BannerClickListener(this, target));
        }

        return convertView;
    }

    private class BannerViewHolder {
        // 广告图片
        ImageView imageView;
        View guideView;
    }


}
